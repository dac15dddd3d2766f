package unnamed;

import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.foundation.text.SecureTextFieldController;
import androidx.compose.foundation.text.input.internal.CodepointTransformation;
import androidx.compose.runtime.State;

/**
 * Serves two targets from one class. The target's runtime type must match kind, because transform
 * casts it on every call and a mismatch throws ClassCastException.
 */
public final class SecureTextCodepointTransform implements CodepointTransformation {
    // Selects which transformation the call is forwarded to.
    public final int kind;
    public final Object target;

    public SecureTextCodepointTransform(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.compose.foundation.text.input.internal.CodepointTransformation
    public final int transform(int i, int i2) {
        Object obj = this.target;
        // Only kind 0 expects a State; every other value treats the target as a
        // SecureTextFieldController.
        switch (this.kind) {
            case 0:
                return BasicSecureTextFieldKt.a((State) obj, i, i2);
            default:
                return SecureTextFieldController.a((SecureTextFieldController) obj, i, i2);
        }
    }
}
