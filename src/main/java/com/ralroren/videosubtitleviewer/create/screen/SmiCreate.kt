/*
 * Builds a subtitle file in SMIL markup from cues the user enters one at a time, each made of a
 * start time, an end time and a line of text. The add button checks that every time field and the
 * text are filled in. It then pads the time parts into "HH:MM:SS.mmm" strings, appends a SmiModel
 * to arrayList and calls refresh, which carries the last end time into the start fields and
 * rebuilds the list. The save button starts createTtml, which writes every cue in list order to a
 * timestamped .smi file in the public Documents folder and closes the screen if the write
 * succeeds. Unless the stored "status" flag is set, a banner ad loads once the ad container is
 * laid out, and a second network's banner is tried if the first one fails.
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

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.create.binding.SmiBinding
import com.ralroren.videosubtitleviewer.create.model.SmiModel
import com.ralroren.videosubtitleviewer.peref.SubscribePref

import java.io.File
import java.io.FileWriter
import java.io.IOException

class SmiCreate : AppCompatActivity() {
    /**
     * Read from the "status" preference in onCreate; when true, the ad views are never created and
     * the lifecycle overrides below skip every ad call.
     */
    var adsstatus: Boolean = false
    var mAdView: com.google.android.gms.ads.AdView? = null
    var adView: AdView? = null
    var ad_view_container: FrameLayout? = null
    /**
     * Guards the global layout listener, which fires on every layout pass, so the ad size is
     * computed and a request sent only on the first pass.
     */
    var initialLayoutComplete = false
    /**
     * Holds the fallback banner, which is made visible only when the first ad fails to load.
     */
    internal var banner_container: LinearLayout? = null
    override fun onDestroy() {
        // Both ad views are released here, but only pause and resume are forwarded for mAdView.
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

    private val adSize: AdSize
        private get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            // The container's width is 0 until it has been laid out, so the screen width is used
            // in that case.
            var adWidthPixels = ad_view_container!!.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // Converts pixels to density-independent units, which the adaptive size call expects;
            // for example, 1080 px at density 2.75 gives 392.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.createsmi)
        // The status bar colour takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // translucent status cleared, which is why both flag calls follow.
        window.navigationBarColor = this.resources.getColor(R.color.purple_200)
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = this.resources.getColor(R.color.purple_200)

        ad_view_container=findViewById<FrameLayout>(R.id.ad_view_container)
        SubscribePref.init(this)
        // The !! here assumes readbool returns a non-null value for this key with this default.
        adsstatus = SubscribePref.readbool("status", false)!!
        if (adsstatus) {
            ad_view_container!!.visibility = View.GONE
        } else {
            MobileAds.initialize(this) { }
            mAdView = com.google.android.gms.ads.AdView(this)
            banner_container = findViewById(R.id.banner_container)
            ad_view_container!!.addView(mAdView)
            // The size is computed inside this listener because ad_view_container only has a real
            // width after layout.
            ad_view_container!!.viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    mAdView!!.adUnitId=(getString(R.string.banner))
                    mAdView!!.setAdSize(adSize)
                    val adRequest = AdRequest.Builder().build()
                    mAdView!!.loadAd(adRequest)
                    // The listener is attached after loadAd is called, on the main thread.
                    mAdView!!.adListener = object : AdListener() {

                        override fun onAdLoaded() {
                            // A successful load shows this container and hides the fallback one,
                            // so only one banner is visible at a time.
                            ad_view_container!!.setVisibility(View.VISIBLE)
                            banner_container!!.visibility = View.GONE
                        }

                        // Fall back to an Audience Network banner when AdMob fails
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            ad_view_container!!.setVisibility(View.GONE)
                            banner_container!!.visibility = View.VISIBLE
                            adView = AdView(
                                this@SmiCreate,
                                resources.getString(R.string.fbanner),
                                com.facebook.ads.AdSize.BANNER_HEIGHT_50
                            )
                            banner_container!!.addView(adView)
                            val adListener: com.facebook.ads.AdListener = object :
                                com.facebook.ads.AdListener {
                                override fun onError(ad: Ad, adError: AdError) {}
                                override fun onAdLoaded(ad: Ad) {
                                    ad_view_container!!.setVisibility(View.GONE)
                                    banner_container!!.visibility = View.VISIBLE
                                }

                                override fun onAdClicked(ad: Ad) {}
                                override fun onLoggingImpression(ad: Ad) {}
                            }
                            val loadAdConfig = adView!!.buildLoadAdConfig()
                                .withAdListener(adListener)
                                .build()
                            adView!!.loadAd(loadAdConfig)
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
        second = findViewById<TextView>(R.id.second)
        milisecond = findViewById<TextView>(R.id.milisecond)
        // Hours, minutes and seconds accept at most 2 characters, and milliseconds at most 4; the
        // end-time fields below get the same limits.
        hour!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        minute!!.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        second!!.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        milisecond!!.filters = arrayOf(InputFilter.LengthFilter(maxLength2))
        hour!!.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus -> if (hasFocus) hour!!.setSelectAllOnFocus(true) }
        // "00"/"00"/"00"/"0000" marks that no previous end time needs carrying over. In a new
        // activity the last* fields still hold these defaults, so the start fields keep the values
        // from the layout.
        if (lasth == "00" && lastm == "00" && lasts == "00" && lastms == "0000") {
        } else {
            hour!!.text = lasth
            minute!!.text = lastm
            second!!.text = lasts
            milisecond!!.text = lastms
        }
        ehour = findViewById(R.id.ehour)
        eminute = findViewById(R.id.eminute)
        esecond = findViewById(R.id.esecond)
        emilisecond = findViewById(R.id.emilisecond)
        ehour!!.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        eminute!!.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        esecond!!.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        emilisecond!!.filters = arrayOf(InputFilter.LengthFilter(maxLength2))
        subtitletxt = findViewById(R.id.subtitletxt)
        addlayout = findViewById(R.id.addlayout)
        addlayout!!.setOnClickListener(View.OnClickListener {
            // The checks run in order and stop at the first empty field, so at most one error
            // shows per click; the later fields are not checked until that one is filled.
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
                // The raw end-time text, before any padding, is saved so that refresh can make it
                // the next cue's start time.
                lasth = ehour!!.text.toString()
                lastm = eminute!!.text.toString()
                lasts = esecond!!.text.toString()
                lastms = emilisecond!!.text.toString()
                // Each part goes through toInt inside checking, so any text that is not a valid
                // integer throws NumberFormatException.
                var chour = checking(hour!!.text.toString())
                var cminute =
                    checking(minute!!.text.toString())
                var csecond =
                    checking(second!!.text.toString())
                var cmilliseconds =
                    checking2(milisecond!!.text.toString())
                // The start time is built from padded parts. For example, hour "1", minute "2",
                // second "3" and ms "7" give "01:02:03.007".
                var startime =
                    "$chour:$cminute:$csecond.$cmilliseconds"
                chour = checking(ehour!!.text.toString())
                cminute = checking(eminute!!.text.toString())
                csecond = checking(esecond!!.text.toString())
                cmilliseconds =
                    checking2(emilisecond!!.text.toString())
                // Built the same way as the start time; for example, end fields "0", "1", "30" and
                // "500" give "00:01:30.500".
                var endtime =
                    chour + ":" + cminute + ":" + csecond + "." + cmilliseconds
                var text = subtitletxt!!.text.toString()
                // count only ever goes up, and deletion never lowers it, so each cue added in this
                // activity gets a different name.
                var name = "subtitle$count.txt"
                var subtitlemodel = SmiModel(text, startime, endtime, name)
                arrayList!!.add(subtitlemodel)
                countline = countline + 1
                count = count + 1
                refresh()
            }
        })
        linelist = findViewById(R.id.smilist)
        nolist = findViewById(R.id.nolist)
        // arrayList starts empty, so on creation this shows the empty-list message and hides save;
        // the adapter is first attached by refresh after the first cue is added.
        if (arrayList!!.size == 0) {
            save!!.visibility = View.GONE
            nolist!!.visibility = View.VISIBLE
        } else {
            nolist!!.visibility = View.GONE
            save!!.visibility = View.VISIBLE
            linelist!!.setHasFixedSize(true)
            linelist!!.layoutManager = LinearLayoutManager(this)
            adapter = SmiBinding(arrayList, this)
            linelist!!.adapter = adapter
        }
        save!!.setOnClickListener(View.OnClickListener {
            // Files go to the shared public Documents directory, which is created if it does not
            // yet exist.
            val folder = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS
                ).absolutePath
            )
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // Constructing createTtml shows the progress dialog right away on the main thread,
            // before execute starts the background write.
            createTtml(folder.absolutePath).execute()
        })
    }

    /**
     * Strips leading zeros and pads to two digits: "5" gives "05", "007" gives "07", and "12"
     * stays "12".
     */
    fun checking(value: String): String {
        var string: String
        val number = value.toInt()
        if (number < 10) {
            string = "0$number"
        } else {
            string = "" + number
        }
        return string
    }

    /**
     * Values pad to three digits, so "7" becomes "007" and "45" becomes "045".
     */
    fun checking2(value: String): String {
        var string: String
        // Parsing drops leading zeros before the padding is added, so "0045" gives "045" and
        // "1234" stays "1234".
        val number = value.toInt()
        if (number < 10) {
            string = "00$number"
        } else if (number < 100) {
            string = "0$number"
        } else {
            string = "" + number
        }
        return string
    }

    /**
     * Called after each add and delete. It clears the text box and, when the last end time is not
     * the default marker, moves it into the start fields and resets the end fields to zero.
     */
    fun refresh() {
        if (lasth == "00" && lastm == "00" && lasts == "00" && lastms == "0000") {
        } else {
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
        if (arrayList!!.size == 0) {
            save!!.visibility = View.GONE
            nolist!!.visibility = View.VISIBLE
        } else {
            nolist!!.visibility = View.GONE
            save!!.visibility = View.VISIBLE
            // A new SmiBinding is built on every call, so the list always reflects the current
            // arrayList, including after removals.
            linelist!!.setHasFixedSize(true)
            linelist!!.layoutManager = LinearLayoutManager(this)
            adapter = SmiBinding(arrayList, this)
            linelist!!.adapter = adapter
        }
    }

    private var adapter: SmiBinding? = null
    private var linelist: RecyclerView? = null
    private var nolist: TextView? = null
    /**
     * position must be a valid index into arrayList, because removeAt throws IndexOutOfBoundsException
     * otherwise.
     */
    fun deleteSubtitle(position: Int) {
        arrayList!!.removeAt(position)
        refresh()
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Runs as an inner AsyncTask so it can read arrayList and smifilename and show Toasts through
     * the activity; paths is the folder that receives the file.
     */
    inner class createTtml(var paths: String) : AsyncTask<Void, Void, String>() {
        var dialog: AlertDialog? = null
        protected override fun doInBackground(vararg params: Void): String {
            // Whole seconds since the epoch, so 1234567 ms becomes "1234"; two saves within the
            // same second get the same name.
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            try {
                // The file name joins smifilename, the seconds timestamp and ".smi", and
                // FileWriter replaces any existing file with that name.
                val file = File("$paths/$smifilename$timestamp.smi")
                val fw = FileWriter(file)
                fw.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                fw.append("<smil xmlns=\"http://www.w3.org/2001/SMIL20/Language\">\n")
                fw.append("<head>\n")
                fw.append("<layout>\n")
                fw.append("<region id=\"subtitle\" left=\"0\" top=\"90%\" width=\"100%\" height=\"10%\"/>\n")
                fw.append("</layout>\n")
                fw.append("</head>\n")
                fw.append("<body>\n")
                fw.append("<seq>\n")
                // One <par> block is written per cue, in the order the cues were added, with no
                // sorting by start time.
                for (i in 0 until arrayList!!.size) {
                    fw.append("<par>\n")
                    fw.append(
                        "<text src=\""
                                + arrayList!!.get(i).para + "\" region=\"subtitle\" begin=\""
                                + arrayList!!.get(i).startTime + "\" end=\""
                                + arrayList!!.get(i).endTime + "\">"
                                + TextUtils.htmlEncode(arrayList!!.get(i).text) + "</text>\n"
                    )
                    fw.append("</par>\n")
                    fw.append("\n\n")
                }
                fw.append("</seq>\n")
                fw.append("</body>\n")
                fw.append("</smil>\n")
                fw.flush()
                fw.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // A non-empty result tells onPostExecute that the file was not saved.
                return e.toString()
            }
            return ""
        }

        /**
         * Success is shown only once the file is written; after a failure the cues stay, so the
         * user can save again.
         */
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            // The dialog is dismissed before the result is checked, so it closes on both success
            // and failure.
            dialog!!.dismiss()
            if (result.isEmpty()) {
                Toast.makeText(
                    this@SmiCreate,
                    "SMI Subtitle File Created Successfully",
                    Toast.LENGTH_LONG
                ).show()
                // Closing the activity drops the in-memory cue list, since the list lives only in
                // this instance.
                finish()
            } else {
                Toast.makeText(this@SmiCreate, "SMI Subtitle File Not Saved", Toast.LENGTH_LONG).show()
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        init {
            // The dialog cannot be cancelled, which blocks input until onPostExecute dismisses it
            // after the write.
            val builder = AlertDialog.Builder(this@SmiCreate)
            builder.setCancelable(false)
            builder.setView(R.layout.dialog)
            dialog = builder.create()
            dialog!!.show()
        }
    }

    /**
     * These four hold the end time of the most recently added cue as typed. While all four equal
     * their initial values, refresh and onCreate leave the start fields as they are.
     */
    var lasth = "00"
    var lastm = "00"
    var lasts = "00"
    var lastms = "0000"
    var countline = 1
    /**
     * Cues in the order they were added. The add button, deleteSubtitle, the adapter and the
     * background writer all read or change this one list.
     */
    var arrayList = ArrayList<SmiModel>()
    /**
     * Prefix for the saved file name, placed before the timestamp.
     */
    var smifilename = ""
    var save: AppCompatButton? = null
    var addlayout: RelativeLayout? = null
    var hour: TextView? = null
    var minute: TextView? = null
    var second: TextView? = null
    var milisecond: TextView? = null
    var ehour: TextView? = null
    var eminute: TextView? = null
    var esecond: TextView? = null
    var emilisecond: TextView? = null
    var subtitletxt: EditText? = null
    /**
     * Character limit for the hour, minute and second fields; maxLength2 is the limit for
     * milliseconds.
     */
    val maxLength = 2
    val maxLength2 = 4
    /**
     * Numeric suffix for cue names; it starts at 0 and is raised after each add.
     */
    var count = 0
}
