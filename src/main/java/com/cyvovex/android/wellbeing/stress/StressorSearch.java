/*
 * Lets the user pick a stressor from the reference list and returns it to the caller as an
 * activity result. The caller's current choice arrives as the currentStressor extra, and
 * StressorListAdapter reads it to mark that row. When StressData has no stressors yet, onCreate
 * only starts the reference-data load. The list is bound, and clicks handled, only when the
 * stressors are already present.
 */
package com.cyvovex.android.wellbeing.stress;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.service.iface.wellbeing.Stressor;

public class StressorSearch extends BaseActivity
{
    protected final static String TAG       = StressorSearch.class.getSimpleName();
    /**
     * Public so StressorListAdapter can read it through its context; it is null when the extra is
     * absent.
     */
    public String                 currentStressor;

    private ListView              mStressorLV;
    private StressorListAdapter   mAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set view ...
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stressor_search);
        setupActionBar();

        currentStressor = getIntent().getStringExtra("currentStressor");

        // Bind data
        mStressorLV = (ListView) findViewById(R.id.listViewStressor);

        if (StressData.getStressors() == null) StressPreRequests.loadStressReferenceData(this, reqQueue);
        else
        {
            // Data exists
            mAdaptor = new StressorListAdapter(this, R.layout.row_stress_stressor, StressData.getStressors());
            mStressorLV.setAdapter(mAdaptor);
            mStressorLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
                {
                    Stressor stressor = (Stressor) parent.getItemAtPosition(position);
                    Intent intent = new Intent("com.cyvovex.wellbeing.android.stress.STRESSOR");

                    // The picked Stressor is returned under the "activity" extra key.
                    intent.putExtra("activity", stressor);

                    // Setting the result before finish() lets the caller receive RESULT_OK
                    // together with the chosen stressor.
                    StressorSearch.this.setResult(RESULT_OK, intent);
                    StressorSearch.this.finish();
                }
            });
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    // ===========================================================
    // Overrides
    // ===========================================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        switch (item.getItemId())
        {
        // Respond to the action bar's Up/Home button
        case android.R.id.home:
            // Up leaves exactly as Back does, without this activity setting a result.
            super.onBackPressed();
            handled = true;
            break;
        default:
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
