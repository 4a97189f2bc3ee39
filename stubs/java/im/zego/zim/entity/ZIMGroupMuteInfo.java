// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMGroupMuteMode;

public class ZIMGroupMuteInfo {
    public ZIMGroupMuteMode mode = ZIMGroupMuteMode.NONE;
}
