/*
 * Deletes movements on the server and then updates the movements list adapter. request takes an
 * adapter position and loads the stored movement. A plain movement goes through ServiceMovements;
 * a transfer whose partner row is found goes through ServiceTransfers. After either, the matching
 * rows are removed from the adapter, along with any date header left with no movements. A loading
 * dialog is shown at the start of each request and closed, or turned into a saved message, inside
 * the service callback. requestGroup deletes a list of entities in one service call and leaves
 * adapter rows alone, so the caller must refresh them from its listener.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterParentMovements
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.server.services.ServiceMovements
import com.jalrora.gastosdiarios4.server.services.ServiceTransfers
import java.util.stream.IntStream

class DeleteMovement(
    val context: Context,
    val adapter: AdapterParentMovements,
    private val fragmentManager: FragmentManager
) {
    /**
     * Invoked with no arguments once a delete attempt has finished, whether it succeeded or
     * failed, so the caller can refresh.
     */
    fun interface OnDeleteListener { fun onDelete() }

    private val TAG = "DELETE_MOVEMENT"
    private val database: AppDB = AppDB.getInstance(context)
    private var isPresentTransfer = false;
    private var customDialog = CustomDialog(context)
    /**
     * Replaced by showDialogLoading on each request; closeDialogLoading and showMessageSaved act
     * on whichever instance was shown last.
     */
    private var dialogLoading = DialogLoading()

    private fun showDialogLoading() {
        dialogLoading = DialogLoading.newInstance(true, 2)
        dialogLoading.show(fragmentManager, "")
    }

    private fun closeDialogLoading() {
        // dismiss throws IllegalStateException once the host's state is saved; catching it lets
        // the service callback continue on to the listener.
        try { dialogLoading.dismiss() }
        catch (ex: IllegalStateException) { Log.e(TAG, "exception: $ex") }
    }

    private fun showMessageSaved() {
        try { dialogLoading.showSavedAndClose(R.string.message_deleted) { Log.i(TAG, "movement deleted!") }
        } catch (ex: IllegalStateException) { Log.e(TAG, "exception: $ex") }
    }

    fun request(position: Int, listener: OnDeleteListener) {
        Log.i(TAG, "DeleteMovement.request()")
        showDialogLoading()
        // position indexes adapter.getList(); only the primary key is taken from the row and the
        // full entity is reloaded from the local database.
        val entityPk = adapter.getList()[position].pkMovement
        val entityMovement: EntityMovement? = database.daoMovements().get(entityPk)
        if (entityMovement != null) {
            // transfer == 0 marks an ordinary movement; any other value means the row is one side
            // of a transfer linked to its partner by transfer_code.
            if (entityMovement.transfer == 0) {
                requestDeleteMovement(entityMovement, position, listener)
            } else {
                val entityBrother: EntityMovement? =
                    database.daoMovements().getTransferBrother(entityMovement.pk_movement, entityMovement.transfer_code)
                if (entityBrother != null) {
                    requestDeleteTransfer(entityMovement, entityBrother, listener)
                } else {
                    // With no partner found, the row is deleted as a single movement and the
                    // missing partner is only logged.
                    requestDeleteMovement(entityMovement, position, listener)
                    Log.e(TAG, "entityBrother is null with pk_movement: $entityPk")
                }
            }
        } else {
            // No stored movement: the loader is closed and the error shown, and the listener is
            // still notified so the caller does not wait forever.
            closeDialogLoading()
            customDialog.showDialogError("entityMovement is null with pk_movement: $entityPk")
            listener.onDelete()
        }
    }

    /**
     * Requests group deletion of multiple movements.
     */
    fun requestGroup(entities: List<EntityMovement>, listener: OnDeleteListener) {
        Log.i(TAG, "DeleteMovement.requestGroup() — ${entities.size} entities")
        showDialogLoading()
        // An empty list never reaches the service; the loader opens and closes at once and the
        // listener fires.
        if (entities.isEmpty()) {
            closeDialogLoading()
            listener.onDelete()
            return
        }
        ServiceMovements(context).deleteMultiple(entities) { success, message ->
            if (success) {
                try {
                    dialogLoading.showSavedAndClose(R.string.message_deleted) { listener.onDelete() }
                } catch (ex: IllegalStateException) {
                    // If the saved message cannot be shown, the listener is called directly so the
                    // caller still gets its notification.
                    Log.e(TAG, "requestGroup: $ex"); listener.onDelete()
                }
            } else {
                closeDialogLoading()
                customDialog.showDialogError(message)
                listener.onDelete()
            }
        }
    }

    private fun requestDeleteTransfer(
        entityMovement: EntityMovement,
        entityBrother: EntityMovement,
        listener: OnDeleteListener
    ) {
        Log.i(TAG, "DeleteMovement.requestDeleteTransfer()")
        ServiceTransfers(context).delete(entityMovement, entityBrother) { success, message ->
            if (success) {
                showMessageSaved()
            } else {
                closeDialogLoading()
                customDialog.showDialogError(message)
            }
            // Runs after either outcome and is given the movement that was tapped; it finds both
            // rows in the adapter by transfer_code.
            deleteTransfers(entityMovement)
            listener.onDelete()
        }
    }

    private fun requestDeleteMovement(
        entityMovement: EntityMovement,
        adapterPosition: Int,
        listener: OnDeleteListener
    ) {
        Log.i(TAG, "DeleteMovement.requestDeleteMovement()")
        ServiceMovements(context).delete(entityMovement) { success, message ->
            if (success) {
                // adapterPosition is the index captured when request started; the row is removed
                // only when the server reports success.
                deleteItem(adapterPosition)
                showMessageSaved()
            } else {
                closeDialogLoading()
                customDialog.showDialogError(message)
            }
            listener.onDelete()
        }
    }

    private fun deleteItem(position: Int) {
        Log.i(TAG, "deleteItem(): $position")
        // The date is read before removal because the row at this index changes once it is
        // removed.
        val date = adapter.getList()[position].date
        //Remove movement
        adapter.removeItem(position)
        //Remove Header
        removeHeader(date)
    }

    /**
     * Compares the removed row's date with each entry's dateIndex. Example: a header plus one
     * movement for a date; after the movement is removed there is 1 header and 0 movements, so the
     * header goes. If two headers share the date, neither is removed.
     */
    private fun removeHeader(date: String?) {
        Log.i(TAG, "date: $date")
        var sizeHeader = 0
        var sizeMovements = 0

        // Count the headers with this date
        sizeHeader = adapter.getList()
            .filter { it.dateIndex == date && it.isHeader }
            .count()

        // Count the movements with this date
        sizeMovements = adapter.getList()
            .filter { it.dateIndex == date && !it.isHeader }
            .count()

        //If headers is =1 ) and movements is =0, remove header
        if (sizeHeader == 1 && sizeMovements == 0) {
            //Get header in list
            val header = adapter.getList().indexOfFirst { it.dateIndex == date && it.isHeader }
            if (header != -1) adapter.removeItem(header)
        }
    }

    private fun deleteTransfers(entityBrother: EntityMovement) {
        Log.i(TAG, "deleteTransfers()")
        val items: List<ModelMovement> = adapter.getList()
        val entityPk = entityBrother.pk_movement
        val transferCode = entityBrother.transfer_code
        // Remove both sides of the transfer from the list
        val positionFrom = IntStream.range(0, items.size)
            .filter { i -> entityPk == items[i].pkMovement && transferCode == items[i].transferCode }
            .findFirst()
        if (positionFrom.isPresent) { deleteItem(positionFrom.asInt) }
        // Second match is the partner side: the same transfer code under a different pk.
        val positionTo = IntStream.range(0, items.size)
            .filter { i -> entityPk != items[i].pkMovement && transferCode == items[i].transferCode }
            .findFirst()
        if (positionTo.isPresent) { isPresentTransfer = true; deleteItem(positionTo.asInt) }
    }
}
