/*
 * Pairs a ZIM image or video message with its Int position; because the class is sealed, a when
 * over MediaItem needs only these two branches.
 */
package com.solvirel.ldz.bean

import im.zego.zim.entity.ZIMImageMessage
import im.zego.zim.entity.ZIMVideoMessage

/** One page of the chat media viewer: an image or a video message and its place in the message list. */
sealed class MediaItem {
    data class ImageItem(val message: ZIMImageMessage, val position: Int) : MediaItem()

    data class VideoItem(val message: ZIMVideoMessage, val position: Int) : MediaItem()
}
