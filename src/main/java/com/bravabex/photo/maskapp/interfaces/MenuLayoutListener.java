package com.bravabex.photo.maskapp.interfaces;

public interface MenuLayoutListener {
    /**
     * Gives the chosen layout id and the drawable id of its thumbnail.
     */
    public void onLayout(final int layoutId, final int thumbId);
    public void onCloseMenuLayout();
}
