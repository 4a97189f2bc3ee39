// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

public class ZIMRevokeMessage extends ZIMMessage {
    public String operatedUserID = "";
    public ZIMMessageType originalMessageType = ZIMMessageType.UNKNOWN;

    public ZIMRevokeMessage() { messageType = ZIMMessageType.REVOKE; }
}
