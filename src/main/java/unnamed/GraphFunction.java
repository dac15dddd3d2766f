/*
 * Adapts a graph and a fixed element into a Guava Function. apply pairs them with its argument and
 * passes all three to a static method: on ImmutableNetwork for action 0, or on ImmutableValueGraph
 * otherwise.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.ImmutableNetwork;
import com.google.common.graph.ImmutableValueGraph;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;

public final class GraphFunction implements Function {
    public final int action;
    public final Object graph;
    public final Object element;

    public GraphFunction(int i, Object obj, Object obj2) {
        this.action = i;
        this.graph = obj;
        this.element = obj2;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        int i = this.action;
        Object obj2 = this.element;
        // The graph field is cast to Network or ValueGraph per branch, so a mismatched graph fails
        // only when apply runs.
        Object obj3 = this.graph;
        switch (i) {
            case 0:
                return ImmutableNetwork.j((Network) obj3, obj2, obj);
            default:
                return ImmutableValueGraph.h((ValueGraph) obj3, obj2, obj);
        }
    }
}
