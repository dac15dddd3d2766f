/*
 * Shows the paid-plans screen. It loads plan definitions from the server, maps them to Google Play
 * product IDs, asks Play Billing for prices, and runs the purchase flow when a plan card is
 * tapped. On start, requestPlans shows a loader, arms a timeout, fetches server plans, then
 * connects billing and queries subscription and in-app products; whichever of timeout, failure or
 * success comes first closes the loader and refreshes the cards. A finished purchase comes back
 * through onPurchasesUpdated, is acknowledged, written into the local subscription entity and
 * posted to the server, and then the thanks screen opens. The entitySubscription field is shared
 * state re-read from the local database, and a web socket observer refreshes the cards when the
 * server pushes a subscription update.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelPlan
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.others.RequestPlans
import com.jalrora.gastosdiarios4.server.services.ServiceSubscriptions
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.google.common.collect.ImmutableList

/**
 * Acts as its own PurchasesUpdatedListener: the BillingClient built in startGooglePlayConnection
 * reports every purchase result back to onPurchasesUpdated on this activity.
 */
class ActivityPlans : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Main-thread handler used to post billing callbacks back onto the UI thread and to schedule
     * and cancel the plan-request timeout.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Local copy of the user's subscription row, replaced by updateButtons and
     * setEntitySubscription; while it is null no purchase can start and the forever card stays
     * hidden.
     */
    private var entitySubscription: EntitySubscription? = null
    /**
     * Obtained from the application's ViewModelStore in handleWebSocketResponses, so the instance
     * outlives this activity.
     */
    private lateinit var webSocketViewModel: WebSocketViewModel
    private lateinit var customDialog: CustomDialog

    // UI
    private lateinit var layoutPlanMonthly: ConstraintLayout
    private lateinit var layoutPlanYearly: ConstraintLayout
    private lateinit var layoutPlanForever: ConstraintLayout
    private lateinit var textCostPlanMonthly: TextView
    private lateinit var textCostPlanYearly: TextView
    private lateinit var textCostPlanForever: TextView
    private lateinit var textOfferYearly: TextView
    /**
     * Kept so closeDialogLoading can dismiss it; reset to null afterwards so repeated closes do
     * nothing.
     */
    private var dialogLoading: DialogLoading? = null
    /**
     * Pending timeout posted by requestPlans, kept so both finish and onDestroy can remove it from
     * mainHandler.
     */
    private var requestPlansTimeout: Runnable? = null

    // Server
    private var listServerPlans: List<ModelPlan> = ArrayList()

    // Billing
    private var isServiceConnected = false
    /**
     * Rebuilt each time startGooglePlayConnection runs, so a reconnect replaces the earlier client
     * rather than reusing it.
     */
    private lateinit var billingClient: BillingClient

    // List of subscriptions retrieved from Google Play
    private val listSubscriptions = ArrayList<ProductDetails>()

    // Configuration
    private var planMonthlyID = ""
    /**
     * Set by setAvailablePlans from the server plans, or to a default ID when the server has no
     * plan of that type; the product queries and updateTextCost compare against these.
     */
    private var planYearlyID = ""
    private var planForeverID: String? = null // Can be null if not available


    /** Interfaces */

    interface OnFinished {
        /**
         * Called once queryGooglePlayProducts has finished its product queries, whether they
         * succeeded or not.
         */
        fun onFinish()
    }

    /** Implemented methods */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_plans)

        // Add padding to activity
        EdgeToEdgeInsets.applyTopContent(findViewById(R.id.layoutContent))
        EdgeToEdgeInsets.applyBottomContent(findViewById<ScrollView>(R.id.scrollView))

        // Android back
        BackNavigation.register(this) { closeActivity() }

        customDialog = CustomDialog(this)
        // Loaded before requestPlans so setAvailablePlans can decide whether to offer the forever
        // plan.
        entitySubscription = DbQuery(this).entitySubscription

        layoutPlanMonthly = findViewById(R.id.layoutPlanMonthly)
        textCostPlanMonthly = findViewById(R.id.textCostPlanMonthly)

        layoutPlanYearly = findViewById(R.id.layoutPlanYearly)
        textCostPlanYearly = findViewById(R.id.textCostPlanYearly)
        textOfferYearly = findViewById(R.id.textOfferYearly)

        layoutPlanForever = findViewById(R.id.layoutPlanForever)
        // Hidden until setAvailablePlans finds that the forever plan is not the active one, so the
        // card never shows without a click listener.
        layoutPlanForever.visibility = View.GONE
        textCostPlanForever = findViewById(R.id.textCostPlanForever)

        // Configuring recyclerView
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = AdapterBenefits(this)

        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }

        // Both legal pages open outside the app through openLink.
        findViewById<View>(R.id.textTermsConditions).setOnClickListener { openLink("https://app-site.example/terms-and-conditions") }
        findViewById<View>(R.id.textPolicy).setOnClickListener { openLink("https://app-site.example/notice-of-privacy") }

        // Initiating data
        requestPlans()

        // Initiating web sockets
        handleWebSocketResponses()
    }

    /**
     * Receives the result of each launchBillingFlow call. OK hands the purchases on for
     * acknowledgement, a user cancel shows a short flash, ITEM_ALREADY_OWNED sends the user to
     * support, and any other code is shown raw in an error dialog.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.i(TAG, "onPurchasesUpdated()")

        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> handleGooglePlayPurchases(purchases)
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "User cancelled the purchase flow.")
                showDialogFlash(R.string.message_cancelled_purchase)
            }
            // Play returns this when the account already holds the product, so no new purchase
            // exists to acknowledge here.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                val string = getString(R.string.message_purchased_subscriptions_error_2)
                customDialog.showDialogMessage(
                    R.string.contact_support,
                    R.string.message_purchased_subscriptions_error_1,
                    string)
            }
            else ->
                customDialog.showDialogError(message = "responseCode: ${billingResult.responseCode}")
        }
    }

    override fun onResume() {
        super.onResume()

        // Created on every resume, not only on create.
        SetAnalytics(this)
    }

    override fun onDestroy() {
        // Removes the pending timeout and the loader so neither acts on a destroyed activity.
        requestPlansTimeout?.let { mainHandler.removeCallbacks(it) }
        requestPlansTimeout = null
        closeDialogLoading()

        super.onDestroy()
    }

    /** Google Play billing **/

    // Start Google Play connection to request purchases
    private fun startBillingConnection(callbackQueryFinished: (Boolean) -> Unit) {
        // Folds the connection and the product queries into one boolean callback: true after
        // queryGooglePlayProducts finishes, false only when billing setup fails. Both results are
        // posted through mainHandler because the caller touches views and billing listeners are
        // not tied to the main thread.
        Log.i(TAG, "startBillingConnection()")

        val onSuccess = Runnable {
            Log.i(TAG, "Google Play is connected, executing service...")
            queryGooglePlayProducts(
                listener = object : OnFinished {
                    override fun onFinish() {
                        // Notify the caller that the billing connection and query are complete
                        Log.i(TAG, "Products available on Google Play were obtained...")
                        mainHandler.post { callbackQueryFinished(true) }
                    }
                }
            )
        }

        val onFailure = Runnable {
            // Notify the caller that the billing connection and query have failed
            mainHandler.post { callbackQueryFinished(false) }
        }

        // onFailure runs only for a failed setup; a later disconnect just clears
        // isServiceConnected and runs neither runnable.
        startGooglePlayConnection(onSuccess, onFailure)
    }

    /**
     * Builds a new BillingClient with this activity as the purchase listener and starts its
     * connection. On OK it sets isServiceConnected and runs onSuccess, otherwise it clears the
     * flag and runs onFailure; either runnable may be null, as executeServiceRequest passes for
     * the failure case.
     */
    private fun startGooglePlayConnection(onSuccess: Runnable?, onFailure: Runnable?) {
        Log.i(TAG, "startGooglePlayConnection()")

        // BillingClient requires pending purchases to be enabled before build; here they are
        // enabled for one-time products and prepaid plans.
        val backPurchases = PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build()

        // Initialize a BillingClient instance.
        billingClient = BillingClient
            .newBuilder(this)
            .enablePendingPurchases(backPurchases)
            .setListener(this)
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    isServiceConnected = true
                    Log.i(TAG, "BillingClient is ready.")
                    onSuccess?.run()
                } else {
                    isServiceConnected = false
                    Log.e(TAG, "BillingClient setup failed: ${billingResult.responseCode}")
                    onFailure?.run()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Nothing reconnects here; the next executeServiceRequest sees the flag false and
                // opens a new connection.
                isServiceConnected = false
                // The connection is restarted on the next request to Google Play.
                Log.i(TAG, "Try to restart the connection on the next request to Google Play by calling the startConnection() method.")
            }
        })
    }

    /**
     * Chooses the billing path by product ID: the literal forever ID goes to the one-time purchase
     * path, every other ID to the subscription path. A null productDetails launches nothing.
     */
    private fun billingGooglePlayFlow(productID: String, productDetails: ProductDetails?) {
        Log.i(TAG, "billingGooglePlayFlow(): $productDetails")
        if (productDetails != null) {
            if (productID == "subscription_forever") {
                billingOneTimePurchase(
                    productDetails,
                    productDetails.oneTimePurchaseOfferDetails)
            } else {
                billingSubscription(
                    productDetails,
                    productDetails.subscriptionOfferDetails)
            }
        }
    }

    /**
     * Launches the Play purchase sheet for a one-time product without an offer token. A null offer
     * only logs.
     */
    private fun billingOneTimePurchase(
        productDetails: ProductDetails,
        oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails?
    ) {
        Log.i(TAG, "billingOneTimePurchase()")

        if (oneTimePurchaseOfferDetails != null) {
            Log.i(TAG, "price: ${oneTimePurchaseOfferDetails.formattedPrice}")

            val productDetailsParamsList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            // Launch the billing flow
            billingClient.launchBillingFlow(this, billingFlowParams)

        } else { Log.i(TAG, "oneTimePurchaseOfferDetails is null") }
    }

    /**
     * Launches the purchase sheet for a subscription using the first offer's token, so the order
     * in which Play lists the offers decides which one is bought. For example, with offers [intro
     * offer, base plan] the intro offer's token is sent. A null list launches nothing.
     */
    private fun billingSubscription(
        productDetails: ProductDetails,
        listOfferDetails: List<ProductDetails.SubscriptionOfferDetails>?
    ) {
        if (listOfferDetails != null) {
            val offerToken = listOfferDetails[0].offerToken

            val productDetailsParamsList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            // Launch the billing flow
            billingClient.launchBillingFlow(this, billingFlowParams)
        }
    }

    /**
     * Runs two chained async queries once billing is connected: first the monthly and yearly
     * subscriptions, then, inside that callback, the in-app forever product. Each OK result is
     * appended to listSubscriptions and its prices shown, and failures are only logged.
     * listener.onFinish runs once, after the second query, or right after the first when
     * planForeverID is null.
     */
    private fun queryGooglePlayProducts(listener: OnFinished) {
        Log.i(TAG, "queryGooglePlayProducts()")
        executeServiceRequest(Runnable {
            Log.i(TAG, "executeServiceRequest()")

            val productDetailsParamsList = getParamsForSubscriptions()

            billingClient.queryProductDetailsAsync(productDetailsParamsList,
                ProductDetailsResponseListener { billingResult, queryProductDetailsResult ->
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            val listProducts = queryProductDetailsResult.productDetailsList
                            // startGooglePlayPurchase searches this list, so a product missing
                            // here cannot be bought from this screen.
                            listSubscriptions.addAll(listProducts)
                            updateSubscriptionsPrices(listProducts)
                        }
                        else ->
                            Log.e(TAG, "Failed to access subscriptions inventory: $billingResult")
                    }
                    // The in-app query is nested in the subscription callback so onFinish waits
                    // for both responses.
                    if (planForeverID != null) {
                        val productDetailsParamsListInApp = getParamsForInAppPurchases()
                        billingClient.queryProductDetailsAsync(productDetailsParamsListInApp,
                            ProductDetailsResponseListener { billingResultInApp, pQueryProductDetailsResult ->
                                when (billingResultInApp.responseCode) {
                                    BillingClient.BillingResponseCode.OK -> {
                                        val listProductsInApp = pQueryProductDetailsResult.productDetailsList
                                        listSubscriptions.addAll(listProductsInApp)
                                        updateSubscriptionsPrices(listProductsInApp)
                                    }
                                    else ->
                                        Log.e(TAG, "Failed to access in app inventory: $billingResultInApp")
                                }
                                listener.onFinish()
                            }
                        )
                    } else {
                        Log.e(TAG, "planForeverID is null, skipping in-app purchases query.")
                        listener.onFinish()
                    }
                }
            )
        })
    }

    /**
     * Runs the request now when connected, otherwise connects first and runs it on success. No
     * failure runnable is passed, so a failed reconnect runs nothing and its caller gets no reply;
     * requestPlans relies on its timeout for that case.
     */
    private fun executeServiceRequest(runnable: Runnable) {
        if (isServiceConnected) {
            runnable.run()
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startGooglePlayConnection(runnable, null)
        }
    }

    /**
     * Builds the INAPP query for the forever product; planForeverID must be non-null here, which
     * queryGooglePlayProducts checks before calling.
     */
    private fun getParamsForInAppPurchases(): QueryProductDetailsParams {
        val productList: List<QueryProductDetailsParams.Product> = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(planForeverID!!)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        return QueryProductDetailsParams.newBuilder().setProductList(productList).build()
    }

    /**
     * One SUBS query holds both the monthly and yearly IDs, so both prices arrive in a single
     * response.
     */
    private fun getParamsForSubscriptions(): QueryProductDetailsParams {
        val productList: List<QueryProductDetailsParams.Product> = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(planMonthlyID)
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(planYearlyID)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        return QueryProductDetailsParams.newBuilder().setProductList(productList).build()
    }

    /**
     * Acknowledges each purchase in PURCHASED state, skipping pending ones. After a successful
     * acknowledge, every product ID in that purchase is posted to the server through
     * requestUpdateSubscription; a failed acknowledge shows the response code.
     */
    private fun handleGooglePlayPurchases(purchases: List<Purchase>?) {

        Log.i(TAG, "handleGooglePlayPurchases()")

        if (purchases != null) {
            for (purchase in purchases) {

                // Pending purchases fall through here and get neither acknowledgement nor a server
                // update in this pass.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Acknowledge the purchase.
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        AcknowledgePurchaseResponseListener { billingResult ->

                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                Log.i(TAG, "getOriginalJson(): ${purchase.originalJson}")
                                Log.i(TAG, "getPurchaseTime(): ${purchase.purchaseTime}")

                                // Notify the backend about the updated subscription with information
                                // returned in Purchase object

                                // Check how many subscriptions were purchased, even though this is very low.
                                for (s in purchase.products) {

                                    Log.i(TAG, "handleGooglePlayPurchase: $s")

                                    // orderId is nullable and is passed through as such; the
                                    // purchase token is the value the server receives for
                                    // verification.
                                    requestUpdateSubscription(subscriptionID = s, orderID = purchase.orderId, token = purchase.purchaseToken)
                                }
                            } else {
                                Log.i(TAG, "handleGooglePlayPurchase: code ${billingResult.responseCode}")
                                customDialog.showDialogError(message = "code: ${billingResult.responseCode}")
                            }
                        }
                    )
                }
            }
        } else {
            customDialog.showDialogError(message = "purchases is null.")
        }
    }

    /**
     * Each product goes through both handlers; only the handler matching the product's kind finds
     * offer details, while the other gets null and logs.
     */
    private fun updateSubscriptionsPrices(listProducts: List<ProductDetails>) {
        if (listProducts.isNotEmpty()) {
            for (productDetails in listProducts) {
                val productId = productDetails.productId
                handleSubscriptions(
                    productId,
                    productDetails.subscriptionOfferDetails
                )
                handleOneTimePurchase(
                    productId,
                    productDetails.oneTimePurchaseOfferDetails
                )
            }
        } else { Log.e(TAG, "listProducts is empty!") }
    }

    /**
     * Writes a price for every offer in turn, so the card ends up showing the first pricing phase
     * of the last offer. For example, offers [intro with phases 0.99 then 2.99, base with 2.99]
     * write 0.99 and then 2.99, leaving 2.99 shown.
     */
    private fun handleSubscriptions(
        productId: String,
        listOfferDetails: List<ProductDetails.SubscriptionOfferDetails>?
    ) {
        Log.i(TAG, "handleSubscriptions(): $productId")

        if (listOfferDetails != null) {
            Log.i(TAG, "listOfferDetails.size(): " + listOfferDetails.size)
            // Get the current price for the upcoming phase
            for (offerDetails in listOfferDetails) {
                // The response from the query ProductDetails object contains list of
                // SubscriptionOfferDetails objects. Within each SubscriptionOfferDetails object,
                // there's a PricingPhases object, which describes the individual phases
                // (trial price, introductory price, and regular price) and their prices.
                // To display the price for one of the phases, retrieve the desired PricingPhase
                // object.
                val pricingPhases = offerDetails.pricingPhases


                val listPricingPhase = pricingPhases.pricingPhaseList
                // Index 0 is the first phase the buyer would pay for that offer, such as a trial
                // or an introductory price.
                if (listPricingPhase.isNotEmpty()) {
                    val price = listPricingPhase[0].formattedPrice
                    updateTextCost(productId, price)
                } else {
                    Log.e(TAG, "$productId: listPricingPhase is empty!")
                }
            }
        }
    }

    /**
     * Shows the formattedPrice of a one-time product; subscription products arrive here with null
     * and only log.
     */
    private fun handleOneTimePurchase(
        productId: String,
        oneTimePurchaseDetails: ProductDetails.OneTimePurchaseOfferDetails?
    ) {
        Log.i(TAG, "handleOneTimePurchase(): $productId")

        if (oneTimePurchaseDetails != null) {
                val price = oneTimePurchaseDetails.formattedPrice
                updateTextCost(productId, price)
        } else { Log.e(TAG, "$productId: oneTimePurchaseDetails is null!") }
    }

    /**
     * Routes a price to the card whose configured ID matches, in order monthly, yearly, forever;
     * an ID matching none is dropped, and an ID equal to both monthly and yearly fills only the
     * monthly card.
     */
    private fun updateTextCost(productId: String, price: String) {
        Log.i(TAG, "updateTextCost() -> productId: $productId => $price")

        if (productId == planMonthlyID) {
            textCostPlanMonthly.text = price
        } else if (productId == planYearlyID) {
            textCostPlanYearly.text = price
        } else if (productId == planForeverID) {
            textCostPlanForever.text = price
        }
    }

    // Subscription Management

    private fun requestPlans() {
        // Drives startup: loader, timeout, server plans, then billing connection and product
        // queries. finish can be reached from the timeout, a billing failure or success; the
        // finished flag lets only the first one act and makes later callbacks return early. A
        // timeout or billing failure shows the empty-subscriptions message, success does not.
        Log.i(TAG, "requestPlans()")
        showDialogLoading()

        // Shared by the local finish function and every callback below, so replies arriving after
        // the timeout are ignored.
        var finished = false

        // Ends the request only once, whether by timeout, failure or success.
        fun finish(showEmptyMessage: Boolean) {
            if (!finished) {
                finished = true
                requestPlansTimeout?.let { mainHandler.removeCallbacks(it) }
                requestPlansTimeout = null
                closeDialogLoading()
                updateButtons()
                if (showEmptyMessage) {
                    showDialogFlash(R.string.message_subscriptions_empty)
                }
            }
        }

        val timeoutRunnable = Runnable {
            Log.e(TAG, "requestPlans() -> timeout")
            finish(true)
        }
        requestPlansTimeout = timeoutRunnable
        // When this fires first, the loader closes, the cards refresh from the database, and later
        // server or billing replies are dropped by the finished check.
        mainHandler.postDelayed(timeoutRunnable, REQUEST_PLANS_TIMEOUT_MILLIS)

        RequestPlans(this).send { listPlans ->
            if (finished) return@send
            // Plan IDs must be set before startBillingConnection, because the product queries and
            // price routing read them.
            setAvailablePlans(listPlans)
            startBillingConnection { isConnected ->
                if (finished) return@startBillingConnection
                if (isConnected) {
                    Log.i(TAG, "Finished google play connection.")
                } else {
                    Log.e(TAG, "Google Play connection failed.")
                }
                // Success passes false and failure passes true, so only a failed connection shows
                // the empty message.
                finish(!isConnected)
            }
        }
    }

    /**
     * Looks the product up in listSubscriptions and starts billing with the first match. An empty
     * list means the product queries have returned nothing yet, which differs from a list that
     * lacks this one ID.
     */
    private fun startGooglePlayPurchase(productID: String) {
        Log.i(TAG, "startGooglePlayPurchase(): $productID")

        if (!listSubscriptions.isEmpty()) {
            // Find current subscription in Google Play repository.
            val filter: List<ProductDetails> =
                listSubscriptions.filter { it.productId == productID }

            if (filter.isNotEmpty()) {
                billingGooglePlayFlow(productID, filter[0])
            } else {
                val s = "${getString(R.string.message_subscription_not_found)}: $productID"
                customDialog.showDialogError(message = s)
            }
        } else { // This usually happens right after starting the app.
            customDialog.showDialogError(R.string.message_subscriptions_empty)
        }
    }

    // Post the user's subscription to the server.
    private fun requestUpdateSubscription(subscriptionID: String, orderID: String?, token: String) {
        // Writes the purchase into the local entity first, then posts that entity through
        // ServiceSubscriptions. isSending blocks a second post while one is in flight, so if a
        // purchase holds several products only the first posts while the request is pending,
        // although the local entity is rewritten for each.
        Log.i(TAG, "requestUpdateSubscription()")

        // Adding the data to the entity before assigning it to the service, as if this
        // data had been obtained from the server.
        setEntitySubscription(subscriptionID, orderID, token)

        if (!isSending) {
            isSending = true

            if (entitySubscription != null) {
                ServiceSubscriptions(this).update(entitySubscription!!) { _, _ ->
                    isSending = false

                    Log.i(TAG, "new ServerDatabase().subscription().requestUpdate()")

                    // Sets the same load_home preference flag that the web socket observer sets on
                    // a subscription-update event.
                    getPreferences(this).edit().putBoolean("load_home", true).apply()

                    // Refresh the plan buttons.
                    Handler(Looper.getMainLooper()).post { updateButtons() }

                    Log.i(TAG, "after: $entitySubscription")

                    // Opens the thanks screen using the entity's type and finish date as they
                    // stand after the update.
                    startActivityThanksPurchase()
                }
            } else {
                Log.e(TAG, "entitySubscription is null.")
                CustomDialog(this).showDialogError(R.string.message_error_try_again)
            }
        }
    }

    /**
     * Guards requestUpdateSubscription against overlapping server posts; only the update callback
     * resets it.
     */
    private var isSending = false

    /**
     * Stores the server plans and picks the first plan of each type code: 1 monthly, 12 yearly,
     * 1200 forever, as updateButtons labels them. Missing types fall back to default IDs. For
     * example, a list holding only a type-12 plan with ID subscription_yearly_offer_1 yields
     * subscription_monthly, subscription_yearly_offer_1 and subscription_forever, and shows the
     * yearly offer label.
     */
    private fun setAvailablePlans(listPlans: List<ModelPlan>) {
        listServerPlans = listPlans

        val planMonthly = listPlans.firstOrNull { it.type == 1 }
        val planYearly = listPlans.firstOrNull { it.type == 12 }
        val planForever = listPlans.firstOrNull { it.type == 1200 }


        planMonthlyID = planMonthly?.id ?: "subscription_monthly"
        planYearlyID = planYearly?.id ?: "subscription_yearly"
        planForeverID = planForever?.id ?: "subscription_forever"

        layoutPlanMonthly.setOnClickListener { startPurchase(planMonthlyID) }
        layoutPlanYearly.setOnClickListener { startPurchase(planYearlyID) }

        if (entitySubscription != null) {
            // Only show the plan if it is not already active.
            if (planForeverID != null && entitySubscription?.type != 1200) {
                Log.i(TAG, "Setting up layoutPlanForever.")
                layoutPlanForever.visibility = View.VISIBLE
                layoutPlanForever.setOnClickListener { planForeverID?.let { startPurchase(it) } }
            } else {
                Log.e(TAG, "Can not assign click listener to layoutPlanForever.")
            }
        } else {
            Log.e(TAG, "entitySubscription is null.")
        }

        // The offer label depends only on this exact yearly ID string.
        val isOffer = planYearlyID == "subscription_yearly_offer_1"
        if (isOffer) {
            textOfferYearly.visibility = View.VISIBLE
        } else {
            textOfferYearly.visibility = View.GONE
        }

    }

    /**
     * Marks the local entity active with the order ID, token and store set to 1, then takes its
     * type from the matching server plan, or from the known default IDs when the server list has
     * no match; an unknown ID leaves the type unchanged. The row is saved and read back by primary
     * key, so the field then holds what the database stored.
     */
    private fun setEntitySubscription(subscriptionID: String, orderID: String?, token: String) {
        entitySubscription?.order_id = orderID
        entitySubscription?.token = token
        entitySubscription?.store = 1
        entitySubscription?.active = 1

        // Find this plan in my plan list from the server.
        val filter = listServerPlans.filter { it.id == subscriptionID }

        if (filter.isNotEmpty()) {

            val serverPlan = filter[0]

            // Get type from the server's plan.
            entitySubscription?.type = serverPlan.type

        } else {

            // The offer ID maps to 12 like the plain yearly ID, so both are treated as a yearly
            // plan.
            when (subscriptionID) {
                "subscription_monthly" ->
                    entitySubscription?.type = 1
                "subscription_yearly",
                "subscription_yearly_offer_1" ->
                    entitySubscription?.type = 12
                "subscription_forever" ->
                    entitySubscription?.type = 1200
            }

        }

        val db = AppDB.getInstance(this)
        db.daoSubscriptions().update(entitySubscription)

        entitySubscription = db.daoSubscriptions()[entitySubscription?.pk_subscription]
        Log.i(TAG, "before: $entitySubscription")
    }

    /** Web sockets */

    private fun handleWebSocketResponses() {
        try {
            val appInstance = MainApplication.getAppInstance(context = this)
            // Using the application's store and factory returns the shared view model, so this
            // screen sees the same socket messages as the rest of the app.
            webSocketViewModel = ViewModelProvider(
                appInstance.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(appInstance)
            )[WebSocketViewModel::class.java]

        } catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }

        // Observe the LiveData and update the UI
        webSocketViewModel.messageLiveData.observe(this) { response: WebSocketResponse ->
            Log.i(TAG, "Event: ${response.event}: ${response.data}")
            // Only a successful subscription-update event refreshes the cards; other successful
            // events are only logged.
            if (response.success && response.event == "subscription-update") {
                val editor = getPreferences(this).edit()
                editor.putBoolean("load_home", true)
                editor.apply()
                updateButtons()
            } else if (!response.success) {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }

    /** Others */

    private fun getDateFinish(): String {
        // Get the when the user's subscription expires.
        return if (entitySubscription?.type != 1200) {
            // Monthly or yearly.
            entitySubscription?.date_finish?.let {
                // A missing entity or a null date_finish gives an empty string, and type 1200
                // always gives an empty string.
                DateHelper(context = this).getDateTimeToDisplay(
                    it,
                    false,
                    true)
            } ?: ""
        } else {
            // Forever
            ""
        }
    }

    /**
     * ActivityNotFoundException means no installed app can open the link, so a retry message is
     * shown instead.
     */
    private fun openLink(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            showDialogFlash(R.string.message_error_try_again)
            Log.e(TAG, "error: ${e.message}")
        }
    }

    /** Animations and buttons */

    private fun startActivityThanksPurchase() {
        // The type is read with !!, so this throws if the entity or its type is null;
        // updateButtons and requestUpdateSubscription call it only after loading the entity.
        val intent = Intent(this, ActivityThanksPurchase::class.java).apply {
            val bundle = Bundle()
            bundle.putInt("type", entitySubscription?.type!!)
            bundle.putString("date_finish", getDateFinish())
            putExtras(bundle)
        }

        openActivity(intent, R.anim.bottom_in, R.anim.fade_out)
    }

    /**
     * Builds the warning for users who already have an active plan; its close button goes on to
     * startGooglePlayPurchase and then dismisses the dialog.
     */
    private fun showDialogAlert(productID: String) {
        // Warn the user that a subscription is already active before purchasing another one.
        val dialog = customDialog.buildDialog(R.layout.dialog_message)
        dialog.findViewById<TextView>(R.id.textTitle).setText(R.string.title_attention)
        dialog.findViewById<TextView>(R.id.textLine1)
            .setText(R.string.message_subscription_alert)
        dialog.findViewById<TextView>(R.id.textLine2).visibility = View.GONE
        dialog.findViewById<Button>(R.id.buttonClose).setOnClickListener {
            startGooglePlayPurchase(productID)
            dialog.dismiss()
        }
    }

    /**
     * Entry point for the plan cards: with no local subscription row it only shows an error, with
     * an active one it warns first, and otherwise it goes straight to Play billing.
     */
    private fun startPurchase(productID: String) {
        Log.i(TAG, "startPurchase(): $productID")

        if (entitySubscription != null) {
            if (entitySubscription?.active == 1) {
                showDialogAlert(productID)
            } else startGooglePlayPurchase(productID)
        } else {
            customDialog.showDialogError(R.string.message_subscription_not_found)
        }
    }

    /** Page navigation and display */

    private fun updateButtons() {
        // Reloads the entity and sets the cards from the active plan type: monthly hides only the
        // monthly card, yearly hides monthly and yearly, and forever hides all three and changes
        // the end label. An inactive entity hides the current-subscription panel, and a null
        // entity leaves every view as it was.
        Log.i(TAG, "updateButtons()")

        // Update subscription data.
        val layoutCurrentSubscription = findViewById<ConstraintLayout>(R.id.layoutCurrentSubscription)
        entitySubscription = DbQuery(this).entitySubscription

        if (entitySubscription != null) {
            if (entitySubscription?.active == 1) {

                findViewById<TextView>(R.id.textPlanName).setText(getString(DbQuery(this).planName))

                when (entitySubscription?.type) {
                    1 -> { // Monthly
                        Log.i(TAG, "Monthly plan is active.")
                        layoutPlanMonthly.visibility = View.GONE
                        layoutPlanYearly.visibility = View.VISIBLE
                        // Show forever only if it is available.
                        if (planForeverID != null)
                            layoutPlanForever.visibility = View.VISIBLE
                        else
                            layoutPlanForever.visibility = View.GONE
                    }
                    12 -> { // Yearly
                        Log.i(TAG, "Yearly plan is active.")
                        layoutPlanMonthly.visibility = View.GONE
                        layoutPlanYearly.visibility = View.GONE
                        // Show forever only if it is available.
                        if (planForeverID != null)
                            layoutPlanForever.visibility = View.VISIBLE
                        else
                            layoutPlanForever.visibility = View.GONE
                    }
                    1200 -> { // Forever.
                        Log.i(TAG, "Forever plan is active.")
                        findViewById<TextView>(R.id.textEnds).setText(R.string.plan_subscription_end)
                        layoutPlanMonthly.visibility = View.GONE
                        layoutPlanYearly.visibility = View.GONE
                        layoutPlanForever.visibility = View.GONE
                    }
                }

                // A type other than 1, 12 or 1200 matches no branch and keeps the cards as they
                // were, but still fills the date and shows the panel.
                findViewById<TextView>(R.id.textDateFinish).text = getDateFinish()

                layoutCurrentSubscription.visibility = View.VISIBLE
                // Tapping the current plan reopens the thanks screen with the stored type and
                // finish date.
                layoutCurrentSubscription.setOnClickListener { startActivityThanksPurchase() }
            } else {
                layoutCurrentSubscription.visibility = View.GONE
            }
        } else {
            Log.e(TAG, "entitySubscription is null, showing all plans.")
        }
    }

    private fun showDialogLoading() {
        // Overwrites dialogLoading, so closeDialogLoading can only close the latest loader.
        dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading?.show(supportFragmentManager, "")
    }

    /**
     * Dismisses only while the activity is alive and the fragment manager has not saved state;
     * otherwise it skips the dismissal. In both cases it clears the reference so the loader is
     * handled once.
     */
    private fun closeDialogLoading() {
        dialogLoading?.let { dialog ->
            if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
                try {
                    dialog.dismiss()
                } catch (e: IllegalStateException) {
                    Log.e(TAG, "closeDialogLoading: ", e)
                    // Fallback when dismiss throws despite the checks above; the dismissal is not
                    // kept across a state restore.
                    dialog.dismissAllowingStateLoss()
                }
            }
            dialogLoading = null
        }
    }

    companion object {
        /**
         * How long requestPlans waits for server plans plus billing setup and queries before
         * closing the loader.
         */
        private const val REQUEST_PLANS_TIMEOUT_MILLIS = 15_000L
        const val TAG = "ACTIVITY_PLANS"
    }
}
