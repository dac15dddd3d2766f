/*
 * Routes clicks from views of ActivitySyncImages to one of its two click handlers, chosen by the
 * id fixed at construction.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.sync.ActivitySyncImages;

public final class ActivitySyncImagesClickListener implements View.OnClickListener {

    public final int id;
    public final ActivitySyncImages object;

    public ActivitySyncImagesClickListener(ActivitySyncImages activitySyncImages, int id) {
        this.id = id;
        this.object = activitySyncImages;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        // Only id 0 triggers sync; every other value, not just 1, falls through to the later
        // handler.
        switch (this.id) {
            case 0:
                ActivitySyncImages.onSyncClick(this.object, p0);
                return;
            default:
                ActivitySyncImages.onLaterClick(this.object, p0);
                return;
        }
    }
}
