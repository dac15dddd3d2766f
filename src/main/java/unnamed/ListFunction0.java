/*
 * Holds a list and a type code, and passes the list to one of four functions when invoked. Codes 0
 * and 1 select Handshake.Companion methods, 2 selects SerializersCacheKt.c, and any other code
 * selects SerializersCacheKt.f.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.SerializersCacheKt;

import okhttp3.Handshake;

public final class ListFunction0 implements Function0 {

    public final int type;

    public final List list;

    public ListFunction0(List list, int i) {
        this.type = i;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        List list = this.list;
        Handshake.Companion companion = null;
        switch (i) {
            case 0:
                return companion.b(list);
            case 1:
                return companion.a(list);
            case 2:
                return SerializersCacheKt.c(list);
            default:
                return SerializersCacheKt.f(list);
        }
    }
}
