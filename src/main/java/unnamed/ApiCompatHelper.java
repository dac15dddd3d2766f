/*
 * Static one-line bridges to platform calls for canvases, text cursors, render nodes, windows,
 * styleable attributes and service binding. Each method passes its arguments straight through,
 * sometimes in a different order or with fixed extra values. The class is abstract and keeps no
 * state, so it is only used through its static methods.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RenderNode;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.concurrent.Executor;

public abstract class ApiCompatHelper {
    /**
     * The caller's int goes into the defStyleAttr slot and defStyleRes is fixed at 0;
     * saveStyleableAttributesEnd is the mirror case.
     */
    public static void saveStyleableAttributesStart(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int i) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, i, 0);
    }

    public static void clearCanvas(Canvas canvas) {
        // Transparent colour 0 with BlendMode.CLEAR wipes every pixel to transparent, whatever the
        // canvas held before.
        canvas.drawColor(0, BlendMode.CLEAR);
    }

    public static int previousTextRunCursor(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        // The context always starts at 0 and is treated as left-to-right. Only the cursor option
        // differs from nextTextRunCursor.
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, Paint.CURSOR_BEFORE);
    }

    /**
     * The string only labels the node for debugging; a new node is built on every call, so callers
     * should keep the one they get.
     */
    public static RenderNode createOverscrollRenderNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static void setRenderNodeTranslationY(RenderNode renderNode, float f) {
        renderNode.setTranslationY(f);
    }

    public static void setRenderNodeSize(RenderNode renderNode, int width, int height) {
        // The left and top edges are pinned at 0, so the node spans 0..width by 0..height and any
        // shift must come from setRenderNodeTranslationY.
        renderNode.setPosition(0, 0, width, height);
    }

    public static void disableStatusBarContrastEnforcement(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Here the int fills defStyleRes and defStyleAttr is 0, the reverse of
     * saveStyleableAttributesStart.
     */
    public static void saveStyleableAttributesEnd(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int i) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 0, i);
    }

    public static boolean bindServiceWithExecutor(Context context, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        // The platform expects the flags before the executor and the connection last, unlike this
        // helper's parameter order; the returned boolean is the platform's bind result.
        return context.bindService(intent, i, executor, serviceConnection);
    }

    /**
     * Same fixed context (0 to contextEnd, left-to-right) as previousTextRunCursor, but it asks
     * for the cursor position after offset.
     */
    public static int nextTextRunCursor(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, Paint.CURSOR_AFTER);
    }
}
