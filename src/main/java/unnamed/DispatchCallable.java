/*
 * Defers one call on a captured target object until call() runs, so the work can be submitted
 * wherever a Callable is accepted. The code chosen at construction decides both the cast applied
 * to the target and the method that receives it. Codes 4 to 8 hand WebView boundary interfaces to
 * the matching androidx.webkit implementation classes, and 2 calls
 * DriveService.queryFoldersBlocking. The remaining codes reach Guava, Crashlytics, Firebase
 * Installations and the classes imported from ads_mobile_sdk.
 */
package unnamed;

import ads_mobile_sdk.bm0;
import ads_mobile_sdk.km3;
import ads_mobile_sdk.ll1;
import ads_mobile_sdk.mk;
import ads_mobile_sdk.mm0;
import ads_mobile_sdk.qg;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.NavigationImpl;
import androidx.webkit.internal.PageImpl;
import androidx.webkit.internal.WebSettingsAdapter;
import androidx.webkit.internal.WebViewRenderProcessImpl;

import com.jalrora.gastosdiarios4.google.DriveService;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewBackForwardCacheSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class DispatchCallable implements Callable {
    public final int operation;
    /**
     * Untyped so one class can serve every case; the cast inside call() must match the code, or
     * call() throws ClassCastException.
     */
    public final Object target;

    public DispatchCallable(Object obj, int i) {
        this.operation = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws FirebaseInstallationsException, IOException {
        int i = this.operation;
        Object obj = this.target;
        switch (i) {
            // Code 0 passes the target to Callables.c with no cast, the only case that accepts any
            // object.
            case 0:
                return Callables.c(obj);
            case 1:
                return CrashlyticsCore.b((CrashlyticsCore) obj);
            case 2:
                // Code 2 runs the Drive folder query on whatever thread executes this Callable.
                return DriveService.queryFoldersBlocking((DriveService) obj);
            case 3:
                return FirebaseInstallations.a((FirebaseInstallations) obj);
            case 4:
                JsReplyProxyBoundaryInterface jsReplyProxyboundaryInterface = (JsReplyProxyBoundaryInterface) obj;
                return JavaScriptReplyProxyImpl.a(jsReplyProxyboundaryInterface);
            case 5:
                WebViewNavigationBoundaryInterface webViewNavigationBoundaryInterface = (WebViewNavigationBoundaryInterface) obj;
                return NavigationImpl.a(webViewNavigationBoundaryInterface);
            case 6:
                WebViewPageBoundaryInterface webViewPageboundaryInterface = (WebViewPageBoundaryInterface) obj;
                return PageImpl.a(webViewPageboundaryInterface);
            case 7:
                WebViewBackForwardCacheSettingsBoundaryInterface webViewBackForwardCacheSettingsboundaryInterface = (WebViewBackForwardCacheSettingsBoundaryInterface) obj;
                return WebSettingsAdapter.a(webViewBackForwardCacheSettingsboundaryInterface);
            case 8:
                WebViewRendererBoundaryInterface webViewRendererboundaryInterface = (WebViewRendererBoundaryInterface) obj;
                return WebViewRenderProcessImpl.a(webViewRendererboundaryInterface);
            case 9:
                return ((bm0) obj).c();
            case 10:
                // Code 10 casts the result of get() to mk before returning it.
                return (mk) ((ll1) obj).get();
            case 11:
                return ((km3) obj).b();
            case 12:
                return ((mm0) obj).b();
            // Every code above 12 or below 0 treats the target as qg.
            default:
                return ((qg) obj).b();
        }
    }
}
