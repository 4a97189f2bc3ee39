// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.enums;

public enum ZIMGroupMuteMode { NONE, NORMAL }
