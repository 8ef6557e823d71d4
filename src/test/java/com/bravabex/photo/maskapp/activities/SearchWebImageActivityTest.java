/*
 * Drives the web image search screen under Robolectric with StandInServer answering. start builds
 * the activity, query submits a search and waits for the search progress bar, shown flattens the
 * grid's links into one string, and pick taps a cell and waits for its image. Tests then check the
 * grid, the no-image text, the confirm and crop menu items, and what the activity hands back
 * through GlobalEnv and its result code. Some tests replace mApiSearchImage or fill mImageInfoList
 * directly to reach cases the server's answers alone do not produce.
 */
package com.bravabex.photo.maskapp.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.misc.ApiSearchImage;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchWebImageActivityTest {
    /**
     * Prefix that shown strips and info prepends, so fixtures and expected strings use short
     * relative names.
     */
    static final String HOST = "https://it.images.search.yahoo.com/search/";

    @BeforeClass
    public static void server() { StandInServer.startOnce(); }

    /** Idles the main looper until the condition holds, at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // This wait does not assert; a timeout shows up instead as the caller's next assertion
        // failing.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs work posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    ActivityController<SearchWebImageActivity> controller;
    SearchWebImageActivity act;
    GridView grid;

    void start() {
        // start fills controller, act and grid, so every test must call it before the other
        // helpers.
        controller = Robolectric.buildActivity(SearchWebImageActivity.class).setup();
        act = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        grid = act.findViewById(R.id.gvImageList);
    }

    void query(String q) throws InterruptedException {
        ((SearchView) act.findViewById(R.id.searchView)).setQuery(q, true);
        View bar = act.findViewById(R.id.progressBarSearch);
        await(() -> bar.getVisibility() != View.VISIBLE);
    }

    String shown() {
        StringBuilder s = new StringBuilder();
        // Every adapter item is expected to be an ImageInfo; the cast fails otherwise.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            s.append(((ApiSearchImage.ImageInfo) grid.getAdapter().getItem(i)).getLink().replace(HOST, "")).append(' ');
        // trim drops the trailing space, and an empty grid gives an empty string.
        return s.toString().trim();
    }

    /** Taps grid item i and waits for its download. */
    Bitmap pick(int i) throws InterruptedException {
        // Clicks position i with id i and no child view.
        grid.performItemClick(null, i, i);
        View bar = act.findViewById(R.id.progressBarImage);
        await(() -> bar.getVisibility() != View.VISIBLE);
        // Returns null when no drawable is set; a drawable that is not a BitmapDrawable fails the
        // cast.
        BitmapDrawable d = (BitmapDrawable) ((ImageView) act.findViewById(R.id.imgThumbnail)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    ApiSearchImage.ImageInfo info(String link, String thumb) {
        // ImageInfo is an inner class, so an ApiSearchImage instance is built only to create it.
        ApiSearchImage.ImageInfo info = new ApiSearchImage(act, act).new ImageInfo();
        info.setLink(HOST + link);
        info.setThumbLink(HOST + thumb);
        return info;
    }

    @Test
    public void searchesPicksCropsAndHandsBack() throws Exception {
        start();
        query("blue");
        assertEquals("blue", act.getSupportActionBar().getTitle());
        // The png pass first, then the plain pass; the page's trailing "more" tile is left out.
        assertEquals("blue-circle.png blue-circle.png blue-triangle.jpg", shown());
        assertEquals(View.GONE, act.findViewById(R.id.txtNoImage).getVisibility());

        Bitmap picture = pick(2);
        assertEquals(160, picture.getWidth());
        assertTrue(act.mMenuConfirm.isVisible() && act.mMenuCrop.isVisible());

        shadowOf(act).clickMenuItem(R.id.action_crop);
        CropImageView crop = act.findViewById(R.id.imgThumbnailCropped);
        assertEquals(View.VISIBLE, crop.getVisibility());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.imgThumbnail).getVisibility());
        // The rectangle spans (10, 20) to (50, 40), which is 40 wide and 20 high.
        crop.setCropRect(new Rect(10, 20, 50, 40));
        shadowOf(act).clickMenuItem(R.id.action_done);
        Bitmap back = GlobalEnv.getInstance().getBitmap();
        assertEquals(40, back.getWidth());
        assertEquals(20, back.getHeight());
        // Picture pixel (30, 30) lands at (30 - 10, 30 - 20) = (20, 10) in the cropped bitmap.
        assertEquals(picture.getPixel(30, 30), back.getPixel(20, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }

    @Test
    public void leavingDuringADownloadLeavesTheGridUsable() throws Exception {
        start();
        query("blue");
        // The tap starts a download and disables the grid until it ends.
        grid.performItemClick(null, 2, 2);
        assertFalse(grid.isEnabled());
        // The user leaves before the picture arrives and comes back.
        controller.pause().resume();
        // The real sleep lets the background download finish or stop before queued work is run.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.isEnabled());
        assertNotEquals(View.VISIBLE, act.findViewById(R.id.progressBarImage).getVisibility());
    }

    @Test
    public void noMatchShowsNoImageText() throws Exception {
        start();
        query("zebra");
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, act.findViewById(R.id.txtNoImage).getVisibility());
    }

    @Test
    public void pngResultsStayWhenThePlainPassFindsNone() throws Exception {
        start();
        // The engine answers the png pass; the plain pass comes back empty.
        act.mApiSearchImage = new ApiSearchImage(act, act) {
            @Override
            public void search(String key) {
                if (key.endsWith(" png")) super.search(key);
                else act.onSuccessSearchImage(key, new ArrayList<>());
            }
        };
        query("circle");
        assertEquals("blue-circle.png red-circle.png", shown());
        assertEquals(View.GONE, act.findViewById(R.id.txtNoImage).getVisibility());
    }

    @Test
    public void pickFallsBackToTheThumbnailThenToNothing() throws Exception {
        start();
        // Both entries point at the same missing full image; only the second entry's thumbnail
        // exists.
        act.mImageInfoList.add(info("gone.png", "thumb/gone.png"));
        act.mImageInfoList.add(info("gone.png", "thumb/red-square.jpg"));
        // With both full image and thumbnail missing, nothing is shown and the confirm item stays
        // hidden.
        assertNull(pick(0));
        assertFalse(act.mMenuConfirm.isVisible());

        Bitmap thumb = pick(1);
        // The fallback thumbnail's longer side is 64 pixels.
        assertEquals(64, Math.max(thumb.getWidth(), thumb.getHeight()));
        assertTrue(act.mMenuConfirm.isVisible());
        shadowOf(act).clickMenuItem(R.id.action_done);
        // Without a crop, the same bitmap object shown on screen is handed back.
        assertSame(thumb, GlobalEnv.getInstance().getBitmap());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }
}
