// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

public class ZIMGroupOperatedInfo {
    public String userID = "";
    public String userName = "";
    public String memberNickname = "";
    public int memberRole = 3;
}
