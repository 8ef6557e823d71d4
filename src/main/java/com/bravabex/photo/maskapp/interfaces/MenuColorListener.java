package com.bravabex.photo.maskapp.interfaces;

/**
 * Interfaccia utilizzata per il menu del colore
 */
public interface MenuColorListener {
    /**
     * Called when the colour menu is closed.
     */
    public void onCloseMenuColor ();
}
