// Stand-in for AdMob's (Google Mobile Ads SDK) AdRequest: an ad request without targeting.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
