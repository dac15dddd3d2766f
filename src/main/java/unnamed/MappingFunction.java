/*
 * Adapts nine different single-argument calls to Guava's Function, so each can be passed to
 * transforming utilities. Type picks the call, and target supplies either the receiver or the
 * first argument. The cases cover graph edge values, string escaping, map entry transformation,
 * multimap lookup and several ads SDK calls. Target and input are untyped and cast per case, so a
 * mismatched pairing shows up as ClassCastException on the first apply.
 */
package unnamed;

import ads_mobile_sdk.fm0;
import ads_mobile_sdk.jl2;
import ads_mobile_sdk.o83;
import ads_mobile_sdk.qg;
import ads_mobile_sdk.r83;
import ads_mobile_sdk.u83;
import ads_mobile_sdk.vl2;
import ads_mobile_sdk.wl3;

import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.escape.Escaper;
import com.google.common.graph.AbstractValueGraph;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.ValueGraph;

import java.util.Map;

public final class MappingFunction implements Function {

    public final int type;

    public final Object target;

    public MappingFunction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.type) {
            case 0:
                return AbstractValueGraph.g((ValueGraph) this.target, (EndpointPair) input);
            case 1:
                // The input must be a String, and the escaper's output for it is returned as is.
                return ((Escaper) this.target).escape((String) input);
            case 2:
                return Maps.d((Maps.EntryTransformer) this.target, (Map.Entry) input);
            case 3:
                // Returns what the multimap holds for the input key. No cast is needed because the
                // raw Multimap.get accepts any object.
                return ((Multimap) this.target).get(input);
            case 4:
                return ((qg) this.target).a((String) input);
            case 5:
                return r83.a((o83) this.target, (Void) input);
            case 6:
                return ((u83) this.target).a((o83) input);
            case 7:
                return ((vl2) this.target).a((jl2) input);
            default:
                return ((wl3) this.target).a((fm0) input);
        }
    }
}
