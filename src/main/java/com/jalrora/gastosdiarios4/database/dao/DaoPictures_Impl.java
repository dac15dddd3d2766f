/*
 * Stores, finds, counts and deletes picture rows in table_pictures through a RoomDatabase, and
 * keeps each row's server_insert, server_update and server_confirm flags for syncing with a
 * server. Each public method wraps its work in DBUtil.performBlocking with a lambda that receives
 * a SQLiteConnection; writes pass read-only false and in-transaction true, and reads pass the
 * reverse. Whole-entity insert, delete and update go through three adapters built once in the
 * constructor. Every other operation is a private static body that prepares one statement, binds
 * its arguments, steps it and closes it in a finally block, and row-returning bodies copy each
 * column by name into a new EntityPicture. The flags tie the methods together: prepareToSync sets
 * both sync flags to 1 on every row, the sync lists and the pending count read rows with a flag at
 * 1, and recordSynchronized sets both back to 0 on one row while rewriting that row's columns.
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

import com.jalrora.gastosdiarios4.database.entity.EntityPicture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CommonUtilsKt;
import unnamed.StatementBuilders;

/**
 * All fields are final and set in the constructor, and the query bodies are static and use only
 * their arguments, so calls share no state beyond the database itself.
 */
public final class DaoPictures_Impl implements DaoPictures {
  /**
   * The database every call goes through; performBlocking takes it to get a connection and, for
   * writes, to open the transaction.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by insert and insertAll; the same adapter accepts a single entity or a
   * whole list.
   */
  private final EntityInsertAdapter<EntityPicture> __insertAdapterOfEntityPicture;

  /**
   * Used by delete(EntityPicture) and deleteAll(List), which work from entities, unlike the delete
   * overloads that take bare ids and run their own SQL.
   */
  private final EntityDeleteOrUpdateAdapter<EntityPicture> __deleteAdapterOfEntityPicture;

  /**
   * Used by update and updateAll to write whole entities back; the flag-only updates such as
   * updateConfirm and prepareToSync use their own statements instead.
   */
  private final EntityDeleteOrUpdateAdapter<EntityPicture> __updateAdapterOfEntityPicture;

  /**
   * Creates the three adapters up front so every write method finds them ready; the database
   * reference is only stored here, not opened.
   */
  public DaoPictures_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEntityPicture = new DaoPicturesInsertAdapter();
    this.__deleteAdapterOfEntityPicture = new DaoPicturesDeleteAdapter();
    this.__updateAdapterOfEntityPicture = new DaoPicturesUpdateAdapter();
  }

  @Override
  public void insert(final EntityPicture entityPicture) {
    // The false and true arguments mean a writable connection inside a transaction; the lambda
    // returns null because the block must yield a value even for void work.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityPicture.insert(_connection, entityPicture);
      return null;
    });
  }

  @Override
  public void insertAll(final List<EntityPicture> pictureList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The whole list goes to the adapter in one performBlocking call, so all rows are inserted
      // inside the same transaction rather than one transaction per row.
      __insertAdapterOfEntityPicture.insert(_connection, pictureList);
      return null;
    });
  }

  @Override
  public void delete(final EntityPicture entityPicture) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deletes through the adapter, working from the entity itself; use delete(Integer) when only
      // the key is at hand.
      __deleteAdapterOfEntityPicture.handle(_connection, entityPicture);
      return null;
    });
  }

  @Override
  public void deleteAll(final List<EntityPicture> pictureList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple applies the delete to each entity of the list inside the single transaction
      // opened here.
      __deleteAdapterOfEntityPicture.handleMultiple(_connection, pictureList);
      return null;
    });
  }

  @Override
  public void delete(final Integer id) {
    // Routes to deleteByIdBody; a null id binds NULL, and pk_picture=NULL is never true in SQL, so
    // nothing is deleted.
    DBUtil.performBlocking(__db, false, true, (_connection) -> deleteByIdBody(id, _connection));
  }

  @Override
  public void delete(final List<Integer> picturesToDelete) {
    // The IN list is built at call time because its number of placeholders depends on the list
    // length.
    final StringBuilder _stringBuilder = CommonUtilsKt.newStringBuilder("DELETE  FROM table_pictures WHERE pk_picture IN (");
    // A null list still asks for one placeholder so that the single bindNull in deleteInBody has a
    // slot; three ids ask for three placeholders, one per bind.
    final int _inputSize = picturesToDelete == null ? 1 : picturesToDelete.size();
    // The SQL is finished before the transaction starts and captured by the lambda; its
    // placeholder count has to match the binds deleteInBody performs.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(_stringBuilder, _inputSize, ")");
    DBUtil.performBlocking(__db, false, true, (_connection) -> deleteInBody(_sql, picturesToDelete, _connection));
  }

  @Override
  public void deleteAll() {
    // Empties table_pictures completely, with no WHERE clause, in one transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> queryDeleteAllBody(_connection));
  }

  @Override
  public void deleteWithFkUserNull() {
    // Removes only rows whose fk_user is NULL; rows that carry a user key stay.
    DBUtil.performBlocking(__db, false, true, (_connection) -> deleteWithoutUserBody(_connection));
  }

  @Override
  public void update(final EntityPicture entityPicture) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter writes the entity's fields back to its row in one transaction.
      __updateAdapterOfEntityPicture.handle(_connection, entityPicture);
      return null;
    });
  }

  @Override
  public void updateAll(final List<EntityPicture> pictureList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity in the list is updated in turn inside one transaction.
      __updateAdapterOfEntityPicture.handleMultiple(_connection, pictureList);
      return null;
    });
  }

  @Override
  public void updateConfirm(final Integer pkPicture) {
    // Sets server_confirm to 0 for the single row with this key; no other column changes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> confirmByIdBody(pkPicture, _connection));
  }

  @Override
  public boolean exist(final Integer id) {
    // Read path: true for read-only and false for transaction; the Boolean from queryExistsBody
    // unboxes into the boolean return.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryExistsBody(id, _connection));
  }

  @Override
  public int getCountConfirmed(final int serverConfirmed) {
    // Counts rows whose server_confirm equals the argument exactly; after updateConfirm on a row,
    // that row counts toward getCountConfirmed(0).
    return DBUtil.performBlocking(__db, true, false,
        (_connection) -> queryCountConfirmedBody(serverConfirmed, _connection));
  }

  @Override
  public int getCountSyncConfirmed() {
    // Counts rows with both sync flags at 0, the state recordSynchronized leaves a row in.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryCountSyncConfirmedBody(_connection));
  }

  @Override
  public int getCountSyncPending() {
    // Counts rows with either sync flag at 1; right after prepareToSync this equals the number of
    // rows in the table.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryCountSyncPendingBody(_connection));
  }

  @Override
  public void prepareToSync() {
    // Flags every row for both insert and update in one statement, so getListSyncInsert and
    // getListSyncUpdate then return the whole table until flags are cleared.
    DBUtil.performBlocking(__db, false, true, (_connection) -> prepareToSyncBody(_connection));
  }

  @Override
  public void recordSynchronized(final Integer oldId, final Integer newId) {
    // Clears both sync flags on one row and rewrites its pk_picture, through the two-key body.
    DBUtil.performBlocking(__db, false, true, (_connection) -> recordSynchronizedBody(oldId, newId, _connection));
  }

  @Override
  public void recordSynchronized(final Integer oldIdMovement, final Integer oldIdPicture,
      final Integer newIdMovement, final String concat) {
    // Also rewrites fk_movement and name on the matched row within the same statement; the
    // arguments reach the body in the order written here.
    DBUtil.performBlocking(__db, false, true,
        (_connection) -> recordSynchronizedBody(oldIdMovement, newIdMovement, concat, oldIdPicture, _connection));
  }

  @Override
  public EntityPicture get(final Integer id) {
    // Returns null when no row has this key, including when id is null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryByIdBody(id, _connection));
  }

  @Override
  public EntityPicture get(final String name, final int idMovement) {
    // Name or movement can match several rows; only the first row stepped is returned, and with no
    // ORDER BY which one that is is left to SQLite.
    return DBUtil.performBlocking(__db, true, false,
        (_connection) -> queryByNameOrMovementBody(name, idMovement, _connection));
  }

  @Override
  public EntityPicture getByName(final String name) {
    // First row whose name equals the argument, or null; a null name binds NULL and finds nothing.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryByNameBody(name, _connection));
  }

  @Override
  public List<EntityPicture> getList() {
    // Every row, in a new list on each call; an empty table gives an empty list, never null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryAllBody(_connection));
  }

  @Override
  public List<EntityPicture> getListAll() {
    // Runs the same SELECT * as getList(), through its own body.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryListAllBody(_connection));
  }

  @Override
  public List<EntityPicture> getList(final Integer id) {
    // All pictures with this fk_movement; a null id matches no row and yields an empty list.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryByMovementBody(id, _connection));
  }

  @Override
  public List<String> getList(final List<Integer> moves) {
    // Returns only the name column, one String per matching row, not whole entities.
    final StringBuilder _stringBuilder = CommonUtilsKt.newStringBuilder("SELECT name FROM table_pictures WHERE fk_movement IN (");
    // A null list is sent as one NULL placeholder, which IN compares against nothing, so the
    // result is empty.
    final int _inputSize = moves == null ? 1 : moves.size();
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(_stringBuilder, _inputSize, ")");
    // Names come back in the order SQLite yields them; names shared by several rows appear once
    // per row, and a NULL name is added as null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryNamesInBody(_sql, moves, _connection));
  }

  @Override
  public List<EntityPicture> getListSyncInsert() {
    // Rows still flagged for insert, read with the full column mapping.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryListSyncInsertBody(_connection));
  }

  @Override
  public List<EntityPicture> getListSyncUpdate() {
    // Rows still flagged for update; a row flagged for both shows up here and in
    // getListSyncInsert.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryListSyncUpdateBody(_connection));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converter classes are needed because every column maps to int, Integer or String.
    return Collections.emptyList();
  }

  /**
   * One-step DELETE; the Object return exists only so the method fits the performBlocking lambda.
   */
  private static Object deleteWithoutUserBody(final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM table_pictures WHERE fk_user IS NULL";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // A DELETE yields no rows, so the boolean from step is ignored.
      _stmt.step();
      return null;
    } finally {
      // Closing in finally releases the prepared statement even when step throws.
      _stmt.close();
    }
  }

  /**
   * Uses SQL EXISTS, which yields exactly one row holding 0 or 1.
   */
  private static Boolean queryExistsBody(final Integer id, final SQLiteConnection _connection) {
    final String _sql = "SELECT EXISTS (SELECT * FROM table_pictures WHERE pk_picture=?)";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Bind indices start at 1, matching SQLite's numbering of ? placeholders.
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, id);
      }
      final Boolean _result;
      // EXISTS always produces a row, so the else branch is only a default; any nonzero value
      // counts as found.
      if (_stmt.step()) {
        final int _tmp;
        // Column 0 is the only column in the EXISTS result.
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

  private static EntityPicture queryByNameOrMovementBody(final String name, final int idMovement,
      final SQLiteConnection _connection) {
    // Either condition may match; with a null name the name side never matches, so only
    // fk_movement can select a row.
    final String _sql = "SELECT * FROM table_pictures WHERE name=? OR fk_movement = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, name);
      }
      _argIndex = 2;
      // idMovement is a primitive int, so this bind needs no null branch.
      _stmt.bindLong(_argIndex, idMovement);
      // Indexes are looked up by name before stepping, so the column order of SELECT * does not
      // matter, and a missing column throws here instead of reading the wrong data.
      final int _columnIndexOfPkPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
          "pk_picture");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
      final int _columnIndexOfFkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_movement");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final int _columnIndexOfServerConfirm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_confirm");
      final EntityPicture _result;
      // Only the first row is read; any further matches are dropped when the statement closes.
      if (_stmt.step()) {
        _result = new EntityPicture();
        final Integer _tmpPk_picture;
        // Nullable integer columns are checked with isNull so a NULL stays null instead of turning
        // into 0.
        if (_stmt.isNull(_columnIndexOfPkPicture)) {
          _tmpPk_picture = null;
        } else {
          // getLong returns 64 bits that the cast narrows to int; a stored 4294967297 would come
          // back as 1.
          _tmpPk_picture = (int) (_stmt.getLong(_columnIndexOfPkPicture));
        }
        _result.setPk_picture(_tmpPk_picture);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpPath;
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final Integer _tmpFk_movement;
        if (_stmt.isNull(_columnIndexOfFkMovement)) {
          _tmpFk_movement = null;
        } else {
          _tmpFk_movement = (int) (_stmt.getLong(_columnIndexOfFkMovement));
        }
        _result.setFk_movement(_tmpFk_movement);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _result.setFk_user(_tmpFk_user);
        final int _tmpServer_insert;
        // The three flag columns go into int fields with no isNull check; SQLite reads a NULL
        // through getLong as 0.
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _result.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _result.setServer_update(_tmpServer_update);
        final int _tmpServer_confirm;
        _tmpServer_confirm = (int) (_stmt.getLong(_columnIndexOfServerConfirm));
        _result.setServer_confirm(_tmpServer_confirm);
      } else {
        // No matching row gives null, not an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Same column mapping as the name-or-movement lookup, filtered on pk_picture only.
   */
  private static EntityPicture queryByIdBody(final Integer id,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_pictures WHERE pk_picture=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null id binds NULL; pk_picture=NULL is never true, so the method returns null.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, id);
      }
      final int _columnIndexOfPkPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
          "pk_picture");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
      final int _columnIndexOfFkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_movement");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final int _columnIndexOfServerConfirm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_confirm");
      final EntityPicture _result;
      // Steps once; any second row with the same key would be ignored.
      if (_stmt.step()) {
        _result = new EntityPicture();
        final Integer _tmpPk_picture;
        if (_stmt.isNull(_columnIndexOfPkPicture)) {
          _tmpPk_picture = null;
        } else {
          // Same narrowing cast as in the other mappers: only the low 32 bits of the key are kept.
          _tmpPk_picture = (int) (_stmt.getLong(_columnIndexOfPkPicture));
        }
        _result.setPk_picture(_tmpPk_picture);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpPath;
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final Integer _tmpFk_movement;
        if (_stmt.isNull(_columnIndexOfFkMovement)) {
          _tmpFk_movement = null;
        } else {
          _tmpFk_movement = (int) (_stmt.getLong(_columnIndexOfFkMovement));
        }
        _result.setFk_movement(_tmpFk_movement);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _result.setFk_user(_tmpFk_user);
        final int _tmpServer_insert;
        // server_insert is the insert flag that prepareToSync sets to 1 and recordSynchronized
        // clears.
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _result.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        // server_update is the companion flag, also counted by getCountSyncPending.
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _result.setServer_update(_tmpServer_update);
        final int _tmpServer_confirm;
        // server_confirm is set to 0 by updateConfirm and matched by getCountConfirmed.
        _tmpServer_confirm = (int) (_stmt.getLong(_columnIndexOfServerConfirm));
        _result.setServer_confirm(_tmpServer_confirm);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Exact match on name; when several rows share it, only the first stepped is returned.
   */
  private static EntityPicture queryByNameBody(final String name,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_pictures WHERE name=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // The name is bound as given, with no trimming or case folding in this code.
        _stmt.bindText(_argIndex, name);
      }
      final int _columnIndexOfPkPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
          "pk_picture");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
      final int _columnIndexOfFkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_movement");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final int _columnIndexOfServerConfirm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_confirm");
      final EntityPicture _result;
      // One step only; null when no row carries this name.
      if (_stmt.step()) {
        _result = new EntityPicture();
        final Integer _tmpPk_picture;
        if (_stmt.isNull(_columnIndexOfPkPicture)) {
          _tmpPk_picture = null;
        } else {
          _tmpPk_picture = (int) (_stmt.getLong(_columnIndexOfPkPicture));
        }
        _result.setPk_picture(_tmpPk_picture);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpPath;
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final Integer _tmpFk_movement;
        if (_stmt.isNull(_columnIndexOfFkMovement)) {
          _tmpFk_movement = null;
        } else {
          _tmpFk_movement = (int) (_stmt.getLong(_columnIndexOfFkMovement));
        }
        _result.setFk_movement(_tmpFk_movement);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _result.setFk_user(_tmpFk_user);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _result.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _result.setServer_update(_tmpServer_update);
        final int _tmpServer_confirm;
        _tmpServer_confirm = (int) (_stmt.getLong(_columnIndexOfServerConfirm));
        _result.setServer_confirm(_tmpServer_confirm);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Binds serverConfirm as a long; COUNT(*) always returns exactly one row.
   */
  private static Integer queryCountConfirmedBody(final int serverConfirm,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(*) FROM table_pictures WHERE server_confirm = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, serverConfirm);
      final Integer _result;
      if (_stmt.step()) {
        final int _tmp;
        _tmp = (int) (_stmt.getLong(0));
        // The count is narrowed from long to int and then boxed into the Integer result.
        _result = _tmp;
      } else {
        // COUNT(*) always yields a row, so this zero is only a default.
        _result = 0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Counts rows where both flags are exactly 0; a row with server_insert 2 and server_update 0
   * would be counted neither here nor in the pending count.
   */
  private static Integer queryCountSyncConfirmedBody(final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(*) FROM table_pictures WHERE server_insert = 0 AND server_update = 0";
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

  private static Integer queryCountSyncPendingBody(final SQLiteConnection _connection) {
    // The OR means a row with both flags at 1 still counts once, not twice.
    final String _sql = "SELECT COUNT(*) FROM table_pictures WHERE server_insert = 1 OR server_update = 1";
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

  /**
   * No WHERE clause: every row in the table gets both flags set to 1.
   */
  private static Object prepareToSyncBody(final SQLiteConnection _connection) {
    final String _sql = "UPDATE table_pictures SET server_insert = 1, server_update = 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // One step executes the UPDATE; the number of changed rows is not read.
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Sets pk_picture to pkPictureNew and clears both flags on the row whose key equals
   * pkPictureOld.
   */
  private static Object recordSynchronizedBody(final Integer pkPictureNew,
      final Integer pkPictureOld, final SQLiteConnection _connection) {
    // If no row has the key bound to the WHERE slot, the UPDATE changes nothing and raises no
    // error.
    final String _sql = "UPDATE table_pictures SET server_insert = 0, server_update = 0, pk_picture=? WHERE pk_picture = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // Each key binds NULL when absent; a NULL in the WHERE slot matches no row.
      if (pkPictureNew == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkPictureNew);
      }
      _argIndex = 2;
      if (pkPictureOld == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkPictureOld);
      }
      // Runs inside the transaction opened by the recordSynchronized call that invoked this body.
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Placeholders in order are pk_picture, fk_movement, name and then the pk_picture of the row to
   * change; pkMoveNew, pkMoveOld, name and pkPicture fill them in that order.
   */
  private static Object recordSynchronizedBody(final Integer pkMoveNew, final Integer pkMoveOld,
      final String name, final Integer pkPicture, final SQLiteConnection _connection) {
    final String _sql = "UPDATE table_pictures SET server_insert = 0, server_update = 0, pk_picture = ?, fk_movement = ?, name = ?  WHERE pk_picture = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkMoveNew == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkMoveNew);
      }
      _argIndex = 2;
      if (pkMoveOld == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkMoveOld);
      }
      // A null name stores NULL in the name column of the matched row.
      _argIndex = 3;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, name);
      }
      _argIndex = 4;
      if (pkPicture == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkPicture);
      }
      // Flags and rewritten columns change in one statement, so the row never shows cleared flags
      // alongside its old values.
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Removes every row; the double space in the SQL has no effect.
   */
  private static Object queryDeleteAllBody(final SQLiteConnection _connection) {
    final String _sql = "DELETE  FROM table_pictures";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  private static Object confirmByIdBody(final Integer pkPicture,
      final SQLiteConnection _connection) {
    // Only server_confirm changes; the sync flags keep their values.
    final String _sql = "UPDATE table_pictures SET server_confirm = 0 WHERE pk_picture = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkPicture == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkPicture);
      }
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  private static Object deleteByIdBody(final Integer pkPicture,
      final SQLiteConnection _connection) {
    // Removes the rows with this pk_picture; a null key removes nothing.
    final String _sql = "DELETE  FROM table_pictures WHERE pk_picture=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkPicture == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkPicture);
      }
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Collects every row into an ArrayList, returned through the raw List type as the interface's
   * List of EntityPicture.
   */
  private static List queryAllBody(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_pictures";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
          "pk_picture");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
      final int _columnIndexOfFkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_movement");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final int _columnIndexOfServerConfirm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_confirm");
      // The list starts empty, so an empty table yields an empty list.
      final List<EntityPicture> _result = new ArrayList<EntityPicture>();
      // step returns false after the last row, which ends the loop.
      while (_stmt.step()) {
        final EntityPicture _item;
        // A fresh entity per row, so no instance is shared between list elements.
        _item = new EntityPicture();
        final Integer _tmpPk_picture;
        if (_stmt.isNull(_columnIndexOfPkPicture)) {
          _tmpPk_picture = null;
        } else {
          _tmpPk_picture = (int) (_stmt.getLong(_columnIndexOfPkPicture));
        }
        _item.setPk_picture(_tmpPk_picture);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPath;
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final Integer _tmpFk_movement;
        if (_stmt.isNull(_columnIndexOfFkMovement)) {
          _tmpFk_movement = null;
        } else {
          _tmpFk_movement = (int) (_stmt.getLong(_columnIndexOfFkMovement));
        }
        _item.setFk_movement(_tmpFk_movement);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _item.setFk_user(_tmpFk_user);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        final int _tmpServer_confirm;
        _tmpServer_confirm = (int) (_stmt.getLong(_columnIndexOfServerConfirm));
        _item.setServer_confirm(_tmpServer_confirm);
        // Rows are added in the order SQLite returns them, which without ORDER BY is not fixed.
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Same row mapping as queryAllBody, filtered on fk_movement.
   */
  private static List queryByMovementBody(final Integer fkMovement,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_pictures WHERE fk_movement=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null movement binds NULL, which = never matches, giving an empty list.
      if (fkMovement == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkMovement);
      }
      final int _columnIndexOfPkPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
          "pk_picture");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
      final int _columnIndexOfFkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_movement");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final int _columnIndexOfServerConfirm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_confirm");
      final List<EntityPicture> _result = new ArrayList<EntityPicture>();
      while (_stmt.step()) {
        final EntityPicture _item;
        _item = new EntityPicture();
        final Integer _tmpPk_picture;
        if (_stmt.isNull(_columnIndexOfPkPicture)) {
          _tmpPk_picture = null;
        } else {
          _tmpPk_picture = (int) (_stmt.getLong(_columnIndexOfPkPicture));
        }
        _item.setPk_picture(_tmpPk_picture);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPath;
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final Integer _tmpFk_movement;
        if (_stmt.isNull(_columnIndexOfFkMovement)) {
          _tmpFk_movement = null;
        } else {
          _tmpFk_movement = (int) (_stmt.getLong(_columnIndexOfFkMovement));
        }
        _item.setFk_movement(_tmpFk_movement);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _item.setFk_user(_tmpFk_user);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        final int _tmpServer_confirm;
        _tmpServer_confirm = (int) (_stmt.getLong(_columnIndexOfServerConfirm));
        _item.setServer_confirm(_tmpServer_confirm);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Receives SQL already sized by getList(List) and binds one value per placeholder.
   */
  private static List queryNamesInBody(final String _sql, final List moves,
      final SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // Fills the single placeholder requested for a null list.
      if (moves == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // Binds in list order; _argIndex advances once per element, so n elements fill
        // placeholders 1 to n.
        for (Integer _item : (List<Integer>) moves) {
          // A null element binds NULL, which matches no fk_movement.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      final List<String> _result = new ArrayList<String>();
      while (_stmt.step()) {
        final String _item_1;
        // Column 0 is name, the only selected column.
        if (_stmt.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _stmt.getText(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Same binding scheme as queryNamesInBody, followed by one step that runs the DELETE.
   */
  private static Object deleteInBody(final String _sql, final List moves,
      final SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null list binds one NULL, and IN (NULL) deletes nothing.
      if (moves == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // A duplicated id is bound twice, yet its row is still deleted only once.
        for (Integer _item : (List<Integer>) moves) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      // One step performs the whole multi-row delete.
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Same SQL and mapping as queryAllBody.
   */
  private static List queryListAllBody(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_pictures";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
          "pk_picture");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
      final int _columnIndexOfFkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_movement");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final int _columnIndexOfServerConfirm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_confirm");
      final List<EntityPicture> _result = new ArrayList<EntityPicture>();
      while (_stmt.step()) {
        final EntityPicture _item;
        _item = new EntityPicture();
        final Integer _tmpPk_picture;
        if (_stmt.isNull(_columnIndexOfPkPicture)) {
          _tmpPk_picture = null;
        } else {
          _tmpPk_picture = (int) (_stmt.getLong(_columnIndexOfPkPicture));
        }
        _item.setPk_picture(_tmpPk_picture);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPath;
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final Integer _tmpFk_movement;
        if (_stmt.isNull(_columnIndexOfFkMovement)) {
          _tmpFk_movement = null;
        } else {
          _tmpFk_movement = (int) (_stmt.getLong(_columnIndexOfFkMovement));
        }
        _item.setFk_movement(_tmpFk_movement);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _item.setFk_user(_tmpFk_user);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        final int _tmpServer_confirm;
        _tmpServer_confirm = (int) (_stmt.getLong(_columnIndexOfServerConfirm));
        _item.setServer_confirm(_tmpServer_confirm);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Only rows whose server_insert is exactly 1 are returned.
   */
  private static List queryListSyncInsertBody(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_pictures WHERE server_insert = 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
          "pk_picture");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
      final int _columnIndexOfFkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_movement");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final int _columnIndexOfServerConfirm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_confirm");
      final List<EntityPicture> _result = new ArrayList<EntityPicture>();
      while (_stmt.step()) {
        final EntityPicture _item;
        _item = new EntityPicture();
        final Integer _tmpPk_picture;
        if (_stmt.isNull(_columnIndexOfPkPicture)) {
          _tmpPk_picture = null;
        } else {
          _tmpPk_picture = (int) (_stmt.getLong(_columnIndexOfPkPicture));
        }
        _item.setPk_picture(_tmpPk_picture);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPath;
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final Integer _tmpFk_movement;
        if (_stmt.isNull(_columnIndexOfFkMovement)) {
          _tmpFk_movement = null;
        } else {
          _tmpFk_movement = (int) (_stmt.getLong(_columnIndexOfFkMovement));
        }
        _item.setFk_movement(_tmpFk_movement);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _item.setFk_user(_tmpFk_user);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        final int _tmpServer_confirm;
        _tmpServer_confirm = (int) (_stmt.getLong(_columnIndexOfServerConfirm));
        _item.setServer_confirm(_tmpServer_confirm);
        _result.add(_item);
      }
      // Empty when no row is flagged for insert.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Only rows whose server_update is exactly 1; a row flagged for insert but with server_update at
   * 0 is excluded.
   */
  private static List queryListSyncUpdateBody(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_pictures WHERE server_update = 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt,
          "pk_picture");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
      final int _columnIndexOfFkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_movement");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final int _columnIndexOfServerConfirm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_confirm");
      final List<EntityPicture> _result = new ArrayList<EntityPicture>();
      while (_stmt.step()) {
        final EntityPicture _item;
        _item = new EntityPicture();
        final Integer _tmpPk_picture;
        if (_stmt.isNull(_columnIndexOfPkPicture)) {
          _tmpPk_picture = null;
        } else {
          _tmpPk_picture = (int) (_stmt.getLong(_columnIndexOfPkPicture));
        }
        _item.setPk_picture(_tmpPk_picture);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPath;
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final Integer _tmpFk_movement;
        if (_stmt.isNull(_columnIndexOfFkMovement)) {
          _tmpFk_movement = null;
        } else {
          _tmpFk_movement = (int) (_stmt.getLong(_columnIndexOfFkMovement));
        }
        _item.setFk_movement(_tmpFk_movement);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _item.setFk_user(_tmpFk_user);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        final int _tmpServer_confirm;
        _tmpServer_confirm = (int) (_stmt.getLong(_columnIndexOfServerConfirm));
        _item.setServer_confirm(_tmpServer_confirm);
        _result.add(_item);
      }
      // Empty when no row is flagged for update, as after recordSynchronized has cleared each
      // flagged row.
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
