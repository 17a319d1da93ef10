/*
 * Calls the Python module renvitor through Chaquopy and checks the speech regions it finds in
 * synthetic 16 kHz audio. It also checks the subtitle text the module writes and reads in each
 * format. Finally it checks how the AutoCreate screen reports failed recognition and translation
 * calls while still finishing its run. audio() builds the samples, regions() turns the Python
 * result into Kotlin lists, and assertRegions compares them within 0.05 s. The last test drives
 * AutoCreate through AutoJobKit and reads the outcome from its messages and the subtitle files
 * left in the output folder.
 */
package com.ralroren.videosubtitleviewer.ui

import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.chaquo.python.PyObject
import com.chaquo.python.Python
import com.ralroren.videosubtitleviewer.Host
import com.ralroren.videosubtitleviewer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.sin

/** The rules auto-generate rests on: speech regions from loudness, the subtitle formats, failed service calls. */
@RunWith(RobolectricTestRunner::class)
class RenvitorTest {
    @get:Rule
    val work = TemporaryFolder()

    private val renvitor: PyObject get() = Python.getInstance().getModule("renvitor")

    /** 16 kHz samples: quiet noise, with a 440 Hz tone in each (start, end) span of seconds. */
    private fun audio(seconds: Double, vararg tones: Pair<Double, Double>): ShortArray {
        // A fixed seed gives the same noise on every run, so region edges do not vary between
        // runs.
        val random = java.util.Random(1)
        // 16000 samples per second: 4.0 s gives 64000 samples, and sample n lies at n / 16000 s.
        return ShortArray((seconds * 16000).toInt()) { n ->
            val t = n / 16000.0
            // Spans include their start and exclude their end; outside every span the tone is 0.
            val tone = if (tones.any { t >= it.first && t < it.second }) 8000 * sin(2 * Math.PI * 440 * t) else 0.0
            (tone + random.nextInt(61) - 30).toInt().toShort()
        }
    }

    /**
     * Each region comes back as a list of numbers, read here as [start, end] in seconds; the !!
     * fails the test if the module returns None.
     */
    private fun regions(samples: ShortArray): List<List<Double>> =
        renvitor.callAttr("find_speech_regions", samples)!!.toJava(List::class.java).map { r ->
            (r as List<*>).map { (it as Number).toDouble() }
        }

    private fun assertRegions(expected: List<Pair<Double, Double>>, actual: List<List<Double>>) {
        // The whole list is the failure message, so a mismatch shows every region found.
        assertEquals(actual.toString(), expected.size, actual.size)
        for ((e, a) in expected.zip(actual)) {
            assertEquals(actual.toString(), e.first, a[0], 0.05)
            assertEquals(actual.toString(), e.second, a[1], 0.05)
        }
    }

    @Test
    fun speechRegionsFollowTheLoudness() {
        // 32000 zero samples are 2 s of silence, and audio(2.0) is 2 s of noise alone; neither
        // holds speech.
        assertRegions(listOf(), regions(ShortArray(32000)))
        assertRegions(listOf(), regions(audio(2.0)))
        // two stretches of speech; a pause shorter than 0.35 s does not split one; a click is no speech
        assertRegions(listOf(0.5 to 1.5, 2.5 to 3.0), regions(audio(4.0, 0.5 to 1.0, 1.2 to 1.5, 2.5 to 3.0, 3.6 to 3.7)))
        // a region longer than 7 s is cut into pieces that follow one another
        val long = regions(audio(17.0, 0.5 to 16.5))
        // 16 s cut into pieces of at most 7 s needs at least three.
        assertTrue(long.toString(), long.size >= 3)
        assertEquals(0.5, long.first()[0], 0.05)
        assertEquals(16.5, long.last()[1], 0.05)
        for ((a, b) in long.zipWithNext()) {
            // Each piece ends exactly where the next begins, so no audio is lost between them.
            assertEquals(a[1], b[0], 1e-9)
        }
        assertTrue(long.toString(), long.all { it[1] - it[0] <= 7.0 })
    }

    @Test
    fun subtitleFilesInEachFormat() {
        // The second cue spans two text lines and a time past one hour, 01:01:01,500.
        val srt = "1\n00:00:01,260 --> 00:00:02,020\nhello world\n\n2\n01:01:01,500 --> 01:01:03,000\nsecond\nline\n\n"
        val cues = renvitor.callAttr("parse_subtitles", srt, "srt")!!
        val written = listOf("srt", "vtt", "json", "raw").associateWith {
            renvitor.callAttr("format_subtitles", cues, it)!!.toJava(String::class.java)
        }
        // Written back, the two text lines of a cue are joined by one space.
        assertEquals("1\n00:00:01,260 --> 00:00:02,020\nhello world\n\n2\n01:01:01,500 --> 01:01:03,000\nsecond line\n\n",
            written["srt"])
        assertEquals("WEBVTT\n\n00:00:01.260 --> 00:00:02.020\nhello world\n\n01:01:01.500 --> 01:01:03.000\nsecond line\n\n",
            written["vtt"])
        // JSON gives times in seconds: 01:01:01,500 is 3600 + 60 + 1.5 = 3661.5.
        assertEquals("[\n    {\n        \"start\": 1.26,\n        \"end\": 2.02,\n        \"content\": \"hello world\"\n    },\n" +
            "    {\n        \"start\": 3661.5,\n        \"end\": 3663.0,\n        \"content\": \"second line\"\n    }\n]\n",
            written["json"])
        assertEquals("hello world\nsecond line\n", written["raw"])
        // each timed format reads back to the same cues; raw keeps the text only
        for (format in listOf("srt", "vtt", "json")) {
            val back = renvitor.callAttr("parse_subtitles", written[format], format)!!
            assertEquals(format, written["srt"], renvitor.callAttr("format_subtitles", back, "srt")!!.toJava(String::class.java))
        }
        // Raw text parses to one cue per line, with null start and end.
        assertEquals(listOf(listOf(null, null, "hello world"), listOf(null, null, "second line")),
            renvitor.callAttr("parse_subtitles", written["raw"], "raw")!!.toJava(List::class.java).map { (it as List<*>).toList() })
    }

    @Test
    fun failedServiceCallsAreReportedAndTheRunGoesOn() {
        Host.services()
        val video = File(work.root, "talk.mp4")
        AutoJobKit.spokenVideo(video, work.root)
        val a = Robolectric.buildActivity(AutoCreate::class.java).setup().get()
        // Starting with no file picked only shows the toast.
        a.findViewById<View>(R.id.button_start).performClick()
        assertEquals("Select a video file first", ShadowToast.getTextOfLatestToast())

        // a picked document that is no file: its content is copied under its name
        val uri = Uri.parse("content://com.android.externalstorage.documents/document/talk.mp4")
        // Registers the video's bytes as the content of that document URI, so reading it through
        // the content resolver gives the file.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, video.inputStream())
        AutoJobKit.pick(a, uri)
        assertEquals(File(a.cacheDir, "talk.mp4").path, a.findViewById<TextView>(R.id.textview_filePath).text.toString())

        // without force, the English subtitles already there are reused; no translation into German is served
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Auto Subtitle Generate/talk")
        folder.mkdirs()
        val english = "1\n00:00:01,000 --> 00:00:02,000\ngood morning\n\n"
        File(folder, "talk.en.srt").writeText(english)
        AutoJobKit.choose(a, R.id.spinner_dst_languages, "German")
        // Turns translation on for this run.
        a.findViewById<View>(R.id.checkbox_create_translation).performClick()
        AutoJobKit.startAndWait(a)
        var messages = AutoJobKit.messages(a)
        assertTrue(messages, messages.contains("Reusing " + File(folder, "talk.en.srt").path))
        assertTrue(messages, messages.contains("Cue 1: translation failed: HTTP Error 400: Bad Request: Unsupported language pair: en to de"))
        assertTrue(messages, messages.contains("Done: " + folder.path))
        assertEquals(english, File(folder, "talk.en.srt").readText())
        // The German file is still created, but it is empty, since its only cue failed to
        // translate.
        assertEquals("", File(folder, "talk.de.srt").readText())

        // a voice language the speech service does not serve: each region fails, the run still ends
        AutoJobKit.choose(a, R.id.spinner_src_languages, "French")
        a.findViewById<View>(R.id.checkbox_create_translation).performClick()
        AutoJobKit.startAndWait(a)
        messages = AutoJobKit.messages(a)
        // No talk.fr.srt is there to reuse, so recognition runs, here on two regions.
        assertTrue(messages, messages.contains("Found 2 speech regions"))
        for (region in listOf("Region 1 (00:00:01", "Region 2 (00:00:04")) {
            // The region start is matched literally and followed by any three digits of
            // milliseconds, as in "Region 1 (00:00:01,000)".
            assertTrue(messages, Regex(Regex.escape(region) + ",\\d{3}\\): speech recognition failed: HTTP Error 400: Bad Request: " +
                "Unsupported language: fr").containsMatchIn(messages))
        }
        assertTrue(messages, messages.contains("Done: " + folder.path))
        // No region was recognised, so the French file is left empty.
        assertEquals("", File(folder, "talk.fr.srt").readText())
    }
}
