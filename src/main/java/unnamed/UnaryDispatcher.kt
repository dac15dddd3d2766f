/*
 * Binds one fixed target and an integer kind into a one-argument function. invoke casts the target
 * and the given value, forwards them to the helper chosen by kind, and returns that helper's
 * result.
 */
package unnamed

import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.jalrora.gastosdiarios4.utils.UpdateManager
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.play.core.appupdate.AppUpdateInfo
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.sequences.`SequencesKt___SequencesKt$minus$2`
import kotlin.sequences.`SequencesKt___SequencesKt$minus$3`
import kotlinx.coroutines.tasks.c
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector
import kotlin.io.a

/**
 * Parameters come as target and then kind. Any kind outside 0 to 10 reaches the UpdateManager
 * branch.
 */
class UnaryDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
): Function1<Any?, Any?> {
    public override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> RoomDatabase.c(target as RoomDatabase, p1 as DatabaseConfiguration)
            // target must be a Function0 here, not a RoomDatabase, even though the helper belongs
            // to RoomDatabase.
            1 -> RoomDatabase.a(target as Function0<*>, p1 as SQLiteConnection?)
            2 -> RoomSQLiteQuery.a(target as RoomSQLiteQuery, p1 as SQLiteStatement?)
            // Kinds 3 and 4 forward p1 without a cast, so any value, null included, reaches the
            // helper. Kinds 3 and 8 also put p1 before target.
            3 -> `SequencesKt___SequencesKt$minus$2`.a(p1, target as Array<Any?>)
            4 -> `SequencesKt___SequencesKt$minus$3`.a(target as Collection<*>, p1)
            5 -> SerialDescriptorImpl.b(target as SerialDescriptorImpl, p1 as Int?)
            6 -> SerializersModuleCollector.DefaultImpls.a(target as KSerializer<*>, p1 as List<KSerializer<*>?>?)
            7 -> c(target as CancellationTokenSource, p1 as Throwable?)
            8 -> a(p1 as String?, target as ArrayList<*>)
            9 -> TripleSerializer.a(target as TripleSerializer<*, *, *>, p1 as ClassSerialDescriptorBuilder?)
            10 -> TypeReference.a(target as TypeReference, p1 as KTypeProjection?)
            else -> UpdateManager.handleUpdateInfo(target as UpdateManager, p1 as AppUpdateInfo?)
        }
    }
}
