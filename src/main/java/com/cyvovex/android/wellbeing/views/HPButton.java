/*
 * A Button that loads the condensed font from the app assets and applies it in every constructor,
 * so instances built from XML or from code use the same typeface.
 */
package com.cyvovex.android.wellbeing.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class HPButton extends Button {
	protected Typeface mSystemFont;

	public HPButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFont(context);
	}

	public HPButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFont(context);
	}

	public HPButton(Context context) {
		super(context);
		setFont(context);
	}

	/**
	 * Each call loads a new Typeface from the asset file, so each button holds its own instance.
	 */
	private void setFont(Context context) {
		mSystemFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/CondensedCyrillic.ttf");
		setTypeface(mSystemFont);
	}
}
