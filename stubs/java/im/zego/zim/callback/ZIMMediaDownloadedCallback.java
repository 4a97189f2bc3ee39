// Stand-in for the ZEGO ZIM SDK (im.zego.zim), written from the app's calls; see ZIM.kt.
package im.zego.zim.callback;

import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMMessage;

public interface ZIMMediaDownloadedCallback {
    void onMediaDownloadingProgress(ZIMMessage message, long currentFileSize, long totalFileSize);

    void onMediaDownloaded(ZIMMessage message, ZIMError errorInfo);
}
