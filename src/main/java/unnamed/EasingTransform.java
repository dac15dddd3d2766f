/*
 * Compose easing whose curve is chosen by a code given at construction: codes 0 to 5 use the
 * easing-function helpers, and any other code uses a general easing helper.
 */
package unnamed;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;

public final class EasingTransform implements Easing {
    public final int switching_field;

    public EasingTransform(int i) {
        this.switching_field = i;
    }

    @Override // androidx.compose.animation.core.Easing
    public final float transform(float f) {
        // The input fraction goes straight to the chosen helper, and no clamping is done here.
        switch (this.switching_field) {
            case 0:
                return EasingFunctionsKt.a(f);
            case 1:
                return EasingFunctionsKt.d(f);
            case 2:
                return EasingFunctionsKt.c(f);
            case 3:
                return EasingFunctionsKt.b(f);
            case 4:
                return EasingFunctionsKt.f(f);
            case 5:
                return EasingFunctionsKt.e(f);
            default:
                return EasingKt.a(f);
        }
    }
}
