// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

public class ZIMTextMessage extends ZIMMessage {
    public String message = "";

    public ZIMTextMessage() { messageType = ZIMMessageType.TEXT; }

    public ZIMTextMessage(String message) { this(); this.message = message; }
}
