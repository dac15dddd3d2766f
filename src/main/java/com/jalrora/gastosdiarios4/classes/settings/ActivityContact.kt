/*
 * Shows a contact screen with three actions: opening the FAQ page in a browser, emailing support,
 * and emailing a translation correction. Support is reached through a confirmation dialog that
 * asks whether the FAQ has been read. The translation dialog lets the user pick an app string from
 * a list, which fills the edit field and records the picked text in originalString, and sending
 * compares the edited text against that record. Both email paths build an ACTION_SEND intent
 * addressed to the support_email resource, start a chooser, and dismiss the dialog that called
 * them.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterText
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.utils.AppStrings
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getAppNameAndVersion
import com.jalrora.gastosdiarios4.utils.extensions.getDeviceInfo
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import unnamed.CommonUtils

/**
 * One CustomDialog builds every dialog here, and originalString is shared between the string
 * picker and the translation sender.
 */
class ActivityContact : AppCompatActivity() {

    // Objects
    private lateinit var customDialog : CustomDialog

    // Variables
    private var originalString = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        EdgeToEdgeInsets.applyTopContent(findViewById(R.id.layoutContent))
        // The back gesture and the close icon both call closeActivity, so both exits behave the
        // same.
        BackNavigation.register(this) { closeActivity() }

        // Initialize
        customDialog = CustomDialog(this)

        (findViewById<View>(R.id.imageClose)).setOnClickListener { closeActivity() }
        findViewById<View>(R.id.buttonFrequentQuestions).setOnClickListener { openFAQ() }
        // The support button opens the FAQ confirmation first, not the message dialog.
        findViewById<View>(R.id.buttonContactSupport).setOnClickListener { showDialogConfirm() }
        findViewById<View>(R.id.buttonHelpTranslate).setOnClickListener { showDialogTranslations() }

    }

    override fun onResume() {
        super.onResume()
        // Analytics
        SetAnalytics(this)
    }

    /** Open FAQ */
    private fun openFAQ() {
        // If no app can handle the view intent, startActivity throws ActivityNotFoundException,
        // which is caught here to show a flash message and log under TAG.
        try {
            val urlHelp = "https://help.example/daily-expenses-4?section=faq"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlHelp))
            startActivity(intent)
        } catch (e : ActivityNotFoundException) {
            showDialogFlash(this, R.string.message_error_try_again)
            CommonUtils.logError("error: ", e.message, TAG)
        }
    }

    /** Send Suggestion/Bug */
    private fun sendSuggestion(editBody : EditText, parent : Dialog) {
        // The subject is the app name and version. The body is the user's text, a spacer line,
        // then device info, for example "Crash on save\n \n" followed by the device details.
        val subject = getAppNameAndVersion(this)
        val message = editBody.text
        val body = "$message\n \n${getDeviceInfo(this)}"

        val intentEmail = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
            type = "message/rfc822"
        }
        startActivity(Intent.createChooser(intentEmail, getString(R.string.app_name)))
        // The dialog is dismissed as soon as the chooser starts, whether or not the user goes on
        // to send.
        parent.dismiss()
    }

    /** Send Translation correction or suggestion */
    private fun sendTranslation(editString: EditText, parent: Dialog) {
        val actualString = editString.text.toString()

        // Each guard shows an error and returns without dismissing, so the user can keep editing.
        if (actualString.isEmpty()) {
            customDialog.showDialogError(R.string.message_translation_empty)
            return
        }

        // If no string was picked, originalString is still empty, so any non-empty text passes and
        // is sent with '' as the original.
        if (originalString == editString.text.toString()) {
            customDialog.showDialogError(R.string.message_text_no_change)
            return
        }

        // The body's first line is the language resource in the current locale, followed by the
        // old and new text, for example 'Save' \n->\n'Guardar'.
        val className = getString(R.string.language)
        val body = "$className\n" +
                "'$originalString' \n->\n'$actualString'"

        val intentEmail = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
            putExtra(Intent.EXTRA_SUBJECT, "${getAppNameAndVersion(this@ActivityContact)} translation suggestion")
            putExtra(Intent.EXTRA_TEXT, body)
            type = "message/rfc822"
        }
        startActivity(Intent.createChooser(intentEmail, getString(R.string.app_name)))
        parent.dismiss()
    }

    /**
     * Dialog to ask user if the general top has been read
     */
    private fun showDialogConfirm() {
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        val btnYes = dialog.findViewById<Button>(R.id.buttonYes)
        val btnNo = dialog.findViewById<Button>(R.id.buttonNo)
        val tvBody = dialog.findViewById<TextView>(R.id.textBody)

        // Set Text
        tvBody.setText(R.string.question_frequent_asked_questions)

        // Yes leads to the message dialog, and No dismisses and opens the FAQ instead.
        btnYes.setOnClickListener {
            dialog.dismiss()
            showDialogContactSupport()
        }
        btnNo.setOnClickListener {
            dialog.dismiss()
            openFAQ()
        }
    }

    /**
     * Dialog to contact support
     * - Send an email
     * - Send a suggestion
     * - Send a troubleshoot
     */
    private fun showDialogContactSupport() {
        val dialog = customDialog.buildDialog(R.layout.dialog_contact_support)
        val etBody = dialog.findViewById<EditText>(R.id.editBody)
        val btnSend = dialog.findViewById<Button>(R.id.buttonSend)
        val btnClose = dialog.findViewById<Button>(R.id.buttonClose)

        // The dialog is passed along so sendSuggestion can dismiss it after the chooser starts.
        btnSend.setOnClickListener { sendSuggestion(etBody, dialog) }
        btnClose.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Dialog with all the strings available to correct
     */
    private fun showDialogStrings(editString: EditText) {
        val list = AppStrings(this).getListStrings()
        val dialog = customDialog.buildDialog(R.layout.dialog_list)
        val rvList = dialog.findViewById<RecyclerView>(R.id.recyclerView)

        // Setup RecyclerView
        rvList.layoutManager = LinearLayoutManager(this)
        // The same list backs the adapter and the click handler, so a clicked position indexes the
        // matching entry.
        rvList.adapter = AdapterText(this, list)

        // Listener
        ItemTouch.addTo(rvList).setOnItemClickListener { _, position, _ ->
            originalString = list[position].name
            // The field is filled with exactly originalString, so sendTranslation rejects it until
            // the user edits the text. Picking again replaces both the field and originalString.
            editString.setText(originalString) // Set the string in the edit text
            dialog.dismiss()
        }
    }

    /**
     * Dialog for send translation or modification for review
     */
    private fun showDialogTranslations() {
        val dialog = customDialog.buildDialog(R.layout.dialog_translation)
        val tvString = dialog.findViewById<EditText>(R.id.editString)
        val tvList = dialog.findViewById<TextView>(R.id.textString)
        val btnSend = dialog.findViewById<Button>(R.id.buttonSend)
        val btnClose = dialog.findViewById<Button>(R.id.buttonClose)

        // Listeners
        tvList.setOnClickListener { showDialogStrings(tvString) }
        // Picking from the list writes into this dialog's edit field, which is the same field read
        // on send.
        btnSend.setOnClickListener { sendTranslation(tvString, dialog) }
        btnClose.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Used as the log tag when opening the FAQ fails.
     */
    companion object { const val TAG = "ACTIVITY_CONTACT" }
}
