/*
 * Loads subtitle entries from the file path passed in the intent, parses them off the main thread
 * and lists them in a RecyclerView. When the saved "status" flag is false it also shows ads.
 * onCreate sets up an AdMob banner once layout is done, falls back to a Facebook banner if that
 * fails, and preloads an AdMob and a Facebook interstitial before starting getStrText. Both back
 * paths go through displayIntrestial, which closes the activity at once or after an interstitial
 * is dismissed or fails to show. adsstatus also decides whether the ad views are paused, resumed
 * and destroyed.
 */
package com.ralroren.videosubtitleviewer.srt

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
import com.ralroren.videosubtitleviewer.srt.adapter.adSrt
import com.ralroren.videosubtitleviewer.srt.lib.SrtFormatter
import com.ralroren.videosubtitleviewer.srt.model.Portion

import java.util.ArrayList

class Srt : AppCompatActivity() {
    /**
     * Set from the "path" extra in onCreate before the background task starts, which reads it.
     */
    var strfilepath: String = "";
    var interstitialAd: com.facebook.ads.InterstitialAd? = null
    var admobIntrestial: InterstitialAd? = null
    /**
     * True when the saved "status" flag is set. No ads are created then, and back finishes
     * directly.
     */
    var adsstatus    = false
    var back: ImageView?= null
    var ad_view_container: FrameLayout?= null
    var srtsubtitlelisting: RecyclerView?= null
    var progress: ProgressBar?= null
    /**
     * Replaced on the worker thread in doInBackground and read in onPostExecute. It stays empty if
     * parsing throws, which leads to the no-content layout.
     */
    var stritemlist: ArrayList<Portion> = arrayListOf()
    var adstr: adSrt? = null
    var mAdView: com.google.android.gms.ads.AdView? = null
    internal var banner_container: LinearLayout? = null
    /**
     * The global layout listener fires on every layout pass, so this flag limits banner setup and
     * loading to the first pass.
     */
    var initialLayoutComplete = false
    var nolayout: RelativeLayout? = null
    var adView: com.facebook.ads.AdView? = null

    /**
     * Ad views are released only when ads were set up. The null-safe calls cover views never
     * created, such as the Facebook banner, which exists only after the AdMob banner failed.
     */
    public override fun onDestroy() {
        if (!adsstatus) {
            mAdView?.destroy()
            adView?.destroy()
            interstitialAd?.destroy()
        }
        super.onDestroy()
    }

    public override fun onPause() {
        if (!adsstatus) {
            mAdView?.pause()
        }
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        if (!adsstatus) {
            mAdView?.resume()
        }
    }

    //Calculate Same Size for Banner
    private val adSize: AdSize
        get() {
            // Determine the screen width (less decorations) to use for the ad width.
            val display = this.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            // Read only from the layout listener, after ad_view_container is assigned. The width
            // is in pixels.
            var adWidthPixels = ad_view_container!!.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            // Converts pixels to dp for the ad API. For example, 1080 px at density 2.75 gives
            // 392.7, truncated to 392 dp.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
    /**
     * Prefers a loaded AdMob interstitial, then a ready Facebook one. Otherwise it starts a new
     * AdMob load and closes the activity without waiting.
     */
    fun displayIntrestial(){
        if (admobIntrestial != null) {
            admobIntrestial!!.show(this@Srt)
            var adRequest: AdRequest = AdRequest.Builder().build()
            admobIntrestial!!.fullScreenContentCallback = object : FullScreenContentCallback(){
                override fun onAdDismissedFullScreenContent() {
                    // After the user closes the ad, another AdMob interstitial is requested and
                    // the activity is closed.
                    InterstitialAd.load(this@Srt, resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback(){
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            admobIntrestial = interstitialAd
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            admobIntrestial = null
                        }
                    })
                    finish()
                }

                override fun onAdShowedFullScreenContent() {
                    // The reference is cleared as soon as the ad is on screen, so the same ad
                    // object is not shown again.
                    admobIntrestial = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Closing here as well means back still leaves the screen when the ad cannot
                    // be displayed.
                    admobIntrestial = null
                    finish()
                }

            }
        }else if(interstitialAd != null) { //Fb
            // The Facebook ad is shown only if it is loaded and still valid. Its listener in
            // onCreate finishes the activity on dismissal.
            if (interstitialAd!!.isAdLoaded && !interstitialAd!!.isAdInvalidated) {
                interstitialAd!!.show()
            } else {
                // No usable Facebook ad, so an AdMob interstitial is requested for later and the
                // activity closes at once.
                var adRequest: AdRequest = AdRequest.Builder().build()
                InterstitialAd.load(this@Srt, resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback(){
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        admobIntrestial = interstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        admobIntrestial = null
                    }
                })
                finish()
            }

        }else{
            var adRequest: AdRequest = AdRequest.Builder().build()
            InterstitialAd.load(this@Srt, resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback(){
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
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.srt)
        // The "path" extra is required. The !! throws if it is missing.
        strfilepath = intent.getStringExtra("path")!!

        ad_view_container = findViewById(R.id.ad_view_container)
        SubscribePref.init(this@Srt)
        // Defaults to false when nothing is stored, so ads are shown unless the flag was saved as
        // true.
        adsstatus = SubscribePref.readbool("status", false)!!
        if (adsstatus) {
            ad_view_container!!.visibility = View.GONE
        }else{
            MobileAds.initialize(this@Srt) {

            }
            // The banner view is added now, but its unit id and size are set only after layout,
            // when the container width is known.
            mAdView = com.google.android.gms.ads.AdView(this@Srt)
            banner_container = findViewById(R.id.banner_container)
            ad_view_container!!.addView(mAdView)

// Since we're loading the banner based on the adContainerView size, we need to wait until this
// view is laid out before we can get the width.
            ad_view_container!!.viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    mAdView!!.adUnitId = getString(R.string.banner)
                    // Uses the adSize getter, which derives the width from the container just laid
                    // out.
                    mAdView!!.adSize =adSize
                    val adRequest = AdRequest.Builder().build()

                    mAdView!!.loadAd(adRequest)
                    mAdView!!.adListener = object :AdListener(){
                        // If the AdMob banner fails, the AdMob container is hidden and a Facebook
                        // 50-dp banner is built in banner_container.
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            ad_view_container!!.visibility = View.GONE
                            banner_container!!.visibility = View.VISIBLE
                            adView = AdView(this@Srt, resources.getString(R.string.fbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                            banner_container!!.addView(adView)
                            adView!!.loadAd(adView!!.buildLoadAdConfig().withAdListener(object : com.facebook.ads.AdListener{
                                override fun onError(ad: Ad?, adError: com.facebook.ads.AdError?) {
                                }

                                override fun onAdLoaded(ad: Ad?) {
                                    // Keeps the Facebook container showing and the AdMob one
                                    // hidden once the fallback banner loads.
                                    ad_view_container!!.visibility = View.GONE
                                    banner_container!!.visibility = View.VISIBLE
                                }

                                override fun onAdClicked(ad: Ad?) {
                                }

                                override fun onLoggingImpression(ad: Ad?) {
                                }

                            }).build())
                        }

                        override fun onAdLoaded() {
                            // A successful AdMob load shows its container and hides the Facebook
                            // one.
                            ad_view_container!!.visibility = View.VISIBLE
                            banner_container!!.visibility = View.GONE
                        }

                    }

                }
            }
        }
        // Both interstitials are preloaded here so that displayIntrestial has one ready when the
        // user goes back.
        if (!adsstatus) {
            var adRequest: AdRequest = AdRequest.Builder().build()
            InterstitialAd.load(this@Srt, resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback(){
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    admobIntrestial = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    admobIntrestial = null
                }
            })
            interstitialAd = com.facebook.ads.InterstitialAd(this@Srt, resources.getString(R.string.fintrestial))
            val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad) {
                    // Interstitial displayed callback
                }

                override fun onInterstitialDismissed(ad: Ad) {
                    // Dismissing the Facebook interstitial closes the activity, as on the AdMob
                    // path.
                    finish()
                }

                override fun onError(ad: Ad?, adError: com.facebook.ads.AdError?) {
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
                    .build())
        }

        back = findViewById(R.id.back)
        // The on-screen back icon follows the same rule as the system back in onBackPressed.
        back!!.setOnClickListener {
            if (adsstatus) {
                finish()
            } else {
                displayIntrestial()
            }

        }
        srtsubtitlelisting = findViewById(R.id.srtsubtitlelisting)
        progress = findViewById(R.id.progress)
        nolayout = findViewById(R.id.nolayout)
        // The spinner stays visible until onPostExecute picks the list or the empty layout.
        progress!!.visibility = View.VISIBLE
        getStrText().execute()
    }
    /**
     * super is not called. Leaving happens only through finish, either directly or from the
     * interstitial callbacks.
     */
    override fun onBackPressed() {
        if (adsstatus) {
            finish()
        }else{
            displayIntrestial()
        }

    }
    //Get Sub Title Async
    inner class getStrText : AsyncTask<Void, Void, String>() {
        /**
         * Parses the file, passing true as the second argument. On any exception a toast is posted
         * to the UI thread and stritemlist keeps its previous empty value. The returned string is
         * not used.
         */
        override fun doInBackground(vararg voids: Void): String {
            try {
                stritemlist = SrtFormatter.gettitlesFromFile(strfilepath, true)!!
            } catch (ex: Exception) {
                runOnUiThread {
                    Toast.makeText(this@Srt, "Issue in File\nTry with other File", Toast.LENGTH_LONG).show();
                }
            }
            return ""
        }

        override fun onPostExecute(result: String) {
            // onPostExecute already runs on the main thread, so runOnUiThread runs the block
            // immediately.
            runOnUiThread {
                // A non-empty list gets a vertical layout manager and an adSrt adapter. An empty
                // list, from a file with no entries or a failed parse, shows nolayout instead.
                if (stritemlist.size != 0) {
                    progress!!.visibility = View.GONE
                    nolayout!!.visibility = View.GONE
                    srtsubtitlelisting!!.visibility = View.VISIBLE
                    srtsubtitlelisting!!.setHasFixedSize(true)
                    srtsubtitlelisting!!.setLayoutManager(LinearLayoutManager(this@Srt))
                    adstr = adSrt(stritemlist, this@Srt)
                    srtsubtitlelisting!!.adapter = adstr
                } else {
                    progress!!.visibility = View.GONE
                    nolayout!!.visibility = View.VISIBLE
                    // INVISIBLE hides the list but keeps its space in the layout.
                    srtsubtitlelisting!!.visibility = View.INVISIBLE
                }
            }
        }
    }
}
