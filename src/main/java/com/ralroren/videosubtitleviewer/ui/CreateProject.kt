/*
 * Activity that lists the entries of an "Auto Subtitle Generate" folder under the public Documents
 * directory, or shows a no-files view when the folder is empty. The scan runs in getConvertFile.
 * doInBackground clears the shared arrayList and refills it through get_Files, then onPostExecute,
 * on the main thread, shows the results and builds a new CreatedProjectAdapter. refresh runs the
 * same scan again. When the SubscribePref "status" flag is false, onCreate loads a Google adaptive
 * banner on the first layout pass and falls back to a Facebook banner if that load fails.
 */
package com.ralroren.videosubtitleviewer.ui

import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.ad.CreatedProjectAdapter
import com.ralroren.videosubtitleviewer.peref.SubscribePref

import java.io.File

class CreateProject : AppCompatActivity() {
    private var convertlist: RecyclerView? = null
    var back: ImageView? = null
    private var progresslayout: RelativeLayout? = null

    var ad_view_container: FrameLayout? = null
    /**
     * Lets the global-layout listener configure and load the banner only once, because layout
     * passes repeat for the life of the screen.
     */
    var initialLayoutComplete = false
    /**
     * True when the SubscribePref "status" flag is set; every ad branch is skipped then, so
     * mAdView and adView stay null.
     */
    var adsstatus = false
    var banner_container: LinearLayout? = null
    var mAdView: AdView? = null
    /**
     * Facebook banner, created only inside the Google onAdFailedToLoad callback, so it is null
     * until a Google load fails.
     */
    var adView: com.facebook.ads.AdView? = null

    private var nofilefound: RelativeLayout? = null

    /**
     * Releases both banners; either may still be null, hence the separate null checks.
     */
    override fun onDestroy() {
        if (!adsstatus) {
            if (mAdView != null) mAdView!!.destroy()
            if (adView != null) adView!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Only the Google banner is paused here and resumed in onResume.
     */
    override fun onPause() {
        if (!adsstatus) {
            if (mAdView != null) mAdView!!.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!adsstatus) {
            if (mAdView != null) mAdView!!.resume()
        }
    }

    /**
     * Converts the container's pixel width to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, truncated to 392. It needs a laid-out container, which is why it
     * is read from onGlobalLayout.
     */
    private val adSize: AdSize
        get() {
            // Determine the screen width (less decorations) to use for the ad width.
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = ad_view_container!!.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }


    /**
     * Full paths of the folder's entries, filled by the background scan and handed to the adapter
     * by reference.
     */
    var arrayList: ArrayList<String> = ArrayList()

    private var adapter: CreatedProjectAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.createproject)
        window.navigationBarColor = resources.getColor(R.color.purple_200)
        val window = window
        // The window must draw system bar backgrounds for statusBarColor to take effect, and
        // clearing translucent status keeps that color opaque.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = resources.getColor(R.color.purple_200)

        ad_view_container = findViewById(R.id.ad_view_container)

        // init must run before readbool. The default of false means ads are shown when the key was
        // never written.
        SubscribePref.init(this@CreateProject)
        adsstatus = SubscribePref.readbool("status", false)!!

        if (adsstatus){

            ad_view_container!!.visibility = View.GONE

        }else{

            // The empty callback means the banner load below does not wait for SDK initialization.
            MobileAds.initialize(this@CreateProject) {}
            mAdView = AdView(this)

            banner_container = findViewById(R.id.banner_container)

            // The view is attached before it has a size; the size is set in the listener, once the
            // container's width is known.
            ad_view_container!!.addView(mAdView)
            // The listener is never removed, so the early return below turns later layout passes
            // into no-ops.
            ad_view_container!!.getViewTreeObserver().addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Set up and load the banner only on the first layout pass.
                        if (initialLayoutComplete) {
                            return
                        }
                        initialLayoutComplete = true
                        // The ad unit and the size are both set before loadAd, as the SDK
                        // requires.
                        mAdView!!.adUnitId = getString(R.string.banner)
                        mAdView!!.adSize = adSize
                        val adRequest = AdRequest.Builder().build()
                        mAdView!!.loadAd(adRequest)

                        // Google success shows its own container and hides the Facebook one, and
                        // failure swaps them.
                        mAdView!!.adListener = object : AdListener() {

                            override fun onAdLoaded() {
                                ad_view_container!!.visibility = View.VISIBLE
                                banner_container!!.visibility = View.GONE
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                // Code to be executed when an ad request fails.

                                ad_view_container!!.visibility = View.GONE
                                // Each Google failure builds and adds another Facebook AdView to
                                // banner_container.
                                banner_container!!.visibility = View.VISIBLE
                                // Instantiate an AdView object.
                                adView = com.facebook.ads.AdView(this@CreateProject, resources.getString(R.string.fbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                                // Add the ad view to your activity layout
                                banner_container!!.addView(adView)

                                // Request an ad
                                adView!!.loadAd(adView!!.buildLoadAdConfig().withAdListener(object : com.facebook.ads.AdListener {
                                    // On a Facebook error, banner_container stays visible but
                                    // holds no loaded ad.
                                    override fun onError(ad: Ad, adError: AdError) {
                                        // Ad error callback
                                    }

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
                                }).build())
                            }

                            override fun onAdOpened() {
                                // Code to be executed when an ad opens an overlay that
                                // covers the screen.
                            }

                            override fun onAdClicked() {
                                // Code to be executed when the user clicks on an ad.
                            }

                            override fun onAdClosed() {
                                // Code to be executed when the user is about to return
                                // to the app after tapping on an ad.
                            }
                        }
                    }
                })

        }




        convertlist = findViewById(R.id.convertlist)
        progresslayout = findViewById(R.id.progresslayout)
        nofilefound = findViewById(R.id.nofilefound)

        // The spinner stays visible until onPostExecute hides it, which it does in both branches.
        progresslayout!!.visibility = View.VISIBLE
        // A fresh task instance is needed on each run, because an AsyncTask can execute only once.
        getConvertFile().execute()

        back = findViewById(R.id.back)
        back!!.setOnClickListener { finish() }

    }

    /**
     * Starts a new scan without showing progresslayout again, so the old list stays on screen
     * until onPostExecute replaces it.
     */
    fun refresh() {

        getConvertFile().execute()

    }

    inner class getConvertFile : AsyncTask<Void, Void, String>() {


        /**
         * mkdirs also creates missing parent folders. The Documents folder and the app subfolder
         * are ensured before the listing.
         */
        override fun doInBackground(vararg params: Void?): String {
            val f = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath)
            if (!f.exists()){
                f.mkdirs()
            }

            val pathss = File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS).toString() + "/Auto Subtitle Generate/"
            ).absolutePath
            val dirs = File(pathss)
            if (!dirs.exists()){
                dirs.mkdirs()
            }

            // Cleared before scanning so that repeated runs through refresh do not append
            // duplicate paths.
            arrayList.clear()
            adapter = null
            get_Files(pathss)
            // The returned string is not read by onPostExecute; results travel through arrayList.
            return ""
        }

        override fun onPostExecute(result: String) {


            // A non-empty list shows the RecyclerView with a new adapter. An empty one shows
            // nofilefound and hides the list while keeping its space.
            if (arrayList.size != 0) {
                progresslayout!!.visibility = View.GONE
                nofilefound!!.visibility = View.GONE
                convertlist!!.visibility = View.VISIBLE
                convertlist!!.setHasFixedSize(true)
                // The layout manager and adapter are rebuilt on every run, so a refresh replaces
                // the old adapter rather than notifying it.
                convertlist!!.layoutManager = LinearLayoutManager(this@CreateProject)
                adapter = CreatedProjectAdapter(arrayList, this@CreateProject)
                convertlist!!.adapter = adapter
            } else {
                progresslayout!!.visibility = View.GONE
                nofilefound!!.visibility = View.VISIBLE
                convertlist!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Adds one path for each direct child, file or folder alike, without recursing, in the order
     * listFiles returns them. For example, a folder holding "a" and "b" adds two paths.
     */
    fun get_Files(pathss: String){
        val ff = File(pathss)
        // listFiles() is null when the folder can't be read or is not a directory
        val lsitfile = ff.listFiles() ?: return
        if (lsitfile.size != 0) {
            for(folder in lsitfile){
                arrayList.add(folder.toString())
            }
        }
    }

    /**
     * Finishes the activity directly instead of using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
