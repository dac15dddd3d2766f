/*
 * Wraps one of two static checks on SessionReportingCoordinator as a java.util.function Predicate
 * over ApplicationExitInfo, selected by the type given at construction.
 */
package unnamed;

import android.app.ApplicationExitInfo;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

import java.util.function.Predicate;

public final class ExitInfoPredicate implements Predicate {
    public final int type;

    public ExitInfoPredicate(int type) {
        this.type = type;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object exitInfo) {
        // Type 0 uses the first check and any other value uses the second. Input that is not an
        // ApplicationExitInfo throws ClassCastException.
        switch (this.type) {
            case 0:
                return SessionReportingCoordinator.c((ApplicationExitInfo) exitInfo);
            default:
                return SessionReportingCoordinator.f((ApplicationExitInfo) exitInfo);
        }
    }
}
