/*
 * Renders ParticipantReward items as list rows. Each row caches a view holder in its tag, so
 * recycled rows skip the findViewById lookups. A row shows the reward's name and a deadline line
 * chosen by status code, plus a background drawable that is loaded once in the constructor and
 * shared by all rows. setData and clear notify the list themselves, but addData does not, so
 * callers must call notifyDataSetChanged after adding items, as RewardsActivity does.
 */
package com.cyvovex.android.wellbeing.rewards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.R;
import com.cyvovex.service.iface.wellbeing.ParticipantReward;

import java.util.ArrayList;
import java.util.List;

public class RewardsListAdapter extends BaseAdapter {
    List<ParticipantReward> items = new ArrayList<ParticipantReward>();
    private Context context;
    private Drawable normalBackground;
    private Drawable acheivedBackground;

    public RewardsListAdapter(Context context) {
        this.context = context;
        // Both backgrounds are loaded once and the same Drawable instances are reused for every
        // row.
        normalBackground = context.getResources().getDrawable(R.drawable.border);
        acheivedBackground = context.getResources().getDrawable(R.drawable.rewards_border_achieved);

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public void clear() {
        items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public ParticipantReward getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs do not stay tied to a reward when the data
        // changes.
        return position;
    }

    public void setData(List<ParticipantReward> data) {
        items.clear();
        // The list is copied into the existing items list, so later changes to the caller's list
        // do not affect the adapter.
        items.addAll(data);
        this.notifyDataSetChanged();
    }

    public void addData(ParticipantReward data) {
        // Adding an item does not notify the list, which lets a caller add many items and then
        // redraw once.
        items.add(data);
    }

    /**
     * The NewApi warning is suppressed because setBackground requires API 16, and its call is
     * guarded by the SDK check below.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderReward holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false applies the parent's layout params, while
            // the ListView itself attaches the row.
            convertView = inflater.inflate(
                    R.layout.row_rewards_rewards, parent,
                    false);
            holder = new ViewHolderReward();
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tvTitle);
            holder.tvDeadline = (TextView) convertView
                    .findViewById(R.id.tvDeadline);
            holder.checkReward = (ImageView) convertView
                    .findViewById(R.id.checkReward);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder that was set as its tag when it was first
            // inflated.
            holder = (ViewHolderReward) convertView.getTag();
        }
        ParticipantReward item = items.get(position);
        holder.tvTitle.setText(item.getName());

        String statusCode = item.getStatusCode();

        // The plain border is used unless the status is achieved.
        Drawable background = normalBackground;
        if(statusCode.equals("INCTV_ACHIEVED")){
            holder.tvDeadline.setText("Completed on: " + item.getStatusDate().toString("MMM d, YYYY"));
            holder.checkReward.setVisibility(View.VISIBLE);
            background = acheivedBackground;
        }
        else if(statusCode.equals("INCTV_PAST_DUE") || statusCode.equals("ENROLL_PAST_DUE")){
            holder.tvDeadline.setText("Past Deadline");
            // The check icon is hidden explicitly because a recycled row may have come from an
            // achieved item where it was visible.
            holder.checkReward.setVisibility(View.INVISIBLE);
        }
        else{
            // Every other status code falls back to showing the due date.
            holder.tvDeadline.setText("Deadline: " + item.getDueDate().toString("MMM d, YYYY"));
            holder.checkReward.setVisibility(View.INVISIBLE);
        }
        // Below API 16 the older setBackgroundDrawable call is used instead.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            convertView.setBackground(background);
        } else{
            convertView.setBackgroundDrawable(background);
        }

        return convertView;
    }

    private static class ViewHolderReward {
        ImageView checkReward;
        TextView tvTitle;
        TextView tvDeadline;
    }
}
