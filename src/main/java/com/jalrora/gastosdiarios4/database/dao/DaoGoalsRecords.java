/*
 * Declares the storage contract for EntityGoalRecord rows, which are addressed partly through a
 * goal's local id. Besides the shared write, sync and lookup methods, it offers syncFkGoal, which
 * takes a goal id and another id, and getSum, which returns a double total.
 */
package com.jalrora.gastosdiarios4.database.dao;

import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord;

import java.util.List;

public interface DaoGoalsRecords {

    void insert(EntityGoalRecord entityGoalRecord);

    void insertAll(List<EntityGoalRecord> arrayList);

    void update(EntityGoalRecord entityGoalRecord);

    void updateAll(List<EntityGoalRecord> arrayList);

    void deleteAll();

    void delete(EntityGoalRecord entityGoalRecord);

    void deleteAll(List<EntityGoalRecord> arrayList);

    void delete(Integer idLocalEntity);

    /**
     * Takes no entity argument, so which rows change depends only on how the implementation uses
     * these two ids.
     */
    void syncFkGoal(Integer idLocalEntityGoal, Integer id);

    List<EntityGoalRecord> getListSyncInsert();

    List<EntityGoalRecord> getListSyncUpdate();

    int getCountSyncPending();

    int getCountSyncConfirmed();

    void prepareToSync();

    void recordSynchronized(Integer id, Integer idLocalEntity, String serverTimeStamp);

    List<EntityGoalRecord> getList();

    /**
     * Differs from the list overload below only by parameter type, and the Integer here is a
     * goal's local id, not a record's.
     */
    List<EntityGoalRecord> getList(Integer idLocalEntityGoal);

    List<EntityGoalRecord> getList(List<Integer> listIdLocalEntity);

    boolean exist(Integer idLocalEntity);

    EntityGoalRecord get(Integer idLocalEntity);

    int getPkMax();

    /**
     * Returns a primitive double, so even with no matching rows some double value must come back,
     * never null.
     */
    double getSum(Integer idLocalEntity);

    void deleteWithFkUserNull();

}
