/*
 * Plays a video in a centered popup, using the local file at path when it exists and url
 * otherwise. The player is sized to the video's aspect ratio. A close button, a full-screen button
 * and a title overlay the video and hide after three seconds. onCreate must build the gesture
 * detector first, then bind the player, which starts playback in a posted runnable, and only then
 * wire the controls, because the touch listener uses both. A single tap toggles the controls, and
 * a double tap toggles play and pause once the player has prepared. Full screen hands the current
 * position to a FullScreenVideoPlayDialog and resumes from the position it reports; beforeDismiss
 * cancels the timers and releases the player.
 */
package com.garsatix.lib_common.dialog

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.garsatix.lib_common.R
import com.garsatix.lib_common.extend.singleClick
import com.garsatix.lib_common.widget.view.LoadingView
import com.garsatix.lib_common.widget.view.MediaController
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.pili.pldroid.player.widget.PLVideoTextureView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoPlayDialog(
    context: Context,
    private val path: String,
    private val url: String,
    private val videoName: String,
    private val downTime: Int? = null
) : CenterPopupView(context) {
    private lateinit var mPLVideoView: PLVideoTextureView
    private var mIvClose: ImageView? = null
    private var timeScope: CoroutineScope? = null
    private var fullScreenVideoPlayDialog: FullScreenVideoPlayDialog? = null

    /**
     * Set by the prepared listener and reset in beforeDismiss, so a double tap that arrives before
     * preparation does nothing.
     */
    private var isVideoInitialized = false

    /**
     * Replaced on every schedule, which cancels the previous scope, so only the most recent three
     * second timer can hide the controls.
     */
    private var controlsVisibilityScope: CoroutineScope? = null
    /**
     * Starts true, and initView arms the first auto-hide right away.
     */
    private var isControlsVisible = true

    private lateinit var gestureDetector: GestureDetector

    override fun getImplLayoutId(): Int = R.layout.dialog_video_play

    override fun onCreate() {
        super.onCreate()
        // initView's touch listener calls gestureDetector and initView reads mPLVideoView, so both
        // lateinit fields must be set before initView runs.
        initGestureDetector()
        // The video view must be bound before initView installs its touch listener
        initVideoView()
        initView()
    }

    private fun initView() {
        mIvClose = findViewById(R.id.mIvClose)
        val ivFullScreen = findViewById<ImageView>(R.id.mIvFullScreen)
        val tvVideoName = findViewById<TextView>(R.id.mTvVideoName)
        tvVideoName.text = videoName

        // Returning true consumes every touch, so the detector sees each complete down and up
        // sequence and the view's own onTouchEvent is never called.
        mPLVideoView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            true
        }


        mIvClose?.singleClick {
            handleCloseAction()
        }

        ivFullScreen.singleClick {
            switchToFullScreen()
        }

        scheduleControlsAutoHide()
    }

    private fun initGestureDetector() {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // The single tap is confirmed only after the double-tap timeout, so a double tap does
            // not also toggle the controls.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                toggleControlsVisibility()
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                togglePlayPause()
                return true
            }
        })
    }

    private fun toggleControlsVisibility() {
        isControlsVisible = !isControlsVisible
        val visibility = if (isControlsVisible) View.VISIBLE else View.GONE
        mIvClose?.visibility = visibility
        findViewById<ImageView>(R.id.mIvFullScreen)?.visibility = visibility
        findViewById<TextView>(R.id.mTvVideoName)?.visibility = visibility

        // Only showing re-arms the timer; hiding leaves any earlier timer to find
        // isControlsVisible false and do nothing.
        if (isControlsVisible) {
            scheduleControlsAutoHide()
        }
    }

    private fun scheduleControlsAutoHide() {
        controlsVisibilityScope?.cancel()
        controlsVisibilityScope = CoroutineScope(Dispatchers.Main)
        controlsVisibilityScope?.launch {
            // Runs on the main dispatcher, so the visibility changes after the delay happen on the
            // UI thread.
            delay(3000)
            if (isControlsVisible) {
                isControlsVisible = false
                mIvClose?.visibility = View.GONE
                findViewById<ImageView>(R.id.mIvFullScreen)?.visibility = View.GONE
                findViewById<TextView>(R.id.mTvVideoName)?.visibility = View.GONE
            }
        }
    }

    private fun togglePlayPause() {
        // Before preparation, isPlaying would not reflect the real state, so the toggle is
        // ignored.
        if (isVideoInitialized) {
            if (mPLVideoView.isPlaying) {
                mPLVideoView.pause()
            } else {
                mPLVideoView.start()
            }
        }
    }

    private fun handleCloseAction() {
        // With a non-null downTime, closing stops playback at once; without it, the user must
        // confirm first.
        if (downTime != null) {
            mPLVideoView.pause()
            mPLVideoView.stopPlayback()
            dismiss()
        } else {
            val hint = context.resources.getString(R.string.hint_close_video)
            val confirmDialog = CommonConfirmDialog(context, null, hint, null, "确定")
            val popup = XPopup.Builder(context).isViewMode(true).setPopupCallback(object : SimpleCallback() {
                override fun beforeShow(popupView: BasePopupView?) {
                    super.beforeShow(popupView)
                    // Colors are set in beforeShow so they apply once the confirm dialog's views
                    // exist.
                    confirmDialog.changeConfirmColor(resources.getColor(R.color.common_text_hint))
                    confirmDialog.changeCancelColor(resources.getColor(R.color.common_text_primary))
                }
            }).asCustom(confirmDialog).show()

            // The listeners are attached after show() returns, which still comes before the user
            // can tap either button.
            confirmDialog.addCancelListener { popup.dismiss() }
            confirmDialog.addConfirmListener {
                mPLVideoView.pause()
                mPLVideoView.stopPlayback()
                popup.dismiss()
                dismiss()
            }
        }
    }

    private fun switchToFullScreen() {
        // Pausing first freezes currentPosition, so the full-screen dialog starts at the same
        // frame.
        mPLVideoView.pause()
        fullScreenVideoPlayDialog =
            FullScreenVideoPlayDialog(context, path, url, videoName, mPLVideoView.currentPosition)
        XPopup.Builder(context).isViewMode(true).hasStatusBar(false).hasNavigationBar(false).setPopupCallback(object : SimpleCallback() {
            override fun beforeDismiss(popupView: BasePopupView?) {
                super.beforeDismiss(popupView)
                // A reported position of 0, 1 or null skips the seek, and playback resumes at the
                // inline player's paused point. For example, 45000 seeks to 45 s before start().
                val position = fullScreenVideoPlayDialog?.position ?: 0L
                if (position != 0L && position != 1L) mPLVideoView.seekTo(position)
                mPLVideoView.start()
            }
        }).asCustom(fullScreenVideoPlayDialog).show()
    }

    private fun initVideoView() {
        mPLVideoView = findViewById(R.id.mPLVideoView)
        val mConstraint = findViewById<ConstraintLayout>(R.id.mConstraint)
        val mMediaController = findViewById<MediaController>(R.id.mediaController)
        val loadingView = findViewById<LoadingView>(R.id.mLoadingView)
        loadingView.start()

        // Posting defers setup until the view has been attached and laid out.
        mPLVideoView.post {
            mPLVideoView.setVideoPath(if (FileUtils.isFileExists(path)) path else url)
            mPLVideoView.setMediaController(mMediaController)
            mPLVideoView.setLooping(false)

            // The size callback is the first point where the dimensions are known, so the loading
            // indicator is removed here.
            mPLVideoView.setOnVideoSizeChangedListener { width, height ->
                loadingView.stop()
                loadingView.visibility = View.GONE
                optimizeVideoLayout(width, height, mConstraint)
            }

            // Every error except -4 shows a toast and closes the dialog.
            mPLVideoView.setOnErrorListener { errorCode, _ ->
                handleVideoError(errorCode)
                false
            }

            mPLVideoView.setOnPreparedListener {
                isVideoInitialized = true
            }

            mPLVideoView.start()
        }
    }

    /**
     * Wider-than-tall videos fill the screen width: 1920x1080 on a 1080 px screen gives ratio 1.78
     * and height 607. Other videos are capped at half the screen height: 720x1280 with a 2400 px
     * screen gives height min(1200, 1280) = 1200 and width 675.
     */
    private fun optimizeVideoLayout(videoWidth: Int, videoHeight: Int, constraintLayout: ConstraintLayout) {
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        val maxHeight = (screenHeight * 0.5).toInt()
        val constraintSet = ConstraintSet().apply { clone(constraintLayout) }

        val aspectRatio = videoWidth.toFloat() / videoHeight.toFloat()

        // A square video (ratio exactly 1) takes the height-capped branch.
        if (aspectRatio > 1) {
            constraintSet.constrainWidth(R.id.mPLVideoView, screenWidth)
            constraintSet.constrainHeight(R.id.mPLVideoView, (screenWidth / aspectRatio).toInt())
        } else {
            val height = Math.min(maxHeight, videoHeight)
            val width = (height * aspectRatio).toInt()
            constraintSet.constrainWidth(R.id.mPLVideoView, width)
            constraintSet.constrainHeight(R.id.mPLVideoView, height)
        }

        constraintSet.centerHorizontally(R.id.mPLVideoView, R.id.mConstraint)
        constraintSet.applyTo(constraintLayout)
    }

    private fun handleVideoError(errorCode: Int) {
        when (errorCode) {
            -4 -> return
            else -> {
                ToastUtils.showLong("视频加载失败，请重试")
                dismiss()
            }
        }
    }

    override fun beforeDismiss() {
        super.beforeDismiss()

        // Both scopes are cancelled so a pending auto-hide cannot touch views after dismissal.
        timeScope?.cancel()
        timeScope = null

        controlsVisibilityScope?.cancel()
        controlsVisibilityScope = null

        // The guard covers a dismissal that happens before onCreate has bound the player.
        if (::mPLVideoView.isInitialized) {
            // Release errors are logged rather than thrown, so the rest of the cleanup and the
            // dismissal still run.
            try {
                mPLVideoView.pause()
                mPLVideoView.stopPlayback()
                mPLVideoView.setOnVideoSizeChangedListener(null)
                mPLVideoView.setOnErrorListener(null)
                mPLVideoView.setOnPreparedListener(null)
                mPLVideoView.setOnTouchListener(null)
            } catch (e: Exception) {
                LogUtils.e("VideoPlayDialog", "Error releasing video player: ${e.message}")
            }
        }

        // Closes a still-open full-screen dialog along with this one.
        fullScreenVideoPlayDialog?.dismiss()
        fullScreenVideoPlayDialog = null

        isVideoInitialized = false
    }

    /**
     * Lets the popup span the full screen width, which optimizeVideoLayout also assumes for
     * landscape videos.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    override fun getMaxHeight(): Int {
        ScreenUtils.getScreenHeight()
        return 0
    }

    override fun getMinimumHeight(): Int {
        ScreenUtils.getScreenHeight()
        return 0
    }

    /**
     * Lets callers outside the dialog pause playback; the guard makes it a no-op before the player
     * is bound.
     */
    fun pause() {
        LogUtils.e("pause")
        if (this::mPLVideoView.isInitialized) {
            LogUtils.e("mPLVideoView")
            mPLVideoView.pause()
        }
    }
}
