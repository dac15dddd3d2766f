/*
 * Implements DaoMarkedForDelete on top of Room, reading and writing rows of the
 * `marked_for_delete` table as EntityDeleted objects. The constructor builds three statement
 * adapters (insert, delete by key, full update by key) that share one column order. The write
 * methods send their work through these adapters. The read methods prepare their own SELECT, bind
 * parameters, map each result row into a new EntityDeleted and close the statement in a finally
 * block. Every method runs synchronously through DBUtil.performBlocking on the shared
 * RoomDatabase, so callers block until the statement finishes.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityDeleted;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Final class with one constructor, which needs an open RoomDatabase; all state is set there and
 * never reassigned.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoMarkedForDelete_Impl implements DaoMarkedForDelete {
  // Shared database handle used for every read and write; the adapters receive connections from it
  // only through performBlocking.
  private final RoomDatabase __db;

  // Builds and binds the eight-column INSERT; insert and insertAll both use it.
  private final EntityInsertAdapter<EntityDeleted> __insertAdapterOfEntityDeleted;

  // Binds only the primary key, so a delete matches on pk_delete alone and ignores every other
  // field of the entity passed in.
  private final EntityDeleteOrUpdateAdapter<EntityDeleted> __deleteAdapterOfEntityDeleted;

  // Rewrites all eight columns of the row whose pk_delete equals the entity's current key.
  private final EntityDeleteOrUpdateAdapter<EntityDeleted> __updateAdapterOfEntityDeleted;

  public DaoMarkedForDelete_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The bind order here (1 to 8) must match the column list in createQuery exactly; adding a
    // column means changing both places and the matching read mapping in each get method.
    this.__insertAdapterOfEntityDeleted = new EntityInsertAdapter<EntityDeleted>() {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception instead of
        // replacing or skipping the existing row.
        return "INSERT OR ABORT INTO `marked_for_delete` (`pk_delete`,`table_name`,`column_name`,`value`,`fk_subscription`,`fk_user`,`server_date`,`server_delete`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityDeleted entity) {
        // Each nullable field follows the same pattern: a null getter result is bound as SQL NULL,
        // otherwise the value is bound as long or text.
        if (entity.getPk_delete() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_delete());
        }
        if (entity.getTable_name() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTable_name());
        }
        if (entity.getColumn_name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getColumn_name());
        }
        // value and server_delete are bound with no null branch, so these two columns always
        // receive a number from the entity.
        statement.bindLong(4, entity.getValue());
        if (entity.getFk_subscription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getFk_subscription());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getServer_date());
        }
        statement.bindLong(8, entity.getServer_delete());
      }
    };
    // Used by delete and deleteAll(List); the entity only has to carry a key.
    this.__deleteAdapterOfEntityDeleted = new EntityDeleteOrUpdateAdapter<EntityDeleted>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `marked_for_delete` WHERE `pk_delete` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityDeleted entity) {
        // A null key binds NULL, and `pk_delete = NULL` is never true in SQL, so such an entity
        // deletes nothing and raises no error.
        if (entity.getPk_delete() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_delete());
        }
      }
    };
    this.__updateAdapterOfEntityDeleted = new EntityDeleteOrUpdateAdapter<EntityDeleted>() {
      @Override
      protected String createQuery() {
        // The key column is in both SET and WHERE, so an update keeps the row's key; parameter 9
        // reuses the same pk to find the row.
        return "UPDATE OR ABORT `marked_for_delete` SET `pk_delete` = ?,`table_name` = ?,`column_name` = ?,`value` = ?,`fk_subscription` = ?,`fk_user` = ?,`server_date` = ?,`server_delete` = ? WHERE `pk_delete` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityDeleted entity) {
        if (entity.getPk_delete() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_delete());
        }
        if (entity.getTable_name() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTable_name());
        }
        if (entity.getColumn_name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getColumn_name());
        }
        statement.bindLong(4, entity.getValue());
        if (entity.getFk_subscription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getFk_subscription());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getServer_date());
        }
        statement.bindLong(8, entity.getServer_delete());
        // As with delete, a null pk binds NULL in the WHERE clause, so the update matches no row.
        if (entity.getPk_delete() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getPk_delete());
        }
      }
    };
  }

  @Override
  public void insert(final EntityDeleted entity) {
    // The flags (read-only false, in-transaction true) run the insert inside a write transaction;
    // a conflict under OR ABORT throws out of this call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityDeleted.insert(_connection, entity);
      return null;
    });
  }

  @Override
  public void insertAll(final List<EntityDeleted> entityList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The whole list is inserted in a single transaction, so if one entity fails, the rows
      // already inserted from the same list are rolled back with it.
      __insertAdapterOfEntityDeleted.insert(_connection, entityList);
      return null;
    });
  }

  @Override
  public void delete(final EntityDeleted entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The affected-row count from handle is discarded; deleting a key that is not present
      // completes silently.
      __deleteAdapterOfEntityDeleted.handle(_connection, entity);
      return null;
    });
  }

  @Override
  public void update(final EntityDeleted entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfEntityDeleted.handle(_connection, entity);
      return null;
    });
  }

  @Override
  public void updateAll(final List<EntityDeleted> entitiesList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple binds and runs the UPDATE once per entity, all inside the one transaction
      // opened by performBlocking.
      __updateAdapterOfEntityDeleted.handleMultiple(_connection, entitiesList);
      return null;
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Without a WHERE clause this removes every row of the table, whatever the values of
      // server_delete.
      final String _sql = "DELETE FROM marked_for_delete";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE; the finally block closes the statement even if the step
        // throws.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll(final List<EntityDeleted> entitiesList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deletes by each entity's pk_delete within one transaction; entities with a null key are
      // passed over by the WHERE clause.
      __deleteAdapterOfEntityDeleted.handleMultiple(_connection, entitiesList);
      return null;
    });
  }

  @Override
  public EntityDeleted get(final Integer pk) {
    final String _sql = "SELECT * FROM marked_for_delete WHERE pk_delete=?";
    // Reads use the opposite flags (read-only true, in-transaction false), so no write transaction
    // is opened.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null pk binds NULL, and the equality test then matches nothing, so the method returns
        // null.
        if (pk == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk);
        }
        // Columns are looked up by name instead of by position from SELECT *; a column missing
        // from the table makes this throw before any row is read.
        final int _columnIndexOfPkDelete = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_delete");
        final int _columnIndexOfTableName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "table_name");
        final int _columnIndexOfColumnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "column_name");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerDelete = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_delete");
        final EntityDeleted _result;
        // step is called only once, so at most the first matching row is mapped; any later rows
        // are ignored.
        if (_stmt.step()) {
          _result = new EntityDeleted();
          if (_stmt.isNull(_columnIndexOfPkDelete)) {
            _result.setPk_delete(null);
          } else {
            // SQLite stores integers as 64-bit, and the cast keeps only the low 32 bits, so a
            // stored 4294967297 would come back as 1.
            _result.setPk_delete((int) (_stmt.getLong(_columnIndexOfPkDelete)));
          }
          if (_stmt.isNull(_columnIndexOfTableName)) {
            _result.setTable_name(null);
          } else {
            _result.setTable_name(_stmt.getText(_columnIndexOfTableName));
          }
          if (_stmt.isNull(_columnIndexOfColumnName)) {
            _result.setColumn_name(null);
          } else {
            _result.setColumn_name(_stmt.getText(_columnIndexOfColumnName));
          }
          // value is read without an isNull check; a NULL stored in that column comes back from
          // getLong as 0.
          _result.setValue((int) (_stmt.getLong(_columnIndexOfValue)));
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _result.setFk_subscription(null);
          } else {
            _result.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
          }
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _result.setFk_user(null);
          } else {
            _result.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
          }
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _result.setServer_date(null);
          } else {
            _result.setServer_date(_stmt.getText(_columnIndexOfServerDate));
          }
          _result.setServer_delete((int) (_stmt.getLong(_columnIndexOfServerDelete)));
        } else {
          // No matching row gives null, not an empty entity, so callers must check for null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public EntityDeleted get(final String table_name, final Integer value) {
    // Both conditions must hold; a null table_name or value binds NULL and matches no row, so the
    // result is null.
    final String _sql = "SELECT * FROM marked_for_delete WHERE table_name=? AND value=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The query has no ORDER BY, so when several rows share table_name and value, which one step
      // returns first is left to SQLite.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (table_name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, table_name);
        }
        _argIndex = 2;
        if (value == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, value);
        }
        final int _columnIndexOfPkDelete = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_delete");
        final int _columnIndexOfTableName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "table_name");
        final int _columnIndexOfColumnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "column_name");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerDelete = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_delete");
        final EntityDeleted _result;
        // Same single-step mapping as get(Integer): only the first matching row becomes the
        // result.
        if (_stmt.step()) {
          _result = new EntityDeleted();
          if (_stmt.isNull(_columnIndexOfPkDelete)) {
            _result.setPk_delete(null);
          } else {
            _result.setPk_delete((int) (_stmt.getLong(_columnIndexOfPkDelete)));
          }
          if (_stmt.isNull(_columnIndexOfTableName)) {
            _result.setTable_name(null);
          } else {
            _result.setTable_name(_stmt.getText(_columnIndexOfTableName));
          }
          if (_stmt.isNull(_columnIndexOfColumnName)) {
            _result.setColumn_name(null);
          } else {
            _result.setColumn_name(_stmt.getText(_columnIndexOfColumnName));
          }
          _result.setValue((int) (_stmt.getLong(_columnIndexOfValue)));
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _result.setFk_subscription(null);
          } else {
            _result.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
          }
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _result.setFk_user(null);
          } else {
            _result.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
          }
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _result.setServer_date(null);
          } else {
            _result.setServer_date(_stmt.getText(_columnIndexOfServerDate));
          }
          _result.setServer_delete((int) (_stmt.getLong(_columnIndexOfServerDelete)));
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
    // Counts only rows whose server_delete is exactly 0; rows holding any other number are counted
    // by neither count method.
    final String _sql = "SELECT COUNT(*) FROM marked_for_delete WHERE server_delete = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // COUNT(*) always yields one row, even on an empty table, so the 0 in the else branch acts
        // only as a fallback; an empty table also gives 0 through getLong.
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
  public int getCountSyncPending() {
    // Same shape as getCountSyncConfirmed, but counting server_delete = 1; its result equals the
    // size of the list from getListSyncDelete.
    final String _sql = "SELECT COUNT(*) FROM marked_for_delete WHERE server_delete = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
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
  public List<EntityDeleted> getListSyncDelete() {
    // Uses the same filter as getCountSyncPending, returning the full rows instead of their count.
    final String _sql = "SELECT * FROM marked_for_delete WHERE server_delete = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkDelete = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_delete");
        final int _columnIndexOfTableName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "table_name");
        final int _columnIndexOfColumnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "column_name");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerDelete = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_delete");
        // Starts empty and is returned as is when no row matches, so the result is never null.
        final List<EntityDeleted> _result = new ArrayList<EntityDeleted>();
        // step returns false once the rows are exhausted, ending the loop; each pass builds a new
        // EntityDeleted, so the returned items share no state.
        while (_stmt.step()) {
          final EntityDeleted _item;
          _item = new EntityDeleted();
          if (_stmt.isNull(_columnIndexOfPkDelete)) {
            _item.setPk_delete(null);
          } else {
            _item.setPk_delete((int) (_stmt.getLong(_columnIndexOfPkDelete)));
          }
          if (_stmt.isNull(_columnIndexOfTableName)) {
            _item.setTable_name(null);
          } else {
            _item.setTable_name(_stmt.getText(_columnIndexOfTableName));
          }
          if (_stmt.isNull(_columnIndexOfColumnName)) {
            _item.setColumn_name(null);
          } else {
            _item.setColumn_name(_stmt.getText(_columnIndexOfColumnName));
          }
          _item.setValue((int) (_stmt.getLong(_columnIndexOfValue)));
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _item.setFk_subscription(null);
          } else {
            _item.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
          }
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _item.setFk_user(null);
          } else {
            _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
          }
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _item.setServer_date(null);
          } else {
            _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
          }
          _item.setServer_delete((int) (_stmt.getLong(_columnIndexOfServerDelete)));
          // Items are added in the order SQLite returns them, which is unspecified because the
          // query has no ORDER BY.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every mapped column is read with getLong or getText and set straight onto the entity, so no
    // type converters are needed and the list is empty.
    return Collections.emptyList();
  }
}
