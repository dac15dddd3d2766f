/*
 * Cancellation-signal listener that, when the signal fires, passes a stored target to one of three
 * static Compose helpers chosen by an action code. The target is held as Object and cast only on
 * cancel, so it must match the code: a Job for 0, a TextFieldSelectionManager for 1, and a
 * TransformedTextFieldState for any other value.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback_androidKt;

import kotlinx.coroutines.Job;

public final class CancellationHandler implements CancellationSignal.OnCancelListener {
    public final Object target;
    public final int action;

    public CancellationHandler(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        switch (this.action) {
            case 0:
                ComposeScrollCaptureCallback_androidKt.a((Job) this.target);
                return;
            case 1:
                HandwritingGestureApi34.a((TextFieldSelectionManager) this.target);
                return;
            default:
                HandwritingGestureApi34.b((TransformedTextFieldState) this.target);
                return;
        }
    }
}
