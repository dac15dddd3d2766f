/*
 * A Runnable that holds one target object and, when run, performs one of thirty actions on it
 * chosen by kind. These are static handlers in app classes, library hooks, a focus request, or
 * closing Java streams. The target's runtime type must match what the chosen case casts to. A
 * mismatch fails with ClassCastException only when run executes, not at construction. Each case
 * returns right after its call, so one action runs per invocation.
 */
package unnamed;

import android.widget.EditText;

import androidx.activity.FullyDrawnReporter;
import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;

import com.jalrora.gastosdiarios4.classes.movements.DialogCurrencyConverter;
import com.jalrora.gastosdiarios4.classes.movements.DialogSelectAccount;
import com.jalrora.gastosdiarios4.classes.movements.FragmentEditMovement;
import com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer;
import com.jalrora.gastosdiarios4.dialogs.DialogFlash;
import com.jalrora.gastosdiarios4.server.WebSocketManager;
import com.jalrora.gastosdiarios4.utils.receivers.ReceiverCloseEditMovement;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.common.collect.Streams;
import com.google.common.util.concurrent.Futures;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.concurrent.Future;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import org.chromium.net.impl.JavaUploadDataSinkBase;

public final class DispatchRunnable4 implements Runnable {
    /**
     * Kept as Object because each kind expects a different type: an app screen, a library object,
     * a stream, an array of streams, or a String.
     */
    public final Object target;
    /**
     * Chosen at construction. Values above 28 and negative values all fall to the WebSocketManager
     * case.
     */
    public final int kind;

    public DispatchRunnable4(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Cases 0 to 3, 5 and 13 and the default each call a static runPostedTask on an
                // app class, passing the target as its argument.
                DialogBackupsServer.runPostedTask((DialogBackupsServer) this.target);
                return;
            case 1:
                DialogCurrencyConverter.runPostedTask((DialogCurrencyConverter) this.target);
                return;
            case 2:
                DialogFlash.runPostedTask((DialogFlash) this.target);
                return;
            case 3:
                DialogSelectAccount.runPostedTask((DialogSelectAccount) this.target);
                return;
            case 4:
                FirebaseInstallations.d((FirebaseInstallations) this.target);
                return;
            case 5:
                FragmentEditMovement.runPostedTask((FragmentEditMovement) this.target);
                return;
            case 6:
                FullyDrawnReporter.a((FullyDrawnReporter) this.target);
                return;
            case 7:
                Futures.b((Future) this.target);
                return;
            case 8:
                JavaUploadDataSinkBase.g((JavaUploadDataSinkBase) this.target);
                return;
            case 9:
                MaterialButton.b((MaterialButton) this.target);
                return;
            case 10:
                MaterialTimePicker.G((MaterialTimePicker) this.target);
                return;
            case 11:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 12:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.target);
                return;
            case 13:
                ReceiverCloseEditMovement.runPostedTask((ReceiverCloseEditMovement) this.target);
                return;
            case 14:
                RippleHostView.a((RippleHostView) this.target);
                return;
            case 15:
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) this.target);
                return;
            case 16:
                SearchBar.g((SearchBar) this.target);
                return;
            case 17:
                ((EditText) this.target).requestFocus();
                return;
            case 18:
                // Cases 18, 22, 23 and 25 pass an array of streams to a Streams helper. The
                // array's element type must match the case, or the cast fails.
                Streams.e((IntStream[]) this.target);
                return;
            case 19:
                ((IntStream) this.target).close();
                return;
            case 20:
                ((DoubleStream) this.target).close();
                return;
            case 21:
                ((LongStream) this.target).close();
                return;
            case 22:
                Streams.d((DoubleStream[]) this.target);
                return;
            case 23:
                Streams.f((LongStream[]) this.target);
                return;
            case 24:
                ((Stream) this.target).close();
                return;
            case 25:
                Streams.a((Stream[]) this.target);
                return;
            case 26:
                TextInputLayout.a((TextInputLayout) this.target);
                return;
            case 27:
                TextInputServiceAndroid.a((TextInputServiceAndroid) this.target);
                return;
            case 28:
                UserMetadata.a((UserMetadata) this.target);
                return;
            default:
                // Here the target is a String, unlike every other case, which passes an app or
                // library object.
                WebSocketManager.runPostedTask((String) this.target);
                return;
        }
    }
}
