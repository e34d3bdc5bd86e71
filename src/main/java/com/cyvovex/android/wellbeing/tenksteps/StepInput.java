/*
 * Activity for entering or editing one day's steps: either a base step count or minutes of a
 * chosen exercise, which are converted to steps. onCreate reads the entry being edited from the
 * intent and fills the field; onExerciseClick opens ExerciseSearch, and onActivityResult stores
 * the picked Exercise and switches the units label. saveData runs on the keyboard action or the
 * save menu item. It writes into the shared TenKData.getSteps() event, recomputes its total and
 * hands it to TenKSharedRequests.saveTrack. The "ADDING" extra makes a base-step entry add to the
 * current count instead of replacing it.
 */
package com.cyvovex.android.wellbeing.tenksteps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.views.HPButton;
import com.cyvovex.android.wellbeing.views.HPEditText;
import com.cyvovex.android.wellbeing.views.HPTextView;
import com.cyvovex.service.iface.wellbeing.Exercise;
import com.cyvovex.service.iface.wellbeing.TenKStepsExerciseEntry;
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TenKStepsWalkingEntry;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Allow entry of daily step count and allow the 
 * user to designate an activity other than walking
 */
public class StepInput extends BaseActivity {

    /**
     * Intent key for the Serializable walking or exercise entry being edited.
     */
    public static String CUR_TRACKING_ITEM_KEY = "CUR_TRACKING_ITEM_KEY";
    /**
     * Request code matched in onActivityResult for the exercise picker.
     */
    public static final int PICK_EXERCISE_TYPE = 99;
	private boolean mAddingSteps;

	/**
	 * At most one of these two is set from the intent; both are null if reading it fails.
	 */
	private TenKStepsWalkingEntry mCurWalkingItem=null;
	private TenKStepsExerciseEntry mCurExerciseItem=null;

	/**
	 * Null, or an exercise with a null id, means base steps; otherwise the input is minutes of
	 * this exercise.
	 */
	Exercise mCurExercise;

	HPEditText mStepInput;
	HPButton mActivitySelect;
    HPTextView mStepInputUnits;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_step_input);
		setupActionBar();

		mAddingSteps = this.getIntent().getBooleanExtra("ADDING", false);
		mStepInput = (HPEditText) findViewById(R.id.textStepInput);
		mActivitySelect = (HPButton) findViewById(R.id.buttonActivitySelect);
        mStepInputUnits = (HPTextView)findViewById(R.id.textStepInputUnits);
		mStepInput.addTextChangedListener(new TextWatcher() {

			/*
			 *  Drop leading zeros and limit input to 5 digits
			 */
			@Override
			public void afterTextChanged(Editable s) {
				// Changing s here makes the watcher fire again, so pasted "00123" loses one zero
				// per pass and ends as "123". Input therefore never exceeds 99999.
				int len = s.length();
				if (len != 0) {
					char firstChar = s.charAt(0);
					if (firstChar == '0')
						s.delete(0, 1);
					else if (len > 5) {
						// Deletes the final character, not the typed one, and buzzes for 50 ms.
						s.delete(len-1, len);
						Vibrator v = (Vibrator) StepInput.this.
								getSystemService(VIBRATOR_SERVICE);
						v.vibrate(50);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});

		mStepInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Saves on any editor action; returning false still lets the default action run.
				saveData();
				return false;
			}

		});


        Intent intent = getIntent();
        try {
             // Anything that is not a walking entry is cast to an exercise entry. A missing extra
             // leaves that cast null, and the next call throws into the catch below, so both items
             // stay null and saving goes down the base-steps path.
             Serializable mCurTrackingItem = intent.getSerializableExtra(CUR_TRACKING_ITEM_KEY);
            if (mCurTrackingItem instanceof TenKStepsWalkingEntry) {
                mCurWalkingItem = (TenKStepsWalkingEntry)mCurTrackingItem;
                mCurExercise  = null;
                mStepInput.setText(Integer.toString(mCurWalkingItem.getSteps()));
                mActivitySelect.setText("STEPS");
            }else{
                mCurExerciseItem = (TenKStepsExerciseEntry)mCurTrackingItem;
                mCurExercise  = TenKData.getExercise(mCurExerciseItem.getExerciseId());
                // Exercise entries are edited as minutes, not steps.
                mStepInput.setText(mCurExerciseItem.getMinutes().toString());
                mStepInputUnits.setText("minutes");
                mActivitySelect.setText(mCurExercise.getDescription());
            }
        } catch (Exception e) {
            // Reported through sendGAExceptionEvent, leaving a blank form that saves as base
            // steps.
            sendGAExceptionEvent(e);
            mCurExerciseItem = null;
            mCurWalkingItem = null;
        }

	}

    private void saveData() {
        int steps;
        String stepText = mStepInput.getText().toString();
        // An empty field saves as 0; the watcher's five-digit limit keeps parseInt in range.
        if ( stepText.length() == 0 ) {
            steps = 0;
        } else {
            steps = Integer.parseInt(stepText);
        }

        int location;

        List<TenKStepsExerciseEntry> trackingItems;
        List<TenKStepsWalkingEntry> walkingItems;
        // With no event for the day, one is created and dated from TenKData.getCurDate(). Its
        // fresh lists are attached further down.
        if ( TenKData.getSteps() == null ) {
            TenKData.setSteps( new TenKStepsTrackingEvent() );
            trackingItems = new ArrayList<>();
            walkingItems = new ArrayList<>();
            TenKData.getSteps().setDate(new LocalDate(TenKData.getCurDate()));
        } else {
            trackingItems = TenKData.getSteps().getTrackingItems();
            walkingItems = TenKData.getSteps().getWalkingEntries();
        }

        // Get base step object. If NULL, create a new one
        TenKStepsWalkingEntry baseSteps = null;
        // No break, so the last manual entry wins here, while the adapter's getBaseStepsEntry
        // takes the first.
        for (TenKStepsWalkingEntry entry : walkingItems) {
            if (ReceiptListAdapter.isManualItem(entry))
                baseSteps = entry;
        }
        if (baseSteps == null ) {
            baseSteps = new TenKStepsWalkingEntry();
            walkingItems.add(baseSteps);
        }


        // Base steps: with ADDING, 4,000 existing + 1,500 typed = 5,500; without it the count
        // becomes 1,500.
        if ( mCurExercise == null || mCurExercise.getId() == null ) {
            if (mAddingSteps)
                steps += baseSteps.getSteps();
            baseSteps.setSteps(steps);
        } else {
            // -1 means no existing entry was found, so the item will be appended.
            location = -1;
                if (mCurExerciseItem == null) {
                    mCurExerciseItem = new TenKStepsExerciseEntry();
                } else if (mCurExerciseItem.getExerciseId() != null) {
                // Matches the first entry with the edited item's own exercise id, not the newly
                // picked exercise's id.
                for (TenKStepsExerciseEntry t : trackingItems)
                    if (t.getExerciseId().contentEquals(mCurExerciseItem.getExerciseId())) {
                        location = trackingItems.indexOf(t);
                        break;
                    }
            } else {
                baseSteps.setSteps(0);
            }

            // Zero minutes removes an existing entry. With no existing entry, a zero-minute entry
            // is still appended.
            if (steps == 0 && location != -1)
                trackingItems.remove(location);
            else {
                mCurExerciseItem.setExerciseId(mCurExercise.getId());
                mCurExerciseItem.setMinutes(BigDecimal.valueOf(steps));
                // Minutes times the step factor, truncated: 25 min × 101.7 = 2542.5, stored as
                // 2542.
                int eSteps = (int) (steps * mCurExercise.getStepFactor());
                mCurExerciseItem.setSteps(eSteps);
                if (location == -1)
                    trackingItems.add(mCurExerciseItem);
                else
                    trackingItems.set(location, mCurExerciseItem);
            }
        }

        // Writing the lists back attaches them when the event was just created.
        TenKData.getSteps().setTrackingItems(trackingItems);
        TenKData.getSteps().setWalkingEntries(walkingItems);
        // Same sum as ReceiptListAdapter.getTotalSteps: all walking entries plus exercise steps.
        int totalSteps = 0;

        for (TenKStepsWalkingEntry w : walkingItems)
            totalSteps += w.getSteps();

        for (TenKStepsExerciseEntry e : trackingItems)
            totalSteps += e.getSteps();
        
        TenKData.getSteps().setTotalSteps(totalSteps);

		android.view.inputmethod.InputMethodManager inpMgr =
				(android.view.inputmethod.InputMethodManager) this.
				getSystemService(INPUT_METHOD_SERVICE);
		inpMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

		// The progress indicator is shown before the request on the inherited reqQueue.
		showProgress("Saving");
		TenKSharedRequests.saveTrack(this, reqQueue, true);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.step_input, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
        case android.R.id.home:
                // Navigate up one level in the application structure.
                NavUtils.navigateUpFromSameTask(this);
                break;
        // Same save path as the keyboard's editor action.
        case R.id.action_save_steps:
            saveData();
    		break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent results) {
        if (requestCode == PICK_EXERCISE_TYPE) {
            if (resultCode == RESULT_OK) {
                // A picked exercise with a null id means plain steps, so the units label is
                // cleared.
                mCurExercise = (Exercise)results.getSerializableExtra("activity");
	            mActivitySelect.setText(mCurExercise.getDescription());
	            if (mCurExercise.getId() == null)
                    mStepInputUnits.setText("");
                else
                    mStepInputUnits.setText("minutes");
                android.view.inputmethod.InputMethodManager inpmgr =
                        (android.view.inputmethod.InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                // Forces the keyboard open so the user can type the amount for the new choice.
                inpmgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                mStepInput.requestFocus();
            }
        }
    }

	public void onExerciseClick(View v) {
        Intent pickerIntent = new Intent(StepInput.this, ExerciseSearch.class);
        Bundle bundle = new Bundle();
        // Passes the button's current label as "currentExercise" to the picker.
        bundle.putString("currentExercise", mActivitySelect.getText().toString());
        pickerIntent.putExtras(bundle);
        startActivityForResult(pickerIntent, PICK_EXERCISE_TYPE);
	}
}
