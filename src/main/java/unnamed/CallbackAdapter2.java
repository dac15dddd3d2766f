/*
 * Adapts one stored target object to many library and app callback interfaces, so a single class
 * can be passed wherever any of them is expected. Each callback method casts target to the type
 * its handler needs and forwards the callback's arguments to a static method. Where one interface
 * serves several handlers, the id fixed at construction picks the branch; methods without a switch
 * ignore id. The target and id must agree: a target of the wrong type makes the cast throw
 * ClassCastException when the callback fires, not when the adapter is built.
 */
package unnamed;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

import com.jalrora.gastosdiarios4.ActivityMain;
import com.jalrora.gastosdiarios4.ActivitySplash;
import com.jalrora.gastosdiarios4.classes.home.ActivityEditCards;
import com.jalrora.gastosdiarios4.classes.home.AdapterHome;
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial;
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement;
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans;
import com.jalrora.gastosdiarios4.dialogs.DialogCategories;
import com.jalrora.gastosdiarios4.google.GoogleCredentialsManager;
import com.jalrora.gastosdiarios4.server.Services;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.ump.ConsentInformation;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public final class CallbackAdapter2 implements SharedElementCallback.OnSharedElementsReadyListener, Services.OnFinished, OnSuccessListener, GoogleCredentialsManager.SignInCallback, Services.OnCheckConnection, SplashScreen.KeepOnScreenCondition, DialogCategories.OnChangeCategoryListener, AccessibilityViewCommand, ClosingFuture.AsyncClosingFunction, ConsentInformation.OnConsentInfoUpdateSuccessListener, ObjectConstructor, Deferred.DeferredHandler, Continuation {
    /**
     * Read only by onFinish, onSuccess, then and construct, and each reads it differently: 12
     * selects the Constructor branch in construct, but in onFinish it falls to the default
     * purchase branch.
     */
    public final int id;
    /**
     * Receiver of every forwarded call; its runtime type must match the cast in whichever callback
     * is triggered.
     */
    public final Object target;

    public CallbackAdapter2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    /**
     * Casts to the platform android.app listener, not the androidx interface this method
     * implements, and calls it with no arguments; id is not read.
     */
    @Override // androidx.core.app.SharedElementCallback.OnSharedElementsReadyListener
    public final void onSharedElementsReady() {
        ((android.app.SharedElementCallback.OnSharedElementsReadyListener) this.target).onSharedElementsReady();
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        // Id 1 routes the result of saving cards; every other id, 0 or 2 alike, is handled as an
        // online purchase result.
        switch (this.id) {
            case 1:
                ActivityEditCards.onSaveCardsFinished((ActivityEditCards) this.target, success, message);
                break;
            default:
                ActivityPlans.onOnlinePurchaseFinished((ActivityPlans) this.target, success, message);
                break;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int i = this.id;
        Object receiver = this.target;
        // Cases 2, 10 and 17 through 28 each name their own handler; any other id, for example 29,
        // reaches the default and needs a CredentialCancelFunction1 target. The success value is
        // passed on unchanged.
        switch (i) {
            case 2:
                ActivityEditMovement.invokeSuccessCallback((CallbackDispatcher3) receiver, obj);
                break;
            case 10:
                // Fully qualified because the simple name ConsentInformation already refers to the
                // imported UMP interface.
                com.jalrora.gastosdiarios4.ads_next_gen.ConsentInformation.onSuccessResult((CallbackAdapter3) receiver, obj);
                break;
            case 17:
                CreateDigitalCredentialController.e((CallbackDispatcher3) receiver, obj);
                break;
            case 18:
                CreatePasswordCredentialController.n((CallbackDispatcher3) receiver, obj);
                break;
            case 19:
                // Cases 19, 23 and 25 expect a CredentialCallbackInvoker target, while the other
                // controller cases expect a CallbackDispatcher3; supplying the wrong one throws at
                // the cast.
                CreatePublicKeyCredentialController.v((CredentialCallbackInvoker) receiver, obj);
                break;
            case 20:
                CredentialProviderBeginSignInController.s((CallbackDispatcher3) receiver, obj);
                break;
            case 21:
                CredentialProviderCreatePasswordController.f((CallbackDispatcher3) receiver, obj);
                break;
            case 22:
                CredentialProviderCreatePublicKeyCredentialController.e((CallbackDispatcher3) receiver, obj);
                break;
            case 23:
                CredentialProviderCreateRestoreCredentialController.e((CredentialCallbackInvoker) receiver, obj);
                break;
            case 24:
                CredentialProviderGetDigitalCredentialController.h((CallbackDispatcher3) receiver, obj);
                break;
            case 25:
                CredentialProviderGetRestoreCredentialController.f((CredentialCallbackInvoker) receiver, obj);
                break;
            case 26:
                CredentialProviderGetSignInIntentController.n((CallbackDispatcher3) receiver, obj);
                break;
            // Cases 27, 28 and the default each cast target to a different function type before
            // calling into the credential provider implementation.
            case 27:
                CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8((CancellableCredentialFunction) receiver, obj);
                break;
            case 28:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((ClearCredentialStateFunction) receiver, obj);
                break;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((CredentialCancelFunction1) receiver, obj);
                break;
        }
    }

    /**
     * Ignores id; any target that is not an ActivityLoginInitial fails the cast.
     */
    @Override // com.jalrora.gastosdiarios4.google.GoogleCredentialsManager.SignInCallback
    public final void onResult(boolean success, String message) {
        ActivityLoginInitial.onIdentityProviderResult((ActivityLoginInitial) this.target, success, message);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws InterruptedException, ExecutionException, JSONException {
        // Id 15 treats target as a Runnable and any other id as a SuccessContinuation; both get
        // the finished Task, and the returned value becomes the result of the continuation task.
        switch (this.id) {
            case 15:
                return CrashlyticsWorker.d((Runnable) this.target, task);
            default:
                return CrashlyticsWorker.e((SuccessContinuation) this.target, task);
        }
    }

    /**
     * Ignores id and passes the connection check outcome to the main activity.
     */
    @Override // com.jalrora.gastosdiarios4.server.Services.OnCheckConnection
    public final void onResponse(boolean success) {
        ActivityMain.onConnectionChecked((ActivityMain) this.target, success);
    }

    /**
     * UMP calls this after the consent information update succeeds; the app's own consent wrapper,
     * not the UMP interface, is the expected target.
     */
    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        com.jalrora.gastosdiarios4.ads_next_gen.ConsentInformation.loadFormFromRequest((com.jalrora.gastosdiarios4.ads_next_gen.ConsentInformation) this.target);
    }

    /**
     * Firebase calls this once the deferred component becomes available, handing over its Provider
     * along with the stored proxy.
     */
    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    /**
     * The three category lists are passed to the adapter in the same order the dialog supplies
     * them.
     */
    @Override // com.jalrora.gastosdiarios4.dialogs.DialogCategories.OnChangeCategoryListener
    public final void onChange(List list1, List list2, List list3) {
        AdapterHome.onFilterCategoriesChanged((AdapterHome) this.target, list1, list2, list3);
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        // Id 12 builds through a stored reflective Constructor; any other id expects target to be
        // a Class, so each adapter instance serves only one of the two forms.
        switch (this.id) {
            case 12:
                return ConstructorConstructor.e((Constructor) this.target);
            default:
                return ConstructorConstructor.a((Class) this.target);
        }
    }

    /**
     * The splash screen keeps showing while this returns true and is dismissed once it returns
     * false.
     */
    @Override // androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
    public final boolean shouldKeepOnScreen() {
        return ActivitySplash.shouldKeepSplashOnScreen((ActivitySplash) this.target);
    }

    /**
     * Returns the handler's boolean, which tells the accessibility framework whether the action
     * was performed.
     */
    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    /**
     * Passes the closer and input value along with the stored AsyncFunction; the returned
     * ClosingFuture is whatever the helper builds.
     */
    @Override // com.google.common.util.concurrent.ClosingFuture.AsyncClosingFunction
    public final ClosingFuture apply(ClosingFuture.DeferredCloser deferredCloser, Object obj) throws IOException, InterruptedException, ExecutionException {
        return ClosingFuture.a((AsyncFunction) this.target, deferredCloser, obj);
    }
}
