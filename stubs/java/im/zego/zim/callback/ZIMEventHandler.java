// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.callback;

import im.zego.zim.ZIM;
import im.zego.zim.entity.*;
import im.zego.zim.enums.*;

import java.util.ArrayList;

/** Events for the logged-in user, delivered on the main thread. */
public class ZIMEventHandler {
    public void onConversationChanged(ZIM zim, ArrayList<ZIMConversationChangeInfo> conversationChangeInfoList) {}

    public void onConversationsAllDeleted(ZIM zim, ZIMConversationsAllDeletedInfo info) {}

    public void onConversationMessageReceiptChanged(ZIM zim, ArrayList<ZIMMessageReceiptInfo> infos) {}

    public void onConversationSyncStateChanged(ZIM zim, ZIMConversationSyncState state) {}

    public void onConversationTotalUnreadMessageCountUpdated(ZIM zim, int totalUnreadMessageCount) {}

    public void onReceivePeerMessage(ZIM zim, ArrayList<ZIMMessage> messageList, String fromUserID) {}

    public void onReceiveGroupMessage(ZIM zim, ArrayList<ZIMMessage> messageList, String fromGroupID) {}

    public void onMessageRevokeReceived(ZIM zim, ArrayList<ZIMRevokeMessage> messageList) {}

    public void onGroupMemberStateChanged(ZIM zim, ZIMGroupMemberState state, ZIMGroupMemberEvent event,
            ArrayList<ZIMGroupMemberInfo> userList, ZIMGroupOperatedInfo operatedInfo, String groupID) {}

    public void onGroupMemberInfoUpdated(ZIM zim, ArrayList<ZIMGroupMemberInfo> userList, ZIMGroupOperatedInfo operatedInfo, String groupID) {}

    public void onGroupNameUpdated(ZIM zim, String groupName, ZIMGroupOperatedInfo operatedInfo, String groupID) {}

    public void onGroupNoticeUpdated(ZIM zim, String groupNotice, ZIMGroupOperatedInfo operatedInfo, String groupID) {}

    public void onGroupAvatarUrlUpdated(ZIM zim, String groupAvatarUrl, ZIMGroupOperatedInfo operatedInfo, String groupID) {}

    public void onGroupAliasUpdated(ZIM zim, String groupAlias, String operatedUserID, String groupID) {}
}
