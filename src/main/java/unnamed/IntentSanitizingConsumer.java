/*
 * Consumer of strings that hands each value to one of two static IntentSanitizer methods chosen by
 * classId; it holds no other state.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class IntentSanitizingConsumer implements Consumer {
    public final int classId;

    public IntentSanitizingConsumer(int i) {
        this.classId = i;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                // A non-String argument throws ClassCastException here, before IntentSanitizer is
                // reached.
                IntentSanitizer.a((String) obj);
                return;
            default:
                IntentSanitizer.b((String) obj);
                return;
        }
    }
}
