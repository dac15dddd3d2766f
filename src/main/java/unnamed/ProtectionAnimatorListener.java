/*
 * Relays each ValueAnimator frame to one of two static Protection methods, together with the
 * Protection instance captured at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.core.view.insets.Protection;

public final class ProtectionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Protection protection;

    public ProtectionAnimatorListener(Protection protection, int kind) {
        this.kind = kind;
        this.protection = protection;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Kind 0 goes to Protection.b and every other value to Protection.a. The choice is fixed
        // for each listener, so a given animator drives only one of the two paths.
        switch (this.kind) {
            case 0:
                Protection.b(this.protection, valueAnimator);
                break;
            default:
                Protection.a(this.protection, valueAnimator);
                break;
        }
    }
}
