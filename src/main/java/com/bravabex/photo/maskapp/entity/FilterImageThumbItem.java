/*
 * Pairs a Bitmap with an integer filter index. Nothing is checked; the index defaults to 0 and the
 * bitmap to null.
 */
package com.bravabex.photo.maskapp.entity;

import android.graphics.Bitmap;

public class FilterImageThumbItem{
	private Bitmap thumbBitmap;
	private int indexFilter;
	public Bitmap getThumbBitmap() {
		return thumbBitmap;
	}
	public void setThumbBitmap(Bitmap thumbBitmap) {
		this.thumbBitmap = thumbBitmap;
	}
	public int getIndexFilter() {
		return indexFilter;
	}
	public void setIndexFilter(int indexFilter) {
		this.indexFilter = indexFilter;
	}
	
}
