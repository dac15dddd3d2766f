/*
 * Room data-access interface for the subscriptions table, with lookups by key, account or user,
 * bulk insert and update, and two statements that rewrite keys after a server sync.
 * updatePKSubscription moves a row from its local key to the server key, and updateFKUser repoints
 * every subscription of a user whose key changed; both take the old value as the first argument.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;

import java.util.List;

@Dao
public interface DaoSubscriptions {

    @Query("SELECT EXISTS(SELECT 1 FROM subscriptions WHERE pk_subscription = :pkSubscription)")
    boolean exist(int pkSubscription);

    @Query("SELECT * FROM subscriptions WHERE pk_subscription = :pkSubscription")
    EntitySubscription get(Integer pkSubscription);

    /**
     * Room expands the list into IN placeholders, so an empty list matches no rows.
     */
    @Query("SELECT * FROM subscriptions WHERE pk_subscription IN (:fkSubscriptions)")
    List<EntitySubscription> getListByFkSubscription(List<Integer> fkSubscriptions);

    @Query("SELECT * FROM subscriptions WHERE fk_account = :fkAccount")
    EntitySubscription getByFkAccount(int fkAccount);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(EntitySubscription subscription);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<EntitySubscription> subscriptions);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntitySubscription subscription);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<EntitySubscription> subscriptions);

    @Query("SELECT * FROM subscriptions")
    List<EntitySubscription> getList();

    @Query("DELETE FROM subscriptions")
    void deleteAll();

    /**
     * The parameter is named email but is an Integer bound to fk_user, so callers pass the user
     * key.
     */
    @Query("SELECT * FROM subscriptions WHERE fk_user = :email ")
    EntitySubscription getByFkUser(Integer email);
    
    @Query("UPDATE subscriptions " +
            "SET pk_subscription = :serverPkSubscription " +
            "WHERE pk_subscription = :localPkSubscription")
    void updatePKSubscription(Integer localPkSubscription, Integer serverPkSubscription);

    @Query("UPDATE subscriptions " +
            "SET fk_user = :fkServerUser " +
            "WHERE fk_user = :fkOldUser")
    void updateFKUser(Integer fkOldUser, Integer fkServerUser);

    @Query("DELETE FROM subscriptions WHERE fk_user IS NULL")
    void deleteWithFkUserNull();
}
