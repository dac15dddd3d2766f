/*
 * Declares budget reads and writes: lookups by key, category list, user and type, bulk insert,
 * update and delete, counts, and sync bookkeeping through the sync list and recordSynchronized
 * methods.
 */
package com.jalrora.gastosdiarios4.database.dao;

import com.jalrora.gastosdiarios4.database.entity.EntityBudget;

import java.util.List;

public interface DaoBudgets {

    List<EntityBudget> getList();

    void insert(EntityBudget budget);

    void insertAll(List<EntityBudget> budgetEntries);

    EntityBudget get(Integer id);

    List<EntityBudget> getList(List<Integer> fkCategories);

    void update(EntityBudget budget);

    void delete(EntityBudget budget);

    int getPkMax();

    void delete(Integer id);

    void updateAll(List<EntityBudget> budgets);

    void deleteAll();

    void deleteAll(List<EntityBudget> budgets);

    List<EntityBudget> getList(Integer fk_user);

    /**
     * Unlike the other getList overloads, this one returns keys (Integer) rather than budgets.
     */
    List<Integer> getList(Integer fk_user, Integer fk_category, int type);

    void delete(List<Integer> in);

    void deleteWithFkUserNull();

    List<EntityBudget> getList(Integer fk_user, int type);

    List<EntityBudget> getList(List<Integer> in, int type);

    List<EntityBudget> getListSyncInsert();

    /**
     * Records the server key and server date for a budget known by its client key.
     */
    void recordSynchronized(Integer pk_client, Integer pk_server, String server_date);

    List<EntityBudget> getListSyncUpdate();

    boolean exist(Integer pk);

    int getCount();

    int getCountSyncPending();

    int getCountSyncConfirmed();
}
