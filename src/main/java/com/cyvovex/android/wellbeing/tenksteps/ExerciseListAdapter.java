package com.cyvovex.android.wellbeing.tenksteps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.R;
import com.cyvovex.service.iface.wellbeing.Exercise;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shows exercise descriptions in rows. The hosting context must be an ExerciseSearch activity,
 * because getView casts it to one.
 */
public class ExerciseListAdapter extends ArrayAdapter<Exercise> {
	private ArrayList<Exercise> mExercises;
	private ArrayList<Exercise> mFullExercises;
	private Typeface mSystemFont;
	private int layoutResourceId;
	private int mListBkgColorBlue;
	private int mListBkgColorWhite;
	private Context mContext;
	
	public ExerciseListAdapter(Context context, int resource, ArrayList<Exercise> exercises) {
		super(context, resource, exercises);
		mContext = context;
		setExercises(exercises);
		layoutResourceId = resource;
		mListBkgColorBlue = context.getResources().getColor(R.color.light_blue_list_item);
		mListBkgColorWhite = context.getResources().getColor(R.color.white);
	}
	
	/**
	 * Keeps the given list as the shown list and a clone as the full list that filtering starts
	 * from. A null list leaves the previous full copy in place.
	 */
	public void setExercises(ArrayList<Exercise> exercises) {
		mExercises = exercises;
		if ( exercises != null )
			mFullExercises = (ArrayList<Exercise>)exercises.clone();
	}
	
	 public int getCount( ) {
		return ( mExercises == null ) ? 0 : mExercises.size();		
	}

	public Exercise getItem( int i ) {
		return ( mExercises == null ) ? null : mExercises.get( i );
	}
	
	/*
	 * This method takes the case-insensitive filterStr parameter and displays
	 * all those exercises case-insensitive that equal to or contain the filterStr.
	 * 
	 * Note that the case-sensitive list of exercises is unchanged.
	 */
	@SuppressLint("DefaultLocale")
	public void filterExercises(CharSequence filterStr) {
		// Rebuilds the shown list from the full copy. An empty filter matches every exercise,
		// because every string contains the empty string.
		mExercises = new ArrayList<Exercise>();
		
		Iterator<Exercise> iter = mFullExercises.iterator();
		for (iter = mFullExercises.iterator(); iter.hasNext();) {
			Exercise e = iter.next();
			
			// Exercise descriptions may contain upper and lowercase characters.
			// Lowercase both descriptions and filterstring.
			String description = e.getDescription().toLowerCase();
			
			if (description.contains(filterStr.toString().toLowerCase()))
				mExercises.add(e);
		}
		notifyDataSetChanged();
	}

	/*
	 * This method restores the displayed exercises to the full exercise list.
	 */
	public void resetFilter() {
		
		// need NULL CHECK on mFullExercises list
		if (mFullExercises != null){
		mExercises = (ArrayList<Exercise>) mFullExercises.clone();
		}
		notifyDataSetChanged();
	}
	
	public View getView( int position, View convertView, ViewGroup parent ) {
	    View row = convertView;
	       
	    // The font is loaded only when a new row is inflated, and recycled rows reuse it.
	    if( row == null ) {
	        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
	        row = inflater.inflate( layoutResourceId, parent, false );
	        
	        mSystemFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/CondensedCyrillic.ttf");
	    }
	    
	    Exercise exercise = mExercises.get( position );
	   
	    TextView textViewItem = ( TextView )row.findViewById( R.id.tvTenKExerciseList );
	    textViewItem.setText(exercise.getDescription());
	    
	    /*
	     * Is this exercise the current selected exercise. If it is then display green check mark.
	     */
	    if(exercise.getDescription().equals(((ExerciseSearch) mContext).currentExercise)){
	    	// setCompoundDrawables needs the drawable's bounds to be set, so they are set to its
	    	// intrinsic size.
	    	Drawable mImage = ((ExerciseSearch) mContext).getResources().getDrawable(R.drawable.green_checkmark);
	    	mImage.setBounds(new Rect(0, 0, mImage.getIntrinsicWidth(), mImage.getIntrinsicHeight()));
	    	textViewItem.setCompoundDrawables(null, null, mImage, null);
	    } else {
	    	// Rows are recycled, so the check mark must be cleared here or a reused row would keep
	    	// it.
	    	textViewItem.setCompoundDrawables(null, null, null, null);
	    }	    
	    textViewItem.setTag( exercise.getId() );
	    
	    textViewItem.setTypeface(mSystemFont);
	    
	    // Alternate the list background colors.
		int bkgColor = (position % 2 == 0)? mListBkgColorBlue : mListBkgColorWhite;
	    // Even positions are light blue and odd positions white, so row 0 is blue and row 1 white.
	    // The color is set on every call because recycled rows keep their old color.
	    row.setBackgroundColor(bkgColor);
	    
	    return row;
	}
  
}
