// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Starts the ads with the app id; the stand-in has nothing to start. */
    public static void initialize(Context context, String appId) {
    }
}
