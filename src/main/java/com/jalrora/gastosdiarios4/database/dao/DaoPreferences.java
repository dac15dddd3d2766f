/*
 * Room data-access contract for table_preferences, whose rows are keyed by pk_preference and tied
 * to a user through fk_user. Besides plain reads and writes it tracks sync state: rows without a
 * user or with both flags at 0 count as pending, and rows with a user and both flags at 2 count as
 * confirmed.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntityPreference;

import java.util.List;

@Dao
public interface DaoPreferences {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(EntityPreference EntityPreferences);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(List<EntityPreference> EntityPreference);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(EntityPreference EntityPreferences);

    @Query("DELETE FROM table_preferences WHERE pk_preference = :pkPreference")
    void delete(Integer pkPreference);

    @Query("DELETE FROM table_preferences")
    void deleteAll();

    @Query("DELETE FROM table_preferences WHERE fk_user is NULL")
    void deleteWithFkUserNull();

    @Query("SELECT * FROM table_preferences WHERE pk_preference = :pkPreference")
    EntityPreference get(Integer pkPreference);

    @Query("SELECT EXISTS(SELECT * FROM table_preferences WHERE pk_preference = :pkPreference)")
    boolean exist(Integer pkPreference);

    @Query("SELECT * FROM table_preferences ORDER BY pk_preference")
    List<EntityPreference> getList();

    /**
     * Returns the first matching row, or null when the user has none.
     */
    @Query("SELECT * FROM table_preferences WHERE fk_user = :fkUser")
    EntityPreference getByFkUser(Integer fkUser);


    @Query("SELECT COUNT(*) FROM table_preferences " +
            "WHERE fk_user IS NULL " +
            "OR (server_insert IS 0 AND server_update IS 0)")
    int getCountSyncPending();

    /**
     * Only rows that have a user and both flags set to 2 count.
     */
    @Query("SELECT COUNT(*) FROM table_preferences " +
            "WHERE fk_user IS NOT NULL " +
            "AND (server_insert IS 2 AND server_update IS 2)")
    int getCountSyncConfirmed();

    @Query("UPDATE table_preferences SET fk_user = :fkUser WHERE pk_preference = :pkPreference")
    void updateFkUser(Integer pkPreference, Integer fkUser);

    /**
     * Replaces the local key with serverId, so the old pkPreference no longer finds the row and
     * later calls must use serverId. The flags move to insert 1 and update 0.
     */
    @Query("UPDATE table_preferences SET pk_preference = :serverId, fk_account = :fkAccount, fk_user = :fkUser, server_insert = 1, server_update = 0, server_date = :serverDate WHERE pk_preference = :pkPreference")
    void recordSynchronized(Integer pkPreference, Integer serverId, Integer fkAccount, Integer fkUser, String serverDate);

    /**
     * Changes the key and resets both flags to 0, so the row counts as pending again in
     * getCountSyncPending.
     */
    @Query("UPDATE table_preferences SET pk_preference = :newPkPreference, server_insert = 0, server_update = 0 WHERE pk_preference = :pkPreference")
    void updatePKPreference(Integer pkPreference, Integer newPkPreference);
}
