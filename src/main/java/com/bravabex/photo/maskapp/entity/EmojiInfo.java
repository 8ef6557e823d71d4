package com.bravabex.photo.maskapp.entity;

/**
 * An emoji image. It is listed and added like a sticker, so it is the same link and thumbnail
 * link pair.
 */
public class EmojiInfo extends StickerInfo {
}
