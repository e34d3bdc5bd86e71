/*
 * Shows the tracking partner currently selected in SettingsData as one of two pages: connected
 * details or an unconnected description. Each onResume reloads the partner list from
 * SettingsActivity.partnersUrl and replaces SettingsData's list. It then re-selects the new
 * partner object whose name matches the previously current one and calls showLayout. showLayout
 * picks which layout is visible and fills it with ContentData strings and partner fields. On the
 * unconnected page the partner's logo is downloaded off the main thread by DownloadImageTask.
 * connectDevice opens the partner's link URL in a browser and closes this page.
 */
package com.cyvovex.android.wellbeing.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.home.ContentData;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonArrayRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.mobile.wellbeing.TrackingPartner;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;

public class DeviceDetailsActivity extends BaseActivity {

    /**
     * These two root layouts are toggled between VISIBLE and GONE by showLayout, according to the
     * current partner's linked state.
     */
    private RelativeLayout connected;
    private RelativeLayout unconnected;
    /**
     * cxt holds this activity so the anonymous Volley listeners can use it as a Context.
     */
    private Context cxt;
    
    // Device Page
    private TextView title;
    private TextView details;
    private ImageView img;
    
    // Connected Device Page
    private TextView connectedTitle;
    private TextView lastSyncText;
    private TextView syncTime;
    private TextView deviceText;
    private TextView deviceTypeText;
    private TextView usingToTrackText;
    private TextView deviceTrackersText;
    private TextView noLongerText;
    private TextView notSeeingText;
    private TextView syncDeviceText;
    private TextView visitAccountText;
    private ImageView modelImg;
    
    /**
     * The pattern puts two spaces between the time and the date, and aa gives the AM/PM marker.
     */
    private DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("h:mm aa  MMM d, y");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details);
        connected = (RelativeLayout)findViewById(R.id.connected);
        unconnected = (RelativeLayout)findViewById(R.id.unconnected);
        cxt = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume, so the linked state and sync data are re-read from
        // the server each time the page comes to the foreground.
        getPartnersList();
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
    
    public void connectDevice(View view) {
        // This requires a current partner to be set in SettingsData; a null partner throws here.
        String url = SettingsData.getCurrentPartner().getLinkUrl();
        startActivity(new Intent(Intent.ACTION_VIEW, 
                       Uri.parse(url)));
        // Finishing removes this page from the back stack, so leaving the browser returns to the
        // screen beneath it.
        finish();
    }
    
    public void getPartnersList() {
        showProgress("Loading");
        JsonArrayRequest jsObjRequest = new AuthenticatedJsonArrayRequest(
                SettingsActivity.partnersUrl, 
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        hideProgress();
                        try {
                            List<Object> list = 
                            JacksonJsonResponse.convertJson(response, TrackingPartner.class);
                            // The list is cleared first, but the current partner still refers to
                            // the old object, so its name can be read afterwards.
                            SettingsData.clearPartners();
                            TrackingPartner previousPartner = SettingsData.getCurrentPartner();
                            // The name is kept because the response yields new TrackingPartner
                            // instances, so the selection is restored by name rather than by
                            // reference.
                            String currentPartnerName = previousPartner == null ? null : previousPartner.getName();
                            
                            // The selection is reset, so if no partner in the response matches,
                            // none is current. For example, if the previous partner was "Fitbit"
                            // and the response lacks it, showLayout then changes nothing.
                            SettingsData.setCurrentPartner(null);
                            for (Object data : list) {
                                SettingsData.addPartner((TrackingPartner) data);
                                
                                // When there was no previous partner, equals(null) is false and
                                // nothing is selected. If two partners share a name, the later one
                                // wins.
                                if (((TrackingPartner) data).getName().equals(currentPartnerName))
                                    SettingsData.setCurrentPartner((TrackingPartner) data);
                            }
                            showLayout();
                            
                        } catch (NullPointerException e) {
                            sendGAExceptionEvent(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress();
                        // On an unhandled error the list and selection from before the request are
                        // untouched, so showLayout redraws the last known state after the toast.
                        if(!DefaultErrorHandler.checkResponseError(error, cxt, SettingsActivity.partnersUrl)) {
                            Toast.makeText(cxt, error.getMessage(), Toast.LENGTH_LONG).show();
                            showLayout();
                        }
                    }
                });
        reqQueue.add(jsObjRequest);
    }
    
    public void showLayout() {
        // With no current partner neither branch runs, and both layouts keep whatever visibility
        // they already had.
        if(SettingsData.getCurrentPartner() != null)
        {
            if(SettingsData.getCurrentPartner().isLinked()) {
                unconnected.setVisibility(View.GONE);
                connected.setVisibility(View.VISIBLE);
                
                // Views are looked up only for the branch being shown, so the fields of the other
                // page stay unset until that branch runs.
                connectedTitle = (TextView)findViewById(R.id.connectedText);
                lastSyncText = (TextView)findViewById(R.id.lastSyncText);
                syncTime = (TextView)findViewById(R.id.syncTime);
                deviceText = (TextView)findViewById(R.id.deviceText);
                deviceTypeText = (TextView)findViewById(R.id.deviceTypeText);
                usingToTrackText = (TextView)findViewById(R.id.usingToTrackText);
                noLongerText = (TextView)findViewById(R.id.noLongerText);
                notSeeingText = (TextView)findViewById(R.id.notSeeingText);
                syncDeviceText = (TextView)findViewById(R.id.syncDeviceText);
                deviceTrackersText = (TextView)findViewById(R.id.deviceTrackersText);
                visitAccountText = (TextView)findViewById(R.id.visitAccountText);
                modelImg = (ImageView)findViewById(R.id.deviceModelImage);
                
                ContentData.setTextViewFromContentId(connectedTitle, "label-connected");
                ContentData.setTextViewFromContentId(lastSyncText, "label-lastSync");
                ContentData.setTextViewFromContentId(deviceText, "label-device");
                ContentData.setTextViewFromContentId(usingToTrackText,"label-trackers");
                ContentData.setTextViewFromContentId(noLongerText, "label-blurb");
                // The content ids are built from the partner name. This one uses the name as given
                // while the sync id lowercases it; for "Fitbit" they become
                // "blurb-detail-connected-Fitbit" and "blurb-sync-fitbit".
                ContentData.setTextViewFromContentId(visitAccountText, "blurb-detail-connected-" + SettingsData.getCurrentPartner().getName());
                ContentData.setTextViewFromContentId(notSeeingText, "label-notSeeingSteps");
                ContentData.setTextViewFromContentId(syncDeviceText, "blurb-sync-" + SettingsData.getCurrentPartner().getName().toLowerCase());
                
               
                // This assumes a linked partner has a connected device with a last-sync time,
                // which is formatted with timeFormatter.
                syncTime.setText(SettingsData.getCurrentPartner().getConnectedDevice().getLastSync().toString(timeFormatter));
                // Model name and model type are joined with a single space.
                deviceTypeText.setText(SettingsData.getCurrentPartner().getConnectedDevice().getModelName() + " " + SettingsData.getCurrentPartner().getConnectedDevice().getModelType());
                
                // Only a partner named exactly "Fitbit" gets the sync help image; other partners
                // keep the layout's image.
                if(SettingsData.getCurrentPartner().getName().equals("Fitbit"))
                {
                    modelImg.setImageDrawable(getResources().getDrawable(R.drawable.fitbit_how_sync));
                }
                // The tracker text is fixed and does not come from partner data.
                deviceTrackersText.setText("10,000 Steps");
               
            }
            else
            {
                unconnected.setVisibility(View.VISIBLE);
                connected.setVisibility(View.GONE);
                
                title = (TextView)findViewById(R.id.textDeviceTitle);
                details = (TextView)findViewById(R.id.textDeviceDetails);
                img = (ImageView)findViewById(R.id.deviceImage);
                
                try
                {
                    // The download runs asynchronously, so the logo appears after the text is set.
                    // Any exception thrown while starting it, such as a null partner field, is
                    // swallowed.
                    new DownloadImageTask().execute(SettingsData.getCurrentPartner().getLargeLogoImageUrl());
                }
                catch(Exception e){}
                
                ContentData.setTextViewFromContentId(title, "blurb-header-" + SettingsData.getCurrentPartner().getName().toLowerCase());
                // OR-ing in the subpixel flag keeps the title's existing paint flags.
                title.setPaintFlags(title.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                
                try
                {
                    // The description is set inside a try, so a failure here leaves the details
                    // text unchanged.
                    details.setText(SettingsData.getCurrentPartner().getDescription());
                }
                catch(Exception e){}
            }
        }
    }
    /**
     * Downloads the first URL's image on a background thread and sets it on an ImageView chosen
     * when the task is created. A failed download or an undecodable stream yields null, which
     * clears the image.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask() {
            // The target is fixed at construction, on the UI thread, from the linked state at that
            // moment. When started from the unconnected branch it is img.
            if(SettingsData.getCurrentPartner().isLinked())
                bmImage = modelImg;
            else
                bmImage = img;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used; any further arguments are ignored.
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            InputStream in = null;
            try {
                in = new URL(urldisplay).openStream();
                // decodeStream returns null when the data cannot be decoded, and any exception
                // while opening the URL also leaves the result null.
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
            } finally {
                // The stream is closed in finally, whether or not decoding succeeded.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // onPostExecute runs on the UI thread, so the view can be updated here.
            bmImage.setImageBitmap(result);
        }
    }
}
