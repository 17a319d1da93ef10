/*
 * Shows the subtitle entries of a SAMI file, whose path arrives as the "path" intent extra, in a
 * RecyclerView, and surrounds that screen with banner and interstitial ads unless the stored
 * "status" flag is true. onCreate reads that flag and, when ads are on, sets up an AdMob adaptive
 * banner that switches to a Facebook banner if it fails, and preloads one interstitial from each
 * network. It then starts getSmiText, which detects the file's charset off the main thread, parses
 * it with SamiParser into smiitemlist, and shows either the list or the empty layout. Leaving
 * through the back button or the back key either finishes at once or goes through
 * displayIntrestial, whose ad callbacks call finish(). The adsstatus flag gates ad creation in
 * onCreate and ad cleanup in the lifecycle methods.
 */
package com.ralroren.videosubtitleviewer.smi

import android.os.AsyncTask
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.Ad
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.peref.SubscribePref
import com.ralroren.videosubtitleviewer.smi.adapter.adSmi
import com.ralroren.videosubtitleviewer.smi.lib.SamiParser
import com.ralroren.videosubtitleviewer.smi.model.SmiModel
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import org.mozilla.universalchardet.UniversalDetector

class Smi : AppCompatActivity() {

    var nolayout: RelativeLayout? = null
    var ad_view_container: FrameLayout? = null
    /**
     * Holds a loaded AdMob interstitial; it is set to null when a load fails or once the ad shows,
     * and displayIntrestial uses that null to choose between the AdMob and Facebook paths.
     */
    var admobIntrestial: InterstitialAd? = null
    var interstitialAd: com.facebook.ads.InterstitialAd? = null
    var adView: AdView? = null
    /**
     * Read from SubscribePref in onCreate; when true, no ad object is ever created, so every ad
     * field stays null.
     */
    var adsstatus: Boolean = false

    var progress: ProgressBar? = null
    var smisubtitlelisting: RecyclerView? = null
    var smifilepath: String = ""
    /**
     * Replaced on the background thread and read in onPostExecute; if parsing throws, it keeps its
     * empty start value and the empty layout is shown.
     */
    var smiitemlist = arrayListOf<SmiModel>()
    var adsmi: adSmi? = null
    var back: ImageView? = null

    var mAdView: com.google.android.gms.ads.AdView? = null
    /**
     * The global layout listener fires on every layout pass, so this guard makes the banner get
     * configured and loaded only once.
     */
    var initialLayoutComplete = false
    private var banner_container: LinearLayout? = null


    /**
     * Ad objects exist only when adsstatus was false in onCreate, so cleanup is gated by the same
     * flag; each is null-checked because the Facebook banner is created only after the AdMob
     * banner fails.
     */
    override fun onDestroy() {
        if (!adsstatus) {
            if (mAdView != null) {
                mAdView!!.destroy()
            }
            if (adView != null) {
                adView!!.destroy()
            }
            if (interstitialAd != null) {
                interstitialAd!!.destroy()
            }
        }
        super.onDestroy()
    }

    /**
     * Pauses the AdMob banner with the activity; onResume resumes it, under the same flag.
     */
    override fun onPause() {
        if (!adsstatus) {
            if (mAdView != null) {
                mAdView!!.pause()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!adsstatus) {
            if (mAdView != null) {
                mAdView!!.resume()
            }
        }
    }

    /**
     * Converts the container width from pixels to dp for the adaptive banner, using the full
     * screen width when the container has not been laid out yet (width 0). Example: 1080 px at
     * density 2.625 gives 411.43, truncated to 411 dp.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = ad_view_container!!.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    /**
     * With an AdMob interstitial loaded, shows it and finishes once it is dismissed or fails to
     * show. Otherwise it tries the Facebook interstitial: if it is loaded and not invalidated it
     * is shown, and the listener from onCreate finishes on dismissal. In every other case a new
     * AdMob load is started and the activity finishes at once.
     */
    fun displayIntrestial() {
        if (admobIntrestial != null) {
            admobIntrestial!!.show(this)
            val adRequest = AdRequest.Builder().build()
            admobIntrestial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                // A replacement interstitial load is started before finish(); its result is stored
                // in admobIntrestial.
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    InterstitialAd.load(this@Smi,
                            resources.getString(R.string.intrestial),
                            adRequest,
                            object : InterstitialAdLoadCallback() {
                                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                    admobIntrestial = interstitialAd
                                }

                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    admobIntrestial = null
                                }
                            })
                    this@Smi.finish()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    admobIntrestial = null
                    this@Smi.finish()
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    admobIntrestial = null
                }
            }
        } else {
            if (interstitialAd != null && interstitialAd!!.isAdLoaded) {
                // An invalidated Facebook ad is handled like the no-ad case: request an AdMob ad
                // and finish immediately.
                if (interstitialAd!!.isAdInvalidated) {
                    val request = AdRequest.Builder().build()
                    InterstitialAd.load(this,
                            resources.getString(R.string.intrestial),
                            request,
                            object : InterstitialAdLoadCallback() {
                                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                    admobIntrestial = interstitialAd
                                }

                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    admobIntrestial = null
                                }
                            })
                    this@Smi.finish()
                } else {

                    // No finish() here; onInterstitialDismissed in the listener built in onCreate
                    // ends the activity.
                    interstitialAd!!.show()
                }
            } else {
                val request = AdRequest.Builder().build()
                InterstitialAd.load(this,
                        resources.getString(R.string.intrestial),
                        request,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                admobIntrestial = interstitialAd
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                admobIntrestial = null
                            }
                        })
                this@Smi.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.smi)
        // The extra is required; the non-null assertion throws if the activity is started without
        // it.
        smifilepath = intent.getStringExtra("path")!!
        ad_view_container = findViewById(R.id.ad_view_container)


        SubscribePref.init(this)
        // Defaults to false, so ads are shown unless the flag was stored as true.
        adsstatus = SubscribePref.readbool("status", false)!!


        if (adsstatus) {
            ad_view_container!!.visibility = View.GONE
        } else {
            MobileAds.initialize(this) { }
            mAdView = com.google.android.gms.ads.AdView(this)

            banner_container = findViewById(R.id.banner_container)
            ad_view_container!!.addView(mAdView)

            // The adaptive size needs the container's measured width, so the banner is set up only
            // after layout.
            ad_view_container!!.viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    mAdView!!.adUnitId = getString(R.string.banner)
                    // Set the adaptive ad size to the ad view.
                    mAdView!!.setAdSize(adSize)
                    val adRequest = AdRequest.Builder().build()
                    mAdView!!.loadAd(adRequest)

                    mAdView!!.adListener = object : AdListener() {
                        override fun onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                        }

                        override fun onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                        }

                        // On AdMob failure, the AdMob container is hidden and a Facebook 50-high
                        // banner is added to banner_container and loaded in its place.
                        override fun onAdFailedToLoad(adError: LoadAdError) {

                            ad_view_container!!.visibility = View.GONE
                            banner_container!!.visibility = View.VISIBLE
                            adView = AdView(this@Smi, resources.getString(R.string.fbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                            banner_container!!.addView(adView)
                            val adListener: com.facebook.ads.AdListener = object : com.facebook.ads.AdListener {
                                override fun onError(ad: Ad?, adError: com.facebook.ads.AdError?) {
                                    // Ad error callback
                                }

                                override fun onAdLoaded(ad: Ad?) {
                                    // Ad loaded callback
                                    ad_view_container!!.visibility = View.GONE
                                    banner_container!!.visibility = View.VISIBLE
                                }

                                override fun onAdClicked(ad: Ad?) {
                                    // Ad clicked callback
                                }

                                override fun onLoggingImpression(ad: Ad?) {
                                    // Ad impression logged callback
                                }
                            }
                            val loadAdConfig = adView!!.buildLoadAdConfig().withAdListener(adListener).build()
                            adView!!.loadAd(loadAdConfig)
                        }

                        // When AdMob succeeds, its container is shown and the Facebook container
                        // is hidden.
                        override fun onAdLoaded() {

                            ad_view_container!!.visibility = View.VISIBLE
                            banner_container!!.visibility = View.GONE
                        }

                        override fun onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                        }
                    }
                }
            }
        }

        // Both interstitials are preloaded at startup so that one may be ready when the user
        // leaves the screen.
        if (!adsstatus) {
            val request = AdRequest.Builder().build()
            InterstitialAd.load(this,
                    resources.getString(R.string.intrestial),
                    request,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            admobIntrestial = interstitialAd
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            admobIntrestial = null
                        }
                    })
            interstitialAd = com.facebook.ads.InterstitialAd(this, resources.getString(R.string.fintrestial))
            val adListener: InterstitialAdListener = object : InterstitialAdListener {
                override fun onError(ad: Ad?, adError: com.facebook.ads.AdError?) {
                    // Interstitial ad failed to load
                }

                override fun onAdLoaded(ad: Ad) {
                    // Ad loaded callback
                }

                override fun onAdClicked(ad: Ad) {
                    // Ad clicked callback
                }

                override fun onLoggingImpression(ad: Ad) {
                    // Ad impression logged callback
                }

                override fun onInterstitialDisplayed(ad: Ad) {
                    // Interstitial displayed callback
                }

                override fun onInterstitialDismissed(ad: Ad) {
                    // Interstitial dismissed callback
                    this@Smi.finish()
                }
            }
            val loadAdConfig = interstitialAd!!.buildLoadAdConfig().withAdListener(adListener).build()
            interstitialAd!!.loadAd(loadAdConfig)
        }


        back = findViewById(R.id.back)

        // Behaves the same as onBackPressed: finish directly when ads are off, otherwise go
        // through the interstitial flow.
        back!!.setOnClickListener {

            if (adsstatus) {
                this@Smi.finish()
            } else {

                displayIntrestial()

            }
        }
        smisubtitlelisting = findViewById(R.id.smisubtitlelisting)
        progress = findViewById(R.id.progress)
        nolayout = findViewById(R.id.nolayout)
        // The progress bar stays visible until onPostExecute picks the list or the empty layout.
        progress!!.visibility = View.VISIBLE
        getSmiText().execute()
    }

    /**
     * Runs charset detection and parsing off the main thread; the returned string is unused, and
     * the result is handed over through the smiitemlist field.
     */
    inner class getSmiText : AsyncTask<Void, Void, String>() {
        override fun doInBackground(vararg voids: Void): String {
            // Fallback charset name "UTF-8", used when detection finds none or throws an IOException.
            var charset = "" + StandardCharsets.UTF_8
            try {
                charset = UniversalDetector.detectCharset(File(smifilepath)) ?: charset
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                // Any exception, such as a missing file or a parse error, leaves smiitemlist
                // unchanged; the toast is posted with runOnUiThread because this code runs on the
                // background thread.
                smiitemlist = SamiParser(charset).parse(FileInputStream(File(smifilepath)))

            } catch (e: java.lang.Exception) {
                runOnUiThread {
                    Toast.makeText(this@Smi, "Issue in File\nTry with Other file", Toast.LENGTH_LONG).show()
                }

            }

            return ""
        }

        override fun onPostExecute(result: String) {
            // onPostExecute already runs on the main thread, so runOnUiThread runs this block
            // right away.
            runOnUiThread {
                // A non-empty list gets a LinearLayoutManager and an adSmi adapter; an empty list
                // shows nolayout and makes the RecyclerView invisible.
                if (smiitemlist.size != 0) {
                    progress!!.visibility = View.GONE
                    nolayout!!.visibility = View.GONE
                    smisubtitlelisting!!.visibility = View.VISIBLE
                    smisubtitlelisting!!.setHasFixedSize(true)
                    smisubtitlelisting!!.layoutManager = LinearLayoutManager(this@Smi)
                    adsmi = adSmi(smiitemlist, this@Smi)
                    smisubtitlelisting!!.adapter = adsmi
                } else {
                    progress!!.visibility = View.GONE
                    nolayout!!.visibility = View.VISIBLE
                    smisubtitlelisting!!.visibility = View.INVISIBLE
                }
            }
        }
    }


    /**
     * super.onBackPressed() is not called; the activity closes only through finish(), either here
     * or from the interstitial callbacks.
     */
    override fun onBackPressed() {
        if (adsstatus) {
            this@Smi.finish()
        } else {

            displayIntrestial()

        }
    }

}
