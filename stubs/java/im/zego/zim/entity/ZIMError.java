// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMErrorCode;

public class ZIMError {
    public ZIMErrorCode code = ZIMErrorCode.SUCCESS;
    public String message = "";

    public ZIMError() {}

    public ZIMError(ZIMErrorCode code, String message) { this.code = code; this.message = message; }
}
