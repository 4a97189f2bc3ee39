// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.enums;

public enum ZIMErrorCode { SUCCESS, FAILED, PARAM_INVALID, NOT_LOGGED_IN, USER_DOES_NOT_EXIST, GROUP_DOES_NOT_EXIST, NOT_GROUP_MEMBER, NO_PERMISSION, MESSAGE_DOES_NOT_EXIST, MUTED_ERROR }
