/*
 * Static helpers for Java NIO file attributes: one applies a POSIX permission set to a path, and
 * one marks an ACL entry builder as ALLOW.
 */
package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryType;
import java.util.HashSet;

public abstract class FilePermissions {
    public static void setPosixPermissions(Path path, HashSet hashSet) {
        try {
            // This call can throw the checked IOException. It reaches the caller undeclared
            // through the helper below.
            Files.setPosixFilePermissions(path, hashSet);
        } catch (Throwable throwable) {
            // The throw keyword only tells the compiler this path ends. The helper itself always
            // throws.
            throw rethrowUnchecked(throwable);
        }
    }

    public static AclEntry.Builder setAllowType(AclEntry.Builder builder) {
        // Returns the builder itself, so the call can be chained before build().
        return builder.setType(AclEntryType.ALLOW);
    }

    // Rethrows the throwable as is, without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so no cast is checked at run time and the original exception object
        // propagates.
        throw (T) thrown;
    }
}
