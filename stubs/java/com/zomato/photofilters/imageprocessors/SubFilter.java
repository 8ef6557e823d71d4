// Stand-in for com.zomato.photofilters.imageprocessors.SubFilter (photofilters library, not served by
// any registry here), written from the app's calls: one pixel change of a Filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    /** Changes the pixels of the mutable bitmap in place and returns it. */
    Bitmap process(Bitmap bitmap);
}
