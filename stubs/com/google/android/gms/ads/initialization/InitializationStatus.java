// Stand-in for AdMob's (Google Mobile Ads SDK) InitializationStatus (no mediation adapters here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {}
