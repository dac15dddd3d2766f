package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.accounts.DialogCurrencies;
import com.jalrora.gastosdiarios4.classes.movements.DeleteMovement;
import com.jalrora.gastosdiarios4.classes.movements.DialogCurrencyConverter;
import com.jalrora.gastosdiarios4.classes.movements.DialogSelectAccount;
import com.jalrora.gastosdiarios4.classes.movements.DialogSelectCategory;
import com.jalrora.gastosdiarios4.classes.movements.MapFragment;
import com.jalrora.gastosdiarios4.classes.settings.DialogDateFormat;
import com.jalrora.gastosdiarios4.classes.settings.DialogFloatingButton;
import com.jalrora.gastosdiarios4.classes.settings.DialogTransfer;
import com.jalrora.gastosdiarios4.classes.settings.FragmentSettings;
import com.jalrora.gastosdiarios4.dialogs.DialogColors;
import com.jalrora.gastosdiarios4.dialogs.DialogDate;
import com.jalrora.gastosdiarios4.dialogs.DialogListDays;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.google.DriveV3;
import com.jalrora.gastosdiarios4.google.GoogleCredentialsManager;
import com.jalrora.gastosdiarios4.server.others.RequestExchangeRate;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.ads.mobile.sdk.h5.H5AdsWebViewClient;
import com.google.android.libraries.ads.mobile.sdk.h5.OnH5AdsEventListener;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import java.io.IOException;

import org.chromium.net.impl.JavaUrlRequestUtils;
import org.chromium.net.impl.VersionSafeCallbacks;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.tools.shell.Global;

/**
 * Shared adapter that implements ten unrelated callback interfaces and forwards each call to a
 * static handler. The handler receives the untyped target, which is cast to the type that handler
 * expects. Methods with several handlers switch on kind, each with its own set of numbers and its
 * own default branch. A kind therefore only has meaning for the interface the instance is
 * registered with. The other methods ignore kind, and every method casts target at call time, so a
 * target of the wrong type throws ClassCastException only when that callback fires.
 */
public final class MultiCallbackAdapter2
implements DialogLoading.OnAnimationEnd, ItemTouch.OnItemClickListener, RequestExchangeRate.OnFinished,
        OnSuccessListener, GoogleCredentialsManager.SignInCallback, Transformer, ContextAction, OnH5AdsEventListener,
        InputConnectionCompat.OnCommitContentListener, JavaUrlRequestUtils.CheckedRunnable {
    /**
     * Numbers in use per callback: onEnd 0, 1, 6 and 7; onItemClicked 2, 3, 5, 8, 9 and 10;
     * onSuccess 12 to 14, 16 to 19, 22 and 28; run(Context) 23. Each method's default branch takes
     * everything else.
     */
    public final int kind;
    /**
     * Object the handler acts on; its real type depends on kind and on which callback fires, and
     * it is never checked before the cast.
     */
    public final Object target;

    public MultiCallbackAdapter2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind; target must be an EventGDTLogger and obj a SessionEvent, or the casts throw.
     */
    @Override // com.google.android.datatransport.Transformer
    public Object apply(Object obj) {
        return EventGDTLogger.a((EventGDTLogger) this.target, (SessionEvent) obj);
    }

    /**
     * Ignores kind and hands target on as a View along with the commit arguments, returning the
     * result unchanged.
     */
    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        return InputConnectionCompat.a((View) this.target, inputContentInfo, flags, opts);
    }

    /**
     * Fired when a DialogLoading animation ends; kinds 0 and 1 route to the two DeleteMovement
     * steps, with target typed differently in each.
     */
    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public void onEnd() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                DeleteMovement.notifyListenerAfterAnimation((DeleteMovement.OnDeleteListener) target);
                return;
            case 1:
                DeleteMovement.finishAfterAnimation((DeleteMovement) target);
                return;
            case 6:
                DialogDateFormat.onLoadingAnimationEnd((DialogDateFormat) target);
                return;
            case 7:
                DialogFloatingButton.onLoadingAnimationEnd((DialogFloatingButton) target);
                return;
            // Every kind other than 0, 1, 6 and 7 casts target to DialogTransfer, including kinds
            // registered for other callbacks.
            default:
                DialogTransfer.onLoadingAnimationEnd((DialogTransfer) target);
                return;
        }
    }

    /**
     * Ignores kind; forwards the success flag, result text and rate unchanged to the converter
     * dialog.
     */
    @Override // com.jalrora.gastosdiarios4.server.others.RequestExchangeRate.OnFinished
    public void onFinish(boolean success, String result, double rate) {
        DialogCurrencyConverter.onExchangeRateFinished((DialogCurrencyConverter) this.target, success, result, rate);
    }

    /**
     * Ignores kind; reads the target field and passes the event message through.
     */
    @Override // com.google.android.libraries.ads.mobile.sdk.h5.OnH5AdsEventListener
    public void onH5AdsEvent(String message) {
        H5AdsWebViewClient.b((H5AdsWebViewClient) target, message);
    }

    /**
     * Each listed kind pairs a dialog type with its item handler; position and views go through
     * unchanged.
     */
    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public void onItemClicked(RecyclerView parent, int position, View v) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                DialogColors.onColorClicked((DialogColors) target, parent, position, v);
                return;
            case 3:
                DialogCurrencies.onCurrencyClicked((DialogCurrencies) target, parent, position, v);
                return;
            case 5:
                DialogDate.onDateClicked((DialogDate) target, parent, position, v);
                return;
            case 8:
                DialogListDays.onDayClicked((DialogListDays) target, parent, position, v);
                return;
            case 9:
                DialogSelectAccount.onAccountClicked((DialogSelectAccount) target, parent, position, v);
                return;
            case 10:
                DialogSelectCategory.onCategoryClicked((DialogSelectCategory) target, parent, position, v);
                return;
            // Any kind not listed above is treated as the settings fragment, so target must be a
            // FragmentSettings.
            default:
                FragmentSettings.onSettingClicked((FragmentSettings) target, parent, position, v);
                return;
        }
    }

    /**
     * Ignores kind; passes the sign-in outcome straight to DriveV3 with target cast to DriveV3.
     */
    @Override // com.jalrora.gastosdiarios4.google.GoogleCredentialsManager.SignInCallback
    public void onResult(boolean success, String result) {
        DriveV3.onSignInResult((DriveV3) this.target, success, result);
    }

    /**
     * The Play services task result arrives as an untyped obj and goes on uncast; each handler is
     * responsible for its real type.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 12:
                DriveV3.onListFilesSuccess((DriveV3Function) target, obj);
                return;
            case 13:
                DriveV3.onCreateFileSuccess((DriveV3Function) target, obj);
                return;
            case 14:
                DriveV3.onUploadSuccess((DriveV3Function) target, obj);
                return;
            case 16:
                DriveV3.onDownloadSuccess((DriveV3Function) target, obj);
                return;
            case 17:
                DriveV3.onDeleteSuccess((DriveV3Function) target, obj);
                return;
            case 18:
                DriveV3.onUpdateSuccess((DriveV3Function) target, obj);
                return;
            case 19:
                DriveV3.onSearchSuccess((DriveV3Function) target, obj);
                return;
            // Here target is a CredentialCallbackInvoker rather than a DriveV3Function.
            case 22:
                GetCredentialController.f((CredentialCallbackInvoker) target, obj);
                return;
            case 28:
                MapFragment.onLastLocationSuccess((ResultRouter) target, obj);
                return;
            // All other kinds, including 29, treat target as a MapLocationFunction.
            default:
                MapFragment.onLocationSuccess((MapLocationFunction) target, obj);
                return;
        }
    }

    /**
     * Only kind 23 uses the Global shell handler; every other kind treats target as a Script.
     */
    @Override // org.mozilla.javascript.ContextAction
    public final Object run(Context cx) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 23:
                return Global.P((Global) target, cx);
            default:
                return JavaAdapter.a((Script) target, cx);
        }
    }

    /**
     * Ignores kind; an IOException from close goes to whoever runs this CheckedRunnable.
     */
    @Override // org.chromium.net.impl.JavaUrlRequestUtils.CheckedRunnable
    public final void run() throws IOException {
        ((VersionSafeCallbacks.UploadDataProviderWrapper) this.target).close();
    }
}
