/*
 * Takes a Throwable and passes it, together with a captured reflective Constructor, to one of four
 * static ExceptionsConstructorKt members picked by kind, returning whatever that member returns.
 */
package unnamed;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

public final class ExceptionConstructorFunction implements Function1 {

    public final int kind;
    public final Constructor constructor;

    public ExceptionConstructorFunction(Constructor constructor, int kind) {
        this.kind      = kind;
        this.constructor = constructor;

    }

    @Override public final Object invoke(Object obj) {
        int kind = this.kind;
        Constructor constructor = this.constructor;
        // The argument must be a Throwable or null; any other type throws ClassCastException
        // before a branch is chosen.
        Throwable th = (Throwable) obj;
        // Kinds 0, 1 and 2 map to e, d and c; any other value maps to a.
        switch (kind) {
            case 0:
                return ExceptionsConstructorKt.e(constructor,
                        th);
            case 1:
                return ExceptionsConstructorKt.d(constructor,
                        th);
            case 2:
                return ExceptionsConstructorKt.c(constructor,
                        th);
            default:
                return ExceptionsConstructorKt.a(constructor,
                        th);
        }
    }

}
