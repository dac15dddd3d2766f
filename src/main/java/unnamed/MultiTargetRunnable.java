/*
 * Gathers many unrelated deferred actions into one Runnable type. The id fixed at construction
 * picks which method runs, and the two stored objects are cast to that method's parameter types
 * only when run executes. Targets include app classes, Jetpack libraries, Guava, Firebase,
 * Material components, Cronet and the ads_mobile_sdk package. Most branches pass first and then
 * second, but branches 6 and 15 pass them in the opposite order. A wrong pairing of id and objects
 * surfaces as a ClassCastException at run time, not at construction.
 */
package unnamed;

import ads_mobile_sdk.ew1;
import ads_mobile_sdk.g43;
import ads_mobile_sdk.tf3;
import ads_mobile_sdk.wt0;
import ads_mobile_sdk.xk2;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.SignalCredentialStateResponse;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.room.TransactionExecutor;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.jalrora.gastosdiarios4.classes.movements.FragmentEditMovement;
import com.jalrora.gastosdiarios4.server.others.RequestSyncAll;
import com.jalrora.gastosdiarios4.utils.dropbox.DropboxV7;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.chromium.net.impl.JavaUploadDataSinkBase;

public final class MultiTargetRunnable implements Runnable {
    public final int taskId;
    /**
     * In most branches this is the receiver or the callback the target acts on. Its runtime type
     * must match the branch chosen by taskId.
     */
    public final Object first;
    /**
     * Usually the payload handed to the target, such as a Runnable, a list, a string or a result
     * object.
     */
    public final Object second;

    public MultiTargetRunnable(int i, Object obj, Object obj2) {
        this.taskId = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * A dedicated form for the transaction executor case. The id is fixed at 15, and the executor
     * is stored in first so that branch can pass the runnable first.
     */
    public MultiTargetRunnable(Runnable runnable, TransactionExecutor transactionExecutor) {
        this.taskId = 15;
        this.second = runnable;
        this.first = transactionExecutor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskId;
        Object first = this.first;
        Object obj = this.second;
        // Each case casts both objects for its own target. Ids 0 to 22 have explicit cases; every
        // other value falls to default.
        switch (i) {
            case 0:
                DispatchQueue.a((DispatchQueue) first, (Runnable) obj);
                return;
            case 1:
                DropboxV7.a((DropboxV7) first, (ArrayList) obj);
                return;
            case 2:
                DropboxV7.g((DropboxV7) first, (String) obj);
                return;
            case 3:
                FragmentEditMovement.A((FragmentEditMovement) first, (EditText) obj);
                return;
            case 4:
                FragmentStrictMode.a((FragmentStrictMode.Policy) first, (Violation) obj);
                return;
            case 5:
                FragmentStrictMode.b((String) first, (Violation) obj);
                return;
            // Braces only scope the local variable. The call takes second (the Runnable) before
            // first (the String).
            case 6: {
                String str = (String) first;
                JavaUploadDataSinkBase.c((Runnable) obj, str);
                return;
            }
            case 7:
                JobInfoSchedulerService.a((JobInfoSchedulerService) first, (JobParameters) obj);
                return;
            case 8:
                LocationManagerCompat.a((Consumer) first, (Location) obj);
                return;
            case 9:
                MaterialButton.e((MaterialButton) first, (Runnable) obj);
                return;
            case 10:
                // Here first is a BlockingQueue and second a ListenableFuture, both from Guava's
                // executor utilities.
                MoreExecutors.c((BlockingQueue) first, (ListenableFuture) obj);
                return;
            case 11:
                RemovalListeners.b((RemovalListener) first, (RemovalNotification) obj);
                return;
            case 12:
                RequestSyncAll.u((RequestSyncAll) first, (String) obj);
                return;
            case 13:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) first, (Typeface) obj);
                return;
            case 14:
                SignalCredentialStateController.f((CredentialManagerCallback) first, (SignalCredentialStateResponse) obj);
                return;
            case 15:
                // The argument order is reversed compared with most cases: the runnable goes
                // first, then the executor.
                TransactionExecutor.a((Runnable) obj, (TransactionExecutor) first);
                return;
            case 16:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) first, (Uri) obj);
                return;
            case 17:
                UserMetadata.b((UserMetadata) first, (List) obj);
                return;
            case 18:
                ViewTransition.a((ViewTransition) first, (View[]) obj);
                return;
            case 19:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) first, (WebViewStartUpResult) obj);
                return;
            case 20:
                ew1.a((ew1) first, (String) obj);
                return;
            // Unlike most branches, this one calls an instance method on first, with second as the
            // argument.
            case 21:
                ((g43) first).b((xk2) obj);
                return;
            case 22:
                // first must be an Integer, not a primitive int; a null stored there still passes
                // this cast.
                tf3.a((Integer) first, (Runnable) obj);
                return;
            // Ids above 22, and any negative id, land here. They expect first to be a wt0 and
            // second a SettableFuture, and the method is called on first as an instance method.
            default:
                ((wt0) first).a((SettableFuture) obj);
                return;
        }
    }
}
