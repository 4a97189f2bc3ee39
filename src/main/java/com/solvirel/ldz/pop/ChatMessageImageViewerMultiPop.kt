/*
 * Shows a full-screen, swipeable gallery of image paths starting at currentPosition, with a
 * position label and a save button. A ViewPager2 callback keeps the label current and calls
 * onLoadMore whenever the last page is selected. The caller can then pass a longer list to
 * updateImageUrls, which swaps it into both the popup's imageUrls and the adapter so the label,
 * save and paging all read the same list. Saving treats the current entry as a local file path and
 * asks for storage permission only below API 33.
 */
package com.solvirel.ldz.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.impl.FullScreenPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.ItemChatMessageImageViewerBinding
import com.solvirel.ldz.databinding.PopChatMessageImageViewerMultiBinding
import com.solvirel.ldz.extend.saveImageToGallery
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.utils.permission.PermissionInterceptor
import java.io.File

/**
 * 功能：多图片查看弹窗
 * 支持左右滑动切换图片
 */
class ChatMessageImageViewerMultiPop(
    context: Context,
    private var imageUrls: List<String>,
    private val currentPosition: Int,
    private val onLoadMore: (() -> Unit)? = null
) : FullScreenPopupView(context) {

    /**
     * Lazy because popupImplView exists only after the base class inflates the layout.
     */
    private val binding by lazy { PopChatMessageImageViewerMultiBinding.bind(popupImplView) }

    // 标志，防止重复更新
    private var isUpdating = false

    override fun getImplLayoutId(): Int = R.layout.pop_chat_message_image_viewer_multi

    override fun initPopupContent() {
        super.initPopupContent()

        // 设置适配器
        val adapter = ImagePagerAdapter(imageUrls)
        // The adapter holds its own list reference, which updateImageUrls later replaces in place
        // instead of creating a new adapter.
        binding.viewPager.adapter = adapter

        // 设置初始位置
        binding.viewPager.setCurrentItem(currentPosition, false)

        // 添加页面滑动监听
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // 更新位置文本
                updatePositionText(position)

                // 如果滑动到最后一张图片，触发加载更多回调
                if (position >= imageUrls.size - 1) {
                    // The check fires on every selection of the final page; for example, with 5
                    // images, selecting index 4 triggers it, and so does returning to index 4
                    // later.
                    onLoadMore?.invoke()
                }
            }
        })

        // 关闭按钮点击事件
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // 保存按钮点击事件
        binding.tvSave.setOnClickListener {
            saveCurrentImage()
        }

        // 初始更新位置文本
        updatePositionText(currentPosition)
    }

    /**
     * 更新图片数据
     * 当加载更多数据后调用此方法
     */
    fun updateImageUrls(newImageUrls: List<String>) {
        // 如果正在更新中，直接返回
        if (isUpdating) {
            // Re-entrant calls made while the try block is running are dropped, not queued.
            return
        }
        // 设置更新标志
        isUpdating = true
        // 保存当前位置
        val currentItem = binding.viewPager.currentItem
        // currentItem is read before the data swap, so the label keeps the index the user was on,
        // now shown against the new total.
        try {
            // 更新图片URL列表
            imageUrls = newImageUrls

            // 使用适配器的updateData方法更新数据，而不是重新创建适配器
            if (binding.viewPager.adapter is ImagePagerAdapter) {
                (binding.viewPager.adapter as ImagePagerAdapter).updateData(newImageUrls)
            }

            // 更新位置文本
            updatePositionText(currentItem)
        } catch (e: Exception) {
            // Failures are only printed; the finally block still clears the flag so later updates
            // are not blocked.
            e.printStackTrace()
        } finally {
            isUpdating = false
        }
    }

    /**
     * 更新位置文本
     */
    private fun updatePositionText(position: Int) {
        // Converts the 0-based index to 1-based text; index 2 of 5 images shows "3/5".
        binding.tvPosition.text = "${position + 1}/${imageUrls.size}"
    }

    /**
     * 保存当前图片
     */
    private fun saveCurrentImage() {
        // 获取当前显示的图片位置
        val currentItem = binding.viewPager.currentItem
        // The index comes from the pager, while the list is the popup's imageUrls, which
        // updateImageUrls keeps matched to the adapter's data.
        val currentUrl = imageUrls[currentItem]

        // 保存图片到相册
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above no storage permission is requested, and the file is saved
            // directly.
            if (saveImageToGallery(context, File(currentUrl))) {
                showShort("保存成功")
            } else {
                showShort("保存失败")
            }
        } else {
            // Below API 33 the save waits for WRITE_EXTERNAL_STORAGE; if it is denied, nothing is
            // saved and no toast appears.
            XXPermissions.with(context)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(PermissionInterceptor())
                .request { _, allGranted ->
                    if (allGranted) {
                        // currentUrl was captured before the request, so the image saved is the
                        // one shown when save was tapped, even if the user swipes during the
                        // prompt.
                        if (saveImageToGallery(context, File(currentUrl))) {
                            showShort("保存成功")
                        } else {
                            showShort("保存失败")
                        }
                    }
                }
        }
    }


    /**
     * Adds nothing beyond the base dismiss handling.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()

    }

    /**
     * 图片页面适配器
     */
    private inner class ImagePagerAdapter(private var images: List<String>) :
        RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>() {

        fun updateData(newImages: List<String>) {
            this.images = newImages
            // A full refresh rebinds every page rather than signaling only the appended items.
            notifyDataSetChanged()
        }

        /**
         * The holder keeps its item binding so onBindViewHolder can reach the image view directly.
         */
        inner class ImageViewHolder(val binding: ItemChatMessageImageViewerBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * The item layout is inflated without attaching it to the parent, as RecyclerView
         * requires.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val binding = ItemChatMessageImageViewerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ImageViewHolder(binding)
        }

        /**
         * The tap listener is set again on every bind because holders are recycled across
         * positions.
         */
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val imageUrl = images[position]

            // 设置单击事件
            holder.binding.ivImage.setOnPhotoTapListener { _, _, _ ->
                this@ChatMessageImageViewerMultiPop.dismiss()
            }

            // 加载图片
            Glide.with(context)
                .load(imageUrl)
                .into(holder.binding.ivImage)
        }

        /**
         * The count comes from the adapter's own list, which updateData swaps together with the
         * popup's list.
         */
        override fun getItemCount(): Int = images.size
    }
}
