// Stand-in for com.google.android.ump.ConsentForm (User Messaging Platform, not served by any
// registry here): the stand-in never has a form to show.
package com.google.android.ump;

/**
 * Has no show method, unlike the UMP interface, which shows the form and reports its dismissal to
 * this listener.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when no error occurred. */
        void onConsentFormDismissed(FormError formError);
    }
}
