// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

public class ZIMMessageQueryConfig {
    /** Messages older than this one are returned; null starts from the newest. */
    public ZIMMessage nextMessage;
    public int count = 20;
}
