// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMConversationType;

import java.util.ArrayList;

public class ZIMConversation {
    public String conversationID = "";
    public String conversationName = "";
    public String conversationAvatarUrl = "";
    public ZIMConversationType type = ZIMConversationType.PEER;
    public int unreadMessageCount;
    public ZIMMessage lastMessage;
    public boolean isPinned;
    public ArrayList<ZIMMessageMentionedInfo> mentionedInfoList = new ArrayList<>();
}
