/*
 * Sends clicks on ActivityEditCards views to one of two static handlers, chosen by the kind given
 * at construction, and passes the clicked view along.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.home.ActivityEditCards;

public final class CardsClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityEditCards cards;

    public CardsClickListener(ActivityEditCards activityEditCards, int i) {
        this.kind = i;
        this.cards = activityEditCards;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kind 0 reaches onCloseClicked; 1, or any other value, reaches onSaveClicked.
        switch (this.kind) {
            case 0:
                ActivityEditCards.onCloseClicked(this.cards, view);
                return;
            default:
                ActivityEditCards.onSaveClicked(this.cards, view);
                return;
        }
    }
}
