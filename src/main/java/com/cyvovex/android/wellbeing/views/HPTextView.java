/*
 * A TextView that loads the condensed font from the app assets and applies it in every
 * constructor, so XML-inflated and code-built instances look alike.
 */
package com.cyvovex.android.wellbeing.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HPTextView extends TextView {
	protected Typeface mSystemFont;

	public HPTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFont(context);
	}

	public HPTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFont(context);
	}

	public HPTextView(Context context) {
		super(context);
		setFont(context);
	}

	/**
	 * Each call loads a new Typeface from the asset file, so each text view holds its own
	 * instance.
	 */
	private void setFont(Context context) {
		mSystemFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/CondensedCyrillic.ttf");
		setTypeface(mSystemFont);
	}

}
