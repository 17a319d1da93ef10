/*
 * Displays the entries of a TTML subtitle file, whose path comes from the intent extra "path", as
 * a scrolling list, and shows ads unless a stored "status" flag is true. onCreate reads that flag
 * first, because it decides whether banner and interstitial ads are set up at all. It then finds
 * the views and starts a background task that parses the file into ttmlitemlist; onPostExecute
 * shows either the list or an empty-state layout. Both the toolbar back button and the system back
 * key go through displayIntrestial when ads are on, and each path there ends by finishing the
 * activity, directly or from an ad callback.
 */
package com.ralroren.videosubtitleviewer.ttml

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
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.peref.SubscribePref
import com.ralroren.videosubtitleviewer.ttml.adapter.adTtml
import com.ralroren.videosubtitleviewer.ttml.lib.FormatTTML
import com.ralroren.videosubtitleviewer.ttml.model.TtmlModel
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import org.mozilla.universalchardet.UniversalDetector

/**
 * Views, ad objects and the parsed list are nullable fields filled in onCreate and later
 * dereferenced with !!, so every method that touches them relies on onCreate having run first.
 */
class Ttml : AppCompatActivity() {
    var  ad_view_container: FrameLayout? = null
    var back:ImageView? = null
    var banner_container:LinearLayout? = null
    var ttmlsubtitlelisting: RecyclerView? = null
    /**
     * Set from the required "path" intent extra; if the extra is absent, the !! in onCreate throws
     * before any view is set up.
     */
    var ttmlfilepath = ""
    var progress: ProgressBar? = null
    var mAdView: com.google.android.gms.ads.AdView? = null
    var interstitialAd: com.facebook.ads.InterstitialAd? = null
    var admobIntrestial: InterstitialAd? = null
    /**
     * When true, no banner or interstitial is created, lifecycle methods skip the ad calls, and
     * back simply finishes the activity.
     */
    var adsstatus = false
    var nolayout: RelativeLayout? = null
    var adView: AdView? = null
    /**
     * Replaced as a whole by the background parse and read on the main thread in onPostExecute,
     * where its size decides between the list and the empty layout.
     */
    var ttmlitemlist:ArrayList<TtmlModel> = ArrayList()
    var adttml: adTtml?=null

    /**
     * The ad objects exist only when ads were enabled, so they are released only in that case,
     * before the superclass teardown.
     */
    override fun onDestroy() {
        if(!adsstatus){
            mAdView?.destroy()
            adView?.destroy()
            interstitialAd?.destroy()
        }

        super.onDestroy()
    }
    override fun onPause() {
        if(!adsstatus){
            mAdView?.pause();
        }
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        if(!adsstatus){
            mAdView?.resume();
        }
    }

    /**
     * Converts the container width from pixels to dp for the adaptive banner. For example, a
     * container 1080 px wide at density 2.75 gives 1080 / 2.75 ≈ 392 dp. It is called from the
     * first global layout pass, so the container normally has a measured width; the screen-width
     * fallback covers a width of 0.
     */
    private fun getAdSize(): AdSize {// Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = ad_view_container!!.width.toFloat()
        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
    /**
     * Picks one of three exits. A loaded AdMob interstitial is shown and its callback finishes the
     * activity. A loaded Facebook interstitial is shown, and its dismissal listener from onCreate
     * finishes the activity. Otherwise a new AdMob load is requested and the activity finishes
     * immediately.
     */
    fun displayIntrestial() {
        if (admobIntrestial != null) {
            admobIntrestial!!.show(this)
            // This request object is reused by the reload made when the shown ad is dismissed.
            val adRequest = AdRequest.Builder().build()
            admobIntrestial!!.fullScreenContentCallback  = object : FullScreenContentCallback() {
                // The activity closes when the ad is dismissed or fails to show. A replacement
                // interstitial is requested first, so admobIntrestial may be filled again later.
                override fun onAdDismissedFullScreenContent() {
                    InterstitialAd.load(
                        this@Ttml,
                        resources.getString(R.string.intrestial),
                        adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                admobIntrestial = interstitialAd
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                // Handle the error
                                admobIntrestial = null
                            }
                        }
                    )
                    finish()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError ) {
                    // Called when fullscreen content failed to show.
                    admobIntrestial = null
                    finish()
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    admobIntrestial = null
                }
            }

        } else if (interstitialAd != null && interstitialAd!!.isAdLoaded) {
            // An invalidated Facebook ad cannot be shown, so this branch behaves like the no-ad
            // case: it requests an AdMob load and finishes. A still-valid ad is shown in the else
            // branch, and the activity then closes from onInterstitialDismissed.
            if (interstitialAd!!.isAdInvalidated()) {
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    this@Ttml,
                    resources.getString(R.string.intrestial),
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            admobIntrestial = interstitialAd
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            // Handle the error
                            admobIntrestial = null
                        }
                    }
                )
                finish()
            } else interstitialAd!!.show()
        } else {
            // Neither network has an ad ready; the load only refills admobIntrestial, and the
            // activity closes at once.
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this@Ttml,
                resources.getString(R.string.intrestial),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        admobIntrestial = interstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Handle the error
                        admobIntrestial = null
                    }
                }
            )
            finish()
        }
    }
    /**
     * SubscribePref.init must run before readbool, and ad_view_container must be found before it
     * is hidden or given the AdMob view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ttml)
        ttmlfilepath = intent.getStringExtra("path")!!
        ad_view_container = findViewById(R.id.ad_view_container)
        SubscribePref.init(this)
        // With no stored value the default false applies, so ads are shown until the flag is saved
        // as true.
        adsstatus = SubscribePref.readbool("status",false)!!
        if(adsstatus){
            ad_view_container!!.visibility = View.GONE
        }else{
            MobileAds.initialize(this) {}
            mAdView = com.google.android.gms.ads.AdView(this);
            banner_container= findViewById(R.id.banner_container)
            ad_view_container!!.addView(mAdView);
            // Global layout callbacks fire on every layout pass; initialLayoutComplete restricts
            // the banner setup to the first pass, when the container width used by getAdSize is
            // known.
            ad_view_container!!.getViewTreeObserver().addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    mAdView!!.adUnitId = getString(R.string.banner)
                    val adSize = getAdSize()
                    mAdView!!.setAdSize(adSize)
                    val adRequest = AdRequest.Builder().build()
                    mAdView!!.loadAd(adRequest)
                    mAdView!!.adListener = object : com.google.android.gms.ads.AdListener() {
                        override fun onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                        }

                        override fun onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                        }

                        // AdMob failure switches to the Facebook banner: the AdMob container is
                        // hidden and a 50 dp Facebook banner is added to banner_container and
                        // loaded.
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            // Code to be executed when an ad request fails.
                            ad_view_container!!.visibility = View.GONE
                            banner_container!!.visibility = View.VISIBLE
                            adView = AdView(this@Ttml, resources.getString(R.string.fbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                            banner_container!!.addView(adView)
                            val adListener = object : com.facebook.ads.AdListener {
                                override fun onError(ad: Ad?, adError: com.facebook.ads.AdError?) {}
                                override fun onAdLoaded(ad: Ad) {
                                    ad_view_container!!.visibility = View.GONE
                                    banner_container!!.visibility = View.VISIBLE
                                }

                                override fun onAdClicked(ad: Ad?) {}
                                override fun onLoggingImpression(ad: Ad?) {}
                            }
                            val loadAdConfig = adView!!.buildLoadAdConfig().withAdListener(adListener).build()
                            adView!!.loadAd(loadAdConfig)
                        }

                        // A successful AdMob banner hides the fallback container, so only one
                        // banner area is visible.
                        override fun onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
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
        if(!adsstatus){
            // interstitial
            val adRequest = AdRequest.Builder().build()
            // The AdMob interstitial is preloaded here so displayIntrestial can show it
            // immediately on the first back press.
            InterstitialAd.load(
                this@Ttml,
                resources.getString(R.string.intrestial),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        admobIntrestial = interstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Handle the error
                        admobIntrestial = null
                    }
                }
            )
            // The Facebook interstitial loads alongside the AdMob one; its listener only reacts to
            // dismissal, and that finishes the activity after a Facebook ad was shown from
            // displayIntrestial.
            interstitialAd = com.facebook.ads.InterstitialAd(this, resources.getString(R.string.fintrestial))
            val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
                override fun onError(ad: Ad?, adError: com.facebook.ads.AdError?) {}
                override fun onAdLoaded(ad: Ad?) {}
                override fun onAdClicked(ad: Ad?) {}
                override fun onLoggingImpression(ad: Ad?) {}
                override fun onInterstitialDisplayed(ad: Ad?) {}
                override fun onInterstitialDismissed(ad: Ad?) {
                    finish()
                }
            }

            interstitialAd!!.loadAd(interstitialAd!!.buildLoadAdConfig().withAdListener(interstitialAdListener).build())

        }
            back = findViewById(R.id.back)
            // The toolbar back button follows the same rule as onBackPressed.
            back!!.setOnClickListener {
                if(adsstatus) finish()
                else {
                    displayIntrestial()
                }
            }
            ttmlsubtitlelisting = findViewById(R.id.ttmlsubtitlelisting)
            progress = findViewById(R.id.progress)
            nolayout = findViewById(R.id.nolayout)
            // The spinner stays visible until onPostExecute hides it in either outcome.
            progress!!.visibility = View.VISIBLE

        // The task starts only after progress, nolayout and ttmlsubtitlelisting are assigned,
        // because onPostExecute dereferences all three with !!.
        getTtmlText().execute()

    }

    /**
     * As a property it is initialised to false when the activity is constructed, before onCreate
     * registers the layout listener that reads it.
     */
    var initialLayoutComplete = false

    override fun onBackPressed() {
        if(adsstatus) finish()
        else{
            displayIntrestial()
        }
    }

    /**
     * An inner class, so the task reads ttmlfilepath and writes ttmlitemlist and the views of the
     * enclosing activity directly.
     */
    inner class getTtmlText: AsyncTask<Void, Void, String>(){
        override fun doInBackground(vararg params: Void): String {
            try {
               // An IOException from charset detection is only logged; parsing below is still
               // attempted.
               UniversalDetector.detectCharset(File(ttmlfilepath))
            }catch (e: IOException) {
                e.printStackTrace()
            }
                        try {
                            val formatTTML = FormatTTML()
                            // A parse error leaves ttmlitemlist as it was, which is empty on first
                            // run, so onPostExecute falls into the empty branch. The toast is
                            // posted with runOnUiThread because this code runs off the main
                            // thread.
                            ttmlitemlist = formatTTML.parseFile(File(ttmlfilepath).name, FileInputStream(File(ttmlfilepath)))
                        }catch (e:Exception){
                            runOnUiThread {
                                Toast.makeText(this@Ttml, "Issue in File\nTry with other file", Toast.LENGTH_LONG).show()
                            }
                        }




            // onPostExecute does not use this value; the result travels through ttmlitemlist.
            return ""
        }

        /**
         * Both branches hide the spinner. A non-empty list gets a vertical layout manager and an
         * adapter, while an empty list shows nolayout and keeps the RecyclerView invisible.
         */
        override fun onPostExecute(result: String) {
            runOnUiThread {
                if(ttmlitemlist.size != 0){
                    progress!!.visibility = View.GONE
                    nolayout!!.visibility = View.GONE
                    ttmlsubtitlelisting!!.visibility = View.VISIBLE
                    ttmlsubtitlelisting!!.setHasFixedSize(true)
                    ttmlsubtitlelisting!!.layoutManager = LinearLayoutManager(this@Ttml)
                    // The adapter receives the same list instance that the background parse
                    // assigned.
                    adttml = adTtml(ttmlitemlist,this@Ttml)
                    ttmlsubtitlelisting!!.adapter = adttml
                }else{
                    progress!!.visibility = View.GONE
                    nolayout!!.visibility = View.VISIBLE
                    ttmlsubtitlelisting!!.visibility = View.INVISIBLE
                }

            }

        }
    }
}
