/*
 * Builds WebVTT cues one at a time from typed start and end times plus text, lists them, and saves
 * them to a .vtt file in the public Documents folder. Each tap on the add area validates the nine
 * inputs, normalizes the times with checking and checking2, appends a VttModel to arrayList and
 * calls refresh. refresh carries the last end time into the start fields and rebuilds the
 * RecyclerView adapter. The save button runs createVtt, which writes arrayList off the UI thread
 * and closes the screen on success. Unless the subscription flag in SubscribePref is set, a Google
 * Mobile Ads adaptive banner is loaded once the container is laid out, with a Facebook banner as a
 * fallback, and the lifecycle callbacks pause, resume and destroy them.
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
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.create.binding.VttBinding
import com.ralroren.videosubtitleviewer.create.model.VttModel
import com.ralroren.videosubtitleviewer.peref.SubscribePref

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.ArrayList

class VttCreate : AppCompatActivity() {
    private var adapter: VttBinding? = null
    /**
     * Holds the stored subscription status; when true no banner is created and every ad call in
     * the lifecycle methods is skipped.
     */
    var adsstatus = false

    var addlayout: RelativeLayout? = null
    var save: AppCompatButton? = null
    var hour: TextView? = null
    var minute: TextView? = null
    var second: TextView? = null
    var milisecond: TextView? = null
    var ehour: TextView? = null
    var eminute: TextView? = null
    var esecond: TextView? = null
    var emilisecond: TextView? = null
    var subtitletxt: EditText? = null
    private var linelist: RecyclerView? = null
    private var nolist: TextView? = null
    /**
     * lasth to lastms hold the end time of the most recently added cue exactly as typed, not
     * normalized; refresh copies them into the start fields so the next cue can follow on. The
     * defaults "00" and "0000" mean no cue has been added yet.
     */
    var lasth: String = "00"
    var lastm: String = "00"
    var lasts: String = "00"
    var lastms: String = "0000"
    var countline = 1
    /**
     * Cues are kept in the order they were added, neither sorted nor checked for overlap, and they
     * are written to the file in this order.
     */
    var arrayList = ArrayList<VttModel>()
    var ad_view_container: FrameLayout? = null
    var banner_container: LinearLayout? = null
    var vttfilename: String = ""

    /**
     * Set by the first global layout callback, so the ad is configured and requested once and not
     * on every later layout pass.
     */
    var initialLayoutComplete = false

    var adView: AdView? = null
    var mAdView: com.google.android.gms.ads.AdView? = null

    override fun onDestroy() {
        // Nothing is created when adsstatus is true, so both banners are skipped; the Facebook
        // view exists only if the Google banner failed to load.
        if (!adsstatus) {
            if (mAdView != null) {
                mAdView?.destroy()
            }
            if (adView != null) {
                adView?.destroy()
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
     * Gives the adaptive banner a width in dp. It takes the container's pixel width, or the screen
     * width if the container has not been measured yet (width 0), and divides it by the density.
     * For example, 1080 px at density 2.625 gives 411 dp.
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
                this,
                adWidth
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.createvtt)

        window.navigationBarColor = resources.getColor(R.color.purple_200)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = resources.getColor(R.color.purple_200)
        }
        ad_view_container = findViewById(R.id.ad_view_container)
        SubscribePref.init(this)
        adsstatus = SubscribePref.readbool("status", false)!!
        if (adsstatus) {

            ad_view_container!!.visibility = View.GONE
        } else {
            MobileAds.initialize(this) {}

            mAdView = com.google.android.gms.ads.AdView(this)

            banner_container = findViewById(R.id.banner_container)
            ad_view_container!!.addView(mAdView)

            // the adaptive banner size needs the container's measured width
            ad_view_container!!.viewTreeObserver.addOnGlobalLayoutListener {
                // The listener stays registered, so this flag is what keeps the ad size from being
                // set again and the ad from being requested on each layout.
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    // set the ad unit ID

                    mAdView!!.adUnitId = getString(R.string.banner)
                    val adSize = this.adSize

                    mAdView!!.adSize = adSize

                    // start loading ads here...
                    val adRequest = AdRequest.Builder()
                        .build()
                    mAdView!!.loadAd(adRequest)


                    // onAdLoaded shows the Google container and hides banner_container; the
                    // opened, clicked and closed callbacks do nothing.
                    mAdView!!.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            ad_view_container!!.visibility = View.VISIBLE
                            banner_container!!.visibility = View.GONE
                            // Code to be executed when an ad finishes loading.
                        }

                        // As a fallback, this hides the Google container and loads a fixed
                        // 50dp-high Facebook banner into banner_container instead; that banner's
                        // load errors are not acted on.
                        override fun onAdFailedToLoad(adError: LoadAdError) {

                            ad_view_container!!.visibility = View.GONE
                            banner_container!!.visibility = View.VISIBLE
                            adView =
                                AdView(
                                    this@VttCreate,
                                    resources.getString(R.string.fbanner),
                                    com.facebook.ads.AdSize.BANNER_HEIGHT_50
                                )
                            banner_container!!.addView(adView)
                            val adListener: com.facebook.ads.AdListener = object :
                                com.facebook.ads.AdListener {
                                override fun onAdLoaded(ad: Ad) {
                                    ad_view_container!!.visibility = View.GONE
                                    banner_container!!.visibility = View.VISIBLE
                                }

                                override fun onError(ad: Ad, adError: com.facebook.ads.AdError) {
                                }

                                override fun onAdClicked(ad: Ad) {}
                                override fun onLoggingImpression(ad: Ad) {}

                            }
                            adView!!.loadAd(
                                adView!!.buildLoadAdConfig()
                                    .withAdListener(adListener)
                                    .build()
                            )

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
            }

        }




        save = findViewById(R.id.save)
        hour = findViewById(R.id.hour)
        minute = findViewById(R.id.minute)
        second = findViewById(R.id.second)
        milisecond = findViewById(R.id.milisecond)
        // Start hour, minute and second accept at most two characters, and milliseconds accept
        // four. The property values are set at construction, so they are ready here even though
        // they are declared further down.
        hour!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        minute!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        second!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        milisecond!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength2))
        // On a new instance these fields still hold their defaults, so the start fields keep their
        // layout values here; the same test in refresh is where prefilling takes effect.
        if (!lasth.equals("00") || !lastm.equals("00") || !lasts.equals("00") || !lastms.equals("0000")) {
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
        addlayout!!.setOnClickListener {
            // Checks run in field order and stop at the first empty field, so only one error is
            // shown per tap. Only emptiness is tested here.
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
                // These are saved before the cue is built so refresh can carry this end time into
                // the next cue's start fields.
                lasth = ehour!!.text.toString()
                lastm = eminute!!.text.toString()
                lasts = esecond!!.text.toString()
                lastms = emilisecond!!.text.toString()
                // Each part is normalized by checking or checking2 before joining. For example, 1,
                // 5, 3 and 7 become "01:05:03.007".
                var starttime =
                    checking(hour!!.text.toString()) + ":" + checking(minute!!.text.toString()) + ":" + checking(
                        second!!.text.toString()
                    ) + "." + checking2(
                        milisecond!!.text.toString()
                    )
                var endtime =
                    checking(ehour!!.text.toString()) + ":" + checking(eminute!!.text.toString()) + ":" + checking(
                        esecond!!.text.toString()
                    ) + "." + checking2(
                        emilisecond!!.text.toString()
                    )
                var text = subtitletxt!!.text.toString()

                var model = VttModel(text, starttime, endtime)
                arrayList.add(model)
                countline++

                refresh()
            }

        }
        linelist = findViewById(R.id.vttlist)
        nolist = findViewById(R.id.nolist)
        // The list is always empty at this point in onCreate, so this shows the empty-state text
        // and hides save until the first cue is added.
        if (arrayList.size != 0) {
            nolist!!.visibility = View.GONE
            save!!.visibility = View.VISIBLE
            linelist!!.setHasFixedSize(true)
            linelist!!.setLayoutManager(LinearLayoutManager(this))
            adapter = VttBinding(arrayList, this@VttCreate)
            linelist!!.setAdapter(adapter)
        } else {
            save!!.visibility = View.GONE
            nolist!!.visibility = View.VISIBLE
        }
        // Files go to the shared Documents directory, which is created on the first save if it is
        // missing.
        save!!.setOnClickListener {
            val path = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS
                ).absolutePath
            )

            if (!path.exists()) {
                path.mkdirs()
            }
            createVtt(path.absolutePath).execute()
        }


    }

    /**
     * Parses to an int and back, which drops leading zeros, then pads values below 10 with one
     * zero: "5" gives "05", "007" gives "07" and "12" stays "12". A non-number throws
     * NumberFormatException, so empty fields must be rejected before this is called.
     */
    fun checking(value: String): String {
        var value = value
        value = value.toInt().toString()
        if (value.toInt() < 10) {

            value = "0$value"
        }
        return value
    }

    /**
     * Pads to three digits, so "5" becomes "005" and "45" becomes "045". toInt throws on input
     * that is not a number.
     */
    fun checking2(value: String): String {
        var value = value
        // Leading zeros are dropped first, so "0045" becomes "45" and then "045"; values of 100 or
        // more, such as "1500", are returned unpadded.
        value = value.toInt().toString()
        if (value.toInt() < 10) {
            value = "00$value"
        } else if (value.toInt() < 100) {
            value = "0$value"
        }


        return value
    }

    /**
     * Prepares the next cue. The start fields get the last end time and the end fields are reset,
     * unless the last end time equals the defaults exactly. It then clears the text and builds a
     * new adapter from arrayList rather than notifying the old one. Because deleteSubtitle also
     * calls this, deleting a cue likewise resets the time and text inputs.
     */
    fun refresh() {
        if (!lasth.equals("00") || !lastm.equals("00") || !lasts.equals("00") || !lastms.equals("0000")) {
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
        subtitletxt!!.setHint("Enter Subtitle")
        if (arrayList.size != 0) {
            nolist!!.visibility = View.GONE
            save!!.visibility = View.VISIBLE
            linelist!!.setHasFixedSize(true)
            linelist!!.setLayoutManager(LinearLayoutManager(this))
            adapter = VttBinding(arrayList, this@VttCreate)
            linelist!!.setAdapter(adapter)
        } else {
            save!!.visibility = View.GONE
            nolist!!.visibility = View.VISIBLE
        }
    }


    /**
     * Writes arrayList on a background thread. The constructor runs on the caller's thread and at
     * once shows a non-cancelable dialog, which onPostExecute dismisses. As an inner class it
     * reads arrayList and vttfilename straight from the activity.
     */
    inner class createVtt
        (var paths: String) :
        AsyncTask<Void, Void, String>() {
        var dialog: AlertDialog?

        init {
            val builder =
                AlertDialog.Builder(
                    this@VttCreate
                )
            builder.setCancelable(false)
            builder.setView(R.layout.dialog)
            dialog = builder.create()
            dialog!!.show()
        }

        override fun doInBackground(vararg params: Void?): String {
            // The file name is vttfilename followed by the epoch time in whole seconds and ".vtt",
            // so names differ only between saves made in different seconds.
            val nowtime = (System.currentTimeMillis() / 1000).toString()

            try {
                var file = File("$paths/${vttfilename}$nowtime.vtt")
                val fw = FileWriter(file)
                // A WebVTT file must begin with WEBVTT, and the blank line after it separates the
                // header from the first cue.
                fw.append("WEBVTT - DEMO STUDIO  https://apps.example/subtitle-viewer")
                fw.append("\n\n")
                for (i in arrayList.indices) {
                    // Each cue is written as "start --> end", a newline and the text, then a blank
                    // line as the cue separator; start and end were already normalized when the
                    // cue was added.
                    fw.append(arrayList[i].startTime + " --> " + arrayList[i].endTime + "\n" + arrayList[i].text)
                    fw.append("\n\n")
                }
                fw.flush()
                fw.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // A non-empty result tells onPostExecute that the file was not saved.
                return e.toString()
            }
            return ""
        }

        // onPostExecute runs on the UI thread once the file is written or has failed. Only after
        // success are the toast and finish() shown; after a failure the cues stay for another save.
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            dialog!!.dismiss()
            if (result.isEmpty()) {
                Toast.makeText(
                    this@VttCreate,
                    "VTT Subtitle File Created Successfully",
                    Toast.LENGTH_LONG
                ).show()
                finish()
            } else {
                Toast.makeText(this@VttCreate, "VTT Subtitle File Not Saved", Toast.LENGTH_LONG).show()
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

    }

    /**
     * position must be within arrayList's range or removeAt throws. When cues remain, refresh has
     * already installed a new adapter, so notifyDataSetChanged acts on that new instance.
     */
    fun deleteSubtitle(position: Int) {
        arrayList.removeAt(position)
        refresh()
        adapter!!.notifyDataSetChanged()
    }

    /**
     * maxLength caps the hour, minute and second fields, and maxLength2 caps the millisecond
     * fields.
     */
    val maxLength = 2

    val maxLength2 = 4


}
