/*
 * Runs each of the four subtitle creator screens under Robolectric: it types times and text, adds
 * cues, deletes one from the list, saves, and then reads the file written to the public Documents
 * folder. setUp holds every AsyncTask's background part in Host.worker, so a save writes nothing
 * until Host.settle runs it. The create helper relies on this to show that the screen neither
 * closes nor toasts before then. Every time field is reached through the shared fields list, whose
 * order the type helper, the error messages and the reflective checks on checking and checking2
 * all follow.
 */
@file:Suppress("DEPRECATION")

package com.ralroren.videosubtitleviewer

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralroren.videosubtitleviewer.create.screen.SmiCreate
import com.ralroren.videosubtitleviewer.create.screen.SrtCreate
import com.ralroren.videosubtitleviewer.create.screen.TTMLCreate
import com.ralroren.videosubtitleviewer.create.screen.VttCreate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The four creators, from the Intent the dashboard sends to the saved file. */
@RunWith(RobolectricTestRunner::class)
class CreatorsTest {
    /**
     * The order is start hour, minute, second, millisecond, then the same four for the end, then
     * the text, so index 4 is the first end field and index 8 is the text.
     */
    private val fields = listOf(R.id.hour, R.id.minute, R.id.second, R.id.milisecond,
        R.id.ehour, R.id.eminute, R.id.esecond, R.id.emilisecond, R.id.subtitletxt)

    /**
     * Runs before each test, so no task from these screens can finish on its own.
     */
    @Before
    fun setUp() = Host.pauseTasks()

    private fun <T : Activity> open(cls: Class<T>): T =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /**
     * zip stops at the shorter list, so only as many fields as there are values are set; with from
     * = 4 and five values, the end fields and the text are filled and the start fields keep what
     * the screen put there.
     */
    private fun Activity.type(values: List<String>, from: Int = 0) =
        fields.drop(from).zip(values).forEach { (id, v) -> findViewById<EditText>(id).setText(v) }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Idling first applies any adapter updates posted to the main looper; the fixed 1080x1920
     * measure and layout then make the RecyclerView create its child rows, which are read straight
     * from the list.
     */
    private fun rows(list: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Adds two cues, deletes the first through its row icon, saves and returns the file's text. */
    private fun create(cls: Class<out Activity>, listId: Int, ext: String): String {
        val docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
        // Clears the folder so that the final listFiles sees only the file from this save.
        docs.deleteRecursively()
        val a = open(cls)
        val list = a.findViewById<RecyclerView>(listId)
        // The save button stays hidden until at least one cue exists.
        assertEquals(View.GONE, a.findViewById<View>(R.id.save).visibility)
        a.type(listOf("0", "0", "1", "0", "0", "0", "3", "5", "First"))
        a.findViewById<View>(R.id.addlayout).performClick()
        // the end time becomes the next start, the end fields go back to zero
        assertEquals(listOf("0", "0", "3", "5", "00", "00", "00", "0000", ""), fields.map { a.text(it) })
        // The start fields still hold 00:00:03 and millisecond 5, carried over from the first
        // cue's end.
        a.type(listOf("0", "0", "6", "0", "Tom & Jerry"), from = 4)
        a.findViewById<View>(R.id.addlayout).performClick()
        assertEquals(listOf("First", "Tom & Jerry"), rows(list).map { it.findViewById<TextView>(R.id.txt).text.toString() })
        // Deletes the first cue, so the one that was added second is the only cue left to save.
        rows(list)[0].findViewById<View>(R.id.delete).performClick()
        val left = rows(list)
        assertEquals(listOf("Tom & Jerry"), left.map { it.findViewById<TextView>(R.id.txt).text.toString() })
        assertTrue(left[0].findViewById<TextView>(R.id.stime).text.startsWith("00:00:03"))
        a.findViewById<View>(R.id.save).performClick()
        // This runs only the main-thread steps; the background write is still waiting in
        // Host.worker.
        shadowOf(Looper.getMainLooper()).idle()
        // success is told only once the file is written
        assertFalse(a.isFinishing)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // Runs the background write and then its main-thread completion, which toasts and finishes
        // the screen.
        Host.settle()
        assertTrue(a.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Subtitle File Created Successfully"))
        // Exactly one file with the creator's extension must exist, because the folder was emptied
        // at the start.
        val saved = docs.listFiles()!!.filter { it.name.endsWith(".$ext") }
        assertEquals(1, saved.size)
        return saved[0].readText()
    }

    @Test
    fun srtCreateWritesTheKeptCue() {
        // The kept cue is still numbered 2, its place when it was added. The start millisecond "5"
        // carried from the first cue is padded to 005, and the end millisecond "0" becomes 000.
        assertEquals("2\n00:00:03,005 --> 00:00:06,000\nTom & Jerry\n\n",
            create(SrtCreate::class.java, R.id.srtlist, "srt"))
    }

    @Test
    fun vttCreateWritesTheKeptCue() {
        assertEquals("WEBVTT - DEMO STUDIO  https://apps.example/subtitle-viewer\n\n00:00:03.005 --> 00:00:06.000\nTom & Jerry\n\n",
            create(VttCreate::class.java, R.id.vttlist, "vtt"))
    }

    @Test
    fun ttmlCreateWritesTheKeptCue() {
        val xml = create(TTMLCreate::class.java, R.id.ttmllist, "ttml")
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?><tt xmlns=\"http://www.w3.org/ns/ttml\""))
        assertEquals(1, Regex("<p ").findAll(xml).count())
        // The id p1 is the index, counted from 0, of the second cue added, and the ampersand is
        // escaped as &amp; in the XML.
        assertTrue(xml.contains("<div><p begin=\"00:00:03.005\" id=\"p1\" end=\"00:00:06.000\">Tom &amp; Jerry</p>\n\n</div></body></tt>"))
    }

    @Test
    fun smiCreateWritesTheKeptCue() {
        val xml = create(SmiCreate::class.java, R.id.smilist, "smi")
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<smil xmlns=\"http://www.w3.org/2001/SMIL20/Language\">"))
        assertEquals(1, Regex("<par>").findAll(xml).count())
        // The src of the single par, subtitle1.txt, carries the same index, counted from 0, as the
        // kept cue.
        assertTrue(xml.contains("<seq>\n<par>\n<text src=\"subtitle1.txt\" region=\"subtitle\" begin=\"00:00:03.005\" end=\"00:00:06.000\">Tom &amp; Jerry</text>\n</par>\n\n\n</seq>\n</body>\n</smil>\n"))
    }

    @Test
    fun emptyFieldsAndTimePadding() {
        // messages[i] is the error expected on fields[i] when that field alone is left empty.
        val messages = listOf("Enter Start Hour time", "Enter Start Minute time", "Enter Start Second time",
            "Enter Start Milli second time", "Enter End Hour time", "Enter End Minute time",
            "Enter End Second time", "Enter End Milli second time", "Enter Subtitle Text")
        val creators = listOf(SrtCreate::class.java to R.id.srtlist, VttCreate::class.java to R.id.vttlist,
            TTMLCreate::class.java to R.id.ttmllist, SmiCreate::class.java to R.id.smilist)
        for ((cls, listId) in creators) {
            val a = open(cls)
            for (i in fields.indices) {
                // Clears every error before each round, so an error left from the previous round
                // cannot break the null checks.
                fields.forEach { a.findViewById<EditText>(it).error = null }
                // Only field i is empty and all others hold "1", so each round isolates one
                // validation message.
                a.type(List(9) { if (it == i) "" else "1" })
                a.findViewById<View>(R.id.addlayout).performClick()
                // only the first empty field gets its error, and no cue is added
                fields.forEachIndexed { j, id ->
                    assertEquals("${cls.simpleName} field $j", if (j == i) messages[i] else null,
                        a.findViewById<EditText>(id).error?.toString())
                }
                assertEquals(View.VISIBLE, a.findViewById<View>(R.id.nolist).visibility)
                // Before any cue is added the adapter may be null, and that counts as an empty
                // list.
                assertEquals(0, a.findViewById<RecyclerView>(listId).adapter?.itemCount ?: 0)
            }
            // The four creators share no type here, so their public checking and checking2
            // methods, each taking a String, are looked up by name on each class.
            val checking = cls.getMethod("checking", String::class.java)
            val checking2 = cls.getMethod("checking2", String::class.java)
            // For example, "5" becomes "05", while inputs that already have two digits stay as
            // they are.
            for ((input, out) in listOf("0" to "00", "5" to "05", "07" to "07", "12" to "12"))
                assertEquals(cls.simpleName, out, checking.invoke(a, input))
            // milliseconds take the three digits of SRT, WebVTT and TTML/SMIL clock times
            for ((input, out) in listOf("0000" to "000", "7" to "007", "0009" to "009", "45" to "045", "450" to "450"))
                assertEquals(cls.simpleName, out, checking2.invoke(a, input))
        }
    }

    @Test
    fun saveFailureIsTold() {
        // a file in place of the folder the task writes into
        val notFolder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "notes")
        // The Documents folder is not cleared here, so the file it writes remains in place for all
        // four creators.
        notFolder.writeText("")
        for ((cls, listId) in listOf(SrtCreate::class.java to R.id.srtlist, VttCreate::class.java to R.id.vttlist,
                TTMLCreate::class.java to R.id.ttmllist, SmiCreate::class.java to R.id.smilist)) {
            val a = open(cls)
            a.type(listOf("0", "0", "1", "0", "0", "0", "3", "5", "First"))
            a.findViewById<View>(R.id.addlayout).performClick()
            // Each creator's save task is built directly with the file's path as the target
            // folder, instead of through the save button, and then executed.
            when (a) {
                is SrtCreate -> a.renviTor(notFolder.path)
                is VttCreate -> a.createVtt(notFolder.path)
                is TTMLCreate -> a.createTtml(notFolder.path)
                else -> (a as SmiCreate).createTtml(notFolder.path)
            }.execute()
            // The write fails in the background part and the failure is reported once the
            // main-thread part has run.
            Host.settle()
            // the user is told, the progress dialog goes and the cue stays for another save
            assertFalse(cls.simpleName, a.isFinishing)
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Subtitle File Not Saved"))
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
            // The list still holds the one cue typed above.
            assertEquals(1, a.findViewById<RecyclerView>(listId).adapter!!.itemCount)
        }
    }
}
