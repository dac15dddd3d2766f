/*
 * Wraps a source and three shared nullable holders into an (Int, Long) function. Each call
 * forwards headerId and dataSize, together with the stored values, to okio.internal.c or
 * okio.internal.a.
 */
package unnamed

import kotlin.jvm.internal.Ref

import okio.BufferedSource

class ZipEntryFunction private constructor(
    @JvmField val kind: Int,
    @JvmField val source: BufferedSource,
    @JvmField val ref1: Ref.ObjectRef<Long?>,
    @JvmField val ref2: Ref.ObjectRef<Int?>,
    @JvmField val ref3: Ref.ObjectRef<Long?>,
) : (Int, Long) -> Any? {

    /**
     * The two constructors differ only in whether a Ref.ObjectRef or the BufferedSource comes
     * first, and that order alone picks kind 0 or kind 1.
     */
    constructor(
        ref1: Ref.ObjectRef<Long?>,
        source: BufferedSource,
        ref2: Ref.ObjectRef<Int?>,
        ref3: Ref.ObjectRef<Long?>,
    ) : this(0, source, ref1, ref2, ref3)

    constructor(
        source: BufferedSource,
        ref1: Ref.ObjectRef<Long?>,
        ref2: Ref.ObjectRef<Int?>,
        ref3: Ref.ObjectRef<Long?>,
    ) : this(1, source, ref1, ref2, ref3)

    override fun invoke(headerId: Int, dataSize: Long): Unit = when (kind) {
        0 -> okio.internal.c(ref1, source, ref2, ref3, headerId, dataSize)
        else -> okio.internal.a(ref1, source, ref2, ref3, headerId, dataSize)
    }
}
