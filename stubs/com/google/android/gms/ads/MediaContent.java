// Stand-in for AdMob's (Google Mobile Ads SDK) MediaContent of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();

    boolean hasVideoContent();
}
