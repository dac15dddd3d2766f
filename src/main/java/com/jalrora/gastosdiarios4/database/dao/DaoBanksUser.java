/*
 * Declares Room access to banks_user, which links user keys to keys of available banks: a
 * single-row insert and an unfiltered read of all links.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.jalrora.gastosdiarios4.database.entity.EntityBanksUser;

import java.util.List;

@Dao
public interface DaoBanksUser {
    @Insert
    void insert(EntityBanksUser entity);

    @Query("SELECT * FROM banks_user")
    List<EntityBanksUser> getList();

}
