/*
 * Implements DaoDebtsRecords over SQLite through Room, with each public method wrapping its SQL in
 * DBUtil.performBlocking on the shared RoomDatabase and blocking the caller until the work on a
 * borrowed connection ends. Write methods pass isReadOnly=false and inTransaction=true, while read
 * methods pass true and false. Entity-based insert, update and delete go through three statement
 * adapters built once in the constructor, which bind an EntityDebtRecord's fields to fixed
 * placeholder positions. The other methods prepare their own statement, bind arguments in
 * placeholder order, step it and close it in a finally block, and rows read back are mapped column
 * by column into new EntityDebtRecord objects. Several queries read or rewrite the server_insert
 * and server_update flags, which prepareToSync sets for every row and recordSynchronized clears
 * for one row.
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

import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoDebtsRecords_Impl implements DaoDebtsRecords {
  // Database whose connections every method borrows through DBUtil.performBlocking; besides the
  // three final adapters below it is the only state the instance holds, and none of it changes
  // after construction.
  private final RoomDatabase __db;

  // Adapter that binds all eleven columns in the order listed in its INSERT statement; with INSERT
  // OR ABORT a constraint conflict, such as a key already present, makes the statement fail and
  // the error reach the caller instead of replacing the existing row.
  private final EntityInsertAdapter<EntityDebtRecord> __insertAdapterOfEntityDebtRecord;

  // Adapter that matches rows by pk_debt_record alone, so only the entity's key matters when
  // deleting and every other field of the passed record is ignored.
  private final EntityDeleteOrUpdateAdapter<EntityDebtRecord> __deleteAdapterOfEntityDebtRecord;

  // Adapter that rewrites every column of the row whose key equals the entity's key, binding
  // twelve parameters: eleven for SET and one for WHERE.
  private final EntityDeleteOrUpdateAdapter<EntityDebtRecord> __updateAdapterOfEntityDebtRecord;

  // Builds the three adapters once; each pairs a createQuery SQL text with a bind method, and the
  // indexes used in bind must match that text's placeholders, counted from 1, or values land in
  // the wrong columns.
  public DaoDebtsRecords_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEntityDebtRecord = new EntityInsertAdapter<EntityDebtRecord>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityDebtRecord entity) {
        // Nullable boxed fields get bindNull so a missing value is stored as SQL NULL; calling
        // bindLong directly on a null Integer would throw a NullPointerException while unboxing.
        if (entity.getPk_debt_record() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_debt_record());
        }
        // amount is bound directly with no null branch, unlike the text and foreign-key columns
        // around it.
        statement.bindDouble(2, entity.getAmount());
        if (entity.getSign() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSign());
        }
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDate());
        }
        if (entity.getDetail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDetail());
        }
        if (entity.getFk_account() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFk_account());
        }
        if (entity.getFk_debt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getFk_debt());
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
        // The two flag columns are bound as integers; the sync queries further down compare them
        // with exactly 0 and 1, so other values would be counted by neither of the count queries.
        statement.bindLong(10, entity.getServer_insert());
        statement.bindLong(11, entity.getServer_update());
      }

      @Override
      @NonNull
      public String createQuery() {
        // The column list and the eleven placeholders must stay in the same order as the bind
        // calls above; adding a column to the table means changing both.
        return "INSERT OR ABORT INTO `table_debts_records` (`pk_debt_record`,`amount`,`sign`,`date`,`detail`,`fk_account`,`fk_debt`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfEntityDebtRecord = new EntityDeleteOrUpdateAdapter<EntityDebtRecord>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityDebtRecord entity) {
        // A null key is bound as NULL, and since "= NULL" is never true in SQL, deleting an entity
        // that has no key removes no row rather than failing.
        if (entity.getPk_debt_record() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_debt_record());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // Parameter 1 is the entity's pk_debt_record, bound by the bind method just above.
        return "DELETE FROM `table_debts_records` WHERE `pk_debt_record` = ?";
      }
    };
    this.__updateAdapterOfEntityDebtRecord = new EntityDeleteOrUpdateAdapter<EntityDebtRecord>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityDebtRecord entity) {
        // Position 1 writes the key back from the entity and position 12 selects the row with the
        // same getter, so this adapter never renumbers a row; changing a key is done by
        // runMarkSynchronized instead.
        if (entity.getPk_debt_record() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_debt_record());
        }
        statement.bindDouble(2, entity.getAmount());
        if (entity.getSign() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSign());
        }
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDate());
        }
        if (entity.getDetail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDetail());
        }
        if (entity.getFk_account() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFk_account());
        }
        if (entity.getFk_debt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getFk_debt());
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
        // Parameter 12 feeds the WHERE clause; with a null key it matches no row, so the update
        // silently changes nothing.
        if (entity.getPk_debt_record() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getPk_debt_record());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict raise an error for this statement instead of
        // resolving it by replacing or ignoring rows.
        return "UPDATE OR ABORT `table_debts_records` SET `pk_debt_record` = ?,`amount` = ?,`sign` = ?,`date` = ?,`detail` = ?,`fk_account` = ?,`fk_debt` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_debt_record` = ?";
      }
    };
  }

  @Override
  public void update(final EntityDebtRecord record) {
    // Runs the update adapter in a write transaction and returns only after the statement has
    // executed on the calling thread, so it must not be called where blocking is not allowed.
    DBUtil.performBlocking(this.__db, false, true, _connection -> runUpdateRecord(record, _connection));
  }

  @Override
  public void updateAll(final List<EntityDebtRecord> records) {
    // Every record in the list runs through the same prepared update inside one transaction; an
    // exception part way stops the remaining records and leaves performBlocking through the error.
    DBUtil.performBlocking(this.__db, false, true, _connection -> runUpdateRecords(records, _connection));
  }

  @Override
  public void insert(final EntityDebtRecord record) {
    // Inserts a single record in its own write transaction through the insert adapter.
    DBUtil.performBlocking(this.__db, false, true, _connection -> runInsertRecord(record, _connection));
  }

  @Override
  public void insertAll(final List<EntityDebtRecord> records) {
    // Inserts the whole list inside one transaction, so a key conflict on any record raises an
    // error for the whole call rather than skipping that record.
    DBUtil.performBlocking(this.__db, false, true, _connection -> runInsertAllRecords(records, _connection));
  }

  @Override
  public void delete(final EntityDebtRecord record) {
    // Deletes by the record's key through the delete adapter; the rest of the record does not need
    // to match the stored row.
    DBUtil.performBlocking(this.__db, false, true, _connection -> runDeleteRecord(record, _connection));
  }

  @Override
  public void deleteAll(final List<EntityDebtRecord> records) {
    // Each record in the list is deleted by its key within a single transaction; records with a
    // null key match nothing and are passed over.
    DBUtil.performBlocking(this.__db, false, true, _connection -> runDeleteRecords(records, _connection));
  }

  @Override
  public void delete(final Integer pk) {
    // Overload taking a bare key, so callers can delete without building an entity; a call with an
    // EntityDebtRecord argument resolves to the other delete.
    DBUtil.performBlocking(this.__db, false, true, _connection -> runDeleteById(pk, _connection));
  }

  @Override
  public void deleteAll() {
    // Deletes every row in the table, with no WHERE clause, unlike the list overload, which
    // removes only rows whose keys are given.
    DBUtil.performBlocking(this.__db, false, true, _connection -> {
      final String _sql = "DELETE FROM table_debts_records";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // performBlocking expects the block to return a value, so write blocks with nothing to
      // report return null.
      return null;
    });
  }

  @Override
  public EntityDebtRecord get(final Integer pk) {
    // The single placeholder receives pk; SELECT * means the column lookups below rely on the
    // table's current column names.
    final String _sql = "SELECT * FROM table_debts_records WHERE pk_debt_record=?";
    // Read-only connection without a transaction, since the query only reads.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null pk is bound as NULL, which equals no key, so the method then returns null just as
        // for an unknown key.
        if (pk == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk);
        }
        // Column positions are resolved by name once, before stepping; getColumnIndexOrThrow
        // throws if a name is missing from the result, so renaming a table column without changing
        // these strings makes every read here fail.
        final int _columnIndexOfPkDebtRecord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt_record");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_debt");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityDebtRecord _result;
        // Only the first row is read; when step returns false there is no match and the method
        // returns null rather than an empty entity.
        if (_stmt.step()) {
          _result = new EntityDebtRecord();
          // Nullable integer columns are checked with isNull first because getLong on NULL yields
          // 0, which would be indistinguishable from a stored 0; stored longs are narrowed to int
          // by the cast.
          _result.setPk_debt_record(_stmt.isNull(_columnIndexOfPkDebtRecord) ? null : (int) (_stmt.getLong(_columnIndexOfPkDebtRecord)));
          // amount is read with no null check, so a NULL amount comes back as 0.0.
          _result.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          if (_stmt.isNull(_columnIndexOfSign)) {
            _result.setSign(null);
          } else {
            _result.setSign(_stmt.getText(_columnIndexOfSign));
          }
          if (_stmt.isNull(_columnIndexOfDate)) {
            _result.setDate(null);
          } else {
            _result.setDate(_stmt.getText(_columnIndexOfDate));
          }
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _result.setDetail(null);
          } else {
            _result.setDetail(_stmt.getText(_columnIndexOfDetail));
          }
          _result.setFk_account(_stmt.isNull(_columnIndexOfFkAccount) ? null : (int) (_stmt.getLong(_columnIndexOfFkAccount)));
          _result.setFk_debt(_stmt.isNull(_columnIndexOfFkDebt) ? null : (int) (_stmt.getLong(_columnIndexOfFkDebt)));
          _result.setFk_user(_stmt.isNull(_columnIndexOfFkUser) ? null : (int) (_stmt.getLong(_columnIndexOfFkUser)));
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _result.setServer_date(null);
          } else {
            _result.setServer_date(_stmt.getText(_columnIndexOfServerDate));
          }
          // The flag columns are read without a null check, so a NULL flag becomes 0 in the
          // entity.
          _result.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
          _result.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed even when binding or mapping throws, so no prepared statement
        // stays open on the pooled connection.
        _stmt.close();
      }
    });
  }

  @Override
  public boolean exist(final Integer pk) {
    // Read-only check whose work is done by runExistsRecord; returns false both for an unknown key
    // and for a null pk.
    return DBUtil.performBlocking(this.__db, true, false, _connection -> runExistsRecord(pk, _connection));
  }

  @Override
  public List<EntityDebtRecord> getList(final Integer fk_debt) {
    // ORDER BY date compares the stored strings, so rows follow calendar order only when every
    // date is written in one fixed-width, largest-unit-first text form.
    final String _sql = "SELECT * FROM table_debts_records WHERE fk_debt=? ORDER BY date ASC";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null fk_debt is bound as NULL, which matches no row, so the method returns an empty
        // list.
        if (fk_debt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_debt);
        }
        final int _columnIndexOfPkDebtRecord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt_record");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_debt");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // The result list is created before stepping, so no match gives an empty list, never null.
        final List<EntityDebtRecord> _result = new ArrayList<EntityDebtRecord>();
        while (_stmt.step()) {
          final EntityDebtRecord _item;
          _item = new EntityDebtRecord();
          _item.setPk_debt_record(_stmt.isNull(_columnIndexOfPkDebtRecord) ? null : (int) (_stmt.getLong(_columnIndexOfPkDebtRecord)));
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          if (_stmt.isNull(_columnIndexOfSign)) {
            _item.setSign(null);
          } else {
            _item.setSign(_stmt.getText(_columnIndexOfSign));
          }
          if (_stmt.isNull(_columnIndexOfDate)) {
            _item.setDate(null);
          } else {
            _item.setDate(_stmt.getText(_columnIndexOfDate));
          }
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _item.setDetail(null);
          } else {
            _item.setDetail(_stmt.getText(_columnIndexOfDetail));
          }
          _item.setFk_account(_stmt.isNull(_columnIndexOfFkAccount) ? null : (int) (_stmt.getLong(_columnIndexOfFkAccount)));
          _item.setFk_debt(_stmt.isNull(_columnIndexOfFkDebt) ? null : (int) (_stmt.getLong(_columnIndexOfFkDebt)));
          _item.setFk_user(_stmt.isNull(_columnIndexOfFkUser) ? null : (int) (_stmt.getLong(_columnIndexOfFkUser)));
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _item.setServer_date(null);
          } else {
            _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
          }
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

  @Override
  public List<EntityDebtRecord> getList(final Integer fk_debt, final String sign) {
    // Unlike the single-argument getList, this query has no ORDER BY, so the order of the returned
    // rows is not fixed by SQL.
    final String _sql = "SELECT * FROm table_debts_records WHERE fk_debt=? AND sign=?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fk_debt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_debt);
        }
        _argIndex = 2;
        // Both conditions must hold, and a null sign bound as NULL never compares equal, so a null
        // sign yields an empty list.
        if (sign == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sign);
        }
        final int _columnIndexOfPkDebtRecord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt_record");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_debt");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityDebtRecord> _result = new ArrayList<EntityDebtRecord>();
        while (_stmt.step()) {
          final EntityDebtRecord _item;
          _item = new EntityDebtRecord();
          _item.setPk_debt_record(_stmt.isNull(_columnIndexOfPkDebtRecord) ? null : (int) (_stmt.getLong(_columnIndexOfPkDebtRecord)));
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          if (_stmt.isNull(_columnIndexOfSign)) {
            _item.setSign(null);
          } else {
            _item.setSign(_stmt.getText(_columnIndexOfSign));
          }
          if (_stmt.isNull(_columnIndexOfDate)) {
            _item.setDate(null);
          } else {
            _item.setDate(_stmt.getText(_columnIndexOfDate));
          }
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _item.setDetail(null);
          } else {
            _item.setDetail(_stmt.getText(_columnIndexOfDetail));
          }
          _item.setFk_account(_stmt.isNull(_columnIndexOfFkAccount) ? null : (int) (_stmt.getLong(_columnIndexOfFkAccount)));
          _item.setFk_debt(_stmt.isNull(_columnIndexOfFkDebt) ? null : (int) (_stmt.getLong(_columnIndexOfFkDebt)));
          _item.setFk_user(_stmt.isNull(_columnIndexOfFkUser) ? null : (int) (_stmt.getLong(_columnIndexOfFkUser)));
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _item.setServer_date(null);
          } else {
            _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
          }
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

  @Override
  public double getSum(final Integer fk_debt, final String sign) {
    // Adds amount over rows with the given fk_debt and sign; for example, two matching rows of
    // 10.5 and 4.5 give 15.0.
    final String _sql = "SELECT SUM(amount) FROm table_debts_records WHERE fk_debt=? AND sign=?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fk_debt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_debt);
        }
        _argIndex = 2;
        if (sign == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sign);
        }
        final double _result;
        // SUM over zero rows is NULL and getDouble reads NULL as 0.0, so no matching records also
        // gives 0.0; an aggregate without GROUP BY always returns one row, so the else branch is
        // not what handles that case.
        if (_stmt.step()) {
          _result = _stmt.getDouble(0);
        } else {
          _result = 0.0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<EntityDebtRecord> getList() {
    // Returns every row with no filter or ORDER BY, so the list order is whatever SQLite produces.
    final String _sql = "SELECT * FROM table_debts_records";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkDebtRecord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt_record");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_debt");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityDebtRecord> _result = new ArrayList<EntityDebtRecord>();
        while (_stmt.step()) {
          final EntityDebtRecord _item;
          _item = new EntityDebtRecord();
          _item.setPk_debt_record(_stmt.isNull(_columnIndexOfPkDebtRecord) ? null : (int) (_stmt.getLong(_columnIndexOfPkDebtRecord)));
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          if (_stmt.isNull(_columnIndexOfSign)) {
            _item.setSign(null);
          } else {
            _item.setSign(_stmt.getText(_columnIndexOfSign));
          }
          if (_stmt.isNull(_columnIndexOfDate)) {
            _item.setDate(null);
          } else {
            _item.setDate(_stmt.getText(_columnIndexOfDate));
          }
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _item.setDetail(null);
          } else {
            _item.setDetail(_stmt.getText(_columnIndexOfDetail));
          }
          _item.setFk_account(_stmt.isNull(_columnIndexOfFkAccount) ? null : (int) (_stmt.getLong(_columnIndexOfFkAccount)));
          _item.setFk_debt(_stmt.isNull(_columnIndexOfFkDebt) ? null : (int) (_stmt.getLong(_columnIndexOfFkDebt)));
          _item.setFk_user(_stmt.isNull(_columnIndexOfFkUser) ? null : (int) (_stmt.getLong(_columnIndexOfFkUser)));
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _item.setServer_date(null);
          } else {
            _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
          }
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

  @Override
  public List<EntityDebtRecord> getListSyncUpdate() {
    // Selects rows whose server_update equals exactly 1; rows with 0, NULL or any other value are
    // left out.
    final String _sql = "SELECT * FROM table_debts_records WHERE server_update = 1";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkDebtRecord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt_record");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_debt");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityDebtRecord> _result = new ArrayList<EntityDebtRecord>();
        while (_stmt.step()) {
          final EntityDebtRecord _item;
          _item = new EntityDebtRecord();
          _item.setPk_debt_record(_stmt.isNull(_columnIndexOfPkDebtRecord) ? null : (int) (_stmt.getLong(_columnIndexOfPkDebtRecord)));
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          if (_stmt.isNull(_columnIndexOfSign)) {
            _item.setSign(null);
          } else {
            _item.setSign(_stmt.getText(_columnIndexOfSign));
          }
          if (_stmt.isNull(_columnIndexOfDate)) {
            _item.setDate(null);
          } else {
            _item.setDate(_stmt.getText(_columnIndexOfDate));
          }
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _item.setDetail(null);
          } else {
            _item.setDetail(_stmt.getText(_columnIndexOfDetail));
          }
          _item.setFk_account(_stmt.isNull(_columnIndexOfFkAccount) ? null : (int) (_stmt.getLong(_columnIndexOfFkAccount)));
          _item.setFk_debt(_stmt.isNull(_columnIndexOfFkDebt) ? null : (int) (_stmt.getLong(_columnIndexOfFkDebt)));
          _item.setFk_user(_stmt.isNull(_columnIndexOfFkUser) ? null : (int) (_stmt.getLong(_columnIndexOfFkUser)));
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _item.setServer_date(null);
          } else {
            _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
          }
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

  @Override
  public List<EntityDebtRecord> getListSyncInsert() {
    // Same mapping as getListSyncUpdate, but filtered on server_insert equal to 1; a row with both
    // flags set appears in both lists.
    final String _sql = "SELECT * FROM table_debts_records WHERE server_insert = 1";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkDebtRecord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt_record");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_debt");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityDebtRecord> _result = new ArrayList<EntityDebtRecord>();
        while (_stmt.step()) {
          final EntityDebtRecord _item;
          _item = new EntityDebtRecord();
          _item.setPk_debt_record(_stmt.isNull(_columnIndexOfPkDebtRecord) ? null : (int) (_stmt.getLong(_columnIndexOfPkDebtRecord)));
          _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          if (_stmt.isNull(_columnIndexOfSign)) {
            _item.setSign(null);
          } else {
            _item.setSign(_stmt.getText(_columnIndexOfSign));
          }
          if (_stmt.isNull(_columnIndexOfDate)) {
            _item.setDate(null);
          } else {
            _item.setDate(_stmt.getText(_columnIndexOfDate));
          }
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _item.setDetail(null);
          } else {
            _item.setDetail(_stmt.getText(_columnIndexOfDetail));
          }
          _item.setFk_account(_stmt.isNull(_columnIndexOfFkAccount) ? null : (int) (_stmt.getLong(_columnIndexOfFkAccount)));
          _item.setFk_debt(_stmt.isNull(_columnIndexOfFkDebt) ? null : (int) (_stmt.getLong(_columnIndexOfFkDebt)));
          _item.setFk_user(_stmt.isNull(_columnIndexOfFkUser) ? null : (int) (_stmt.getLong(_columnIndexOfFkUser)));
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _item.setServer_date(null);
          } else {
            _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
          }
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

  @Override
  public List<EntityDebtRecord> getList(final List<Integer> fk_debt) {
    // The SQL is built on every call because the number of placeholders depends on the list size;
    // for ids [3, 7] the text ends in "IN (?,?)" and 3 and 7 are bound to positions 1 and 2.
    final StringBuilder _sb = new StringBuilder();
    _sb.append("SELECT * FROM table_debts_records WHERE fk_debt IN (");
    // An empty list gives zero placeholders and "IN ()", which SQLite accepts as matching no row,
    // so the result is empty; a null list gets one placeholder bound to NULL, which also matches
    // nothing.
    final int _inputSize = fk_debt == null ? 1 : fk_debt.size();
    // One "?" per id, comma-separated; a null list gets a single placeholder bound to NULL.
    for (int _i = 0; _i < _inputSize; _i++) {
      _sb.append("?");
      if (_i < _inputSize - 1) {
        _sb.append(",");
      }
    }
    _sb.append(")");
    final String _sql = _sb.toString();
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fk_debt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Values are bound in list order, one position each; a null element binds NULL and
          // matches no row, while the other ids in the list still match.
          for (Integer _item : fk_debt) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        final int _columnIndexOfPkDebtRecord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_debt_record");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
        final int _columnIndexOfFkDebt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_debt");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityDebtRecord> _result = new ArrayList<EntityDebtRecord>();
        while (_stmt.step()) {
          // The row variable is named _item_1 so it stays distinct from _item, the loop variable
          // used when binding the ids earlier in this lambda.
          final EntityDebtRecord _item_1;
          _item_1 = new EntityDebtRecord();
          _item_1.setPk_debt_record(_stmt.isNull(_columnIndexOfPkDebtRecord) ? null : (int) (_stmt.getLong(_columnIndexOfPkDebtRecord)));
          _item_1.setAmount(_stmt.getDouble(_columnIndexOfAmount));
          if (_stmt.isNull(_columnIndexOfSign)) {
            _item_1.setSign(null);
          } else {
            _item_1.setSign(_stmt.getText(_columnIndexOfSign));
          }
          if (_stmt.isNull(_columnIndexOfDate)) {
            _item_1.setDate(null);
          } else {
            _item_1.setDate(_stmt.getText(_columnIndexOfDate));
          }
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _item_1.setDetail(null);
          } else {
            _item_1.setDetail(_stmt.getText(_columnIndexOfDetail));
          }
          _item_1.setFk_account(_stmt.isNull(_columnIndexOfFkAccount) ? null : (int) (_stmt.getLong(_columnIndexOfFkAccount)));
          _item_1.setFk_debt(_stmt.isNull(_columnIndexOfFkDebt) ? null : (int) (_stmt.getLong(_columnIndexOfFkDebt)));
          _item_1.setFk_user(_stmt.isNull(_columnIndexOfFkUser) ? null : (int) (_stmt.getLong(_columnIndexOfFkUser)));
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _item_1.setServer_date(null);
          } else {
            _item_1.setServer_date(_stmt.getText(_columnIndexOfServerDate));
          }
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

  @Override
  public int getCountSyncPending() {
    // Counts rows where either flag equals 1, so a row with server_insert 1 and server_update 0 is
    // counted once, not twice.
    final String _sql = "SELECT COUNT(*) FROM table_debts_records WHERE server_insert = 1 OR server_update = 1";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          // COUNT always yields one row, so the else branch is not reached in practice and a table
          // without matches returns 0 through the count itself.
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
  public int getCountSyncConfirmed() {
    // Counts rows where both flags are 0; with pending counted above, a row holding any flag value
    // other than 0 or 1 falls in neither count.
    final String _sql = "SELECT COUNT(*) FROM table_debts_records WHERE server_insert = 0 AND server_update = 0";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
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
  public int getPkMax() {
    // On an empty table MAX returns NULL and getLong reads it as 0, so the method returns 0 rather
    // than throwing.
    final String _sql = "SELECT MAX(pk_debt_record) FROM table_debts_records";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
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
  public void prepareToSync() {
    // Sets both flags to 1 and server_date to empty text on every row in one statement, so right
    // after it getCountSyncPending equals the row count and getCountSyncConfirmed returns 0.
    DBUtil.performBlocking(this.__db, false, true, _connection -> {
      final String _sql = "UPDATE table_debts_records SET server_insert = 1, server_update = 1, server_date = ''";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void recordSynchronized(final Integer pkNew, final Integer pkOld,
      final String serverDate) {
    // The arguments are reordered to match the placeholder order in runMarkSynchronized's SQL: new
    // key, server date, then old key for the WHERE clause; for example pkOld 5 and pkNew 42 moves
    // row 5 to key 42 and clears its flags.
    DBUtil.performBlocking(this.__db, false, true, _connection -> runMarkSynchronized(pkNew, serverDate, pkOld, _connection));
  }

  @Override
  public void syncFkDebt(final Integer oldFkDebt, final Integer newFkDebt) {
    // Passed as (new, old) because the SET placeholder comes before the WHERE placeholder; for
    // example syncFkDebt(5, 12) moves every record with fk_debt 5 to fk_debt 12.
    DBUtil.performBlocking(this.__db, false, true, _connection -> runUpdateFkDebt(newFkDebt, oldFkDebt, _connection));
  }

  @Override
  public void deleteWithFkUserNull() {
    DBUtil.performBlocking(this.__db, false, true, _connection -> {
      // IS NULL is used because "= NULL" never matches; this removes exactly the rows that have no
      // fk_user.
      final String _sql = "DELETE FROM table_debts_records WHERE fk_user IS NULL";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to an integer, real or text value
    // directly.
    return Collections.emptyList();
  }

  private Object runUpdateRecord(final EntityDebtRecord record,
      final SQLiteConnection _connection) {
    // The helpers below return Object so they can be the body of the performBlocking lambda, which
    // must produce a value; writes produce null.
    __updateAdapterOfEntityDebtRecord.handle(_connection, record);
    return null;
  }

  private Object runUpdateRecords(final List<EntityDebtRecord> records,
      final SQLiteConnection _connection) {
    // handleMultiple runs the one prepared update statement once per record in the list, rebinding
    // each time.
    __updateAdapterOfEntityDebtRecord.handleMultiple(_connection, records);
    return null;
  }

  private Object runInsertRecord(final EntityDebtRecord record,
      final SQLiteConnection _connection) {
    __insertAdapterOfEntityDebtRecord.insert(_connection, record);
    return null;
  }

  private Object runInsertAllRecords(final List<EntityDebtRecord> records,
      final SQLiteConnection _connection) {
    // This overload of insert takes the list and inserts its records one after another on the same
    // connection.
    __insertAdapterOfEntityDebtRecord.insert(_connection, records);
    return null;
  }

  private Object runDeleteRecord(final EntityDebtRecord record,
      final SQLiteConnection _connection) {
    __deleteAdapterOfEntityDebtRecord.handle(_connection, record);
    return null;
  }

  private Object runDeleteRecords(final List<EntityDebtRecord> records,
      final SQLiteConnection _connection) {
    __deleteAdapterOfEntityDebtRecord.handleMultiple(_connection, records);
    return null;
  }

  // Static because it uses only the connection passed in; EXISTS yields 0 or 1, and any nonzero
  // value becomes true.
  private static boolean runExistsRecord(final Integer pk, final SQLiteConnection _connection) {
    final String _sql = "SELECT EXISTS (SELECT * FROM table_debts_records WHERE pk_debt_record=?)";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pk == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pk);
      }
      final boolean _result;
      // An EXISTS query always returns one row, so false here comes from reading 0, not from the
      // else branch.
      if (_stmt.step()) {
        final int _tmp;
        _tmp = (int) (_stmt.getLong(0));
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Deletes at most the row whose key equals pk; with a null pk nothing matches and the statement
  // still runs without error.
  private static Object runDeleteById(final Integer pk, final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM table_debts_records WHERE pk_debt_record = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pk == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pk);
      }
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  private static Object runMarkSynchronized(final Integer pkNew, final String serverDate,
      final Integer pkOld, final SQLiteConnection _connection) {
    // One statement clears both flags, stores serverDate and replaces the key; the WHERE clause is
    // evaluated against the old key, so the row is found before its key changes.
    final String _sql = "UPDATE table_debts_records SET server_insert = 0, server_update = 0, pk_debt_record = ?, server_date = ? WHERE pk_debt_record = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkNew == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkNew);
      }
      _argIndex = 2;
      if (serverDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, serverDate);
      }
      _argIndex = 3;
      if (pkOld == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkOld);
      }
      // Nothing changes when no row has pkOld, and the caller is not told, because the method
      // returns no count.
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  private static Object runUpdateFkDebt(final Integer newFkDebt, final Integer oldFkDebt,
      final SQLiteConnection _connection) {
    // Rewrites fk_debt for every record that points at the old value in one statement; a null old
    // value matches no row.
    final String _sql = "UPDATE table_debts_records SET fk_debt=? WHERE fk_debt=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (newFkDebt == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, newFkDebt);
      }
      _argIndex = 2;
      if (oldFkDebt == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, oldFkDebt);
      }
      // The number of rows changed is not read, so the caller cannot tell whether any record
      // pointed at the old fk_debt.
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }
}
