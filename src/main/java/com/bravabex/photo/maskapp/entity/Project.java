/*
 * Holds the two paths of one saved project, set once in the constructor and never changed.
 */
package com.bravabex.photo.maskapp.entity;

/**
 * One saved project: its file (.2bin) and its thumbnail image (.2png), both absolute paths.
 */
public class Project {
    private String thumbFilename;
    private String filename;

    public Project(String thumbFilename, String filename) {
        this.thumbFilename = thumbFilename;
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public String getThumbFilename() {
        return thumbFilename;
    }

    /**
     * A drawable to show instead of the thumbnail file; 0 as a saved project always has its file.
     */
    public int getThumbnail() {
        // Always 0, so only thumbFilename can supply the image.
        return 0;
    }
}
