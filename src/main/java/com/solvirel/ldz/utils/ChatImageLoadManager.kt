/*
 * Wraps Glide loading for chat image bubbles, so a ChatMessageImageView moves from loading to
 * image or error state, and callers hear the outcome through optional callbacks. Other functions
 * warm Glide's cache by preloading URLs. Visible URLs go first, and the rest are queued half a
 * second later on the main looper. Further functions let a screen pause or resume its requests, or
 * wipe the disk cache. The object keeps no state of its own, and every call goes through Glide for
 * the context passed in.
 */
package com.solvirel.ldz.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solvirel.ldz.widget.ChatMessageImageView

/**
 * 图片加载管理器
 * 提供loading状态显示和加载结果回调
 */
object ChatImageLoadManager {
    
    /**
     * 加载带loading状态的图片
     */
    fun loadImageWithProgress(
        context: Context,
        url: String?,
        imageView: ChatMessageImageView,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // An absent or empty URL skips Glide entirely and goes straight to the error state. It
        // still fires onError, so callers see exactly one outcome for every call.
        if (url.isNullOrEmpty()) {
            imageView.showError()
            onError?.invoke()
            return
        }
        
        // 显示loading状态
        imageView.showLoading()
        
        // 使用Glide加载图片
        Glide.with(context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // 加载失败，显示错误状态
                    imageView.showError()
                    onError?.invoke()
                    // Returning false leaves target handling to Glide rather than marking the
                    // failure as consumed.
                    return false
                }
                
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // 加载成功，显示图片
                    imageView.showImage()
                    onSuccess?.invoke()
                    // Returning false lets Glide put the drawable into the inner ImageView after
                    // showImage has moved the view out of its loading state.
                    return false
                }
            })
            .into(imageView.getImageView())
    }
    
    /**
     * 预加载图片
     */
    fun preloadImageWithPriority(context: Context, url: String?) {
        // Empty input is ignored quietly here, whereas loadImageWithProgress reports it as an
        // error.
        if (url.isNullOrEmpty()) return
        
        // preload() fetches and caches the image without a view target, so a later load of the
        // same URL can be served from cache.
        Glide.with(context)
            .load(url)
            .preload()
    }
    
    /**
     * 批量预加载图片
     */
    fun preloadImages(context: Context, urls: List<String>) {
        // Empty strings are filtered here as well, so preloadImageWithPriority receives only
        // non-empty URLs.
        urls.forEach { url ->
            if (url.isNotEmpty()) {
                preloadImageWithPriority(context, url)
            }
        }
    }
    
    /**
     * 设置图片加载优先级
     */
    fun setImageLoadPriority(
        context: Context,
        visibleUrls: List<String>,  // 可见区域的图片URL
        invisibleUrls: List<String> // 不可见区域的图片URL
    ) {
        // 先加载可见区域的图片
        preloadImages(context, visibleUrls)
        
        // 延迟加载不可见区域的图片
        Handler(Looper.getMainLooper()).postDelayed({
            // This delayed batch cannot be cancelled and holds the context until it runs, 500 ms
            // after the visible batch was queued. It loads through the application context, so a
            // screen left in the meantime does not make Glide throw for a destroyed activity.
            preloadImages(context.applicationContext, invisibleUrls)
        }, 500)
    }
    
    /**
     * 清理图片缓存
     */
    fun clearImageCache(context: Context, url: String?) {
        // The url only gates the call. Any non-empty value triggers a wipe of the whole disk
        // cache, not just the entry for that image.
        if (url.isNullOrEmpty()) return
        
        // 清理全部磁盘缓存
        Thread {
            // Glide's clearDiskCache must run off the main thread, hence the new thread. The
            // thread gives the caller no signal when it finishes.
            Glide.get(context).clearDiskCache()
        }.start()
    }
    
    /**
     * 暂停图片加载
     */
    fun pauseImageLoading(context: Context) {
        // Pauses all requests of this context's request manager, including ones already in
        // progress. They stay paused until resumeImageLoading is called with a context that maps
        // to the same manager.
        Glide.with(context).pauseAllRequests()
    }
    
    /**
     * 恢复图片加载
     */
    fun resumeImageLoading(context: Context) {
        // Restarts the requests that were paused on this context's request manager.
        Glide.with(context).resumeRequests()
    }
}
