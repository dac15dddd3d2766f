package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord;

import java.util.List;

/**
 * Tabla 'debt_records'
 *
 */
@Dao
public interface DaoDebtsRecords {

    /***** Basics ******************************************************/
    // Insert
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(EntityDebtRecord entityDebtRecord);

    // Delete by pk
    @Query("DELETE FROM table_debt_records WHERE pk_record = :pk_record")
    void delete(Integer pk_record);

    // Delete
    @Delete
    void delete(EntityDebtRecord entityDebtRecord);

    // Update
    @Update
    void update(EntityDebtRecord entityAccount);

    /***** GET ROWS ****************************************************/
    // Obtener por pk
    @Query("SELECT * FROM table_debt_records WHERE pk_record=:pk_record")
    EntityDebtRecord get(Integer pk_record);

    // Resta total
    @Query("SELECT SUM(amount) FROM table_debt_records WHERE server_update <> 2 AND fk_debt = :fk_debt AND record_category LIKE :category")
    double getSum(Integer fk_debt, String category);

    // Obtener MAX PK
    @Query("SELECT MAX(pk_record) FROM table_debt_records")
    int getPkMax();

    // Obtener TODOS los registros
    @Query("SELECT * FROM table_debt_records WHERE server_update <> 2 ORDER BY record_date ASC")
    List<EntityDebtRecord> getList();

    // Obtener TODOS los registros id.
    @Query("SELECT * FROM table_debt_records WHERE server_update <> 2 AND pk_record IN (:listIds) ORDER BY record_date ASC")
    List<EntityDebtRecord> getList(List<Integer> listIds);

    // Obtener TODOS por deuda
    @Query("SELECT * FROM table_debt_records WHERE server_update <> 2 AND fk_debt = :fk_debt ORDER BY record_date ASC")
    List<EntityDebtRecord> getList(Integer fk_debt);

    // Obtener TODOS por deuda ORDENADOS.
    @Query("SELECT * FROM table_debt_records WHERE server_update <> 2 AND fk_debt = :fk_debt ORDER BY :order")
    List<EntityDebtRecord> getList(Integer fk_debt, String order);

    // Obtener registros con server_insert = 1
    @Query("SELECT * FROM table_debt_records WHERE server_insert = 1")
    List<EntityDebtRecord> getListSyncInsert();

    // Obtener registros con server_update = 1
    @Query("SELECT * FROM table_debt_records WHERE server_update = 1")
    List<EntityDebtRecord> getListSyncUpdate();

    // FK DEBT sincronizado. (Sync)
    @Query("UPDATE table_debt_records SET fk_debt = :fk_debt_new WHERE fk_debt = :fk_debt")
    void syncFkDebt(Integer fk_debt, Integer fk_debt_new);

    //Actualizar el id recien sincronizado. (Sync)
    @Query("UPDATE table_debt_records SET server_insert = 0, server_update = 0, pk_record = :pk_record_new, uuid = :uuid WHERE pk_record = :pk_record")
    void recordSynchronized(Integer pk_record, Integer pk_record_new, String uuid);

    // Insert All
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(List<EntityDebtRecord> entityDebtRecords);

    // Update All
    @Update
    void updateAll(List<EntityDebtRecord> entityDebtRecords);

    // Borrar All
    @Delete
    void deleteAll(List<EntityDebtRecord> entityDebtRecords);

    // Borrar All
    @Transaction
    @Query("DELETE FROM table_debt_records")
    void deleteAll();

    // existe ??
    @Query("SELECT EXISTS (SELECT * FROM table_debt_records WHERE pk_record = :pk_record)")
    boolean exist(Integer pk_record);



    /***** BORRADO FISICO ***** ****************************************/
    // Borrar todos los registros server_update = 2 (Solo sync)
    @Query("DELETE FROM table_debt_records WHERE server_update = 2")
    void deleteWithFkUserNull();

    // PREPARAR PARA SYNC
    @Transaction
    @Query("UPDATE table_debt_records SET server_update = 1 WHERE server_update = 0")
    void prepareToSync();

    // Obtener la cantidad de registros confirmados
    @Query("SELECT COUNT(*) FROM table_debt_records WHERE server_update = 0")
    int getCountSyncConfirmed();

    // Obtener la cantidad de registros pendientes
    @Query("SELECT COUNT(*) FROM table_debt_records WHERE server_update = 1")
    int getCountSyncPending();
}
