// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

public class ZIMImageMessage extends ZIMMediaMessage {
    public int thumbnailWidth;
    public int thumbnailHeight;
    public int originalImageWidth;
    public int originalImageHeight;
    public String thumbnailLocalPath = "";
    public String thumbnailDownloadUrl = "";

    public ZIMImageMessage() { messageType = ZIMMessageType.IMAGE; }

    public ZIMImageMessage(String fileLocalPath) { super(fileLocalPath); messageType = ZIMMessageType.IMAGE; }
}
