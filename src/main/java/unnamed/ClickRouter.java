/*
 * Serves as a single click listener type for many unrelated buttons across the app, with the
 * action code choosing which static handler receives the click. Each handler gets the stored
 * target, the stored argument and the clicked view. The constructor accepts target and argument as
 * plain Objects, and onClick casts them to the types the chosen case expects. Callers must
 * therefore pair each action code with matching target and argument types, because a mismatch
 * shows up only at click time as a ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrora.gastosdiarios4.ActivityMain;
import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts;
import com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda;
import com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda$setPanelAnimation$1;
import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords;
import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords$setPanelAnimation$1;
import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts;
import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts$setPanelAnimation$1;
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations;
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations$setPanelAnimation$1;
import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals;
import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals$setPanelAnimation$1;
import com.jalrora.gastosdiarios4.classes.home.FragmentHome;
import com.jalrora.gastosdiarios4.classes.login.ActivityFirstCurrency;
import com.jalrora.gastosdiarios4.classes.login.ActivityRegister;
import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements;
import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements$setPanelAnimation$1;
import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory;
import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory$setPanelAnimation$1;
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate;
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate$setPanelAnimation$1;
import com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends;
import com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends$setPanelAnimation$1;
import com.jalrora.gastosdiarios4.classes.settings.ActivityContact;
import com.jalrora.gastosdiarios4.classes.settings.ActivityPassword;
import com.jalrora.gastosdiarios4.classes.settings.DialogFloatingButton;
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyFormat;
import com.jalrora.gastosdiarios4.classes.settings.database.AdapterBackupsServer;
import com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer;
import com.jalrora.gastosdiarios4.dialogs.CustomDialog;
import com.jalrora.gastosdiarios4.models.ModelBackupFile;
import com.jalrora.gastosdiarios4.models.ModelMenuAccount;
import com.jalrora.gastosdiarios4.models.ModelMenuDate;
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel;
import com.jalrora.gastosdiarios4.views.toolbarmenu.CustomCalendar;
import com.jalrora.gastosdiarios4.views.toolbarmenu.CustomCalendarRange;
import com.jalrora.gastosdiarios4.views.toolbarmenu.SelectorFortnight;
import com.jalrora.gastosdiarios4.views.toolbarmenu.SelectorWeek;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.timepicker.MaterialTimePicker;

public final class ClickRouter implements View.OnClickListener {
    /**
     * Selects the handler: 0 through 28 each have their own case, and any other value, such as 29
     * or -1, falls to the toolbar account item handler.
     */
    public final int action;
    /**
     * Untyped receiver whose required type depends on action, for example ActivityContact for
     * action 0 but a Dialog for action 3.
     */
    public final Object target;
    /**
     * Untyped extra value passed as the handler's second argument, such as the EditText for action
     * 0 or a Dialog for several confirm actions.
     */
    public final Object argument;

    public ClickRouter(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts before calling, so a wrong type throws ClassCastException here before
        // the handler runs, while a null target or argument passes the casts unchanged.
        switch (action) {
            case 0:
                ActivityContact.onTranslateStringClick((ActivityContact) target, (EditText) argument, view);
                return;
            case 1:
                ActivityCurrencyFormat.onConfirmCurrencyYes((ActivityCurrencyFormat) target, (Dialog) argument, view);
                return;
            case 2:
                // The order here is reversed from most cases: target must be the AnimatePanel and
                // argument the ActivityDebtRecords.
                ActivityDebtRecords$setPanelAnimation$1.onFabConfirmClick((AnimatePanel) target, (ActivityDebtRecords) argument, view);
                return;
            case 3:
                // The Dialog comes first here: target is the Dialog and argument the
                // ActivityFirstCurrency, the opposite of the order in action 4.
                ActivityFirstCurrency.onMessageDialogCloseClick((Dialog) target, (ActivityFirstCurrency) argument, view);
                return;
            case 4:
                ActivityMain.onConfirmSyncClick((ActivityMain) target, (Dialog) argument, view);
                return;
            case 5:
                ActivityPassword.onSendCodeClick((ActivityPassword) target, (Dialog) argument, view);
                return;
            case 6:
                // Action 6 takes the Dialog as target, while action 7 below takes the
                // ActivityRegister as target and a Button as argument.
                ActivityRegister.onRecoverConfirmClicked((Dialog) target, (ActivityRegister) argument, view);
                return;
            case 7:
                ActivityRegister.onResendCodeClicked((ActivityRegister) target, (Button) argument, view);
                return;
            case 8:
                // Target here is a DialogBackupsServer.OnSelectedServerListener rather than a
                // screen, with the row's ModelBackupFile as argument.
                AdapterBackupsServer.ViewHolderBackup.onRowSelected((DialogBackupsServer.OnSelectedServerListener) target, (ModelBackupFile) argument, view);
                return;
            case 9:
                // Actions 9 and 10 both take a calendar as target and a day TextView as argument,
                // and differ only in using CustomCalendar versus CustomCalendarRange.
                CustomCalendar.handleDayClick((CustomCalendar) target, (TextView) argument, view);
                return;
            case 10:
                CustomCalendarRange.onDayClick((CustomCalendarRange) target, (TextView) argument, view);
                return;
            case 11:
                // Target here is itself a View.OnClickListener, passed along with a Dialog.
                CustomDialog.runListenerAndDismiss((View.OnClickListener) target, (Dialog) argument, view);
                return;
            case 12:
                CustomDialog.openAppSettingsAndDismiss((CustomDialog) target, (Dialog) argument, view);
                return;
            case 13:
                DialogBackupsServer.onDeleteConfirmed((Dialog) target, (DialogBackupsServer) argument, view);
                return;
            case 14:
                DialogFloatingButton.onWarningYesClicked((DialogFloatingButton) target, (Dialog) argument, view);
                return;
            case 15:
                FragmentAccounts.confirmExchangeRatesUpdate((FragmentAccounts) target, (Dialog) argument, view);
                return;
            case 16:
                // Panel actions split by order: 16 and 21 to 24 take the AnimatePanel as target
                // and the fragment as argument, while 17 to 19 take the fragment as target and the
                // panel as argument.
                FragmentAgenda$setPanelAnimation$1.onCollapsedPanelClick((AnimatePanel) target, (FragmentAgenda) argument, view);
                return;
            case 17:
                FragmentDebts$setPanelAnimation$1.onSavePanelClick((FragmentDebts) target, (AnimatePanel) argument, view);
                return;
            case 18:
                FragmentFrequentOperations$setPanelAnimation$1.saveAndCollapsePanel((FragmentFrequentOperations) target, (AnimatePanel) argument, view);
                return;
            case 19:
                FragmentGoals$setPanelAnimation$1.onSavePanelClicked((FragmentGoals) target, (AnimatePanel) argument, view);
                return;
            case 20:
                FragmentHome.onConfirmYesClicked((FragmentHome) target, (Dialog) argument, view);
                return;
            case 21:
                FragmentMovements$setPanelAnimation$1.onCollapsePanelClick((AnimatePanel) target, (FragmentMovements) argument, view);
                return;
            case 22:
                FragmentReportCategory$setPanelAnimation$1.collapseAndLoad((AnimatePanel) target, (FragmentReportCategory) argument, view);
                return;
            case 23:
                FragmentReportDate$setPanelAnimation$1.onLoadClick((AnimatePanel) target, (FragmentReportDate) argument, view);
                return;
            case 24:
                FragmentTrends$setPanelAnimation$1.collapsePanelAndReload((AnimatePanel) target, (FragmentTrends) argument, view);
                return;
            case 25:
                // Actions 25 and 28 route into library classes: MaterialTimePicker with a
                // ViewGroup argument, and Snackbar with a click listener argument.
                MaterialTimePicker.D((MaterialTimePicker) target, (ViewGroup) argument, view);
                return;
            case 26:
                // Actions 26 and 27 both pass the tapped ModelMenuDate as argument, to a fortnight
                // selector and a week selector respectively.
                SelectorFortnight.onItemClick((SelectorFortnight) target, (ModelMenuDate) argument, view);
                return;
            case 27:
                SelectorWeek.onDateItemClick((SelectorWeek) target, (ModelMenuDate) argument, view);
                return;
            case 28:
                Snackbar.z((Snackbar) target, (View.OnClickListener) argument, view);
                return;
            // Catches every code not listed above, so a mistyped action reaches the toolbar
            // handler. It then throws ClassCastException unless target is a ToolbarMenu and
            // argument a ModelMenuAccount, or either is null.
            default:
                ToolbarMenu.onAccountItemClick((ToolbarMenu) target, (ModelMenuAccount) argument, view);
                return;
        }
    }
}
