/*
 * Checks the settings screen as a user drives it: it opens SettingsActivity, taps list preferences
 * and picks entries from their dialogs, then reads the summaries, the stored default preferences
 * and the values Util derives from them. The open and choose helpers share the same steps,
 * building the activity and idling the main looper, so each test starts from a fully laid-out
 * preference list. A second test checks the automatic values Util picks from the heap limit when
 * nothing is stored.
 */
package com.bravabex.photo.maskapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.misc.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Idling after setup runs the queued fragment transaction, so findFragmentById finds the
     * preference fragment in R.id.framecontent.
     */
    private static PreferenceFragment open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.framecontent);
    }

    /** Taps the preference's row and then the entry at index in its list dialog, as a user chooses. */
    private static void choose(PreferenceFragment settings, String key, int index) {
        ListView rows = settings.getView().findViewById(android.R.id.list);
        // The row position is taken from the preference's order, so this relies on order matching
        // the preference's row in the list.
        rows.performItemClick(null, settings.findPreference(key).getOrder(), 0);
        // Time must pass, not just an idle, before the list dialog is up and ShadowAlertDialog can
        // return it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView entries = dialog.getListView();
        entries.performItemClick(entries.getChildAt(index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
        // A list choice closes its dialog, so a dialog still showing means the click was not taken
        // as a choice.
        assertFalse(dialog.isShowing());
    }

    private static String summary(PreferenceFragment settings, String key) {
        return settings.findPreference(key).getSummary().toString();
    }

    @Test
    public void listPreferencesShowTheirChoiceWhichUtilThenReads() {
        PreferenceFragment settings = open();
        String warning = settings.getString(R.string.pref_description_warning);
        // The resolution summary carries the warning text on its second line. Zoom's second line
        // is empty.
        assertEquals("Automatic\n" + warning, summary(settings, "resolution"));
        assertEquals("Off\n", summary(settings, "zoom"));

        // Entry 4 of resolution is the one stored as "800" and summarised as "800 px", as the
        // asserts below show.
        choose(settings, "resolution", 4);
        choose(settings, "undoDeep", 2);
        choose(settings, "zoom", 1);
        assertEquals("800 px\n" + warning, summary(settings, "resolution"));
        assertEquals("10 steps\n", summary(settings, "undoDeep"));
        assertEquals("On\n", summary(settings, "zoom"));
        assertEquals("800", PreferenceManager.getDefaultSharedPreferences(settings.getActivity()).getString("resolution", null));
        assertEquals(800, Util.getResolution(settings.getActivity()));
        assertEquals(10, Util.getUndoDeep(settings.getActivity()));
        assertTrue(Util.getZoom(settings.getActivity()));

        // A stored choice is shown again on the next visit.
        assertEquals("10 steps\n", summary(open(), "undoDeep"));
    }

    @Test
    public void automaticResolutionAndUndoDepthFollowTheHeapLimit() {
        // The expected values come from the same thresholds as the code under test. For example, a
        // 400 MB heap gives resolution 800 and 20 undo steps, and a 200 MB heap gives 400 and 10.
        long heap = Runtime.getRuntime().maxMemory();
        int resolution = Util.getResolution(RuntimeEnvironment.getApplication());
        int undo = Util.getUndoDeep(RuntimeEnvironment.getApplication());
        assertEquals(heap >= 500_000_000L ? 1000 : heap >= 350_000_000L ? 800 : heap >= 250_000_000L ? 600
                : heap > 100_000_000L ? 400 : 300, resolution);
        assertEquals(heap >= 350_000_000L ? 20 : heap > 100_000_000L ? 10 : 5, undo);
        assertFalse(Util.getZoom(RuntimeEnvironment.getApplication()));
    }
}
