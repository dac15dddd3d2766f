/*
 * Forwards each animation frame to one of two ViewPager2 drag routines,
 * AnimateEditMovements.updatePeekDrag when kind is 0 and PeekCycleFakeDrag.applyFakeDrag for any
 * other kind. Both get the same FloatRef on every frame, so a value stored there carries into the
 * next frame.
 */
package unnamed

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import com.jalrora.gastosdiarios4.views.animations.AnimateEditMovements
import com.jalrora.gastosdiarios4.views.animations.PeekCycleFakeDrag
import kotlin.jvm.internal.Ref

class SwitchedAnimatorListener(
    val pager: ViewPager2,
    val prev: Ref.FloatRef,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> AnimateEditMovements.Companion.updatePeekDrag(pager, prev, animation)
            else -> PeekCycleFakeDrag.applyFakeDrag(pager, prev, animation)
        }
    }
}
