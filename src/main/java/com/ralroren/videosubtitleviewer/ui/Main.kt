/*
 * Finds subtitle files in the device's external storage through MediaStore and lists them in a
 * RecyclerView. A spinner filters the list by extension. A banner ad sits at the bottom unless a
 * stored flag says ads are removed. onCreate wires the views and the ads, fills the spinner and
 * starts a Subtitlefileprocessiong task, and every spinner selection starts another one. The task
 * runs getAllSubtitle or getSubtitle on a worker thread, which query the Files content URI by path
 * suffix and append Subtitlefile entries with sizes from readableFileSize. onPostExecute then
 * builds an adMain adapter or shows the empty layout.
 */
package com.ralroren.videosubtitleviewer.ui

import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.ad.adMain
import com.ralroren.videosubtitleviewer.mo.Subtitlefile
import com.ralroren.videosubtitleviewer.peref.SubscribePref

import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList

class Main : AppCompatActivity() {
    /**
     * Shown in place of the list when a scan finds no matching files, and hidden when it finds
     * some.
     */
    var nolayout:RelativeLayout?=null

    var back:ImageView?=null
    var progress:ProgressBar?=null
    var type: SmartMaterialSpinner<String>?=null
    var subtitlerecyclerview: RecyclerView?=null
    /**
     * Adapter over the latest scan result; cleared when each scan starts and replaced in
     * onPostExecute only when that scan found files.
     */
    var admain:adMain?=null
    /**
     * Spinner labels; the same strings are compared with equals in doInBackground and getSubtitle
     * to pick the query, so a changed label must be changed in all three places.
     */
    var subtitlelist:ArrayList<String> = ArrayList()
    /**
     * Result buffer that getAllSubtitle and getSubtitle append to; doInBackground replaces it
     * before each scan and hands it to onPostExecute.
     */
    var subtitlefilelist:ArrayList<Subtitlefile> = ArrayList()
    /**
     * Starts equal to the first spinner label, so the first scan from onCreate covers all five
     * extensions.
     */
    var typestr = "All Type Selected"

// banner ads
var adView: AdView?=null
    /**
     * Google banner, created only when ads are enabled; it stays null otherwise, which the
     * lifecycle methods check before using it.
     */
    var mAdView: com.google.android.gms.ads.AdView? = null

    var ad_view_container: FrameLayout?=null
    @JvmField var banner_container: LinearLayout?=null
    /**
     * Guards the global layout listener, which can fire on every layout pass, so the banner unit,
     * size and request are set only on the first pass.
     */
    var initialLayoutComplete = false
    /**
     * True when the stored "status" preference says ads are removed; then no ad view is made and
     * the lifecycle methods skip all ad calls.
     */
    var adsstatus:Boolean=false

// This method is called when the activity is being destroyed
override fun onDestroy() {
    // The Facebook banner exists only if the Google banner failed to load, so each is null-checked
    // on its own before destroy.
    if (!this.adsstatus) {
        if (mAdView != null) {
            mAdView?.destroy()
        }
        if (this.adView != null) {
            this.adView?.destroy()
        }
    }
    super.onDestroy()
}

// This method is called when the activity is paused
override fun onPause() {
    if (!this.adsstatus) {
        if (mAdView != null) {
            // Only the Google banner is paused and resumed; the Facebook banner is only destroyed
            // in onDestroy.
            mAdView!!.pause()
        }
    }
    super.onPause()
}

// This method is called when the activity is resumed
override fun onResume() {
    super.onResume()
    if (!this.adsstatus) {
        if (mAdView != null) {
            mAdView!!.resume()
        }
    }
}

// This method returns an AdSize object for the Google Mobile Ads banner
private fun getAdSize(): AdSize {
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    val density = outMetrics.density
    // Before the container is laid out its width is 0, so the full screen width is used instead.
    // Example: container 0 px, screen 1080 px at density 2.75 gives 1080 / 2.75 = 392.7, truncated
    // to a 392 dp anchored adaptive banner.
    var adWidthPixels = ad_view_container!!.width.toFloat()
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }
    val adWidth = (adWidthPixels / density).toInt()
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        window.navigationBarColor =resources.getColor(R.color.purple_200)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.statusBarColor = resources.getColor(R.color.purple_200)
// banner ads
        ad_view_container = findViewById(R.id.ad_view_container)
        SubscribePref.init(this)
        // A missing key reads as false, so ads are shown by default.
        var isadremove=SubscribePref.readbool("status",false)!!
        this.adsstatus = isadremove
        if (isadremove) {
            this.ad_view_container!!.visibility = View.GONE
        } else {
            MobileAds.initialize(this) { initializationStatus -> }

            mAdView = com.google.android.gms.ads.AdView(this)
            banner_container = findViewById(R.id.banner_container)
            // The view is attached now, but its unit id and size are set in the layout listener
            // below, because getAdSize needs the container's measured width.
            ad_view_container!!.addView(mAdView)
            ad_view_container!!.getViewTreeObserver().addOnGlobalLayoutListener {
                if (!this.initialLayoutComplete) {
                    this.initialLayoutComplete = true
                    mAdView!!.setAdUnitId(getString(R.string.banner))
                    val adSize = this.getAdSize()
                    mAdView!!.setAdSize(adSize)
                    val adRequest = AdRequest.Builder().build()
                    this.mAdView!!.loadAd(adRequest)
                    this.mAdView!!.setAdListener(object : com.google.android.gms.ads.AdListener() {
                        override fun onAdLoaded() {
                            // On a Google load the Google container is shown and the Facebook
                            // container hidden.
                            ad_view_container!!.setVisibility(View.VISIBLE)
                            banner_container!!.setVisibility(View.GONE)
                        }

                        // Falls back to a Facebook banner when the Google banner fails
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            ad_view_container!!.setVisibility(View.GONE)
                            banner_container!!.setVisibility(View.VISIBLE)
                            // The Facebook banner is built only on this failure path, so adView
                            // stays null while Google ads load.
                            adView = AdView(
                                this@Main,
                                resources
                                    .getString(R.string.fbanner),
                                com.facebook.ads.AdSize.BANNER_HEIGHT_50
                            )
                            banner_container!!.addView(adView)
                            val adListener :com.facebook.ads.AdListener = object : com.facebook.ads.AdListener{
                                // Facebook load errors are ignored; the containers stay as set
                                // above, with the Facebook container visible.
                                override fun onError(ad: Ad, adError: AdError) {

                                }
                                override fun onAdLoaded(ad: Ad) {
                                    ad_view_container!!.setVisibility(View.GONE)
                                    banner_container!!.setVisibility(View.VISIBLE)
                                }

                                override fun onAdClicked(ad: Ad) {

                                }

                                override fun onLoggingImpression(ad: Ad) {

                                }

                            }
                            adView!!.loadAd(adView!!.buildLoadAdConfig().withAdListener(adListener).build())
                        }

                        override fun onAdOpened() {
                        }

                        override fun onAdClosed() {
                        }

                        override fun onAdClicked() {
                        }


                    })
                } }
        }



        type = findViewById(R.id.type)
        subtitlerecyclerview = findViewById(R.id.subtitlerecyclerview)
        progress = findViewById(R.id.progress)
        nolayout = findViewById(R.id.nolayout)
        // The bar is visible until the first scan's onPostExecute hides it; later scans do not
        // show it again.
        progress!!.visibility = View.VISIBLE
        back= findViewById(R.id.back)
        back!!.setOnClickListener {
            finish()
        }

        subtitlelist.add("All Type Selected")
        subtitlelist.add("SRT (SubRip Subtitle)")
        subtitlelist.add("VTT (Web Video Text Track)")
        subtitlelist.add("SMI (Synchronized Accessible Media Interchange)")
        subtitlelist.add("TTML (Timed Text Markup Language)")
        subtitlelist.add("STL (Spruce Subtitle File)")
        type!!.setItem(subtitlelist)
        type!!.onItemSelectedListener =object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Every selection starts a new task. Each task fills a list of its own, which its
                // onPostExecute shows.
                typestr  = subtitlelist.get(position)
                Subtitlefileprocessiong().execute()
            }

        }

        // The first scan runs with typestr at its default, before the user picks anything.
        Subtitlefileprocessiong().execute()
    }

    /**
     * doInBackground runs the MediaStore queries on a worker thread, and onPostExecute then
     * updates the views on the main thread.
     */
    inner class Subtitlefileprocessiong: AsyncTask<Void, Void, ArrayList<Subtitlefile>>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): ArrayList<Subtitlefile>? {
            // Clears only the field; the RecyclerView keeps its current adapter until
            // onPostExecute sets a new one or null.
            admain = null
            // Each run fills a new subtitlefilelist and returns it to onPostExecute, so the list the
            // shown adapter holds is never changed under it.
            subtitlefilelist = ArrayList()
            // The default label selects the five-query scan; any other label goes to getSubtitle,
            // which maps it to a single extension.
            if (typestr.equals("All Type Selected")) {
                getAllSubtitle()

            } else {
                getSubtitle()
            }
            // The return values of the two scan methods are not used; the field they fill is
            // returned instead, so this never returns null and the result!! below holds.
            return subtitlefilelist
        }

        override fun onPostExecute(result: ArrayList<Subtitlefile>?) {
            super.onPostExecute(result)
            // The progress bar is hidden in both branches. A new adapter is built on every run
            // instead of updating the old one; an empty run takes the earlier rows away.
            if (result!!.size>0){
                progress!!.visibility = View.GONE
                nolayout!!.visibility = View.GONE
                admain = adMain(result,this@Main)
                subtitlerecyclerview?.layoutManager = LinearLayoutManager(this@Main, LinearLayoutManager.VERTICAL,false)
                subtitlerecyclerview?.adapter =admain}
            else{
                progress!!.visibility = View.GONE
                nolayout!!.visibility = View.VISIBLE
                subtitlerecyclerview?.adapter = null
            }
        }
    }

    /**
     * Builds one LIKE condition on the file path column for the extension that matches typestr,
     * then runs one query over external files, sorted newest first.
     */
    fun getSubtitle():ArrayList<Subtitlefile>{
        var selction:String=""
        if (typestr.equals("SRT (SubRip Subtitle)")){
            selction = MediaStore.Video.Media.DATA +
                    " LIKE " + "'%.srt'"
        }else if(typestr.equals("VTT (Web Video Text Track)")){
            selction = MediaStore.Video.Media.DATA +
                    " LIKE " + "'%.vtt'"
        }else if(typestr.equals("SMI (Synchronized Accessible Media Interchange)")){
            selction = MediaStore.Video.Media.DATA +
                    " LIKE " + "'%.smi'"
        }else if(typestr.equals("TTML (Timed Text Markup Language)")){
            selction = MediaStore.Video.Media.DATA +
                    " LIKE " + "'%.ttml'"
        }else if(typestr.equals("STL (Spruce Subtitle File)")){
            selction = MediaStore.Video.Media.DATA +
                    " LIKE " + "'%.stl'"
        }else{
            selction = ""
        }
        applicationContext.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf(MediaStore.Files.FileColumns.DATA,MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DISPLAY_NAME),
            selction,
            null, "date_modified DESC"
        )?.use { cur ->
            try {
                // The count and moveToFirst checks guard the do-while, which would otherwise read
                // a row from an empty cursor.
                if (cur.count > 0 && cur.moveToFirst()) {
                    do {
                        val file_path =
                            cur.getString(cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                        Log.e("path", file_path)
                        val fileOrDirectory = File(file_path)
                        // Rows are kept only for existing non-directory files longer than 10
                        // bytes, so index entries for deleted files and near-empty files are
                        // dropped.
                        if (!fileOrDirectory.isDirectory && fileOrDirectory.length() > 10 && fileOrDirectory.exists()) {

                            // Example: a 1536-byte file is shown as 1.5 kB.
                            val file_size = readableFileSize(fileOrDirectory.length())
                            var subtitlefile = Subtitlefile(
                                fileOrDirectory.name,
                                fileOrDirectory.absolutePath, file_size
                            )
                            subtitlefilelist.add(subtitlefile)
                        }
                    } while (cur.moveToNext())
                }
            } catch (e: Exception) {
                // An exception ends the loop, but rows already added stay in the list, and use
                // still closes the cursor.
                e.printStackTrace()
            }

        }
        return subtitlefilelist
    }
    /**
     * Runs one query per extension, so the list comes out grouped by extension in the order srt,
     * vtt, smi, ttml, stl, each group newest first.
     */
    fun getAllSubtitle():ArrayList<Subtitlefile>{
        val selction:ArrayList<String> = ArrayList()
        selction.add(MediaStore.Video.Media.DATA +
                " LIKE " + "'%.srt'")
        selction.add(MediaStore.Video.Media.DATA +
                " LIKE " + "'%.vtt'")
        selction.add(MediaStore.Video.Media.DATA +
                " LIKE " + "'%.smi'")
        selction.add(MediaStore.Video.Media.DATA +
                " LIKE " + "'%.ttml'")
        selction.add(MediaStore.Video.Media.DATA +
                " LIKE " + "'%.stl'")

        // Every pass appends to the same subtitlefilelist, so the results of the five queries
        // accumulate.
        for (k in 0..selction.size-1){

            applicationContext.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(MediaStore.Files.FileColumns.DATA,MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DISPLAY_NAME),
                selction.get(k),
                null, "date_modified DESC"
            )?.use { cur ->
                try {
                    if (cur.count > 0 && cur.moveToFirst()) {
                        do {
                            val file_path =
                                cur.getString(cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                            Log.e("path", file_path)
                            val fileOrDirectory = File(file_path)
                            if (!fileOrDirectory.isDirectory && fileOrDirectory.length() > 10 && fileOrDirectory.exists()) {

                                val file_size = readableFileSize(fileOrDirectory.length())
                                var subtitlefile = Subtitlefile(
                                    fileOrDirectory.name,
                                    fileOrDirectory.absolutePath, file_size
                                )
                                subtitlefilelist.add(subtitlefile)
                            }
                        } while (cur.moveToNext())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }


        return subtitlefilelist
    }

    companion object{
        /**
         * Picks the unit as the integer part of the base-1024 logarithm of the size and divides by
         * that power of 1024. Example: 1536 bytes gives log10(1536) / log10(1024) = 1.06, so group
         * 1, and 1536 / 1024 = 1.5, formatted "1.5 kB"; 500 bytes gives group 0 and "500 B".
         */
        fun readableFileSize(size: Long): String {
            // Zero and negative sizes return early because log10 of zero or less is not a finite
            // number. Callers pass the file length in bytes.
            if(size <= 0) return "0 B"
            val units = arrayOf("B", "kB", "MB", "GB", "TB")
            val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
            // The pattern keeps at most one decimal and groups thousands. Example: 1,048,000 bytes
            // gives group 1 and 1048000 / 1024 = 1023.44, shown as "1,023.4 kB".
            return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
        }
    }
}
