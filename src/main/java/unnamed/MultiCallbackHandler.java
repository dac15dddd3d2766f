/*
 * One object implementing ten callback interfaces, each carrying up to three captured values
 * (first, second, third) into a static handler. The onResponse and server onFinish callbacks
 * switch on type. Every other callback always calls one fixed handler and casts the three values
 * to that handler's types. A given instance is therefore only usable through the interface whose
 * casts match what was stored. The second constructor fixes type 6 and places its arguments in the
 * slots the sync-service branch reads.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.core.os.CancellationSignal;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts;
import com.jalrora.gastosdiarios4.classes.movements.DeleteMovement;
import com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends;
import com.jalrora.gastosdiarios4.classes.settings.ActivityPassword;
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans;
import com.jalrora.gastosdiarios4.classes.settings.DialogSyncService;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntityDebt;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.onboarding.OnboardingTracker;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestInsertDefaults;
import com.jalrora.gastosdiarios4.server.requests.RequestPreferences;
import com.jalrora.gastosdiarios4.share.DialogShare;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class MultiCallbackHandler implements Services.OnFinished, ProductDetailsResponseListener, Continuation, SynchronizationGuard.CriticalSection, ItemTouch.OnItemClickListener, BalanceCalculator.OnBalanceDebtListener, CancellationSignal.OnCancelListener, BalanceCalculator.OnBalanceTotalListener, Services.OnProcessed, Services.OnResponse {

    /**
     * Read only by onResponse and the server onFinish. Type 12 and types 0, 4 and 6 pick named
     * branches there.
     */
    public final int type;

    /**
     * The three slots have no fixed meaning. Each callback casts them differently, for example to
     * a DefaultScheduler, a Runnable or a List.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public MultiCallbackHandler(Object obj, Object obj2, Object obj3, int type) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnResponse
    public void onResponse(JSONObject json, boolean success, String message) {
        int type = this.type;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        // Type 12 updates preferences. Every other type, including 0 or 6, is treated as a
        // transfer deletion.
        switch (type) {
            case 12:
                // Argument order is first, second, third, then the server's json, success flag and
                // message.
                RequestPreferences.updateWithTokenDefaultResponse((RequestPreferences) obj3, (EntityPreference) obj2, (Services.OnFinished) obj, json, success, message);
                break;
            default:
                Services.deleteTransferResponse((Services) obj3, (Function2) obj2, (Services.OnFinished) obj, json, success, message);
                break;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public void onFinish(boolean success, String message) {
        int type = this.type;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        // Type 0 reports a password confirmation code, 4 a transfer deletion and 6 a sync-service
        // save.
        switch (type) {
            case 0:
                ActivityPassword.onConfirmationCodeResult((ActivityPassword) obj3, (DialogLoading) obj2, (Dialog) obj, success, message);
                break;
            case 4:
                DeleteMovement.onTransferDeleteResult((DeleteMovement) obj3, (EntityMovement) obj2, (DeleteMovement.OnDeleteListener) obj, success, message);
                break;
            case 6:
                // Here the second slot is read before the first, matching the way the constructor
                // below stores them.
                DialogSyncService.onSaveResult((DialogLoading) obj2, (DialogSyncService) obj3, (EntityPreference) obj, success, message);
                break;
            default:
                // Every type other than 0, 4 and 6 lands here, so first and second must be Strings
                // and third a Function2.
                OnboardingTracker.notifySendResult((String) obj3, (String) obj2, (Function2) obj, success, message);
                break;
        }
    }

    /**
     * The loading dialog goes to second and the service dialog to first. This crosses the
     * parameter order, so that case 6 casts each slot correctly.
     */
    public MultiCallbackHandler(DialogLoading dialogLoading, DialogSyncService dialogSyncService, EntityPreference entityPreference) {
        this.type = 6;
        this.second = dialogLoading;
        this.first = dialogSyncService;
        this.third = entityPreference;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        // Runs inside the synchronization guard, forwarding to DefaultScheduler's static helper a.
        return DefaultScheduler.a((DefaultScheduler) this.first, (TransportContext) this.second, (EventInternal) this.third);
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public void onCancel() {
        // On cancellation, forwards both Runnables and the Transition to
        // FragmentTransitionSupport's static helper d.
        FragmentTransitionSupport.d((Runnable) this.first, (Transition) this.second, (Runnable) this.third);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnProcessed
    public void onEnd() {
        // Called when processing ends. It finishes default insertion with the stored JSON and
        // completion callback.
        RequestInsertDefaults.finishInsertDefaults((RequestInsertDefaults) this.first, (JSONObject) this.second, (Services.OnFinished) this.third);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        // The list in first is passed along with the tapped position, so the handler can look up
        // the chosen share item.
        DialogShare.onShareItemClicked((List) this.first, (DialogShare) this.second, (Dialog) this.third, recyclerView, position, view);
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        // The BillingResult stored in second is different from the one delivered by this callback.
        // Both reach the handler.
        ActivityPlans.onProductDetailsLoaded((ActivityPlans) this.first, (BillingResult) this.second, (ActivityPlans.OnFinished) this.third, billingResult, queryProductDetailsResult);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // Task continuation that forwards to CrashlyticsTasks' static helper a and returns its
        // value as the continuation result.
        return CrashlyticsTasks.a((TaskCompletionSource) this.first, (AtomicBoolean) this.second, (CancellationTokenSource) this.third, task);
    }

    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnBalanceDebtListener
    public void onFinish(double firstAmount, double secondAmount) {
        // The two amounts from the debt balance calculation are passed after the fragment, the
        // debt and the list.
        FragmentDebts.onDebtBalanceLoaded((FragmentDebts) this.first, (EntityDebt) this.second, (ArrayList) this.third, firstAmount, secondAmount);
    }

    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnBalanceTotalListener
    public void onFinish(double total) {
        // Delivers one category total to the trends fragment, along with that category and the
        // list in third.
        FragmentTrends.onCategoryTotalLoaded((FragmentTrends) this.first, (EntityCategory) this.second, (ArrayList) this.third, total);
    }
}
