// Stand-in for Google's User Messaging Platform (consent) SDK, which no registry serves: no network;
// consent starts REQUIRED with a form available, and showing the form records it in preferences.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        // No form appears here; the SDK's form records the user's own choice.
        ConsentInformation.preferences(activity).edit()
                .putInt("status", ConsentInformation.ConsentStatus.OBTAINED).apply();
        listener.onConsentFormDismissed(null);
    }
}
