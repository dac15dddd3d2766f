/*
 * WebView download listener that passes the URL, user agent, content disposition, MIME type and
 * content length unchanged to mt0.a.
 */
package unnamed;

import ads_mobile_sdk.mt0;

import android.webkit.DownloadListener;

public final class DownloadStartListener implements DownloadListener {
    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        mt0.a(str, str2, str3, str4, j);
    }
}
