// Stand-in for PLDroidPlayer's PLVideoTextureView (com.pili.pldroid.player.widget), a device-bound
// video player: it decodes nothing. It keeps the path and the play state, and on the first start it
// reports prepared and the video's size (read from the file where the platform can, else 16:9).
package com.pili.pldroid.player.widget

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pili.pldroid.player.IMediaController
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener

class PLVideoTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IMediaController.MediaPlayerControl {
    private var path: String? = null
    private var playing = false
    private var prepared = false
    private var preparedListener: PLOnPreparedListener? = null
    private var sizeListener: PLOnVideoSizeChangedListener? = null
    private var errorListener: PLOnErrorListener? = null
    var currentPosition: Long = 0L
        private set

    fun setVideoPath(path: String?) {
        this.path = path
        prepared = false
    }

    fun setMediaController(controller: IMediaController?) = controller?.setMediaPlayer(this)
    /**
     * Ignored in this stub, so nothing loops; the real player repeats the video when this is set.
     */
    fun setLooping(looping: Boolean) {}
    fun setOnPreparedListener(listener: PLOnPreparedListener?) { preparedListener = listener }
    fun setOnVideoSizeChangedListener(listener: PLOnVideoSizeChangedListener?) { sizeListener = listener }
    fun setOnErrorListener(listener: PLOnErrorListener?) { errorListener = listener }

    /**
     * Nothing plays here: start only sets the playing flag and, on the first call, reports
     * prepared and the size. The real player prepares once a path is set and decodes frames.
     */
    override fun start() {
        if (path.isNullOrEmpty()) {
            post { errorListener?.onError(-1, null) }
            return
        }
        playing = true
        if (prepared) return
        prepared = true
        val (w, h) = try {
            MediaMetadataRetriever().run {
                setDataSource(path)
                val w = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
                val h = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
                release()
                if (w != null && h != null && w > 0 && h > 0) w to h else 1280 to 720
            }
        } catch (e: Exception) {
            1280 to 720
        }
        post {
            preparedListener?.onPrepared(0)
            sizeListener?.onVideoSizeChanged(w, h)
        }
    }

    override fun pause() { playing = false }
    override val isPlaying get() = playing
    fun stopPlayback() { playing = false; prepared = false; currentPosition = 0L }
    fun seekTo(position: Long) { currentPosition = position }
}
