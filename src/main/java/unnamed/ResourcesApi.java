/*
 * Groups single-call wrappers around newer Android platform APIs, covering CloseGuard, memfd,
 * process exit history, resource loaders and SDK extension queries, as static methods reachable
 * through one class.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.system.ErrnoException;
import android.system.Os;
import android.util.CloseGuard;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;

public abstract class ResourcesApi {
    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static FileDescriptor createMemoryFile() throws ErrnoException {
        // Creates an anonymous in-memory file with flags 0 and returns its descriptor; failure
        // surfaces as ErrnoException rather than a null result.
        return Os.memfd_create("temp.arsc", 0);
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager) {
        // A null package means the caller's own package, and pid 0 with maxNum 0 asks for records
        // of every process with no count limit.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static ResourcesLoader createResourcesLoader() {
        return new ResourcesLoader();
    }

    public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        // The null second argument means no AssetsProvider is attached to the loaded table.
        return ResourcesProvider.loadFromTable(parcelFileDescriptor, null);
    }

    public static int getExtensionVersion() {
        // Queries the extension version for platform level 30 (Android R).
        return SdkExtensions.getExtensionVersion(30);
    }

    public static void doNothing() {
    }
}
