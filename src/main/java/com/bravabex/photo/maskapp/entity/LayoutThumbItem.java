package com.bravabex.photo.maskapp.entity;

/**
 * Pairs a layout thumbnail value with an index; nothing here checks either value.
 */
public class LayoutThumbItem{
	private int thumbLayout;
	private int indexFilter;
	public int getIndexFilter() {
		return indexFilter;
	}
	public void setIndexFilter(int indexFilter) {
		this.indexFilter = indexFilter;
	}
	public int getThumbLayout() {
		return thumbLayout;
	}
	public void setThumbLayout(int thumbLayout) {
		this.thumbLayout = thumbLayout;
	}
	
}
