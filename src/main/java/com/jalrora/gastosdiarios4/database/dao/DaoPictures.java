/*
 * Room data-access contract for table_pictures, with lookups by key, by name_file and by user,
 * deletion, and sync bookkeeping. Sync state lives in fk_user, server_insert and server_update.
 * prepareToSync clears all three on every row, which puts each row into getListSyncInsert. The
 * two-argument recordSynchronized moves a row to insert 1 and update 0, where getListSyncUpdate
 * picks it up, and updateConfirm sets both flags to 2, which the confirmed counts report.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntityPicture;

import java.util.List;

@Dao
public interface DaoPictures {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(EntityPicture EntityPicture);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(List<EntityPicture> EntityPictures);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(EntityPicture EntityPicture);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateAll(List<EntityPicture> EntityPictures);

    @Delete()
    void delete(EntityPicture EntityPicture);

    @Delete
    void deleteAll(List<EntityPicture> EntityPictures);

    /**
     * After prepareToSync every row has fk_user NULL, so this then removes every picture.
     */
    @Query("DELETE FROM table_pictures WHERE fk_user is NULL")
    void deleteWithFkUserNull();

    @Query("DELETE FROM table_pictures WHERE pk_picture = :pkPicture")
    void delete(Integer pkPicture);

    /**
     * An empty key list gives IN (), which deletes nothing.
     */
    @Query("DELETE FROM table_pictures WHERE pk_picture IN (:pkPictures)")
    void delete(List<Integer> pkPictures);

    @Query("DELETE FROM table_pictures")
    void deleteAll();

    @Query("SELECT * FROM table_pictures WHERE pk_picture = :pkPicture")
    EntityPicture get(Integer pkPicture);

    @Query("SELECT * FROM table_pictures WHERE name_file = :name")
    EntityPicture getByName(String name);

    /**
     * Adding the user narrows a name that several users share; the first match is returned, or
     * null when none matches.
     */
    @Query("SELECT * FROM table_pictures WHERE name_file = :name AND fk_user = :fkUser")
    EntityPicture get(String name, int fkUser);

    @Query("SELECT EXISTS(SELECT * FROM table_pictures WHERE pk_picture = :pkPicture)")
    boolean exist(Integer pkPicture);

    @Query("SELECT * FROM table_pictures ORDER BY text")
    List<EntityPicture> getListAll();

    @Query("SELECT * FROM table_pictures WHERE fk_user = :fkUser ORDER BY text")
    List<EntityPicture> getList(Integer fkUser);

    /**
     * Uses the same filter as getCountSyncPending, so that count equals the size of this list.
     */
    @Query("SELECT * FROM table_pictures " +
            "WHERE fk_user IS NULL " +
            "OR (server_insert = 0 AND server_update = 0)")
    List<EntityPicture> getListSyncInsert();

    /**
     * Selects rows already inserted on the server whose update flag is 0 or 3.
     */
    @Query("SELECT * FROM table_pictures " +
            "WHERE server_insert = 1 " +
            "AND (server_update = 0 OR server_update = 3)")
    List<EntityPicture> getListSyncUpdate();

    @Query("SELECT COUNT(*) FROM table_pictures " +
            "WHERE fk_user IS NULL " +
            "OR (server_insert = 0 AND server_update = 0)")
    int getCountSyncPending();

    /**
     * Rows with fk_user NULL are counted only by getCountSyncPending, not here.
     */
    @Query("SELECT COUNT(*) FROM table_pictures " +
            "WHERE fk_user IS NOT NULL " +
            "AND (server_insert = 2 AND server_update = 2)")
    int getCountSyncConfirmed();

    /**
     * Same confirmed test as above, but for one user.
     */
    @Query("SELECT COUNT(*) FROM table_pictures " +
            "WHERE fk_user = :fkUser " +
            "AND server_insert = 2 AND server_update = 2")
    int getCountConfirmed(int fkUser);

    @Query("UPDATE table_pictures SET server_insert = 2, server_update = 2 WHERE pk_picture = :pkPicture")
    void updateConfirm(Integer pkPicture);

    @Query("SELECT * FROM table_pictures")
    List<EntityPicture> getList();

    /**
     * Returns only the file names, in no set order.
     */
    @Query("SELECT name_file FROM table_pictures WHERE pk_picture IN (:pkPictures)")
    List<String> getList(List<Integer> pkPictures);

    @Query("UPDATE table_pictures SET fk_user = NULL, server_insert = 0, server_update = 0")
    void prepareToSync();

    @Query("UPDATE table_pictures SET fk_user = :fkUser, server_insert = 1, server_update = 0 WHERE pk_picture = :pkPicture")
    void recordSynchronized(Integer pkPicture, Integer fkUser);

    /**
     * server_insert comes from the caller while server_update returns to 0. Passing 1 places the
     * row in getListSyncUpdate; passing 2 keeps it out.
     */
    @Query("UPDATE table_pictures SET" +
            " fk_user = :fkUser," +
            " server_insert = :serverInsert," +
            " server_update = 0," +
            " server_date = :serverDate" +
            " WHERE pk_picture = :pkPicture")
    void recordSynchronized(Integer pkPicture, Integer fkUser, Integer serverInsert, String serverDate);
}
