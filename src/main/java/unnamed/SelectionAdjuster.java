/*
 * Implements Compose's SelectionAdjustment by delegating to one of five
 * SelectionAdjustment.Companion helpers chosen by type, passing the layout through unchanged.
 * Codes 0 to 3 map to d, e, a and b, and every other code maps to c. The adjuster holds no state
 * other than the code.
 */
package unnamed;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionLayout;

public final class SelectionAdjuster implements SelectionAdjustment {

    public final int type;

    public SelectionAdjuster(int i) {
        this.type = i;
    }

    @Override
    public final Selection adjust(SelectionLayout selectionLayout) {
        switch (this.type) {
            case 0:
                return SelectionAdjustment.Companion.d(selectionLayout);
            case 1:
                return SelectionAdjustment.Companion.e(selectionLayout);
            case 2:
                return SelectionAdjustment.Companion.a(selectionLayout);
            case 3:
                return SelectionAdjustment.Companion.b(selectionLayout);
            default:
                return SelectionAdjustment.Companion.c(selectionLayout);
        }
    }
}
