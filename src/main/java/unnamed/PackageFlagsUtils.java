package unnamed;

import android.content.pm.PackageManager;

public abstract class PackageFlagsUtils {

    public static PackageManager.ApplicationInfoFlags getApplicationInfoFlagsMetaData() {
        // 128 is PackageManager.GET_META_DATA.
        return PackageManager.ApplicationInfoFlags.of(128L);
    }

    public static PackageManager.PackageInfoFlags getPackageInfoFlagsDefault() {
        // No extra flags are requested.
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
