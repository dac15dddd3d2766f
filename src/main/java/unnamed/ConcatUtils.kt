/*
 * Stateless static helpers for Int arithmetic, string building, reflection and binder reading,
 * each a single expression or a fixed sequence of calls. Helpers that take a StringBuilder change
 * the caller's builder, while the concat and newBuilder helpers start a fresh one from their first
 * string. Int arithmetic wraps on overflow instead of failing.
 */
package unnamed

import android.os.Parcel

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.gtm.zzzi

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

object ConcatUtils {

    /**
     * Adds pointer to the string's hash, then multiplies; e.g. hash code 10, pointer 2 and hash 3
     * give (10 + 2) * 3 = 36.
     */
    @JvmStatic
    fun hashStringMultiply(pointer: Int, hash: Int, key: String) = (key.hashCode() + pointer) * hash

    @JvmStatic
    fun hashListMultiply(offset: Int, factor: Int, list: List<*>) = (list.hashCode() + offset) * factor

    @JvmStatic
    fun hashMultiply(idObj: Int, res: Int, hash: Int) = (idObj.hashCode() + res) * hash

    /**
     * The multiply happens before the division, and the division truncates toward zero. For
     * example, value 7, numerator 3, denominator 2, offset 1 and min 5 give 21 / 2 = 10, plus 1 =
     * 11, and max with 5 keeps 11. A zero denominator throws ArithmeticException.
     */
    @JvmStatic
    fun clampedScale(value: Int, numerator: Int, denominator: Int, offset: Int, min: Int): Int =
        Math.max(value * numerator / denominator + offset, min)

    /**
     * k1 is stored before k2, so when the keys are equal v2 replaces v1; HashMap accepts a null
     * k1. Returns k2 boxed.
     */
    @JvmStatic
    fun putEntries(map: HashMap<Int?, String?>, k1: Int?, v1: String?, k2: Int, v2: String?): Int? {
        map[k1] = v1
        val boxedKey: Int? = k2
        map[boxedKey] = v2
        return boxedKey
    }

    /**
     * Divides before multiplying, so value 7, divisor 2, multiplier 3 and offset 1 give 3 * 3 + 1
     * = 10.
     */
    @JvmStatic
    fun divideMultiplyAdd(value: Int, divisor: Int, multiplier: Int, offset: Int): Int =
        value / divisor * multiplier + offset

    @JvmStatic
    fun addFirstEncoded(value: Int, a: Int, b: Int): Int = zzzi.zzC(value) + a + b

    /**
     * Counts the decimal characters of length, minus sign included: -42 gives 3, so with extra 1
     * the result is 4.
     */
    @JvmStatic
    fun addDigitCount(length: Int, extra: Int): Int = length.toString().length + extra

    @JvmStatic
    fun addLengthOf(length: Int, extra: Int, number: String): Int = length + extra + number.length

    @JvmStatic
    fun appendMixedFour(sb: StringBuilder, a: String, b: String, number: Int, c: String) {
        sb.append(a)
        sb.append(b)
        sb.append(number)
        sb.append(c)
    }

    @JvmStatic
    fun concatWithInt(length: Int, prefix: String, suffix: String): String =
        StringBuilder(prefix).append(length).append(suffix).toString()

    /**
     * text comes first in the result even though total is the first parameter.
     */
    @JvmStatic
    fun concatLong(total: Long, text: String): String =
        StringBuilder(text).append(total).toString()

    @JvmStatic
    fun concat2(a: String, b: String): String = a + b

    @JvmStatic
    fun concatPlain4(a: String, b: String, c: String, d: String): String = a + b + c + d

    @JvmStatic
    fun addEncodedSize(length: Int, i1: Int, i2: Int): Int =
        com.google.android.gms.internal.measurement.zzada.zzE(length) + i1 + i2

    @JvmStatic
    fun concatWithInt3(width: Int, a: String, b: String, c: String): String =
        StringBuilder(a).append(width).append(b).append(c).toString()

    @JvmStatic
    fun requireNonNulls(a: String, b: String, c: String) {
        // Kotlin checks each non-null parameter on entry.
    }

    /**
     * A null total is appended as the text null.
     */
    @JvmStatic
    fun concatObject(total: Any?, text: String): String =
        StringBuilder(text).append(total).toString()

    @JvmStatic
    fun concatBuilder4(a: String, b: String, c: String, d: String): String =
        StringBuilder(a).append(b).append(c).append(d).toString()

    @JvmStatic
    fun newBuilderIntStrings(number: Int, a: String, b: String): StringBuilder =
        StringBuilder(a).append(number).append(b)

    @JvmStatic
    fun newBuilderLongStrings(l: Long, a: String, b: String): StringBuilder =
        StringBuilder(a).append(l).append(b)

    @JvmStatic
    fun newBuilderStrings(a: String, b: String, c: String): StringBuilder =
        StringBuilder(a).append(b).append(c)

    @JvmStatic
    fun appendStringsTo(sb: StringBuilder, a: String, b: String, c: String) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
    }

    @JvmStatic
    fun appendIntAndString(sb: StringBuilder, key: Int, value: String): String {
        sb.append(key)
        sb.append(value)
        return sb.toString()
    }

    @JvmStatic
    fun appendStringIntString(sb: StringBuilder, a: String, key: Int, b: String): String {
        sb.append(a)
        sb.append(key)
        sb.append(b)
        return sb.toString()
    }

    @JvmStatic
    fun appendThreeStrings(sb: StringBuilder, a: String, b: String, c: String): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
        return sb.toString()
    }

    @JvmStatic
    fun mutableProperty1(c: Class<*>, name: String, sign: String, flags: Int): KMutableProperty1<*, *> =
        Reflection.mutableProperty1(MutablePropertyReference1Impl(c, name, sign, flags))

    /**
     * Drops value characters from the front and trim characters from the end: "abcdef" with value
     * 1 and trim 2 gives "bcd". It throws when value exceeds from.length - trim.
     */
    @JvmStatic
    fun substringTrim(trim: Int, value: Int, from: String): String =
        from.substring(value, from.length - trim)

    /**
     * The parcel is recycled after the binder is read, so the caller must not touch it again.
     */
    @JvmStatic
    fun readBinderWrapper(parcel: Parcel): IObjectWrapper {
        val wrapper: IObjectWrapper =
            IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        parcel.recycle()
        return wrapper
    }
}
