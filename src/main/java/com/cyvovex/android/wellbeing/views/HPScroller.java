/*
 * A vertical value picker: a ScrollView around a LinearLayout of equal-height text rows, with one
 * blank row above and one below the values. The rows are built on the first global layout pass, so
 * setDisplayedValues must be called before then. Releasing a drag, the end of a fling, a tap or
 * hitting an edge snaps the row nearest the vertical centre into the middle and colours it orange.
 * It then reports the zero-based value index and its string to the ScrollerListener. Child indices
 * are one higher than value indices because of the leading blank row.
 */
package com.cyvovex.android.wellbeing.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.R;

import java.util.ArrayList;

public class HPScroller extends ScrollView {
	/**
	 * Child index of the highlighted row; -1 until the first snap, so no earlier row gets
	 * recoloured.
	 */
	private int selectedIndex = -1;
	/**
	 * Together with minIndex, this bounds the selectable child indices; setDisplayedValues sets
	 * them to 1..data.length, which leaves out both blank rows.
	 */
	private int maxIndex = 0;
	private int minIndex = 0;
	private GestureDetector mGestureDetector = null;
	private int mColorOrange;
	private int mColorNormal;
	private ArrayList<String> mRows;
	private int mScrollTo;
	private Typeface mSystemFont;
	private ScrollerListener scrollViewListener;
	private Scroller mScroller = null;
	/**
	 * Set when a fling starts and cleared in onDraw once mScroller finishes, which then triggers
	 * the final snap.
	 */
	private boolean mFlinging = false;
	/**
	 * Set by a tap so that the following up event skips its own snap, because onSingleTapUp has
	 * already snapped.
	 */
	private boolean mTapped = false;
	private ImageView mImageOverlay;
	private ImageView mImageHighlight;
	private Context context;
	private static final int NUM_ROWS = 3;
	private int rowHeight = -1;
	private float mTextSize = 45;

	private LinearLayout linearLayout = null;

	public HPScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	public HPScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public HPScroller(Context context) {
		super(context);
		setup(context);
	}

	private void setup(Context context) {
		this.context = context;
		mColorOrange = context.getResources().getColor(R.color.orange);
		mColorNormal = context.getResources().getColor(R.color.default_text);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		mSystemFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/CondensedCyrillic.ttf");

		mGestureDetector = new GestureDetector(context,
				new HsbcGestureListener());
		mScroller = new Scroller(context);
		linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(linearLayout);

		// listen for layout
		final ViewTreeObserver vto = linearLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				addData();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					linearLayout.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				} else {
					linearLayout.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				}
			}
		});
	}

	/**
	 * The value is computed once and cached, so it depends on the height at the first call;
	 * integer division comes before the 1.15 factor, so a height of 300 gives 300/3 = 100, then
	 * 115.
	 */
	public int getRowHeight() {
		if (rowHeight == -1)
			rowHeight = Math
					.round((float) (Math.floor(getHeight() / NUM_ROWS * 1.15)));
		return rowHeight;
	}

	/**
	 * Only the first call has any effect; later calls are ignored once rows exist.
	 */
	public void setDisplayedValues(String[] data) {
		if (mRows == null) {
			mRows = new ArrayList<String>();
			for (int i = 0; i < data.length; i++) {
				mRows.add(data[i]);
			}
			minIndex = 1;
			// The leading blank row shifts values by one: for 5 values the children are 0..6 and
			// the selectable range is 1..5.
			maxIndex = data.length;
		}
	}
	
	public void addData() {
		// add empty rows to list
		// one empty row plus numbers to choose from plus one empty row
		linearLayout.removeAllViews();
		addRow("");
		for (String row : mRows) {
			addRow(row);
		}
		addRow("");

		// Selects the first value with animation and notifies the listener.
		snapToIndex(minIndex);
	}

	private void addRow(String row) {
		TextView tv = new TextView(context);
		tv.setTextSize(mTextSize);
		tv.setText(row);
		tv.setGravity(Gravity.CENTER);
		tv.setTypeface(mSystemFont);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, getRowHeight());
		tv.setLayoutParams(textParams);
		tv.setHeight(getRowHeight());
		linearLayout.addView(tv);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector sees every event first, so the fling and tap flags are already set when the
		// up event is handled below.
		mGestureDetector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (!mFlinging && !mTapped)
				snapToMiddle();
			mTapped = false;
			// Up and cancel never reach ScrollView, so its own release handling does not run;
			// fling motion is started from the gesture listener instead.
			return true;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only the finished state of mScroller is used, to time the end of a fling; the visible
		// motion comes from ScrollView.fling.
		if (!mScroller.isFinished()) {
			// This is where the scrolling is happening
			mScroller.computeScrollOffset();
		} else if (mFlinging) {
			mFlinging = false;
			snapToMiddle();
		}
		super.onDraw(canvas);
	}

	private void snapToMiddle() {
		double middle = getScrollY() + getHeight() / 2.0;
		// Picks the child under the centre line: scrollY 200 and height 300 give a middle of 350,
		// and with a row height of 115 that is floor(3.04) = 3.
		int rowsFromBottomToMiddle = (int) Math.floor(middle / getRowHeight());

		snapToIndex(rowsFromBottomToMiddle);
	}

	private void snapToIndex(int index, boolean smoothScroll, boolean callListner) {
		// store previous selected index
		int prevIndex = selectedIndex;

		// The index is clamped into minIndex..maxIndex, so blank rows and out-of-range requests
		// land on the nearest value.
		if (index > maxIndex)
			index = maxIndex;

		if (index < minIndex)
			index = minIndex;

		// set selected index
		selectedIndex = index;
		
		// Scrolls so that the centre of the chosen row sits at the view's centre: index 1, row
		// height 115 and height 300 give 172.5 - 150 = 22.
		double toMiddleOfMiddleRow = getRowHeight()*(index+0.5);
		
		mScrollTo = (int) (toMiddleOfMiddleRow - getHeight()/2.0);
		if (smoothScroll) {
			smoothScrollTo(0, mScrollTo);
		} else {
			scrollTo(0, mScrollTo);
		}

		// Rows are recoloured only when the selection changes, restoring the previous row's normal
		// colour first.
		if (prevIndex != selectedIndex) {
			if (prevIndex >= 0) {
				((TextView) linearLayout.getChildAt(prevIndex))
						.setTextColor(mColorNormal);
			}
			((TextView) linearLayout.getChildAt(selectedIndex))
					.setTextColor(mColorOrange);
		}

		if (scrollViewListener != null && callListner) {
			// The listener receives the value index, one less than the child index, and the string
			// at that index.
			scrollViewListener.onScrollChanged(this, index - 1,
					mRows.get(index - 1));
		}

	}
	
	public int getCurrentIndex()
	{
		// Converts the child index to a zero-based value index; this is -2 before any snap.
		return selectedIndex - 1;
	}

	private void snapToIndex(int index) {
		snapToIndex(index, true, true);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Jumps to the first value (0 is clamped to minIndex) and 500 ms later scrolls to the last,
	 * notifying the listener both times; the Handler must be created on a thread with a Looper.
	 */
	public void animateToToday() {
		snapToIndex(0);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				snapToIndex(maxIndex);
			}
		}, 500);
	}

	/**
	 * Takes a child index, unlike setCurValue, which takes a value index.
	 */
	public void animateToIndex(final int index) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				snapToIndex(index);
			}
		}, 500);
	}
	
	/**
	 * Moves without animation to a child index and notifies the listener.
	 */
	public void snapToRow(final int index) {
		snapToIndex(index, false, true);
	}
	
	public void setScrollListener(ScrollerListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
	
	public void setCurValue(final int numValue, boolean callListner) {
		// Shifts a zero-based value index to its child index, so value 0 selects child 1.
		snapToIndex(numValue + 1, true, callListner);
	}
	
	public void setImageOverlay(int resId) {
		mImageOverlay.setImageResource(resId);
	}
	
	public void setImageHightlight(final int resId) {
		mImageHighlight.setImageResource(resId);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// Hitting the top or bottom edge snaps to the nearest row, because an edge fling may end
		// without a clean finish in onDraw.
		if (clampedY) {
			snapToMiddle();
		}
	}

	class HsbcGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		};

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			mFlinging = true;
			// Velocity is negated and halved; a downward finger speed of 2000 px/s becomes a
			// scroll velocity of -1000, moving the content towards the top.
			mScroller.fling(getScrollX(), getScrollY(), 0, (int) -velocityY / 2,
					0, computeHorizontalScrollRange(), 0,
					computeVerticalScrollRange());

			// The same halved velocity drives both the visible scroll and the mScroller used for
			// timing.
			HPScroller.this.fling((int) -velocityY / 2);
			return super.onFling(e1, e2, velocityX, velocityY);
		};

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			mTapped = true;
			// A tap re-snaps to the current selection and notifies the listener again.
			snapToIndex(selectedIndex);
			return super.onSingleTapUp(e);
		}
	}
}
