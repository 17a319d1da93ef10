package com.ralroren.videosubtitleviewer

import android.app.Activity
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.android.providers.media.MediaProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.util.concurrent.PausedExecutorService
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowPausedAsyncTask
import services.SpeechService
import services.TranslationService
import java.net.URI

/** What the tests and the start share: the phone's part (storage, media database, web services) and AsyncTasks. */
object Host {
    /** Where the AsyncTasks' background parts wait; [settle] runs them. */
    val worker = PausedExecutorService()

    /**
     * The public folders inside external storage (Robolectric keeps them apart; a phone doesn't), so the
     * provider's external-path and the media database cover them, and the media database registered.
     */
    fun phone() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // FileProvider caches its roots in a static map that outlives a test's storage folder
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
    }

    /** The speech and translation stand-ins, on the ports of the settings renvitor reads. */
    fun services() {
        SpeechService.start(URI(System.getenv("SPEECH_API_URL")).port)
        TranslationService.start(URI(System.getenv("TRANSLATE_API_URL")).port)
    }

    /** AsyncTasks' background parts run only in [settle]. */
    fun pauseTasks() = ShadowPausedAsyncTask.overrideExecutor(worker)

    /** A loaded AdMob interstitial that the ad service then fails to put on screen. */
    class UnshowableInterstitial : InterstitialAd() {
        private var callback: FullScreenContentCallback? = null

        override fun show(activity: Activity) {
            Handler(Looper.getMainLooper()).post { callback?.onAdFailedToShowFullScreenContent(AdError(0, "not shown", "test")) }
        }

        override fun getFullScreenContentCallback() = callback

        override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
            this.callback = callback
        }
    }

    /** Runs the AsyncTasks' background parts and the main looper until both are quiet. */
    fun settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle()
        } while (worker.runAll() > 0)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
