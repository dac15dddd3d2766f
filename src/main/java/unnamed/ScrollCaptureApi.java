/*
 * Static forwarding wrappers for platform types: rounded corners, scroll capture targets, render
 * effects and OutcomeReceiver callbacks. Each method makes one platform call and returns its
 * result unchanged.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.os.OutcomeReceiver;
import android.view.RoundedCorner;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public abstract class ScrollCaptureApi {
    public static void skip() {
    }

    public static RoundedCorner newRoundedCorner(int position, int radius, int centerX, int centerY) {
        return new RoundedCorner(position, radius, centerX, centerY);
    }

    /**
     * rect is the visible area in the view's local coordinates, and point is the view's position
     * in the window, in the order the ScrollCaptureTarget constructor takes them.
     */
    public static ScrollCaptureTarget newScrollCaptureTarget(View view, Rect rect, Point point, ScrollCaptureCallback scrollCaptureCallback) {
        return new ScrollCaptureTarget(view, rect, point, scrollCaptureCallback);
    }

    /**
     * Unchecked cast: obj must implement OutcomeReceiver, or a ClassCastException is thrown.
     */
    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        return (OutcomeReceiver) obj;
    }

    public static void setRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static void noOp() {
    }

    public static void sendResult(OutcomeReceiver outcomeReceiver, Object obj) {
        outcomeReceiver.onResult(obj);
    }

    /**
     * Delivers the failure through onError; sendResult and sendVoidResult deliver success through
     * onResult instead.
     */
    public static void sendError(OutcomeReceiver outcomeReceiver, Throwable th) {
        outcomeReceiver.onError(th);
    }

    /**
     * Void has no instances, so the only result delivered here is null.
     */
    public static void sendVoidResult(OutcomeReceiver outcomeReceiver, Void result) {
        outcomeReceiver.onResult(result);
    }
}
