/*
 * Maps rows of the table_debts table to EntityDebt objects and back, serving every DaoDebts
 * operation through a single RoomDatabase. Writes go through three reusable adapters built in the
 * constructor (insert, delete by key, full-row update) or through hand-prepared statements. Each
 * write runs inside a transaction on a writable connection, while each read runs read-only with no
 * transaction. Every read builds the same fifteen-column EntityDebt by looking up column indexes
 * by name and copying values with explicit NULL checks. The server_insert and server_update
 * columns act as sync flags that prepareToSync raises, the getListSync and count queries read, and
 * recordSynchronized clears row by row.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityDebt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no mutable state after construction: the database handle and the three adapters are final
 * and shared by all calls, and each method prepares, steps and closes its own statement inside a
 * DBUtil.performBlocking call, so every method blocks the calling thread until the database work
 * is finished.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoDebts_Impl implements DaoDebts {
  // Database that supplies the connection to each performBlocking call; it is set once in the
  // constructor and used by every method.
  private final RoomDatabase __db;

  // Reused by insert and insertAll; its bind method fills all fifteen placeholders of an INSERT OR
  // ABORT statement from one entity.
  private final EntityInsertAdapter<EntityDebt> __insertAdapterOfEntityDebt;

  // Reused by both delete overloads that take entities; it binds only pk_debt, so every other
  // field of the passed entity is ignored when deleting.
  private final EntityDeleteOrUpdateAdapter<EntityDebt> __deleteAdapterOfEntityDebt;

  // Reused by update and updateAll; it rewrites all fifteen columns of the row whose pk_debt
  // equals the entity's current pk_debt.
  private final EntityDeleteOrUpdateAdapter<EntityDebt> __updateAdapterOfEntityDebt;

  // Builds the three adapters eagerly, so each adapter's SQL and bind logic exist before any DAO
  // method runs; a non-null database is required by the annotation.
  public DaoDebts_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binding positions 1 to 15 follow the column list in createQuery exactly, so adding, removing
    // or reordering a column means changing both places together or values land in the wrong
    // columns.
    this.__insertAdapterOfEntityDebt = new EntityInsertAdapter<EntityDebt>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityDebt entity) {
        // Nullable wrapper fields get an explicit bindNull branch because bindLong and bindText
        // take non-null values; a null pk_debt is written as SQL NULL.
        if (entity.getPk_debt() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_debt());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getDetail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDetail());
        }
        // amount is bound with no null branch, so its getter must always yield a number; the same
        // holds for status, show_home, server_insert and server_update below.
        statement.bindDouble(4, entity.getAmount());
        if (entity.getSign() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSign());
        }
        if (entity.getDate_loan() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDate_loan());
        }
        if (entity.getDate_expiration() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDate_expiration());
        }
        // status is stored through bindLong, widening the Java int to a 64-bit SQLite integer.
        statement.bindLong(8, entity.getStatus());
        if (entity.getIcon_name() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getIcon_name());
        }
        // show_home goes in as an integer like status, and is read back later with an int cast.
        statement.bindLong(10, entity.getShow_home());
        if (entity.getFk_account() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getFk_account());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getServer_date());
        }
        // The two sync flags are written exactly as the entity holds them; the sync queries later
        // select on the values 0 and 1.
        statement.bindLong(14, entity.getServer_insert());
        statement.bindLong(15, entity.getServer_update());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint violation aborts the statement and throws, and the exception
        // leaves the surrounding performBlocking transaction, so a failing insertAll keeps none of
        // the list's rows.
        return "INSERT OR ABORT INTO `table_debts` (`pk_debt`,`name`,`detail`,`amount`,`sign`,`date_loan`,`date_expiration`,`status`,`icon_name`,`show_home`,`fk_account`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds a single value because its DELETE statement has only one placeholder, the key in the
    // WHERE clause.
    this.__deleteAdapterOfEntityDebt = new EntityDeleteOrUpdateAdapter<EntityDebt>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityDebt entity) {
        // A null key is bound as NULL, and pk_debt = NULL is never true in SQL, so deleting an
        // entity without a key removes no row.
        if (entity.getPk_debt() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_debt());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Matches on pk_debt alone; a key that matches no row deletes nothing and raises no error.
        return "DELETE FROM `table_debts` WHERE `pk_debt` = ?";
      }
    };
    // Binds sixteen values: positions 1 to 15 for the SET list in column order, and position 16
    // for the WHERE key.
    this.__updateAdapterOfEntityDebt = new EntityDeleteOrUpdateAdapter<EntityDebt>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityDebt entity) {
        // Position 1 sets pk_debt to the entity's own key, so the key column is rewritten with the
        // same value it was matched on.
        if (entity.getPk_debt() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_debt());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getDetail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDetail());
        }
        // Like the insert adapter, amount has no null branch, so the update always writes a number
        // to this column.
        statement.bindDouble(4, entity.getAmount());
        if (entity.getSign() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSign());
        }
        if (entity.getDate_loan() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDate_loan());
        }
        if (entity.getDate_expiration() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDate_expiration());
        }
        statement.bindLong(8, entity.getStatus());
        if (entity.getIcon_name() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getIcon_name());
        }
        statement.bindLong(10, entity.getShow_home());
        if (entity.getFk_account() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getFk_account());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getServer_date());
        }
        statement.bindLong(14, entity.getServer_insert());
        statement.bindLong(15, entity.getServer_update());
        // Position 16 is the WHERE key; with a null key the comparison is never true and the
        // update changes no row.
        if (entity.getPk_debt() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getPk_debt());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw instead of silently skipping the row; a key
        // that matches nothing simply updates zero rows.
        return "UPDATE OR ABORT `table_debts` SET `pk_debt` = ?,`name` = ?,`detail` = ?,`amount` = ?,`sign` = ?,`date_loan` = ?,`date_expiration` = ?,`status` = ?,`icon_name` = ?,`show_home` = ?,`fk_account` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_debt` = ?";
      }
    };
  }

  // Returns an empty list because every column here maps straight to an integer, real or text
  // SQLite type with no custom type conversion.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts one row through the shared insert adapter; a conflict on the row throws instead of
  // replacing the existing row.
  @Override
  public void insert(final EntityDebt entity) {
    // The flags ask for a writable connection (not read-only) and a transaction, so the insert
    // either completes fully or is not kept.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityDebt.insert(_connection, entity);
      return null;
    });
  }

  // Inserts every entity of the list within one transaction; if any insert throws, none of the
  // list's rows are kept.
  @Override
  public void insertAll(final List<EntityDebt> listDebts) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter prepares its INSERT once and rebinds and steps it for each element, in list
      // order.
      __insertAdapterOfEntityDebt.insert(_connection, listDebts);
      return null;
    });
  }

  // Deletes by the entity's pk_debt only, through the shared delete adapter; other fields need not
  // match the stored row.
  @Override
  public void delete(final EntityDebt entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfEntityDebt.handle(_connection, entity);
      return null;
    });
  }

  // Removes every row of table_debts in one statement with no condition.
  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM table_debts";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE; it returns no rows, so the boolean result is not needed.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally releases the prepared statement even when step throws, before the
        // exception leaves the transaction.
        _stmt.close();
      }
    });
  }

  // Deletes each listed entity by its pk_debt within one transaction; entities whose key matches
  // no row are passed over without error.
  @Override
  public void deleteAll(final List<EntityDebt> listDebts) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple steps the same DELETE once per element; an element with a null key removes
      // nothing.
      __deleteAdapterOfEntityDebt.handleMultiple(_connection, listDebts);
      return null;
    });
  }

  // Removes rows whose fk_user is SQL NULL; IS NULL is needed here because fk_user = NULL would
  // never match.
  @Override
  public void deleteWithFkUserNull() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The statement has no placeholders, so nothing is bound before stepping.
      final String _sql = "DELETE FROM table_debts WHERE fk_user IS NULL";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes by a raw key rather than an entity, giving the same result as the entity overload but
  // without building an EntityDebt.
  @Override
  public void delete(final Integer pkDebt) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM table_debts WHERE pk_debt=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null key is bound as NULL and so matches no row, leaving the table unchanged.
        if (pkDebt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pkDebt);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Rewrites the whole stored row matching the entity's pk_debt with the entity's current field
  // values, in one transaction.
  @Override
  public void update(final EntityDebt entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfEntityDebt.handle(_connection, entity);
      return null;
    });
  }

  // Updates each listed entity in order within one transaction; if one update throws, none of the
  // list's changes are kept.
  @Override
  public void updateAll(final List<EntityDebt> listDebts) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfEntityDebt.handleMultiple(_connection, listDebts);
      return null;
    });
  }

  // Looks up a debt by name within one account; returns null when no row matches, and only the
  // first returned row when several do, since step is called once.
  @Override
  public EntityDebt get(final String name, final int fkAccount) {
    // The SQL string is fixed outside the lambda; only binding and reading happen on the
    // connection.
    final String _sql = "SELECT * FROM table_debts WHERE name = ? AND fk_account = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name binds NULL, and name = NULL is never true, so a null name always yields a
        // null result.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        _argIndex = 2;
        // fkAccount is a primitive int, so it is always bound as a number and never as NULL.
        _stmt.bindLong(_argIndex, fkAccount);
        // Each column index is looked up by name once before stepping; getColumnIndexOrThrow
        // throws if the table lacks a column, so a schema missing any of these fifteen columns
        // fails here.
        final int _columnIndexOfPkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDateLoan = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_loan");
        final int _columnIndexOfDateExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_expiration");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityDebt _result;
        // Only one step is taken; with rows ('Rent', 3) stored twice, the first row SQLite returns
        // becomes the result and the other is never read.
        if (_stmt.step()) {
          _result = new EntityDebt();
          final Integer _tmpPk_debt;
          if (_stmt.isNull(_columnIndexOfPkDebt)) {
            _tmpPk_debt = null;
          } else {
            // The 64-bit value is narrowed to int with a cast, so a stored key outside the int
            // range wraps around instead of failing.
            _tmpPk_debt = (int) (_stmt.getLong(_columnIndexOfPkDebt));
          }
          _result.setPk_debt(_tmpPk_debt);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result.setName(_tmpName);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _result.setDetail(_tmpDetail);
          // amount is read with no NULL check; SQLite reads a NULL real as 0.0, so a NULL amount
          // comes back as zero.
          _result.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _result.setSign(_tmpSign);
          final String _tmpDate_loan;
          if (_stmt.isNull(_columnIndexOfDateLoan)) {
            _tmpDate_loan = null;
          } else {
            _tmpDate_loan = _stmt.getText(_columnIndexOfDateLoan);
          }
          _result.setDate_loan(_tmpDate_loan);
          final String _tmpDate_expiration;
          if (_stmt.isNull(_columnIndexOfDateExpiration)) {
            _tmpDate_expiration = null;
          } else {
            _tmpDate_expiration = _stmt.getText(_columnIndexOfDateExpiration);
          }
          _result.setDate_expiration(_tmpDate_expiration);
          // status is read without a NULL check and cast to int; a NULL status comes back as 0.
          _result.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _result.setIcon_name(_tmpIcon_name);
          // show_home follows the same NULL-as-0 and int-cast rule as status.
          _result.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _result.setFk_account(_tmpFk_account);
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
          // Both sync flags are read as ints with no NULL check, so a NULL flag comes back as 0.
          _result.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
          _result.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        } else {
          // No matching row gives a null result, so callers must check for null rather than expect
          // an empty entity.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Finds a row with this name and account whose key differs from pkDebt; for example, with rows
  // (5, 'Car', 2) and (8, 'Car', 2), calling with ('Car', 2, 5) returns the row with key 8, and
  // calling with ('Car', 2, 8) returns key 5.
  @Override
  public EntityDebt get(final String name, final int fkAccount, final Integer pkDebt) {
    // Placeholder order is key, name, account, which is why the binding below starts with pkDebt.
    final String _sql = "SELECT * FROM table_debts WHERE pk_debt != ? AND name = ? AND fk_account = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null pkDebt binds NULL, and pk_debt != NULL is never true, so this overload returns
        // null whenever pkDebt is null.
        if (pkDebt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pkDebt);
        }
        _argIndex = 2;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        // The account is bound last at position 3 to match its place in the WHERE clause.
        _argIndex = 3;
        _stmt.bindLong(_argIndex, fkAccount);
        final int _columnIndexOfPkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDateLoan = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_loan");
        final int _columnIndexOfDateExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_expiration");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityDebt _result;
        // As in the two-argument overload, only the first matching row is read; the mapping below
        // is the same field-by-field copy.
        if (_stmt.step()) {
          _result = new EntityDebt();
          final Integer _tmpPk_debt;
          if (_stmt.isNull(_columnIndexOfPkDebt)) {
            _tmpPk_debt = null;
          } else {
            _tmpPk_debt = (int) (_stmt.getLong(_columnIndexOfPkDebt));
          }
          _result.setPk_debt(_tmpPk_debt);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result.setName(_tmpName);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _result.setDetail(_tmpDetail);
          _result.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _result.setSign(_tmpSign);
          final String _tmpDate_loan;
          if (_stmt.isNull(_columnIndexOfDateLoan)) {
            _tmpDate_loan = null;
          } else {
            _tmpDate_loan = _stmt.getText(_columnIndexOfDateLoan);
          }
          _result.setDate_loan(_tmpDate_loan);
          final String _tmpDate_expiration;
          if (_stmt.isNull(_columnIndexOfDateExpiration)) {
            _tmpDate_expiration = null;
          } else {
            _tmpDate_expiration = _stmt.getText(_columnIndexOfDateExpiration);
          }
          _result.setDate_expiration(_tmpDate_expiration);
          _result.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _result.setIcon_name(_tmpIcon_name);
          _result.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _result.setFk_account(_tmpFk_account);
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
          // With no other row sharing the name and account, the method returns null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Reports whether a row with this key is stored; a null key binds NULL and so always reports
  // false.
  @Override
  public boolean exist(final Integer pkDebt) {
    // EXISTS yields exactly one row holding 1 or 0, so step succeeds even when no debt matches.
    final String _sql = "SELECT EXISTS (SELECT * FROM table_debts WHERE pk_debt=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkDebt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pkDebt);
        }
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          // Column 0 holds the EXISTS value; any non-zero value becomes true.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          // Reached only if the statement yields no row, and treated as not found.
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Fetches one debt by key, or null if absent; a null key always gives null.
  @Override
  public EntityDebt get(final Integer pkDebt) {
    final String _sql = "SELECT * FROM table_debts WHERE pk_debt=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkDebt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pkDebt);
        }
        // Column indexes are resolved before step, in the same way as the other single-row
        // lookups.
        final int _columnIndexOfPkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDateLoan = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_loan");
        final int _columnIndexOfDateExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_expiration");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityDebt _result;
        // A key lookup matches at most the rows with that pk_debt, and only the first is read.
        if (_stmt.step()) {
          _result = new EntityDebt();
          final Integer _tmpPk_debt;
          if (_stmt.isNull(_columnIndexOfPkDebt)) {
            _tmpPk_debt = null;
          } else {
            _tmpPk_debt = (int) (_stmt.getLong(_columnIndexOfPkDebt));
          }
          _result.setPk_debt(_tmpPk_debt);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result.setName(_tmpName);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _result.setDetail(_tmpDetail);
          _result.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _result.setSign(_tmpSign);
          final String _tmpDate_loan;
          if (_stmt.isNull(_columnIndexOfDateLoan)) {
            _tmpDate_loan = null;
          } else {
            _tmpDate_loan = _stmt.getText(_columnIndexOfDateLoan);
          }
          _result.setDate_loan(_tmpDate_loan);
          final String _tmpDate_expiration;
          if (_stmt.isNull(_columnIndexOfDateExpiration)) {
            _tmpDate_expiration = null;
          } else {
            _tmpDate_expiration = _stmt.getText(_columnIndexOfDateExpiration);
          }
          _result.setDate_expiration(_tmpDate_expiration);
          _result.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _result.setIcon_name(_tmpIcon_name);
          _result.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _result.setFk_account(_tmpFk_account);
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
          // Absence of the key yields null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns all rows of table_debts in the order SQLite returns them, since the query has no ORDER
  // BY.
  @Override
  public List<EntityDebt> getList() {
    final String _sql = "SELECT * FROM table_debts";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDateLoan = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_loan");
        final int _columnIndexOfDateExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_expiration");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // The list is created before stepping, so an empty table yields an empty list rather than
        // null.
        final List<EntityDebt> _result = new ArrayList<EntityDebt>();
        // Each step advances to the next row; a new EntityDebt is built per row and appended, so
        // the list keeps result order.
        while (_stmt.step()) {
          final EntityDebt _item;
          _item = new EntityDebt();
          final Integer _tmpPk_debt;
          if (_stmt.isNull(_columnIndexOfPkDebt)) {
            _tmpPk_debt = null;
          } else {
            _tmpPk_debt = (int) (_stmt.getLong(_columnIndexOfPkDebt));
          }
          _item.setPk_debt(_tmpPk_debt);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final String _tmpDate_loan;
          if (_stmt.isNull(_columnIndexOfDateLoan)) {
            _tmpDate_loan = null;
          } else {
            _tmpDate_loan = _stmt.getText(_columnIndexOfDateLoan);
          }
          _item.setDate_loan(_tmpDate_loan);
          final String _tmpDate_expiration;
          if (_stmt.isNull(_columnIndexOfDateExpiration)) {
            _tmpDate_expiration = null;
          } else {
            _tmpDate_expiration = _stmt.getText(_columnIndexOfDateExpiration);
          }
          _item.setDate_expiration(_tmpDate_expiration);
          _item.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          _item.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _item.setFk_account(_tmpFk_account);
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

  // Returns debts whose fk_account is one of the given ids; the IN list is sized at call time, so
  // its SQL string differs with each list length.
  @Override
  public List<EntityDebt> getList(final List<Integer> listAccountIds) {
    final StringBuilder _sqlBuilder = new StringBuilder();
    _sqlBuilder.append("SELECT * FROM table_debts WHERE fk_account IN (");
    // A null list still gets one placeholder, which is bound to NULL below; fk_account IN (NULL)
    // never matches, so a null list yields an empty result.
    final int _inputSize = listAccountIds == null ? 1 : listAccountIds.size();
    // For three ids this appends three comma-separated placeholders, giving fk_account IN (?,?,?).
    StringUtil.appendPlaceholders(_sqlBuilder, _inputSize);
    _sqlBuilder.append(")");
    final String _sql = _sqlBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The null case binds the single placeholder counted in _inputSize, keeping the bound
        // count equal to the placeholder count.
        if (listAccountIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Ids are bound at positions 1, 2, 3 and onward in list order; a null element binds NULL
          // and matches no row, while duplicates just repeat a match.
          for (Integer _item : listAccountIds) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        final int _columnIndexOfPkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDateLoan = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_loan");
        final int _columnIndexOfDateExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_expiration");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // The result list starts empty, so no matching account yields an empty list.
        final List<EntityDebt> _result = new ArrayList<EntityDebt>();
        // The loop variable is _item_1 because _item is already used by the binding loop above in
        // the same lambda.
        while (_stmt.step()) {
          final EntityDebt _item_1;
          _item_1 = new EntityDebt();
          final Integer _tmpPk_debt;
          if (_stmt.isNull(_columnIndexOfPkDebt)) {
            _tmpPk_debt = null;
          } else {
            _tmpPk_debt = (int) (_stmt.getLong(_columnIndexOfPkDebt));
          }
          _item_1.setPk_debt(_tmpPk_debt);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item_1.setName(_tmpName);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item_1.setDetail(_tmpDetail);
          _item_1.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item_1.setSign(_tmpSign);
          final String _tmpDate_loan;
          if (_stmt.isNull(_columnIndexOfDateLoan)) {
            _tmpDate_loan = null;
          } else {
            _tmpDate_loan = _stmt.getText(_columnIndexOfDateLoan);
          }
          _item_1.setDate_loan(_tmpDate_loan);
          final String _tmpDate_expiration;
          if (_stmt.isNull(_columnIndexOfDateExpiration)) {
            _tmpDate_expiration = null;
          } else {
            _tmpDate_expiration = _stmt.getText(_columnIndexOfDateExpiration);
          }
          _item_1.setDate_expiration(_tmpDate_expiration);
          _item_1.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item_1.setIcon_name(_tmpIcon_name);
          _item_1.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _item_1.setFk_account(_tmpFk_account);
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

  // Returns debts in the given accounts that have a matching sign, sorted by status and then by
  // name.
  @Override
  public List<EntityDebt> getList(final List<Integer> listAccountIds, final String sign) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM table_debts WHERE fk_account IN(");
    // As in the single-argument overload, a null list counts as one placeholder, bound to NULL,
    // which matches no row.
    final int _inputSize = listAccountIds == null ? 1 : listAccountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The sign placeholder comes after the whole IN list, so its position depends on the list
    // length.
    _stringBuilder.append(") AND sign=");
    _stringBuilder.append("?");
    // Rows are sorted by status first and by name within the same status.
    _stringBuilder.append(" ORDER BY status, name");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (listAccountIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (Integer _item : listAccountIds) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // The sign goes right after the last id: for ids [3, 7] the ids take positions 1 and 2 and
        // the sign takes 3; for a null list the NULL takes 1 and the sign 2.
        _argIndex = 1 + _inputSize;
        // A null sign binds NULL, and sign = NULL is never true, so the result is then empty.
        if (sign == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sign);
        }
        final int _columnIndexOfPkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDateLoan = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_loan");
        final int _columnIndexOfDateExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_expiration");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityDebt> _result = new ArrayList<EntityDebt>();
        // Rows arrive already sorted by the ORDER BY, and the list keeps that order.
        while (_stmt.step()) {
          final EntityDebt _item_1;
          _item_1 = new EntityDebt();
          final Integer _tmpPk_debt;
          if (_stmt.isNull(_columnIndexOfPkDebt)) {
            _tmpPk_debt = null;
          } else {
            _tmpPk_debt = (int) (_stmt.getLong(_columnIndexOfPkDebt));
          }
          _item_1.setPk_debt(_tmpPk_debt);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item_1.setName(_tmpName);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item_1.setDetail(_tmpDetail);
          _item_1.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item_1.setSign(_tmpSign);
          final String _tmpDate_loan;
          if (_stmt.isNull(_columnIndexOfDateLoan)) {
            _tmpDate_loan = null;
          } else {
            _tmpDate_loan = _stmt.getText(_columnIndexOfDateLoan);
          }
          _item_1.setDate_loan(_tmpDate_loan);
          final String _tmpDate_expiration;
          if (_stmt.isNull(_columnIndexOfDateExpiration)) {
            _tmpDate_expiration = null;
          } else {
            _tmpDate_expiration = _stmt.getText(_columnIndexOfDateExpiration);
          }
          _item_1.setDate_expiration(_tmpDate_expiration);
          _item_1.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item_1.setIcon_name(_tmpIcon_name);
          _item_1.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _item_1.setFk_account(_tmpFk_account);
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

  // Returns rows whose server_insert flag is exactly 1, with no order imposed.
  @Override
  public List<EntityDebt> getListSyncInsert() {
    // Only the value 1 matches; a row holding 0 or any other number is excluded.
    final String _sql = "SELECT * FROM table_debts WHERE server_insert = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDateLoan = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_loan");
        final int _columnIndexOfDateExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_expiration");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // With no flagged row, the method returns an empty list.
        final List<EntityDebt> _result = new ArrayList<EntityDebt>();
        while (_stmt.step()) {
          final EntityDebt _item;
          _item = new EntityDebt();
          final Integer _tmpPk_debt;
          if (_stmt.isNull(_columnIndexOfPkDebt)) {
            _tmpPk_debt = null;
          } else {
            _tmpPk_debt = (int) (_stmt.getLong(_columnIndexOfPkDebt));
          }
          _item.setPk_debt(_tmpPk_debt);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final String _tmpDate_loan;
          if (_stmt.isNull(_columnIndexOfDateLoan)) {
            _tmpDate_loan = null;
          } else {
            _tmpDate_loan = _stmt.getText(_columnIndexOfDateLoan);
          }
          _item.setDate_loan(_tmpDate_loan);
          final String _tmpDate_expiration;
          if (_stmt.isNull(_columnIndexOfDateExpiration)) {
            _tmpDate_expiration = null;
          } else {
            _tmpDate_expiration = _stmt.getText(_columnIndexOfDateExpiration);
          }
          _item.setDate_expiration(_tmpDate_expiration);
          _item.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          _item.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _item.setFk_account(_tmpFk_account);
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

  // Returns rows whose server_update flag is exactly 1, with no order imposed.
  @Override
  public List<EntityDebt> getListSyncUpdate() {
    // A row can appear both here and in getListSyncInsert when both flags are 1, as prepareToSync
    // leaves every row.
    final String _sql = "SELECT * FROM table_debts WHERE server_update = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDateLoan = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_loan");
        final int _columnIndexOfDateExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_expiration");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // With no flagged row, the method returns an empty list.
        final List<EntityDebt> _result = new ArrayList<EntityDebt>();
        while (_stmt.step()) {
          final EntityDebt _item;
          _item = new EntityDebt();
          final Integer _tmpPk_debt;
          if (_stmt.isNull(_columnIndexOfPkDebt)) {
            _tmpPk_debt = null;
          } else {
            _tmpPk_debt = (int) (_stmt.getLong(_columnIndexOfPkDebt));
          }
          _item.setPk_debt(_tmpPk_debt);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final String _tmpDate_loan;
          if (_stmt.isNull(_columnIndexOfDateLoan)) {
            _tmpDate_loan = null;
          } else {
            _tmpDate_loan = _stmt.getText(_columnIndexOfDateLoan);
          }
          _item.setDate_loan(_tmpDate_loan);
          final String _tmpDate_expiration;
          if (_stmt.isNull(_columnIndexOfDateExpiration)) {
            _tmpDate_expiration = null;
          } else {
            _tmpDate_expiration = _stmt.getText(_columnIndexOfDateExpiration);
          }
          _item.setDate_expiration(_tmpDate_expiration);
          _item.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          _item.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
          final Integer _tmpFk_account;
          if (_stmt.isNull(_columnIndexOfFkAccount)) {
            _tmpFk_account = null;
          } else {
            _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
          }
          _item.setFk_account(_tmpFk_account);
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

  // Returns the largest pk_debt stored, narrowed to int.
  @Override
  public int getPkMax() {
    final String _sql = "SELECT MAX(pk_debt) FROM table_debts";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // MAX always yields one row; on an empty table its value is NULL, which getLong reads as
        // 0, so an empty table returns 0.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          // Reached only if the statement yields no row.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the number of rows counted by their key.
  @Override
  public int getCount() {
    // COUNT(pk_debt) skips rows whose key is NULL, so it can be lower than COUNT(*) if such rows
    // exist.
    final String _sql = "SELECT COUNT(pk_debt) FROM table_debts";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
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

  // Counts rows with both sync flags at 0.
  @Override
  public int getCountSyncConfirmed() {
    // A row counts here only if both flags are 0; a row with either flag at 1 is counted in
    // getCountSyncPending instead.
    final String _sql = "SELECT COUNT(*) FROM table_debts WHERE server_insert = 0 AND server_update = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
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

  // Counts rows with either sync flag at 1.
  @Override
  public int getCountSyncPending() {
    // The OR counts a row once even when both flags are 1; a row with flags outside 0 and 1 counts
    // in neither this nor getCountSyncConfirmed.
    final String _sql = "SELECT COUNT(*) FROM table_debts WHERE server_insert = 1 OR server_update = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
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

  // Marks every row as needing both insert and update sync, in one transaction.
  @Override
  public void prepareToSync() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // No WHERE clause, so all rows are changed; server_date is set to an empty text value, not
      // to NULL.
      final String _sql = "UPDATE table_debts SET server_insert = 1, server_update = 1, server_date=''";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Marks one row as synced: clears both flags, stores serverDate, and replaces the key oldPk with
  // newPkDebt.
  @Override
  public void recordSynchronized(final Integer newPkDebt, final Integer pkDebt, final String serverDate) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The new key is set in the same statement that matches on the old one; for example
      // newPkDebt 42 and pkDebt 5 turns row 5 into row 42 with both flags at 0.
      final String _sql = "UPDATE table_debts SET server_insert = 0, server_update = 0, pk_debt = ?, server_date = ? WHERE pk_debt = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Positions follow the SQL text, not the parameter order: the new key first, then the
        // date, then the old key.
        int _argIndex = 1;
        if (newPkDebt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, newPkDebt);
        }
        _argIndex = 2;
        if (serverDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverDate);
        }
        _argIndex = 3;
        // A null pkDebt binds NULL, so the WHERE clause matches nothing and no row is marked.
        if (pkDebt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pkDebt);
        }
        // One step runs the UPDATE; a pkDebt with no matching row changes nothing and raises no
        // error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }
}
