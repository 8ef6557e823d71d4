/*
 * A callback pair that reports whether a background-removal operation ended successfully or with
 * an error.
 */
package com.bravabex.photo.maskappnew.interfaces;

public interface RemoveBackgroundListener {
    void terminateSuccessfully();
    void terminateWithError();
}
