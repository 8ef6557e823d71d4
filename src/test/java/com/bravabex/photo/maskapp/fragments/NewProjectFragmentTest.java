/*
 * Exercises the home screen's new-project cards on a launched MainActivity. The camera permission
 * is granted or denied first, and that decides whether a card starts its screen or shows a
 * snackbar. Started activities are read from Robolectric's queue, and results fed back to the
 * activity decide whether the pager moves to the projects tab. Ad waits are driven by advancing
 * the main looper clock and by switching AdClass consent. StandInServer.startOnce runs once for
 * the class before any test.
 */
package com.bravabex.photo.maskapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.activities.CollageActivity;
import com.bravabex.photo.maskapp.activities.EasyActivity;
import com.bravabex.photo.maskapp.activities.MainActivity;
import com.bravabex.photo.maskapp.activities.MainActivityTest;
import com.bravabex.photo.maskapp.activities.WorkspaceActivity;
import com.bravabex.photo.maskapp.misc.AdClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewProjectFragmentTest {
    @BeforeClass
    public static void server() {
        StandInServer.startOnce();
    }

    /**
     * The permission is set on the application shadow before launch, so the activity sees it from
     * its first check.
     */
    private static MainActivity launch(boolean camera) {
        if (camera) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        }
        return MainActivityTest.launch();
    }

    /**
     * The card must start its screen for a result. getNextStartedActivityForResult removes that
     * entry, so the next call sees the following start.
     */
    private static Intent clickCard(MainActivity activity, int card, Class<?> screen) {
        activity.findViewById(card).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void cardsOpenTheirScreensAndASavedProjectShowsTheProjectsTab() throws Exception {
        MainActivity activity = launch(true);
        Intent workspace = clickCard(activity, R.id.cvAdvanced, WorkspaceActivity.class);
        // The wait dialog of the ad step closes by itself.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Moving the paused main looper's clock forward seven seconds runs any work delayed within
        // that span. The dialog must be closed afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(wait.isShowing());
        Intent wizard = clickCard(activity, R.id.cvAssisted, EasyActivity.class);
        clickCard(activity, R.id.cvLayout, CollageActivity.class);

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Left unchanged (RESULT_NOTHING): the home screen stays on the new-project tab.
        shadowOf(activity).receiveResult(wizard, 10, null);
        assertEquals(0, pager.getCurrentItem());
        // An empty .2bin and .2png pair in the files directory gives the projects list one entry.
        // RESULT_OK then moves the pager to index 1 and hides the no-project image.
        assertTrue(new File(activity.getFilesDir(), "20240101-120000.2bin").createNewFile());
        assertTrue(new File(activity.getFilesDir(), "20240101-120000.2png").createNewFile());
        shadowOf(activity).receiveResult(workspace, Activity.RESULT_OK, null);
        // idle() runs the tab switch and list reload that the result handler posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.imgNoProject).getVisibility());
    }

    @Test
    public void afterTheScreenIsRecreatedASavedProjectStillShowsTheProjectsTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys the activity and builds a new one. The click and result go to the
        // new instance, which must still switch to index 1.
        MainActivity activity = controller.recreate().get();
        Intent workspace = clickCard(activity, R.id.cvAdvanced, WorkspaceActivity.class);
        shadowOf(activity).receiveResult(workspace, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** The home screen comes back while the ad is still loading: the screen it waits for opens once. */
    @Test
    public void aScreenWaitingOnTheAdOpensOnceWhenTheHomeScreenResumesFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Starts made during launch are discarded, so the queue below holds only what the click
        // causes.
        shadowOf(activity).clearNextStartedActivities();
        // Consent is turned on so the card goes through the ad step. The finally block turns it
        // off again, so later tests are unaffected even when an assertion fails.
        AdClass.getInstance(activity).setConsense(true);
        try {
            activity.findViewById(R.id.cvAdvanced).performClick();
            // Pausing and resuming while the ad is pending must not start the screen twice.
            // Reading the queue twice checks for exactly one start.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(WorkspaceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            AdClass.getInstance(activity).setConsense(false);
        }
    }

    @Test
    public void withoutCameraGrantACardShowsTheSnackbarWithASettingsLink() {
        MainActivity activity = launch(false);
        activity.findViewById(R.id.cvAdvanced).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the permission denied, the card starts nothing and shows the snackbar instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.msg_permission_denied)
                + activity.getString(R.string.msg_permission_camera), text.getText().toString());
        // The snackbar action opens this app's details page in system settings, identified by a
        // package: URI.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.bravabex.photo.maskapp", settings.getDataString());
    }

    @Test
    public void tutorialCardAndHouseAdCardOpenTheirAddresses() throws Exception {
        MainActivity activity = launch(false);
        activity.findViewById(R.id.cvTutorial).performClick();
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tutorial.getAction());
        assertEquals("https://www.youtube.com/playlist?list=PLACEHOLDER_PLAYLIST_ID", tutorial.getDataString());

        View card = activity.findViewById(R.id.cvLink);
        // The house-ad card becomes visible only after its content loads, so the test waits for
        // that before reading the description.
        MainActivityTest.await(() -> card.getVisibility() == View.VISIBLE);
        String shown = ((TextView) activity.findViewById(R.id.txtLinkDescription)).getText().toString();
        String link = null;
        // Each data line has three '|' fields; the second is the description and the third the
        // target. The last line whose description matches wins. If none matches, link stays null
        // and the click must open an intent with no data. The path is resolved against the working
        // directory.
        for (String line : Files.readAllLines(Paths.get("stubs/server/data/ads.txt"))) {
            // split takes a regex, so the pipe is escaped.
            String[] ad = line.split("\\|");
            if (ad.length == 3 && ad[1].equals(shown)) link = ad[2];
        }
        card.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
    }
}
