/*
 * Loads the terms and conditions HTML from the API and shows it in a WebView. The server base URL
 * is built once from string resources and cached in a static field. The fixed content id is
 * appended as a path segment, and the response's "htmlString" field is loaded into the view. A
 * response missing that field is reported as an analytics event, and the home button returns back.
 */
package com.cyvovex.android.wellbeing.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.android.volley.Response;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsActivity extends BaseActivity {

    /**
     * The field is static, so it is built on the first onCreate and reused by later instances for
     * the life of the process.
     */
    private static String disclaimerStringUrl = null;
    // UCM Disclaimer IDs
    public static String disclaimerUCMIdsKey = "disclaimerUCMIds";
    public static String disclaimerBundleKey = "disclaimerBundle";
    private String mUcmId = "mobileJWTermsAndConditionsNoAccept";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        if (disclaimerStringUrl == null) {
                disclaimerStringUrl = getString(R.string.api_server_url)
                            + getString(R.string.disclaimer_string_path);
        }

        showProgress("Loading Terms and Conditions");
        // The request URL is the cached base plus "/" plus mUcmId.
        simpleGetRequest(disclaimerStringUrl + "/" + mUcmId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideProgress();
                try {
                    WebView disclaimerView = (WebView) findViewById(R.id.disclaimer_text);
                    String disclaimerHtmlString = response.getString("htmlString");
                    // A null base URL makes the WebView treat the content as coming from
                    // about:blank, decoded as UTF-8 HTML.
                    disclaimerView.loadDataWithBaseURL(null, disclaimerHtmlString, "text/html", "UTF-8", null);
                } catch (JSONException e) {
                    // getString throws JSONException when "htmlString" is missing, and the view is
                    // then left empty.
                    sendGAExceptionEvent(e);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
}
