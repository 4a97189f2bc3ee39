package com.garsatix.lib_common.widget.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pili.pldroid.player.IMediaController

/** The video's play/pause control: a tap pauses a playing video and resumes a paused one. */
class MediaController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), IMediaController {
    private var player: IMediaController.MediaPlayerControl? = null

    init {
        setTextColor(Color.WHITE)
        setPadding(24, 12, 24, 12)
        setOnClickListener {
            player?.run { if (isPlaying) pause() else start() }
            update()
        }
    }

    override fun setMediaPlayer(player: IMediaController.MediaPlayerControl?) {
        this.player = player
        update()
    }

    private fun update() {
        text = if (player?.isPlaying == true) "暂停" else "播放"
    }
}
