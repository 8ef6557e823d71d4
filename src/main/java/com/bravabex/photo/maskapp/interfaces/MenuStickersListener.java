package com.bravabex.photo.maskapp.interfaces;

/**
 * Interfaccia utilizzata per gli sticker
 */
public interface MenuStickersListener {
	/**
	 * Called when the sticker image menu is closed.
	 */
	public void onCloseMenuStickersImage ();
}
