// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

public class ZIMMediaMessage extends ZIMMessage {
    public String fileLocalPath = "";
    public String fileDownloadUrl = "";
    public String fileName = "";
    public long fileSize;

    public ZIMMediaMessage() {}

    public ZIMMediaMessage(String fileLocalPath) { this.fileLocalPath = fileLocalPath; }
}
