/*
 * Hosts a WebView for the URL in the "url" extra, with JavaScript and DOM storage on. The toolbar
 * title follows the page title. Links whose scheme is http or https load in place. Any other
 * scheme is handed to the system as an ACTION_VIEW intent and never loaded in the WebView. Page
 * requests for resources such as the camera are granted or denied as a whole by the boolean "flag"
 * extra. Back, from the toolbar or the system, steps back through the page history before closing
 * the screen.
 */
package com.solvirel.ldz.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.databinding.ActivityCommonWebBinding

/**
 * 通用网页: 标题取网页标题; 非 http(s) 链接(应用跳转)交给系统打开
 */
class CommonWebActivity : BaseViewBindingActivity<ActivityCommonWebBinding>() {

    /**
     * A missing extra gives an empty string, which is still passed to loadUrl.
     */
    private val url by lazy { intent.getStringExtra("url").orEmpty() }

    /** true 时网页可使用摄像头等(人脸认证) */
    private val grantWebPermissions by lazy { intent.getBooleanExtra("flag", false) }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityCommonWebBinding =
        { inflater, _ -> ActivityCommonWebBinding.inflate(inflater) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.ivBack.singleClick { onBackPressed() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the WebView load the link itself. A scheme such as "tel" or
                // "mailto" falls through to the system instead.
                if (request.url.scheme == "http" || request.url.scheme == "https") return false
                // runCatching drops the exception thrown when no app handles the scheme. Returning
                // true still stops the WebView from trying to load the link.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
                return true
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null title clears the toolbar text.
                binding.tvTitle.text = title
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // Either every requested resource is granted at once or the whole request is
                // denied. No resource is checked on its own.
                if (grantWebPermissions) request.grant(request.resources) else request.deny()
            }
        }
        binding.webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The toolbar back button also calls this. A page with no history closes the activity.
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }

    companion object {
        /** packageName: the caller's own package, which the page needs nothing from. */
        fun startActivity(context: Context, url: String, grantWebPermissions: Boolean = false, packageName: String? = null) {
            val intent = Intent(context, CommonWebActivity::class.java)
            // The keys "url" and "flag" must match the ones the lazy fields read.
            intent.putExtra("url", url)
            intent.putExtra("flag", grantWebPermissions)
            // Some callers pass a Context that need not be an Activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
