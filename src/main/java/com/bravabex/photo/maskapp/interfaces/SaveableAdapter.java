package com.bravabex.photo.maskapp.interfaces;

import android.os.Bundle;

public interface SaveableAdapter {
	/**
	 * Storing all operation needed to make the data persistant
	 * on the state of the adapter, so restored at next load
	 * @param outState Bundle where to store all data classes for settings
	 */
    public void onSaveInstanceState (final Bundle outState);
    /**
     * Counterpart of onSaveInstanceState: reads back what was stored in the same Bundle.
     */
    public void onRestoreInstanceState (final Bundle savedState);
}
