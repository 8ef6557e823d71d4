package com.bravabex.photo.maskapp.interfaces;

public interface MenuLayoutListener {
    /**
     * Gives the chosen layout id and its position in the menu.
     */
    public void onLayout(final int layoutId, final int thumbId);
    public void onCloseMenuLayout();
}
