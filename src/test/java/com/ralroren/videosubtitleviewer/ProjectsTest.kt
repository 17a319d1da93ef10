/*
 * Runs the project screens against real files in Robolectric's storage. CreateProject lists the
 * folders under Documents/Auto Subtitle Generate. ViewProject lists one project's files and opens
 * each in a viewer chosen by its extension. ViewerJson, VideoPlayer and ViewProjectAdapter are
 * each checked on their own. setUp pauses AsyncTasks and calls Host.phone, which places Documents
 * inside external storage so that the file provider and media provider reach it. makeProject
 * builds a sample project that includes a one-second MP4 made by running ffmpeg, so ffmpeg has to
 * be on the PATH. The open and menu helpers end with Host.settle, so background listing and
 * deleting are done before any rows are read.
 */
@file:Suppress("DEPRECATION")

package com.ralroren.videosubtitleviewer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.util.MimeTypes
import com.ralroren.videosubtitleviewer.ad.ViewProjectAdapter
import com.ralroren.videosubtitleviewer.srt.Srt
import com.ralroren.videosubtitleviewer.ui.CreateProject
import com.ralroren.videosubtitleviewer.ui.VideoPlayer
import com.ralroren.videosubtitleviewer.ui.ViewProject
import com.ralroren.videosubtitleviewer.ui.ViewerJson
import com.ralroren.videosubtitleviewer.vtt.Vtt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** Projects, project files, the JSON/raw viewer and the video player. */
@RunWith(RobolectricTestRunner::class)
class ProjectsTest {
    /**
     * This is a getter, so it is evaluated on each use and always reflects the Documents folder
     * that Host.phone set for the current test.
     */
    private val root get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Auto Subtitle Generate")
    private val project get() = File(root, "clip")

    @Before
    fun setUp() {
        Host.pauseTasks()
        // Must run before any test touches root, since it moves the public Documents folder.
        Host.phone()
    }

    /** A project folder as auto-generate leaves it: subtitles, json, raw and a one-second video. */
    private fun makeProject() {
        // mkdirs also creates root when it is missing.
        project.mkdirs()
        File(project, "clip.en.srt").writeText("1\n00:00:00,000 --> 00:00:01,000\nhello world\n\n")
        File(project, "clip.en.vtt").writeText("WEBVTT\n\n00:00:00.000 --> 00:00:01.000\nhello world\n\n")
        File(project, "clip.en.json").writeText("[\n  {\"start\": 0.0, \"end\": 1.0, \"text\": \"hello world\"}\n]\n")
        File(project, "clip.en.raw").writeText("hello world\n")
        // ffmpeg builds one second of a 64x48 test pattern with a sine tone, encoded as MPEG-4
        // video and AAC audio; the video player test expects exactly these two tracks.
        val video = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=1:s=64x48",
            "-f", "lavfi", "-i", "sine=d=1", "-c:v", "mpeg4", "-c:a", "aac", "-shortest", File(project, "clip.mp4").path)
            .redirectErrorStream(true).start()
        // The output is read before waitFor, so a full pipe cannot stall ffmpeg; the exit code
        // must be 0, and the output serves as the failure message.
        assertEquals(video.inputStream.bufferedReader().readText(), 0, video.waitFor())
    }

    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // Settling after setup lets the screen's loading task fill the list before the caller
        // reads rows.
        return Robolectric.buildActivity(cls, intent).setup().get().also { Host.settle() }
    }

    /**
     * CreateProject and ViewProject both use the convertlist id; measure and layout are needed to
     * create the child rows, and the callers have already settled.
     */
    private fun rows(a: Activity): List<View> {
        val list = a.findViewById<RecyclerView>(R.id.convertlist)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.name() = findViewById<TextView>(R.id.name).text.toString()

    private fun menu(row: View, item: Int) {
        row.findViewById<View>(R.id.more).performClick()
        // Triggers the item of the row's popup menu directly by its id, then settles so that any
        // task the item starts, such as a deletion, has finished.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        Host.settle()
    }

    private fun sharedUri(a: Activity): Uri {
        // A share goes out as a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the shared
        // file as EXTRA_STREAM.
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getParcelableExtra(Intent.EXTRA_STREAM)!!
    }

    private fun confirmDelete() {
        // Deleting only happens after the confirmation dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle()
    }

    @Test
    fun createProjectListsOpensSharesAndDeletesProjects() {
        // With root removed, the first open must create the folder itself and show the empty view.
        root.deleteRecursively()
        val first = open(CreateProject::class.java)
        assertTrue(root.isDirectory)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.nofilefound).visibility)
        makeProject()
        // An empty folder is listed as a project too.
        File(root, "other").mkdirs()
        val a = open(CreateProject::class.java)
        // Compared as a set, because the listing order is not fixed here.
        assertEquals(setOf("clip", "other"), rows(a).map { it.name() }.toSet())
        val clip = rows(a).first { it.name() == "clip" }
        clip.performClick()
        val opened = shadowOf(a).nextStartedActivity
        assertEquals(ViewProject::class.java.name, opened.component!!.className)
        assertEquals(project.path, opened.getStringExtra("path"))
        assertEquals("clip", opened.getStringExtra("name"))
        menu(clip, R.id.open)
        assertEquals(project.path, shadowOf(a).nextStartedActivity.getStringExtra("path"))
        menu(clip, R.id.share)
        val uri = sharedUri(a)
        assertEquals("com.ralroren.videosubtitleviewer.provider", uri.authority)
        // The shared URI's path lies under Documents, which the provider reaches only because
        // Host.phone placed Documents inside external storage.
        assertTrue(uri.path!!.endsWith("/Documents/Auto Subtitle Generate/clip"))
        menu(clip, R.id.delete)
        confirmDelete()
        assertFalse(project.exists())
        assertEquals(listOf("other"), rows(a).map { it.name() })
        // a file where the projects folder should be: nothing can be listed, the empty view shows
        root.deleteRecursively()
        // A plain file now sits where the projects folder should be.
        root.writeText("not a folder")
        assertEquals(View.VISIBLE, open(CreateProject::class.java).findViewById<View>(R.id.nofilefound).visibility)
    }

    @Test
    fun viewProjectOpensEachFileByTypeSharesAndDeletes() {
        makeProject()
        val a = open(ViewProject::class.java, "path" to project.path, "name" to "clip")
        val byName = rows(a).associateBy { it.name() }
        assertEquals(setOf("clip.en.srt", "clip.en.vtt", "clip.en.json", "clip.en.raw", "clip.mp4"), byName.keys)
        val icons = mapOf("clip.en.srt" to R.drawable.srt, "clip.en.vtt" to R.drawable.vtt, "clip.en.json" to R.drawable.json,
            "clip.en.raw" to R.drawable.raw, "clip.mp4" to R.drawable.videoicon)
        val targets = mapOf("clip.en.srt" to Srt::class.java, "clip.en.vtt" to Vtt::class.java,
            "clip.en.json" to ViewerJson::class.java, "clip.en.raw" to ViewerJson::class.java, "clip.mp4" to VideoPlayer::class.java)
        for ((name, row) in byName) {
            // createdFromResId shows which drawable the row's icon was loaded from.
            assertEquals(name, icons[name], shadowOf(row.findViewById<ImageView>(R.id.icon).drawable).createdFromResId)
            assertEquals(File(project, name).path, row.findViewById<TextView>(R.id.path).text.toString())
            row.performClick()
            val next = shadowOf(a).nextStartedActivity
            assertEquals(targets[name]!!.name, next.component!!.className)
            // The video player reads its file from the "uri" extra, and every other viewer reads
            // it from "path".
            assertEquals(File(project, name).path, next.getStringExtra(if (name == "clip.mp4") "uri" else "path"))
        }
        menu(byName.getValue("clip.en.vtt"), R.id.open)
        assertEquals(Vtt::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        menu(byName.getValue("clip.en.srt"), R.id.share)
        val uri = sharedUri(a)
        assertEquals("com.ralroren.videosubtitleviewer.provider", uri.authority)
        // Reading through the content resolver returns the same text that is on disk.
        assertEquals(File(project, "clip.en.srt").readText(), a.contentResolver.openInputStream(uri)!!.reader().readText())
        menu(byName.getValue("clip.en.srt"), R.id.delete)
        confirmDelete()
        assertFalse(File(project, "clip.en.srt").exists())
        // Four rows remain after the SRT file is deleted.
        assertEquals(4, rows(a).size)
    }

    @Test
    fun viewProjectBackClosesWhenTheAdCannotShow() {
        makeProject()
        val a = open(ViewProject::class.java, "path" to project.path, "name" to "clip")
        a.admobIntrestial = Host.UnshowableInterstitial()
        a.onBackPressed()
        Host.settle()
        // After the failure the screen drops its ad and closes.
        assertNull(a.admobIntrestial)
        assertTrue(a.isFinishing)
    }

    @Test
    fun viewerJsonNumbersTheLines() {
        makeProject()
        val intent = Intent(RuntimeEnvironment.getApplication(), ViewerJson::class.java).putExtra("path", File(project, "clip.en.json").path)
        val a = Robolectric.buildActivity(ViewerJson::class.java, intent).setup().get()
        // Runs only the background part, and the main looper is not idled, so the text views are
        // still empty at this point.
        Host.worker.runAll()
        // the file is read in the background part, before the main thread shows it
        assertEquals(File(project, "clip.en.json").readText(), a.stringBuilder.toString())
        Host.settle()
        // The JSON file has three lines, the bracket, the object and the closing bracket, so the
        // numbers run 0 to 2.
        assertEquals("0 :\n1 :\n2 :\n", a.findViewById<TextView>(R.id.serial_no).text.toString())
        assertEquals(File(project, "clip.en.json").readText(), a.findViewById<TextView>(R.id.text_select).text.toString())
    }

    @Test
    fun videoPlayerPlaysTheFileAndKeepsThePosition() {
        makeProject()
        // a '#' in the name is part of the file's name
        val video = File(project, "clip.mp4").copyTo(File(project, "take #1.mp4")).path
        val controller = Robolectric.buildActivity(VideoPlayer::class.java,
            Intent(RuntimeEnvironment.getApplication(), VideoPlayer::class.java).putExtra("uri", video)).setup()
        val view = controller.get().findViewById<StyledPlayerView>(R.id.playerView)
        val player = view.player as ExoPlayer
        // Uri.fromFile encodes the '#' into the path, so the player must not have read it as a
        // fragment.
        assertEquals(Uri.fromFile(File(video)), player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.playWhenReady)
        // ExoPlayer's playback thread runs on its own looper against Robolectric's clock
        val main = shadowOf(Looper.getMainLooper())
        fun playUntil(done: () -> Boolean) {
            // A cap of twenty seconds of real time, so a stalled player fails the test instead of
            // hanging it.
            val end = System.nanoTime() + 20_000_000_000L
            while (!done() && System.nanoTime() < end) {
                // Each pass advances Robolectric's clock by 10 ms and then sleeps, giving the
                // playback thread real time to work.
                main.idleFor(Duration.ofMillis(10))
                Thread.sleep(2)
            }
        }
        playUntil { player.playbackState == Player.STATE_READY }
        // The duration is rounded down to whole hundreds of milliseconds; for example, 1023
        // becomes 1000.
        assertEquals(1000L, player.duration / 100 * 100)
        // both tracks of the file are read (Robolectric has no decoder to render them)
        assertEquals(listOf(MimeTypes.VIDEO_MP4V, MimeTypes.AUDIO_AAC),
            player.currentTracks.groups.map { it.mediaTrackGroup.getFormat(0).sampleMimeType })
        playUntil { player.currentPosition >= 400 }
        assertTrue(player.isPlaying)
        // Pausing releases the player and stores its position in playbackPosition.
        controller.pause()
        val kept = ReflectionHelpers.getField<Long>(controller.get(), "playbackPosition")
        // At least 400 ms have played, and the position stays below the one-second length.
        assertTrue("$kept", kept in 400L..999L)
        assertEquals(player.currentPosition, kept)
        assertNull(ReflectionHelpers.getField<ExoPlayer?>(controller.get(), "exoPlayer"))
        // back on the screen: a new player goes on from the kept position
        controller.resume()
        // Resuming builds a new player and attaches it to the same view.
        val again = view.player as ExoPlayer
        assertNotSame(player, again)
        assertTrue(again.playWhenReady)
        playUntil { again.playbackState == Player.STATE_READY }
        assertTrue("${again.currentPosition}", again.currentPosition >= kept)
    }

    @Test
    fun viewProjectAdapterExtensionRules() {
        // A plain Activity is enough to host the adapter and to record the activities it starts.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // extension = text after the last '.', case-sensitive; no extension or an unknown one is a video
        val cases = listOf("/p/a.srt" to Srt::class.java, "/p/a.vtt" to Vtt::class.java, "/p/a.json" to ViewerJson::class.java,
            "/p/a.raw" to ViewerJson::class.java, "/p/a.SRT" to VideoPlayer::class.java, "/p/notes." to VideoPlayer::class.java,
            "/p.v2/clip" to VideoPlayer::class.java, "/p/a.mkv" to VideoPlayer::class.java)
        val adapter = ViewProjectAdapter(ArrayList(cases.map { it.first }), host)
        val parent = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        cases.forEachIndexed { i, (path, target) ->
            val holder = adapter.createViewHolder(parent, 0)
            adapter.bindViewHolder(holder, i)
            val icon = when (target) {
                Srt::class.java -> R.drawable.srt
                Vtt::class.java -> R.drawable.vtt
                VideoPlayer::class.java -> R.drawable.videoicon
                else -> if (path.endsWith("json")) R.drawable.json else R.drawable.raw
            }
            assertEquals(path, icon, shadowOf(holder.icon.drawable).createdFromResId)
            holder.itemView.performClick()
            val next = shadowOf(host).nextStartedActivity
            assertEquals(path, target.name, next.component!!.className)
            assertEquals(path, path, next.getStringExtra(if (target == VideoPlayer::class.java) "uri" else "path"))
        }
    }
}
