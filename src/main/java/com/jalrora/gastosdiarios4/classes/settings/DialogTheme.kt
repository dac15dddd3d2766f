/*
 * Lets the user pick a light or dark theme and saves it through ServicePreferences. onViewCreated
 * loads the stored preference entity and starts the two-button SegmentedGroup from its theme, and
 * the group's listener keeps currentTheme in step with the selection. Save either closes the
 * dialog when nothing changed or calls save(). save() writes the entity, sends the update and asks
 * ActivityMain to re-apply the theme when the request answers.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.os.Bundle
import android.util.Log
import android.view.View
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.server.services.ServicePreferences
import com.jalrora.gastosdiarios4.views.SegmentedGroup

/**
 * A dialog fragment where the user can change the theme of the app.
 */
class DialogTheme
/**
 * Required default public constructor
 */
    : BaseDialogFragment(R.layout.dialog_theme) {
    private lateinit var segmentedGroupTheme: SegmentedGroup

    // Theme chosen in the segmented group, as a position index. The light button is added first
    // and the dark one second, so stored theme 0 selects light and 1 selects dark. It starts from
    // the stored theme, or from 0 when no preference entity exists.
    private var currentTheme = 0

    private var entityPreference: EntityPreference? = null

    companion object {
        private const val TAG = "DIALOG_THEME"

        /**
         * Create a DialogTheme.
         */
        @JvmStatic
        fun newInstance(): DialogTheme {
            return DialogTheme()
        }
    }

    // Any exception from ActivityMain.changeTheme is logged and shown as a generic error. When the
    // host activity is not an ActivityMain, the as? cast yields null and nothing happens.
    private fun changeTheme() {
        try {
            (activity as? ActivityMain)?.changeTheme()
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "Error changing theme!")
            CustomDialog(baseContext).showDialogError(R.string.message_error_try_again)
        }
    }

    /**
     * Save the selected theme through the preferences service.
     */
    private fun save() {
        Log.i(TAG, "save()")

        // The entity is changed before the request; its previous theme is restored if the update
        // fails.
        val previousTheme = entityPreference?.theme
        entityPreference?.theme = currentTheme

        val dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading.show(childFragmentManager, "")

        entityPreference?.apply {
            // changeTheme runs before either branch, so it runs on success and on failure alike.
            // On failure it runs before the previous theme is put back.
            ServicePreferences(baseContext).updateTheme(this) { success, message ->
                changeTheme()
                if (success) {
                    // On success the loading dialog shows the saved message, and its close
                    // callback dismisses both it and this dialog.
                    dialogLoading.showSavedAndClose(R.string.message_saved) {
                        dialogLoading.dismiss()
                        dismiss()
                    }
                } else {
                    // Putting the old value back keeps the Save check meaningful. For example,
                    // with stored 0 and chosen 1, a failed request restores 0, so pressing Save
                    // again still sees a change and sends the request again.
                    previousTheme?.let { entityPreference?.theme = it }
                    dialogLoading.dismiss()
                    CustomDialog(baseContext).showDialogError(message)
                }
            }
        } ?: run {
            // Reached when no preference row was loaded. The loading dialog shown above is
            // dismissed before the error appears.
            Log.e(TAG, "entityPreference is null.")
            dialogLoading.dismiss()
            CustomDialog(baseContext).showDialogError(R.string.message_error_try_again)
        }
    }

    /**
     * Execute these instructions when a view is created in this fragment.
     * @param view              View.
     * @param savedInstanceState    Bundle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        entityPreference = DbQuery(baseContext).entityPreference
        currentTheme = entityPreference?.theme ?: 0

        segmentedGroupTheme = view.findViewById(R.id.segmentedGroupTheme)
        segmentedGroupTheme.addButton(R.id.buttonLight, R.string.theme_light, R.color.palette_green)
        segmentedGroupTheme.addButton(R.id.buttonDark, R.string.theme_dark, R.color.palette_green)
        segmentedGroupTheme.setPosition(entityPreference?.theme ?: 0)
        segmentedGroupTheme.setChangePositionListener { position: Int ->
            currentTheme = position
        }

        //region Buttons
        view.findViewById<View>(R.id.buttonClose).setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.buttonSave).setOnClickListener {
            // When entityPreference is null, the left side is null and never equals currentTheme.
            // save() then runs and reports the null-entity error.
            if (entityPreference?.theme == currentTheme) {
                // The user did not change the Theme
                dismiss()
            } else {
                // Save
                save()
            }
        }
        //endregion
    }
}
