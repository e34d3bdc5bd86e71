package com.cyvovex.android.wellbeing.home;

import android.widget.TextView;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentData {

	static private JSONObject content;

	/**
	 *@return JSONObject
	 */
	public static JSONObject getContent() {
		return content;
	}

	/**
	 * @param c
	 *            the content to set
	 */
	public static void setContent(JSONObject c) {
		content = c;
	}

	/**
	 * Fills tv from the "content" field of the entry under id. If the entry or field is missing,
	 * tv keeps its current text.
	 */
	public static void setTextViewFromContentId(TextView tv, String id) {
		// look up in the content map to get the string
		try {
			String text = content.getJSONObject(id).getString("content");
			// need to replace literal '\n's in the string with new lines
			text = StringUtils.replace(text, "\\n", "\n");
			
			tv.setText(text);
		} catch (JSONException e) {

		}
	}
}
