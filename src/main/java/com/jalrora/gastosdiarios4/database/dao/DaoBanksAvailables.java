/*
 * Declares Room access to the banks_availables table: a single-row insert and a read that returns
 * every row, with no filter or ordering.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.jalrora.gastosdiarios4.database.entity.EntityBankAvailable;

import java.util.List;

@Dao
public interface DaoBanksAvailables {
    @Insert
    void insert(EntityBankAvailable bankAvailable);

    @Query("SELECT * FROM banks_availables")
    List<EntityBankAvailable> getList();

}
