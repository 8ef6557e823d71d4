/*
 * Read-only category as Gson parses it: there are no setters, so the values come only from JSON.
 */
package com.bravabex.photo.maskapp.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A sticker or model category, filled by Gson from the keys "name", "thumbs" and "images".
 * thumbs[i] is the thumbnail of images[i].
 */
public class Stickers {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("thumbs")
    @Expose
    private List<String> thumbs;
    @SerializedName("images")
    @Expose
    private List<String> images;

    public String getName() {
        return name;
    }

    public List<String> getThumbs() {
        // The list Gson built, or null when the key is absent; it is returned as is, so changes to
        // it show in this object.
        return thumbs;
    }

    public List<String> getImages() {
        return images;
    }
}
