/*
 * Declares category reads and writes: lookups by key, by name, by user with sign, and by key list,
 * bulk insert, update and delete, counts, and sync bookkeeping.
 */
package com.jalrora.gastosdiarios4.database.dao;

import com.jalrora.gastosdiarios4.database.entity.EntityCategory;

import java.util.List;

public interface DaoCategories {

    List<EntityCategory> getList();

    void insert(EntityCategory category);

    void insertAll(List<EntityCategory> categoryEntries);

    EntityCategory get(Integer id);

    /**
     * Here sign is an int, while getList(Integer, String, int) and getListPksBySign take it as a
     * String.
     */
    EntityCategory get(Integer seq, int sign);

    List<EntityCategory> getList(List<Integer> fkCategories);

    void update(EntityCategory category);

    void delete(Integer id);

    void updateAll(List<EntityCategory> categories);

    void deleteAll();

    void deleteAll(List<EntityCategory> categories);

    List<EntityCategory> getList(Integer fk);

    void deleteWithFkUserNull();

    List<EntityCategory> getList(Integer fk, String sign, int sid);

    EntityCategory get(String n);

    EntityCategory get(String n, String x, Integer fk);

    List<EntityCategory> getListSyncInsert();

    /**
     * recordSynchronized comes in two overloads: this one stores the server key and date, and the
     * next one also takes an s_id.
     */
    void recordSynchronized(Integer pk_client, Integer pk_server, String server_date);

    List<EntityCategory> getListSyncUpdate();

    void recordSynchronized(Integer pk_client, Integer pk_server, Integer s_id, String server_date);

    void prepareToSync();

    int getCount();

    int getCountSyncPending();

    int getCountSyncConfirmed();

    void updateSubscriptionFromServer(Integer fk);

    int getPkMax();

    void deleteIn(List<Integer> in);

    List<Integer> getListPksBySign(String sign);

    boolean exist(Integer pk);
}
