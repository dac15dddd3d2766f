/*
 * Kotlin one-argument function that pairs a fixed receiver with a later argument and forwards both
 * to one of thirty static handlers chosen by classId. Each branch casts the receiver and argument
 * to the types its handler expects and returns the handler's result unchanged. The handlers take
 * credential exceptions, WebSocketResponse values for fragments and dialogs, Throwables for
 * coroutine futures, serialization descriptor builders, cache and file-system values, a location,
 * a bitmap and a SupportSQLiteDatabase.
 */
package unnamed;

import android.graphics.Bitmap;
import android.location.Location;
import android.widget.ImageView;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.datastore.core.CorruptionException;
import androidx.room.RoomConnectionManager;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts;
import com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda;
import com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets;
import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories;
import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts;
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations;
import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals;
import com.jalrora.gastosdiarios4.classes.home.FragmentHome;
import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements;
import com.jalrora.gastosdiarios4.classes.movements.MapFragment;
import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory;
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate;
import com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends;
import com.jalrora.gastosdiarios4.classes.settings.DialogDateFormat;
import com.jalrora.gastosdiarios4.classes.settings.DialogDropbox;
import com.jalrora.gastosdiarios4.classes.settings.DialogFloatingButton;
import com.jalrora.gastosdiarios4.server.PicturesManager;
import com.jalrora.gastosdiarios4.server.WebSocketResponse;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.google.firebase.sessions.SessionDataSerializer;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatcherMatchResult$groups$1;

import kotlinx.coroutines.future.FutureKt;
import kotlinx.coroutines.guava.ListenableFutureKt;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import okhttp3.internal.cache.DiskLruCache;

import okio.ForwardingFileSystem;
import okio.Path;

public final class ResultRouter implements Function1 {
    /**
     * Selects the branch. Values 0 through 28 each have a case, and every other value reaches
     * RoomConnectionManager.g in the default, so an out-of-range number is not reported.
     */
    public final int classId;
    /**
     * Typed Object because its class depends on classId: a FragmentHome for 16 but an ImageView
     * for 26. A receiver that does not match its number throws ClassCastException only when invoke
     * runs.
     */
    public final Object receiver;

    /**
     * Arguments are the receiver, then the branch number, which must match that receiver's case
     * below.
     */
    public ResultRouter(Object obj, int i) {
        this.classId = i;
        this.receiver = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        switch (this.classId) {
            // Cases 0 to 2 pair a credential controller with a CreateCredentialException or
            // GetCredentialException; an exception of the other kind fails the cast.
            case 0:
                return CredentialProviderCreatePasswordController.h((CredentialProviderCreatePasswordController) this.receiver, (CreateCredentialException) p0);
            case 1:
                return CredentialProviderCreatePublicKeyCredentialController.o((CredentialProviderCreatePublicKeyCredentialController) this.receiver, (CreateCredentialException) p0);
            case 2:
                return CredentialProviderGetSignInIntentController.s((CredentialProviderGetSignInIntentController) this.receiver, (GetCredentialException) p0);
            case 3:
                // Cases 3, 5 and 9 through 20 all take a WebSocketResponse, but the handler names
                // vary (onWebSocketResponse, handleWebSocketResponse, onWebSocketMessage,
                // onSocketResponse), so check the exact name when adding a screen.
                return DialogDateFormat.onWebSocketResponse((DialogDateFormat) this.receiver, (WebSocketResponse) p0);
            case 4:
                // The Boolean stays boxed, so a null result passes the cast and reaches
                // onConfirmResult as null.
                return DialogDropbox.onConfirmResult((DialogDropbox) this.receiver, (Boolean) p0);
            case 5:
                return DialogFloatingButton.onWebSocketResponse((DialogFloatingButton) this.receiver, (WebSocketResponse) p0);
            case 6:
                return DiskLruCache.a((DiskLruCache) this.receiver, (IOException) p0);
            case 7:
                // Here the receiver is a SessionDataSerializer, while the handler belongs to
                // FirebaseSessionsComponent.MainModule.Companion; the argument is a datastore
                // CorruptionException.
                return FirebaseSessionsComponent.MainModule.Companion.d((SessionDataSerializer) this.receiver, (CorruptionException) p0);
            case 8:
                return ForwardingFileSystem.a((ForwardingFileSystem) this.receiver, (Path) p0);
            case 9:
                return FragmentAccounts.onWebSocketResponse((FragmentAccounts) this.receiver, (WebSocketResponse) p0);
            case 10:
                return FragmentAgenda.handleWebSocketResponse((FragmentAgenda) this.receiver, (WebSocketResponse) p0);
            case 11:
                return FragmentBudgets.onWebSocketResponse((FragmentBudgets) this.receiver, (WebSocketResponse) p0);
            case 12:
                return FragmentCategories.onWebSocketResponse((FragmentCategories) this.receiver, (WebSocketResponse) p0);
            case 13:
                return FragmentDebts.onWebSocketResponse((FragmentDebts) this.receiver, (WebSocketResponse) p0);
            case 14:
                return FragmentFrequentOperations.onWebSocketResponse((FragmentFrequentOperations) this.receiver, (WebSocketResponse) p0);
            case 15:
                return FragmentGoals.onWebSocketResponse((FragmentGoals) this.receiver, (WebSocketResponse) p0);
            case 16:
                return FragmentHome.handleWebSocketResponse((FragmentHome) this.receiver, (WebSocketResponse) p0);
            case 17:
                return FragmentMovements.onWebSocketMessage((FragmentMovements) this.receiver, (WebSocketResponse) p0);
            case 18:
                return FragmentReportCategory.onSocketResponse((FragmentReportCategory) this.receiver, (WebSocketResponse) p0);
            case 19:
                return FragmentReportDate.onWebSocketResponse((FragmentReportDate) this.receiver, (WebSocketResponse) p0);
            case 20:
                return FragmentTrends.onWebSocketResponse((FragmentTrends) this.receiver, (WebSocketResponse) p0);
            case 21:
                // Cases 21 and 22 cast to Throwable, which accepts any exception or error, and
                // also null.
                return FutureKt.a((CompletableFuture) this.receiver, (Throwable) p0);
            case 22:
                return ListenableFutureKt.b((ListenableFuture) this.receiver, (Throwable) p0);
            case 23:
                // The Location is passed as received; a null location survives the cast and
                // reaches the handler.
                return MapFragment.onCurrentLocationResult((MapFragment) this.receiver, (Location) p0);
            case 24:
                return MatcherMatchResult$groups$1.b((MatcherMatchResult$groups$1) this.receiver, (Integer) p0);
            case 25:
                return ObjectSerializer.a((ObjectSerializer) this.receiver, (ClassSerialDescriptorBuilder) p0);
            case 26:
                // The receiver here is an ImageView rather than a PicturesManager, and the
                // argument is the Bitmap it goes with.
                return PicturesManager.applyDownloadedProfile((ImageView) this.receiver, (Bitmap) p0);
            case 27:
                return PluginGeneratedSerialDescriptor.a((PluginGeneratedSerialDescriptor) this.receiver, (Integer) p0);
            case 28:
                return PolymorphicSerializer.b((PolymorphicSerializer) this.receiver, (ClassSerialDescriptorBuilder) p0);
            default:
                // Any unknown classId also lands here, so the argument is then cast to
                // SupportSQLiteDatabase and a wrong type throws ClassCastException at this point.
                return RoomConnectionManager.g((RoomConnectionManager) this.receiver, (SupportSQLiteDatabase) p0);
        }
    }
}
