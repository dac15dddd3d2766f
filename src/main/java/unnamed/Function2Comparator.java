/*
 * Orders two objects by handing them, with a stored two-argument function, to a static method of
 * one of two Compose classes and returning that method's result.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class Function2Comparator implements Comparator {
    public final Function2 function;
    public final int index;

    public Function2Comparator(int index, Function2 function) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Index 0 uses AndroidComposeViewAccessibilityDelegateCompat, and any other value uses
        // SelectionRegistrarImpl.
        switch (this.index) {
            case 0:
                return AndroidComposeViewAccessibilityDelegateCompat.c(this.function, first, second);
            default:
                return SelectionRegistrarImpl.a(this.function, first, second);
        }
    }
}
