// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, not served by any registry
// here). The app only declares fields of this type; no ad is ever shown.
package com.google.android.gms.ads;

/**
 * A plain object here, not a view as in the SDK.
 */
public class AdView {
}
