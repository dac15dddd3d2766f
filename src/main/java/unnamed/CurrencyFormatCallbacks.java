/*
 * Serves ActivityCurrencyFormat as three callbacks at once: a finished service call, a closed
 * saved dialog and a clicked list item. Only the service result depends on the kind fixed at
 * construction; the dialog and item callbacks go to the same activity method whatever the kind.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyFormat;
import com.jalrora.gastosdiarios4.dialogs.DialogSaved;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;

public final class CurrencyFormatCallbacks implements Services.OnFinished, DialogSaved.OnPressedButtonClosed, ItemTouch.OnItemClickListener {
    public final int kind;
    public final ActivityCurrencyFormat activity;

    public CurrencyFormatCallbacks(ActivityCurrencyFormat activityCurrencyFormat, int i) {
        this.kind = i;
        this.activity = activityCurrencyFormat;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogSaved.OnPressedButtonClosed
    public final void onClosed() {
        ActivityCurrencyFormat.onSavedDialogDismissed(this.activity);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean z, String str) {
        // Kind 0 passes the success flag and message to onAccountsUpdateResult; any other value
        // passes them to onPreferenceUpdateResult.
        switch (this.kind) {
            case 0:
                ActivityCurrencyFormat.onAccountsUpdateResult(this.activity, z, str);
                return;
            default:
                ActivityCurrencyFormat.onPreferenceUpdateResult(this.activity, z, str);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        ActivityCurrencyFormat.onCurrencyItemClicked(this.activity, recyclerView, i, view);
    }
}
