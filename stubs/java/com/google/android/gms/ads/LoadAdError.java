// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served by any
// registry here): the error every stand-in interstitial load reports.
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike the SDK's error.
 */
public class LoadAdError {
}
