// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMConversationType;

public class ZIMMessageReceiptInfo {
    public String conversationID = "";
    public ZIMConversationType conversationType = ZIMConversationType.PEER;
    public long messageID;
}
