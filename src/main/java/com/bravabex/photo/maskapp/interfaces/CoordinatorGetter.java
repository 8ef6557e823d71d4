package com.bravabex.photo.maskapp.interfaces;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Interfaccia per fornire il coordinator alla schermata
 * di modifica
 */
public interface CoordinatorGetter {
    /**
     * Gives the edit screen access to the main CoordinatorLayout.
     */
    public CoordinatorLayout getMainCoordinatorLayout();
}
