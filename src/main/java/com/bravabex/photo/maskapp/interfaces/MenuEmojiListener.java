package com.bravabex.photo.maskapp.interfaces;

/**
 * Interfaccia utilizzata per le emoji
 */
public interface MenuEmojiListener {
	/**
	 * Called when the emoji image menu is closed.
	 */
	public void onCloseMenuEmojiImage ();
}
