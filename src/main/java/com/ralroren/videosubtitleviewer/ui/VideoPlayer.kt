package com.ralroren.videosubtitleviewer.ui

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.upstream.FileDataSource
import com.ralroren.videosubtitleviewer.databinding.VideoplayerBinding
import java.io.File

class VideoPlayer : Activity() {
    private lateinit var binding: VideoplayerBinding
    private var exoPlayer: ExoPlayer? = null
    private var playbackPosition: Long = 0
    private var playWhenReady = true
      var uri=""

    companion object {
        private const val URL = "https://bitdash-a.akamaihd.net/content/sintel/hls/playlist.m3u8"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setView()
        // The "uri" extra is required. The !! throws and ends the activity if it is absent.
        uri= intent.getStringExtra("uri")!!
        preparePlayer()
    }

    private fun setView() {
        binding = VideoplayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun preparePlayer() {
        exoPlayer = ExoPlayer.Builder(this).build()
        exoPlayer?.playWhenReady = true
        binding.playerView.player = exoPlayer


        val subtitleView = binding.playerView.subtitleView!!
        // The size is in raw pixels, so subtitles look smaller on denser screens.
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, 25F) //set the text size
        subtitleView.setBottomPaddingFraction(0.3F)

        //set the subtitle text position padding from the bottom as a fraction of the view height. 0 means at the edge of view, .50 means in the middle of the view
        subtitleView.setStyle(CaptionStyleCompat(Color.WHITE, Color.GRAY, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.TRANSPARENT, null))

        // "uri" holds a file path; a '#' or '?' in a file name is part of the name, not of a URI
        val uriMediaSource = Uri.fromFile(File(uri))


        // FileDataSource reads local files only, so "uri" must name a file on the device.
        val factory: ProgressiveMediaSource.Factory =

            ProgressiveMediaSource.Factory(FileDataSource.Factory())
            exoPlayer?.apply {
            setMediaSource(factory.createMediaSource(MediaItem.fromUri(uriMediaSource)))
            // This restores the position and flag saved by releasePlayer. The position is 0 on the
            // first start.
            seekTo(playbackPosition)
            playWhenReady = this@VideoPlayer.playWhenReady
            prepare()
        }


    }

    /**
     * The player is nulled after release, so the later calls from onStop and onDestroy do nothing.
     * The first caller, usually onPause, saves the position and flag, and onResume prepares a new
     * player from them.
     */
    private fun releasePlayer() {
        exoPlayer?.also {
            playbackPosition = exoPlayer?.currentPosition!!
            playWhenReady = exoPlayer?.playWhenReady!!
            it.release()
            exoPlayer = null
        }
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        if (exoPlayer == null) preparePlayer()
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }
}
