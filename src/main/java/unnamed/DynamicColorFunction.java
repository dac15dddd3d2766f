/*
 * Looks up one MaterialDynamicColors entry for a DynamicScheme, with the entry chosen by a type
 * code. Implementing java.util.function.Function lets a single class with thirty branches cover
 * all these lookups. The argument is cast to DynamicScheme, so any other input throws
 * ClassCastException. The accessor's result is returned untyped as Object.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    /**
     * This field is set once in the constructor. An instance therefore returns the same accessor's
     * result for every scheme it is applied to.
     */
    public final int type;

    public DynamicColorFunction(int i) {
        this.type = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The cast happens before the switch, so a wrong argument fails the same way whatever the
        // type code is.
        DynamicScheme scheme = (DynamicScheme) obj;
        switch (this.type) {
            case 0:
                return MaterialDynamicColors.F0(scheme);
            case 1:
                return MaterialDynamicColors.e2(scheme);
            case 2:
                return MaterialDynamicColors.D0(scheme);
            case 3:
                return MaterialDynamicColors.V(scheme);
            case 4:
                return MaterialDynamicColors.a2(scheme);
            case 5:
                return MaterialDynamicColors.s0(scheme);
            case 6:
                return MaterialDynamicColors.o(scheme);
            case 7:
                return MaterialDynamicColors.s1(scheme);
            case 8:
                return MaterialDynamicColors.T1(scheme);
            case 9:
                return MaterialDynamicColors.h0(scheme);
            case 10:
                return MaterialDynamicColors.A0(scheme);
            case 11:
                return MaterialDynamicColors.Y(scheme);
            case 12:
                return MaterialDynamicColors.W0(scheme);
            case 13:
                return MaterialDynamicColors.H(scheme);
            case 14:
                return MaterialDynamicColors.G(scheme);
            case 15:
                return MaterialDynamicColors.v(scheme);
            case 16:
                return MaterialDynamicColors.I1(scheme);
            case 17:
                return MaterialDynamicColors.x1(scheme);
            case 18:
                return MaterialDynamicColors.R0(scheme);
            case 19:
                return MaterialDynamicColors.E0(scheme);
            case 20:
                return MaterialDynamicColors.h1(scheme);
            case 21:
                return MaterialDynamicColors.p(scheme);
            case 22:
                return MaterialDynamicColors.y(scheme);
            case 23:
                return MaterialDynamicColors.M1(scheme);
            case 24:
                return MaterialDynamicColors.n1(scheme);
            case 25:
                return MaterialDynamicColors.k1(scheme);
            case 26:
                return MaterialDynamicColors.N0(scheme);
            case 27:
                return MaterialDynamicColors.i1(scheme);
            case 28:
                return MaterialDynamicColors.j1(scheme);
            // Reached for code 29 and for any code outside 0..28, including negatives. An
            // out-of-range code does not fail; it yields this accessor's result.
            default:
                return MaterialDynamicColors.z(scheme);
        }
    }
}
