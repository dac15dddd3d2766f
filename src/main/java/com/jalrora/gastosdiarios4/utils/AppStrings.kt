/*
 * Builds a sorted list of user-visible texts by reading every field declared on R.string through
 * reflection. getListStrings drops fields whose entry names appear in getListExceptions or start
 * with one of several fixed prefixes. It resolves the remaining fields to text with the Context,
 * then drops texts by how they begin or what they contain. The surviving texts are deduplicated,
 * wrapped in ModelText and sorted by their name property. The Context passed in is the only state
 * and serves both name lookups and text resolution.
 */
package com.jalrora.gastosdiarios4.utils

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelText
import java.lang.reflect.Field
import unnamed.CommonUtils

class AppStrings(private val context: Context) {

    /**
     * Returns the resource entry names of these resources, not their resolved texts.
     */
    private fun getListExceptions(): MutableList<String> {
        // Each id is turned into its entry name below so it can be compared with the reflected
        // field names of R.string, which carry those same entry names.
        val stringIds = listOf(
            R.string.empty,
            R.string.language,
            R.string.developer_michel,
            R.string.developer_01,
            R.string.developer_02,
            R.string.developer_03,
            R.string.support_email,
            R.string.website,
            R.string.zero,
            R.string.sample_amount,
            R.string.sample_date,
            R.string.sample_time,
            R.string.currency_sample_1,
            R.string.currency_sample_2,
            R.string.option_date_1,
            R.string.option_date_2,
            R.string.option_date_3,
            R.string.option_hour_1,
            R.string.option_hour_2,
            R.string.table_accounts,
            R.string.table_budgets,
            R.string.table_categories,
            R.string.table_currencies,
            R.string.table_debts,
            R.string.table_debt_records,
            R.string.table_frequent_operations,
            R.string.table_goals,
            R.string.table_goal_records,
            R.string.table_movements,
            R.string.table_pictures,
            R.string.table_preferences,
            R.string.table_subcategories,
            R.string.table_subscriptions,
            R.string.table_subscription_shared,
            R.string.table_users,
            R.string.table_user_accounts,
            R.string.table_user_cards,
            R.string.decimals_00,
            R.string.decimals_02,
            R.string.decimals_03,
            R.string.decimals_04,
            R.string.decimals_05,
            R.string.decimals_06
        )
        return stringIds.map { context.resources.getResourceEntryName(it) }.toMutableList()
    }

    fun getListStrings(): List<ModelText> {
        val fields: Array<Field> = R.string::class.java.declaredFields
        val listStrings = mutableListOf<String>()
        val exceptions = getListExceptions()
        // The try covers the whole loop, so one failing field ends the scan. Strings collected
        // before the failure are still deduplicated, sorted and returned.
        try {
            for (field in fields) {
                val name = field.name
                // match is empty unless the field name equals one of the names from
                // getListExceptions.
                val match = exceptions.filter { it == name }
                // A field is resolved only when its name is outside the exception list and starts
                // with none of the listed prefixes. For example, a name beginning with mtrl_ is
                // skipped before getString is ever called.
                if (name.isNotEmpty()
                    && match.isEmpty()
                    && !name.startsWith("abc_")
                    && !name.startsWith("appbar")
                    && !name.startsWith("android")
                    && !name.startsWith("bottom")
                    && !name.startsWith("character")
                    && !name.startsWith("common")
                    && !name.startsWith("fui")
                    && !name.startsWith("generic")
                    && !name.startsWith("google")
                    && !name.startsWith("m3_")
                    && !name.startsWith("material_")
                    && !name.startsWith("mtrl_")
                ) {
                    // getInt reads the static resource id stored in the field, so the class object
                    // passed as the receiver plays no part in the lookup.
                    val question = context.getString(field.getInt(R.string::class.java))
                    // The resolved text is checked in turn, so an entry whose name passes can
                    // still be left out because of how its text begins or what it contains.
                    if (question.isNotEmpty()
                        && !question.startsWith("%1")
                        && !question.startsWith("+")
                        && !question.startsWith("0")
                        && !question.startsWith("1")
                        && !question.startsWith("2")
                        && !question.contains("3")
                        && !question.contains("4")
                        && !question.startsWith("5")
                        && !question.startsWith("6")
                        && !question.startsWith("5251")
                        && !question.startsWith("999")
                        && !question.startsWith(":")
                        && !question.startsWith("Alza")
                    ) {
                        Log.i(TAG, name)
                        listStrings.add(question)
                    }
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError(
                "error: ", e.message, TAG
            )
        }
        // distinct keeps the first occurrence of each text in order, so two resources that resolve
        // to the same text end up as one entry.
        val listStringsFiltered: List<String> = listStrings.distinct()
        listStrings.run {
            clear()
            addAll(listStringsFiltered)
        }
        // One ModelText is created per distinct text, built from that text alone.
        val listModelText = mutableListOf<ModelText>()
        listStrings.forEach {
            listModelText.add(ModelText(it))
        }
        if (listModelText.size > 1) listModelText.sortBy { it.name }
        return listModelText

    }

    companion object {
        private const val TAG = "APP_STRINGS"
    }
}
