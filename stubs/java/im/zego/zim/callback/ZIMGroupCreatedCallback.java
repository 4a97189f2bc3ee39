// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.callback;

import im.zego.zim.entity.*;

import java.util.ArrayList;

public interface ZIMGroupCreatedCallback {
    void onGroupCreated(ZIMGroupFullInfo groupInfo, ArrayList<ZIMGroupMemberInfo> userList, ArrayList<ZIMErrorUserInfo> errorUserList, ZIMError errorInfo);
}
