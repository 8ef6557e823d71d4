/*
 * Layer menu callbacks: close, a selection given as a list of integers, and select or deselect
 * all.
 */
package com.bravabex.photo.maskapp.interfaces;

import java.util.List;

public interface MenuLayersListener {
	public void onCloseLayer ();
	public void onLayerSelected (final List<Integer> listLayers);
	public void onLayerDeselectedAll ();
	public void onLayerSelectedAll ();
}
