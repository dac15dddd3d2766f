/*
 * Click listener that sends a view click to DialogTime's confirm or close handler, chosen by the
 * id given at construction.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.dialogs.DialogTime;

public final class DialogTimeClickListener implements View.OnClickListener {

    public final DialogTime dialog;

    public final int id;

    @Override
    public final void onClick(View view) {
        // Id 0 confirms the time; every other id, including negative ones, goes to the close
        // handler.
        switch (this.id) {
            case 0:
                DialogTime.onTimeOkClick(this.dialog, view);
                break;
            default:
                DialogTime.onTimeCloseClick(this.dialog, view);
                break;
        }
    }

    public DialogTimeClickListener(DialogTime dialogTime, int i) {
        this.id = i;
        this.dialog = dialogTime;
    }
}
