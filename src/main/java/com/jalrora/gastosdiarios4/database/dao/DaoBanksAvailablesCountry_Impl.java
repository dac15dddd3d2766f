/*
 * Implements DaoBanksAvailablesCountry on top of one RoomDatabase. insert passes the entity to an
 * insertion adapter inside a write transaction. getList runs a fixed SELECT of the whole table and
 * turns each cursor row into a new EntityBankAvailableCountry. Both the adapter and the queries
 * use the database given to the constructor, and both methods block the calling thread until
 * SQLite finishes.
 */
package com.jalrora.gastosdiarios4.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.jalrora.gastosdiarios4.database.entity.EntityBankAvailableCountry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DaoBanksAvailablesCountry_Impl implements DaoBanksAvailablesCountry {
  /**
   * Database that every statement in this class runs against; the insertion adapter below is built
   * on the same instance.
   */
  private final RoomDatabase __db;

  /**
   * Prepared insert logic for EntityBankAvailableCountry, created once in the constructor and
   * reused for every insert call.
   */
  private final EntityInsertionAdapter<EntityBankAvailableCountry> __insertionAdapterOfEntityBankAvailableCountry;

  public DaoBanksAvailablesCountry_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityBankAvailableCountry = new DaoBanksAvailablesCountryInsertionAdapter(__db);
  }

  /**
   * No type converters are needed, because each column maps directly to an Integer.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final EntityBankAvailableCountry bankAvailable) {
    // Fails fast if the call is made inside a suspending (coroutine) transaction, which this
    // blocking path cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls the insert back, so a failed insert leaves no partial row.
      __insertionAdapterOfEntityBankAvailableCountry.insert(bankAvailable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EntityBankAvailableCountry> getList() {
    final String _sql = "SELECT * FROM banks_availables_country";
    // Zero bind arguments, since the SQL has no placeholders; the statement is returned to Room's
    // pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag and null cancellation signal run the query directly, with no copy of the
    // cursor and no way to cancel it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each of the three column indexes is looked up once before the loop; if a column is missing
      // from the result, the lookup throws instead of reading a wrong index.
      final int _cursorIndexOfPkBanksAvailableCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_banks_available_country");
      final int _cursorIndexOfFkBankAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_bank_available");
      final int _cursorIndexOfFkCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_country");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<EntityBankAvailableCountry> _result = new ArrayList<EntityBankAvailableCountry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntityBankAvailableCountry _item;
        _item = new EntityBankAvailableCountry();
        final Integer _tmpPk_banks_available_country;
        // SQL NULL becomes a Java null rather than 0, because Cursor.getInt would report 0 for a
        // NULL column; a row with fk_country NULL therefore yields setFk_country(null).
        if (_cursor.isNull(_cursorIndexOfPkBanksAvailableCountry)) {
          _tmpPk_banks_available_country = null;
        } else {
          _tmpPk_banks_available_country = _cursor.getInt(_cursorIndexOfPkBanksAvailableCountry);
        }
        _item.setPk_banks_available_country(_tmpPk_banks_available_country);
        final Integer _tmpFk_bank_available;
        if (_cursor.isNull(_cursorIndexOfFkBankAvailable)) {
          _tmpFk_bank_available = null;
        } else {
          _tmpFk_bank_available = _cursor.getInt(_cursorIndexOfFkBankAvailable);
        }
        _item.setFk_bank_available(_tmpFk_bank_available);
        final Integer _tmpFk_country;
        if (_cursor.isNull(_cursorIndexOfFkCountry)) {
          _tmpFk_country = null;
        } else {
          _tmpFk_country = _cursor.getInt(_cursorIndexOfFkCountry);
        }
        _item.setFk_country(_tmpFk_country);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both the return and the exception path, so the cursor is always closed and the
      // pooled statement always released.
      _cursor.close();
      _statement.release();
    }
  }
}
