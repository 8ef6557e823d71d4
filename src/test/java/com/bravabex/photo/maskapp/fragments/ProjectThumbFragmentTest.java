/*
 * Tests the projects tab of MainActivity against files in the app files directory. Projects are
 * saved by a real WorkspaceView, so each has a .2bin file and a .2png thumbnail. The activity is
 * then launched with the second tab selected, and the list is laid out by hand so its holders
 * exist and their bindings can be read. The checks cover newest-first order, removal of
 * older-format files, opening a project, and delete with confirmation.
 */
package com.bravabex.photo.maskapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.activities.MainActivity;
import com.bravabex.photo.maskapp.activities.MainActivityTest;
import com.bravabex.photo.maskapp.activities.WorkspaceActivity;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.databinding.ProjectThumbItemBinding;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ProjectThumbFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Saves a one-layer project the way the editor does (its .2bin and .2png thumbnail) under the given name. */
    private File save(String name) {
        // The view needs a size before addBitmap can fit the layer to the screen.
        WorkspaceView workspace = new WorkspaceView(context, null);
        workspace.layout(0, 0, 120, 160);
        File project = new File(context.getFilesDir(), name + ".2bin");
        workspace.setFileName(project.getPath());
        Bitmap layer = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        layer.eraseColor(Color.RED);
        // The layer is fitted to the 120×160 view and added without an undo step. serialize then
        // writes to the path set just above.
        workspace.addBitmap(layer, BitmapLevel.fit_mode.fit_on_screen, false);
        workspace.serialize();
        assertTrue(project.length() > 0);
        return project;
    }

    /**
     * Index 1 is the projects tab. idle() runs the page switch and the list loading posted to the
     * main looper.
     */
    private static MainActivity projectsTab() {
        MainActivity activity = MainActivityTest.launch();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ProjectThumbItemBinding item(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.vwProjects);
        // Without an exact measure and a layout, the list has no holders and
        // findViewHolderForAdapterPosition returns null. bind then returns the binding the item
        // already has.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        return DataBindingUtil.bind(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void listsSavedProjectsNewestFirstAndOpensOne() {
        save("20240101-100000");
        // This name sorts later than the first one, so it must appear at position 0.
        File newest = save("20240302-090000");
        File old = new File(context.getFilesDir(), "20200101.bin");
        File oldThumb = new File(context.getFilesDir(), "20200101.png");
        // Files named .bin and .png belong to the older format. The tab deletes them and does not
        // count them, which leaves 2 items.
        assertTrue(touch(old) && touch(oldThumb));

        MainActivity activity = projectsTab();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.vwProjects)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.imgNoProject).getVisibility());
        // Files of the old format are cleared away.
        assertFalse(old.exists() || oldThumb.exists());

        ProjectThumbItemBinding first = item(activity, 0);
        assertEquals(newest.getPath(), first.getProject().getFilename());
        // The thumbnail path is the project path with .2bin replaced by .2png.
        assertEquals(newest.getPath().replace(".2bin", ".2png"), first.getProject().getThumbFilename());
        assertNotNull(first.imgThumb.getDrawable());

        // Tapping the thumbnail starts WorkspaceActivity for a result and passes the project path
        // in the "projectname" extra.
        first.imgThumb.performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WorkspaceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newest.getPath(), open.getStringExtra("projectname"));
    }

    /**
     * createNewFile returns false when the file already exists, which the caller's assertTrue
     * turns into a failure. IOException is rethrown unchecked, so the helper can sit inside a
     * boolean expression.
     */
    private static boolean touch(File file) {
        try {
            return file.createNewFile();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void deleteAsksThenRemovesBothFilesAndShowsThePlaceholder() {
        File project = save("20240101-100000");
        File thumb = new File(project.getPath().replace(".2bin", ".2png"));
        MainActivity activity = projectsTab();

        item(activity, 0).imgDelete.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_sure_delete), shadowOf(ask).getMessage().toString());
        // The negative button cancels, so both files must remain.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(project.exists() && thumb.exists());

        item(activity, 0).imgDelete.performClick();
        // Confirming deletes the project and its thumbnail. The list empties and the no-project
        // image appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(project.exists() || thumb.exists());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.vwProjects)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgNoProject).getVisibility());
    }
}
