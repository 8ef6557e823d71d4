/*
 * Gson model mapping the JSON keys category and filename to two public strings.
 */
package com.bravabex.photo.maskapp.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Emojicategory {
	
	@SerializedName("category")
    @Expose
    public String category;
    @SerializedName("filename")
    @Expose
    public String filename;
	
    
}
