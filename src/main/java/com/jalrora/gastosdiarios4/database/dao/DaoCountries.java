/*
 * Declares Room access to table_countries: a single-row insert and a read that returns every
 * country row.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.jalrora.gastosdiarios4.database.entity.EntityCountry;

import java.util.List;

@Dao
public interface DaoCountries {
    @Insert
    void insert(EntityCountry country);

    @Query("SELECT * FROM table_countries")
    List<EntityCountry> getList();

}
