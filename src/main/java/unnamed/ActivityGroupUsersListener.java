/*
 * Adapts the group users screen to four callback interfaces: pull to refresh, item taps, server
 * completion and swipe buttons. Each event is passed, with the stored screen, to a static handler.
 * The mode field matters only for swipe button clicks, so each button needs its own instance. The
 * other callbacks behave the same whatever the mode.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.profile.ActivityGroupUsers;
import com.jalrora.gastosdiarios4.classes.profile.ActivityGroupUsers$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class ActivityGroupUsersListener implements SwipeRefreshLayout.OnRefreshListener, ItemTouch.OnItemClickListener, Services.OnFinished, SwipeButtons.UnderlayButtonClickListener {
    /**
     * The value 3 selects the delete button action, and any other value selects edit.
     */
    public final int mode;
    public final ActivityGroupUsers users;

    public ActivityGroupUsersListener(ActivityGroupUsers users, int mode) {
        this.mode = mode;
        this.users = users;
    }

    @Override
    public void onClick(int position) {
        int mode = this.mode;
        ActivityGroupUsers users = this.users;
        // Only mode 3 deletes; every other value, including 0, edits.
        switch (mode) {
            case 3:
                ActivityGroupUsers$setSwipeButtons$1.onDeleteUnderlayClick(users, position);
                return;
            default:
                ActivityGroupUsers$setSwipeButtons$1.onEditUnderlayClick(users, position);
                return;
        }
    }

    @Override
    public void onFinish(boolean success, String response) {
        // The success flag and the raw response text are forwarded unchanged, so all parsing
        // happens in the screen's handler.
        ActivityGroupUsers.onGetSharedFinished(users, success, response);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        ActivityGroupUsers.onUserItemClick(users, recyclerView, position, v);
    }

    @Override
    public void onRefresh() {
        ActivityGroupUsers.onRefreshSharedRequested(users);
    }
}
