/*
 * Runs one no-argument action on a stored target when executed. The type code decides both the
 * class the target is cast to and the method called. Codes 0 to 6 cover a WebView startup
 * callback, a work initializer, an HTTP disconnect and several SDK objects, and any other code
 * calls d() on a yn3.
 */
package unnamed;

import ads_mobile_sdk.e32;
import ads_mobile_sdk.ew1;
import ads_mobile_sdk.mk2;
import ads_mobile_sdk.wl3;
import ads_mobile_sdk.yn3;

import androidx.webkit.WebViewCompat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;

import java.net.HttpURLConnection;

public final class TaskRunner implements Runnable {
    public final int type;
    /**
     * Typed as Object, so a target that does not match its type's branch fails with
     * ClassCastException only when run() executes, not at construction.
     */
    public final Object target;

    public TaskRunner(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                WebViewCompat.a((WebViewCompat.WebViewStartUpCallback) this.target);
                break;
            case 1:
                WorkInitializer.b((WorkInitializer) this.target);
                break;
            case 2:
                ((e32) this.target).c();
                break;
            case 3:
                ew1.a((ew1) this.target);
                break;
            case 4:
                ((mk2) this.target).c();
                break;
            case 5:
                ((HttpURLConnection) this.target).disconnect();
                break;
            case 6:
                ((wl3) this.target).a();
                break;
            default:
                ((yn3) this.target).d();
                break;
        }
    }
}
