/*
 * Declares Room access to user_subscriptions_shared. Each row links a subscription key and a user
 * key under the pk_shared primary key. Callers can write single entities or lists, look rows up by
 * primary key, subscription or user, and split rows into those whose fk_subscription equals a
 * given value and those whose fk_subscription differs. updateFromServer rewrites a row's primary
 * key in place.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntitySharedSubscription;

import java.util.List;

@Dao
public interface DaoSharedSubscriptions {

    @Insert
    void insert(EntitySharedSubscription sharedSubscription);

    /**
     * Room matches the row to change by its primary key, pk_shared; delete below matches the same
     * way.
     */
    @Update
    void update(EntitySharedSubscription sharedSubscription);

    @Delete
    void delete(EntitySharedSubscription sharedSubscription);

    @Query("SELECT * FROM user_subscriptions_shared WHERE pk_shared = :pk_shared")
    EntitySharedSubscription get(Integer pk_shared);

    /**
     * SQLite's EXISTS yields 1 or 0, which Room maps to true or false; a missing key gives false.
     */
    @Query("SELECT EXISTS(SELECT * FROM user_subscriptions_shared WHERE pk_shared = :pk_shared)")
    boolean exist(Integer pk_shared);

    /**
     * Returns a single entity even if several rows share this fk_subscription; Room then uses the
     * first row, and returns null when none match. getByFkUser behaves the same.
     */
    @Query("SELECT * FROM user_subscriptions_shared WHERE fk_subscription = :fk_subscription")
    EntitySharedSubscription getByFkSubscription(Integer fk_subscription);

    @Query("SELECT * FROM user_subscriptions_shared WHERE fk_user = :fk_user")
    EntitySharedSubscription getByFkUser(Integer fk_user);

    @Query("SELECT * FROM user_subscriptions_shared WHERE fk_user=:fk_user")
    List<EntitySharedSubscription> getListByFkUser(Integer fk_user);

    /**
     * Returns only the primary keys of the user's rows, without building full entities.
     */
    @Query("SELECT pk_shared FROM user_subscriptions_shared WHERE fk_user=:fk_user")
    List<Integer> getListPkByUser(Integer fk_user);

    @Query("SELECT * FROM user_subscriptions_shared")
    List<EntitySharedSubscription> getList();

    /**
     * Moves a row from its local key to the server's key, for example pk_local 5 and pk_server 120
     * turns pk_shared 5 into 120; if no row has pk_local, nothing changes.
     */
    @Query("UPDATE user_subscriptions_shared SET pk_shared = :pk_server WHERE pk_shared = :pk_local")
    void updateFromServer(Integer pk_server, Integer pk_local);

    @Query("SELECT * FROM user_subscriptions_shared WHERE fk_subscription = :fk_subscription")
    List<EntitySharedSubscription> getListMyGroups(Integer fk_subscription);

    /**
     * Uses SQL !=, so rows whose fk_subscription is NULL are returned by neither this query nor
     * getListMyGroups.
     */
    @Query("SELECT * FROM user_subscriptions_shared WHERE fk_subscription != :fk_subscription")
    List<EntitySharedSubscription> getListSharedGroups(Integer fk_subscription);



    /**
     * Each entity in the list is matched by primary key; insertAll and deleteAll also take a whole
     * list in one call.
     */
    @Update
    void updateAll(List<EntitySharedSubscription> entitySharedSubscriptions);

    @Delete
    void deleteAll(List<EntitySharedSubscription> entitySharedSubscriptions);

    @Insert
    void insertAll(List<EntitySharedSubscription> entitySharedSubscriptions);

}
