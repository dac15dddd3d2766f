/*
 * Function1 whose invoke casts its single argument and passes it to one of twenty-eight static
 * helpers, picked by an integer fixed at construction. The targets mix app helpers that take
 * account, category, card and movement objects with library helpers for serialization descriptors,
 * zip entries, SQLite statements, map entries and characters.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;
import androidx.room.RoomRawQuery;
import androidx.room.TransactorKt;
import androidx.room.TriggerBasedInvalidationTracker;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards;
import com.jalrora.gastosdiarios4.files.FileXLS;
import com.jalrora.gastosdiarios4.models.ModelBudget;
import com.jalrora.gastosdiarios4.models.ModelMovement;
import com.jalrora.gastosdiarios4.server.others.RequestInsertDefaults;
import com.jalrora.gastosdiarios4.server.requests.RequestDatabase;
import com.jalrora.gastosdiarios4.server.sockets.SocketDatabase;
import com.google.firebase.sessions.FirebaseSessionsComponent;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlin.time.InstantKt;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

import okio.internal.ResourceFileSystem;
import okio.internal.ZipEntry;
import okio.internal.ZipFilesKt;

public final class MappingFunction2 implements Function1 {
    /**
     * Set once in the constructor and read on every invoke, so one instance always reaches the
     * same helper.
     */
    public final int selector;

    public MappingFunction2(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case fixes the expected argument type. Passing another type throws a
        // ClassCastException at the cast, before the helper runs.
        switch (this.selector) {
            case 0:
                return FileXLS.movementAmount((ModelMovement) obj);
            case 1:
                return FirebaseSessionsComponent.MainModule.Companion.c((CorruptionException) obj);
            // Cases 2 through 7 all take a Character and differ only in which InstantKt helper
            // they call.
            case 2:
                return InstantKt.b((Character) obj);
            case 3:
                return InstantKt.e((Character) obj);
            case 4:
                return InstantKt.c((Character) obj);
            case 5:
                return InstantKt.a((Character) obj);
            case 6:
                return InstantKt.f((Character) obj);
            case 7:
                return InstantKt.d((Character) obj);
            // Cases 8, 18 and 19 all take a ClassSerialDescriptorBuilder and reach three different
            // serialization helpers.
            case 8:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) obj);
            case 9:
                return JsonObject.a((Map.Entry) obj);
            case 10:
                return ModelBudget.extractAmount((EntityMovement) obj);
            // Cases 11 to 15 and 22 to 23 hand account, category and card entities to the request
            // and socket classes. Cases 11, 13 and 22 take the same EntityAccount type, so which
            // class receives it is decided only by the selector.
            case 11:
                return RequestDatabase.accountToJson((EntityAccount) obj);
            case 12:
                return RequestDatabase.categoryToJson((EntityCategory) obj);
            case 13:
                return RequestInsertDefaults.accountToJson((EntityAccount) obj);
            case 14:
                return RequestInsertDefaults.categoryToJson((EntityCategory) obj);
            case 15:
                return RequestInsertDefaults.cardToJson((EntityUserCards) obj);
            // Zip entries arrive at case 16 and at the default, and go to two different okio
            // helpers.
            case 16:
                return ResourceFileSystem.a((ZipEntry) obj);
            // Cases 17, 24 and 25 all take a SQLiteStatement, forwarded to three different Room
            // classes.
            case 17:
                return RoomRawQuery.a((SQLiteStatement) obj);
            case 18:
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) obj);
            case 19:
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) obj);
            case 20:
                return SerializersCacheKt.a((KClass) obj);
            case 21:
                return SerializersCacheKt.b((KClass) obj);
            case 22:
                return SocketDatabase.accountToJson((EntityAccount) obj);
            case 23:
                return SocketDatabase.categoryToJson((EntityCategory) obj);
            case 24:
                return TransactorKt.a((SQLiteStatement) obj);
            case 25:
                return TriggerBasedInvalidationTracker.c((SQLiteStatement) obj);
            // The default handles selector 26 and every unlisted value.
            default:
                return ZipFilesKt.b((ZipEntry) obj);
        }
    }
}
