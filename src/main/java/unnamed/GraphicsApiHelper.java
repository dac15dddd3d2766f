/*
 * Static bridges that fix decoder allocation and memory policy, build a media session's remote
 * user identity, and set display-cutout behaviour. Each method makes one platform call with fixed
 * constants and keeps no state.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.media.session.MediaSessionManager;
import android.view.WindowManager;

public abstract class GraphicsApiHelper {
    public static void setDecoderAllocatorSoftware(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setDecoderMemorySizePolicyLowRam(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int pid, int uid, String packageName) {
        // The platform constructor takes the package name first, unlike this helper's order (pid,
        // uid, packageName).
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static void setDecoderAllocatorHardware(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void setLayoutInDisplayCutoutShortEdges(WindowManager.LayoutParams layoutParams) {
        // Changes only the layout parameters object; it affects a window only once those
        // parameters are applied to it.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
