/*
 * Adapts a PrerenderOperationCallback to Android's ValueCallback, so a WebView can deliver either
 * a completion or a failure to it through WebViewProviderAdapter, with kind choosing the adapter
 * method.
 */
package unnamed;

import android.webkit.ValueCallback;

import androidx.webkit.PrerenderOperationCallback;
import androidx.webkit.internal.WebViewProviderAdapter;

public final class WebViewValueCallback implements ValueCallback {
    // Selects which adapter method onReceiveValue() forwards to.
    public final int kind;
    public final PrerenderOperationCallback callback;

    public WebViewValueCallback(PrerenderOperationCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        // Kinds 0 and 2 treat the value as Void, while kind 1 and every other value treat it as
        // Throwable; pairing a kind with the wrong value type throws ClassCastException, though a
        // null value casts to either type.
        switch (this.kind) {
            case 0:
                WebViewProviderAdapter.c(this.callback, (Void) obj);
                return;
            case 1:
                WebViewProviderAdapter.a(this.callback, (Throwable) obj);
                return;
            case 2:
                WebViewProviderAdapter.b(this.callback, (Void) obj);
                return;
            default:
                WebViewProviderAdapter.d(this.callback, (Throwable) obj);
                return;
        }
    }
}
