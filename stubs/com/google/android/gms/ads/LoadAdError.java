// Stand-in for AdMob's (Google Mobile Ads SDK) LoadAdError; with no ad server every load ends in noFill().
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The answer to every ad request here: no ad server, so no ad is filled. */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill: no ad server is reachable", "com.google.android.gms.ads");
    }

    /** Delivers a load answer later on the main looper, as a network answer would arrive. */
    static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
