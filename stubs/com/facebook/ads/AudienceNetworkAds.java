// Stand-in for the ad service (com.facebook.ads), which is not rebuilt here: only what the app calls.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
