/*
 * Routes each frame of a ValueAnimator to a static update handler chosen by an integer code fixed
 * at construction, so one listener class serves several progress circles, a saving screen, a sync
 * screen, a panel colour animation, a loading dialog and a few Material components. The
 * constructor stores the receiver object and the code. Each onAnimationUpdate call then casts that
 * receiver to the class the code expects and passes the animator along unchanged.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalrora.gastosdiarios4.classes.login.ActivityRecoveringProgress;
import com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement;
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.google.android.material.progressindicator.DeterminateDrawable;

public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Receiver handed to the chosen handler; its runtime class must match the type code, or the
     * cast in onAnimationUpdate throws ClassCastException on the first frame.
     */
    public final Object target;
    public final int type;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Codes 0 to 6 each pick a named handler; any other value, such as 7 or -1, falls to the
        // default branch and treats the target as a ClippableRoundedCornerLayout.
        switch (this.type) {
            case 0:
                ActivityRecoveringProgress.updateCircleValue((ActivityRecoveringProgress) this.target, valueAnimator);
                return;
            case 1:
                ActivitySavingMovement.onFinalAnimationUpdate((ActivitySavingMovement) this.target, valueAnimator);
                return;
            case 2:
                ActivitySync.onCircleAnimationUpdate((ActivitySync) this.target, valueAnimator);
                return;
            case 3:
                AnimatePanel.onColorAnimationUpdate((AnimatePanel) this.target, valueAnimator);
                return;
            case 4:
                DeterminateDrawable.i((DeterminateDrawable) this.target, valueAnimator);
                return;
            case 5:
                DialogLoading.updateCircleValue((DialogLoading) this.target, valueAnimator);
                return;
            case 6:
                DrawerLayoutUtils.a((DrawerLayout) this.target, valueAnimator);
                return;
            default:
                MaterialMainContainerBackHelper.e((ClippableRoundedCornerLayout) this.target, valueAnimator);
                return;
        }
    }

    public AnimatorUpdateAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
