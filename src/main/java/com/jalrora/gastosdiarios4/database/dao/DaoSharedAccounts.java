/*
 * Room data-access contract for table_shared_accounts, where each row links an account
 * (fk_account) to fk_shared, and the timestamp ts orders lists newest first. Writes abort on
 * conflict, and reads look links up by key or account, or list and count them by fk_shared.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount;

import java.util.List;

@Dao
public interface DaoSharedAccounts {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(EntitySharedAccount EntitySharedAccount);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(List<EntitySharedAccount>EntitySharedAccounts);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(EntitySharedAccount EntitySharedAccount);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateAll(List<EntitySharedAccount> EntitySharedAccounts);

    @Delete()
    void delete(EntitySharedAccount EntitySharedAccount);

    @Delete()
    void deleteAll(List<EntitySharedAccount> EntitySharedAccounts);

    @Query("DELETE FROM table_shared_accounts WHERE fk_user is NULL")
    void deleteWithFkUserNull();

    @Query("DELETE FROM table_shared_accounts")
    void deleteAll();

    @Query("SELECT * FROM table_shared_accounts WHERE pk_shared_account = :pkSharedAccount")
    EntitySharedAccount get(Integer pkSharedAccount);

    /**
     * Returns the first link for the account, or null when there is none.
     */
    @Query("SELECT * FROM table_shared_accounts WHERE fk_account = :fkAccount")
    EntitySharedAccount getByFkAccount(Integer fkAccount);

    @Query("SELECT * FROM table_shared_accounts ORDER BY ts DESC")
    List<EntitySharedAccount> getList();

    /**
     * Returns the account keys linked to any listed fk_shared, newest ts first. With no DISTINCT,
     * an account linked to two listed users appears twice.
     */
    @Query("SELECT fk_account FROM table_shared_accounts WHERE fk_shared IN (:fkUser) ORDER BY ts DESC")
    List<Integer> getListFkSharedAccounts(List<Integer> fkUser);

    @Query("SELECT COUNT(*) FROM table_shared_accounts WHERE fk_shared = :fkShared")
    int countByFkShared(Integer fkShared);
}
