/*
 * Gives blocking SQLite access to table_frequent_operations. Each public method runs one statement
 * or one adapter call through DBUtil.performBlocking on the shared RoomDatabase: writes run inside
 * a transaction, and reads run read-only without one. Three adapters, built once in the
 * constructor, hold the insert, delete-by-key and full-row update SQL, and each binds an
 * EntityFrequentOperation's columns in the order its SQL lists them. The read methods map each
 * selected row back into a new EntityFrequentOperation column by column. The server_insert and
 * server_update columns act as sync flags: prepareToSync raises both on every row, the count and
 * list queries report rows by flag, and recordSynchronized lowers them for one row while rekeying
 * it.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoFrequentOperations_Impl implements DaoFrequentOperations {
  // The one database behind every method. performBlocking takes a connection from it and hands
  // that connection to each lambda, so no method here opens or holds a connection itself.
  private final RoomDatabase __db;

  // Built once and reused by insert and insertAll. Its bind indexes 1 to 21 must line up with the
  // column list in its INSERT text, or values land in the wrong columns without any error.
  private final EntityInsertAdapter<EntityFrequentOperation> __insertAdapterOfEntityFrequentOperation;

  // Shared by delete(entity) and deleteAll(list). It binds only the key, so every other field of
  // the passed entity is ignored when deleting.
  private final EntityDeleteOrUpdateAdapter<EntityFrequentOperation> __deleteAdapterOfEntityFrequentOperation;

  // Rewrites all columns of the row whose key equals the entity's key. It is used by update and
  // updateAll and binds 22 values: 21 for the SET list and one more for the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<EntityFrequentOperation> __updateAdapterOfEntityFrequentOperation;

  // The three adapters capture no connection, only SQL text and bind logic. Each call hands them
  // the connection that performBlocking supplies.
  public DaoFrequentOperations_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEntityFrequentOperation = new EntityInsertAdapter<EntityFrequentOperation>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityFrequentOperation entity) {
        // A null key is bound as SQL NULL. If the key column is an INTEGER PRIMARY KEY, SQLite
        // then assigns the next rowid itself. An explicit key that already exists aborts the
        // insert with a constraint error.
        if (entity.getPk_frequent_operation() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_frequent_operation());
        }
        // Nullable text and Integer fields each get their own null branch, so a missing value is
        // stored as SQL NULL rather than as an empty string or 0.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // These four fields, like amount, transfer, status and the two flags, have no null branch.
        // This adapter therefore never stores NULL in those columns.
        statement.bindLong(3, entity.getPeriod());
        statement.bindLong(4, entity.getEvery());
        statement.bindLong(5, entity.getRepeated());
        statement.bindLong(6, entity.getCountered());
        // The two dates go in as text exactly as the entity holds them. No parsing or formatting
        // happens here, so their format is whatever the caller produced.
        if (entity.getDate_initial() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDate_initial());
        }
        if (entity.getDate_next() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDate_next());
        }
        // amount is the only floating-point column and is bound with bindDouble, so a value such
        // as 12.5 is stored as a REAL and read back with getDouble.
        statement.bindDouble(9, entity.getAmount());
        if (entity.getSign() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getSign());
        }
        statement.bindLong(11, entity.getTransfer());
        if (entity.getDetail() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getDetail());
        }
        // status is stored as a plain integer. getList(status) and getList(idAccounts, status)
        // later match it by exact value.
        statement.bindLong(13, entity.getStatus());
        // The account, category, subcategory and user references stay nullable. An entity without
        // an account is stored with NULL, and the IN filters in the account queries never match
        // NULL.
        if (entity.getFk_account() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getFk_account());
        }
        if (entity.getFk_to_account() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getFk_to_account());
        }
        if (entity.getFk_category() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFk_category());
        }
        if (entity.getFk_subcategory() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getFk_subcategory());
        }
        // A row inserted with a null fk_user is one that deleteWithFkUserNull will remove.
        if (entity.getFk_user() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getServer_date());
        }
        // The sync flags are written as the entity carries them. A new row only counts in
        // getCountSyncPending if the caller set one of them to 1 before inserting.
        statement.bindLong(20, entity.getServer_insert());
        statement.bindLong(21, entity.getServer_update());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint conflict stops this statement and raises an exception.
        // Because the callers run inside a transaction, a failure during insertAll also undoes the
        // rows of that list already inserted in the same call.
        return "INSERT OR ABORT INTO `table_frequent_operations` (`pk_frequent_operation`,`name`,`period`,`every`,`repeated`,`countered`,`date_initial`,`date_next`,`amount`,`sign`,`transfer`,`detail`,`status`,`fk_account`,`fk_to_account`,`fk_category`,`fk_subcategory`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Delete adapter: it only needs the key, so its bind method fills a single placeholder.
    this.__deleteAdapterOfEntityFrequentOperation = new EntityDeleteOrUpdateAdapter<EntityFrequentOperation>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityFrequentOperation entity) {
        // A null key binds NULL, and `pk_frequent_operation = NULL` is never true in SQL. Deleting
        // an entity whose key was never set removes nothing and raises no error.
        if (entity.getPk_frequent_operation() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_frequent_operation());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `table_frequent_operations` WHERE `pk_frequent_operation` = ?";
      }
    };
    // Update adapter: it sets every column from the entity and locates the row by the entity's
    // current key.
    this.__updateAdapterOfEntityFrequentOperation = new EntityDeleteOrUpdateAdapter<EntityFrequentOperation>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityFrequentOperation entity) {
        // Placeholder 1 sets the key to the entity's own key, the same value bound at 22 for the
        // WHERE clause. This adapter therefore never changes a row's key; in this class only
        // recordSynchronized does that.
        if (entity.getPk_frequent_operation() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_frequent_operation());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // Indexes 1 to 21 follow the same column order as the insert adapter. Moving or adding a
        // column means changing both bind methods and both SQL texts together.
        statement.bindLong(3, entity.getPeriod());
        statement.bindLong(4, entity.getEvery());
        statement.bindLong(5, entity.getRepeated());
        statement.bindLong(6, entity.getCountered());
        if (entity.getDate_initial() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDate_initial());
        }
        if (entity.getDate_next() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDate_next());
        }
        // amount is written as a double here too, so an update round-trips the value that get or
        // getList read.
        statement.bindDouble(9, entity.getAmount());
        if (entity.getSign() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getSign());
        }
        statement.bindLong(11, entity.getTransfer());
        if (entity.getDetail() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getDetail());
        }
        statement.bindLong(13, entity.getStatus());
        if (entity.getFk_account() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getFk_account());
        }
        if (entity.getFk_to_account() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getFk_to_account());
        }
        if (entity.getFk_category() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFk_category());
        }
        if (entity.getFk_subcategory() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getFk_subcategory());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getServer_date());
        }
        // The sync flags are overwritten from the entity like any other column. Updating an entity
        // read before prepareToSync puts back the flag values it held when read.
        statement.bindLong(20, entity.getServer_insert());
        statement.bindLong(21, entity.getServer_update());
        // Index 22 fills the WHERE placeholder. A null key matches no row, so updating an unsaved
        // entity changes nothing and reports nothing.
        if (entity.getPk_frequent_operation() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getPk_frequent_operation());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint violation raise an exception instead of skipping or
        // replacing the row. Inside updateAll, that rolls back the earlier updates of the same
        // list.
        return "UPDATE OR ABORT `table_frequent_operations` SET `pk_frequent_operation` = ?,`name` = ?,`period` = ?,`every` = ?,`repeated` = ?,`countered` = ?,`date_initial` = ?,`date_next` = ?,`amount` = ?,`sign` = ?,`transfer` = ?,`detail` = ?,`status` = ?,`fk_account` = ?,`fk_to_account` = ?,`fk_category` = ?,`fk_subcategory` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_frequent_operation` = ?";
      }
    };
  }

  // Runs one INSERT in its own transaction. The new rowid is not returned; getPkMax or
  // getLastEntity can read the highest key afterwards.
  @Override
  public void insert(final EntityFrequentOperation obj) {
    // The flags false, true mark this as a write run inside a transaction. Any exception from the
    // adapter leaves performBlocking and reaches the caller after the rollback.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityFrequentOperation.insert(_connection, obj);
      return null;
    });
  }

  // Inserts the list in iteration order on one connection within one transaction. An empty list
  // inserts nothing, and one conflicting row leaves the table as it was before the call.
  @Override
  public void insertAll(final List<EntityFrequentOperation> newOperations) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityFrequentOperation.insert(_connection, newOperations);
      return null;
    });
  }

  // Removes at most the one row whose key equals the entity's key. The affected-row count from
  // handle is dropped, so deleting a row that is not there goes unreported.
  @Override
  public void delete(final EntityFrequentOperation obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfEntityFrequentOperation.handle(_connection, obj);
      return null;
    });
  }

  // Removes every row with no user reference. IS NULL is needed because `fk_user = NULL` would
  // match nothing. Rows with any non-null fk_user, including 0, stay.
  @Override
  public void deleteWithFkUserNull() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM table_frequent_operations WHERE fk_user IS NULL";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE yields no result rows, so a single step runs it to completion.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally frees the statement even when step throws, before performBlocking
        // ends the transaction.
        _stmt.close();
      }
    });
  }

  // Removes every row, since there is no WHERE clause; the table and its schema remain. Overloaded
  // with deleteAll(list), which removes only the listed keys.
  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM table_frequent_operations";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step deletes all rows at once, inside the same transaction as every other write
        // here.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes each listed entity by key within one transaction. Entities with a null key or a key no
  // longer in the table are passed over without error, and an empty list does nothing.
  @Override
  public void deleteAll(final List<EntityFrequentOperation> operations) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfEntityFrequentOperation.handleMultiple(_connection, operations);
      return null;
    });
  }

  // Replaces every column of the matching row with the entity's values, using the key the entity
  // carries. Fields left unset on the entity overwrite the stored values too.
  @Override
  public void update(final EntityFrequentOperation updateOperation) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfEntityFrequentOperation.handle(_connection, updateOperation);
      return null;
    });
  }

  // Applies the full-row update to each entity in turn within one transaction. When two entities
  // share a key, the later one overwrites the earlier, so the last in the list wins.
  @Override
  public void updateAll(final List<EntityFrequentOperation> operations) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfEntityFrequentOperation.handleMultiple(_connection, operations);
      return null;
    });
  }

  // Deletes by a bare key without needing an entity. A null id binds NULL and removes nothing.
  @Override
  public void delete(final Integer idOperation) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM table_frequent_operations WHERE pk_frequent_operation=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQLite placeholder indexes start at 1, not 0.
        int _argIndex = 1;
        if (idOperation == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, idOperation);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks up one row by key. It returns null when the key is absent, and also when the id is null,
  // because NULL never equals a key.
  @Override
  public EntityFrequentOperation get(final Integer idOperation) {
    // The SQL text is fixed, so it is set up before the lambda. Only preparing, binding and
    // stepping run on the connection.
    final String _sql = "SELECT * FROM table_frequent_operations WHERE pk_frequent_operation=?";
    // The flags true, false mark this as a read-only call that opens no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idOperation == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, idOperation);
        }
        // Column positions are resolved by name once, before stepping. SELECT * must return each
        // of these columns or getColumnIndexOrThrow throws, which ties every read here to the
        // table's current column names.
        final int _columnIndexOfPkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_frequent_operation");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
        final int _columnIndexOfEvery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "every");
        final int _columnIndexOfRepeated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeated");
        final int _columnIndexOfCountered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countered");
        final int _columnIndexOfDateInitial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_initial");
        final int _columnIndexOfDateNext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_next");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkToAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_to_account");
        final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
        final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityFrequentOperation _result;
        // Only the first row is read. The key is the table's primary key, so at most one row can
        // match.
        if (_stmt.step()) {
          _result = new EntityFrequentOperation();
          final Integer _tmpPk_frequent_operation;
          // Integer and String fields get an isNull check, so a NULL column reaches the entity as
          // null, not 0 or an empty string.
          if (_stmt.isNull(_columnIndexOfPkFrequentOperation)) {
            _tmpPk_frequent_operation = null;
          } else {
            // getLong is narrowed to int. A stored value above Integer.MAX_VALUE, such as
            // 2147483648, wraps to -2147483648.
            _tmpPk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequentOperation));
          }
          _result.setPk_frequent_operation(_tmpPk_frequent_operation);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result.setName(_tmpName);
          // These int fields are read without a null check. A NULL stored in one of these columns
          // comes back as 0 from getLong.
          _result.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
          _result.setEvery((int) (_stmt.getLong(_columnIndexOfEvery)));
          _result.setRepeated((int) (_stmt.getLong(_columnIndexOfRepeated)));
          _result.setCountered((int) (_stmt.getLong(_columnIndexOfCountered)));
          final String _tmpDate_initial;
          if (_stmt.isNull(_columnIndexOfDateInitial)) {
            _tmpDate_initial = null;
          } else {
            _tmpDate_initial = _stmt.getText(_columnIndexOfDateInitial);
          }
          _result.setDate_initial(_tmpDate_initial);
          final String _tmpDate_next;
          if (_stmt.isNull(_columnIndexOfDateNext)) {
            _tmpDate_next = null;
          } else {
            _tmpDate_next = _stmt.getText(_columnIndexOfDateNext);
          }
          _result.setDate_next(_tmpDate_next);
          // amount is read as a double, and a NULL amount becomes 0.0.
          _result.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _result.setSign(_tmpSign);
          _result.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _result.setDetail(_tmpDetail);
          _result.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _result.setFk_account(_tmpFk_account);
          final Integer _tmpFk_to_account;
          if (_stmt.isNull(_columnIndexOfFkToAccount)) {
            _tmpFk_to_account = null;
          } else {
            _tmpFk_to_account = (int) (_stmt.getLong(_columnIndexOfFkToAccount));
          }
          _result.setFk_to_account(_tmpFk_to_account);
          final Integer _tmpFk_category;
          if (_stmt.isNull(_columnIndexOfFkCategory)) {
            _tmpFk_category = null;
          } else {
            _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
          }
          _result.setFk_category(_tmpFk_category);
          final Integer _tmpFk_subcategory;
          if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
            _tmpFk_subcategory = null;
          } else {
            _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
          }
          _result.setFk_subcategory(_tmpFk_subcategory);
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
          // The sync flags are read back as ints, so a caller can see whether this row is still
          // pending.
          _result.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
          _result.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        } else {
          // When no row matches, the method returns null rather than an empty entity, so callers
          // must check before use.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns all rows in whatever order SQLite scans them, since the query has no ORDER BY. An
  // empty table gives an empty list, never null.
  @Override
  public List<EntityFrequentOperation> getList() {
    final String _sql = "SELECT * FROM table_frequent_operations";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_frequent_operation");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
        final int _columnIndexOfEvery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "every");
        final int _columnIndexOfRepeated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeated");
        final int _columnIndexOfCountered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countered");
        final int _columnIndexOfDateInitial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_initial");
        final int _columnIndexOfDateNext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_next");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkToAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_to_account");
        final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
        final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // A fresh ArrayList on each call; changing it does not touch the database.
        final List<EntityFrequentOperation> _result = new ArrayList<EntityFrequentOperation>();
        // step returns false after the last row, which ends the loop. Each pass builds a new
        // entity, so list items never share an object.
        while (_stmt.step()) {
          final EntityFrequentOperation _item;
          _item = new EntityFrequentOperation();
          final Integer _tmpPk_frequent_operation;
          if (_stmt.isNull(_columnIndexOfPkFrequentOperation)) {
            _tmpPk_frequent_operation = null;
          } else {
            _tmpPk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequentOperation));
          }
          _item.setPk_frequent_operation(_tmpPk_frequent_operation);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          // These four columns map straight onto int setters. Their meaning is not interpreted
          // here.
          _item.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
          _item.setEvery((int) (_stmt.getLong(_columnIndexOfEvery)));
          _item.setRepeated((int) (_stmt.getLong(_columnIndexOfRepeated)));
          _item.setCountered((int) (_stmt.getLong(_columnIndexOfCountered)));
          final String _tmpDate_initial;
          if (_stmt.isNull(_columnIndexOfDateInitial)) {
            _tmpDate_initial = null;
          } else {
            _tmpDate_initial = _stmt.getText(_columnIndexOfDateInitial);
          }
          _item.setDate_initial(_tmpDate_initial);
          final String _tmpDate_next;
          if (_stmt.isNull(_columnIndexOfDateNext)) {
            _tmpDate_next = null;
          } else {
            _tmpDate_next = _stmt.getText(_columnIndexOfDateNext);
          }
          _item.setDate_next(_tmpDate_next);
          // amount and the int columns below share the same rule: no null branch, so a NULL
          // becomes 0 or 0.0.
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          _item.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          _item.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _item.setFk_account(_tmpFk_account);
          final Integer _tmpFk_to_account;
          if (_stmt.isNull(_columnIndexOfFkToAccount)) {
            _tmpFk_to_account = null;
          } else {
            _tmpFk_to_account = (int) (_stmt.getLong(_columnIndexOfFkToAccount));
          }
          _item.setFk_to_account(_tmpFk_to_account);
          final Integer _tmpFk_category;
          if (_stmt.isNull(_columnIndexOfFkCategory)) {
            _tmpFk_category = null;
          } else {
            _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
          }
          _item.setFk_category(_tmpFk_category);
          final Integer _tmpFk_subcategory;
          if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
            _tmpFk_subcategory = null;
          } else {
            _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
          }
          _item.setFk_subcategory(_tmpFk_subcategory);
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
          _item.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
          _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
          // Items are added in the order the statement returns them.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the rows whose status equals the given int exactly. Rows with a NULL status never
  // match, and no matching rows gives an empty list.
  @Override
  public List<EntityFrequentOperation> getList(final int status) {
    final String _sql = "SELECT * FROM table_frequent_operations WHERE status=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // With a single placeholder, status always takes index 1. The int widens to long for
        // binding without loss.
        _stmt.bindLong(_argIndex, status);
        final int _columnIndexOfPkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_frequent_operation");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
        final int _columnIndexOfEvery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "every");
        final int _columnIndexOfRepeated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeated");
        final int _columnIndexOfCountered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countered");
        final int _columnIndexOfDateInitial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_initial");
        final int _columnIndexOfDateNext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_next");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkToAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_to_account");
        final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
        final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityFrequentOperation> _result = new ArrayList<EntityFrequentOperation>();
        // Each matching row becomes a new entity with the same column mapping as getList().
        while (_stmt.step()) {
          final EntityFrequentOperation _item;
          _item = new EntityFrequentOperation();
          final Integer _tmpPk_frequent_operation;
          if (_stmt.isNull(_columnIndexOfPkFrequentOperation)) {
            _tmpPk_frequent_operation = null;
          } else {
            _tmpPk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequentOperation));
          }
          _item.setPk_frequent_operation(_tmpPk_frequent_operation);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          _item.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
          _item.setEvery((int) (_stmt.getLong(_columnIndexOfEvery)));
          _item.setRepeated((int) (_stmt.getLong(_columnIndexOfRepeated)));
          _item.setCountered((int) (_stmt.getLong(_columnIndexOfCountered)));
          final String _tmpDate_initial;
          if (_stmt.isNull(_columnIndexOfDateInitial)) {
            _tmpDate_initial = null;
          } else {
            _tmpDate_initial = _stmt.getText(_columnIndexOfDateInitial);
          }
          _item.setDate_initial(_tmpDate_initial);
          final String _tmpDate_next;
          if (_stmt.isNull(_columnIndexOfDateNext)) {
            _tmpDate_next = null;
          } else {
            _tmpDate_next = _stmt.getText(_columnIndexOfDateNext);
          }
          _item.setDate_next(_tmpDate_next);
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          _item.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          // status is read back even though every row here has the requested value, so each entity
          // comes out complete.
          _item.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _item.setFk_account(_tmpFk_account);
          final Integer _tmpFk_to_account;
          if (_stmt.isNull(_columnIndexOfFkToAccount)) {
            _tmpFk_to_account = null;
          } else {
            _tmpFk_to_account = (int) (_stmt.getLong(_columnIndexOfFkToAccount));
          }
          _item.setFk_to_account(_tmpFk_to_account);
          final Integer _tmpFk_category;
          if (_stmt.isNull(_columnIndexOfFkCategory)) {
            _tmpFk_category = null;
          } else {
            _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
          }
          _item.setFk_category(_tmpFk_category);
          final Integer _tmpFk_subcategory;
          if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
            _tmpFk_subcategory = null;
          } else {
            _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
          }
          _item.setFk_subcategory(_tmpFk_subcategory);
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
          _item.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
          _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the rows whose fk_account is in idAccounts and whose status equals the given value.
  // The SQL is built per call because the number of placeholders depends on the list size.
  @Override
  public List<EntityFrequentOperation> getList(final List<Integer> idAccounts, final int status) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM table_frequent_operations WHERE fk_account IN (");
    // The placeholder count follows the list size. A null list still gets one placeholder, bound
    // to NULL below, so the query runs and returns an empty list. An empty list yields `IN ()`,
    // which SQLite accepts and which matches nothing.
    final int _inputSize = idAccounts == null ? 1 : idAccounts.size();
    // Writes n question marks separated by commas; for three ids it writes ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND status=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idAccounts == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Ids bind in list order from index 1. A null element binds NULL, which matches no
          // fk_account. A repeated id only repeats a value in the IN set, so no row comes back
          // twice.
          for (Integer _item : idAccounts) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // status goes after all the id placeholders. With ids [3, 7] and status 1, the SQL ends in
        // `IN (?,?) AND status=?`, the ids take indexes 1 and 2, and 1 + 2 = 3 holds the status. A
        // null list gives 1 + 1 = 2.
        _argIndex = 1 + _inputSize;
        _stmt.bindLong(_argIndex, status);
        final int _columnIndexOfPkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_frequent_operation");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
        final int _columnIndexOfEvery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "every");
        final int _columnIndexOfRepeated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeated");
        final int _columnIndexOfCountered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countered");
        final int _columnIndexOfDateInitial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_initial");
        final int _columnIndexOfDateNext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_next");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkToAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_to_account");
        final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
        final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityFrequentOperation> _result = new ArrayList<EntityFrequentOperation>();
        // Rows come back in scan order, not in the order of idAccounts, so results are not grouped
        // by account.
        while (_stmt.step()) {
          final EntityFrequentOperation _item_1;
          _item_1 = new EntityFrequentOperation();
          final Integer _tmpPk_frequent_operation;
          if (_stmt.isNull(_columnIndexOfPkFrequentOperation)) {
            _tmpPk_frequent_operation = null;
          } else {
            _tmpPk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequentOperation));
          }
          _item_1.setPk_frequent_operation(_tmpPk_frequent_operation);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item_1.setName(_tmpName);
          _item_1.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
          _item_1.setEvery((int) (_stmt.getLong(_columnIndexOfEvery)));
          _item_1.setRepeated((int) (_stmt.getLong(_columnIndexOfRepeated)));
          _item_1.setCountered((int) (_stmt.getLong(_columnIndexOfCountered)));
          final String _tmpDate_initial;
          if (_stmt.isNull(_columnIndexOfDateInitial)) {
            _tmpDate_initial = null;
          } else {
            _tmpDate_initial = _stmt.getText(_columnIndexOfDateInitial);
          }
          _item_1.setDate_initial(_tmpDate_initial);
          final String _tmpDate_next;
          if (_stmt.isNull(_columnIndexOfDateNext)) {
            _tmpDate_next = null;
          } else {
            _tmpDate_next = _stmt.getText(_columnIndexOfDateNext);
          }
          _item_1.setDate_next(_tmpDate_next);
          _item_1.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item_1.setSign(_tmpSign);
          _item_1.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item_1.setDetail(_tmpDetail);
          _item_1.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          // fk_account is read back with its null check, although every returned row matched a
          // non-null id in the IN set.
          _item_1.setFk_account(_tmpFk_account);
          final Integer _tmpFk_to_account;
          if (_stmt.isNull(_columnIndexOfFkToAccount)) {
            _tmpFk_to_account = null;
          } else {
            _tmpFk_to_account = (int) (_stmt.getLong(_columnIndexOfFkToAccount));
          }
          _item_1.setFk_to_account(_tmpFk_to_account);
          final Integer _tmpFk_category;
          if (_stmt.isNull(_columnIndexOfFkCategory)) {
            _tmpFk_category = null;
          } else {
            _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
          }
          _item_1.setFk_category(_tmpFk_category);
          final Integer _tmpFk_subcategory;
          if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
            _tmpFk_subcategory = null;
          } else {
            _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
          }
          _item_1.setFk_subcategory(_tmpFk_subcategory);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item_1.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _item_1.setServer_date(_tmpServer_date);
          _item_1.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
          _item_1.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same account filter as the two-argument form but without the status test, so rows of every
  // status are returned.
  @Override
  public List<EntityFrequentOperation> getList(final List<Integer> idAccounts) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM table_frequent_operations WHERE fk_account IN (");
    // Here the ids are the only bindings: [5] gives `IN (?)` with 5 at index 1, and a null list
    // gives `IN (?)` bound to NULL, which returns nothing.
    final int _inputSize = idAccounts == null ? 1 : idAccounts.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idAccounts == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // The index advances once per element, including null ones, so positions stay aligned
          // with the placeholders built above.
          for (Integer _item : idAccounts) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        final int _columnIndexOfPkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_frequent_operation");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
        final int _columnIndexOfEvery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "every");
        final int _columnIndexOfRepeated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeated");
        final int _columnIndexOfCountered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countered");
        final int _columnIndexOfDateInitial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_initial");
        final int _columnIndexOfDateNext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_next");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkToAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_to_account");
        final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
        final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityFrequentOperation> _result = new ArrayList<EntityFrequentOperation>();
        // One entity per row, mapped exactly as in the other list queries.
        while (_stmt.step()) {
          final EntityFrequentOperation _item_1;
          _item_1 = new EntityFrequentOperation();
          final Integer _tmpPk_frequent_operation;
          if (_stmt.isNull(_columnIndexOfPkFrequentOperation)) {
            _tmpPk_frequent_operation = null;
          } else {
            _tmpPk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequentOperation));
          }
          _item_1.setPk_frequent_operation(_tmpPk_frequent_operation);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item_1.setName(_tmpName);
          _item_1.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
          _item_1.setEvery((int) (_stmt.getLong(_columnIndexOfEvery)));
          _item_1.setRepeated((int) (_stmt.getLong(_columnIndexOfRepeated)));
          _item_1.setCountered((int) (_stmt.getLong(_columnIndexOfCountered)));
          final String _tmpDate_initial;
          if (_stmt.isNull(_columnIndexOfDateInitial)) {
            _tmpDate_initial = null;
          } else {
            _tmpDate_initial = _stmt.getText(_columnIndexOfDateInitial);
          }
          _item_1.setDate_initial(_tmpDate_initial);
          final String _tmpDate_next;
          if (_stmt.isNull(_columnIndexOfDateNext)) {
            _tmpDate_next = null;
          } else {
            _tmpDate_next = _stmt.getText(_columnIndexOfDateNext);
          }
          _item_1.setDate_next(_tmpDate_next);
          _item_1.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item_1.setSign(_tmpSign);
          _item_1.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item_1.setDetail(_tmpDetail);
          _item_1.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _item_1.setFk_account(_tmpFk_account);
          final Integer _tmpFk_to_account;
          if (_stmt.isNull(_columnIndexOfFkToAccount)) {
            _tmpFk_to_account = null;
          } else {
            _tmpFk_to_account = (int) (_stmt.getLong(_columnIndexOfFkToAccount));
          }
          _item_1.setFk_to_account(_tmpFk_to_account);
          final Integer _tmpFk_category;
          if (_stmt.isNull(_columnIndexOfFkCategory)) {
            _tmpFk_category = null;
          } else {
            _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
          }
          _item_1.setFk_category(_tmpFk_category);
          final Integer _tmpFk_subcategory;
          if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
            _tmpFk_subcategory = null;
          } else {
            _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
          }
          _item_1.setFk_subcategory(_tmpFk_subcategory);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item_1.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _item_1.setServer_date(_tmpServer_date);
          _item_1.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
          _item_1.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the row with the highest key, or null on an empty table. recordSynchronized can rekey
  // rows, so the highest key need not belong to the row inserted last.
  @Override
  public EntityFrequentOperation getLastEntity() {
    // Descending order with LIMIT 1 returns only the top row, which the single step below reads.
    final String _sql = "SELECT * FROM table_frequent_operations ORDER BY pk_frequent_operation DESC LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_frequent_operation");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
        final int _columnIndexOfEvery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "every");
        final int _columnIndexOfRepeated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeated");
        final int _columnIndexOfCountered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countered");
        final int _columnIndexOfDateInitial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_initial");
        final int _columnIndexOfDateNext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_next");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkToAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_to_account");
        final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
        final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityFrequentOperation _result;
        // On an empty table step returns false and the result stays null.
        if (_stmt.step()) {
          _result = new EntityFrequentOperation();
          final Integer _tmpPk_frequent_operation;
          if (_stmt.isNull(_columnIndexOfPkFrequentOperation)) {
            _tmpPk_frequent_operation = null;
          } else {
            _tmpPk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequentOperation));
          }
          _result.setPk_frequent_operation(_tmpPk_frequent_operation);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result.setName(_tmpName);
          _result.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
          _result.setEvery((int) (_stmt.getLong(_columnIndexOfEvery)));
          _result.setRepeated((int) (_stmt.getLong(_columnIndexOfRepeated)));
          _result.setCountered((int) (_stmt.getLong(_columnIndexOfCountered)));
          final String _tmpDate_initial;
          if (_stmt.isNull(_columnIndexOfDateInitial)) {
            _tmpDate_initial = null;
          } else {
            _tmpDate_initial = _stmt.getText(_columnIndexOfDateInitial);
          }
          _result.setDate_initial(_tmpDate_initial);
          final String _tmpDate_next;
          if (_stmt.isNull(_columnIndexOfDateNext)) {
            _tmpDate_next = null;
          } else {
            _tmpDate_next = _stmt.getText(_columnIndexOfDateNext);
          }
          _result.setDate_next(_tmpDate_next);
          _result.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _result.setSign(_tmpSign);
          _result.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _result.setDetail(_tmpDetail);
          _result.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _result.setFk_account(_tmpFk_account);
          final Integer _tmpFk_to_account;
          if (_stmt.isNull(_columnIndexOfFkToAccount)) {
            _tmpFk_to_account = null;
          } else {
            _tmpFk_to_account = (int) (_stmt.getLong(_columnIndexOfFkToAccount));
          }
          _result.setFk_to_account(_tmpFk_to_account);
          final Integer _tmpFk_category;
          if (_stmt.isNull(_columnIndexOfFkCategory)) {
            _tmpFk_category = null;
          } else {
            _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
          }
          _result.setFk_category(_tmpFk_category);
          final Integer _tmpFk_subcategory;
          if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
            _tmpFk_subcategory = null;
          } else {
            _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
          }
          _result.setFk_subcategory(_tmpFk_subcategory);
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
          _result.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
          _result.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts the rows with either sync flag at 1; a row with both at 1 counts once. Example: rows
  // with flags (1,0), (0,1), (1,1) and (0,0) give 3.
  @Override
  public int getCountSyncPending() {
    final String _sql = "SELECT COUNT(*) FROM table_frequent_operations WHERE server_insert = 1 OR server_update = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // COUNT(*) always yields exactly one row, so the zero fallback only applies if step finds
        // none.
        if (_stmt.step()) {
          // Column 0 is the only result column and is read by position, since there is no entity
          // column to look up.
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

  // Counts the rows whose flags are both 0; the four rows above give 1. Flags holding values other
  // than 0 or 1 fall into neither count, so pending plus confirmed equals the row count only while
  // the flags stay 0 or 1.
  @Override
  public int getCountSyncConfirmed() {
    final String _sql = "SELECT COUNT(*) FROM table_frequent_operations WHERE server_insert = 0 AND server_update = 0";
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

  // Returns the rows whose server_insert is 1, whatever server_update holds. A row with both flags
  // set appears here and in getListSyncUpdate.
  @Override
  public List<EntityFrequentOperation> getListSyncInsert() {
    final String _sql = "SELECT * FROM table_frequent_operations WHERE server_insert = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_frequent_operation");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
        final int _columnIndexOfEvery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "every");
        final int _columnIndexOfRepeated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeated");
        final int _columnIndexOfCountered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countered");
        final int _columnIndexOfDateInitial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_initial");
        final int _columnIndexOfDateNext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_next");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkToAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_to_account");
        final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
        final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityFrequentOperation> _result = new ArrayList<EntityFrequentOperation>();
        // An empty list means no row carries the insert flag.
        while (_stmt.step()) {
          final EntityFrequentOperation _item;
          _item = new EntityFrequentOperation();
          final Integer _tmpPk_frequent_operation;
          if (_stmt.isNull(_columnIndexOfPkFrequentOperation)) {
            _tmpPk_frequent_operation = null;
          } else {
            _tmpPk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequentOperation));
          }
          _item.setPk_frequent_operation(_tmpPk_frequent_operation);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          _item.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
          _item.setEvery((int) (_stmt.getLong(_columnIndexOfEvery)));
          _item.setRepeated((int) (_stmt.getLong(_columnIndexOfRepeated)));
          _item.setCountered((int) (_stmt.getLong(_columnIndexOfCountered)));
          final String _tmpDate_initial;
          if (_stmt.isNull(_columnIndexOfDateInitial)) {
            _tmpDate_initial = null;
          } else {
            _tmpDate_initial = _stmt.getText(_columnIndexOfDateInitial);
          }
          _item.setDate_initial(_tmpDate_initial);
          final String _tmpDate_next;
          if (_stmt.isNull(_columnIndexOfDateNext)) {
            _tmpDate_next = null;
          } else {
            _tmpDate_next = _stmt.getText(_columnIndexOfDateNext);
          }
          _item.setDate_next(_tmpDate_next);
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          _item.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          _item.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _item.setFk_account(_tmpFk_account);
          final Integer _tmpFk_to_account;
          if (_stmt.isNull(_columnIndexOfFkToAccount)) {
            _tmpFk_to_account = null;
          } else {
            _tmpFk_to_account = (int) (_stmt.getLong(_columnIndexOfFkToAccount));
          }
          _item.setFk_to_account(_tmpFk_to_account);
          final Integer _tmpFk_category;
          if (_stmt.isNull(_columnIndexOfFkCategory)) {
            _tmpFk_category = null;
          } else {
            _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
          }
          _item.setFk_category(_tmpFk_category);
          final Integer _tmpFk_subcategory;
          if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
            _tmpFk_subcategory = null;
          } else {
            _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
          }
          _item.setFk_subcategory(_tmpFk_subcategory);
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
          // Both flags are read back, so a caller can see which of them is set on each returned
          // row.
          _item.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
          _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the rows whose server_update is 1. Right after prepareToSync this is every row, the
  // same set that getListSyncInsert returns.
  @Override
  public List<EntityFrequentOperation> getListSyncUpdate() {
    final String _sql = "SELECT * FROM table_frequent_operations WHERE server_update = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_frequent_operation");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
        final int _columnIndexOfEvery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "every");
        final int _columnIndexOfRepeated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeated");
        final int _columnIndexOfCountered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countered");
        final int _columnIndexOfDateInitial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_initial");
        final int _columnIndexOfDateNext = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_next");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkToAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_to_account");
        final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
        final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityFrequentOperation> _result = new ArrayList<EntityFrequentOperation>();
        // Same mapping as getListSyncInsert; only the WHERE clause differs.
        while (_stmt.step()) {
          final EntityFrequentOperation _item;
          _item = new EntityFrequentOperation();
          final Integer _tmpPk_frequent_operation;
          if (_stmt.isNull(_columnIndexOfPkFrequentOperation)) {
            _tmpPk_frequent_operation = null;
          } else {
            _tmpPk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequentOperation));
          }
          _item.setPk_frequent_operation(_tmpPk_frequent_operation);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          _item.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
          _item.setEvery((int) (_stmt.getLong(_columnIndexOfEvery)));
          _item.setRepeated((int) (_stmt.getLong(_columnIndexOfRepeated)));
          _item.setCountered((int) (_stmt.getLong(_columnIndexOfCountered)));
          final String _tmpDate_initial;
          if (_stmt.isNull(_columnIndexOfDateInitial)) {
            _tmpDate_initial = null;
          } else {
            _tmpDate_initial = _stmt.getText(_columnIndexOfDateInitial);
          }
          _item.setDate_initial(_tmpDate_initial);
          final String _tmpDate_next;
          if (_stmt.isNull(_columnIndexOfDateNext)) {
            _tmpDate_next = null;
          } else {
            _tmpDate_next = _stmt.getText(_columnIndexOfDateNext);
          }
          _item.setDate_next(_tmpDate_next);
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          _item.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          _item.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _item.setFk_account(_tmpFk_account);
          final Integer _tmpFk_to_account;
          if (_stmt.isNull(_columnIndexOfFkToAccount)) {
            _tmpFk_to_account = null;
          } else {
            _tmpFk_to_account = (int) (_stmt.getLong(_columnIndexOfFkToAccount));
          }
          _item.setFk_to_account(_tmpFk_to_account);
          final Integer _tmpFk_category;
          if (_stmt.isNull(_columnIndexOfFkCategory)) {
            _tmpFk_category = null;
          } else {
            _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
          }
          _item.setFk_category(_tmpFk_category);
          final Integer _tmpFk_subcategory;
          if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
            _tmpFk_subcategory = null;
          } else {
            _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
          }
          _item.setFk_subcategory(_tmpFk_subcategory);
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
          _item.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
          _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the largest key. MAX over an empty table still returns one row holding NULL, which
  // getLong reads as 0, so an empty table gives 0; keys 4 and 9 give 9.
  @Override
  public int getPkMax() {
    final String _sql = "SELECT MAX(pk_frequent_operation) FROM table_frequent_operations";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          // A key above the int range would wrap when narrowed, the same as in the entity readers.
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

  // Tells whether a row with this key exists. EXISTS yields a single row holding 1 or 0, turned
  // into a boolean below; a null id gives false.
  @Override
  public boolean exist(final Integer idOperation) {
    final String _sql = "SELECT EXISTS (SELECT * FROM table_frequent_operations WHERE pk_frequent_operation=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (idOperation == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, idOperation);
        }
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          // Any nonzero value maps to true, though EXISTS only yields 0 or 1.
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

  // Marks every row as pending for both insert and update, and overwrites server_date on all of
  // them, in one statement and one transaction. Afterwards getCountSyncPending equals the row
  // count and getCountSyncConfirmed is 0.
  @Override
  public void prepareToSync() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // There is no WHERE clause, so rows already confirmed are reset as well.
      final String _sql = "UPDATE table_frequent_operations SET server_insert = 1, server_update = 1, server_date=''";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Confirms one row: it clears both flags, stores newDate in server_date and moves the row from
  // key id to newId in one UPDATE. Example: newId 305 and id 12 turn row 12 into row 305 with
  // flags 0 and 0. A null or unknown id changes nothing; a newId already held by another row
  // breaks key uniqueness and fails with an exception.
  @Override
  public void recordSynchronized(final Integer newId, final Integer id, final String newDate) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The placeholders run newId, newDate, id, which differs from the parameter order newId, id,
      // newDate. The indexes below follow the SQL, not the signature.
      final String _sql = "UPDATE table_frequent_operations SET server_insert = 0, server_update = 0, pk_frequent_operation = ?, server_date = ? WHERE pk_frequent_operation = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, newId);
        }
        // newDate fills the second placeholder, the server_date value in the SET list.
        _argIndex = 2;
        if (newDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newDate);
        }
        // id binds last because it belongs to the WHERE clause, which comes after the SET list.
        _argIndex = 3;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, id);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list because no type converters are needed: every column maps to a number or
  // a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
