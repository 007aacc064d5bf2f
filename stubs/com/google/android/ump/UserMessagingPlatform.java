// Stand-in for Google's User Messaging Platform (consent) SDK, which no registry serves: no network;
// consent starts REQUIRED with a form available, and showing the form records it in preferences.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        // Always succeeds at once; the SDK loads the form over the network.
        successListener.onConsentFormLoadSuccess(new ConsentForm());
    }
}
