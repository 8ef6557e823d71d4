/*
 * Hide and show notifications delivered to the listener.
 */
package com.bravabex.photo.maskapp.interfaces;

public interface ViewControlListener {
	public void onHide ();
	public void onShow ();
}
