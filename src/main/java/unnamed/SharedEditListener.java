/*
 * Gives ActivityEditShared one listener class for its server results, user search, dialog
 * closings, list item taps and swipe buttons. Each method forwards the activity and the event
 * arguments to a static handler. Two methods branch on type: onFinish separates update results
 * from insert results, and onClick separates the accept swipe button from the delete button. The
 * other methods ignore type, so any instance can serve those events.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared;
import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.dialogs.DialogSaved;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class SharedEditListener implements Services.OnFinished, DialogSaved.OnPressedButtonClosed, Services.OnSearchFinished,
        DialogLoading.OnAnimationEnd, ItemTouch.OnItemClickListener, SwipeButtons.UnderlayButtonClickListener {

    public final int type;

    public final ActivityEditShared activity;

    public SharedEditListener(ActivityEditShared activityEditShared, int i) {
        this.type = i;
        this.activity = activityEditShared;
    }

    @Override
    public void onEnd() {
        ActivityEditShared.onUpdateDismissed(this.activity);
    }

    @Override
    public void onClosed() {
        ActivityEditShared.onMessageDismiss(this.activity);
    }

    /**
     * Type 0 routes to the update result handler, and any other type routes to the insert result
     * handler.
     */
    @Override
    public void onFinish(boolean success, String str) {
        switch (this.type) {
            case 0:
                ActivityEditShared.onSharedUpdateResult(this.activity, success, str);
                break;
            default:
                ActivityEditShared.onSharedInsertResult(this.activity, success, str);
                break;
        }
    }

    /**
     * Passes the swipe button's int on unchanged. Type 6 selects the accept handler and any other
     * value selects the delete handler, so a listener built with type 0 for onFinish would delete
     * if wired to a swipe button.
     */
    @Override
    public void onClick(int i) {
        int type = this.type;
        ActivityEditShared activityEditShared = this.activity;
        switch (type) {
            case 6:
                ActivityEditShared$setSwipeButtons$1.onAcceptButtonClick(activityEditShared, i);
                break;
            default:
                ActivityEditShared$setSwipeButtons$1.onDeleteButtonClick(activityEditShared, i);
                break;
        }
    }

    @Override
    public void onItemClicked(RecyclerView view, int i, View itemView) {
        ActivityEditShared.onItemClick(this.activity, view, i, itemView);
    }

    /**
     * The search result carries a success flag, a message, a found flag, an int and a further
     * flag, all passed through in order.
     */
    @Override
    public void onSearch(boolean success, String str, boolean found, int i, boolean flag) {
        ActivityEditShared.onUserSearchResult(this.activity, success, str, found, i, flag);
    }
}
