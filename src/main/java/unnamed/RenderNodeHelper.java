/*
 * Static wrappers for RenderNode configuration: creating a named node, turning overlapping
 * rendering and a forced compositing layer on or off, and shifting the node horizontally or
 * vertically.
 */
package unnamed;

import android.graphics.RenderNode;

public abstract class RenderNodeHelper {

    public static void disableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }

    public static RenderNode createComposeRenderNode() {
        // The name passed to RenderNode is only a debugging label.
        return new RenderNode("Compose");
    }

    public static void enableCompositingLayer(RenderNode renderNode) {
        // The null Paint leaves the layer's alpha, blend mode and colour filter at their defaults.
        renderNode.setUseCompositingLayer(true, null);
    }

    public static void offsetNodeHorizontally(RenderNode renderNode, int dx) {
        // Moves left and right by the same dx, so the node's width stays the same.
        renderNode.offsetLeftAndRight(dx);
    }

    public static void enableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }

    public static void offsetNodeVertically(RenderNode renderNode, int dy) {
        renderNode.offsetTopAndBottom(dy);
    }

    public static void disableCompositingLayer(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(false, null);
    }
}
