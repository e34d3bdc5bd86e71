package com.cyvovex.android.libgoalgraph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

import com.cyvovex.android.wellbeing.R;

public class GoalLineView extends View {

	/**
	 * The solid middle takes 40% of the width, and the remaining 60% is split between the two
	 * fading ends. For example, width 1000 gives fade 0–300, solid 300–700, fade 700–1000.
	 */
	private static final float GOAL_LINE_SOLID_WIDTH_PERCENTAGE = 0.4f;

	private LinearGradient startGradient 		= null;
	private LinearGradient endGradient			= null;

	private Paint linePaint 					= new Paint();
	private Paint textPaint						= new Paint();

	private int startSolidLineX;
	private int stopSolidLineX;
	private int textX;
	private int startY;
	private int goalLineSolidWidth;
	private String goal;
	
	private float goalHeight;

	private boolean mShowText = true;

	public GoalLineView(Context context) {
		super(context);
		setup(context);
	}

	public GoalLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}
	
	public GoalLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}
	
	public void setGoalHeight(float goalHeight) {
		if (goalHeight != this.goalHeight) {
			// The view starts shifted by the height change, so the line first appears at its old
			// position and slides to the new one over 500 ms.
			TranslateAnimation transAnimation = new TranslateAnimation(0, 0, goalHeight - this.goalHeight, 0);
			transAnimation.setDuration(500);
			startAnimation(transAnimation);
		}
		// Stored only after the delta for the animation has been computed.
		this.goalHeight = goalHeight;
	}

	public void setGoal(String goal) {
		this.goal = goal;
		invalidate();
	}

	private void setup(Context context) {

		// Set up initial line paint style settings
		linePaint.setColor(getResources().getColor(R.color.goalLineColor));
		linePaint.setStrokeWidth(6);

		// Set up initial text paint style settings
		textPaint.setColor(getResources().getColor(R.color.goalLineFontColor));
		textPaint.setAntiAlias(true);
		// Right alignment makes textX the point where the text ends.
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/CondensedCyrillic.ttf"));

		// Get our measurements in onGlobalLayout
		ViewTreeObserver observer = getViewTreeObserver();
		// Runs once, after the first layout. Until then, the gradients are null and all x
		// positions are 0.
		observer.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				Resources res = getResources();

				// Calculate our center solid line width, and the starting position of it
				goalLineSolidWidth = (int)(getWidth() * GOAL_LINE_SOLID_WIDTH_PERCENTAGE);
				// Half of the remaining 60% is offset to the left so the solid segment is centred,
				// e.g. 300 for width 1000.
				startSolidLineX = (int)(getWidth() * 0.6f / 2.0f);
				stopSolidLineX = startSolidLineX + goalLineSolidWidth;
				
				// Calculate the text x-position
				textX = (int) (getWidth() * 0.9);

				// Our y position is measured from the bottom up
				startY = (int)(getHeight() - goalHeight);

				// Generate the gradient objects
				startGradient = new LinearGradient(0, startY, startSolidLineX, startY, res.getColor(R.color.goalLineFadeColor), res.getColor(R.color.goalLineColor), Shader.TileMode.MIRROR);
				// Both gradients run horizontally at one y, so they vary only along x.
				endGradient = new LinearGradient(stopSolidLineX, startY, getWidth(), startY, res.getColor(R.color.goalLineColor), res.getColor(R.color.goalLineFadeColor), Shader.TileMode.MIRROR);

				// Remove this listener, we don't need it anymore
				try {
					// removeOnGlobalLayoutListener exists only from API 16. Older platforms throw
					// NoSuchMethodError and use the older method name instead.
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} catch (NoSuchMethodError e) {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
		    }
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		
		Resources res = getResources();

		// Our y position is measured from the bottom up
		startY = (int)((getHeight() - goalHeight));

		// Start with our starting gradient segment
		linePaint.setShader(startGradient);
		canvas.drawLine(0, startY, startSolidLineX, startY, linePaint);

		// Then do our ending gradient segment
		linePaint.setShader(endGradient);
		canvas.drawLine(stopSolidLineX, startY, getWidth(), startY, linePaint);

		// And finally the solid-colored center segment
		linePaint.setShader(null);
		canvas.drawLine(startSolidLineX, startY, stopSolidLineX, startY, linePaint);

		// Draw the goal label above the line and the goal value below it
		if (mShowText) {
			int scaledFontSize = getResources().getDimensionPixelSize(R.dimen.goalLineFontSize);
			textPaint.setTextSize(scaledFontSize);
			canvas.drawText(res.getString(R.string.goalLineLabel), textX, startY - getResources().getDimensionPixelSize(R.dimen.goalLineLabelOffset), textPaint);

			// Catch null pointer exception in case onDraw runs before we have a goal
			try {
				canvas.drawText(goal, textX, startY + getResources().getDimensionPixelSize(R.dimen.goalLineValueOffset), textPaint);
			} catch (NullPointerException npe) {
				// do nothing
			}
		}
	}

	/**
	 * Only clears the flag without invalidating, so the text disappears at the next redraw.
	 */
	public void hideGoalText() {
		mShowText = false;
	}
}
