/*
 * Declares the storage contract for EntityGoal rows, with the same batch and single writes and
 * sync queries as the other contracts. It also adds deleteIn for removal by a list of ids, a row
 * count, and a lookup by amountIndex, frequencyIndex and convertedAmount.
 */
package com.jalrora.gastosdiarios4.database.dao;

import com.jalrora.gastosdiarios4.database.entity.EntityGoal;

import java.util.List;

public interface DaoGoals {

    void insert(EntityGoal entityGoal);

    void insertAll(List<EntityGoal> listEntitiesGoals);

    void update(EntityGoal entityGoal);

    void updateAll(List<EntityGoal> listEntitiesGoals);

    void deleteAll();

    void delete(EntityGoal entityGoal);

    void deleteAll(List<EntityGoal> arrayList);

    void delete(Integer idLocalEntity);

    void deleteIn(List<Integer> listIdLocalEntity);

    List<EntityGoal> getListSyncInsert();

    List<EntityGoal> getListSyncUpdate();

    int getCountSyncPending();

    int getCountSyncConfirmed();

    void prepareToSync();

    void recordSynchronized(Integer id, Integer idLocalEntity, String serverTimeStamp);

    List<EntityGoal> getList();

    /**
     * The user id here is a boxed Integer, where the frequent-operation contract takes a primitive
     * int, so null compiles as an argument.
     */
    List<EntityGoal> getList(Integer idLocalUser);

    EntityGoal get(Integer idLocalEntity);

    int getCount();

    boolean exist(Integer idLocalEntity);

    /**
     * Mixes types: a String, a boxed Integer that may be null, and a primitive double that cannot
     * be.
     */
    EntityGoal get(String amountIndex, Integer frequencyIndex, double convertedAmount);

    int getPkMax();

    void deleteWithFkUserNull();

}
