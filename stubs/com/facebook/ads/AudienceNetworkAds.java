// Stand-in for Audience Network's (Meta) AudienceNetworkAds: initialising has nothing to start here.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    public static void initialize(Context context) {}
}
