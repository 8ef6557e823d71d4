package com.bravabex.photo.maskapp.interfaces;

import android.graphics.Typeface;

public interface FontSelectionListener {
	/**
	 * Font selected, the font will be used for current text being edited
	 * @param font Font to be used for the text
	 * @param fontId Id of the font
	 * @param fontName 	Name of the font
	 */
	public void onFontSelected (final Typeface font, final int fontId, final String fontName);
}
