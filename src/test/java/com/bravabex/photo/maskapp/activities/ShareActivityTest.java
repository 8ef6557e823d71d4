/*
 * Checks the share screen's filter, crop, save and share flow on a known 80x60 picture with a
 * slate left half and an olive right half. The start method puts that picture in GlobalEnv before
 * building the activity, and the tests read the filter thumbnails from the strip adapter. The row
 * helper registers an output stream for a media-store row, so the PNG that a save or share writes
 * can be decoded and its pixels checked. Pixels are compared exactly, so each expected colour is
 * the source colour plus a known per-channel offset from the chosen filter.
 */
package com.bravabex.photo.maskapp.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.entity.FilterImageThumbItem;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Opaque test colours. They differ in every channel, so a filter's effect on each channel
     * shows.
     */
    static final int SLATE = 0xFF406080, OLIVE = 0xFF808040;

    ActivityController<ShareActivity> controller;
    ShareActivity act;
    AdapterView<?> strip;

    void start(Intent i) {
        // 80x60: a slate left half and an olive right half.
        Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(SLATE);
        for (int x = 40; x < 80; x++) for (int y = 0; y < 60; y++) b.setPixel(x, y, OLIVE);
        // Set before the activity is built; the thumbnails checked below are made from this
        // picture.
        GlobalEnv.getInstance().setBitmap(b);
        controller = Robolectric.buildActivity(ShareActivity.class, i).setup();
        act = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        strip = act.findViewById(R.id.rvFilterThumsImage);
    }

    /** Where the media provider stores the picture of the n-th row inserted. */
    ByteArrayOutputStream row(int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(act.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(n)), out);
        return out;
    }

    static Bitmap png(ByteArrayOutputStream out) {
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    @Test
    public void filtersCropsSavesAndShares() {
        start(new Intent());
        // One thumbnail per filter. Ten distinct colours at pixel (1, 15) show that no two filters
        // give the same result on the slate half.
        assertEquals(10, strip.getAdapter().getCount());
        Set<Integer> looks = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            Bitmap t = ((FilterImageThumbItem) strip.getAdapter().getItem(i)).getThumbBitmap();
            assertEquals(30, t.getHeight()); // 30dp at density 1, width by the picture's ratio
            assertEquals(40, t.getWidth());
            // Pixel (1, 15) lies in the slate left half of every 40x30 thumbnail.
            looks.add(t.getPixel(1, 15));
        }
        // Thumbnail 0 leaves the picture as it is.
        assertEquals(SLATE, ((FilterImageThumbItem) strip.getAdapter().getItem(0)).getThumbBitmap().getPixel(1, 15));
        assertEquals("each filter gives its own look", 10, looks.size());

        // The user narrows the crop, then picks brightness (+30): the crop rectangle stays.
        CropImageView view = act.findViewById(R.id.imgCropped);
        view.setCropRect(new Rect(30, 10, 70, 50));
        // Strip position 8 is the brightness filter. The crop must survive the image being
        // replaced.
        strip.performItemClick(null, 8, 8);
        assertEquals(new Rect(30, 10, 70, 50), view.getCropRect());

        ByteArrayOutputStream saved = row(1);
        shadowOf(act).clickMenuItem(R.id.action_gallery);
        // The save is the first insert. Its PNG type, DCIM folder and IMG_ name prefix are
        // checked.
        ContentValues v = shadowOf(act.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", v.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
        assertEquals("DCIM", v.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH));
        assertTrue(v.getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME).startsWith("IMG_"));
        Bitmap out = png(saved);
        assertEquals(40, out.getWidth());
        // The crop (30,10)-(70,50) gives a 40-wide result. Its (0,0) is source (30,10), slate
        // 0x40,0x60,0x80 plus 30 (0x1E) per channel = 0x5E7E9E. Its (39,39) is source (69,49),
        // olive 0x80,0x80,0x40 plus 30 = 0x9E9E5E.
        assertEquals(0xFF5E7E9E, out.getPixel(0, 0));
        assertEquals(0xFF9E9E5E, out.getPixel(39, 39));
        // After saving, the screen opens the new row with ACTION_VIEW.
        Intent viewer = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), viewer.getData());

        // Sharing inserts a second row, and the chooser wraps an ACTION_SEND whose stream is that
        // row.
        ByteArrayOutputStream shared = row(2);
        shadowOf(act).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared picture must match the saved one pixel for pixel.
        assertTrue(png(shared).sameAs(out));
    }

    @Test
    public void withoutCropTheWholeFilteredPictureIsSaved() {
        // The collage opens the screen with crop=false.
        start(new Intent().putExtra("crop", false));
        // Without crop the plain image view is shown in place of the crop view.
        assertEquals(View.GONE, act.findViewById(R.id.imgCropped).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.imgNoCropped).getVisibility());
        strip.performItemClick(null, 7, 7); // colour overlay: red and green +20
        // Back from another screen, the filtered picture is still the one shown.
        controller.pause().resume();
        ByteArrayOutputStream saved = row(1);
        shadowOf(act).clickMenuItem(R.id.action_gallery);
        Bitmap out = png(saved);
        assertEquals(80, out.getWidth());
        assertEquals(60, out.getHeight());
        // The whole 80x60 picture is saved. Slate 0x40,0x60,0x80 with red and green +20 (0x14)
        // gives 0x547480. Olive at (79,59) gives 0x949440.
        assertEquals(0xFF547480, out.getPixel(0, 0));
        assertEquals(0xFF949440, out.getPixel(79, 59));
    }
}
