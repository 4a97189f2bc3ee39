// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;
import im.zego.zim.enums.ZIMTipsMessageEvent;

import java.util.ArrayList;
import java.util.List;

public class ZIMTipsMessage extends ZIMMessage {
    public ZIMTipsMessageEvent event = ZIMTipsMessageEvent.GROUP_INFO_CHANGED;
    public ZIMUserInfo operatedUser;
    public List<ZIMUserInfo> targetUserList = new ArrayList<>();
    public ZIMTipsMessageChangeInfo changeInfo;

    public ZIMTipsMessage() { messageType = ZIMMessageType.TIPS; }
}
