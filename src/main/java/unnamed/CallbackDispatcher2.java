/*
 * Packs many unrelated one-argument callbacks into one Function1 type. Each instance holds a
 * target object and an index, and invoke picks the static handler for that index, passing the
 * target first and the invoked value second. Most indices send a WebSocketResponse to a screen's
 * static handler. The others forward to collection, serialization, coroutine-channel, database and
 * credential-controller helpers. Index and target are fixed at construction, so the code that
 * builds an instance must pair each index with a target of the type its case casts to.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.room.CoroutinesRoom;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrora.gastosdiarios4.ActivityMain;
import com.jalrora.gastosdiarios4.classes.categories.ActivitySubcategories;
import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords;
import com.jalrora.gastosdiarios4.classes.frequents.ActivityHistoryRecords;
import com.jalrora.gastosdiarios4.classes.goals.ActivityGoalRecords;
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement;
import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements;
import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared;
import com.jalrora.gastosdiarios4.classes.profile.ActivityGroupUsers;
import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;
import com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements;
import com.jalrora.gastosdiarios4.classes.reports.categories.ActivityChartCategory;
import com.jalrora.gastosdiarios4.classes.reports.dates.ActivityChartDate;
import com.jalrora.gastosdiarios4.classes.reports.subcategories.ActivityReportSubcategories;
import com.jalrora.gastosdiarios4.classes.reports.trends.ActivityChartTrends;
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans;
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyFormat;
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyList;
import com.jalrora.gastosdiarios4.classes.settings.database.ActivityRestoreBackup;
import com.jalrora.gastosdiarios4.server.WebSocketResponse;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.widget.PlaceAutocomplete;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.BroadcastKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class CallbackDispatcher2 implements Function1 {

    // Selects the case in invoke. Values 0 to 28 have their own case; every other value, including
    // negatives, falls to the default sign-in controller branch.
    public final int index;

    // Cast per case and passed as the handler's first argument. Its runtime type must match the
    // chosen case, for example an ActivityMain for index 15, or invoke throws ClassCastException.
    public final Object target;

    public CallbackDispatcher2(Object target, int i) {
        this.index = i;
        this.target = target;
    }

    // Returns whatever the chosen handler returns. The value is cast per case just like the
    // target: to Map.Entry for 1, to WebSocketResponse for 2 to 21 except 8, and to a credential
    // exception for 26 upward.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        return switch (this.index) {
            // Index 0 passes the value uncast, so any object is accepted here.
            case 0 ->
                    AbstractCollection.a((AbstractCollection) this.target, value);
            case 1 -> AbstractMap.a((AbstractMap) this.target, (Map.Entry) value);
            // Indices 2 through 21, except 8, deliver a server WebSocketResponse to the static
            // handler of the screen held as target.
            case 2 ->
                    ActivityChartCategory.onWebSocketResponse((ActivityChartCategory) this.target, (WebSocketResponse) value);
            case 3 ->
                    ActivityChartDate.onWebSocketResponse((ActivityChartDate) this.target, (WebSocketResponse) value);
            case 4 ->
                    ActivityChartTrends.onWebSocketResponse((ActivityChartTrends) this.target, (WebSocketResponse) value);
            case 5 ->
                    ActivityCurrencyFormat.onWebSocketResponse((ActivityCurrencyFormat) this.target, (WebSocketResponse) value);
            case 6 ->
                    ActivityCurrencyList.onWebSocketResponse((ActivityCurrencyList) this.target, (WebSocketResponse) value);
            case 7 ->
                    ActivityDebtRecords.onWebSocketResponse((ActivityDebtRecords) this.target, (WebSocketResponse) value);
            // Unlike its neighbours, index 8 takes an autocomplete session token as target and a
            // place autocomplete intent builder as value. It passes both to ActivityEditMovement's
            // static configurePlaceAutocompleteIntent.
            case 8 ->
                    ActivityEditMovement.configurePlaceAutocompleteIntent((AutocompleteSessionToken) this.target, (PlaceAutocomplete.IntentBuilder) value);
            case 9 ->
                    ActivityEditShared.onWebSocketResponse((ActivityEditShared) this.target, (WebSocketResponse) value);
            case 10 ->
                    ActivityGoalRecords.handleWebSocketResponse((ActivityGoalRecords) this.target, (WebSocketResponse) value);
            case 11 ->
                    ActivityGroupUsers.onWebSocketResponse((ActivityGroupUsers) this.target, (WebSocketResponse) value);
            case 12 ->
                    ActivityHistoryRecords.onWebSocketResponse((ActivityHistoryRecords) this.target, (WebSocketResponse) value);
            case 13 ->
                    ActivityListMovements.onWebSocketResponse((ActivityListMovements) this.target, (WebSocketResponse) value);
            // Fully qualified because a second ActivityListMovements, in the budgets package,
            // shares the simple name imported for index 13.
            case 14 ->
                    com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements.onWebSocketResponse((com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements) this.target, (WebSocketResponse) value);
            case 15 ->
                    ActivityMain.onWebSocketResponse((ActivityMain) this.target, (WebSocketResponse) value);
            case 16 ->
                    ActivityPlans.onWebSocketResponse((ActivityPlans) this.target, (WebSocketResponse) value);
            case 17 ->
                    ActivityProfile.onWebSocketResponse((ActivityProfile) this.target, (WebSocketResponse) value);
            case 18 ->
                    ActivityReportMovements.onWebSocketResponse((ActivityReportMovements) this.target, (WebSocketResponse) value);
            case 19 ->
                    ActivityReportSubcategories.onWebSocketResponse((ActivityReportSubcategories) this.target, (WebSocketResponse) value);
            case 20 ->
                    ActivityRestoreBackup.onWebSocketResponse((ActivityRestoreBackup) this.target, (WebSocketResponse) value);
            case 21 ->
                    ActivitySubcategories.onWebSocketResponse((ActivitySubcategories) this.target, (WebSocketResponse) value);
            // Index 22 takes a Locale as target and a SupportSQLiteDatabase as value, the reverse
            // of what the method's enclosing class name suggests.
            case 22 ->
                    AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.d((Locale) this.target, (SupportSQLiteDatabase) value);
            case 23 -> BroadcastKt.a((ReceiveChannel) this.target, (Throwable) value);
            case 24 ->
                    ContextualSerializer.a((ContextualSerializer) this.target, (ClassSerialDescriptorBuilder) value);
            case 25 -> ((CoroutinesRoom.Companion) null).a((Callable) this.target, (SQLiteConnection) value);
            // Indices 26 to 28 hand a CreateCredentialException to the matching create controller
            // held as target.
            case 26 ->
                    CreateDigitalCredentialController.i((CreateDigitalCredentialController) this.target, (CreateCredentialException) value);
            case 27 ->
                    CreatePasswordCredentialController.j((CreatePasswordCredentialController) this.target, (CreateCredentialException) value);
            case 28 ->
                    CreatePublicKeyCredentialController.n((CreatePublicKeyCredentialController) this.target, (CreateCredentialException) value);
            // Covers every index above 28 and any negative index, pairing a begin-sign-in
            // controller target with a GetCredentialException value.
            default ->
                    CredentialProviderBeginSignInController.r((CredentialProviderBeginSignInController) this.target, (GetCredentialException) value);
        };
    }
}
