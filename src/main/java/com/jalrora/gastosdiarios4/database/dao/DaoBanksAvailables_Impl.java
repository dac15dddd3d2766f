/*
 * Implements DaoBanksAvailables on a single RoomDatabase. insert wraps the insertion adapter in a
 * transaction. getList reads every row of banks_availables and copies pk_bank_available, name and
 * logo into a fresh EntityBankAvailable for each row. Neither method is asynchronous, so callers
 * wait for the database.
 */
package com.jalrora.gastosdiarios4.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.jalrora.gastosdiarios4.database.entity.EntityBankAvailable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DaoBanksAvailables_Impl implements DaoBanksAvailables {
  private final RoomDatabase __db;

  /**
   * Insertion helper bound to the same database, built once and shared by every insert call.
   */
  private final EntityInsertionAdapter<EntityBankAvailable> __insertionAdapterOfEntityBankAvailable;

  public DaoBanksAvailables_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityBankAvailable = new DaoBanksAvailablesInsertionAdapter(__db);
  }

  /**
   * Returns an empty list: the name and logo text columns and the integer key need no converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final EntityBankAvailable bankAvailable) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; without setTransactionSuccessful before
    // endTransaction, SQLite would discard the row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityBankAvailable.insert(bankAvailable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EntityBankAvailable> getList() {
    final String _sql = "SELECT * FROM banks_availables";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the parameterless SELECT directly, without copying the cursor and with no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indexes come from the result's column names, so they stay correct even if the table's
      // column order differs.
      final int _cursorIndexOfPkBankAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_bank_available");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final List<EntityBankAvailable> _result = new ArrayList<EntityBankAvailable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntityBankAvailable _item;
        _item = new EntityBankAvailable();
        final Integer _tmpPk_bank_available;
        if (_cursor.isNull(_cursorIndexOfPkBankAvailable)) {
          _tmpPk_bank_available = null;
        } else {
          _tmpPk_bank_available = _cursor.getInt(_cursorIndexOfPkBankAvailable);
        }
        _item.setPk_bank_available(_tmpPk_bank_available);
        final String _tmpName;
        // A NULL name stays null instead of becoming an empty string; logo is handled the same way
        // below.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _item.setLogo(_tmpLogo);
        // Rows are added in cursor order; the SQL has no ORDER BY, so that order is whatever
        // SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on success and on failure alike.
      _cursor.close();
      _statement.release();
    }
  }
}
