/*
 * Drives WorkspaceView through its public calls and synthetic touches, then reads back the layer
 * list, the background, the rendered bitmap and each layer's mask. Every test gets a fresh 320×414
 * view, built after the resolution preference is written. Layers are 60×40 solid bitmaps added
 * without fitting. Touches go through dispatchTouchEvent, so the tool chosen with setMode decides
 * whether a tap moves, clears or paints. Saving is checked by writing a project into the app files
 * directory and loading it into a second view.
 */
package com.bravabex.photo.maskapp.customviews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.bravabex.photo.maskapp.entity.BackTilesItem;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.entity.ColorParameter;
import com.bravabex.photo.maskapp.entity.TextAttribute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** The rules under the editor's jobs: undo history, the project file, the layer mask and the colour filter. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceViewTest {
    final Context context = RuntimeEnvironment.getApplication();
    WorkspaceView ws;

    @Before
    public void setUp() {
        // commit() writes synchronously, so the value is stored before view() builds the
        // workspace.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("resolution", "300").commit();
        ws = view();
    }

    WorkspaceView view() {
        WorkspaceView v = new WorkspaceView(context, null);
        // Layout gives the view its size. Coordinates such as the centre (160, 207) refer to this
        // 320×414 frame.
        v.layout(0, 0, 320, 414);
        return v;
    }

    static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * addBitmap appends, so the last entry is the new layer. Passing true makes the addition an
     * undoable step, while passing false, as in the history-depth test, adds with no step.
     */
    BitmapLevel add(int color) {
        ws.addBitmap(solid(color), BitmapLevel.fit_mode.no_fit, true);
        return ws.getLayers().get(ws.getLayers().size() - 1);
    }

    static BackTilesItem gradient(int... colors) {
        BackTilesItem item = new BackTilesItem();
        item.setBackType(BackTilesItem.back_type.gradient_type);
        item.setGradientColors(colors);
        return item;
    }

    /**
     * Downtime, event time and meta state are all 0, giving a single-pointer event at (x, y) in
     * view coordinates.
     */
    void touch(int action, float x, float y) {
        ws.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A down and up at one point make a tap. The clear and paint tools mark a single dab; the move
     * tool moves nothing.
     */
    void stroke(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    int shown(int x, int y) {
        return ws.getRenderBitmap().getPixel(x, y);
    }

    /**
     * 255 means the pixel is fully shown and values near 0 mean it is cleared.
     */
    static int mask(BitmapLevel l, int x, int y) {
        return Color.alpha(l.getMaskBitmap().getPixel(x, y));
    }

    @Test
    public void undoGoesBackStepByStepAndRedoForwardUntilANewEdit() {
        BitmapLevel a = add(Color.RED);
        BitmapLevel b = add(Color.BLUE);
        ws.bringToBack(true);
        ws.setTiles(gradient(Color.BLACK, Color.WHITE), true);
        assertEquals(Arrays.asList(b, a), ws.getLayers());

        // Four steps are recorded: add a, add b, bring to back, background. Undo removes them
        // newest first, starting with the gradient background, which reverts to a ColorDrawable.
        ws.undo();
        assertTrue(ws.getBackground() instanceof ColorDrawable);
        ws.undo();
        assertEquals(Arrays.asList(a, b), ws.getLayers());
        ws.undo();
        assertEquals(Collections.singletonList(a), ws.getLayers());
        // The two redos reapply adding b and then bringing it to back, giving [b, a]. The
        // background step stays undone.
        ws.redo();
        ws.redo();
        assertEquals(Arrays.asList(b, a), ws.getLayers());

        // An edit after undoing drops the steps that could be redone.
        ws.undo();
        ws.copy();
        assertEquals(3, ws.getLayers().size());
        // copy() discarded the redo steps, so this redo does nothing. The gradient never returns
        // and three layers remain.
        ws.redo();
        assertEquals(3, ws.getLayers().size());
        assertTrue(ws.getBackground() instanceof ColorDrawable);
        ws.undo();
        assertEquals(Arrays.asList(a, b), ws.getLayers());
    }

    @Test
    public void aBlockMovedBackIsUndoneInPlaceATapRecordsNoMoveAndLockTakesAllSelected() {
        BitmapLevel x = add(Color.RED);
        BitmapLevel a = add(Color.GREEN);
        BitmapLevel b = add(Color.BLUE);
        ws.setSelectedBitmap(Arrays.asList(1, 2));
        // The selected block [a, b] moves below x as a unit and keeps its internal order. Undo
        // puts both layers back at their old indices.
        ws.bringToBack(true);
        assertEquals(Arrays.asList(a, b, x), ws.getLayers());
        ws.undo();
        assertEquals(Arrays.asList(x, a, b), ws.getLayers());

        // A tap in move mode that moves nothing leaves no step for a later redo to apply.
        ws.setSelectedBitmap(2);
        ws.setMode(BitmapLevel.tools_type.tools_move);
        // A copy is kept so the comparison does not depend on whether getCurrentMatrix returns a
        // live object.
        Matrix placed = new Matrix(b.getCurrentMatrix());
        stroke(160, 207);
        ws.setTiles(gradient(Color.BLACK, Color.WHITE), true);
        // This undo and redo can only replay the background step, so b's matrix must still equal
        // the copy taken before the tap.
        ws.undo();
        ws.redo();
        assertEquals(placed, b.getCurrentMatrix());

        ws.setSelectedBitmap(Arrays.asList(0, 1, 2));
        ws.lock();
        assertTrue(x.isLocked() && a.isLocked() && b.isLocked());
    }

    @Test
    public void historyKeepsItsDepthAndStopsAtBothEnds() {
        // The depth is set after the view is built, yet it still limits the history below, so it
        // is read when steps are recorded. Trace: the first layer is added with no step; deleting
        // it gives []; one undo gives [first]; the second undo finds nothing and changes nothing.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("undoDeep", "5").commit();
        ws.addBitmap(solid(Color.RED), BitmapLevel.fit_mode.no_fit, false);
        BitmapLevel first = ws.getLayers().get(0);
        ws.deleteBitmap(Collections.singletonList(0), true);
        ws.undo();
        ws.undo();
        assertEquals(Collections.singletonList(first), ws.getLayers());

        for (int i = 0; i < 7; i++) add(Color.GREEN);
        ws.redo();
        // Redo at the newest step does nothing. Seven adds took the list from 1 to 8 layers.
        assertEquals(8, ws.getLayers().size());
        for (int i = 0; i < 7; i++) ws.undo();
        // Only 5 steps are kept, so 7 undos remove 5 layers: 8 − 5 = 3.
        assertEquals(3, ws.getLayers().size());
    }

    @Test
    public void projectFileKeepsLayersMaskMatrixColourTextAndBackground() throws Exception {
        BitmapLevel l = add(Color.RED);
        ws.setMode(BitmapLevel.tools_type.tools_clear);
        stroke(160, 207);
        l.flipHorizontal();
        ColorParameter grey = new ColorParameter();
        grey.setSaturation(-127);
        l.setColorParameter(grey);
        TextAttribute text = new TextAttribute();
        text.setValue("Hi");
        ws.addBitmapText(solid(Color.BLUE), text, BitmapLevel.fit_mode.no_fit);
        ws.setTiles(gradient(Color.YELLOW, Color.CYAN), true);
        ws.serialize();
        // Saving twice still leaves exactly one .2bin file, so a second serialize reuses the same
        // file name.
        ws.serialize();
        File[] files = context.getFilesDir().listFiles((d, n) -> n.endsWith(".2bin"));
        assertEquals(1, files.length);

        WorkspaceView loaded = view();
        loaded.setFileName(files[0].getPath());
        loaded.deserialize();
        // Both calls run in this order before the loaded layers are read.
        loaded.initAfterDeserialize();
        assertEquals(2, loaded.getLayers().size());
        BitmapLevel back = loaded.getLayers().get(0);
        assertTrue(back.getMaskBitmap().sameAs(l.getMaskBitmap()));
        assertEquals(l.getCurrentMatrix(), back.getCurrentMatrix());
        assertTrue(back.getColorParameter().isEqual(grey));
        assertEquals("Hi", loaded.getLayers().get(1).getTextAttribute().getValue());
        assertTrue(loaded.getLayers().get(1).isText());
        assertArrayEquals(new int[]{Color.YELLOW, Color.CYAN}, ((GradientDrawable) loaded.getBackground()).getColors());
        // The rendered bitmaps must match pixel for pixel, which covers background, mask, matrix
        // and colour filter together.
        assertTrue(ws.getRenderBitmap().sameAs(loaded.getRenderBitmap()));
    }

    @Test
    public void rubberClearsMaskAtThePenPointThroughTheLayerMatrixAndBrushRestoresIt() {
        BitmapLevel l = add(Color.RED);
        Matrix half = new Matrix();
        half.setScale(0.5f, 0.5f);
        half.postTranslate(10, 10);
        // Bitmap point (bx, by) maps to view point (0.5·bx + 10, 0.5·by + 10). Inverting, view
        // (80, 50) becomes ((80 − 10)/0.5, (50 − 10)/0.5) = (140, 80).
        l.setCurrentMatrix(half);
        ws.setPenRadius(5);
        ws.setPenOffset(20);
        ws.setMode(BitmapLevel.tools_type.tools_clear);
        // The pen sits 20 px right of and above the finger: view (80, 50) is bitmap (140, 80).
        stroke(60, 70);
        // The threshold of 8 rather than 0 allows a soft brush edge. Both control points lie 40
        // bitmap px from the dab and must stay fully opaque.
        assertTrue(mask(l, 140, 80) < 8);
        assertEquals(255, mask(l, 100, 120));
        assertEquals(255, mask(l, 140, 120));

        ws.setMode(BitmapLevel.tools_type.tools_paint);
        stroke(60, 70);
        // Painting at the same point brings the alpha back to nearly 255.
        assertTrue(mask(l, 140, 80) > 247);
    }

    /**
     * Puts p on the bottom layer and reads the rendered centre pixel. Alpha must match exactly,
     * each channel may differ by 2 for rounding, and the hex colour appears in the failure
     * message.
     */
    void assertFiltered(int r, int g, int b, int a, ColorParameter p) {
        ws.getLayers().get(0).setColorParameter(p);
        int c = shown(160, 207);
        assertEquals(Integer.toHexString(c), a, Color.alpha(c));
        assertEquals(Integer.toHexString(c), r, Color.red(c), 2);
        assertEquals(Integer.toHexString(c), g, Color.green(c), 2);
        assertEquals(Integer.toHexString(c), b, Color.blue(c), 2);
    }

    @Test
    public void colourFilterAppliesSaturationBrightnessContrastTintAndAlpha() {
        add(Color.rgb(100, 150, 200));
        ColorParameter p = new ColorParameter();
        assertFiltered(100, 150, 200, 255, p);
        p.setSaturation(-127);
        // 143 is the weighted sum 0.213·100 + 0.715·150 + 0.072·200 ≈ 142.95, given to all three
        // channels.
        assertFiltered(143, 143, 143, 255, p);
        p = new ColorParameter();
        p.setBrightness(20);
        // Brightness 20 raises every channel by 40: 100→140, 150→190, 200→240.
        assertFiltered(140, 190, 240, 255, p);
        p = new ColorParameter();
        p.setContrast(-127);
        assertFiltered(0, 0, 0, 255, p);
        // This reuses p, so contrast +127 replaces −127 and the result is pure white.
        p.setContrast(127);
        assertFiltered(255, 255, 255, 255, p);
        p = new ColorParameter();
        p.setColor(Color.RED);
        // A red tint keeps the red channel and zeroes green and blue. setAlpha then acts on the
        // same object, so the tint stays in effect.
        assertFiltered(100, 0, 0, 255, p);
        p.setAlpha(128);
        assertFiltered(100, 0, 0, 128, p);
    }
}
