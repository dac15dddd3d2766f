/*
 * Packages a credential callback, a shared string holder and a selector into a Runnable for a
 * thread or executor. Construction only stores them; run reads kind and forwards callback and ref
 * to one of four static controller methods. Since ref is held by reference, the callee gets
 * whatever it holds at run time, not at construction.
 */
package unnamed

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController

import kotlin.jvm.internal.Ref

class CallbackRunnable(
    @JvmField val callback: CredentialManagerCallback<*, *>,
    @JvmField val ref: Ref.ObjectRef<String>,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Kinds 0, 1 and 2 each pick one method; any other value, negative included, goes to
     * SignalCredentialStateController.g.
     */
    override fun run(): Unit = when (kind) {
        0 -> CredentialProviderCreateRestoreCredentialController.i(
            callback,
            ref,
        )
        1 -> CredentialProviderGetRestoreCredentialController.l(
            callback,
            ref,
        )
        2 -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(
            callback,
            ref,
        )
        else -> SignalCredentialStateController.g(
            callback,
            ref,
        )
    }
}
