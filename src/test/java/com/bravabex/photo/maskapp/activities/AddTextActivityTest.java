/*
 * Drives AddTextActivity under Robolectric through its screen and checks what it hands back. open
 * builds and resumes the activity, then idles the main looper. page switches the tab pager and
 * draws the window so that page's views get sizes. The tests type text, pick a font, a colour, a
 * shadow and an alignment, and confirm through the toolbar menu. They then read the result code,
 * the TextAttribute extra and the PNG named by the result Uri. Other tests cover editing an
 * existing attribute, the nine-line limit, and the font list across pause and resume.
 */
package com.bravabex.photo.maskapp.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.entity.FontItem;
import com.bravabex.photo.maskapp.entity.TextAttribute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {
    /**
     * The activity under test, set by open.
     */
    AddTextActivity a;

    static void idle(long ms) {
        // Runs the main-looper tasks due within ms of simulated time, advancing the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    ActivityController<AddTextActivity> open(Intent intent) {
        // setup takes the activity through create, start, post-create and resume and makes it
        // visible; 300 ms of idling then lets posted start-up work run.
        ActivityController<AddTextActivity> c = Robolectric.buildActivity(AddTextActivity.class, intent).setup();
        a = c.get();
        idle(300);
        return c;
    }

    MenuItem confirm() {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_confirm);
    }

    EditText text() {
        return a.findViewById(R.id.editText);
    }

    /** Shows a page of the tab pager and draws the screen, as the display would. */
    void page(int i) {
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(i);
        idle(300);
        View root = a.getWindow().getDecorView();
        // The bitmap is thrown away; only the measure, layout and draw passes matter.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void newTextIsWrittenAsPngWithItsAttributes() {
        open(new Intent());
        // Confirm stays hidden while the field is empty and appears once it has text.
        assertFalse(confirm().isVisible());
        text().setText("Hello\nWorld");
        assertTrue(confirm().isVisible());

        ListView fonts = a.findViewById(R.id.lvFonts);
        // The item is fetched before the click so its typeface can be compared by identity
        // afterwards.
        FontItem font = (FontItem) fonts.getAdapter().getItem(2);
        fonts.performItemClick(null, 2, 0);
        // One second of idling lets work posted by the click finish before the check.
        idle(1000);
        assertSame(font.getTypeface(), text().getTypeface());

        page(1);
        View picker = a.findViewById(R.id.pickColor);
        long t = SystemClock.uptimeMillis();
        // A touch a quarter of the way across the picker, at half height, must pick an opaque
        // colour other than black.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.getWidth() / 4f, picker.getHeight() / 2f, 0));
        int color = text().getCurrentTextColor();
        assertNotEquals(Color.BLACK, color);
        assertEquals(0xff, Color.alpha(color));

        page(2);
        // After this click the shadow must be off: radius 0 on the field and isShadow false in the
        // result.
        a.findViewById(R.id.layShadow).performClick();
        a.findViewById(R.id.layAlignLeft).performClick();
        assertEquals(0f, text().getShadowRadius(), 0);
        assertEquals(Gravity.LEFT, text().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Fires the confirm item directly; true means the action was handled.
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_confirm, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        TextAttribute attr = (TextAttribute) result.getSerializableExtra("TextAttribute");
        assertEquals("Hello\nWorld", attr.getValue());
        assertEquals(font.getIndex(), attr.getFontIndex());
        assertEquals(color, attr.getColor());
        assertFalse(attr.isShadow());
        assertEquals(TextAttribute.text_align.text_align_left, attr.getTextAlign());

        // The last path segment of the result data names the PNG inside the files directory.
        Bitmap png = BitmapFactory.decodeFile(new File(a.getFilesDir(), result.getData().getLastPathSegment()).getPath());
        assertEquals(text().getWidth(), png.getWidth());
        // Counts the pixels of exactly the picked colour. More than 50 such pixels show the text
        // was drawn, not just an empty image of the right width.
        int inked = 0;
        for (int x = 0; x < png.getWidth(); x++)
            for (int y = 0; y < png.getHeight(); y++) if (png.getPixel(x, y) == color) inked++;
        assertTrue(inked > 50);
        // the font used last moves to the front of the saved order
        assertTrue(a.getSharedPreferences("fontKeyOrderFile", 0).getString("fontKeyOrder", "").startsWith(font.getFontName() + ";"));
    }

    @Test
    public void editingATextReturnsModify() {
        // Every attribute the activity reads back is set, so each prefilled value can be checked.
        TextAttribute old = new TextAttribute();
        old.setValue("Old");
        old.setFontIndex(1);
        old.setColor(Color.BLUE);
        old.setShadow(false);
        old.setTextAlign(TextAttribute.text_align.text_align_right);
        open(new Intent().putExtra("TextAttribute", old));
        assertEquals("Old", text().getText().toString());
        assertTrue(confirm().isVisible());
        assertEquals(Color.BLUE, text().getCurrentTextColor());
        assertEquals(Gravity.RIGHT, text().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        text().setText("New");
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_confirm, 0));
        // Confirming an edit yields RESULT_MODIFY, and the untouched font, colour and alignment
        // come back unchanged.
        assertEquals(AddTextActivity.RESULT_MODIFY, shadowOf(a).getResultCode());
        TextAttribute attr = (TextAttribute) shadowOf(a).getResultIntent().getSerializableExtra("TextAttribute");
        assertEquals("New", attr.getValue());
        assertEquals(1, attr.getFontIndex());
        assertEquals(Color.BLUE, attr.getColor());
        assertEquals(TextAttribute.text_align.text_align_right, attr.getTextAlign());
    }

    /** Clearing the text hides confirm; a tenth line is refused. */
    @Test
    public void emptyTextHidesConfirmAndNineLinesAtMost() {
        open(new Intent());
        // Nine lines, the most the field keeps.
        text().setText("a\nb\nc\nd\ne\nf\ng\nh\ni");
        assertTrue(confirm().isVisible());
        text().append("\nj");
        assertEquals("a\nb\nc\nd\ne\nf\ng\nh\ni", text().getText().toString());
        // the text that is written out is the kept one as well
        assertEquals("a\nb\nc\nd\ne\nf\ng\nh\ni", ((TextAttribute) getField(a, "mTextAttribute")).getValue());
        text().setText("");
        assertFalse(confirm().isVisible());
    }

    /** The font list keeps one copy of the fonts across a pause, so its last entry can be picked. */
    @Test
    public void fontListKeepsOneCopyAcrossAPause() {
        ActivityController<AddTextActivity> c = open(new Intent());
        ListView fonts = a.findViewById(R.id.lvFonts);
        // The count before the pause; it must be the same after resume, so the list has not been
        // filled a second time.
        int n = fonts.getAdapter().getCount();
        c.pause().resume();
        idle(300);
        assertEquals(n, fonts.getAdapter().getCount());
        FontItem last = (FontItem) fonts.getAdapter().getItem(n - 1);
        // Clicking the last position must set that item's font index on the attribute.
        fonts.performItemClick(null, n - 1, 0);
        assertEquals(last.getIndex(), ((TextAttribute) getField(a, "mTextAttribute")).getFontIndex());
    }

    static Object getField(Object o, String name) {
        try {
            // getDeclaredField only finds fields declared on the runtime class itself, not
            // inherited ones; any reflection failure becomes an AssertionError.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
