/*
 * Firebase object encoder that hands the value and encoder context to either a JSON or a protobuf
 * encoder helper, based on a type code set at construction.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class FirebaseObjectEncoder implements ObjectEncoder {
    public final int encoderType;

    public FirebaseObjectEncoder(int i) {
        this.encoderType = i;
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) {
        // Only 0 picks the JSON builder's helper, and every other code goes to the protobuf one.
        switch (this.encoderType) {
            case 0:
                JsonDataEncoderBuilder.b(obj, (ObjectEncoderContext) obj2);
                return;
            default:
                ProtobufEncoder.Builder.a(obj, (ObjectEncoderContext) obj2);
                return;
        }
    }
}
