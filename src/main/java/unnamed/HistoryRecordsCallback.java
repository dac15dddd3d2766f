/*
 * Forwards loading-animation ends, service results and swipe-to-refresh gestures to static
 * handlers on ActivityHistoryRecords, always passing the activity captured at construction. A
 * single mode value steers both the animation and the service callbacks, each of which has its own
 * set of matching values.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.frequents.ActivityHistoryRecords;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

public final class HistoryRecordsCallback implements DialogLoading.OnAnimationEnd,
        Services.OnFinished,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Mode 2 lands in different branches per callback. onEnd sends it to the third handler through
     * its default, while onFinish picks onServiceFinished for it.
     */
    public final int mode;
    public final ActivityHistoryRecords records;

    public HistoryRecordsCallback(
            ActivityHistoryRecords records,
            int type
    ) {
        this.mode = type;
        this.records = records;
    }

    @Override
    public void onEnd() {
        // Modes 0 and 1 pick the first two handlers, and any other value runs onLoadingEndThird.
        switch (mode) {
            case 0:
                ActivityHistoryRecords.onLoadingEnd(
                        this.records
                );
                break;
            case 1:
                ActivityHistoryRecords.onLoadingEndSecond(
                        this.records
                );
                break;
            default:
                ActivityHistoryRecords.onLoadingEndThird(
                        this.records
                );
                break;
        }
    }

    @Override
    public void onFinish(boolean success, String message) {
        // Only mode 2 reaches onServiceFinished. Every other value, including 0 and 1, goes to
        // onServiceFinishedSecond.
        switch (mode) {
            case 2:
                ActivityHistoryRecords.onServiceFinished(
                        this.records,
                        success,
                        message
                );
                break;
            default:
                ActivityHistoryRecords.onServiceFinishedSecond(
                        this.records,
                        success,
                        message
                );
                break;
        }
    }
    
    /**
     * Refresh ignores mode and always calls refreshRecords with the captured activity.
     */
    @Override
    public void onRefresh() {
        ActivityHistoryRecords.refreshRecords(
                this.records
        );
    }
}
