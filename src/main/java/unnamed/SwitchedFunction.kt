/*
 * Adapts a one-argument lambda to java.util.function.Function, returning ek.a's result when kind
 * is 0 and ek.b's result for any other kind.
 */
package unnamed

import ads_mobile_sdk.ek
import java.util.function.Function
import kotlin.jvm.internal.Lambda

class SwitchedFunction(lambda: Lambda<*>, val kind: Int) : Function<Any?, Any?> {
    val function: Function1<Any?, Any?> = lambda as Function1<Any?, Any?>

    override fun apply(value: Any?): Any? {
        return when (kind) {
            0 -> ek.a(function, value)
            else -> ek.b(function, value)
        }
    }
}
