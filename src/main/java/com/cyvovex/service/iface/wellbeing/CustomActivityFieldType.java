package com.cyvovex.service.iface.wellbeing;

/**
 * For a {@link CustomActivityField}, types of possible fields.
 */
public enum CustomActivityFieldType
{
	/**
	 * A single line of free text.
	 */
	FreeTextLine,
	/**
	 * A multi-line free-text box.
	 */
	FreeText,
	/**
	 * A single checkbox.
	 */
	Checkbox;
}
