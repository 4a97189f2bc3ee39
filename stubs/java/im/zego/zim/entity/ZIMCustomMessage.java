// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

public class ZIMCustomMessage extends ZIMMessage {
    public String message = "";
    public int subType;

    public ZIMCustomMessage() { messageType = ZIMMessageType.CUSTOM; }

    public ZIMCustomMessage(String message, int subType) { this(); this.message = message; this.subType = subType; }
}
