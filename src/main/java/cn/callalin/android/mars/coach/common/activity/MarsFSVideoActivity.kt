package cn.callalin.android.mars.coach.common.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.video.VideoEntity

/**
 * Plays the given videos full screen, one after the other, with the platform's player controls.
 */
class MarsFSVideoActivity : Activity() {

    private var videoList: List<VideoEntity> = emptyList()
    private var index = 0
    private lateinit var videoView: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        videoList = intent.getSerializableExtra(EXTRA_VIDEO_LIST) as? ArrayList<VideoEntity> ?: emptyList()
        videoView = VideoView(this)
        videoView.setMediaController(MediaController(this))
        videoView.setOnCompletionListener { playNext() }
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        root.addView(videoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        setContentView(root)
        if (videoList.isEmpty()) finish() else play()
    }

    private fun play() {
        videoView.setVideoURI(Uri.parse(videoList[index].url))
        videoView.start()
    }

    private fun playNext() {
        index++
        if (index < videoList.size) play() else finish()
    }

    companion object {
        private const val EXTRA_VIDEO_LIST = "extra.video.list"

        fun start(context: Context?, videoList: ArrayList<VideoEntity>) {
            val intent = Intent(context, MarsFSVideoActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_LIST, videoList)
            context?.startActivitySafely(intent)
        }
    }
}
