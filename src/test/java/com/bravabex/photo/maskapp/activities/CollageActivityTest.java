/*
 * Robolectric tests of CollageActivity, which places pictures in the cells of a chosen template
 * over a background and border, then hands a rendering to ShareActivity. Helpers fill cells from
 * three sources. The gallery source uses a file registered through Gallery. The camera source uses
 * a capture app set up by Camera. The web search screen returns its picture through GlobalEnv. For
 * each source, the test answers the started activity with receiveResult, and Robolectric matches
 * the result by that intent. Cells are WorkspaceView instances collected in child order under
 * frameLayout, so index 0 is the first cell of the template.
 */
package com.bravabex.photo.maskapp.activities;

import com.bravabex.photo.maskapp.testing.Gallery;
import com.bravabex.photo.maskapp.testing.Camera;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.bravabex.photo.maskapp.misc.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {

    ActivityController<CollageActivity> controller;
    CollageActivity a;

    @Before
    public void setUp() {
        // Gallery is installed before the activity is built, so picks made during the test resolve
        // against it.
        Gallery.install();
        // Clears any picture another test left in GlobalEnv, so the screen cannot pick up a stale
        // image.
        GlobalEnv.getInstance().setBitmap(null);
        controller = Robolectric.buildActivity(CollageActivity.class).setup();
        a = controller.get();
        // Gives delayed posts of up to 300 ms, such as layout work and panel setup, time to run
        // before a test starts.
        idle(300);
    }

    static void idle(long ms) {
        // Unlike a plain idle, idleFor advances the main looper's clock by ms and also runs
        // postDelayed tasks that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Bitmap solid(int color) {
        // A small 60 x 40 solid bitmap; one colour per source lets each cell be identified in the
        // rendered output.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    List<WorkspaceView> cells() {
        return cells(a.findViewById(R.id.frameLayout), new ArrayList<>());
    }

    static List<WorkspaceView> cells(View v, List<WorkspaceView> out) {
        // Pre-order walk that appends each WorkspaceView it meets and does not descend into it, so
        // nested views are not counted as extra cells.
        if (v instanceof WorkspaceView) out.add((WorkspaceView) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) cells(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    MenuItem share() {
        // The share action, which the tests show stays disabled until every cell of the template
        // holds a picture.
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_share);
    }

    /** Opens a panel by its button and taps the item at position in the panel's list. */
    void panel(int button, int list, int position) {
        a.findViewById(button).performClick();
        idle(300);
        AdapterView<?> v = a.findViewById(list);
        // A null view and id 0 are passed, so the panel's item listener has to act on the position
        // alone.
        v.performItemClick(null, position, 0);
        idle(300);
    }

    /** Taps the "+" in the centre of the cell and picks the given source in the sheet. */
    Intent add(WorkspaceView cell, int source) {
        long t = SystemClock.uptimeMillis();
        // Taps the cell's centre, where an empty cell shows its "+"; a down and an up 50 ms apart
        // with no movement between them count as a tap.
        float x = cell.getWidth() / 2f, y = cell.getHeight() / 2f;
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        GridView g = find(d.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < g.getAdapter().getCount(); i++)
            if (((MenuItem) g.getAdapter().getItem(i)).getItemId() == source) g.performItemClick(null, i, source);
        idle(100);
        // Returns the intent of the activity the pick started, or null if nothing was started.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Generic form of the view-tree search: it returns the first view of the requested type,
     * depth-first, or null.
     */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    void fromGallery(WorkspaceView cell, int color) throws Exception {
        // The colour is part of the file name, so each picture gets its own file and a later pick
        // cannot overwrite an earlier one.
        File f = new File(a.getCacheDir(), "img" + color + ".png");
        // PNG is lossless, so gallery pictures keep their exact colour.
        try (OutputStream o = new FileOutputStream(f)) { solid(color).compress(Bitmap.CompressFormat.PNG, 100, o); }
        Uri picked = Gallery.add(f);
        Intent pick = add(cell, R.id.menu_gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The screen reads the picture from the uri in the result's data, so that uri has to be
        // the one Gallery registered.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        idle(100);
    }

    /** A camera app is installed and allowed; it writes its JPEG to the EXTRA_OUTPUT uri. */
    void fromCamera(WorkspaceView cell, int color) throws Exception {
        Camera.install(a);
        Intent capture = add(cell, R.id.menu_camera);
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written to the EXTRA_OUTPUT uri before the result arrives, since the screen
        // reads it from there. JPEG at quality 95 shifts colours slightly, which is why
        // assertColor has a tolerance.
        try (OutputStream o = a.getContentResolver().openOutputStream(out)) { solid(color).compress(Bitmap.CompressFormat.JPEG, 95, o); }
        // The camera result carries no data intent; the screen has to rely on the uri it supplied
        // itself.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        idle(100);
    }

    /** The web search screen hands its picture back through GlobalEnv with RESULT_OK. */
    void fromWeb(WorkspaceView cell, int color) {
        Intent search = add(cell, R.id.menu_web);
        // The web source opens SearchWebImageActivity by explicit component rather than by an
        // action.
        assertEquals(SearchWebImageActivity.class.getName(), search.getComponent().getClassName());
        // The picture has to be in GlobalEnv before the result is delivered, because the screen
        // reads it while handling RESULT_OK.
        GlobalEnv.getInstance().setBitmap(solid(color));
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent());
        idle(100);
    }

    static void assertColor(int expected, int actual) {
        // Compares the four bytes at shifts 0, 8, 16 and 24, allowing 6 levels on each. For
        // example, 0xFFFC0203 passes against 0xFFFF0000, because its bytes differ by 3, 2, 3 and
        // 0. On a failure, the message shows the actual pixel in hex.
        for (int shift = 0; shift < 32; shift += 8)
            assertEquals(Integer.toHexString(actual), (expected >>> shift) & 0xff, (actual >>> shift) & 0xff, 6);
    }

    @Test
    public void collageOfFourSourcesIsSharedAsRendered() throws Exception {
        panel(R.id.imgtoolFrame, R.id.rvFilterThumsImage, 6);   // layout_7: 2 x 2
        List<WorkspaceView> ws = cells();
        assertEquals(4, ws.size());
        // While the cells are empty, share stays disabled; it is still disabled with three of the
        // four cells filled.
        assertFalse(share().isEnabled());
        fromGallery(ws.get(0), Color.RED);
        fromCamera(ws.get(1), Color.GREEN);
        fromWeb(ws.get(2), Color.BLUE);
        assertFalse(share().isEnabled());
        fromGallery(ws.get(3), Color.YELLOW);
        assertTrue(share().isEnabled());

        panel(R.id.imgtoolColor, R.id.gvBackTiles, 44);          // first flat colour: back1
        ((SeekBar) a.findViewById(R.id.seekBorderSize)).setProgress(10);
        idle(300);

        // performIdentifierAction returns true only when the share item was enabled and handled.
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0));
        idle(100);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The "crop" extra is false, so ShareActivity receives the collage as it is.
        assertFalse(next.getBooleanExtra("crop", true));
        Bitmap out = GlobalEnv.getInstance().getBitmap();
        View frame = a.findViewById(R.id.frameLayout);
        // The rendering left in GlobalEnv has exactly the size of the frame layout, pixel for
        // pixel.
        assertEquals(frame.getWidth(), out.getWidth());
        assertEquals(frame.getHeight(), out.getHeight());
        int w = out.getWidth(), h = out.getHeight();
        // In a 2 x 2 grid, the quarter points w/4 and 3w/4 by h/4 and 3h/4 fall inside the four
        // cells, which are filled in reading order: red, green, blue, yellow.
        assertColor(Color.RED, out.getPixel(w / 4, h / 4));
        assertColor(Color.GREEN, out.getPixel(3 * w / 4, h / 4));
        assertColor(Color.BLUE, out.getPixel(w / 4, 3 * h / 4));
        assertColor(Color.YELLOW, out.getPixel(3 * w / 4, 3 * h / 4));
        // Both the pixel near the corner and the centre, where the cells' borders meet, show the
        // background colour through the border gap.
        assertColor(a.getColor(R.color.back1), out.getPixel(5, 5));
        assertColor(a.getColor(R.color.back1), out.getPixel(w / 2, h / 2));
    }

    /** Filled cells carry over in order to the new template; extra images and empty cells drop out. */
    @Test
    public void templateSwitchCarriesImagesInOrderWithTheBorder() {
        panel(R.id.imgtoolFrame, R.id.rvFilterThumsImage, 6);
        List<WorkspaceView> ws = cells();
        // Cells 0, 2 and 3 are filled and cell 1 is left empty, so the switch has to skip a gap as
        // well as drop a surplus picture.
        fromWeb(ws.get(0), Color.RED);
        fromWeb(ws.get(2), Color.BLUE);
        fromWeb(ws.get(3), Color.YELLOW);
        panel(R.id.imgtoolColor, R.id.gvBackTiles, 44);
        ((SeekBar) a.findViewById(R.id.seekBorderSize)).setProgress(7);

        // The two-cell template keeps the first two filled pictures in their order, red then blue;
        // yellow has no cell left and drops out.
        panel(R.id.imgtoolFrame, R.id.rvFilterThumsImage, 0);   // layout_1: two cells
        ws = cells();
        assertEquals(2, ws.size());
        assertColor(Color.RED, ws.get(0).getSourceBitmap(0).getPixel(1, 1));
        assertColor(Color.BLUE, ws.get(1).getSourceBitmap(0).getPixel(1, 1));
        // Both remaining cells are filled, so share becomes enabled without any further pick.
        assertTrue(share().isEnabled());
        // The border value of 7 carries over and is applied as lay2's left margin one-to-one.
        assertEquals(7, ((ViewGroup.MarginLayoutParams) a.findViewById(R.id.lay2).getLayoutParams()).leftMargin);

        panel(R.id.imgtoolFrame, R.id.rvFilterThumsImage, 0);   // the same template again keeps the cells
        assertSame(ws.get(0), cells().get(0));
    }

    /** Made anew while the web search was open, the screen has no cell for the picture, and says so. */
    @Test
    public void aPictureReturnedAfterRecreationIsReportedNotLostSilently() {
        // Starts the web search for cell 0; the returned intent is not needed here.
        add(cells().get(0), R.id.menu_web);
        // recreate() destroys the activity and builds a new instance, so whatever the old instance
        // remembered about the target cell is gone.
        a = controller.recreate().get();
        idle(300);
        GlobalEnv.getInstance().setBitmap(solid(Color.RED));
        // The result is delivered by request code directly, because the new instance did not start
        // the search itself.
        shadowOf(a).callOnActivityResult(CollageActivity.RESULT_FROM_WEB, Activity.RESULT_OK, new Intent());
        idle(100);
        // Rather than dropping the picture without a word, the screen shows the
        // msg_image_not_added toast.
        assertEquals(a.getString(R.string.msg_image_not_added), ShadowToast.getTextOfLatestToast());
    }

    /** Tiles repeat at a quarter of the frame width, gradients keep their colours, and the list
     *  keeps a single copy of its 55 entries across a pause, so its last entry still applies. */
    @Test
    public void backgroundPanelTilesGradientsAndColours() {
        // Position 1 of the background grid is a tile.
        panel(R.id.imgtoolColor, R.id.gvBackTiles, 1);
        View frame = a.findViewById(R.id.frameLayout);
        BitmapDrawable tile = (BitmapDrawable) frame.getBackground();
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeX());
        // The tile bitmap is scaled to the frame width divided by Util.Tiles_Ratio, using integer
        // division.
        assertEquals(frame.getWidth() / Util.Tiles_Ratio, tile.getBitmap().getWidth());

        ((AdapterView<?>) a.findViewById(R.id.gvBackTiles)).performItemClick(null, 30, 0);
        // Position 30 is a three-stop gradient, and the background drawable keeps exactly those
        // colours.
        assertArrayEquals(new int[]{0xff255779, 0xff3e7492, 0xffa6c0cd}, ((GradientDrawable) frame.getBackground()).getColors());

        // A pause and resume must not refill the adapter a second time, which would double its
        // count.
        controller.pause().resume();
        idle(300);
        AdapterView<?> grid = a.findViewById(R.id.gvBackTiles);
        assertEquals(55, grid.getAdapter().getCount());
        // Position 54 is the last of the 55 entries; it is a flat colour and still applies after
        // the pause.
        grid.performItemClick(null, 54, 0);
        assertEquals(a.getColor(R.color.back11), ((ColorDrawable) frame.getBackground()).getColor());
    }
}
