/*
 * Static builders for SQL text that append to a caller's StringBuilder, or join strings, and
 * return the resulting text. Null parts are written as the text null. Room's appendPlaceholders
 * supplies the ? marks that a list argument needs.
 */
package unnamed

import androidx.room.util.appendPlaceholders

/*
 * The members of StatementBuilders.java that built code calls. StatementBuilders.java stays out
 * of the build: it also holds helpers that need an obfuscated ads SDK class (ads_mobile_sdk.xu0)
 * and Kotlin's mangled unsigned-array accessors.
 */
object StatementBuilders {

    // Ajoute des paramètres SQL fictifs et une chaîne au StringBuilder et retourne son contenu
    @JvmStatic
    fun appendPlaceholdersAndGet(builder: StringBuilder, count: Int, suffix: String?): String {
        // Room appends count "?" marks separated by commas. Example: 3 gives "?,?,?". A count of 0
        // adds nothing before suffix.
        appendPlaceholders(builder, count)
        // The builder is changed as well as read, so a caller that reuses it keeps the marks and
        // suffix. A null suffix appends the text null.
        builder.append(suffix)
        return builder.toString()
    }

    // Ajoute deux chaînes au StringBuilder et retourne son contenu
    @JvmStatic
    fun appendAndGet(first: String?, second: String?, builder: StringBuilder): String {
        // The builder comes last here, unlike the other append helpers. It is mutated and its
        // whole content is returned.
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    // Joint trois chaînes
    @JvmStatic
    fun concatThreeStrings(part1: String?, part2: String?, part3: String?): String = part1 + part2 + part3

    // Crée un StringBuilder alternant chaînes et deux entiers
    @JvmStatic
    fun newBuilderWithInts(prefix: String?, number1: Int, number2: Int, separator: String?, close: String?): StringBuilder {
        // Example: ("[", 1, 2, ",", "]") gives "[1,2]".
        return StringBuilder(prefix).append(number1).append(separator).append(number2).append(close)
    }
}
