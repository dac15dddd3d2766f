/*
 * Sends View clicks to one of four static handlers in ActivityDatabase, each given the captured
 * Dialog, the activity and the clicked view. Because classId is fixed at construction, the same
 * class can serve several controls of one dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.database.ActivityDatabase;

public final class DatabaseClickListener implements View.OnClickListener {
    public final int classId;
    public final Dialog dialog;
    public final ActivityDatabase activity;

    public DatabaseClickListener(Dialog dialog, ActivityDatabase activityDatabase, int classId) {
        this.classId = classId;
        this.dialog = dialog;
        this.activity = activityDatabase;
    }

    @Override
    public final void onClick(View view) {
        // 0 to 2 map to onDialogClick, onDialogActionClick and onDialogButtonClick in that order.
        // Any other value goes to onDialogViewClick.
        switch(this.classId) {
            case 0:
                ActivityDatabase.onDialogClick(this.dialog, this.activity, view);
                break;
            case 1:
                ActivityDatabase.onDialogActionClick(this.dialog, this.activity, view);
                break;
            case 2:
                ActivityDatabase.onDialogButtonClick(this.dialog, this.activity, view);
                break;
            default:
                ActivityDatabase.onDialogViewClick(this.dialog, this.activity, view);
        }

    }
}
