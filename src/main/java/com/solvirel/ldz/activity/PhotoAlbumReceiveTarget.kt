/*
 * Glide target that sizes a received photo-album image view from the loaded bitmap's shape and
 * then shows the bitmap; when Glide clears the load, it puts the placeholder back.
 */
package com.solvirel.ldz.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drake.brv.BindingAdapter
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.ItemChatCustomPhotoAlbumMessageReceiveBinding

/**
 * 相册接收消息的Glide Target处理
 *
 * @param holder 视图持有者
 * @param binding 视图绑定实例
 */
class PhotoAlbumReceiveTarget(
    private val holder: BindingAdapter.BindingViewHolder,
    private val binding: ItemChatCustomPhotoAlbumMessageReceiveBinding
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmapWidth = resource.width.toFloat()
        val bitmapHeight = resource.height.toFloat()
        val imageMaxSize = holder.context.resources.getDimension(R.dimen.dp_160).toInt()
        val layoutParams = binding.ivImage.layoutParams as LinearLayoutCompat.LayoutParams

        // 根据图片宽高比计算显示尺寸
        if (bitmapHeight > bitmapWidth) {
            // 竖图
            layoutParams.width = imageMaxSize
            // Images taller than wide always get 1.5 times the width, whatever their real ratio:
            // if the dimension resolves to 480 px, the view is 480 by 720.
            layoutParams.height = (imageMaxSize * 1.5f).toInt()
        } else {
            // 横图
            layoutParams.width = imageMaxSize
            // Wide and square images keep their ratio at full width: a 1200 by 800 bitmap with 480
            // px gives 480 * 800 / 1200 = 320 px high.
            layoutParams.height = (imageMaxSize * bitmapHeight / bitmapWidth).toInt()
        }

        binding.ivImage.layoutParams = layoutParams
        binding.ivImage.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        binding.ivImage.setImageDrawable(placeholder)
    }
}
