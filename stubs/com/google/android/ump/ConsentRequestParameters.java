// Stand-in for Google's User Messaging Platform (consent) SDK, which no registry serves: no network;
// consent starts REQUIRED with a form available, and showing the form records it in preferences.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
