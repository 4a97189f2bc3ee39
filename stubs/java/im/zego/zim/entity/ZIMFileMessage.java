// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

public class ZIMFileMessage extends ZIMMediaMessage {
    public ZIMFileMessage() { messageType = ZIMMessageType.FILE; }

    public ZIMFileMessage(String fileLocalPath) { super(fileLocalPath); messageType = ZIMMessageType.FILE; }
}
