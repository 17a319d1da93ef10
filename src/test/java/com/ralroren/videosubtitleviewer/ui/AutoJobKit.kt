package com.ralroren.videosubtitleviewer.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.ralroren.videosubtitleviewer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the auto-generate tests share: a spoken video, and driving AutoCreate. */
internal object AutoJobKit {
    fun run(vararg command: String, input: String = ""): String {
        val p = ProcessBuilder(*command).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        p.outputStream.use { it.write(input.toByteArray()) }
        val out = p.inputStream.bufferedReader().readText()
        assertEquals(command.joinToString(" "), 0, p.waitFor())
        return out.trim()
    }

    /** A phrase of the video: its text, its wav, and where in the video its voice is heard (seconds). */
    class Phrase(val text: String, val wav: File, val start: Double, val end: Double)

    /**
     * A video of a plain picture with two phrases spoken by flite: 1 s of silence, "hello world",
     * 1.5 s, "thank you very much", 1 s.
     */
    fun spokenVideo(video: File, work: File): List<Phrase> {
        val texts = listOf("hello world", "thank you very much")
        val wavs = texts.mapIndexed { n, text -> File(work, "phrase$n.wav").also { run("flite", "-voice", "slt", "-t", text, "-o", it.path) } }
        var at = 1.0
        val phrases = texts.zip(wavs).map { (text, wav) ->
            val raw = File(work, wav.name + ".raw")
            run("ffmpeg", "-v", "error", "-y", "-i", wav.path, "-ac", "1", "-ar", "16000", "-f", "s16le", raw.path)
            val bytes = raw.readBytes()
            val samples = (0 until bytes.size / 2).map { ((bytes[2 * it + 1].toInt() shl 8) or (bytes[2 * it].toInt() and 0xff)) }
            // the voice: the first and the last 10 ms whose peak is above 500
            val windows = samples.chunked(160).map { w -> w.maxOf { Math.abs(it) } }
            val voiced = windows.indices.filter { windows[it] > 500 }
            Phrase(text, wav, at + voiced.first() * 0.01, at + (voiced.last() + 1) * 0.01).also { at += samples.size / 16000.0 + 1.5 }
        }
        video.parentFile!!.mkdirs()
        run("ffmpeg", "-v", "error", "-y", "-i", wavs[0].path, "-i", wavs[1].path, "-f", "lavfi", "-i", "color=c=gray:s=160x120:r=5",
            "-filter_complex", "aevalsrc=0:d=1:s=16000[s0];aevalsrc=0:d=1.5:s=16000[s1];aevalsrc=0:d=1:s=16000[s2];" +
                "[0:a]aresample=16000[a0];[1:a]aresample=16000[a1];[s0][a0][s1][a1][s2]concat=n=5:v=0:a=1[out]",
            "-map", "2:v", "-map", "[out]", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.path)
        return phrases
    }

    /** Browse, and the picker answers with the given Uri. */
    fun pick(a: Activity, uri: Uri) {
        a.findViewById<View>(R.id.button_browse).performClick()
        val chooser = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        @Suppress("DEPRECATION")
        val get = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, get.action)
        assertEquals("video/*", get.type)
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    fun choose(a: Activity, spinner: Int, item: String) {
        val s = a.findViewById<Spinner>(spinner)
        s.setSelection((0 until s.adapter.count).first { s.adapter.getItem(it) == item })
    }

    /** Start, then the main looper runs the proxies' reports until Start is enabled again. */
    fun startAndWait(a: Activity) {
        val start = a.findViewById<View>(R.id.button_start)
        start.performClick()
        assertFalse(start.isEnabled)
        val until = System.currentTimeMillis() + 300_000
        while (!start.isEnabled) {
            assertTrue("the run did not end", System.currentTimeMillis() < until)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun messages(a: Activity) = a.findViewById<TextView>(R.id.textview_output_messages).text.toString()
}
