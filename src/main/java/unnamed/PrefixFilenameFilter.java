/*
 * Filters directory listings by passing the directory, one stored string and each candidate name
 * to the Crashlytics FileStore.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        // The accept or reject decision for each name comes entirely from FileStore.a; this class
        // contributes only the fixed string.
        return FileStore.a(file, this.prefix, str);
    }
}
