/*
 * Inflates an image layout into this FrameLayout and switches it among three mutually exclusive
 * states: loading with a progress bar, the loaded image, and an error with a retry button. Callers
 * load pictures into the view from getImageView, calling showLoading before the load and showImage
 * or showError after it. A retry click goes to whichever lambda was last registered.
 */
package com.solvirel.ldz.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.google.android.material.imageview.ShapeableImageView
import com.solvirel.ldz.databinding.WidgetChatMessageImageBinding

/**
 * 聊天消息图片视图
 * 支持loading、图片展示、重试按钮
 */
class ChatMessageImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: WidgetChatMessageImageBinding

    private var onRetryClickListener: (() -> Unit)? = null

    init {
        binding = WidgetChatMessageImageBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // Hides the progress bar and retry button so neither shows before a state method is
        // called; the image keeps the visibility its layout gives it.
        setupViews()
    }

    private fun setupViews() {
        binding.progressBar.visibility = View.GONE
        binding.btnRetry.visibility = View.GONE

        binding.btnRetry.setOnClickListener {
            // Reads the field at click time, so a listener set after setup still fires; with none
            // set, the click does nothing.
            onRetryClickListener?.invoke()
        }
    }

    /**
     * 显示loading状态
     */
    fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
        binding.btnRetry.visibility = View.GONE
        binding.ivImage.visibility = View.GONE
    }

    /**
     * 显示图片状态
     */
    fun showImage() {
        binding.progressBar.visibility = View.GONE
        binding.btnRetry.visibility = View.GONE
        binding.ivImage.visibility = View.VISIBLE
    }

    /**
     * 显示错误状态（重试按钮）
     */
    fun showError() {
        binding.progressBar.visibility = View.GONE
        binding.btnRetry.visibility = View.VISIBLE
        binding.ivImage.visibility = View.GONE
    }

    /**
     * 获取 ImageView 用于加载图片
     */
    fun getImageView(): ShapeableImageView {
        return binding.ivImage
    }

    /**
     * 设置重试按钮点击回调
     */
    fun setOnRetryClickListener(listener: () -> Unit) {
        onRetryClickListener = listener
    }

    /**
     * 设置进度（如果需要显示具体进度）
     */
    fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
    }
}
