// Stand-in for PLDroidPlayer (com.pili.pldroid.player): the listener and controller types the app's
// video dialog uses with PLVideoTextureView; written from the app's calls.
package com.pili.pldroid.player

fun interface PLOnPreparedListener { fun onPrepared(preparedTime: Int) }

fun interface PLOnVideoSizeChangedListener { fun onVideoSizeChanged(width: Int, height: Int) }

fun interface PLOnErrorListener { fun onError(errorCode: Int, extraData: Any?): Boolean }

/** A controller the player drives; it gets the player to start and pause. */
interface IMediaController {
    fun setMediaPlayer(player: MediaPlayerControl?)

    interface MediaPlayerControl {
        fun start()
        fun pause()
        val isPlaying: Boolean
    }
}
