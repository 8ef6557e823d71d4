// Stand-in for com.google.android.ump.ConsentRequestParameters (User Messaging Platform, not served
// by any registry here): the stand-in consent service reads no parameter.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
