/*
 * An EditText that applies the condensed asset font when it is constructed. Whenever it gains
 * focus, it moves the cursor to the end of its existing text.
 */
package com.cyvovex.android.wellbeing.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class HPEditText extends EditText {

	protected Typeface mSystemFont;

	public HPEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStyles(context);
	}

	public HPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStyles(context);
	}

	public HPEditText(Context context) {
		super(context);
		setStyles(context);
	}

	private void setStyles(Context context) {
		mSystemFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/CondensedCyrillic.ttf");
		setTypeface(mSystemFont);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// The base focus handling runs first and the cursor is moved afterwards; with the text
		// "abc" the selection ends at position 3, after the last character.
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused)
			setSelection(this.getText().length());
	}
}
