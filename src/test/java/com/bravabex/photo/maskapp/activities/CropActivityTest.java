/*
 * Robolectric tests of CropActivity. The screen shows the picture left in GlobalEnv in a
 * CropImageView, and the toolbar's done action puts the cropped region back into GlobalEnv and
 * finishes with RESULT_OK. The source is red on its left half and blue on its right, so the colour
 * of the output shows which side a crop came from.
 */
package com.bravabex.photo.maskapp.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    ActivityController<CropActivity> controller;
    CropActivity a;

    /** The caller leaves a 100 x 80 picture, red on the left half and blue on the right, in GlobalEnv. */
    @Before
    public void setUp() {
        Bitmap src = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        // setPixels writes a 50 x 80 block at x 50, y 0 with stride 50, which turns columns 50..99
        // blue and leaves 0..49 red.
        src.setPixels(blue(50 * 80), 0, 50, 50, 0, 50, 80);
        GlobalEnv.getInstance().setBitmap(src);
        controller = Robolectric.buildActivity(CropActivity.class).setup();
        a = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * An array of n blue pixels; it is called with 50 * 80, one pixel for each cell of the blue
     * block.
     */
    static int[] blue(int n) {
        int[] p = new int[n];
        java.util.Arrays.fill(p, Color.BLUE);
        return p;
    }

    Menu menu() {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void doneHandsBackTheCroppedRegion() {
        ((CropImageView) a.findViewById(R.id.imgCropped)).setCropRect(new Rect(55, 20, 95, 60));
        assertTrue(menu().findItem(R.id.action_done).isVisible());
        assertTrue(menu().performIdentifierAction(R.id.action_done, 0));

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap out = GlobalEnv.getInstance().getBitmap();
        assertEquals(40, out.getWidth());
        assertEquals(40, out.getHeight());
        assertEquals(Color.BLUE, out.getPixel(0, 0));
        assertEquals(Color.BLUE, out.getPixel(39, 39));
    }

    /** After a pause (screen off, task switch) the picture is shown again, so done returns it. */
    @Test
    public void pictureSurvivesAPause() {
        // A full pause, stop, restart cycle. No crop rect is set afterwards, so done returns the
        // whole 100-wide picture, red at its left edge.
        controller.pause().stop().restart().start().resume();
        assertTrue(menu().performIdentifierAction(R.id.action_done, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap out = GlobalEnv.getInstance().getBitmap();
        assertNotNull(out);
        assertEquals(100, out.getWidth());
        assertEquals(Color.RED, out.getPixel(0, 0));
    }
}
