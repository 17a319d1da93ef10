/*
 * Lets the user build a list of timed subtitle lines and save them as a TTML file in the public
 * Documents folder. The add button checks nine inputs, turns each start and end into an
 * hh:mm:ss.mmm string, appends a TtmlModel and carries the end time into the next line's start
 * fields through refresh. deleteSubtitle removes a line and redraws the list the same way. The
 * save button runs the inner createTtml task, which writes the XML off the main thread and reports
 * the result on it. Unless the stored "status" flag is true, an AdMob adaptive banner is shown,
 * with a Facebook banner as fallback, and the lifecycle methods pause, resume and destroy the
 * banners.
 */
package com.ralroren.videosubtitleviewer.create.screen

import android.app.AlertDialog
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.text.InputFilter
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.create.binding.TtmlBinding
import com.ralroren.videosubtitleviewer.create.model.TtmlModel
import com.ralroren.videosubtitleviewer.peref.SubscribePref

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.ArrayList

/**
 * Holds its subtitle lines only in memory, in arrayList, so they last only as long as this
 * activity instance.
 */
class TTMLCreate : AppCompatActivity() {
    var mAdView: com.google.android.gms.ads.AdView? = null
    /**
     * True when SubscribePref holds "status" as true; then no ad views are created and every
     * lifecycle hook below skips them.
     */
    var adsstatus = false
    var banner_container: LinearLayout? = null
    var ad_view_container: FrameLayout? = null
    var adView: com.facebook.ads.AdView? = null
    var save: AppCompatButton? = null
    var hour: TextView? = null
    var second: TextView? = null
    var minute: TextView? = null
    var milisecond: TextView? = null
    var ehour: TextView? = null
    var esecond: TextView? = null
    var eminute: TextView? = null
    var emilisecond: TextView? = null
    var subtitletxt: EditText? = null
    var addlayout: RelativeLayout? = null
    /**
     * End time of the most recently added line, kept as typed; refresh copies these into the start
     * fields.
     */
    var lasth = "00"
    var lastm = "00"
    var lasts = "00"
    var lastms = "0000"
    var countline = 1
    var arrayList = ArrayList<TtmlModel>()
    /**
     * Not reassigned in this class, so the saved name is just the seconds timestamp plus ".ttml".
     */
    var ttmlfilename = ""
    /**
     * Source of each line's id ("p0", "p1", ...); it only grows, even after deletes, so ids stay
     * unique but may skip numbers.
     */
    var count = 0
    private var linelist: RecyclerView? = null
    private var nolist: TextView? = null
    /**
     * Character limits for the time fields: two for hour, minute and second, four for
     * milliseconds.
     */
    val maxLength = 2
    val maxLength2 = 4
    /**
     * Destroys whichever banners exist; the Facebook one exists only after the AdMob banner failed
     * to load.
     */
    override fun onDestroy() {
            if (!adsstatus) {
                if (mAdView != null) {
                    mAdView!!.destroy()
                }
                if (adView != null) {
                    adView!!.destroy()
                }
            }
        super.onDestroy()
    }

    /**
     * Only the AdMob banner has pause and resume calls here; the Facebook banner is left as it is.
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
     * Lets the global layout listener, which runs on every layout pass and is never removed, set
     * up and load the banner only once.
     */
    var initialLayoutComplete = false
    /**
     * Converts the container width from pixels to dp, e.g. 1080 px at density 2.75 gives 392 dp;
     * if the container has not been laid out yet (width 0), the full screen width is used instead.
     */
    private fun getAdSize(): AdSize {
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.createttml)
        this.window.navigationBarColor = resources.getColor(R.color.purple_200)
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = resources.getColor(R.color.purple_200)
        ad_view_container = findViewById(R.id.ad_view_container)
        SubscribePref.init(this@TTMLCreate)
        adsstatus = SubscribePref.readbool("status",false)!!
        if (adsstatus) {
            ad_view_container!!.visibility = View.GONE
        } else {
            MobileAds.initialize(
                this@TTMLCreate
            ) { initializationStatus: InitializationStatus? -> }
            mAdView = com.google.android.gms.ads.AdView(this@TTMLCreate)
            banner_container = findViewById(R.id.banner_container)
            ad_view_container!!.addView(mAdView)
            // The banner is set up after layout because getAdSize needs the container's measured
            // width.
            ad_view_container!!.viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    mAdView!!.adUnitId = getString(R.string.banner)
                    val adSize = getAdSize()
                    mAdView!!.setAdSize(adSize)
                    val adRequest = AdRequest.Builder().build()
                    mAdView!!.loadAd(adRequest)
                    mAdView!!.adListener = object : AdListener() {
                        // AdMob succeeded, so its container is shown and the Facebook container
                        // stays hidden.
                        override fun onAdLoaded() {
                            ad_view_container!!.visibility = View.VISIBLE
                            banner_container!!.visibility = View.GONE
                        }

                        // Falls back to the Facebook banner when the AdMob banner cannot load
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            ad_view_container!!.visibility = View.GONE
                            banner_container!!.visibility = View.VISIBLE
                            // The Facebook banner is created only here, so adView stays null
                            // unless AdMob failed.
                            adView =
                                com.facebook.ads.AdView(this@TTMLCreate, resources.getString(R.string.fbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                            banner_container!!.addView(adView)
                            val adListener: com.facebook.ads.AdListener = object : com.facebook.ads.AdListener {
                                override fun onError(ad: Ad, adError: AdError) {}
                                override fun onAdLoaded(ad: Ad) {
                                    ad_view_container!!.visibility = View.GONE
                                    banner_container!!.visibility = View.VISIBLE
                                }

                                override fun onAdClicked(ad: Ad) {}
                                override fun onLoggingImpression(ad: Ad) {}
                            }
                            adView!!.loadAd(
                                adView!!.buildLoadAdConfig().withAdListener(adListener).build()
                            )
                        }

                        override fun onAdOpened() {}
                        override fun onAdClicked() {}
                        override fun onAdClosed() {}
                    }
                }
            }
        }
        save = findViewById(R.id.save)
        hour = findViewById(R.id.hour)
        minute = findViewById(R.id.minute)
        second = findViewById(R.id.second)
        milisecond = findViewById(R.id.milisecond)
        // Only the number of characters is limited; values are not range-checked, so e.g. minute
        // "75" goes into the time as "75".
        hour!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        minute!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        second!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        milisecond!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength2))
        if (!lasth.equals("00") || !lastm.equals("00") || !lasts.equals("00") || !lastms.equals("0000")
        ) {
            hour!!.text = lasth
            minute!!.text = lastm
            second!!.text = lasts
            milisecond!!.text = lastms
        }

        ehour = findViewById(R.id.ehour)
        eminute = findViewById(R.id.eminute)
        esecond = findViewById(R.id.esecond)
        emilisecond = findViewById(R.id.emilisecond)
        ehour!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        eminute!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        esecond!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        emilisecond!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength2))
        subtitletxt = findViewById(R.id.subtitletxt)
        addlayout = findViewById(R.id.addlayout)
        // Checks the fields in order and stops at the first empty one, so only one error shows at
        // a time and nothing is added until all nine fields have text.
        addlayout!!.setOnClickListener {
            if (TextUtils.isEmpty(hour!!.text.toString())) {
                hour!!.error = "Enter Start Hour time"
            } else if (TextUtils.isEmpty(minute!!.text.toString())) {
                minute!!.error = "Enter Start Minute time"
            } else if (TextUtils.isEmpty(second!!.text.toString())) {
                second!!.error = "Enter Start Second time"
            } else if (TextUtils.isEmpty(milisecond!!.text.toString())) {
                milisecond!!.error = "Enter Start Milli second time"
            } else if (TextUtils.isEmpty(ehour!!.text.toString())) {
                ehour!!.error = "Enter End Hour time"
            } else if (TextUtils.isEmpty(eminute!!.text.toString())) {
                eminute!!.error = "Enter End Minute time"
            } else if (TextUtils.isEmpty(esecond!!.text.toString())) {
                esecond!!.error = "Enter End Second time"
            } else if (TextUtils.isEmpty(emilisecond!!.text.toString())) {
                emilisecond!!.error = "Enter End Milli second time"
            } else if (TextUtils.isEmpty(subtitletxt!!.text.toString())) {
                subtitletxt!!.error = "Enter Subtitle Text"
            } else {
                // The end time of this line becomes the start time of the next one
                lasth = ehour!!.text.toString()
                lastm = eminute!!.text.toString()
                lasts = esecond!!.text.toString()
                lastms = emilisecond!!.text.toString()
                // This builds a clock time such as "01:02:03.045" from the inputs 1, 2, 3 and 45.
                val start = checking(hour!!.text.toString()) + ":" + checking(
                    minute!!.text.toString()
                ) + ":" +
                        checking(second!!.text.toString()) + "." + checking2(
                    milisecond!!.text.toString()
                )
                val end = checking(ehour!!.text.toString()) + ":" + checking(
                    eminute!!.text.toString()
                ) + ":" + checking(
                    esecond!!.text.toString()
                ) + "." + checking2(
                    emilisecond!!.text.toString()
                )
                // The id is taken from count before it is increased, so the first line gets "p0".
                arrayList.add(
                    TtmlModel(
                        subtitletxt!!.text.toString(),
                        start ,end, "p$count"
                    )
                )
                countline++
                count++
                refresh()
            }
        }
        // arrayList is empty when the activity is first created, so at that point this shows the
        // empty-list text and hides save.
        linelist = findViewById(R.id.ttmllist)
        nolist = findViewById(R.id.nolist)
        if (arrayList.size != 0) {
            nolist!!.visibility = View.GONE
            save!!.visibility = View.VISIBLE
            linelist!!.setHasFixedSize(true)
            linelist!!.layoutManager = LinearLayoutManager(this@TTMLCreate)
            adapter = TtmlBinding(arrayList, this@TTMLCreate)
            linelist!!.adapter = adapter
        } else {
           save!!.visibility = View.GONE
            nolist!!.visibility = View.VISIBLE
        }
        // Creates the Documents folder if needed and passes its path to the task, whose
        // constructor shows the progress dialog before execute.
        save!!.setOnClickListener {
            val folder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath
            )
            if (!folder.exists()) folder.mkdirs()
            createTtml(folder.absolutePath).execute()
        }
    }

    /**
     * Pads to two digits: "5" gives "05", "007" gives "07" and "12" stays "12". The field is never
     * empty here, because the add click checks it first; non-numeric text makes toInt throw
     * NumberFormatException.
     */
    fun checking(value: String): String {
        var time = value
        if (time.toInt() < 10) {
            time = "0" + time.toInt()
        } else {
            time = "" + time.toInt()
        }
        return time
    }

    /**
     * Pads to three digits: "5" gives "005", "45" gives "045" and "450" stays "450". Non-numeric
     * text makes toInt throw NumberFormatException.
     */
    fun checking2(value: String): String {
        // The reset value "0000" becomes 0 and so "000"; a four-digit entry such as "1234" is
        // returned as "1234".
        var time = value
        if (time.toInt() < 10) {
            time = "00" + time.toInt()
        } else if (time.toInt() < 100) {
            time = "0" + time.toInt()
        } else {
            time = "" + time.toInt()
        }
        return time
    }

    /**
     * Moves the last end time into the start fields and resets the end fields, but only when that
     * time is not exactly "00", "00", "00", "0000"; an end typed as "0", for example, still counts
     * as different. It then clears the text box and, when there are lines, builds a new
     * TtmlBinding over the same list each time.
     */
    fun refresh() {
        if (!lasth.equals("00") || !lastm.equals("00") || !lasts.equals("00") || !lastms.equals("0000")
        ) {
            hour!!.text = lasth
            minute!!.text = lastm
            second!!.text = lasts
            milisecond!!.text = lastms
            ehour!!.text = "00"
            eminute!!.text = "00"
            esecond!!.text = "00"
            emilisecond!!.text = "0000"
        }
        subtitletxt!!.setText("")
        subtitletxt!!.hint = "Enter Subtitle"
        if (arrayList.size != 0) {
            nolist!!.visibility = View.GONE
            save!!.visibility = View.VISIBLE
            linelist!!.setHasFixedSize(true)
            linelist!!.layoutManager = LinearLayoutManager(this@TTMLCreate)
            adapter = TtmlBinding(arrayList, this@TTMLCreate)
            linelist!!.adapter = adapter
        } else {
            save!!.visibility = View.GONE
            nolist!!.visibility = View.VISIBLE
        }
    }

    /**
     * Null until refresh first runs with at least one line, and kept when the list later becomes
     * empty.
     */
    private var adapter: TtmlBinding? = null
    /**
     * position must be a valid index or removeAt throws. When the last line is removed, refresh
     * keeps the old adapter, and notifying it empties the shown list. The start fields are again
     * filled from the last end time and the text box is cleared.
     */
    fun deleteSubtitle(position: Int) {
        arrayList.removeAt(position)
        refresh()
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Reads arrayList and ttmlfilename from the background thread; the dialog is shown in init, so
     * it appears as soon as the task is constructed on the UI thread.
     */
    inner class createTtml(var paths: String) : AsyncTask<Void, Void, String>() {
        /**
         * Cannot be cancelled by the user; only onPostExecute dismisses it.
         */
        var dialog: AlertDialog?

        init {
            val builder = AlertDialog.Builder(this@TTMLCreate)
            builder.setCancelable(false)
            builder.setView(R.layout.dialog)
            dialog = builder.create()
            dialog!!.show()
        }

        /**
         * Returns "" on success or the exception text on an IOException; no other exception type
         * is caught here.
         */
        override fun doInBackground(vararg params: Void): String {
            // Whole seconds, so two saves in the same second use the same name, and FileWriter
            // replaces the earlier file.
            val timeStamp = (System.currentTimeMillis() / 1000).toString()
            try {
                val ttmlFile = File("$paths/$ttmlfilename$timeStamp" + ".ttml")
                val fileWriter = FileWriter(ttmlFile)
                fileWriter.append("""<?xml version="1.0" encoding="utf-8"?>""")
                // timeBase="media" makes begin and end times relative to the media timeline.
                fileWriter.append("""<tt xmlns="http://www.w3.org/ns/ttml" xmlns:ttp="http://www.w3.org/ns/ttml#parameter" ttp:timeBase="media" xmlns:tts="http://www.w3.org/ns/ttml#style" xml:lang="en" xmlns:ttm="http://www.w3.org/ns/ttml#metadata">""" + "\n")
                fileWriter.append("<head>")
                fileWriter.append("""<metadata>
<ttm:title></ttm:title>
</metadata>""")
                // Every paragraph uses the single style "s0" through the body element below.
                fileWriter.append("""<styling>
<style id="s0" tts:backgroundColor="black" tts:fontStyle="normal" tts:fontSize="16" tts:fontFamily="sansSerif" tts:color="white" />
</styling>""")
                fileWriter.append("</head>")
                fileWriter.append("<body style=\"s0\">")
                fileWriter.append("<div>")
                for (i in arrayList.indices) {
                    // Only the subtitle text is HTML-escaped, so characters such as <, & and
                    // quotes in it cannot break the XML. begin, end and id are inserted as they
                    // are, and they only ever hold digits, colons, dots and "p" plus a number.
                    fileWriter.append("<p begin=\"" + arrayList[i].startTime + "\" id=\"" + arrayList[i].para + "\" end=\"" + arrayList[i].endTime + "\">" + TextUtils.htmlEncode(arrayList[i].text) + "</p>")
                    fileWriter.append("\n\n")
                }
                fileWriter.append("</div>")
                fileWriter.append("</body>")
                fileWriter.append("</tt>")
                fileWriter.flush()
                fileWriter.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // A non-empty result tells onPostExecute that the file was not saved.
                return e.toString()
            }
            // An empty string is the success signal that onPostExecute checks.
            return ""
        }

        // Success is shown only once the file is written; after a failure the lines stay, so the
        // user can save again.
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            // Runs on the UI thread after doInBackground, so dismissing the dialog and showing a
            // toast are done here.
            dialog!!.dismiss()
            if (result.isEmpty()) {
                Toast.makeText(this@TTMLCreate , "TTML Subtitle File Created Successfully", Toast.LENGTH_LONG).show()
                // Closes the activity after saving, so the in-memory lines end with it.
                finish()
            } else {
                Toast.makeText(this@TTMLCreate, "TTML Subtitle File Not Saved", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Adds nothing; the dialog is already shown by the constructor.
         */
        override fun onPreExecute() {
            super.onPreExecute()
        }
    }
}
