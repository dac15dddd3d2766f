/*
 * Bundles a BufferedChannel, a SelectInstance and one extra value so they can be passed later as a
 * three-argument Kotlin function.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;

public final class ChannelSelectHandler implements Function3 {
    public final Object extraBufferCapacity;
    public final BufferedChannel channel;
    public final SelectInstance select;

    public ChannelSelectHandler(BufferedChannel channel, SelectInstance selectInstance, Object extraBufferCapacity) {
        this.extraBufferCapacity = extraBufferCapacity;
        this.channel = channel;
        this.select = selectInstance;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object cause, Object value, Object context) {
        return BufferedChannel.a(this.extraBufferCapacity, this.channel, this.select, (Throwable) cause, value, (CoroutineContext) context);
    }
}
