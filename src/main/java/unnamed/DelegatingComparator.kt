/*
 * Routes each comparison to one of nine static routines chosen by a selector fixed at
 * construction, passing the delegate, cast to that routine's expected type, as its first argument.
 */
package unnamed

import androidx.credentials.webauthn.Cbor
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate
import com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.google.DriveV3
import com.jalrora.gastosdiarios4.utils.dropbox.DropboxV7
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonGroup
import com.google.common.collect.ImmutableSortedMap
import kotlin.jvm.internal.Ref
import java.util.Comparator

/**
 * A delegate of the wrong type for its selector is only detected as a ClassCastException on the
 * first compare.
 */
class DelegatingComparator(
    @JvmField
    public val delegate: Any,
    @JvmField
    public val selector: Int,
) : Comparator<Any?> {
    /**
     * Selectors outside 0 to 7, including negatives, take the last branch; only branches 1 to 6
     * pass a and b uncast, so nulls reach those routines.
     */
    override fun compare(a: Any?, b: Any?): Int = when (selector) {
        0 -> Cbor.a(delegate as Ref.ObjectRef<*>, a as ByteArray, b as ByteArray)
        1 -> DialogBackupsServer.compareBackups(delegate as CompareFunction, a, b)
        2 -> DriveV3.compareFiles(delegate as CompareFunction, a, b)
        3 -> DropboxV7.compareEntries(delegate as CompareFunction, a, b)
        4 -> DropboxV7.compareFiles(delegate as CompareFunction, a, b)
        5 -> FileManager.compareFiles(delegate as CompareFunction, a, b)
        6 -> FragmentReportDate.compareDates(delegate as CompareFunction, a, b)
        7 -> ImmutableSortedMap.h(delegate as Comparator<*>, a as MutableMap.MutableEntry<*, *>, b as MutableMap.MutableEntry<*, *>)
        else -> MaterialButtonGroup.b(delegate as MaterialButtonGroup, a as MaterialButton, b as MaterialButton)
    }
}
