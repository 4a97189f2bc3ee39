// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.callback;

import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMMessage;

public interface ZIMMessageSentCallback {
    /** The message got its id and timestamp and is stored locally, still SENDING. */
    void onMessageAttached(ZIMMessage message);

    void onMessageSent(ZIMMessage message, ZIMError errorInfo);
}
