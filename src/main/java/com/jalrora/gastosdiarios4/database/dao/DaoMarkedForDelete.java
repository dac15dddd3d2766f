/*
 * Declares the contract for EntityDeleted rows: writes, a delete-sync list and pending and
 * confirmed counts. Unlike the other contracts, it has no update-sync list, prepareToSync or
 * recordSynchronized.
 */
package com.jalrora.gastosdiarios4.database.dao;

import com.jalrora.gastosdiarios4.database.entity.EntityDeleted;

import java.util.List;

public interface DaoMarkedForDelete {

    void insert(EntityDeleted deleted);

    void insertAll(List<EntityDeleted> arrayList);

    void update(EntityDeleted deleted);

    void updateAll(List<EntityDeleted> arrayList);

    void deleteAll();

    void delete(EntityDeleted deleted);

    void deleteAll(List<EntityDeleted> arrayList);

    List<EntityDeleted> getListSyncDelete();

    int getCountSyncPending();

    int getCountSyncConfirmed();

    /**
     * This overload narrows the lookup by the dateTable String as well as the local id, while the
     * overload below matches on the id alone.
     */
    EntityDeleted get(String dateTable, Integer idLocalEntity);

    EntityDeleted get(Integer idLocalEntity);

}
