/*
 * Turns a collection builder or mutable collection into a finished result, with the conversion
 * chosen by the integer fixed at construction. Actions 0 to 13 finish Guava immutable collections.
 * The later actions hand an Optional, a File or a DynamicScheme to other static methods. The input
 * is cast per branch, so the object passed to apply must be the type the action expects, or a
 * ClassCastException follows.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.common.collect.Comparators;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.SetMultimap;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Function;

public final class CollectionBuildFunction implements Function {
    /**
     * Fixed per instance. 28 is the last numbered case, and any other value, negatives included,
     * takes the DynamicScheme default branch.
     */
    public final int action;

    public CollectionBuildFunction(int i) {
        this.action = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.action) {
            case 0:
                // buildOrThrow throws IllegalArgumentException on duplicate keys, and for a BiMap
                // also on duplicate values, instead of silently keeping one of them.
                return ((ImmutableBiMap.Builder) obj).buildOrThrow();
            case 1:
                return ((ImmutableRangeSet.Builder) obj).build();
            case 2:
                return ((ImmutableList.Builder) obj).build();
            case 3:
                return ((ImmutableSet.Builder) obj).build();
            case 4:
                return ImmutableListMultimap.copyOf((ListMultimap) obj);
            case 5:
                return ((ImmutableRangeMap.Builder) obj).build();
            case 6:
                return ImmutableSetMultimap.copyOf((SetMultimap) obj);
            case 7:
                // copyOfSorted keeps the TreeMap's own comparator, so the keys stay in the same
                // order as in the source map.
                return ImmutableSortedMap.copyOfSorted((TreeMap) obj);
            case 8:
                return ((ImmutableMap.Builder) obj).buildOrThrow();
            case 9:
                // The sorted-set builder drops elements that its comparator sees as equal, so the
                // result can hold fewer elements than were added.
                return ((ImmutableSortedSet.Builder) obj).build();
            case 10:
                return ((ImmutableListMultimap.Builder) obj).build();
            case 11:
                return ((ImmutableSetMultimap.Builder) obj).build();
            case 12:
                // ImmutableMap.copyOf keeps the LinkedHashMap's insertion order when iterating.
                return ImmutableMap.copyOf((LinkedHashMap) obj);
            case 13:
                return ((ImmutableSortedMap.Builder) obj).buildOrThrow();
            // From here on, the result comes from the named static method; the cast only fixes
            // which argument type that method receives.
            case 14:
                return Comparators.a((Optional) obj);
            case 15:
                return Comparators.b((Optional) obj);
            case 16:
                return CrashlyticsReportPersistence.a((File) obj);
            case 17:
                return MaterialDynamicColors.m1((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.b2((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.M((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.k((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.m((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.o0((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.r((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.e((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.F((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.c0((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.f0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.G0((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.i((DynamicScheme) obj);
        }
    }
}
