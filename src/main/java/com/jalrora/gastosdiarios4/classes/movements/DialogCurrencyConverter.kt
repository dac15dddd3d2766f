/*
 * Converts an amount from a source account's currency to a target account's currency. newInstance
 * stores the two accounts, the amount and a listener. onViewCreated loads both ISO codes from the
 * currency table, starts from the source account's stored rate and shows amount times rate. A
 * refresh button fetches a live rate when the device is online and recomputes. OK passes the last
 * computed amount and rate to the listener and dismisses. rate and convertedAmount are shared by
 * updateConvertedAmount, requestExchangeRate and the OK handler, so OK returns whatever was last
 * computed.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.server.others.RequestExchangeRate
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.NetworkState

class DialogCurrencyConverter : BaseDialogFragment(R.layout.dialog_currency_converter) {
    private lateinit var entityAccountSource: EntityAccount
    private lateinit var entityAccountTarget: EntityAccount
    private var amount: Double = 0.00
    private lateinit var currency: Currency
    /**
     * Always amount times rate; it is recomputed only in updateConvertedAmount, so it is never
     * stale relative to the displayed text.
     */
    private var convertedAmount: Double = 0.00
    private lateinit var customDialog: CustomDialog
    /**
     * Both accounts' fk_currency must match a currency row, because these codes are read
     * unconditionally once the view is built.
     */
    private lateinit var isoCodeAccountSource: String
    private lateinit var isoCodeAccountTarget: String
    /**
     * Multiplier from the source currency to the target currency. It starts as the source
     * account's stored rate and is replaced by a fetched rate on success.
     */
    private var rate: Double = 0.00
    private lateinit var editConvertedAmount: EditText
    private lateinit var textComparisonRates: TextView
    private lateinit var imageSync: ImageView
    private var listener: OnAmountConvertedListener? = null

    companion object {
        private const val TAG = "DIALOG_CONVERTER"
        @JvmStatic
        fun newInstance(
            entityAccountSource: EntityAccount,
            entityAccountTarget: EntityAccount,
            amount: Double,
            listener: OnAmountConvertedListener
        ) = DialogCurrencyConverter().apply {
            // Fields are set directly here, so the lateinit accounts are initialized only through
            // newInstance; a dialog recreated by the system has none and closes itself.
            this@apply.entityAccountSource = entityAccountSource
            this@apply.entityAccountTarget = entityAccountTarget
            this@apply.amount = amount
            this@apply.listener = listener
        }
    }

    /**
     * Must run after newInstance has set the accounts and before any view text uses the ISO codes.
     */
    private fun initialize() {
        customDialog = CustomDialog(baseContext)
        currency = Currency(baseContext)
        val database: AppDB = AppDB.getInstance(baseContext)

        //rate
        rate = entityAccountSource.rate

        //Account source
        val entityCurrencySource: EntityCurrency? = database.daoCurrencies().get(entityAccountSource.fk_currency)
        if (entityCurrencySource != null)
            isoCodeAccountSource = entityCurrencySource.iso_code

        //Account target
        val entityCurrencyTarget: EntityCurrency? = database.daoCurrencies().get(entityAccountTarget.fk_currency)
        if (entityCurrencyTarget != null)
            isoCodeAccountTarget = entityCurrencyTarget.iso_code
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::entityAccountSource.isInitialized) {
            dismiss()
            return
        }

        initialize()

        imageSync = view.findViewById(R.id.imageSync)
        textComparisonRates = view.findViewById(R.id.textComparisonRates)
        editConvertedAmount = view.findViewById(R.id.editConvertedAmount)
        val textAmount: TextView = view.findViewById(R.id.textAmount)
        val textIsoCode: TextView = view.findViewById(R.id.textIsoCode)
        val buttonOk: Button = view.findViewById(R.id.buttonOk)
        val buttonClose: Button = view.findViewById(R.id.buttonClose)
        val buttonRequestExchangeRate: Button = view.findViewById(R.id.buttonRequestExchangeRate)

        buttonRequestExchangeRate.setOnClickListener{ requestExchangeRate() }

        // Shows the original amount in the source currency; the converted figure goes into
        // editConvertedAmount.
        textAmount.text = "${currency.format(amount)} $isoCodeAccountSource"
        textIsoCode.text = isoCodeAccountTarget
        buttonOk.setOnClickListener {
            // Returns the last computed values; if no live rate was fetched, these come from the
            // account's stored rate.
            this@DialogCurrencyConverter.listener?.onSelected(convertedAmount, rate)
            this@DialogCurrencyConverter.dismiss()
        }

        buttonClose.setOnClickListener{ this@DialogCurrencyConverter.dismiss() }

        //Update
        updateConvertedAmount()
    }

    /**
     * Start animation on imageSync.
     * Request exchange rate for currencies source and target.
     */
    private fun requestExchangeRate() {
        Log.i(TAG, "requestExchangeRate(): $isoCodeAccountSource - $isoCodeAccountTarget")
        imageSync.startAnimation(AnimationUtils.loadAnimation(baseContext, R.anim.rotate))
        // When offline, no request is made and no message is shown.
        if (NetworkState(baseContext).isOnline()) {
            RequestExchangeRate(baseContext, isoCodeAccountSource, isoCodeAccountTarget) { success, message, rate ->
                Handler(Looper.getMainLooper())
                    .postDelayed({ imageSync.clearAnimation() }, 800)
                if (success) {
                    // The lambda's rate parameter shadows the field, so this.rate is needed to
                    // store it.
                    this.rate = rate
                    Log.i(TAG, "rate: $rate")
                    updateConvertedAmount()
                } else {
                    customDialog.showDialogError(message)
                }
            }
        }
    }

    private fun updateConvertedAmount() {
        Log.i(TAG, "updateConvertedAmount()")
        // Example: an amount of 50.0 with a rate of 1.1 gives about 55.0, formatted through
        // Currency for the edit field.
        convertedAmount = amount * rate
        editConvertedAmount.setText(currency.format(convertedAmount))
        //rates comparison
        textComparisonRates.text = "1 $isoCodeAccountSource = $rate $isoCodeAccountTarget"
    }

    /**
     * Receives the converted amount together with the rate that produced it, so the caller can
     * store both.
     */
    fun interface OnAmountConvertedListener {
        fun onSelected(convertedAmount: Double, rate: Double)
    }
}
