/*
 * Wraps PackageManager.requestChecksums in a static call that asks for checksums of the named
 * package's base APK only, excluding its splits, and delivers them to the given listener.
 */
package unnamed;

import android.content.pm.PackageManager;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class PackageChecksumHelper {
    public static void requestPackageChecksums(PackageManager packageManager, String packageName, ArrayList trustedInstallers, ChecksumReadyListener listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, listener);
    }
}
