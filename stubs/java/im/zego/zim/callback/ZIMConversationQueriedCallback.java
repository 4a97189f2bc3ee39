// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.callback;

import im.zego.zim.entity.*;
import im.zego.zim.enums.ZIMConversationType;

import java.util.ArrayList;

public interface ZIMConversationQueriedCallback {
    void onConversationQueried(ZIMConversation conversation, ZIMError errorInfo);
}
