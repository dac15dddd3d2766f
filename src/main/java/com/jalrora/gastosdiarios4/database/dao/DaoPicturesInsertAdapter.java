/*
 * Writes EntityPicture objects into table_pictures for Room's insert path: createQuery gives the
 * eight-column INSERT, and bind fills it for each entity with the key, name and path, the movement
 * and user keys, and three server flags. No state is kept, so one instance serves any number of
 * rows.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityPicture;

/**
 * Binds an EntityPicture to the INSERT in createQuery. Bind positions 1 to 8 follow its column
 * list, so reordering either side means changing the other.
 */
class DaoPicturesInsertAdapter extends EntityInsertAdapter<EntityPicture> {
    public DaoPicturesInsertAdapter() {
    }

    @Override
    public final void bind(SQLiteStatement statement, EntityPicture entity) {
        if (entity.getPk_picture() == null) {
            statement.bindNull(1);
        } else {
            // The key is unboxed with intValue before bindLong widens it.
            statement.bindLong(1, entity.getPk_picture().intValue());
        }
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            // name and path are bound as text, unchanged.
            statement.bindText(2, entity.getName());
        }
        if (entity.getPath() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.getPath());
        }
        // A picture with no movement key is stored with fk_movement NULL rather than 0.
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
        // The sync flags are primitives, so they are always bound as numbers and never as NULL.
        statement.bindLong(6, entity.getServer_insert());
        statement.bindLong(7, entity.getServer_update());
        statement.bindLong(8, entity.getServer_confirm());
    }

    @Override
    @NonNull
    public final String createQuery() {
        // With OR ABORT, a constraint failure undoes this statement and throws.
        return "INSERT OR ABORT INTO `table_pictures` (`pk_picture`,`name`,`path`,`fk_movement`,`fk_user`,`server_insert`,`server_update`,`server_confirm`) VALUES (?,?,?,?,?,?,?,?)";
    }
}
