/*
 * Lets a Kotlin lambda serve as a Java Consumer. Kinds 0 to 6 each map to a different mt0 routine;
 * every other value, negative ones included, goes to mt0.d.
 */
package unnamed

import ads_mobile_sdk.mt0
import java.util.function.Consumer
import kotlin.jvm.internal.Lambda

// Consumer that forwards to one of the mt0 handlers, chosen by kind.
class SwitchedConsumer(lambda: Lambda<*>, val kind: Int) : Consumer<Any?> {
    /**
     * The cast happens once at construction, so a lambda that is not a one-argument function fails
     * here rather than in accept.
     */
    val action: Function1<Any?, Any?> = lambda as Function1<Any?, Any?>

    override fun accept(value: Any?) {
        when (kind) {
            0 -> mt0.e(action, value)
            1 -> mt0.g(action, value)
            2 -> mt0.b(action, value)
            3 -> mt0.h(action, value)
            4 -> mt0.c(action, value)
            5 -> mt0.a(action, value)
            6 -> mt0.f(action, value)
            else -> mt0.d(action, value)
        }
    }
}
