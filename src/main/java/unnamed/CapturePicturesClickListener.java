/*
 * Click handler that forwards a view click, together with the captured dialog, to one of two
 * picture-source handlers on a CapturePictures instance.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.files.CapturePictures;

public final class CapturePicturesClickListener implements View.OnClickListener {

    public final int kind;
    public final CapturePictures pictures;
    public final Dialog dialog;

    public CapturePicturesClickListener(CapturePictures pictures, Dialog dialog, int kind) {
        this.kind      = kind;
        this.pictures = pictures;
        this.dialog   = dialog;

    }

    @Override public final void onClick(View view) {
        int kind = this.kind;
        Dialog dialog = this.dialog;
        CapturePictures pictures = this.pictures;
        // Kind 0 goes to the gallery-option handler; every other value goes to the camera-option
        // handler.
        switch (kind) {
            case 0:
                CapturePictures.onPickGalleryOptionClicked(pictures, dialog, view);
                return;
            default:
                CapturePictures.onTakeCameraOptionClicked(pictures, dialog, view);
                return;
        }
    }

}
