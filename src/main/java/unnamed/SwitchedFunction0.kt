/*
 * Turns a one-argument function and a shared ObjectRef into a Function0. Each invoke returns the
 * result of CredentialProviderController.Companion.a when kind is 0, and of .b otherwise.
 */
package unnamed

import androidx.credentials.playservices.controllers.CredentialProviderController
import kotlin.jvm.internal.Ref

class SwitchedFunction0(val action: Function1<Any?, Any?>, val ref: Ref.ObjectRef<Any?>, val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> CredentialProviderController.Companion.a(action, ref)
            else -> CredentialProviderController.Companion.b(action, ref)
        }
    }
}
