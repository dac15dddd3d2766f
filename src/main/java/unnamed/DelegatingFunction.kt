/*
 * Forwards its argument, with the shared holder, to one of two routines picked by selector.
 */
package unnamed

import androidx.room.AmbiguousColumnResolver
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.a

class DelegatingFunction(
    @JvmField
    public val selector: Int,
    @JvmField
    public val holder: Ref.ObjectRef<Any?>,
) : Function1<Any?, Any?> {
    /**
     * Selector 0 needs a List; any other value needs a JsonElement.
     */
    override fun invoke(arg: Any?): Any? = when (selector) {
        0 -> AmbiguousColumnResolver.c(holder, arg as List<*>)
        else -> a(holder, arg as JsonElement)
    }
}
