/*
 * Shows three segmented choices (date format, time format and first weekday) tied to a preference
 * record read from the local database through DbQuery. Each selection writes its position straight
 * into that in-memory record, and Save sends the record through ServicePreferences behind a
 * loading dialog, closing on success or showing the error. The WebSocket view model is obtained in
 * onAttach, and its messages are observed once the view exists, so onAttach must run before
 * onViewCreated. A successful "preference-update" event re-reads the record and reselects the
 * segments.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button

import androidx.lifecycle.ViewModelProvider

import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServicePreferences
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import unnamed.logDebugWithJson

class DialogDateFormat : BaseDialogFragment(R.layout.dialog_date_format) {

    companion object {
        private const val TAG = "DIALOG_DATE_FORMAT"

        @JvmStatic
        fun newInstance() = DialogDateFormat()
    }

    private lateinit var webSocketViewModel: WebSocketViewModel
    // UI
    private lateinit var segmentedGroupDate: SegmentedGroup
    private lateinit var segmentedGroupHour: SegmentedGroup
    private lateinit var segmentedGroupFirstWeek: SegmentedGroup
    // Entity
    private var entityPreference: EntityPreference? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            val app = MainApplication.getAppInstance(context)
            // Taken from the application's ViewModelStore rather than this fragment's, so every
            // screen asking that store with this factory gets the same instance, which outlives
            // this dialog.
            webSocketViewModel = ViewModelProvider(
                app.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)
            ).get(WebSocketViewModel::class.java)

        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach(): ", e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Buttons
        view.findViewById<Button>(R.id.buttonClose).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.buttonSave).setOnClickListener { this.save() }

        // Segmented buttons - Date
        segmentedGroupDate = view.findViewById(R.id.segmentedGroupDate)
        segmentedGroupDate.addButton(R.id.buttonOptionDate1, R.string.option_date_1, R.color.palette_green)
        segmentedGroupDate.addButton(R.id.buttonOptionDate2, R.string.option_date_2, R.color.palette_green)
        segmentedGroupDate.addButton(R.id.buttonOptionDate3, R.string.option_date_3, R.color.palette_green)
        // Only the in-memory record changes here and nothing is persisted until Save. If no record
        // was loaded, the selection is silently dropped.
        segmentedGroupDate.setChangePositionListener{ position ->
            entityPreference?.let {
                it.format_date = position
            }
        }

        // Hour
        segmentedGroupHour = view.findViewById(R.id.segmentedGroupHour)
        segmentedGroupHour.addButton(R.id.buttonOptionHour1, R.string.option_hour_1, R.color.palette_green)
        segmentedGroupHour.addButton(R.id.buttonOptionHour2, R.string.option_hour_2, R.color.palette_green)
        segmentedGroupHour.setChangePositionListener{ position ->
            entityPreference?.let {
                it.format_time = position
            }
        }

        // First week day
        segmentedGroupFirstWeek = view.findViewById(R.id.segmentedGroupFirstWeek)
        segmentedGroupFirstWeek.addButton(R.id.buttonOptionWeek1, R.string.sunday, R.color.palette_green)
        segmentedGroupFirstWeek.addButton(R.id.buttonOptionWeek2, R.string.monday, R.color.palette_green)
        segmentedGroupFirstWeek.setChangePositionListener { position ->
            entityPreference?.let {
                it.first_weekday = position
            }
        }

        // Get the data
        entityPreference = DbQuery(this.baseContext).entityPreference
        // The stored values are the same positions the listeners write, so they map back to the
        // segments in the order they were added above. With no record, the groups keep their
        // default selection.
        entityPreference?.let {
            // Load existing data
            segmentedGroupDate.setPosition(it.format_date)
            segmentedGroupHour.setPosition(it.format_time)
            segmentedGroupFirstWeek.setPosition(it.first_weekday)
        }

        // Events - WebSocket
        handleWebSocketResponses()
    }

    private fun save() {
        Log.i(TAG, "save()")
        // Attached to this dialog's child fragment manager, and every path below either dismisses
        // it or lets showSavedAndClose finish it.
        val loadingDialog = DialogLoading.newInstance(false, 1).apply {
            show(this@DialogDateFormat.childFragmentManager, "")
        }
        // Save
        entityPreference?.let {
            // On success the loader shows the saved message and its callback closes this dialog.
            // On failure the loader is dismissed and the service's error is shown, leaving this
            // dialog open for another try.
            ServicePreferences(baseContext).update(it) { success, error ->
                if (success) {
                    loadingDialog.showSavedAndClose(R.string.message_saved) {
                        this.dismiss()
                    }
                } else {
                    loadingDialog.dismiss()
                    CustomDialog(baseContext).showDialogError(error)
                }
            }
        } ?: run {
            // Reached when DbQuery returned no record, so there is nothing to send. The loader is
            // still dismissed before the generic error appears.
            Log.e(TAG, "entityPreference is null.")
            loadingDialog.dismiss()
            CustomDialog(baseContext).showDialogError(R.string.message_error_try_again)
        }
    }

    /**
     * Update the UI (segmentedGroup)
     */
    private fun updateView() {
        Log.i(TAG, "updateView()")
        // Replaces the in-memory record with the database copy, so any unsaved selections made in
        // this dialog are discarded.
        entityPreference = DbQuery(this.baseContext).entityPreference
        // Update the UI
        entityPreference?.let {
            segmentedGroupDate.selectPosition(it.format_date)
            segmentedGroupHour.selectPosition(it.format_time)
            segmentedGroupFirstWeek.selectPosition(it.first_weekday)
        }
    }

    private fun handleWebSocketResponses() {
        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed. LiveData
        // also hands over its latest message when observing starts, which can trigger an immediate
        // reload. Events other than "preference-update" are only logged.
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { response ->
            logDebugWithJson("Event: ", response.event, ": ", response.data, TAG)
            if (response.success) {
                // Check the "event"
                when (response.event) {
                    "preference-update" -> {
                        // Reload the preference and update the UI
                        this.updateView()
                    }
                }
            } else {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }
}
