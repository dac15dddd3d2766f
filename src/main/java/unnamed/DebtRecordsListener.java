/*
 * Serves as the date, time, account and loading-animation listener for ActivityEditDebtRecords,
 * passing each callback to a static method of that activity with the captured instance as first
 * argument. The three onChange overloads ignore classId and are told apart only by parameter
 * types. Only onEnd uses classId to choose a handler.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebtRecords;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.dialogs.DialogDate;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.dialogs.DialogTime;

import java.util.List;

public final class DebtRecordsListener implements DialogLoading.OnAnimationEnd, DialogTime.OnChangeTimeListener,
        DialogDate.OnChangeDateListener, DialogAccounts.OnChangeAccountListener {
    public final int classId;
    public final ActivityEditDebtRecords activity;

    public DebtRecordsListener(ActivityEditDebtRecords activityEditDebtRecords, int classId) {
        this.classId = classId;
        this.activity = activityEditDebtRecords;
    }

    /**
     * Date callback: the string and the three ints reach onDateChanged unchanged and in the same
     * order.
     */
    @Override
    public void onChange(String string, int i, int i1, int i2) {
        ActivityEditDebtRecords.onDateChanged(this.activity, string, i, i1, i2);
    }

    /**
     * Account callback: both lists are passed through as given.
     */
    @Override
    public void onChange(List list, List list1) {
        ActivityEditDebtRecords.onAccountsChanged(this.activity, list, list1);
    }

    @Override
    public void onChange(String string) {
        ActivityEditDebtRecords.onTimeChanged(this.activity, string);
    }

    @Override
    public void onEnd() {
        // 0 calls onLoadingFinished; any other value calls onLoadingClosed.
        switch(this.classId) {
            case 0:
                ActivityEditDebtRecords.onLoadingFinished(this.activity);
                break;
            default:
                ActivityEditDebtRecords.onLoadingClosed(this.activity);
        }

    }
}
