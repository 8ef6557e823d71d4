/*
 * Mutable pair of links with no checks; both stay null until set, and EmojiInfo reuses the class
 * unchanged.
 */
package com.bravabex.photo.maskapp.entity;

/**
 * A sticker or model image: the link of the full image and the link of its thumbnail.
 */
public class StickerInfo {
    private String link;
    private String thumbLink;

    public StickerInfo() {
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbLink() {
        return thumbLink;
    }

    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink;
    }
}
