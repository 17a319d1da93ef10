/*
 * Starts the embedded Python runtime when the process is created and stores its instance in the
 * companion field py for other code. It then reads the saved subscription flag and initializes
 * both ad SDKs only when that flag is false.
 */
package com.ralroren.videosubtitleviewer.utils

import android.app.Application
import com.chaquo.python.Python
import com.chaquo.python.android.AndroidPlatform
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.ralroren.videosubtitleviewer.peref.SubscribePref

class ViewerApplication : Application() {

    var adsstatu: Boolean = false

    override fun onCreate() {
        super.onCreate()
        if (!Python.isStarted()) {
            Python.start(AndroidPlatform(this))
            py = Python.getInstance()
        } else {
            Python.start(AndroidPlatform(this))
            py = Python.getInstance()
        }
        SubscribePref.init(this)
        // SubscribePref.init must run before this read; the !! turns a null result into an
        // exception.
        adsstatu = SubscribePref.readbool("status", false)!!
        // Ads are only initialized when the user has no active subscription
        if (!adsstatu) {
            MobileAds.initialize(this) {}
            AudienceNetworkAds.initialize(this)

        }


    }

    companion object {
        /**
         * Null until onCreate assigns it.
         */
        var py: Python? = null
    }
}
