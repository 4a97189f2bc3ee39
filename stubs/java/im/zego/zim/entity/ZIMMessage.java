// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.enums.ZIMMessageDirection;
import im.zego.zim.enums.ZIMMessageSentStatus;
import im.zego.zim.enums.ZIMMessageType;

public class ZIMMessage implements Cloneable {
    public ZIMMessageType messageType = ZIMMessageType.UNKNOWN;
    public long messageID;
    /** Position in its conversation, from 1. */
    public long messageSeq;
    public long timestamp;
    public String senderUserID = "";
    public String conversationID = "";
    public ZIMConversationType conversationType = ZIMConversationType.PEER;
    public ZIMMessageDirection direction = ZIMMessageDirection.SEND;
    public ZIMMessageSentStatus sentStatus = ZIMMessageSentStatus.SENDING;
    /** Set by the service on a message sent with replyMessage; null on others. */
    public ZIMMessageRepliedInfo repliedInfo;

    public ZIMMessageType getType() { return messageType; }

    /** A shallow copy of the same class, for handing one stored message to each viewer. */
    @Override
    public ZIMMessage clone() {
        try {
            return (ZIMMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
