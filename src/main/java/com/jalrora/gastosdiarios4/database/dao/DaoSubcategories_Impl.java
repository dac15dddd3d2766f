/*
 * Reads and writes rows of table_subcategories on top of a Room database, mapping each row's ten
 * columns to and from EntitySubCategory. Each public instance method hands its arguments to a
 * callback given to DBUtil.performBlocking, which blocks the caller until the work is done. Write
 * methods pass isReadOnly false and inTransaction true, and read methods pass true and false. The
 * callbacks reach the static methods below, which prepare one statement on the connection, bind,
 * step, map rows and close the statement. The only shared state is the three statement adapters,
 * built once in the constructor and reached by the static insert, update and delete entry points
 * through the DAO instance. The server_insert and server_update columns act as sync flags: one
 * statement raises both on every row, the count and list queries select rows by them, and the
 * recordSynchronized statements clear them one row at a time.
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

import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConnectionDaoDispatcher;
import unnamed.CommonUtilsKt;
import unnamed.StatementBuilders;
import unnamed.DaoConnectionCall;
import unnamed.DaoConnectionFunction;
import unnamed.DaoConnectionFunction2;
import unnamed.DaoInvokeFunction;
import unnamed.DaoQueryRouter;
import unnamed.DaoSubcategoriesTransactionFunction;
import unnamed.DatabaseFunction;
import unnamed.SharedDaoConnectionFunction;
import unnamed.SubCategoryDaoAction;

/**
 * Every field is final and set once in the constructor. Each public method blocks its calling
 * thread until the database work finishes, so the same instance can serve any number of calls
 * without setup between them.
 */
public final class DaoSubcategories_Impl implements DaoSubcategories {
   /**
    * The database every public method passes to DBUtil.performBlocking; no method opens a
    * connection itself.
    */
   private final RoomDatabase __db;
   /**
    * Shared by the single and list insert paths. It binds all ten columns, so a new column has to
    * be added to both the INSERT text and its bind method.
    */
   private final EntityInsertAdapter<EntitySubCategory> __insertAdapterOfEntitySubCategory;
   /**
    * Keyed on pk_subcategory alone; every other field of the entity handed to it is ignored.
    */
   private final EntityDeleteOrUpdateAdapter<EntitySubCategory> __deleteAdapterOfEntitySubCategory;
   /**
    * Rewrites all ten columns of the row whose key equals the entity's own key, so an update can
    * never move a row to a new key.
    */
   private final EntityDeleteOrUpdateAdapter<EntitySubCategory> __updateAdapterOfEntitySubCategory;

   /**
    * Only builds the three adapters. The adapter hands createQuery's SQL to the connection when it
    * is used, so constructing the DAO does no database work.
    */
   public DaoSubcategories_Impl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfEntitySubCategory = new EntityInsertAdapter<EntitySubCategory>() {
         protected String createQuery() {
            // OR ABORT makes a constraint conflict, such as a key that already exists, throw and
            // undo this statement while leaving the existing row untouched.
            return "INSERT OR ABORT INTO `table_subcategories` (`pk_subcategory`,`name`,`icon_name`,`deleted`,`shown`,`fk_category`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         // Placeholder numbers 1 to 10 follow the column order in the INSERT text. Swapping two
         // bind calls without changing the SQL would silently store values in the wrong columns.
         // Object-typed fields get bindNull, so a null icon_name is stored as SQL NULL rather than
         // as text.
         protected void bind(@NonNull SQLiteStatement statement, @NonNull EntitySubCategory entity) {
            if (entity.getPk_subcategory() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, (long)entity.getPk_subcategory());
            }

            if (entity.getName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getName());
            }

            if (entity.getIcon_name() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getIcon_name());
            }

            // deleted and shown have no null branch, so this adapter always writes a number into
            // these columns and never NULL.
            statement.bindLong(4, (long)entity.getDeleted());
            statement.bindLong(5, (long)entity.getShown());
            if (entity.getFk_category() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, (long)entity.getFk_category());
            }

            if (entity.getFk_user() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, (long)entity.getFk_user());
            }

            if (entity.getServer_date() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getServer_date());
            }

            // The two sync flags are stored exactly as the entity holds them. An entity inserted
            // with server_insert 1 is counted by the pending count and returned by the insert sync
            // list straight away.
            statement.bindLong(9, (long)entity.getServer_insert());
            statement.bindLong(10, (long)entity.getServer_update());
         }
      };
      this.__deleteAdapterOfEntitySubCategory = new EntityDeleteOrUpdateAdapter<EntitySubCategory>() {
         protected String createQuery() {
            // Because the WHERE uses = ?, an entity whose key is null matches no row, since NULL
            // never compares equal, and the delete removes nothing without an error.
            return "DELETE FROM `table_subcategories` WHERE `pk_subcategory` = ?";
         }

         // Only slot 1 exists in the DELETE text, so binding the key is all this adapter needs.
         protected void bind(@NonNull SQLiteStatement statement, @NonNull EntitySubCategory entity) {
            if (entity.getPk_subcategory() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, (long)entity.getPk_subcategory());
            }

         }
      };
      this.__updateAdapterOfEntitySubCategory = new EntityDeleteOrUpdateAdapter<EntitySubCategory>() {
         protected String createQuery() {
            // The key is named twice: once in SET and once in WHERE. OR ABORT throws on a
            // constraint conflict the same way the insert does.
            return "UPDATE OR ABORT `table_subcategories` SET `pk_subcategory` = ?,`name` = ?,`icon_name` = ?,`deleted` = ?,`shown` = ?,`fk_category` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_subcategory` = ?";
         }

         // Slots 1 to 10 match the SET list in order, the same layout as the insert adapter.
         protected void bind(@NonNull SQLiteStatement statement, @NonNull EntitySubCategory entity) {
            if (entity.getPk_subcategory() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, (long)entity.getPk_subcategory());
            }

            if (entity.getName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getName());
            }

            if (entity.getIcon_name() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getIcon_name());
            }

            statement.bindLong(4, (long)entity.getDeleted());
            statement.bindLong(5, (long)entity.getShown());
            if (entity.getFk_category() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, (long)entity.getFk_category());
            }

            if (entity.getFk_user() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, (long)entity.getFk_user());
            }

            if (entity.getServer_date() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getServer_date());
            }

            statement.bindLong(9, (long)entity.getServer_insert());
            statement.bindLong(10, (long)entity.getServer_update());
            // Slot 11 feeds the WHERE clause with the same key as slot 1, so the row keeps its
            // key. For example, an entity with key 7 rewrites row 7's other columns and leaves 7
            // in place. A null key matches nothing, so the update quietly changes no row.
            // Re-keying a row is done only by the three-argument recordSynchronized statement.
            if (entity.getPk_subcategory() == null) {
               statement.bindNull(11);
            } else {
               statement.bindLong(11, (long)entity.getPk_subcategory());
            }

         }
      };
   }

   /**
    * Returns an empty list because every column maps directly to an integer or a text value, so no
    * type converter is needed.
    */
   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   public void insert(final EntitySubCategory subcategories) {
      // Write work: isReadOnly is false and inTransaction is true, so the insert runs inside its
      // own transaction and the call returns only after it commits or throws.
      DBUtil.performBlocking(this.__db, false, true, new SubCategoryDaoAction(this, subcategories, 1));
   }

   public void insertAll(final List<EntitySubCategory> subcategories) {
      // The whole list travels to one callback and so shares one transaction. If one item aborts,
      // for example on a duplicate key, the exception propagates and the transaction is rolled
      // back, so none of the list is kept.
      DBUtil.performBlocking(this.__db, false, true, new DaoSubcategoriesTransactionFunction(this, subcategories, 0));
   }

   public void delete(final Integer pk_subcategory) {
      // Only the key goes to the callback, not an entity, so the caller does not need to load the
      // row first.
      DBUtil.performBlocking(this.__db, false, true, new SharedDaoConnectionFunction(pk_subcategory, 14));
   }

   public void deleteAll(final List<EntitySubCategory> subcategories) {
      // All deletions in the list share one transaction, so either every matching row goes or, on
      // an exception, none does.
      DBUtil.performBlocking(this.__db, false, true, new DaoSubcategoriesTransactionFunction(this, subcategories, 2));
   }

   public void deleteAll() {
      // Takes no arguments, so the callback needs neither the DAO instance nor any value.
      DBUtil.performBlocking(this.__db, false, true, new DaoInvokeFunction(0));
   }

   public void deleteWithFkUserNull() {
      // Runs as write work in a transaction, like the other delete entry points.
      DBUtil.performBlocking(this.__db, false, true, new DaoInvokeFunction(1));
   }

   public void update(final EntitySubCategory subcategory) {
      // Same flags as insert. The entity's current key selects the row to rewrite.
      DBUtil.performBlocking(this.__db, false, true, new SubCategoryDaoAction(this, subcategory, 0));
   }

   public void updateAll(final List<EntitySubCategory> subcategories) {
      // One transaction for the whole list, so a failure on any item rolls back the updates
      // already applied to the others.
      DBUtil.performBlocking(this.__db, false, true, new DaoSubcategoriesTransactionFunction(this, subcategories, 1));
   }

   public boolean exist(final Integer pk_subcategory) {
      // A read-only call outside a transaction. The Object that performBlocking returns is cast to
      // Boolean and unboxed into the primitive result.
      return (Boolean)DBUtil.performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(pk_subcategory, 13));
   }

   public EntitySubCategory get(final Integer pk_subcategory) {
      // Returns whatever the callback yields, cast to the entity type. The static key lookup below
      // returns null when no row has that key.
      return (EntitySubCategory)DBUtil.performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(pk_subcategory, 16));
   }

   public EntitySubCategory get(final String name) {
      // Lookup by one string. The callback gets only the name, not the DAO instance, since no
      // adapter is needed to read.
      return (EntitySubCategory)DBUtil.performBlocking(this.__db, true, false, new DatabaseFunction(name, 12));
   }

   public EntitySubCategory get(final String name, final Integer fk_category) {
      // Both the name and the category go to the callback. The static two-value lookup below binds
      // the name first and the category second, following its SQL text.
      return (EntitySubCategory)DBUtil.performBlocking(this.__db, true, false, new DaoConnectionCall(name, fk_category, 12));
   }

   public int getCountSyncConfirmed() {
      // The boxed Integer from the callback is unboxed into the int result.
      return (Integer)DBUtil.performBlocking(this.__db, true, false, new DaoInvokeFunction(2));
   }

   public int getCountSyncPending() {
      // Read-only like the confirmed count. Calling both is two separate reads, so a write in
      // between can make the two numbers add up to a different total than the row count.
      return (Integer)DBUtil.performBlocking(this.__db, true, false, new DaoInvokeFunction(4));
   }

   public List<EntitySubCategory> getList(final Integer fk_category) {
      // Single-category list. The static category lookup below filters on deleted = 0 and sorts by
      // name.
      return (List)DBUtil.performBlocking(this.__db, true, false, new SharedDaoConnectionFunction(fk_category, 15));
   }

   public List<EntitySubCategory> getList(final List<Integer> category) {
      // The number of placeholders comes from the list size, and one slot is kept for a null list
      // so the binder's bindNull(1) has a slot to fill. For example, [3, 8] asks for two slots and
      // null asks for one. The SQL is rebuilt on every call because its text depends on the list
      // length.
      String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder("SELECT * FROM table_subcategories WHERE fk_category IN ("),
              category == null ? 1 : category.size(), ")");
      // The finished SQL and the same list go to the callback together, so the placeholders and
      // the values bound into them come from one list.
      return (List)DBUtil.performBlocking(this.__db, true, false, new DaoQueryRouter(_sql, 18, category));
   }

   public List<EntitySubCategory> getList() {
      // A plain read with no arguments.
      return (List)DBUtil.performBlocking(this.__db, true, false, new ConnectionDaoDispatcher(29));
   }

   public List<EntitySubCategory> getListSyncInsert() {
      // Read-only and outside a transaction, like the other list reads.
      return (List)DBUtil.performBlocking(this.__db, true, false, new DaoInvokeFunction(5));
   }

   public List<EntitySubCategory> getListSyncUpdate() {
      // The no-argument form; the list overload below limits the rows to given categories.
      return (List)DBUtil.performBlocking(this.__db, true, false, new DaoInvokeFunction(6));
   }

   public List<EntitySubCategory> getListSyncUpdate(final List<Integer> category) {
      // The flag test comes after the closing parenthesis of the IN list, so every placeholder
      // sits inside the list and the value 1 is literal text that needs no binding.
      String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder("SELECT * FROM table_subcategories WHERE fk_category IN ("),
              category == null ? 1 : category.size(), ") AND server_update = 1");
      // As in getList, the SQL and the list it was sized from are passed together.
      return (List)DBUtil.performBlocking(this.__db, true, false, new DaoQueryRouter(_sql, 17, category));
   }

   public int getPkMax() {
      // The callback returns a boxed Integer, which is unboxed here.
      return (Integer)DBUtil.performBlocking(this.__db, true, false, new DaoInvokeFunction(7));
   }

   public void syncFkCategory(final Integer fk_category, final Integer oldCategory) {
      // Write work in a transaction. Both category values go to the callback, and the static
      // statement below takes the new value first and the old one second.
      DBUtil.performBlocking(this.__db, false, true, new DaoConnectionFunction(oldCategory, fk_category, 8));
   }

   public void prepareToSync() {
      // A write with no arguments that touches every row. The static statement that sets both
      // flags on all rows appears below.
      DBUtil.performBlocking(this.__db, false, true, new DaoInvokeFunction(3));
   }

   public void recordSynchronized(final Integer pkSubcategory, final Integer oldPkSubcategory, final String serverDate) {
      // The new key, the server date and the old key go to the callback in the same order as the
      // three-argument static statement below.
      DBUtil.performBlocking(this.__db, false, true, new DaoConnectionFunction2(pkSubcategory, serverDate, oldPkSubcategory, 10));
   }

   public void recordSynchronized(final Integer oldPkSubcategory, final String serverDate) {
      // The two-argument form keeps the row's key and changes only the flags and the date.
      DBUtil.performBlocking(this.__db, false, true, new DaoConnectionCall(serverDate, oldPkSubcategory, 13));
   }

   // Static entry points run on the connection by the callbacks passed to DBUtil.performBlocking.

   public static List getList(final String _sql, final List category, final SQLiteConnection _conn) {
      // Binds the ids in list order from slot 1 and returns rows whose fk_category is in the list.
      // A null list puts NULL into the single slot, and IN (NULL) never matches, so the result is
      // an empty list. Null items match nothing either. For example, [4, null, 7] binds 4, NULL
      // and 7 into slots 1 to 3 and returns the rows of categories 4 and 7.
      SQLiteStatement _stmt = _conn.prepare(_sql);
      // SQLite parameter slots are numbered from 1, so the counter starts there and moves up once
      // for each list item, null ones included.
      int _paramIndex = 1;

      ArrayList<EntitySubCategory> _result;
      try {
         if (category == null) {
            _stmt.bindNull(1);
         } else {
            for (Integer _item : (List<Integer>) category) {
               if (_item == null) {
                  _stmt.bindNull(_paramIndex);
               } else {
                  _stmt.bindLong(_paramIndex, (long)_item);
               }
               ++_paramIndex;
            }
         }

         // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
         // throws if a column is missing, so a table without any of these ten columns fails here
         // before any row is read.
         int _cursorIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subcategory");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
         int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
         int _cursorIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
         int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
         int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
         int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
         int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
         int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
         // Created only after the lookups succeed. It stays empty, never null, when no row
         // matches.
         _result = new ArrayList<>();

         // Each step moves to the next row, and the loop ends when step reports no more rows.
         while(_stmt.step()) {
            EntitySubCategory _item_1 = new EntitySubCategory();
            Integer _tmpPk_subcategory;
            // Nullable columns are tested with isNull first, so SQL NULL becomes a Java null
            // rather than a number.
            if (_stmt.isNull(_cursorIndexOfPkSubcategory)) {
               _tmpPk_subcategory = null;
            } else {
               // The 64-bit column value is narrowed to int, so a stored key beyond the int range
               // would wrap.
               _tmpPk_subcategory = (int)_stmt.getLong(_cursorIndexOfPkSubcategory);
            }

            _item_1.setPk_subcategory(_tmpPk_subcategory);
            String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _stmt.getText(_cursorIndexOfName);
            }

            _item_1.setName(_tmpName);
            String _tmpIcon_name;
            if (_stmt.isNull(_cursorIndexOfIconName)) {
               _tmpIcon_name = null;
            } else {
               _tmpIcon_name = _stmt.getText(_cursorIndexOfIconName);
            }

            _item_1.setIcon_name(_tmpIcon_name);
            // deleted and shown are read straight into primitive ints with no isNull test, unlike
            // the object-typed columns around them.
            int _tmpDeleted = (int)_stmt.getLong(_cursorIndexOfDeleted);
            _item_1.setDeleted(_tmpDeleted);
            int _tmpShown = (int)_stmt.getLong(_cursorIndexOfShown);
            _item_1.setShown(_tmpShown);
            Integer _tmpFk_category;
            if (_stmt.isNull(_cursorIndexOfFkCategory)) {
               _tmpFk_category = null;
            } else {
               _tmpFk_category = (int)_stmt.getLong(_cursorIndexOfFkCategory);
            }

            _item_1.setFk_category(_tmpFk_category);
            Integer _tmpFk_user;
            if (_stmt.isNull(_cursorIndexOfFkUser)) {
               _tmpFk_user = null;
            } else {
               _tmpFk_user = (int)_stmt.getLong(_cursorIndexOfFkUser);
            }

            _item_1.setFk_user(_tmpFk_user);
            String _tmpServer_date;
            if (_stmt.isNull(_cursorIndexOfServerDate)) {
               _tmpServer_date = null;
            } else {
               _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
            }

            _item_1.setServer_date(_tmpServer_date);
            int _tmpServer_insert = (int)_stmt.getLong(_cursorIndexOfServerInsert);
            _item_1.setServer_insert(_tmpServer_insert);
            int _tmpServer_update = (int)_stmt.getLong(_cursorIndexOfServerUpdate);
            _item_1.setServer_update(_tmpServer_update);
            _result.add(_item_1);
         }
      } finally {
         // Closing in finally releases the statement even when binding, a column lookup or
         // stepping throws.
         _stmt.close();
      }

      return _result;
   }

   public static EntitySubCategory get(final String $name, final SQLiteConnection _conn) {
      // Returns the first row only. With no ORDER BY, which row comes back when several share a
      // name is left to SQLite. A null name binds NULL, which never equals anything, so the result
      // is null.
      String _sql = "SELECT * FROM table_subcategories WHERE name=?";
      SQLiteStatement _stmt = _conn.prepare(_sql);

      EntitySubCategory _result;
      try {
         if ($name == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindText(1, $name);
         }

         int _cursorIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subcategory");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
         int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
         int _cursorIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
         int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
         int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
         int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
         int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
         int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
         // A single step, because only one row is wanted. Any further matching rows are never
         // read.
         boolean _stepResult = _stmt.step();
         if (_stepResult) {
            EntitySubCategory _tmpResult = new EntitySubCategory();
            Integer _tmpPk_subcategory;
            if (_stmt.isNull(_cursorIndexOfPkSubcategory)) {
               _tmpPk_subcategory = null;
            } else {
               _tmpPk_subcategory = (int)_stmt.getLong(_cursorIndexOfPkSubcategory);
            }

            _tmpResult.setPk_subcategory(_tmpPk_subcategory);
            String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _stmt.getText(_cursorIndexOfName);
            }

            _tmpResult.setName(_tmpName);
            String _tmpIcon_name;
            if (_stmt.isNull(_cursorIndexOfIconName)) {
               _tmpIcon_name = null;
            } else {
               _tmpIcon_name = _stmt.getText(_cursorIndexOfIconName);
            }

            _tmpResult.setIcon_name(_tmpIcon_name);
            int _tmpDeleted = (int)_stmt.getLong(_cursorIndexOfDeleted);
            _tmpResult.setDeleted(_tmpDeleted);
            int _tmpShown = (int)_stmt.getLong(_cursorIndexOfShown);
            _tmpResult.setShown(_tmpShown);
            Integer _tmpFk_category;
            if (_stmt.isNull(_cursorIndexOfFkCategory)) {
               _tmpFk_category = null;
            } else {
               _tmpFk_category = (int)_stmt.getLong(_cursorIndexOfFkCategory);
            }

            _tmpResult.setFk_category(_tmpFk_category);
            Integer _tmpFk_user;
            if (_stmt.isNull(_cursorIndexOfFkUser)) {
               _tmpFk_user = null;
            } else {
               _tmpFk_user = (int)_stmt.getLong(_cursorIndexOfFkUser);
            }

            _tmpResult.setFk_user(_tmpFk_user);
            String _tmpServer_date;
            if (_stmt.isNull(_cursorIndexOfServerDate)) {
               _tmpServer_date = null;
            } else {
               _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
            }

            _tmpResult.setServer_date(_tmpServer_date);
            int _tmpServer_insert = (int)_stmt.getLong(_cursorIndexOfServerInsert);
            _tmpResult.setServer_insert(_tmpServer_insert);
            int _tmpServer_update = (int)_stmt.getLong(_cursorIndexOfServerUpdate);
            _tmpResult.setServer_update(_tmpServer_update);
            _result = _tmpResult;
         } else {
            // No matching row gives null, so callers have to check the result before using it.
            _result = null;
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   public static EntitySubCategory get(final Integer $fk_category, final String $name, final SQLiteConnection _conn) {
      // The SQL names the name first, so the name goes into slot 1 and the category into slot 2,
      // regardless of parameter order. For example, a call with category 3 and name Food binds
      // Food to slot 1 and 3 to slot 2. A null in either value means no row matches and null is
      // returned.
      String _sql = "SELECT * FROM table_subcategories WHERE name=? AND fk_category=?";
      SQLiteStatement _stmt = _conn.prepare(_sql);

      EntitySubCategory _result;
      try {
         if ($name == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindText(1, $name);
         }

         if ($fk_category == null) {
            _stmt.bindNull(2);
         } else {
            _stmt.bindLong(2, (long)$fk_category);
         }

         int _cursorIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subcategory");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
         int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
         int _cursorIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
         int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
         int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
         int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
         int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
         int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
         boolean _stepResult = _stmt.step();
         if (_stepResult) {
            EntitySubCategory _tmpResult = new EntitySubCategory();
            Integer _tmpPk_subcategory;
            if (_stmt.isNull(_cursorIndexOfPkSubcategory)) {
               _tmpPk_subcategory = null;
            } else {
               _tmpPk_subcategory = (int)_stmt.getLong(_cursorIndexOfPkSubcategory);
            }

            _tmpResult.setPk_subcategory(_tmpPk_subcategory);
            String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _stmt.getText(_cursorIndexOfName);
            }

            _tmpResult.setName(_tmpName);
            String _tmpIcon_name;
            if (_stmt.isNull(_cursorIndexOfIconName)) {
               _tmpIcon_name = null;
            } else {
               _tmpIcon_name = _stmt.getText(_cursorIndexOfIconName);
            }

            _tmpResult.setIcon_name(_tmpIcon_name);
            int _tmpDeleted = (int)_stmt.getLong(_cursorIndexOfDeleted);
            _tmpResult.setDeleted(_tmpDeleted);
            int _tmpShown = (int)_stmt.getLong(_cursorIndexOfShown);
            _tmpResult.setShown(_tmpShown);
            Integer _tmpFk_category;
            if (_stmt.isNull(_cursorIndexOfFkCategory)) {
               _tmpFk_category = null;
            } else {
               _tmpFk_category = (int)_stmt.getLong(_cursorIndexOfFkCategory);
            }

            _tmpResult.setFk_category(_tmpFk_category);
            Integer _tmpFk_user;
            if (_stmt.isNull(_cursorIndexOfFkUser)) {
               _tmpFk_user = null;
            } else {
               _tmpFk_user = (int)_stmt.getLong(_cursorIndexOfFkUser);
            }

            _tmpResult.setFk_user(_tmpFk_user);
            String _tmpServer_date;
            if (_stmt.isNull(_cursorIndexOfServerDate)) {
               _tmpServer_date = null;
            } else {
               _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
            }

            _tmpResult.setServer_date(_tmpServer_date);
            int _tmpServer_insert = (int)_stmt.getLong(_cursorIndexOfServerInsert);
            _tmpResult.setServer_insert(_tmpServer_insert);
            int _tmpServer_update = (int)_stmt.getLong(_cursorIndexOfServerUpdate);
            _tmpResult.setServer_update(_tmpServer_update);
            _result = _tmpResult;
         } else {
            _result = null;
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   public static Object runPrepareToSync(final SQLiteConnection __connection) {
      // Has no WHERE clause, so every row gets both sync flags set to 1 and its server_date
      // overwritten. On a table of 12 rows, the pending count then reads 12 and the confirmed
      // count reads 0, and the insert and update sync lists each return all 12 rows.
      String _sql = "UPDATE table_subcategories SET server_insert = 1, server_update = 1, server_date = ''";
      SQLiteStatement _stmt = __connection.prepare(_sql);

      try {
         // One step runs the UPDATE, which returns no rows to read.
         _stmt.step();
      } finally {
         _stmt.close();
      }

      // The statement has no result to report, so null is returned as the callback's value.
      return null;
   }

   public static Object runSyncFkCategory(final Integer $fk_category, final Integer $oldCategory, final SQLiteConnection __connection) {
      // Moves every subcategory from one category to another. For example, new value 42 and old
      // value 5 turn every 5 in fk_category into 42. A null old value matches nothing, because
      // NULL never equals anything, while a null new value sets the column to NULL. The sync flags
      // are not touched, so moved rows are not marked pending by this statement.
      String _sql = "UPDATE table_subcategories SET fk_category=? WHERE fk_category=?";
      SQLiteStatement _stmt = __connection.prepare(_sql);

      try {
         // Slot 1 is the SET value (the new category) and slot 2 is the WHERE value (the old one),
         // following the SQL text.
         int _argIndex = 1;
         if ($fk_category == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, (long)$fk_category);
         }

         int _argIndex_1 = 2;
         if ($oldCategory == null) {
            _stmt.bindNull(_argIndex_1);
         } else {
            _stmt.bindLong(_argIndex_1, (long)$oldCategory);
         }

         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   public static Object runRecordSynchronized(final Integer $pkSubcategory, final String $serverDate, final Integer $oldPkSubcategory, final SQLiteConnection __connection) {
      // Finds the row by its old key, gives it the new key and the server date, and clears both
      // flags in one statement. For example, a row with key 5 and flags 1 and 1, given new key
      // 120, becomes row 120 with flags 0 and 0 and is then counted as confirmed. Passing the same
      // value for both keys leaves the key as it was.
      String _sql = "UPDATE table_subcategories SET server_insert = 0, server_update = 0, pk_subcategory = ?, server_date = ? WHERE pk_subcategory = ?";
      SQLiteStatement _stmt = __connection.prepare(_sql);

      try {
         int _argIndex = 1;
         if ($pkSubcategory == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, (long)$pkSubcategory);
         }

         int _argIndex_1 = 2;
         if ($serverDate == null) {
            _stmt.bindNull(_argIndex_1);
         } else {
            _stmt.bindText(_argIndex_1, $serverDate);
         }

         // The old key sits in slot 3 because the WHERE clause comes last in the SQL. A null old
         // key matches no row, so nothing changes.
         int _argIndex_2 = 3;
         if ($oldPkSubcategory == null) {
            _stmt.bindNull(_argIndex_2);
         } else {
            _stmt.bindLong(_argIndex_2, (long)$oldPkSubcategory);
         }

         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   public static Object runRecordSynchronized(final Integer $oldPkSubcategory, final String $serverDate, final SQLiteConnection __connection) {
      // The same as the three-argument form except the key stays as it is: only the flags and
      // server_date change on the row with the given key.
      String _sql = "UPDATE table_subcategories SET server_insert = 0, server_update = 0, server_date = ? WHERE pk_subcategory = ?";
      SQLiteStatement _stmt = __connection.prepare(_sql);

      try {
         int _argIndex = 1;
         if ($serverDate == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindText(_argIndex, $serverDate);
         }

         int _argIndex_1 = 2;
         if ($oldPkSubcategory == null) {
            _stmt.bindNull(_argIndex_1);
         } else {
            _stmt.bindLong(_argIndex_1, (long)$oldPkSubcategory);
         }

         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   public static Object runDelete(final Integer $pk_subcategory, final SQLiteConnection __connection) {
      // Deletes by key only. A null key or a key with no row deletes nothing and raises no error.
      String _sql = "DELETE FROM table_subcategories WHERE pk_subcategory = ?";
      SQLiteStatement _stmt = __connection.prepare(_sql);

      try {
         int _argIndex = 1;
         if ($pk_subcategory == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, (long)$pk_subcategory);
         }

         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   public static Object runDeleteAll(final SQLiteConnection __connection) {
      // Has no WHERE clause, so every row goes, whatever its flags or category.
      String _sql = "DELETE FROM table_subcategories";
      SQLiteStatement _stmt = __connection.prepare(_sql);

      try {
         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   public static Object runDeleteWithFkUserNull(final SQLiteConnection __connection) {
      // Uses IS NULL because = NULL is never true. Rows that hold any user value are kept.
      String _sql = "DELETE FROM table_subcategories WHERE fk_user IS NULL";
      SQLiteStatement _stmt = __connection.prepare(_sql);

      try {
         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   public static Object runInsert(final DaoSubcategories_Impl impl, final EntitySubCategory subcategory, final SQLiteConnection __connection) {
      // Static, so it reaches the insert adapter through the DAO instance passed in. Conflicts
      // throw according to the adapter's OR ABORT.
      impl.__insertAdapterOfEntitySubCategory.insert(__connection, subcategory);
      return null;
   }

   public static Object runInsertAll(final DaoSubcategories_Impl impl, final List subcategories, final SQLiteConnection __connection) {
      // The same adapter runs once for each item in list order, all on the one connection the
      // callback received.
      impl.__insertAdapterOfEntitySubCategory.insert(__connection, subcategories);
      return null;
   }

   public static Object runDeleteAll(final DaoSubcategories_Impl impl, final List subcategories, final SQLiteConnection __connection) {
      // handleMultiple runs the key-only DELETE once for each entity, so list items whose key is
      // null or missing remove nothing.
      impl.__deleteAdapterOfEntitySubCategory.handleMultiple(__connection, subcategories);
      return null;
   }

   public static Object runUpdate(final DaoSubcategories_Impl impl, final EntitySubCategory subcategory, final SQLiteConnection __connection) {
      // Goes through the update adapter, which binds the entity's key into both SET and WHERE.
      impl.__updateAdapterOfEntitySubCategory.handle(__connection, subcategory);
      return null;
   }

   public static Object runUpdateAll(final DaoSubcategories_Impl impl, final List subcategories, final SQLiteConnection __connection) {
      // Each entity in the list gets its own UPDATE through the shared adapter, in list order.
      impl.__updateAdapterOfEntitySubCategory.handleMultiple(__connection, subcategories);
      return null;
   }

   public static Boolean exist(final Integer $pk_subcategory, final SQLiteConnection _conn) {
      // EXISTS yields exactly one row holding 0 or 1, and any nonzero value becomes true. A null
      // key binds NULL, which matches no row, so the answer is false.
      String _sql = "SELECT EXISTS(SELECT * FROM table_subcategories WHERE pk_subcategory = ?)";
      SQLiteStatement _stmt = _conn.prepare(_sql);

      try {
         if ($pk_subcategory == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, (long)$pk_subcategory);
         }

         boolean _result;
         // The false branch covers the case where the statement yields no row at all.
         if (_stmt.step()) {
            int _tmp = (int)_stmt.getLong(0);
            _result = _tmp != 0;
         } else {
            _result = false;
         }

         // Returning inside try still runs the finally block, so the statement is closed before
         // the value reaches the caller.
         return _result;
      } finally {
         _stmt.close();
      }
   }

   public static Integer getCountSyncConfirmed(final SQLiteConnection _conn) {
      // Counts rows whose two flags are both 0. For example, rows with flags (0,0), (1,0) and
      // (0,1) give a count of 1. A row holding any value other than 0 or 1 in a flag falls in
      // neither this count nor the pending one.
      String _sql = "SELECT COUNT(*) FROM table_subcategories WHERE server_insert = 0 AND server_update = 0";
      SQLiteStatement _stmt = _conn.prepare(_sql);

      try {
         int _result;
         // COUNT(*) without GROUP BY returns one row even on an empty table, where it reads 0. The
         // else branch only covers a missing row.
         if (_stmt.step()) {
            _result = (int)_stmt.getLong(0);
         } else {
            _result = 0;
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   public static Integer getCountSyncPending(final SQLiteConnection _conn) {
      // Counts rows with either flag at 1. A row with both flags at 1 is counted once, not twice.
      String _sql = "SELECT COUNT(*) FROM table_subcategories WHERE server_insert = 1 OR server_update = 1";
      SQLiteStatement _stmt = _conn.prepare(_sql);

      try {
         int _result;
         if (_stmt.step()) {
            _result = (int)_stmt.getLong(0);
         } else {
            _result = 0;
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   public static Integer getPkMax(final SQLiteConnection _conn) {
      // Returns the largest key; for example, keys 3, 9 and 14 give 14. On an empty table MAX
      // yields a single NULL row, which is read here with getLong and no isNull test, so it comes
      // back as 0. The value is narrowed to int like the other key reads.
      String _sql = "SELECT MAX(pk_subcategory) FROM table_subcategories";
      SQLiteStatement _stmt = _conn.prepare(_sql);

      try {
         int _result;
         if (_stmt.step()) {
            _result = (int)_stmt.getLong(0);
         } else {
            _result = 0;
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   public static EntitySubCategory get(final Integer $pk_subcategory, final SQLiteConnection _conn) {
      // Lookup by key. At most one row is read, and null is returned when the key is absent or
      // null.
      String _sql = "SELECT * FROM table_subcategories WHERE pk_subcategory=?";
      SQLiteStatement _stmt = _conn.prepare(_sql);

      EntitySubCategory _result;
      try {
         if ($pk_subcategory == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, (long)$pk_subcategory);
         }

         // The same ten name lookups as the other entity queries; each throws if its column is
         // missing from the result.
         int _cursorIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subcategory");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
         int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
         int _cursorIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
         int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
         int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
         int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
         int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
         int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
         boolean _stepResult = _stmt.step();
         if (_stepResult) {
            EntitySubCategory _tmpResult = new EntitySubCategory();
            Integer _tmpPk_subcategory;
            if (_stmt.isNull(_cursorIndexOfPkSubcategory)) {
               _tmpPk_subcategory = null;
            } else {
               _tmpPk_subcategory = (int)_stmt.getLong(_cursorIndexOfPkSubcategory);
            }

            _tmpResult.setPk_subcategory(_tmpPk_subcategory);
            String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _stmt.getText(_cursorIndexOfName);
            }

            _tmpResult.setName(_tmpName);
            String _tmpIcon_name;
            if (_stmt.isNull(_cursorIndexOfIconName)) {
               _tmpIcon_name = null;
            } else {
               _tmpIcon_name = _stmt.getText(_cursorIndexOfIconName);
            }

            _tmpResult.setIcon_name(_tmpIcon_name);
            int _tmpDeleted = (int)_stmt.getLong(_cursorIndexOfDeleted);
            _tmpResult.setDeleted(_tmpDeleted);
            int _tmpShown = (int)_stmt.getLong(_cursorIndexOfShown);
            _tmpResult.setShown(_tmpShown);
            Integer _tmpFk_category;
            if (_stmt.isNull(_cursorIndexOfFkCategory)) {
               _tmpFk_category = null;
            } else {
               _tmpFk_category = (int)_stmt.getLong(_cursorIndexOfFkCategory);
            }

            _tmpResult.setFk_category(_tmpFk_category);
            Integer _tmpFk_user;
            if (_stmt.isNull(_cursorIndexOfFkUser)) {
               _tmpFk_user = null;
            } else {
               _tmpFk_user = (int)_stmt.getLong(_cursorIndexOfFkUser);
            }

            _tmpResult.setFk_user(_tmpFk_user);
            String _tmpServer_date;
            if (_stmt.isNull(_cursorIndexOfServerDate)) {
               _tmpServer_date = null;
            } else {
               _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
            }

            _tmpResult.setServer_date(_tmpServer_date);
            int _tmpServer_insert = (int)_stmt.getLong(_cursorIndexOfServerInsert);
            _tmpResult.setServer_insert(_tmpServer_insert);
            int _tmpServer_update = (int)_stmt.getLong(_cursorIndexOfServerUpdate);
            _tmpResult.setServer_update(_tmpServer_update);
            _result = _tmpResult;
         } else {
            // No row with this key leaves the result null.
            _result = null;
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   public static List getList(final SQLiteConnection _conn) {
      // Selects every row, including rows whose deleted column is not 0, in no set order. The
      // trailing space in the SQL has no effect.
      String _sql = "SELECT * FROM table_subcategories ";
      SQLiteStatement _stmt = _conn.prepare(_sql);

      ArrayList<EntitySubCategory> _result;
      try {
         int _cursorIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subcategory");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
         int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
         int _cursorIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
         int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
         int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
         int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
         int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
         int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
         _result = new ArrayList<>();

         // Every row of the table is turned into a new entity, so the list grows with the whole
         // table.
         while(_stmt.step()) {
            EntitySubCategory _item = new EntitySubCategory();
            Integer _tmpPk_subcategory;
            if (_stmt.isNull(_cursorIndexOfPkSubcategory)) {
               _tmpPk_subcategory = null;
            } else {
               _tmpPk_subcategory = (int)_stmt.getLong(_cursorIndexOfPkSubcategory);
            }

            _item.setPk_subcategory(_tmpPk_subcategory);
            String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _stmt.getText(_cursorIndexOfName);
            }

            _item.setName(_tmpName);
            String _tmpIcon_name;
            if (_stmt.isNull(_cursorIndexOfIconName)) {
               _tmpIcon_name = null;
            } else {
               _tmpIcon_name = _stmt.getText(_cursorIndexOfIconName);
            }

            _item.setIcon_name(_tmpIcon_name);
            int _tmpDeleted = (int)_stmt.getLong(_cursorIndexOfDeleted);
            _item.setDeleted(_tmpDeleted);
            int _tmpShown = (int)_stmt.getLong(_cursorIndexOfShown);
            _item.setShown(_tmpShown);
            Integer _tmpFk_category;
            if (_stmt.isNull(_cursorIndexOfFkCategory)) {
               _tmpFk_category = null;
            } else {
               _tmpFk_category = (int)_stmt.getLong(_cursorIndexOfFkCategory);
            }

            _item.setFk_category(_tmpFk_category);
            Integer _tmpFk_user;
            if (_stmt.isNull(_cursorIndexOfFkUser)) {
               _tmpFk_user = null;
            } else {
               _tmpFk_user = (int)_stmt.getLong(_cursorIndexOfFkUser);
            }

            _item.setFk_user(_tmpFk_user);
            String _tmpServer_date;
            if (_stmt.isNull(_cursorIndexOfServerDate)) {
               _tmpServer_date = null;
            } else {
               _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
            }

            _item.setServer_date(_tmpServer_date);
            int _tmpServer_insert = (int)_stmt.getLong(_cursorIndexOfServerInsert);
            _item.setServer_insert(_tmpServer_insert);
            int _tmpServer_update = (int)_stmt.getLong(_cursorIndexOfServerUpdate);
            _item.setServer_update(_tmpServer_update);
            _result.add(_item);
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   public static List getList(final Integer $fk_category, final SQLiteConnection _conn) {
      // Unlike the other list queries, this one drops rows whose deleted column is not 0 and sorts
      // by name. A null category binds NULL and returns an empty list.
      String _sql = "SELECT * FROM table_subcategories WHERE fk_category = ? AND deleted = 0 ORDER BY name";
      SQLiteStatement _stmt = _conn.prepare(_sql);

      ArrayList<EntitySubCategory> _result;
      try {
         // The single slot takes the category, or NULL, which matches no row.
         if ($fk_category == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, (long)$fk_category);
         }

         int _cursorIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subcategory");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
         int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
         int _cursorIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
         int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
         int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
         int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
         int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
         int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
         _result = new ArrayList<>();

         while(_stmt.step()) {
            EntitySubCategory _item = new EntitySubCategory();
            Integer _tmpPk_subcategory;
            if (_stmt.isNull(_cursorIndexOfPkSubcategory)) {
               _tmpPk_subcategory = null;
            } else {
               _tmpPk_subcategory = (int)_stmt.getLong(_cursorIndexOfPkSubcategory);
            }

            _item.setPk_subcategory(_tmpPk_subcategory);
            String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _stmt.getText(_cursorIndexOfName);
            }

            _item.setName(_tmpName);
            String _tmpIcon_name;
            if (_stmt.isNull(_cursorIndexOfIconName)) {
               _tmpIcon_name = null;
            } else {
               _tmpIcon_name = _stmt.getText(_cursorIndexOfIconName);
            }

            _item.setIcon_name(_tmpIcon_name);
            int _tmpDeleted = (int)_stmt.getLong(_cursorIndexOfDeleted);
            _item.setDeleted(_tmpDeleted);
            int _tmpShown = (int)_stmt.getLong(_cursorIndexOfShown);
            _item.setShown(_tmpShown);
            Integer _tmpFk_category;
            if (_stmt.isNull(_cursorIndexOfFkCategory)) {
               _tmpFk_category = null;
            } else {
               _tmpFk_category = (int)_stmt.getLong(_cursorIndexOfFkCategory);
            }

            _item.setFk_category(_tmpFk_category);
            Integer _tmpFk_user;
            if (_stmt.isNull(_cursorIndexOfFkUser)) {
               _tmpFk_user = null;
            } else {
               _tmpFk_user = (int)_stmt.getLong(_cursorIndexOfFkUser);
            }

            _item.setFk_user(_tmpFk_user);
            String _tmpServer_date;
            if (_stmt.isNull(_cursorIndexOfServerDate)) {
               _tmpServer_date = null;
            } else {
               _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
            }

            _item.setServer_date(_tmpServer_date);
            int _tmpServer_insert = (int)_stmt.getLong(_cursorIndexOfServerInsert);
            _item.setServer_insert(_tmpServer_insert);
            int _tmpServer_update = (int)_stmt.getLong(_cursorIndexOfServerUpdate);
            _item.setServer_update(_tmpServer_update);
            _result.add(_item);
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   public static List getListSyncInsert(final SQLiteConnection _conn) {
      // Picks rows with server_insert at 1, whatever the update flag holds. A row with both flags
      // at 1 is returned here and by the update list too.
      String _sql = "SELECT * FROM table_subcategories WHERE server_insert = 1";
      SQLiteStatement _stmt = _conn.prepare(_sql);

      ArrayList<EntitySubCategory> _result;
      try {
         int _cursorIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subcategory");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
         int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
         int _cursorIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
         int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
         int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
         int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
         int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
         int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
         _result = new ArrayList<>();

         // Each row still carries both flags, so callers can see which of the two flags is set on
         // it.
         while(_stmt.step()) {
            EntitySubCategory _item = new EntitySubCategory();
            Integer _tmpPk_subcategory;
            if (_stmt.isNull(_cursorIndexOfPkSubcategory)) {
               _tmpPk_subcategory = null;
            } else {
               _tmpPk_subcategory = (int)_stmt.getLong(_cursorIndexOfPkSubcategory);
            }

            _item.setPk_subcategory(_tmpPk_subcategory);
            String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _stmt.getText(_cursorIndexOfName);
            }

            _item.setName(_tmpName);
            String _tmpIcon_name;
            if (_stmt.isNull(_cursorIndexOfIconName)) {
               _tmpIcon_name = null;
            } else {
               _tmpIcon_name = _stmt.getText(_cursorIndexOfIconName);
            }

            _item.setIcon_name(_tmpIcon_name);
            int _tmpDeleted = (int)_stmt.getLong(_cursorIndexOfDeleted);
            _item.setDeleted(_tmpDeleted);
            int _tmpShown = (int)_stmt.getLong(_cursorIndexOfShown);
            _item.setShown(_tmpShown);
            Integer _tmpFk_category;
            if (_stmt.isNull(_cursorIndexOfFkCategory)) {
               _tmpFk_category = null;
            } else {
               _tmpFk_category = (int)_stmt.getLong(_cursorIndexOfFkCategory);
            }

            _item.setFk_category(_tmpFk_category);
            Integer _tmpFk_user;
            if (_stmt.isNull(_cursorIndexOfFkUser)) {
               _tmpFk_user = null;
            } else {
               _tmpFk_user = (int)_stmt.getLong(_cursorIndexOfFkUser);
            }

            _item.setFk_user(_tmpFk_user);
            String _tmpServer_date;
            if (_stmt.isNull(_cursorIndexOfServerDate)) {
               _tmpServer_date = null;
            } else {
               _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
            }

            _item.setServer_date(_tmpServer_date);
            int _tmpServer_insert = (int)_stmt.getLong(_cursorIndexOfServerInsert);
            _item.setServer_insert(_tmpServer_insert);
            int _tmpServer_update = (int)_stmt.getLong(_cursorIndexOfServerUpdate);
            _item.setServer_update(_tmpServer_update);
            _result.add(_item);
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   public static List getListSyncUpdate(final SQLiteConnection _conn) {
      // Picks rows with server_update at 1 across all categories, including rows whose deleted
      // column is not 0.
      String _sql = "SELECT * FROM table_subcategories WHERE server_update = 1";
      SQLiteStatement _stmt = _conn.prepare(_sql);

      ArrayList<EntitySubCategory> _result;
      try {
         int _cursorIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subcategory");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
         int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
         int _cursorIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
         int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
         int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
         int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
         int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
         int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
         _result = new ArrayList<>();

         // Rows come back in no set order, since the query has no ORDER BY.
         while(_stmt.step()) {
            EntitySubCategory _item = new EntitySubCategory();
            Integer _tmpPk_subcategory;
            if (_stmt.isNull(_cursorIndexOfPkSubcategory)) {
               _tmpPk_subcategory = null;
            } else {
               _tmpPk_subcategory = (int)_stmt.getLong(_cursorIndexOfPkSubcategory);
            }

            _item.setPk_subcategory(_tmpPk_subcategory);
            String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _stmt.getText(_cursorIndexOfName);
            }

            _item.setName(_tmpName);
            String _tmpIcon_name;
            if (_stmt.isNull(_cursorIndexOfIconName)) {
               _tmpIcon_name = null;
            } else {
               _tmpIcon_name = _stmt.getText(_cursorIndexOfIconName);
            }

            _item.setIcon_name(_tmpIcon_name);
            int _tmpDeleted = (int)_stmt.getLong(_cursorIndexOfDeleted);
            _item.setDeleted(_tmpDeleted);
            int _tmpShown = (int)_stmt.getLong(_cursorIndexOfShown);
            _item.setShown(_tmpShown);
            Integer _tmpFk_category;
            if (_stmt.isNull(_cursorIndexOfFkCategory)) {
               _tmpFk_category = null;
            } else {
               _tmpFk_category = (int)_stmt.getLong(_cursorIndexOfFkCategory);
            }

            _item.setFk_category(_tmpFk_category);
            Integer _tmpFk_user;
            if (_stmt.isNull(_cursorIndexOfFkUser)) {
               _tmpFk_user = null;
            } else {
               _tmpFk_user = (int)_stmt.getLong(_cursorIndexOfFkUser);
            }

            _item.setFk_user(_tmpFk_user);
            String _tmpServer_date;
            if (_stmt.isNull(_cursorIndexOfServerDate)) {
               _tmpServer_date = null;
            } else {
               _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
            }

            _item.setServer_date(_tmpServer_date);
            int _tmpServer_insert = (int)_stmt.getLong(_cursorIndexOfServerInsert);
            _item.setServer_insert(_tmpServer_insert);
            int _tmpServer_update = (int)_stmt.getLong(_cursorIndexOfServerUpdate);
            _item.setServer_update(_tmpServer_update);
            _result.add(_item);
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   public static List getListSyncUpdate(final String _sql, final List category, final SQLiteConnection _conn) {
      // Binds the category ids exactly as the category getList above does, one slot per list item,
      // with one NULL slot for a null list, which returns an empty list. The SQL also requires
      // server_update = 1, so only rows that are both in the listed categories and flagged for
      // update come back.
      SQLiteStatement _stmt = _conn.prepare(_sql);
      int _paramIndex = 1;

      ArrayList<EntitySubCategory> _result;
      try {
         // A null list still fills its single reserved slot, so no placeholder is left unbound.
         if (category == null) {
            _stmt.bindNull(1);
         } else {
            for (Integer _item : (List<Integer>) category) {
               if (_item == null) {
                  _stmt.bindNull(_paramIndex);
               } else {
                  _stmt.bindLong(_paramIndex, (long)_item);
               }
               ++_paramIndex;
            }
         }

         int _cursorIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_subcategory");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
         int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
         int _cursorIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
         int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
         int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
         int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
         int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
         int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
         _result = new ArrayList<>();

         // Maps each flagged row with the same column reads as the other list queries.
         while(_stmt.step()) {
            EntitySubCategory _item_1 = new EntitySubCategory();
            Integer _tmpPk_subcategory;
            if (_stmt.isNull(_cursorIndexOfPkSubcategory)) {
               _tmpPk_subcategory = null;
            } else {
               _tmpPk_subcategory = (int)_stmt.getLong(_cursorIndexOfPkSubcategory);
            }

            _item_1.setPk_subcategory(_tmpPk_subcategory);
            String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _stmt.getText(_cursorIndexOfName);
            }

            _item_1.setName(_tmpName);
            String _tmpIcon_name;
            if (_stmt.isNull(_cursorIndexOfIconName)) {
               _tmpIcon_name = null;
            } else {
               _tmpIcon_name = _stmt.getText(_cursorIndexOfIconName);
            }

            _item_1.setIcon_name(_tmpIcon_name);
            int _tmpDeleted = (int)_stmt.getLong(_cursorIndexOfDeleted);
            _item_1.setDeleted(_tmpDeleted);
            int _tmpShown = (int)_stmt.getLong(_cursorIndexOfShown);
            _item_1.setShown(_tmpShown);
            Integer _tmpFk_category;
            if (_stmt.isNull(_cursorIndexOfFkCategory)) {
               _tmpFk_category = null;
            } else {
               _tmpFk_category = (int)_stmt.getLong(_cursorIndexOfFkCategory);
            }

            _item_1.setFk_category(_tmpFk_category);
            Integer _tmpFk_user;
            if (_stmt.isNull(_cursorIndexOfFkUser)) {
               _tmpFk_user = null;
            } else {
               _tmpFk_user = (int)_stmt.getLong(_cursorIndexOfFkUser);
            }

            _item_1.setFk_user(_tmpFk_user);
            String _tmpServer_date;
            if (_stmt.isNull(_cursorIndexOfServerDate)) {
               _tmpServer_date = null;
            } else {
               _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
            }

            _item_1.setServer_date(_tmpServer_date);
            int _tmpServer_insert = (int)_stmt.getLong(_cursorIndexOfServerInsert);
            _item_1.setServer_insert(_tmpServer_insert);
            int _tmpServer_update = (int)_stmt.getLong(_cursorIndexOfServerUpdate);
            _item_1.setServer_update(_tmpServer_update);
            _result.add(_item_1);
         }
      } finally {
         // Released in finally so a failed read does not leave the statement open on the
         // connection.
         _stmt.close();
      }

      return _result;
   }
}
