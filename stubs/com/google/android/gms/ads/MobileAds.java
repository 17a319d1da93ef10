// Stand-in for AdMob's (Google Mobile Ads SDK) MobileAds: initialising answers at once (no adapters to start).
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {};
        LoadAdError.answerLater(() -> listener.onInitializationComplete(status));
    }
}
