// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

public class ZIMGroupFullInfo {
    public ZIMGroupInfo baseInfo = new ZIMGroupInfo();
    public String groupNotice = "";
    public ZIMGroupMuteInfo mutedInfo = new ZIMGroupMuteInfo();
}
