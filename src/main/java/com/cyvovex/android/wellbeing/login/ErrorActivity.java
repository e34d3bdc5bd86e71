/*
 * Shows a server-supplied HTML message passed in the intent, used for login error codes such as
 * HA_NOT_COMPLETE and COMPANY_NOT_STARTED.
 */
package com.cyvovex.android.wellbeing.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;

public class ErrorActivity extends BaseActivity
{
	public static final String errorMsgKey = "ErrorMessageKey";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		setupActionBar();
		
		mErrorTextView = (TextView) findViewById(R.id.error_text);
		
		// Get the Intent that started this activity and extract the string
		Intent intent = getIntent();
		mErrorTextView.setText(Html.fromHtml(intent.getStringExtra(errorMsgKey)));
		// Needed for links inside the HTML message to respond to taps.
		mErrorTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	private TextView mErrorTextView;
}
