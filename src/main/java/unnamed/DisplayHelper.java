/*
 * Static wrappers for newer Android view, window and audio calls: the music-stream minimum volume,
 * outline shadow colours, and display-cutout insets and layout mode.
 */
package unnamed;

import android.media.AudioManager;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

public abstract class DisplayHelper {

    public static int getMinStreamVolume(AudioManager audioManager) {
        // Always queries STREAM_MUSIC, whatever stream the caller has in mind.
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setSpotShadowColor(int color, View view) {
        // Takes the colour first and the view second, the reverse of the receiver-first order of
        // the platform call it wraps.
        view.setOutlineSpotShadowColor(color);
    }

    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        // Only updates the LayoutParams object; the window applies the mode once these params are
        // set on it.
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static void setAmbientShadowColor(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }
}
