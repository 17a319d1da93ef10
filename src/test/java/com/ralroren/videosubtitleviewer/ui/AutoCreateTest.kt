/*
 * Runs auto-generation end to end. AutoJobKit builds a video with two spoken phrases, and the
 * dashboard's autogenrate tile leads to AutoCreate. There the video is picked through its media
 * Uri, English to Spanish srt output is chosen with translation and both embeds ticked, and the
 * run is started and awaited. The test then expects exactly four files in Documents/Auto Subtitle
 * Generate/talk. Each srt, read by SrtFormatter, must have one cue per phrase, with times close to
 * where the voice is heard. Its text must match what pocketsphinx hears in that phrase's wav,
 * passed through apertium for Spanish. Each mp4 must carry the same cues as a mov_text track
 * tagged with its language.
 */
package com.ralroren.videosubtitleviewer.ui

import android.content.Intent
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.ralroren.videosubtitleviewer.Host
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.srt.lib.SrtFormatter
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
import java.io.File

/** Auto-generate from the dashboard tile to the subtitle files and the embedded videos. */
@RunWith(RobolectricTestRunner::class)
class AutoCreateTest {
    @get:Rule
    val work = TemporaryFolder()

    /**
     * Splits on ":" and ",", for example "00:00:01,500" gives h=0, m=0, s=1, ms=500, which is 1.5
     * seconds.
     */
    private fun seconds(time: String) = time.split(":", ",").let { (h, m, s, ms) ->
        h.toInt() * 3600 + m.toInt() * 60 + s.toInt() + ms.toInt() / 1000.0
    }

    @Test
    fun autoGenerateWritesSubtitlesThatFollowTheSpeech() {
        Host.services()
        // The video is made before Host.phone() is called, and the media query below expects a row
        // for its path.
        val video = File(Environment.getExternalStorageDirectory(), "Movies/talk.mp4")
        val phrases = AutoJobKit.spokenVideo(video, work.root)
        Host.phone()
        val app = RuntimeEnvironment.getApplication()
        // This finds the _id of the row whose _data is the video's path. moveToFirst assumes such
        // a row exists, and the id builds the video Uri used at pick().
        val id = app.contentResolver.query(Uri.parse("content://media/external/file"), arrayOf("_id"), "_data = ?",
            arrayOf(video.path), null)!!.use { it.moveToFirst(); it.getLong(0) }

        UiTestState.network(NetworkCapabilities.TRANSPORT_WIFI)
        val dashboard = Robolectric.buildActivity(MainDashobard::class.java, Intent(app, MainDashobard::class.java)).setup().get()
        dashboard.findViewById<View>(R.id.autogenrate).performClick()
        // The tile click must start AutoCreate, and that very intent builds the screen.
        val opened = shadowOf(dashboard).nextStartedActivity
        assertEquals(AutoCreate::class.java.name, opened.component!!.className)
        val a = Robolectric.buildActivity(AutoCreate::class.java, opened).setup().get()

        // The picker answers with a media-store video Uri. The path field must then show the file
        // path behind that Uri.
        AutoJobKit.pick(a, Uri.parse("content://media/external/video/media/$id"))
        assertEquals(video.path, a.findViewById<TextView>(R.id.textview_filePath).text.toString())
        AutoJobKit.choose(a, R.id.spinner_src_languages, "English")
        AutoJobKit.choose(a, R.id.spinner_dst_languages, "Spanish")
        AutoJobKit.choose(a, R.id.spinner_subtitle_format, "srt")
        // Each click toggles its box: translation, then embedding of the source subtitles, then
        // embedding of the translated ones.
        for (box in listOf(R.id.checkbox_create_translation, R.id.checkbox_embed_src_subtitle, R.id.checkbox_embed_dst_subtitle)) {
            a.findViewById<View>(box).performClick()
        }
        AutoJobKit.startAndWait(a)

        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Auto Subtitle Generate/talk")
        // The output messages are the assertion message, so a failed run shows what the screen
        // reported.
        assertEquals(AutoJobKit.messages(a), setOf("talk.en.srt", "talk.es.srt", "talk.en.mp4", "talk.es.mp4"),
            folder.list()!!.toSet())
        assertEquals(View.GONE, a.findViewById<View>(R.id.progressBar).visibility)
        for (language in listOf("en", "es")) {
            val srt = File(folder, "talk.$language.srt")
            // what the app's own srt reader makes of the file: one cue per phrase, where its voice is heard
            val cues = SrtFormatter.gettitlesFromFile(srt.path)
            assertEquals(srt.readText(), phrases.size, cues.size)
            for ((phrase, cue) in phrases.zip(cues)) {
                // Times may differ from the measured voice by 0.2 s at the start and 0.3 s at the
                // end.
                assertEquals(phrase.start, seconds(cue.stime!!), 0.2)
                assertEquals(phrase.end, seconds(cue.etime!!), 0.3)
                // The expected English is whatever pocketsphinx hears in the phrase's own wav, not
                // the text given to flite. The Spanish is apertium's eng-spa output for that same
                // text.
                val heard = AutoJobKit.run("pocketsphinx_continuous", "-infile", phrase.wav.path, "-logfn", "/dev/null")
                val expected = if (language == "en") heard else AutoJobKit.run("apertium", "-u", "eng-spa", input = heard + "\n")
                assertEquals(expected, cue.text)
            }
            // the embedded video carries the same cues as its subtitle track, tagged with its language
            val embedded = File(folder, "talk.$language.mp4").path
            // ffmpeg writes the video's subtitle streams as srt to standard output, which must
            // equal the trimmed srt file.
            assertEquals(srt.readText().trim(), AutoJobKit.run("ffmpeg", "-v", "error", "-i", embedded, "-map", "0:s", "-f", "srt", "-"))
            // ffprobe lists codec name and language tag per stream. The subtitle track must be
            // mov_text tagged "eng" or "spa".
            assertTrue(AutoJobKit.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name:stream_tags=language",
                "-of", "csv=p=0", embedded).contains("mov_text," + mapOf("en" to "eng", "es" to "spa")[language]))
        }
    }
}
