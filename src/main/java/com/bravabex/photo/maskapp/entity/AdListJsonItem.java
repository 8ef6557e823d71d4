/*
 * Public fields that Gson sets from the matching keys; a missing key leaves its field null.
 */
package com.bravabex.photo.maskapp.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promoted link, filled by Gson from the keys "image", "description" and "link".
 */
public class AdListJsonItem {

    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("link")
    @Expose
    public String link;
}
