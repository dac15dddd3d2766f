/*
 * Long-click listener that forwards to the profile image handler, to a DragStartHelper or to an
 * ItemTouch, depending on the selector. The target is stored untyped and cast only when a long
 * click arrives.
 */
package unnamed;

import android.view.View;

import androidx.core.view.DragStartHelper;

import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;

public final class ProfileLongClickListener implements View.OnLongClickListener {
    public final int selector;
    public final Object target;

    public ProfileLongClickListener(Object target, int i) {
        this.selector = i;
        this.target = target;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.selector;
        Object target = this.target;
        // The returned boolean tells the view whether the long click was consumed. A target of the
        // wrong type for its selector throws ClassCastException here.
        switch (i) {
            case 0:
                return ActivityProfile.onProfileImageLongClicked((ActivityProfile) target, view);
            case 1:
                return ((DragStartHelper) target).onLongClick(view);
            default:
                return ItemTouch.onItemLongClick((ItemTouch) target, view);
        }
    }
}
