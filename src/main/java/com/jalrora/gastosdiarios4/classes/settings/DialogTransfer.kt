/*
 * Lets the user choose, for the home page, the agenda and the two reports, whether transfers are
 * shown, and saves the choice through ServicePreferences. Four Int fields hold the choices as 1
 * (visible) or 0 (hidden). setValues fills them from the stored preference entity, getSegmentGroup
 * builds each two-button group from one field and updates that field through a listener, and
 * savePreferences copies them back to the entity before sending it. A WebSocketViewModel obtained
 * in onAttach reports preference-update events, after which updateView reloads the fields from the
 * database and moves the groups to match.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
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
import unnamed.logInfoWithValue

/**
 * A dialog fragment where the user can show or hide transfers on each page.
 */
class DialogTransfer
/**
 * Required default public constructor
 */
    : BaseDialogFragment(R.layout.dialog_transfers) {
    // Transfer choices per page: 1 means visible and 0 means hidden. They stay 1 when no
    // preference entity is found, so every group then starts on the visible button.
    private var transferHome = 1
    private var transferAgenda = 1
    private var transferReportByDate = 1
    private var transferReportByCategory = 1

    private lateinit var segmentedGroupHome: SegmentedGroup
    private lateinit var segmentedGroupAgenda: SegmentedGroup
    private lateinit var segmentedGroupReportByDate: SegmentedGroup
    private lateinit var segmentedGroupReportByCategory: SegmentedGroup

    // Taken from the application's ViewModelStore in onAttach. Any component that asks that store
    // for WebSocketViewModel gets this same instance, and it lives beyond this dialog.
    private lateinit var webSocketViewModel: WebSocketViewModel
    private var entityPreference: EntityPreference? = null

    companion object {
        private const val TAG = "DIALOG_TRANSFER"

        /**
         * Create a DialogTransfer.
         */
        @JvmStatic
        fun newInstance(): DialogTransfer {
            return DialogTransfer()
        }
    }

    /**
     * Get a SegmentedGroup.
     * @param view          View
     * @param variable      Int
     * @param segmentGroup  Int
     * @param buttonLeft    Int
     * @param buttonRight   Int
     * @param function      (Int) -> Unit
     * @return SegmentedGroup
     */
    private fun getSegmentGroup(view: View, variable: Int, segmentGroup: Int, buttonLeft: Int, buttonRight: Int, function: (Int) -> Unit): SegmentedGroup {
        val localSegmentedGroup = view.findViewById<SegmentedGroup>(segmentGroup)
        localSegmentedGroup.addButton(buttonLeft, R.string.segmented_visible, R.color.palette_purple)
        localSegmentedGroup.addButton(buttonRight, R.string.segmented_hidden, R.color.palette_purple)
        // Maps the stored value to a button. 1 selects position 0 (left, visible), and any other
        // value, such as 0, selects position 1 (right, hidden). The listener receives the new
        // position, and each caller maps it back to 1 or 0.
        val position = if (variable == 1) 0 else 1
        localSegmentedGroup.setPosition(position)
        localSegmentedGroup.setChangePositionListener(function)
        return localSegmentedGroup
    }

    /**
     * Listen to WebSocket responses.
     */
    private fun handleWebSocketResponses() {
        // Observed with viewLifecycleOwner, so updates stop when the dialog's view is destroyed.
        // LiveData delivers any value it already holds when the observer registers, so an earlier
        // preference-update event triggers updateView at once.
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner, { response: WebSocketResponse ->
            logDebugWithJson("Event: ", response.event, ": ", response.data, TAG)
            if (response.success) {
                // Only preference-update is acted on. Other successful events are just logged.
                when (response.event) {
                    "preference-update" -> updateView()
                }
            } else {
                Log.e(TAG, "Error WebSocket")
            }
        })
    }

    /**
     * Save transfer preferences.
     */
    private fun savePreferences() {
        Log.i(TAG, "savePreferences()")

        // Assign the chosen option
        entityPreference?.transfers_home = transferHome
        entityPreference?.transfers_agenda = transferAgenda
        entityPreference?.transfers_reports_date = transferReportByDate
        entityPreference?.transfers_reports_category = transferReportByCategory

        // Show loading
        val fragment = DialogLoading.newInstance(true, 1)
        fragment.show(childFragmentManager, "")

        // Save the chosen option
        entityPreference?.apply {
            ServicePreferences(baseContext).update(this) { success, message ->
                if (success) {
                    // On success the loading dialog shows the saved message, and its callback then
                    // dismisses this dialog.
                    fragment.showSavedAndClose(R.string.message_saved) {
                        dismiss()
                    }
                } else {
                    fragment.dismiss()
                    CustomDialog(baseContext).showDialogError(message)
                }
            }
        } ?: run {
            // Reached when setValues found no preference entity. The loading dialog is closed
            // before the generic error is shown.
            Log.e(TAG, "entityPreference is null.")
            fragment.dismiss()
            CustomDialog(baseContext).showDialogError(R.string.message_error_try_again)
        }
    }

    private fun setValues() {
        // Reloads the entity from the local database on each call. When it is null, the four
        // fields keep whatever they held before.
        entityPreference = DbQuery(baseContext).entityPreference
        entityPreference?.apply {
            transferHome = transfers_home
            transferAgenda = transfers_agenda
            transferReportByDate = transfers_reports_date
            transferReportByCategory = transfers_reports_category
        }
    }

    /**
     * Update the view after receiving a WebSocket response.
     */
    private fun updateView() {
        // Re-reading replaces any selection not yet saved with the stored values.
        setValues()
        Log.i(TAG, "updateView()")

        // Mirrors the listener mapping: 0 (hidden) selects position 1, and any other value selects
        // position 0. For example, transfers_agenda 0 moves the agenda group to the right button.
        segmentedGroupHome.selectPosition(if (transferHome == 0) 1 else 0)
        segmentedGroupAgenda.selectPosition(if (transferAgenda == 0) 1 else 0)
        segmentedGroupReportByDate.selectPosition(if (transferReportByDate == 0) 1 else 0)
        segmentedGroupReportByCategory.selectPosition(if (transferReportByCategory == 0) 1 else 0)
    }

    /**
     * Executed when the fragment has been associated with an activity.
     * @param context   Context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A ClassCastException here is only logged, and webSocketViewModel is then left
            // unassigned.
            val application = MainApplication.getAppInstance(context)
            webSocketViewModel = ViewModelProvider(application.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(
                    application)).get(WebSocketViewModel::class.java)
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach(): ", e)
        }
    }

    /**
     * Execute these instructions when a view is created in this fragment.
     * @param view                  View.
     * @param savedInstanceState    Bundle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fields must be filled before the groups are built, because getSegmentGroup reads
        // them for each starting position.
        setValues()

        segmentedGroupHome = getSegmentGroup(view, transferHome, R.id.segmentedGroupHome,
                R.id.buttonShow01, R.id.buttonHide01) {
            transferHome = if (it == 0) 1 else 0 // left button (visible) as 1 and right button (hidden) as 0
            logInfoWithValue(transferHome, "transferHome: ", TAG)
        }

        segmentedGroupAgenda = getSegmentGroup(view, transferAgenda, R.id.segmentedGroupAgenda,
                R.id.buttonShow02, R.id.buttonHide02) {
            transferAgenda = if (it == 0) 1 else 0 // left button (visible) as 1 and right button (hidden) as 0
            logInfoWithValue(transferAgenda, "transferAgenda: ", TAG)
        }

        segmentedGroupReportByDate = getSegmentGroup(view, transferReportByDate, R.id.segmentedGroupReportByDate,
                R.id.buttonShow03, R.id.buttonHide03) {
            transferReportByDate = if(it == 0) 1 else 0 // left button (visible) as 1 and right button (hidden) as 0
            logInfoWithValue(transferReportByDate, "transferReportByDate: ", TAG)
        }

        segmentedGroupReportByCategory = getSegmentGroup(view, transferReportByCategory, R.id.segmentedGroupReportByCategory,
                R.id.buttonShow04, R.id.buttonHide04) {
            transferReportByCategory = if (it == 0) 1 else 0 // left button (visible) as 1 and right button (hidden) as 0
            logInfoWithValue(transferReportByCategory, "transferReportByCategory: ", TAG)
        }

        view.findViewById<View>(R.id.buttonSave).setOnClickListener {
            // Save
            savePreferences()
        }
        view.findViewById<View>(R.id.buttonClose).setOnClickListener {
            dismiss()
        }
        // Registered last because updateView, which a held event can trigger immediately, uses all
        // four lateinit groups.
        handleWebSocketResponses()
    }
}
