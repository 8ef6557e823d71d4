/*
 * Describes one background choice, tagged by back_type as tiles, color, gradient or image. Only
 * the type, color, gradient colors, tile resource id and ratio survive serialization. The drawable
 * and gradient fields are transient, so a deserialized item returns null for both until they are
 * set again. The copy constructor is the usual way to duplicate an item.
 */
package com.bravabex.photo.maskapp.entity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

import com.bravabex.photo.maskapp.misc.Util;

import java.io.Serializable;

public class BackTilesItem implements Serializable {
	public enum back_type{tiles_type,color_type,gradient_type,image_type};
	private back_type backType;
	private int color;
	private transient BitmapDrawable drawable;
	private transient GradientDrawable gradient;
	private int gradientColors[];
	private int resTile;
	/**
	 * Starts at the shared default from Util and is carried over by the copy constructor.
	 */
	private int tilesRatio=Util.Tiles_Ratio;
    public back_type getBackType() {
		return backType;
	}
	public void setBackType(back_type backType) {
		this.backType = backType;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public GradientDrawable getGradient() {
		return gradient;
	}
	public void setGradient(GradientDrawable gradient) {
		this.gradient = gradient;
	}
	
	public int[] getGradientColors() {
		return gradientColors;
	}
	public void setGradientColors(int[] gradientColors) {
		this.gradientColors = gradientColors;
	}
	
	public int getTilesRatio() {
		return tilesRatio;
	}
	public void setTilesRatio(int tilesRatio) {
		this.tilesRatio = tilesRatio;
	}
	public BackTilesItem(){
		
	}
	/**
	 * Copies field by field through the getters, so item must not be null. The drawable, gradient
	 * and gradientColors array are shared with the source, not duplicated, so changing an element
	 * of the array through one item is seen by the other.
	 */
	public BackTilesItem(BackTilesItem item){
		this.setDrawable(item.getDrawable());
		this.setGradient(item.getGradient());
		this.setResTile(item.getResTile());
		this.setBackType(item.getBackType());
		this.setColor(item.getColor());
		this.setGradientColors(item.getGradientColors());
		this.setTilesRatio(item.getTilesRatio());
	}
	public BitmapDrawable getDrawable() {
		return drawable;
	}
	public void setDrawable(BitmapDrawable drawable) {
		this.drawable = drawable;
	}
	public int getResTile() {
		return resTile;
	}
	public void setResTile(int resTile) {
		this.resTile = resTile;
	}
    
}
