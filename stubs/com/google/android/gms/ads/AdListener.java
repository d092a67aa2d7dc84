// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only what the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called once the ad has loaded. */
    public void onAdLoaded() {
    }
}
