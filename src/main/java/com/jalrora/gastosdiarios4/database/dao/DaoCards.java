/*
 * Declares card reads (all, by key, by name) and a bulk insert; DaoCards_Impl implements it.
 */
package com.jalrora.gastosdiarios4.database.dao;

import com.jalrora.gastosdiarios4.database.entity.EntityCard;

import java.util.List;

public interface DaoCards {

    List<EntityCard> getList();

    void insertAll(List<EntityCard> cards);

    EntityCard get(Integer pk);

    EntityCard get(String name);
}
