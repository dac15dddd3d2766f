/*
 * Runs new-account sign-up. The user enters a name, email and password, or picks a Google account.
 * The input is validated and the server is asked whether the email already exists. The email path
 * then sends a verification code and shows a dialog that compares the typed code with the integer
 * stored in preferences; the Google path goes straight to insertion. Insertion looks up the
 * location, creates the user through RequestUsers, and opens either the sync screen or the
 * first-currency screen, while a matching local account is offered for recovery instead. The
 * fields service, email and password are read by every payload builder, so save() must set them
 * before the request chain starts, and every analytics event carries the same flowId.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.GoogleCredentialsManager
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.others.RequestEmail
import com.jalrora.gastosdiarios4.server.others.RequestInstallation
import com.jalrora.gastosdiarios4.server.others.RequestLocation
import com.jalrora.gastosdiarios4.server.others.RequestRegistration
import com.jalrora.gastosdiarios4.server.requests.RequestUsers
import com.jalrora.gastosdiarios4.server.services.ServiceUsers
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.stringToInt
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import java.util.UUID
import org.json.JSONObject
import unnamed.trimmedText

/**
 * Each instance owns one registration flow: flowId is generated once at construction, so retries
 * within the screen share it, while a recreated activity starts a new one.
 */
class ActivityRegister : AppCompatActivity() {

    private val TAG = "ACTIVITY_REGISTER"
    /**
     * Sixty seconds; the resend button shows the remaining whole seconds derived from this value.
     */
    private val RESEND_CODE_WAIT_MILLIS = 60_000L
    private val SENDER_EMAIL = "no-reply@sender.example"
    /**
     * The possible values of service; isGoogleRegistration() only checks for SERVICE_GOOGLE, and
     * requestSearchUser() only checks for SERVICE_EMAIL.
     */
    private val SERVICE_EMAIL = 0
    private val SERVICE_GOOGLE = 1
    // Identificador del flujo de registro que se envia en cada evento.
    private val flowId = UUID.randomUUID().toString()
    private lateinit var database: AppDB
    private var name = ""
    private var email = ""
    private var password = ""
    // Servicio de registro: 0 = Correo, 1 = Google.
    private var service = SERVICE_EMAIL
    // Sincronizar gastos del dispositivo con el servidor.
    private var sendDatabaseToServer = false
    // Popup personalizados.
    private lateinit var customDialog: CustomDialog
    /**
     * Nullable because showDialogLoading() creates a new instance on every call and replaces this
     * reference, so closeDialogLoading() dismisses only the latest one.
     */
    private var dialogLoading: DialogLoading? = null

    /**
     * Kept so a new cooldown, a dialog dismissal or onDestroy can cancel the running countdown
     * before it updates a button that is no longer shown.
     */
    private var resendCodeTimer: CountDownTimer? = null

    /**
     * Reset each time the code dialog opens and set only when the code matches; the dismiss
     * listener reads it to tell a confirmation from an abandoned dialog.
     */
    private var codeConfirmed = false

    /**
     * Reason key of the last failed check in validations(), sent as analytics metadata; it is
     * cleared at the start of each validation.
     */
    private var validationError = ""

    private lateinit var editUserName: EditText
    private lateinit var editEmail: EditText
    private lateinit var editPassword: EditText
    private lateinit var buttonContinue: Button
    private lateinit var buttonContinueGoogle: Button
    private lateinit var textGoogleRegistrationMessage: TextView
    /**
     * True only after Google sign-in from the button succeeded; a Google mode that came from
     * intent extras keeps the ready message hidden.
     */
    private var googleAccountReadyFromButton = false

    /**
     * Any edit removes the error set by validations(), so the message does not outlive the input
     * that caused it.
     */
    private fun clearErrorOnTextChange(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                editText.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Re-enables the continue button that showDialogLoading() disabled; both success and error
     * callbacks call this so the form never stays locked.
     */
    private fun closeDialogLoading() {
        dialogLoading?.dismissAllowingStateLoss()
        buttonContinue.isEnabled = true
    }

    /**
     * The name field is left out because validations() never sets an error on it.
     */
    private fun configureErrorClearing() {
        clearErrorOnTextChange(editEmail)
        clearErrorOnTextChange(editPassword)
    }

    private fun getEmailVerificationService(): Int {
        return SERVICE_EMAIL
    }

    /**
     * Starts from the row returned by daoUser().get(0), or a new EntityUser when that is null, and
     * overwrites only the registration fields, so other loaded fields keep their values.
     */
    private fun getEntityUser(city: String, country_code: String): EntityUser {
        val entityUser = database.daoUser().get(0) ?: EntityUser()

        entityUser.email = email
        // En Google se usa el email como password, no se pide password al usuario.
        entityUser.password = if (service == SERVICE_GOOGLE) email else password
        entityUser.name = name
        entityUser.apple_id = null
        entityUser.photo_name = ""
        entityUser.city = city
        entityUser.country_code = country_code

        return entityUser
    }

    /**
     * Falls back to the typed field while email is still empty, such as before save() has run, and
     * to "unknown" when both are empty, so every payload carries a non-empty email.
     */
    private fun getJsonEmail(): String {
        val json_email = email.ifEmpty { trimmedText(editEmail) }

        return json_email.ifEmpty { "unknown" }
    }

    /**
     * Derived from service on every call, so after Google sign-in switches the mode, later events
     * and intent extras report the new method.
     */
    private fun getRegistrationMethod(): String {
        return RequestRegistration.getRegistrationMethod(isGoogleRegistration())
    }

    private fun isGoogleRegistration(): Boolean {
        return service == SERVICE_GOOGLE
    }

    /**
     * Binds one of two layouts. In Google mode, continue calls save(SERVICE_GOOGLE) and the Google
     * button is hidden. In email mode, continue sends a code and the Google button starts sign-in.
     * setOnClickListener replaces the previous listener, so calling this again after sign-in
     * leaves only the new action bound.
     */
    private fun configureRegistrationButtons() {
        if (isGoogleRegistration()) {
            textGoogleRegistrationMessage.visibility =
                    if (googleAccountReadyFromButton) View.VISIBLE else View.GONE
            textGoogleRegistrationMessage.text =
                    getString(R.string.message_google_account_ready)
            buttonContinue.text = getString(R.string.button_continue)
            buttonContinue.setOnClickListener { save(SERVICE_GOOGLE) }
            buttonContinueGoogle.visibility = View.GONE
        } else {
            textGoogleRegistrationMessage.visibility = View.VISIBLE
            buttonContinue.text = getString(R.string.button_send_verification_code)
            buttonContinue.setOnClickListener { save(SERVICE_EMAIL) }
            buttonContinueGoogle.visibility = View.VISIBLE
            buttonContinueGoogle.setOnClickListener { saveWithGoogle() }
        }
    }

    /**
     * The Google payload carries an empty event type, while the email path passes a list holding
     * "code_confirmed", because an insert on that path only happens after the code dialog matched.
     */
    private fun getJsonInsert(): JSONObject {
        return if (isGoogleRegistration()) {
            getJsonRegistration("")
        } else {
            RequestRegistration.getPayload(
                    flowId,
                    getJsonEmail(),
                    listOf("code_confirmed"),
                    getJsonMetadata(JSONObject())
            )
        }
    }

    private fun getJsonRegistration(event_type: String): JSONObject {
        return RequestRegistration.getPayload(
                flowId,
                getJsonEmail(),
                event_type,
                getJsonMetadata(JSONObject())
        )
    }

    /**
     * Copies the extra keys after the two base keys, so JSONObject.put lets an extra key with the
     * same name replace a base value. For example, extra {code_request_type: "resend"} yields
     * three keys.
     */
    private fun getJsonMetadata(extra: JSONObject): JSONObject {
        return JSONObject().apply {
            put("registration_method", getRegistrationMethod())
            put("service", service)
            val keys = extra.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                put(key, extra.opt(key))
            }
        }
    }

    /**
     * Only the success flag and message of the insert callback are used. A success marks
     * installation and onboarding as done before choosing the next screen, and a failure shows the
     * server message and leaves the user on the form.
     */
    private fun requestInsertUser(city: String, country_code: String) {
        Log.i(TAG, "requestInsertUser()")
        val entityUser = getEntityUser(city, country_code)

        RequestUsers(this).insert(entityUser, getJsonInsert()) {
                response: Boolean,
                message: String,
                _: Boolean,
                _: Int,
                _: Boolean ->
            closeDialogLoading()

            if (response) {
                RequestInstallation.registrationCompleted(this)
                RequestRegistration.savePendingNewAccountOnboarding(this)

                // sendDatabaseToServer comes only from the launching intent's extras and defaults
                // to false.
                if (sendDatabaseToServer) {
                    // Antes de sincronizar se borran las tarjetas locales del usuario.
                    database.daoUserCards().deleteAll()
                    startActivitySync()
                } else {
                    // Stores the pending first-currency step with this flow's id and method before
                    // that screen opens.
                    RequestRegistration.savePendingFirstCurrency(
                            this,
                            flowId,
                            getRegistrationMethod()
                    )

                    startActivityFirstCurrency()
                }
            } else {
                customDialog.showDialogError(message)
            }
        }
    }

    /**
     * Opens the loading dialog before the location lookup; it stays up through insertion until the
     * insert callback closes it.
     */
    private fun requestInsertUser() {
        showDialogLoading()
        // Si no se obtiene la ubicacion, el usuario se registra sin ciudad ni pais.
        RequestLocation(this) { response: Boolean, city: String, country_code: String ->
            if (response) {
                requestInsertUser(city, country_code)
            } else {
                requestInsertUser("", "")
            }
        }
    }

    /**
     * pkUserRecover is set by requestSearchUser(), and 0 means no local account was found. It is
     * reset only after a successful recovery, so a failed attempt can be retried from the same
     * prompt.
     */
    private fun requestRecoverUserAccount() {
        if (pkUserRecover == 0) {
            customDialog.showDialogError(R.string.message_user_not_found)
            return
        }

        showDialogLoading()
        // Loading stays open for the whole recovery request and closes before the result is shown.
        ServiceUsers(this).recover(pkUserRecover) { response, message ->
            closeDialogLoading()

            if (response) {
                pkUserRecover = 0
                startActivityRecoveringProgress()
            } else {
                customDialog.showDialogError(message)
            }
        }
    }

    /**
     * The button is disabled at once so repeated taps cannot send several requests while one is
     * pending. On success the cooldown restarts; on failure the label is restored and the button
     * is enabled again.
     */
    private fun requestResendCode(buttonResendCode: Button) {
        buttonResendCode.isEnabled = false
        trackRegistrationEvent("code_resend_requested")

        RequestEmail(this).sendCode(
                email = email,
                recover = false,
                searchEmail = false,
                jsonRegistration = getJsonCode("resend")
        ) { response: Boolean, message: String ->
            if (response) {
                showDialogFlash(this, R.string.message_code_resent)
                startResendCodeCooldown(buttonResendCode)
            } else {
                buttonResendCode.text = getString(R.string.button_resend_code)
                buttonResendCode.isEnabled = true
                customDialog.showDialogError(message)
            }
        }
    }

    /**
     * Primary key of the matching local account found by the search; 0 means none.
     */
    private var pkUserRecover = 0

    /**
     * Decides the branch from the search result. An existing local account leads to the recovery
     * offer, an existing remote one to a duplicate error, and a new email to the start event
     * followed by either a code or direct insertion. On the email path the loading dialog stays
     * open until requestSendCode()'s callback closes it.
     */
    private fun requestSearchUser() {
        showDialogLoading()
        ServiceUsers(this).search(email) { response, message, is_existing, pk_user, is_local ->
            if (response) {
                if (is_existing) {
                    closeDialogLoading()
                    if (is_local) {
                        pkUserRecover = pk_user
                        showDialogRecoverUserAccount()
                    } else {
                        customDialog.showDialogError(R.string.message_duplicate_user)
                    }
                    // Leaves only the callback lambda, so neither the start event nor a code is
                    // sent for an existing email.
                    return@search
                }

                trackRegistrationEvent(
                        RequestRegistration.getRegistrationStartedEvent(getRegistrationMethod())
                )

                if (service == SERVICE_EMAIL) {
                    requestSendCode()
                } else {
                    closeDialogLoading()
                    // requestInsertUser() opens its own loading dialog, so the search one is
                    // closed first.
                    requestInsertUser()
                }
            } else {
                sendRegistration(
                        "email_user_search_failed",
                        JSONObject().apply { put("message", message) }
                )
                customDialog.showDialogError(message)
                closeDialogLoading()
            }
        }
    }

    /**
     * Address the last code was sent to; sendEmailChangedIfNeeded() compares it with the email of
     * the next save.
     */
    private var lastCodeEmail = ""
    private fun requestSendCode() {
        RequestEmail(this).sendCode(
                email = email,
                recover = false,
                searchEmail = false,
                jsonRegistration = getJsonCode("initial")
        ) { response: Boolean, message: String ->
            closeDialogLoading()

            if (response) {
                // Remembered only after the server accepted the send, so a failed send never
                // triggers an email_changed event.
                lastCodeEmail = email
                showDialogConfirmCode()
            } else {
                customDialog.showDialogError(message)
            }
        }
    }

    /**
     * code_request_type is "initial" for the first send and "resend" for the resend button, and is
     * merged into the metadata.
     */
    private fun getJsonCode(code_request_type: String): JSONObject {
        return RequestRegistration.getPayload(
                flowId,
                getJsonEmail(),
                metadata = getJsonMetadata(
                        JSONObject().apply { put("code_request_type", code_request_type) }
                )
        )
    }

    /**
     * The local customDialog shadows the field; the right side of its initializer still reads the
     * field because the local is not yet in scope there.
     */
    private fun showDialogConfirmCode() {
        codeConfirmed = false
        val customDialog =
                customDialog.buildDialog(
                        R.layout.dialog_confirm_code,
                )

        val editCode = customDialog.findViewById<EditText>(R.id.editCode)
        val textFromEmail = customDialog.findViewById<TextView>(R.id.textFromEmail)
        setEmailText(textFromEmail, getString(R.string.email_sent_to, email), email)
        val textSenderEmail = customDialog.findViewById<TextView>(R.id.textSenderEmail)
        setEmailText(textSenderEmail, getString(R.string.email_daily_expenses_4), SENDER_EMAIL)
        val buttonResendCode = customDialog.findViewById<Button>(R.id.buttonResendCode)
        buttonResendCode.setOnClickListener { requestResendCode(buttonResendCode) }
        // A code was just sent, so resending is locked for the full wait from the moment the
        // dialog opens.
        startResendCodeCooldown(buttonResendCode)

        // Button Confirm
        val buttonConfirm = customDialog.findViewById<Button>(R.id.buttonConfirm)
        buttonConfirm.setOnClickListener {
            // Insertion is started before dismissing, and codeConfirmed is already true, so the
            // dismiss listener does not report an abandoned dialog.
            if (validateCode(editCode)) {
                codeConfirmed = true
                requestInsertUser()
                customDialog.dismiss()
            }else{
                trackRegistrationEvent("code_failed")
                showDialogFlash(this, R.string.message_wrong_code)
            }
        }

        // Button Close Dialog
        val buttonClose: View = customDialog.findViewById(R.id.buttonClose)
        buttonClose.setOnClickListener { customDialog.dismiss() }

        // Runs for every dismissal, including a confirmed code and the close button, so the
        // countdown never outlives the dialog.
        customDialog.setOnDismissListener {
            resendCodeTimer?.cancel()
            resendCodeTimer = null
            if (!codeConfirmed) {
                trackRegistrationEvent("code_dialog_abandoned")
            }
        }
    }

    /**
     * Cancelling any earlier timer ensures only one countdown writes to the button. The label
     * shows integer seconds, so 59,999 ms remaining reads as 59, and onFinish restores the plain
     * label and enables the button.
     */
    private fun startResendCodeCooldown(buttonResendCode: Button) {
        resendCodeTimer?.cancel()
        buttonResendCode.isEnabled = false
        buttonResendCode.text =
                getString(
                        R.string.button_resend_code_wait,
                        RESEND_CODE_WAIT_MILLIS / 1000
                )

        resendCodeTimer =
                object : CountDownTimer(RESEND_CODE_WAIT_MILLIS, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        buttonResendCode.text =
                                getString(
                                        R.string.button_resend_code_wait,
                                        millisUntilFinished / 1000
                                )
                    }

                    override fun onFinish() {
                        buttonResendCode.text = getString(R.string.button_resend_code)
                        buttonResendCode.isEnabled = true
                    }
                }.start()
    }

    /**
     * Each call builds a new DialogLoading; the continue button stays disabled until
     * closeDialogLoading() runs.
     */
    private fun showDialogLoading() {
        dialogLoading =
                DialogLoading.newInstance(
                    false, 2
                )

        dialogLoading?.show(supportFragmentManager, "")
        buttonContinue.isEnabled = false
    }

    /**
     * Colors and underlines only the first occurrence of emailToFind. For example, an email of
     * length 10 starting at index 8 gets spans over 8 to 18. When it is not found, indexOf returns
     * -1 and the text is set unstyled.
     */
    private fun setEmailText(textView: TextView, text: String, emailToFind: String) {
        val start = text.indexOf(emailToFind)
        if (start == -1) {
            textView.text = text
            return
        }

        val end = start + emailToFind.length
        val styledText = SpannableString(text)
        val color = ContextCompat.getColor(this, R.color.blue_400)
        styledText.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        styledText.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = styledText
    }

    /**
     * Recover dismisses the prompt before requesting, so the loading dialog is not shown behind
     * it.
     */
    private fun showDialogRecoverUserAccount() {
        val customDialog = customDialog.buildDialog(R.layout.dialog_recover_user_account)

        // Button Cancel
        val buttonCancel = customDialog.findViewById<Button>(R.id.buttonCancel)
        buttonCancel.setOnClickListener { customDialog.dismiss() }

        // Button Recover
        val buttonRecover = customDialog.findViewById<Button>(R.id.buttonRecover)
        buttonRecover.setOnClickListener {
            customDialog.dismiss()
            requestRecoverUserAccount()
        }
    }

    /**
     * The email extra is read from the text field rather than the email property.
     */
    private fun startActivityFirstCurrency() {
        val intent = Intent(this, ActivityFirstCurrency::class.java)
        intent.putExtra(
                "email",
                editEmail.text.toString(),
        )
        intent.putExtra("flow_id", flowId)
        intent.putExtra("registration_method", getRegistrationMethod())

        openActivity(
            this,
            intent,
            R.anim.bottom_in,
            R.anim.fade_out
        )
    }

    /**
     * finish() removes the form, so going back cannot reopen a registration for an account being
     * recovered.
     */
    private fun startActivityRecoveringProgress() {
        // Proceso para mostrar la ActivityRecoveringProgress
        val intent = Intent(this, ActivityRecoveringProgress::class.java)
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the back stack, so the sync screen becomes the task root
     * and back cannot return to registration.
     */
    private fun startActivitySync() {
        Log.i(TAG, "startActivitySync()")
        val intent = Intent(this, ActivitySync::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("called_from", "ActivityRegister")
        intent.putExtra("sync_type", 1)
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
    }

    private fun trackRegistrationEvent(event_type: String) {
        sendRegistration(event_type, JSONObject())
    }

    /**
     * The caller's metadata is merged with the base keys by getJsonMetadata(), and every event
     * uses the same flowId and email fallback.
     */
    private fun sendRegistration(event_type: String, metadata: JSONObject) {
        // El resultado del envio no se utiliza.
        RequestRegistration(this).send(
                flowId,
                getJsonEmail(),
                event_type,
                getJsonMetadata(metadata)
        ) { _: Boolean, _: String -> }
    }

    /**
     * Compares the typed code, converted by stringToInt, with the integer under "code" in
     * preferences, which reads as 0 when that key is missing.
     */
    private fun validateCode(editCode: EditText): Boolean {
        val code = stringToInt(editCode.text.toString())
        val code_local = getPreferences(this).getInt("code", 0)
        return code == code_local
    }

    private fun validations(): Boolean {
        validationError = ""
        when {
            email.isEmpty() -> {
                validationError = "empty_email"
                editEmail.error = getString(R.string.message_valid_email)
                return false
            }
            !Regex("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$").matches(email) -> {
                validationError = "invalid_email"
                editEmail.error = getString(R.string.message_valid_email)
                return false
            }
            !isGoogleRegistration() && password.isEmpty() -> {
                validationError = "empty_password"
                editPassword.error = getString(R.string.message_empty_password)
                return false
            }
            !isGoogleRegistration() && password.length < 6 -> {
                validationError = "short_password"
                editPassword.error = getString(R.string.message_error_password)
                return false
            }
            else -> return true
        }
    }

    /**
     * The network check comes first, so offline taps neither read the fields nor send events. In
     * Google mode the email from sign-in is kept instead of being re-read from the field.
     */
    private fun save(service_user_email: Int) {
        // Guardar el servicio de registro y leer los datos capturados por el usuario
        service = service_user_email

        val networkState = NetworkState(this)
        if (networkState.isOnline()) {
            name = trimmedText(editUserName)
            email = if (isGoogleRegistration()) email else trimmedText(editEmail)
            password = trimmedText(editPassword)

            if (validations()) {
                // The change event is sent before the new search, so it still compares against the
                // address the previous code went to.
                sendEmailChangedIfNeeded()
                requestSearchUser()
            }else{
                sendRegistration(
                        "email_registration_validation_failed",
                        JSONObject().apply { put("reason", validationError) }
                )
                customDialog.showDialogMessage(
                    R.string.title_error_new_user,
                    R.string.message_error_new_user,
                    ""
                )
            }
        }else{
            customDialog.showDialogError(R.string.message_not_network)
        }
    }

    /**
     * If Google mode is already active and the field holds an email, saving proceeds directly.
     * Otherwise sign-in runs, and success only switches the screen to Google mode, leaving the
     * user to tap continue.
     */
    private fun saveWithGoogle() {
        if (isGoogleRegistration() && editEmail.text.toString().trim().isNotEmpty()) {
            save(SERVICE_GOOGLE)
            return
        }

        GoogleCredentialsManager.signIn(this) { response, email ->
            if (response && !email.isNullOrEmpty()) {
                this.email = email
                editEmail.setText(email)
                service = SERVICE_GOOGLE
                googleAccountReadyFromButton = true
                configureRegistrationButtons()
            } else {
                sendRegistration(
                        "google_registration_failed",
                        JSONObject().apply { put("reason", "google_sign_in_failed") }
                )
                customDialog.showDialogError(getString(R.string.message_error_try_again))
            }
        }
    }

    /**
     * Fires only when a code was sent earlier to a different address, and then clears
     * lastCodeEmail so the same change is reported once.
     */
    private fun sendEmailChangedIfNeeded() {
        if (lastCodeEmail.isNotEmpty() && lastCodeEmail != email) {
            sendRegistration(
                    "email_changed",
                    JSONObject().apply {
                        put("old_email", lastCodeEmail)
                        put("new_email", email)
                    }
            )
            lastCodeEmail = ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        // Edge to edge
        EdgeToEdgeInsets.applyTopContent(findViewById(R.id.layoutContent))

        // BackNavigation
        BackNavigation.register(this) { closeActivity(this) }

        // AppDB database
        database = AppDB.getInstance(this)

        // Clase con cuadros flotantes para diferentes dialogos personalizados
        customDialog = CustomDialog(this)

        // Recovering extra intent
        val bundle = intent.extras
        // Reset before reading extras so missing keys leave empty strings.
        email = ""
        password = ""
        if (bundle != null) {
            // A missing "service" key reads as 0, which is SERVICE_EMAIL.
            service = bundle.getInt("service")
            email = bundle.getString("email", "")
            password = bundle.getString("password", "")
            sendDatabaseToServer = bundle.getBoolean("send_database_to_server")
        }

        // Buttons
        buttonContinue = findViewById(R.id.buttonContinue)
        buttonContinueGoogle = findViewById(R.id.buttonContinueGoogle)
        textGoogleRegistrationMessage = findViewById(R.id.textGoogleRegistrationMessage)

        // EditText
        editUserName = findViewById(R.id.editUserName)
        editEmail = findViewById(R.id.editEmail)
        editPassword = findViewById(R.id.editPassword)
        editUserName.setText("")
        editEmail.setText(email)
        editPassword.setText(password)
        configureErrorClearing()
        // Must run after the views are bound and service has been read from the extras, since both
        // decide which buttons are shown.
        configureRegistrationButtons()

        // Other
        val imageReturn = findViewById<View>(R.id.imageReturn)
        imageReturn.setOnClickListener { closeActivity(this) }
    }

    // CloseActivity and Dialogs
    override fun onDestroy() {
        // Cancelling stops a running countdown from touching views after destruction, and the
        // loading dialog is dismissed with state loss allowed.
        resendCodeTimer?.cancel()
        closeDialogLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the code dialog or Google sign-in.
        SetAnalytics(this)
    }
}
