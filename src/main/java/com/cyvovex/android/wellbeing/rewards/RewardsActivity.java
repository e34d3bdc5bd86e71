/*
 * Shows the participant's rewards as a list. onCreate builds a ListView with an inflated header
 * message and a RewardsListAdapter, then calls loadRewards, which sends an authenticated
 * JSON-array request through the shared request queue. On success the array is converted to
 * ParticipantReward objects and appended to the adapter. An empty result, or an error that
 * DefaultErrorHandler does not handle, hides the list and shows a "no rewards" message instead.
 */
package com.cyvovex.android.wellbeing.rewards;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonArrayRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.service.iface.wellbeing.ParticipantReward;

import java.util.List;

import org.json.JSONArray;

public class RewardsActivity extends BaseActivity {

    protected static final String TAG = RewardsActivity.class.getSimpleName();
    private RewardsListAdapter mAdaptor;
    private ListView mRewardsLV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);
        setupActionBar();
        mRewardsLV = (ListView) findViewById(R.id.listViewRewards);
        // The header is inflated with no parent because the ListView becomes its parent through
        // addHeaderView, and on older Android versions it must be added before setAdapter.
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.rewards_detail_message, null);
        mRewardsLV.addHeaderView(tv);
        mAdaptor = new RewardsListAdapter(this);
        mRewardsLV.setAdapter(mAdaptor);
        // The rewards request runs once per activity creation and is not repeated on resume.
        loadRewards();
    }


    private void loadRewards() {
        showProgress("Loading");
        final String url = getString(R.string.api_server_url)
            + getString(R.string.rewards_path);
        AuthenticatedJsonArrayRequest jsArrRequest = new AuthenticatedJsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The progress indicator is hidden before conversion, so it closes even if the
                // conversion throws.
                hideProgress();
                try {
                    List<Object> rewards =
                        JacksonJsonResponse.convertJson(response,ParticipantReward.class);
                    if (rewards.size()==0) {
                        showNoRewardsMessage();
                    } else {
                        // addData does not notify the list, so a single notifyDataSetChanged
                        // follows the loop and redraws once for the whole batch.
                        for (Object data : rewards) {
                            mAdaptor.addData((ParticipantReward)data);
                        }
                        mAdaptor.notifyDataSetChanged();
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException raised during conversion or adding is reported as an
                    // analytics event instead of crashing the activity.
                    sendGAExceptionEvent(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                // The no-rewards message is shown only when checkResponseError returns false for
                // this error.
                if (!DefaultErrorHandler.checkResponseError(error,
                    RewardsActivity.this, url)) {
                    showNoRewardsMessage();
                }
            }
        });
        reqQueue.add(jsArrRequest);

    }

    public void showNoRewardsMessage() {
        ((TextView) findViewById(R.id.tvNoRewards)).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while the message is
        // shown.
        mRewardsLV.setVisibility(View.INVISIBLE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The super call goes straight to the base class back behaviour.
                super.onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
}
