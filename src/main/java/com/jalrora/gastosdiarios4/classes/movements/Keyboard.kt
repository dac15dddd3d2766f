/*
 * Drives an on-screen amount keypad that also works as a one-operator calculator. Key presses
 * append to the raw string values; addValue rejects a second decimal separator in an operand, and
 * formattedValue either shows the grouped amount and reports it to OnAmountInputListener or shows
 * the pending operation. An operator key sets isFormula and swaps the save icon. The save key, or
 * a further operator, then runs setResult, which evaluates the expression with the Rhino script
 * engine, moves the formula to textOperations and keeps the result as the new values. Pressing
 * save with no pending formula reports the amount through OnChangeResultListener.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.utils.extensions.stringToDouble
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import javax.script.ScriptEngineManager
import javax.script.ScriptException

/**
 * Every key and text view is looked up in the given view during construction, so that view must
 * contain each id used in init.
 */
class Keyboard(
    private val context: Context,
    view: View
) {
    /**
     * Null until set; called with each plain amount typed, never while values holds an operator.
     */
    private var onAmountInputListener: OnAmountInputListener? = null
    private var onPressedButtonDetail: OnPressedButtonDetail? = null
    /**
     * Receives the evaluated amount when save is pressed with no pending operation, and 0.0 when
     * evaluation fails; it is dereferenced with !!, so it must be set before either happens.
     */
    private var onChangeResultListener: OnChangeResultListener? = null
    private val functions: Functions = Functions(context)
    private val buttonSave: ImageView
    private val layoutKeyboard: ConstraintLayout
    private val textResult: TextView
    private val textOperations: TextView
    private val textInstallmentsBanner: TextView
    /**
     * Raw expression as typed: ASCII digits, the decimal separator, at most one operator from / x
     * - + after the first character, and possibly a leading minus from an earlier result.
     */
    private var values: String
    /**
     * True from an operator key press until setResult evaluates the expression; while true the
     * save key computes instead of submitting.
     */
    private var isFormula = false
    /**
     * Preference value: 0 selects a point as decimal separator and a comma for grouping, any other
     * value the reverse.
     */
    private var decimalFormat: Int
    private val decimal: String

    /**
     * Number formatter used for the digit keys, chosen by the app language.
     * Initialized with English; [updateLocale] switches it.
     */
    object Formatter {
        /**
         * Held in an object, so it is shared by every Keyboard; each construction resets it from
         * the current language string.
         */
        var number: NumberFormat = NumberFormat.getInstance(Locale("en"))

        fun updateLocale(language: String) {
            number = when (language) {
                "arabic" -> NumberFormat.getInstance(Locale("ar"))
                "hindi" -> NumberFormat.getInstance(Locale("hi"))
                "bengali" -> NumberFormat.getInstance(Locale("bn"))
                else -> NumberFormat.getInstance(Locale("en"))
            }
        }
    }

    companion object {
        private const val _COMMA_ = ","
        private const val _POINT_ = "."
        private const val TAG = "CLASS_KEYBOARD"
    }

    init {
        buttonSave = view.findViewById(R.id.buttonSave)
        layoutKeyboard = view.findViewById(R.id.layoutKeyboard)
        textResult = view.findViewById(R.id.textAmount)
        textOperations = view.findViewById(R.id.textOperations)
        textInstallmentsBanner = view.findViewById(R.id.textInstallmentsBanner)
        values = ""
        val entityPreference = DbQuery(context).entityPreference
        // A missing preference row falls back to 0, the point style.
        decimalFormat = entityPreference?.decimal_format ?: 0
        val buttonPoint = view.findViewById<Button>(R.id.buttonPoint)
        decimal = if (decimalFormat == 0) _POINT_ else _COMMA_
        buttonPoint.text = decimal
        buttonPoint.setOnClickListener(View.OnClickListener(this::addDecimalPoint))

        val language = context.getString(R.string.language)
        Formatter.updateLocale(language)

        val buttons = listOf(
            R.id.buttonKey1 to View.OnClickListener(this::addDigit1),
            R.id.buttonKey2 to View.OnClickListener(this::addDigit2),
            R.id.buttonKey3 to View.OnClickListener(this::addDigit3),
            R.id.buttonKey4 to View.OnClickListener(this::addDigit4),
            R.id.buttonKey5 to View.OnClickListener(this::addDigit5),
            R.id.buttonKey6 to View.OnClickListener(this::addDigit6),
            R.id.buttonKey7 to View.OnClickListener(this::addDigit7),
            R.id.buttonKey8 to View.OnClickListener(this::addDigit8),
            R.id.buttonKey9 to View.OnClickListener(this::addDigit9),
            R.id.buttonKey0 to View.OnClickListener(this::addDigit0)
        )

        // Keys 1..9 come first, the last entry is key 0
        buttons.forEachIndexed { index, (id, listener) ->
            val button = view.findViewById<Button>(id)
            // Labels use the locale's numerals, while the addDigitN handlers always append ASCII
            // digits, so values stays parseable whatever the labels show.
            button.text = Formatter.number.format(((index + 1) % 10).toLong())
            button.setOnClickListener(listener)
        }

        view.findViewById<ImageButton>(R.id.buttonDivide)
            .setOnClickListener(View.OnClickListener(this::addDivide))

        view.findViewById<ImageButton>(R.id.buttonMultiply)
            .setOnClickListener(View.OnClickListener(this::addMultiply))

        view.findViewById<ImageButton>(R.id.buttonSubtract)
            .setOnClickListener(View.OnClickListener(this::addSubtract))

        view.findViewById<ImageButton>(R.id.buttonAdd)
            .setOnClickListener(View.OnClickListener(this::addAdd))

        view.findViewById<ImageButton>(R.id.buttonDelete)
            .setOnClickListener(View.OnClickListener(this::deleteCharacter))

        val buttonShare = view.findViewById<ImageButton>(R.id.buttonDetail)

        // Mirrors the detail icon for the right-to-left layout.
        if (language == "arabic") buttonShare.rotation = 180f

        buttonShare.setOnClickListener(View.OnClickListener(this::notifyDetailPressed))
        // The save key either evaluates a pending formula or submits the amount, depending on
        // isFormula inside setResult.
        buttonSave.setOnClickListener(View.OnClickListener(this::submitResult))

    }

    private fun addDecimalPoint(view: View) {
        addValue(decimal)
    }

    private fun submitResult(view: View) {
        setResult()
    }

    private fun addDigit1(view: View) { addValue("1") }

    private fun addDigit2(view: View) { addValue("2") }

    private fun addDigit3(view: View) { addValue("3") }

    private fun addDigit4(view: View) { addValue("4") }

    private fun addDigit5(view: View) { addValue("5") }

    private fun addDigit6(view: View) { addValue("6") }

    private fun addDigit7(view: View) { addValue("7") }

    private fun addDigit8(view: View) { addValue("8") }

    private fun addDigit9(view: View) { addValue("9") }

    private fun addDigit0(view: View) { addValue("0") }

    private fun addDivide(view: View) { addOperator("/") }

    private fun addMultiply(view: View) { addOperator("x") }

    private fun addSubtract(view: View) { addOperator("-") }

    private fun addAdd(view: View) { addOperator("+") }

    private fun deleteCharacter(view: View) {
        // No-op on an empty entry; otherwise it shows the remaining raw string without grouping
        // and notifies no listener.
        if (values.length > 0) {
            values = values.substring(0, values.length - 1)
            textResult.text = values
        }
    }

    private fun notifyDetailPressed(view: View) {
        // Throws if setOnPressedButtonDetail was never called with a listener.
        onPressedButtonDetail!!.onPressed()
    }

    /**
     * Resets the entry to an empty expression while the amount display shows "0".
     */
    fun clear() {
        textOperations.text = ""
        textResult.text = "0"
        values = ""
    }

    fun hide() {
        layoutKeyboard.visibility = View.INVISIBLE
    }

    /**
     * The rounded string goes through addValue, which formats and notifies, and then the display
     * is overwritten with the full-precision formatted amount.
     */
    public fun setAmount(amount: Double) {
        val amountString = amount.roundDouble()
        val formattedResult = formatted(amount)
        addValue(amountString)
        textResult.text = formattedResult
    }

    fun setButtonSaveEnabled(enabled: Boolean) {
        buttonSave.isEnabled = enabled
    }

    fun setOnAmountInputListener(onAmountInputListener: OnAmountInputListener?) {
        this.onAmountInputListener = onAmountInputListener
    }

    fun setOnChangeResultListener(onChangeResultListener: OnChangeResultListener?) {
        this.onChangeResultListener = onChangeResultListener
    }

    fun setOnPressedButtonDetail(onPressedButtonDetail: OnPressedButtonDetail?) {
        this.onPressedButtonDetail = onPressedButtonDetail
    }

    fun show() {
        layoutKeyboard.visibility = View.VISIBLE
    }

    /**
     * Shows or hides the installment banner.
     *
     * The banner is visible only when ALL of these are true:
     *  - creditCard == 1.
     *  - installments > 1.
     *  - currentScreen == 1.
     *  - creditGroup is empty.
     *
     * In all other cases the banner is hidden.
     */
    fun updateInstallmentBanner(creditCard: Int, installments: Int, currentScreen: Int, creditGroup: String = "") {
        val showBanner = creditCard == 1 && installments > 1 && currentScreen == 1 && creditGroup.isEmpty()
        if (showBanner) {
            textInstallmentsBanner.visibility = View.VISIBLE
            textInstallmentsBanner.text = context.getString(R.string.installments_generated, installments)
        } else {
            // GONE rather than INVISIBLE, so the banner also gives up its layout space.
            textInstallmentsBanner.visibility = View.GONE
        }
    }

    private fun addOperator(value: String) {
        // Chaining example: values "12+3" and "x" pressed, the last char is a digit, so setResult
        // evaluates 15, moves "12+3" to textOperations and replaces values with the rounded result
        // before "x" is appended.
        if (isFormula) {
            // With the second operand still empty, the new operator replaces the pending one.
            if (values.isNotEmpty() && values.last() in "/x-+") {
                // Example: "12+" then "-" gives "12-", keeping a single operator in values.
                values = values.dropLast(1)
            } else setResult()
        } else textOperations.text = ""
        // The save key shows the result icon until setResult restores icon_save.
        buttonSave.setImageDrawable(functions.getDrawableIcon(getResourceName(context, R.drawable.icon_result), "#FFFFFF"))
        isFormula = true
        addValue(value)
    }

    private fun addValue(value: String) {

        // Only the operand after the operator is checked for an existing separator, so "3.5+2"
        // accepts a point but "3.5+2.1" ignores it.
        if (values.contains("/") || values.contains("x") || values.contains("-") || values.contains("+")) {

            // For a lone leading minus such as "-5" this returns 0, making the second operand "5".
            val separatorPosition = getPositionSeparator()
            val stringValue2 = values.substring(separatorPosition + 1)
            if (value == decimal && stringValue2.contains(decimal)) {
                Log.i(TAG, "Can not add another point.")
                return
            }
            values = values + value
            formattedValue()

        } else {

            // Without an operator the whole entry is one operand, so a second separator anywhere
            // is rejected.
            if (value == decimal && values.contains(decimal)) {
                Log.i(TAG, "Can not add another point.")
                return
            }
            values = values + value
            formattedValue()
        }
    }

    /**
     * Groups thousands and keeps up to six fraction digits with the separators of decimalFormat;
     * for example 1234.5 gives "1,234.5" with 0 and "1.234,5" with 1, and 0.1234567 gives
     * "0.123457".
     */
    private fun formatted(amount: Double): String {

        val symbols = DecimalFormatSymbols().apply {
            groupingSeparator = if (decimalFormat == 0) ',' else '.'
            decimalSeparator = if (decimalFormat == 0) '.' else ','
        }

        return DecimalFormat("#,##0.######", symbols).format(amount)
    }

    /**
     * Shows the formatted amount and notifies it, or shows the operation
     * when values contains an operator
     */
    private fun formattedValue() {

        // While an operator is present, the amount display shows the formatted operation, for
        // example "1,200+3", and no amount listener is notified.
        if (values.contains("/") || values.contains("x") || values.contains("-") || values.contains("+")) {
            setTextOperations(textResult)
        } else {

            val valueDouble = stringToDouble(values)
            val formattedResult = formatted(valueDouble)
            textResult.run {
                text = formattedResult
                // Notifies changes
                onAmountInputListener?.onInput(valueDouble)
                Log.i(TAG, "values: (${values}) formattedValue: (${formattedResult})")
            }
        }

    }

    /**
     * Gets the position of the operator
     */
    private fun getPositionSeparator(): Int {
        // Operators are checked in the order /, x, -, +, skipping a leading sign. The index of the
        // first operator found is returned, or 0 when there is none.
        val position = when {
            // Operators are tried by kind, not by position; this finds the one operator that
            // addOperator allows after the first character.
            values.indexOf("/", 1) > 0 -> values.indexOf("/", 1)
            values.indexOf("x", 1) > 0 -> values.indexOf("x", 1)
            values.indexOf("-", 1) > 0 -> values.indexOf("-", 1)
            values.indexOf("+", 1) > 0 -> values.indexOf("+", 1)
            else -> 0
        }
        return position
    }

    /**
     * Calculates the formula
     */
    private fun setResult() {
        Log.i(TAG, "setResult()$values")
        try {
            val values = if(decimalFormat == 1) { this.values.replace(",", ".").apply {
                Log.i(TAG, "replace commas for points: $this")
            } } else this.values
            val result = values.replace("x", "*")
            // Rhino evaluates the expression as a script, after "x" has become "*".
            val engine = ScriptEngineManager().getEngineByName("rhino")
            // Evaluation failures, a missing engine and a result that is no number (the engine
            // gives integral results as Long and an empty script as "undefined") end in the catch
            // blocks below, which report 0.0.
            val resultDouble = (engine.eval(result) as? Number)!!.toDouble()
            val stringResult = resultDouble.roundDouble()
            val formattedResult = formatted(resultDouble)
            Log.i(TAG, "result: ($resultDouble), stringResult: ($stringResult), formattedResult: ($formattedResult)")

            textResult.run {
                textResult.text = formattedResult
                // The first evaluation only shows the result and ends formula mode, so the amount
                // is submitted on the next save press.
                if (isFormula) {
                    buttonSave.setImageResource(R.drawable.icon_save)
                    // Runs before values is overwritten, so textOperations shows the formula that
                    // produced the result.
                    setTextOperations(textOperations)
                    this@Keyboard.values = stringResult
                    isFormula = false
                } else onChangeResultListener!!.onChange(resultDouble)
            }
        } catch (e: ScriptException) {
            // Both failure paths report 0.0 to the change listener instead of keeping the previous
            // amount.
            if (e.message != null) Log.e(TAG, e.message!!)
            onChangeResultListener!!.onChange(0.0)
        } catch (e: NullPointerException) {
            if (e.message != null) Log.e(TAG, e.message!!)
            onChangeResultListener!!.onChange(0.0)
        }
    }

    /**
     * Splits values at the operator and shows both operands formatted
     * with the operator between them
     */
    private fun setTextOperations(textView: TextView) {
        val separatorPosition = getPositionSeparator()

        // Example: "12.5x3" with the operator at index 4 gives "12.5", "x" and "3"; for "7+" the
        // second operand is empty.
        val stringValue1 = values.substring(0, separatorPosition)
        val stringValue2 = values.substring(separatorPosition + 1)
        val operator = values.substring(separatorPosition, separatorPosition + 1)

        Log.i(TAG, "stringValue1: ($stringValue1) stringValue2: ($stringValue2)")

        val value1 = stringToDouble(stringValue1)
        val value2 = stringToDouble(stringValue2)

        val formattedString = formatted(value1) + operator

        // An empty second operand shows just the first operand and the operator, such as "7+",
        // waiting for more digits.
        textView.text = if (stringValue2.isNotEmpty()) {
            formattedString
                .plus(formatted(value2))
        } else {
            formattedString
        }

    }

    /**
     * Called from formattedValue for each plain amount typed.
     */
    fun interface OnAmountInputListener {
        fun onInput(amount: Double)
    }

    /**
     * Called from setResult with the submitted amount or with 0.0 on failure.
     */
    fun interface OnChangeResultListener {
        fun onChange(result: Double)
    }

    /**
     * Called from the detail key handler.
     */
    fun interface OnPressedButtonDetail {
        fun onPressed()
    }

}
