/*
 * Pairs a value fixed at construction with the input given to apply, passes both to one of fifteen
 * static or companion helpers, and returns the helper's result. The kind picks the helper. Kinds 0
 * to 8 and 13 use credential request and response utilities, 9 uses a Crashlytics report event,
 * 10, 11 and the default use Material color utilities, and 12 uses a Guava sorted multiset. The
 * value's meaning changes with kind: it may be a mapper, converter, comparator, palette, color or
 * cache.
 */
package unnamed;

import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.Multiset;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.util.Comparator;
import java.util.function.Function;

public final class DispatchingFunction implements Function {
    public final int kind;
    /**
     * The value is cast to its kind-specific class only inside apply. A value of the wrong class
     * for its kind therefore fails there with ClassCastException, not at construction.
     */
    public final Object value;

    public DispatchingFunction(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object apply(Object input) {
        // Kinds 0 to 8 and 13 take either a CredentialFunctionMapper or a ConverterFunction as the
        // value, and the input is passed on uncast.
        switch(kind) {
            case 0:
                return ((BeginCreateCredentialUtil.Companion) null)
                        .a((CredentialFunctionMapper) value, input);
            case 1:
                return ((BeginCreateCredentialUtil.Companion) null)
                        .c((ConverterFunction) value, input);
            case 2:
                return ((BeginGetCredentialUtil.Companion) null)
                        .e((ConverterFunction) value, input);
            case 3:
                return ((BeginGetCredentialUtil.Companion) null)
                        .c((CredentialFunctionMapper) value, input);
            case 4:
                return ((BeginGetCredentialUtil.Companion) null)
                        .s((ConverterFunction) value, input);
            case 5:
                return ((BeginGetCredentialUtil.Companion) null)
                        .q((CredentialFunctionMapper) value, input);
            case 6:
                return ((BeginGetCredentialUtil.Companion) null)
                        .h((ConverterFunction) value, input);
            case 7:
                return ((BeginGetCredentialUtil.Companion) null)
                        .f((CredentialFunctionMapper) value, input);
            case 8:
                return ((BeginGetCredentialUtil.Companion) null)
                        .b((ConverterFunction) value, input);
            case 9:
                // Here value is the session event and input the profiling info; both are cast
                // before the call.
                return CrashlyticsReportPersistence.b((CrashlyticsReport.Session.Event) value,
                        (CrashlyticsReport.ProfilingManagerInfo) input);
            case 10:
                return DynamicColor.b((TonalPalette) value, (DynamicScheme) input);
            case 11:
                return DynamicColor.a((Hct) value, (DynamicScheme) input);
            case 12:
                // The comparator comes from value and the multiset from input.
                return ImmutableSortedMultiset.k((Comparator) value,
                        (Multiset) input);
            case 13:
                return ((PendingIntentHandler.Api34Impl.Companion) null)
                        .b((CredentialFunctionMapper) value, input);
            default:
                // Any kind not listed above, such as 14 or -1, lands here and needs value to be a
                // TemperatureCache and input an Hct.
                return TemperatureCache.a((TemperatureCache) value, (Hct) input);
        }
    }
}
