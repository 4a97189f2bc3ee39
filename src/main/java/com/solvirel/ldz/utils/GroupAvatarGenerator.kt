/*
 * Builds one square 300-pixel group picture from up to nine member avatar URLs, saves it as a JPEG
 * and reports the result through a callback. generateGroupAvatar runs on a cached pool thread.
 * There it starts a Glide load for each URL and uses a bundled default drawable for blank, failed
 * or throwing loads. It then blocks on a latch until every load has counted down or 30 seconds
 * pass. The collected bitmaps go to createGroupAvatarBitmap, which paints a light gray background
 * and picks a layout helper by bitmap count; each helper center-crops and rounds every source into
 * temporary tiles, draws them and recycles the temporaries. saveBitmapToFile writes the picture,
 * and results are posted back to the main thread.
 */
package com.solvirel.ldz.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Environment

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.solvirel.ldz.R

import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * 群聊头像生成工具类
 * 根据头像数量动态排列
 */
object GroupAvatarGenerator {
    
    // 头像尺寸配置（像素）
    private const val AVATAR_SIZE = 300  // 最终图片尺寸（像素，用于生成Bitmap）
    /**
     * Gap between tiles; with AVATAR_SIZE 300 it gives 148-pixel tiles in two-column layouts ((300
     * - 4) / 2) and 97-pixel tiles in three-column layouts ((300 - 8) / 3, truncated).
     */
    private const val AVATAR_GAP = 4  // 头像之间的间距（像素）
    /**
     * Only the first nine URLs are loaded; members after the ninth are ignored.
     */
    private const val MAX_AVATAR_COUNT = 9  // 最多使用的头像数量
    /**
     * Used by getRoundedBitmap for every tile, the single full-size tile included; the cut-off
     * corners stay transparent, so the gray background shows through them.
     */
    private const val AVATAR_CORNER_RADIUS = 8  // 头像圆角半径（像素）
    
    // 结果数据类
    data class GenerateResult(
        val success: Boolean,
        val filePath: String? = null,
        val error: String? = null
    )
    
    /**
     * 生成群头像
     * @param context 上下文
     * @param avatarUrls 群成员头像URL列表
     * @param callback 生成结果回调
     */
    fun generateGroupAvatar(
        context: Context,
        avatarUrls: List<String>,
        callback: (GenerateResult) -> Unit
    ) {
        LogUtils.e("开始生成群头像，头像URL数量: ${avatarUrls.size}")
        
        /**
         * Loading, drawing and file writing all happen on this pool thread; the caller returns at
         * once and learns the outcome only through callback.
         */
        ThreadUtils.getCachedPool().execute {
            try {
                // 最多使用前9个头像
                val urls = avatarUrls.take(MAX_AVATAR_COUNT)
                // Bitmaps are appended in the order loads finish, not the order of avatarUrls, so
                // a member's tile position can differ between runs. Glide adds on the main thread
                // and blank URLs on this one, so the list is synchronized.
                val bitmaps = Collections.synchronizedList(mutableListOf<Bitmap>())
                // One count per URL, counted down whether a load succeeds, fails or throws; an
                // empty URL list gives a zero count, so await returns at once and the empty check
                // below reports failure.
                val latch = CountDownLatch(urls.size)
                
                // 异步加载所有头像
                urls.forEach { url ->
                    try {
                        // Blank URLs skip Glide and use the default picture directly.
                        if (url.isBlank()) {
                            // If the default drawable cannot be produced, nothing is added but the
                            // count still drops, so the mosaic can have fewer tiles than there
                            // were URLs.
                            loadDefaultAvatar(context)?.let { bitmaps.add(it) }
                            latch.countDown()
                        } else {
                            // The load is requested at AVATAR_SIZE on both sides; whatever size
                            // arrives, centerCropBitmap later scales and crops it to the tile
                            // size.
                            Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .override(AVATAR_SIZE, AVATAR_SIZE)
                                .into(object : com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                                    ) {
                                        bitmaps.add(resource)
                                        latch.countDown()
                                    }
                                    
                                    // A failed load still yields a tile, the default picture, and
                                    // counts down so the latch does not wait for the full timeout.
                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        // 加载失败，使用默认头像
                                        loadDefaultAvatar(context)?.let { bitmaps.add(it) }
                                        latch.countDown()
                                    }
                                })
                        }
                    } catch (e: Exception) {
                        // 异常时使用默认头像
                        loadDefaultAvatar(context)?.let { bitmaps.add(it) }
                        // Reached when building or starting the request throws; the URL is then
                        // replaced by the default picture, as for a failed load.
                        latch.countDown()
                    }
                }
                
                // 等待所有头像加载完成（最多等待30秒）
                latch.await(30, TimeUnit.SECONDS)
                
                // The await result is ignored: after the timeout the code goes on with whatever
                // has arrived, and it fails only if nothing did.
                if (bitmaps.isEmpty()) {
                    ThreadUtils.getMainHandler().post {
                        LogUtils.e("群头像生成失败：没有可用的头像")
                        callback(GenerateResult(success = false, error = "没有可用的头像"))
                    }
                    // Leaves only the pool task; the failure callback is already queued on the
                    // main thread.
                    return@execute
                }
                
                // 生成宫格图片
                // Drawn from a copy, since a load finishing after the timeout still adds.
                val groupAvatarBitmap = createGroupAvatarBitmap(synchronized(bitmaps) { bitmaps.toList() })
                
                // 保存到文件
                val savedPath = saveBitmapToFile(context, groupAvatarBitmap)
                
                // saveBitmapToFile returns null when compressing or writing fails, which becomes
                // the save-failure result.
                ThreadUtils.getMainHandler().post {
                    if (savedPath != null) {
                        LogUtils.e("群头像生成成功")
                        callback(GenerateResult(success = true, filePath = savedPath, error = null))
                    } else {
                        LogUtils.e("群头像生成失败：保存头像失败")
                        callback(GenerateResult(success = false, error = "保存头像失败"))
                    }
                }
                
            } catch (e: Exception) {
                // Any other exception on the worker, for instance from cropping or drawing, is
                // logged and turned into a failure result carrying its message, which may be null.
                LogUtils.e("群头像生成异常: ${e.message}")
                e.printStackTrace()
                ThreadUtils.getMainHandler().post {
                    callback(GenerateResult(success = false, error = e.message))
                }
            }
        }
    }
    
    /**
     * 创建群头像Bitmap
     * 根据头像数量动态排列（最多9个）
     */
    private fun createGroupAvatarBitmap(bitmaps: List<Bitmap>): Bitmap {
        // 创建最终图片
        val finalBitmap = Bitmap.createBitmap(
            AVATAR_SIZE,
            AVATAR_SIZE,
            Bitmap.Config.ARGB_8888
        )
        // Every layout helper draws onto this one canvas, so all tiles land in finalBitmap on top
        // of the background painted next.
        val canvas = Canvas(finalBitmap)
        
        // 设置抗锯齿
        val paint = Paint().apply {
            isAntiAlias = true
        }
        
        // 填充背景色（浅灰色）
        paint.color = Color.parseColor("#F5F5F5")
        // Fills the whole square first; any area the tiles do not cover, such as the top and
        // bottom margins of the two-tile layout, stays this gray.
        canvas.drawRect(0f, 0f, AVATAR_SIZE.toFloat(), AVATAR_SIZE.toFloat(), paint)
        
        // 根据头像数量绘制
        when (bitmaps.size) {
            // The arrangement follows how many bitmaps were collected, not how many URLs were
            // given.
            1 -> drawSingleAvatar(canvas, bitmaps[0], AVATAR_SIZE)
            2 -> drawTwoAvatars(canvas, bitmaps, AVATAR_SIZE)
            3 -> drawThreeAvatars(canvas, bitmaps, AVATAR_SIZE)
            4 -> drawFourAvatars(canvas, bitmaps, AVATAR_SIZE)
            5 -> drawFiveAvatars(canvas, bitmaps, AVATAR_SIZE)
            6 -> drawSixAvatars(canvas, bitmaps, AVATAR_SIZE)
            7 -> drawSevenAvatars(canvas, bitmaps, AVATAR_SIZE)
            8 -> drawEightAvatars(canvas, bitmaps, AVATAR_SIZE)
            9 -> drawNineAvatars(canvas, bitmaps, AVATAR_SIZE)
            else -> drawNineAvatars(canvas, bitmaps, AVATAR_SIZE)
        }
        
        // The returned bitmap belongs to the caller; only the per-tile temporaries are recycled
        // inside the helpers.
        return finalBitmap
    }
    
    /**
     * 绘制1个头像
     */
    private fun drawSingleAvatar(canvas: Canvas, bitmap: Bitmap, size: Int) {
        // One tile fills the whole 300-pixel square, so only its rounded corners show the
        // background.
        val avatarSize = size
        val scaledBitmap = centerCropBitmap(bitmap, avatarSize, avatarSize)
        val roundedBitmap = getRoundedBitmap(scaledBitmap, AVATAR_CORNER_RADIUS)
        canvas.drawBitmap(roundedBitmap, 0f, 0f, null)
        // Both the cropped copy and the rounded copy are temporaries; the source bitmap from the
        // list is left alone.
        scaledBitmap.recycle()
        roundedBitmap.recycle()
    }
    
    /**
     * 绘制2个头像
     */
    private fun drawTwoAvatars(canvas: Canvas, bitmaps: List<Bitmap>, size: Int) {
        // With size 300: tiles are 148 pixels, startX is (300 - 300) / 2 = 0 and startY is (300 -
        // 148) / 2 = 76, so the pair sits in one row at x 0 and 152, centered vertically.
        val avatarSize = (size - AVATAR_GAP) / 2
        val startX = (size - (avatarSize * 2 + AVATAR_GAP)) / 2
        val startY = (size - avatarSize) / 2
        
        bitmaps.forEachIndexed { index, bitmap ->
            val scaledBitmap = centerCropBitmap(bitmap, avatarSize, avatarSize)
            val roundedBitmap = getRoundedBitmap(scaledBitmap, AVATAR_CORNER_RADIUS)
            canvas.drawBitmap(
                roundedBitmap,
                (startX + (avatarSize + AVATAR_GAP) * index).toFloat(),
                startY.toFloat(),
                null
            )
            scaledBitmap.recycle()
            roundedBitmap.recycle()
        }
    }
    
    /**
     * 绘制3个头像（第一行1个居中，第二行2个）
     */
    private fun drawThreeAvatars(canvas: Canvas, bitmaps: List<Bitmap>, size: Int) {
        // Tiles are 148 pixels and the two rows fill exactly 300, so startY is 0: the top tile
        // sits at x 76, y 0 and the lower pair at x 0 and 152, y 152.
        val avatarSize = (size - AVATAR_GAP) / 2
        val totalWidth = avatarSize * 2 + AVATAR_GAP
        val startX = (size - totalWidth) / 2
        val startY = (size - avatarSize - AVATAR_GAP - avatarSize) / 2
        val topY = startY
        val bottomY = startY + avatarSize + AVATAR_GAP
        val centerX = (size - avatarSize) / 2
        
        bitmaps.forEachIndexed { index, bitmap ->
            val scaledBitmap = centerCropBitmap(bitmap, avatarSize, avatarSize)
            val roundedBitmap = getRoundedBitmap(scaledBitmap, AVATAR_CORNER_RADIUS)
            
            // Indices above 2 match no branch and are cropped but not drawn; this helper is only
            // chosen for exactly three bitmaps.
            when (index) {
                0 -> {
                    // 第一个头像位于第一行居中
                    canvas.drawBitmap(
                        roundedBitmap,
                        centerX.toFloat(),
                        topY.toFloat(),
                        null
                    )
                }
                1 -> {
                    // 第二个头像位于第二行左侧
                    canvas.drawBitmap(
                        roundedBitmap,
                        startX.toFloat(),
                        bottomY.toFloat(),
                        null
                    )
                }
                2 -> {
                    // 第三个头像位于第二行右侧
                    canvas.drawBitmap(
                        roundedBitmap,
                        (startX + avatarSize + AVATAR_GAP).toFloat(),
                        bottomY.toFloat(),
                        null
                    )
                }
            }
            
            scaledBitmap.recycle()
            roundedBitmap.recycle()
        }
    }
    
    /**
     * 绘制4个头像（2x2宫格布局）
     */
    private fun drawFourAvatars(canvas: Canvas, bitmaps: List<Bitmap>, size: Int) {
        // The 2x2 block measures 148 + 4 + 148 = 300, so both start offsets are 0 and the tiles
        // sit at 0 and 152 on each axis.
        val avatarSize = (size - AVATAR_GAP) / 2
        val totalWidth = avatarSize * 2 + AVATAR_GAP
        val startX = (size - totalWidth) / 2
        val startY = (size - totalWidth) / 2
        
        bitmaps.forEachIndexed { index, bitmap ->
            val row = index / 2
            val col = index % 2
            val scaledBitmap = centerCropBitmap(bitmap, avatarSize, avatarSize)
            val roundedBitmap = getRoundedBitmap(scaledBitmap, AVATAR_CORNER_RADIUS)
            
            canvas.drawBitmap(
                roundedBitmap,
                (startX + col * (avatarSize + AVATAR_GAP)).toFloat(),
                (startY + row * (avatarSize + AVATAR_GAP)).toFloat(),
                null
            )
            scaledBitmap.recycle()
            roundedBitmap.recycle()
        }
    }
    
    /**
     * 绘制5个头像（第一行居中，最后3个在第二行）
     */
    private fun drawFiveAvatars(canvas: Canvas, bitmaps: List<Bitmap>, size: Int) {
        // Tiles shrink to 97 pixels; the three-wide row is 299 wide, so startX truncates to 0, and
        // two rows are 198 high, giving startY (300 - 198) / 2 = 51.
        val avatarSize = (size - AVATAR_GAP * 2) / 3
        val totalWidth = avatarSize * 3 + AVATAR_GAP * 2
        val startX = (size - totalWidth) / 2
        // 共2行高度
        val totalHeight = avatarSize * 2 + AVATAR_GAP
        val startY = (size - totalHeight) / 2
        // 第一行的头像数量
        val topCount = bitmaps.size - 3
        
        bitmaps.forEachIndexed { index, bitmap ->
            val scaledBitmap = centerCropBitmap(bitmap, avatarSize, avatarSize)
            val roundedBitmap = getRoundedBitmap(scaledBitmap, AVATAR_CORNER_RADIUS)
            
            // The first topCount bitmaps form the upper row. With five bitmaps topCount is 2, the
            // upper row is 198 wide and starts at x 51, so its tiles sit at 51 and 152; the last
            // three fill the lower row at x 0, 101 and 202, y 152.
            if (index < topCount) {
                // 第一行居中
                val topStartX = (size - (avatarSize * topCount + (topCount - 1) * AVATAR_GAP)) / 2
                canvas.drawBitmap(
                    roundedBitmap,
                    (topStartX + (avatarSize + AVATAR_GAP) * index).toFloat(),
                    startY.toFloat(),
                    null
                )
            } else {
                canvas.drawBitmap(
                    roundedBitmap,
                    (startX + (index - topCount) * (avatarSize + AVATAR_GAP)).toFloat(),
                    (startY + avatarSize + AVATAR_GAP).toFloat(),
                    null
                )
            }
            scaledBitmap.recycle()
            roundedBitmap.recycle()
        }
    }
    
    /**
     * 绘制6个头像（两行，每行3个）
     */
    private fun drawSixAvatars(canvas: Canvas, bitmaps: List<Bitmap>, size: Int) {
        // Same 97-pixel tiles and 51-pixel top offset as the five-tile layout; row is index / 3
        // and column index % 3, giving two full rows of three.
        val avatarSize = (size - AVATAR_GAP * 2) / 3
        val totalWidth = avatarSize * 3 + AVATAR_GAP * 2
        val startX = (size - totalWidth) / 2
        // 计算总高度：共2行高度
        val totalHeight = avatarSize * 2 + AVATAR_GAP
        val startY = (size - totalHeight) / 2
        
        bitmaps.forEachIndexed { index, bitmap ->
            val row = index / 3
            val col = index % 3
            val scaledBitmap = centerCropBitmap(bitmap, avatarSize, avatarSize)
            val roundedBitmap = getRoundedBitmap(scaledBitmap, AVATAR_CORNER_RADIUS)
            
            canvas.drawBitmap(
                roundedBitmap,
                (startX + col * (avatarSize + AVATAR_GAP)).toFloat(),
                (startY + row * (avatarSize + AVATAR_GAP)).toFloat(),
                null
            )
            scaledBitmap.recycle()
            roundedBitmap.recycle()
        }
    }
    
    /**
     * 绘制7个头像（3x3宫格，第一行1个居中，第二行3个，第三行3个）
     */
    private fun drawSevenAvatars(canvas: Canvas, bitmaps: List<Bitmap>, size: Int) {
        // Three 97-pixel rows take 299 pixels, so startY is 0 and the rows begin at y 0, 101 and
        // 202.
        val avatarSize = (size - AVATAR_GAP * 2) / 3
        val totalWidth = avatarSize * 3 + AVATAR_GAP * 2
        val startX = (size - totalWidth) / 2
        // 计算总高度：共3行高度
        val totalHeight = avatarSize * 3 + AVATAR_GAP * 2
        val startY = (size - totalHeight) / 2
        // 第一行：居中1个，第二行：3个，第三行：3个
        val rowCounts = listOf(1, 3, 3)
        
        var imageIndex = 0
        // imageIndex walks the bitmaps in list order across the rows, so the first bitmap takes
        // the lone top slot.
        rowCounts.forEachIndexed { rowIndex, count ->
            if (count > 0) {
                // 计算当前行的起始列，第一行居中，其他行从第一个位置开始
                val startCol = if (rowIndex == 0) {
                    // 第一行居中
                    (3 - count) / 2
                } else {
                    // 第二行和第三行从第一个位置开始
                    0
                }
                // 绘制当前行的头像
                for (col in 0 until count) {
                    // With a list shorter than the slot count, the remaining slots are simply left
                    // as background.
                    if (imageIndex < bitmaps.size) {
                        val scaledBitmap = centerCropBitmap(bitmaps[imageIndex], avatarSize, avatarSize)
                        val roundedBitmap = getRoundedBitmap(scaledBitmap, AVATAR_CORNER_RADIUS)
                        
                        // 计算实际所在列
                        val actualCol = if (rowIndex > 0) {
                            // 第二行和第三行从第一个位置开始
                            col
                        } else {
                            // 第一行居中
                            startCol + col
                        }
                        
                        // For the top row actualCol is startCol = (3 - 1) / 2 = 1, so the single
                        // tile is drawn at x 101, the middle column; the lower rows use columns 0
                        // to 2.
                        canvas.drawBitmap(
                            roundedBitmap,
                            (startX + actualCol * (avatarSize + AVATAR_GAP)).toFloat(),
                            (startY + rowIndex * (avatarSize + AVATAR_GAP)).toFloat(),
                            null
                        )
                        scaledBitmap.recycle()
                        roundedBitmap.recycle()
                        // Advanced only after a draw, so it always points at the next bitmap to
                        // place.
                        imageIndex++
                    }
                }
            }
        }
    }
    
    /**
     * 绘制8个头像（3x3宫格，第一行2个居中，第二行3个，第三行3个）
     */
    private fun drawEightAvatars(canvas: Canvas, bitmaps: List<Bitmap>, size: Int) {
        // Uses the same 97-pixel grid as the seven-tile layout; only the top row differs.
        val avatarSize = (size - AVATAR_GAP * 2) / 3
        val totalWidth = avatarSize * 3 + AVATAR_GAP * 2
        val startX = (size - totalWidth) / 2
        // 计算总高度：第一行居中，第二行3个，第三行3个，共3行高度
        val totalHeight = avatarSize * 3 + AVATAR_GAP * 2
        val startY = (size - totalHeight) / 2
        // 第一行：居中2个，第二行：3个，第三行：3个
        val rowCounts = listOf(2, 3, 3)
        
        var imageIndex = 0
        // The top row is centered by pixels rather than by columns: rowStartX = (300 - (2 * 97 +
        // 4)) / 2 = 51 places its tiles at x 51 and 152, between the column positions 0, 101 and
        // 202 used by the rows below.
        rowCounts.forEachIndexed { rowIndex, count ->
            if (count > 0) {
                // 计算当前行的起始X，第一行居中，其他行从第一个位置开始
                val rowStartX = if (rowIndex == 0) {
                    // 第一行2个头像居中
                    (size - (avatarSize * count + AVATAR_GAP * (count - 1))) / 2
                } else {
                    startX  // 其他行从第一个位置开始
                }
                // 绘制当前行的头像
                for (col in 0 until count) {
                    // As in the seven-tile layout, a shorter list leaves the remaining slots
                    // empty.
                    if (imageIndex < bitmaps.size) {
                        val scaledBitmap = centerCropBitmap(bitmaps[imageIndex], avatarSize, avatarSize)
                        val roundedBitmap = getRoundedBitmap(scaledBitmap, AVATAR_CORNER_RADIUS)
                        
                        canvas.drawBitmap(
                            roundedBitmap,
                            (rowStartX + col * (avatarSize + AVATAR_GAP)).toFloat(),
                            (startY + rowIndex * (avatarSize + AVATAR_GAP)).toFloat(),
                            null
                        )
                        scaledBitmap.recycle()
                        roundedBitmap.recycle()
                        imageIndex++
                    }
                }
            }
        }
    }
    
    /**
     * 绘制9个头像（3x3宫格）
     */
    private fun drawNineAvatars(canvas: Canvas, bitmaps: List<Bitmap>, size: Int) {
        // 97-pixel tiles form a 299-pixel block; both offsets truncate to 0, so rows and columns
        // start at 0, 101 and 202, and the last pixel row and column stay background.
        val avatarSize = (size - AVATAR_GAP * 2) / 3
        val totalWidth = avatarSize * 3 + AVATAR_GAP * 2
        val startX = (size - totalWidth) / 2
        val startY = (size - totalWidth) / 2
        
        // Also serves the else branch of createGroupAvatarBitmap; an index past 8 would give row 3
        // at y 303, outside the 300-pixel canvas.
        bitmaps.forEachIndexed { index, bitmap ->
            val row = index / 3
            val col = index % 3
            val scaledBitmap = centerCropBitmap(bitmap, avatarSize, avatarSize)
            val roundedBitmap = getRoundedBitmap(scaledBitmap, AVATAR_CORNER_RADIUS)
            
            canvas.drawBitmap(
                roundedBitmap,
                (startX + col * (avatarSize + AVATAR_GAP)).toFloat(),
                (startY + row * (avatarSize + AVATAR_GAP)).toFloat(),
                null
            )
            scaledBitmap.recycle()
            roundedBitmap.recycle()
        }
    }
    
    /**
     * 中心裁剪Bitmap到指定尺寸
     */
    private fun centerCropBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        
        // 计算缩放比例
        val scaleX = targetWidth.toFloat() / width
        val scaleY = targetHeight.toFloat() / height
        // Scaling by the larger ratio makes both scaled sides at least the target, so the crop
        // rectangle fits. For example, a 200 x 100 source with a 148 target gives scale max(0.74,
        // 1.48) = 1.48, a 296 x 148 scaled bitmap and a crop starting at x 74, y 0.
        val scale = maxOf(scaleX, scaleY)
        
        // 缩放后的尺寸
        // Rounded, not truncated: the product can fall a hair below the target (291 * (300f / 291)
        // gives 299.99997), and a side one pixel short would make the crop below throw.
        val scaledWidth = (width * scale).roundToInt()
        val scaledHeight = (height * scale).roundToInt()
        
        // 创建缩放后的Bitmap
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
        
        // 计算裁剪位置（居中裁剪）
        val x = (scaledWidth - targetWidth) / 2
        val y = (scaledHeight - targetHeight) / 2
        
        // 裁剪到目标尺寸
        val croppedBitmap = Bitmap.createBitmap(scaledBitmap, x, y, targetWidth, targetHeight)
        // createScaledBitmap may hand back the source itself when no resize is needed, and the
        // caller's source must survive, so only a distinct intermediate is freed.
        if (scaledBitmap != bitmap) {
            scaledBitmap.recycle()
        }
        
        // The calling layout helper recycles this bitmap after passing it to getRoundedBitmap and
        // drawing the result.
        return croppedBitmap
    }
    
    /**
     * 获取圆角Bitmap
     */
    private fun getRoundedBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        
        // A new ARGB_8888 bitmap starts fully transparent, so the corners outside the rounded
        // rectangle stay see-through.
        val roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(roundedBitmap)
        
        val paint = Paint().apply {
            isAntiAlias = true
            // With a bitmap shader, drawRoundRect fills the shape with the source's pixels at the
            // same coordinates; CLAMP matters only past the edges, which this same-size rectangle
            // does not reach.
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
        
        // The input is not recycled here; the calling layout helper frees it together with this
        // result.
        return roundedBitmap
    }
    
    /**
     * 保存Bitmap到文件
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap): String? {
        return try {
            // 保存到应用外部存储目录
            val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // A millisecond timestamp names each file, so every generation writes a new file and
            // nothing here replaces or removes earlier ones.
            val file = File(directory, "group_avatar_${System.currentTimeMillis()}.jpg")
            // use closes the stream on every exit, including the early null return below and any
            // exception.
            FileOutputStream(file).use { fos ->
                // A failed write (a full disk) makes compress return false rather than throw.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) return null
                fos.flush()
            }
            // Reached only when compress succeeded; this absolute path is what the callback
            // reports as filePath.
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    
    /**
     * 加载默认头像（当头像加载失败时使用）
     */
    private fun loadDefaultAvatar(context: Context): Bitmap? {
        return try {
            val drawable = context.getDrawable(R.drawable.ic_chat_group_member_avatar_default)
            if (drawable != null) {
                // The drawable is stretched by its bounds to fill an AVATAR_SIZE square, and each
                // call builds a fresh bitmap, so every default tile is its own copy.
                val bitmap = Bitmap.createBitmap(AVATAR_SIZE, AVATAR_SIZE, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, AVATAR_SIZE, AVATAR_SIZE)
                drawable.draw(canvas)
                bitmap
            } else {
                // A null result makes callers add nothing for this URL.
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
