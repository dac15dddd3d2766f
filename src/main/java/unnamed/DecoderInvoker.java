/*
 * Defers a TaggedDecoder step as a Kotlin Function0, capturing the decoder, a
 * DeserializationStrategy and an extra value to pass along. Nothing runs until invoke() is called.
 * invoke() then hands all three to TaggedDecoder.b when type is 0, or to TaggedDecoder.a for any
 * other value, and returns that result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.internal.TaggedDecoder;

public final class DecoderInvoker implements Function0 {
    public final int type;
    public final TaggedDecoder decoder;
    public final DeserializationStrategy strategy;
    public final Object value;

    public DecoderInvoker(TaggedDecoder taggedDecoder, DeserializationStrategy deserializationStrategy, Object obj, int i) {
        this.type = i;
        this.decoder = taggedDecoder;
        this.strategy = deserializationStrategy;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        Object obj = this.value;
        DeserializationStrategy deserializationStrategy = this.strategy;
        TaggedDecoder taggedDecoder = this.decoder;
        switch (i) {
            case 0:
                return TaggedDecoder.b(taggedDecoder, deserializationStrategy, obj);
            default:
                return TaggedDecoder.a(taggedDecoder, deserializationStrategy, obj);
        }
    }
}
