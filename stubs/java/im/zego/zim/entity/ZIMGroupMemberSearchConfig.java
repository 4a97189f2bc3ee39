// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.entity;

import java.util.ArrayList;

public class ZIMGroupMemberSearchConfig {
    public int count = 100;
    public int nextFlag;
    public boolean isAlsoMatchGroupMemberNickname;
    public ArrayList<String> keywords = new ArrayList<>();
}
