/*
 * Forwards clicks to one of three static handlers of an animated panel, picked by the action code
 * stored at construction, so overlay and header views can share one listener class.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.views.animations.AnimatePanel;

public final class AnimatePanelClickListener implements View.OnClickListener {
    public final AnimatePanel panel;
    public final int action;

    public AnimatePanelClickListener(AnimatePanel animatePanel, int i) {
        this.action = i;
        this.panel = animatePanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any code other than 0 or 1 reaches the linear-header handler.
        switch (this.action) {
            case 0:
                AnimatePanel.onOverlayClick(this.panel, view);
                return;
            case 1:
                AnimatePanel.onHeaderClickConstraint(this.panel, view);
                return;
            default:
                AnimatePanel.onHeaderClickLinear(this.panel, view);
                return;
        }
    }
}
