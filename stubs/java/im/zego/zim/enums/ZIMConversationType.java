// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.enums;

public enum ZIMConversationType {
    PEER(0), GROUP(2);

    private final int value;

    ZIMConversationType(int value) { this.value = value; }

    public int value() { return value; }

    /**
     * Every value other than 2, including 1 and any unknown number, comes back as PEER in this
     * stub, whereas the ZIM SDK also defines a ROOM conversation type that this lookup can never
     * return.
     */
    public static ZIMConversationType getZIMConversationType(int value) {
        return value == GROUP.value ? GROUP : PEER;
    }
}
