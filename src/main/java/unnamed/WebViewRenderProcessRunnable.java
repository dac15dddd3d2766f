/*
 * Wraps one of two WebViewRenderProcessClientAdapter static calls as a Runnable. It captures the
 * client, WebView and render process now, so an executor can run the call later. Kind 0 selects b
 * and any other kind selects a, with the same three arguments in the same order.
 */
package unnamed;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcess;
import androidx.webkit.WebViewRenderProcessClient;
import androidx.webkit.internal.WebViewRenderProcessClientAdapter;
import androidx.webkit.internal.WebViewRenderProcessImpl;

public final class WebViewRenderProcessRunnable implements Runnable {
    public final int kind;
    public final WebViewRenderProcessClient client;
    public final WebView view;
    /**
     * Held as the WebViewRenderProcess interface although the constructor requires the
     * WebViewRenderProcessImpl class.
     */
    public final WebViewRenderProcess renderProcess;

    public WebViewRenderProcessRunnable(WebViewRenderProcessClient webViewRenderProcessClient, WebView webView, WebViewRenderProcessImpl webViewRenderProcessImpl, int i) {
        this.kind = i;
        this.client = webViewRenderProcessClient;
        this.view = webView;
        this.renderProcess = webViewRenderProcessImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                WebView webView = this.view;
                WebViewRenderProcess webViewRenderProcess = this.renderProcess;
                WebViewRenderProcessClientAdapter.b(this.client, webView, webViewRenderProcess);
                return;
            }
            // Every kind except 0 reaches this branch.
            default: {
                WebView webView = this.view;
                WebViewRenderProcess webViewRenderProcess = this.renderProcess;
                WebViewRenderProcessClientAdapter.a(this.client, webView, webViewRenderProcess);
                return;
            }
        }
    }
}
