/*
 * Serves as delete-confirmation, server-completion and history-opening listener for one item
 * position in FragmentFrequentOperations. Each callback forwards the stored fragment and position
 * to its own static handler.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.frequents.DialogCreatedRecords;
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations;
import com.jalrora.gastosdiarios4.dialogs.DialogDelete;
import com.jalrora.gastosdiarios4.server.Services;

public final class FrequentOperationsCallbacks implements DialogDelete.OnPressedDeleteButton, Services.OnFinished, DialogCreatedRecords.OnOpenHistoryRecords {
    public final FragmentFrequentOperations fragment;
    /**
     * The same position goes to all three handlers, so it names the item for the delete, its
     * result and its history alike.
     */
    public final int position;

    public FrequentOperationsCallbacks(FragmentFrequentOperations fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onFinish(boolean success, String message) {
        FragmentFrequentOperations.onDeleteFrequentOperationResult(this.fragment, this.position, success, message);
    }

    @Override
    public final void onOpen() {
        FragmentFrequentOperations.openHistoryRecords(this.fragment, this.position);
    }

    @Override
    public final void onPressed() {
        FragmentFrequentOperations.onDeleteConfirmed(this.fragment, this.position);
    }
}
