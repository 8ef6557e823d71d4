/*
 * Runs the main screen headless so its first frame can be inspected. The configuration preferences
 * turning non-empty mark the end of start-up. The decor view is then rendered into a bitmap and
 * written as a PNG.
 */
package com.bravabex.photo.maskapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bravabex.photo.maskapp.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.server.StandInServer;

/**
 * The start command (not a test; its name keeps `mvn test` from running it):
 * mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * starts the stand-in server, launches MainActivity as Android would, lets its start-up work settle (the config
 * sync into the "configurationApp" preferences, at most 10 s), saves the window as target/start-screenshot.png (or
 * the file -Dscreenshot=... names) and prints that path.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StandInServer.startOnce();
        // Sends Robolectric's log output to the console, so the app's Log calls show up.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences config = activity.getSharedPreferences("configurationApp", 0);
        // Deadline for the wait: the loop stops at the first non-empty preferences or once 10 000
        // ms have passed, and it does not fail either way.
        long end = System.currentTimeMillis() + 10_000;
        while (config.getAll().isEmpty() && System.currentTimeMillis() < end) {
            // Runs the queued main-looper tasks, then sleeps 50 ms so work on other threads can
            // post its results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Lets the first-run hint finish its opening animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("configurationApp: " + config.getAll());

        View decor = activity.getWindow().getDecorView();
        // Sized to the laid-out decor; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // getAbsoluteFile resolves the relative default against the working directory, so the
        // printed path can be opened directly.
        File png = new File(System.getProperty("screenshot", "target/start-screenshot.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
