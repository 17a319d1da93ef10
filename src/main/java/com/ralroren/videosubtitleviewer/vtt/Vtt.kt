/*
 * Shows the cues of a WebVTT subtitle file, whose path comes in the "path" intent extra, as a
 * scrolling list, and surrounds that screen with banner and interstitial ads unless a saved
 * "status" flag turns ads off. onCreate reads the flag, sets up an AdMob adaptive banner with a
 * Facebook banner fallback, preloads an AdMob and a Facebook interstitial, then starts getVttText.
 * That task detects the file's charset and parses it on a background thread, and its onPostExecute
 * either fills the RecyclerView through adVtt or shows the empty layout. Back, from the toolbar
 * button or the system key, goes through displayIntrestial, which finishes the activity either
 * directly or once a shown ad closes.
 */
package com.ralroren.videosubtitleviewer.vtt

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
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.peref.SubscribePref
import com.ralroren.videosubtitleviewer.vtt.adapter.adVtt
import com.ralroren.videosubtitleviewer.vtt.lib.WebvttParser
import com.ralroren.videosubtitleviewer.vtt.model.VttModel
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import org.mozilla.universalchardet.UniversalDetector

class Vtt : AppCompatActivity() {

    var vttsubtitlelisting: RecyclerView? = null
    var progress: ProgressBar? = null
    /**
     * Set once from the intent in onCreate and read twice by the background task, once for charset
     * detection and once for parsing.
     */
    var vttfilepath: String = ""
    /**
     * Replaced wholesale by the parser's result; if parsing throws it keeps its earlier value,
     * which on first run is this empty list, so onPostExecute shows the empty layout.
     */
    var vttitemlist: ArrayList<VttModel> = ArrayList()
    var advtt: adVtt? = null
    var nolayout: RelativeLayout? = null
    var mAdView: com.google.android.gms.ads.AdView? = null
    /**
     * Facebook banner, created only inside the AdMob banner's onAdFailedToLoad, so it stays null
     * whenever the AdMob banner loads.
     */
    var adView: AdView? = null
    /**
     * Holds a loaded AdMob interstitial, or null while none is loaded or once one has been shown;
     * displayIntrestial checks it first, so it takes priority over the Facebook interstitial.
     */
    var admobIntrestial: InterstitialAd? = null
    var interstitialAd: com.facebook.ads.InterstitialAd? = null
    var ad_view_container: FrameLayout? = null
    var back: ImageView? = null
    /**
     * Read from the saved "status" flag in onCreate; when true no ad object is created, so each ad
     * reference stays null and the lifecycle methods skip them.
     */
    var adsstatus = false
    /**
     * The null checks still matter when ads are on, because adView exists only after an AdMob
     * banner failure.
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
     * Only the AdMob banner is paused and resumed; the Facebook views get no pause or resume calls
     * here.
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

    var banner_container: LinearLayout? = null
    /**
     * Width in dp for an anchored adaptive banner, taken from the container's measured width, or
     * from the screen width while the container has not been laid out yet; for example 1080 px at
     * density 2.75 gives 392 dp after truncation. Needs ad_view_container to be bound first.
     */
    private val adSize: AdSize
        private get() {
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
     * Flipped on the first global layout pass, so the banner is sized and loaded only once even
     * though the listener fires on every later layout.
     */
    var initialLayoutComplete = false
    /**
     * Called on back when ads are on. With an AdMob interstitial ready it shows it and ends the
     * activity when the ad is dismissed or fails to show; otherwise it shows the Facebook
     * interstitial if loaded and valid, whose dismiss listener from onCreate finishes, or else
     * finishes at once.
     */
    fun displayIntrestial() {
        if (admobIntrestial != null) {
            admobIntrestial!!.show(this)
            // Built now but used only in the dismissal callback, to preload the next AdMob
            // interstitial before finishing.
            val adRequest = AdRequest.Builder().build()
            admobIntrestial!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Code to be invoked when the ad dismissed full screen content.
                    InterstitialAd.load(this@Vtt, this@Vtt.resources.getString(R.string.intrestial), adRequest, object :
                        InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            admobIntrestial = interstitialAd
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            admobIntrestial = null
                        }
                    })
                    finish()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Code to be invoked when the ad failed to show full screen content.
                    admobIntrestial = null
                    finish()
                }

                // Clearing the reference on show keeps a spent ad from being shown again by a
                // later call.
                override fun onAdShowedFullScreenContent() {
                    // Code to be invoked when the ad showed full screen content.
                    admobIntrestial = null
                }
            })
        } else {
            // No usable Facebook ad: an AdMob load is started but not waited for, and the activity
            // finishes without showing anything.
            if (interstitialAd == null || !interstitialAd!!.isAdLoaded || interstitialAd!!.isAdInvalidated) {
                val request = AdRequest.Builder().build()
                InterstitialAd.load(this, resources.getString(R.string.intrestial), request, object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        admobIntrestial = interstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        admobIntrestial = null
                    }
                })
                finish()
                return
            }
            // Closing this ad ends the activity through onInterstitialDismissed, set up in
            // onCreate.
            interstitialAd!!.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vtt)
        // The "path" extra is required; without it the non-null assertion throws and the activity
        // fails to open.
        vttfilepath = intent.getStringExtra("path")!!
        ad_view_container = findViewById(R.id.ad_view_container)
        val context = this@Vtt
        // The preferences must be initialised before readbool is called on the next line.
        SubscribePref.init(context)
        adsstatus = SubscribePref.readbool("status", false)!!
        if (adsstatus) {
            ad_view_container!!.visibility = View.GONE
        } else {
            MobileAds.initialize(context,object :OnInitializationCompleteListener{
                override fun onInitializationComplete(initializationStatus: InitializationStatus?) {

                }

            })
            mAdView = com.google.android.gms.ads.AdView(context)
            banner_container = findViewById(R.id.banner_container)
            // The AdMob view is added empty now; its unit id, size and request are set only after
            // the first layout, when adSize can read the container's real width.
            ad_view_container!!.addView(mAdView)
            ad_view_container!!.viewTreeObserver
                    .addOnGlobalLayoutListener {
                        if (!initialLayoutComplete) {
                            initialLayoutComplete = true
                            mAdView!!.adUnitId =getString(R.string.banner)
                            mAdView!!.adSize = adSize
                            // Create an ad request.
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

                                // Fallback: hides the AdMob container and loads a fixed 50-height
                                // Facebook banner into banner_container instead.
                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    // Code to be executed when an ad request fails.
                                    ad_view_container!!.visibility = View.GONE
                                    banner_container!!.visibility = View.VISIBLE
                                    adView = com.facebook.ads.AdView(context, resources.getString(R.string.fbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                                    banner_container!!.addView(adView)
                                    val listener: com.facebook.ads.AdListener = object : com.facebook.ads.AdListener {
                                        // The Facebook banner's container is shown only after the
                                        // banner has loaded.
                                        override fun onAdLoaded(ad: Ad) {
                                            // Ad loaded callback
                                            ad_view_container!!.visibility = View.GONE
                                            banner_container!!.visibility = View.VISIBLE
                                        }

                                        override fun onAdClicked(ad: Ad) {
                                            // Ad clicked callback
                                        }

                                        override fun onLoggingImpression(ad: Ad) {
                                            // Ad impression logged callback
                                        }

                                        // Facebook banner errors are ignored, so both banner areas
                                        // may end up without an ad.
                                        override fun onError(ad: Ad?, adError: com.facebook.ads.AdError) {

                                        }
                                    }
                                    adView!!.loadAd(adView!!.buildLoadAdConfig().withAdListener(listener).build())
                                }

                                // A successful AdMob load shows its container and hides the
                                // fallback container.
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
        // Both interstitials are preloaded at start so a back press can show one without waiting.
        if (!adsstatus) {
            val request = AdRequest.Builder().build()
            InterstitialAd.load(context, resources.getString(R.string.intrestial), request, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    admobIntrestial = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    admobIntrestial = null
                }
            })
            interstitialAd = com.facebook.ads.InterstitialAd(this@Vtt, resources.getString(R.string.fintrestial))
            val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad) {
                    // Interstitial ad displayed callback
                }

                // Dismissing the Facebook interstitial is what ends the activity after
                // displayIntrestial shows it.
                override fun onInterstitialDismissed(ad: Ad) {
                    finish()
                }

                // Errors are ignored here; displayIntrestial rechecks isAdLoaded and
                // isAdInvalidated before showing.
                override fun onError(ad: Ad?, adError: com.facebook.ads.AdError) {

                }

                override fun onAdLoaded(ad: Ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                override fun onAdClicked(ad: Ad) {
                    // Ad clicked callback
                }

                override fun onLoggingImpression(ad: Ad) {
                    // Ad impression logged callback
                }
            }
            interstitialAd!!.loadAd(
                    interstitialAd!!.buildLoadAdConfig().withAdListener(interstitialAdListener).build())
        }
        back = findViewById(R.id.back)
        // Same choice as onBackPressed: finish directly when ads are off, otherwise go through
        // displayIntrestial.
        back!!.setOnClickListener {
            if (adsstatus) {
                finish()
            } else {
                displayIntrestial()
            }
        }
        vttsubtitlelisting = findViewById(R.id.vttsubtitlelisting)
        progress = findViewById(R.id.progress)
        nolayout = findViewById(R.id.nolayout)
        progress!!.visibility = View.VISIBLE
        // Started last because onPostExecute uses progress, nolayout and the list view bound just
        // above.
        getVttText().execute()
    }

    inner class getVttText : AsyncTask<Void?, Void?, String>() {
        /**
         * Runs off the main thread, which is why the error Toast is posted with runOnUiThread.
         */
        override fun doInBackground(vararg voids: Void?): String {
            // UTF-8 is the fallback charset name, kept if detection finds none or throws an IOException.
            var encodingName = "" + StandardCharsets.UTF_8
            try {
                encodingName = UniversalDetector.detectCharset(File(vttfilepath)) ?: encodingName

            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                val parser = WebvttParser()
                vttitemlist = parser.parse(FileInputStream(File(vttfilepath)), encodingName, 10)

            } catch (e: Exception) {
                runOnUiThread {
                    Toast.makeText(this@Vtt, "Issue in File\nTry with other Files", Toast.LENGTH_LONG).show()
                }
            }
            // The returned string carries nothing; onPostExecute decides from vttitemlist alone.
            return ""
        }

        /**
         * Runs on the main thread after doInBackground; a size of zero covers both an empty file
         * and a failed parse, and either way shows nolayout.
         */
        override fun onPostExecute(s: String) {
            runOnUiThread {
                if (vttitemlist.size != 0) {
                    progress!!.visibility = View.GONE
                    nolayout!!.visibility = View.GONE
                    vttsubtitlelisting!!.visibility = View.VISIBLE
                    vttsubtitlelisting!!.setHasFixedSize(true)
                    vttsubtitlelisting!!.setLayoutManager(LinearLayoutManager(this@Vtt))
                    advtt = adVtt(vttitemlist, this@Vtt)
                    vttsubtitlelisting!!.setAdapter(advtt)
                } else {
                    progress!!.visibility = View.GONE
                    nolayout!!.visibility = View.VISIBLE
                    vttsubtitlelisting!!.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Same behaviour as the back button: ads off finishes at once, ads on routes through
     * displayIntrestial, which may show an interstitial before finishing.
     */
    override fun onBackPressed() {
        if (adsstatus) {
            finish()
        } else {
            displayIntrestial()
        }
    }
}
