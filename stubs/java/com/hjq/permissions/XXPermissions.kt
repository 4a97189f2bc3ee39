// Stand-in for XXPermissions (com.hjq.permissions): checks and requests runtime permissions through Android's own API.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class XXPermissions private constructor(private val context: Context) {
    private val permissions = ArrayList<String>()
    private var interceptor: OnPermissionInterceptor = object : OnPermissionInterceptor {}

    fun permission(permission: String) = apply { permissions += permission }
    fun permission(permissions: List<String>) = apply { this.permissions += permissions }
    fun interceptor(interceptor: OnPermissionInterceptor) = apply { this.interceptor = interceptor }

    /** Answers at once when all are granted, otherwise asks through the interceptor. */
    fun request(callback: OnPermissionCallback) {
        if (permissions.all { isGranted(context, it) }) return callback.onGranted(permissions, true)
        var c = context
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        interceptor.launchPermissionRequest(c as Activity, permissions, callback)
    }

    companion object {
        @JvmStatic fun with(context: Context) = XXPermissions(context)
        @JvmStatic fun with(fragment: Fragment) = XXPermissions(fragment.requireContext())
        fun isGranted(context: Context, permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}

/** Headless fragment that makes the system request and hands the result on. */
@Suppress("DEPRECATION")
class PermissionFragment : Fragment() {
    private var permissions: List<String> = emptyList()
    private var callback: OnPermissionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions(permissions.toTypedArray(), 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, names: Array<out String>, results: IntArray) {
        val granted = names.filterIndexed { i, _ -> results.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
        val denied = names.filter { it !in granted }
        callback?.run {
            if (granted.isNotEmpty() || denied.isEmpty()) onGranted(granted.toMutableList(), denied.isEmpty())
            // doNotAskAgain is always false in this stub; the library sets it when the system will
            // no longer show the prompt.
            if (denied.isNotEmpty()) onDenied(denied.toMutableList(), false)
        }
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        fun request(activity: Activity, permissions: List<String>, callback: OnPermissionCallback) {
            val fragment = PermissionFragment().also { it.permissions = permissions; it.callback = callback }
            (activity as FragmentActivity).supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
        }
    }
}
