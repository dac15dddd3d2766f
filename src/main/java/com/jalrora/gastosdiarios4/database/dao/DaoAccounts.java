/*
 * Declares the account reads and writes used elsewhere in the app: lookups by key, name, user or
 * subscription, bulk insert, update and delete, selection flags, currency and rate updates,
 * counts, and sync bookkeeping. The interface holds no logic, so behaviour on null arguments or
 * missing rows depends on the implementation behind it.
 */
package com.jalrora.gastosdiarios4.database.dao;

import com.jalrora.gastosdiarios4.database.entity.EntityAccount;

import java.util.List;

public interface DaoAccounts {

    List<EntityAccount> getList();

    List<EntityAccount> getListSelected();

    List<EntityAccount> getListSelected(Integer type);

    List<EntityAccount> getListByFkUser(Integer type);

    /**
     * insert and update take a whole account even though their parameter is named pk.
     */
    void insert(EntityAccount pk);

    void insertAll(List<EntityAccount> list);

    EntityAccount get(Integer pk);

    EntityAccount get(String name);

    EntityAccount get(String name, Integer fk_user, Integer fk_oldID);

    List<EntityAccount> getList(String name, Integer fk_user);

    List<EntityAccount> getListDuplicate(String name, Integer fk_user, int type, Integer fk_subscription);

    void update(EntityAccount pk);

    void updateAll(List<EntityAccount> accounts);

    void delete(EntityAccount p);

    /**
     * delete is overloaded for an entity and for a bare key, while deleteIn and deleteAll work on
     * lists.
     */
    void delete(Integer pk);

    /**
     * setSelect has two overloads, one limited to a list of keys and one taking only the value.
     */
    void setSelect(int value, List<Integer> list);

    void setSelect(int value);

    List<Integer> getListPks(Integer fk_used);

    List<EntityAccount> getList(List<Integer> list);

    List<Integer> getListSelectedPks();

    List<Integer> getListSelectedPk(Integer fk);

    int countByUser(int fk);

    void deleteIn(List<Integer> in);

    int getPkMax();

    void deleteAll();

    void deleteAll(List<EntityAccount> accounts);

    void updateCurrency(Integer currency);

    void updateMissingCurrencies(Integer currency);

    int countMissingCurrencies();

    void updateRate(Integer account, double rate);

    void resetRate();

    List<EntityAccount> getListByFkSubscription(Integer fk_subscription);

    List<EntityAccount> getListHidden(Integer fk_user);

    void deleteWithFkUserNull();

    List<EntityAccount> getListByFkUser(Integer f, List<Integer> t);

    /**
     * prepareToSync, getListSyncInsert, getListSyncUpdate and recordSynchronized make up the sync
     * group; recordSynchronized pairs a client key with a server key and a server date.
     */
    void prepareToSync();

    List<EntityAccount> getListSyncInsert();

    void recordSynchronized(Integer pk_client, Integer pk_server, String server_date);

    List<EntityAccount> getListSyncUpdate();

    /**
     * exist is overloaded by key and by name plus user, both answering with a boolean rather than
     * a row.
     */
    boolean exist(Integer pk);

    boolean exist(String name, Integer fk_user);

    EntityAccount getDelete(String name, Integer fk_user);

    List<EntityAccount> getList(Integer fk_user, List<Integer> list);

    void selectAllVisible();

    int getCount();

    int getCountSyncPending();

    int getCountSyncConfirmed();

    void updateSubscriptionFromServer(Integer fk);

    void syncFkCurrency(Integer oldId, Integer newId);

    void unselectAll();
}
