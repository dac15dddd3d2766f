/*
 * Lets the user turn automatic synchronization on or off with a two-button segmented control, and
 * keeps the choice as an int in shared preferences under "automatic_synchronization". The stored
 * value sets the control when the view is created. Changing the control only updates a field, and
 * nothing is written until Save is tapped. Close dismisses without writing. Save writes the
 * preference, shows a loading dialog with a saved message, and passes it a callback that closes
 * this dialog one second later.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.views.SegmentedGroup

class DialogSynchronization : BaseDialogFragment(R.layout.dialog_synchronization) {
    private lateinit var preferences: SharedPreferences
    private lateinit var entityPreferences: EntityPreference
    private var automaticSync: Int = 0
    companion object {
        private const val TAG = "DIALOG_NOTIFICATIONS"

        @JvmStatic
        fun newInstance(): DialogSynchronization {
            return DialogSynchronization()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        preferences = requireContext().getPreferences()
        entityPreferences = DbQuery(requireContext()).entityPreference!!
        // Defaults to 0 when the key was never saved. The same int is passed straight to
        // setPosition, and the listener's value is stored as it arrives, so the preference holds
        // the selected position.
        automaticSync = preferences.getInt("automatic_synchronization", 0)

        val segmentedGroup = view.findViewById<SegmentedGroup>(R.id.segmentedGroupActivate)
        // Buttons are added disabled first and activated second, and setPosition is called only
        // after both exist.
        segmentedGroup.addButton(R.id.buttonDisabled, R.string.security_disabled, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonActivated, R.string.security_active, R.color.palette_purple)
        segmentedGroup.setPosition(automaticSync)
        segmentedGroup.setChangePositionListener {
            setAutomaticSync(it)
        }

        view.findViewById<View>(R.id.buttonSave).setOnClickListener{saveOnClick(view)}
        view.findViewById<View>(R.id.buttonClose).setOnClickListener{dismissOnCloseClick(view)}
    }

    /* Functions set data */
    private fun setAutomaticSync(value: Int){
        // Only the field changes here, so leaving through Close discards the choice.
        automaticSync = value
    }

    /* Views listeners */
    private fun saveOnClick(view: View){ save() }
    private fun dismissOnCloseClick(view: View){dismiss()}

    /* Functions */
    //Dismiss this dialog
    private fun dismissDialog(){dismiss()}
    /**
     * The handler posts to the main looper, so dismiss() runs on the UI thread 1000 ms later
     * whichever thread calls this.
     */
    private fun dismissDelayed(){
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            dismissDialog()
        },1000)
    }

    //Save changes and notify user
    private fun save() {
        Log.i(TAG, "save()")

        preferences.edit().putInt("automatic_synchronization", automaticSync).apply()

        val dialog = DialogLoading.newInstance(true, 1)
        dialog.show(parentFragmentManager, "")
        // This dialog stays open until the loading dialog calls dismissDelayed, then closes one
        // second after that.
        dialog.showSavedAndClose(R.string.message_saved, this::dismissDelayed)
    }

}
