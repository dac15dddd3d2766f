/*
 * Creates an instance for the stored reflective Type on each construct call, delegating to Gson's
 * ConstructorConstructor.
 */
package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public final class TypeConstructor implements ObjectConstructor {
    public final int mode;
    public final Type type;

    public TypeConstructor(Type type, int mode) {
        this.mode = mode;
        this.type = type;
    }

    @Override
    public Object construct() {
        // Mode 0 calls d and any other mode calls b, each given the same stored Type.
        switch (mode) {
            case 0:
                return ConstructorConstructor.d(type);
            default:
                return ConstructorConstructor.b(type);
        }
    }
}
