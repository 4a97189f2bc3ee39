// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMTipsMessageChangeInfoType;

public class ZIMTipsMessageChangeInfo {
    public ZIMTipsMessageChangeInfoType type = ZIMTipsMessageChangeInfoType.UNKNOWN;
}
