/*
 * ArrayAdapter that draws the stressor choices for StressorSearch. It needs its context to be an
 * Activity, which it uses for inflation, and a StressorSearch, whose currentStressor field it
 * reads. A row whose description equals currentStressor gets a green check on its right. Rows
 * alternate between blue and white backgrounds, and each text view is tagged with its stressor id.
 */
package com.cyvovex.android.wellbeing.stress;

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
import com.cyvovex.service.iface.wellbeing.Stressor;

import java.util.ArrayList;

public class StressorListAdapter extends ArrayAdapter<Stressor>
{
    private ArrayList<Stressor> mStressors;
    private int                 layoutResourceId;
    private Context             mContext;

    private int                 mListBkgColorBlue;
    private int                 mListBkgColorWhite;
    private Typeface            mSystemFont;

    public StressorListAdapter(Context context, int viewId, ArrayList<Stressor> activities)
    {
        super(context, viewId, activities);
        mContext = context;
        mStressors = activities;
        layoutResourceId = viewId;
        // Both background colours are resolved once here, not each time getView runs.
        mListBkgColorBlue = context.getResources().getColor(R.color.light_blue_list_item);
        mListBkgColorWhite = context.getResources().getColor(R.color.white);
    }

    @Override
    public int getCount()
    {
        // A null list yields zero rows, so getView is never asked for a position.
        return mStressors == null ? 0 : mStressors.size();
    }

    @Override
    public Stressor getItem(int position)
    {
        return mStressors == null ? null : mStressors.get(position);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        if (convertView == null)
        {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            // The font is loaded when a row is inflated and kept in a field that every later row
            // reuses.
            mSystemFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/CondensedCyrillic.ttf");
        }

        Stressor stressor = mStressors.get(position);
        TextView textViewItem = (TextView) convertView.findViewById(R.id.tvStressStressorList);
        textViewItem.setText(stressor.getDescription());
        // Matching is by description text; a null currentStressor never matches, so no row is
        // checked.
        if (stressor.getDescription().equals(((StressorSearch) mContext).currentStressor))
        {
            Drawable check = ((StressorSearch) mContext).getResources().getDrawable(R.drawable.green_checkmark);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // intrinsic size first.
            check.setBounds(new Rect(0, 0, check.getIntrinsicWidth(), check.getIntrinsicHeight()));
            textViewItem.setCompoundDrawables(null, null, check, null);
        }
        else
        {
            // Clears any check left on a recycled row.
            textViewItem.setCompoundDrawables(null, null, null, null);
        }

        textViewItem.setTag(stressor.getId());
        textViewItem.setTypeface(mSystemFont);
        // Even positions get blue and odd positions white, for example rows 0 and 2 blue and row 1
        // white.
        convertView.setBackgroundColor(position % 2 == 0 ? mListBkgColorBlue : mListBkgColorWhite);
        return convertView;
    }
}
