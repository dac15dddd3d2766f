/*
 * Builds the long-based flag objects that newer PackageManager lookups take: meta-data for
 * application info, and no flags for package info.
 */
package unnamed;

import android.content.pm.PackageManager;

public abstract class PackageFlagsUtils {

    public static PackageManager.ApplicationInfoFlags getApplicationInfoFlagsMetaData() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static PackageManager.PackageInfoFlags getPackageInfoFlagsDefault() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
