/*
 * Implements DaoCountries over one RoomDatabase. insert writes one EntityCountry in its own
 * transaction through an insertion adapter. getList reads the whole of table_countries and maps
 * pk_country and name into a new EntityCountry per row, with nulls preserved.
 */
package com.jalrora.gastosdiarios4.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.jalrora.gastosdiarios4.database.entity.EntityCountry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DaoCountries_Impl implements DaoCountries {
  private final RoomDatabase __db;

  /**
   * Reusable insert helper for EntityCountry, bound to __db at construction.
   */
  private final EntityInsertionAdapter<EntityCountry> __insertionAdapterOfEntityCountry;

  public DaoCountries_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityCountry = new DaoCountriesInsertionAdapter(__db);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final EntityCountry country) {
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, end: the row is committed only when the adapter returns normally.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityCountry.insert(country);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EntityCountry> getList() {
    final String _sql = "SELECT * FROM table_countries";
    // No placeholders, so zero arguments; the statement comes from Room's pool and goes back in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only two columns are mapped; a missing column makes this lookup throw before any row is
      // read.
      final int _cursorIndexOfPkCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_country");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<EntityCountry> _result = new ArrayList<EntityCountry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntityCountry _item;
        _item = new EntityCountry();
        final Integer _tmpPk_country;
        // A NULL pk_country yields a null key, not 0.
        if (_cursor.isNull(_cursorIndexOfPkCountry)) {
          _tmpPk_country = null;
        } else {
          _tmpPk_country = _cursor.getInt(_cursorIndexOfPkCountry);
        }
        _item.setPk_country(_tmpPk_country);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always closes the cursor and releases the statement, whichever way the method exits.
      _cursor.close();
      _statement.release();
    }
  }
}
