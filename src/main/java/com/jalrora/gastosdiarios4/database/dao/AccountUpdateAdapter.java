/*
 * Builds a full-row UPDATE on table_accounts that rewrites all 24 columns of the account whose key
 * matches the entity's key. bind fills indexes 1 to 24 in the same order the insert adapter uses,
 * then binds the key a second time at index 25 for the WHERE clause. Because SET also writes
 * pk_account with that same value, the row keeps its key. OR ABORT makes a constraint violation
 * fail the statement instead of being ignored.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityAccount;

@SuppressWarnings({"deprecation", "unchecked", "REDUNDANT_RAW_TYPE"})
class AccountUpdateAdapter extends EntityDeleteOrUpdateAdapter<EntityAccount> {
    @Override
    public final void bind(SQLiteStatement statement, EntityAccount entity) {
        // Index 1 writes pk_account in the SET list; it gets the same value as index 25, so for
        // key 7 the clause is effectively `pk_account = 7 ... WHERE pk_account = 7`.
        if (entity.getPk_account() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getPk_account());
        }
        if (entity.getAccount_name() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getAccount_name());
        }
        // The unchecked fields are bound exactly as in the insert adapter, so the two bind methods
        // should be kept in step.
        statement.bindLong(3, entity.getType());
        if (entity.getDetail() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.getDetail());
        }
        statement.bindDouble(5, entity.getInitial_balance());
        if (entity.getSign() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, entity.getSign());
        }
        statement.bindLong(7, entity.getSelected());
        statement.bindDouble(8, entity.getNegative_limit());
        statement.bindDouble(9, entity.getPositive_limit());
        statement.bindDouble(10, entity.getRate());
        statement.bindLong(11, entity.getShown());
        statement.bindLong(12, entity.getDeleted());
        if (entity.getIcon_name() == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, entity.getIcon_name());
        }
        if (entity.getColor_hex() == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, entity.getColor_hex());
        }
        statement.bindLong(15, entity.getCredit_card());
        // The optional days and foreign keys bind NULL when unset, which clears the stored value
        // rather than leaving it unchanged.
        if (entity.getCredit_cut_day() == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, entity.getCredit_cut_day());
        }
        if (entity.getCredit_payment_day() == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, entity.getCredit_payment_day());
        }
        statement.bindDouble(18, entity.getCredit_interest_rate());
        if (entity.getFk_currency() == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, entity.getFk_currency());
        }
        if (entity.getFk_subscription() == null) {
            statement.bindNull(20);
        } else {
            statement.bindLong(20, entity.getFk_subscription());
        }
        if (entity.getFk_user() == null) {
            statement.bindNull(21);
        } else {
            statement.bindLong(21, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
            statement.bindNull(22);
        } else {
            statement.bindText(22, entity.getServer_date());
        }
        statement.bindLong(23, entity.getServer_insert());
        statement.bindLong(24, entity.getServer_update());
        // Index 25 is the WHERE key; with a null key the condition is never true, so the update
        // changes no row.
        if (entity.getPk_account() == null) {
            statement.bindNull(25);
        } else {
            statement.bindLong(25, entity.getPk_account());
        }
    }

    @Override
    public final String createQuery() {
        // The 24 SET placeholders plus the WHERE placeholder make 25 parameters, and bind has to
        // fill every one in this order.
        return "UPDATE OR ABORT `table_accounts` SET `pk_account` = ?,`account_name` = ?,"
                + "`type` = ?,`detail` = ?,`initial_balance` = ?,`sign` = ?,`selected` = ?,"
                + "`negative_limit` = ?,`positive_limit` = ?,`rate` = ?,`shown` = ?,"
                + "`deleted` = ?,`icon_name` = ?,`color_hex` = ?,`credit_card` = ?,"
                + "`credit_cut_day` = ?,`credit_payment_day` = ?,`credit_interest_rate` = ?,"
                + "`fk_currency` = ?,`fk_subscription` = ?,`fk_user` = ?,`server_date` = ?,"
                + "`server_insert` = ?,`server_update` = ? WHERE `pk_account` = ?";
    }
}
