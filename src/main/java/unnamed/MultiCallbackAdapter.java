/*
 * Lets one small object stand in for many unrelated callbacks: map taps, canvas drawing, shape
 * corner changes, upload results, Volley errors, task continuations and completions, text layout
 * setup, interpolation, synchronized store work, WebView startup, OkHttp listener creation, ad
 * rewards and touch events. Each callback casts the single stored target to the type it needs,
 * then forwards to a static handler or calls the target directly. The integer code matters only in
 * the five methods that switch on it; elsewhere it is ignored, so the target's class alone must
 * suit whichever interface the instance is registered under.
 */
package unnamed;

import ads_mobile_sdk.ew1;
import ads_mobile_sdk.f01;
import ads_mobile_sdk.iw1;
import ads_mobile_sdk.pn1;

import android.animation.Animator;
import android.graphics.Canvas;
import android.text.StaticLayout;
import android.view.MotionEvent;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrora.gastosdiarios4.classes.movements.MapFragment;
import com.jalrora.gastosdiarios4.models.ModelPicturesServer;
import com.jalrora.gastosdiarios4.server.PicturesManager;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestExchangeRate;
import com.jalrora.gastosdiarios4.utils.UpdateManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.internal.StaticLayoutBuilderConfigurer;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.tasks.TasksKt;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

/**
 * Seventeen interfaces share one target field; registering an instance under an interface whose
 * handler expects a different target class throws ClassCastException only when that callback
 * fires.
 */
public final class MultiCallbackAdapter implements GoogleMap.OnPoiClickListener,
        CanvasCompat.CanvasOperation,
        MaterialShapeDrawable.OnCornerSizeChangeListener,
        Services.OnFinished,
        Deferred.DeferredHandler,
        Response.ErrorListener,
        AnimatableView.Listener,
        Continuation,
        OnSuccessListener,
        OnCompleteListener,
        StaticLayoutBuilderConfigurer,
        Interpolator,
        SynchronizationGuard.CriticalSection,
        WebViewCompat.WebViewStartUpCallback,
        EventListener.Factory,
        OnUserEarnedRewardListener,
        pn1 {
    /**
     * Untyped receiver that each callback casts its own way; depending on use it may be a
     * fragment, a store, a latch, a String, an Animator or a component view.
     */
    public final Object target;
    public final int type;

    @Override
    public final void a(MotionEvent motionEvent) {
        iw1.a((ew1) this.target, motionEvent);
    }

    @Override // com.google.android.material.internal.StaticLayoutBuilderConfigurer
    public final void configure(StaticLayout.Builder builder) {
        TextInputLayout.b((TextInputLayout) this.target, builder);
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        return _UtilJvmKt.b((EventListener) this.target, call);
    }

    @Override
    public final Object execute() {
        // Codes 15 and 16 call the event store cleanup and the client metrics load directly, code
        // 17 goes to the uploader, and any other value runs the work initializer. The returned
        // object becomes the critical section's result.
        switch (this.type) {
            case 15:
                return ((EventStore) this.target).cleanUp();
            case 16:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 17:
                return Uploader.c((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float fraction) {
        // The target here is a String, which is passed with the fraction to Transition's helper;
        // the helper's float becomes the interpolated progress.
        return Transition.d((String) this.target, fraction);
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        // Hands the Firebase provider to the remote config proxy once it is available, together
        // with the stored Crashlytics listener.
        RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.target, provider);
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        // Volley calls this when a request fails; the target must be the exchange rate completion
        // callback.
        RequestExchangeRate.onRequestRateError((RequestExchangeRate.OnFinished) this.target, volleyError);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        // Code 4 reports a profile picture upload with the target as the PicturesManager; any
        // other code treats the target as a picture model, so the two paths need different target
        // classes.
        switch (this.type) {
            case 4:
                PicturesManager.onProfileUploadResult((PicturesManager) this.target, success, message);
                return;
            default:
                PicturesManager.onPictureUploadResult((ModelPicturesServer) this.target, success, message);
                return;
        }
    }

    @Override
    public final void onPoiClick(PointOfInterest pointOfInterest) {
        // Taps on a map point of interest go to the map fragment's handler.
        MapFragment.handlePoiClick((MapFragment) this.target, pointOfInterest);
    }

    @Override
    public final void onSuccess(Object result) {
        // Code 10 passes the success value to the credential state controller through a
        // ResultDispatcher; any other code passes it to the update manager's callback through a
        // UnaryDispatcher. The WebView startup overload below is chosen by parameter type and
        // never reaches this switch.
        switch (this.type) {
            case 10:
                SignalCredentialStateController.e((ResultDispatcher) this.target, result);
                return;
            default:
                UpdateManager.invokeCallback((UnaryDispatcher) this.target, result);
                return;
        }
    }

    /**
     * When the animatable view reports that its animation has ended, the stored Animator is
     * started again, so the target must be an Animator here.
     */
    @Override // com.google.android.material.animation.AnimatableView.Listener
    public final void onAnimationEnd() {
        ((Animator) this.target).start();
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void run(Canvas canvas) {
        // Code 1 draws for a MaskableFrameLayout; any other code draws for a NavigationView.
        switch (this.type) {
            case 1:
                MaskableFrameLayout.b((MaskableFrameLayout) this.target, canvas);
                return;
            default:
                NavigationView.b((NavigationView) this.target, canvas);
                return;
        }
    }

    @Override // com.google.android.material.shape.MaterialShapeDrawable.OnCornerSizeChangeListener
    public final void onCornerSizeChange(float cornerSize) {
        // Passes the new corner size to the button's handler whenever the shape drawable reports a
        // change.
        MaterialButton.f((MaterialButton) this.target, cornerSize);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Code 9 continues the session reporting task; any other code passes the task to a
        // Crashlytics helper with a CountDownLatch as target, and that helper's return value
        // becomes the continuation result.
        switch (this.type) {
            case 9:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) this.target, task);
            default:
                return Utils.a((CountDownLatch) this.target, task);
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Completes the coroutine deferred from the finished task, bridging the Tasks API into
        // coroutines.
        TasksKt.b((CompletableDeferred) this.target, task);
    }

    @Override // androidx.webkit.WebViewCompat.WebViewStartUpCallback
    public final void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        // Forwards the WebView startup result to another startup callback stored as the target.
        WebViewCompat.c((WebViewCompat.WebViewStartUpCallback) this.target, webViewStartUpResult);
    }

    @Override // com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // Forwards the earned reward item to f01 with the stored target.
        f01.a((f01) this.target, rewardItem);
    }

    /**
     * Stores the two values only; nothing here checks that the target fits the code or the
     * interface it will be used under.
     */
    public MultiCallbackAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
