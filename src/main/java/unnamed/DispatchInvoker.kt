/*
 * Binds one target object and a selector into a no-argument function whose invoke forwards the
 * target to a single static method and returns that method's result. Kinds 0 to 28 each name one
 * method; any other value goes to SerialDescriptorImpl.a. The target is cast only when invoke
 * runs, so a target of the wrong type for its kind fails with ClassCastException then, not at
 * construction.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.room.RoomDatabase
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

import com.jalrora.gastosdiarios4.classes.categories.ActivitySubcategories
import com.jalrora.gastosdiarios4.classes.login.ActivityPrevious
import com.jalrora.gastosdiarios4.classes.login.ActivityRegister
import com.jalrora.gastosdiarios4.classes.news.ActivityNews
import com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements
import com.jalrora.gastosdiarios4.classes.reports.subcategories.ActivityReportSubcategories
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans
import com.jalrora.gastosdiarios4.classes.settings.ActivitySecurity
import com.jalrora.gastosdiarios4.classes.settings.ActivityThanksPurchase
import com.jalrora.gastosdiarios4.server.others.RequestNotifications
import com.jalrora.gastosdiarios4.share.DialogShare
import com.google.firebase.sessions.ProcessDataManagerImpl
import com.google.firebase.sessions.UuidGenerator

import java.util.concurrent.Callable

import kotlin.jvm.internal.Ref

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptorImpl

import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter

import okio.internal.ResourceFileSystem

import org.json.JSONObject

class DispatchInvoker(@JvmField val target: Any, @JvmField val kind: Int) : () -> Any? {
    /**
     * Each case casts target to the parameter type its method takes, which for several cases is
     * not the class that declares the method.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 to 8 pass an activity to a static handler declared on that same activity class.
        0 -> ActivityNews.closeOnBack(target as ActivityNews)
        1 -> ActivityPlans.closeScreen(target as ActivityPlans)
        2 -> ActivityPrevious.onBackNavigation(target as ActivityPrevious)
        3 -> ActivityRegister.onBackNavigation(target as ActivityRegister)
        4 -> ActivityReportMovements.onBackNavigation(target as ActivityReportMovements)
        5 -> ActivityReportSubcategories.onBackNavigated(target as ActivityReportSubcategories)
        6 -> ActivitySecurity.onCloseAction(target as ActivitySecurity)
        7 -> ActivitySubcategories.onBackNavigation(target as ActivitySubcategories)
        8 -> ActivityThanksPurchase.onBackAction(target as ActivityThanksPurchase)
        9 -> ComponentActivity.d(target as ComponentActivity)
        // The target must be a Handshake even though the method belongs to ConnectPlan.
        10 -> ConnectPlan.b(target as Handshake)
        11 -> CreateDigitalCredentialController.n(target as CreateDigitalCredentialController)
        12 -> CredentialProviderBeginSignInController.i(target as CredentialProviderBeginSignInController)
        13 -> CredentialProviderCreatePasswordController.e(target as CredentialProviderCreatePasswordController)
        14 -> CredentialProviderCreatePublicKeyCredentialController.h(target as CredentialProviderCreatePublicKeyCredentialController)
        15 -> CredentialProviderGetSignInIntentController.e(target as CredentialProviderGetSignInIntentController)
        16 -> DialogShare.dismissIfOtherApps(target as DialogShare)
        17 -> FrameworkSQLiteOpenHelper.a(target as FrameworkSQLiteOpenHelper)
        18 -> Http2Connection.g(target as Http2Connection)
        19 -> PassthroughConnectionPool.a(target as PassthroughConnectionPool)
        20 -> PolymorphicSerializer.a(target as PolymorphicSerializer<*>)
        // Here the target must be a UuidGenerator, while the method is declared on
        // ProcessDataManagerImpl.
        21 -> ProcessDataManagerImpl.c(target as UuidGenerator)
        // Kinds 22 to 24 all call RealWebSocket methods but expect three different target types:
        // the socket itself, a WebSocketWriter, and a Ref.ObjectRef holder.
        22 -> RealWebSocket.b(target as RealWebSocket)
        23 -> RealWebSocket.a(target as WebSocketWriter)
        24 -> RealWebSocket.c(target as Ref.ObjectRef<*>)
        // The target is a JSONObject, passed whole to RequestNotifications.logSubscriptionUpdate.
        25 -> RequestNotifications.logSubscriptionUpdate(target as JSONObject)
        26 -> ResourceFileSystem.b(target as ResourceFileSystem)
        // Kinds 27 and 28 give RoomDatabase a task object, a Runnable or a Callable, rather than a
        // database.
        27 -> RoomDatabase.d(target as Runnable)
        28 -> RoomDatabase.b(target as Callable<*>)
        else -> SerialDescriptorImpl.a(target as SerialDescriptorImpl)
    }
}
