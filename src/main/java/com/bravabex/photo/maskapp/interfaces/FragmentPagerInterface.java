package com.bravabex.photo.maskapp.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Interfaccia utilizzata per i tab lungo la parte bassa dell'app, utilizzato per visualizzare le diverse opzioni.
 */
public interface FragmentPagerInterface {
    /**
     * Each bottom tab supplies its fragment, its label and two icons, plain and selected.
     */
    public Fragment getInstance();
    public String getName();
    public int getIcon();
    public int getIconSelected();
}
