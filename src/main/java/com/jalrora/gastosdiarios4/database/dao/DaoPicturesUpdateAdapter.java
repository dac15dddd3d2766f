/*
 * Builds the full-row UPDATE that Room runs for an EntityPicture: createQuery lists all eight
 * columns in SET and keys the WHERE on pk_picture, and bind fills the SET in that order and then
 * the key. For example, an entity read from the table with only server_update changed rewrites the
 * other seven columns with the values they already had.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityPicture;

/**
 * Binds an EntityPicture to the UPDATE in createQuery. Positions 1 to 8 set every column, and
 * position 9 selects the row, so null fields overwrite stored values.
 */
class DaoPicturesUpdateAdapter extends EntityDeleteOrUpdateAdapter<EntityPicture> {
    public DaoPicturesUpdateAdapter() {
    }

    @Override
    public final void bind(SQLiteStatement statement, EntityPicture entity) {
        // Positions 1 to 8 follow the SET order in createQuery; changing either list means
        // changing the other.
        if (entity.getPk_picture() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getPk_picture().intValue());
        }
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getName());
        }
        if (entity.getPath() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.getPath());
        }
        if (entity.getFk_movement() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, entity.getFk_movement().intValue());
        }
        if (entity.getFk_user() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, entity.getFk_user().intValue());
        }
        // The three server flags are bound without a null check, so each always receives a number.
        statement.bindLong(6, entity.getServer_insert());
        statement.bindLong(7, entity.getServer_update());
        statement.bindLong(8, entity.getServer_confirm());
        // Position 9 reuses the key bound at position 1, so the key is written back unchanged. An
        // update through this adapter never moves a row to another key.
        if (entity.getPk_picture() == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, entity.getPk_picture().intValue());
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        // With OR ABORT, a constraint failure undoes this statement and throws. A key matching no
        // row updates nothing and raises no error.
        return "UPDATE OR ABORT `table_pictures` SET `pk_picture` = ?,`name` = ?,`path` = ?,`fk_movement` = ?,`fk_user` = ?,`server_insert` = ?,`server_update` = ?,`server_confirm` = ? WHERE `pk_picture` = ?";
    }
}
