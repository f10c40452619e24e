/*
 * Declares one callback receiving a WebView, WebMessage, Uri, boolean and ReplyProxy.
 */
package web.bridge;

import android.net.Uri;
import android.webkit.WebView;

public interface WebMessageListener {
    void onPostMessage(WebView webView, WebMessage message, Uri uri, boolean flag, ReplyProxy replyProxy);
}
