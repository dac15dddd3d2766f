/*
 * Ties a FragmentGoals and a list position together, so both the delete confirmation and the later
 * server result reach the fragment with the same position.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals;
import com.jalrora.gastosdiarios4.dialogs.DialogDelete;
import com.jalrora.gastosdiarios4.server.Services;

public final class GoalDeleteCallbacks implements DialogDelete.OnPressedDeleteButton, Services.OnFinished {
    public final FragmentGoals fragment;
    /**
     * The index is fixed at construction. If the list changes between the press and the server
     * reply, it may no longer refer to the same item.
     */
    public final int position;

    public GoalDeleteCallbacks(FragmentGoals fragmentGoals, int i) {
        this.fragment = fragmentGoals;
        this.position = i;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogDelete.OnPressedDeleteButton
    public void onPressed() {
        FragmentGoals.B(this.fragment, this.position);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public void onFinish(boolean success, String str) {
        FragmentGoals.A(this.fragment, this.position, success, str);
    }
}
