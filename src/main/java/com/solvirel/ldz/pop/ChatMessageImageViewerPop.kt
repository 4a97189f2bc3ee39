/*
 * Extends the library's image viewer to restyle its save button and to replace how saving works.
 * At creation it walks the view tree, finds the text view labeled "保存" and gives it a custom
 * background and padding. save() reads the entry at realPosition as a local file path and writes
 * it to the gallery, asking for storage permission only below API 33.
 */
package com.solvirel.ldz.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.core.ImageViewerPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.extend.saveImageToGallery
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.utils.permission.PermissionInterceptor
import java.io.File

class ChatMessageImageViewerPop(context: Context) : ImageViewerPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        // 查找并修改保存按钮样式
        try {
            // Any error during styling is printed and ignored, so the viewer still opens with the
            // default button look.
            findAndStyleSaveButton(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 查找保存按钮并设置样式
     */
    private fun findAndStyleSaveButton(view: View) {
        // A depth-first search from the popup root; matching is by exact text, so a view with any
        // other label is left alone.
        if (view is TextView) {
            // 检查TextView是否是保存按钮
            if (view.text == "保存") {
                view.setBackgroundResource(R.drawable.bg_video_save_button)
                // Applies 16 dp horizontal and 8 dp vertical padding, taken from lib_base
                // dimension resources.
                view.setPadding(
                    context.resources.getDimensionPixelSize(com.garsatix.lib_base.R.dimen.dp_16),
                    context.resources.getDimensionPixelSize(com.garsatix.lib_base.R.dimen.dp_8),
                    context.resources.getDimensionPixelSize(com.garsatix.lib_base.R.dimen.dp_16),
                    context.resources.getDimensionPixelSize(com.garsatix.lib_base.R.dimen.dp_8)
                )
                // This ends only this branch; sibling views are still visited by the caller's
                // loop, so every matching button gets styled.
                return
            }
        }
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                findAndStyleSaveButton(view.getChildAt(i))
            }
        }
    }

    override fun save() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // toString turns the stored entry into a path string, which is then opened as a local
            // File.
            val url = urls[realPosition].toString()
            if (saveImageToGallery(context, File(url))) {
                showShort("保存成功")
            } else {
                showShort("保存失败")
            }
        } else {
            // If permission is denied, the callback does nothing, so the user gets no toast.
            XXPermissions.with(context)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(PermissionInterceptor())
                .request { _, allGranted ->
                    if (allGranted) {
                        // realPosition is read only after the permission answer arrives, so it
                        // reflects the page shown at that moment.
                        val url = urls[realPosition].toString()
                        if (saveImageToGallery(context, File(url))) {
                            showShort("保存成功")
                        } else {
                            showShort("保存失败")
                        }
                    }
                }
        }
    }
}
