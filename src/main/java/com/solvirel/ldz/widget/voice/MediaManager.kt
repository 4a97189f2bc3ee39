/*
 * reset stops Zego voice playback only when something is playing, and it logs any exception
 * instead of rethrowing it, so callers can reset freely.
 */
package com.solvirel.ldz.widget.voice

import com.blankj.utilcode.util.LogUtils
import com.wx.zegoim.ZIMKitHelper

object MediaManager {
    fun reset() {
        try {
            // 使用 Zego API 停止音频播放（如果有正在播放的内容）
            if (ZIMKitHelper.isPlaying()) {
                ZIMKitHelper.stopPlay()
                LogUtils.d("AudioPerformance", "MediaManager: 已停止正在播放的语音")
            }
        } catch (e: Exception) {
            LogUtils.e("AudioPerformance", "MediaManager重置失败: ${e.message}")
        }
    }
}
