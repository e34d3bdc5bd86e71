/*
 * A compound view that inflates a layout holding an HPEditText and an HPTextView counter. A text
 * watcher keeps the counter in the form "n/250" and shows grey text when empty and dark grey
 * otherwise. It also trims any input beyond maxLength. setText, getText and setDefaultText pass
 * through to the inner field, and setEnabled also hides or shows the counter.
 */
package com.cyvovex.android.wellbeing.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvovex.android.wellbeing.R;

public class HPLongEditText extends RelativeLayout {

	protected HPEditText mText;
	protected HPTextView mCharCount;
	protected Typeface mSystemFont;
	
	/**
	 * One limit serves both for trimming the input and for the denominator of the counter.
	 */
	private int maxLength = 250;

	public HPLongEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public HPLongEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	public HPLongEditText(Context context) {
		super(context);
		setup(context);
	}

	private void setup(Context context) {
		LayoutInflater.from(context).inflate(R.layout.long_text_view, this);

		mText = (HPEditText) findViewById(R.id.ltv_text);
		// Keeps the asset font that HPEditText applied before the next line replaces the field's
		// typeface.
		mSystemFont = mText.getTypeface();
		mText.setHintTextColor(getResources().getColor(R.color.grey));
		mText.setTypeface(null, Typeface.NORMAL);
		mText.setTextColor(getResources().getColor(R.color.grey));
		mCharCount = (HPTextView) findViewById(R.id.ltv_text_count);
		mCharCount.setText(String.format("0/%d", maxLength));

		mText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int count = s.length();
				if (count > 0) {
					
					mText.setTextColor(getResources().getColor(
							R.color.dark_grey));
					// Only the final character of the text is removed, wherever the cursor is; the
					// edit re-enters this watcher, so a 252-character paste is cut to 251 and then
					// to 250, showing "250/250".
					if (count > maxLength) {
						s.delete(count-1, count);
						count = maxLength;
					}
					mCharCount.setText(String.format("%d/%d", count, maxLength));
				} else {
					mText.setTextColor(getResources().getColor(R.color.grey));
					mCharCount.setText(String.format("%d/%d", count, maxLength));
				}
			}
		});

	}

	public void setDefaultText(CharSequence text) {
		mText.setHint(text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the inner field and the counter change; super.setEnabled is not called, so this
		// layout's own enabled state stays as it was.
		mText.setEnabled(enabled);
		mCharCount.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
	}

	public void setText(CharSequence str) {
		mText.setText(str);
	}

	public String getText() {
		return mText.getText().toString();
	}

}
