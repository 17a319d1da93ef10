/*
 * Picking a video fills videoPath, and Start reads it: browse() opens a chooser, onActivityResult
 * turns the returned Uri into a file path through pathOf and shows it, and start() sends that path
 * to renvitor together with the spinner and checkbox choices. videoPath is the only state shared
 * between these steps. The Start listener refuses to call start() while it is null.
 */
package com.ralroren.videosubtitleviewer.ui

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.chaquo.python.Python
import com.ralroren.videosubtitleviewer.R
import com.ralroren.videosubtitleviewer.databinding.AutocreateBinding

import java.io.File

/**
 * Auto-generates subtitles for a picked video: the Python module renvitor does the work on a worker
 * thread and reports back through its proxies, which run on the UI thread.
 */
class AutoCreate : AppCompatActivity() {

    private lateinit var binding: AutocreateBinding

    /**
     * The request code that links browse() to onActivityResult; results with any other code are
     * ignored.
     */
    private val PICK_VIDEO = 1200

    /** The picked video as a file path; null until one is picked. */
    var videoPath: String? = null

    // Voice languages (sent to the speech service) and translation languages, by code and name.
    val voiceCodes = arrayOf("en", "es", "fr", "de", "it", "pt")
    /**
     * Each names array matches its codes array index for index, because start() turns a spinner
     * position into the code at that same index. For example, "Spanish" at position 1 of the
     * source spinner sends "es". Reordering one array without the other would send the wrong
     * language.
     */
    val voiceNames = arrayOf("English", "Spanish", "French", "German", "Italian", "Portuguese")
    val translationCodes = arrayOf("es", "en", "fr", "de", "it", "pt")
    val translationNames = arrayOf("Spanish", "English", "French", "German", "Italian", "Portuguese")
    /**
     * Shown in the spinner and passed to renvitor as written.
     */
    val formats = arrayOf("srt", "vtt", "json", "raw")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AutocreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.navigationBarColor = resources.getColor(R.color.purple_200)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = resources.getColor(R.color.purple_200)

        // The adapters take the names arrays, so a spinner position indexes the matching codes
        // array in start().
        binding.spinnerSrcLanguages.adapter = ArrayAdapter(this, R.layout.spinner_textview_align, voiceNames)
        binding.spinnerDstLanguages.adapter = ArrayAdapter(this, R.layout.spinner_textview_align, translationNames)
        binding.spinnerSubtitleFormat.adapter = ArrayAdapter(this, R.layout.spinner_textview_align, formats)

        binding.buttonBrowse.setOnClickListener { browse() }
        binding.attachlayout.setOnClickListener { browse() }

        binding.buttonStart.setOnClickListener {
            // This guard is what makes videoPath!! in start() hold.
            if (videoPath == null) {
                Toast.makeText(this, "Select a video file first", Toast.LENGTH_SHORT).show()
            } else {
                start()
            }
        }
    }

    fun browse() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, getString(R.string.browse)), PICK_VIDEO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or one without a Uri changes nothing, and any earlier choice stays.
        if (requestCode == PICK_VIDEO && resultCode == Activity.RESULT_OK && data?.data != null) {
            val path = pathOf(data.data!!)
            // When no path can be made, the earlier videoPath and its shown text are kept.
            if (path == null) {
                Toast.makeText(this, "This file cannot be opened", Toast.LENGTH_SHORT).show()
            } else {
                videoPath = path
                binding.textviewFilePath.text = path
            }
        }
    }

    /**
     * The file behind a picked Uri: a file Uri's path, the media database's _data column, or else a copy
     * of the content (under its display name) in the cache folder.
     */
    fun pathOf(uri: Uri): String? {
        // A file Uri's path is returned without checking that it can be read.
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        // Fallback name for the cache copy when the query gives no display name.
        var name = uri.lastPathSegment ?: "video"
        try {
            // Any failure of the query is swallowed, so the method goes on to copy the content.
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    // The _data path is used only if the file there can be read; otherwise the
                    // content is copied.
                    if (data >= 0 && cursor.getString(data) != null && File(cursor.getString(data)).canRead()) {
                        return cursor.getString(data)
                    }
                    val display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (display >= 0 && cursor.getString(display) != null) {
                        name = cursor.getString(display)
                    }
                }
            }
        } catch (e: Exception) {
        }
        return try {
            // File(name).name keeps only the last path segment, so the copy lands directly in
            // cacheDir. A later pick with the same name overwrites it.
            val copy = File(cacheDir, File(name).name)
            // A null stream makes !! throw, and the catch turns that into a null result.
            contentResolver.openInputStream(uri)!!.use { input ->
                copy.outputStream().use { input.copyTo(it) }
            }
            copy.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Hands the video, the output folder and the choices to renvitor on a worker thread; Start is off
     * until the run ends.
     */
    fun start() {
        val output = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Auto Subtitle Generate")
        if (!output.exists()) {
            output.mkdirs()
        }
        // Cannot be null, because the Start listener checks it first.
        val video = videoPath!!
        val src = voiceCodes[binding.spinnerSrcLanguages.selectedItemPosition]
        val dst = translationCodes[binding.spinnerDstLanguages.selectedItemPosition]
        val format = formats[binding.spinnerSubtitleFormat.selectedItemPosition]
        val translate = binding.checkboxCreateTranslation.isChecked
        val embedSrc = binding.checkboxEmbedSrcSubtitle.isChecked
        val embedDst = binding.checkboxEmbedDstSubtitle.isChecked
        val force = binding.checkboxForceRecognize.isChecked
        // Start is disabled before the thread begins, so a second tap cannot start another run
        // while this one works.
        binding.buttonStart.isEnabled = false
        binding.textviewOutputMessages.text = ""
        // The Python call blocks until renvitor's main returns, so it runs off the UI thread.
        Thread {
            try {
                Python.getInstance().getModule("renvitor").callAttr("main", this, binding, video,
                    output.absolutePath, src, dst, format, translate, embedSrc, embedDst, force)
            } catch (e: Exception) {
                // Views are touched only through runOnUiThread, since this code runs on the worker
                // thread.
                runOnUiThread { binding.textviewOutputMessages.append("Error: $e\n") }
            }
            // Runs after success and after a caught exception alike.
            runOnUiThread { binding.buttonStart.isEnabled = true }
        }.start()
    }
}
