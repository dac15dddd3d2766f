/*
 * A UnaryOperator over five static Rhino JavaToJSONConverters methods. The code picks one (0 e, 1
 * d, 2 a, 3 b, any other value c), and apply returns its result for the given object.
 */
package unnamed;

import java.util.function.UnaryOperator;

import org.mozilla.javascript.JavaToJSONConverters;

public final class JsonConverterFunction implements UnaryOperator {
    public final int type;

    public JsonConverterFunction(int i) {
        this.type = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int type = this.type;
        switch (type) {
            case 0:
                return JavaToJSONConverters.e(obj);
            case 1:
                return JavaToJSONConverters.d(obj);
            case 2:
                return JavaToJSONConverters.a(obj);
            case 3:
                return JavaToJSONConverters.b(obj);
            // Codes 4 and above, and negatives, all use c.
            default:
                return JavaToJSONConverters.c(obj);
        }
    }
}
