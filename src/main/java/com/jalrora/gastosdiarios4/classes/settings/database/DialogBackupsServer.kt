/*
 * Shows the signed-in user's server backups in a list, newest first, and lets the user either pick
 * one to restore or delete them all. newInstance sorts the caller's list and hands it, the
 * counters and the listener to the dialog. onViewCreated then fills the header, the recycler, the
 * list height and the buttons, in that order. Tapping a row leads through two confirmation dialogs
 * before the listener gets the backup. Delete-all asks for confirmation, calls
 * RequestBackups.deleteAll behind a loading dialog, and on success empties the list, clears the
 * counters and closes.
 */
package com.jalrora.gastosdiarios4.classes.settings.database

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbCounters
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.models.ModelBackupFile
import com.jalrora.gastosdiarios4.server.requests.RequestBackups
import com.jalrora.gastosdiarios4.utils.Functions

@Suppress("deprecation")
class DialogBackupsServer : BaseDialogFragment(R.layout.dialog_backup_list) {
    /**
     * The same list instance is passed to the adapter, so changes made here show up in the rows
     * once the adapter is notified.
     */
    private lateinit var listBackups: MutableList<ModelBackupFile>
    private lateinit var layoutTop: View
    private lateinit var layoutBottom: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var buttonDeleteAll: Button
    private lateinit var adapter: AdapterBackupsServer
    private lateinit var customDialog: CustomDialog
    private lateinit var dbCounters: DbCounters
    /**
     * newInstance is the only place dbCounters, listBackups and selectedListener are set. A dialog
     * built any other way, or recreated by the system, has none of them and closes itself.
     */
    private lateinit var selectedListener: OnSelectedServerListener

    fun interface OnSelectedServerListener {
        fun onSelected(model: ModelBackupFile)
    }

    companion object {
        private const val DIALOG_MAX_HEIGHT_DP = 500

        @JvmStatic
        fun newInstance(
            dbCounters: DbCounters,
            listBackups: MutableList<ModelBackupFile>,
            selectedListener: OnSelectedServerListener
        ): DialogBackupsServer {
            return DialogBackupsServer().also { dialog ->
                listBackups.sortByDescending { it.dateCreation }
                dialog.dbCounters = dbCounters
                dialog.listBackups = listBackups
                dialog.selectedListener = selectedListener
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This check runs before any view setup, so a dialog without its data closes before
        // setupRecycler reads listBackups.
        if (!::listBackups.isInitialized) {
            dismiss()
            return
        }
        customDialog = CustomDialog(baseContext)
        setupCommon(view)
        setupRecycler(view)
        // Posted so it runs after the layout pass; read directly in onViewCreated, the measured
        // heights of layoutTop and layoutBottom would still be 0.
        view.post { updateDialogSize() }
        setupButtons(view)
    }

    private fun setupCommon(view: View) {
        val textEmail = view.findViewById<TextView>(R.id.textEmail)
        val email = DbQuery(baseContext).email
        textEmail.text = email
        setIcon(view)
    }

    private fun setIcon(view: View) {
        val functions = Functions(baseContext)
        val drawableIcon = functions.getDrawable(
            R.drawable.icon_server,
            R.color.white,
            false
        )
        val drawableCircle = functions.getDrawable(
            R.drawable.circle,
            R.color.palette_purple,
            false
        )
        val imageView = view.findViewById<ImageView>(R.id.imageIcon)
        imageView.setImageDrawable(drawableIcon)
        imageView.background = drawableCircle
    }

    private fun setupRecycler(view: View) {
        layoutTop = view.findViewById(R.id.layoutTop)
        layoutBottom = view.findViewById(R.id.layoutBottom)
        // A row click only opens the overwrite confirmation; nothing is restored from here.
        adapter = AdapterBackupsServer(listBackups) { selectedBackup ->
            showDialogBackupOverwrite(selectedBackup)
        }
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(baseContext)
            adapter = this@DialogBackupsServer.adapter
        }
    }

    private fun getVerticalMargins(view: View): Int {
        // Returns 0 when the layout params carry no margins.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return 0
        return params.topMargin + params.bottomMargin
    }

    // Fits the list between the top and bottom layouts, but never below the height of one item
    private fun updateDialogSize() {
        val maxRecycleHeight = getMaxDialogHeight()
        val minRecycleHeight = dpToPx(DIALOG_MAX_HEIGHT_DP)
        // The dialog height is the smaller of getMaxDialogHeight and 500 dp; for example, 1800 px
        // and 1500 px (500 dp at density 3) give 1500 px.
        val dialogHeight = minOf(maxRecycleHeight, minRecycleHeight)

        // The estimated height of one row is the icon size plus 22 dp.
        val minItemHeight = resources.getDimensionPixelSize(R.dimen.icon_size_3) + dpToPx(22)

        val layoutHeight = layoutTop.measuredHeight + layoutBottom.measuredHeight

        val recyclerMargins = getVerticalMargins(recyclerView)

        // For example, 1500 − (300 + 200 + 40) gives 960 px for the list.
        var recyclerHeight = dialogHeight - (layoutHeight + recyclerMargins)

        // When the top and bottom layouts take up nearly all of the height, the list is still
        // given room for one row.
        if (recyclerHeight < minItemHeight) recyclerHeight = minItemHeight
        applyRecyclerHeight(recyclerView, recyclerHeight)
    }

    private fun setupButtons(view: View) {
        val buttonClose = view.findViewById<Button>(R.id.buttonClose)
        buttonDeleteAll = view.findViewById<Button>(R.id.buttonDeleteAll)
        buttonClose.setOnClickListener {
            dismiss()
        }
        buttonDeleteAll.setOnClickListener {
            showDialogDeleteBackups()
        }
    }

    private fun showDialogDeleteBackups() {
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textBody = dialog.findViewById<TextView>(R.id.textBody)
        val buttonYes = dialog.findViewById<Button>(R.id.buttonYes)
        val buttonNo = dialog.findViewById<Button>(R.id.buttonNo)
        textTitle.text = getString(R.string.button_delete_backups)
        textBody.text = getString(R.string.question_backup_delete)
        // The confirmation is dismissed before the request starts, so only the loading dialog is
        // on screen while the delete runs.
        buttonYes.setOnClickListener {
            dialog.dismiss()
            requestDelete()
        }
        buttonNo.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun requestDelete() {
        val dialogLoading = DialogLoading.newInstance(false, 1).also {
            it.show(parentFragmentManager, "")
        }
        // The callback sends a success to handleSaved and a failure, with the server's message, to
        // handleError.
        RequestBackups(baseContext).deleteAll { success, message ->
            if (success) {
                handleSaved(dialogLoading)
            } else {
                handleError(dialogLoading, message)
            }
        }
    }

    private fun handleSaved(dialog: DialogLoading) {
        // Because the adapter holds this same list, clearing it and notifying the adapter leaves
        // the dialog showing no rows.
        listBackups.clear()
        adapter.notifyDataSetChanged()
        // Disabling the button stops a second delete-all from being sent while the saved message
        // is showing.
        buttonDeleteAll.isEnabled = false
        dbCounters.clear()
        // This dialog closes only after the loading dialog has finished showing its saved message.
        dialog.showSavedAndClose(R.string.message_saved) {
            dismiss()
        }
    }

    private fun handleError(dialogLoading: DialogLoading, message: String) {
        // The loading dialog is closed before the error dialog opens. This dialog stays open with
        // its list unchanged, so the user can try again.
        dialogLoading.dismiss()
        customDialog.showDialogError(message)
    }

    private fun showDialogBackupOverwrite(modelBackup: ModelBackupFile) {
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textBody = dialog.findViewById<TextView>(R.id.textBody)
        val buttonYes = dialog.findViewById<Button>(R.id.buttonYes)
        val buttonNo = dialog.findViewById<Button>(R.id.buttonNo)
        textTitle.setText(R.string.database_overwrite)
        // Restoring needs two confirmations: this question first, then the alert in
        // showDialogMessageAlert.
        textBody.setText(R.string.question_backup_restore)
        buttonYes.setOnClickListener {
            dialog.dismiss()
            showDialogMessageAlert(modelBackup)
        }
        buttonNo.setOnClickListener { dialog.dismiss() }
    }

    private fun showDialogMessageAlert(modelBackup: ModelBackupFile) {
        val dialog = customDialog.buildDialog(R.layout.dialog_message_alert)
        val buttonContinue = dialog.findViewById<Button>(R.id.buttonContinue)
        buttonContinue.setOnClickListener {
            dialog.dismiss()
            // Only the continue button of the alert calls the listener. This dialog does not
            // dismiss itself here.
            selectedListener.onSelected(modelBackup)
        }
    }
}
