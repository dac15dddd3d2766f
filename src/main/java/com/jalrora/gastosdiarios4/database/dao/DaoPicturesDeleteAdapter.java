/*
 * Supplies Room's delete path for table_pictures: createQuery returns a DELETE with one
 * placeholder, and bind fills it from each entity's key. The adapter keeps no fields.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityPicture;

/**
 * Binds only pk_picture for the DELETE in createQuery. Every other field is ignored, and a null
 * key matches no row.
 */
class DaoPicturesDeleteAdapter extends EntityDeleteOrUpdateAdapter<EntityPicture> {
    public DaoPicturesDeleteAdapter() {
    }

    @Override
    public final void bind(SQLiteStatement statement, EntityPicture entity) {
        if (entity.getPk_picture() == null) {
            statement.bindNull(1);
        } else {
            // intValue unboxes the key, which bindLong then widens to long.
            statement.bindLong(1, entity.getPk_picture().intValue());
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `table_pictures` WHERE `pk_picture` = ?";
    }
}
