// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

public class ZIMAudioMessage extends ZIMMediaMessage {
    public long audioDuration;

    public ZIMAudioMessage() { messageType = ZIMMessageType.AUDIO; }

    public ZIMAudioMessage(String fileLocalPath, long audioDuration) {
        super(fileLocalPath);
        messageType = ZIMMessageType.AUDIO;
        this.audioDuration = audioDuration;
    }
}
