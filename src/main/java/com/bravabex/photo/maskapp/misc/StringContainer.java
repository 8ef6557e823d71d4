/*
 * Holds one path, null until setPath; the callee fills it and the caller reads getPath afterwards.
 */
package com.bravabex.photo.maskapp.misc;

/**
 * Mutable String box, so Util.loadFromCamera can hand the photo's file path back to the caller.
 */
public class StringContainer {
    private String path;

    public StringContainer() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
