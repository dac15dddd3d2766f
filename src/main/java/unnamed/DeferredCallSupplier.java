/*
 * Captures a method call and its arguments as a no-argument Kotlin Function0, which runs when
 * invoke is called. Each of the three constructors fixes the type code and fills the shared
 * target, argument and number fields. invoke later casts those fields back to the types its branch
 * needs.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import kotlinx.serialization.internal.EnumDescriptor;

import okhttp3.internal.http2.Http2Connection;

public final class DeferredCallSupplier implements Function0 {
    public final int type;
    /**
     * Holds a String name, an Http2Connection or a Regex, depending on type. invoke casts by type,
     * so a mismatched value throws ClassCastException only when the supplier runs.
     */
    public final Object target;
    public final Object argument;
    public final int number;

    public DeferredCallSupplier(int number, String name, EnumDescriptor descriptor) {
        this.type = 0;
        this.number = number;
        this.target = name;
        this.argument = descriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        int number = this.number;
        Object argument = this.argument;
        Object target = this.target;
        // Type 0 is the enum-descriptor form and 1 the HTTP/2 form; any other value is treated as
        // the Regex form.
        switch (type) {
            case 0:
                return EnumDescriptor.e(number, (String) target, (EnumDescriptor) argument);
            case 1:
                return Http2Connection.a((Http2Connection) target, number, (List) argument);
            default:
                return Regex.a((Regex) target, (CharSequence) argument, number);
        }
    }

    public DeferredCallSupplier(Regex regex, CharSequence input, int number) {
        this.type = 2;
        this.target = regex;
        this.argument = input;
        this.number = number;
    }

    public DeferredCallSupplier(Http2Connection connection, int number, List list) {
        this.type = 1;
        this.target = connection;
        this.number = number;
        this.argument = list;
    }
}
