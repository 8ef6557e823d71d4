/*
 * Prepares a Robolectric test for taking a photo. It grants CAMERA to the activity's application,
 * empties FileProvider's static root cache, and lets the shadow package manager resolve
 * ACTION_IMAGE_CAPTURE to a made-up activity. Call install after the activity exists and before
 * the code under test looks for a camera app.
 */
package com.bravabex.photo.maskapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Installs a camera app for a test: CAMERA granted and ACTION_IMAGE_CAPTURE resolvable. */
public final class Camera {
    private Camera() {
    }

    public static void install(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // FileProvider caches its roots in a static, while each test has a fresh external folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }
}
