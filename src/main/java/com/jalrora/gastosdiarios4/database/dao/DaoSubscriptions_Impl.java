/*
 * Implements DaoSubscriptions over the user_subscriptions table through Room's blocking driver
 * API. Each method hands a lambda to DBUtil.performBlocking on the shared __db. Writes run on a
 * writable connection inside a transaction, and reads run read-only without one. Inserts and
 * whole-entity updates go through the two adapters built in the constructor. The targeted updates,
 * the deletes and the queries prepare their own SQL, bind arguments by 1-based index, step, and
 * close the statement in a finally block. Every query turns a row into an EntitySubscription the
 * same way: fk_user goes to the constructor and every other column goes through a setter.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CommonUtilsKt;
import unnamed.StatementBuilders;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class DaoSubscriptions_Impl implements DaoSubscriptions {
  // Database that every method runs its work against; it is set once in the constructor and never
  // replaced.
  private final RoomDatabase __db;

  // Shared by insert and insertAll; it writes all eleven columns with INSERT OR ABORT, so a
  // constraint conflict raises an error instead of replacing or skipping the row.
  private final EntityInsertAdapter<EntitySubscription> __insertAdapterOfEntitySubscription;

  // Shared by update and updateAll; it rewrites all eleven columns of the row whose
  // pk_subscription equals the entity's own.
  private final EntityDeleteOrUpdateAdapter<EntitySubscription> __updateAdapterOfEntitySubscription;

  // Both adapters are built once here and then used with whatever connection each call receives,
  // so no method creates its own adapter.
  public DaoSubscriptions_Impl(@NonNull final RoomDatabase db) {
    this.__db = db;
    this.__insertAdapterOfEntitySubscription = new SubscriptionInsertAdapter();
    this.__updateAdapterOfEntitySubscription = new SubscriptionUpdateAdapter();
  }

  @Override
  public void insert(final EntitySubscription subscription) {
    // In performBlocking the arguments false, true mean read-only off and a transaction on, which
    // is the setting every write method here uses. The lambda returns null only because
    // performBlocking expects a result.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntitySubscription.insert(_connection, subscription);
      return null;
    });
  }

  @Override
  public void insertAll(final List<EntitySubscription> items) {
    // The whole list goes through one adapter call inside one transaction. If any item aborts, the
    // exception leaves the transaction, and the rows already inserted by this same call roll back
    // with it.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntitySubscription.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void update(final EntitySubscription item) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle binds the entity and steps the update once, and this void method drops the
      // affected-row count. An entity whose pk_subscription matches no row changes nothing and
      // raises no error.
      __updateAdapterOfEntitySubscription.handle(_connection, item);
      return null;
    });
  }

  @Override
  public void updateAll(final List<EntitySubscription> items) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each item is applied in turn within the single transaction of this call, so an abort part
      // way through undoes the earlier updates as well.
      __updateAdapterOfEntitySubscription.handleMultiple(_connection, items);
      return null;
    });
  }

  @Override
  public void updateFKUser(final Integer fkUser, final Integer pkUserNew) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The first argument is the value written and the second selects the rows. For fkUser 5 and
      // pkUserNew 2, every row whose fk_user is 2 ends with fk_user 5.
      final String _sql = "UPDATE user_subscriptions SET fk_user=? WHERE fk_user=?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null fkUser clears fk_user on the matched rows.
        if (fkUser == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, fkUser);
        }
        // A null pkUserNew makes the WHERE read fk_user = NULL, which SQL never counts as true, so
        // no row changes. deleteWithFkUserNull uses IS NULL for that reason.
        if (pkUserNew == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindLong(2, pkUserNew);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updatePKSubscription(final Integer id, final Integer idNew) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // id is the value written and idNew selects the row. For id 10 and idNew 4, the row keyed 4
      // becomes keyed 10. table_accounts.fk_subscription, which getByFkAccount joins on, is not
      // touched here, so accounts still holding 4 stop joining to this row.
      final String _sql = "UPDATE user_subscriptions SET pk_subscription=? WHERE pk_subscription=?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, id);
        }
        // A null idNew compares pk_subscription with NULL, so nothing is rekeyed.
        if (idNew == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindLong(2, idNew);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // There is no WHERE clause, so every subscription row is removed whatever its fk_user, and
      // accounts that still reference one of these rows no longer find a match in getByFkAccount.
      final String _sql = "DELETE FROM user_subscriptions";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteWithFkUserNull() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // IS NULL is needed because fk_user = NULL matches no row.
      final String _sql = "DELETE FROM user_subscriptions WHERE fk_user IS NULL";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public boolean exist(final int pk_subscription) {
    // EXISTS always yields exactly one row holding 1 or 0, so the false branch below is only a
    // fallback.
    final String _sql = "SELECT EXISTS (SELECT * FROM user_subscriptions WHERE pk_subscription=?)";
    // The arguments true, false select a read-only connection with no transaction, which is the
    // setting every query here uses.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, pk_subscription);
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          // Column 0 is the EXISTS value, and any nonzero value reads as true.
          _tmp = (int) (_stmt.getLong(0));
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

  @Override
  public EntitySubscription get(final Integer pk_subscription) {
    final String _sql = "SELECT * FROM user_subscriptions WHERE pk_subscription=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null key binds NULL, which no row equals, so get(null) returns null.
        if (pk_subscription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_subscription);
        }
        // Column indexes are looked up by name before stepping, and getColumnIndexOrThrow throws
        // if the result lacks one. Renaming a column in the schema therefore breaks every query in
        // this class at run time, not at compile time.
        final int _columnIndexOfPkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subscription");
        final int _columnIndexOfDateStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_start");
        final int _columnIndexOfDateFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_finish");
        final int _columnIndexOfStore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "store");
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_id");
        final int _columnIndexOfToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "token");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfPurchasedSubscriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchased_subscriptions");
        final int _columnIndexOfMonths = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "months");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final EntitySubscription _result;
        // Only the first row the statement yields is mapped; when no row matches, the method
        // returns null.
        if (_stmt.step()) {
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          // fk_user is passed to the constructor, so it has to be read before the object exists;
          // every other column is applied afterwards through setters.
          _result = new EntitySubscription(_tmpFk_user);
          final Integer _tmpPk_subscription;
          // Nullable columns are checked with isNull first, so SQL NULL becomes Java null rather
          // than a number or text.
          if (_stmt.isNull(_columnIndexOfPkSubscription)) {
            _tmpPk_subscription = null;
          } else {
            _tmpPk_subscription = (int) (_stmt.getLong(_columnIndexOfPkSubscription));
          }
          _result.setPk_subscription(_tmpPk_subscription);
          final String _tmpDate_start;
          if (_stmt.isNull(_columnIndexOfDateStart)) {
            _tmpDate_start = null;
          } else {
            _tmpDate_start = _stmt.getText(_columnIndexOfDateStart);
          }
          _result.setDate_start(_tmpDate_start);
          final String _tmpDate_finish;
          if (_stmt.isNull(_columnIndexOfDateFinish)) {
            _tmpDate_finish = null;
          } else {
            _tmpDate_finish = _stmt.getText(_columnIndexOfDateFinish);
          }
          _result.setDate_finish(_tmpDate_finish);
          final Integer _tmpStore;
          if (_stmt.isNull(_columnIndexOfStore)) {
            _tmpStore = null;
          } else {
            _tmpStore = (int) (_stmt.getLong(_columnIndexOfStore));
          }
          _result.setStore(_tmpStore);
          final String _tmpOrder_id;
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrder_id = null;
          } else {
            _tmpOrder_id = _stmt.getText(_columnIndexOfOrderId);
          }
          _result.setOrder_id(_tmpOrder_id);
          final String _tmpToken;
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null;
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken);
          }
          _result.setToken(_tmpToken);
          final int _tmpType;
          // type, active, purchased_subscriptions and months go straight into int with no null
          // check. The (int) cast keeps only the low 32 bits of the stored long, so 4294967301
          // would read as 5.
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _result.setType(_tmpType);
          final int _tmpActive;
          _tmpActive = (int) (_stmt.getLong(_columnIndexOfActive));
          _result.setActive(_tmpActive);
          final int _tmpPurchased_subscriptions;
          _tmpPurchased_subscriptions = (int) (_stmt.getLong(_columnIndexOfPurchasedSubscriptions));
          _result.setPurchased_subscriptions(_tmpPurchased_subscriptions);
          final int _tmpMonths;
          _tmpMonths = (int) (_stmt.getLong(_columnIndexOfMonths));
          _result.setMonths(_tmpMonths);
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
  public EntitySubscription getByFkUser(final Integer fkUser) {
    // Several rows can share one fk_user. With no ORDER BY, which of them step() returns first is
    // left to SQLite, and only that one is mapped.
    final String _sql = "SELECT * FROM user_subscriptions WHERE fk_user=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null fkUser never matches, so this returns null even when rows with a null fk_user
        // exist.
        if (fkUser == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fkUser);
        }
        final int _columnIndexOfPkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subscription");
        final int _columnIndexOfDateStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_start");
        final int _columnIndexOfDateFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_finish");
        final int _columnIndexOfStore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "store");
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_id");
        final int _columnIndexOfToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "token");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfPurchasedSubscriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchased_subscriptions");
        final int _columnIndexOfMonths = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "months");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final EntitySubscription _result;
        // This mapping repeats the one in get. A change to the entity's columns has to be made in
        // every copy, including those in getByFkAccount, getList and getListByFkSubscription.
        if (_stmt.step()) {
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _result = new EntitySubscription(_tmpFk_user);
          final Integer _tmpPk_subscription;
          if (_stmt.isNull(_columnIndexOfPkSubscription)) {
            _tmpPk_subscription = null;
          } else {
            _tmpPk_subscription = (int) (_stmt.getLong(_columnIndexOfPkSubscription));
          }
          _result.setPk_subscription(_tmpPk_subscription);
          final String _tmpDate_start;
          if (_stmt.isNull(_columnIndexOfDateStart)) {
            _tmpDate_start = null;
          } else {
            _tmpDate_start = _stmt.getText(_columnIndexOfDateStart);
          }
          _result.setDate_start(_tmpDate_start);
          final String _tmpDate_finish;
          if (_stmt.isNull(_columnIndexOfDateFinish)) {
            _tmpDate_finish = null;
          } else {
            _tmpDate_finish = _stmt.getText(_columnIndexOfDateFinish);
          }
          _result.setDate_finish(_tmpDate_finish);
          final Integer _tmpStore;
          if (_stmt.isNull(_columnIndexOfStore)) {
            _tmpStore = null;
          } else {
            _tmpStore = (int) (_stmt.getLong(_columnIndexOfStore));
          }
          _result.setStore(_tmpStore);
          final String _tmpOrder_id;
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrder_id = null;
          } else {
            _tmpOrder_id = _stmt.getText(_columnIndexOfOrderId);
          }
          _result.setOrder_id(_tmpOrder_id);
          final String _tmpToken;
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null;
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken);
          }
          _result.setToken(_tmpToken);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _result.setType(_tmpType);
          final int _tmpActive;
          _tmpActive = (int) (_stmt.getLong(_columnIndexOfActive));
          _result.setActive(_tmpActive);
          final int _tmpPurchased_subscriptions;
          _tmpPurchased_subscriptions = (int) (_stmt.getLong(_columnIndexOfPurchasedSubscriptions));
          _result.setPurchased_subscriptions(_tmpPurchased_subscriptions);
          final int _tmpMonths;
          _tmpMonths = (int) (_stmt.getLong(_columnIndexOfMonths));
          _result.setMonths(_tmpMonths);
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
  public EntitySubscription getByFkAccount(final int fkAccount) {
    // Goes from an account to its subscription. The join keeps subscription rows whose key equals
    // an account's fk_subscription, and the WHERE narrows that to one account. An account with a
    // null fk_subscription, or one pointing at a missing row, yields nothing, so the result is
    // null.
    final String _sql = "SELECT s.* FROM user_subscriptions s JOIN table_accounts a ON s.pk_subscription = a.fk_subscription WHERE a.pk_account = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fkAccount);
        // s.* keeps the subscription column names unqualified, so the same by-name lookups as in
        // get find them.
        final int _columnIndexOfPkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subscription");
        final int _columnIndexOfDateStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_start");
        final int _columnIndexOfDateFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_finish");
        final int _columnIndexOfStore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "store");
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_id");
        final int _columnIndexOfToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "token");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfPurchasedSubscriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchased_subscriptions");
        final int _columnIndexOfMonths = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "months");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final EntitySubscription _result;
        if (_stmt.step()) {
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _result = new EntitySubscription(_tmpFk_user);
          final Integer _tmpPk_subscription;
          if (_stmt.isNull(_columnIndexOfPkSubscription)) {
            _tmpPk_subscription = null;
          } else {
            _tmpPk_subscription = (int) (_stmt.getLong(_columnIndexOfPkSubscription));
          }
          _result.setPk_subscription(_tmpPk_subscription);
          final String _tmpDate_start;
          if (_stmt.isNull(_columnIndexOfDateStart)) {
            _tmpDate_start = null;
          } else {
            _tmpDate_start = _stmt.getText(_columnIndexOfDateStart);
          }
          _result.setDate_start(_tmpDate_start);
          final String _tmpDate_finish;
          if (_stmt.isNull(_columnIndexOfDateFinish)) {
            _tmpDate_finish = null;
          } else {
            _tmpDate_finish = _stmt.getText(_columnIndexOfDateFinish);
          }
          _result.setDate_finish(_tmpDate_finish);
          final Integer _tmpStore;
          if (_stmt.isNull(_columnIndexOfStore)) {
            _tmpStore = null;
          } else {
            _tmpStore = (int) (_stmt.getLong(_columnIndexOfStore));
          }
          _result.setStore(_tmpStore);
          final String _tmpOrder_id;
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrder_id = null;
          } else {
            _tmpOrder_id = _stmt.getText(_columnIndexOfOrderId);
          }
          _result.setOrder_id(_tmpOrder_id);
          final String _tmpToken;
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null;
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken);
          }
          _result.setToken(_tmpToken);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _result.setType(_tmpType);
          final int _tmpActive;
          _tmpActive = (int) (_stmt.getLong(_columnIndexOfActive));
          _result.setActive(_tmpActive);
          final int _tmpPurchased_subscriptions;
          _tmpPurchased_subscriptions = (int) (_stmt.getLong(_columnIndexOfPurchasedSubscriptions));
          _result.setPurchased_subscriptions(_tmpPurchased_subscriptions);
          final int _tmpMonths;
          _tmpMonths = (int) (_stmt.getLong(_columnIndexOfMonths));
          _result.setMonths(_tmpMonths);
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
  public List<EntitySubscription> getList() {
    // No filter and no ORDER BY, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM user_subscriptions";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subscription");
        final int _columnIndexOfDateStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_start");
        final int _columnIndexOfDateFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_finish");
        final int _columnIndexOfStore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "store");
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_id");
        final int _columnIndexOfToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "token");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfPurchasedSubscriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchased_subscriptions");
        final int _columnIndexOfMonths = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "months");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        // The list is created before stepping, so an empty table gives an empty list, never null.
        final List<EntitySubscription> _result = new ArrayList<EntitySubscription>();
        while (_stmt.step()) {
          final EntitySubscription _item;
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item = new EntitySubscription(_tmpFk_user);
          final Integer _tmpPk_subscription;
          if (_stmt.isNull(_columnIndexOfPkSubscription)) {
            _tmpPk_subscription = null;
          } else {
            _tmpPk_subscription = (int) (_stmt.getLong(_columnIndexOfPkSubscription));
          }
          _item.setPk_subscription(_tmpPk_subscription);
          final String _tmpDate_start;
          if (_stmt.isNull(_columnIndexOfDateStart)) {
            _tmpDate_start = null;
          } else {
            _tmpDate_start = _stmt.getText(_columnIndexOfDateStart);
          }
          _item.setDate_start(_tmpDate_start);
          final String _tmpDate_finish;
          if (_stmt.isNull(_columnIndexOfDateFinish)) {
            _tmpDate_finish = null;
          } else {
            _tmpDate_finish = _stmt.getText(_columnIndexOfDateFinish);
          }
          _item.setDate_finish(_tmpDate_finish);
          final Integer _tmpStore;
          if (_stmt.isNull(_columnIndexOfStore)) {
            _tmpStore = null;
          } else {
            _tmpStore = (int) (_stmt.getLong(_columnIndexOfStore));
          }
          _item.setStore(_tmpStore);
          final String _tmpOrder_id;
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrder_id = null;
          } else {
            _tmpOrder_id = _stmt.getText(_columnIndexOfOrderId);
          }
          _item.setOrder_id(_tmpOrder_id);
          final String _tmpToken;
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null;
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken);
          }
          _item.setToken(_tmpToken);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final int _tmpActive;
          _tmpActive = (int) (_stmt.getLong(_columnIndexOfActive));
          _item.setActive(_tmpActive);
          final int _tmpPurchased_subscriptions;
          _tmpPurchased_subscriptions = (int) (_stmt.getLong(_columnIndexOfPurchasedSubscriptions));
          _item.setPurchased_subscriptions(_tmpPurchased_subscriptions);
          final int _tmpMonths;
          _tmpMonths = (int) (_stmt.getLong(_columnIndexOfMonths));
          _item.setMonths(_tmpMonths);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<EntitySubscription> getListByFkSubscription(final List<Integer> pkSubscription) {
    // A null list still gets one placeholder, bound to NULL below.
    final int _inputSize = pkSubscription == null ? 1 : pkSubscription.size();
    // The SQL is built on each call because the placeholder count depends on the input. The
    // binding below fills indexes 1 through _inputSize, so the two must agree. For [3, 7, 3],
    // three indexes are bound, and the rows keyed 3 and 7 each come back once, because IN filters
    // rows rather than pairing them with inputs.
    String _sql = StatementBuilders.appendPlaceholdersAndGet(
        CommonUtilsKt.newStringBuilder("SELECT * FROM user_subscriptions WHERE pk_subscription IN ("),
        _inputSize, ")");
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (pkSubscription == null) {
          _stmt.bindNull(1);
        } else {
          // With an empty list this loop binds nothing, and _inputSize is 0.
          int _argIndex = 1;
          for (Integer _item : pkSubscription) {
            // A null element binds NULL, which IN never matches, so it adds no row.
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        final int _columnIndexOfPkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subscription");
        final int _columnIndexOfDateStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_start");
        final int _columnIndexOfDateFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_finish");
        final int _columnIndexOfStore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "store");
        final int _columnIndexOfOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_id");
        final int _columnIndexOfToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "token");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfPurchasedSubscriptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchased_subscriptions");
        final int _columnIndexOfMonths = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "months");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final List<EntitySubscription> _result = new ArrayList<EntitySubscription>();
        // Results follow the order SQLite yields them, not the order of the input ids.
        while (_stmt.step()) {
          final EntitySubscription _item_1;
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item_1 = new EntitySubscription(_tmpFk_user);
          final Integer _tmpPk_subscription;
          if (_stmt.isNull(_columnIndexOfPkSubscription)) {
            _tmpPk_subscription = null;
          } else {
            _tmpPk_subscription = (int) (_stmt.getLong(_columnIndexOfPkSubscription));
          }
          _item_1.setPk_subscription(_tmpPk_subscription);
          final String _tmpDate_start;
          if (_stmt.isNull(_columnIndexOfDateStart)) {
            _tmpDate_start = null;
          } else {
            _tmpDate_start = _stmt.getText(_columnIndexOfDateStart);
          }
          _item_1.setDate_start(_tmpDate_start);
          final String _tmpDate_finish;
          if (_stmt.isNull(_columnIndexOfDateFinish)) {
            _tmpDate_finish = null;
          } else {
            _tmpDate_finish = _stmt.getText(_columnIndexOfDateFinish);
          }
          _item_1.setDate_finish(_tmpDate_finish);
          final Integer _tmpStore;
          if (_stmt.isNull(_columnIndexOfStore)) {
            _tmpStore = null;
          } else {
            _tmpStore = (int) (_stmt.getLong(_columnIndexOfStore));
          }
          _item_1.setStore(_tmpStore);
          final String _tmpOrder_id;
          if (_stmt.isNull(_columnIndexOfOrderId)) {
            _tmpOrder_id = null;
          } else {
            _tmpOrder_id = _stmt.getText(_columnIndexOfOrderId);
          }
          _item_1.setOrder_id(_tmpOrder_id);
          final String _tmpToken;
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null;
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken);
          }
          _item_1.setToken(_tmpToken);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item_1.setType(_tmpType);
          final int _tmpActive;
          _tmpActive = (int) (_stmt.getLong(_columnIndexOfActive));
          _item_1.setActive(_tmpActive);
          final int _tmpPurchased_subscriptions;
          _tmpPurchased_subscriptions = (int) (_stmt.getLong(_columnIndexOfPurchasedSubscriptions));
          _item_1.setPurchased_subscriptions(_tmpPurchased_subscriptions);
          final int _tmpMonths;
          _tmpMonths = (int) (_stmt.getLong(_columnIndexOfMonths));
          _item_1.setMonths(_tmpMonths);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // The list is empty because every column is bound and read with plain long and text calls, so no
  // type converter is involved.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
