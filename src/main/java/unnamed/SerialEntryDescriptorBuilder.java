/*
 * Builder step for a class serial descriptor. It receives the ClassSerialDescriptorBuilder and
 * passes it, with the two captured serializers, to MapEntrySerializer.a for classId 0 or to
 * PairSerializer.a otherwise, returning that call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.MapEntrySerializer;
import kotlinx.serialization.internal.PairSerializer;

public final class SerialEntryDescriptorBuilder implements Function1 {
    public final int classId;
    public final KSerializer firstSerializer;
    public final KSerializer secondSerializer;

    /**
     * The first serializer is always passed before the second in either helper call, so swapping
     * the constructor arguments swaps their positions in that call.
     */
    public SerialEntryDescriptorBuilder(KSerializer kSerializer, KSerializer kSerializer2, int i) {
        this.classId = i;
        this.firstSerializer = kSerializer;
        this.secondSerializer = kSerializer2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        KSerializer kSerializer = this.secondSerializer;
        ClassSerialDescriptorBuilder buildClassSerialDescriptor = (ClassSerialDescriptorBuilder) obj;
        switch (i) {
            case 0:
                KSerializer firstSerializer = this.firstSerializer;
                return MapEntrySerializer.a(firstSerializer, kSerializer, buildClassSerialDescriptor);
            default:
                KSerializer kSerializer2 = this.firstSerializer;
                return PairSerializer.a(kSerializer2, kSerializer, buildClassSerialDescriptor);
        }
    }
}
