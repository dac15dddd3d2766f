/*
 * A dialog switches the sync service on or off through a two-button segmented control, holding the
 * choice on a preference read from the local database. Save stays disabled until a selection
 * changes, then sends the preference through ServicePreferences behind a loading dialog. After a
 * successful save, applyServiceSetting starts the application's WebSocket manager when the stored
 * service value is 1, or disconnects it otherwise, and then dismisses.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.os.Bundle
import android.util.Log
import android.view.View
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.server.services.ServicePreferences
import com.jalrora.gastosdiarios4.views.SegmentedGroup

class DialogSyncService : BaseDialogFragment(R.layout.dialog_sync_service) {
    private var entityPreference: EntityPreference? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        entityPreference = DbQuery(baseContext).entityPreference

        val buttonSave = view.findViewById<View>(R.id.buttonSave)
        buttonSave.setOnClickListener { save() }
        // Starts disabled so an unchanged setting cannot be resent.
        buttonSave.isEnabled = false

        val buttonClose = view.findViewById<View>(R.id.buttonClose)
        buttonClose.setOnClickListener { dismiss() }

        setSegmentedGroup(view)
    }

    private fun setSegmentedGroup(view: View) {
        val group = view.findViewById<SegmentedGroup>(R.id.segmentedGroupActivate)
        group.addButton(R.id.buttonDisabled, R.string.security_disabled, R.color.palette_purple)
        group.addButton(R.id.buttonActivated, R.string.security_active, R.color.palette_purple)
        group.setChangePositionListener(this::onServiceModeSelected)
        // With no stored preference the group keeps its default position; choosing an option still
        // enables Save, which then only shows an error.
        if (entityPreference != null) group.setPosition(entityPreference!!.service)
    }

    private fun onServiceModeSelected(position: Int) {
        // In-memory only; persisted by save(), whose button a change enables.
        entityPreference?.service = position
        view?.findViewById<View>(R.id.buttonSave)?.isEnabled = true
    }

    private fun save() {
        Log.i(TAG, "save()")
        if (entityPreference != null) {
            val loading = DialogLoading.newInstance(true, 1)
            loading.show(childFragmentManager, "")

            // Passed to the callback so applyServiceSetting reads the same object that was sent.
            val preference = entityPreference!!
            ServicePreferences(baseContext).update(preference) { success, message ->
                onSaveResult(loading, preference, success, message)
            }
        } else {
            Log.e(TAG, "entityPreference is null.")
            CustomDialog(baseContext).showDialogError(R.string.message_error_try_again)
        }
    }

    /**
     * The service is started or stopped only after the save succeeds; on failure nothing is
     * applied and the dialog stays open.
     */
    private fun onSaveResult(loading: DialogLoading, preference: EntityPreference, success: Boolean, message: String) {
        if (success) loading.showSavedAndClose(R.string.message_saved) { applyServiceSetting(preference) }
        else {
            loading.dismiss()
            CustomDialog(baseContext).showDialogError(message)
        }
    }

    private fun applyServiceSetting(preference: EntityPreference) {
        // A value of 1 starts the manager with a callback that ignores its results; any other
        // value, such as 0, disconnects. Dismissal follows either way.
        if (preference.service == 1) {
            MainApplication.getAppInstance(baseContext).setWebSocketManager { _, _ -> }
        } else MainApplication.getAppInstance(baseContext).disconnectWebSocket()
        dismiss()
    }

    companion object {
        private const val TAG = "DIALOG_SERVICE"

        @JvmStatic
        fun newInstance() = DialogSyncService()
    }
}
