// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, not served by any registry
// here): only the banner size constants the app names. No ad is ever shown.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * No width or height here; the SDK's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
