/*
 * A settings dialog offers three floating-button modes in a segmented control, keeps the choice on
 * an in-memory preference read from the local database, and sends it through ServicePreferences
 * when Save is pressed. onAttach gets a WebSocketViewModel from the application's ViewModelStore,
 * and onViewCreated later subscribes to it; a successful "preference-update" event reloads the
 * stored preference and moves the selection. Saving position 2 first checks the user record of the
 * "buttons" card, and if that card is not shown a confirmation dialog stands between the click and
 * the save. A successful save shows a saved state and then dismisses; a failure closes the loading
 * dialog and shows the returned message.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServicePreferences
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import unnamed.logDebugWithJson

class DialogFloatingButton : BaseDialogFragment(R.layout.dialog_floating_button) {

    /**
     * Null when the query finds no preference; selections are then dropped and save() reports an
     * error instead of sending anything.
     */
    private var entityPreference: EntityPreference? = null
    private lateinit var segmentedGroup: SegmentedGroup
    private lateinit var database: AppDB
    private lateinit var webSocketViewModel: WebSocketViewModel

    companion object {
        private const val TAG = "DIALOG_FLOATING_BUTTON"

        @JvmStatic
        fun newInstance() = DialogFloatingButton()
    }

    /**
     * Bound to viewLifecycleOwner so the observer stops with the dialog's view; events other than
     * "preference-update" are ignored and failed responses are only logged.
     */
    private fun handleWebSocketResponses() {
        webSocketViewModel.messageLiveData
            .observe(viewLifecycleOwner) { response: WebSocketResponse ->
                logDebugWithJson("Event: ", response.event, ": ", response.data, TAG)
                if (response.success) {
                    when (response.event) {
                        "preference-update" -> updateView()
                    }
                } else Log.e(TAG, "Error WebSocket")
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        entityPreference = DbQuery(baseContext).entityPreference
        database = AppDB.getInstance(baseContext)
        segmentedGroup = view.findViewById(R.id.segmentedGroup)

        segmentedGroup.addButton(R.id.buttonOption1, R.string.fab_menu, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonOption2, R.string.fab_simple, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonOption3, R.string.segmented_hidden, R.color.palette_purple)
        // With no stored preference, position 2 is selected.
        segmentedGroup.setPosition(entityPreference?.floating_button ?: 2)
        // Each change only writes into entityPreference; nothing reaches storage or the server
        // until Save.
        segmentedGroup.setChangePositionListener(this::onFloatingButtonModeSelected)

        val closeButton = view.findViewById<Button>(R.id.buttonClose)
        val saveButton = view.findViewById<Button>(R.id.buttonSave)

        closeButton.setOnClickListener(this::onCloseClicked)
        saveButton.setOnClickListener(this::onSaveClicked)

        handleWebSocketResponses()
    }

    /**
     * Using the application's ViewModelStore means every instance of this dialog shares one
     * WebSocketViewModel and its LiveData, which must be set here before onViewCreated observes
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            val app: MainApplication = MainApplication.getAppInstance(context)
            webSocketViewModel = ViewModelProvider(
                app.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)
            ).get(WebSocketViewModel::class.java)
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach(): ", e)
        }
    }

    private fun onFloatingButtonModeSelected(position: Int) {
        entityPreference?.floating_button = position
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onSaveClicked(v: View) {
        // Hiding the floating button while the buttons card is not shown asks for confirmation first
        if (entityPreference?.floating_button == 2) {
            // A shown value of exactly 1 counts as visible. Example: floating_button 2 with shown
            // 0 opens the warning, while floating_button 0 saves directly without reading the
            // cards.
            val appearsButtonCard = database.daoCards().get("buttons")
            val userCard = database.daoUserCards().getByFkCard(appearsButtonCard.pk_card)
            if (userCard.shown != 1) showDialogWarning() else save()
        } else save()
    }

    private fun save() {
        Log.i(TAG, "save()")
        if (entityPreference != null) {
            val loading = DialogLoading.newInstance(true, 1)
            // Shown in childFragmentManager so the loading dialog is owned by this fragment and is
            // handed to onSaveResult to be closed.
            loading.show(childFragmentManager, "")
            ServicePreferences(baseContext).update(entityPreference!!) { success, message ->
                onSaveResult(loading, success, message)
            }
        } else {
            Log.e(TAG, "entityPreference is null.")
            CustomDialog(baseContext).showDialogError(R.string.message_error_try_again)
        }
    }

    /**
     * On failure this dialog stays open with the pending selection, so the user can retry or
     * close.
     */
    private fun onSaveResult(loading: DialogLoading, success: Boolean, message: String) {
        if (success) loading.showSavedAndClose(R.string.message_saved) { dismiss() }
        else {
            loading.dismiss()
            CustomDialog(baseContext).showDialogError(message)
        }
    }

    /**
     * Yes starts the save and closes only the warning; the settings dialog itself closes later
     * through onSaveResult on success. No leaves the selection unsaved.
     */
    private fun showDialogWarning() {
        val dialog = CustomDialog(baseContext).buildDialog(R.layout.dialog_confirm)

        val body = dialog.findViewById<TextView>(R.id.textBody)
        val buttonYes = dialog.findViewById<Button>(R.id.buttonYes)
        val buttonNo = dialog.findViewById<Button>(R.id.buttonNo)

        // Two messages joined by a blank line.
        val text = baseContext.getString(R.string.message_disable_add_buttons_1) + "\n"+"\n" +
                baseContext.getString(R.string.message_disable_add_buttons_2)
        body.text = text

        buttonYes.setOnClickListener {
            save()
            dialog.dismiss()
        }
        buttonNo.setOnClickListener { dialog.dismiss() }
    }

    private fun updateView() {
        Log.i(TAG, "updateView()")
        // Replaces the in-memory preference with the stored one, so an unsaved selection is
        // discarded whenever a remote update arrives.
        entityPreference = DbQuery(baseContext).entityPreference
        if (entityPreference != null) {
            segmentedGroup.selectPosition(entityPreference!!.floating_button)
        }
    }
}
