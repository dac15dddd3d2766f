/*
 * Routes clicks from FragmentGoals views to one of two static handlers, chosen by buttonType fixed
 * at construction. The fragment and the clicked view are passed on to the handler.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals;
import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals$setPanelAnimation$1;

/**
 * Listener de clic: délègue à FragmentGoals.onPanelFabClicked ou à $setPanelAnimation$1.onAddGoalClicked.
 */
public final class GoalsClickListener implements View.OnClickListener {

    @Override
    // Sélectionne le gestionnaire selon buttonType.
    public final void onClick(View v) {
        // 0 calls onPanelFabClicked; every other value, not only 1, calls onAddGoalClicked in
        // FragmentGoals$setPanelAnimation$1.
        switch (buttonType) {
            case 0:
                FragmentGoals.onPanelFabClicked(fragment, v);
                return;
            default:
                FragmentGoals$setPanelAnimation$1.onAddGoalClicked(fragment, v);
                return;
        }
    }

    public final FragmentGoals fragment;
    public final int buttonType;

    public GoalsClickListener(FragmentGoals fragment, int buttonType) {
        this.buttonType = buttonType;
        this.fragment = fragment;
    }
}
