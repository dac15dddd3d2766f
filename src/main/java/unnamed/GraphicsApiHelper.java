package unnamed;

import android.graphics.ImageDecoder;
import android.media.session.MediaSessionManager;
import android.view.WindowManager;

/**
 * Static wrappers around ImageDecoder, MediaSessionManager and window layout settings.
 */
public abstract class GraphicsApiHelper {
    public static void setDecoderAllocatorSoftware(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(1);
    }

    public static void setDecoderMemorySizePolicyDefault(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }

    /**
     * The platform constructor takes the package name first, but this wrapper takes it last.
     * Callers must keep pid, uid and package name in the wrapper's order.
     */
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int pid, int uid, String packageName) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static void setDecoderAllocatorHardware(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(3);
    }

    public static void setLayoutInDisplayCutoutAlways(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
