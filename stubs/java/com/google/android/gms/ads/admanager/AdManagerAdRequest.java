// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdRequest (Google Mobile Ads SDK, not
// served by any registry here): an empty request.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static class Builder {
        /**
         * Builds an empty request, and the builder takes nothing; the SDK's builder also sets
         * keywords, targeting and extras.
         */
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
