/*
 * Shows a list of TobaccoTrigger rows, each a name plus a checkbox, and tracks which ones are
 * checked as a list of trigger names. setSelectedList seeds that list, row taps add or remove
 * names in it, and getSelected hands the same list back to the caller. getView reuses recycled
 * rows through a ViewHolder kept in each row's tag. It recomputes the checkbox state from the name
 * list on every bind, so a recycled row never carries over the previous item's check.
 */
package com.cyvovex.android.wellbeing.tobacco;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.R;
import com.cyvovex.service.iface.wellbeing.TobaccoTrigger;

import java.util.ArrayList;

public class TriggersListAdapter extends ArrayAdapter<TobaccoTrigger> {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<TobaccoTrigger> mTriggers;
	private int mListBkgColorBlue;
	private int mListBkgColorWhite;
	private Typeface mSystemFont;
	/**
	 * Selection is kept by name rather than by trigger object, so two triggers with the same name
	 * check and uncheck together.
	 */
	private ArrayList<String> mSelectedList = new ArrayList<String>();

	public TriggersListAdapter(Context context, int layoutResourceId, ArrayList<TobaccoTrigger> triggers) {
		super(context, layoutResourceId, triggers);
		mContext = context;
		mTriggers = triggers;
		this.layoutResourceId = layoutResourceId;
		mListBkgColorBlue = context.getResources().getColor(
				R.color.light_blue_list_item);
		mListBkgColorWhite = context.getResources().getColor(
				R.color.white);
	}
	
	/**
	 * Replaces the current selection with the given names and expects a non-null array; rows pick
	 * up the change the next time they are bound.
	 */
	public void setSelectedList(String[] list) {
		mSelectedList.clear();
		for(int i=0; i < list.length; i++) {
			mSelectedList.add(list[i]);
		}
	}	
	
	@Override
	public int getCount() {
		// A null trigger list yields an empty list view instead of failing.
		return mTriggers == null ? 0 : mTriggers.size();
	}

	@Override
	public TobaccoTrigger getItem(int position) {
		return mTriggers == null ? null : mTriggers.get(position);
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// The cast requires the adapter to be built with an Activity context.
			LayoutInflater inflater = ((Activity) mContext)
					.getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			mSystemFont = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/CondensedCyrillic.ttf");
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.text = (TextView) row
					.findViewById(R.id.tvTobaccoTriggerList);
			viewHolder.text.setTypeface(mSystemFont);	
			viewHolder.checkbox = (CheckBox) row.findViewById(R.id.checkBoxTobaccoTrigger);
			// The checkbox ignores direct taps so that every tap reaches the row listener below,
			// which flips it and updates the selection in one place.
			viewHolder.checkbox.setClickable(false);
			row.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The holder is read from the clicked row's tag rather than captured here, so
					// the listener follows whatever trigger the recycled row shows at that moment.
					ViewHolder vh = (ViewHolder) v.getTag();
					vh.checkbox.setChecked(!vh.checkbox.isChecked());
					if(vh.checkbox.isChecked()) {
						mSelectedList.add(vh.text.getText().toString());
					} else {
						mSelectedList.remove(vh.text.getText().toString());
					}
				}
			});
			row.setTag(viewHolder);
			viewHolder.checkbox.setTag(mTriggers.get(position));
		} else {
			ViewHolder viewHolder = (ViewHolder) row.getTag();
			viewHolder.checkbox.setTag(mTriggers.get(position));
		}
		
		TobaccoTrigger trigger = mTriggers.get(position);
		ViewHolder holder = (ViewHolder) row.getTag();
		holder.text.setText(trigger.getName());
		// Checked state comes from the name list on each bind; for example, a row reused for a
		// trigger whose name is not in the list is unchecked even if it was checked before.
		holder.checkbox.setChecked(mSelectedList.contains(trigger.getName()));		
		// Even positions get the blue background and odd ones white, so rows 0, 1, 2 show blue,
		// white, blue.
		row.setBackgroundColor(position % 2 == 0 ? mListBkgColorBlue : mListBkgColorWhite);

		return row;
	}
	
	/**
	 * Returns the live list, not a copy, so changes made by the caller affect which rows show as
	 * checked.
	 */
	public ArrayList<String> getSelected() {
		return mSelectedList;
	}

	static class ViewHolder {
		protected CheckBox checkbox;
		protected TextView text;
	}

}
