/*
 * Lets a newly registered user pick a default currency and then runs the onboarding chain: save
 * the choice locally, send preferences to the server, insert server defaults, log in for the first
 * time, and open the sync screen. Each step starts only from the success callback of the step
 * before it. On failure, a step reports a "currency_setup_failed" event with its step name and
 * shows an error. onCreate resolves the user and preference row, and fkUser, pkCurrency and
 * entityPreference are then read by every later step. Registration events and payloads are
 * produced only when the launching intent carried a "flow_id" key.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelCurrency
import com.jalrora.gastosdiarios4.server.others.RequestInsertDefaults
import com.jalrora.gastosdiarios4.server.others.RequestRegistration
import com.jalrora.gastosdiarios4.server.requests.RequestLogin
import com.jalrora.gastosdiarios4.server.requests.RequestPreferences
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.reset
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import org.json.JSONObject
import java.util.UUID

class ActivityFirstCurrency : AppCompatActivity() {

    companion object {
        private const val TAG = "FIRST_CURRENCY"
    }

    private var dialogLoading: DialogLoading? = null
    private lateinit var db: AppDB
    /**
     * Primary key of the onboarding user; it stays 0 when no user row is found, and then Continue
     * logs out instead of saving.
     */
    private var fkUser = 0
    private var email: String = ""
    /**
     * Random UUID unless the "flow_id" extra replaces it; every registration event and payload of
     * this screen carries it.
     */
    private var flowId: String = UUID.randomUUID().toString()
    private var registrationMethod: String = ""
    /**
     * Gates getJsonControlRegistration and sendRegistration; when false they return null or send
     * nothing.
     */
    private var trackRegistration = false
    private lateinit var listCurrencies: MutableList<ModelCurrency>
    private lateinit var adapter: AdapterFirstCurrency
    /**
     * Index of the USD row, set while the list is built and used to scroll to it.
     */
    private var position: Int = 0
    /**
     * Chosen currency key; getListCurrencies sets it to USD's key and each tap overwrites it; it
     * stays 0 if there is no USD row and no tap.
     */
    private var pkCurrency: Int = 0
    private lateinit var customDialog: CustomDialog
    /**
     * Null when no user or no preference row was found; requestUpdatePreference then fails with
     * "entity_preference_null".
     */
    private var entityPreference: EntityPreference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_currency)
        applyEdgeToEdgeInsets()
        // Back press goes through logout, which resets stored preferences and reopens the initial
        // login screen.
        BackNavigation.register(this) { logout() }

        //Get instance
        db = AppDB.getInstance(this)
        customDialog = CustomDialog(this)

        //Get extras
        intent.extras?.let { bundle ->
            bundle.getString("email")
                ?.let { email ->
                    this.email = email
                }
            // Uses containsKey, so tracking is on even when the value is not a string; in that
            // case the random flowId is kept.
            trackRegistration = bundle.containsKey("flow_id")
            bundle.getString("flow_id")?.let { flowId -> this.flowId = flowId }
            bundle.getString("registration_method")?.let {
                registrationMethod = it
            }

            // Runs after the email extra is read so the lookup can use it; with no extras at all,
            // nothing is looked up and fkUser stays 0.
            getEntityUser()?.let {
                // Throws if the stored user row has a null key.
                fkUser = it.pk_user!!.toInt()
                // A non-null email from the database wins over the extra.
                this.email = it.email ?: this.email
                entityPreference = db.daoPreferences().getByFkUser(fkUser)
            }
        }

        //Check Id user
        if (fkUser != 0) {
            //Click Continue
            findViewById<Button>(R.id.buttonContinue).setOnClickListener { requestUpdatePreference() }

        } else {
            // No user resolved: show the problem dialog and make Continue log out.
            showDialogMessageError()

            findViewById<Button>(R.id.buttonContinue).setOnClickListener {
                logout()
            }
        }

        //Currencies
        setAdapter()

        if (trackRegistration) {
            RequestRegistration.savePendingAppEntered(this, flowId, registrationMethod)
        }
        // The metadata reads pkCurrency, which setAdapter has just set, so the event reports the
        // USD default (or key 0 with an empty iso_code).
        sendRegistration("currency_screen_opened", getJsonMetadata(""))
    }

    //Apply the fixed top inset to the content and the floating inset to the button.
    private fun applyEdgeToEdgeInsets() {
        // findViewById with View? returns null when layoutContent is absent, and the title view
        // then takes the top inset.
        val topInsetView = findViewById<View?>(R.id.layoutContent)
            ?: findViewById<View>(R.id.textTitle)
        EdgeToEdgeInsets.applyTopContent(topInsetView)
        EdgeToEdgeInsets.applyFloatingView(findViewById<View>(R.id.buttonContinue))
    }

    //LOGOUT
    private fun logout() {
        // Preferences are reset before navigation so the login screen starts from cleared state.
        reset(getPreferences(this))
        startActivityLoginInitial()
        closeActivity(this)
    }

    //SAVE PREFERENCES
    private fun requestUpdatePreference() {
        Log.i(TAG, "requestUpdatePreference(): ${entityPreference?.fk_currency.toString()}")

        //Save preferences locally
        saveLocalPreferences()

        //Show dialog loading
        showDialogLoading()

        //Send preferences
        entityPreference?.let { preferenceData ->
            RequestPreferences(this)
                .updateWithTokenDefault(
                    preferenceData,
                    getJsonControlRegistration("preferences", "")
                ) { success, message ->
                    if (success) {
                        //Request insert default categories
                        requestInsertDefaults()
                    } else {
                        // Dialog is closed here because the next step never runs.
                        sendCurrencySetupFailed("preferences", message)
                        closeDialogLoading()
                        customDialog.showDialogError(message)
                    }
                }
        } ?: run {
            // Reached when onCreate found no preference row or no user.
            Log.e(TAG, "entityPreference is null.")
            sendCurrencySetupFailed("preferences", "entity_preference_null")
            closeDialogLoading()
            customDialog.showDialogError(R.string.message_error_try_again)
        }
    }

    /**
     * Writes the chosen currency into the preference row and accounts, then reloads the row so the
     * server request sends what was stored.
     */
    private fun saveLocalPreferences() {
        entityPreference?.apply {
            // Keys in this list give decimal_format 1 and any other key gives 0; for example
            // pkCurrency 24 yields 1, 25 yields 0.
            val decimalFormat = listOf(24, 38, 54, 67, 70, 71).contains(pkCurrency)
            decimal_format = if (decimalFormat) 1 else 0
            // Updates the in-memory row only; the database write happens below.
            fk_currency = pkCurrency
        }

        //Update account default currency
        db.daoAccounts().updateCurrency(pkCurrency)

        //Update preferences locally
        db.daoPreferences().update(entityPreference)

        //Get preferences updated
        entityPreference = db.daoPreferences().getByFkUser(fkUser)
    }

    //DEFAULT CATEGORIES, ACCOUNTS AND PAYMENT METHODS
    private fun requestInsertDefaults() {
        Log.i(TAG, "requestInsertDefaults()")

        // The loading dialog opened in requestUpdatePreference stays up until this callback.
        RequestInsertDefaults(this).request(
            true,
            getJsonControlRegistration("defaults", "")
        ) { success, message ->
            closeDialogLoading()
            // The dialog is already closed here, so the first login runs without a loading dialog.
            if (success) {
                // Pending first-currency state is cleared only after defaults succeed; any earlier
                // failure leaves it pending.
                RequestRegistration.clearPendingFirstCurrency(this@ActivityFirstCurrency)
                //Login
                requestFirstLogin()
            } else {
                sendCurrencySetupFailed("defaults", message)
                customDialog.showDialogError(message)
            }
        }
    }

    //LOGIN FOR THE FIRST TIME
    private fun requestFirstLogin() {
        // Looks the user up by key again; a missing row reports "user_not_found" instead of
        // logging in.
        db.daoUser()[fkUser]?.let { entityUser ->
            RequestLogin(this)
                .first(
                    entityUser.email!!,
                    getJsonControlRegistration("first_login", "currency_confirmed")
                ) { success, message ->
                    if (success) {
                        // Installs the web socket manager with an empty callback before handing
                        // over to the sync screen.
                        MainApplication.getAppInstance(this@ActivityFirstCurrency).setWebSocketManager { _, _ -> }
                        Log.i(TAG, "Success login!")
                        startActivitySync()
                    } else {
                        Log.e(TAG, "Login failed: $message")
                        sendCurrencySetupFailed("first_login", message)
                        customDialog.showDialogError(message)
                    }
                }
        } ?: run {
            sendCurrencySetupFailed("first_login", "user_not_found")
            customDialog.showDialogError(R.string.message_user_not_found)
        }
    }

    //DIALOG LOADING
    private fun showDialogLoading() {
        // Each call makes a new dialog and overwrites the previous reference.
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(supportFragmentManager, "")
    }

    private fun closeDialogLoading() {
        // dismiss can throw IllegalStateException once the activity state has been saved; it is
        // logged and ignored, and a null dialog does nothing.
        try {
            dialogLoading?.dismiss()
        } catch (e: IllegalStateException) {
            Log.i(TAG, "exception: ${e.message}")
        }
    }

    //CURRENCIES
    private fun setAdapter() {
        // The list is built first because getListCurrencies also sets position and pkCurrency.
        listCurrencies = getListCurrencies().toMutableList()
        adapter = AdapterFirstCurrency(this, listCurrencies)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@ActivityFirstCurrency)
            adapter = this@ActivityFirstCurrency.adapter
            ItemTouch
                .addTo(this)
                .setOnItemClickListener { _, position, _ ->
                    unSelectLastCurrency()
                    selectCurrency(position)
                }
            // Uses the position field from getListCurrencies, not the click parameter, so the list
            // opens on USD.
            layoutManager?.scrollToPosition(position)
        }
    }

    //GET CURRENCIES
    private fun getListCurrencies(): List<ModelCurrency> {
        val listModelCurrencies = mutableListOf<ModelCurrency>()
        val daoCurrencies = db.daoCurrencies()

        // If several rows are "USD", the last one wins; with none, nothing is preselected and
        // position and pkCurrency stay 0.
        daoCurrencies.list.forEachIndexed { index, entityCurrency ->
            ModelCurrency(entityCurrency, false).apply {
                if (entityCurrency.iso_code == "USD") {
                    this.isSelected = true
                    position = index
                    this@ActivityFirstCurrency.pkCurrency = this.pkCurrency
                }
                listModelCurrencies.add(this)
            }
        }

        return listModelCurrencies
    }

    //UNSELECTED LAST CURRENCY
    private fun unSelectLastCurrency() {
        // Stops at the first selected row, since at most one is selected at a time.
        listCurrencies.forEachIndexed { index, modelCurrency ->

            if (modelCurrency.isSelected) {

                //Unselected
                modelCurrency.apply {
                    this.isSelected = false
                    // Stores the same object back; the change is already made in place.
                    listCurrencies[index] = this
                }
                adapter.notifyItemChanged(index)

                return
            }
        }
    }

    //SELECTED
    private fun selectCurrency(position: Int) {
        //Get
        val modelCurrency = listCurrencies[position]
        pkCurrency = modelCurrency.pkCurrency

        //Selected
        modelCurrency.apply {
            // Toggled rather than set, which matters only when the tapped row was not cleared by
            // unSelectLastCurrency.
            this.isSelected = !this.isSelected
            listCurrencies[position] = this
        }
        adapter.notifyItemChanged(position)
    }

    //DIALOG REQUEST ERROR GET ENTITY USER
    private fun showDialogMessageError() {
        // Close dismisses the dialog and logs out, so the user cannot continue without a valid
        // user.
        val dialog = customDialog.buildDialog(R.layout.dialog_message)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textLine1 = dialog.findViewById<TextView>(R.id.textLine1)
        val textLine2 = dialog.findViewById<TextView>(R.id.textLine2)
        val buttonClose = dialog.findViewById<Button>(R.id.buttonClose)

        //Show message
        textTitle.setText(R.string.title_problem)
        textLine1.setText(R.string.message_valid_email)
        textLine2.setText(R.string.message_can_not_continue)

        //Click button close
        buttonClose.setOnClickListener {
            dialog.dismiss()
            logout()
        }
    }

    //START ACTIVITY LOGIN INITIAL
    private fun startActivityLoginInitial() {
        val intent = Intent(this, ActivityLoginInitial::class.java)
        // Clearing the task makes the login screen the only activity left.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
    }

    //START ACTIVITY SYNC
    private fun startActivitySync() {
        Log.i(TAG, "startActivitySync()")
        val intent = Intent(this, ActivitySync::class.java).apply {
            // Clears the back stack and tells ActivitySync it was opened from this screen with
            // sync_type 0.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("called_from", "ActivityFirstCurrency")
            putExtra("sync_type", 0)
        }
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
    }

    //GET ENTITY USER: by email first, then by the user stored for sync
    private fun getEntityUser(): EntityUser? {
        // Email lookup comes first; otherwise the "fk_user_sync" preference is used only when
        // greater than 0, else null.
        if (email.isNotEmpty()) {
            db.daoUser().get(email)?.let { return it }
        }
        val fkUserSync = getPreferences(this).getInt("fk_user_sync", 0)
        return if (fkUserSync > 0) db.daoUser()[fkUserSync] else null
    }

    /**
     * Returns null when not tracking, so the server requests are sent without a registration
     * payload.
     */
    private fun getJsonControlRegistration(step: String, eventType: String): JSONObject? {
        if (!trackRegistration) return null

        // Falls back to the database email, then "unknown", when neither the extra nor the row
        // gave one.
        val userEmail = email.ifEmpty { db.daoUser()[fkUser]?.email ?: "unknown" }
        return RequestRegistration.getPayload(flowId, userEmail, eventType, getJsonMetadata(step))
    }

    /**
     * Example: step "defaults" with USD chosen yields pk_currency, iso_code "USD",
     * registration_method if known, and onboarding_step "defaults"; an empty step adds no
     * onboarding_step.
     */
    private fun getJsonMetadata(step: String): JSONObject {
        return getJsonCurrency().apply {
            if (registrationMethod.isNotEmpty()) {
                put("registration_method", registrationMethod)
            }
            if (step.isNotEmpty()) {
                put("onboarding_step", step)
            }
        }
    }

    private fun getJsonCurrency(): JSONObject {
        // With pkCurrency 0 or an unknown key the entity is null and iso_code is sent as "".
        val entityCurrency = db.daoCurrencies()[pkCurrency]
        return JSONObject().apply {
            put("pk_currency", pkCurrency)
            put("iso_code", entityCurrency?.iso_code ?: "")
        }
    }

    private fun sendCurrencySetupFailed(
        step: String,
        message: String
    ) {
        sendRegistration(
            "currency_setup_failed",
            getJsonMetadata(step).apply {
                // The failure reason is added on top of the step metadata.
                put("message", message)
            }
        )
    }

    private fun sendRegistration(eventType: String, metadata: JSONObject) {
        if (!trackRegistration) return

        val userEmail = email.ifEmpty { db.daoUser()[fkUser]?.email ?: "unknown" }

        // The result is ignored, so a failed event send does not affect the onboarding flow.
        RequestRegistration(this).send(
            flowId,
            userEmail,
            eventType,
            metadata
        ) { _, _ -> }
    }

    /**
     * An analytics object is created on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        //Log event access
        SetAnalytics(this)
    }

    override fun onDestroy() {
        // Dismisses a loading dialog still open when a request callback never reached
        // closeDialogLoading.
        closeDialogLoading()
        super.onDestroy()
    }
}
