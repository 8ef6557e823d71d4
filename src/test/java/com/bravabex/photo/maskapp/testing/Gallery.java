/*
 * Serves image picks in Robolectric tests. install registers this provider under the "media"
 * authority and empties the path list. add appends a path and returns an images uri whose id is
 * that path's index, and query answers such a uri with one row holding the path. The list is
 * static, so it outlives each test until install clears it.
 */
package com.bravabex.photo.maskapp.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Answers gallery picks as Android's media provider does: the DATA column holds the picked file's path. */
public class Gallery extends ContentProvider {
    private static final List<String> files = new ArrayList<>();

    /** Registers the provider, with no image yet. */
    public static void install() {
        files.clear();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Adds an image file and returns the uri the gallery answers a pick of it with. */
    public static Uri add(File file) {
        files.add(file.getPath());
        // The first file added gets id 0 and the second id 1, which query reads back as list
        // indexes.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size() - 1);
    }

    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
        MatrixCursor c = new MatrixCursor(projection);
        // MatrixCursor rejects this one-value row unless the projection names exactly one column.
        c.addRow(new Object[]{files.get((int) ContentUris.parseId(uri))});
        return c;
    }
    @Override public String getType(Uri uri) { return "image/png"; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
