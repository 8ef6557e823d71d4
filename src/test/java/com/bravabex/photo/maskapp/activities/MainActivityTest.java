/*
 * Exercises the home screen under Robolectric: each test builds a fresh activity with launch,
 * drives it through menus, touches or back presses, and reads the outcome from shadows, started
 * intents, dialogs and shared preferences. Work answered by StandInServer on other threads is
 * waited on with await, which pumps the main looper. frames draws the decor view so the drawer's
 * slide finishes before drawer state is asserted. Preferences persist across launches within one
 * test, so a later launch sees what an earlier one wrote, such as the drawer hint flag and the
 * rater's launchCount.
 */
package com.bravabex.photo.maskapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bravabex.photo.maskapp.R;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void server() {
        // Runs before any test in this class, so requests made during launch already have a server
        // to answer them.
        StandInServer.startOnce();
    }

    /** Idles the main looper until done holds (answers come from the stand-in server on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time rather than the paused Robolectric clock, because the
        // answers arrive on real threads.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Running posted main-thread work lets callbacks delivered from background threads
            // take effect before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            // The real sleep gives background threads time to progress instead of spinning the
            // loop.
            Thread.sleep(20);
        }
        // A timeout fails the test here, unlike the await in SearchWebImageActivityTest, which
        // leaves the check to its callers.
        assertTrue(done.getAsBoolean());
    }

    /** Runs a second of frames, so animations that advance while drawing (the drawer's slide) settle. */
    static void frames(MainActivity activity) {
        // The canvas only receives the drawing; calling draw is what steps animations that advance
        // while drawing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms advance the looper clock by 960 ms, drawing once after each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Looks only at the decor view's direct children and returns the first TapTargetView, or null
     * when no hint is shown.
     */
    private static TapTargetView hint(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) return (TapTargetView) decor.getChildAt(i);
        }
        return null;
    }

    /** Starts the home screen and drops what its start-up starts (Dexter's permission screen). */
    public static MainActivity launch() {
        // setup carries the activity through create, start, resume and becoming visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posted start-up work runs before the clear, so anything it starts is dropped as well.
        shadowOf(Looper.getMainLooper()).idle();
        // After this, getNextStartedActivity sees only intents started by the test's own actions.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static String viewed(MainActivity activity) {
        // Each call consumes one started intent, so viewed must be called once per action, in
        // order; if nothing was started, getAction on null fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static boolean drawerOpen(MainActivity activity) {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void startShowsTabsAndHintUntilTappedAndSyncsConfig() throws Exception {
        MainActivity activity = launch();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.msg_project_new), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.msg_project_thumb), tabs.getTabAt(1).getText());
        SharedPreferences config = activity.getSharedPreferences("configurationApp", 0);
        // The config keys are written only after the server answers, so the test waits until one
        // is present.
        await(() -> config.contains("AdMobBannerUnitId"));
        assertEquals("stand-in-banner-unit", config.getString("AdMobBannerUnitId", null));
        assertEquals("true", config.getString("ShowAdInterstitial", null));

        // The hint stays until its target, the drawer icon, is tapped; the tap opens the drawer.
        TapTargetView hint = hint(activity);
        assertNotNull(hint);
        // Advances the looper clock two seconds so delayed hint work runs before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Takes the toolbar's ImageButton child as the drawer icon; without a break, the last such
        // child is the one kept.
        View icon = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) icon = toolbar.getChildAt(i);
        }
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // Aims at the icon's centre in window coordinates; an icon at (0, 24) sized 56 by 56 gives
        // (28, 52).
        float x = at[0] + icon.getWidth() / 2f, y = at[1] + icon.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down followed by an up 50 ms later, both sent to the hint view, form a tap at the
        // target.
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(activity);
        assertTrue(drawerOpen(activity));
        assertNull(hint(activity));
        // The tap records openDrawer in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("openDrawer", false));
        // Because that flag persists, a second launch in the same test shows no hint.
        assertNull(hint(launch()));
    }

    @Test
    public void drawerAndOptionsMenuItemsDoTheirJobs() {
        MainActivity activity = launch();
        android.view.Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // Runs the drawer item as if tapped; flag 0 asks for no extra menu behaviour.
        drawer.performIdentifierAction(R.id.nav_settings, 0);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(0, settings.requestCode);

        drawer.performIdentifierAction(R.id.nav_tutorial, 0);
        // Each link item starts one ACTION_VIEW intent, and viewed consumes it before the next
        // item is tried.
        assertEquals("https://www.youtube.com/playlist?list=YOUTUBE_PLAYLIST_ID", viewed(activity));
        drawer.performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.bravabex.photo.maskapp", viewed(activity));
        drawer.performIdentifierAction(R.id.nav_more_bravabex, 0);
        assertEquals("https://play.google.com/store/search?q=pub:ExamplePublisher", viewed(activity));
        drawer.performIdentifierAction(R.id.nav_buy, 0);
        String premium = "https://play.google.com/store/apps/details?id=com.bravabex.photo.maskapppremium";
        assertEquals(premium, viewed(activity));
        drawer.performIdentifierAction(R.id.nav_facebook, 0);
        assertEquals("https://www.facebook.com/pages/MaskApp/FACEBOOK_PAGE_ID?fref=ts", viewed(activity));
        // clickMenuItem returns true when the options item is handled; the buy item opens the same
        // premium link as the drawer item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_buy));
        assertEquals(premium, viewed(activity));
        // With the Facebook app installed, its own page link is opened instead.
        PackageInfo facebook = new PackageInfo();
        // Installing a package under this name changes which page link the activity opens.
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_facebook));
        assertEquals("fb://page/FACEBOOK_PAGE_ID", viewed(activity));

        drawer.performIdentifierAction(R.id.nav_credits, 0);
        // Idling lets the credits dialog finish showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog credits = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(credits.isShowing());
        assertEquals(activity.getString(R.string.msg_credits_text), shadowOf(credits).getMessage().toString());
        assertFalse(activity.isFinishing());

        drawer.performIdentifierAction(R.id.nav_exit, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenCountsTowardsTheRatePrompt() {
        MainActivity activity = launch();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // While the drawer is open, back closes it and neither finishes the activity nor counts
        // towards the prompt.
        activity.onBackPressed();
        frames(activity);
        assertFalse(drawerOpen(activity));
        assertFalse(activity.isFinishing());
        // First counted press: the app exits.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Second: the prompt instead; "Later" starts the count again and exits.
        activity = launch();
        activity.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());
        // The neutral button is "Later".
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertTrue(activity.isFinishing());
        SharedPreferences rater = activity.getSharedPreferences("app_rater", 0);
        // The -1 default tells an absent key apart from the reset value of 0.
        assertEquals(0, rater.getLong("launchCount", -1));

        // "Rate now" opens the store page and turns the prompt off for good.
        rater.edit().putLong("launchCount", 1).commit();
        // With the count set back to 1, as it stood after the first counted press, this launch's
        // back press shows the prompt again.
        activity = launch();
        activity.onBackPressed();
        // The positive button is "Rate now".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.bravabex.photo.maskapp", viewed(activity));
        assertTrue(activity.isFinishing());
        // Clearing the recorded dialog means a null below proves that this launch showed no new
        // prompt.
        ShadowAlertDialog.reset();
        activity = launch();
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }
}
