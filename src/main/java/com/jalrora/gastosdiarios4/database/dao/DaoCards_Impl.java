/*
 * Implements DaoCards against a RoomDatabase: each method runs a lambda on a database connection
 * through DBUtil.performBlocking, which blocks the calling thread until the work finishes. Writes
 * go through a CardInsertAdapter created once in the constructor. Reads prepare a SELECT, look up
 * column indexes by name and copy each row into a new EntityCard. The three read methods repeat
 * the same row mapping, so a column added to table_cards needs matching changes in each of them
 * and in CardInsertAdapter.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"deprecation", "unchecked", "REDUNDANT_RAW_TYPE"})
public final class DaoCards_Impl implements DaoCards {
    // Database given to the constructor; every method passes it to performBlocking to get a
    // connection.
    private final RoomDatabase __db;

    // Holds the insert SQL and its binding; created once and reused for each insertAll call.
    private final EntityInsertAdapter<EntityCard> __insertAdapterOfEntityCard;
    // An empty list tells Room that this DAO needs no type converters.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public DaoCards_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfEntityCard = new CardInsertAdapter();
    }

    @Override
    public void insertAll(final List<EntityCard> cards) {
        // The flags false and true ask for a writable connection inside a transaction, so the
        // cards in the list are inserted as one unit.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // The adapter binds and runs its INSERT once for each card in the list; an empty list
            // inserts nothing.
            __insertAdapterOfEntityCard.insert(_connection, cards);
            return null;
        });
    }

    @Override
    public List<EntityCard> getList() {
        final String _sql = "SELECT * FROM table_cards";
        // The flags true and false ask for a read-only connection without a transaction, which is
        // enough for a single SELECT.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Indexes are looked up by column name, so the column order of the table doesn't
                // matter; a missing column throws instead of reading the wrong data.
                final int _columnIndexOfPkCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_card");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfCardType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_type");
                final List<EntityCard> _result = new ArrayList<EntityCard>();
                // step moves to the next row and returns false after the last, so a table with no
                // cards yields an empty list rather than null.
                while (_stmt.step()) {
                    final EntityCard _item;
                    _item = new EntityCard();
                    final Integer _tmpPk_card;
                    // A NULL pk_card stays null instead of turning into 0; other values are
                    // narrowed from long to int.
                    if (_stmt.isNull(_columnIndexOfPkCard)) {
                        _tmpPk_card = null;
                    } else {
                        _tmpPk_card = (int) (_stmt.getLong(_columnIndexOfPkCard));
                    }
                    _item.setPk_card(_tmpPk_card);
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    _item.setName(_tmpName);
                    final int _tmpCard_type;
                    // card_type is read without a null check; SQLite reports a NULL value as 0
                    // when it is read as an integer.
                    _tmpCard_type = (int) (_stmt.getLong(_columnIndexOfCardType));
                    _item.setCard_type(_tmpCard_type);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closing in finally releases the statement even when mapping a row throws.
                _stmt.close();
            }
        });
    }

    @Override
    public EntityCard get(final Integer pk) {
        final String _sql = "SELECT * FROM table_cards WHERE pk_card=?";
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null key binds NULL, and `pk_card = NULL` is never true, so this case returns
                // null.
                if (pk == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, pk);
                }
                final int _columnIndexOfPkCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_card");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfCardType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_type");
                final EntityCard _result;
                // Only the first matching row is read; when nothing matches, the method returns
                // null.
                if (_stmt.step()) {
                    _result = new EntityCard();
                    final Integer _tmpPk_card;
                    if (_stmt.isNull(_columnIndexOfPkCard)) {
                        _tmpPk_card = null;
                    } else {
                        _tmpPk_card = (int) (_stmt.getLong(_columnIndexOfPkCard));
                    }
                    _result.setPk_card(_tmpPk_card);
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    _result.setName(_tmpName);
                    final int _tmpCard_type;
                    _tmpCard_type = (int) (_stmt.getLong(_columnIndexOfCardType));
                    _result.setCard_type(_tmpCard_type);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public EntityCard get(final String name) {
        // If several cards share a name, only the first row returned is mapped, and with no ORDER
        // BY which row that is isn't fixed.
        final String _sql = "SELECT * FROM table_cards WHERE name=?";
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null name binds NULL and matches no row, so the method returns null.
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, name);
                }
                final int _columnIndexOfPkCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_card");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfCardType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_type");
                final EntityCard _result;
                if (_stmt.step()) {
                    _result = new EntityCard();
                    final Integer _tmpPk_card;
                    if (_stmt.isNull(_columnIndexOfPkCard)) {
                        _tmpPk_card = null;
                    } else {
                        _tmpPk_card = (int) (_stmt.getLong(_columnIndexOfPkCard));
                    }
                    _result.setPk_card(_tmpPk_card);
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    _result.setName(_tmpName);
                    final int _tmpCard_type;
                    _tmpCard_type = (int) (_stmt.getLong(_columnIndexOfCardType));
                    _result.setCard_type(_tmpCard_type);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }
}
