/*
 * Checks the user's Google Play subscriptions and sends the matching order to the app's server.
 * startConnection stores a callback and, when the locally stored subscription record exists and
 * its type is not 1200, opens a BillingClient. Once setup succeeds, queryPurchasedSubscriptions
 * asks for subscription purchases, and handleQueryResult passes each one through savePurchase and
 * saveSubscription into the shared entitySubscription record. That record is sent to
 * ServiceSubscriptions when its order id has changed. The callback is posted to the main looper
 * after a successful query or a disconnection.
 */
package com.jalrora.gastosdiarios4.google

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.server.services.ServiceSubscriptions

import unnamed.logInfoWithValue

class Billing(private val context: Context): PurchasesUpdatedListener {

    fun interface OnFinished {
        fun onFinish()
    }
    /**
     * Set only by startConnection, so calling notifyFinished before startConnection throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onFinished: OnFinished
    /**
     * Loaded once at construction and changed in place by setEntitySubscription, so the server
     * update sends this record carrying the latest purchase's fields.
     */
    private val entitySubscription = DbQuery(context).entitySubscription
    private var billingClient: BillingClient? = null
    private val params = PendingPurchasesParams
        .newBuilder()
        .enableOneTimeProducts()
        .enablePrepaidPlans()
        .build()

    /**
     * Only logs, and nothing reported here is saved; purchases reach the server only through the
     * query path.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.i(TAG, "onPurchasesUpdated()")
    }

    private fun startGooglePlayConnection() {
        Log.i(TAG, "startGooglePlayConnection()")
        billingClient = BillingClient
            .newBuilder(context)
            .enablePendingPurchases(params)
            .setListener(this)
            .build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // For any other setup response code nothing further happens, and the callback is
                // not called from here.
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    Log.i(TAG, "BillingClient is ready.")
                    // purchased subscription management
                    queryPurchasedSubscriptions()
                }
            }
            override fun onBillingServiceDisconnected() {
                Log.i(TAG, "Try to restart the connection by calling the startGooglePlayConnection() method.")
                // Posted to the main looper so the listener runs on the main thread; this@Billing
                // is needed because `this` here is the anonymous state listener.
                Handler(Looper.getMainLooper()).post { notifyFinished(this@Billing) }
            }
        })
    }

    internal fun queryPurchasedSubscriptions() {
        Log.i(TAG, "queryPurchasedSubscriptions()")
        // This local params shadows the PendingPurchasesParams field and limits the query to
        // subscription products.
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient?.queryPurchasesAsync(params) { billingResult, purchases ->
            handleQueryResult(this, billingResult, purchases)
        }
    }

    private fun requestUpdateSubscription(purchase: Purchase) {
        setEntitySubscription(purchase)
        // The null check lets the val be smart-cast to non-null for the update call.
        if (entitySubscription != null) {
            ServiceSubscriptions(context).update(entitySubscription) { success, message ->
                showUpdateError(success, message)
            }
        }
    }

    private fun saveSubscription(purchase: Purchase) {
        // test mode
        val testMode: Boolean = true
        val testUserEmail: String = ""

        if (testMode && testUserEmail.isNotEmpty()) { // app development
            Log.i(TAG, "saveSubscription() -> TEST_MODE: $testMode, TEST_USER_EMAIL: $testUserEmail")
        } else {
            Log.i(TAG, "saveSubscription()")
            // Skips the server call when the stored order id already equals this purchase's, so
            // querying the same order again does not resend it.
            if (entitySubscription?.order_id != purchase.orderId)
                requestUpdateSubscription(purchase)
        }
    }

    private fun setEntitySubscription(purchase: Purchase) {
        entitySubscription?.order_id= purchase.orderId
        entitySubscription?.token= purchase.purchaseToken
        entitySubscription?.store= 1 // Google Play Store

        // Each product overwrites type, so the last one wins: for products
        // ["subscription_monthly", "subscription_yearly"] the type ends as 12.
        for (product in purchase.products) {
            entitySubscription?.type = when (product) {
                "subscription_monthly" -> 1
                "subscription_yearly" -> 12
                "subscription_yearly_offer_1" -> 12
                else -> 1200 // unknown
            }
        }
    }

    fun startConnection(listener: OnFinished) {
        onFinished = listener

        // purchase management
        if (entitySubscription != null && entitySubscription.type != 1200) {
            // Reached only when a record exists and its type is not 1200; otherwise no connection
            // opens and the listener is not called.
            startGooglePlayConnection()
        }
    }

    internal fun showUpdateError(success: Boolean, errText: String) {
        if (!success) {
            CustomDialog(context).showDialogError(errText)
        }
    }

    companion object {
        private const val TAG = "BILLING_LIBRARY"
        internal fun notifyFinished(billing: Billing) {
            billing.onFinished.onFinish()
        }
        internal fun savePurchase(billing: Billing, purchase: Purchase) {
            Log.i(TAG, "purchase: $purchase")
            if (purchase.products.isNotEmpty()) {
                billing.saveSubscription(purchase)
            }
        }
        internal fun handleQueryResult(billing: Billing, billingResult: BillingResult, purchases: MutableList<Purchase>) {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                val size = purchases.size
                logInfoWithValue(size, "subscriptions: ", TAG)
                if (purchases.isNotEmpty()) {
                    // Purchases are handled in list order, each writing into the same shared
                    // record.
                    purchases.forEach { savePurchase(billing, it) }
                }
                // Fires even when the list is empty; on the error branch below, the callback is
                // not fired.
                Handler(Looper.getMainLooper()).post { notifyFinished(billing) }
            } else {
                val errCode = billingResult.responseCode
                logInfoWithValue(errCode, "Failed to get subscriptions: ", TAG)
            }
        }
    }

}
