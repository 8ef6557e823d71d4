/*
 * Font option callbacks: shadow, with a flag to keep the menu open, and left, center or right text
 * alignment.
 */
package com.bravabex.photo.maskapp.interfaces;

public interface FontOptionListener {
    public void onShadowSelected(boolean leaveMenuOpen);
	public void onAlignLeftSelected();
	public void onAlignCenterSelected();
	public void onAlignRightSelected();
}
