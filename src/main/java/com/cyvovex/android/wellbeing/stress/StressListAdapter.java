/*
 * BaseAdapter for the home screen's list of stress-tracking items for one day. It keeps the list
 * passed to its constructor and changes that same list in place through clear, remove, insert and
 * setData, each followed by notifyDataSetChanged so the ListView redraws. getView recycles row
 * views through a ViewHolder stored in the row's tag, and picks a face icon from each item's
 * stress level.
 */
package com.cyvovex.android.wellbeing.stress;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.R;
import com.cyvovex.service.iface.wellbeing.StressTracking;

import java.util.List;

public class StressListAdapter extends BaseAdapter
{
    private List<StressTracking> items;
    private Context context;

    /**
     * The list is kept by reference, so later changes made through this adapter also change the
     * caller's list.
     */
    public StressListAdapter(Context context, List<StressTracking> data)
    {
        this.items = data;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public StressTracking getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are plain positions, so an id does not stay with an item after inserts or
        // removals.
        return position;
    }

    public void remove(StressTracking item)
    {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void insert(StressTracking item, int position)
    {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void setData(List<StressTracking> data)
    {
        // Clearing and refilling keeps the same list instance that the adapter reports counts
        // from.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // We need to "re-use" this layout instead of inflating on every
        // item and remember when the inflating of the layout is done. by
        // storing the state with the layout, we can easily check if the
        // layout has been re-used.
        ViewHolder holder;
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attach=false gives the row the parent's layout params
            // without adding it to the parent.
            convertView = inflater.inflate(R.layout.row_stress_home, parent, false);

            holder = new ViewHolder();
            assert convertView != null;
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_stress_row_title);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_stress_row_description);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.image_stress_icon);
            // The font is loaded only when a new row is inflated; recycled rows keep the typeface
            // already set on their views.
            Typeface mSystemFont = Typeface.createFromAsset(context.getAssets(), "fonts/CondensedCyrillic.ttf");
            holder.tvTitle.setTypeface(mSystemFont);
            holder.tvDescription.setTypeface(mSystemFont);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Update the state of the list item.
        final StressTracking item = items.get(position);
        holder.tvTitle.setText(item.getStressorName());
        holder.tvDescription.setText(item.getDescription());
        holder.ivIcon.setImageResource(getStressImage(item.getStressLevel()));

        return convertView;
    }

    /**
     * Maps a level to an icon by half-open bands: below 2 none, 2 to under 3 low, 3 to under 4
     * moderate, 4 to under 5 high, and 5 or more very high. For example, 3.5 gives moderate.
     */
    private static int getStressImage(Double level)
    {
        // @formatter:off
        return level < 2.0 ? R.drawable.stress_face_smll_none :
               (level < 3.0 ? R.drawable.stress_face_smll_low :
               (level < 4.0 ? R.drawable.stress_face_smll_moderate :
               (level < 5.0 ? R.drawable.stress_face_smll_high : R.drawable.stress_face_smll_very_high )));
        // @formatter:on
    }

    private static class ViewHolder
    {
        TextView  tvTitle;
        TextView  tvDescription;
        ImageView ivIcon;
    }
}
