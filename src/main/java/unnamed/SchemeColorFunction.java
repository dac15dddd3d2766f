/*
 * Adapts thirty static color getters of MaterialDynamicColors to java.util.function.Function, so
 * each getter can be stored and later applied to whatever DynamicScheme is passed in. The kind set
 * at construction picks the getter, and the instance holds no other state, so one instance can be
 * applied to many schemes. Cases 0 to 28 each name a getter, and any other kind uses the default
 * one.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorFunction implements Function {
    // Selects which color getter apply() forwards to.
    public final int kind;

    /**
     * Kind is not checked here; values outside 0 to 28 are accepted and resolved by the default
     * branch of apply().
     */
    public SchemeColorFunction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Example: kind 0 applies J0 and kind 3 applies T, while kind 29, 30 or -1 all fall
        // through to q1; the returned object is whatever the chosen getter produces, unchanged.
        switch (kind) {
            case 0:
                return MaterialDynamicColors.J0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.O0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.U0((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.T((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.U1((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.W((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.q((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.C1((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.e0((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.l0((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.v0((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.N((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.y0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.r0((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.b1((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.K0((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.D((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.w1((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.f2((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.O1((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.c1((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.H0((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.j((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.r1((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.c2((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.u((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.Z((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.n0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.F1((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.q1((DynamicScheme) obj);
        }
    }
}
