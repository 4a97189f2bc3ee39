// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

/** On a reply: which message of the same conversation it answers. */
public class ZIMMessageRepliedInfo {
    public long messageSeq;
}
