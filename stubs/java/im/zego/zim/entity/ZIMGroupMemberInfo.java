// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

public class ZIMGroupMemberInfo extends ZIMUserInfo {
    public String memberNickname = "";
    /** 1 owner, 2 admin, 3 member. */
    public int memberRole = 3;
}
