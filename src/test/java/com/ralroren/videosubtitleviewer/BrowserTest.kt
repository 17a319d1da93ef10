/*
 * Files are written under external storage and the public Documents folder, then Main is launched
 * and its list rows and taps are checked. After that the type filter is changed twice. Before rows
 * are read, the test calls Host.settle, and it checks that after the type change has run only on
 * the worker, the rows shown stay as they were.
 */
package com.ralroren.videosubtitleviewer

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.ralroren.videosubtitleviewer.smi.Smi
import com.ralroren.videosubtitleviewer.srt.Srt
import com.ralroren.videosubtitleviewer.ttml.Ttml
import com.ralroren.videosubtitleviewer.ui.Main
import com.ralroren.videosubtitleviewer.vtt.Vtt
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The subtitle browser over the media-database stand-in, and a tap into the viewers. */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    /**
     * A getter, so each use asks Environment for the directory again.
     */
    private val storage get() = Environment.getExternalStorageDirectory()

    @Before
    fun setUp() {
        Host.pauseTasks()
        Host.phone()
    }

    /**
     * age backdates the last-modified time, which decides the newest-first order within a type.
     */
    private fun file(path: String, text: String, age: Long = 0, dir: File = storage) = File(dir, path).apply {
        parentFile!!.mkdirs()
        writeText(text)
        setLastModified(System.currentTimeMillis() - age)
    }

    /** name, path and size of each row the list shows */
    private fun rows(a: Main): List<List<String>> {
        // The list is measured and laid out at a fixed size so that it creates its child rows;
        // without this, childCount would be 0.
        val list = a.findViewById<RecyclerView>(R.id.subtitlerecyclerview)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            listOf(R.id.name, R.id.path, R.id.size).map { row.findViewById<TextView>(it).text.toString() }
        }
    }

    @Test
    fun listsSubtitlesByTypeAndOpensTheirViewers() {
        val cue = "00:00:01,000 --> 00:00:02,000\n"
        // The size is 2 + 30 + 1500 = 1532 bytes, shown as "1.5 kB". It is backdated 60,000,000
        // ms, so it sorts after new.srt.
        val oldSrt = file("Movies/old.srt", "1\n$cue" + "x".repeat(1500), age = 60_000_000)
        // The size is 2 + 30 + 3 = 35 bytes, shown as "35 B".
        val newSrt = file("Download/new.srt", "1\n${cue}Hi\n")
        val vtt = file("Download/a.vtt", "WEBVTT\n\n${cue.replace(',', '.')}Hi\n")
        val smi = file("Movies/b.smi", "<SAMI><BODY><SYNC Start=1000><P>Hi</SAMI>")
        // where the creators save
        val ttml = file("c.ttml", "<tt xmlns=\"http://www.w3.org/ns/ttml\"><body/></tt>",
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS))
        // "1\n" is 2 bytes.
        file("Download/tiny.srt", "1\n")           // 10 bytes or less: left out
        file("Download/notes.txt", "not a subtitle file")

        val a = Robolectric.buildActivity(Main::class.java, Intent(RuntimeEnvironment.getApplication(), Main::class.java))
            .setup().get()
        Host.settle()
        // grouped by type in the query order, newest first within a type; sizes in bytes/kB
        val all = rows(a)
        // The two srt files come first, newest first, then vtt, smi and ttml. tiny.srt and
        // notes.txt are absent.
        assertEquals(listOf(newSrt, oldSrt, vtt, smi, ttml).map { it.absolutePath }, all.map { it[1] })
        assertEquals(listOf("new.srt", "35 B"), listOf(all[0][0], all[0][2]))
        assertEquals(listOf("old.srt", "1.5 kB"), listOf(all[1][0], all[1][2]))

        // a tap opens the viewer of the file's type with its path
        val list = a.findViewById<RecyclerView>(R.id.subtitlerecyclerview)
        // Each row is clicked in turn, and nextStartedActivity takes the intent started by that
        // click, giving the activity class and its "path" extra.
        val opened = (0 until list.childCount).map {
            list.getChildAt(it).performClick()
            shadowOf(a).nextStartedActivity.let { i -> i.component!!.className to i.getStringExtra("path") }
        }
        assertEquals(listOf(Srt::class.java, Srt::class.java, Vtt::class.java, Smi::class.java, Ttml::class.java)
            .map { it.name }.zip(all.map { it[1] }), opened)

        val type = a.findViewById<Spinner>(R.id.type)
        // Like the 41-byte size checked below, this position is relied on: 8 + 30 + 3 bytes for
        // a.vtt.
        type.setSelection(2)                        // VTT only
        shadowOf(Looper.getMainLooper()).idle()
        Host.worker.runAll()                        // only the new search has run: the rows shown stay as they were
        assertEquals(5, list.adapter!!.itemCount)
        Host.settle()
        assertEquals(listOf(listOf("a.vtt", vtt.absolutePath, "41 B")), rows(a))
        assertEquals(View.GONE, a.findViewById<View>(R.id.nolayout).visibility)

        type.setSelection(5)                        // STL: none there
        Host.settle()
        // An empty result shows nolayout and leaves the progress view hidden.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.nolayout).visibility)
        assertEquals(emptyList<List<String>>(), rows(a))
        assertEquals(View.GONE, a.findViewById<View>(R.id.progress).visibility)
    }
}
