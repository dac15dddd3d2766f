/*
 * Stores, reads and deletes budget rows in the SQLite table table_budgets through a Room database,
 * mapping each row to an EntityBudget with seventeen columns. Each public method hands a function
 * object to DBUtil.performBlocking: writes pass isReadOnly false and inTransaction true, and reads
 * pass isReadOnly true and no transaction. The static run methods forward to private helpers. Each
 * helper prepares a statement on the connection it is given, binds arguments from index 1, steps
 * it and closes it in a finally block. Entity inserts, updates and deletes go through three
 * adapters built once in the constructor, while key, list and sync operations use hand-written
 * SQL. The server_insert and server_update flags drive the sync counts and lists, and
 * recordSynchronized clears both together.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityBudget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BudgetDaoFunction;
import unnamed.CommonUtilsKt;
import unnamed.DaoBudgetsTransactionFunction;
import unnamed.DaoConnectionFunction2;
import unnamed.DaoIntArgDispatcher;
import unnamed.DaoQueryFunction;
import unnamed.DaoQueryFunction2;
import unnamed.DaoQueryRouter;
import unnamed.DaoSchemaFunction;
import unnamed.DatabaseActionFunction;
import unnamed.StatementBuilders;

/**
 * Implements DaoBudgets against one RoomDatabase. The instance keeps only its four final fields
 * and no per-call state, so one constructed object serves every method.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoBudgets_Impl implements DaoBudgets {
  // The database every public method passes to DBUtil.performBlocking, which supplies the
  // connection that the helpers receive.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by handleInsert and handleInsertAll. It binds all 17
  // columns in the order of its INSERT column list.
  private final EntityInsertAdapter<EntityBudget> __insertAdapterOfEntityBudget;

  // Binds only pk_budget, so deleting an entity removes the row with that key whatever its other
  // fields hold.
  private final EntityDeleteOrUpdateAdapter<EntityBudget> __deleteAdapterOfEntityBudget;

  // Binds 18 arguments: the 17 new column values, then pk_budget again for the WHERE clause, so
  // the row is found by the key the entity already carries.
  private final EntityDeleteOrUpdateAdapter<EntityBudget> __updateAdapterOfEntityBudget;

  // The constructor only stores the database and creates the adapters. No statement is prepared
  // until an adapter is used on a connection inside one of the handle methods.
  public DaoBudgets_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: bind fills a prepared statement from one entity, and createQuery supplies
    // the SQL text the adapter prepares.
    this.__insertAdapterOfEntityBudget = new EntityInsertAdapter<EntityBudget>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final EntityBudget entity) {
        // Nullable Integer fields bind SQL NULL instead of being unboxed, which would throw
        // NullPointerException. A budget with no key therefore inserts NULL into pk_budget.
        if (entity.getPk_budget() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_budget());
        }
        // Primitive getters bind directly. amount is the only column bound with bindDouble; the
        // other primitive fields at indices 2 and 4 to 8 are bound as integers.
        statement.bindLong(2, entity.getPeriod());
        statement.bindDouble(3, entity.getAmount());
        statement.bindLong(4, entity.getShown());
        statement.bindLong(5, entity.getNumber());
        statement.bindLong(6, entity.getYear());
        statement.bindLong(7, entity.getShow_home());
        statement.bindLong(8, entity.getOnly_once());
        // date_creation and server_date are the only text columns, and each is written as NULL
        // when the entity holds null.
        if (entity.getDate_creation() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getDate_creation());
        }
        if (entity.getFk_account() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getFk_account());
        }
        if (entity.getFk_category() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getFk_category());
        }
        if (entity.getFk_subcategory() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFk_subcategory());
        }
        if (entity.getFk_subscription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getFk_subscription());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getServer_date());
        }
        // server_insert and server_update are stored exactly as the entity holds them, so the
        // caller decides whether a new row shows up in the sync queries, which look for the value
        // 1.
        statement.bindLong(16, entity.getServer_insert());
        statement.bindLong(17, entity.getServer_update());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT makes a constraint conflict abort the statement with an exception rather
        // than replace the row. Placeholder i matches bind index i above, so the column order here
        // and in bind must change together.
        return "INSERT OR ABORT INTO `table_budgets` (`pk_budget`,`period`,`amount`,`shown`,`number`,`year`,`show_home`,`only_once`,`date_creation`,`fk_account`,`fk_category`,`fk_subcategory`,`fk_subscription`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Delete adapter; its SQL has one placeholder, matching the single bind below.
    this.__deleteAdapterOfEntityBudget = new EntityDeleteOrUpdateAdapter<EntityBudget>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final EntityBudget entity) {
        if (entity.getPk_budget() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_budget());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `table_budgets` WHERE `pk_budget` = ?";
      }
    };
    // Update adapter; its bind and createQuery must agree on the 18 placeholder positions.
    this.__updateAdapterOfEntityBudget = new EntityDeleteOrUpdateAdapter<EntityBudget>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final EntityBudget entity) {
        // Index 1 sets pk_budget to the value it already has. Because index 18 binds the same key
        // for the WHERE clause, this adapter never moves a row to a new key.
        if (entity.getPk_budget() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_budget());
        }
        statement.bindLong(2, entity.getPeriod());
        statement.bindDouble(3, entity.getAmount());
        statement.bindLong(4, entity.getShown());
        statement.bindLong(5, entity.getNumber());
        statement.bindLong(6, entity.getYear());
        statement.bindLong(7, entity.getShow_home());
        statement.bindLong(8, entity.getOnly_once());
        if (entity.getDate_creation() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getDate_creation());
        }
        if (entity.getFk_account() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getFk_account());
        }
        if (entity.getFk_category() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getFk_category());
        }
        if (entity.getFk_subcategory() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFk_subcategory());
        }
        if (entity.getFk_subscription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getFk_subscription());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getServer_date());
        }
        statement.bindLong(16, entity.getServer_insert());
        statement.bindLong(17, entity.getServer_update());
        // The WHERE key comes last, at index 18, after the 17 SET values. A null key binds NULL,
        // and since = NULL is never true in SQL, no row is updated.
        if (entity.getPk_budget() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getPk_budget());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT stops with an exception on a constraint conflict. The SET list order
        // must match bind indices 1 to 17.
        return "UPDATE OR ABORT `table_budgets` SET `pk_budget` = ?,`period` = ?,`amount` = ?,`shown` = ?,`number` = ?,`year` = ?,`show_home` = ?,`only_once` = ?,`date_creation` = ?,`fk_account` = ?,`fk_category` = ?,`fk_subcategory` = ?,`fk_subscription` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_budget` = ?";
      }
    };
  }

  @Override
  public void insert(final EntityBudget budget) {
    // isReadOnly false and inTransaction true: the insert runs inside a transaction on a writable
    // connection, and the call blocks the current thread until it ends.
    DBUtil.performBlocking(__db, false, true, new BudgetDaoFunction(this, budget, 0));
  }

  @Override
  public void insertAll(final List<EntityBudget> elements) {
    // The whole list goes to a single performBlocking call with a transaction. An exception from
    // any element, such as an ABORT on a conflict, rolls back the transaction and propagates to
    // the caller.
    DBUtil.performBlocking(__db, false, true, new DaoBudgetsTransactionFunction(this, elements, 2));
  }

  @Override
  public void deleteAll(final List<EntityBudget> elements) {
    // Takes entities, unlike the no-argument deleteAll below. It uses the same write flags as
    // insertAll, so the list is handled under one transaction.
    DBUtil.performBlocking(__db, false, true, new DaoBudgetsTransactionFunction(this, elements, 0));
  }

  @Override
  public void update(final EntityBudget budget) {
    // Single-entity update, using the same write flags as insert.
    DBUtil.performBlocking(__db, false, true, new BudgetDaoFunction(this, budget, 1));
  }

  @Override
  public void updateAll(final List<EntityBudget> elements) {
    // List form of update. It runs under one transaction, like insertAll.
    DBUtil.performBlocking(__db, false, true, new DaoBudgetsTransactionFunction(this, elements, 1));
  }

  @Override
  public void recordSynchronized(final Integer newPk, final Integer oldPk,
      final String serverDate) {
    // The function object receives newPk, serverDate, oldPk, which differs from this method's
    // parameter order. The same order appears in runRecordSynchronized and in the placeholders of
    // its UPDATE.
    DBUtil.performBlocking(__db, false, true, new DaoConnectionFunction2(newPk, serverDate, oldPk, 2));
  }

  @Override
  public void delete(final EntityBudget budget) {
    // Java picks among the three delete overloads by the static argument type. A call with a
    // literal null is ambiguous between EntityBudget, Integer and List and does not compile
    // without a cast.
    DBUtil.performBlocking(__db, false, true, new BudgetDaoFunction(this, budget, 2));
  }

  @Override
  public void delete(final Integer pk_budget) {
    // Delete by key instead of by entity. Only the boxed key reaches the function object.
    DBUtil.performBlocking(__db, false, true, new DaoIntArgDispatcher(pk_budget, 13));
  }

  @Override
  public void delete(final List<Integer> elements) {
    // The SQL is built on each call because the placeholder count depends on the list. A null list
    // still gets one placeholder, matching the single NULL that executeDeleteByPks binds for a
    // null list. For [4, 9] the count is 2, and the helper binds 4 and 9 at indices 1 and 2.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(
        CommonUtilsKt.newStringBuilder("DELETE FROM table_budgets WHERE pk_budget IN ("),
        elements == null ? 1 : elements.size(), ")");
    DBUtil.performBlocking(__db, false, true, new DaoQueryRouter(_sql, 2, elements));
  }

  @Override
  public void deleteAll() {
    // The no-parameter overload. Only a fixed selector is passed, so no caller value reaches the
    // database.
    DBUtil.performBlocking(__db, false, true, new DaoSchemaFunction(10));
  }

  @Override
  public void deleteWithFkUserNull() {
    // Write transaction like the other deletes. The condition takes no arguments from the caller.
    DBUtil.performBlocking(__db, false, true, new DaoSchemaFunction(5));
  }

  @Override
  public boolean exist(final Integer pk_budget) {
    // Reads run with isReadOnly true and inTransaction false. The Object result is cast to Boolean
    // and unboxed, so a null result would throw NullPointerException; queryExist itself returns
    // false, never null.
    return (Boolean) DBUtil.performBlocking(__db, true, false, new DaoIntArgDispatcher(pk_budget, 14));
  }

  @Override
  public EntityBudget get(final Integer pk_budget) {
    // The cast to EntityBudget accepts null without throwing, so callers must handle a missing row
    // as null.
    return (EntityBudget) DBUtil.performBlocking(__db, true, false, new DaoIntArgDispatcher(pk_budget, 12));
  }

  @Override
  public int getCount() {
    // The Integer result is unboxed to int, and unboxing null would throw NullPointerException.
    // The count helpers return a number in every branch.
    return (Integer) DBUtil.performBlocking(__db, true, false, new DaoSchemaFunction(6));
  }

  @Override
  public int getCountSyncConfirmed() {
    // Confirmed and pending counts need not add up to getCount. A row whose flags are neither all
    // 0 nor contain a 1, for example server_insert 2 with server_update 0, falls in neither, and
    // getCount counts only non-null keys.
    return (Integer) DBUtil.performBlocking(__db, true, false, new DaoSchemaFunction(8));
  }

  @Override
  public int getCountSyncPending() {
    // Read-only, like the other counts. The result is unboxed to int, as in getCount.
    return (Integer) DBUtil.performBlocking(__db, true, false, new DaoSchemaFunction(11));
  }

  // getList is overloaded by parameters: none, Integer, Integer with int, List with int, List, and
  // Integer, Integer, int. A literal null single argument is ambiguous between the Integer and
  // List forms.
  @Override
  public List<EntityBudget> getList(final Integer fk_subscription) {
    // The raw List cast skips generic checks, so element types are not verified here. A wrong
    // element type would fail only where an element is used.
    return (List) DBUtil.performBlocking(__db, true, false, new DaoIntArgDispatcher(fk_subscription, 15));
  }

  @Override
  public List<EntityBudget> getList() {
    // All rows, read without a transaction.
    return (List) DBUtil.performBlocking(__db, true, false, new DaoSchemaFunction(13));
  }

  @Override
  public List<EntityBudget> getList(final Integer fk_subscription, final int period) {
    // The function object takes period, 0, fk_subscription, which is not the order of this
    // method's parameters. queryListBySubscriptionAndPeriod binds the subscription first and the
    // period second.
    return (List) DBUtil.performBlocking(__db, true, false, new DaoQueryFunction(period, 0, fk_subscription));
  }

  @Override
  public List<EntityBudget> getList(final List<Integer> listAccounts, final int period) {
    // Built on each call because the number of account placeholders follows the list size.
    final StringBuilder _stringBuilder = CommonUtilsKt.newStringBuilder("SELECT * FROM table_budgets WHERE (fk_account IN (");
    // A null list is counted as one placeholder, so the IN list is never empty.
    // queryListByAccountsAndPeriod binds exactly one NULL for a null list, which keeps the counts
    // aligned.
    final int _inputSize = listAccounts == null ? 1 : listAccounts.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The parentheses make period apply to both branches. Rows with no account come back along
    // with those in the list. For [3, 7] the SQL reads ... WHERE (fk_account IN (?,?) OR
    // fk_account is NULL) AND period = ?.
    _stringBuilder.append(") OR fk_account is NULL) AND period = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // _inputSize travels with the SQL so the period can be bound at index _inputSize + 1, which is
    // 3 in the [3, 7] example.
    return (List) DBUtil.performBlocking(__db, true, false, new DaoQueryFunction2(_inputSize, period, _sql, listAccounts, 0));
  }

  @Override
  public List<EntityBudget> getList(final List<Integer> listAccounts) {
    // Unlike the period overload, there is no fk_account IS NULL branch, so rows without an
    // account are not returned. A null list gives one placeholder that queryListByAccounts binds
    // to NULL, and IN (NULL) matches nothing.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(
        CommonUtilsKt.newStringBuilder("SELECT * FROM table_budgets WHERE fk_account IN ("),
        listAccounts == null ? 1 : listAccounts.size(), ")");
    return (List) DBUtil.performBlocking(__db, true, false, new DaoQueryRouter(_sql, 3, listAccounts));
  }

  @Override
  public List<Integer> getList(final Integer fkAccount, final Integer fkCategory, final int period) {
    // Returns Integer keys, not entities, even though it shares the getList name.
    return (List) DBUtil.performBlocking(__db, true, false, new DatabaseActionFunction(fkAccount, fkCategory, period));
  }

  @Override
  public List<EntityBudget> getListSyncInsert() {
    // Unchecked cast of the helper's list. Each call builds a new list.
    return (List) DBUtil.performBlocking(__db, true, false, new DaoSchemaFunction(12));
  }

  @Override
  public List<EntityBudget> getListSyncUpdate() {
    // Same cast as getListSyncInsert. A row with both flags at 1 appears in both lists.
    return (List) DBUtil.performBlocking(__db, true, false, new DaoSchemaFunction(7));
  }

  @Override
  public int getPkMax() {
    // Unboxed to int, so the helper must return a number even for an empty table, which queryPkMax
    // does.
    return (Integer) DBUtil.performBlocking(__db, true, false, new DaoSchemaFunction(9));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Entry points called by the connection functions handed to DBUtil.performBlocking.

  public static Object runDeleteWithFkUserNull(SQLiteConnection _connection) {
    // Returns Object so every write bridge has the same shape. The value returned is null.
    return executeDeleteWithFkUserNull(_connection);
  }

  // sql must already hold one placeholder per element, or one for a null list, as delete(List)
  // builds it.
  public static Object runDeleteByPks(String sql, List pks, SQLiteConnection _connection) {
    return executeDeleteByPks(sql, pks, _connection);
  }

  // Key-based delete bridge. A null key binds NULL and removes nothing.
  public static Object runDeleteByPk(Integer pkBudget, SQLiteConnection _connection) {
    return executeDeleteByPk(pkBudget, _connection);
  }

  // Returns the boxed count read by queryCountSyncConfirmed.
  public static Integer runCountSyncConfirmed(SQLiteConnection _connection) {
    return queryCountSyncConfirmed(_connection);
  }

  // Clears the whole table, unlike runDeleteAllEntities, which removes only the listed entities.
  public static Object runDeleteAll(SQLiteConnection _connection) {
    return executeDeleteAll(_connection);
  }

  // The subscription is bound before the period, in the order of the helper's two placeholders.
  public static List runListBySubscriptionAndPeriod(Integer fkSubscription, int period,
      SQLiteConnection _connection) {
    return queryListBySubscriptionAndPeriod(fkSubscription, period, _connection);
  }

  // The order fkAccount, fkCategory, period matches the three placeholders of the helper's query.
  public static List runPkList(Integer fkAccount, Integer fkCategory, int period,
      SQLiteConnection _connection) {
    return queryPkList(fkAccount, fkCategory, period, _connection);
  }

  // Returns the boxed pending count.
  public static Integer runCountSyncPending(SQLiteConnection _connection) {
    return queryCountSyncPending(_connection);
  }

  // inputSize must equal the number of account placeholders in sql; getList(List, int) derives
  // both from the same list.
  public static List runListByAccountsAndPeriod(String sql, List listAccounts, int inputSize,
      int period, SQLiteConnection _connection) {
    return queryListByAccountsAndPeriod(sql, listAccounts, inputSize, period, _connection);
  }

  // Returns null when no row has the key.
  public static EntityBudget runGet(Integer pkBudget, SQLiteConnection _connection) {
    return queryGet(pkBudget, _connection);
  }

  // Unfiltered list of every budget row.
  public static List runList(SQLiteConnection _connection) {
    return queryList(_connection);
  }

  // Returns 0 for an empty table, as traced in queryPkMax.
  public static Integer runPkMax(SQLiteConnection _connection) {
    return queryPkMax(_connection);
  }

  // Takes the DAO instance because the insert adapter is an instance field, unlike the static
  // query helpers.
  public static Object runInsert(DaoBudgets_Impl dao, EntityBudget budget,
      SQLiteConnection _connection) {
    return dao.handleInsert(budget, _connection);
  }

  // Count of non-null keys.
  public static Integer runCount(SQLiteConnection _connection) {
    return queryCount(_connection);
  }

  // Rows with server_insert 1.
  public static List runListSyncInsert(SQLiteConnection _connection) {
    return queryListSyncInsert(_connection);
  }

  // Delete by entity, which the delete adapter matches on pk_budget alone.
  public static Object runDelete(DaoBudgets_Impl dao, EntityBudget budget,
      SQLiteConnection _connection) {
    return dao.handleDelete(budget, _connection);
  }

  // Same placeholder contract as runDeleteByPks, but it reads rows instead of deleting them.
  public static List runListByAccounts(String sql, List listAccounts, SQLiteConnection _connection) {
    return queryListByAccounts(sql, listAccounts, _connection);
  }

  // A null subscription matches no row, as explained in the helper.
  public static List runListBySubscription(Integer fkSubscription, SQLiteConnection _connection) {
    return queryListBySubscription(fkSubscription, _connection);
  }

  // Parameters arrive as newPk, serverDate, oldPk, the same order as the UPDATE placeholders.
  public static Object runRecordSynchronized(Integer newPk, String serverDate, Integer oldPk,
      SQLiteConnection _connection) {
    return executeRecordSynchronized(newPk, serverDate, oldPk, _connection);
  }

  // Despite the name, it deletes only the given entities, by key, through the delete adapter. The
  // table-wide clear is runDeleteAll.
  public static Object runDeleteAllEntities(DaoBudgets_Impl dao, List elements,
      SQLiteConnection _connection) {
    return dao.handleDeleteAll(elements, _connection);
  }

  // Rows with server_update 1.
  public static List runListSyncUpdate(SQLiteConnection _connection) {
    return queryListSyncUpdate(_connection);
  }

  // Needs the instance for the update adapter.
  public static Object runUpdate(DaoBudgets_Impl dao, EntityBudget budget,
      SQLiteConnection _connection) {
    return dao.handleUpdate(budget, _connection);
  }

  // Instance bridge for the list insert.
  public static Object runInsertAll(DaoBudgets_Impl dao, List elements,
      SQLiteConnection _connection) {
    return dao.handleInsertAll(elements, _connection);
  }

  // Instance bridge for the list update.
  public static Object runUpdateAll(DaoBudgets_Impl dao, List elements,
      SQLiteConnection _connection) {
    return dao.handleUpdateAll(elements, _connection);
  }

  // Boxed Boolean from an EXISTS query.
  public static Boolean runExist(Integer pkBudget, SQLiteConnection _connection) {
    return queryExist(pkBudget, _connection);
  }

  // Reads at most one row because step is called once, so if several rows matched, only the first
  // would be mapped. pk_budget is compared with =, so a null key binds NULL, finds nothing and
  // gives a null result.
  private static EntityBudget queryGet(Integer pkBudget, SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_budgets WHERE pk_budget=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkBudget == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkBudget);
      }
      // Column indexes are looked up by name once, before stepping. getColumnIndexOrThrow throws
      // if SELECT * no longer returns that column, for example when the table lacks it.
      final int _columnIndexOfPkBudget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_budget");
      final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
      final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
      final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
      final int _columnIndexOfOnlyOnce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "only_once");
      final int _columnIndexOfDateCreation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_creation");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final EntityBudget _result;
      if (_stmt.step()) {
        _result = new EntityBudget();
        // Nullable columns are checked with isNull first. Non-null fields are read straight with
        // getLong, which returns 0 for a SQL NULL.
        if (_stmt.isNull(_columnIndexOfPkBudget)) {
          _result.setPk_budget(null);
        } else {
          // The 64-bit value is narrowed to int, so a stored value outside the int range would
          // wrap; for example, 2147483648 becomes -2147483648.
          _result.setPk_budget((int) (_stmt.getLong(_columnIndexOfPkBudget)));
        }
        _result.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
        // amount is read as a double, matching bindDouble in the adapters.
        _result.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        _result.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _result.setNumber((int) (_stmt.getLong(_columnIndexOfNumber)));
        _result.setYear((int) (_stmt.getLong(_columnIndexOfYear)));
        _result.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
        _result.setOnly_once((int) (_stmt.getLong(_columnIndexOfOnlyOnce)));
        if (_stmt.isNull(_columnIndexOfDateCreation)) {
          _result.setDate_creation(null);
        } else {
          _result.setDate_creation(_stmt.getText(_columnIndexOfDateCreation));
        }
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _result.setFk_account(null);
        } else {
          _result.setFk_account((int) (_stmt.getLong(_columnIndexOfFkAccount)));
        }
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _result.setFk_category(null);
        } else {
          _result.setFk_category((int) (_stmt.getLong(_columnIndexOfFkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _result.setFk_subcategory(null);
        } else {
          _result.setFk_subcategory((int) (_stmt.getLong(_columnIndexOfFkSubcategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _result.setFk_subscription(null);
        } else {
          _result.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _result.setFk_user(null);
        } else {
          _result.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _result.setServer_date(null);
        } else {
          _result.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _result.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _result.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
      } else {
        // No matching row yields null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static Integer queryCount(SQLiteConnection _connection) {
    // COUNT(pk_budget) skips rows whose key is NULL, unlike the COUNT(*) in the sync counts, so
    // the two kinds of count can differ for such rows.
    final String _sql = "SELECT COUNT(pk_budget) FROM table_budgets";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final Integer _result;
      // An aggregate query without GROUP BY always produces one row, so the 0 in the else branch
      // is only a fallback. The count is narrowed from long to int.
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
  }

  private static Integer queryCountSyncPending(SQLiteConnection _connection) {
    // A row is pending when either flag is 1. For example, server_insert 1 with server_update 0
    // counts here.
    final String _sql = "SELECT COUNT(*) FROM table_budgets WHERE server_insert = 1 OR server_update = 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final Integer _result;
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
  }

  private static Integer queryCountSyncConfirmed(SQLiteConnection _connection) {
    // Both flags must be 0. A row with server_insert 0 and server_update 1 is pending, not
    // confirmed.
    final String _sql = "SELECT COUNT(*) FROM table_budgets WHERE server_insert = 0 AND server_update = 0";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final Integer _result;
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
  }

  private static List queryListSyncUpdate(SQLiteConnection _connection) {
    // Selects rows flagged for update whatever server_insert holds, so a row with both flags at 1
    // also appears in the insert list.
    final String _sql = "SELECT * FROM table_budgets WHERE server_update = 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkBudget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_budget");
      final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
      final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
      final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
      final int _columnIndexOfOnlyOnce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "only_once");
      final int _columnIndexOfDateCreation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_creation");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      // Each row becomes a new EntityBudget. No rows gives an empty list, never null.
      final List<EntityBudget> _result = new ArrayList<EntityBudget>();
      while (_stmt.step()) {
        final EntityBudget _item;
        _item = new EntityBudget();
        if (_stmt.isNull(_columnIndexOfPkBudget)) {
          _item.setPk_budget(null);
        } else {
          _item.setPk_budget((int) (_stmt.getLong(_columnIndexOfPkBudget)));
        }
        _item.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
        _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        _item.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item.setNumber((int) (_stmt.getLong(_columnIndexOfNumber)));
        _item.setYear((int) (_stmt.getLong(_columnIndexOfYear)));
        _item.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
        _item.setOnly_once((int) (_stmt.getLong(_columnIndexOfOnlyOnce)));
        if (_stmt.isNull(_columnIndexOfDateCreation)) {
          _item.setDate_creation(null);
        } else {
          _item.setDate_creation(_stmt.getText(_columnIndexOfDateCreation));
        }
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _item.setFk_account(null);
        } else {
          _item.setFk_account((int) (_stmt.getLong(_columnIndexOfFkAccount)));
        }
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _item.setFk_category(null);
        } else {
          _item.setFk_category((int) (_stmt.getLong(_columnIndexOfFkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _item.setFk_subcategory(null);
        } else {
          _item.setFk_subcategory((int) (_stmt.getLong(_columnIndexOfFkSubcategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item.setFk_subscription(null);
        } else {
          _item.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item.setFk_user(null);
        } else {
          _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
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
  }

  private static List queryListSyncInsert(SQLiteConnection _connection) {
    // Rows with server_insert 1, regardless of server_update.
    final String _sql = "SELECT * FROM table_budgets WHERE server_insert = 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkBudget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_budget");
      final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
      final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
      final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
      final int _columnIndexOfOnlyOnce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "only_once");
      final int _columnIndexOfDateCreation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_creation");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityBudget> _result = new ArrayList<EntityBudget>();
      while (_stmt.step()) {
        final EntityBudget _item;
        _item = new EntityBudget();
        if (_stmt.isNull(_columnIndexOfPkBudget)) {
          _item.setPk_budget(null);
        } else {
          _item.setPk_budget((int) (_stmt.getLong(_columnIndexOfPkBudget)));
        }
        _item.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
        _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        _item.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item.setNumber((int) (_stmt.getLong(_columnIndexOfNumber)));
        _item.setYear((int) (_stmt.getLong(_columnIndexOfYear)));
        _item.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
        _item.setOnly_once((int) (_stmt.getLong(_columnIndexOfOnlyOnce)));
        if (_stmt.isNull(_columnIndexOfDateCreation)) {
          _item.setDate_creation(null);
        } else {
          _item.setDate_creation(_stmt.getText(_columnIndexOfDateCreation));
        }
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _item.setFk_account(null);
        } else {
          _item.setFk_account((int) (_stmt.getLong(_columnIndexOfFkAccount)));
        }
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _item.setFk_category(null);
        } else {
          _item.setFk_category((int) (_stmt.getLong(_columnIndexOfFkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _item.setFk_subcategory(null);
        } else {
          _item.setFk_subcategory((int) (_stmt.getLong(_columnIndexOfFkSubcategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item.setFk_subscription(null);
        } else {
          _item.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item.setFk_user(null);
        } else {
          _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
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
  }

  private static Integer queryPkMax(SQLiteConnection _connection) {
    // On an empty table, MAX still returns one row whose value is NULL. getLong reads that NULL as
    // 0, so the result is 0 rather than null.
    final String _sql = "SELECT MAX(pk_budget) FROM table_budgets";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final Integer _result;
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
  }

  private static List queryListBySubscription(Integer fkSubscription, SQLiteConnection _connection) {
    // With a null argument, fk_subscription = ? matches no row, because = NULL is never true in
    // SQL. Rows without a subscription cannot be fetched this way.
    final String _sql = "SELECT * FROM table_budgets WHERE fk_subscription = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (fkSubscription == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkSubscription);
      }
      final int _columnIndexOfPkBudget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_budget");
      final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
      final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
      final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
      final int _columnIndexOfOnlyOnce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "only_once");
      final int _columnIndexOfDateCreation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_creation");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityBudget> _result = new ArrayList<EntityBudget>();
      while (_stmt.step()) {
        final EntityBudget _item;
        _item = new EntityBudget();
        if (_stmt.isNull(_columnIndexOfPkBudget)) {
          _item.setPk_budget(null);
        } else {
          _item.setPk_budget((int) (_stmt.getLong(_columnIndexOfPkBudget)));
        }
        _item.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
        _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        _item.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item.setNumber((int) (_stmt.getLong(_columnIndexOfNumber)));
        _item.setYear((int) (_stmt.getLong(_columnIndexOfYear)));
        _item.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
        _item.setOnly_once((int) (_stmt.getLong(_columnIndexOfOnlyOnce)));
        if (_stmt.isNull(_columnIndexOfDateCreation)) {
          _item.setDate_creation(null);
        } else {
          _item.setDate_creation(_stmt.getText(_columnIndexOfDateCreation));
        }
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _item.setFk_account(null);
        } else {
          _item.setFk_account((int) (_stmt.getLong(_columnIndexOfFkAccount)));
        }
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _item.setFk_category(null);
        } else {
          _item.setFk_category((int) (_stmt.getLong(_columnIndexOfFkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _item.setFk_subcategory(null);
        } else {
          _item.setFk_subcategory((int) (_stmt.getLong(_columnIndexOfFkSubcategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item.setFk_subscription(null);
        } else {
          _item.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item.setFk_user(null);
        } else {
          _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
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
  }

  private static List queryListBySubscriptionAndPeriod(Integer fkSubscription, int period,
      SQLiteConnection _connection) {
    // Both conditions must hold. period is a primitive, so only the subscription can be bound as
    // NULL.
    final String _sql = "SELECT * FROM table_budgets WHERE fk_subscription = ? AND period = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (fkSubscription == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkSubscription);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, period);
      final int _columnIndexOfPkBudget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_budget");
      final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
      final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
      final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
      final int _columnIndexOfOnlyOnce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "only_once");
      final int _columnIndexOfDateCreation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_creation");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityBudget> _result = new ArrayList<EntityBudget>();
      while (_stmt.step()) {
        final EntityBudget _item;
        _item = new EntityBudget();
        if (_stmt.isNull(_columnIndexOfPkBudget)) {
          _item.setPk_budget(null);
        } else {
          _item.setPk_budget((int) (_stmt.getLong(_columnIndexOfPkBudget)));
        }
        _item.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
        _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        _item.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item.setNumber((int) (_stmt.getLong(_columnIndexOfNumber)));
        _item.setYear((int) (_stmt.getLong(_columnIndexOfYear)));
        _item.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
        _item.setOnly_once((int) (_stmt.getLong(_columnIndexOfOnlyOnce)));
        if (_stmt.isNull(_columnIndexOfDateCreation)) {
          _item.setDate_creation(null);
        } else {
          _item.setDate_creation(_stmt.getText(_columnIndexOfDateCreation));
        }
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _item.setFk_account(null);
        } else {
          _item.setFk_account((int) (_stmt.getLong(_columnIndexOfFkAccount)));
        }
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _item.setFk_category(null);
        } else {
          _item.setFk_category((int) (_stmt.getLong(_columnIndexOfFkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _item.setFk_subcategory(null);
        } else {
          _item.setFk_subcategory((int) (_stmt.getLong(_columnIndexOfFkSubcategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item.setFk_subscription(null);
        } else {
          _item.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item.setFk_user(null);
        } else {
          _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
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
  }

  private static List queryListByAccounts(String _sql, List<Integer> listAccounts,
      SQLiteConnection _connection) {
    // The caller supplies SQL whose placeholder count equals the list size, or 1 for a null list.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      {
        int _argIndex = 1;
        // For a null list, one NULL goes to index 1, so IN (NULL) matches nothing and the result
        // is empty.
        if (listAccounts == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Placeholders are filled in list order, starting at 1. A null element binds NULL, which
          // matches no row, and a duplicate element only repeats a value inside IN, so each row
          // still comes back once.
          for (Integer _item : listAccounts) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
      }
      final int _columnIndexOfPkBudget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_budget");
      final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
      final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
      final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
      final int _columnIndexOfOnlyOnce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "only_once");
      final int _columnIndexOfDateCreation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_creation");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityBudget> _result = new ArrayList<EntityBudget>();
      while (_stmt.step()) {
        final EntityBudget _item_1;
        _item_1 = new EntityBudget();
        if (_stmt.isNull(_columnIndexOfPkBudget)) {
          _item_1.setPk_budget(null);
        } else {
          _item_1.setPk_budget((int) (_stmt.getLong(_columnIndexOfPkBudget)));
        }
        _item_1.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
        _item_1.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        _item_1.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item_1.setNumber((int) (_stmt.getLong(_columnIndexOfNumber)));
        _item_1.setYear((int) (_stmt.getLong(_columnIndexOfYear)));
        _item_1.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
        _item_1.setOnly_once((int) (_stmt.getLong(_columnIndexOfOnlyOnce)));
        if (_stmt.isNull(_columnIndexOfDateCreation)) {
          _item_1.setDate_creation(null);
        } else {
          _item_1.setDate_creation(_stmt.getText(_columnIndexOfDateCreation));
        }
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _item_1.setFk_account(null);
        } else {
          _item_1.setFk_account((int) (_stmt.getLong(_columnIndexOfFkAccount)));
        }
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _item_1.setFk_category(null);
        } else {
          _item_1.setFk_category((int) (_stmt.getLong(_columnIndexOfFkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _item_1.setFk_subcategory(null);
        } else {
          _item_1.setFk_subcategory((int) (_stmt.getLong(_columnIndexOfFkSubcategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item_1.setFk_subscription(null);
        } else {
          _item_1.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item_1.setFk_user(null);
        } else {
          _item_1.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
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
  }

  private static List queryPkList(Integer fkAccount, Integer fkCategory, int period,
      SQLiteConnection _connection) {
    // Selects only the key column, read at index 0. A null fkAccount or fkCategory binds NULL and,
    // with =, matches no row.
    final String _sql = "SELECT pk_budget FROM table_budgets WHERE fk_account=? AND fk_category = ? AND period = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (fkAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkAccount);
      }
      _argIndex = 2;
      if (fkCategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkCategory);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, period);
      final List<Integer> _result = new ArrayList<Integer>();
      while (_stmt.step()) {
        final Integer _item;
        // pk_budget is checked for NULL, so the returned list may contain null entries.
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

  private static List queryListByAccountsAndPeriod(String _sql, List<Integer> listAccounts,
      int _inputSize, int period, SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Binds the account list the same way as queryListByAccounts. With a null list, one NULL is
      // bound, yet rows without an account still match through the OR fk_account is NULL branch.
      int _argIndex = 1;
      if (listAccounts == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : listAccounts) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      // The period placeholder follows the account placeholders.
      _argIndex = 1 + _inputSize;
      // With _inputSize 2, the period goes to index 3. If _inputSize disagreed with the SQL, the
      // period would land on an account placeholder or on an index past the last one.
      _stmt.bindLong(_argIndex, period);
      final int _columnIndexOfPkBudget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_budget");
      final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
      final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
      final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
      final int _columnIndexOfOnlyOnce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "only_once");
      final int _columnIndexOfDateCreation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_creation");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityBudget> _result = new ArrayList<EntityBudget>();
      while (_stmt.step()) {
        final EntityBudget _item_1;
        _item_1 = new EntityBudget();
        if (_stmt.isNull(_columnIndexOfPkBudget)) {
          _item_1.setPk_budget(null);
        } else {
          _item_1.setPk_budget((int) (_stmt.getLong(_columnIndexOfPkBudget)));
        }
        _item_1.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
        _item_1.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        _item_1.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item_1.setNumber((int) (_stmt.getLong(_columnIndexOfNumber)));
        _item_1.setYear((int) (_stmt.getLong(_columnIndexOfYear)));
        _item_1.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
        _item_1.setOnly_once((int) (_stmt.getLong(_columnIndexOfOnlyOnce)));
        if (_stmt.isNull(_columnIndexOfDateCreation)) {
          _item_1.setDate_creation(null);
        } else {
          _item_1.setDate_creation(_stmt.getText(_columnIndexOfDateCreation));
        }
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _item_1.setFk_account(null);
        } else {
          _item_1.setFk_account((int) (_stmt.getLong(_columnIndexOfFkAccount)));
        }
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _item_1.setFk_category(null);
        } else {
          _item_1.setFk_category((int) (_stmt.getLong(_columnIndexOfFkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _item_1.setFk_subcategory(null);
        } else {
          _item_1.setFk_subcategory((int) (_stmt.getLong(_columnIndexOfFkSubcategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item_1.setFk_subscription(null);
        } else {
          _item_1.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item_1.setFk_user(null);
        } else {
          _item_1.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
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
  }

  private static List queryList(SQLiteConnection _connection) {
    // No ORDER BY, so rows come back in whatever order SQLite produces.
    final String _sql = "SELECT * FROM table_budgets";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkBudget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_budget");
      final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
      final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
      final int _columnIndexOfShowHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_home");
      final int _columnIndexOfOnlyOnce = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "only_once");
      final int _columnIndexOfDateCreation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_creation");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityBudget> _result = new ArrayList<EntityBudget>();
      while (_stmt.step()) {
        final EntityBudget _item;
        _item = new EntityBudget();
        if (_stmt.isNull(_columnIndexOfPkBudget)) {
          _item.setPk_budget(null);
        } else {
          _item.setPk_budget((int) (_stmt.getLong(_columnIndexOfPkBudget)));
        }
        _item.setPeriod((int) (_stmt.getLong(_columnIndexOfPeriod)));
        _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        _item.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item.setNumber((int) (_stmt.getLong(_columnIndexOfNumber)));
        _item.setYear((int) (_stmt.getLong(_columnIndexOfYear)));
        _item.setShow_home((int) (_stmt.getLong(_columnIndexOfShowHome)));
        _item.setOnly_once((int) (_stmt.getLong(_columnIndexOfOnlyOnce)));
        if (_stmt.isNull(_columnIndexOfDateCreation)) {
          _item.setDate_creation(null);
        } else {
          _item.setDate_creation(_stmt.getText(_columnIndexOfDateCreation));
        }
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _item.setFk_account(null);
        } else {
          _item.setFk_account((int) (_stmt.getLong(_columnIndexOfFkAccount)));
        }
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _item.setFk_category(null);
        } else {
          _item.setFk_category((int) (_stmt.getLong(_columnIndexOfFkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _item.setFk_subcategory(null);
        } else {
          _item.setFk_subcategory((int) (_stmt.getLong(_columnIndexOfFkSubcategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item.setFk_subscription(null);
        } else {
          _item.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item.setFk_user(null);
        } else {
          _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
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
  }

  // The adapter prepares its INSERT on this connection and binds the budget. The new row id is not
  // passed back; the method returns null.
  private Object handleInsert(final EntityBudget budget, final SQLiteConnection _connection) {
    __insertAdapterOfEntityBudget.insert(_connection, budget);
    return null;
  }

  private Object handleInsertAll(final List<EntityBudget> elements,
      final SQLiteConnection _connection) {
    // Inserts each element in turn. Any transaction around the call covers the whole list, and
    // insertAll requests one.
    __insertAdapterOfEntityBudget.insert(_connection, elements);
    return null;
  }

  private Object handleUpdate(final EntityBudget budget, final SQLiteConnection _connection) {
    // handle returns the number of rows changed, which is dropped here. An entity whose key is not
    // in the table changes nothing and raises no error.
    __updateAdapterOfEntityBudget.handle(_connection, budget);
    return null;
  }

  private Object handleUpdateAll(final List<EntityBudget> elements,
      final SQLiteConnection _connection) {
    // Applies the update adapter to each element in turn. Keys absent from the table change
    // nothing.
    __updateAdapterOfEntityBudget.handleMultiple(_connection, elements);
    return null;
  }

  private Object handleDeleteAll(final List<EntityBudget> elements,
      final SQLiteConnection _connection) {
    // Each element is deleted by its pk_budget only. An element with a null key deletes nothing.
    __deleteAdapterOfEntityBudget.handleMultiple(_connection, elements);
    return null;
  }

  private Object handleDelete(final EntityBudget budget, final SQLiteConnection _connection) {
    // Single-entity delete by key through the same adapter.
    __deleteAdapterOfEntityBudget.handle(_connection, budget);
    return null;
  }

  private static Object executeRecordSynchronized(Integer newPk, String serverDate, Integer oldPk,
      SQLiteConnection _connection) {
    // Clears both sync flags, stores serverDate and moves the row from oldPk to newPk in one
    // statement. For example, newPk 120 with oldPk 7 turns row 7 into row 120 with server_insert
    // and server_update at 0. When newPk equals oldPk, only the flags and the date change.
    final String _sql = "UPDATE table_budgets SET server_insert = 0, server_update = 0, pk_budget = ?, server_date = ? WHERE pk_budget = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (newPk == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, newPk);
      }
      _argIndex = 2;
      if (serverDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, serverDate);
      }
      _argIndex = 3;
      if (oldPk == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, oldPk);
      }
      // One step runs the UPDATE. The changed-row count is not read, so an oldPk missing from the
      // table raises no error.
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  private static Object executeDeleteByPks(String _sql, List<Integer> pks,
      SQLiteConnection _connection) {
    // The SQL comes prebuilt from delete(List), with one placeholder per key.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      {
        int _argIndex = 1;
        if (pks == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (Integer _item : pks) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
      }
      // One step executes the DELETE for all bound keys at once.
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  private static Object executeDeleteByPk(Integer pkBudget, SQLiteConnection _connection) {
    // A null key binds NULL and removes no row.
    final String _sql = "DELETE FROM table_budgets WHERE pk_budget = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkBudget == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkBudget);
      }
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  private static Object executeDeleteAll(SQLiteConnection _connection) {
    // No WHERE clause, so every row is removed.
    final String _sql = "DELETE FROM table_budgets";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  private static Object executeDeleteWithFkUserNull(SQLiteConnection _connection) {
    // IS NULL is used here because = NULL would never match a row.
    final String _sql = "DELETE FROM table_budgets WHERE fk_user IS NULL";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  private static Boolean queryExist(Integer pkBudget, SQLiteConnection _connection) {
    // EXISTS yields one row holding 1 or 0, which becomes a Boolean by comparing it with 0. A null
    // key binds NULL and gives false.
    final String _sql = "SELECT EXISTS (SELECT * FROM table_budgets WHERE pk_budget=?)";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkBudget == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkBudget);
      }
      final Boolean _result;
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
}
