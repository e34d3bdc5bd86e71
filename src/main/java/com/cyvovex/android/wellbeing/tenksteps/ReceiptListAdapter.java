/*
 * Backs a list view of one day's step receipts taken from a TenKStepsTrackingEvent. Row 0 is the
 * manual base-steps walking entry, then come walking entries from other authorities, then exercise
 * entries. getCount, getItem and getView each rebuild this layout from the event's lists on every
 * call, so those lists are the only shared state and edits to them appear after
 * notifyDataSetChanged. Rows for non-manual walking entries start a background download of a logo,
 * which becomes the title's left drawable. The static isManualItem decides what counts as manual,
 * and StepInput uses it too.
 */
package com.cyvovex.android.wellbeing.tenksteps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.home.ContentData;
import com.cyvovex.service.iface.wellbeing.TenKStepsExerciseEntry;
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TenKStepsWalkingEntry;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Adapter class for list of receipts.
 */
public class ReceiptListAdapter extends BaseAdapter {
    /**
     * When null the adapter reports zero rows; clear sets it so.
     */
    private TenKStepsTrackingEvent trackingEvent;
    private Context context;
    private int mListBkgColorWhite;
    private int mListBkgColorBlue;
    /**
     * Handed from getView to the next DownloadImageTask, whose field initializer reads it during
     * construction, so it must be assigned right before the task is created.
     */
    private TextView currentTitleTextView;
    /**
     * Groups thousands, e.g. 12345 is shown as 12,345 with the locale's separator.
     */
    private DecimalFormat mNumFormatter;

    public ReceiptListAdapter(Context context, TenKStepsTrackingEvent trackingEvent) {
        super();
        this.trackingEvent = trackingEvent;
        this.context = context;
        mListBkgColorBlue = context.getResources().getColor(R.color.light_blue_list_item);
        mListBkgColorWhite = context.getResources().getColor(R.color.white);
        mNumFormatter = new DecimalFormat("#,###");
    }


    @Override
    public int getCount() {
        // One base row plus non-manual walking entries plus exercises: 2 tracker entries and 3
        // exercises give 6 rows. The base row is counted whether or not a manual entry exists;
        // setTrackingEvent adds one when it is missing.
        return trackingEvent != null ? 1 + getNonManualWalkingEntries().size() + trackingEvent.getTrackingItems().size() : 0;
    }

    public void clear() {
        // Only drops the event; the list shows empty once the caller calls notifyDataSetChanged.
        trackingEvent = null;
    }

    @Override
    public Object getItem(int position) {
        // Uses the same mapping as getView: with 2 non-manual walking entries, position 3 becomes
        // exercise index 3 - 1 - 2 = 0, and a position past the end yields null.
        Object ret;
        if (position == 0)
            ret = getBaseStepsEntry();
        else if (position - 1 < getNonManualWalkingEntries().size())
            ret = getNonManualWalkingEntries().get(position - 1);
        else {
            position = position - 1 - getNonManualWalkingEntries().size();
            if (position < trackingEvent.getTrackingItems().size())
                ret = trackingEvent.getTrackingItems().get(position);
            else
                ret = null;
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever rows are added or removed.
        return position;
    }

    public void remove(Object trackingItem) {
        // The exercise list is tried first, and the walking list only if that call throws. A throw
        // from the walking list as well becomes a NullPointerException.
        try {
            trackingEvent.getTrackingItems().remove( trackingItem );
        } catch ( Exception e ) {
            try {
                trackingEvent.getWalkingEntries().remove( trackingItem );
            } catch(Exception e2) {
                throw new NullPointerException( "Item not found for removal from RecieptListAdapter");
            }
        }
        notifyDataSetChanged();
    }

    public void setTrackingEvent(TenKStepsTrackingEvent trackingEvent) {
        this.trackingEvent = trackingEvent;

        // getBaseStepsEntry reads the field, so the assignment must come first, and the argument
        // must be non-null.
        if ( getBaseStepsEntry() == null ) {
            // If the tracking event doesn't have a "manual" entry, create one for it
            trackingEvent.getWalkingEntries().add( new TenKStepsWalkingEntry() );
        }
    }

    @SuppressLint("DefaultLocale")
	@Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Keeps the undecremented position for the row striping below, since position is shifted
        // in the branches.
        int actualPosition = position;
        ViewHolder holder;
        // Inflates and caches child views only for new rows; recycled rows reuse the ViewHolder
        // stored in the tag.
        if (view == null) {
            LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.row_tenk_receipt, viewGroup, false);
            holder = new ViewHolder();
            assert view != null;
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_tenk_receipt_title);
            holder.tvQuantity = (TextView) view.findViewById(R.id.tv_tenk_receipt_quantity);
            holder.tvUnits = (TextView) view.findViewById(R.id.tv_tenk_receipt_units);
            holder.frFrame = (FrameLayout) view.findViewById(R.id.tenk_receipt_swiping_layout);
            holder.ivChevron = (ImageView) view.findViewById(R.id.imageChevron);
            // The font is loaded from assets once per inflated row, not per bind.
            Typeface mSystemFont = Typeface.createFromAsset(this.context.getAssets(),"fonts/CondensedCyrillic.ttf");
            holder.tvTitle.setTypeface(mSystemFont);
            holder.tvQuantity.setTypeface(mSystemFont);
            holder.tvUnits.setTypeface(mSystemFont);
            // This background text view is styled here but not kept in the holder.
            TextView hidden = (TextView) view.findViewById(R.id.tv_tenk_receipt_list_item_background);
            hidden.setTypeface(mSystemFont);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        String title;
        if (position == 0) {
            TenKStepsWalkingEntry item = getBaseStepsEntry();
            title = "Base Steps";
            holder.ivChevron.setVisibility(View.VISIBLE);
            // Clears any logo left behind when a recycled row last showed a non-manual entry.
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvQuantity.setText(mNumFormatter.format(item.getSteps()));
        } else {
            position--;
            if (position < getNonManualWalkingEntries().size()) {
                TenKStepsWalkingEntry item = getNonManualWalkingEntries().get(position);
                title = "";
                try {
                    // The logo is looked up under "url-small-logo-" plus the authority id. Its
                    // content path is appended to the part of api_server_url before "/service/",
                    // so an api_server_url of X/service/Y yields X followed by the path.
                    JSONObject content = ContentData.getContent();
                    JSONObject logoObject = content.getJSONObject("url-small-logo-" + item.getAuthorityId());
                    String baseUrlShortened = this.context.getString(R.string.api_server_url).split("/service/")[0];
                    String url = baseUrlShortened + logoObject.getString("content");
                    // Each download task keeps the title view that was current when it was
                    // created.
                    currentTitleTextView = holder.tvTitle;
                    // Any failure, such as a missing key or an unreadable api URL, is swallowed,
                    // leaving the row with no logo and an empty title.
                    new DownloadImageTask().execute(url);
                } catch (Exception ignored) {
                }


                holder.ivChevron.setVisibility(View.INVISIBLE);
                holder.tvQuantity.setText(mNumFormatter.format(item.getSteps()));
            } else {
                position -= getNonManualWalkingEntries().size();
                // The exercise index is position - 1 - non-manual count, as position was already
                // decremented once.
                TenKStepsExerciseEntry item = trackingEvent.getTrackingItems().get(position);
                String minutes = item.getMinutes().toString();
                // E.g. 30 minutes of an exercise described as Cycling gives "30 min Cycling".
                title = String.format("%s min %s", minutes, TenKData.getExerciseDescription(item.getExerciseId()));
                holder.tvQuantity.setText(mNumFormatter.format(item.getSteps()));
                holder.ivChevron.setVisibility(View.VISIBLE);
                holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        holder.tvTitle.setText(title);
        // Odd adapter positions are blue and even ones white, so the base row is always white.
        holder.frFrame.setBackgroundColor((actualPosition % 2 == 1) ? mListBkgColorBlue : mListBkgColorWhite);
        return view;
    }

    /**
     * Indexes the raw walking-entry list by the given position, not by the adapter's reordered
     * layout.
     */
    private boolean positionIsNonManual(int position) {
        // Note that the base item is index 0 in the adapter. Therefore, any value other than 0 is necessarily not the
        // base steps entry
        if (position > 0) {
            List<TenKStepsWalkingEntry> walkingEntries = trackingEvent.getWalkingEntries();
            TenKStepsWalkingEntry entry = walkingEntries.get(position);
            if (!StringUtils.equals(entry.getAuthorityId(), "manual"))
                return true;
        }
        return false;
    }

    /**
     * Sums every walking entry, base included, plus exercise steps: 5,000 base + 3,000 tracker +
     * 1,200 exercise = 9,200. StepInput.saveData computes the same sum.
     */
    public int getTotalSteps() {
        int ret = 0;

        for (TenKStepsWalkingEntry w : trackingEvent.getWalkingEntries())
            ret += w.getSteps();

        for (TenKStepsExerciseEntry e : trackingEvent.getTrackingItems())
            ret += e.getSteps();
        return ret;
    }

    /**
     * Tries an exercise cast first and then a walking cast. A null or an object of any other type
     * ends in the final catch and returns false.
     */
    public static boolean isManualItem(Object item) {
        String iid;
        try {
            iid = ((TenKStepsExerciseEntry) item).getAuthorityId();
        } catch (Exception e) {
            try {
                iid = ((TenKStepsWalkingEntry) item).getAuthorityId();
            } catch (Exception e2) {
                return false;
            }
        }
        // A missing authority id counts as manual, i.e. as base steps.
        if (iid == null)
        	return true;

        return StringUtils.equals(iid, "manual");
    }

    public List<TenKStepsWalkingEntry> getNonManualWalkingEntries() {
        // A fresh list is built on each call, and getView and getItem call this repeatedly per
        // row.
        List<TenKStepsWalkingEntry> ret = new ArrayList<>();
        for (TenKStepsWalkingEntry entry : trackingEvent.getWalkingEntries()) {
            if (!isManualItem(entry))
                ret.add(entry);
        }
        return ret;
    }

    /**
     * Only the first manual entry becomes row 0. Any later manual entry is in neither the base row
     * nor the non-manual list, so it gets no row, though getTotalSteps still counts it.
     */
    public TenKStepsWalkingEntry getBaseStepsEntry() {
        // Return the first entry in the walking entries list that is a manual (base steps) entry
        for (TenKStepsWalkingEntry entry : trackingEvent.getWalkingEntries()) {
            if (isManualItem(entry))
                return entry;
        }
        return null;
    }


    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView tvTitle;
        TextView tvQuantity;
        TextView tvUnits;
        FrameLayout frFrame;
        ImageView ivChevron;
    }


    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Captured when the task is constructed, from the view getView set just before.
         */
        private final TextView titleView = currentTitleTextView;

         public DownloadImageTask() {
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used.
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            InputStream in = null;
            try {
                in = new URL(urldisplay).openStream();
                // Any exception leaves the result null.
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {

            } finally {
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
            // Runs on the main thread after doInBackground and puts the image left of the captured
            // title view.
            Drawable drawable = new BitmapDrawable(context.getResources(), result);
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public TenKStepsTrackingEvent getTrackingEvent() {
        return trackingEvent;
    }
}
