/*
 * Decides on each call whether to show a rate-the-app prompt, keeping a launch count, a
 * first-launch time and an opt-out flag in the "app_rater" preferences. Each call raises the count
 * and records the first launch time once. When the count reaches LAUNCHES_UNTIL_PROMPT and the day
 * delay has passed, it builds an alert. Its positive button opens the store listing through Market
 * and turns the prompt off for good, while its neutral button resets the count and the start time.
 * Both buttons finish the calling activity, and the method returns true only when the alert was
 * shown.
 */
package com.bravabex.photo.maskapp.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bravabex.photo.maskapp.R;

import java.util.Locale;

public class AppRater {
    /**
     * With zero days the time check passes as soon as the first launch time is stored, unless the
     * clock has moved back, so in practice only the launch count gates the prompt.
     */
    private static final int DAYS_UNTIL_PROMPT = 0;
    /**
     * With 2, the first call only records state and the second call is the first that can show the
     * alert.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 2;

    public static boolean showUnobtrusiveRateDialog(final Activity mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences("app_rater", 0);
        // Once the positive button stores false, every later call returns here without touching
        // the counters.
        if (!prefs.getBoolean("showAppRater", true)) {
            return false;
        }
        final SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launchCount", 0) + 1;
        editor.putLong("launchCount", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("firstLaunchMillis", 0);
        // Zero means no first-launch time is stored yet, so the current time is written only on
        // the first call or after the keys are cleared.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("firstLaunchMillis", date_firstLaunch);
        }
        // The new count is committed here, so it persists even when no prompt follows.
        editor.commit();

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The last factor is 1000L, so the millisecond product is done in long arithmetic; for
            // example, 3 days would need 259,200,000 ms after the first launch.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)) {

                // Both title and message take the app name as their only format argument.
                String title = String.format(mContext.getResources().getString(R.string.app_rater_title), mContext
                                .getResources().getString(R.string.app_name));
                String message = String.format(Locale.getDefault(), mContext
                                .getResources().getString(R.string.app_rater_message), mContext
                                .getResources().getString(R.string.app_name));
                String rateStr = mContext.getResources().getString(R.string.rate_now);
                String neverStr = mContext.getResources().getString(R.string.never);
                String laterStr = mContext.getResources().getString(R.string.later);


                final Dialog dialog = new Dialog(mContext);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(message).setTitle(title).setIcon(mContext.getApplicationInfo().icon)
                        .setCancelable(true).setPositiveButton(rateStr, new DialogInterface.OnClickListener() {
                            // Turns the prompt off permanently first, then opens the native store
                            // URI, or the web URI if no native prefix is set.
                            public void onClick(DialogInterface dialog, int id) {
                                if (editor != null) {
                                    editor.putBoolean("showAppRater", false);
                                    editor.commit();
                                }
                                String url;
                                try {
                                    if (!TextUtils.isEmpty(Market.getAppStoreURI(Market.CURRENT_APP_STORE))) {
                                        url = Market.getAppStoreURI(Market.CURRENT_APP_STORE) + mContext.getPackageName();

                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        mContext.startActivity(intent);

                                    } else if (!TextUtils.isEmpty(Market.getWebAppStoreURI(Market.CURRENT_APP_STORE))) {
                                        url = Market.getWebAppStoreURI(Market.CURRENT_APP_STORE) + (Market.CURRENT_APP_STORE != Market.AppStore.OPERA ? mContext.getPackageName() : "");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        mContext.startActivity(intent);
                                    }
                                } catch (ActivityNotFoundException anfe) {
                                    Log.w("showRateDialog", "Android Market is not installed");
                                    // When no activity handles the native URI, the web listing is
                                    // opened instead, with no package name appended for OPERA.
                                    if (!TextUtils.isEmpty(Market.getWebAppStoreURI(Market.CURRENT_APP_STORE))) {
                                        url = Market.getWebAppStoreURI(Market.CURRENT_APP_STORE) + (Market.CURRENT_APP_STORE != Market.AppStore.OPERA ? mContext.getPackageName() : "");
                                        mContext.startActivity(new Intent(
                                                Intent.ACTION_VIEW, Uri.parse(url)));
                                    }
                                }
                                dialog.dismiss();
                                // Finishes the calling activity once the store has been launched.
                                mContext.finish();
                            }
                        }).setNeutralButton(laterStr, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (editor != null) {
                                    // Resetting the count to 0 and restarting the first-launch
                                    // time makes the prompt return on the second call after this
                                    // one, with the threshold at 2.
                                    editor.putBoolean("showAppRater", true);
                                    editor.putLong("launchCount", 0);
                                    editor.putLong("firstLaunchMillis", System.currentTimeMillis());
                                    editor.commit();
                                }
                                dialog.dismiss();
                                mContext.finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // Rewrites the count committed earlier. Closing the alert by cancelling leaves the
                // count at or above the threshold and the flag true, so the alert shows again on
                // every later call.
                editor.putLong("launchCount", launch_count);
                editor.commit();
                return true;
            }
        }
        return false;
    }
}
