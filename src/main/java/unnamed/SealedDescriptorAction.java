/*
 * Function1 applied to a ClassSerialDescriptorBuilder while a descriptor is built for a
 * SealedClassSerializer. The kind fixed at construction picks which of the serializer's two static
 * methods fills the builder, and that method's result is returned.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class SealedDescriptorAction implements Function1 {
    public final int kind;
    public final SealedClassSerializer serializer;

    public SealedDescriptorAction(SealedClassSerializer sealedClassSerializer, int i) {
        this.kind = i;
        this.serializer = sealedClassSerializer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        SealedClassSerializer sealedClassSerializer = this.serializer;
        // The cast runs before the switch, so input that is not a ClassSerialDescriptorBuilder
        // fails whatever the kind.
        ClassSerialDescriptorBuilder classSerialDescriptorBuilder = (ClassSerialDescriptorBuilder) obj;
        // Kind 0 calls a and any other value calls b, both with the same serializer and builder.
        switch (i) {
            case 0:
                return SealedClassSerializer.a(sealedClassSerializer, classSerialDescriptorBuilder);
            default:
                return SealedClassSerializer.b(sealedClassSerializer, classSerialDescriptorBuilder);
        }
    }
}
