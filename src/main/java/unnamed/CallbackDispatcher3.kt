/*
 * Wraps one of many three-value calls as a one-argument function. The constructor stores an
 * integer kind plus a receiver and an argument; invoke casts those two and the value it is given,
 * passes all three to a static helper, and returns that helper's result. The kind alone decides
 * which helper runs and what types the three values must have, and a mismatch shows up only when
 * invoke runs, as a cast failure. One instance can be invoked repeatedly with different values
 * while receiver and argument stay fixed.
 */
package unnamed

import android.app.PendingIntent
import android.graphics.Bitmap
import android.os.CancellationSignal
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.ResponseUtils
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement
import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared
import com.jalrora.gastosdiarios4.classes.profile.ActivityGroupUsers
import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans
import com.jalrora.gastosdiarios4.database.dao.DaoCards_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoPreferences_Impl
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount
import com.jalrora.gastosdiarios4.models.ModelUser
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.identitycredentials.CreateCredentialHandle
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.b
import okhttp3.internal.cache.DiskLruCache

/**
 * Implements Function1 over Any? so it fits wherever an untyped single-argument function is
 * expected; the result is whatever the chosen helper returns.
 */
class CallbackDispatcher3(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
): Function1<Any?, Any?> {

    /**
     * Shortcut for kind 5 that stores bindArgs as receiver and sql as argument, matching branch 5,
     * which reads argument as the String and receiver as the array. For example,
     * CallbackDispatcher3("SELECT 1", arrayOf(7)) yields kind 5 with the one-element array as
     * receiver and the query text as argument.
     */
    constructor(sql: String, bindArgs: Array<Any?>) : this(5, bindArgs, sql)

    /**
     * p1 is the only value supplied at call time. It is cast to the helper's third parameter type,
     * so callers must pass what that kind expects, or null where that type is nullable.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            0 -> ActivityEditMovement.onPlaceFetched(receiver as ActivityEditMovement, argument as String?, p1 as FetchPlaceResponse)
            // Here the activity is the second value and an EntityAccount the first, unlike kinds 0
            // and 4.
            1 -> ActivityEditShared.isSharedAccountOf(receiver as EntityAccount, argument as ActivityEditShared, p1 as EntitySharedAccount?)
            2 -> ActivityGroupUsers.onProfilePictureDownloaded(receiver as ModelUser, argument as ActivityGroupUsers, p1 as Bitmap?)
            3 -> ActivityPlans.onBillingConnectionResult(receiver as Ref.BooleanRef, argument as ActivityPlans, p1 as Boolean?)
            4 -> ActivityProfile.onPictureDownloaded(receiver as ActivityProfile, argument as String?, p1 as Bitmap?)
            // The array is cast as nullable and the String is not, so a null receiver passes but a
            // null argument fails the cast.
            5 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.f(argument as String, receiver as Array<Any?>?, p1 as SupportSQLiteDatabase?)
            // Two types share the simple name ConsentInformation: receiver must be the imported
            // library type and argument the app's own class, written with its full package.
            6 -> com.jalrora.gastosdiarios4.ads_next_gen.ConsentInformation.requestConsentUpdate(receiver as ConsentInformation, argument as com.jalrora.gastosdiarios4.ads_next_gen.ConsentInformation, p1 as ConsentRequestParameters?)
            // Kinds 7 through 13 share one shape: a CancellationSignal, which may be null, as
            // receiver, the controller as argument, and p1 cast to that helper's result type, such
            // as CreateCredentialHandle or PendingIntent.
            7 -> CreateDigitalCredentialController.g(receiver as CancellationSignal?, argument as CreateDigitalCredentialController, p1 as CreateCredentialHandle?)
            8 -> CreatePasswordCredentialController.p(receiver as CancellationSignal?, argument as CreatePasswordCredentialController, p1 as CreateCredentialHandle?)
            9 -> CredentialProviderBeginSignInController.e(receiver as CancellationSignal?, argument as CredentialProviderBeginSignInController, p1 as BeginSignInResult?)
            10 -> CredentialProviderCreatePasswordController.j(receiver as CancellationSignal?, argument as CredentialProviderCreatePasswordController, p1 as SavePasswordResult?)
            11 -> CredentialProviderCreatePublicKeyCredentialController.x(receiver as CancellationSignal?, argument as CredentialProviderCreatePublicKeyCredentialController, p1 as PendingIntent?)
            12 -> CredentialProviderGetDigitalCredentialController.d(receiver as CancellationSignal?, argument as CredentialProviderGetDigitalCredentialController, p1 as PendingGetCredentialHandle?)
            13 -> CredentialProviderGetSignInIntentController.j(receiver as CancellationSignal?, argument as CredentialProviderGetSignInIntentController, p1 as PendingIntent?)
            // Kinds 14 and 15 take the DAO as receiver, a list whose element type is not checked
            // as argument, and the SQLiteConnection as p1.
            14 -> DaoCards_Impl.applyCardList(receiver as DaoCards_Impl, argument as List<*>?, p1 as SQLiteConnection?)
            15 -> DaoPreferences_Impl.applyPreferenceList(receiver as DaoPreferences_Impl, argument as List<*>?, p1 as SQLiteConnection?)
            16 -> DiskLruCache.Editor.a(receiver as DiskLruCache, argument as DiskLruCache.Editor?, p1 as IOException?)
            17 -> b(receiver as CompletableFuture<*>, argument as Deferred<*>?, p1 as Throwable?)
            18 -> HandlerContext.b(receiver as HandlerContext, argument as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`?, p1 as Throwable?)
            19 -> ResponseUtils.Companion.e(receiver as Executor?, argument as CredentialManagerCallback<*, *>?, p1 as GetCredentialException?)
            else -> `SequencesKt___SequencesKt$minus$1`.a(receiver as Ref.BooleanRef?, argument, p1)
        }
    }
}
