/*
 * Packs a target and two arguments into a Runnable so the work can be posted to a thread or
 * executor, then runs one of six calls chosen by the code. The uses are an auth activity result,
 * attaching a banner ad view, a Crashlytics call with a throwable and a map, an upload data sink
 * step, WebView startup, and a call on a k43 target.
 */
package unnamed;

import ads_mobile_sdk.k43;

import android.content.Context;
import android.content.Intent;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import com.dropbox.core.android.AuthActivity;
import com.jalrora.gastosdiarios4.ads_next_gen.AdSlot;
import com.jalrora.gastosdiarios4.ads_next_gen.BannerManager$getItemBanner$3;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.chromium.net.impl.JavaUploadDataSinkBase;
import org.chromium.net.impl.JavaUrlRequestUtils;

public final class TaskRunnable implements Runnable {
    /**
     * The typed constructor stores the runnable here and the name in secondArg, which is the order
     * case 3 reads them back.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object target;
    public final int type;

    /**
     * Fixes the code at 3 for the upload data sink path, so these arguments cannot be paired with
     * the wrong code.
     */
    public TaskRunnable(JavaUploadDataSinkBase sink, String name, JavaUrlRequestUtils.CheckedRunnable runnable) {
        this.type = 3;
        this.target = sink;
        this.secondArg = name;
        this.firstArg = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 to 4 are explicit; any other value calls a on the target as a k43, passing a
        // HashMap and a Context.
        switch (this.type) {
            case 0:
                AuthActivity.a((AuthActivity) this.target, (Intent) this.firstArg, (String) this.secondArg);
                return;
            case 1:
                BannerManager$getItemBanner$3.attachBanner((AdSlot) this.target, (AdView) this.firstArg, (Function0) this.secondArg);
                return;
            case 2:
                CrashlyticsCore.i((CrashlyticsCore) this.target, (Throwable) this.firstArg, (Map) this.secondArg);
                return;
            case 3:
                JavaUploadDataSinkBase.d((JavaUploadDataSinkBase) this.target, (String) this.secondArg, (JavaUrlRequestUtils.CheckedRunnable) this.firstArg);
                return;
            case 4:
                // Case 4 reads the target as the startup config, firstArg as the callback and
                // secondArg as a Context.
                WebViewCompat.b((WebViewStartUpConfig) this.target, (WebViewCompat.WebViewStartUpCallback) this.firstArg, (Context) this.secondArg);
                return;
            default:
                ((k43) this.target).a((HashMap) this.firstArg, (Context) this.secondArg);
                return;
        }
    }

    /**
     * The caller must put into each slot the class that the chosen code casts it to, or run throws
     * ClassCastException.
     */
    public TaskRunnable(Object target, Object firstArg, Object secondArg, int type) {
        this.type = type;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
