/*
 * Exposes one of two static functions of a Compose Rgb colour space as a DoubleFunction. The
 * function is bound to the given Rgb instance and picked by an index set at construction.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class RgbDoubleFunction implements DoubleFunction {

    public final int index;

    public final Rgb rgb;

    public RgbDoubleFunction(Rgb rgb, int i) {
        this.index = i;
        this.rgb = rgb;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        // 0 uses Rgb.b and every other value uses Rgb.a. Each receives the bound colour space and
        // the input double.
        return switch (this.index) {
            case 0 -> Rgb.b(this.rgb, d);
            default -> Rgb.a(this.rgb, d);
        };
    }
}
