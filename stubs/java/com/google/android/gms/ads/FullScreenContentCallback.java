// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK, not
// served by any registry here). Never called: the stand-in interstitial never loads.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /**
     * The SDK's class also has showed, failed-to-show, impression and click callbacks; only
     * dismissal is here.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
