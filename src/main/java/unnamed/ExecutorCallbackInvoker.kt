/*
 * Binds an executor, a credential callback and a shared string holder into a no-argument function
 * that passes all three to one of three static methods and returns its result.
 */
package unnamed

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController

import java.util.concurrent.Executor

import kotlin.jvm.internal.Ref

class ExecutorCallbackInvoker(
    @JvmField val executor: Executor,
    @JvmField val callback: CredentialManagerCallback<*, *>,
    @JvmField val ref: Ref.ObjectRef<String>,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * Kinds 0 and 1 pick the restore-credential controllers; any other value goes to the
     * escaped-name method on CredentialProviderPlayServicesImpl.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> CredentialProviderCreateRestoreCredentialController.k(
            executor,
            callback,
            ref,
        )
        1 -> CredentialProviderGetRestoreCredentialController.g(
            executor,
            callback,
            ref,
        )
        else -> CredentialProviderPlayServicesImpl.`$r8$lambda$_y5WH3MEXM44F4UiflADvlnUoCA`(
            executor,
            callback,
            ref,
        )
    }
}
