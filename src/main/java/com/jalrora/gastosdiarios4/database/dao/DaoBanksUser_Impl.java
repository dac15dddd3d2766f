/*
 * Implements DaoBanksUser over one RoomDatabase. insert commits a single EntityBanksUser through a
 * prepared adapter inside a transaction. getList reads every banks_user row into an
 * EntityBanksUser whose three Integer fields mirror the row's columns, and it nulls any field
 * whose column is NULL.
 */
package com.jalrora.gastosdiarios4.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.jalrora.gastosdiarios4.database.entity.EntityBanksUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DaoBanksUser_Impl implements DaoBanksUser {
  private final RoomDatabase __db;

  /**
   * Adapter holding the insert statement for EntityBanksUser, created from __db in the
   * constructor.
   */
  private final EntityInsertionAdapter<EntityBanksUser> __insertionAdapterOfEntityBanksUser;

  public DaoBanksUser_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityBanksUser = new DaoBanksUserInsertionAdapter(__db);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final EntityBanksUser entity) {
    // Guards the blocking transaction below against being started from a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityBanksUser.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the insert succeeded; it commits only when
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public List<EntityBanksUser> getList() {
    final String _sql = "SELECT * FROM banks_user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The key column is named pk_banks_linked in the table and is copied through
      // setPk_banks_user further down.
      final int _cursorIndexOfPkBanksUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_banks_linked");
      final int _cursorIndexOfFkUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_user");
      final int _cursorIndexOfFkBankAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_bank_available");
      // Capacity matches the row count, so for N rows the list never grows; with zero rows the
      // result is an empty list.
      final List<EntityBanksUser> _result = new ArrayList<EntityBanksUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntityBanksUser _item;
        _item = new EntityBanksUser();
        final Integer _tmpPk_banks_user;
        // An explicit NULL check, because getInt alone would turn a NULL key into 0 and make it
        // look like a real id.
        if (_cursor.isNull(_cursorIndexOfPkBanksUser)) {
          _tmpPk_banks_user = null;
        } else {
          _tmpPk_banks_user = _cursor.getInt(_cursorIndexOfPkBanksUser);
        }
        _item.setPk_banks_user(_tmpPk_banks_user);
        final Integer _tmpFk_user;
        if (_cursor.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = _cursor.getInt(_cursorIndexOfFkUser);
        }
        _item.setFk_user(_tmpFk_user);
        final Integer _tmpFk_bank_available;
        if (_cursor.isNull(_cursorIndexOfFkBankAvailable)) {
          _tmpFk_bank_available = null;
        } else {
          _tmpFk_bank_available = _cursor.getInt(_cursorIndexOfFkBankAvailable);
        }
        _item.setFk_bank_available(_tmpFk_bank_available);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if a column lookup throws, so the cursor and the pooled query object are
      // never leaked.
      _cursor.close();
      _statement.release();
    }
  }
}
