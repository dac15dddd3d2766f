/*
 * Guava Function that boxes the boolean result of target.a for each input. Type 0 casts the input
 * to jl2, and any other type casts it to xk2.
 */
package unnamed;

import ads_mobile_sdk.g43;
import ads_mobile_sdk.jl2;
import ads_mobile_sdk.xk2;

import com.google.common.base.Function;

public final class FilterPredicate2 implements Function {
    public final int type;

    public final g43 target;

    public FilterPredicate2(g43 target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        int type = this.type;
        g43 target = this.target;
        return Boolean.valueOf(type != 0 ? target.a((xk2) obj) : target.a((jl2) obj));
    }
}
