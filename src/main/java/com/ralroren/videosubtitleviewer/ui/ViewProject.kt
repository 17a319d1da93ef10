/*
 * Lists the entries of a folder named by the launching intent and shows them in a RecyclerView,
 * running ads only for users without a stored subscription flag. The flag read in onCreate decides
 * every ad step. When it is set, no ads are created and leaving simply finishes. Otherwise
 * onCreate starts a Google adaptive banner that falls back to a Facebook banner, and preloads both
 * a Google and a Facebook interstitial, while the exit path goes through displayIntrestial. The
 * folder scan runs on an AsyncTask that fills arrayList and then hands it to the adapter on the
 * main thread, and refresh reruns that same scan.
 */
package com.ralroren.videosubtitleviewer.ui

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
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
import com.ralroren.videosubtitleviewer.ad.ViewProjectAdapter
import com.ralroren.videosubtitleviewer.peref.SubscribePref

import java.io.File
import java.util.ArrayList

class ViewProject: AppCompatActivity() {
    private var adapter: ViewProjectAdapter? = null
    private var convertlist: RecyclerView? = null
    private var progresslayout: RelativeLayout? = null
    private var nofilefound: RelativeLayout? = null
    /**
     * Holds the absolute path string of each entry found under paths. It is filled on the
     * background thread and read in onPostExecute.
     */
    var arrayList = ArrayList<String>()
    /**
     * Directory to scan, taken from the "path" extra in onCreate before the first scan starts.
     */
    var paths = ""

    var back: ImageView? = null
    /**
     * True for subscribers. When true no ad object is ever created, so the lifecycle guards below
     * skip the null ad fields entirely.
     */
    var adsstatus:Boolean = false
    var ad_view_container: FrameLayout? = null
    var mAdView: com.google.android.gms.ads.AdView? = null
    var interstitialAd: com.facebook.ads.InterstitialAd? = null
    var adView: AdView? = null
    lateinit var banner_container: LinearLayout
    /**
     * The ready Google interstitial, or null while none is loaded. displayIntrestial prefers it
     * over the Facebook one.
     */
    var admobIntrestial: com.google.android.gms.ads.interstitial.InterstitialAd? = null
    companion object{
        /**
         * Kept in the companion, so it is shared by every instance and overwritten from the "name"
         * extra on each onCreate.
         */
        var name:String = ""
    }


    /**
     * Releases both banners and the Facebook interstitial only in the ad-showing case, before the
     * superclass tears the activity down.
     */
    override fun onDestroy() {
        // Destroy an AdView before activity destruction.
        if(!adsstatus){
            if (mAdView != null) {
                mAdView!!.destroy()
            }
            if (adView != null) {
                adView!!.destroy()

            }
            interstitialAd?.destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Pause the AdView.
        if(!adsstatus){
            if (mAdView != null) {
                mAdView!!.pause()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resume the AdView.
        if(!adsstatus){
            if (mAdView != null) {
                mAdView!!.resume()
            }
        }
    }


    /**
     * Converts the container width from pixels to dp for the adaptive banner. For example, 1080 px
     * at density 2.75 gives 392.7, which toInt truncates to 392 dp. It dereferences
     * ad_view_container, so it is valid only after onCreate has found that view.
     */
    private val adSize: AdSize
        get() {
            // Determine the screen width (less decorations) to use for the ad width.
            val display = windowManager
                .defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = ad_view_container!!.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            val adWidth = (adWidthPixels / density).toInt()

            // Get adaptive ad size and return for setting on the ad view.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                adWidth
            )
        }



    /**
     * Picks how to leave the screen. A ready Google ad is shown first. Otherwise a loaded,
     * still-valid Facebook ad is shown, and its dismissal listener in onCreate finishes the
     * activity. In every other case a new Google load is started and the activity finishes at
     * once, without showing anything.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun displayIntrestial(){
        if (admobIntrestial != null) {
             admobIntrestial?.show(this@ViewProject)
            val adRequest = AdRequest.Builder().build()
            admobIntrestial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                // Clearing the field once the ad is on screen keeps a second back press from
                // trying to show the same ad again.
                override fun onAdShowedFullScreenContent() {
                    admobIntrestial = null
                }

                // An ad that can't be shown is dropped and the screen closes, as after a dismissal.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    admobIntrestial = null
                    finish()
                }

                // A replacement ad is requested, but finish runs immediately without waiting for
                // that load to complete.
                override fun onAdDismissedFullScreenContent() {
                    InterstitialAd.load(
                        this@ViewProject,
                         this@ViewProject.resources.getString(R.string.intrestial),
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
        } else {
            // Reached only when no Google ad is ready. An invalidated Facebook ad has expired and
            // cannot be shown, so that case is handled like having no ad.
            if (interstitialAd != null && interstitialAd!!.isAdLoaded ) {
                if (interstitialAd!!.isAdInvalidated){
                    val request = AdRequest.Builder().build()
                    InterstitialAd.load(
                        this@ViewProject,
                        this@ViewProject.resources.getString(R.string.intrestial),
                        request,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                admobIntrestial = interstitialAd
                            }
                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                admobIntrestial = null
                            }
                        })
                    finish()
                }else{
                    // Show the ad
                    interstitialAd!!.show()
                }
            } else{
                val request = AdRequest.Builder().build()
                InterstitialAd.load(
                    this@ViewProject,
                    this@ViewProject.resources.getString(R.string.intrestial),
                    request,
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
    }
    /**
     * Order matters here: the intent extras are read before the scan uses paths, and the views are
     * found before the task can reach onPostExecute.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.viewproject)

        window.navigationBarColor = resources.getColor(R.color.purple_200) // navigation bar color

        val window: Window = getWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = resources.getColor(R.color.purple_200)

        // Both extras are required. The !! operator throws if the intent lacks "path" or "name".
        paths = intent.getStringExtra("path")!!
         name = intent.getStringExtra("name")!!

        ad_view_container = findViewById(R.id.ad_view_container)
        SubscribePref.init(this)
        // The value read here selects the branch below. The !! operator throws if readbool returns
        // null.
        adsstatus = SubscribePref.readbool("status", false)!!
       if (adsstatus){
           ad_view_container!!.visibility = View.GONE
       }else{
           MobileAds.initialize(this) {}
           mAdView = com.google.android.gms.ads.AdView(this)
           banner_container = findViewById(R.id.banner_container)
           ad_view_container!!.addView(mAdView)

           // This listener fires on every layout pass and is never removed. The
           // initialLayoutComplete gate makes the unit, size and load happen only on the first
           // pass, when the container has a measured width for adSize.
           ad_view_container!!.viewTreeObserver.addOnGlobalLayoutListener {
               if (!initialLayoutComplete) {
                   initialLayoutComplete = true
                   // Set the ad unit ID and set listeners for the ad view
                   mAdView!!.adUnitId = this@ViewProject.getString(R.string.banner)
                   // Determine the screen width to use for the ad width.
                   // Set the ad size for the ad view.
                   mAdView!!.setAdSize(adSize)

                   // Start loading the ad in the background.
                   val adRequest = AdRequest.Builder().build()
                   mAdView!!.loadAd(adRequest)
                   // A successful Google banner takes the visible slot and hides the fallback
                   // container.
                   mAdView!!.adListener = object : AdListener() {
                       override fun onAdLoaded() {
                           ad_view_container!!.visibility = View.VISIBLE
                           banner_container.visibility = View.GONE
                       }

                       // On failure the Google container is hidden and a Facebook banner is
                       // created in banner_container instead.
                       override fun onAdFailedToLoad(adError: LoadAdError) {
                           ad_view_container!!.visibility = View.GONE
                           banner_container.visibility = View.VISIBLE
                           // A banner from an earlier failure is replaced, not stacked.
                           adView?.destroy()
                           banner_container.removeView(adView)
                           adView = AdView(this@ViewProject,  this@ViewProject.resources.getString(R.string.fbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                           banner_container.addView(adView)
                           val adListener: com.facebook.ads.AdListener = object :
                               com.facebook.ads.AdListener {
                               // Left empty, so if the Facebook banner also fails,
                               // banner_container stays visible but has no ad.
                               override fun onError(ad: Ad?, adError: com.facebook.ads.AdError?) {
                               }

                               override fun onAdLoaded(ad: Ad?) {
                                   ad_view_container!!.visibility = View.GONE
                                   banner_container.visibility = View.VISIBLE
                               }

                               override fun onAdClicked(ad: Ad?) {}
                               override fun onLoggingImpression(ad: Ad?) {}
                           }
                           adView!!.loadAd(adView!!.buildLoadAdConfig().withAdListener(adListener).build())

                       }

                       override fun onAdOpened() {}
                       override fun onAdClicked() {
                       }
                       override fun onAdClosed() {
                       }
                   }
               }

           }

       }
       // Both interstitials load in parallel so that whichever is ready at exit time can be shown.
       if (!adsstatus) {
           val request = AdRequest.Builder().build()
           InterstitialAd.load(
               this@ViewProject,
               this@ViewProject.resources.getString(R.string.intrestial),
               request,
               object : InterstitialAdLoadCallback() {
                   override fun onAdLoaded(interstitialAd: InterstitialAd) {
                       admobIntrestial = interstitialAd
                   }

                   override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                       admobIntrestial = null
                   }
               })
           interstitialAd = com.facebook.ads.InterstitialAd(this, this.resources.getString(R.string.fintrestial))
           val listnerr: InterstitialAdListener = object : InterstitialAdListener {
               override fun onInterstitialDisplayed(ad: Ad) {

               }

               // Dismissing the Facebook interstitial ends the screen, the same as the Google
               // dismissal path.
               override fun onInterstitialDismissed(ad: Ad) {

                   finish()
               }


               override fun onError(ad: Ad?, adError: com.facebook.ads.AdError?) {
               }

               override fun onAdLoaded(ad: Ad) {

               }

               override fun onAdClicked(ad: Ad) {

               }

               override fun onLoggingImpression(ad: Ad) {}
           }

           interstitialAd!!.loadAd(
               interstitialAd!!.buildLoadAdConfig()
                   .withAdListener(listnerr)
                   .build()
           );

       }
        convertlist = findViewById(R.id.convertlist)
        progresslayout = findViewById(R.id.progresslayout)
        nofilefound = findViewById(R.id.nofilefound)
        // The progress view stays visible until onPostExecute swaps it for either the list or the
        // empty view.
        progresslayout!!.visibility = View.VISIBLE
        getConvertFile().execute()

        back = findViewById(R.id.back)
        // The on-screen back button follows the same rule as the system back press.
        back!!.setOnClickListener {
            if (adsstatus){
                finish()
            }else{
                displayIntrestial()
            }

            }




    }

    /**
     * This is initialized at construction, so it is already false before the layout listener set
     * up in onCreate first runs.
     */
    var initialLayoutComplete = false

    ////////////////////////// Load conver file in background //////////////////////////////////
    inner class getConvertFile : AsyncTask<Void?, Void?, String>() {

        /**
         * Runs on a worker thread, and its return value is unused. The public Documents folder is
         * created if it is missing, but the scan itself reads paths.
         */
        override fun doInBackground(vararg params: Void?): String {

            val direct: File = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS
                )
                    .absolutePath
            )

            if (!direct.exists()) {
                direct.mkdirs()
            }
            // Getting convert file from local storage.......
            arrayList.clear()
            // The old adapter reference is dropped here, and onPostExecute builds a new one over
            // the refilled list.
            adapter = null
            // The list is cleared before scanning, so calling refresh again does not duplicate
            // entries.
            get_Files(paths)

            return ""
        }

        @SuppressLint("WrongConstant")
        override fun onPostExecute(result: String) {
            // load converted file in recycler view ///////////
            if (arrayList.size != 0) {
                progresslayout!!.visibility = View.GONE
                nofilefound!!.visibility = View.GONE
                convertlist!!.visibility = View.VISIBLE
                convertlist!!.setHasFixedSize(true)
                convertlist!!.layoutManager = LinearLayoutManager(this@ViewProject)
                adapter = ViewProjectAdapter(arrayList, this@ViewProject)
                convertlist!!.adapter = adapter
            } else {
                progresslayout!!.visibility = View.GONE
                nofilefound!!.visibility = View.VISIBLE
                convertlist!!.visibility = View.INVISIBLE

            }
        }


    }

    /**
     * Creates a new task each time, because an AsyncTask instance can execute only once.
     */
    fun refresh() {
        getConvertFile().execute()
    }
    // Get list of convert file from loacl storage ////////////
    fun get_Files(pathss: String) {
        val direct: File = File(pathss)
        // listFiles() is null when the path is missing or not a directory
        val arr = direct.listFiles() ?: return
        if (arr.size != 0) {
            for (value in arr) {
                arrayList.add(value.toString())
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onBackPressed() {
        if (adsstatus){
            finish()
        }else{
            displayIntrestial()
        }
        }



}
