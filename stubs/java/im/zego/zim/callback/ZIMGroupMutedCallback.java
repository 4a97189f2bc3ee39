// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.callback;

import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMGroupMuteInfo;

public interface ZIMGroupMutedCallback {
    void onGroupMuted(String groupID, boolean isMute, ZIMGroupMuteInfo info, ZIMError errorInfo);
}
