/*
 * One click listener serves five unrelated targets that each need an int index: the main
 * activity's sync counter, a picture-capture object and three dots-indicator classes. The target
 * is stored as Object and cast in onClick according to kind.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.ActivityMain;
import com.jalrora.gastosdiarios4.files.CapturePictures;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class ViewIndexClickListener implements View.OnClickListener {
    public final int kind;
    public final int index;
    public final Object target;

    /**
     * Argument order is target, index, kind. The kind must match the target's class, or the cast
     * in onClick fails.
     */
    public ViewIndexClickListener(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        int i2 = this.index;
        Object obj = this.target;
        // Kinds 0 to 3 select the sync counter, picture, DotsIndicator and SpringDotsIndicator
        // branches. Anything else is cast to WormDotsIndicator, so a mismatched pair throws
        // ClassCastException only when clicked.
        switch (i) {
            case 0:
                ActivityMain.onSyncCounterClick((ActivityMain) obj, i2, view);
                return;
            case 1:
                CapturePictures.onPictureClick((CapturePictures) obj, i2, view);
                return;
            case 2:
                DotsIndicator.f((DotsIndicator) obj, i2, view);
                return;
            case 3:
                SpringDotsIndicator.f((SpringDotsIndicator) obj, i2, view);
                return;
            default:
                WormDotsIndicator.f((WormDotsIndicator) obj, i2, view);
                return;
        }
    }
}
