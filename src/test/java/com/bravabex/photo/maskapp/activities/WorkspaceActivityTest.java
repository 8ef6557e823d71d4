/*
 * Exercises the workspace editor end to end under Robolectric: opening it, adding layers from the
 * gallery, camera, web, server panels and text screen, then editing them with menus, touches and
 * the layer strip. Helpers fake each step a user or another screen would take, such as tapping a
 * bottom-sheet item by id, delivering an activity result, or dispatching timed touch events, and
 * they idle the main looper after each step so posted work is done before asserting. Checks read
 * the rendered bitmap, layer matrices and masks, and the undo and redo icon alpha. The waitFor
 * loop covers steps that finish on other threads, such as server panels, background removal and
 * saving.
 */
package com.bravabex.photo.maskapp.activities;

import com.bravabex.photo.maskapp.testing.Gallery;
import com.bravabex.photo.maskapp.testing.Camera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.entity.TextAttribute;
import com.bravabex.photo.maskapp.misc.GlobalEnv;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

/** The free editor as a user drives it: bottom sheets, panels, the layer strip, touches and the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceActivityTest {
    WorkspaceActivity act;
    WorkspaceView ws;
    /**
     * Event clock for synthetic touches. Each event adds 20 ms, so gestures arrive in time order.
     */
    long time;

    @BeforeClass
    public static void server() {
        // Started once for the whole class. The sticker and emoji panels are filled from this
        // server.
        stubs.server.StandInServer.startOnce();
    }

    @Before
    public void start() {
        // The "300 px" layer resolution of the settings keeps the bitmaps small.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("resolution", "300").commit();
        open(new Intent());
    }

    void open(Intent i) {
        // Each test gets a freshly built activity. The view is looked up after idling so the
        // layout is complete.
        act = Robolectric.buildActivity(WorkspaceActivity.class, i).setup().get();
        idle();
        ws = act.findViewById(R.id.vwWorkspace);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier s) throws InterruptedException {
        // Polls for up to 30 s. Each turn runs the main looper, then sleeps 20 ms so worker
        // threads can post their results.
        long end = System.currentTimeMillis() + 30000;
        while (!s.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    static Bitmap solid(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** A picture of colour c on a white ground, which covers its outer quarter. */
    static Bitmap framed(int c) {
        // White 60x40 with a colour rectangle from (15,10) to (45,30), so every edge pixel is
        // white.
        Bitmap b = solid(Color.WHITE, 60, 40);
        Paint p = new Paint();
        p.setColor(c);
        new Canvas(b).drawRect(15, 10, 45, 30, p);
        return b;
    }

    static void write(Bitmap b, OutputStream out) throws Exception {
        // The stream is closed even if compress throws. Callers pass streams they have just
        // opened.
        try (OutputStream o = out) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /**
     * Depth-first search that returns the first view of type c, or null when there is none.
     */
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    void tap(int id) {
        act.findViewById(id).performClick();
        idle();
    }

    /** Taps an item of the bottom sheet last shown. */
    static void sheet(int id) {
        // The bottom sheet is the latest dialog. Its GridView adapter holds MenuItems, matched
        // here by item id, not by position.
        Dialog d = ShadowDialog.getLatestDialog();
        GridView g = find(d.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            Object o = g.getAdapter().getItem(i);
            if (o instanceof MenuItem && ((MenuItem) o).getItemId() == id) {
                g.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no sheet item " + id);
    }

    static void close(androidx.fragment.app.Fragment panel) {
        panel.getView().findViewById(R.id.backmenu).performClick();
        idle();
    }

    void add(int id) {
        tap(R.id.imgaddmnu);
        sheet(id);
    }

    void edit(int id) {
        tap(R.id.imgtoolmenu);
        sheet(id);
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Adds a layer as the web search screen returns one: the bitmap in GlobalEnv, RESULT_OK. */
    BitmapLevel layer(Bitmap b) {
        add(R.id.menu_web);
        Intent search = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(SearchWebImageActivity.class.getName(), search.getComponent().getClassName());
        GlobalEnv.getInstance().setBitmap(b);
        // The bitmap must be in GlobalEnv before the result arrives. The new layer is the last in
        // the list.
        shadowOf(act).receiveResult(search, Activity.RESULT_OK, new Intent());
        idle();
        return ws.getLayers().get(ws.getLayers().size() - 1);
    }

    /** Runs CropActivity on the picture it was handed and passes its result back. */
    void crop() {
        Intent next = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
        // CropActivity runs for real from the intent the editor sent, and its done action must
        // report RESULT_OK before the result is passed back without data.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, next).setup().get();
        idle();
        shadowOf(crop).clickMenuItem(R.id.action_done);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(act).receiveResult(next, Activity.RESULT_OK, null);
        idle();
    }

    void touch(int action, float x, float y) {
        ws.dispatchTouchEvent(MotionEvent.obtain(0, time += 20, action, x, y, 0));
        idle();
    }

    void stroke(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A 1 px move between down and up makes the stroke draw, not just register a tap.
        touch(MotionEvent.ACTION_MOVE, x + 1, y);
        touch(MotionEvent.ACTION_UP, x + 1, y);
    }

    void twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pp[1].id = 1;
        pc[0].x = x0;
        pc[0].y = y0;
        pc[1].x = x1;
        pc[1].y = y1;
        // Two pointers with ids 0 and 1. The trailing arguments are meta state 0, button state 0,
        // x and y precision 1, and zero device id, edge flags, source and flags.
        ws.dispatchTouchEvent(MotionEvent.obtain(0, time += 20, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    int shown(float x, float y) {
        // Coordinates are view pixels of the editor's rendered picture.
        return ws.getRenderBitmap().getPixel((int) x, (int) y);
    }

    /** The white tint of a layer's colour filter scales each channel by 255/256. */
    void assertShown(int colour, float x, float y) {
        int c = shown(x, y);
        // Checks blue, green, red and alpha in turn, each within 1. For example, 255 scaled by
        // 255/256 shows as 254.
        for (int shift = 0; shift < 32; shift += 8)
            assertEquals(Integer.toHexString(c), (colour >>> shift) & 255, (c >>> shift) & 255, 1);
    }

    static float[] values(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    /** Alpha of the layer's mask under view point x, y. */
    static int maskAlpha(BitmapLevel l, float x, float y) {
        Matrix inv = new Matrix();
        // Maps the view point back through the layer's matrix into mask bitmap coordinates. The
        // point must fall inside the mask.
        l.getCurrentMatrix().invert(inv);
        float[] p = {x, y};
        inv.mapPoints(p);
        return Color.alpha(l.getMaskBitmap().getPixel((int) p[0], (int) p[1]));
    }

    void assertUndoRedo(boolean undo, boolean redo) {
        // An enabled icon has alpha 255, a dimmed one 51.
        assertEquals(undo ? 255 : 51, act.mMenuUndo.getIcon().getAlpha());
        assertEquals(redo ? 255 : 51, act.mMenuRedo.getIcon().getAlpha());
    }

    /** Taps a toolbar item, which does nothing while it is disabled. */
    void click(MenuItem item) {
        // Calling onOptionsItemSelected directly would skip the enabled check, so it is made here.
        if (item.isEnabled()) act.onOptionsItemSelected(item);
        idle();
    }

    void undo() {
        click(act.mMenuUndo);
    }

    void redo() {
        click(act.mMenuRedo);
    }

    @Test
    public void addsGalleryCameraAndWebPicturesAsSelectedLayers() throws Exception {
        File f = new File(act.getCacheDir(), "red.png");
        write(solid(Color.RED, 60, 40), new FileOutputStream(f));
        Gallery.install();
        // The Uri from Gallery.add is handed back as the pick result's data.
        Uri picked = Gallery.add(f);
        add(R.id.menu_gallery);
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        crop();
        assertEquals(1, ws.getLayers().size());
        assertEquals(Color.RED, ws.getLayers().get(0).getSourceBitmap().getPixel(5, 5));
        // The 60x40 picture becomes 300 wide, the "300 px" resolution set in start.
        assertEquals(300, ws.getLayers().get(0).getSourceBitmap().getWidth());

        // The camera writes its photo where EXTRA_OUTPUT points.
        Camera.install(act);
        add(R.id.menu_camera);
        Intent shot = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        write(solid(Color.BLUE, 30, 50), act.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(act).receiveResult(shot, Activity.RESULT_OK, null);
        idle();
        crop();
        assertEquals(Color.BLUE, ws.getLayers().get(1).getSourceBitmap().getPixel(5, 5));

        BitmapLevel web = layer(solid(Color.GREEN, 40, 40));
        assertEquals(3, ws.getLayers().size());
        // The newest layer is drawn on top at (160, 207) and becomes the only selected one.
        assertShown(Color.GREEN, 160, 207);
        assertTrue(web.isSelect());
        assertFalse(ws.getLayers().get(0).isSelect());
        // One strip entry per layer.
        assertEquals(3, ((ViewGroup) act.findViewById(R.id.layoutLayer)).getChildCount());
        assertTrue(act.mMenuShare.isEnabled());
    }

    /** Taps the first picture of the open sticker or emoji panel, once the server has filled it. */
    void pickFromPanel(androidx.fragment.app.Fragment panel) throws Exception {
        // The panel fills from the server, so both its view and a non-empty grid are waited for.
        waitFor(() -> panel.getView() != null && find(panel.getView(), GridView.class) != null
                && find(panel.getView(), GridView.class).getAdapter().getCount() > 0);
        int n = ws.getLayers().size();
        find(panel.getView(), GridView.class).performItemClick(null, 0, 0);
        // Picking adds exactly one layer and closes the panel.
        waitFor(() -> ws.getLayers().size() == n + 1);
        assertFalse(panel.isAdded());
    }

    @Test
    public void addsStickerAndEmojiFromServer() throws Exception {
        add(R.id.menu_stickers);
        pickFromPanel(act.menuStickersFragment);
        add(R.id.menu_emoji);
        pickFromPanel(act.menuEmojiFragment);
        for (BitmapLevel l : ws.getLayers()) {
            Bitmap b = l.getSourceBitmap();
            // Each picture is opaque at its centre and clear at its corner.
            assertEquals(255, Color.alpha(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)));
            assertEquals(0, Color.alpha(b.getPixel(0, 0)));
        }
        // The sticker and the emoji must be different pictures.
        assertNotEquals(ws.getLayers().get(0).getSourceBitmap().getPixel(150, 150), ws.getLayers().get(1).getSourceBitmap().getPixel(150, 150));
    }

    @Test
    public void addsTextLayerAndEditsItFromItsIcon() throws Exception {
        add(R.id.menu_text);
        Intent text = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(AddTextActivity.class.getName(), text.getComponent().getClassName());
        // A new text has no TextAttribute to edit.
        assertFalse(text.hasExtra("TextAttribute"));
        TextAttribute hi = new TextAttribute();
        hi.setValue("Hi");
        write(solid(Color.BLACK, 200, 50), new FileOutputStream(new File(act.getFilesDir(), "myImage")));
        // The text picture is written as myImage in the files dir, and the result names it by the
        // bare file name.
        shadowOf(act).receiveResult(text, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("myImage"))).putExtra("TextAttribute", hi));
        idle();
        BitmapLevel l = ws.getLayers().get(0);
        assertTrue(l.isText());

        // The edit icon sits under the middle of the layer's bottom edge.
        float[] icon = {l.getSourceBitmap().getWidth() / 2f, l.getSourceBitmap().getHeight()};
        l.getCurrentMatrix().mapPoints(icon);
        touch(MotionEvent.ACTION_DOWN, icon[0], icon[1]);
        Intent edit = shadowOf(act).getNextStartedActivityForResult().intent;
        TextAttribute sent = (TextAttribute) edit.getSerializableExtra("TextAttribute");
        assertEquals("Hi", sent.getValue());
        // Index 0 is the text layer, the only layer.
        assertEquals(0, sent.getIdxLevel());
        sent.setValue("Bye");
        write(solid(Color.WHITE, 200, 50), new FileOutputStream(new File(act.getFilesDir(), "myImage")));
        // RESULT_MODIFY updates the existing layer in place of adding one.
        shadowOf(act).receiveResult(edit, AddTextActivity.RESULT_MODIFY, new Intent().setData(Uri.fromFile(new File("myImage"))).putExtra("TextAttribute", sent));
        idle();
        assertEquals("Bye", l.getTextAttribute().getValue());
        assertShown(Color.WHITE, 160, 207);
        // One undo restores both the old text and the old black picture.
        undo();
        assertEquals("Hi", l.getTextAttribute().getValue());
        assertShown(Color.BLACK, 160, 207);
    }

    @Test
    public void backgroundPanelSetsTileGradientAndColour() {
        add(R.id.menu_backtiles);
        // While the panel is open, its changes are not yet an undo step.
        assertFalse(act.mMenuUndo.isEnabled());
        GridView grid = act.findViewById(R.id.gvBackTiles);
        // Grid positions 1, 30 and 44 give a tile, a gradient and a plain colour, as the asserts
        // show.
        grid.performItemClick(null, 1, 1);
        assertTrue(ws.getBackground() instanceof BitmapDrawable);
        grid.performItemClick(null, 30, 30);
        assertTrue(ws.getBackground() instanceof GradientDrawable);
        grid.performItemClick(null, 44, 44);
        int back1 = act.getColor(R.color.back1);
        assertEquals(back1, ((ColorDrawable) ws.getBackground()).getColor());
        assertShown(back1, 1, 1);
        // Closing turns the panel's changes into one step. Undo returns to the gradient picked
        // before the colour.
        close(act.menuBackgroundFragment);
        assertFalse(act.menuBackgroundFragment.isAdded());
        assertTrue(act.mMenuUndo.isEnabled());
        undo();
        assertTrue(ws.getBackground() instanceof GradientDrawable);
        // A touch on the workspace closes the panel through the same step.
        add(R.id.menu_backtiles);
        // A down and up on the workspace close the open panel.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        assertFalse(act.menuBackgroundFragment.isAdded());
        assertTrue(act.mMenuUndo.isEnabled());
    }

    @Test
    public void movesAndResizesSelectedLayerByGestures() {
        BitmapLevel l = layer(solid(Color.RED, 60, 40));
        float[] start = values(l.getCurrentMatrix());
        edit(R.id.menu_move);
        // A drag of (30, 20) moves the layer's translation by the same amount.
        touch(MotionEvent.ACTION_DOWN, 160, 200);
        touch(MotionEvent.ACTION_MOVE, 190, 220);
        touch(MotionEvent.ACTION_UP, 190, 220);
        float[] moved = values(l.getCurrentMatrix());
        assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01);

        // Stretching in x: the second finger moves away from the first, which stays.
        edit(R.id.menu_resize_x);
        assertEquals(BitmapLevel.tools_type.tools_movex, l.getMode());
        touch(MotionEvent.ACTION_DOWN, 10, 200);
        // Second pointer, index 1, goes down 210 px right of the first.
        twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 200, 220, 200);
        // Only the second finger moves, from 220 to 300, so only the x scale grows.
        for (int x = 240; x <= 300; x += 20) twoFingers(MotionEvent.ACTION_MOVE, 10, 200, x, 200);
        twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 200, 300, 200);
        touch(MotionEvent.ACTION_UP, 10, 200);
        float[] stretched = values(l.getCurrentMatrix());
        assertTrue(stretched[Matrix.MSCALE_X] > 1.1f);
        assertEquals(1f, stretched[Matrix.MSCALE_Y], 0.001);

        // The first undo removes the stretch, the second removes the move, and redo brings the
        // move back.
        undo();
        assertEquals(moved[Matrix.MSCALE_X], values(l.getCurrentMatrix())[Matrix.MSCALE_X], 0.001);
        undo();
        assertEquals(start[Matrix.MTRANS_X], values(l.getCurrentMatrix())[Matrix.MTRANS_X], 0.01);
        redo();
        assertEquals(moved[Matrix.MTRANS_X], values(l.getCurrentMatrix())[Matrix.MTRANS_X], 0.01);
    }

    @Test
    public void rubberClearsAndBrushRestoresTheMask() {
        BitmapLevel l = layer(solid(Color.RED, 60, 40));
        edit(R.id.menu_rubber);
        tap(R.id.imgpensettings);
        assertEquals(View.VISIBLE, act.findViewById(R.id.laySeek).getVisibility());
        ((SeekBar) act.findViewById(R.id.seekSize)).setProgress(10);
        ((SeekBar) act.findViewById(R.id.seekOffset)).setProgress(20);
        // The offset follows its bar. It is set back to 0 so the stroke lands under the touch.
        assertEquals(20, ws.getPenOffset());
        ((SeekBar) act.findViewById(R.id.seekOffset)).setProgress(0);
        assertEquals(10, l.getPenRadius());
        assertEquals(0, ws.getPenOffset());
        // The stroke is a blurred disc: nearly clear at its centre, untouched farther out.
        stroke(160, 207);
        // With radius 10 the centre is nearly cleared, while a point 33 px below is untouched.
        assertTrue(maskAlpha(l, 160, 207) < 8);
        assertTrue(Color.alpha(shown(160, 207)) < 8);
        assertEquals(255, maskAlpha(l, 160, 240));

        edit(R.id.menu_brush);
        assertEquals(BitmapLevel.tools_type.tools_paint, l.getMode());
        stroke(160, 207);
        // The brush paints the mask back to nearly opaque, and undo clears it again.
        assertTrue(maskAlpha(l, 160, 207) > 247);
        undo();
        assertTrue(maskAlpha(l, 160, 207) < 8);
    }

    @Test
    public void colourPanelAndBlackAndWhiteFilterSelectedLayers() {
        BitmapLevel l = layer(solid(Color.RED, 60, 40));
        edit(R.id.menu_bew);
        int grey = shown(160, 207);
        // Black and white gives equal channels.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
        undo();
        assertShown(Color.RED, 160, 207);

        edit(R.id.menu_color);
        // As with the background panel, undo stays off until the panel closes.
        assertFalse(act.mMenuUndo.isEnabled());
        SeekBar alpha = act.findViewById(R.id.seekBarAlpha);
        // A drag to the middle of the alpha bar.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            alpha.dispatchTouchEvent(MotionEvent.obtain(0, time += 20, action, alpha.getWidth() / 2f, alpha.getHeight() / 2f, 0));
        assertEquals(128, alpha.getProgress(), 3);
        // The layer's shown alpha equals the bar's progress.
        assertEquals(alpha.getProgress(), Color.alpha(shown(160, 207)));
        // Back closes the panel as its own button does.
        act.onBackPressed();
        idle();
        assertFalse(act.menuColorFragment.isAdded());
        assertUndoRedo(true, false);
        undo();
        assertEquals(255, Color.alpha(shown(160, 207)));
        redo();
        assertEquals(alpha.getProgress(), Color.alpha(shown(160, 207)));
    }

    @Test
    public void mirrorsOrdersClonesAndDeletesFromTheLayerStrip() {
        Bitmap halves = solid(Color.BLUE, 60, 40);
        // The left 30 columns become 0, fully clear, so the red layer below shows there.
        halves.setPixels(new int[30 * 40], 0, 30, 0, 0, 30, 40);
        BitmapLevel bottom = layer(solid(Color.RED, 60, 40));
        BitmapLevel top = layer(halves);
        assertShown(Color.RED, 100, 207);
        assertShown(Color.BLUE, 220, 207);
        edit(R.id.menu_mirror);
        assertShown(Color.BLUE, 100, 207);
        assertShown(Color.RED, 220, 207);

        ViewGroup strip = act.findViewById(R.id.layoutLayer);
        strip.getChildAt(1).performClick();
        idle();
        // Strip entry 1 is selected, and sending it back puts top at index 0, under the red layer.
        edit(R.id.menu_bring_back);
        assertSame(top, ws.getLayers().get(0));
        assertShown(Color.RED, 100, 207);
        edit(R.id.menu_bring_front);
        assertSame(top, ws.getLayers().get(1));

        // A long press adds a layer to the selection, the box selects all.
        strip = act.findViewById(R.id.layoutLayer);
        strip.getChildAt(0).performLongClick();
        idle();
        // The long press adds a second layer to the selection. The select-all box clears a full
        // selection and selects all again.
        assertEquals(2, ws.getIndexSelected().size());
        tap(R.id.chkSelectAll);
        assertEquals(0, ws.getIndexSelected().size());
        tap(R.id.chkSelectAll);
        assertEquals(2, ws.getIndexSelected().size());

        ((ViewGroup) act.findViewById(R.id.layoutLayer)).getChildAt(0).performClick();
        idle();
        edit(R.id.menu_clone);
        assertEquals(3, ws.getLayers().size());
        BitmapLevel clone = ws.getLayers().get(2);
        // The clone is added at the end and takes over the selection.
        assertTrue(clone.isSelect() && !bottom.isSelect());
        assertTrue(clone.getSourceBitmap().sameAs(bottom.getSourceBitmap()));
        edit(R.id.menu_bew);
        assertEquals(0, bottom.getColorParameter().getSaturation());

        edit(R.id.menu_delete);
        // Cancelling the confirm keeps all layers. Confirming removes one layer and its strip
        // entry.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, ws.getLayers().size());
        edit(R.id.menu_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, ws.getLayers().size());
        assertEquals(2, ((ViewGroup) act.findViewById(R.id.layoutLayer)).getChildCount());
        undo();
        // Undo puts the same clone object back at index 2.
        assertSame(clone, ws.getLayers().get(2));
    }

    @Test
    public void removesBackgroundThroughImageServiceOrToastsItsError() throws Exception {
        // With nothing selected no wait dialog is left up.
        ws.removeBg();
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none == null || !none.isShowing());
        BitmapLevel l = layer(framed(Color.RED));
        edit(R.id.menu_removebg);
        // The white edge becomes clear in the mask and the red centre stays. The wait dialog is
        // gone when done.
        waitFor(() -> maskAlpha(l, 15, 115) == 0);
        assertEquals(255, maskAlpha(l, 160, 207));
        assertEquals(0, Color.alpha(shown(15, 115)));
        assertShown(Color.RED, 160, 207);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        undo();
        assertEquals(255, maskAlpha(l, 15, 115));

        // The upload cannot be read when its file name is taken by a folder.
        File upload = new File(act.getFilesDir(), "tmpremovedbg.png");
        upload.delete();
        upload.mkdir();
        edit(R.id.menu_removebg);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(act.getString(R.string.msg_removebgerror), ShadowToast.getTextOfLatestToast());
        assertEquals(255, maskAlpha(l, 15, 115));
        upload.delete();
    }

    @Test
    public void undoAndRedoDimTheirIconsAtTheEndsOfHistory() {
        // A fresh editor has nothing to undo or redo.
        assertUndoRedo(false, false);
        layer(solid(Color.RED, 60, 40));
        assertUndoRedo(true, false);
        undo();
        assertEquals(0, ws.getLayers().size());
        assertUndoRedo(false, true);
        // Share stays off while there are no layers.
        assertFalse(act.mMenuShare.isEnabled());
        redo();
        assertEquals(1, ws.getLayers().size());
        assertUndoRedo(true, false);
        // Closing a panel leaves nothing to redo: a redo there adds no layer.
        add(R.id.menu_backtiles);
        close(act.menuBackgroundFragment);
        redo();
        assertEquals(1, ws.getLayers().size());
    }

    /** Adds a picture, a colour background and a text layer. */
    void compose() throws Exception {
        layer(framed(Color.RED));
        add(R.id.menu_backtiles);
        ((GridView) act.findViewById(R.id.gvBackTiles)).performItemClick(null, 46, 46);
        close(act.menuBackgroundFragment);
        add(R.id.menu_text);
        Intent text = shadowOf(act).getNextStartedActivityForResult().intent;
        TextAttribute hi = new TextAttribute();
        hi.setValue("Hi");
        write(solid(Color.BLUE, 100, 20), new FileOutputStream(new File(act.getFilesDir(), "myImage")));
        shadowOf(act).receiveResult(text, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("myImage"))).putExtra("TextAttribute", hi));
        idle();
    }

    File[] saved() {
        // A saved project consists of a .2bin file and a .2png file in the files dir.
        return act.getFilesDir().listFiles((d, n) -> n.endsWith(".2bin") || n.endsWith(".2png"));
    }

    @Test
    public void savesOnBackAndReopensTheProject() throws Exception {
        compose();
        Bitmap before = ws.getRenderBitmap();
        // The first back does not finish. The second asks, and yes saves and finishes with
        // RESULT_OK.
        act.onBackPressed();
        assertFalse(act.isFinishing());
        act.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        File[] files = saved();
        assertEquals(2, files.length);
        // Picks the .2bin of the pair. Its .2png must not be empty.
        String project = files[0].getName().endsWith(".2bin") ? files[0].getPath() : files[1].getPath();
        assertTrue(new File(project.replace(".2bin", ".2png")).length() > 0);

        open(new Intent().putExtra("projectname", project));
        // Loading is waited for. The colour background is not a layer, so two layers are expected.
        waitFor(() -> ws.getLayers().size() == 2);
        idle();
        assertEquals("Hi", ws.getLayers().get(1).getTextAttribute().getValue());
        assertEquals(act.getColor(R.color.back3), ((ColorDrawable) ws.getBackground()).getColor());
        // The reopened project renders the same as before, with nothing unsaved.
        assertTrue(before.sameAs(ws.getRenderBitmap()));
        assertFalse(ws.isChanged());
        assertEquals(2, ((ViewGroup) act.findViewById(R.id.layoutLayer)).getChildCount());
    }

    @Test
    public void aFailedSaveIsReportedAndTheEditorStaysChanged() throws Exception {
        // A project whose folder is gone cannot be written.
        open(new Intent().putExtra("projectname", new File(act.getFilesDir(), "gone/p.2bin").getPath()));
        layer(solid(Color.RED, 60, 40));
        act.onBackPressed();
        act.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(act.getString(R.string.msg_save_error), ShadowToast.getTextOfLatestToast());
        // On failure the editor shows msg_save_error, stays open and keeps its unsaved mark.
        assertFalse(act.isFinishing());
        assertTrue(ws.isChanged());
    }

    @Test
    public void shareSavesOnYesThenSendsTheRender() throws Exception {
        compose();
        while (shadowOf(act).getNextStartedActivity() != null) ;
        click(act.mMenuShare);
        // Yes saves first, then starts ShareActivity with the rendered bitmap in GlobalEnv.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent share = shadowOf(act).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(ws.getRenderBitmap().sameAs(GlobalEnv.getInstance().getBitmap()));
        assertEquals(2, saved().length);
        assertFalse(act.isFinishing());

        // Saved, so a second share asks nothing; with no interstitial the wait dialog goes at once.
        assertFalse(ws.isChanged());
        // With ShowAdInterstitial "false" in configurationApp, the share starts at once.
        act.getSharedPreferences("configurationApp", 0).edit().putString("ShowAdInterstitial", "false").commit();
        click(act.mMenuShare);
        assertEquals(act.getString(R.string.msg_wait), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The msg_wait dialog was made but is already closed when the share screen starts.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(ShareActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
