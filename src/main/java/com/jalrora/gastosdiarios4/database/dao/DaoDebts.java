package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntityDebt;

import java.util.List;

/**
 * Tabla 'debts'
 */
@Dao
public interface DaoDebts {

    /***** Basics ******************************************************/
    // Insert
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(EntityDebt entityDebt);

    // Delete by pk
    @Query("DELETE FROM table_debts WHERE pk_debt = :pk_debt")
    void delete(Integer pk_debt);

    // Delete
    @Delete
    void delete(EntityDebt entityDebt);

    // Update
    @Update
    void update(EntityDebt entityDebt);

    /***** Especiales ****** *******************************************/
    // Actualizar los id recien sincronizados. (Sync)
    @Transaction
    @Query("UPDATE table_debts SET server_insert = 0, server_update = 0, pk_debt = :pk_debt_new, uuid = :uuid WHERE pk_debt = :pk_debt")
    void recordSynchronized(Integer pk_debt, Integer pk_debt_new, String uuid);

    // Insert All
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(List<EntityDebt> debts);

    // Update All
    @Update
    void updateAll(List<EntityDebt> debts);

    // Borrar All
    @Delete
    void deleteAll(List<EntityDebt> debtList);

    // Borrar All
    @Transaction
    @Query("DELETE FROM table_debts")
    void deleteAll();

    // existe ??
    @Query("SELECT EXISTS (SELECT * FROM table_debts WHERE pk_debt=:pk_debt)")
    boolean exist(Integer pk_debt);


    /***** GET ROWS ****************************************************/
    // Obtener por pk
    @Query("SELECT * FROM table_debts WHERE pk_debt=:pk_debt")
    EntityDebt get(Integer pk_debt);

    // Obtener por nombre
    @Query("SELECT * FROM table_debts WHERE debt_name=:debt_name AND fk_account=:fk_account AND server_update <> 2")
    EntityDebt get(String debt_name, int fk_account);

    // Obtener por nombre
    @Query("SELECT * FROM table_debts WHERE debt_name=:debt_name AND fk_account=:fk_account AND pk_debt <> :fk_debt_extraInt AND server_update <> 2")
    EntityDebt get(String debt_name, int fk_account, Integer fk_debt_extraInt);

    // Obtener MAX PK
    @Query("SELECT MAX(pk_debt) FROM table_debts")
    int getPkMax();

    // Obtener la cantidad de registros
    @Query("SELECT COUNT(*) FROM table_debts")
    int getCount();

    // Obtener la cantidad de registros confirmados
    @Query("SELECT COUNT(*) FROM table_debts WHERE server_update = 0")
    int getCountSyncConfirmed();

    // Obtener la cantidad de registros pendientes
    @Query("SELECT COUNT(*) FROM table_debts WHERE server_update = 1")
    int getCountSyncPending();

    // Obtener TODOS los registros
    @Query("SELECT * FROM table_debts WHERE server_update <> 2 ORDER BY debt_name ASC")
    List<EntityDebt> getList();

    // Obtener TODOS los registros id.
    @Query("SELECT * FROM table_debts WHERE server_update <> 2 AND pk_debt IN (:listIds) ORDER BY debt_name ASC")
    List<EntityDebt> getList(List<Integer> listIds);

    // Obtener TODOS los registros id. ordenados
    @Query("SELECT * FROM table_debts WHERE server_update <> 2 AND pk_debt IN (:listIds) ORDER BY :order")
    List<EntityDebt> getList(List<Integer> listIds, String order);

    // Obtener registros con server_insert = 1
    @Query("SELECT * FROM table_debts WHERE server_insert = 1 ORDER BY debt_name ASC")
    List<EntityDebt> getListSyncInsert();

    // Obtener registros con server_update = 1
    @Query("SELECT * FROM table_debts WHERE server_update = 1 ORDER BY debt_name ASC")
    List<EntityDebt> getListSyncUpdate();

    // PREPARAR PARA SYNC
    @Transaction
    @Query("UPDATE table_debts SET server_update = 1 WHERE server_update = 0")
    void prepareToSync();

    /***** BORRADO FISICO ***** ****************************************/
    //Borrar registros "server_update = 2" (Solo sync)
    @Query("DELETE FROM table_debts WHERE server_update = 2")
    void deleteWithFkUserNull();
}
