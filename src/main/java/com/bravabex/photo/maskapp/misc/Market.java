/*
 * Maps an AppStore value to the URI prefixes used to open an app listing; callers append a package
 * name. Every value, including AMAZON and OPERA, reaches the default branch and gets the Google
 * Play prefixes. CURRENT_APP_STORE is fixed to GOOGLE in the static initializer.
 */
package com.bravabex.photo.maskapp.misc;

public final class Market {
    public static enum AppStore {
        AMAZON,
        GOOGLE,
        OPERA;

        private AppStore() {
        }
    }

    /**
     * A native-scheme prefix, opened by an installed store app.
     */
    private static final String GOOGLE_APP_STORE = "market://details?id=";
    /**
     * A web prefix, used when no app handles the native scheme.
     */
    private static final String GOOGLE_APP_WEB_STORE = "http://play.google.com/store/apps/details?id=";
    public static final Market.AppStore CURRENT_APP_STORE;

    public static String getAppStoreURI(Market.AppStore currentAppStore) {
        switch (currentAppStore) {
            case GOOGLE:
            default:
                return GOOGLE_APP_STORE;
        }
    }

    public static String getWebAppStoreURI(Market.AppStore currentAppStore) {
        switch (currentAppStore) {
            case GOOGLE:
            default:
                return GOOGLE_APP_WEB_STORE;
        }
    }

    public Market() {
    }

    static {
        CURRENT_APP_STORE = Market.AppStore.GOOGLE;
    }
}
