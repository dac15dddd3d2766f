/*
 * Acts as a Function2 for two unrelated uses picked by kind. With kind 0, it passes the stored
 * CoroutineContext array and IntRef, with each Unit and Element pair, to CombinedContext.a. With
 * any other kind, it reads the inputs as a JSONObject and a Boolean and hands them, with the
 * stored RequestAccounts and listener, to RequestAccounts.forwardResetResponse. Inputs of the
 * wrong type fail with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestAccounts
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Two-argument callback whose target is chosen by kind.
class SwitchedFunction2(val kind: Int, val first: Any?, val second: Any?) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(input: Any?, extra: Any?): Any? {
        return when (kind) {
            0 -> CombinedContext.a(
                first as Array<CoroutineContext>,
                second as Ref.IntRef,
                input as Unit,
                extra as CoroutineContext.Element,
            )

            else -> {
                val requests = first as RequestAccounts
                val listener = second as Services.OnFinished
                val json = input as JSONObject
                val success = extra as Boolean
                RequestAccounts.forwardResetResponse(listener, success, requests, json)
            }
        }
    }
}
