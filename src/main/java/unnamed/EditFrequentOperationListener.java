/*
 * Routes callbacks from the server layer, the loading dialog animation, the date dialog and the
 * category dialog back into static handlers of one ActivityEditFrequentOperation. index decides
 * which handler runs, and the two switches use different values. onFinish uses 0 for insert, 2 for
 * update and anything else for delete. onEnd uses 1, 3 and 5 for the insert, update and delete
 * animations and anything else for the loading animation. So each request and each animation needs
 * its own instance with a fitting index, while the date and category callbacks ignore index.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.frequents.ActivityEditFrequentOperation;
import com.jalrora.gastosdiarios4.dialogs.DialogCategories;
import com.jalrora.gastosdiarios4.dialogs.DialogDate;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

import java.util.List;

public final class EditFrequentOperationListener implements Services.OnFinished, DialogLoading.OnAnimationEnd, DialogDate.OnChangeDateListener, DialogCategories.OnChangeCategoryListener {
    public final  int index;
    public final  ActivityEditFrequentOperation operation;

    public EditFrequentOperationListener(ActivityEditFrequentOperation activityEditFrequentOperation, int i) {
        this.index = i;
        this.operation = activityEditFrequentOperation;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogDate.OnChangeDateListener
    public final void onChange(String str) {
        ActivityEditFrequentOperation.onDateChanged(this.operation, str);
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public final void onEnd() {
        int i = this.index;
        ActivityEditFrequentOperation activityEditFrequentOperation = this.operation;
        // Example: index 3 runs onUpdateAnimationEnd, while index 0 or 2 falls to the default and
        // runs onLoadingAnimationEnd.
        switch (i) {
            case 1:
                ActivityEditFrequentOperation.onInsertAnimationEnd(activityEditFrequentOperation);
                return;
            case 3:
                ActivityEditFrequentOperation.onUpdateAnimationEnd(activityEditFrequentOperation);
                return;
            case 5:
                ActivityEditFrequentOperation.onDeleteAnimationEnd(activityEditFrequentOperation);
                return;
            default:
                ActivityEditFrequentOperation.onLoadingAnimationEnd(activityEditFrequentOperation);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        int i = this.index;
        ActivityEditFrequentOperation activityEditFrequentOperation = this.operation;
        // Example: index 2 runs onUpdateFinished, while an instance built with 1, 3 or 5 would
        // reach onDeleteFinished if it were used as a request callback.
        switch (i) {
            case 0:
                ActivityEditFrequentOperation.onInsertFinished(activityEditFrequentOperation, success, message);
                return;
            case 2:
                ActivityEditFrequentOperation.onUpdateFinished(activityEditFrequentOperation, success, message);
                return;
            default:
                ActivityEditFrequentOperation.onDeleteFinished(activityEditFrequentOperation, success, message);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogCategories.OnChangeCategoryListener
    public final void onChange(List list, List list2, List list3) {
        // The three lists are raw types here and pass on unchanged and unchecked.
        ActivityEditFrequentOperation.onCategoryChanged(this.operation, list, list2, list3);
    }
}
