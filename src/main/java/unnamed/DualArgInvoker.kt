/*
 * Packs a selector with a target and one argument into a no-argument function; invoke casts both
 * to the types the chosen case expects and returns the result of one static method. Kinds 0 to 28
 * each name one method, and any other value goes to ServiceDebtsRecords.reportNoNetwork. Casts run
 * only at invoke time, so a mismatched pair fails there with ClassCastException. Generic type
 * arguments, such as those of Function1 or Ref.ObjectRef, are not checked at all.
 */
package unnamed

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.classes.movements.DialogSelectCategory
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.functions.DbLocal
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.services.ServiceBudgets
import com.jalrora.gastosdiarios4.server.services.ServiceCurrencies
import com.jalrora.gastosdiarios4.server.services.ServiceDatabase
import com.jalrora.gastosdiarios4.server.services.ServiceDebts
import com.jalrora.gastosdiarios4.server.services.ServiceDebtsRecords

import kotlin.jvm.internal.Ref

import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.a
import kotlinx.serialization.json.internal.b

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

/**
 * kind, target and arg are public final fields, so the same instance can be invoked any number of
 * times and repeats the same call each time.
 */
class DualArgInvoker(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val arg: Any,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 to 5 come in pairs per controller, one case passing a CreateCredentialException
        // and the other a CreateCredentialResponse. The order within a pair is not the same for
        // every controller.
        0 -> CreateDigitalCredentialController
            .o(target as CreateDigitalCredentialController, arg as CreateCredentialException)
        1 -> CreateDigitalCredentialController
            .k(target as CreateDigitalCredentialController, arg as CreateCredentialResponse)
        2 -> CreatePasswordCredentialController
            .f(target as CreatePasswordCredentialController, arg as CreateCredentialException)
        3 -> CreatePasswordCredentialController
            .h(target as CreatePasswordCredentialController, arg as CreateCredentialResponse)
        4 -> CreatePublicKeyCredentialController
            .e(target as CreatePublicKeyCredentialController, arg as CreateCredentialResponse)
        5 -> CreatePublicKeyCredentialController
            .r(target as CreatePublicKeyCredentialController, arg as CreateCredentialException)
        // Kinds 6 to 8 and 12 to 15 give a get-credential controller a response, a Ref.ObjectRef
        // holder or an exception; only kind 15 uses GetCredentialUnsupportedException.
        6 -> CredentialProviderBeginSignInController
            .p(target as CredentialProviderBeginSignInController, arg as GetCredentialResponse)
        7 -> CredentialProviderBeginSignInController
            .l(target as CredentialProviderBeginSignInController, arg as Ref.ObjectRef<*>)
        8 -> CredentialProviderBeginSignInController
            .t(target as CredentialProviderBeginSignInController, arg as GetCredentialUnknownException)
        9 -> CredentialProviderCreatePasswordController
            .m(target as CredentialProviderCreatePasswordController, arg as CreateCredentialResponse)
        10 -> CredentialProviderCreatePasswordController
            .n(target as CredentialProviderCreatePasswordController, arg as CreateCredentialException)
        11 -> CredentialProviderCreatePublicKeyCredentialController
            .u(target as CredentialProviderCreatePublicKeyCredentialController, arg as CreateCredentialResponse)
        12 -> CredentialProviderGetSignInIntentController
            .m(target as CredentialProviderGetSignInIntentController, arg as GetCredentialResponse)
        // The Ref.ObjectRef itself is handed over, so anything the method stores in it is seen by
        // every other holder of the same ref.
        13 -> CredentialProviderGetSignInIntentController
            .u(target as CredentialProviderGetSignInIntentController, arg as Ref.ObjectRef<*>)
        14 -> CredentialProviderGetSignInIntentController
            .d(target as CredentialProviderGetSignInIntentController, arg as GetCredentialUnknownException)
        15 -> CredentialProviderGetSignInIntentController
            .h(target as CredentialProviderGetSignInIntentController, arg as GetCredentialUnsupportedException)
        // The function is the target and the AppDB is the argument; both go to
        // DbLocal.reportSaveResult.
        16 -> DbLocal.reportSaveResult(target as Function1<AppDB, Unit>, arg as AppDB)
        // Here the RecyclerView is the target and the DialogSelectCategory that declares the
        // method is the argument.
        17 -> DialogSelectCategory
            .postUpdateDialogSize(target as RecyclerView, arg as DialogSelectCategory)
        18 -> EnumSerializer.a(target as EnumSerializer<*>, arg as String)
        19 -> Http2Connection.ReaderRunnable
            .c(target as Http2Connection, arg as Http2Stream)
        20 -> Http2Connection.ReaderRunnable
            .a(target as Http2Connection, arg as Ref.ObjectRef<*>)
        // Kinds 21 and 22 call the one-letter top-level functions imported from
        // kotlinx.serialization.json.internal, with the descriptor as target and a Json or
        // JsonNamingStrategy as argument.
        21 -> a(target as SerialDescriptor, arg as Json)
        22 -> b(target as SerialDescriptor, arg as JsonNamingStrategy)
        // For kinds 23 and 24 the String is the target and the serializer is the argument.
        23 -> ObjectSerializer
            .b(target as String, arg as ObjectSerializer<*>)
        24 -> SealedClassSerializer
            .c(target as String, arg as SealedClassSerializer<*>)
        // Kinds 25, 26, 28 and the default take the Services.OnFinished callback as target and the
        // service as argument. Kind 27 alone reverses that, with the ServiceDatabase as target.
        25 -> ServiceBudgets
            .onDeleteNotNetwork(target as Services.OnFinished, arg as ServiceBudgets)
        26 -> ServiceCurrencies
            .onDeleteNotNetwork(target as Services.OnFinished, arg as ServiceCurrencies)
        27 -> ServiceDatabase
            .resetAccounts(target as ServiceDatabase, arg as Services.OnFinished)
        28 -> ServiceDebts
            .onDeleteNotNetwork(target as Services.OnFinished, arg as ServiceDebts)
        else -> ServiceDebtsRecords
            .reportNoNetwork(target as Services.OnFinished, arg as ServiceDebtsRecords)
    }
}
