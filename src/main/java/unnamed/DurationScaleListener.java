package unnamed;

import android.animation.ValueAnimator;

import androidx.dynamicanimation.animation.AnimationHandler;

/**
 * Adapts the platform duration-scale callback to the stored listener; every scale change is passed
 * on unchanged, with nothing filtered here.
 */
public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {

    public final AnimationHandler.DurationScaleChangeListener33 listener;

    public DurationScaleListener(
            AnimationHandler.DurationScaleChangeListener33 durationScaleChangeListener33) {
        this.listener = durationScaleChangeListener33;
    }

    @Override // android.animation.ValueAnimator.DurationScaleChangeListener
    public final void onChanged(float scale) {
        AnimationHandler.DurationScaleChangeListener33.a(this.listener, scale);
    }
}
