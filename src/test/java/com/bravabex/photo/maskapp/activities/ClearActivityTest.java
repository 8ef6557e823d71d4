/*
 * Robolectric tests of ClearActivity, the screen that erases or repaints the mask of one layer.
 * The layer is handed over through GlobalEnv, or a plain bitmap is handed over when there is no
 * layer, and the screen loads it into its WorkspaceView. The helpers then drive the screen as a
 * user would: synthetic touch strokes, toolbar menu clicks and picks from the tool sheet dialog.
 * Afterwards they read the mask's alpha back. Every helper idles the main looper after acting,
 * because the screen posts its work there and earlier assertions would see stale state.
 */
package com.bravabex.photo.maskapp.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.misc.GlobalEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClearActivityTest {
    ClearActivity act;
    WorkspaceView ws;

    /**
     * Runs every task already queued on the main looper, so work the screen posted has finished
     * before the next assertion reads any state.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * A 200 x 150 ARGB_8888 bitmap filled with one colour, so a source pixel read back later can
     * be compared with that single value.
     */
    static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF2E7D32);
        return b;
    }

    /** Nothing in the program starts the screen: it is started here as Android would, by intent. */
    void start() {
        // setup() drives create, start, resume and visible, so the workspace view and the options
        // menu exist before the view is looked up.
        act = Robolectric.buildActivity(ClearActivity.class).setup().get();
        idle();
        ws = act.findViewById(R.id.imgToClear);
    }

    /** A finger stroke on the screen's workspace over the layer's point x, y; returns the mask's alpha there. */
    int stroke(BitmapLevel level, float x, float y) {
        float[] p = {x, y};
        // The point is given in the layer's own bitmap coordinates, and the layer's current matrix
        // maps it into workspace view coordinates, where touches are delivered.
        level.getCurrentMatrix().mapPoints(p);
        // The pen offset is in dp and is scaled by density to pixels; for example, 10 dp at
        // density 2 gives 20 px.
        float off = ws.getPenOffset() * act.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // The touch is placed left of and below the target by the offset, because the test expects
        // the workspace to move the pen back by that offset onto the mapped point. Down, move and
        // up all land on one spot: a zero-length stroke whose move event is still delivered.
        ws.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0] - off, p[1] + off, 0));
        ws.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, p[0] - off, p[1] + off, 0));
        ws.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, p[0] - off, p[1] + off, 0));
        idle();
        return alpha(level, x, y);
    }

    static int alpha(BitmapLevel level, float x, float y) {
        // The unsigned shift keeps only the top byte of the ARGB pixel, so the alpha comes back as
        // 0..255 without sign extension. The float casts truncate, so 100.5 reads pixel 100.
        return level.getMaskBitmap().getPixel((int) x, (int) y) >>> 24;
    }

    /** Picks a tool from the bottom menu's sheet. */
    void tool(int id) {
        act.findViewById(R.id.imgtoolmenu).performClick();
        idle();
        // Clicking the tool button opens the sheet as a dialog, and the most recent dialog shown
        // is taken to be that sheet.
        GridView g = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Items are matched by menu id rather than by position, so the helper keeps working if the
        // sheet's order changes. The id is also passed as the click's id.
        for (int i = 0; i < g.getAdapter().getCount(); i++)
            if (((MenuItem) g.getAdapter().getItem(i)).getItemId() == id) g.performItemClick(g.getChildAt(i), i, id);
        idle();
    }

    /**
     * Depth-first search of the view tree that returns the first GridView found, or null when
     * there is none.
     */
    static GridView find(View v) {
        if (v instanceof GridView) return (GridView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = find(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    @Test
    public void rubberBrushUndoRedoConfirm() {
        // The caller's layer, as its own workspace holds it.
        WorkspaceView caller = new WorkspaceView(RuntimeEnvironment.getApplication(), null);
        // The caller's workspace gets a 320 x 414 frame so that fit_on_screen has a size to fit
        // the picture to before the layer is taken from it.
        caller.layout(0, 0, 320, 414);
        caller.addBitmap(picture(), BitmapLevel.fit_mode.fit_on_screen, false);
        BitmapLevel level = caller.getBitmap(0);
        // The layer must be in GlobalEnv before start(), because the screen picks it up while it
        // is being created.
        GlobalEnv.getInstance().setBitmapLevel(level);
        start();
        assertEquals(1, ws.getLayers().size());
        // The screen takes the layer out of GlobalEnv, leaving null, and hands it back only when
        // the edit is confirmed.
        assertNull(GlobalEnv.getInstance().getBitmapLevel());
        assertEquals(BitmapLevel.tools_type.tools_clear, ws.getCurrentMode());
        float x = level.getMaskBitmap().getWidth() / 2f, y = level.getMaskBitmap().getHeight() / 2f;
        // Before any stroke, the mask is fully opaque at its centre.
        assertEquals(255, alpha(level, x, y));

        // Rubber is the starting mode, so the first stroke erases the mask to alpha 0. That erase
        // enables undo, while redo stays off until something is undone.
        assertEquals(0, stroke(level, x, y));
        assertTrue(act.mMenuUndo.isEnabled());
        assertFalse(act.mMenuRedo.isEnabled());
        // Undo restores the opaque mask and enables redo; redo then erases the spot again.
        shadowOf(act).clickMenuItem(R.id.menu_undo);
        assertEquals(255, alpha(level, x, y));
        assertTrue(act.mMenuRedo.isEnabled());
        shadowOf(act).clickMenuItem(R.id.menu_redo);
        assertEquals(0, alpha(level, x, y));

        tool(R.id.menu_brush);
        assertEquals(BitmapLevel.tools_type.tools_paint, ws.getCurrentMode());
        // In paint mode, a stroke on the erased spot brings the alpha back to 255.
        assertEquals(255, stroke(level, x, y));
        tool(R.id.menu_rubber);
        assertEquals(BitmapLevel.tools_type.tools_clear, ws.getCurrentMode());
        // A second erase at a different spot, so that after confirming, both the repainted spot
        // and the erased spot can be checked.
        assertEquals(0, stroke(level, x + 200, y));

        shadowOf(act).clickMenuItem(R.id.menu_confirm);
        // Confirming hands back the very same layer object with both edits kept, and the screen
        // finishes with RESULT_OK.
        assertSame(level, GlobalEnv.getInstance().getBitmapLevel());
        assertEquals(255, alpha(level, x, y));
        assertEquals(0, alpha(level, x + 200, y));
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }

    @Test
    public void aPlainPictureBecomesTheLayerToClear() {
        // With no layer but a plain bitmap in GlobalEnv, the screen has to wrap the bitmap into a
        // new layer of its own.
        GlobalEnv.getInstance().setBitmapLevel(null);
        GlobalEnv.getInstance().setBitmap(picture());
        start();
        assertEquals(1, ws.getLayers().size());
        // A menu made again adds no second copy.
        act.invalidateOptionsMenu();
        idle();
        assertEquals(1, ws.getLayers().size());
        assertEquals(BitmapLevel.tools_type.tools_clear, ws.getCurrentMode());
        BitmapLevel level = ws.getBitmap(0);
        float x = level.getMaskBitmap().getWidth() / 2f, y = level.getMaskBitmap().getHeight() / 2f;
        // The new layer's mask starts opaque and can be erased just like a handed-over one.
        assertEquals(0, stroke(level, x, y));
        shadowOf(act).clickMenuItem(R.id.menu_confirm);
        assertSame(level, GlobalEnv.getInstance().getBitmapLevel());
        // The source pixels keep the colour that picture() filled them with: erasing changes only
        // the mask, never the source bitmap.
        assertEquals(0xFF2E7D32, level.getSourceBitmap().getPixel(level.getSourceBitmap().getWidth() / 2, level.getSourceBitmap().getHeight() / 2));
    }
}
