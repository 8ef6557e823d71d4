/*
 * Records one undoable edit as an undo_action kind plus a before (src) and after (dst) value for
 * several kinds of state: Matrix, mask Bitmap, ColorParameter, BackTilesItem and TextAttribute. It
 * also holds a BitmapLevel and a level index. Only the tile setters copy their argument. Every
 * other setter stores the reference it is given. If a snapshot should not follow later edits, the
 * caller must pass objects it will not change, such as new TextAttribute(current).
 */
package com.bravabex.photo.maskapp.entity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class UndoAction{
	public enum undo_action {undo_move,undo_color,undo_rubber_brush,undo_clone,undo_bring_back,undo_bring_front,undo_add,undo_delete,undo_text,undo_tile};
	private undo_action action;
	private Matrix srcMatrix;
	private Matrix dstMatrix;
	private Bitmap srcMask;
	private Bitmap dstMask;
	private ColorParameter srcColorParameter;
	private ColorParameter dstColorParameter;
	private BitmapLevel bitmapLevel;
	private BackTilesItem srcTile;
	private BackTilesItem dstTile;
	private int idxLevel;
	private TextAttribute srcTextAttribute;
	private TextAttribute dstTextAttribute;
	
	public TextAttribute getSrcTextAttribute() {
		return srcTextAttribute;
	}
	public void setSrcTextAttribute(TextAttribute srcTextAttribute) {
		this.srcTextAttribute = srcTextAttribute;
	}
	public TextAttribute getDstTextAttribute() {
		return dstTextAttribute;
	}
	public void setDstTextAttribute(TextAttribute dstTextAttribute) {
		this.dstTextAttribute = dstTextAttribute;
	}
	
	public BackTilesItem getSrcTile() {
		return srcTile;
	}
	/**
	 * Stores a copy, so later changes to the live item's type, color, resource id or ratio leave
	 * the snapshot intact. Its drawable, gradient and gradientColors are still shared, and a null
	 * argument throws in the copy constructor.
	 */
	public void setSrcTile(BackTilesItem srcBackTilesItem){
		 srcTile=new BackTilesItem(srcBackTilesItem);
	}
	public BackTilesItem getDstTile() {
		return dstTile;
	}
	public void setDstTile(BackTilesItem dstBackTilesItem) {
		this.dstTile = new BackTilesItem(dstBackTilesItem);
	}
	public BitmapLevel getBitmapLevel() {
		return bitmapLevel;
	}
	public void setBitmapLevel(BitmapLevel bitmapLevel) {
		this.bitmapLevel = bitmapLevel;
	}
	public ColorParameter getSrcColorParameter() {
		return srcColorParameter;
	}
	public void setSrcColorParameter(ColorParameter srcColorParameter) {
		this.srcColorParameter = srcColorParameter;
	}
	public ColorParameter getDstColorParameter() {
		return dstColorParameter;
	}
	public void setDstColorParameter(ColorParameter dstColorParameter) {
		this.dstColorParameter = dstColorParameter;
	}
	public Bitmap getSrcMask() {
		return srcMask;
	}
	/**
	 * Kept by reference; the bitmap is not copied here, so drawing into it afterwards also changes
	 * the recorded state.
	 */
	public void setSrcMask(Bitmap srcMask) {
		this.srcMask = srcMask;
	}
	public Bitmap getDstMask() {
		return dstMask;
	}
	public void setDstMask(Bitmap dstMask) {
		this.dstMask = dstMask;
	}
	
	public undo_action getAction() {
		return action;
	}
	public void setAction(undo_action action) {
		this.action = action;
	}
	public Matrix getSrcMatrix() {
		return srcMatrix;
	}
	/**
	 * Kept by reference, so the caller should pass a Matrix it will not modify later, for example
	 * new Matrix(current).
	 */
	public void setSrcMatrix(Matrix srcMatrix) {
		this.srcMatrix = srcMatrix;
	}
	public Matrix getDstMatrix() {
		return dstMatrix;
	}
	public void setDstMatrix(Matrix dstMatrix) {
		this.dstMatrix = dstMatrix;
	}
	public int getIdxLevel() {
		return idxLevel;
	}
	public void setIdxLevel(int idxLevel) {
		this.idxLevel = idxLevel;
	}
	
}
