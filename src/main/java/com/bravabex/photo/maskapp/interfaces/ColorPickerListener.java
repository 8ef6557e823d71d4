package com.bravabex.photo.maskapp.interfaces;

public interface ColorPickerListener {
	/**
	 * Updated color selected by color wheel
	 * @param color RGB color as integer
	 */
	public void onColorChanged (int color);
	
	/**
	 * User is starting to select the color
	 */
	public void onStartTrackingTouch();
	
	/**
	 * User stopped to track the touch
	 */
	public void onStopTrackingTouch();
}
