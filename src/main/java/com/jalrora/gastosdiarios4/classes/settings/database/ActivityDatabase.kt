/*
 * Shows the per-table counts of the local database and lets the user back up to the server,
 * restore a server backup, sync, reset the server data, or fill an empty database with test data.
 * onCreate wires the buttons, opens the loading dialog and calls loadDatabase, which updates
 * dbCounters on a worker thread and posts showDatabaseList to the main thread to fill the
 * RecyclerView and close the dialog. The server actions share one pattern: a confirm dialog, then
 * showDialogLoading, then a callback request, then closing the dialog or showing an error. All of
 * them share the single dialogLoading field, and backup and restore first check dbQuery.hasPlan.
 */
package com.jalrora.gastosdiarios4.classes.settings.database

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbCounters
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.FillDatabase
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelBackupFile
import com.jalrora.gastosdiarios4.server.requests.RequestBackups
import com.jalrora.gastosdiarios4.server.services.ServiceDatabase
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.preferences
import java.util.concurrent.Executors

class ActivityDatabase : AppCompatActivity() {
    private lateinit var customDialog: CustomDialog
    private lateinit var dbQuery: DbQuery
    private lateinit var dbCounters: DbCounters
    private lateinit var fillDatabase: FillDatabase

    /**
     * Null until the first showDialogLoading call, and replaced on each call, so the close and
     * message helpers only reach the most recently shown loading dialog.
     */
    private var dialogLoading: DialogLoading? = null
    /**
     * Held in a field so the selection callback created with it can dismiss the same dialog
     * instance.
     */
    private var dialogBackupsServer: DialogBackupsServer? = null
    private lateinit var database: AppDB
    private lateinit var recyclerView: RecyclerView
    /**
     * Number of taps on the title. It counts from 0 up to 5 and then stops growing, so taps one to
     * five only count and the sixth tap and every later one open the test fill dialog.
     */
    private var counter = 0

    //region Initialize
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_database)

        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this) { closeActivity() }

        dbQuery = DbQuery(this)
        customDialog = CustomDialog(this)
        dbCounters = DbCounters(this)
        fillDatabase = FillDatabase(this)
        database = AppDB.getInstance(this)

        preferences.edit().putInt("menu_account_height", 0).apply()

        recyclerView = findViewById(R.id.recyclerView)

        findViewById<View>(R.id.imageClose).setOnClickListener { onCloseClick(it) }
        findViewById<View>(R.id.buttonBackupSave).setOnClickListener { onBackupClick(it) }
        findViewById<View>(R.id.buttonBackupRestore).setOnClickListener { onRestoreClick(it) }
        findViewById<View>(R.id.buttonSync).setOnClickListener { onSyncClick(it) }
        findViewById<View>(R.id.buttonReset).setOnClickListener { onResetClick(it) }
        findViewById<View>(R.id.textTitle).setOnClickListener { onCounterClick(it) }

        // Obtenemos la información de la base de datos
        showDialogLoading()
        // The loading dialog is shown first because showDatabaseList closes it when the list is
        // ready; with showMessage false the resource is not used.
        loadDatabase(R.string.empty, false)
    }

    override fun onResume() {
        super.onResume()

        SetAnalytics(this)
    }
    //endregion

    //region Listeners
    private fun onCloseClick(view: View?) {
        closeActivity()
    }

    //Actualiza los contadores y muestra la lista en el RecyclerView
    private fun onDatabaseLoaded(showMessage: Boolean, resource: Int) {
        // Runs on the executor thread started by loadDatabase. The list is built through the main
        // looper because views may only be changed on the main thread.
        dbCounters.update()

        //Mostramos la información de las tablas
        Handler(Looper.getMainLooper()).post {
            showDatabaseList(showMessage, resource)
        }
    }

    /**
     * Tras varios toques en el título se ofrece llenar la base de datos de prueba
     */
    private fun onCounterClick(view: View?) {
        //Validación
        if (counter >= 5) {
            showDialogFillDatabase()
        } else {
            counter++
        }
    }

    //region Backups
    private fun onBackupClick(view: View?) {
        showDialogConfirmBackupServer()
    }

    private fun showDialogConfirmBackupServer() {
        // Without a plan only DialogPlanRequired is shown and no backup is asked for.
        if (!dbQuery.hasPlan) {
            //Dialog: Plan required
            val dialogPlanRequired = DialogPlanRequired.newInstance()
            dialogPlanRequired.show(supportFragmentManager, "")
            return
        }

        //Validación
        val isEqual = dbCounters.equal()
        // When dbCounters.equal() returns true, no confirm dialog is built and only an attention
        // message appears.
        if (isEqual) {
            customDialog.showDialogMessage(
                R.string.title_attention,
                R.string.database_message_counters,
                ""
            )
            return
        }

        //Dialog: Confirm
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        dialog.findViewById<TextView>(R.id.textTitle).setText(R.string.title_backup_server)
        dialog.findViewById<TextView>(R.id.textBody).setText(R.string.question_backup_create)
        dialog.findViewById<Button>(R.id.buttonYes).setOnClickListener {
            // The confirm dialog is dismissed before the request, so the loading dialog is not
            // left under it.
            dialog.dismiss()
            requestSaveBackup()
        }
        dialog.findViewById<Button>(R.id.buttonNo)
            .setOnClickListener { dialog.dismiss() }
    }

    private fun requestSaveBackup() {
        showDialogLoading()
        val server = RequestBackups(this)
        // On success dbCounters.save() runs before the loading dialog shows the saved message and
        // closes itself. On failure the loading dialog is closed first so the error from the
        // server is visible.
        server.save { success, message ->
            if (success) {
                dbCounters.save()
                messageDialogLoading(R.string.message_backup_saved)
            } else {
                closeDialogLoading()
                customDialog.showDialogError(message)
            }
        }
    }
    //endregion

    //region Restore
    private fun onRestoreClick(view: View?) {
        requestServerBackupList()
    }

    private fun requestServerBackupList() {
        if (dbQuery.hasPlan) {
            showDialogLoading()

            val server = RequestBackups(this)
            // The loading dialog is closed before any result dialog is shown, both on success and
            // on failure.
            server.getList { success, message, listBackups ->
                try {
                    closeDialogLoading()

                    if (success) {
                        //Validación: Sin resultados
                        if (listBackups.isEmpty()) {
                            customDialog.showDialogMessage(
                                R.string.title_attention,
                                R.string.database_backup_empty_list,
                                ""
                            )
                            // Leaves only the callback lambda, not requestServerBackupList.
                            return@getList
                        }
                        showDialogBackupsServer(listBackups)
                    } else {
                        customDialog.showDialogError(R.string.message_error_try_again)
                    }
                } catch (e: IllegalStateException) {
                    Log.e(TAG, "exception: $e")
                }
            }
        } else {
            //Show Dialog: Without Plan
            val dialogPlanRequired = DialogPlanRequired.newInstance()
            dialogPlanRequired.show(supportFragmentManager, "")
        }
    }

    private fun showDialogBackupsServer(
        listBackups: List<ModelBackupFile>
    ) {
        // The dialog gets the counters and a mutable copy of the list. Picking a backup dismisses
        // it and opens the restore screen with that backup's path.
        dialogBackupsServer = DialogBackupsServer.newInstance(
            dbCounters,
            listBackups.toMutableList()
        ) { backupFile ->
            Log.i(TAG, "name: ${backupFile.name}")

            dialogBackupsServer?.dismiss()

            //Initiate ActivityRestoreBackup.kt
            startActivityRestoreBackup(backupFile.path)
        }

        //Show dialog
        dialogBackupsServer?.show(supportFragmentManager, "")
    }

    private fun startActivityRestoreBackup(path: String?) {
        val activityRestoreBackup = Intent(this, ActivityRestoreBackup::class.java)
        // The path may be null and is passed as is under the key "path".
        activityRestoreBackup.putExtra("path", path)
        openActivity(activityRestoreBackup)
    }
    //endregion

    //region Sync
    private fun onSyncClick(view: View?) {
        showDialogConfirmSync()
    }

    private fun showDialogConfirmSync() {
        //Dialog: Confirm
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        dialog.findViewById<TextView>(R.id.textTitle).setText(R.string.database_button_sync)
        dialog.findViewById<TextView>(R.id.textBody).setText(R.string.question_sync)
        dialog.findViewById<Button>(R.id.buttonYes).setOnClickListener {
            dialog.dismiss()
            startActivitySync()
        }
        dialog.findViewById<Button>(R.id.buttonNo)
            .setOnClickListener { dialog.dismiss() }
    }

    private fun startActivitySync() {
        val intent = Intent(this, ActivitySync::class.java)
        // CLEAR_TOP together with finish() below removes this screen from the back stack, so
        // leaving the sync screen does not come back here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("called_from", "ActivityDatabase")
        // ActivitySync receives the caller name and a sync type of 1 as extras.
        intent.putExtra("sync_type", 1)
        openActivity(intent, R.anim.fade_in, R.anim.fade_out)
        finish()
    }
    //endregion

    //region Reset
    private fun onResetClick(view: View?) {
        showDialogResetDatabase()
    }

    private fun showDialogResetDatabase() {
        //Dialog: Confirm
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        dialog.findViewById<TextView>(R.id.textTitle)
            .setText(R.string.database_button_reset)
        dialog.findViewById<TextView>(R.id.textBody)
            .setText(getMessageReset())
        dialog.findViewById<Button>(R.id.buttonYes).setOnClickListener {
            dialog.dismiss()
            requestReset()
        }
        dialog.findViewById<Button>(R.id.buttonNo)
            .setOnClickListener { dialog.dismiss() }
    }

    private fun requestReset() {
        showDialogLoading()
        val server = ServiceDatabase(this)
        // The loading dialog is closed as soon as the reply arrives. On success the app goes
        // straight to the sync screen, which also finishes this activity.
        server.reset { success, message ->
            closeDialogLoading()

            if (success) {
                startActivitySync()
            } else {
                closeDialogLoading()
                customDialog.showDialogError(message)
            }
        }
    }
    //endregion

    //Show data
    private fun showDatabaseList(showMessage: Boolean, resource: Int) {
        // Client side update list items
        val adapter = AdapterDatabase(this, dbCounters.listDatabase)
        recyclerView.setAdapter(adapter)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Dialog: Loaded
        if (showMessage) {
            messageDialogLoading(resource)
        } else {
            closeDialogLoading()
        }
    }

    /**
     * Fill Database
     */
    private fun showDialogFillDatabase() {
        //Dialog: Confirm
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        dialog.findViewById<TextView>(R.id.textTitle).setText(R.string.title_confirm)
        // This text is fixed here and is not taken from the string resources.
        dialog.findViewById<TextView>(R.id.textBody).text =
            "Do you want to fill database for test?"
        dialog.findViewById<Button>(R.id.buttonYes).setOnClickListener {
            dialog.dismiss()
            startFillDatabase()
        }
        dialog.findViewById<Button>(R.id.buttonNo)
            .setOnClickListener { dialog.dismiss() }
    }

    /**
     * Validación: Base de datos vacía
     */
    private fun startFillDatabase() {
        // All movements are read through the DAO on the thread that handles the click.
        val listMovements = database.daoMovements().list

        //Validación
        if (listMovements.isEmpty()) {
            //Show Dialog Loading
            showDialogLoading()

            fillDatabase.start {
                loadDatabase(R.string.message_saved, true)
            }
        } else {
            customDialog.showDialogError(R.string.database_is_not_empty)
        }
    }
    //endregion

    //region Auxiliary methods
    private fun loadDatabase(resource: Int, showMessage: Boolean) {
        // Each call makes its own single-thread executor and runs the counter update on it, off
        // the main thread.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            onDatabaseLoaded(showMessage, resource)
        }
    }

    private fun getMessageReset(): String {
        // The extra shared warning appears only when there are rows in the shared-between-users
        // table. With no rows the text is the reset alert, a blank line, then the confirm
        // question. With rows the shared paragraph goes between them, again set apart by blank
        // lines.
        val list = database.daoSharedBetweenUsers().list
        return if (list.isEmpty()) {
            "" +
                    getString(R.string.database_reset_alert) + "\n\n" +
                    getString(R.string.question_are_you_sure)
        } else {
            "" +
                    getString(R.string.database_reset_alert) + "\n\n" +
                    getString(R.string.database_reset_shared) + "\n\n" +
                    getString(R.string.question_are_you_sure)
        }
    }

    private fun showDialogLoading() {
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(supportFragmentManager, "")
    }

    private fun messageDialogLoading(resource: Int) {
        // showSavedAndClose gets an empty callback, so nothing else runs after the dialog closes.
        dialogLoading?.showSavedAndClose(resource) { }
    }

    private fun closeDialogLoading() {
        dialogLoading?.dismiss()
    }
    //endregion

    companion object {
        private const val TAG = "ACTIVITY_DATABASE"
    }
}
