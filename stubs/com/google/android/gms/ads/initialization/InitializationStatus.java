// Stand-in for the AdMob SDK, which no registry serves: no network, just enough for the app to run.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
