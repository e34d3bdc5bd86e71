/*
 * Builds the settings screen from the activity list in ActivitiesData: one section is inflated for
 * each recognized key, followed by a shared section with the partner devices and version info.
 * Toggling a tracker switch writes its show flag to ApplicationSettings and enables or disables
 * that section's controls, while at least one shown tracker stays locked on. Goals for steps,
 * sleep and tobacco are loaded by authenticated Volley GET requests in getGoal and saved through
 * postGoal. postGoal commits a value to settings only on success; on an unhandled failure it
 * offers a retry dialog or restores the saved value. The endpoint URLs are static fields built in
 * onCreate, so getGoal and postGoal rely on onCreate having run first.
 */
package com.cyvovex.android.wellbeing.settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.ApplicationSettings;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.WellbeingApplication;
import com.cyvovex.android.wellbeing.home.HomeActivity;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonArrayRequest;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonObjectRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.mobile.wellbeing.TrackingPartner;
import com.cyvovex.service.iface.wellbeing.TobaccoType;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings screen
 */
public class SettingsActivity extends BaseActivity
{
	WellbeingApplication mApp;
	ApplicationSettings settings;
	private Context cxt;
	private LinearLayout deviceListLayout;
	private LocalDate today;
	private LocalDate quitDate;
	/**
	 * The dash pattern is the format sent to the server as the quit date; the slash pattern is
	 * what the date button shows and what settings store.
	 */
	private DateTimeFormatter dashDateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
	private DateTimeFormatter slashDateFormatter = DateTimeFormat.forPattern("MM/dd/yyyy");
	/**
	 * Date picked in the date dialog but not yet accepted by the server; postGoal copies it into
	 * quitDate only after a successful save.
	 */
	private LocalDate newTobaccoQuitDate;

	private RadioButton cigarettesRadio;
	private RadioButton smokelessRadio;
	private RelativeLayout tobaccoGoalLayout;
	private RadioGroup tobaccoRadioLayout;
	private RelativeLayout tobaccoQuitDateLayout;
	private RelativeLayout stepGoalLayout;

	/**
	 * Current sleep goal as whole hours and minutes. It is filled from the server's decimal hours
	 * in getGoal and from the time picker, and setSleepGoal sends it.
	 */
	private int sleepHour;
	private int sleepMinute;
	private TextView stepsGoal;
	private TextView tobaccoGoal;
	private TextView btnChangeTime;
	private TextView btnChangeDate;

	/**
	 * ISO date of today, sent as the date of every goal post; onResume refreshes it.
	 */
	protected static String todayText;
	/**
	 * Built once per process in onCreate. getGoal tells the three detail responses apart by
	 * comparing the url reference against these fields.
	 */
	protected static String logoutUrl;
	protected static String partnersUrl;
	protected static String stepsDetailUrl;
	protected static String sleepDetailUrl;
	protected static String tobaccoDetailUrl;
	protected static String stepsGoalTrackUrl;
	protected static String sleepGoalTrackUrl;
	protected static String tobaccoGoalTrackUrl;
	protected static String quitDateUrl;

	private CompoundButton stepsSwitch;
	private CompoundButton stressSwitch;
	private CompoundButton sleepSwitch;
	private CompoundButton tobaccoSwitch;
	private LinearLayout sleepLayout;
	private LinearLayout stepsLayout;
	private LinearLayout stressLayout;
	private LinearLayout tobaccoLayout;

	/**
	 * Number of tracker switches currently on. onCreate recomputes it after setup, and the switch
	 * listener uses it to keep the last shown tracker from being turned off.
	 */
	private int showingActivities;
	private int activityCount;
	private LinearLayout settingsLayout;
	/**
	 * Attached to the goal dialog's input to strip leading zeros and cap the entered goal.
	 */
	private TextWatcher stepGoalWatcher;
	private TextWatcher tobaccoGoalWatcher;

	/**
	 * Error button inserted at index 0 of settingsLayout when a load fails. loadFailed keeps a
	 * later successful response in the same round from removing it; onResume resets the flag.
	 */
	private Button refreshButton;
	private boolean loadFailed;

	/**
	 * Inflates the sections, wires the switch listener and the input watchers, builds the URLs,
	 * and starts the partner request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setupActionBar();


		cxt = this;
		mApp = ((WellbeingApplication) getApplication()).getInstance();
		settings = mApp.getAppSettings();

		settingsLayout = (LinearLayout) findViewById(R.id.settingsMainLayout);

		// Holds the show flag of the most recently matched section; the hidden count after each
		// loop pass reads it.
		Boolean enabled = false;

		// One listener serves all four switches. It adjusts the shown count, stores the flag and
		// enables or disables the controls of the matching section.
		CompoundButton.OnCheckedChangeListener trackerSwitch = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					showingActivities++;
				} else {
					showingActivities--;
				}
				if (buttonView == stepsSwitch) {
					settings.setStepsShow(isChecked);
					stepsGoal.setEnabled(isChecked);
				} else if (buttonView == stressSwitch) {
					settings.setStressShow(isChecked);
				} else if (buttonView == sleepSwitch) {
					settings.setSleepShow(isChecked);
					btnChangeTime.setEnabled(isChecked);
				} else if (buttonView == tobaccoSwitch) {
					settings.setTobaccoShow(isChecked);
					cigarettesRadio.setEnabled(isChecked);
					smokelessRadio.setEnabled(isChecked);
					btnChangeDate.setEnabled(isChecked);
					tobaccoGoal.setEnabled(isChecked);
				}
				// With fewer than two trackers shown, the first checked switch in steps, stress,
				// sleep, tobacco order is disabled so it cannot be unchecked; otherwise all are
				// enabled again. The catch absorbs the NullPointerException that occurs when a
				// section was not inflated and its switch field is still null.
				try {
					if (showingActivities < 2 ) {
						if (stepsSwitch.isChecked()) {
							stepsSwitch.setEnabled(false);
						} else if (stressSwitch.isChecked()) {
							stressSwitch.setEnabled(false);
						} else if (sleepSwitch.isChecked()) {
							sleepSwitch.setEnabled(false);
						} else if (tobaccoSwitch.isChecked()) {
							tobaccoSwitch.setEnabled(false);
						}
					} else {
						stepsSwitch.setEnabled(true);
						stressSwitch.setEnabled(true);
						sleepSwitch.setEnabled(true);
						tobaccoSwitch.setEnabled(true);
					}
				} catch (Exception e) {}
			}
		};
		// Each edit either removes one leading zero or, above five characters, removes the last
		// character and vibrates for 50 ms. For example, typing a sixth digit after 12345 gives
		// 123456, which is cut back to 12345. Deleting inside afterTextChanged fires the watcher
		// again, so 007 loses one zero per pass until it is 7.
		stepGoalWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			@Override
			public void afterTextChanged(Editable s) {
				int len = s.length();
				if (len != 0) {
					if (s.charAt(0) == '0') {
						s.delete(0, 1);
					} else if (len > 5) {
						s.delete(len-1, len);
						Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						v.vibrate(50);
					}
				}
			}
		};
		// The watcher acts only from two characters up. It drops a leading zero, or, if the parsed
		// value exceeds 99, it drops the last character and vibrates, so 99 is the largest goal
		// kept. For example, typing 0 after 10 gives 100, which is above 99 and is cut back to 10.
		tobaccoGoalWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			@Override
			public void afterTextChanged(Editable s) {
				int len = s.length();
				if (len >= 2) {
					if (s.charAt(0) == '0') {
						s.delete(0, 1);
					} else if (Integer.parseInt(s.toString()) > 99) {
						s.delete(len-1, len);
						Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						v.vibrate(50);
					}
				}
			}
		};

		// Adds a section for each recognized activity key in ActivitiesData order; unknown keys
		// add nothing. Each section calls the listener directly before setChecked, because
		// setChecked fires no callback when the state does not change, and the dependent controls
		// would otherwise keep their default enabled state.
		activityCount = ActivitiesData.size();
		int hidden = 0;
		for (int i=0; i<activityCount; i++) {
			String key = ActivitiesData.getKey(i);
			if (key.equals("10K")) {
				stepsLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_settings_steps,null);
				settingsLayout.addView(stepsLayout);
				stepsGoal = (TextView) findViewById(R.id.stepsGoal);
				stepGoalLayout = (RelativeLayout) findViewById(R.id.stepGoalLayout);
				stepsSwitch = (CompoundButton) findViewById(R.id.stepsSwitch);
				stepsSwitch.setOnCheckedChangeListener(trackerSwitch);
				enabled = settings.getStepsShow();
				trackerSwitch.onCheckedChanged(stepsSwitch, enabled);
				stepsSwitch.setChecked(enabled);
			} else if (key.equals("2125")) {
				stressLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_settings_stress,null);
				settingsLayout.addView(stressLayout);
				stressSwitch = (CompoundButton) findViewById(R.id.stressSwitch);
				stressSwitch.setOnCheckedChangeListener(trackerSwitch);
				enabled = settings.getStressShow();
				trackerSwitch.onCheckedChanged(stressSwitch, enabled);
				stressSwitch.setChecked(enabled);
			} else if (key.equals("2112")) {
				sleepLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_settings_sleep,null);
				settingsLayout.addView(sleepLayout);
				btnChangeTime = (TextView)findViewById(R.id.goal_picker_button);
				sleepSwitch = (CompoundButton) findViewById(R.id.sleepSwitch);
				sleepSwitch.setOnCheckedChangeListener(trackerSwitch);
				enabled = settings.getSleepShow();
				trackerSwitch.onCheckedChanged(sleepSwitch, enabled);
				sleepSwitch.setChecked(enabled);
			} else if (key.equals("2113")) {
				tobaccoLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_settings_tobacco,null);
				settingsLayout.addView(tobaccoLayout);
				btnChangeDate = (TextView)findViewById(R.id.date_picker_button);
				tobaccoGoal = (TextView) findViewById(R.id.tobaccoGoal);
				tobaccoRadioLayout = (RadioGroup) findViewById(R.id.tobaccoRadioButtonsLayout);
				tobaccoQuitDateLayout = (RelativeLayout) findViewById(R.id.tobaccoQuitDateLayout);
				tobaccoGoalLayout = (RelativeLayout) findViewById(R.id.tobaccoGoalLayout);
				tobaccoSwitch = (CompoundButton) findViewById(R.id.tobaccoSwitch);
				tobaccoSwitch.setOnCheckedChangeListener(trackerSwitch);
				cigarettesRadio = (RadioButton) findViewById(R.id.cigarettesRadio);
				smokelessRadio = (RadioButton) findViewById(R.id.smokelessRadio);
				enabled = settings.getTobaccoShow();
				trackerSwitch.onCheckedChanged(tobaccoSwitch, enabled);
				tobaccoSwitch.setChecked(enabled);
			}
			if (!enabled)
				hidden++;
		}
		// Replaces the count the listener built up during setup. For example, four activities with
		// one hidden gives 3.
		showingActivities = activityCount - hidden;

		// These are static and built only while still null, so later instances reuse the strings
		// from the first onCreate.
		if (logoutUrl == null) {
			logoutUrl = (getString(R.string.api_server_url) + getString(R.string.logout_path));
		}
		if (partnersUrl == null) {
			partnersUrl = getString(R.string.api_server_url) + getString(R.string.partners_string_path);
		}
		if (stepsDetailUrl == null) {
			stepsDetailUrl = getString(R.string.api_server_url) + getString(R.string.steps_detail_string_path);
		}
		if (sleepDetailUrl == null) {
			sleepDetailUrl = getString(R.string.api_server_url) + getString(R.string.sleep_detail_path);
		}
		if (tobaccoDetailUrl == null) {
			tobaccoDetailUrl = getString(R.string.api_server_url) + getString(R.string.tobacco_detail_path);
		}
		if (stepsGoalTrackUrl == null) {
			stepsGoalTrackUrl = getString(R.string.api_server_url) + getString(R.string.steps_goals_string_path) + getString(R.string.track_string_path);
		}
		if (sleepGoalTrackUrl == null) {
			sleepGoalTrackUrl = getString(R.string.api_server_url) + getString(R.string.sleep_goals_string_path) + getString(R.string.track_string_path);
		}
		if (tobaccoGoalTrackUrl == null) {
			tobaccoGoalTrackUrl = getString(R.string.api_server_url) + getString(R.string.tobacco_goals_string_path) + getString(R.string.track_string_path);
		}
		if (quitDateUrl == null) {
			quitDateUrl = getString(R.string.api_server_url) + getString(R.string.tobacco_save_quit_date);
		}

		// Shared bottom section holding the device list and the version and user text.
		LinearLayout otherLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_settings_other,null);
		deviceListLayout = (LinearLayout) otherLayout.findViewById(R.id.deviceList);
		settingsLayout.addView(otherLayout);

		// quitDate defaults to today until the tobacco detail response supplies a saved date.
		today = new LocalDate();
		todayText = today.toString();
		quitDate = today;

		TextView txtView = (TextView)findViewById(R.id.tvVersion);
		// If the package lookup fails, the version text is left unchanged.
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			txtView.setText(String.format(getResources().getString(R.string.version_string), pinfo.versionName,
					pinfo.versionCode ));
		}catch(PackageManager.NameNotFoundException e){}
		txtView = (TextView)findViewById(R.id.userName);
		txtView.setText("Not " + settings.getUsername() + "?");

		// The partner list is requested here and again in each onResume.
		getPartnersList();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Starts a new load round; the refresh button also enters here by calling onResume.
		loadFailed = false;
		today = new LocalDate();
		todayText = today.toString();
		// tobaccoRadioLayout is non-null only when the tobacco section exists. Its controls are
		// shown, and its detail requested, only once ActivitiesData reports that tobacco is set
		// up.
		if (tobaccoRadioLayout != null) {
			if (ActivitiesData.isTobaccoSetup()) {
				tobaccoRadioLayout.setVisibility(View.VISIBLE);
				tobaccoQuitDateLayout.setVisibility(View.VISIBLE);
				tobaccoGoalLayout.setVisibility(View.VISIBLE);
				if (quitDate == null)
					quitDate = today;
				if (cigarettesRadio != null )
					if (!settings.getIsSmokeless()) {
						cigarettesRadio.setChecked(true);
					}
				getGoal(tobaccoDetailUrl);
			} else {
				tobaccoRadioLayout.setVisibility(View.GONE);
				tobaccoQuitDateLayout.setVisibility(View.GONE);
				tobaccoGoalLayout.setVisibility(View.GONE);
			}
		}

		// A non-null stepsGoal means the steps section exists, and a non-null btnChangeTime means
		// the sleep section exists; only existing sections load their goal.
		if (stepsGoal != null)
			getGoal(stepsDetailUrl);

		if (btnChangeTime != null)
			getGoal(sleepDetailUrl);

		getPartnersList();
	}

	/**
	 * Shared by the steps and tobacco goal rows; the clicked row v decides the prefill, the
	 * watcher and the save call. An empty entry is refused with a toast; any other entry is
	 * written to the field and posted.
	 */
	public void openGoalDialog(final View v)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
		builder.setTitle("Set Goal");
		final EditText input = new EditText(cxt);
		final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setImeActionLabel("save", EditorInfo.IME_ACTION_DONE);

		final DialogInterface.OnClickListener saveListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
				String saveStr = input.getText().toString();
				if (!saveStr.equals("")) {
					if (v == stepGoalLayout) {
						stepsGoal.setText(saveStr);
						setStepsGoal();
					} else if (v== tobaccoGoalLayout) {
						tobaccoGoal.setText(saveStr);
						setTobaccoGoal(tobaccoGoal);
					}
				} else {
					Toast.makeText(cxt, "Cannot save empty goal", Toast.LENGTH_SHORT).show();
				}
		    }
		};

		// Prefills the input with the current goal and puts the cursor at its end.
		if (v == tobaccoGoalLayout) {
			input.setText(tobaccoGoal.getText());
			input.addTextChangedListener(tobaccoGoalWatcher);
		} else if (v == stepGoalLayout) {
			input.setText(stepsGoal.getText());
			input.addTextChangedListener(stepGoalWatcher);
		}
		input.setSelection(input.length());
		builder.setView(input);
		builder.setPositiveButton("Save", saveListener);
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		        dialog.cancel();
		    }
		});
		final AlertDialog aDialog = builder.create();
		// The keyboard's done action runs the same save path with a null dialog and then dismisses
		// the dialog. Returning false leaves the default editor handling in place.
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					saveListener.onClick(null, 0);
					aDialog.dismiss();
				}
				return false;
			}
		});
		aDialog.setCanceledOnTouchOutside(false);
		aDialog.show();
		// Opens the soft keyboard straight away; both buttons hide it again through imm.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Fetches one detail record and, depending on which static URL was passed, fills settings and
	 * the matching view. The reference comparisons match because callers pass the static fields
	 * themselves. A JSONException skips the rest of the handler, leaving earlier values.
	 */
	public void getGoal(final String url)
	{
		showProgress("Loading");
		AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest(
				Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
		            @Override
		            public void onResponse(JSONObject response) {
						hideProgress();
                        try {
      						JSONObject detailJson = response.getJSONObject("detail");
      						if (url == stepsDetailUrl) {
        						int dGoal = detailJson.getInt("dailyGoal");
        						settings.setStepsGoal(Integer.toString(dGoal));
    							stepsGoal.setText(settings.getStepsGoal());
        						stepsGoal.postInvalidate();
      						} else if (url == sleepDetailUrl) {
      							// dailyGoal is in decimal hours. 7.5 gives hour 7 and minute
      							// round(30.0) = 30; 7.999 rounds to minute 60, which rolls over to
      							// 8 and 0.
      							Double sleepHoursDecimal = detailJson.getDouble("dailyGoal");
      							sleepHour = sleepHoursDecimal.intValue();
      							Double sleepMinutesDecimal = (sleepHoursDecimal - sleepHour) * 60;
      							sleepMinute = (int) Math.round(sleepMinutesDecimal);
      							if (sleepMinute == 60) {
      								sleepHour++;
      								sleepMinute = 0;
      							}
      							settings.setSleepGoal(pad(sleepHour)+":"+pad(sleepMinute));
      							btnChangeTime.setText(settings.getSleepGoal());
      							btnChangeTime.postInvalidate();
      						} else if (url == tobaccoDetailUrl) {
      							int dGoalCig = detailJson.getInt("dailyCigaretteGoal");
      							settings.setCigaretteGoal(Integer.toString(dGoalCig));
        						int dGoalChew = detailJson.getInt("dailyChewGoal");
        						settings.setSmokelessGoal(Integer.toString(dGoalChew));
        						// A tobaccoType of CHEWS means smokeless; any other value means
        						// cigarettes.
        						settings.setIsSmokeless(detailJson.getString("tobaccoType")
        								.equals("CHEWS") ? true : false);
      							// The quit date is optional; when it is missing, the earlier
      							// quitDate and the stored text stay as they were.
      							try {
      								String quitDateString = detailJson.getString("quitDate");
      								quitDate = new LocalDate(quitDateString);
      								settings.setTobaccoQuitDate(quitDate.toString(slashDateFormatter));
      							} catch (JSONException e) {}
      							if (settings.getIsSmokeless()){
	    							cigarettesRadio.setChecked(false);
	    							smokelessRadio.setChecked(true);
	    							tobaccoGoal.setText(settings.getSmokelessGoal());
      							} else {
	    							cigarettesRadio.setChecked(true);
	    							smokelessRadio.setChecked(false);
	    							tobaccoGoal.setText(settings.getCigaretteGoal());
      							}
      							btnChangeDate.setText(settings.getTobaccoQuitDate());
      							btnChangeDate.postInvalidate();
      							tobaccoGoal.postInvalidate();
      						}
							// Removes the error button only when it is at the top and no request
							// in this round has failed.
							if (settingsLayout.getChildAt(0) == refreshButton && !loadFailed) {
								settingsLayout.removeView(refreshButton);
								settingsLayout.postInvalidate();
							}
						} catch (JSONException e) {}
		            }
				},
				new Response.ErrorListener() {
					@SuppressLint("NewApi")
		            @Override
		            public void onErrorResponse(VolleyError error) {
						hideProgress();
						// A true result means DefaultErrorHandler dealt with the error. Otherwise
						// a refresh button is added at the top; the child-0 check keeps repeated
						// failures from stacking buttons.
						if (DefaultErrorHandler.checkResponseError(error, cxt, url)) {
							return;
						} else {
							loadFailed = true;
							if (settingsLayout.getChildAt(0) != refreshButton) {
								refreshButton = new Button(cxt);
								refreshButton.setText("There was an error loading your data.  Tap to refresh.");
								// setBackground exists from API 16 on; older versions use the
								// deprecated setter.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
									refreshButton.setBackground(null);
								} else {
									refreshButton.setBackgroundDrawable(null);
								}
								Drawable refreshDrawable = getResources().getDrawable(R.drawable.refresh_smll);
								// setCompoundDrawables draws nothing without bounds, so the icon's
								// intrinsic size is set first.
								refreshDrawable.setBounds(new Rect(0, 0, refreshDrawable.getIntrinsicWidth(), refreshDrawable.getIntrinsicHeight()));
				            	refreshButton.setCompoundDrawables(refreshDrawable, null, null, null);
								refreshButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0)
									{
										// The retry calls onResume directly, which re-runs every
										// load.
										onResume();
									}
							    });
								settingsLayout.addView(refreshButton, 0);
								settingsLayout.postInvalidate();
							}
						}
		            }
				});
		reqQueue.add(jsObjRequest);
	}

	/**
	 * Sends an authenticated POST to logoutUrl. Both the success path and any error that
	 * DefaultErrorHandler does not take over go to the login screen and close this activity.
	 */
	public void logout(View view)
	{
		showProgress(getString(R.string.logout_progress_signing_out));

		JsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest(
				Request.Method.POST, logoutUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response)
					{
						hideProgress();
						// Local settings and summaries are cleared even when the logout request
						// fails, unless DefaultErrorHandler took over the error; RESULT_LOGGED_OUT is the result
						// code returned to the caller.
						settings.clearLocalSettings();
						ActivitiesData.clearSummaries();

						switchToLogin();

						setResult(HomeActivity.RESULT_LOGGED_OUT);
						finish();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error)
					{
						hideProgress();
						if (DefaultErrorHandler.checkResponseError(error, cxt, logoutUrl)) {
							return;
						} else {
							settings.clearLocalSettings();
							ActivitiesData.clearSummaries();

							switchToLogin();

							setResult(HomeActivity.RESULT_LOGGED_OUT);
							finish();
						}
					}
				});
		reqQueue.add(jsObjRequest);
	}

	/**
	 * Fetches the partners, converts them with Jackson into TrackingPartner objects, replaces the
	 * SettingsData list and rebuilds the device rows. A NullPointerException during conversion is
	 * reported through sendGAExceptionEvent; errors the handler does not take are dropped and
	 * leave the old list in place.
	 */
	public void getPartnersList()
	{
		showProgress("Loading");
		JsonArrayRequest jsObjRequest = new AuthenticatedJsonArrayRequest(
				partnersUrl,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						hideProgress();
						try {
							@SuppressWarnings("unchecked")
							List<Object> partners = (List<Object>)
									JacksonJsonResponse.convertJson(response, TrackingPartner.class);
							SettingsData.clearPartners();
							for (Object o : partners) {
								SettingsData.addPartner( (TrackingPartner) o );
							}
							addDevicesToLayout();
						} catch (NullPointerException e) {
							sendGAExceptionEvent(e);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideProgress();
						if (DefaultErrorHandler.checkResponseError(error, cxt, partnersUrl)) {
							return;
						}
					}
		});
		reqQueue.add(jsObjRequest);
	}

	/**
	 * With no partners, the whole device list is hidden. Otherwise the first child is kept, every
	 * later child is removed, and one row showing the name and connection status is added for each
	 * partner.
	 */
	public void addDevicesToLayout()
	{
		if (SettingsData.getPartners().size() == 0) {
			deviceListLayout.setVisibility(View.GONE);
		} else {
			deviceListLayout.setVisibility(View.VISIBLE);
			if (deviceListLayout.getChildCount() > 1)
				deviceListLayout.removeViewsInLayout(1, deviceListLayout.getChildCount()-1);
			for (TrackingPartner partner : SettingsData.getPartners()) {
				RelativeLayout partnerLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.settings_device, null);
				((TextView)partnerLayout.findViewById(R.id.deviceTitle)).setText(partner.getName());
				if (partner.isLinked())
					((TextView)partnerLayout.findViewById(R.id.deviceActive)).setText("Connected");
				else
					((TextView)partnerLayout.findViewById(R.id.deviceActive)).setText("Not Connected");
				deviceListLayout.addView(partnerLayout);
				settingsLayout.postInvalidate();
			}
		}
	}

	//This method submits a new goal for stepsDetails
	public void setStepsGoal()
	{
		JSONObject postJson = new JSONObject();
		String stepsGoalText = stepsGoal.getText().toString();
		// The unbraced if covers the whole try block, so nothing is sent when the text equals the
		// saved goal. The goal is sent as a string.
		if (!stepsGoalText.equals(settings.getStepsGoal()))
		try {
			postJson.put("date", todayText);
			postJson.put("goal", stepsGoalText);
			postGoal(postJson, stepsGoalTrackUrl, stepsGoal);
		} catch (JSONException e) {}
	}
	/**
	 * Posts the current sleepHour and sleepMinute for today. view is passed through so postGoal
	 * knows what to commit on success or restore on failure.
	 */
	public void setSleepGoal(View view)
	{
		JSONObject postJson = new JSONObject();
		try {
			postJson.put("date", todayText);
			postJson.put("hours", sleepHour);
			postJson.put("minutes", sleepMinute);
			postGoal(postJson, sleepGoalTrackUrl, view);
		} catch (JSONException e) {}
	}
	/**
	 * Called by the two radio buttons and by the goal dialog. A radio click first switches the
	 * stored type and shows that type's saved goal. The post then carries today's date, the type
	 * and the shown goal parsed as an int.
	 */
	public void setTobaccoGoal(View view)
	{
		if (view == cigarettesRadio) {
			settings.setIsSmokeless(false);
			tobaccoGoal.setText(settings.getCigaretteGoal());
		} else if (view == smokelessRadio) {
			settings.setIsSmokeless(true);
			tobaccoGoal.setText(settings.getSmokelessGoal());
		}

		JSONObject postJson = new JSONObject();
		String tobaccoGoalText = tobaccoGoal.getText().toString();
		try {
			postJson.put("date", todayText);
			if (settings.getIsSmokeless()) {
				postJson.put("tobaccoType", TobaccoType.CHEWS);
			} else {
				postJson.put("tobaccoType", TobaccoType.CIGARETTES);
			}
			postJson.put("goal", Integer.parseInt(tobaccoGoalText));
			postGoal(postJson, tobaccoGoalTrackUrl, view);
		} catch (JSONException e) {}
	}
	/**
	 * Sends newTobaccoQuitDate as yyyy-MM-dd. btnChangeDate is passed so that postGoal moves the
	 * date into quitDate on success.
	 */
	public void setQuitDate()
	{
		JSONObject postJson = new JSONObject();
		try {
			postJson.put("quitDate", newTobaccoQuitDate.toString(dashDateFormatter));
			postGoal(postJson, quitDateUrl, btnChangeDate);
		} catch (JSONException e) {}
	}

	/**
	 * view identifies what was edited. On success the value is committed to settings, so settings
	 * always hold the last value the server accepted. On an error that DefaultErrorHandler does
	 * not handle, a dialog offers a retry through the matching setter or a cancel that restores
	 * the view.
	 */
	public void postGoal(JSONObject postJson, final String url, final View view)
	{
		showProgress("saving...");
		JsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest(
				Request.Method.POST, url, postJson,
				new Response.Listener<JSONObject>() {
		            @Override
		            public void onResponse(JSONObject response) {
						hideProgress();
						if (view == btnChangeTime) {
							settings.setSleepGoal(pad(sleepHour)+":"+pad(sleepMinute));
						} else if (view == stepsGoal) {
							settings.setStepsGoal(stepsGoal.getText().toString());
						} else if (view == tobaccoGoal) {
							if (settings.getIsSmokeless()) {
								settings.setSmokelessGoal(tobaccoGoal.getText().toString());
							} else {
								settings.setCigaretteGoal(tobaccoGoal.getText().toString());
							}
						} else if (view == btnChangeDate) {
							quitDate = newTobaccoQuitDate;
							settings.setTobaccoQuitDate(btnChangeDate.getText().toString());
						}
		            }
				},
				new Response.ErrorListener() {
		            @Override
		            public void onErrorResponse(VolleyError error) {
						hideProgress();
						if (DefaultErrorHandler.checkResponseError(error, cxt, url)) {
							return;
						} else {
							// The radio click flipped isSmokeless before posting, so flipping it
							// back restores the earlier type, its goal and the radios. For
							// example, clicking smokeless sets true, the failure sets false and
							// rechecks cigarettes, and Try Again calls setTobaccoGoal with the
							// smokeless radio, which sets true again and reposts.
							if (view == cigarettesRadio || view == smokelessRadio) {
								settings.setIsSmokeless(!settings.getIsSmokeless());
								tobaccoGoal.setText(settings.getTobaccoGoal());
								smokelessRadio.setChecked(settings.getIsSmokeless());
								cigarettesRadio.setChecked(settings.getIsSmokeless() ? false : true);
								BaseActivity.DialogListener retryListener = new BaseActivity.DialogListener() {
									@Override
									public void onPositive() {
										setTobaccoGoal(view);
									}
									@Override
									public void onCancel() {
									}
								};
								showDialog("Error", "Sorry! There was an error while switching your tobacco type.", "Try Again", retryListener);
							} else if (view == btnChangeDate) {
								BaseActivity.DialogListener retryListener = new BaseActivity.DialogListener() {
									@Override
									public void onPositive() {
										setQuitDate();
									}
									@Override
									public void onCancel() {
										// Cancel puts the last saved date back on the button.
										btnChangeDate.setText(settings.getTobaccoQuitDate());
									}
								};
								showDialog("Error", "Sorry! There was an error saving your quit date.", "Try Again", retryListener);
							} else {
								BaseActivity.DialogListener retryListener = new BaseActivity.DialogListener() {
									@Override
									public void onPositive() {
										if (view == stepsGoal) {
											setStepsGoal();
										} else if (view == tobaccoGoal) {
											setTobaccoGoal(view);
										} else if (view == btnChangeTime) {
											setSleepGoal(view);
										}
									}
									@Override
									public void onCancel() {
										// Cancel restores the edited field from settings, which
										// still hold the last accepted value.
										if (view == stepsGoal) {
											stepsGoal.setText(settings.getStepsGoal());
										} else if (view == tobaccoGoal) {
											tobaccoGoal.setText(settings.getTobaccoGoal());
										} else if (view == btnChangeTime) {
											btnChangeTime.setText(settings.getSleepGoal());
										}
									}
								};
								showDialog("Error", "Sorry! There was an error while saving your goal.", "Try Again", retryListener);
							}
						}
		            }
				});
		reqQueue.add(jsObjRequest);
	}

	/**
	 * Opens the picker at the current sleep goal in 24-hour mode with no listener; the dialog
	 * subclass tracks changes and posts on confirm.
	 */
	public void changeTime(final View view)
	{
		TimePickerDialog timeDialog = new CustomTimePickerDialog(cxt, null, sleepHour, sleepMinute, true, "Sleep Goal");
		timeDialog.show();
	}

	/**
	 * The picker's months are zero-based and LocalDate's are one-based, hence the -1; a quit date
	 * in March opens at month 2. Blocking descendant focus keeps the picker's child fields from
	 * taking focus.
	 */
	@SuppressLint("NewApi")
	public void changeDate(final View view)
	{
		DatePickerDialog dateDialog = new CustomDatePickerDialog(cxt, null, quitDate.getYear(), quitDate.getMonthOfYear()-1, quitDate.getDayOfMonth(), "Quit Date");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			dateDialog.getDatePicker().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		dateDialog.show();
	}

	/**
	 * Keeps the picked date between one year before and two years after today; the bounds come
	 * from the outer today when the dialog is built.
	 */
	public class CustomDatePickerDialog extends DatePickerDialog {

		/**
		 * Stays null until the user changes the date, so confirming an unchanged picker posts
		 * nothing.
		 */
		private LocalDate set;
		private LocalDate yearAgo = today.minusYears(1);
		private LocalDate twoYearsLater = today.plusYears(2);

		public CustomDatePickerDialog(Context context,  OnDateSetListener callBack, int year, int month, int day, String title) {
			super(context, callBack, year, month, day);
			setTitle(title);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			// The picker month is zero-based, so month 0 becomes January. A date outside the range
			// is replaced by the nearest bound, and the picker is moved back to it.
			set = new LocalDate(year, (month+1), day);
			if (set.isBefore(yearAgo)) {
				set = yearAgo;
				view.updateDate(yearAgo.getYear(), yearAgo.getMonthOfYear()-1, yearAgo.getDayOfMonth());
			} else if (set.isAfter(twoYearsLater)) {
				set = twoYearsLater;
				view.updateDate(twoYearsLater.getYear(), twoYearsLater.getMonthOfYear()-1, twoYearsLater.getDayOfMonth());
			}
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
		    // Only the positive button with a changed date shows and posts the date; the button
		    // text updates at once, and quitDate changes after a successful save.
		    if (which == DialogInterface.BUTTON_POSITIVE && set != null) {
			  newTobaccoQuitDate = set;
			  btnChangeDate.setText(set.toString(slashDateFormatter));
			  setQuitDate();
		    }
		}
	}

	/**
	 * Writes the picked time into the outer sleepHour and sleepMinute as the user scrolls, and
	 * posts it on confirm.
	 */
	public class CustomTimePickerDialog extends TimePickerDialog {

		public CustomTimePickerDialog(Context context,  OnTimeSetListener callBack, int hour, int minute, boolean is24HourView, String title) {
			super(context, callBack, hour, minute, is24HourView);
			setTitle(title);
		}

		/**
		 * Blocking descendant focus keeps the picker fields from being typed into.
		 */
		@Override
		public void onTimeChanged(TimePicker view, int selectedHour, int selectedMinute) {
			if (view.getDescendantFocusability() != ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
			    view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}

			// A goal of 0:00 is refused by moving the minute to 1, so the smallest goal is one
			// minute.
			if (selectedHour <= 0 && selectedMinute <= 0) {
				sleepMinute = 1;
				view.setCurrentMinute(sleepMinute);
			} else {
				sleepHour = selectedHour;
				sleepMinute = selectedMinute;
			}
		}

		/**
		 * Compares the pad-formatted time with the saved goal and posts only when they differ. The
		 * button text changes at once; settings change after the server accepts.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
		    if (which == DialogInterface.BUTTON_POSITIVE) {
		        String txt = pad(sleepHour)+":"+pad(sleepMinute);
		        if (!txt.equals(settings.getSleepGoal())) {
		        	setSleepGoal(btnChangeTime);
		        	btnChangeTime.setText(txt);
		        }
		    }
		}
	}

	/**
	 * Opens the terms screen.
	 */
	public void showTerms(View view)
	{
		Intent intent = new Intent(cxt, TermsActivity.class);
		startActivity(intent);
	}

	/**
	 * Finds the partner by the name shown in the clicked row. The first match becomes the current
	 * partner, and its index is passed as partnerLoc. With no match, the current partner is
	 * cleared and nothing opens.
	 */
	public void launchDeviceDetails(View view)
	{
		String clickedName = ((TextView)((RelativeLayout) view).findViewById(R.id.deviceTitle)).getText().toString();
		for (int i=0; i<SettingsData.getPartners().size(); i++) {
			TrackingPartner thisPartner = SettingsData.getPartners().get(i);
			if (clickedName.equals(thisPartner.getName())) {
				SettingsData.setCurrentPartner(thisPartner);
				startActivity(new Intent(cxt, DeviceDetailsActivity.class).putExtra("partnerLoc", i));
				return;
			}
		}
		SettingsData.setCurrentPartner(null);
	}

	/**
	 * The action bar's up arrow behaves like back; other items go to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

}
