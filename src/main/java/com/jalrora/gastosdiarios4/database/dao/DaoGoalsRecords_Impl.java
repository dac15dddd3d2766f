/*
 * Reads and writes rows of table_goals_records through a Room database, covering single and batch
 * writes, lookups by key or goal, totals, and server sync bookkeeping. Each public method hands a
 * small function object to DBUtil.performBlocking: writes run on a writable connection inside a
 * transaction, and reads run on a read-only connection without one. The public static entry points
 * forward either to private instance helpers that use the three entity adapters, or to private
 * static helpers that prepare, bind, step and close one SQL statement. Sync state lives in the
 * server_insert, server_update and server_date columns, which the helpers count, filter on, set to
 * pending for all rows, or clear when a record is confirmed under a new primary key.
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

import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CommonUtilsKt;
import unnamed.DaoCreateFunction;
import unnamed.DaoConnectionFunction;
import unnamed.DaoConnectionFunction2;
import unnamed.DaoQueryRouter;
import unnamed.GoalRecordQueryFunction;
import unnamed.GoalsDaoFunction;
import unnamed.GoalsRecordsTransaction;
import unnamed.IntegerDaoRouter;
import unnamed.StatementBuilders;

/**
 * State is the database plus three adapters, all final and all set in the constructor, so an
 * instance needs no further setup before any method is called.
 */
public final class DaoGoalsRecords_Impl implements DaoGoalsRecords {
  /**
   * Database passed to every DBUtil.performBlocking call; that call supplies the SQLiteConnection
   * the helpers below receive.
   */
  private final RoomDatabase __db;

  /**
   * Used by insertRecord for one entity and by insertRecords for a list; the same instance serves
   * both.
   */
  private final EntityInsertAdapter<EntityGoalRecord> __insertAdapterOfEntityGoalRecord;

  /**
   * Behind deleteRecord (handle, one entity) and deleteRecords (handleMultiple, a list).
   */
  private final EntityDeleteOrUpdateAdapter<EntityGoalRecord> __deleteAdapterOfEntityGoalRecord;

  /**
   * Behind updateRecord (handle, one entity) and updateAllWith (handleMultiple, a list).
   */
  private final EntityDeleteOrUpdateAdapter<EntityGoalRecord> __updateAdapterOfEntityGoalRecord;

  /**
   * The adapters are built once here and reused by every write made through this instance.
   */
  public DaoGoalsRecords_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEntityGoalRecord = new DaoGoalsRecordsInsertAdapter();
    this.__deleteAdapterOfEntityGoalRecord = new DaoGoalsRecordsDeleteAdapter();
    this.__updateAdapterOfEntityGoalRecord = new DaoGoalsRecordsUpdateAdapter();
  }

  @Override
  public void update(final EntityGoalRecord record) {
    // The flags false, true ask performBlocking for a writable connection and a transaction, so an
    // exception thrown by the work leaves the transaction uncommitted and propagates to the
    // caller.
    DBUtil.performBlocking(__db, false, true, new GoalRecordQueryFunction(this,record,0));
  }

  @Override
  public void updateAll(final List<EntityGoalRecord> list) {
    // Same write flags as update; the whole list is handed to one function object, so the batch
    // runs inside a single transaction.
    DBUtil.performBlocking(__db, false, true, new GoalsRecordsTransaction(this,list,0));
  }

  @Override
  public void delete(final EntityGoalRecord record) {
    // Same function class and flags as update; only the integer passed differs, 2 here against 0
    // there.
    DBUtil.performBlocking(__db, false, true, new GoalRecordQueryFunction(this,record,2));
  }

  @Override
  public void insert(final EntityGoalRecord record) {
    // Same function class as update and delete, with the integer 1.
    DBUtil.performBlocking(__db, false, true, new GoalRecordQueryFunction(this,record,1));
  }

  @Override
  public void insertAll(final List<EntityGoalRecord> list) {
    // Batch insert uses the same function class as updateAll, with the integer 2 in place of 0.
    DBUtil.performBlocking(__db, false, true, new GoalsRecordsTransaction(this,list,2));
  }

  @Override
  public void deleteAll(final List<EntityGoalRecord> list) {
    // The list overload; the no-argument deleteAll below takes no entities and uses a different
    // function class.
    DBUtil.performBlocking(__db, false, true, new GoalsRecordsTransaction(this,list,1));
  }

  @Override
  public void deleteAll() {
    // Runs with the same write flags as the other writes, but the function object carries no data,
    // only the integer 7.
    DBUtil.performBlocking(__db, false, true, new GoalsDaoFunction(7));
  }

  @Override
  public List<EntityGoalRecord> getList() {
    // Reads pass true, false: a read-only connection and no transaction. The raw List result is
    // cast to the declared generic type without any element check.
    return (List) DBUtil.performBlocking(__db, true,false, new GoalsDaoFunction(1));
  }

  @Override
  public List<EntityGoalRecord> getList(final Integer fk_goal) {
    // fk_goal is passed as the boxed Integer, so null reaches the statement and is bound as SQL
    // NULL.
    return (List) DBUtil.performBlocking(__db, true,false, new IntegerDaoRouter(fk_goal,4));
  }

  @Override
  public List<EntityGoalRecord> getList(final List<Integer> ids_goals) {
    // The statement is built in pieces because the number of placeholders inside IN( ) depends on
    // the size of the list.
    final StringBuilder queryBuilder=CommonUtilsKt.newStringBuilder("SELECT * FROM table_goals_records WHERE fk_goal IN(");
    // argCount is the number of placeholders asked for: for ids [4, 7] it is 2, and a null list
    // still counts as 1.
    final int argCount=ids_goals == null ? 1 : ids_goals.size();
    // The closing parenthesis is passed as the suffix, so the SQL ends right after the last
    // placeholder.
    final String _sql=StatementBuilders.appendPlaceholdersAndGet(queryBuilder,argCount,")");
    // The SQL text, the integer 9 and the raw id list go to DaoQueryRouter; the ids travel
    // separately from the SQL text.
    return (List) DBUtil.performBlocking(__db, true,false, new DaoQueryRouter(_sql,9,ids_goals));
  }

  @Override
  public double getSum(final Integer id_goal) {
    // The boxed Double from performBlocking is unboxed here to the primitive return type.
    return (Double) DBUtil.performBlocking(__db, true,false, new IntegerDaoRouter(id_goal,7));
  }

  @Override
  public int getPkMax() {
    // The boxed Integer result is unboxed to int on return.
    return (Integer) DBUtil.performBlocking(__db, true,false, new GoalsDaoFunction(2));
  }

  @Override
  public boolean exist(final Integer pk_goal_record) {
    // The boxed Boolean is unboxed to the primitive boolean on return.
    return (Boolean) DBUtil.performBlocking(__db, true,false, new IntegerDaoRouter(pk_goal_record,5));
  }

  @Override
  public EntityGoalRecord get(final Integer pk_goal_record) {
    // Unlike the unboxing methods above, this one can return null, since no matching row yields no
    // entity.
    return (EntityGoalRecord) DBUtil.performBlocking(__db, true,false, new IntegerDaoRouter(pk_goal_record,8));
  }

  @Override
  public int getCountSyncConfirmed() {
    // Returns an int count that is unboxed from the Integer produced by the function object.
    return (Integer) DBUtil.performBlocking(__db, true,false, new GoalsDaoFunction(3));
  }

  @Override
  public int getCountSyncPending() {
    return (Integer) DBUtil.performBlocking(__db, true,false, new DaoCreateFunction(29));
  }

  @Override
  public List<EntityGoalRecord> getListSyncInsert() {
    // Read-only fetch; the function object carries only the integer 4.
    return (List) DBUtil.performBlocking(__db, true,false, new GoalsDaoFunction(4));
  }

  @Override
  public List<EntityGoalRecord> getListSyncUpdate() {
    // Same function class as getListSyncInsert, with the integer 0.
    return (List) DBUtil.performBlocking(__db, true,false, new GoalsDaoFunction(0));
  }

  @Override
  public void recordSynchronized(final Integer newPk, final Integer oldPk,
      final String serverDate) {
    // Arguments are passed as newPk, serverDate, oldPk, the same order as the parameters of
    // updateSyncState and the binds in its SQL.
    DBUtil.performBlocking(__db, false, true, new DaoConnectionFunction2(newPk,serverDate,oldPk,7));
  }

  @Override
  public void syncFkGoal(final Integer oldGoalId, final Integer newGoalId) {
    // The method receives the old id first, but the function object takes the new id first, the
    // order remapFkGoal and its SQL also use (SET fk_goal=new WHERE fk_goal=old).
    DBUtil.performBlocking(__db, false, true, new DaoConnectionFunction(newGoalId,oldGoalId,3));
  }

  @Override
  public void delete(final Integer pk_goal_record) {
    // This overload takes only a key, so no entity or adapter is involved; the integer 6 goes with
    // the key to IntegerDaoRouter.
    DBUtil.performBlocking(__db, false, true, new IntegerDaoRouter(pk_goal_record,6));
  }

  @Override
  public void deleteWithFkUserNull() {
    // Write with no arguments; the function object carries only the integer 6.
    DBUtil.performBlocking(__db, false, true, new GoalsDaoFunction(6));
  }

  @Override
  public void prepareToSync() {
    // Write with no arguments; the function object carries only the integer 5.
    DBUtil.performBlocking(__db, false, true, new GoalsDaoFunction(5));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list tells Room that no type converters are needed for this DAO.
    return Collections.emptyList();
  }

  private Object insertRecord(EntityGoalRecord param,
                              SQLiteConnection _connection) {
    // The adapter writes on the connection it is given, so the insert joins the transaction opened
    // by performBlocking.
    __insertAdapterOfEntityGoalRecord.insert(_connection, param);
    // performBlocking's work must yield a value; the void callers discard this null.
    return null;
  }

  private Object insertRecords(List param,
                               SQLiteConnection _connection) {
    // The raw List goes to the adapter's list overload, so every element is inserted on the same
    // connection and in the same transaction.
    __insertAdapterOfEntityGoalRecord.insert(_connection, param);
    return null;
  }

  private Object updateRecord(EntityGoalRecord param,
                              SQLiteConnection _connection) {
    // The single-entity update runs on the caller's connection and returns null, like the other
    // void helpers.
    __updateAdapterOfEntityGoalRecord.handle(_connection, param);
    return null;
  }

  private Object deleteRecord(EntityGoalRecord param,
                              SQLiteConnection _connection) {
    // Deletes one entity through the delete adapter on the given connection.
    __deleteAdapterOfEntityGoalRecord.handle(_connection, param);
    return null;
  }

  private Object updateAllWith(List param,
                               SQLiteConnection _connection) {
    // handleMultiple applies the update adapter to each list element on the same connection.
    __updateAdapterOfEntityGoalRecord.handleMultiple(_connection, param);
    return null;
  }

  private Object deleteRecords(List param,
                               SQLiteConnection _connection) {
    // handleMultiple applies the delete adapter to each list element on the same connection.
    __deleteAdapterOfEntityGoalRecord.handleMultiple(_connection, param);
    return null;
  }

  // Entry points used by the connection functions passed to DBUtil.performBlocking.

  public static Object callInsert(DaoGoalsRecords_Impl impl, EntityGoalRecord record,
      SQLiteConnection connection) {
    // Static bridge that lets code outside the class run the private insertRecord, given an
    // instance and a connection.
    return impl.insertRecord(record, connection);
  }

  public static Object callInsertAll(DaoGoalsRecords_Impl impl, List list,
      SQLiteConnection connection) {
    // Static bridge to insertRecords; the list stays raw all the way to the adapter.
    return impl.insertRecords(list, connection);
  }

  public static Object callUpdate(DaoGoalsRecords_Impl impl, EntityGoalRecord record,
      SQLiteConnection connection) {
    // Static bridge to the private updateRecord.
    return impl.updateRecord(record, connection);
  }

  public static Object callDelete(DaoGoalsRecords_Impl impl, EntityGoalRecord record,
      SQLiteConnection connection) {
    // Static bridge to the private deleteRecord.
    return impl.deleteRecord(record, connection);
  }

  public static Object callUpdateAll(DaoGoalsRecords_Impl impl, List list,
      SQLiteConnection connection) {
    // Static bridge to updateAllWith, the list form of update.
    return impl.updateAllWith(list, connection);
  }

  public static Object callDeleteAll(DaoGoalsRecords_Impl impl, List list,
      SQLiteConnection connection) {
    // Static bridge to deleteRecords, the list form of delete.
    return impl.deleteRecords(list, connection);
  }

  public static List prepareRaw(String param, List params,
                                SQLiteConnection connection) {
    // Runs prebuilt SQL, such as the IN query from getList(List), with its list of Integer
    // arguments.
    return DaoGoalsRecords_Impl.queryRawSql(param, params, connection);
  }

  public static Object deleteEverything(
      SQLiteConnection connection) {
    // Needs no instance because the helper only prepares SQL on the connection it is given.
    return DaoGoalsRecords_Impl.deleteAllSql(connection);
  }

  public static Object deleteOrphans(
      SQLiteConnection connection) {
    // Forwards to the helper that deletes rows whose fk_user is NULL.
    return DaoGoalsRecords_Impl.deleteOrphansSql(connection);
  }

  public static Object updateSyncState(Integer newPk,
      String serverDate, Integer oldPk, SQLiteConnection connection) {
    // Parameter order here, newPk, serverDate, oldPk, matches the bind order in
    // updateSyncStateSql.
    return DaoGoalsRecords_Impl.updateSyncStateSql(newPk, serverDate, oldPk, connection);
  }

  public static Object remapFkGoal(Integer newGoalId,
      Integer oldGoalId, SQLiteConnection connection) {
    // The new goal id comes first, as in the SET and WHERE order of the SQL it leads to.
    return DaoGoalsRecords_Impl.remapFkGoalSql(newGoalId, oldGoalId, connection);
  }

  public static Object markAllPending(
      SQLiteConnection connection) {
    // Forwards to the helper that sets every row back to pending.
    return DaoGoalsRecords_Impl.markAllPendingSql(connection);
  }

  public static Object deleteByPk(Integer pk,
      SQLiteConnection connection) {
    // Forwards to the key-based delete; null keys are allowed and bound as NULL.
    return DaoGoalsRecords_Impl.deleteByPkSql(pk, connection);
  }

  public static List selectAllRecords(SQLiteConnection connection) {
    // Forwards to the unfiltered select of every row.
    return DaoGoalsRecords_Impl.queryAllRecordsSql(connection);
  }

  public static List selectByGoal(Integer fkGoal,
                                  SQLiteConnection connection) {
    // Forwards to the select of all rows for one goal.
    return DaoGoalsRecords_Impl.queryByGoalSql(fkGoal, connection);
  }

  public static Boolean checkExists(Integer pkGoalRecord,
                                    SQLiteConnection connection) {
    // Forwards to the EXISTS check, whose result is never null.
    return DaoGoalsRecords_Impl.existsSql(pkGoalRecord, connection);
  }

  public static List selectPendingInserts(
      SQLiteConnection connection) {
    // Forwards to the select of rows with server_insert = 1.
    return DaoGoalsRecords_Impl.queryPendingInsertsSql(connection);
  }

  public static List selectPendingUpdates(
      SQLiteConnection connection) {
    // Forwards to the select of rows with server_update = 1.
    return DaoGoalsRecords_Impl.queryPendingUpdatesSql(connection);
  }

  public static EntityGoalRecord selectByPk(Integer pkGoalRecord,
      SQLiteConnection connection) {
    // Forwards to the key lookup, which returns null when no row matches.
    return DaoGoalsRecords_Impl.findByPkSql(pkGoalRecord, connection);
  }

  public static Double selectSumByGoal(Integer fkGoal,
                                       SQLiteConnection connection) {
    // Forwards to the SUM query, which returns 0.0 when the goal has no rows.
    return DaoGoalsRecords_Impl.querySumByGoalSql(fkGoal, connection);
  }

  public static Integer selectMaxPk(SQLiteConnection connection) {
    // Forwards to the MAX query, which returns 0 for an empty table.
    return DaoGoalsRecords_Impl.queryMaxPkSql(connection);
  }

  public static Integer countPending(SQLiteConnection connection) {
    // Forwards to the count of rows with either sync flag set to 1.
    return DaoGoalsRecords_Impl.countPendingSql(connection);
  }

  public static Integer countConfirmed(SQLiteConnection connection) {
    // Forwards to the count of rows with both sync flags at 0.
    return DaoGoalsRecords_Impl.countConfirmedSql(connection);
  }

  private static Object deleteByPkSql(Integer pk, SQLiteConnection connection) {
    // One statement per call. The finally block closes it even when binding or step throws.
    final SQLiteStatement statement = connection.prepare("DELETE FROM table_goals_records WHERE pk_goal_record=?");
    try {
      // A null key binds NULL, and pk_goal_record=NULL is never true in SQL, so nothing is
      // deleted.
      if (pk == null) {
        statement.bindNull(1);
      } else {
        // The int is widened to long for bindLong, so every Integer key binds exactly.
        statement.bindLong(1, pk.intValue());
      }
      statement.step();
    } finally {
      statement.close();
    }
    return null;
  }

  private static Object deleteAllSql(SQLiteConnection connection) {
    // There is no WHERE clause, so one step removes every row in the table.
    final SQLiteStatement statement = connection.prepare("DELETE FROM table_goals_records");
    try {
      statement.step();
    } finally {
      statement.close();
    }
    return null;
  }

  private static Object deleteOrphansSql(SQLiteConnection connection) {
    // IS NULL is used here because = NULL would match no row.
    final SQLiteStatement statement = connection.prepare("DELETE FROM table_goals_records WHERE fk_user IS NULL");
    try {
      statement.step();
    } finally {
      statement.close();
    }
    return null;
  }

  private static Boolean existsSql(Integer pkGoalRecord, SQLiteConnection connection) {
    // EXISTS always produces exactly one row holding 1 or 0, so step normally returns true.
    final SQLiteStatement statement = connection.prepare("SELECT EXISTS (SELECT * FROM table_goals_records WHERE pk_goal_record=?)");
    try {
      if (pkGoalRecord == null) {
        statement.bindNull(1);
      } else {
        statement.bindLong(1, pkGoalRecord.intValue());
      }
      final boolean result;
      if (statement.step()) {
        // Any nonzero value counts as true. The else branch covers the case where step returns no
        // row.
        result = ((int) statement.getLong(0)) != 0;
      } else {
        result = false;
      }
      return result;
    } finally {
      statement.close();
    }
  }

  private static EntityGoalRecord findByPkSql(Integer pkGoalRecord, SQLiteConnection connection) {
    // Only the first row is read, and none found leaves the result null. A null key binds NULL,
    // which matches no row and also gives null.
    final SQLiteStatement statement = connection.prepare("SELECT * FROM table_goals_records WHERE pk_goal_record=?");
    try {
      if (pkGoalRecord == null) {
        statement.bindNull(1);
      } else {
        statement.bindLong(1, pkGoalRecord.intValue());
      }
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column makes the lookup throw before any row is read.
      final int indexPkGoalRecord = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pk_goal_record");
      final int indexDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
      final int indexAmount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "amount");
      final int indexFkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_goal");
      final int indexFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_user");
      final int indexServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_date");
      final int indexServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_insert");
      final int indexServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_update");
      EntityGoalRecord record = null;
      if (statement.step()) {
        record = new EntityGoalRecord();
        record.setPk_goal_record(statement.isNull(indexPkGoalRecord) ? null
            : Integer.valueOf((int) statement.getLong(indexPkGoalRecord)));
        record.setDate(statement.isNull(indexDate) ? null : statement.getText(indexDate));
        // amount has no null check: a NULL in the column reads as 0.0 under SQLite's type
        // conversion.
        record.setAmount(statement.getDouble(indexAmount));
        record.setFk_goal(statement.isNull(indexFkGoal) ? null
            : Integer.valueOf((int) statement.getLong(indexFkGoal)));
        record.setFk_user(statement.isNull(indexFkUser) ? null
            : Integer.valueOf((int) statement.getLong(indexFkUser)));
        record.setServer_date(statement.isNull(indexServerDate) ? null : statement.getText(indexServerDate));
        // The sync flags are read as long and cast to int; a NULL reads as 0, and a value outside
        // int range loses its high bits.
        record.setServer_insert((int) statement.getLong(indexServerInsert));
        record.setServer_update((int) statement.getLong(indexServerUpdate));
      }
      return record;
    } finally {
      statement.close();
    }
  }

  private static Integer countConfirmedSql(SQLiteConnection connection) {
    // A row counts as confirmed only if both flags are 0. With rows (0,0), (1,0) and (0,1), this
    // gives 1 and the pending count gives 2.
    final SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM table_goals_records WHERE server_insert = 0 AND server_update = 0");
    try {
      // COUNT(*) always yields one row, so the fallback of 0 applies only if step returns nothing.
      return statement.step() ? (int) statement.getLong(0) : 0;
    } finally {
      statement.close();
    }
  }

  private static Integer countPendingSql(SQLiteConnection connection) {
    // A row counts as pending if either flag is 1, so a row with both flags set is counted once.
    final SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM table_goals_records WHERE server_insert = 1 OR server_update = 1");
    try {
      return statement.step() ? (int) statement.getLong(0) : 0;
    } finally {
      statement.close();
    }
  }

  /**
   * Binds every list element as an Integer, in order, starting at index 1. A non-Integer element
   * throws ClassCastException in the loop.
   */
  private static List queryRawSql(String sql, List params, SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare(sql);
    try {
      if (params == null) {
        // A null list binds one NULL at index 1, matching the single placeholder that
        // getList(List) requests for null.
        statement.bindNull(1);
      } else {
        int argIndex = 1;
        // Example: [3, null, 5] binds 3 at index 1, NULL at 2 and 5 at 3, and argIndex ends at 4.
        for (Integer item : (List<Integer>) params) {
          if (item == null) {
            statement.bindNull(argIndex);
          } else {
            statement.bindLong(argIndex, item.intValue());
          }
          argIndex++;
        }
      }
      // Column positions are resolved once, after binding and before stepping, and then reused for
      // every row.
      final int indexPkGoalRecord = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pk_goal_record");
      final int indexDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
      final int indexAmount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "amount");
      final int indexFkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_goal");
      final int indexFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_user");
      final int indexServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_date");
      final int indexServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_insert");
      final int indexServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_update");
      final List<EntityGoalRecord> result = new ArrayList<>();
      // Each step yields one row mapped to a new entity. A query with no matches returns an empty
      // list, never null.
      while (statement.step()) {
        final EntityGoalRecord record = new EntityGoalRecord();
        record.setPk_goal_record(statement.isNull(indexPkGoalRecord) ? null
            : Integer.valueOf((int) statement.getLong(indexPkGoalRecord)));
        record.setDate(statement.isNull(indexDate) ? null : statement.getText(indexDate));
        record.setAmount(statement.getDouble(indexAmount));
        record.setFk_goal(statement.isNull(indexFkGoal) ? null
            : Integer.valueOf((int) statement.getLong(indexFkGoal)));
        record.setFk_user(statement.isNull(indexFkUser) ? null
            : Integer.valueOf((int) statement.getLong(indexFkUser)));
        record.setServer_date(statement.isNull(indexServerDate) ? null : statement.getText(indexServerDate));
        record.setServer_insert((int) statement.getLong(indexServerInsert));
        record.setServer_update((int) statement.getLong(indexServerUpdate));
        result.add(record);
      }
      return result;
    } finally {
      statement.close();
    }
  }

  private static List queryByGoalSql(Integer fkGoal, SQLiteConnection connection) {
    // A null goal id binds NULL, and fk_goal=NULL matches nothing, so the result is an empty list.
    final SQLiteStatement statement = connection.prepare("SELECT * FROM table_goals_records WHERE fk_goal=?");
    try {
      if (fkGoal == null) {
        statement.bindNull(1);
      } else {
        statement.bindLong(1, fkGoal.intValue());
      }
      final int indexPkGoalRecord = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pk_goal_record");
      final int indexDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
      final int indexAmount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "amount");
      final int indexFkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_goal");
      final int indexFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_user");
      final int indexServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_date");
      final int indexServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_insert");
      final int indexServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_update");
      // Rows are mapped the same way as in queryRawSql, one new entity per row, in the order
      // SQLite returns them.
      final List<EntityGoalRecord> result = new ArrayList<>();
      while (statement.step()) {
        final EntityGoalRecord record = new EntityGoalRecord();
        record.setPk_goal_record(statement.isNull(indexPkGoalRecord) ? null
            : Integer.valueOf((int) statement.getLong(indexPkGoalRecord)));
        record.setDate(statement.isNull(indexDate) ? null : statement.getText(indexDate));
        record.setAmount(statement.getDouble(indexAmount));
        record.setFk_goal(statement.isNull(indexFkGoal) ? null
            : Integer.valueOf((int) statement.getLong(indexFkGoal)));
        record.setFk_user(statement.isNull(indexFkUser) ? null
            : Integer.valueOf((int) statement.getLong(indexFkUser)));
        record.setServer_date(statement.isNull(indexServerDate) ? null : statement.getText(indexServerDate));
        record.setServer_insert((int) statement.getLong(indexServerInsert));
        record.setServer_update((int) statement.getLong(indexServerUpdate));
        result.add(record);
      }
      return result;
    } finally {
      statement.close();
    }
  }

  private static List queryAllRecordsSql(SQLiteConnection connection) {
    // No parameters are bound; every row in the table is mapped and returned.
    final SQLiteStatement statement = connection.prepare("SELECT * FROM table_goals_records");
    try {
      final int indexPkGoalRecord = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pk_goal_record");
      final int indexDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
      final int indexAmount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "amount");
      final int indexFkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_goal");
      final int indexFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_user");
      final int indexServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_date");
      final int indexServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_insert");
      final int indexServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_update");
      final List<EntityGoalRecord> result = new ArrayList<>();
      while (statement.step()) {
        final EntityGoalRecord record = new EntityGoalRecord();
        record.setPk_goal_record(statement.isNull(indexPkGoalRecord) ? null
            : Integer.valueOf((int) statement.getLong(indexPkGoalRecord)));
        record.setDate(statement.isNull(indexDate) ? null : statement.getText(indexDate));
        record.setAmount(statement.getDouble(indexAmount));
        record.setFk_goal(statement.isNull(indexFkGoal) ? null
            : Integer.valueOf((int) statement.getLong(indexFkGoal)));
        record.setFk_user(statement.isNull(indexFkUser) ? null
            : Integer.valueOf((int) statement.getLong(indexFkUser)));
        record.setServer_date(statement.isNull(indexServerDate) ? null : statement.getText(indexServerDate));
        record.setServer_insert((int) statement.getLong(indexServerInsert));
        record.setServer_update((int) statement.getLong(indexServerUpdate));
        result.add(record);
      }
      return result;
    } finally {
      statement.close();
    }
  }

  private static List queryPendingInsertsSql(SQLiteConnection connection) {
    // Selects rows flagged for server insert. A row with both flags set also shows up in
    // queryPendingUpdatesSql.
    final SQLiteStatement statement = connection.prepare("SELECT * FROM table_goals_records WHERE server_insert = 1");
    try {
      final int indexPkGoalRecord = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pk_goal_record");
      final int indexDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
      final int indexAmount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "amount");
      final int indexFkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_goal");
      final int indexFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_user");
      final int indexServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_date");
      final int indexServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_insert");
      final int indexServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_update");
      final List<EntityGoalRecord> result = new ArrayList<>();
      while (statement.step()) {
        final EntityGoalRecord record = new EntityGoalRecord();
        record.setPk_goal_record(statement.isNull(indexPkGoalRecord) ? null
            : Integer.valueOf((int) statement.getLong(indexPkGoalRecord)));
        record.setDate(statement.isNull(indexDate) ? null : statement.getText(indexDate));
        record.setAmount(statement.getDouble(indexAmount));
        record.setFk_goal(statement.isNull(indexFkGoal) ? null
            : Integer.valueOf((int) statement.getLong(indexFkGoal)));
        record.setFk_user(statement.isNull(indexFkUser) ? null
            : Integer.valueOf((int) statement.getLong(indexFkUser)));
        record.setServer_date(statement.isNull(indexServerDate) ? null : statement.getText(indexServerDate));
        record.setServer_insert((int) statement.getLong(indexServerInsert));
        record.setServer_update((int) statement.getLong(indexServerUpdate));
        result.add(record);
      }
      return result;
    } finally {
      statement.close();
    }
  }

  private static List queryPendingUpdatesSql(SQLiteConnection connection) {
    // Selects rows flagged for server update, whatever their server_insert value.
    final SQLiteStatement statement = connection.prepare("SELECT * FROM table_goals_records WHERE server_update = 1");
    try {
      final int indexPkGoalRecord = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pk_goal_record");
      final int indexDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
      final int indexAmount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "amount");
      final int indexFkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_goal");
      final int indexFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_user");
      final int indexServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_date");
      final int indexServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_insert");
      final int indexServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_update");
      final List<EntityGoalRecord> result = new ArrayList<>();
      while (statement.step()) {
        final EntityGoalRecord record = new EntityGoalRecord();
        record.setPk_goal_record(statement.isNull(indexPkGoalRecord) ? null
            : Integer.valueOf((int) statement.getLong(indexPkGoalRecord)));
        record.setDate(statement.isNull(indexDate) ? null : statement.getText(indexDate));
        record.setAmount(statement.getDouble(indexAmount));
        record.setFk_goal(statement.isNull(indexFkGoal) ? null
            : Integer.valueOf((int) statement.getLong(indexFkGoal)));
        record.setFk_user(statement.isNull(indexFkUser) ? null
            : Integer.valueOf((int) statement.getLong(indexFkUser)));
        record.setServer_date(statement.isNull(indexServerDate) ? null : statement.getText(indexServerDate));
        record.setServer_insert((int) statement.getLong(indexServerInsert));
        record.setServer_update((int) statement.getLong(indexServerUpdate));
        result.add(record);
      }
      return result;
    } finally {
      statement.close();
    }
  }

  private static Integer queryMaxPkSql(SQLiteConnection connection) {
    // On an empty table MAX gives one row holding NULL, which getLong reads as 0. With keys 3, 8
    // and 5 the result is 8.
    final SQLiteStatement statement = connection.prepare("SELECT MAX(pk_goal_record) FROM table_goals_records");
    try {
      return statement.step() ? (int) statement.getLong(0) : 0;
    } finally {
      statement.close();
    }
  }

  private static Double querySumByGoalSql(Integer fkGoal, SQLiteConnection connection) {
    // SUM over no matching rows is NULL, which getDouble reads as 0.0. Amounts 10.5 and 4.5 for
    // one goal give 15.0.
    final SQLiteStatement statement = connection.prepare("SELECT SUM(amount) FROM table_goals_records WHERE fk_goal=?");
    try {
      if (fkGoal == null) {
        statement.bindNull(1);
      } else {
        statement.bindLong(1, fkGoal.intValue());
      }
      return statement.step() ? statement.getDouble(0) : 0.0;
    } finally {
      statement.close();
    }
  }

  private static Object markAllPendingSql(SQLiteConnection connection) {
    // Flags every row for both insert and update and resets server_date. After this,
    // countPendingSql counts every row and countConfirmedSql returns 0.
    final SQLiteStatement statement = connection.prepare("UPDATE table_goals_records SET server_insert = 1, server_update = 1, server_date = ''");
    try {
      statement.step();
    } finally {
      statement.close();
    }
    return null;
  }

  private static Object updateSyncStateSql(Integer newPk, String serverDate, Integer oldPk,
      SQLiteConnection connection) {
    // Renames the row from oldPk to newPk, clears both flags and stores the server date. For
    // example, row 12 confirmed as 40 ends up with key 40 and counts as confirmed.
    final SQLiteStatement statement = connection.prepare("UPDATE table_goals_records SET server_insert = 0, server_update = 0, pk_goal_record = ?, server_date = ? WHERE pk_goal_record = ?");
    try {
      if (newPk == null) {
        statement.bindNull(1);
      } else {
        statement.bindLong(1, newPk.intValue());
      }
      if (serverDate == null) {
        statement.bindNull(2);
      } else {
        statement.bindText(2, serverDate);
      }
      // A null oldPk binds NULL, so the WHERE matches no row and nothing changes.
      if (oldPk == null) {
        statement.bindNull(3);
      } else {
        statement.bindLong(3, oldPk.intValue());
      }
      statement.step();
    } finally {
      statement.close();
    }
    return null;
  }

  private static Object remapFkGoalSql(Integer newGoalId, Integer oldGoalId,
      SQLiteConnection connection) {
    // Moves every record of the old goal to the new one. After remapping 5 to 17,
    // queryByGoalSql(5) returns an empty list.
    final SQLiteStatement statement = connection.prepare("UPDATE table_goals_records SET fk_goal=? WHERE fk_goal=?");
    try {
      if (newGoalId == null) {
        statement.bindNull(1);
      } else {
        statement.bindLong(1, newGoalId.intValue());
      }
      // A null old id binds NULL, and fk_goal=NULL matches no row, so nothing is remapped.
      if (oldGoalId == null) {
        statement.bindNull(2);
      } else {
        statement.bindLong(2, oldGoalId.intValue());
      }
      statement.step();
    } finally {
      statement.close();
    }
    return null;
  }
}
