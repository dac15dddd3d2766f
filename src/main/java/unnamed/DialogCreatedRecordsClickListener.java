/*
 * Click listener that forwards a view click to the history or close handler of a
 * DialogCreatedRecords, chosen by a fixed id.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.frequents.DialogCreatedRecords;

public final class DialogCreatedRecordsClickListener implements View.OnClickListener {

    public final DialogCreatedRecords dialog;

    public final int id;

    @Override
    public final void onClick(View v) {
        // Only id 0 reaches the history handler; any other value goes to the close handler.
        switch (this.id) {
            case 0:
                DialogCreatedRecords.onHistoryClick(this.dialog, v);
                break;
            default:
                DialogCreatedRecords.onCloseClick(this.dialog, v);
                break;
        }
    }

    public DialogCreatedRecordsClickListener(DialogCreatedRecords dialogCreatedRecords, int i) {
        this.id = i;
        this.dialog = dialogCreatedRecords;
    }
}
