/*
 * Image-available callback that hands the ImageReader straight to LayerManager.a without reading
 * any image itself.
 */
package unnamed;

import android.media.ImageReader;

import androidx.compose.ui.graphics.layer.LayerManager;

public final class LayerImageListener implements ImageReader.OnImageAvailableListener {

    @Override public final void onImageAvailable(ImageReader reader) {
        LayerManager.a(reader);
    }

}
