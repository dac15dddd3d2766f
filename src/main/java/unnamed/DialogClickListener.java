/*
 * Serves as the click listener for buttons inside many dialogs across the app. An instance
 * captures the dialog and an index, and onClick forwards both the dialog and the clicked view to
 * one static handler chosen by that index. Most handlers are named for dismissing or cancelling,
 * so this one class covers close, cancel and no buttons on contact, database, profile,
 * registration, backup and home dialogs. Both fields are final, so an instance behaves the same on
 * every click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.ActivityMain;
import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts;
import com.jalrora.gastosdiarios4.classes.frequents.ActivityHistoryRecords;
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations;
import com.jalrora.gastosdiarios4.classes.home.AdapterHome;
import com.jalrora.gastosdiarios4.classes.home.FragmentHome;
import com.jalrora.gastosdiarios4.classes.login.ActivityRegister;
import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;
import com.jalrora.gastosdiarios4.classes.settings.ActivityContact;
import com.jalrora.gastosdiarios4.classes.settings.ActivityPassword;
import com.jalrora.gastosdiarios4.classes.settings.DialogFloatingButton;
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyFormat;
import com.jalrora.gastosdiarios4.classes.settings.database.ActivityDatabase;
import com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer;
import com.jalrora.gastosdiarios4.dialogs.CustomDialog;
import com.jalrora.gastosdiarios4.files.CapturePictures;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class DialogClickListener implements View.OnClickListener {

    // Chooses the handler. Values 0 to 28 map to specific handlers; every other value reaches
    // FragmentHome's confirm-cancel handler in the default branch.
    public final int index;

    // The dialog the handler acts on, passed along with the clicked view. It is fixed at
    // construction, so one instance only ever serves that dialog.
    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, int i) {
        this.index = i;
        this.dialog = dialog;
    }

    // Each case returns right after its single call, so exactly one handler runs per click and no
    // case falls through into the next.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // Indices 0 and 1 both belong to ActivityContact: 0 for the translation dialog and
                // 1 for the contact dialog.
                ActivityContact.closeTranslationDialog(this.dialog, view);
                return;
            case 1:
                ActivityContact.closeContactDialog(this.dialog, view);
                return;
            case 2:
                ActivityCurrencyFormat.onConfirmCurrencyNo(this.dialog, view);
                return;
            case 3:
                // Indices 3 to 6 route to ActivityDatabase, one each for the sync, backup, reset
                // and fill dialogs.
                ActivityDatabase.dismissSyncDialog(this.dialog, view);
                return;
            case 4:
                ActivityDatabase.dismissBackupDialog(this.dialog, view);
                return;
            case 5:
                ActivityDatabase.dismissResetDialog(this.dialog, view);
                return;
            case 6:
                ActivityDatabase.dismissFillDialog(this.dialog, view);
                return;
            case 7:
                ActivityHistoryRecords.onClearCancelClick(this.dialog, view);
                return;
            case 8:
                ActivityHistoryRecords.onResetCancelClick(this.dialog, view);
                return;
            case 9:
                ActivityMain.onCancelSyncClick(this.dialog, view);
                return;
            case 10:
                ActivityPassword.onCloseDialogClick(this.dialog, view);
                return;
            case 11:
                // Indices 11 to 17 all belong to ActivityProfile, each for a different profile
                // dialog. Callers must pass the index that matches the dialog they attach this
                // listener to.
                ActivityProfile.dismissPasswordDialog(this.dialog, view);
                return;
            case 12:
                ActivityProfile.dismissImageDialog(this.dialog, view);
                return;
            case 13:
                ActivityProfile.dismissAddImageDialog(this.dialog, view);
                return;
            case 14:
                ActivityProfile.dismissLogoutDialog(this.dialog, view);
                return;
            case 15:
                ActivityProfile.dismissDisableDialog(this.dialog, view);
                return;
            case 16:
                ActivityProfile.dismissMessageDialog(this.dialog, view);
                return;
            case 17:
                ActivityProfile.dismissChangePasswordDialog(this.dialog, view);
                return;
            case 18:
                ActivityRegister.onRecoverCancelClicked(this.dialog, view);
                return;
            case 19:
                ActivityRegister.dismissDialog(this.dialog, view);
                return;
            case 20:
                AdapterHome.dismissDialog(this.dialog, view);
                return;
            case 21:
                CapturePictures.onDismissDialogClicked(this.dialog, view);
                return;
            case 22:
                CustomDialog.dismissMessageDialog(this.dialog, view);
                return;
            case 23:
                CustomDialog.dismissPermissionDialog(this.dialog, view);
                return;
            case 24:
                // Index 24 is the only backup-server button whose handler is not named as a
                // cancel; index 25 is the cancel.
                DialogBackupsServer.onDialogButtonClicked(this.dialog, view);
                return;
            case 25:
                DialogBackupsServer.onDialogCancelClicked(this.dialog, view);
                return;
            case 26:
                DialogFloatingButton.onWarningNoClicked(this.dialog, view);
                return;
            case 27:
                FragmentAccounts.dismissDialog(this.dialog, view);
                return;
            case 28:
                FragmentFrequentOperations.dismissDialog(this.dialog, view);
                return;
            // Reached for index 29 and for any other unlisted index, since no case exists beyond
            // 28.
            default:
                FragmentHome.onConfirmCancelClicked(this.dialog, view);
                return;
        }
    }
}
