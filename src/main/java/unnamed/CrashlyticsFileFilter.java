/*
 * A FilenameFilter that delegates to one of two CrashlyticsReportPersistence filters, c for code 0
 * and d for anything else, passing the directory and name unchanged.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashlyticsFileFilter implements FilenameFilter {
    public final int type;

    public CrashlyticsFileFilter(int i) {
        this.type = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        int type = this.type;
        // The test is "not zero" rather than "equals one", so every code except 0 selects d.
        return type != 0 ? CrashlyticsReportPersistence.d(file, str) : CrashlyticsReportPersistence.c(file, str);
    }
}
