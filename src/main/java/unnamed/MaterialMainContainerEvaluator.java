/*
 * Animator TypeEvaluator that forwards the fraction and both end values to
 * MaterialMainContainerBackHelper's d method and returns its result.
 */
package unnamed;

import android.animation.TypeEvaluator;

import com.google.android.material.motion.MaterialMainContainerBackHelper;

public final class MaterialMainContainerEvaluator implements TypeEvaluator
{
    public final Object evaluate(final float n, final Object o, final Object o2) {
        return MaterialMainContainerBackHelper.d(n, o, o2);
    }
}
