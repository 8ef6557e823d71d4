/*
 * Holds one text element's content and style: color, shadow, string value, font index, alignment
 * and an integer tag. It also holds a rendered bitmap and a typeface, both transient, so
 * serialization keeps only the plain fields. The copy constructor and copyFrom duplicate the
 * bitmap with Bitmap.createBitmap so that copies don't share it. compare checks only the style and
 * value fields.
 */
package com.bravabex.photo.maskapp.entity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import java.io.Serializable;

public class TextAttribute implements Serializable {
	public enum text_align {
		text_align_right, text_align_left, text_align_center;
	};

	/**
	 * Starts at -1. Neither the copy constructor nor copyFrom copies it or the typeface, so a copy
	 * keeps its own values.
	 */
	private int idxLevel = -1;
	private int color = Color.BLACK;
	private String value;
	private int tag;
	private text_align textAlign = text_align.text_align_center;
	private boolean shadow = true;
	private int fontIndex = 0;
	private transient Typeface typeface;
	private transient Bitmap bmpText;

	public TextAttribute() {
		super();
	}

	/**
	 * A null source leaves the defaults: black, shadow on, centered, font 0, value null.
	 */
	public TextAttribute(TextAttribute textAttribute) {
		super();
		if (textAttribute != null) {
			this.color = textAttribute.getColor();
			this.shadow = textAttribute.isShadow();
			this.value = textAttribute.getValue();
			this.fontIndex = textAttribute.fontIndex;
			this.textAlign = textAttribute.getTextAlign();
			if (textAttribute.getBmpText() != null)
				this.bmpText = Bitmap.createBitmap(textAttribute.getBmpText());
			this.tag = textAttribute.getTag();
		}
	}

	/**
	 * Ignores tag, idxLevel, typeface and the bitmap. value is compared null-safely, but a null
	 * argument throws.
	 */
	public boolean compare(TextAttribute textAttribute) {
		if (color == textAttribute.getColor()
				&& shadow == textAttribute.isShadow()
				&& (value == null ? textAttribute.getValue() == null : value.equals(textAttribute.getValue()))
				&& fontIndex == textAttribute.getFontIndex()
				&& textAlign == textAttribute.getTextAlign())
			return true;
		else
			return false;
	}

	/**
	 * Unlike the copy constructor, this needs a non-null source. A null source bitmap sets this
	 * bitmap to null instead of keeping the old one.
	 */
	public void copyFrom(TextAttribute textAttribute) {
		this.color = textAttribute.getColor();
		this.shadow = textAttribute.isShadow();
		this.value = textAttribute.getValue();
		this.fontIndex = textAttribute.fontIndex;
		this.textAlign = textAttribute.getTextAlign();
		this.bmpText = textAttribute.getBmpText() != null ? Bitmap.createBitmap(textAttribute.getBmpText()) : null;
		this.tag = textAttribute.getTag();
	}

	public text_align getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(text_align textAlign) {
		this.textAlign = textAlign;
	}

	public int getFontIndex() {
		return fontIndex;
	}

	public void setFontIndex(int fontIndex) {
		this.fontIndex = fontIndex;
	}

	public Bitmap getBmpText() {
		return bmpText;
	}

	public void setBmpText(Bitmap bmpText) {
		this.bmpText = bmpText;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public int getIdxLevel() {
		return idxLevel;
	}

	public void setIdxLevel(int idxLevel) {
		this.idxLevel = idxLevel;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isShadow() {
		return shadow;
	}

	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

}
