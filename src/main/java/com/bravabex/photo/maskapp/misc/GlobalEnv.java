/*
 * Lazily created singleton. getInstance is synchronized so that only one instance is ever made,
 * while the accessors are plain field reads and writes.
 */
package com.bravabex.photo.maskapp.misc;

import android.graphics.Bitmap;

import com.bravabex.photo.maskapp.entity.BitmapLevel;

/**
 * Process-wide holder through which screens hand a bitmap or a layer to each other instead of
 * intent extras: the caller sets the value, starts the other activity, and the other side reads it
 * (results come back the same way, with RESULT_OK). Values stay until they are replaced.
 */
public class GlobalEnv {
    private static GlobalEnv instance;

    /**
     * Image density chosen by WorkspaceView from the device memory.
     */
    public int densityImage;

    private Bitmap mBitmap;
    private BitmapLevel mBitmapLevel;

    private GlobalEnv() {
    }

    public static synchronized GlobalEnv getInstance() {
        // Created on the first call and kept for the life of the process.
        if (instance == null) instance = new GlobalEnv();
        return instance;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public BitmapLevel getBitmapLevel() {
        // Null until setBitmapLevel has been called.
        return mBitmapLevel;
    }

    public void setBitmapLevel(BitmapLevel bitmapLevel) {
        mBitmapLevel = bitmapLevel;
    }
}
