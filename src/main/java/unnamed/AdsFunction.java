/*
 * Wraps a cl2 as a Guava Function, and type picks which overload of cl2.a receives the input. 0
 * casts the input to mk and any other value casts it to jl2.
 */
package unnamed;

import ads_mobile_sdk.cl2;
import ads_mobile_sdk.jl2;
import ads_mobile_sdk.mk;

import com.google.common.base.Function;

public final class AdsFunction implements Function {

    public final int type;

    public final cl2 provider;

    public AdsFunction(cl2 adsProvider, int i) {
        this.type = i;
        this.provider = adsProvider;
    }

    @Override
    public final Object apply(Object input) {
        int i = this.type;
        cl2 adsProvider = this.provider;
        switch (i) {
            case 0:
                // The cast fixes the overload at compile time, so an input of another class throws
                // ClassCastException here.
                return adsProvider.a((mk) input);
            default:
                return adsProvider.a((jl2) input);
        }
    }
}
