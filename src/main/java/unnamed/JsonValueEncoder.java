/*
 * Gives Firebase's JSON encoder a value encoder for either strings (code 0) or booleans (any other
 * code), delegating the write to JsonDataEncoderBuilder.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class JsonValueEncoder implements ValueEncoder {
    public final int operation;

    public JsonValueEncoder(int i) {
        this.operation = i;
    }

    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        int i = this.operation;
        // Each cast happens only inside its own branch, so a Boolean given to code 0 throws
        // ClassCastException.
        switch (i) {
            case 0:
                JsonDataEncoderBuilder.c((String) obj, (ValueEncoderContext) obj2);
                return;
            default:
                JsonDataEncoderBuilder.a((Boolean) obj, (ValueEncoderContext) obj2);
                return;
        }
    }
}
