/*
 * Guava Function that forwards its input to one of three overloads of el2.a, picked by kind. The
 * overload is fixed by the cast written in each branch, not by the runtime type of the input.
 */
package unnamed;

import ads_mobile_sdk.b11;
import ads_mobile_sdk.el2;

import com.google.common.base.Function;

import java.net.SocketException;
import java.net.UnknownHostException;

public final class ExceptionMapper implements Function {
    public final int kind;
    public final el2 mapper;

    public ExceptionMapper(el2 mapper, int i) {
        this.kind = i;
        this.mapper = mapper;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        int kind = this.kind;
        el2 mapper = this.mapper;
        switch (kind) {
            case 0:
                return mapper.a((b11) obj);
            case 1:
                return mapper.a((UnknownHostException) obj);
            // Any kind other than 0 or 1 casts to SocketException. Input of another type throws
            // ClassCastException here.
            default:
                return mapper.a((SocketException) obj);
        }
    }
}
