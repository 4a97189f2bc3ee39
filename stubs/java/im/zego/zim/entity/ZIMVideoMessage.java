// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

public class ZIMVideoMessage extends ZIMMediaMessage {
    public long videoDuration;
    public int videoFirstFrameWidth;
    public int videoFirstFrameHeight;
    public String videoFirstFrameDownloadUrl = "";
    public String videoFirstFrameLocalPath = "";

    public ZIMVideoMessage() { messageType = ZIMMessageType.VIDEO; }

    public ZIMVideoMessage(String fileLocalPath, long videoDuration) {
        super(fileLocalPath);
        messageType = ZIMMessageType.VIDEO;
        this.videoDuration = videoDuration;
    }
}
