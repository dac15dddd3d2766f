/*
 * A single object that acts as the loading dialog's animation-end listener and also as the server
 * OnFinished callback for a DialogTheme. It forwards each event together with the same theme and
 * loading dialog.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.DialogTheme;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

public final class ThemeDialogCallbacks implements DialogLoading.OnAnimationEnd, Services.OnFinished {
    public final DialogTheme theme;
    public final DialogLoading loading;

    public ThemeDialogCallbacks(DialogTheme dialogTheme, DialogLoading dialogLoading) {
        this.theme = dialogTheme;
        this.loading = dialogLoading;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public void onEnd() {
        DialogTheme.dismissLoadingAndDialog(theme, loading);
    }

    /**
     * z and str are passed through unchanged to handleSaveResult, together with both dialogs.
     */
    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public void onFinish(boolean z, String str) {
        DialogTheme.handleSaveResult(theme, loading, z, str);
    }

    /**
     * Sets the same fields as the first constructor with the arguments swapped, so both forms
     * build identical objects.
     */
    public ThemeDialogCallbacks(DialogLoading dialogLoading, DialogTheme dialogTheme) {
        this.loading = dialogLoading;
        this.theme = dialogTheme;
    }
}
