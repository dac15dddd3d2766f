/*
 * Turns one MaterialDynamicColors instance into a java.util.function.Function over DynamicScheme
 * values. classId picks which of thirty static accessors receives the scheme. apply casts its
 * argument to DynamicScheme and returns the chosen accessor's result unchanged, so a caller can
 * pass one fixed accessor around as an ordinary function.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorGetter implements Function {
    /**
     * Values 0 to 28 each select a distinct accessor. 29 and every other value, negative ones
     * included, fall through to the default, w.
     */
    public final int classId;
    /**
     * Passed as the first argument to whichever static accessor is selected. It is final and never
     * replaced after construction.
     */
    public final MaterialDynamicColors colors;

    public DynamicColorGetter(MaterialDynamicColors materialDynamicColors, int classId) {
        this.classId = classId;
        this.colors = materialDynamicColors;
    }

    @Override
    public final Object apply(Object value) {
        // Example: classId 7 sends the scheme to l and classId 12 sends it to A. The number used
        // at a construction site is the only link to the accessor, so changing it changes which
        // accessor runs without any compile-time check.
        switch(this.classId) {
            case 0:
                return MaterialDynamicColors.Z1(this.colors, (DynamicScheme)value);
            case 1:
                return MaterialDynamicColors.B(this.colors, (DynamicScheme)value);
            case 2:
                return MaterialDynamicColors.z1(this.colors, (DynamicScheme)value);
            case 3:
                return MaterialDynamicColors.Q1(this.colors, (DynamicScheme)value);
            case 4:
                return MaterialDynamicColors.L1(this.colors, (DynamicScheme)value);
            case 5:
                return MaterialDynamicColors.g1(this.colors, (DynamicScheme)value);
            case 6:
                return MaterialDynamicColors.j0(this.colors, (DynamicScheme)value);
            case 7:
                return MaterialDynamicColors.l(this.colors, (DynamicScheme)value);
            case 8:
                return MaterialDynamicColors.K1(this.colors, (DynamicScheme)value);
            case 9:
                return MaterialDynamicColors.C0(this.colors, (DynamicScheme)value);
            case 10:
                return MaterialDynamicColors.V0(this.colors, (DynamicScheme)value);
            case 11:
                return MaterialDynamicColors.C(this.colors, (DynamicScheme)value);
            case 12:
                return MaterialDynamicColors.A(this.colors, (DynamicScheme)value);
            case 13:
                return MaterialDynamicColors.p0(this.colors, (DynamicScheme)value);
            case 14:
                return MaterialDynamicColors.X1(this.colors, (DynamicScheme)value);
            case 15:
                return MaterialDynamicColors.l1(this.colors, (DynamicScheme)value);
            case 16:
                return MaterialDynamicColors.I0(this.colors, (DynamicScheme)value);
            case 17:
                return MaterialDynamicColors.x(this.colors, (DynamicScheme)value);
            case 18:
                return MaterialDynamicColors.y1(this.colors, (DynamicScheme)value);
            case 19:
                return MaterialDynamicColors.S(this.colors, (DynamicScheme)value);
            case 20:
                return MaterialDynamicColors.n(this.colors, (DynamicScheme)value);
            case 21:
                return MaterialDynamicColors.a0(this.colors, (DynamicScheme)value);
            case 22:
                return MaterialDynamicColors.Z0(this.colors, (DynamicScheme)value);
            case 23:
                return MaterialDynamicColors.D1(this.colors, (DynamicScheme)value);
            case 24:
                return MaterialDynamicColors.P(this.colors, (DynamicScheme)value);
            case 25:
                return MaterialDynamicColors.G1(this.colors, (DynamicScheme)value);
            case 26:
                return MaterialDynamicColors.t(this.colors, (DynamicScheme)value);
            case 27:
                return MaterialDynamicColors.S1(this.colors, (DynamicScheme)value);
            case 28:
                return MaterialDynamicColors.g0(this.colors, (DynamicScheme)value);
            // Reached for any value outside 0 to 28, so an out-of-range classId yields w's result
            // instead of failing.
            default:
                return MaterialDynamicColors.w(this.colors, (DynamicScheme)value);
        }
    }
}
