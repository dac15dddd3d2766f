/*
 * Delivers picture-capture results back to a CapturePictures instance: permission, camera and
 * gallery results from activity-result launchers, and picture removals from the view dialog. kind
 * decides which handler receives an activity result and which type the result object is cast to.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jalrora.gastosdiarios4.files.CapturePictures;
import com.jalrora.gastosdiarios4.files.DialogViewPictures;

public final class PicturesCallback implements ActivityResultCallback, DialogViewPictures.OnRemovePictureListener {
    public final int kind;
    public final CapturePictures pictures;

    // kind selects which CapturePictures handler receives the result
    public PicturesCallback(CapturePictures capturePictures, int i) {
        this.kind = i;
        this.pictures = capturePictures;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        int i = this.kind;
        CapturePictures capturePictures = this.pictures;
        // Kinds 0 and 2 expect a Boolean, 1 and 3 an ActivityResult, and any other kind a Uri; a
        // result of another type makes the cast throw ClassCastException.
        switch (i) {
            case 0:
                CapturePictures.onCameraPermissionResult(capturePictures, (Boolean) obj);
                return;
            case 1:
                CapturePictures.onCameraResult(capturePictures, (ActivityResult) obj);
                return;
            case 2:
                CapturePictures.onGalleryPermissionResult(capturePictures, (Boolean) obj);
                return;
            case 3:
                CapturePictures.onGalleryResult(capturePictures, (ActivityResult) obj);
                return;
            default:
                CapturePictures.onGalleryUriSelected(capturePictures, (Uri) obj);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.files.DialogViewPictures.OnRemovePictureListener
    public void onRemoved(int i) {
        // Ignores kind; the index of the removed picture is passed on unchanged.
        CapturePictures.onViewPictureCleared(this.pictures, i);
    }
}
