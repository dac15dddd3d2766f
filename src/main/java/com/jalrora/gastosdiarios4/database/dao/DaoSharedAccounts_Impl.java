/*
 * Maps rows of the shared_accounts table to and from EntitySharedAccount objects through Room's
 * low-level statement API. The constructor builds three adapters once: one for insert, one for
 * delete and one for update. Each adapter binds an entity's fields to the positional parameters of
 * its own SQL string. The write methods hand an adapter, or a hand-prepared statement, to
 * DBUtil.performBlocking with a writable connection inside a transaction. The read methods run
 * read-only, look up column indexes by name, and copy each stepped row into a new entity, or count
 * or collect key values. All methods share only the database handle and the three adapters, which
 * keep no connection of their own, so any method can be called at any time and in any order.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoSharedAccounts_Impl implements DaoSharedAccounts {
  // Database handle passed to every DBUtil.performBlocking call; the connection itself is only
  // obtained inside each lambda and is valid only for that call.
  private final RoomDatabase __db;

  // Insert adapter whose bind order, parameters 1 to 11, must stay in step with the column list in
  // its createQuery string; a reordered column would silently store values in the wrong fields.
  private final EntityInsertAdapter<EntitySharedAccount> __insertAdapterOfEntitySharedAccount;

  // Delete adapter that binds only the primary key, so every other field of the passed entity is
  // ignored when deleting.
  private final EntityDeleteOrUpdateAdapter<EntitySharedAccount> __deleteAdapterOfEntitySharedAccount;

  // Update adapter that binds twelve parameters: the eleven SET values followed by the key again
  // for the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<EntitySharedAccount> __updateAdapterOfEntitySharedAccount;

  // Builds the adapters once per DAO instance; they hold only SQL text and binding logic, and each
  // call supplies the connection to run on.
  public DaoSharedAccounts_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEntitySharedAccount = new EntityInsertAdapter<EntitySharedAccount>() {
      @Override
      public final void bind(final SQLiteStatement statement,
          final EntitySharedAccount entity) {
        // A null key is bound as SQL NULL rather than skipped, so the key the row ends up with is
        // left to the table definition.
        if (entity.getPk_shared_account() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_shared_account());
        }
        // can_add, can_delete, can_update and selected come from primitive getters, so they are
        // bound without null checks; the read methods turn them back into int by casting the
        // stored long.
        statement.bindLong(2, entity.getCan_add());
        statement.bindLong(3, entity.getCan_delete());
        statement.bindLong(4, entity.getCan_update());
        statement.bindLong(5, entity.getSelected());
        if (entity.getFk_account() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFk_account());
        }
        if (entity.getFk_shared() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getFk_shared());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getFk_user());
        }
        // server_date is the one text column, so it is the only field bound with bindText; null
        // becomes SQL NULL.
        if (entity.getServer_date() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getServer_date());
        }
        // server_insert and server_update are primitive, so they are bound directly, like the can_
        // and selected fields.
        statement.bindLong(10, entity.getServer_insert());
        statement.bindLong(11, entity.getServer_update());
      }

      @Override
      public final String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate pk_shared_account, fail the
        // statement with an exception instead of replacing or ignoring the existing row.
        return "INSERT OR ABORT INTO `shared_accounts` (`pk_shared_account`,`can_add`,`can_delete`,`can_update`,`selected`,`fk_account`,`fk_shared`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfEntitySharedAccount = new EntityDeleteOrUpdateAdapter<EntitySharedAccount>() {
      @Override
      public final void bind(final SQLiteStatement statement,
          final EntitySharedAccount entity) {
        // The key is the only value bound; with a null key the WHERE clause compares to NULL,
        // which is never true in SQL, so no row is deleted.
        if (entity.getPk_shared_account() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_shared_account());
        }
      }

      @Override
      public final String createQuery() {
        return "DELETE FROM `shared_accounts` WHERE `pk_shared_account` = ?";
      }
    };
    // The update adapter keeps the SET list in the same field order as the insert adapter, so the
    // two bind methods match for parameters 1 to 11.
    this.__updateAdapterOfEntitySharedAccount = new EntityDeleteOrUpdateAdapter<EntitySharedAccount>() {
      @Override
      public final void bind(final SQLiteStatement statement,
          final EntitySharedAccount entity) {
        // Parameter 1 sets the key to its current value; for an entity with key 7 the statement
        // becomes SET pk_shared_account = 7, ... WHERE pk_shared_account = 7, so the row keeps its
        // key.
        if (entity.getPk_shared_account() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_shared_account());
        }
        statement.bindLong(2, entity.getCan_add());
        statement.bindLong(3, entity.getCan_delete());
        statement.bindLong(4, entity.getCan_update());
        statement.bindLong(5, entity.getSelected());
        if (entity.getFk_account() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFk_account());
        }
        if (entity.getFk_shared() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getFk_shared());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getServer_date());
        }
        statement.bindLong(10, entity.getServer_insert());
        statement.bindLong(11, entity.getServer_update());
        // The key is bound a second time at parameter 12 for the WHERE clause; with a null key
        // nothing matches and no row changes.
        if (entity.getPk_shared_account() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getPk_shared_account());
        }
      }

      @Override
      public final String createQuery() {
        // OR ABORT means an update that breaks a constraint throws rather than being skipped or
        // resolved by replacement.
        return "UPDATE OR ABORT `shared_accounts` SET `pk_shared_account` = ?,`can_add` = ?,`can_delete` = ?,`can_update` = ?,`selected` = ?,`fk_account` = ?,`fk_shared` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_shared_account` = ?";
      }
    };
  }

  @Override
  public void insert(final EntitySharedAccount model) {
    // Flags false and true request a writable connection wrapped in a transaction, and the call
    // blocks the calling thread until the write completes or throws.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfEntitySharedAccount.insert(_connection, model);
      return null;
    });
  }

  @Override
  public void insertAll(final List<EntitySharedAccount> model) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // The list overload of insert runs the same statement for each element inside the one
      // transaction, so an exception on any element propagates and the batch is not committed.
      __insertAdapterOfEntitySharedAccount.insert(_connection, model);
      return null;
    });
  }

  @Override
  public void delete(final EntitySharedAccount model) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // handle returns the number of rows affected, which is dropped here, so the caller cannot
      // tell whether a matching row existed.
      __deleteAdapterOfEntitySharedAccount.handle(_connection, model);
      return null;
    });
  }

  @Override
  public void deleteAll(final List<EntitySharedAccount> model) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // handleMultiple deletes each element by its key within the single transaction opened by
      // performBlocking.
      __deleteAdapterOfEntitySharedAccount.handleMultiple(_connection, model);
      return null;
    });
  }

  @Override
  public void update(final EntitySharedAccount model) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // Runs the twelve-parameter update for one entity; a key that matches no row changes nothing
      // and raises no error.
      __updateAdapterOfEntitySharedAccount.handle(_connection, model);
      return null;
    });
  }

  @Override
  public void updateAll(final List<EntitySharedAccount> model) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // Each element is updated by its own key inside one transaction, so a failure partway
      // propagates out of the whole call.
      __updateAdapterOfEntitySharedAccount.handleMultiple(_connection, model);
      return null;
    });
  }

  @Override
  public EntitySharedAccount get(final Integer pkSharedAccount) {
    // Looks a row up by primary key; flags true and false request a read-only connection with no
    // transaction.
    final String _sql = "SELECT * FROM shared_accounts WHERE pk_shared_account=?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      // The statement is prepared inside the lambda and closed in the finally block, so it is
      // released even when binding or row mapping throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (pkSharedAccount == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, pkSharedAccount);
        }
        // Column indexes are resolved by name before stepping, so the column order produced by
        // SELECT * does not matter; a missing column throws instead of reading the wrong field.
        final int _columnIndexOfPkSharedAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_shared_account");
        final int _columnIndexOfCanAdd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "can_add");
        final int _columnIndexOfCanDelete = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "can_delete");
        final int _columnIndexOfCanUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "can_update");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_shared");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntitySharedAccount _result;
        // Only the first row is read; when step returns false because no row matches, the method
        // returns null.
        if (_stmt.step()) {
          _result = new EntitySharedAccount();
          final Integer _tmpPk_shared_account;
          if (_stmt.isNull(_columnIndexOfPkSharedAccount)) {
            _tmpPk_shared_account = null;
          } else {
            // The stored long is narrowed with an int cast, which keeps the low 32 bits, so key
            // values are expected to stay within int range.
            _tmpPk_shared_account = (int) (_stmt.getLong(_columnIndexOfPkSharedAccount));
          }
          _result.setPk_shared_account(_tmpPk_shared_account);
          final int _tmpCan_add;
          _tmpCan_add = (int) (_stmt.getLong(_columnIndexOfCanAdd));
          _result.setCan_add(_tmpCan_add);
          final int _tmpCan_delete;
          _tmpCan_delete = (int) (_stmt.getLong(_columnIndexOfCanDelete));
          _result.setCan_delete(_tmpCan_delete);
          final int _tmpCan_update;
          _tmpCan_update = (int) (_stmt.getLong(_columnIndexOfCanUpdate));
          _result.setCan_update(_tmpCan_update);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _result.setSelected(_tmpSelected);
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _result.setFk_account(_tmpFk_account);
          final Integer _tmpFk_shared;
          if (_stmt.isNull(_columnIndexOfFkShared)) {
            _tmpFk_shared = null;
          } else {
            _tmpFk_shared = (int) (_stmt.getLong(_columnIndexOfFkShared));
          }
          _result.setFk_shared(_tmpFk_shared);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _result.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _result.setServer_date(_tmpServer_date);
          final int _tmpServer_insert;
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _result.setServer_insert(_tmpServer_insert);
          final int _tmpServer_update;
          _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
          _result.setServer_update(_tmpServer_update);
        } else {
          // A missing row yields null rather than an empty entity, so callers must null-check the
          // result.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int countByFkShared(final Integer pkShared) {
    // Counts the rows for one fk_shared whose linked table_accounts row has deleted = 0; the inner
    // join drops rows with a null fk_account or no matching account. Example: three rows with
    // fk_shared 5, one pointing to a deleted account and one with a null fk_account, count as 1.
    final String _sql = "SELECT COUNT(*) FROM shared_accounts sa JOIN table_accounts ta ON sa.fk_account = ta.pk_account WHERE sa.fk_shared = ? AND ta.deleted = 0";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null argument compares fk_shared to NULL, which matches nothing, so the count comes
        // out as 0.
        if (pkShared == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, pkShared);
        }
        final int _result;
        // COUNT(*) with no GROUP BY returns exactly one row, so the else branch is a fallback, and
        // column 0 is read by position because the result has no named column.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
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
  public EntitySharedAccount getByFkAccount(final Integer fkAccount) {
    // Several rows can share an fk_account; only the row from the first step is returned, and
    // without an ORDER BY SQL leaves unspecified which of them that is.
    final String _sql = "SELECT * FROM shared_accounts WHERE fk_account = ?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (fkAccount == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, fkAccount);
        }
        final int _columnIndexOfPkSharedAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_shared_account");
        final int _columnIndexOfCanAdd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "can_add");
        final int _columnIndexOfCanDelete = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "can_delete");
        final int _columnIndexOfCanUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "can_update");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_shared");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntitySharedAccount _result;
        if (_stmt.step()) {
          _result = new EntitySharedAccount();
          final Integer _tmpPk_shared_account;
          if (_stmt.isNull(_columnIndexOfPkSharedAccount)) {
            _tmpPk_shared_account = null;
          } else {
            _tmpPk_shared_account = (int) (_stmt.getLong(_columnIndexOfPkSharedAccount));
          }
          _result.setPk_shared_account(_tmpPk_shared_account);
          final int _tmpCan_add;
          _tmpCan_add = (int) (_stmt.getLong(_columnIndexOfCanAdd));
          _result.setCan_add(_tmpCan_add);
          final int _tmpCan_delete;
          _tmpCan_delete = (int) (_stmt.getLong(_columnIndexOfCanDelete));
          _result.setCan_delete(_tmpCan_delete);
          final int _tmpCan_update;
          _tmpCan_update = (int) (_stmt.getLong(_columnIndexOfCanUpdate));
          _result.setCan_update(_tmpCan_update);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _result.setSelected(_tmpSelected);
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _result.setFk_account(_tmpFk_account);
          final Integer _tmpFk_shared;
          if (_stmt.isNull(_columnIndexOfFkShared)) {
            _tmpFk_shared = null;
          } else {
            _tmpFk_shared = (int) (_stmt.getLong(_columnIndexOfFkShared));
          }
          _result.setFk_shared(_tmpFk_shared);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _result.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _result.setServer_date(_tmpServer_date);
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
  public List<EntitySharedAccount> getList() {
    // Returns every row of the table; an empty table gives an empty list, never null.
    final String _sql = "SELECT *  FROM shared_accounts";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkSharedAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_shared_account");
        final int _columnIndexOfCanAdd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "can_add");
        final int _columnIndexOfCanDelete = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "can_delete");
        final int _columnIndexOfCanUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "can_update");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_shared");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // The list is created before stepping, so the result is non-null even when the loop body
        // never runs.
        final List<EntitySharedAccount> _result = new ArrayList<EntitySharedAccount>();
        // Each step builds a fresh entity, so no returned item shares state with another.
        while (_stmt.step()) {
          final EntitySharedAccount _item;
          _item = new EntitySharedAccount();
          final Integer _tmpPk_shared_account;
          if (_stmt.isNull(_columnIndexOfPkSharedAccount)) {
            _tmpPk_shared_account = null;
          } else {
            _tmpPk_shared_account = (int) (_stmt.getLong(_columnIndexOfPkSharedAccount));
          }
          _item.setPk_shared_account(_tmpPk_shared_account);
          final int _tmpCan_add;
          _tmpCan_add = (int) (_stmt.getLong(_columnIndexOfCanAdd));
          _item.setCan_add(_tmpCan_add);
          final int _tmpCan_delete;
          _tmpCan_delete = (int) (_stmt.getLong(_columnIndexOfCanDelete));
          _item.setCan_delete(_tmpCan_delete);
          final int _tmpCan_update;
          _tmpCan_update = (int) (_stmt.getLong(_columnIndexOfCanUpdate));
          _item.setCan_update(_tmpCan_update);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _item.setFk_account(_tmpFk_account);
          final Integer _tmpFk_shared;
          if (_stmt.isNull(_columnIndexOfFkShared)) {
            _tmpFk_shared = null;
          } else {
            _tmpFk_shared = (int) (_stmt.getLong(_columnIndexOfFkShared));
          }
          _item.setFk_shared(_tmpFk_shared);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _item.setServer_date(_tmpServer_date);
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
  public List<Integer> getListFkSharedAccounts(final List<Integer> fkSharedArray) {
    // The IN list needs one placeholder per element, so the SQL text is built before preparing.
    // Example: [3, 8] gives "... IN (?,?)" with 3 bound at 1 and 8 at 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT fk_account FROM shared_accounts WHERE fk_shared IN (");
    // A null list still gets one placeholder, which is then bound to NULL; fk_shared IN (NULL)
    // matches no row, so the result is empty.
    final int _inputSize = fkSharedArray == null ? 1 : fkSharedArray.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Binding indexes start at 1 and advance once per element, including null elements, so
        // they line up with the placeholders counted above.
        int _argIndex = 1;
        if (fkSharedArray == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (Integer _item : fkSharedArray) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        final List<Integer> _result = new ArrayList<Integer>();
        // The query has no DISTINCT, so an account linked under several of the given fk_shared
        // values appears once per row, and rows with a null fk_account add a null entry.
        while (_stmt.step()) {
          final Integer _item_1;
          if (_stmt.isNull(0)) {
            _item_1 = null;
          } else {
            _item_1 = (int) (_stmt.getLong(0));
          }
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    // This no-argument deleteAll empties the whole table in one statement, unlike deleteAll(List),
    // which removes only the listed keys.
    final String _sql = "DELETE FROM shared_accounts";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step executes the DELETE; it returns no rows, so the step result is not
        // checked.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteWithFkUserNull() {
    // Removes only the rows with no fk_user; IS NULL is required because fk_user = NULL would
    // never be true.
    final String _sql = "DELETE FROM shared_accounts WHERE fk_user IS NULL";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the delete, and the surrounding transaction commits it when the lambda
        // returns normally.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Reports no type converters; every column here is bound and read directly as a long or as text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
