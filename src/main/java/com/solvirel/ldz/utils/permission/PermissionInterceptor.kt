/*
 * A permission interceptor that keeps the library's own request flow and wraps the caller's
 * callback to add a toast.
 */
package com.solvirel.ldz.utils.permission

import android.app.Activity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor
import com.solvirel.ldz.extend.showShort

/** Asks for permissions as usual and tells the user with a toast when any is refused. */
class PermissionInterceptor : OnPermissionInterceptor {
    override fun launchPermissionRequest(activity: Activity, permissions: List<String>, callback: OnPermissionCallback) {
        super.launchPermissionRequest(activity, permissions, object : OnPermissionCallback {
            // Passed on unchanged, so a partial grant with allGranted false shows no toast.
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) =
                callback.onGranted(permissions, allGranted)

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                // The caller's callback runs first, then the toast, for every denial including
                // permanent ones.
                callback.onDenied(permissions, doNotAskAgain)
                showShort("权限获取失败，请允许所需权限后重试")
            }
        })
    }
}
