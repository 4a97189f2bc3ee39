package com.garsatix.lib_common.dialog

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.FileUtils
import com.garsatix.lib_common.R
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.impl.FullScreenPopupView
import com.pili.pldroid.player.widget.PLVideoTextureView

/** Plays the video full screen from [startPosition]; [position] holds where it stood when closed. */
class FullScreenVideoPlayDialog(
    context: Context,
    private val path: String,
    private val url: String,
    private val videoName: String,
    private val startPosition: Long
) : FullScreenPopupView(context) {
    var position = startPosition
        private set
    private lateinit var videoView: PLVideoTextureView

    override fun getImplLayoutId(): Int = R.layout.dialog_full_screen_video_play

    override fun onCreate() {
        super.onCreate()
        videoView = findViewById(R.id.mPLVideoView)
        videoView.setVideoPath(if (FileUtils.isFileExists(path)) path else url)
        if (startPosition > 0) videoView.seekTo(startPosition)
        videoView.start()
        findViewById<ImageView>(R.id.mIvClose).singleClick { dismiss() }
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        position = videoView.currentPosition
        videoView.stopPlayback()
    }
}
