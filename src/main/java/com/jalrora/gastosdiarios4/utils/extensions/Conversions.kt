package com.jalrora.gastosdiarios4.utils.extensions

import android.util.Log

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Utility functions for converting data types.
 *
 * Este archivo proporciona funciones para facilitar la conversión entre
 * diferentes tipos de datos necesarios en la aplicación.
 */

// Constants
private const val TAG = "CONVERSIONS"

//////////////////////////////////////////////////////////////////////////////////////////////////
//CONVERSIONS
//////////////////////////////////////////////////////////////////////////////////////////////////
fun doubleDigit(num: Int): String {
    val num2 = arrayOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")
    // Pads only 0 to 9, so 7 gives "07". Values of 10 or more and negatives pass through
    // unchanged, so -3 gives "-3".
    return if ( (num > -1) && (num < 10) ) {
        num2[num]
    } else {
        num.toString()
    }
}

@JvmName("doubleDigitOf")
fun Int.doubleDigit(): String = doubleDigit(this)

/**
 * Converts a list of integers to a comma-separated string.
 *
 * @param items The list of integers to convert
 * @return A comma-separated string representation of the list
 */
fun getListToString(items: List<Int>): String {
    return items.joinToString(",")
}

@JvmName("listToStringOf")
fun List<Int>.getListToString(): String = getListToString(this)

/**
 * Converts a comma-separated string to a list of integers.
 *
 * This function removes a leading "[" and a trailing "]" from the trimmed input string
 * and splits it by commas to create a list of integers.
 *
 * @return A list of integers extracted from the string, or an empty list if the string is empty
 */
fun String.getStringToList(): List<Int> {
    // Accepts both "1,2,3" and a list's toString form "[1, 2, 3]". An entry that is not an
    // integer, or an empty one as in "1,,2", throws NumberFormatException.
    val stringWithoutBrackets = trim().removePrefix("[").removeSuffix("]")

    return if (stringWithoutBrackets.isNotEmpty()) {
        val items = stringWithoutBrackets.split(",")
        items.map { it.trim().toInt() }
    } else {
        emptyList()
    }
}

val String.stringToList: List<Int> @JvmName("stringToListOf") get() = getStringToList()

/**
 * Formats a Double value to a string with up to 2 decimal places.
 *
 * This function uses a DecimalFormat with a pattern of "#.##" and
 * sets the decimal separator to a period (.) to ensure consistent
 * formatting regardless of the device's locale settings.
 *
 * @return A string representation of the double pattern "#.##" means trailing zeros after the decimal
 *   separator are stripped.
 */
fun roundDouble(amount: Double): String {
    // The separator is fixed to '.' so the output does not depend on the locale. For example,
    // 3.14159 gives "3.14", 2.50 gives "2.5" and 2.0 gives "2".
    val format = DecimalFormatSymbols()
    format.decimalSeparator = '.'
    val df2 = DecimalFormat("#.##", format)
    return df2.format(amount)
}

@JvmName("roundDoubleOf")
fun Double.roundDouble(): String = roundDouble(this)

fun stringToDouble(value: String): Double {
    return if (value.isNotEmpty()) {
        try {
            value.trim().toDouble()
        } catch (e: NumberFormatException) {
            // Retries with ',' replaced by '.', so "1,5" gives 1.5. "1.234,5" becomes "1.234.5",
            // still fails, and returns 0.0.
            if (value.contains(",")) {
                try {
                    value.replace(",", ".").toDouble()
                } catch (e2: NumberFormatException) {
                    0.0
                }
            } else {
                0.0
            }
        }
    } else {
        0.0
    }
}

@JvmName("stringToDoubleOf")
fun String.stringToDouble(): Double = stringToDouble(this)

fun stringToInt(value: String?): Int {
    // Blank, null and unparsable input such as "1.5" all return 0, so a real 0 cannot be told
    // apart from a failure.
    return if ( (!value.isNullOrEmpty()) && (value.isNotEmpty()) ) {
        try {
            value.trim().toInt()
        } catch (e: NumberFormatException) {
            e.message?.let { Log.e(TAG, it) }
            0
        }
    } else {
        0
    }
}

@JvmName("stringToIntOf")
fun String?.stringToInt(): Int = stringToInt(this)
