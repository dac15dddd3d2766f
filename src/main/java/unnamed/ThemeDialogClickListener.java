/*
 * Click listener for two views of a DialogTheme: classId 0 runs createDialog helper $6 and any
 * other value runs $7, each receiving the dialog and the clicked View.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.DialogTheme;

public final class ThemeDialogClickListener implements View.OnClickListener {
    public final int classId;
    public final DialogTheme dialog;

    public ThemeDialogClickListener(DialogTheme dialogTheme, int i) {
        this.classId = i;
        this.dialog = dialogTheme;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.classId;
        DialogTheme dialogTheme = this.dialog;
        switch (i) {
            case 0:
                DialogTheme.lambda$createDialog$6(dialogTheme, view);
                return;
            default:
                DialogTheme.lambda$createDialog$7(dialogTheme, view);
                return;
        }
    }
}
