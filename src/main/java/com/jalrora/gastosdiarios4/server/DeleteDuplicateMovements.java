/*
 * Finds movements in the local Room table that repeat another movement and asks the server to
 * delete the repeats. The constructor starts the scan on a background thread. The scan loads every
 * movement, sorts them by primary key from highest to lowest, compares each one with the movements
 * after it, and collects the keys of the matches. It then posts to the main looper, which either
 * sends the keys to ServerDatabase for deletion or reports success at once. Both shared lists are
 * filled by the background thread before the posted task reads them.
 */
package com.jalrora.gastosdiarios4.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class DeleteDuplicateMovements extends Services {

    private static final String TAG = "DELETE_DUPLICATES";

    private final Context context;
    private final Functions functions;
    private final Room room;

    private List<EntityMovement> listMovements = new ArrayList<>();
    /**
     * Keys of the movements to delete. A key is added only when it matched a movement with a
     * higher key, so the highest-keyed copy of each group is kept.
     */
    private final List<Integer> pk_movements = new ArrayList<>();

    public DeleteDuplicateMovements(Context c, OnSyncFinished onSyncFinished) {
        Log.i(TAG, "DeleteDuplicateMovements()");
        this.context = c;
        this.functions = new Functions(c);

        this.room = Room.database(c);
        // Work starts as soon as the object is built, so the caller only has to keep the callback.
        Executors.newSingleThreadExecutor().execute(() -> runSearch(onSyncFinished));
    }

    /**
     * Only movements that have a category, or that have transfer equal to 1, can have duplicates.
     * For any other movement this returns an empty list.
     */
    private List<EntityMovement> getListDuplicates(EntityMovement m0, int index, int size) {
        List<EntityMovement> listDuplicates = new ArrayList<>();
        // The caller has already incremented index, so this view starts just after m0. With the
        // list sorted descending, it holds only movements with lower keys than m0.
        List<EntityMovement> listTemp = listMovements.subList(index, size);
        if (m0.getFk_category() != null) {
            if (m0.getFk_subcategory() != null)
                listDuplicates = listTemp.stream()
                        .filter(m1 -> matchesSubcategory(m0, m1))
                        .collect(Collectors.toList());
            else
                listDuplicates = listTemp.stream()
                        .filter(m1 -> matchesCategory(m0, m1))
                        .collect(Collectors.toList());
        } else if (m0.getTransfer() == 1) {
            // Transfers are matched by amount, sign and transfer code only. Detail, date and
            // account are not compared.
            listDuplicates = listTemp.stream()
                    .filter(m1 -> matchesTransferCode(m0, m1))
                    .collect(Collectors.toList());
        }
        return listDuplicates;
    }

    /**
     * Used when m0 has a subcategory. Every compared field must match, including the subcategory.
     */
    private static boolean matchesSubcategory(EntityMovement m0, EntityMovement m1) {
        return m1.getAmount() == m0.getAmount() &&
                m1.getSign().equals(m0.getSign()) &&
                m1.getDetail().equals(m0.getDetail()) &&
                m1.getDate_time().equals(m0.getDate_time()) &&
                m1.getFk_account().equals(m0.getFk_account()) &&
                m1.getFk_category().equals(m0.getFk_category()) &&
                m1.getFk_subcategory().equals(m0.getFk_subcategory());
    }

    private static boolean matchesCategory(EntityMovement m0, EntityMovement m1) {
        return m1.getAmount() == m0.getAmount() &&
                m1.getSign().equals(m0.getSign()) &&
                m1.getDetail().equals(m0.getDetail()) &&
                m1.getDate_time().equals(m0.getDate_time()) &&
                m1.getFk_account().equals(m0.getFk_account()) &&
                m1.getFk_category().equals(m0.getFk_category());
    }

    private static boolean matchesTransferCode(EntityMovement m0, EntityMovement m1) {
        return m1.getAmount() == m0.getAmount() &&
                m1.getSign().equals(m0.getSign()) &&
                m1.getTransfer_code().equals(m0.getTransfer_code());
    }

    private void deleteOrFinish(OnSyncFinished onSyncFinished) {
        if (!pk_movements.isEmpty()) {
            Log.i(TAG, "Duplicates found: " + pk_movements.size());
            requestDeleteMovements(pk_movements, onSyncFinished);
        } else {
            Log.i(TAG, "No duplicates found!");
            onSyncFinished.onFinish(true, "", 0);
        }
    }

    private void runSearch(OnSyncFinished onSyncFinished) {
        searchDuplicateMovements();
        // The delete request and the callback run on the main thread, after the scan has finished.
        new Handler(Looper.getMainLooper()).post(() -> deleteOrFinish(onSyncFinished));
    }

    private void onDeleteResult(List<Integer> list, OnSyncFinished onSyncFinished, Boolean success, String message) {
        if (success) {
            Log.i(TAG, "requestDeleteMovements: " + functions.listToString(list));
        } else
            Log.e(TAG, message);
        // The third argument is 0 on both the success path and the failure path.
        onSyncFinished.onFinish(success, message, 0);
    }

    // Sorts by pk_movement in descending order
    private static int compareByPk(EntityMovement m1, EntityMovement m2) {
        // Keys are compared as m2 against m1, which gives the descending order.
        return m2.getPk_movement().compareTo(m1.getPk_movement());
    }

    private void requestDeleteMovements(List<Integer> list, OnSyncFinished onSyncFinished) {
        Log.i(TAG, "requestDeleteMovements()");
        new ServerDatabase(context).movement().requestDelete(list,
                (success, message) -> onDeleteResult(list, onSyncFinished, success, message));
    }

    private void searchDuplicateMovements() {
        pk_movements.clear();
        // Replaces the whole list on each scan. Together with the clear above, this keeps keys
        // from an earlier scan out of the result.
        listMovements = room.DaoMovements().getList();
        listMovements.sort(DeleteDuplicateMovements::compareByPk);
        int index = 0;
        int size = listMovements.size();
        for (EntityMovement m0 : listMovements) {
            Log.i(TAG, (index + "/" + size));
            index++;
            List<EntityMovement> listDuplicates = getListDuplicates(m0, index, size);
            if (!listDuplicates.isEmpty()) {
                for (EntityMovement m1 : listDuplicates) {
                    // Skip movements that were already marked as a duplicate of an earlier one
                    if (!pk_movements.contains(m0.getPk_movement()))
                        pk_movements.add(m1.getPk_movement());
                }
            }
        }
    }

}
