/*
 * An activity that lets the user build SRT subtitle lines from a start time, an end time and text,
 * lists them, and writes them to a .srt file in the public Documents folder. Each tap on the add
 * layout checks the nine input fields, appends an SrtModel numbered by countline to arrayList, and
 * calls refresh(), which moves the last end time into the start fields and rebuilds the list
 * adapter. The adapter is handed this activity, and deleteSubtitle removes a line by list
 * position. Save runs renviTor in the background, which writes arrayList in order and closes the
 * activity on success. A stored "status" flag decides whether banners load: AdMob first, Audience
 * Network if that fails, and the lifecycle methods pause, resume and destroy them only while that
 * flag is false.
 */
package com.ralroren.videosubtitleviewer.create.screen

import android.app.AlertDialog
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.View.OnFocusChangeListener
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

import com.facebook.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.create.binding.SrtBinding
import com.ralroren.videosubtitleviewer.create.model.SrtModel
import com.ralroren.videosubtitleviewer.peref.SubscribePref

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class SrtCreate : AppCompatActivity() {
    private var linelist: RecyclerView? = null
    private var nolist: TextView? = null
    var ad_view_container: FrameLayout? = null
    /**
     * True when the stored "status" preference is true; then no ad views are created, so mAdView
     * and adView stay null.
     */
    var adsstatus = false
    var mAdView: AdView? = null
    var adView: com.facebook.ads.AdView? = null
    var milisecond: TextView? = null
    var emilisecond: TextView? = null
    var second: TextView? = null
    var subtitletxt: EditText? = null
    var esecond: TextView? = null
    var save: AppCompatButton? = null
    var minute: TextView? = null
    var eminute: TextView? = null
    var addlayout: RelativeLayout? = null
    var hour: TextView? = null
    var ehour: TextView? = null
    @JvmField
    var banner_container: LinearLayout? = null
    private var adapter: SrtBinding? = null
    /**
     * lasth, lastm, lasts and lastms hold the end time of the most recently added line as typed;
     * refresh copies them into the start fields so the next line starts where the last one ended,
     * and "0000" matches the four-digit millisecond filter.
     */
    var lasth = "00"
    var lastm = "00"
    var lasts = "00"
    var lastms = "0000"

    /**
     * Number given to the next added line; it starts at 1 and is only ever increased, so deleting
     * a line does not renumber the lines that remain.
     */
    var countline = 1
    /**
     * Shared by the list adapter and by renviTor, which reads it on its background thread while
     * writing the file.
     */
    var arrayList = ArrayList<SrtModel>()
    var srtfilename = ""

    override fun onDestroy() {
        // Ads are destroyed only when they could have been created, that is when adsstatus is
        // false.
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
     * Converts the container width from pixels to dp for the adaptive banner, for example 1080 px
     * at density 2.75 gives 392 after toInt truncates 392.7; if the container has not been
     * measured yet its width is 0 and the full screen width is used.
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

    /**
     * The global layout listener fires on every layout pass, so this flag makes sure the banner is
     * set up and loaded only on the first one.
     */
    var initialLayoutComplete = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.renvitor)
        window.navigationBarColor = resources.getColor(R.color.purple_200)

        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = resources.getColor(R.color.purple_200)

        ad_view_container = findViewById(R.id.ad_view_container)

        SubscribePref.init(this)
        adsstatus = SubscribePref.readbool("status", false)!!
        if (adsstatus) {
            ad_view_container!!.visibility = View.GONE
        } else {
            MobileAds.initialize(this) { }
            mAdView = AdView(this)
            banner_container = findViewById(R.id.banner_container)
            ad_view_container!!.addView(mAdView)
            // Waiting for layout lets getAdSize read the container's real width.
            ad_view_container!!.viewTreeObserver.addOnGlobalLayoutListener {
                if (initialLayoutComplete) {
                    return@addOnGlobalLayoutListener
                }
                initialLayoutComplete = true
                mAdView!!.adUnitId = getString(R.string.banner)
                val adSize = getAdSize()
                mAdView!!.adSize = adSize
                val adRequest = AdRequest.Builder().build()
                mAdView!!.loadAd(adRequest)
                mAdView!!.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // A loaded AdMob banner shows its container and hides the Audience Network
                        // container.
                        ad_view_container!!.visibility = View.VISIBLE
                        banner_container!!.visibility = View.GONE
                    }

                    // Fall back to an Audience Network banner when the AdMob banner fails
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        ad_view_container!!.visibility = View.GONE
                        banner_container!!.visibility = View.VISIBLE
                        // The fallback banner has a fixed height of 50 dp and goes into
                        // banner_container, which stays visible even if this one also fails, since
                        // onError does nothing.
                        adView = com.facebook.ads.AdView(this@SrtCreate, resources.getString(R.string.fbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                        banner_container!!.addView(adView)
                        val listener: com.facebook.ads.AdListener = object : com.facebook.ads.AdListener {
                            override fun onError(ad: com.facebook.ads.Ad, adError: AdError) {}

                            override fun onAdLoaded(ad: com.facebook.ads.Ad) {
                                ad_view_container!!.visibility = View.GONE
                                banner_container!!.visibility = View.VISIBLE
                            }

                            override fun onAdClicked(ad: com.facebook.ads.Ad) {}

                            override fun onLoggingImpression(ad: com.facebook.ads.Ad) {}

                        }
                        adView!!.loadAd(adView!!.buildLoadAdConfig().withAdListener(listener).build())
                    }

                    override fun onAdOpened() {}

                    override fun onAdClicked() {}

                    override fun onAdClosed() {}

                }
            }
        }
        save = findViewById(R.id.save)
        hour = findViewById(R.id.hour)
        minute = findViewById(R.id.minute)
        second = findViewById(R.id.second)
        milisecond = findViewById(R.id.milisecond)
        // Hour, minute and second fields accept at most two characters, milliseconds at most four.
        hour!!.filters = arrayOf<InputFilter>(LengthFilter(maxLength))
        minute!!.filters = arrayOf<InputFilter>(LengthFilter(maxLength))
        second!!.filters = arrayOf<InputFilter>(LengthFilter(maxLength))
        milisecond!!.filters = arrayOf<InputFilter>(LengthFilter(maxLength2))
        // Only the start hour field gets this focus listener.
        hour!!.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                hour!!.setSelectAllOnFocus(true)
            }
        }
        if (!(lasth == "00" && lastm == "00" && lasts == "00" && lastms == "0000")) {
            hour!!.text = lasth
            minute!!.text = lastm
            second!!.text = lasts
            milisecond!!.text = lastms
        }
        ehour = findViewById(R.id.ehour)
        eminute = findViewById(R.id.eminute)
        esecond = findViewById(R.id.esecond)
        emilisecond = findViewById(R.id.emilisecond)
        ehour!!.filters = arrayOf<InputFilter>(LengthFilter(maxLength))
        eminute!!.filters = arrayOf<InputFilter>(LengthFilter(maxLength))
        esecond!!.filters = arrayOf<InputFilter>(LengthFilter(maxLength))
        emilisecond!!.filters = arrayOf<InputFilter>(LengthFilter(maxLength2))
        subtitletxt = findViewById(R.id.subtitletxt)
        addlayout = findViewById(R.id.addlayout)
        // Checks run in field order and stop at the first empty one, putting an error on it; only
        // emptiness is checked here, and the numbers are parsed later by checking and checking2.
        addlayout!!.setOnClickListener {
            if (TextUtils.isEmpty(hour!!.text.toString())) {
                hour!!.error = "Enter Start Hour time"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(minute!!.text.toString())) {
                minute!!.error = "Enter Start Minute time"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(second!!.text.toString())) {
                second!!.error = "Enter Start Second time"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(milisecond!!.text.toString())) {
                milisecond!!.error = "Enter Start Milli second time"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(ehour!!.text.toString())) {
                ehour!!.error = "Enter End Hour time"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(eminute!!.text.toString())) {
                eminute!!.error = "Enter End Minute time"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(esecond!!.text.toString())) {
                esecond!!.error = "Enter End Second time"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(emilisecond!!.text.toString())) {
                emilisecond!!.error = "Enter End Milli second time"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(subtitletxt!!.text.toString())) {
                subtitletxt!!.error = "Enter Subtitle Text"
                return@setOnClickListener
            }
            // The end time is saved before the model is built so that refresh can carry it into
            // the start fields for the next line.
            lasth = ehour!!.text.toString()
            lastm = eminute!!.text.toString()
            lasts = esecond!!.text.toString()
            lastms = emilisecond!!.text.toString()
            // Builds both times as hour:minute:second,millisecond. For example, start fields 1, 2,
            // 3 and 4 give "01:02:03,004". The line number is taken from countline when the line
            // is added.
            val model = SrtModel(countline, subtitletxt!!.text.toString(), checking(hour!!.text.toString()) + ":" + checking(minute!!.text.toString()) + ":" + checking(second!!.text.toString()) + "," + checking2(milisecond!!.text.toString()), checking(ehour!!.text.toString()) + ":" + checking(eminute!!.text.toString()) + ":" + checking(esecond!!.text.toString()) + "," + checking2(emilisecond!!.text.toString()))
            arrayList.add(model)
            // Increased after the add, so the model above takes the current number.
            countline++
            refresh()
        }
        linelist = findViewById(R.id.srtlist)
        nolist = findViewById(R.id.nolist)
        // Shows the list and the save button only when at least one line exists; otherwise the
        // empty-list text is shown instead.
        if (arrayList.size != 0) {
            nolist!!.visibility = View.GONE
            save!!.visibility = View.VISIBLE
            linelist!!.setHasFixedSize(true)
            linelist!!.layoutManager = LinearLayoutManager(this)
            adapter = SrtBinding(arrayList, this@SrtCreate)
            linelist!!.adapter = adapter
        } else {
            save!!.visibility = View.GONE
            nolist!!.visibility = View.VISIBLE
        }
        save!!.setOnClickListener {
            // mkdirs' result is not checked; if the folder still does not exist, FileWriter throws
            // an IOException that renviTor catches and reports as not saved.
            val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // A new task is built on each tap, because an AsyncTask instance can be executed only
            // once.
            renviTor(folder.absolutePath).execute()
        }
    }

    /**
     * Pads to two digits: "5" becomes "05" and "12" stays "12"; toInt() throws on text that is not
     * a whole number.
     */
    fun checking(value: String): String {
        val checkValue = value.toInt()
        return if (checkValue < 10) "0$checkValue" else checkValue.toString()
    }

    /**
     * Pads the millisecond field to three digits, so "7" becomes "007" and "45" becomes "045".
     * toInt() throws on text that is not a whole number.
     */
    fun checking2(value: String): String {
        val checkValue = value.toInt()
        return if (checkValue < 10) "00$checkValue" else if (checkValue < 100) "0$checkValue" else checkValue.toString()
    }


    /**
     * These initializers run during construction, before onCreate, so the filters set in onCreate
     * read 2 and 4.
     */
    val maxLength = 2
    val maxLength2 = 4
    /**
     * After each add or delete, puts the last end time into the start fields and resets the end
     * fields to "00" and "0000", unless the last end time is still all default; then clears the
     * text and builds a new adapter rather than updating the old one.
     */
    fun refresh() {
        if (!(lasth == "00" && lastm == "00" && lasts == "00" && lastms == "0000")) {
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
            save!!.visibility = View.VISIBLE
            nolist!!.visibility = View.GONE
            linelist!!.setHasFixedSize(true)
            linelist!!.layoutManager = LinearLayoutManager(this)
            adapter = SrtBinding(arrayList, this@SrtCreate)
            linelist!!.adapter = adapter
        } else {
            nolist!!.visibility = View.VISIBLE
            save!!.visibility = View.GONE
        }
    }

    /**
     * Throws IndexOutOfBoundsException if position is outside arrayList; refresh has already
     * swapped in a new adapter, so the notify call acts on that new adapter, and the start fields
     * are reset to the last added line's end time.
     */
    fun deleteSubtitle(position: Int) {
        arrayList.removeAt(position)
        refresh()
        adapter!!.notifyDataSetChanged()
    }

    /**
     * The progress dialog is built and shown in init, on construction on the UI thread, before
     * execute is called; onPostExecute dismisses it.
     */
    inner class renviTor(var paths: String) : AsyncTask<Void, Void, String>() {
        var dialog: AlertDialog? = null
        override fun doInBackground(vararg params: Void): String {
            // The file name is the formatted date and time followed directly by the epoch seconds,
            // then ".srt".
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            try {
                // This assigns the activity's srtfilename from the background thread.
                srtfilename = SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(Date())
                val file = File("$paths/$srtfilename$timestamp.srt")
                val writer = FileWriter(file)
                var i = 0
                val size = arrayList.size
                while (i < size) {
                    // Writes each line in SRT layout: number, "start --> end", text, then a blank
                    // line, for example "1\n00:00:01,000 --> 00:00:02,500\nHello\n\n".
                    writer.append(arrayList[i].id.toString() + "\n" + arrayList[i].startTime + " --> " + arrayList[i].endTime + "\n" + arrayList[i].text)
                    writer.append("\n\n")
                    i++
                }
                writer.flush()
                writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // A non-empty result tells onPostExecute that the file was not saved.
                return e.toString()
            }
            // An empty result means the whole list was written.
            return ""
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Success is shown only once the file is written; after a failure the lines stay, so the
         * user can save again.
         */
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            // Dismisses the dialog shown in init, whether or not the save worked.
            dialog!!.dismiss()
            if (result.isEmpty()) {
                Toast.makeText(this@SrtCreate, "Srt Subtitle File Created Successfully", Toast.LENGTH_LONG).show()
                // Finishing the activity discards the in-memory lines, which exist only in
                // arrayList.
                finish()
            } else {
                Toast.makeText(this@SrtCreate, "Srt Subtitle File Not Saved", Toast.LENGTH_LONG).show()
            }
        }

        init {
            val alert = AlertDialog.Builder(this@SrtCreate)
            alert.setCancelable(false)
            // The dialog cannot be cancelled by the user, so it stays up until onPostExecute.
            alert.setView(R.layout.dialog)
            dialog = alert.create()
            dialog!!.show()
        }
    }
}
