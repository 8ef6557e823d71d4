/*
 * Exposes the category and file name that Gson stored in the inherited fields, adding no fields of
 * its own.
 */
package com.bravabex.photo.maskapp.entity;

/**
 * One emoji of emojione.json. Its entries carry the same "category" and "filename" keys as
 * emojicategory.json, so Gson fills the fields inherited from Emojicategory.
 */
public class Emojione extends Emojicategory {

    public String getCategory() {
        return category;
    }

    public String getFilename() {
        return filename;
    }
}
