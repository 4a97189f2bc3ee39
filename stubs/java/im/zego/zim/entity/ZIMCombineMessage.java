// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

import java.util.ArrayList;
import java.util.List;

public class ZIMCombineMessage extends ZIMMessage {
    public String title = "";
    public String summary = "";
    public List<ZIMMessage> messageList = new ArrayList<>();

    public ZIMCombineMessage() { messageType = ZIMMessageType.COMBINE; }

    public ZIMCombineMessage(String title, String summary, ArrayList<ZIMMessage> messageList) {
        this();
        this.title = title;
        this.summary = summary;
        this.messageList = messageList;
    }
}
