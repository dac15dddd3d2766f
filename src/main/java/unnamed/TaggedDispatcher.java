/*
 * Packs many single-method callbacks into one class. Each instance stores a kind and two Object
 * slots, and whichever interface method is invoked casts those slots to the types that method
 * needs and passes them, with the call's own arguments, to a static handler. Where an interface
 * has several possible targets, kind picks one; interfaces with a single target ignore kind.
 * Because every cast happens at call time, the slot contents must match the callback actually
 * registered, or a ClassCastException is thrown. Slot order varies between handlers, so first is
 * not always the owning object.
 */
package unnamed;

import ads_mobile_sdk.u13;

import android.content.Context;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts;
import com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets;
import com.jalrora.gastosdiarios4.classes.home.FragmentHome;
import com.jalrora.gastosdiarios4.classes.movements.DeleteMovement;
import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements;
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate;
import com.jalrora.gastosdiarios4.classes.settings.DialogSyncService;
import com.jalrora.gastosdiarios4.classes.settings.DialogTransfer;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.dialogs.DialogDelete;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.google.DriveV3;
import com.jalrora.gastosdiarios4.models.ModelDateRange;
import com.jalrora.gastosdiarios4.models.ModelMovement;
import com.jalrora.gastosdiarios4.server.RequestManager;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestExchangeRate;
import com.jalrora.gastosdiarios4.server.others.RequestInstallation;
import com.jalrora.gastosdiarios4.server.others.RequestNotifications;
import com.jalrora.gastosdiarios4.server.others.RequestPlans;
import com.jalrora.gastosdiarios4.server.requests.RequestAccounts;
import com.jalrora.gastosdiarios4.server.requests.RequestBackups;
import com.jalrora.gastosdiarios4.server.requests.RequestDatabase;
import com.jalrora.gastosdiarios4.server.requests.RequestLogin;
import com.jalrora.gastosdiarios4.share.AnimationShare;
import com.jalrora.gastosdiarios4.share.DialogShare;
import com.jalrora.gastosdiarios4.share.ShareManager;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenuHelper;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.crypto.tink.internal.KeysetHandleInterface;
import com.google.crypto.tink.internal.PrimitiveRegistry;
import com.google.crypto.tink.internal.PrimitiveWrapper;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.optimizer.OptRuntime;

public final class TaggedDispatcher implements ShareManager.OnShareFinished, DialogLoading.OnAnimationEnd, Services.OnFinished, OnFailureListener, DialogDelete.OnPressedDeleteButton, ToolbarMenu.OnChangeAccountListener, DeleteMovement.OnDeleteListener, ItemTouch.OnItemClickListener, BalanceCalculator.OnReportByDateListener, ContextAction, PrimitiveWrapper.PrimitiveFactory, Services.OnResponse, Response.Listener, SynchronizationGuard.CriticalSection, CallbackToFutureAdapter.Resolver, OnCompleteListener {
    // Selects which target a callback with several possible targets is forwarded to.
    public final int kind;
    /**
     * Its type depends on the callback in use, for example a RequestManager for Volley responses
     * or an Uploader for the synchronization guard.
     */
    public final Object first;
    /**
     * Usually the second handler argument. For some handlers, such as kinds 14 and 18 on the
     * server-response path, it holds the owning request object while first holds the callback.
     */
    public final Object second;

    /**
     * Nothing is checked here; kind and both slots are stored as given and are validated only by
     * the casts in whichever callback later fires.
     */
    public TaggedDispatcher(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * For CallbackToFutureAdapter, the Context in first, the value in second and the adapter's
     * completer go to ads_mobile_sdk.qg.a, and its return value is handed back to the adapter.
     */
    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Object obj = this.first;
        return ads_mobile_sdk.qg.a((Context) obj, (ads_mobile_sdk.l7) this.second, completer);
    }

    /**
     * Builds the primitive for one keyset entry by passing the registry in first and the wrapper
     * in second to PrimitiveRegistry.a. A GeneralSecurityException from that call propagates to
     * the caller.
     */
    @Override // com.google.crypto.tink.internal.PrimitiveWrapper.PrimitiveFactory
    public final Object create(KeysetHandleInterface.Entry entry) throws GeneralSecurityException {
        Object obj = this.first;
        return PrimitiveRegistry.a((PrimitiveRegistry) obj, (PrimitiveWrapper) this.second, entry);
    }

    /**
     * Runs inside a Rhino Context: the String array in first and the compiled Script in second go
     * to OptRuntime.r with the active context, and its value becomes run's result.
     */
    @Override // org.mozilla.javascript.ContextAction
    public final Object run(org.mozilla.javascript.Context context) {
        Object obj = this.first;
        return OptRuntime.r((String[]) obj, (Script) this.second, context);
    }

    /**
     * This is the Volley success callback; in both branches the raw response is cast to JSONObject
     * before it is forwarded.
     */
    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (this.kind) {
            // Kind 16 handles an exchange-rate reply with a stored string and a
            // RequestExchangeRate callback. Every other kind treats first as a RequestManager and
            // second as the Services.OnResponse to notify.
            case 16:
                RequestExchangeRate.handleRateResponse((String) obj3, (RequestExchangeRate.OnFinished) obj2, (JSONObject) obj);
                return;
            default:
                RequestManager.onRequestResponse((RequestManager) obj3, (Services.OnResponse) obj2, (JSONObject) obj);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnResponse
    public final void onResponse(JSONObject response, boolean success, String message) {
        Object obj = this.second;
        Object obj2 = this.first;
        // The listed kinds are 12, 13, 14, 15, 18 and 20, and the response, success flag and
        // message pass through unchanged. Any other value reaches the plans handler, which reads
        // first as the plans callback and second as the RequestPlans.
        switch (this.kind) {
            case 12:
                RequestAccounts.forwardCurrencyResponse((RequestAccounts) obj2, (Services.OnFinished) obj, response, success, message);
                return;
            case 13:
                RequestBackups.notifyRestoreProgress((RequestBackups) obj2, (Services.OnRestoreProgress) obj, response, success, message);
                return;
            case 14:
                RequestBackups.notifyListResult((Services.OnBackupFinished) obj2, (RequestBackups) obj, response, success, message);
                return;
            case 15:
                RequestDatabase.onResetDataReceived((RequestDatabase) obj2, (Services.OnFinished) obj, response, success, message);
                return;
            case 18:
                RequestLogin.onLoginResponse((Services.OnFinished) obj2, (RequestLogin) obj, response, success, message);
                return;
            case 20:
                RequestNotifications.onSendResponse((RequestNotifications) obj2, (Services.OnFinished) obj, response, success, message);
                return;
            default:
                RequestPlans.onPlansResponse((Services.OnResponsePlans) obj2, (RequestPlans) obj, response, success, message);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        Object obj = this.second;
        Object obj2 = this.first;
        // Kind 0 handles a share result, kind 2 a transfer save and kind 6 the insertion of
        // default cards. Kinds 2 and 6 pass the loading dialog in first ahead of the owner. Any
        // other kind goes to RequestInstallation with first as a Context and second as the
        // callback.
        switch (this.kind) {
            case 0:
                DialogShare.handleShareResult((DialogShare) obj2, (AnimationShare) obj, success, message);
                return;
            case 2:
                DialogTransfer.handleSaveResult((DialogLoading) obj2, (DialogTransfer) obj, success, message);
                return;
            case 6:
                FragmentHome.onInsertDefaultCardsResult((DialogLoading) obj2, (FragmentHome) obj, success, message);
                return;
            default:
                RequestInstallation.Companion.markFirstOpenSent((Context) obj2, (Services.OnFinished) obj, success, message);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        Object obj = this.first;
        Object obj2 = this.second;
        // Kind 3 hands the failure to DriveV3 with a stored string. Other kinds pass it to the
        // credential controller together with the stored Executor and CredentialManagerCallback,
        // and that call takes the exception as its first argument.
        switch (this.kind) {
            case 3:
                DriveV3.handleFailure((String) obj, (DriveV3) obj2, exc);
                return;
            default:
                SignalCredentialStateController.i(exc, (Executor) obj, (CredentialManagerCallback) obj2);
                return;
        }
    }

    /**
     * Runs inside the data transport synchronization guard, and first is cast to Uploader on every
     * kind. Kind 23 passes an Iterable to Uploader.e and any other kind a HashMap to Uploader.h;
     * that call's result is returned from the guarded section.
     */
    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        int kind = this.kind;
        Object obj = this.second;
        Uploader uploader = (Uploader) this.first;
        switch (kind) {
            case 23:
                return Uploader.e(uploader, (Iterable) obj);
            default:
                return Uploader.h(uploader, (HashMap) obj);
        }
    }

    /**
     * When the delete dialog is confirmed, the accounts fragment is asked to reset the specific
     * account stored at construction; kind is not consulted.
     */
    @Override // com.jalrora.gastosdiarios4.dialogs.DialogDelete.OnPressedDeleteButton
    public final void onPressed() {
        FragmentAccounts.requestResetAccount((FragmentAccounts) this.first, (EntityAccount) this.second);
    }

    /**
     * Passes the chosen account list and flag, together with the budgets fragment and its toolbar
     * helper, to the budgets handler.
     */
    @Override // com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu.OnChangeAccountListener
    public final void onChange(List list, boolean flag) {
        FragmentBudgets.onAccountsSelected((FragmentBudgets) this.first, (ToolbarMenuHelper) this.second, list, flag);
    }

    /**
     * On delete, the movements fragment receives the exact movement captured when this listener
     * was built.
     */
    @Override // com.jalrora.gastosdiarios4.classes.movements.DeleteMovement.OnDeleteListener
    public final void onDelete() {
        FragmentMovements.onMovementDeleted((FragmentMovements) this.first, (ModelMovement) this.second);
    }

    /**
     * When the loading animation ends, the stored preference and sync-service dialog are handed to
     * applyServiceSetting, so the setting is applied from this end-of-animation point.
     */
    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public final void onEnd() {
        DialogSyncService.applyServiceSetting((EntityPreference) this.first, (DialogSyncService) this.second);
    }

    /**
     * Forwards the recycler view, clicked position and view. Here the slots are in
     * list-then-fragment order, the reverse of the other fragment callbacks in this class.
     */
    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
        FragmentMovements.onMovementItemClick((List) this.first, (FragmentMovements) this.second, recyclerView, position, view);
    }

    /**
     * Task completion goes to the u13 instance in first, along with the TaskCompletionSource in
     * second.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        ((u13) this.first).a((TaskCompletionSource) this.second, task);
    }

    /**
     * Range variant of the report callback: the totals go to addRangeReport with the stored
     * ModelDateRange, and kind is not used.
     */
    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnReportByDateListener
    public final void onFinish(double income, double expense, double balance) {
        FragmentReportDate.addRangeReport((FragmentReportDate) this.first, (ModelDateRange) this.second, income, expense, balance);
    }
}
