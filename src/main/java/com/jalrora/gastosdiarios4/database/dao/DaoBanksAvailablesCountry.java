/*
 * Declares Room access to the banks_availables_country table, where each row pairs a bank key with
 * a country key: a single-row insert and an unfiltered read of all rows.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.jalrora.gastosdiarios4.database.entity.EntityBankAvailableCountry;

import java.util.List;

@Dao
public interface DaoBanksAvailablesCountry {
    @Insert
    void insert(EntityBankAvailableCountry bankAvailable);

    @Query("SELECT * FROM banks_availables_country")
    List<EntityBankAvailableCountry> getList();

}
