/*
 * Formats money amounts as text according to the stored user preference for currency, separators,
 * decimal count and symbol side. Construction loads the preference through DbQuery and resolves
 * its currency row, filling the fields that every later format call reads. The setIsoCode methods
 * then swap only the ISO code and symbol for a chosen account or the preference currency. The
 * decimal count and separator style stay as loaded.
 */
package com.jalrora.gastosdiarios4.utils

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class Currency (private val context: Context)
{
    companion object {
        /**
         * Compared against format (the preference's decimal_format), not against the show flags.
         */
        private const val SHOW = 1
        private const val GRAVITY_LEFT = 0
        private const val GRAVITY_RIGHT = 1
    }

    private val database: AppDB = AppDB.getInstance(context)
    private var entityPreference: EntityPreference? = null

    private var decimals = 2
    private var showSymbol = false
    private var showIsoCode = false
    private var format = 0
    /**
     * GRAVITY_LEFT puts the symbol before the number; any other value puts it after.
     */
    private var gravity: Int = GRAVITY_LEFT
    private var isoCode = ""
    private var symbol ="$"

    init {
        entityPreference = DbQuery(context).entityPreference
        entityPreference?.also { initFromPreference(it) }
    }

    /**
     * The primary constructor's init runs first with the database preference, then this overwrites
     * the settings from the given one. The entityPreference field keeps the database copy, which
     * setIsoCodeWithPreference still uses.
     */
    constructor(context: Context, entityPreference: EntityPreference) : this(context){
        this.initFromPreference(entityPreference)
    }
    private fun _format(value: Double, isoCode: String?, symbol: String?, showSymbol: Boolean, showIsoCode: Boolean): String{
        // A format of SHOW gives "1.234,50"; any other value gives "1,234.50".
        val separators =
            if(format == SHOW){
                ',' to '.'
            }else{
                '.' to ','
            }

        val factor = separators.first
        val interval = separators.second

        val otherSymbols = DecimalFormatSymbols().apply{
            groupingSeparator = interval
            decimalSeparator = factor
            monetaryDecimalSeparator = factor
        }

        // getDecimals yields decimals+1 zeros, for example "000" when decimals is 2. The
        // maximumFractionDigits call below lowers both the minimum and maximum to 2, giving a
        // fixed two places. For 0 decimals, "00" is cut to none.
        var mask = "#,##0.${getDecimals(decimals)}"
        if(showSymbol && symbol != null){
            otherSymbols.currencySymbol = symbol
            mask =
                if(gravity == GRAVITY_LEFT){
                    "¤ #,##0.${getDecimals(decimals)}"
                }else{
                    "#,##0.${getDecimals(decimals)} ¤"
                }
        }

        val decimalFormat = DecimalFormat(mask, otherSymbols)
        decimalFormat.maximumFractionDigits = decimals

        var result = decimalFormat.format(cleanMinus(value))

        // An ISO code goes after the number only when gravity is GRAVITY_RIGHT, and before it
        // otherwise. With both shown and left gravity the result looks like "USD $ 1,234.50".
        if(showIsoCode && isoCode != null){
            result =
                if(gravity == GRAVITY_RIGHT){
                    "${decimalFormat.format(cleanMinus(value))} $isoCode"
                }else{
                    "$isoCode ${decimalFormat.format(cleanMinus(value))}"
                }
        }

        return result
    }

    /**
     * Stops values that round to zero from printing as "-0.00". With 2 decimals, -0.001 rounds to
     * "-0", which equals 0.0, so the minus is stripped and 0.0 is returned. Non-zero values come
     * back unrounded, and the later DecimalFormat rounds them.
     */
    private fun cleanMinus(value: Double): Double {
        try{
            val temp = roundDouble(value)
            return if(temp.toDouble() == 0.0){
                temp.replace("-","").toDouble()
            }else{
                value
            }
        }catch (e: NumberFormatException){
            Log.e("CURRENCY", "cleanMinus: ",e )
            return value
        }

    }

    private fun roundDouble(amount: Double): String{
        val value: String
        // Only 2 to 6 have patterns; any other count rounds to 2 places here.
        when(decimals){
            2 -> value = "#.##"
            3 -> value = "#.###"
            4 -> value = "#.####"
            5 -> value = "#.#####"
            6 -> value = "#.######"
            else -> value = "#.##"
        }
        val separators = DecimalFormatSymbols().apply {
            decimalSeparator = '.'
        }
        return DecimalFormat(value, separators).format(amount)
    }

    /**
     * Output for export uses '.' and no grouping, with exactly decimals places; 1234.5 with 2
     * gives "1234.50". The local val shadows the field and holds the pattern.
     */
    fun formatCSV(value: Double): String{
        val separators = DecimalFormatSymbols().apply {
            decimalSeparator = '.'
        }
        val decimals =
            if(decimals > 0){
                "0.${"0".repeat(decimals)}"
            }else
                "0"
        val decimalFormat = DecimalFormat(decimals, separators)
        return decimalFormat.format(cleanMinus(value))
    }

    fun format(value: Double): String{
        return this._format(
            value = value,
            isoCode = if(showIsoCode) isoCode else null,
            symbol = if(showSymbol) symbol else null,
            showSymbol = showSymbol,
            showIsoCode = showIsoCode
        )
    }

    /**
     * Only the currency text and flags are overridden; decimals, separators and gravity still come
     * from the loaded preference.
     */
    fun format(value: Double, isoCode: String, symbol: String, showSymbol: Boolean = true, showIsoCode: Boolean = true): String{
        return this._format(
            value = value,
            isoCode = isoCode,
            symbol = symbol,
            showSymbol = showSymbol,
            showIsoCode = showIsoCode
        )
    }

    fun getTextCurrency(): String{
        return "${context.resources.getString(R.string.currency_calculated)} $isoCode"
    }

    private fun getDecimals(number: Int): String{
        if(number == 0){
            return "00"
        }else{
            var decimals = ""
            for(i in 0..number){
                decimals += "0"
            }
            return decimals
        }
    }


    private fun initFromPreference(entityPreference: EntityPreference) {
        // If the preference's currency row is missing, falls back to the USD row and writes its
        // key back into the preference object.
        var entityCurrency = database.daoCurrencies().get(entityPreference.fk_currency)
        if (entityCurrency == null) {
            entityCurrency = database.daoCurrencies().get(Constants.CURRENCY_USD)
            if (entityCurrency != null) {
                entityPreference.fk_currency = entityCurrency.pk_currency
            }
        }

        if(entityCurrency != null){
            isoCode = entityCurrency.iso_code
            symbol = entityCurrency.symbol
        }
        showSymbol = entityPreference.show_symbol == 1
        showIsoCode = entityPreference.show_iso_code == 1
        decimals = entityPreference.decimal_number
        format = entityPreference.decimal_format
        gravity = entityPreference.symbol_side
    }

    /**
     * When no row exists for the key, the previous ISO code and symbol are kept.
     */
    private fun setCurrency (fkCurrency: Int) {
        val entityCurrency = database.daoCurrencies().get(fkCurrency)
        if(entityCurrency != null){
            isoCode = entityCurrency.iso_code
            symbol = entityCurrency.symbol
        }
    }

    fun setIsoCodeWithAccount (fkAccount: Int) {
        setIsoCodeWithSelectedAccounts(listOf(fkAccount))
    }

    fun setIsoCodeWithPreference () {
        if (entityPreference != null) {
            setCurrency(entityPreference!!.fk_currency.toInt())
        }
    }

    /**
     * One account uses that account's currency, and if its row is missing nothing changes. Zero or
     * several accounts use the preference currency.
     */
    fun setIsoCodeWithSelectedAccounts (fkAccounts: List<Int>) {
        if(fkAccounts.size == 1){
            val entityAccount = database.daoAccounts().get(fkAccounts[0])
            if(entityAccount != null) {
                setCurrency(entityAccount.fk_currency.toInt())
                return
            }
        } else if (entityPreference != null) {
            setCurrency(entityPreference!!.fk_currency.toInt())
        }
    }

}
