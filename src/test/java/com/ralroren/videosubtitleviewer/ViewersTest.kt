/*
 * Opens each subtitle viewer (Srt, Vtt, Smi, Ttml, Stl) the same way: a file is written under
 * external storage and its absolute path is passed as the "path" extra. The test then lays out the
 * viewer's RecyclerView and reads the text views of each row. `open` builds the screen, and
 * `shown` adds the checks that the empty view is gone and that Back finishes the screen. The other
 * tests cover three cases: unreadable files, which give a toast and the empty view; SrtFormatter
 * called directly on blank-line input; and Back when an interstitial cannot show. In that last
 * case the ad is set and read back by reflection through each viewer's Kotlin property accessors.
 */
package com.ralroren.videosubtitleviewer

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ralroren.videosubtitleviewer.smi.Smi
import com.ralroren.videosubtitleviewer.srt.Srt
import com.ralroren.videosubtitleviewer.srt.lib.SrtFormatter
import com.ralroren.videosubtitleviewer.stl.Stl
import com.ralroren.videosubtitleviewer.ttml.Ttml
import com.ralroren.videosubtitleviewer.vtt.Vtt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Each viewer, opened as the browser opens it, lists the cues of a file of its format. */
@RunWith(RobolectricTestRunner::class)
class ViewersTest {
    /**
     * Runs before every test, so each viewer is built after Host.pauseTasks() has been called.
     */
    @Before
    fun setUp() = Host.pauseTasks()

    /**
     * Callers pass either text or raw bytes. The bytes default to the UTF-8 encoding of the text,
     * and given bytes win over the text. The name is relative to the external storage root, while
     * the extra carries the absolute path.
     */
    private fun open(cls: Class<out Activity>, name: String, text: String, bytes: ByteArray = text.toByteArray()): Activity {
        val file = File(Environment.getExternalStorageDirectory(), name)
        file.writeBytes(bytes)
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("path", file.absolutePath)
        // setup() drives the activity through create, start and resume. Host.settle() follows so
        // that the assertions see the screen after its loading has run.
        return Robolectric.buildActivity(cls, intent).setup().get().also { Host.settle() }
    }

    /** Each row as shown: (number,) start, end, text; then Back closes the screen. */
    private fun shown(cls: Class<out Activity>, name: String, text: String, listId: Int): List<List<String>> {
        val a = open(cls, name, text)
        // A hidden "nolayout" view means the viewer found cues to list.
        assertEquals(View.GONE, a.findViewById<View>(R.id.nolayout).visibility)
        val list = a.findViewById<RecyclerView>(listId)
        // RecyclerView binds no rows until it is measured and laid out. An exact 1080x1920 size
        // gives room for the two rows each format test expects.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // mapNotNull drops the ids a row layout lacks. That is why SRT rows carry four values,
        // including the serial number, and the other formats carry three.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            listOf(R.id.serialno, R.id.starttime, R.id.endtime, R.id.text)
                .mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }
        }
        // Back has to finish the viewer. isFinishing is checked only after Host.settle() has run.
        a.onBackPressed()
        Host.settle()
        assertTrue(a.isFinishing)
        return rows
    }

    /**
     * Tags are stripped and the text lines of a cue are joined with a space: "Hello" plus
     * "<i>world</i>" is shown as "Hello world".
     */
    @Test
    fun srt() = assertEquals(listOf(listOf("1", "00:00:01,000", "00:00:02,500", "Hello world"),
        listOf("2", "00:00:03,000", "00:00:04,000", "Bye")),
        shown(Srt::class.java, "a.srt", "1\n00:00:01,000 --> 00:00:02,500\nHello\n<i>world</i>\n\n" +
            "2\n00:00:03,000 --> 00:00:04,000\nBye\n", R.id.srtsubtitlelisting))

    /**
     * The cue id "1" and the "align:start" setting do not show. Lines are kept apart by a newline.
     * The short "00:03.000" form is shown exactly as written.
     */
    @Test
    fun vtt() = assertEquals(listOf(listOf("00:00:01.000", "00:00:02.500", "Hello\nworld"), listOf("00:03.000", "00:04.000", "Bye")),
        shown(Vtt::class.java, "a.vtt", "WEBVTT\n\n1\n00:00:01.000 --> 00:00:02.500 align:start\nHello\n<b>world</b>\n\n" +
            "00:03.000 --> 00:04.000\nBye\n", R.id.vttsubtitlelisting))

    /**
     * Start=1000 ms is shown as 00:00:01.000. The &nbsp; sync at 2500 ms supplies the end of the
     * first cue, and <br> becomes a newline. The last cue has no later sync, so its end is empty.
     */
    @Test
    fun smi() = assertEquals(listOf(listOf("00:00:01.000", "00:00:02.500", "Hello\nworld"), listOf("00:00:03.000", "", "Bye")),
        shown(Smi::class.java, "a.smi", "<SAMI><HEAD><STYLE><!-- .ENCC {Name: English;} --></STYLE></HEAD><BODY>\n" +
            "<SYNC Start=1000><P Class=ENCC>Hello<br>world\n<SYNC Start=2500><P Class=ENCC>&nbsp;\n" +
            "<SYNC Start=3000><P Class=ENCC>Bye\n</BODY></SAMI>\n", R.id.smisubtitlelisting))

    /**
     * A cue with begin="3s" dur="1s" is shown as 00:00:03.000 to 00:00:04.000, that is, begin plus
     * duration.
     */
    @Test
    fun ttml() = assertEquals(listOf(listOf("00:00:01.000", "00:00:02.500", "Hello\nworld"), listOf("00:00:03.000", "00:00:04.000", "Bye")),
        shown(Ttml::class.java, "a.ttml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<tt xmlns=\"http://www.w3.org/ns/ttml\"><body><div>\n" +
            "<p begin=\"00:00:01.000\" end=\"00:00:02.500\">Hello<br/>world</p>\n<p begin=\"3s\" dur=\"1s\">Bye</p>\n</div></body></tt>\n",
            R.id.ttmlsubtitlelisting))

    /**
     * Times keep their frame field (02:12). "|" becomes a newline. The "//" comment line and the
     * "$FontName" header line produce no rows.
     */
    @Test
    fun stl() = assertEquals(listOf(listOf("00:00:01:00", "00:00:02:12", "Hello\nworld"), listOf("00:00:03:00", "00:00:04:00", "Bye")),
        shown(Stl::class.java, "a.stl", "//Font select and font size\n\$FontName = Arial\n" +
            "00:00:01:00 , 00:00:02:12 , Hello|world\n00:00:03:00 , 00:00:04:00 , Bye\n", R.id.stlsubtitlelisting))

    /**
     * A file that cannot be read (for SRT, whose reader swallows bad content: a missing one; for VTT and
     * SMI, random bytes whose charset can't be told): toast, empty view.
     */
    @Test
    fun badFilesShowTheToastAndTheEmptyView() {
        // The fixed seed gives the same 700 bytes on every run.
        val noCharset = ByteArray(700).also { java.util.Random(7).nextBytes(it) }
        // The SRT file sits under a "gone" folder that is never created. For this reason it is not
        // written through open() but only named in the intent.
        val bad = listOf(Srt::class.java to "gone/missing.srt", Vtt::class.java to "b.vtt", Smi::class.java to "b.smi",
            Ttml::class.java to "b.ttml", Stl::class.java to "b.stl")
        for ((cls, name) in bad) {
            // The reset ensures the latest toast comes from the screen being checked.
            ShadowToast.reset()
            val a = when (cls) {
                Srt::class.java -> {
                    val intent = Intent(RuntimeEnvironment.getApplication(), cls)
                        .putExtra("path", File(Environment.getExternalStorageDirectory(), name).absolutePath)
                    Robolectric.buildActivity(cls, intent).setup().get().also { Host.settle() }
                }
                Vtt::class.java, Smi::class.java -> open(cls, name, "", noCharset)
                else -> open(cls, name, "this is no subtitle file\n")
            }
            // The entry name is the assertion message, so a failure names the format.
            assertTrue(name, ShadowToast.getTextOfLatestToast().startsWith("Issue in File"))
            assertEquals(name, View.VISIBLE, a.findViewById<View>(R.id.nolayout).visibility)
            // The progress view must be hidden as well, or the screen would still look busy.
            assertEquals(name, View.GONE, a.findViewById<View>(R.id.progress).visibility)
        }
    }

    /** A cue with no text, and two or three blank lines between cues: every cue is kept, in order. */
    @Test
    fun srtFormatterKeepsCuesAfterEmptyOnesAndExtraBlankLines() {
        // Cue 1 has an empty text line followed directly by the blank separator. After that, two
        // blank lines and then three blank lines separate the later cues.
        val file = File(Environment.getExternalStorageDirectory(), "blank.srt")
        file.writeText("1\n00:00:01,000 --> 00:00:02,000\n\n2\n00:00:03,000 --> 00:00:04,000\nTwo\n\n\n" +
            "3\n00:00:05,000 --> 00:00:06,000\nThree\n\n\n\n4\n00:00:07,000 --> 00:00:08,000\nFour\n")
        // Each parsed cue is compared as (id, start, end, text). Cue 1 must keep "" as its text
        // rather than being dropped or merged with cue 2.
        assertEquals(listOf(listOf("1", "00:00:01,000", "00:00:02,000", ""), listOf("2", "00:00:03,000", "00:00:04,000", "Two"),
            listOf("3", "00:00:05,000", "00:00:06,000", "Three"), listOf("4", "00:00:07,000", "00:00:08,000", "Four")),
            SrtFormatter.gettitlesFromFile(file.path).map { listOf(it.id.toString(), it.stime, it.etime, it.text) })
    }

    /** Back while the loaded AdMob interstitial fails to show: the viewer still closes and drops the ad. */
    @Test
    fun backClosesWhenTheInterstitialFailsToShow() {
        // Each viewer is opened on an empty file. This test checks only the Back path, not the
        // listing.
        for ((cls, name) in listOf(Srt::class.java to "c.srt", Vtt::class.java to "c.vtt", Smi::class.java to "c.smi",
            Ttml::class.java to "c.ttml", Stl::class.java to "c.stl")) {
            val a = open(cls, name, "")
            // setAdmobIntrestial is the property setter, called by reflection with
            // Host.UnshowableInterstitial as the loaded ad.
            cls.getMethod("setAdmobIntrestial", InterstitialAd::class.java).invoke(a, Host.UnshowableInterstitial())
            a.onBackPressed()
            Host.settle()
            assertTrue(name, a.isFinishing)
            // The property must read null after Back, showing the viewer let go of the ad.
            assertNull(name, cls.getMethod("getAdmobIntrestial").invoke(a))
        }
    }
}
