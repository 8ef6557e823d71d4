package com.bravabex.photo.maskapp.interfaces;

public interface FontColorListener {
	/**
	 * User selected new color for font
	 * @param color RGB color selected
	 */
	public void onFontColor (final int color);
}
