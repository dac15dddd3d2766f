/*
 * Binds a card's key, name and type into a three-column INSERT OR ABORT on table_cards;
 * DaoCards_Impl creates one instance and uses it for bulk inserts.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityCard;

@SuppressWarnings({"deprecation", "unchecked", "REDUNDANT_RAW_TYPE"})
class CardInsertAdapter extends EntityInsertAdapter<EntityCard> {
    @Override
    public final void bind(SQLiteStatement statement, EntityCard entity) {
        // A null key or name binds SQL NULL; card_type is bound with no null check.
        if (entity.getPk_card() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getPk_card());
        }
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, entity.getCard_type());
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `table_cards` (`pk_card`,`name`,`card_type`) VALUES (?,?,?)";
    }
}
