package unnamed;

import android.view.Choreographer;

import androidx.compose.ui.text.input.TextInputServiceAndroid_androidKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerDispatcherKt;

/**
 * Fonction de rappel: implémente Choreographer.FrameCallback.doFrame.
 * <p>
 * NOTE: le switch sur le type de callback reste à l'intérieur de la méthode.
 */
public final class FrameCallbackDispatcher implements Choreographer.FrameCallback {

    @Override
    // Transmet l'horodatage de la trame à la cible selon callbackType.
    public final void doFrame(long frameTimeNanos) {
        // target must match callbackType: a CancellableContinuation for 0, a Runnable for any
        // other value. Otherwise the cast throws ClassCastException during the frame callback.
        switch (callbackType) {
            case 0:
                HandlerDispatcherKt.a((CancellableContinuation) target, frameTimeNanos);
                return;
            default:
                TextInputServiceAndroid_androidKt.a((Runnable) target, frameTimeNanos);
                return;
        }
    }

    /**
     * Stored as Object, so the constructor cannot catch a wrong type.
     */
    public final Object target;
    public final int callbackType;

    public FrameCallbackDispatcher(Object target, int callbackType) {
        this.callbackType = callbackType;
        this.target = target;
    }
}
