/*
 * Binds an account's primary key as the only parameter of a DELETE on table_accounts, so each
 * entity passed to Room's delete adapter removes at most the one row with that key.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityAccount;

@SuppressWarnings({"deprecation", "unchecked", "REDUNDANT_RAW_TYPE"})
class AccountDeleteAdapter extends EntityDeleteOrUpdateAdapter<EntityAccount> {
    @Override
    public final void bind(SQLiteStatement statement, EntityAccount entity) {
        // A null key binds SQL NULL, and `pk_account = NULL` is never true in SQL, so such an
        // entity deletes nothing.
        if (entity.getPk_account() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getPk_account());
        }
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `table_accounts` WHERE `pk_account` = ?";
    }
}
