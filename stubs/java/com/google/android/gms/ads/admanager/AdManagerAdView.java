// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdView (Google Mobile Ads SDK, not
// served by any registry here): a banner view that stays hidden and never loads an ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public class AdManagerAdView extends View {

    public AdManagerAdView(Context context) {
        super(context);
        // Hidden from the start, unlike the SDK's view, which shows the banner it loads.
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Ignores the request and never fetches or shows a banner, as the SDK's view would.
     */
    public void loadAd(AdManagerAdRequest adRequest) {
    }
}
