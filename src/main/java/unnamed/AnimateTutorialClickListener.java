/*
 * Wraps one AnimateTutorial and an integer chosen at construction, so a single click-listener
 * class can serve four different tutorial buttons. On each click it passes the tutorial and the
 * clicked view to one of four static AnimateTutorial handlers, chosen by the stored integer.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.views.animations.AnimateTutorial;

public final class AnimateTutorialClickListener implements View.OnClickListener {
    // chooses which tutorial action a click triggers
    public final int selector;
    public final AnimateTutorial tutorial;

    /**
     * Both values are final and fixed here, so a listener can never switch handlers later; make a
     * new listener instead.
     */
    public AnimateTutorialClickListener(AnimateTutorial animateTutorial, int i) {
        this.selector = i;
        this.tutorial = animateTutorial;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int selector = this.selector;
        AnimateTutorial animateTutorial = this.tutorial;
        // Only 0, 1 and 2 are matched exactly; any other value, such as 3 or -1, ends in
        // onDeleteTutorialDismiss.
        switch (selector) {
            case 0:
                AnimateTutorial.onSyncTutorialStop(animateTutorial, view);
                return;
            case 1:
                AnimateTutorial.onSyncTutorialDismiss(animateTutorial, view);
                return;
            case 2:
                AnimateTutorial.onDeleteTutorialDismissAlt(animateTutorial, view);
                return;
            default:
                AnimateTutorial.onDeleteTutorialDismiss(animateTutorial, view);
                return;
        }
    }
}
