/*
 * Declares the persistence contract for EntityFrequentOperation rows: single and batch insert,
 * update and delete, lookups by local id, user id or id lists, and sync queries with a
 * prepareToSync step. What each call actually does is left to the implementing class. The Integer
 * parameters are boxed, so the language lets callers pass null.
 */
package com.jalrora.gastosdiarios4.database.dao;

import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation;

import java.util.List;

public interface DaoFrequentOperations {

    void insert(EntityFrequentOperation entity);

    void insertAll(List<EntityFrequentOperation> listEntity);

    void update(EntityFrequentOperation entityFrequentOperation);

    void updateAll(List<EntityFrequentOperation> arrayList);

    void deleteAll();

    void delete(EntityFrequentOperation entityFrequentOperation);

    void deleteAll(List<EntityFrequentOperation> arrayList);

    /**
     * Both delete overloads take one reference argument, so a call with a bare null literal is
     * ambiguous and must be cast to pick one.
     */
    void delete(Integer idLocalEntity);

    List<EntityFrequentOperation> getListSyncInsert();

    List<EntityFrequentOperation> getListSyncUpdate();

    int getCountSyncPending();

    int getCountSyncConfirmed();

    void prepareToSync();

    /**
     * Takes two ids plus a server timestamp as a String, so any parsing of that timestamp belongs
     * to the implementation.
     */
    void recordSynchronized(Integer id, Integer idLocalEntity, String serverTimeStamp);

    List<EntityFrequentOperation> getList(int idLocalUser);

    List<EntityFrequentOperation> getList();

    /**
     * The argument count alone decides between this overload and the single-list one below.
     */
    List<EntityFrequentOperation> getList(List<Integer> idImgList, int idLocalUser);

    List<EntityFrequentOperation> getList(List<Integer> listIdLocalEntity);

    boolean exist(Integer idLocalEntity);

    EntityFrequentOperation get(Integer idLocalEntity);

    EntityFrequentOperation getLastEntity();

    /**
     * Returns a primitive int, so an implementation must yield some number even when no rows
     * exist.
     */
    int getPkMax();

    void deleteWithFkUserNull();

}
