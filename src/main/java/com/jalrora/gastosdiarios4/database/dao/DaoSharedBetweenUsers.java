/*
 * Room data-access interface for the shared_between_users table, with one annotated method per
 * statement and the implementation generated by Room. Rows are looked up by their own key or by
 * one of three user foreign keys (fk_user, fk_user_shared, fk_user_receiver), and single
 * foreign-key columns can be read as integer lists. Syncing swaps a row's local key for the server
 * key with recordSynchronized, which leaves the row with server_insert 0, the value getList
 * filters on.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers;

import java.util.List;

@Dao
public interface DaoSharedBetweenUsers {

    /**
     * IGNORE skips a row whose primary key already exists instead of throwing, so inserting a row
     * that is already stored leaves the stored copy unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(EntitySharedBetweenUsers sharedBetweenUser);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<EntitySharedBetweenUsers> sharedBetweenUsers);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntitySharedBetweenUsers sharedBetweenUser);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<EntitySharedBetweenUsers> sharedBetweenUsers);

    @Delete()
    void delete(EntitySharedBetweenUsers SharedBetweenUser);

    @Query("SELECT EXISTS(SELECT 1 FROM shared_between_users WHERE pk_shared = :pkShared)")
    boolean exist(Integer pkShared);

    @Query("SELECT * FROM shared_between_users WHERE pk_shared = :pkShared")
    EntitySharedBetweenUsers get(Integer pkShared);

    /**
     * Returns one entity although several rows can share fk_user; Room then maps the first row the
     * query yields, or returns null when none match.
     */
    @Query("SELECT * FROM shared_between_users WHERE fk_user = :fkUser")
    EntitySharedBetweenUsers getByFkUser(Integer fkUser);

    @Query("SELECT * FROM shared_between_users WHERE fk_user = :fkUser")
    List<EntitySharedBetweenUsers> getListByFkUser(Integer fkUser);

    @Query("SELECT * FROM shared_between_users WHERE fk_user_shared = :fkUserShared")
    List<EntitySharedBetweenUsers> getByFkUserShared(Integer fkUserShared);

    @Query("SELECT * FROM shared_between_users WHERE fk_user_receiver = :fkUserReceiver")
    List<EntitySharedBetweenUsers> getByFkUserReceiver(Integer fkUserReceiver);

    /**
     * Despite the plain name, only rows with server_insert 0 are returned, which is the state
     * recordSynchronized leaves a row in.
     */
    @Query("SELECT * FROM shared_between_users WHERE server_insert = 0")
    List<EntitySharedBetweenUsers> getList();

    @Query("SELECT * FROM shared_between_users")
    List<EntitySharedBetweenUsers> getAll();

    @Query("SELECT pk_shared FROM shared_between_users WHERE fk_user = :fkUser")
    List<Integer> getListPkShared(Integer fkUser);

    @Query("SELECT fk_user_receiver FROM shared_between_users WHERE fk_user = :fkUser")
    List<Integer> getListFkUserReceiver(Integer fkUser);

    @Query("SELECT fk_shared FROM shared_between_users WHERE fk_user_receiver = :fkUserReceiver")
    List<Integer> getListFkSharedByReceiver(Integer fkUserReceiver);

    @Query("SELECT fk_user_shared FROM shared_between_users WHERE fk_user = :fkUser")
    List<Integer> getListFkUserShared(Integer fkUser);

    /**
     * Changes the primary key itself, so any row in another table that still stores the old
     * pk_shared keeps holding the old value.
     */
    @Query("UPDATE shared_between_users " +
            "SET pk_shared = :pkServer, server_insert = 0 " +
            "WHERE pk_shared = :pkShared")
    void recordSynchronized(Integer pkShared, Integer pkServer);

    @Query("DELETE FROM shared_between_users")
    void deleteAll();

    @Query("DELETE FROM shared_between_users WHERE fk_user IS NULL")
    void deleteWithFkUserNull();
}
