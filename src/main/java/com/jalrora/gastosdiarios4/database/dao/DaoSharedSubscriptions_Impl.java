/*
 * Implements the shared-subscription data access on a Room database. Every write goes through one
 * of three entity adapters or the rekeying statement built in the constructor, and each runs in
 * its own transaction. Each read binds its argument to a pooled query, runs it and turns the
 * cursor into a boolean, a key list, or entities mapped by column name. Every method asserts that
 * no suspending transaction is active before it touches the database. The database handle and the
 * four statement helpers are the only shared state; each is created once per instance and reused
 * on every call.
 */
package com.jalrora.gastosdiarios4.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntitySharedSubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DaoSharedSubscriptions_Impl implements DaoSharedSubscriptions {
  /**
   * Database every helper below is bound to, and the source of the transactions each write method
   * opens.
   */
  private final RoomDatabase __db;

  /**
   * Adds rows with INSERT OR ABORT, so a key clash fails the call instead of replacing the row.
   */
  private final EntityInsertionAdapter<EntitySharedSubscription> __insertionAdapterOfEntitySharedSubscription;

  /**
   * Deletes rows matched by pk_shared.
   */
  private final EntityDeletionOrUpdateAdapter<EntitySharedSubscription> __deletionAdapterOfEntitySharedSubscription;

  /**
   * Overwrites all four columns of the row whose pk_shared matches the entity's own.
   */
  private final EntityDeletionOrUpdateAdapter<EntitySharedSubscription> __updateAdapterOfEntitySharedSubscription;

  /**
   * Rekeys a row from an old pk_shared to a new one; it is acquired and released around each use
   * so the statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFromServer;

  /**
   * Creates each helper once against the given database, so every call on this instance shares
   * them.
   */
  public DaoSharedSubscriptions_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntitySharedSubscription = new DaoSharedSubscriptionsInsertionAdapter(__db);
    this.__deletionAdapterOfEntitySharedSubscription = new DaoSharedSubscriptionsDeletionAdapter(__db);
    this.__updateAdapterOfEntitySharedSubscription = new DaoSharedSubscriptionsUpdateAdapter(__db);
    this.__preparedStmtOfUpdateFromServer = new DaoSharedSubscriptionsUpdateFromServerStatement(__db);
  }

  /**
   * Returns an empty list because the row mapping below uses only the cursor's integer getters and
   * needs no type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts one row in its own transaction. If the insert throws, setTransactionSuccessful is
   * skipped, and endTransaction in the finally block rolls the transaction back.
   */
  @Override
  public void insert(final EntitySharedSubscription subscription) {
    // Throws if the caller is inside a suspending transaction, which must not be mixed with the
    // blocking transaction opened next.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntitySharedSubscription.insert(subscription);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so a failure on any element, such as an ABORT on a
   * duplicate key, undoes the rows already inserted from the same list. An empty list commits with
   * nothing written.
   */
  @Override
  public void insertAll(final List<EntitySharedSubscription> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntitySharedSubscription.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose pk_shared equals the entity's; an entity with no matching row changes
   * nothing, and the affected count is discarded.
   */
  @Override
  public void delete(final EntitySharedSubscription subscription) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEntitySharedSubscription.handle(subscription);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity's row within one transaction, so if any delete throws, none of the batch
   * is kept.
   */
  @Override
  public void deleteAll(final List<EntitySharedSubscription> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEntitySharedSubscription.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the entity's fields over the row with the same pk_shared; if none matches, nothing
   * changes and no error is raised.
   */
  @Override
  public void update(final EntitySharedSubscription subscription) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntitySharedSubscription.handle(subscription);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the full-row update to each entity within one transaction, so a throwing update rolls
   * back the ones before it.
   */
  @Override
  public void updateAll(final List<EntitySharedSubscription> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntitySharedSubscription.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes a row's key from oldPk to newPk, leaving its other columns as they are; for example,
   * updateFromServer(42, 7) turns the row keyed 7 into one keyed 42. Arguments are bound before
   * the transaction opens.
   */
  @Override
  public void updateFromServer(final Integer newPk, final Integer oldPk) {
    __db.assertNotSuspendingTransaction();
    // Borrows the helper's statement; it must be released after use, which the outer finally block
    // guarantees even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFromServer.acquire();
    int _argIndex = 1;
    // A null newPk sets the row's key to NULL.
    if (newPk == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, newPk);
    }
    _argIndex = 2;
    // A null oldPk matches no row, since pk_shared = NULL is never true, so the call changes
    // nothing.
    if (oldPk == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, oldPk);
    }
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so callers get no signal whether a row keyed oldPk
        // existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFromServer.release(_stmt);
    }
  }

  /**
   * Reports whether a row has pk_shared equal to pk. SQL EXISTS returns a single 0 or 1 column
   * instead of the row itself. A null pk binds NULL and yields false.
   */
  @Override
  public boolean exist(final Integer pk) {
    boolean _result = false;
    final String _sql = "SELECT EXISTS(SELECT * FROM user_subscriptions_shared WHERE pk_shared = ?)";
    // Takes a pooled query object sized for one argument; the finally block below returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pk == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, pk);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument skips copying the cursor, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // EXISTS always yields one row, so the else branch only covers an unexpectedly empty cursor.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // Runs on every path, including the return above, so neither the cursor nor the pooled query
      // is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the row keyed by pk, or returns null when none exists; a null pk also returns null
   * because the NULL comparison matches nothing.
   */
  @Override
  public EntitySharedSubscription get(final Integer pk) {
    final String _sql = "SELECT * FROM user_subscriptions_shared WHERE pk_shared = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pk == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, pk);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so the mapping does not depend on the table's column order; a
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfPkShared = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_shared");
      final int _cursorIndexOfFkUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_user");
      final int _cursorIndexOfFkSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_subscription");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
      final EntitySharedSubscription _result;
      // Only the first row is read; pk_shared is the filter, so at most that row is expected.
      if (_cursor.moveToFirst()) {
        _result = new EntitySharedSubscription();
        final Integer _tmpPkShared;
        // Each Integer column is checked with isNull first, because getInt cannot return null.
        if (_cursor.isNull(_cursorIndexOfPkShared)) {
          _tmpPkShared = null;
        } else {
          _tmpPkShared = _cursor.getInt(_cursorIndexOfPkShared);
        }
        _result.setPk_shared(_tmpPkShared);
        final Integer _tmpFk_user;
        if (_cursor.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = _cursor.getInt(_cursorIndexOfFkUser);
        }
        _result.setFk_user(_tmpFk_user);
        final Integer _tmpFk_subscription;
        if (_cursor.isNull(_cursorIndexOfFkSubscription)) {
          _tmpFk_subscription = null;
        } else {
          _tmpFk_subscription = _cursor.getInt(_cursorIndexOfFkSubscription);
        }
        _result.setFk_subscription(_tmpFk_subscription);
        // accepted is read without an isNull check, unlike the three key columns.
        _result.setAccepted(_cursor.getInt(_cursorIndexOfAccepted));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose fk_user matches, or null. The query has no ORDER BY, so when
   * several rows share that user, which one comes first is not fixed.
   */
  @Override
  public EntitySharedSubscription getByFkUser(final Integer fkUser) {
    final String _sql = "SELECT * FROM user_subscriptions_shared WHERE fk_user = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fkUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, fkUser);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkShared = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_shared");
      final int _cursorIndexOfFkUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_user");
      final int _cursorIndexOfFkSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_subscription");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
      final EntitySharedSubscription _result;
      if (_cursor.moveToFirst()) {
        _result = new EntitySharedSubscription();
        final Integer _tmpPkShared;
        if (_cursor.isNull(_cursorIndexOfPkShared)) {
          _tmpPkShared = null;
        } else {
          _tmpPkShared = _cursor.getInt(_cursorIndexOfPkShared);
        }
        _result.setPk_shared(_tmpPkShared);
        final Integer _tmpFk_user;
        if (_cursor.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = _cursor.getInt(_cursorIndexOfFkUser);
        }
        _result.setFk_user(_tmpFk_user);
        final Integer _tmpFk_subscription;
        if (_cursor.isNull(_cursorIndexOfFkSubscription)) {
          _tmpFk_subscription = null;
        } else {
          _tmpFk_subscription = _cursor.getInt(_cursorIndexOfFkSubscription);
        }
        _result.setFk_subscription(_tmpFk_subscription);
        _result.setAccepted(_cursor.getInt(_cursorIndexOfAccepted));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose fk_subscription matches, or null. With several matches the one
   * chosen is not fixed, since the query sets no order.
   */
  @Override
  public EntitySharedSubscription getByFkSubscription(final Integer fkSubscription) {
    final String _sql = "SELECT * FROM user_subscriptions_shared WHERE fk_subscription = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fkSubscription == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, fkSubscription);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkShared = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_shared");
      final int _cursorIndexOfFkUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_user");
      final int _cursorIndexOfFkSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_subscription");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
      final EntitySharedSubscription _result;
      if (_cursor.moveToFirst()) {
        _result = new EntitySharedSubscription();
        final Integer _tmpPkShared;
        if (_cursor.isNull(_cursorIndexOfPkShared)) {
          _tmpPkShared = null;
        } else {
          _tmpPkShared = _cursor.getInt(_cursorIndexOfPkShared);
        }
        _result.setPk_shared(_tmpPkShared);
        final Integer _tmpFk_user;
        if (_cursor.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = _cursor.getInt(_cursorIndexOfFkUser);
        }
        _result.setFk_user(_tmpFk_user);
        final Integer _tmpFk_subscription;
        if (_cursor.isNull(_cursorIndexOfFkSubscription)) {
          _tmpFk_subscription = null;
        } else {
          _tmpFk_subscription = _cursor.getInt(_cursorIndexOfFkSubscription);
        }
        _result.setFk_subscription(_tmpFk_subscription);
        _result.setAccepted(_cursor.getInt(_cursorIndexOfAccepted));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of the table as a new list, which is empty when the table is empty.
   */
  @Override
  public List<EntitySharedSubscription> getList() {
    final String _sql = "SELECT * FROM user_subscriptions_shared";
    // Zero bind arguments, since this query has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkShared = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_shared");
      final int _cursorIndexOfFkUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_user");
      final int _cursorIndexOfFkSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_subscription");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
      // Sized from the cursor's row count so the list does not need to grow while it fills.
      final List<EntitySharedSubscription> _result = new ArrayList<EntitySharedSubscription>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntitySharedSubscription _item;
        _item = new EntitySharedSubscription();
        final Integer _tmpPkShared;
        if (_cursor.isNull(_cursorIndexOfPkShared)) {
          _tmpPkShared = null;
        } else {
          _tmpPkShared = _cursor.getInt(_cursorIndexOfPkShared);
        }
        _item.setPk_shared(_tmpPkShared);
        final Integer _tmpFk_user;
        if (_cursor.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = _cursor.getInt(_cursorIndexOfFkUser);
        }
        _item.setFk_user(_tmpFk_user);
        final Integer _tmpFk_subscription;
        if (_cursor.isNull(_cursorIndexOfFkSubscription)) {
          _tmpFk_subscription = null;
        } else {
          _tmpFk_subscription = _cursor.getInt(_cursorIndexOfFkSubscription);
        }
        _item.setFk_subscription(_tmpFk_subscription);
        _item.setAccepted(_cursor.getInt(_cursorIndexOfAccepted));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the pk_shared values of one user's rows, read from column 0 because the query
   * selects that single column. A null fkUser yields an empty list.
   */
  @Override
  public List<Integer> getListPkByUser(final Integer fkUser) {
    final String _sql = "SELECT pk_shared FROM user_subscriptions_shared WHERE fk_user=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fkUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, fkUser);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL key is kept as null rather than skipped, so the list length always equals the
        // number of matching rows.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for one user in no guaranteed order; the list is empty when none match or
   * fkUser is null.
   */
  @Override
  public List<EntitySharedSubscription> getListByFkUser(final Integer fkUser) {
    final String _sql = "SELECT * FROM user_subscriptions_shared WHERE fk_user=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fkUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, fkUser);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkShared = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_shared");
      final int _cursorIndexOfFkUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_user");
      final int _cursorIndexOfFkSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_subscription");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
      final List<EntitySharedSubscription> _result = new ArrayList<EntitySharedSubscription>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntitySharedSubscription _item;
        _item = new EntitySharedSubscription();
        final Integer _tmpPkShared;
        if (_cursor.isNull(_cursorIndexOfPkShared)) {
          _tmpPkShared = null;
        } else {
          _tmpPkShared = _cursor.getInt(_cursorIndexOfPkShared);
        }
        _item.setPk_shared(_tmpPkShared);
        final Integer _tmpFk_user;
        if (_cursor.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = _cursor.getInt(_cursorIndexOfFkUser);
        }
        _item.setFk_user(_tmpFk_user);
        final Integer _tmpFk_subscription;
        if (_cursor.isNull(_cursorIndexOfFkSubscription)) {
          _tmpFk_subscription = null;
        } else {
          _tmpFk_subscription = _cursor.getInt(_cursorIndexOfFkSubscription);
        }
        _item.setFk_subscription(_tmpFk_subscription);
        _item.setAccepted(_cursor.getInt(_cursorIndexOfAccepted));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query as getByFkSubscription but keeps every matching row instead of only the
   * first.
   */
  @Override
  public List<EntitySharedSubscription> getListMyGroups(final Integer fkSubscription) {
    final String _sql = "SELECT * FROM user_subscriptions_shared WHERE fk_subscription = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fkSubscription == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, fkSubscription);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkShared = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_shared");
      final int _cursorIndexOfFkUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_user");
      final int _cursorIndexOfFkSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_subscription");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
      final List<EntitySharedSubscription> _result = new ArrayList<EntitySharedSubscription>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntitySharedSubscription _item;
        _item = new EntitySharedSubscription();
        final Integer _tmpPkShared;
        if (_cursor.isNull(_cursorIndexOfPkShared)) {
          _tmpPkShared = null;
        } else {
          _tmpPkShared = _cursor.getInt(_cursorIndexOfPkShared);
        }
        _item.setPk_shared(_tmpPkShared);
        final Integer _tmpFk_user;
        if (_cursor.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = _cursor.getInt(_cursorIndexOfFkUser);
        }
        _item.setFk_user(_tmpFk_user);
        final Integer _tmpFk_subscription;
        if (_cursor.isNull(_cursorIndexOfFkSubscription)) {
          _tmpFk_subscription = null;
        } else {
          _tmpFk_subscription = _cursor.getInt(_cursorIndexOfFkSubscription);
        }
        _item.setFk_subscription(_tmpFk_subscription);
        _item.setAccepted(_cursor.getInt(_cursorIndexOfAccepted));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows whose fk_subscription differs from the argument. Rows with a NULL
   * fk_subscription are left out, because NULL != x is not true in SQL, and a null argument
   * likewise returns an empty list. For example, with rows for subscriptions 3, 5 and NULL,
   * passing 3 returns only the row for 5.
   */
  @Override
  public List<EntitySharedSubscription> getListSharedGroups(final Integer fkSubscription) {
    final String _sql = "SELECT * FROM user_subscriptions_shared WHERE fk_subscription != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fkSubscription == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, fkSubscription);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkShared = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_shared");
      final int _cursorIndexOfFkUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_user");
      final int _cursorIndexOfFkSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_subscription");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
      final List<EntitySharedSubscription> _result = new ArrayList<EntitySharedSubscription>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntitySharedSubscription _item;
        _item = new EntitySharedSubscription();
        final Integer _tmpPkShared;
        if (_cursor.isNull(_cursorIndexOfPkShared)) {
          _tmpPkShared = null;
        } else {
          _tmpPkShared = _cursor.getInt(_cursorIndexOfPkShared);
        }
        _item.setPk_shared(_tmpPkShared);
        final Integer _tmpFk_user;
        if (_cursor.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = _cursor.getInt(_cursorIndexOfFkUser);
        }
        _item.setFk_user(_tmpFk_user);
        final Integer _tmpFk_subscription;
        if (_cursor.isNull(_cursorIndexOfFkSubscription)) {
          _tmpFk_subscription = null;
        } else {
          _tmpFk_subscription = _cursor.getInt(_cursorIndexOfFkSubscription);
        }
        _item.setFk_subscription(_tmpFk_subscription);
        // accepted is copied without a null check, as in the other mappings.
        _item.setAccepted(_cursor.getInt(_cursorIndexOfAccepted));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
