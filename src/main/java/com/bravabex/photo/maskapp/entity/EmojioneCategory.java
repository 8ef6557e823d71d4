/*
 * Holds one emoji category: its name, a filenameThumb string and a list of EmojiInfo entries. The
 * list is stored and returned as given, not copied, and stays null until it is set.
 */
package com.bravabex.photo.maskapp.entity;

import java.util.List;

public class EmojioneCategory {

	private String category;
    private String filenameThumb;
    private List<EmojiInfo> imagesLinks;
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getFilenameThumb() {
		return filenameThumb;
	}
	public void setFilenameThumb(String filenameThumb) {
		this.filenameThumb = filenameThumb;
	}
	public List<EmojiInfo> getImagesLinks() {
		return imagesLinks;
	}
	public void setImagesLinks(List<EmojiInfo> imagesLinks) {
		this.imagesLinks = imagesLinks;
	}
    


}
