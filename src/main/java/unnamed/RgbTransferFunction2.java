package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

/**
 * Implements [DoubleFunction] by applying one of two Rgb functions with a
 * value fixed at construction time; only the input value varies per call.
 */
public final class RgbTransferFunction2 implements DoubleFunction {

    public final int    mode;
    public final double gamma;

    public RgbTransferFunction2(double gamma, int mode) {
        this.mode  = mode;
        this.gamma = gamma;
    }

    /**
     * Any mode other than 0 takes the second function. The gamma is passed first and the input
     * second.
     */
    @Override
    public final double invoke(double value) {
        switch (mode) {
            case 0:  return Rgb.l(gamma, value);
            default: return Rgb.j(gamma, value);
        }
    }
}
