/*
 * Shows ads through the Google Mobile Ads Ad Manager classes: a banner added to a given layout,
 * and an interstitial loaded and shown on demand. getInstance hands out one shared instance and
 * also stores the context that both ad paths use. No ad is requested until setConsense(true) has
 * been called. Before that, the banner is skipped and the interstitial path only notifies its
 * listener.
 */
package com.bravabex.photo.maskapp.misc;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * Classe che gestisce gli annunci pubblicitari: banner e interstitial.
 */
public class AdClass {
    private AdManagerAdView adManagerAdView = null;
    /**
     * Static, and replaced by every getInstance call, so banners and interstitials use the latest
     * caller's context. showInterstitial casts it to Activity, so that caller must pass an
     * Activity.
     */
    private static Context ctx;
    private AdManagerInterstitialAd interstitial = null;
    /**
     * Starts false in the constructor, and while false no ad request is made.
     */
    private boolean consense;

    private static AdClass _instance = null;

    private AdClass() {
        consense = false;
    }

    /**
     * Creates the single instance lazily on the first call; later calls return the same object but
     * swap in the new context.
     */
    public static AdClass getInstance(Context context) {
        ctx = context;
        if (_instance == null)
            _instance = new AdClass();

        return _instance;
    }

    public void setConsense(boolean b) {
        consense = b;
    }

    /** Banner **/
    public void setAdView(LinearLayout layout, String adBannerId) {
        if (!consense) return;
        adManagerAdView = new AdManagerAdView(ctx);
        adManagerAdView.setAdSize(AdSize.BANNER);
        adManagerAdView.setAdUnitId(adBannerId);
        layout.addView(adManagerAdView);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adManagerAdView.loadAd(adRequest);
    }

    /*** InterstitialAd **/
    public void showInterstitial(final AdClassListener adIntListener) {
        // Without consent the listener still gets onClose, so a caller waiting on it goes on
        // without an ad.
        if (!consense) {
            if (adIntListener != null) adIntListener.onClose();
            return;
        }

        // Clears the stored interstitial once the user dismisses the full-screen ad.
        final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                interstitial = null;
            }
        };

        String unitId = Util.getAdMobIntertistialUnitId(ctx);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // Requests a fresh interstitial on every call; both load outcomes notify the listener.
        AdManagerInterstitialAd.load(ctx, unitId, adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(AdManagerInterstitialAd interstitialAdLoaded) {
                // The listener hears onClose as soon as the ad has loaded, before it is shown, not
                // when the user dismisses it.
                if (adIntListener != null) adIntListener.onClose();

                interstitial = interstitialAdLoaded;
                interstitial.setFullScreenContentCallback(fullScreenContentCallback);
                if (interstitial != null) {
                    interstitial.show((Activity) ctx);
                }
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (adIntListener != null) adIntListener.onClose();
            }
        });
    }
}
