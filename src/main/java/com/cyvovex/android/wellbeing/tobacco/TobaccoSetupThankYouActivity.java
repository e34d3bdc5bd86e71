/*
 * Shows the closing screen of tobacco setup. Back goes up to the parent activity instead of
 * returning to the previous screen.
 */
package com.cyvovex.android.wellbeing.tobacco;

import android.os.Bundle;
import android.support.v4.app.NavUtils;

import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;

public class TobaccoSetupThankYouActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tobacco_thank_you);
		setupActionBar();
     }

	@Override
	public void onBackPressed() {
		NavUtils.navigateUpFromSameTask(this); //Always go back to main menu/NavDrawer from a back
	}

}
