package com.bravabex.photo.maskapp.misc;

/**
 * Listener chiamato alla chiusura (o mancato caricamento) dell'annuncio.
 */
public interface AdClassListener {
	/**
	 * Called by showInterstitial when the ad loads, when it fails to load, or when consent is
	 * missing.
	 */
	public void onClose ();
}
