package com.bravabex.photo.maskapp.entity;

/**
 * Pairs a layout resource id with the drawable id of its thumbnail; nothing here checks either value.
 */
public class LayoutThumbItem{
	private int thumbLayout;
	private int layoutId;
	public int getLayoutId() {
		return layoutId;
	}
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
	public int getThumbLayout() {
		return thumbLayout;
	}
	public void setThumbLayout(int thumbLayout) {
		this.thumbLayout = thumbLayout;
	}
	
}
