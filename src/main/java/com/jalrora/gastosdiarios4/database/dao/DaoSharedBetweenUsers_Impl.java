/*
 * Gives blocking read and write access to the shared_between_users table, where each row links a
 * receiving user, a sharing user and a subscription to a pk_shared key. Every public method hands
 * a small function object to DBUtil.performBlocking together with the database; that object gets a
 * SQLiteConnection and calls back into the matching static call* method, which forwards to a
 * private method that runs the SQL. Writes go through three statement adapters built once in the
 * constructor, or through hand-prepared statements for bulk deletes and key rewrites. Reads
 * prepare one statement, bind the argument, step through rows and map each row to an entity or an
 * Integer, then close the statement in a finally block.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConnectionDaoDispatcher;
import unnamed.DaoConnectionFunction;
import unnamed.SharedBetweenUsersDaoFunction;
import unnamed.SharedDaoConnectionFunction;
import unnamed.SharedUsersAction;

/**
 * Implements the DaoSharedBetweenUsers contract. All four columns are nullable Integers on the
 * entity, and every bind and read below handles null separately, so a null field is stored as SQL
 * NULL rather than failing on unboxing.
 */
public final class DaoSharedBetweenUsers_Impl implements DaoSharedBetweenUsers {
   /**
    * Database handle passed to every DBUtil.performBlocking call; it supplies the connection and
    * the transaction for each operation.
    */
   private final RoomDatabase __db;
   /**
    * Built once and reused by both insert and insertAll, so the SQL text and binding order are
    * defined in one place for single and batch inserts.
    */
   private final EntityInsertAdapter<EntitySharedBetweenUsers> __insertAdapterOfEntitySharedBetweenUsers;
   /**
    * Deletes match on pk_shared alone, so only the entity's key matters here; its other fields are
    * ignored.
    */
   private final EntityDeleteOrUpdateAdapter<EntitySharedBetweenUsers> __deleteAdapterOfEntitySharedBetweenUsers;
   /**
    * Rewrites every column of the row whose pk_shared equals the entity's current pk_shared.
    */
   private final EntityDeleteOrUpdateAdapter<EntitySharedBetweenUsers> __updateAdapterOfEntitySharedBetweenUsers;

   /**
    * The adapters are anonymous subclasses whose createQuery gives the SQL and whose bind fills
    * its placeholders from an entity; the adapter prepares, binds and runs the statement on the
    * connection it is given.
    */
   public DaoSharedBetweenUsers_Impl(RoomDatabase __db) {
      this.__db = __db;
      // Placeholder positions 1 to 4 in bind must follow the column order written in this INSERT
      // statement; reordering one without the other would store values in the wrong columns.
      this.__insertAdapterOfEntitySharedBetweenUsers = new EntityInsertAdapter<EntitySharedBetweenUsers>() {
         @Override
         protected String createQuery() {
            // OR ABORT makes a constraint conflict fail the statement with an exception instead of
            // replacing or skipping the row, so inserting a row that clashes with an existing one
            // surfaces as an error to the caller.
            return "INSERT OR ABORT INTO `shared_between_users` (`pk_shared`,`fk_user_receiver`,`fk_user_shared`,`fk_subscription`) VALUES (?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, EntitySharedBetweenUsers entity) {
            // A null pk_shared is bound as NULL, which leaves the choice of key value to the table
            // definition rather than to this code.
            if (entity.getPk_shared() == null) {
               statement.bindNull(1);
            } else {
               // The Integer widens to long for bindLong with no loss; the same pattern repeats
               // for each nullable column below.
               statement.bindLong(1, entity.getPk_shared().intValue());
            }

            if (entity.getFk_user_receiver() == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, entity.getFk_user_receiver().intValue());
            }

            if (entity.getFk_user_shared() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.getFk_user_shared().intValue());
            }

            if (entity.getFk_subscription() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getFk_subscription().intValue());
            }
         }
      };
      // Only placeholder 1 exists, so bind fills just the key taken from the entity.
      this.__deleteAdapterOfEntitySharedBetweenUsers = new EntityDeleteOrUpdateAdapter<EntitySharedBetweenUsers>() {
         @Override
         protected String createQuery() {
            // If the entity's pk_shared is null, the bound NULL never equals anything under SQL =
            // comparison, so the delete removes no rows and raises no error.
            return "DELETE FROM `shared_between_users` WHERE `pk_shared` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, EntitySharedBetweenUsers entity) {
            if (entity.getPk_shared() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getPk_shared().intValue());
            }
         }
      };
      // This adapter binds five values: four for the SET clause and a fifth for the WHERE clause.
      this.__updateAdapterOfEntitySharedBetweenUsers = new EntityDeleteOrUpdateAdapter<EntitySharedBetweenUsers>() {
         @Override
         protected String createQuery() {
            // pk_shared appears in both SET and WHERE with the same value, so the key itself never
            // changes through update; recordSynchronized is the path that changes a key. Example:
            // entity pk 7, receiver 3, shared 4, subscription null binds 7, 3, 4, NULL, 7 and
            // rewrites row 7.
            return "UPDATE OR ABORT `shared_between_users` SET `pk_shared` = ?,`fk_user_receiver` = ?,`fk_user_shared` = ?,`fk_subscription` = ? WHERE `pk_shared` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, EntitySharedBetweenUsers entity) {
            if (entity.getPk_shared() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getPk_shared().intValue());
            }

            if (entity.getFk_user_receiver() == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, entity.getFk_user_receiver().intValue());
            }

            if (entity.getFk_user_shared() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.getFk_user_shared().intValue());
            }

            if (entity.getFk_subscription() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getFk_subscription().intValue());
            }

            // Placeholder 5 is the WHERE key and repeats the value bound at position 1; a null key
            // here makes the update match no row.
            if (entity.getPk_shared() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getPk_shared().intValue());
            }
         }
      };
   }

   @Override
   public void insert(final EntitySharedBetweenUsers usersSharedBetweenUsers) {
      // performBlocking's flags are read-only false and in-transaction true, so the insert runs on
      // a writable connection inside a transaction and the caller's thread waits for it.
      DBUtil.performBlocking(this.__db, false, true, new SharedBetweenUsersDaoFunction(DaoSharedBetweenUsers_Impl.this, usersSharedBetweenUsers, 2));
   }

   // The call* entry points are invoked by the connection function classes passed to DBUtil.
   public static Object callInsert(DaoSharedBetweenUsers_Impl daoSharedBetweenUsers_Impl, EntitySharedBetweenUsers usersSharedBetweenUsers, SQLiteConnection _connection) {
      return daoSharedBetweenUsers_Impl.doInsert(usersSharedBetweenUsers, _connection);
   }

   @Override
   public void insertAll(final List<EntitySharedBetweenUsers> usersSharedBetweenUsers) {
      // The whole list is inserted inside one transaction; if one row fails under OR ABORT, the
      // exception leaves the block and the transaction is not committed, so rows inserted before
      // it in this call are rolled back too.
      DBUtil.performBlocking(this.__db, false, true, new SharedUsersAction(DaoSharedBetweenUsers_Impl.this, usersSharedBetweenUsers, 0));
   }

   public static Object callInsertAll(DaoSharedBetweenUsers_Impl daoSharedBetweenUsers_Impl, List usersSharedBetweenUsers, SQLiteConnection _connection) {
      return daoSharedBetweenUsers_Impl.doInsertAll(usersSharedBetweenUsers, _connection);
   }

   @Override
   public void update(final EntitySharedBetweenUsers usersSharedBetweenUsers) {
      // Same write flags as insert; an entity with no matching pk_shared updates nothing and no
      // error is reported because the affected count is discarded.
      DBUtil.performBlocking(this.__db, false, true, new SharedBetweenUsersDaoFunction(DaoSharedBetweenUsers_Impl.this, usersSharedBetweenUsers, 0));
   }

   public static Object callUpdate(DaoSharedBetweenUsers_Impl daoSharedBetweenUsers_Impl, EntitySharedBetweenUsers usersSharedBetweenUsers, SQLiteConnection _connection) {
      return daoSharedBetweenUsers_Impl.doUpdate(usersSharedBetweenUsers, _connection);
   }

   @Override
   public void updateAll(final List<EntitySharedBetweenUsers> usersSharedBetweenUsers) {
      // Every entity in the list is updated within a single transaction, so a failure on any item
      // undoes the whole batch.
      DBUtil.performBlocking(this.__db, false, true, new SharedUsersAction(DaoSharedBetweenUsers_Impl.this, usersSharedBetweenUsers, 1));
   }

   public static Object callUpdateAll(DaoSharedBetweenUsers_Impl daoSharedBetweenUsers_Impl, List usersSharedBetweenUsers, SQLiteConnection _connection) {
      return daoSharedBetweenUsers_Impl.doUpdateAll(usersSharedBetweenUsers, _connection);
   }

   @Override
   public void delete(final EntitySharedBetweenUsers usersSharedBetweenUsers) {
      // Runs the single-row delete by key in a write transaction; deleting an entity that no
      // longer exists is a silent no-op.
      DBUtil.performBlocking(this.__db, false, true, new SharedBetweenUsersDaoFunction(DaoSharedBetweenUsers_Impl.this, usersSharedBetweenUsers, 1));
   }

   public static Object callDelete(DaoSharedBetweenUsers_Impl daoSharedBetweenUsers_Impl, EntitySharedBetweenUsers usersSharedBetweenUsers, SQLiteConnection _connection) {
      return daoSharedBetweenUsers_Impl.doDelete(usersSharedBetweenUsers, _connection);
   }

   @Override
   public void deleteAll() {
      // Takes no argument, so the function object needs no entity; it reaches callDeleteAll with
      // only the connection.
      DBUtil.performBlocking(this.__db, false, true, new ConnectionDaoDispatcher(26));
   }

   public static Object callDeleteAll(SQLiteConnection _connection) {
      return deleteAllSql(_connection);
   }

   @Override
   public void deleteWithFkUserNull() {
      // Removes incomplete links in one statement, for example rows left with either user
      // reference unset.
      DBUtil.performBlocking(this.__db, false, true, new ConnectionDaoDispatcher(27));
   }

   public static Object callDeleteWithFkUserNull(SQLiteConnection _connection) {
      return deleteWithNullFkSql(_connection);
   }

   @Override
   public boolean exist(final Integer pkSharedUsers) {
      // Reads use read-only true and in-transaction false, so they run on a read connection
      // without opening a transaction.
      return DBUtil.<Boolean>performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(pkSharedUsers, 4));
   }

   public static Boolean callExist(Integer pkSharedUsers, SQLiteConnection _connection) {
      return existsByPkSharedSql(pkSharedUsers, _connection);
   }

   @Override
   public EntitySharedBetweenUsers get(final Integer pkSharedUsers) {
      // Returns null when no row has the given pk_shared, including when the argument itself is
      // null.
      return DBUtil.<EntitySharedBetweenUsers>performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(pkSharedUsers, 12));
   }

   public static EntitySharedBetweenUsers callGet(Integer pkSharedUsers, SQLiteConnection _connection) {
      return queryByPkSharedSql(pkSharedUsers, _connection);
   }

   @Override
   public List<EntitySharedBetweenUsers> getAll() {
      // Loads every row into a new list; an empty table gives an empty list, never null.
      return DBUtil.<List<EntitySharedBetweenUsers>>performBlocking(this.__db, true, false, new ConnectionDaoDispatcher(25));
   }

   public static List callGetAll(SQLiteConnection _connection) {
      return queryAllSql(_connection);
   }

   @Override
   public EntitySharedBetweenUsers getByFkUser(final Integer fkUserShared) {
      // Returns a single entity even though several rows can share a fk_user_shared value; see
      // queryByFkUserSharedSql for which one is picked.
      return DBUtil.<EntitySharedBetweenUsers>performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(fkUserShared, 8));
   }

   public static EntitySharedBetweenUsers callGetByFkUser(Integer fkUserShared, SQLiteConnection _connection) {
      return queryByFkUserSharedSql(fkUserShared, _connection);
   }

   @Override
   public List<EntitySharedBetweenUsers> getByFkUserReceiver(final Integer fkUserReceiver) {
      // Returns all rows for one receiver; a null argument gives an empty list because NULL never
      // satisfies = in SQL.
      return DBUtil.<List<EntitySharedBetweenUsers>>performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(fkUserReceiver, 3));
   }

   public static List callGetByFkUserReceiver(Integer fkUserReceiver, SQLiteConnection _connection) {
      return queryListByFkUserReceiverSql(fkUserReceiver, _connection);
   }

   @Override
   public List<EntitySharedBetweenUsers> getByFkUserShared(final Integer fkUserShared) {
      // Returns the same rows as getListByFkUser for the same argument, because both run identical
      // SQL.
      return DBUtil.<List<EntitySharedBetweenUsers>>performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(fkUserShared, 9));
   }

   public static List callGetByFkUserShared(Integer fkUserShared,
      SQLiteConnection _connection) {
      return queryListByFkUserSharedSql(fkUserShared, _connection);
   }

   @Override
   public List<EntitySharedBetweenUsers> getList() {
      // Runs the same query as getAll, so the two methods return equal contents for the same table
      // state.
      return DBUtil.<List<EntitySharedBetweenUsers>>performBlocking(this.__db, true, false, new ConnectionDaoDispatcher(28));
   }

   public static List callGetList(SQLiteConnection _connection) {
      return queryListSql(_connection);
   }

   @Override
   public List<EntitySharedBetweenUsers> getListByFkUser(final Integer idUser) {
      // Filters on fk_user_shared, the column matched by getByFkUserShared, not on
      // fk_user_receiver.
      return DBUtil.<List<EntitySharedBetweenUsers>>performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(idUser, 6));
   }

   public static List callGetListByFkUser(Integer idUser, SQLiteConnection _connection) {
      return queryUsersByFkUserSharedSql(idUser, _connection);
   }

   @Override
   public List<Integer> getListFkSharedByReceiver(final Integer fkUserReceiver) {
      // Despite the method name, the list holds pk_shared values of rows whose fk_user_receiver
      // matches, one entry per row.
      return DBUtil.<List<Integer>>performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(fkUserReceiver, 7));
   }

   public static List callGetListFkSharedByReceiver(Integer fkUserReceiver,
      SQLiteConnection _connection) {
      return queryPkSharedByReceiverSql(fkUserReceiver, _connection);
   }

   @Override
   public List<Integer> getListFkUserReceiver(final Integer fkUserShared) {
      // Returns the fk_user_receiver column of rows whose fk_user_shared matches; duplicates are
      // kept and a NULL column value appears as a null element.
      return DBUtil.<List<Integer>>performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(fkUserShared, 5));
   }

   public static List callGetListFkUserReceiver(Integer fkUserShared, SQLiteConnection _connection) {
      return queryFkUserReceiverByFkUserSharedSql(fkUserShared, _connection);
   }

   @Override
   public List<Integer> getListFkUserShared(final Integer fkUserReceiver) {
      // Reverse of getListFkUserReceiver: given a receiver, returns fk_user_shared of each
      // matching row, duplicates and nulls included.
      return DBUtil.<List<Integer>>performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(fkUserReceiver, 10));
   }

   public static List callGetListFkUserShared(Integer fkUserReceiver, SQLiteConnection _connection) {
      return queryFkUserSharedByReceiverSql(fkUserReceiver, _connection);
   }

   @Override
   public List<Integer> getListPkShared(final Integer fkUserShared) {
      // Returns the pk_shared of each row whose fk_user_shared matches, in whatever order SQLite
      // yields them since no ORDER BY is given.
      return DBUtil.<List<Integer>>performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(fkUserShared, 11));
   }

   public static List callGetListPkShared(Integer fkUserShared, SQLiteConnection _connection) {
      return queryPkSharedByFkUserSharedSql(fkUserShared, _connection);
   }

   @Override
   public void recordSynchronized(final Integer newPkShared, final Integer oldPkShared) {
      // Runs in a write transaction because it changes an existing row's key; the new key goes
      // first and the old key second, matching the SQL placeholder order.
      DBUtil.performBlocking(this.__db, false, true, new DaoConnectionFunction(newPkShared, oldPkShared, 7));
   }

   public static Object callRecordSynchronized(Integer newPkShared, Integer oldPkShared, SQLiteConnection _connection) {
      return updatePkSharedSql(newPkShared, oldPkShared, _connection);
   }

   /**
    * Every column maps to Integer and needs no type converter, so this always returns an empty
    * list.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   private Object doInsert(final EntitySharedBetweenUsers users, SQLiteConnection _connection) {
      // The adapter prepares, binds and steps the INSERT; the null return only satisfies the
      // Object-returning block type used by performBlocking.
      this.__insertAdapterOfEntitySharedBetweenUsers.insert(_connection, users);
      return null;
   }

   private Object doInsertAll(final List<EntitySharedBetweenUsers> users,
      SQLiteConnection _connection) {
      // The list overload of insert reuses one prepared statement, rebinding it for each entity in
      // list order.
      this.__insertAdapterOfEntitySharedBetweenUsers.insert(_connection, users);
      return null;
   }

   private Object doUpdate(final EntitySharedBetweenUsers users, SQLiteConnection _connection) {
      // handle returns the number of rows changed, which is dropped here, so callers cannot tell a
      // missed update from a successful one.
      this.__updateAdapterOfEntitySharedBetweenUsers.handle(_connection, users);
      return null;
   }

   private Object doUpdateAll(final List<EntitySharedBetweenUsers> users,
      SQLiteConnection _connection) {
      // handleMultiple applies the same UPDATE to each element; an empty list changes nothing.
      this.__updateAdapterOfEntitySharedBetweenUsers.handleMultiple(_connection, users);
      return null;
   }

   private Object doDelete(final EntitySharedBetweenUsers users, SQLiteConnection _connection) {
      // Delete count is discarded as well; null is returned to fit the block type.
      this.__deleteAdapterOfEntitySharedBetweenUsers.handle(_connection, users);
      return null;
   }

   private static Object deleteAllSql(SQLiteConnection _connection) {
      // Without a WHERE clause every row is removed; a single step runs a statement that yields no
      // rows.
      SQLiteStatement _stmt = _connection.prepare("DELETE FROM shared_between_users");
      try {
         _stmt.step();
         return null;
      } finally {
         // Closing in finally releases the prepared statement even if step throws, so the
         // connection is not left holding it.
         _stmt.close();
      }
   }

   private static Object deleteWithNullFkSql(SQLiteConnection _connection) {
      // Uses IS NULL rather than = NULL, which is required because = NULL never evaluates true in
      // SQL; a row with either user column NULL is deleted.
      SQLiteStatement _stmt = _connection.prepare("DELETE FROM shared_between_users WHERE fk_user_shared IS NULL OR fk_user_receiver IS NULL");
      try {
         _stmt.step();
         return null;
      } finally {
         _stmt.close();
      }
   }

   private static Object updatePkSharedSql(final Integer newPkShared, final Integer oldPkShared,
      SQLiteConnection _connection) {
      // Every row holding oldPkShared gets newPkShared; with no match nothing changes. If another
      // row already holds the new value and the column forbids duplicates, the plain UPDATE fails
      // with an exception.
      SQLiteStatement _stmt = _connection.prepare("UPDATE shared_between_users SET pk_shared = ? WHERE pk_shared = ?");
      try {
         // A null new key writes NULL into pk_shared of the matched rows.
         if (newPkShared == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, newPkShared.intValue());
         }

         // A null old key binds NULL, which matches no row, so the call does nothing.
         if (oldPkShared == null) {
            _stmt.bindNull(2);
         } else {
            _stmt.bindLong(2, oldPkShared.intValue());
         }

         _stmt.step();
         return null;
      } finally {
         _stmt.close();
      }
   }

   private static Boolean existsByPkSharedSql(final Integer pkSharedUsers,
      SQLiteConnection _connection) {
      // SELECT EXISTS always yields exactly one row holding 1 or 0, which avoids loading any
      // entity just to test presence.
      SQLiteStatement _stmt = _connection.prepare("SELECT EXISTS(SELECT * FROM shared_between_users WHERE pk_shared = ?)");
      try {
         if (pkSharedUsers == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, pkSharedUsers.intValue());
         }

         // step returns false only if no row came back, which the EXISTS form does not produce;
         // the else branch still gives a defined answer.
         if (_stmt.step()) {
            // Example: exist(5) with a row keyed 5 reads 1 and returns true; with no such row it
            // reads 0 and returns false.
            final int _result = (int) (_stmt.getLong(0));
            return _result != 0;
         } else {
            // Falls back to false instead of null so callers unboxing the Boolean never meet a
            // null.
            return false;
         }
      } finally {
         _stmt.close();
      }
   }

   private static EntitySharedBetweenUsers queryByPkSharedSql(final Integer pkSharedUsers,
      SQLiteConnection _connection) {
      // Runs SELECT * and maps columns by name, so the mapping does not depend on the table's
      // column order.
      final String _sql = "SELECT * FROM shared_between_users WHERE pk_shared = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         if (pkSharedUsers == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, pkSharedUsers.intValue());
         }

         // Column indexes are looked up once before stepping; getColumnIndexOrThrow throws if a
         // column name is missing from the result rather than reading a wrong index.
         final int _columnIndexOfPkShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_shared");
         final int _columnIndexOfFkUserReceiver = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_receiver");
         final int _columnIndexOfFkUserShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_shared");
         final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
         final EntitySharedBetweenUsers _result;
         // Only the first row is read; a key that matches nothing leaves the result null.
         if (_stmt.step()) {
            final EntitySharedBetweenUsers _entity;
            _entity = new EntitySharedBetweenUsers();
            final Integer _tmpPk_shared;
            if (_stmt.isNull(_columnIndexOfPkShared)) {
               _tmpPk_shared = null;
            } else {
               // getLong is narrowed to int with a plain cast, so a stored value beyond the int
               // range would wrap instead of failing; the same cast is used for every column read
               // in this class.
               _tmpPk_shared = (int) (_stmt.getLong(_columnIndexOfPkShared));
            }
            _entity.setPk_shared(_tmpPk_shared);
            final Integer _tmpFk_user_receiver;
            if (_stmt.isNull(_columnIndexOfFkUserReceiver)) {
               _tmpFk_user_receiver = null;
            } else {
               _tmpFk_user_receiver = (int) (_stmt.getLong(_columnIndexOfFkUserReceiver));
            }
            _entity.setFk_user_receiver(_tmpFk_user_receiver);
            final Integer _tmpFk_user_shared;
            if (_stmt.isNull(_columnIndexOfFkUserShared)) {
               _tmpFk_user_shared = null;
            } else {
               _tmpFk_user_shared = (int) (_stmt.getLong(_columnIndexOfFkUserShared));
            }
            _entity.setFk_user_shared(_tmpFk_user_shared);
            final Integer _tmpFk_subscription;
            if (_stmt.isNull(_columnIndexOfFkSubscription)) {
               _tmpFk_subscription = null;
            } else {
               _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
            }
            _entity.setFk_subscription(_tmpFk_subscription);
            _result = _entity;
         } else {
            // Null here is what get returns for a missing key, so callers must check before use.
            _result = null;
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   private static List queryAllSql(SQLiteConnection _connection) {
      // Returns all rows with no ORDER BY, so list order is whatever SQLite produces and should
      // not be relied on.
      final String _sql = "SELECT * FROM shared_between_users";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         final int _columnIndexOfPkShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_shared");
         final int _columnIndexOfFkUserReceiver = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_receiver");
         final int _columnIndexOfFkUserShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_shared");
         final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
         final List<EntitySharedBetweenUsers> _result = new ArrayList<EntitySharedBetweenUsers>();
         // Each step yields one row and a fresh entity is built per row, so list elements never
         // share state.
         while (_stmt.step()) {
            final EntitySharedBetweenUsers _item;
            _item = new EntitySharedBetweenUsers();
            final Integer _tmpPk_shared;
            if (_stmt.isNull(_columnIndexOfPkShared)) {
               _tmpPk_shared = null;
            } else {
               _tmpPk_shared = (int) (_stmt.getLong(_columnIndexOfPkShared));
            }
            _item.setPk_shared(_tmpPk_shared);
            final Integer _tmpFk_user_receiver;
            if (_stmt.isNull(_columnIndexOfFkUserReceiver)) {
               _tmpFk_user_receiver = null;
            } else {
               _tmpFk_user_receiver = (int) (_stmt.getLong(_columnIndexOfFkUserReceiver));
            }
            _item.setFk_user_receiver(_tmpFk_user_receiver);
            final Integer _tmpFk_user_shared;
            if (_stmt.isNull(_columnIndexOfFkUserShared)) {
               _tmpFk_user_shared = null;
            } else {
               _tmpFk_user_shared = (int) (_stmt.getLong(_columnIndexOfFkUserShared));
            }
            _item.setFk_user_shared(_tmpFk_user_shared);
            final Integer _tmpFk_subscription;
            if (_stmt.isNull(_columnIndexOfFkSubscription)) {
               _tmpFk_subscription = null;
            } else {
               _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
            }
            _item.setFk_subscription(_tmpFk_subscription);
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   private static EntitySharedBetweenUsers queryByFkUserSharedSql(final Integer fkUserShared,
      SQLiteConnection _connection) {
      // Only the first row stepped is returned; with several rows for one fk_user_shared, which
      // one comes first is not fixed because there is no ORDER BY.
      final String _sql = "SELECT * FROM shared_between_users WHERE fk_user_shared = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         if (fkUserShared == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, fkUserShared.intValue());
         }

         final int _columnIndexOfPkShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_shared");
         final int _columnIndexOfFkUserReceiver = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_receiver");
         final int _columnIndexOfFkUserShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_shared");
         final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
         final EntitySharedBetweenUsers _result;
         // Stepping once and never again means any further matching rows are ignored.
         if (_stmt.step()) {
            final EntitySharedBetweenUsers _entity;
            _entity = new EntitySharedBetweenUsers();
            final Integer _tmpPk_shared;
            if (_stmt.isNull(_columnIndexOfPkShared)) {
               _tmpPk_shared = null;
            } else {
               _tmpPk_shared = (int) (_stmt.getLong(_columnIndexOfPkShared));
            }
            _entity.setPk_shared(_tmpPk_shared);
            final Integer _tmpFk_user_receiver;
            if (_stmt.isNull(_columnIndexOfFkUserReceiver)) {
               _tmpFk_user_receiver = null;
            } else {
               _tmpFk_user_receiver = (int) (_stmt.getLong(_columnIndexOfFkUserReceiver));
            }
            _entity.setFk_user_receiver(_tmpFk_user_receiver);
            final Integer _tmpFk_user_shared;
            if (_stmt.isNull(_columnIndexOfFkUserShared)) {
               _tmpFk_user_shared = null;
            } else {
               _tmpFk_user_shared = (int) (_stmt.getLong(_columnIndexOfFkUserShared));
            }
            _entity.setFk_user_shared(_tmpFk_user_shared);
            final Integer _tmpFk_subscription;
            if (_stmt.isNull(_columnIndexOfFkSubscription)) {
               _tmpFk_subscription = null;
            } else {
               _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
            }
            _entity.setFk_subscription(_tmpFk_subscription);
            _result = _entity;
         } else {
            _result = null;
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   private static List queryListByFkUserReceiverSql(final Integer fkUserReceiver,
      SQLiteConnection _connection) {
      // Collects every row for the receiver; no match gives an empty list.
      final String _sql = "SELECT * FROM shared_between_users WHERE fk_user_receiver = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         if (fkUserReceiver == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, fkUserReceiver.intValue());
         }

         final int _columnIndexOfPkShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_shared");
         final int _columnIndexOfFkUserReceiver = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_receiver");
         final int _columnIndexOfFkUserShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_shared");
         final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
         final List<EntitySharedBetweenUsers> _result = new ArrayList<EntitySharedBetweenUsers>();
         while (_stmt.step()) {
            final EntitySharedBetweenUsers _item;
            _item = new EntitySharedBetweenUsers();
            final Integer _tmpPk_shared;
            if (_stmt.isNull(_columnIndexOfPkShared)) {
               _tmpPk_shared = null;
            } else {
               _tmpPk_shared = (int) (_stmt.getLong(_columnIndexOfPkShared));
            }
            _item.setPk_shared(_tmpPk_shared);
            final Integer _tmpFk_user_receiver;
            if (_stmt.isNull(_columnIndexOfFkUserReceiver)) {
               _tmpFk_user_receiver = null;
            } else {
               _tmpFk_user_receiver = (int) (_stmt.getLong(_columnIndexOfFkUserReceiver));
            }
            _item.setFk_user_receiver(_tmpFk_user_receiver);
            final Integer _tmpFk_user_shared;
            if (_stmt.isNull(_columnIndexOfFkUserShared)) {
               _tmpFk_user_shared = null;
            } else {
               _tmpFk_user_shared = (int) (_stmt.getLong(_columnIndexOfFkUserShared));
            }
            _item.setFk_user_shared(_tmpFk_user_shared);
            final Integer _tmpFk_subscription;
            if (_stmt.isNull(_columnIndexOfFkSubscription)) {
               _tmpFk_subscription = null;
            } else {
               _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
            }
            _item.setFk_subscription(_tmpFk_subscription);
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   private static List queryListByFkUserSharedSql(final Integer fkUserShared,
      SQLiteConnection _connection) {
      // Same SQL and mapping as queryUsersByFkUserSharedSql; changing one without the other would
      // make the two public methods disagree.
      final String _sql = "SELECT * FROM shared_between_users WHERE fk_user_shared = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         if (fkUserShared == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, fkUserShared.intValue());
         }

         final int _columnIndexOfPkShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_shared");
         final int _columnIndexOfFkUserReceiver = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_receiver");
         final int _columnIndexOfFkUserShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_shared");
         final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
         final List<EntitySharedBetweenUsers> _result = new ArrayList<EntitySharedBetweenUsers>();
         while (_stmt.step()) {
            final EntitySharedBetweenUsers _item;
            _item = new EntitySharedBetweenUsers();
            final Integer _tmpPk_shared;
            if (_stmt.isNull(_columnIndexOfPkShared)) {
               _tmpPk_shared = null;
            } else {
               _tmpPk_shared = (int) (_stmt.getLong(_columnIndexOfPkShared));
            }
            _item.setPk_shared(_tmpPk_shared);
            final Integer _tmpFk_user_receiver;
            if (_stmt.isNull(_columnIndexOfFkUserReceiver)) {
               _tmpFk_user_receiver = null;
            } else {
               _tmpFk_user_receiver = (int) (_stmt.getLong(_columnIndexOfFkUserReceiver));
            }
            _item.setFk_user_receiver(_tmpFk_user_receiver);
            final Integer _tmpFk_user_shared;
            if (_stmt.isNull(_columnIndexOfFkUserShared)) {
               _tmpFk_user_shared = null;
            } else {
               _tmpFk_user_shared = (int) (_stmt.getLong(_columnIndexOfFkUserShared));
            }
            _item.setFk_user_shared(_tmpFk_user_shared);
            final Integer _tmpFk_subscription;
            if (_stmt.isNull(_columnIndexOfFkSubscription)) {
               _tmpFk_subscription = null;
            } else {
               _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
            }
            _item.setFk_subscription(_tmpFk_subscription);
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Identical to queryAllSql in SQL and mapping.
    */
   private static List queryListSql(SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM shared_between_users";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         final int _columnIndexOfPkShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_shared");
         final int _columnIndexOfFkUserReceiver = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_receiver");
         final int _columnIndexOfFkUserShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_shared");
         final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
         final List<EntitySharedBetweenUsers> _result = new ArrayList<EntitySharedBetweenUsers>();
         while (_stmt.step()) {
            final EntitySharedBetweenUsers _item;
            _item = new EntitySharedBetweenUsers();
            final Integer _tmpPk_shared;
            if (_stmt.isNull(_columnIndexOfPkShared)) {
               _tmpPk_shared = null;
            } else {
               _tmpPk_shared = (int) (_stmt.getLong(_columnIndexOfPkShared));
            }
            _item.setPk_shared(_tmpPk_shared);
            final Integer _tmpFk_user_receiver;
            if (_stmt.isNull(_columnIndexOfFkUserReceiver)) {
               _tmpFk_user_receiver = null;
            } else {
               _tmpFk_user_receiver = (int) (_stmt.getLong(_columnIndexOfFkUserReceiver));
            }
            _item.setFk_user_receiver(_tmpFk_user_receiver);
            final Integer _tmpFk_user_shared;
            if (_stmt.isNull(_columnIndexOfFkUserShared)) {
               _tmpFk_user_shared = null;
            } else {
               _tmpFk_user_shared = (int) (_stmt.getLong(_columnIndexOfFkUserShared));
            }
            _item.setFk_user_shared(_tmpFk_user_shared);
            final Integer _tmpFk_subscription;
            if (_stmt.isNull(_columnIndexOfFkSubscription)) {
               _tmpFk_subscription = null;
            } else {
               _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
            }
            _item.setFk_subscription(_tmpFk_subscription);
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   private static List queryUsersByFkUserSharedSql(final Integer idUser,
      SQLiteConnection _connection) {
      // Binds idUser against fk_user_shared, so the id is treated as the sharing user's id.
      final String _sql = "SELECT * FROM shared_between_users WHERE fk_user_shared = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         if (idUser == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, idUser.intValue());
         }

         final int _columnIndexOfPkShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_shared");
         final int _columnIndexOfFkUserReceiver = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_receiver");
         final int _columnIndexOfFkUserShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user_shared");
         final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
         final List<EntitySharedBetweenUsers> _result = new ArrayList<EntitySharedBetweenUsers>();
         while (_stmt.step()) {
            final EntitySharedBetweenUsers _item;
            _item = new EntitySharedBetweenUsers();
            final Integer _tmpPk_shared;
            if (_stmt.isNull(_columnIndexOfPkShared)) {
               _tmpPk_shared = null;
            } else {
               _tmpPk_shared = (int) (_stmt.getLong(_columnIndexOfPkShared));
            }
            _item.setPk_shared(_tmpPk_shared);
            final Integer _tmpFk_user_receiver;
            if (_stmt.isNull(_columnIndexOfFkUserReceiver)) {
               _tmpFk_user_receiver = null;
            } else {
               _tmpFk_user_receiver = (int) (_stmt.getLong(_columnIndexOfFkUserReceiver));
            }
            _item.setFk_user_receiver(_tmpFk_user_receiver);
            final Integer _tmpFk_user_shared;
            if (_stmt.isNull(_columnIndexOfFkUserShared)) {
               _tmpFk_user_shared = null;
            } else {
               _tmpFk_user_shared = (int) (_stmt.getLong(_columnIndexOfFkUserShared));
            }
            _item.setFk_user_shared(_tmpFk_user_shared);
            final Integer _tmpFk_subscription;
            if (_stmt.isNull(_columnIndexOfFkSubscription)) {
               _tmpFk_subscription = null;
            } else {
               _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
            }
            _item.setFk_subscription(_tmpFk_subscription);
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   private static List queryPkSharedByReceiverSql(final Integer fkUserReceiver,
      SQLiteConnection _connection) {
      // Selects a single column, so values are read at index 0 directly and no name lookup is
      // needed.
      final String _sql = "SELECT pk_shared FROM shared_between_users WHERE fk_user_receiver = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         if (fkUserReceiver == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, fkUserReceiver.intValue());
         }

         final List<Integer> _result = new ArrayList<Integer>();
         while (_stmt.step()) {
            final Integer _item;
            // A NULL column value is kept as a null element instead of being skipped, so the list
            // size always equals the number of matched rows.
            if (_stmt.isNull(0)) {
               _item = null;
            } else {
               _item = (int) (_stmt.getLong(0));
            }
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   private static List queryFkUserReceiverByFkUserSharedSql(final Integer fkUserShared,
      SQLiteConnection _connection) {
      // Example: rows (shared 4, receiver 2) and (shared 4, receiver NULL) with argument 4 return
      // [2, null].
      final String _sql = "SELECT fk_user_receiver FROM shared_between_users WHERE fk_user_shared = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         if (fkUserShared == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, fkUserShared.intValue());
         }

         final List<Integer> _result = new ArrayList<Integer>();
         while (_stmt.step()) {
            final Integer _item;
            if (_stmt.isNull(0)) {
               _item = null;
            } else {
               _item = (int) (_stmt.getLong(0));
            }
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   private static List queryFkUserSharedByReceiverSql(final Integer fkUserReceiver,
      SQLiteConnection _connection) {
      // Each matching row contributes its fk_user_shared value; a receiver linked twice to the
      // same sharer yields that sharer twice.
      final String _sql = "SELECT fk_user_shared FROM shared_between_users WHERE fk_user_receiver = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         if (fkUserReceiver == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, fkUserReceiver.intValue());
         }

         final List<Integer> _result = new ArrayList<Integer>();
         while (_stmt.step()) {
            final Integer _item;
            if (_stmt.isNull(0)) {
               _item = null;
            } else {
               _item = (int) (_stmt.getLong(0));
            }
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   private static List queryPkSharedByFkUserSharedSql(final Integer fkUserShared,
      SQLiteConnection _connection) {
      // Same single-column pattern as the other id lists, filtered by fk_user_shared and returning
      // pk_shared values.
      final String _sql = "SELECT pk_shared FROM shared_between_users WHERE fk_user_shared = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         if (fkUserShared == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, fkUserShared.intValue());
         }

         final List<Integer> _result = new ArrayList<Integer>();
         while (_stmt.step()) {
            final Integer _item;
            if (_stmt.isNull(0)) {
               _item = null;
            } else {
               _item = (int) (_stmt.getLong(0));
            }
            _result.add(_item);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }
}
