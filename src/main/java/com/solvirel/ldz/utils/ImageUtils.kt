/*
 * Computes on-screen sizes for images from their pixel sizes. getImageConSize fits an image into a
 * box: its longer side is half the screen width and its shorter side at least a quarter. Results
 * are cached per width and height, and clearSizeCache empties that cache. getOptimizedImageSize
 * instead scales to a container width, never wider than the original.
 */
package com.solvirel.ldz.utils

import android.util.LruCache

import com.blankj.utilcode.util.ScreenUtils

object ImageUtils {
    
    /**
     * Holds up to 50 entries keyed by "w_h"; each value keeps the screen width from when it was
     * computed until clearSizeCache runs.
     */
    private val sizeCache = LruCache<String, Pair<Int, Int>>(50)

    /**
     * 计算图片的显示尺寸（缩略图尺寸）
     * @param w 图片原始宽度
     * @param h 图片原始高度
     * @return Pair<变形后的宽度, 变形后的高度>
     */
    fun getImageConSize(w: Int, h: Int): Pair<Int, Int> {
        // 生成缓存key
        val cacheKey = "${w}_${h}"
        
        // 检查缓存
        sizeCache.get(cacheKey)?.let {
            return it
        }
        
        val screenWidth = ScreenUtils.getScreenWidth().toDouble()
        // On a 1080-pixel-wide screen the ideal side is 540 and the minimum 270.
        val imgIdealWidth = (screenWidth / 2).toInt()
        val imgMinSide = (screenWidth / 4).toInt() // 最小边长

        // 判断图片尺寸，如果没获取到，返回一个正方形尺寸
        if (w <= 0 && h <= 0) {
            val result = Pair(imgIdealWidth, imgIdealWidth)
            sizeCache.put(cacheKey, result)
            return result
        }

        try {
            // The longer side becomes imgIdealWidth and the shorter follows the ratio, raised to
            // at least imgMinSide: on that screen 1000 x 200 gives height 108, raised to 270, so
            // (540, 270); equal sides take the else branch and give (540, 540).
            val result = if (w > h) {
                // 通过比例来算宽高
                val imgViewHeight = (h.toDouble() / w * imgIdealWidth).toInt()
                if (imgViewHeight < imgMinSide) {
                    // 高小于最小值时取最小值
                    Pair(imgIdealWidth, imgMinSide)
                } else {
                    Pair(imgIdealWidth, imgViewHeight)
                }
            } else {
                val imgViewWidth = (w.toDouble() / h * imgIdealWidth).toInt()
                if (imgViewWidth < imgMinSide) {
                    // 宽小于最小值时取最小值
                    Pair(imgMinSide, imgIdealWidth)
                } else {
                    Pair(imgViewWidth, imgIdealWidth)
                }
            }
            
            // 保存到缓存
            sizeCache.put(cacheKey, result)
            return result
        } catch (e: Exception) {
            return Pair(w, h)
        }
    }

    /**
     * 根据容器宽度和图片宽高比，计算适配后的图片尺寸
     * 
     * @param originalWidth 图片原始宽度
     * @param originalHeight 图片原始高度
     * @param containerWidth 容器宽度
     * @return Pair<适配后的宽度, 适配后的高度>
     */
    fun getOptimizedImageSize(
        originalWidth: Int,
        originalHeight: Int,
        containerWidth: Int
    ): Pair<Int, Int> {
        if (originalWidth <= 0 || originalHeight <= 0) {
            return Pair(containerWidth, containerWidth) // 返回容器宽度
        }
        // 计算图片宽高比
        val aspectRatio = originalWidth.toFloat() / originalHeight.toFloat()
        
        // 以容器宽度为基准，根据宽高比计算高度（向下取整）
        val newWidth = containerWidth.coerceAtMost(originalWidth) // 不超过原图宽度
        // An 800 x 400 image in a 500 container gives (500, 250); in a 1000 container the width
        // stays 800, giving (800, 400).
        val newHeight = (newWidth / aspectRatio).toInt() // 向下取整
        
        return Pair(newWidth, newHeight)
    }
    
    /**
     * 清除尺寸计算缓存
     */
    fun clearSizeCache() {
        sizeCache.evictAll()
    }
}
