/*
 * Runs the UMP consent flow. It requests updated consent info, loads and shows the consent form if
 * required, and when ads may be requested it marks consent on the AdClass singleton. Both the
 * success path and the request-error path check canRequestAds, so consent from an earlier session
 * still enables ads. An atomic flag limits the AdClass call to once per Gdpr instance.
 */
package com.bravabex.photo.maskapp.misc.gdpr;

import android.app.Activity;
import android.util.Log;

import com.bravabex.photo.maskapp.misc.AdClass;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public  class Gdpr {
    private String TAG="GDPR_TAG";
    /**
     * getAndSet returns the old value and sets true in one step, so only the first caller
     * proceeds.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    Activity activity;
    public Gdpr(Activity activity) {
        this.activity=activity;

    }
    public void setGdpr(){
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        ConsentInformation consentInformation=UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity,
                params,
                ()->{
                    // The consent information state was updated.
                    // You are now ready to check if a form is available.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            formError -> {
                                if (formError != null) {
                                    // Consent has not been gathered.
                                    Log.w(TAG, String.format("%s: %s",
                                            formError.getErrorCode(),
                                            formError.getMessage()));
                                }
                                // Runs after the form step ends, whether or not a form error was
                                // logged.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            });
                },
                (requestConsentError)->{
                    // Consent gathering failed.
                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                    // Consent given in an earlier session still allows ads.
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }
                });
    }

    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // Reached at most once per instance, using the activity held since construction.
        AdClass.getInstance(activity).setConsense(true);

    }
}
