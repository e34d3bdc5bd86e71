/*
 * Lets the user enter, view, edit or delete the sleep record for the day held in SleepData, then
 * posts that day's whole event to the server. setup fills a time picker with hours and minutes and
 * a seek bar with quality. It starts in view mode when a record exists and in edit mode otherwise,
 * and the action bar item toggles between the two modes, saving when it leaves edit mode. The time
 * and quality are written into SleepData's current tracking item and event before the request is
 * sent, so the chart bar and any retry both read that shared state. A successful save, or a
 * failure with no response that isn't a network problem, updates the bar and finishes; other
 * failures offer a retry or a rollback.
 */
package com.cyvovex.android.wellbeing.sleep;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.analytics.tracking.android.MapBuilder;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.Utils;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonObjectRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.android.wellbeing.views.HPButton;
import com.cyvovex.android.wellbeing.views.HPTextView;
import com.cyvovex.service.iface.wellbeing.SleepTracking;
import com.cyvovex.service.iface.wellbeing.SleepTrackingEvent;

import org.json.JSONObject;

public class AddEditSleep extends BaseActivity {
    /**
     * Static, so the picked time is shared by every instance of this activity; setup resets it,
     * the time picker listener keeps it current, and saveData reads it.
     */
    private static int sleepHour;
    private static int sleepMinute;

    private HPTextView mSleepHours;
    /**
     * Starts true so a new entry opens editable; setup clears it when a record already exists. It
     * decides both the menu icon and what the save action does.
     */
    private boolean editMode = true;

    private Drawable[] mThumbImages;
    private Drawable mEditIcon;
    private HPButton mSleepDelete;
    private SeekBar mSeekSleep;
    private HPTextView mSleepDate;
    private HPTextView mSleepText;
    private TextView mSleepTextQuestion;
    private TimePicker mTimePicker;
    /**
     * Treated as the top of the seek bar's range: half of it (249 with integer division) is the
     * starting position when there is no quality, and progress 499 saves as a quality of 5.99.
     */
    private int mMaxSliderValue = 499;
    private Double mOriginalQuality;
    /**
     * Hours and minutes as loaded (0 and 0 for a new entry), put back together with
     * mOriginalQuality when the user cancels after a failed save.
     */
    private int mOriginalSleepHour;
    private int mOriginalSleepMinute;
    private RelativeLayout mRLMidLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_sleep);

        setupActionBar();

        setup();
    }

    private void setup() {
        // One face per 100 steps of progress, from worst to best; getThumbImage picks among them.
        mThumbImages = new Drawable[5];
        mThumbImages[0] = getResources().getDrawable(R.drawable.sleep_face_very_tired);
        mThumbImages[1] = getResources().getDrawable(R.drawable.sleep_face_tired);
        mThumbImages[2] = getResources().getDrawable(R.drawable.sleep_face_moderate);
        mThumbImages[3] = getResources().getDrawable(R.drawable.sleep_face_rested);
        mThumbImages[4] = getResources().getDrawable(R.drawable.sleep_face_well_rested);

        // All five faces take the first one's intrinsic size, so the thumb keeps the same size
        // whichever face is shown.
        Rect bounds = new Rect(0, 0, mThumbImages[0].getIntrinsicWidth(), mThumbImages[0].getIntrinsicHeight());
        for (int i = 0; i < 5; i++) {
            mThumbImages[i].setBounds(bounds);
        }

        mEditIcon = getResources().getDrawable(R.drawable.selector_edit_button);

        mSleepDate = (HPTextView) findViewById(R.id.textAddSleepDate);
        mSleepHours = (HPTextView) findViewById(R.id.textSleepHours);
        mSleepDelete = (HPButton) findViewById(R.id.buttonSleepDelete);
        mRLMidLayer = (RelativeLayout) findViewById(R.id.rl_add_sleep_mid_layer);


        mSleepText = (HPTextView) findViewById(R.id.textAddSleepShort);
        // Initial text.
        setDescription(0);

        mSleepTextQuestion = (TextView) findViewById(R.id.textAddSleepShortDescription);
        mTimePicker = (TimePicker) findViewById(R.id.timePickerSleepHours);
        mTimePicker.setIs24HourView(true);
        // Blocking descendant focus keeps the picker's inner fields from taking focus.
        mTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        mSeekSleep = (SeekBar) findViewById(R.id.seekSleep);
        mSeekSleep.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move swaps the face and the label; for progress 250 the face is index 2,
                // and setDescription shows the index-2 text and colour.
                seekBar.setThumb(getThumbImage(progress));
                setDescription(progress);
            }
        });



        // Null when SleepData holds no tracking item for the current date, which makes this a new
        // entry.
        SleepTracking st = SleepData.getCurTracking();

        if (st != null) {
            sleepHour = st.getHours();
            sleepMinute = st.getMinutes();

            // A stored quality of 3.0 puts the thumb at progress 200; when the value changes,
            // setProgress also runs the listener above, which updates the face and label.
            mSeekSleep.setProgress(getSliderValue(st.getQuality()));

            editMode = false;
            // Existing records open read-only until the Edit action is chosen.
            switchEditViewMode();
            // Kept for rolling back if a failed save is cancelled. It stays null for a new entry,
            // whose tracking is removed instead.
            mOriginalQuality = st.getQuality();
        } else {
            sleepHour =0;
            sleepMinute =0;

            // A new entry starts mid-scale at 249, which saves as a quality of 3.49 if left
            // untouched.
            mSeekSleep.setProgress(mMaxSliderValue/2);
            mOriginalQuality = null;
        }
        mOriginalSleepHour = sleepHour;
        mOriginalSleepMinute = sleepMinute;

        mSleepDate.setText(Utils.getDateString(SleepData.getCurDate()));
        mSleepHours.setText(SleepData.getHoursMinsString(sleepHour, sleepMinute));
        // The picker is set before its listener is attached, so these initial values don't pass
        // through onTimeChanged.
        mTimePicker.setCurrentHour(sleepHour);
        mTimePicker.setCurrentMinute(sleepMinute);

        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Only the static fields change here; nothing reaches SleepData until saveData
                // runs.
                sleepHour = hourOfDay;
                sleepMinute = minute;
            }
        });
    }

    @SuppressLint("NewApi")
    private void switchEditViewMode() {
        // Edit mode enables the slider, shows the picker and the delete button, and hides the
        // read-only hours text; view mode does the reverse.
        mSeekSleep.setEnabled(editMode);
        mSleepHours.setVisibility(editMode? View.INVISIBLE : View.VISIBLE);
        mTimePicker.setVisibility(editMode?  View.VISIBLE : View.INVISIBLE);
        mSleepDelete.setVisibility(!editMode? View.INVISIBLE : View.VISIBLE);

        if (editMode) {
            mRLMidLayer.setBackgroundResource(R.drawable.input_box_gray);
            // The padding is set only when entering edit mode; view mode clears the background but
            // leaves the padding as it is.
            mSleepTextQuestion.setPadding(10,10,10,10);
        } else {
            // setBackground exists from Jelly Bean on, so older releases use setBackgroundDrawable
            // to clear the grey box.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRLMidLayer.setBackground(null);
            } else {
                mRLMidLayer.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Map a sleep quality (1-5) to the seek bar position.
     */
    private int getSliderValue(Double quality) {
        // Without a quality, start the thumb in the middle.
        if (quality == null || quality < 0)
            return mMaxSliderValue/2;
        else
            return (int) Math.round((quality -1)*100);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_edit_sleep, menu);

        // Item 0 is taken to be the save action; outside edit mode it is relabelled Edit so it
        // matches what onOptionsItemSelected will do with it.
        if (!editMode) {
            menu.getItem(0).setIcon(mEditIcon);
            menu.getItem(0).setTitle("Edit");
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_save_sleep:
                // In edit mode the action saves and flips to view mode. The save's success handler
                // later finishes the activity, so this view mode lasts only while the request runs
                // or a retry dialog is open.
                if (editMode) {
                    saveData();
                    editMode = false;
                    item.setIcon(mEditIcon);
                    item.setTitle("Edit");
                    switchEditViewMode();
                } else {
                    // From view mode the action only unlocks the controls; nothing is saved until
                    // it is pressed again.
                    item.setIcon(R.drawable.selector_save_button);
                    item.setTitle("Save");

                    editMode = true;
                    switchEditViewMode();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    public void onDeleteClick(View v) {
        DialogListener deleteListener = new DialogListener() {
            @Override
            public void onPositive() {
                // Clears the current event's tracking items and then posts that event as it
                // stands, so the server receives the date with no items.
                SleepData.deleteSleepTrackingItem();
                saveDataRemote();
            }

            @Override
            public void onCancel() {

            }
        };

        showDialog("Delete Tracking Item", "Are you sure you want to delete this tracking item?",
                "Delete", deleteListener);
    }

    private void saveData() {
        // Reuses the tracking item SleepData already holds, so edits change that same object; a
        // new item is made only for a fresh entry.
        SleepTracking st = SleepData.getCurTracking();
        if (st == null) {
            st = new SleepTracking();
        }

        // An event must exist before setCurTracking runs, because its non-null branch stores the
        // item list on the current event.
        if (SleepData.getCurTrackingEvent() == null) {
            SleepTrackingEvent e = new SleepTrackingEvent();
            e.setDate(SleepData.getCurDate());
            SleepData.setCurTrackingEvent(e);
        }

        st.setHours(sleepHour);
        st.setMinutes(sleepMinute);
        // For progress 250 the stored quality is 3.5.
        st.setQuality(getSeekBarSleepLevel());

        SleepData.setCurTracking(st);

        saveDataRemote();

    }

    private void saveDataRemote() {
        // Also called again from the retry dialog, which serialises the current event afresh each
        // time.
        showProgress("Saving...");

        String url = getString(R.string.api_server_url) +  getString(R.string.sleep_track_path);

        // The body is the whole current event for the day, not just the one tracking item.
        AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest(Request.Method.POST, url,
                JacksonJsonResponse.getJson(SleepData.getCurTrackingEvent()),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        hideProgress();
                        // Refreshes the chart bar and stores the event in SleepData's map before
                        // the activity closes.
                        SleepData.updateBar();
                        mApp.getTracker()
                                .send(MapBuilder
                                        .createEvent("sleepTrackSuccess",
                                                "sleepTrackSuccess",
                                                "sleepTrackSuccess", null)
                                        .build());
                        finish();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress();
                        // A true result means DefaultErrorHandler dealt with the error itself, so
                        // nothing else happens here.
                        if (DefaultErrorHandler.checkResponseError(error, AddEditSleep.this, url)) {
                            return;
                        }

                        // With no HTTP response and no detected network problem, the save is
                        // treated as done: the bar is updated and the screen closes, as on
                        // success.
                        if (error.networkResponse == null && !DefaultErrorHandler.isNetworkProblem(error)) {
                            SleepData.updateBar();
                            finish();
                        } else {
                            DialogListener retryListener = new DialogListener() {
                                @Override
                                public void onPositive() {
                                    saveDataRemote();
                                }

                                @Override
                                public void onCancel() {
                                    // Non-null only for a record that existed when the screen
                                    // opened, whose loaded hours, minutes and quality are put
                                    // back. For a new entry the items are cleared instead, and
                                    // setCurTracking(null) replaces the current event with an
                                    // empty one for the same date.
                                    if (mOriginalQuality != null) {
                                        SleepTracking st = SleepData.getCurTracking();
                                        if (st != null) {
                                            st.setHours(mOriginalSleepHour);
                                            st.setMinutes(mOriginalSleepMinute);
                                            st.setQuality(mOriginalQuality);
                                            SleepData.setCurTracking(st);
                                        }
                                    } else {
                                        SleepData.deleteSleepTrackingItem();
                                        SleepData.setCurTracking(null);
                                    }
                                    finish();
                                }
                            };
                            showDialog("Error Saving",
                                    "Sorry! There was an error saving your changes. Would you like to try again?",
                                    "Try Again", retryListener);
                        }
                    }
        });


        // reqQueue is inherited from BaseActivity; the outcome arrives later through the listeners
        // above, so this method returns before the save completes.
        reqQueue.add(jsObjRequest);
    }


    private Double getSeekBarSleepLevel() {
        // Progress 0 gives 1.0 and progress 499 gives 5.99; the +100 shifts the 0-based progress
        // so qualities start at 1, the inverse of getSliderValue.
        return (mSeekSleep.getProgress() + 100.0)/100.0;
    }

    private Drawable getThumbImage(int progress) {
        // Bands of 100: progress 0-99 gives face 0, 100-199 gives face 1, and so on up to 400 and
        // above, which gives face 4.
        return progress < 100 ? mThumbImages[0] : progress < 200 ? mThumbImages[1] : progress < 300 ? mThumbImages[2] : progress < 400 ? mThumbImages[3] : mThumbImages[4];
    }

    private void setDescription(int progress) {
        // Unlike getSeekBarSleepLevel this adds no offset, so progress 250 gives 2.5, index 2,
        // "GOOD" in R.color.moderate.
        double quality = (double) progress/100.0;
        mSleepText.setText(SleepData.getQualityString(quality));
        mSleepText.setTextColor(getResources().getColor(SleepData.getQualityColor(quality)));
    }
}
