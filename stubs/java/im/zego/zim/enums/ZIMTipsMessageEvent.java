// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.enums;

public enum ZIMTipsMessageEvent { GROUP_CREATED, GROUP_DISMISSED, GROUP_JOINED, GROUP_INVITED, GROUP_LEFT, GROUP_KICKED_OUT, GROUP_INFO_CHANGED, GROUP_MEMBER_INFO_CHANGED }
