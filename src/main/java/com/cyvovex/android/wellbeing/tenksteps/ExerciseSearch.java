package com.cyvovex.android.wellbeing.tenksteps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.requests.RequestListener;
import com.cyvovex.service.iface.wellbeing.Exercise;

import java.util.ArrayList;

/**
 * An activity representing a searchable exercise list.
 */
public class ExerciseSearch extends BaseActivity {

	private ListView mExerciseLV;
	private ExerciseListAdapter mAdaptor;
	private EditText mSearchBoxET;
	/**
	 * Description of the exercise already chosen, taken from the "currentExercise" extra. The
	 * adapter compares rows against it to show the check mark, and a null value matches no row.
	 */
	public String currentExercise;
	protected static final String TAG = ExerciseSearch.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_exercise_search);
		// Show the Up button in the action bar.
		setupActionBar();

		currentExercise = getIntent().getStringExtra("currentExercise");

		mExerciseLV = (ListView) findViewById(R.id.listViewExercise);

		/* 
		 * Check and see if the Exercise List has already been loaded from the server.
		 * If so create the adapter with it. If not then make
		 * a request to the server to load the list of exercises,
		 * and the adapter (empty until then) takes the list when it arrives.
		 */
		// create and set adapter
		mAdaptor = new ExerciseListAdapter(this, R.layout.row_tenk_exercise,
				TenKData.getExercises() != null ? TenKData.getExercises() : new ArrayList<Exercise>());
		mExerciseLV.setAdapter(mAdaptor);
		if (TenKData.getExercises() == null){
			TenKSharedRequests.loadExercises(this, reqQueue, new RequestListener() {
				@Override
				public void onSuccess() {
					// onSuccess also comes after a failed load, with no list stored.
					if (TenKData.getExercises() != null) {
						mAdaptor.setExercises(TenKData.getExercises());
						// shows a copy, so filtering leaves TenKData's list whole
						mAdaptor.resetFilter();
						mAdaptor.filterExercises(mSearchBoxET.getText());
					}
				}

				@Override
				public void onError() {
				}
			});
		}


		/*
		 * OnItemClickListener for the Exercise ListView.
		 */
		mExerciseLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Exercise exercise = (Exercise) parent.getItemAtPosition(position);

				// Hands the chosen exercise back to the caller under the "activity" extra and
				// closes this screen.
				Intent returnIntent = new Intent("com.cyvovex.wellbeing.android.tenksteps.EXERCISE");
				returnIntent.putExtra("activity", exercise);
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});

		// Set up EditText for search box for the Exercise list
		mSearchBoxET = (EditText) findViewById(R.id.textSearchActivity);
		mSearchBoxET.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filters on every text change, so clearing the box shows the whole list again.
				mAdaptor.filterExercises(s);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Restores the full list each time the screen comes back.
		mAdaptor.resetFilter();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
