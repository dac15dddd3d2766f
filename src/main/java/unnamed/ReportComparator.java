/*
 * Comparator whose ordering type chooses from seven unrelated orderings. There are two for
 * Crashlytics report files, one for strings through GridCore, one for text layout pairs, one for
 * Compose layout nodes, one for report custom attributes, and natural Double order. The comparator
 * is raw, so callers must sort only elements of the class the chosen case casts to.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.android.LayoutIntrinsics_androidKt;
import androidx.constraintlayout.core.utils.GridCore;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

import kotlin.Pair;

public final class ReportComparator implements Comparator {

    public final int type;

    public ReportComparator(int i) {
        this.type = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return CrashlyticsReportPersistence.f((File) obj, (File) obj2);
            case 1:
                return CrashlyticsReportPersistence.e((File) obj, (File) obj2);
            case 2:
                return GridCore.d((String) obj, (String) obj2);
            case 3:
                return LayoutIntrinsics_androidKt.a((Pair) obj, (Pair) obj2);
            case 4:
                return LayoutNode.a((LayoutNode) obj, (LayoutNode) obj2);
            case 5:
                return SessionReportingCoordinator.d((CrashlyticsReport.CustomAttribute) obj, (CrashlyticsReport.CustomAttribute) obj2);
            default:
                // Any type of 6 or above, or any negative type, compares Doubles with
                // Double.compareTo. That method orders NaN above positive infinity and -0.0 below
                // 0.0.
                return ((Double) obj).compareTo((Double) obj2);
        }
    }
}
