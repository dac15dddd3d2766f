/*
 * Builds lists of column titles, choosing a layout by a numeric type code and reading each title
 * from string resources. Most layouts begin with an empty first column. Layouts 1, 4, 9, 10 and 11
 * pass titles through getHeader, which cuts a resource text at its first colon. Layouts 5, 6, 7, 8
 * and 25 use the full strings unchanged.
 */
package com.jalrora.gastosdiarios4.files

import android.content.Context
import com.jalrora.gastosdiarios4.R

class Headers(private val context: Context) {
    // Returns the resource text up to the first colon, if there is one
    private fun getHeader(headerResource: Int): String {
        val headerText = context.resources.getString(headerResource)
        // For a text such as "Date:" this returns "Date"; a colon at index 0 gives an empty title,
        // and text without a colon is returned whole.
        return if (headerText.indexOf(":") >= 0) headerText.substring(0, headerText.indexOf(":")) else headerText
    }

    /**
     * A type code that is not listed, such as 2, 3 or 12, yields an empty list; codes 1 and 11
     * share the same twelve-column layout.
     */
    fun getHeaders(headerType: Int): List<String> = mutableListOf<String>().apply {
        when (headerType) {
            1, 11 -> {
                add("")
                add(getHeader(R.string.date))
                add(getHeader(R.string.hour))
                add(getHeader(R.string.account))
                add(getHeader(R.string.category))
                add(getHeader(R.string.subcategory))
                add(getHeader(R.string.income))
                add(getHeader(R.string.expense))
                add(getHeader(R.string.title_description))
                add(getHeader(R.string.beneficiary))
                add(getHeader(R.string.status))
                add(getHeader(R.string.place))
            }
            // This is the only trimmed layout without a leading empty column.
            4 -> {
                add(getHeader(R.string.day))
                add(getHeader(R.string.income))
                add(getHeader(R.string.expense))
                add(getHeader(R.string.balance))
            }
            // From here through layout 8, and again in layout 25, titles come straight from
            // getString, so any colon in the resource text stays in the title.
            5 -> {
                add("")
                add(context.getString(R.string.header_period))
                add(context.getString(R.string.income))
                add(context.getString(R.string.expense))
            }
            6 -> {
                add("")
                add(context.getString(R.string.category))
                add(context.getString(R.string.balance))
            }
            7 -> {
                add(context.getString(R.string.header_period))
                add(context.getString(R.string.category))
                add(context.getString(R.string.balance))
            }
            // Eight columns that, unlike layout 1, show only the expense amount together with a
            // percentage column.
            8 -> {
                add("")
                add(context.getString(R.string.date))
                add(context.getString(R.string.hour))
                add(context.getString(R.string.account))
                add(context.getString(R.string.category))
                add(context.getString(R.string.subcategory))
                add(context.getString(R.string.expense))
                add(context.getString(R.string.percentage))
            }
            9 -> {
                add("")
                add(getHeader(R.string.date))
                add(getHeader(R.string.title_description))
                add(getHeader(R.string.balance))
                add(getHeader(R.string.header_sign))
            }
            10 -> {
                add("")
                add(getHeader(R.string.date))
                add(getHeader(R.string.balance))
            }
            25 -> {
                add("")
                add(context.getString(R.string.subcategory))
                add(context.getString(R.string.balance))
            }
        }
    }
}
