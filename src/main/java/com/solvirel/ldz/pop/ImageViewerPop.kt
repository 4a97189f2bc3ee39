/*
 * Image viewer whose save action downloads the currently shown image into the gallery. Android 13
 * and later save directly. Older versions first request WRITE_EXTERNAL_STORAGE through
 * XXPermissions and save only if the grant succeeds.
 */
package com.solvirel.ldz.pop

import android.content.Context
import android.os.Build
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.core.ImageViewerPopupView
import com.solvirel.ldz.utils.PosterUtil
import com.solvirel.ldz.utils.permission.PermissionInterceptor

class ImageViewerPop(context: Context) : ImageViewerPopupView(context) {
    //重写保存图片
    override fun save() {
        // From Android 13 (TIRAMISU) on, WRITE_EXTERNAL_STORAGE is no longer granted to apps, so
        // no permission request is made before saving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PosterUtil.downloadAndSaveImageToGallery(
                context,
                urls[realPosition].toString()
            )
        } else {
            XXPermissions.with(context)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // A partial grant does nothing here. The denial path is left to
                        // PermissionInterceptor.
                        if (allGranted) {
                            PosterUtil.downloadAndSaveImageToGallery(
                                context,
                                urls[realPosition].toString()
                            )
                        }
                    }
                })
        }
    }
}
