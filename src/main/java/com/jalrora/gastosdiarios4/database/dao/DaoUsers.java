/*
 * Room data-access interface for the users table, with lookups by key, email or account, sync
 * counters and key rewrites. recordSynchronized replaces a user's local key with the server key,
 * clears server_insert and server_update and stores the server date in last_update, whereas
 * updatePKUser changes only the key.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntityUser;

import java.util.List;

@Dao
public interface DaoUsers {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(EntityUser user);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<EntityUser> users);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityUser user);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<EntityUser> users);

    @Query("SELECT EXISTS(SELECT 1 FROM users WHERE pk_user = :pkUser)")
    boolean exist(Integer pkUser);

    @Query("SELECT * FROM users WHERE pk_user = :pkUser")
    EntityUser get(Integer pkUser);

    /**
     * LIKE makes the match case-insensitive for ASCII letters, and a % or _ in the argument acts
     * as a wildcard; when several rows match, Room returns the first.
     */
    @Query("SELECT * FROM users " +
            "WHERE email LIKE :email ")
    EntityUser get(String email);

    @Query("SELECT * FROM users WHERE fk_account = :fkAccount")
    EntityUser getByFkAccount(int fkAccount);

    @Query("SELECT EXISTS(SELECT 1 FROM users WHERE email LIKE :email)")
    boolean exist(String email);

    @Query("SELECT count(server_update) FROM users " +
            "WHERE server_update = 1")
    int getCountSyncPending();

    /**
     * Counts users whose server_update is 0, the value recordSynchronized sets.
     */
    @Query("SELECT count(server_update) FROM users " +
            "WHERE server_update = 0")
    int getCountSyncConfirmed();

    /**
     * SQLite sorts NULL as the smallest value, so users without an fk_account come last in this
     * descending order.
     */
    @Query("SELECT * FROM users " +
            "ORDER BY fk_account DESC")
    List<EntityUser> getList();

    @Query("SELECT * FROM users WHERE size = 0")
    List<EntityUser> getListShared();

    /**
     * Sets only last_update; both sync flags are left as they are.
     */
    @Query("UPDATE users " +
            "SET last_update = :serverDate " +
            "WHERE pk_user = :pkUser")
    void updateServerDate(int pkUser, String serverDate);

    @Query("DELETE FROM users")
    void deleteAll();

    @Query("DELETE FROM users WHERE email = ''")
    void deleteWithEmailEmpty();

    @Query("DELETE FROM users WHERE pk_user = :pkUser")
    void delete(Integer pkUser);

    @Query("UPDATE users SET " +
            "pk_user = :pkUserServer, " +
            "server_insert = 0, " +
            "server_update = 0, " +
            "last_update = :serverDate " +
            "WHERE pk_user = :oldUserPk")
    void recordSynchronized(Integer oldUserPk, Integer pkUserServer, String serverDate);

    @Query("UPDATE users " +
            "SET pk_user = :pkServer " +
            "WHERE pk_user = :pk")
    void updatePKUser(Integer pk, Integer pkServer);
}
