// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.callback;

import im.zego.zim.entity.*;
import im.zego.zim.enums.ZIMConversationType;

import java.util.ArrayList;

public interface ZIMGroupMembersQueriedCallback {
    void onGroupMembersQueried(String groupID, ArrayList<ZIMGroupMemberInfo> userList, int nextFlag, ZIMError errorInfo);
}
