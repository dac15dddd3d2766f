/*
 * Runnable that applies one of two scale-up animations to a captured ImageView: code 0 uses
 * DialogAccountRecovered's animation and any other code uses DialogSaved's.
 */
package unnamed;

import android.widget.ImageView;

import com.jalrora.gastosdiarios4.classes.login.DialogAccountRecovered;
import com.jalrora.gastosdiarios4.dialogs.DialogSaved;

public final class ImageViewAnimationTask implements Runnable {
    public final int operation;
    public final ImageView view;

    public ImageViewAnimationTask(ImageView imageView, int i) {
        this.operation = i;
        this.view = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.operation;
        ImageView iconSaved = this.view;
        switch (i) {
            case 0:
                DialogAccountRecovered.animateScaleUp(iconSaved);
                return;
            // Every code except 0 lands here, so the saved-dialog animation is the fallback.
            default:
                DialogSaved.animateIconScaleUp(iconSaved);
                return;
        }
    }
}
