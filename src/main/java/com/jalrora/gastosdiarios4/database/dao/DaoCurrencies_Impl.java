/*
 * Maps the currency data-access contract onto SQL statements over table_currencies in a Room
 * database. The constructor builds three statement adapters once; each binds an EntityCurrency's
 * fields to an insert, delete or update statement. Each query method prepares its own statement,
 * binds its parameters, steps through the result and copies each column into a new EntityCurrency.
 * Each interface method runs through DBUtil.performBlocking: writes run inside a transaction,
 * reads run read-only without one, and every prepared statement is closed in a finally block. The
 * server_insert and server_update columns act as sync flags: recordSynchronized clears both and
 * swaps in a new key, and the two count methods tally rows by server_update.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityCurrency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DaoCurrencies_Impl implements DaoCurrencies {
  /**
   * Every operation borrows a connection from this database through performBlocking, and all three
   * adapters and every query share it.
   */
  private final RoomDatabase __db;

  /**
   * Binds all six columns in the order of the INSERT column list, so positions 1 to 6 must stay in
   * step with createQuery.
   */
  private final EntityInsertAdapter<EntityCurrency> __insertAdapterOfEntityCurrency;

  /**
   * Binds only the key, because the DELETE matches rows by pk_currency alone.
   */
  private final EntityDeleteOrUpdateAdapter<EntityCurrency> __deleteAdapterOfEntityCurrency;

  /**
   * Binds six SET values plus a seventh for the WHERE clause, so this adapter has one more
   * placeholder than the insert adapter.
   */
  private final EntityDeleteOrUpdateAdapter<EntityCurrency> __updateAdapterOfEntityCurrency;

  /**
   * The adapters are built once here and reused for every call, each taking its SQL from its own
   * createQuery.
   */
  public DaoCurrencies_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEntityCurrency = new EntityInsertAdapter<EntityCurrency>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final EntityCurrency entity) {
        // Nullable wrapper fields are bound as SQL NULL instead of being unboxed, which would
        // throw a NullPointerException.
        if (entity.getPk_currency() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_currency());
        }
        if (entity.getIso_code() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getIso_code());
        }
        if (entity.getSymbol() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSymbol());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFk_user());
        }
        // The two sync flags are bound directly with no null branch, unlike the four columns
        // above.
        statement.bindLong(5, entity.getServer_insert());
        statement.bindLong(6, entity.getServer_update());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint violation such as a duplicate key raises an exception.
        // Because the call runs inside a performBlocking transaction, nothing from that call is
        // committed.
        return "INSERT OR ABORT INTO `table_currencies` (`pk_currency`,`iso_code`,`symbol`,`fk_user`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfEntityCurrency = new EntityDeleteOrUpdateAdapter<EntityCurrency>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final EntityCurrency entity) {
        // The other fields of the entity are ignored, so an entity with stale data still deletes
        // its row. A null key compares as NULL and deletes nothing.
        if (entity.getPk_currency() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_currency());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `table_currencies` WHERE `pk_currency` = ?";
      }
    };
    this.__updateAdapterOfEntityCurrency = new EntityDeleteOrUpdateAdapter<EntityCurrency>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final EntityCurrency entity) {
        if (entity.getPk_currency() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_currency());
        }
        if (entity.getIso_code() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getIso_code());
        }
        if (entity.getSymbol() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSymbol());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFk_user());
        }
        statement.bindLong(5, entity.getServer_insert());
        statement.bindLong(6, entity.getServer_update());
        // Position 7 feeds the WHERE clause with the same key bound at position 1, so the row is
        // found by its key and keeps it. An entity with a null key matches no row.
        if (entity.getPk_currency() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getPk_currency());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `table_currencies` SET `pk_currency` = ?,`iso_code` = ?,`symbol` = ?,`fk_user` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_currency` = ?";
      }
    };
  }

  @Override
  public void insert(final EntityCurrency entityCurrency) {
    // The arguments are database, read-only false and in-transaction true, so the write runs on a
    // writable connection inside a transaction and the calling thread blocks until it finishes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityCurrency.insert(_connection, entityCurrency);
      return null;
    });
  }

  @Override
  public void delete(final EntityCurrency entityCurrency) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle returns the number of affected rows, which is dropped here, so deleting a row that
      // is not stored passes silently.
      __deleteAdapterOfEntityCurrency.handle(_connection, entityCurrency);
      return null;
    });
  }

  @Override
  public void update(final EntityCurrency entityCurrency) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // If no row carries the entity's key, the update changes nothing and raises no error.
      __updateAdapterOfEntityCurrency.handle(_connection, entityCurrency);
      return null;
    });
  }

  @Override
  public void recordSynchronized(final Integer pk_currency_new, final Integer pk_currency) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Example: a local row with pk_currency 5 that the server knows as 12 becomes pk_currency
      // 12, with server_insert and server_update both set to 0. With no row at 5, or with a null
      // old key, nothing changes.
      final String _sql = "UPDATE table_currencies SET server_insert = 0, server_update = 0, pk_currency = ? WHERE pk_currency = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (pk_currency_new == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, pk_currency_new);
        }
        if (pk_currency == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindLong(2, pk_currency);
        }
        // A single step runs the UPDATE, and there is no result row to read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void insertAll(final List<EntityCurrency> currencies) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The whole list goes in within one transaction, so an aborted element throws and none of
      // the list is committed.
      __insertAdapterOfEntityCurrency.insert(_connection, currencies);
      return null;
    });
  }

  @Override
  public void updateAll(final List<EntityCurrency> currencies) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the keyed UPDATE once for each element inside the same transaction.
      // Elements whose key matches no row are skipped without error.
      __updateAdapterOfEntityCurrency.handleMultiple(_connection, currencies);
      return null;
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes every row regardless of owner or sync flags, unlike the key-based delete above.
      final String _sql = "DELETE FROM table_currencies";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public boolean exist(final Integer pk_currency) {
    // The arguments are read-only true and in-transaction false, so the read takes a read
    // connection without opening a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // EXISTS always yields exactly one row holding 0 or 1. A null key binds NULL, the comparison
      // is never true, and the result is false.
      final String _sql = "SELECT EXISTS (SELECT * FROM table_currencies WHERE pk_currency=?)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (pk_currency == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, pk_currency);
        }
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          // The single 0 or 1 column is turned into a boolean: 1 gives true and 0 gives false.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public EntityCurrency get(final Integer pk_currency) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM table_currencies WHERE pk_currency=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (pk_currency == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, pk_currency);
        }
        // Columns are looked up by name because SELECT * leaves their order to the table
        // definition. If a column is absent, this throws before any row is read.
        final int _columnIndexOfPkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_currency");
        final int _columnIndexOfIsoCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iso_code");
        final int _columnIndexOfSymbol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "symbol");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityCurrency _result;
        // Only the first matching row is read. With no match the method returns null rather than
        // an empty entity.
        if (_stmt.step()) {
          _result = new EntityCurrency();
          final Integer _tmpPk_currency;
          if (_stmt.isNull(_columnIndexOfPkCurrency)) {
            _tmpPk_currency = null;
          } else {
            // The stored integer is read as a long and narrowed to int to fit the Integer field.
            _tmpPk_currency = (int) (_stmt.getLong(_columnIndexOfPkCurrency));
          }
          _result.setPk_currency(_tmpPk_currency);
          final String _tmpIso_code;
          if (_stmt.isNull(_columnIndexOfIsoCode)) {
            _tmpIso_code = null;
          } else {
            _tmpIso_code = _stmt.getText(_columnIndexOfIsoCode);
          }
          _result.setIso_code(_tmpIso_code);
          final String _tmpSymbol;
          if (_stmt.isNull(_columnIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _stmt.getText(_columnIndexOfSymbol);
          }
          _result.setSymbol(_tmpSymbol);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _result.setFk_user(_tmpFk_user);
          final int _tmpServer_insert;
          // The flag is read without an isNull check, so a stored NULL comes back from SQLite as
          // 0.
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _result.setServer_insert(_tmpServer_insert);
          final int _tmpServer_update;
          _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
          _result.setServer_update(_tmpServer_update);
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
  public EntityCurrency get(final String iso_code) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Matches by exact iso_code text, and only the first row is taken. With several rows sharing
      // a code, which one comes back is not fixed, because the query has no ORDER BY. A null code
      // matches nothing.
      final String _sql = "SELECT * FROM table_currencies WHERE iso_code=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (iso_code == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, iso_code);
        }
        final int _columnIndexOfPkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_currency");
        final int _columnIndexOfIsoCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iso_code");
        final int _columnIndexOfSymbol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "symbol");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityCurrency _result;
        if (_stmt.step()) {
          _result = new EntityCurrency();
          final Integer _tmpPk_currency;
          if (_stmt.isNull(_columnIndexOfPkCurrency)) {
            _tmpPk_currency = null;
          } else {
            _tmpPk_currency = (int) (_stmt.getLong(_columnIndexOfPkCurrency));
          }
          _result.setPk_currency(_tmpPk_currency);
          final String _tmpIso_code;
          if (_stmt.isNull(_columnIndexOfIsoCode)) {
            _tmpIso_code = null;
          } else {
            _tmpIso_code = _stmt.getText(_columnIndexOfIsoCode);
          }
          _result.setIso_code(_tmpIso_code);
          final String _tmpSymbol;
          if (_stmt.isNull(_columnIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _stmt.getText(_columnIndexOfSymbol);
          }
          _result.setSymbol(_tmpSymbol);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _result.setFk_user(_tmpFk_user);
          final int _tmpServer_insert;
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _result.setServer_insert(_tmpServer_insert);
          final int _tmpServer_update;
          _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
          _result.setServer_update(_tmpServer_update);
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
  public int getCountSyncConfirmed() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Counts rows whose server_update is 0. Rows with any value other than 0 or 1 fall into
      // neither this count nor the pending count.
      final String _sql = "SELECT COUNT(*) FROM table_currencies WHERE server_update = 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          // COUNT returns one row even on an empty table, giving 0, so the else branch is only a
          // fallback.
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getCountSyncPending() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Counts rows whose server_update is exactly 1, the value recordSynchronized resets to 0.
      final String _sql = "SELECT COUNT(*) FROM table_currencies WHERE server_update = 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<EntityCurrency> getList() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Has no filter and no ORDER BY: rows of every user come back in whatever order SQLite
      // yields them.
      final String _sql = "SELECT * FROM table_currencies";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_currency");
        final int _columnIndexOfIsoCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iso_code");
        final int _columnIndexOfSymbol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "symbol");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityCurrency> _result = new ArrayList<EntityCurrency>();
        // Each stepped row becomes a new entity. An empty table gives an empty list, never null.
        while (_stmt.step()) {
          final EntityCurrency _item;
          _item = new EntityCurrency();
          final Integer _tmpPk_currency;
          if (_stmt.isNull(_columnIndexOfPkCurrency)) {
            _tmpPk_currency = null;
          } else {
            _tmpPk_currency = (int) (_stmt.getLong(_columnIndexOfPkCurrency));
          }
          _item.setPk_currency(_tmpPk_currency);
          final String _tmpIso_code;
          if (_stmt.isNull(_columnIndexOfIsoCode)) {
            _tmpIso_code = null;
          } else {
            _tmpIso_code = _stmt.getText(_columnIndexOfIsoCode);
          }
          _item.setIso_code(_tmpIso_code);
          final String _tmpSymbol;
          if (_stmt.isNull(_columnIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _stmt.getText(_columnIndexOfSymbol);
          }
          _item.setSymbol(_tmpSymbol);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item.setFk_user(_tmpFk_user);
          final int _tmpServer_insert;
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _item.setServer_insert(_tmpServer_insert);
          final int _tmpServer_update;
          _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
          _item.setServer_update(_tmpServer_update);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<EntityCurrency> getList(final int fk_user) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Example: for user 3, this returns rows with fk_user 3 and rows with no owner, but not rows
      // of user 4. The rows are sorted by iso_code, and in SQLite NULL codes sort first in
      // ascending order.
      final String _sql = "SELECT * FROM table_currencies WHERE fk_user = ? OR fk_user IS NULL ORDER BY iso_code ASC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // fk_user is a primitive int, so it can never be null and needs no NULL branch, unlike the
        // Integer keys elsewhere.
        _stmt.bindLong(_argIndex, fk_user);
        final int _columnIndexOfPkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_currency");
        final int _columnIndexOfIsoCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iso_code");
        final int _columnIndexOfSymbol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "symbol");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityCurrency> _result = new ArrayList<EntityCurrency>();
        while (_stmt.step()) {
          final EntityCurrency _item;
          _item = new EntityCurrency();
          final Integer _tmpPk_currency;
          if (_stmt.isNull(_columnIndexOfPkCurrency)) {
            _tmpPk_currency = null;
          } else {
            _tmpPk_currency = (int) (_stmt.getLong(_columnIndexOfPkCurrency));
          }
          _item.setPk_currency(_tmpPk_currency);
          final String _tmpIso_code;
          if (_stmt.isNull(_columnIndexOfIsoCode)) {
            _tmpIso_code = null;
          } else {
            _tmpIso_code = _stmt.getText(_columnIndexOfIsoCode);
          }
          _item.setIso_code(_tmpIso_code);
          final String _tmpSymbol;
          if (_stmt.isNull(_columnIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _stmt.getText(_columnIndexOfSymbol);
          }
          _item.setSymbol(_tmpSymbol);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item.setFk_user(_tmpFk_user);
          final int _tmpServer_insert;
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _item.setServer_insert(_tmpServer_insert);
          final int _tmpServer_update;
          _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
          _item.setServer_update(_tmpServer_update);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getPkMax() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // MAX on an empty table still returns one row holding NULL. getLong reads that NULL as 0, so
      // an empty table yields 0.
      final String _sql = "SELECT MAX(pk_currency) FROM table_currencies";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Reports no type converters, since every column here is bound and read directly as an integer
    // or text.
    return Collections.emptyList();
  }
}
