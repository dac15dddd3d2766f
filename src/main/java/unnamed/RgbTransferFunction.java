/*
 * A Compose DoubleFunction that evaluates one of four Rgb static functions on a number using fixed
 * TransferParameters. Which function it uses is set by the selector at construction.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

public final class RgbTransferFunction implements DoubleFunction {
    public final int selector;
    public final TransferParameters parameters;

    public RgbTransferFunction(TransferParameters transferParameters, int i) {
        this.selector = i;
        this.parameters = transferParameters;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        int i = this.selector;
        TransferParameters transferParameters = this.parameters;
        // Selectors 0, 1 and 2 pick g, e and d; 3 and any other value fall through to i. The
        // parameters are passed first, the input value second, and the result is returned
        // directly.
        switch (i) {
            case 0:
                return Rgb.g(transferParameters, d);
            case 1:
                return Rgb.e(transferParameters, d);
            case 2:
                return Rgb.d(transferParameters, d);
            default:
                return Rgb.i(transferParameters, d);
        }
    }
}
