/*
 * Declares currency reads and writes: lookups by key, code or favourite flag, bulk insert and
 * update, counts, and a sync record.
 */
package com.jalrora.gastosdiarios4.database.dao;

import com.jalrora.gastosdiarios4.database.entity.EntityCurrency;

import java.util.List;

public interface DaoCurrencies {

    List<EntityCurrency> getList();

    void insert(EntityCurrency currency);

    void insertAll(List<EntityCurrency> currencyEntries);

    EntityCurrency get(Integer id);

    void update(EntityCurrency currency);

    void delete(EntityCurrency currency);

    int getPkMax();

    void updateAll(List<EntityCurrency> currencies);

    void deleteAll();

    List<EntityCurrency> getList(int fav);

    EntityCurrency get(String code);

    /**
     * Unlike the account, budget and category versions, this recordSynchronized takes only the
     * client and server keys, with no server date.
     */
    void recordSynchronized(Integer pk_client, Integer pk_server);

    int getCountSyncPending();

    int getCountSyncConfirmed();

    boolean exist(Integer pk);
}
