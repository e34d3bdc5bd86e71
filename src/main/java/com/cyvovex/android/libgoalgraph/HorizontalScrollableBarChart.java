/*
 * Shows a horizontally scrolling bar chart of about seven bars per screen, built from the BarData
 * of an adapter it observes, with one bar centered and selected after each snap. A global layout
 * listener that runs once sizes the bars from the view's width and height and builds them, and
 * later adapter notifications rebuild them through update. Touches go first to a gesture detector.
 * A tap snaps to the bar frame that saw the press, and a fling runs the platform fling while a
 * private Scroller times it so onDraw can snap once it ends. Any other release snaps to the bar
 * under the center. Each snap clamps the index, scrolls, updates selected states and tells the
 * listener.
 */
package com.cyvovex.android.libgoalgraph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.Observable;
import java.util.Observer;

import org.joda.time.LocalDate;

public class HorizontalScrollableBarChart extends HorizontalScrollView implements Observer {

    /**
     * Number of bar widths that fit across the view; getBarWidth divides the width by it, and the
     * snap bounds in addBars keep three bars on each side of the centered one.
     */
    private static final float BARS_PER_SCREEN = 7f;
    /**
     * Pixel gap on each side of a bar inside its frame, so the colored bar is the frame width
     * minus twice this, e.g. 154 − 12 = 142 px.
     */
    private static int BAR_SPACING = 6;

    private BarTrackerAdapter adapter;
    private BarTrackerChartListener scrollViewListener = null;
    private LinearLayout linearLayout = null;
    /**
     * -1 means not yet computed; getBarWidth fills it once and keeps it.
     */
    private int barWidth = -1;
    private boolean overScrolledLeft = false;
    private boolean overScrolledRight = false;
    private Context context;
    /**
     * Set by a press on a bar frame or by a snap; a single tap snaps to it.
     */
    private int selectedIndex = 0;
    /**
     * Index of the bar snapToIndex last marked selected; it is cleared on the next snap to another
     * bar and reselected after a rebuild.
     */
    private int todayIndex = 0;
    /**
     * Inclusive bounds that a snap clamps to, set by addBars.
     */
    private int maxIndex = 0;
    private int minIndex = 0;
    private int mScrollTo;
    private float maxValue = 0;
    /**
     * Pixels per data unit from the last getScaleFactor call; it keeps its earlier value when
     * every value and goal is zero.
     */
    private float scaleFactor = 0;

    private GestureDetector mGestureDetector = null;
    private Scroller mScroller = null;
    /**
     * Set by onFling and cleared in onDraw once mScroller finishes; while it is set, lifting the
     * finger doesn't snap.
     */
    private boolean mFlinging = false;
    /**
     * Set by a single tap so the release in onTouchEvent skips its own snap; reset on every up or
     * cancel.
     */
    private boolean mTapped = false;

    class HsbcGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true; // should return true so we are clued in to all gesture actions
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mFlinging = true;
            // mScroller mirrors the fling only so onDraw can tell when it has ended; the platform
            // fling on the next line does the scrolling. Velocity is negated because a leftward
            // swipe increases scrollX.
            mScroller.fling(HorizontalScrollableBarChart.this.getScrollX(), HorizontalScrollableBarChart.this.getScrollY(),
                    (int) -velocityX, 0, 0, computeHorizontalScrollRange(), 0, HorizontalScrollableBarChart.this.getHeight());
            HorizontalScrollableBarChart.this.fling((int)-velocityX);
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mTapped = true;
            // selectedIndex was set by the bar frame that received ACTION_DOWN, so a tap centers
            // the tapped bar.
            snapToIndex(selectedIndex);
            return super.onSingleTapUp(e);
        }
    }

    public HorizontalScrollableBarChart(Context context) {
        super(context);
        setup(context);
    }

    public HorizontalScrollableBarChart(Context context,  AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public HorizontalScrollableBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public int getBarWidth() {
        if(barWidth ==  -1){
            // Floors width / 7, e.g. a 1080 px view gives 154.28 → 154 px. The value is cached, so
            // a later width change doesn't resize the bars.
            this.barWidth = Math.round((float) Math.floor(this.getWidth() / BARS_PER_SCREEN));
        }
        return barWidth;
    }

    public void setAdapter(BarTrackerAdapter adapter) {
        this.adapter = adapter;
        // Registers for change notifications; each one rebuilds the bars in update.
        this.adapter.addObserver(this);
    }

    private void setup(Context context) {
        this.context = context;
        mGestureDetector = new GestureDetector(getContext(), new HsbcGestureListener());
        mScroller = new Scroller(getContext());
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        addView(linearLayout);

        // Width and height are 0 until the first layout, so bar width and scale factor are
        // computed in this listener.
        ViewTreeObserver observer =linearLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @SuppressLint({ "NewApi", "NewApi", "NewApi" })
            public void onGlobalLayout() {
                getBarWidth();
                addBars();
                // The listener is removed after its first run, so bars are built here once;
                // removeGlobalOnLayoutListener is the older name needed below API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    linearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    void addDisplayData(BarData barData) {
        this.adapter.add(barData);
    }

    void addDisplayData(BarData barData, int index) {
        this.adapter.insert(barData, index);
    }

    public void addBars() {
        // Rebuilds from scratch so no bar view is duplicated; the scale factor is computed once
        // for all bars.
        this.linearLayout.removeAllViews();
        float scaleFactor = getScaleFactor();
        for (BarData barData : this.adapter.getArrayList()) {
            this.addBar(barData, scaleFactor);
        }
        // Keeps three bars on each side of the centered one: with 30 bars, snaps are limited to
        // indexes 3 through 26. With fewer than 7 bars minIndex keeps its previous value.
        maxIndex = this.adapter.getCount() - 4;
        if(maxIndex > 2) {
            minIndex = 3;
        }
    }

    private void addBar(final BarData barData, float scaleFactor) {
        // Appending uses the current child count as the index, which the new frame records for
        // touches.
        addBar(barData, scaleFactor, linearLayout.getChildCount());
    }

    private void addBar(final BarData barData, float scaleFactor, final int index){

        // create bar frame, which records its index as selected when touched
        FrameLayout barParent = new FrameLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Recorded on press, before this chart's own touch handling runs the gesture
                    // detector, so a tap then snaps to this bar.
                    selectedIndex = index;
                }
                return super.onTouchEvent(event);
            }
        };
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(getBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        barParent.setLayoutParams(frameParams);
        linearLayout.addView(barParent, index);

        // create background image
        ImageView backgroundImg = new ImageView(context);
        // The background fills the frame width at the bottom and is stretched with FIT_XY.
        backgroundImg.setImageResource(barData.getBackgroundFrameResource());
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(getBarWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.BOTTOM;
        backgroundImg.setLayoutParams(imgParams);
        backgroundImg.setScaleType(ImageView.ScaleType.FIT_XY);
        barParent.addView(backgroundImg);

        // create bar image
        View bar = new View(context);
        bar.setBackgroundResource(barData.getBarColorResource());
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(getBarWidth() - (BAR_SPACING*2), ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.BOTTOM;
        barParams.setMargins(BAR_SPACING, 0, BAR_SPACING, 0);
        float value = barData.getValue();
        // Height in pixels is value times the shared scale factor, e.g. 90 × 5.22 ≈ 470 px.
        barParams.height = Math.round(value*scaleFactor);
        bar.setLayoutParams(barParams);
        barParent.addView(bar);

        // The overlay is optional; when present it sits 50 px above the bottom edge.
        if (barData.getOverlayImage() != null) {
            // create overlay image
            ImageView overlayImg = new ImageView(context);
            overlayImg.setImageDrawable(barData.getOverlayImage());
            FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams( getBarWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            overlayParams.gravity = Gravity.BOTTOM;
            overlayParams.bottomMargin =  50;
            overlayImg.setLayoutParams(overlayParams);
            overlayImg.setScaleType(ImageView.ScaleType.FIT_XY);
            barParent.addView(overlayImg);
        }
    }

    void setGoalTrackerChartListener(BarTrackerChartListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event reaches the gesture detector first, so taps and flings set their flags
        // before the release is handled below.
        mGestureDetector.onTouchEvent(ev);
        boolean retVal = true;
        // Up and cancel are consumed here and never reach HorizontalScrollView, so this method
        // alone decides where the chart settles.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // A fling snaps later from onDraw and a tap has already snapped, so only a plain drag
            // snaps now.
            if (!mFlinging && !mTapped) {
                snapToMiddle();
            }
            if (scrollViewListener != null) {
                // Left wins if both flags were set during this gesture; both are cleared afterward
                // so each overscroll is reported once.
                if (overScrolledLeft) {
                    scrollViewListener.onOverScrollLeft();
                }
                else if (overScrolledRight){
                    scrollViewListener.onOverScrollRight();
                }
            }
            mTapped = false;
            overScrolledLeft = false;
            overScrolledRight = false;
        }
        else {
            retVal = super.onTouchEvent(ev);
        }
        return retVal;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        // Polls the mirror scroller on each draw; the first draw after it finishes ends the fling
        // and snaps.
        if (!mScroller.isFinished()) {
            mScroller.computeScrollOffset();
        } else if (mFlinging) {
            mFlinging = false;
            snapToMiddle();
        }
        super.onDraw(canvas);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Clamped at scrollX 0 means the left edge; any other clamped position is the right edge.
        if (clampedX) {
            if (scrollX == 0) {
                overScrolledLeft = true;
            }
            else {
                overScrolledRight = true;
            }
            if (scrollViewListener != null) {
                scrollViewListener.onOverScrolled(this, scrollX, scrollY, clampedX, clampedY);
            }
            snapToMiddle();
        }
    }

    private void snapToMiddle() {
        // Finds the bar under the view's center, e.g. scrollX 1077, width 1080, bar width 154:
        // (1077 + 540) / 154 = 10.5, floored to bar 10.
        double middle = getScrollX() + (getWidth() / 2.0);
        int barsFromLeftToMiddle = (int) Math.floor(middle / getBarWidth());
        snapToIndex(barsFromLeftToMiddle);
    }

    private void snapToIndex(int index, boolean smoothScroll) {
        // An index of 0 or less is ignored before any clamping; a positive one is clamped to
        // [minIndex, maxIndex].
        if (index > 0) {
            if (index > maxIndex) {
                index = maxIndex;
            }
            if (index < minIndex) {
                index = minIndex;
            }
            selectedIndex = index;
            // Scrolls so the bar's center meets the view's center: bar 10 at 154 px gives 154 ×
            // 10.5 − 540 = 1077.
            double toMiddleOfMiddleBar = getBarWidth() * (index + 0.5);
            mScrollTo = (int) (toMiddleOfMiddleBar - (getWidth() / 2.0));
            if (smoothScroll) {
                smoothScrollTo(mScrollTo, 0);
            }
            else {
                scrollTo(mScrollTo, 0);
            }
            // Selection states and the listener are updated only when the adapter returns an item;
            // otherwise only the scroll happens.
            BarData barData = adapter.getItem(index);
            if (barData != null) {
                linearLayout.getChildAt(index).setSelected(true);
                // The previously selected bar is cleared only when it differs, so snapping to the
                // same bar leaves it selected.
                if (index != todayIndex) {
                    linearLayout.getChildAt(todayIndex).setSelected(false);
                    todayIndex = index;
                }
                if (scrollViewListener != null) {
                    scrollViewListener.onBarSelected(index, barData);
                }
            }
        }
    }

    private void snapToIndex(int index) {
        snapToIndex(index, true);
    }

    float getScaleFactor() {
        int maxPixelHeight = linearLayout.getHeight();

        maxValue = 0;
        float maxGoal = 0;
        for (BarData barData : adapter.getArrayList()) {
            // Goals get 15% headroom. Example: height 600, top goal 100 → 115, top value 90; the
            // larger, 115, gives 600 / 115 ≈ 5.22 px per unit.
            float curGoal = (float) (barData.getGoal() * 1.15);
            float curValue = barData.getValue();
            if (curGoal > maxGoal) {
                maxGoal = curGoal;
            }
            if (curValue > maxValue) {
                maxValue = curValue;
            }
        }
        if (maxGoal >= maxValue) {
            maxValue = maxGoal;
        }
        // If everything is zero, scaleFactor keeps its previous value, which starts at 0 and gives
        // bars zero height.
        if (maxValue > 0) {
            scaleFactor = maxPixelHeight / maxValue;
        }
        return scaleFactor;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    public void update(Observable observable, Object data) {
        // Rebuilds the bars and reselects the bar at todayIndex if that index still exists.
        addBars();
        View bar = linearLayout.getChildAt(todayIndex);
        if (bar != null) {
            bar.setSelected(true);
        }
    }

    public void animateToToday() {
        // snapToIndex ignores index 0, so only the delayed snap to maxIndex moves the chart. The
        // Handler posts to the calling thread's Looper, so call this from a thread that has one.
        snapToIndex(0);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                snapToIndex(HorizontalScrollableBarChart.this.maxIndex);
            }
        }, 500);
    }

    public void animateToDate(final LocalDate localDate) {
        // Skipped for an empty adapter or a null date; the index is looked up when the delayed
        // snap runs 500 ms later.
        if (adapter.getCount() != 0 && localDate != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    snapToIndex(adapter.getIndex(localDate));
                }
            }, 500);
        }
    }

    public void snapToDate(final LocalDate localDate) {
        if (adapter.getCount() != 0 && localDate != null) {
            // Jumps without animation and without delay.
            snapToIndex(adapter.getIndex(localDate), false);
        }
    }

}
