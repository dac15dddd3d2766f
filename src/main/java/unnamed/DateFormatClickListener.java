package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.DialogDateFormat;

/**
 * Listener de clic: délègue à DialogDateFormat selon le type de bouton.
 */
public final class DateFormatClickListener implements View.OnClickListener {

    @Override
    // Sélectionne le gestionnaire selon buttonType.
    public final void onClick(View v) {
        // 0 closes the dialog. Every other value saves, not just 1.
        switch (buttonType) {
            case 0:
                DialogDateFormat.onCloseClicked(dialog, v);
                return;
            default:
                DialogDateFormat.onSaveClicked(dialog, v);
                return;
        }
    }

    /**
     * The dialog stays reachable for as long as a view keeps this listener.
     */
    public final DialogDateFormat dialog;
    public final int buttonType;

    public DateFormatClickListener(DialogDateFormat dialog, int buttonType) {
        this.buttonType = buttonType;
        this.dialog = dialog;
    }
}
