/*
 * Shows the contents of a subtitle file whose path arrives in the launching intent. The file is
 * parsed with FormatSTL on a background AsyncTask, and the resulting StlModel list is shown in a
 * RecyclerView, or an empty-state layout if no items come back. When the stored "status" flag is
 * false, the screen also sets up an AdMob adaptive banner with a Facebook banner fallback and
 * preloads one AdMob and one Facebook interstitial. In that mode, leaving through the back icon or
 * the system back goes through displayIntrestial, which shows whichever interstitial is ready and
 * finishes the activity. The adsstatus flag is read once in onCreate and gates every ad call,
 * including the pause, resume and destroy handling.
 */
package com.ralroren.videosubtitleviewer.stl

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
import com.ralroren.videosubtitleviewer.stl.adapter.adStl
import com.ralroren.videosubtitleviewer.stl.lib.FormatSTL
import com.ralroren.videosubtitleviewer.stl.model.StlModel
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class Stl : AppCompatActivity() {
    /**
     * Replaced wholesale by the parser result on the background thread and read in onPostExecute;
     * if parsing throws, it keeps its initial empty value, which selects the empty-state layout.
     */
    var stlitemlist: ArrayList<StlModel> = ArrayList()
    var adstl: adStl? = null
    /**
     * Filled in onCreate from the "path" string extra; the !! there throws if the intent does not
     * carry it.
     */
    var stlfilepath: String = ""

    var back: ImageView? = null
    var stlsubtitlelisting: RecyclerView? = null
    var progress: ProgressBar? = null
    var nolayout: RelativeLayout? = null

    var mAdView: com.google.android.gms.ads.AdView? = null
    var adView: AdView? = null
    /**
     * True means every ad step is skipped and back simply finishes; it is read once from
     * SubscribePref in onCreate.
     */
    var adsstatus: Boolean = false
    /**
     * The global layout listener fires on every layout pass, so this flag makes the banner get its
     * unit id, size and load request only once.
     */
    var initialLayoutComplete = false
    var ad_view_container: FrameLayout? = null
    @JvmField
    var banner_container: LinearLayout? = null
    var interstitialAd: com.facebook.ads.InterstitialAd? = null
    /**
     * The null checks are needed because the Facebook banner exists only after an AdMob banner
     * failure, and none of these objects exist when adsstatus is true.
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
     * Only the AdMob banner is paused here; the Facebook views have no pause call in this class.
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
     * Converts the container width from pixels to dp for the adaptive banner. Before layout the
     * width is 0, so the screen width is used instead; for example, 1080 px at density 2.75 gives
     * 392 dp.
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
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth
            )
        }

    /**
     * Set by each AdMob load callback, cleared on load failure, on a failed show, and as soon as
     * the ad is shown.
     */
    var admobIntrestial: InterstitialAd? = null
    /**
     * Tries the AdMob interstitial first, then a loaded and still valid Facebook interstitial. If
     * neither is ready, it starts a new AdMob load and finishes at once. On the AdMob path, finish
     * happens in the dismiss or failed-show callback; on the Facebook path, it happens in
     * onInterstitialDismissed from onCreate.
     */
    fun displayIntrestial() {
        if (admobIntrestial != null) {
            admobIntrestial!!.show(this@Stl)
            val adRequest: AdRequest = AdRequest.Builder().build()
            // Once the AdMob ad is shown, the field is cleared so a later call cannot show the
            // same object again. Dismissal starts a fresh load before finishing, and a failed show
            // just finishes.
            admobIntrestial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    InterstitialAd.load(
                        this@Stl,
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
                    finish()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    admobIntrestial = null
                    finish()
                }
                override fun onAdShowedFullScreenContent() {
                    admobIntrestial = null
                }
            }
        } else if (interstitialAd != null && interstitialAd!!.isAdLoaded) {
            // An invalidated Facebook ad is not shown; the code falls back to starting an AdMob
            // load and leaving immediately.
            if (interstitialAd!!.isAdInvalidated) {
                val adRequest: AdRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    this@Stl,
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
                finish()
            } else {
                interstitialAd!!.show()
            }
        } else {
            // No interstitial is ready, so the user is not kept waiting: a load is requested and
            // the activity ends without showing anything.
            val adRequest: AdRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this@Stl,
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
            finish()
        }
    }

    /**
     * The steps must run in this order: the layout is set before any findViewById, and
     * SubscribePref.init runs before readbool.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stl)
        stlfilepath = intent.getStringExtra("path")!!
        ad_view_container = findViewById(R.id.ad_view_container)
        SubscribePref.init(this@Stl)
        adsstatus = SubscribePref.readbool("status", false)!!
        if (adsstatus) {
            ad_view_container!!.visibility = View.GONE
        } else {
            // The AdMob view is attached right away, but it is configured inside the layout
            // listener because adSize needs the container's measured width.
            MobileAds.initialize(this@Stl) {}
            mAdView = com.google.android.gms.ads.AdView(this@Stl)
            banner_container = findViewById<LinearLayout>(R.id.banner_container)
            ad_view_container!!.addView(mAdView)
            ad_view_container!!.viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    mAdView!!.setAdUnitId(getString(R.string.banner))
                    mAdView!!.setAdSize(adSize)
                    val adRequest: AdRequest = AdRequest.Builder().build()
                    mAdView!!.loadAd(adRequest)
                    mAdView!!.setAdListener(object : AdListener() {
                        override fun onAdLoaded() {
                            // A successful AdMob load hides the Facebook container, so only one
                            // banner area is visible at a time.
                            ad_view_container!!.visibility = View.VISIBLE
                            banner_container!!.visibility = View.GONE
                        }

                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            // Fall back to the Facebook banner
                            ad_view_container!!.visibility = View.GONE
                            banner_container!!.visibility = View.VISIBLE
                            // The Facebook banner has a fixed 50 dp height and is added to
                            // banner_container. Its own errors are ignored, so that container
                            // stays visible even if it loads nothing.
                            adView = AdView(
                                this@Stl,
                                resources.getString(R.string.fbanner),
                                com.facebook.ads.AdSize.BANNER_HEIGHT_50
                            )
                            banner_container!!.addView(adView)
                            val adListener: com.facebook.ads.AdListener =
                                object : com.facebook.ads.AdListener {
                                    override fun onError(ad: Ad, adError: com.facebook.ads.AdError) {}
                                    override fun onLoggingImpression(ad: Ad) {}
                                    override fun onAdClicked(ad: Ad) {}
                                    override fun onAdLoaded(ad: Ad) {
                                        ad_view_container!!.visibility = View.GONE
                                        banner_container!!.visibility = View.VISIBLE
                                    }
                                }
                            adView!!.loadAd(
                                adView!!.buildLoadAdConfig()
                                    .withAdListener(adListener)
                                    .build()
                            )
                        }

                        override fun onAdOpened() {}
                        override fun onAdClicked() {}
                        override fun onAdClosed() {}
                    })
                }
            }
        }
        // Both interstitials are requested up front so that displayIntrestial is likely to find
        // one ready when the user leaves.
        if (!adsstatus) {
            val adRequest: AdRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this@Stl,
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
            interstitialAd = com.facebook.ads.InterstitialAd(
                this@Stl,
                resources.getString(R.string.fintrestial)
            )
            val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad) {
                    // Interstitial ad displayed callback
                }

                // Ending the activity here completes the Facebook path of displayIntrestial, which
                // calls show() and never finishes by itself.
                override fun onInterstitialDismissed(ad: Ad) {
                    finish()
                    // Interstitial dismissed callback
                }

                override fun onError(ad: Ad, adError: com.facebook.ads.AdError) {
                    // Ad error callback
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
                interstitialAd!!.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build()
            )
        }
        back = findViewById(R.id.back)
        // The back icon behaves the same as onBackPressed: it finishes directly without ads, or
        // goes through the interstitial flow otherwise.
        back!!.setOnClickListener {
            if (adsstatus) {
                finish()
            } else {
                displayIntrestial()
            }
        }
        stlsubtitlelisting = findViewById(R.id.stlsubtitlelisting)
        progress = findViewById(R.id.progress)
        nolayout = findViewById(R.id.nolayout)
        // The progress bar stays visible until onPostExecute hides it on both the filled and the
        // empty outcome.
        progress!!.setVisibility(View.VISIBLE)
        getStrText().execute()
    }

    override fun onBackPressed() {
        if (adsstatus) {
            finish()
        } else {
            displayIntrestial()
        }
    }

    /**
     * Parses the file off the main thread and hands the result to onPostExecute through the
     * stlitemlist field; the returned string is always empty and unused.
     */
    inner class getStrText : AsyncTask<Void?, Void?, String>() {
        override fun doInBackground(vararg voids: Void?): String {
            try {
                val parser = FormatSTL()
                // The parser receives both the file name and an open stream on the same path. Any
                // exception, such as a missing file or a parse failure, skips the assignment.
                val ins: InputStream = FileInputStream(File(stlfilepath))
                stlitemlist = parser.parseFile(File(stlfilepath).getName(), ins)
            } catch (e: java.lang.Exception) {
                // doInBackground runs on a worker thread, so the toast has to be posted to the UI
                // thread.
                runOnUiThread {
                    Toast.makeText(
                        this@Stl,
                        "Issue in File\nTry with other file",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
            return ""
        }

        override fun onPostExecute(s: String) {
            // onPostExecute already runs on the main thread, so runOnUiThread executes this block
            // immediately rather than queuing it.
            runOnUiThread {
                // A non-empty list shows the RecyclerView with a new adStl adapter. An empty list,
                // from a failed parse or a file with no items, shows nolayout and makes the list
                // INVISIBLE.
                if (stlitemlist.size != 0) {
                    progress!!.setVisibility(View.GONE)
                    nolayout!!.setVisibility(View.GONE)
                    stlsubtitlelisting!!.setVisibility(View.VISIBLE)
                    // The fixed-size hint lets RecyclerView skip relayout of itself when adapter
                    // contents change.
                    stlsubtitlelisting!!.setHasFixedSize(true)
                    stlsubtitlelisting!!.setLayoutManager(LinearLayoutManager(this@Stl))
                    adstl = adStl(stlitemlist, this@Stl)
                    stlsubtitlelisting!!.setAdapter(adstl)
                } else {
                    progress!!.setVisibility(View.GONE)
                    nolayout!!.setVisibility(View.VISIBLE)
                    stlsubtitlelisting!!.setVisibility(View.INVISIBLE)
                }
            }
        }
    }
}
