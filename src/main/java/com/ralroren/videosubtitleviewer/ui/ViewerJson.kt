/*
 * Shows a text file, whose path arrives in the "path" intent extra, as scrollable text beside a
 * column of line numbers, with a banner ad unless a stored "status" flag turns ads off. onCreate
 * sets up the ads first, then starts InitialLoadSetup, which reads the file on a background thread
 * into stringBuilder and builds serial_number. onPostExecute puts both builders into TextViews on
 * the main thread. The task writes the activity's fields stringBuilder, serial_number and count
 * directly, and the lifecycle overrides forward pause, resume and destroy to the ad views only
 * while ads are shown.
 */
package com.ralroren.videosubtitleviewer.ui

import android.app.Activity
import android.app.ProgressDialog
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.peref.SubscribePref

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class ViewerJson : AppCompatActivity() {
    var getPath: String? = null
    var back: ImageView? = null
    var inputFile: File? = null
    var stringBuilder: StringBuilder? = null
    var serial_number: StringBuilder? = null
    var uri: Uri? = null
    var text_select: TextView? = null
    var scroll: ScrollView? = null
    var serial_no: TextView? = null
    /**
     * Number of lines read from the file; doInBackground increments it and then uses it to decide
     * how many line labels to build.
     */
    var count = 0
    var fileName: String? = null
    /**
     * The AdMob banner goes into ad_view_container, while the Audience Network banner in adView is
     * created only as a fallback inside banner_container.
     */
    var mAdView: com.google.android.gms.ads.AdView? = null
    var ad_view_container: FrameLayout? = null
    var adView: com.facebook.ads.AdView? = null
    private var banner_container: LinearLayout? = null
    /**
     * Lets the layout listener run the ad setup only once, because the listener is never removed
     * and fires again on every later layout pass.
     */
    var initialLayoutComplete = false
    /**
     * True when the saved "status" preference is set; then no ad views are created and every ad
     * lifecycle call is skipped.
     */
    var adsstatus: Boolean = false

    /**
     * Releases whichever banners were created before the activity is torn down; onPause and
     * onResume touch only the AdMob view.
     */
    override fun onDestroy() {
        if(!adsstatus)
        {
            // Destroy the AdView.
            if (mAdView != null) {
                mAdView!!.destroy()
            }
            if(adView!=null)
            {
                adView!!.destroy()
            }

        }

        super.onDestroy()
    }

    override fun onPause() {
        if(!adsstatus)
        {
            // Pause the AdView.
            if (mAdView != null) {
                mAdView!!.pause()
            }

        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if(!adsstatus)
        {
            // Resume the AdView.
            if (mAdView != null) {
                mAdView!!.resume()
            }

        }

    }





    /**
     * Converts the container's pixel width to dp for an adaptive banner, e.g. 1080 px at density
     * 2.75 gives 392 dp after truncation; a width of 0 means no layout yet, so the screen width is
     * used instead.
     */
    private val adSize: AdSize
        get() {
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
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.viewerjson)

        val window = window
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status and navigation bar colours
        // set here to be drawn.
        window.navigationBarColor = resources.getColor(R.color.purple_200)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.purple_200)

        ad_view_container=findViewById(R.id.ad_view_container)

        SubscribePref.init(this@ViewerJson)
        // Defaults to false, so ads are shown unless the flag was saved as true; the !! throws if
        // readbool returns null.
        adsstatus = SubscribePref.readbool("status",false)!!
        if (adsstatus) {
            ad_view_container!!.visibility = View.GONE
        } else {
            MobileAds.initialize(this@ViewerJson) {}
            mAdView = com.google.android.gms.ads.AdView(this@ViewerJson)
            banner_container = findViewById(R.id.banner_container)
            ad_view_container!!.addView(mAdView)
            // Waiting for a layout pass means ad_view_container has a real width when adSize reads
            // it.
            ad_view_container!!.getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            OnGlobalLayoutListener {
                                if (initialLayoutComplete) {
                                    return@OnGlobalLayoutListener
                                }
                                initialLayoutComplete = true

                                // The unit id and size must be set before loadAd, which is why
                                // they come first inside the listener.
                                mAdView!!.adUnitId = getString(R.string.banner)
                                // Set the adaptive ad size to the ad view.
                                mAdView!!.setAdSize(adSize)
                                val adRequest = AdRequest.Builder().build()
                                mAdView!!.loadAd(adRequest)
                                mAdView!!.adListener = object : AdListener(){
                                    override fun onAdLoaded() {
                                        ad_view_container!!.visibility = View.VISIBLE
                                        banner_container!!.visibility = View.GONE
                                    }

                                    // When the AdMob load fails, the AdMob container is hidden and
                                    // a 50dp Audience Network banner is built and loaded in
                                    // banner_container instead; its own onAdLoaded applies the
                                    // same visibility again.
                                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                        ad_view_container!!.visibility = View.GONE
                                        banner_container!!.visibility = View.VISIBLE
                                        adView = com.facebook.ads.AdView(this@ViewerJson, resources.getString(R.string.fbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                                        banner_container!!.addView(adView)
                                        val adListener: com.facebook.ads.AdListener = object : com.facebook.ads.AdListener {
                                            override fun onError(ad: com.facebook.ads.Ad, adError: com.facebook.ads.AdError) {
                                                // Ad error callback
                                            }

                                            override fun onAdLoaded(ad: com.facebook.ads.Ad) {
                                                // Ad loaded callback
                                                ad_view_container!!.visibility = View.GONE
                                                banner_container!!.visibility = View.VISIBLE
                                            }

                                            override fun onAdClicked(ad: com.facebook.ads.Ad) {
                                                // Ad clicked callback
                                            }

                                            override fun onLoggingImpression(ad: com.facebook.ads.Ad) {
                                                // Ad impression logged callback
                                            }
                                        }

                                        // Request an ad
                                        adView!!.loadAd(adView!!.buildLoadAdConfig().withAdListener(adListener).build())

                                    }

                                    override fun onAdOpened() {}
                                    override fun onAdClicked() {}
                                    override fun onAdClosed() {}
                                }
                            })

        }


        serial_no=findViewById(R.id.serial_no)
        scroll=findViewById(R.id.scroll)
        text_select=findViewById(R.id.text_select)

        try
        {

            // If the extra is missing, getPath stays null, so building the File in the next block
            // throws, the catch swallows it and inputFile stays null.
            getPath = intent.getStringExtra("path")

        }catch (e:Exception)
        {

        }

        try
        {
            inputFile= File(getPath)
            fileName = inputFile!!.name
        }catch (e:Exception)
        {

        }



         // Requires inputFile to have been set above; the "" argument and the stored path are not
         // read by doInBackground, which takes the path from inputFile again.
         InitialLoadSetup(this@ViewerJson, inputFile!!.absolutePath).execute("")

        back=findViewById(R.id.back)
        back?.setOnClickListener(View.OnClickListener {
            finish()
        })

    }

    /**
     * Back press closes the viewer the same way the back icon does.
     */
    override fun onBackPressed() {
        finish()
    }



    /**
     * Declared inner so the background task can write the activity's builders and count directly.
     */
    inner class InitialLoadSetup(activity: Activity, paht: String) :
            AsyncTask<String, Int, String>() {
        private val activity: Activity
        var paht: String
        var progressDialog: ProgressDialog? = null
        override fun doInBackground(vararg strings: String): String {



            // The file is read here, off the main thread; onPostExecute then shows the builders.
            val file = File(inputFile?.absolutePath.toString())
            // Every line gets a trailing '\n', so a file with lines a, b, c becomes "a\nb\nc\n"
            // and count ends at 3.
            stringBuilder = StringBuilder()
            try {
                BufferedReader(FileReader(file)).use { br ->
                    var line: String?
                    while (br.readLine().also { line = it } != null) {
                        stringBuilder?.append(line)
                        stringBuilder?.append('\n')
                        count++
                    }
                }
                stringBuilder.toString()
            } catch (e: Exception) {
                // On a read error the text read so far stays in stringBuilder and count reflects
                // only the lines read before the failure.
                e.printStackTrace()
            }
            // Builds one label per line read, numbered from 0; with count 3 the result is "0 :\n1
            // :\n2 :\n", so each label sits on the same row as its line of text.
            serial_number = StringBuilder()
            for (counter in 0 until count) {
                if (counter == 0) {
                    serial_number?.append("0 :")
                    serial_number?.append('\n')
                } else {
                    serial_number?.append("$counter :")
                    serial_number?.append('\n')
                }
            }
            // The returned string is not used; results reach the UI only through the shared
            // builders.
            return ""
        }

        override fun onPostExecute(s: String) {
            // Closes the dialog opened in onPreExecute; onPostExecute already runs on the main
            // thread, so runOnUiThread runs its block immediately.
            progressDialog!!.dismiss()
            runOnUiThread {

                if (serial_no != null) {
                    // Both TextViews receive builders with the same number of rows, which keeps
                    // the number column aligned with the text.
                    serial_no!!.text=serial_number
                }
                if (text_select != null) {
                    text_select!!.text=stringBuilder
                }
            }
        }



        init {
            this.activity = activity
            this.paht = paht
        }

        /**
         * Runs on the main thread before doInBackground, and the dialog cannot be cancelled, so it
         * stays on screen until onPostExecute dismisses it.
         */
        override fun onPreExecute() {
            progressDialog = ProgressDialog(activity)
            progressDialog!!.setMessage("Load Json Wait for a While ....")
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()

        }


    }

}
