/*
 * Room data-access interface for sub_categories, covering inserts and updates, lookups by key,
 * name or category, sync counts and the key rewrites that follow a server sync. Sync state lives
 * in two flags: prepareToSync sets server_update on every row, getListSyncInsert and
 * getCountSyncPending read rows with server_update 1, and either recordSynchronized overload
 * clears both flags and stores the server date. When the server gives a category a new key,
 * syncFkCategory repoints the subcategories that still hold the old category key.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;

import java.util.List;

@Dao
public interface DaoSubcategories {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(EntitySubCategory Category);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<EntitySubCategory> categories);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntitySubCategory category);

    @Delete()
    void deleteAll(List<EntitySubCategory> categories);

    @Query("DELETE FROM sub_categories WHERE pk_subcategory = :pkSubCategory")
    void delete(Integer pkSubCategory);

    @Query("DELETE FROM sub_categories")
    void deleteAll();

    /**
     * The subquery selects every pk_subcategory in the table, so the update reaches all rows, the
     * same as having no WHERE clause.
     */
    @Query("UPDATE sub_categories SET server_update = 1 " +
            "WHERE pk_subcategory IN (SELECT pk_subcategory FROM sub_categories)")
    void prepareToSync();

    /**
     * This overload also replaces the local key with the server key; the two-argument overload
     * below leaves the key as it is and only clears the flags and sets the date.
     */
    @Query("UPDATE sub_categories " +
            "SET pk_subcategory = :pkSubcategoryServer, " +
            "server_update = 0, server_insert = 0, server_date = :serverDate " +
            "WHERE pk_subcategory = :pkSubcategory")
    void recordSynchronized(Integer pkSubcategory, Integer pkSubcategoryServer, String serverDate);

    @Query("UPDATE sub_categories " +
            "SET server_update = 0, server_insert = 0, server_date = :serverDate " +
            "WHERE pk_subcategory = :pkSubcategory")
    void recordSynchronized(Integer pkSubcategory, String serverDate);

    /**
     * Must be called with the category's old key as fkCategory; after it runs, no subcategory
     * matches that old value any more.
     */
    @Query("UPDATE sub_categories " +
            "SET fk_category = :pkCategoryServer " +
            "WHERE fk_category = :fkCategory")
    void syncFkCategory(Integer fkCategory, Integer pkCategoryServer);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<EntitySubCategory> categories);

    @Query("SELECT EXISTS(SELECT 1 FROM sub_categories WHERE pk_subcategory = :pkSubCategory)")
    boolean exist(Integer pkSubCategory);

    @Query("SELECT * FROM sub_categories " +
            "WHERE pk_subcategory = :pkSubCategory")
    EntitySubCategory get(Integer pkSubCategory);

    /**
     * Names can repeat across categories, so ORDER BY date_creation DESC with LIMIT 1 returns the
     * most recently created match; the next overload also narrows by category.
     */
    @Query("SELECT * FROM sub_categories " +
            "WHERE subcategory_name = :name " +
            "ORDER BY date_creation DESC LIMIT 1")
    EntitySubCategory get(String name);

    @Query("SELECT * FROM sub_categories " +
            "WHERE subcategory_name = :name AND fk_category = :fkCategory " +
            "ORDER BY date_creation DESC LIMIT 1")
    EntitySubCategory get(String name, Integer fkCategory);

    //COUNTS
    @Query("SELECT count(server_update) FROM sub_categories " +
            "WHERE server_update = 1")
    int getCountSyncPending();

    /**
     * Counts rows with server_insert 0, unlike getCountSyncPending, which counts rows with
     * server_update 1.
     */
    @Query("SELECT count(server_insert) FROM sub_categories " +
            "WHERE server_insert = 0")
    int getCountSyncConfirmed();

    //LIST
    @Query("SELECT * " +
            "FROM sub_categories " +
            "WHERE deleted = 0 " +
            "ORDER BY subcategory_name")
    List<EntitySubCategory> getList();

    /**
     * Despite the name, this selects rows that have no fk_user, ordered by name.
     */
    @Query("SELECT * " +
            "FROM sub_categories " +
            "WHERE fk_user IS NULL " +
            "ORDER BY subcategory_name")
    List<EntitySubCategory> getListSyncUpdate();

    @Query("SELECT * FROM sub_categories " +
            "WHERE pk_subcategory IN (:pkSubCategories)")
    List<EntitySubCategory> getListSyncUpdate(List<Integer> pkSubCategories);

    @Query("SELECT * " +
            "FROM sub_categories " +
            "WHERE server_update = 1")
    List<EntitySubCategory> getListSyncInsert();

    @Query("SELECT * " +
            "FROM sub_categories " +
            "WHERE pk_subcategory IN (:pkSubCategories)")
    List<EntitySubCategory> getList(List<Integer> pkSubCategories);

    @Query("SELECT * " +
            "FROM sub_categories " +
            "WHERE fk_category = :fkCategory")
    List<EntitySubCategory> getList(Integer fkCategory);

    @Query("SELECT max(pk_subcategory) " +
            "FROM sub_categories")
    int getPkMax();

    @Query("DELETE FROM sub_categories WHERE fk_user IS NULL")
    void deleteWithFkUserNull();
}
