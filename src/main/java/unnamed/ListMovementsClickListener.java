/*
 * Forwards the clicked view and the stored ActivityListMovements to that activity's close or share
 * handler.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements;

public final class ListMovementsClickListener implements android.view.View.OnClickListener {
    public final ActivityListMovements activity;
    public final int index;

    public ListMovementsClickListener(ActivityListMovements activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 closes, and every other index, not only 1, triggers share.
        switch (this.index) {
            case 0:
                ActivityListMovements.onCloseClick(this.activity, view);
                return;
            default:
                ActivityListMovements.onShareClick(this.activity, view);
        }
    }
}
