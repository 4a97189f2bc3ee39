// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageMentionedType;

public class ZIMMessageMentionedInfo {
    public ZIMMessageMentionedType type = ZIMMessageMentionedType.MENTION_ME;
    public String fromUserID = "";
    public long messageID;
}
