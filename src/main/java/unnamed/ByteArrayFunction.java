/*
 * Adapts k43 to a Guava Function over byte arrays: the kind fixed at construction picks which of
 * the handler's two methods gets each input, and the handler's result is returned unchanged.
 */
package unnamed;

import ads_mobile_sdk.k43;

import com.google.common.base.Function;

public final class ByteArrayFunction implements Function {
    public final int kind;
    public final k43 handler;

    public ByteArrayFunction(k43 handler, int i) {
        this.kind = i;
        this.handler = handler;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        // Input that is not a byte[] fails here with ClassCastException, while null passes the
        // cast and reaches the handler.
        byte[] bArr = (byte[]) obj;
        switch (this.kind) {
            case 0:
                return this.handler.b(bArr);
            default:
                return this.handler.a(bArr);
        }
    }
}
