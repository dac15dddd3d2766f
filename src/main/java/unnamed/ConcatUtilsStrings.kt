/*
 * String joiners that Java can call as statics. A null part is written as the text null.
 */
package unnamed

/*
 * The members of ConcatUtils.kt that built code calls. ConcatUtils.kt stays out of the build: it
 * also calls obfuscated Play services internals (zzzi, zzada).
 */
object ConcatUtils {

    @JvmStatic
    fun concat2(a: String?, b: String?): String = a + b

    /**
     * Appends to the caller's builder, so any text already in it stays in front of the four parts
     * and is part of the returned string.
     */
    @JvmStatic
    fun appendFourStrings(sb: StringBuilder, a: String?, b: String?, c: String?, d: String?): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
        return sb.toString()
    }
}
