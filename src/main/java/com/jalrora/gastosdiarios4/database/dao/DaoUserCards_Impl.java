/*
 * Reads and writes the user_cards table for the DaoUserCards interface, using the Room library.
 * Each of the table's nine columns maps to one EntityUserCards property. Every public method
 * passes a lambda to DBUtil.performBlocking, which runs it on a connection from __db. Writes run
 * in a transaction on a writable connection, and reads run on a read-only connection without a
 * transaction. Inserts and whole-entity updates go through two adapters that the constructor
 * builds once. Every other operation prepares its own SQL statement, binds arguments by position,
 * steps it and closes it in a finally block.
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

import com.jalrora.gastosdiarios4.database.entity.EntityUserCards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoUserCards_Impl implements DaoUserCards {
  // Database whose connections are lent to each performBlocking lambda; every statement in this
  // class runs on a connection obtained through it.
  private final RoomDatabase __db;

  // Binds the nine column values of an entity in the column order of its INSERT text; the same
  // instance serves both single and list inserts.
  private final EntityInsertAdapter<EntityUserCards> __insertAdapterOfEntityUserCards;

  // Binds the nine SET values and then the key again as a tenth parameter for the WHERE clause, so
  // an entity updates the row that already holds its pk_user_card.
  private final EntityDeleteOrUpdateAdapter<EntityUserCards> __updateAdapterOfEntityUserCards;

  // Both adapters hold fixed SQL text and keep no per-call state, so they are created here once
  // and reused by every later insert and update.
  public DaoUserCards_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEntityUserCards = new EntityInsertAdapter<EntityUserCards>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityUserCards entity) {
        // Nullable Integer properties are bound as SQL NULL when null, because passing a null
        // Integer to bindLong would throw a NullPointerException while unboxing.
        if (entity.getPk_user_card() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_user_card());
        }
        // shown, order_card and the two server flags are bound with no null check; this relies on
        // their getters yielding a value that converts to a number.
        statement.bindLong(2, entity.getShown());
        statement.bindLong(3, entity.getOrder_card());
        if (entity.getFk_card() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFk_card());
        }
        if (entity.getFk_preference() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getFk_preference());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(7);
        } else {
          // server_date is the only text column, so it is bound with bindText instead of bindLong.
          statement.bindText(7, entity.getServer_date());
        }
        statement.bindLong(8, entity.getServer_insert());
        statement.bindLong(9, entity.getServer_update());
      }

      @Override
      @NonNull
      public String createQuery() {
        // With OR ABORT, a constraint conflict such as a duplicate pk_user_card stops the
        // statement and the insert throws; the exception leaves performBlocking, so its
        // transaction does not commit.
        return "INSERT OR ABORT INTO `user_cards` (`pk_user_card`,`shown`,`order_card`,`fk_card`,`fk_preference`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfEntityUserCards = new EntityDeleteOrUpdateAdapter<EntityUserCards>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityUserCards entity) {
        if (entity.getPk_user_card() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_user_card());
        }
        statement.bindLong(2, entity.getShown());
        statement.bindLong(3, entity.getOrder_card());
        if (entity.getFk_card() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFk_card());
        }
        if (entity.getFk_preference() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getFk_preference());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getServer_date());
        }
        statement.bindLong(8, entity.getServer_insert());
        statement.bindLong(9, entity.getServer_update());
        // Parameter 10 is the WHERE key and repeats parameter 1, so pk_user_card is set to the
        // value it already has. A null key binds NULL, and pk_user_card = NULL matches no row, so
        // nothing changes.
        if (entity.getPk_user_card() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPk_user_card());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw instead of skipping the row. An entity whose
        // key matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `user_cards` SET `pk_user_card` = ?,`shown` = ?,`order_card` = ?,`fk_card` = ?,`fk_preference` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_user_card` = ?";
      }
    };
  }

  // The arguments false and true request a writable connection and a transaction; the caller's
  // thread blocks until the insert commits or throws.
  @Override
  public void insert(final EntityUserCards item) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      runInsertCard(item, _connection);
      return null;
    });
  }

  // The whole list is inserted in one transaction. If the third of five items conflicts, the call
  // throws and none of the five rows is kept.
  @Override
  public void insertAll(final List<EntityUserCards> cards) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      runInsertAllCards(cards, _connection);
      return null;
    });
  }

  // Runs the update adapter in a write transaction. The adapter matches on the entity's own
  // pk_user_card, so a new key cannot be given through this method.
  @Override
  public void update(final EntityUserCards card) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      runUpdateCard(card, _connection);
      return null;
    });
  }

  // Every entity is updated inside one transaction, so a conflict on any item throws and undoes
  // the updates already applied to earlier items.
  @Override
  public void updateAll(final List<EntityUserCards> cards) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      runUpdateAllCards(cards, _connection);
      return null;
    });
  }

  // The statement has no WHERE clause, so fk_preference is rewritten on every row of the table. A
  // null argument sets the column to NULL on all rows.
  @Override
  public void updatePreferenceFromServer(final Integer newPkPreference) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      executeRunUpdatePreferenceFromServer(newPkPreference, _connection);
      return null;
    });
  }

  // Flags every row with server_update = 1 and clears server_date. recordSynchronized later resets
  // the flag one row at a time.
  @Override
  public void prepareToSync() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      executeRunPrepareToSync(_connection);
      return null;
    });
  }

  // Arguments are forwarded in the order of the SQL placeholders (server key, date, local key),
  // which differs from this method's own parameter order. Example: recordSynchronized(40, 7, d)
  // finds the row keyed 7, gives it key 40, stores d in server_date and sets server_update to 0.
  @Override
  public void recordSynchronized(final Integer serverPkCard, final Integer localPkCard,
      final String syncDate) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      executeRunRecordSynchronized(serverPkCard, syncDate, localPkCard, _connection);
      return null;
    });
  }

  // Empties user_cards inside a write transaction; the table itself stays in place.
  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      executeRunDeleteAll(_connection);
      return null;
    });
  }

  // The arguments true and false request a read-only connection without a transaction, as for
  // every read method below. A null pkCard yields false, since pk_user_card = NULL never matches.
  @Override
  public boolean exist(final Integer pkCard) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final Boolean _result = executeQueryExists(pkCard, _connection);
      return _result;
    });
  }

  // Returns null when no row has this key, and also when pkCard is null.
  @Override
  public EntityUserCards get(final Integer pkCard) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final EntityUserCards _result = executeQueryCard(pkCard, _connection);
      return _result;
    });
  }

  // Both conditions must hold, so a row with the given key but a different fk_preference makes
  // this return null.
  @Override
  public EntityUserCards get(final Integer pkCard, final Integer fkPreference) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final EntityUserCards _result = executeQueryCardByCardAndPreference(pkCard, fkPreference, _connection);
      return _result;
    });
  }

  // When several rows share fk_card, only the first row SQLite returns is mapped. The query has no
  // ORDER BY, so this code does not fix which row that is.
  @Override
  public EntityUserCards getByFkCard(final Integer fkCard) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final EntityUserCards _result = executeQueryCardByFkCard(fkCard, _connection);
      return _result;
    });
  }

  // Returns every row in the order SQLite yields, with no ORDER BY. An empty table gives an empty
  // list, never null.
  @Override
  public List<EntityUserCards> getList() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final List<EntityUserCards> _result = executeQueryAllCards(_connection);
      return _result;
    });
  }

  // Rows come back sorted by order_card, lowest first. A null fkPreference matches nothing and
  // gives an empty list.
  @Override
  public List<EntityUserCards> getList(final Integer fkPreference) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final List<EntityUserCards> _result = executeQueryCardsByPreference(fkPreference, _connection);
      return _result;
    });
  }

  // Returns null only to fit the Object-returning helper shape; the lambda in insert ignores the
  // value and returns null itself.
  private Object runInsertCard(final EntityUserCards card, final SQLiteConnection _connection) {
    __insertAdapterOfEntityUserCards.insert(_connection, card);
    return null;
  }

  // The adapter inserts each list element with the same prepared INSERT, on the one connection and
  // transaction opened by insertAll.
  private Object runInsertAllCards(final List<EntityUserCards> cards,
      final SQLiteConnection _connection) {
    __insertAdapterOfEntityUserCards.insert(_connection, cards);
    return null;
  }

  // handle runs the UPDATE for one entity. A key that matches no row is not an error here.
  private Object runUpdateCard(final EntityUserCards card, final SQLiteConnection _connection) {
    __updateAdapterOfEntityUserCards.handle(_connection, card);
    return null;
  }

  // handleMultiple applies the UPDATE to each element in list order, on the connection opened by
  // updateAll.
  private Object runUpdateAllCards(final List<EntityUserCards> cards,
      final SQLiteConnection _connection) {
    __updateAdapterOfEntityUserCards.handleMultiple(_connection, cards);
    return null;
  }

  // Static because it uses only its arguments and the connection passed in, not the adapters or
  // __db.
  private static Object executeRunUpdatePreferenceFromServer(final Integer newPkPreference,
      final SQLiteConnection _connection) {
    final String _sql = "UPDATE user_cards SET fk_preference=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (newPkPreference == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // bindLong widens the int preference key to the long that SQLite stores.
        _stmt.bindLong(_argIndex, newPkPreference);
      }
      // An UPDATE produces no result rows, so the value returned by step() is not needed.
      _stmt.step();
    } finally {
      // Closing in finally releases the native statement even when binding or stepping throws.
      _stmt.close();
    }
    return null;
  }

  private static Object executeRunPrepareToSync(final SQLiteConnection _connection) {
    // server_date is set to an empty text value, not NULL, so later reads return an empty String
    // for these rows rather than null.
    final String _sql = "UPDATE user_cards SET server_update=1, server_date=''";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  private static Object executeRunRecordSynchronized(final Integer serverPkCard,
      final String syncDate, final Integer localPkCard, final SQLiteConnection _connection) {
    // The WHERE clause compares against the row's current key, so the row is found by its local
    // key and then left holding the server key.
    final String _sql = "UPDATE user_cards SET server_update = 0, pk_user_card = ?, server_date = ? WHERE pk_user_card=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (serverPkCard == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, serverPkCard);
      }
      // Indexes are assigned explicitly so that each bind matches its placeholder: 1 is the new
      // key, 2 the date, 3 the old key.
      _argIndex = 2;
      if (syncDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, syncDate);
      }
      _argIndex = 3;
      if (localPkCard == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, localPkCard);
      }
      // One step runs the whole UPDATE. If localPkCard matches no row, nothing changes and no
      // error is raised.
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  private static Object executeRunDeleteAll(final SQLiteConnection _connection) {
    // Removes all rows in a single statement; no per-row deletion is done.
    final String _sql = "DELETE FROM user_cards";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  private static Boolean executeQueryExists(final Integer pkCard, final SQLiteConnection _connection) {
    // SELECT EXISTS always yields one row holding 0 or 1. The false branch of step() below is a
    // fallback that also reports false.
    final String _sql = "SELECT EXISTS (SELECT * FROM user_cards WHERE pk_user_card=?)";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkCard == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkCard);
      }
      final Boolean _result;
      if (_stmt.step()) {
        final int _tmp;
        _tmp = (int) (_stmt.getLong(0));
        // Any nonzero value counts as true, so 1 from EXISTS maps to true and 0 maps to false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static EntityUserCards executeQueryCard(final Integer pkCard,
      final SQLiteConnection _connection) {
    // SELECT * returns the columns in table order. Positions are therefore looked up by name below
    // instead of being assumed.
    final String _sql = "SELECT * FROM user_cards WHERE pk_user_card=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkCard == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkCard);
      }
      // Each column index is resolved once, before stepping. getColumnIndexOrThrow throws if the
      // result lacks a named column.
      final int _columnIndexOfPkUserCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_user_card");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfOrderCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_card");
      final int _columnIndexOfFkCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_card");
      final int _columnIndexOfFkPreference = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_preference");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final EntityUserCards _result;
      // Only the first result row is read; any further rows are left unread before the statement
      // closes.
      if (_stmt.step()) {
        _result = new EntityUserCards();
        final Integer _tmpPk_user_card;
        // Columns held in Integer properties are checked with isNull, so SQL NULL becomes a Java
        // null instead of 0.
        if (_stmt.isNull(_columnIndexOfPkUserCard)) {
          _tmpPk_user_card = null;
        } else {
          _tmpPk_user_card = (int) (_stmt.getLong(_columnIndexOfPkUserCard));
        }
        _result.setPk_user_card(_tmpPk_user_card);
        final int _tmpShown;
        // Primitive int properties are read directly with getLong. A NULL stored there reads as 0,
        // and the int cast keeps only the low 32 bits of a larger value.
        _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
        _result.setShown(_tmpShown);
        final int _tmpOrder_card;
        _tmpOrder_card = (int) (_stmt.getLong(_columnIndexOfOrderCard));
        _result.setOrder_card(_tmpOrder_card);
        final Integer _tmpFk_card;
        if (_stmt.isNull(_columnIndexOfFkCard)) {
          _tmpFk_card = null;
        } else {
          _tmpFk_card = (int) (_stmt.getLong(_columnIndexOfFkCard));
        }
        _result.setFk_card(_tmpFk_card);
        final Integer _tmpFk_preference;
        if (_stmt.isNull(_columnIndexOfFkPreference)) {
          _tmpFk_preference = null;
        } else {
          _tmpFk_preference = (int) (_stmt.getLong(_columnIndexOfFkPreference));
        }
        _result.setFk_preference(_tmpFk_preference);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _result.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          // getText is reached only for non-null cells, so the setter receives either null or the
          // stored string.
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        _result.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _result.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _result.setServer_update(_tmpServer_update);
      } else {
        // No matching row gives null rather than an empty entity, so callers must check the result
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static EntityUserCards executeQueryCardByCardAndPreference(final Integer pkCard,
      final Integer fkPreference, final SQLiteConnection _connection) {
    // Binding NULL for either argument makes its equality test fail, so the query then returns no
    // row.
    final String _sql = "SELECT * FROM user_cards WHERE pk_user_card=? AND fk_preference = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkCard == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkCard);
      }
      _argIndex = 2;
      if (fkPreference == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkPreference);
      }
      // Same name-based index lookup as the single-key query, done after binding and before the
      // first step.
      final int _columnIndexOfPkUserCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_user_card");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfOrderCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_card");
      final int _columnIndexOfFkCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_card");
      final int _columnIndexOfFkPreference = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_preference");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final EntityUserCards _result;
      // A result requires both the key and the preference to match; the first matching row is
      // mapped.
      if (_stmt.step()) {
        _result = new EntityUserCards();
        final Integer _tmpPk_user_card;
        if (_stmt.isNull(_columnIndexOfPkUserCard)) {
          _tmpPk_user_card = null;
        } else {
          _tmpPk_user_card = (int) (_stmt.getLong(_columnIndexOfPkUserCard));
        }
        _result.setPk_user_card(_tmpPk_user_card);
        final int _tmpShown;
        _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
        _result.setShown(_tmpShown);
        final int _tmpOrder_card;
        _tmpOrder_card = (int) (_stmt.getLong(_columnIndexOfOrderCard));
        _result.setOrder_card(_tmpOrder_card);
        final Integer _tmpFk_card;
        if (_stmt.isNull(_columnIndexOfFkCard)) {
          _tmpFk_card = null;
        } else {
          _tmpFk_card = (int) (_stmt.getLong(_columnIndexOfFkCard));
        }
        _result.setFk_card(_tmpFk_card);
        final Integer _tmpFk_preference;
        if (_stmt.isNull(_columnIndexOfFkPreference)) {
          _tmpFk_preference = null;
        } else {
          _tmpFk_preference = (int) (_stmt.getLong(_columnIndexOfFkPreference));
        }
        _result.setFk_preference(_tmpFk_preference);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _result.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        _result.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _result.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _result.setServer_update(_tmpServer_update);
      } else {
        // No row matching both the key and the preference gives null.
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static EntityUserCards executeQueryCardByFkCard(final Integer fkCard,
      final SQLiteConnection _connection) {
    // fk_card is not the table key, so this query can match many rows; only the first is used
    // below.
    final String _sql = "SELECT * FROM user_cards WHERE fk_card=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (fkCard == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkCard);
      }
      final int _columnIndexOfPkUserCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_user_card");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfOrderCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_card");
      final int _columnIndexOfFkCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_card");
      final int _columnIndexOfFkPreference = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_preference");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final EntityUserCards _result;
      // Maps at most one row; later rows with the same fk_card are ignored.
      if (_stmt.step()) {
        _result = new EntityUserCards();
        final Integer _tmpPk_user_card;
        if (_stmt.isNull(_columnIndexOfPkUserCard)) {
          _tmpPk_user_card = null;
        } else {
          _tmpPk_user_card = (int) (_stmt.getLong(_columnIndexOfPkUserCard));
        }
        _result.setPk_user_card(_tmpPk_user_card);
        final int _tmpShown;
        _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
        _result.setShown(_tmpShown);
        final int _tmpOrder_card;
        _tmpOrder_card = (int) (_stmt.getLong(_columnIndexOfOrderCard));
        _result.setOrder_card(_tmpOrder_card);
        final Integer _tmpFk_card;
        if (_stmt.isNull(_columnIndexOfFkCard)) {
          _tmpFk_card = null;
        } else {
          _tmpFk_card = (int) (_stmt.getLong(_columnIndexOfFkCard));
        }
        _result.setFk_card(_tmpFk_card);
        final Integer _tmpFk_preference;
        if (_stmt.isNull(_columnIndexOfFkPreference)) {
          _tmpFk_preference = null;
        } else {
          _tmpFk_preference = (int) (_stmt.getLong(_columnIndexOfFkPreference));
        }
        _result.setFk_preference(_tmpFk_preference);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _result.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        _result.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _result.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _result.setServer_update(_tmpServer_update);
      } else {
        // Null when no row references this card, or when fkCard is null.
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static List<EntityUserCards> executeQueryAllCards(final SQLiteConnection _connection) {
    // No binds are needed, because the statement has no placeholders.
    final String _sql = "SELECT * FROM user_cards";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkUserCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_user_card");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfOrderCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_card");
      final int _columnIndexOfFkCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_card");
      final int _columnIndexOfFkPreference = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_preference");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      // The list is created before the loop, so an empty table returns an empty list.
      final List<EntityUserCards> _result = new ArrayList<EntityUserCards>();
      // Each step() advances one row until it returns false after the last row. Each pass builds a
      // new entity, so list items share no state.
      while (_stmt.step()) {
        final EntityUserCards _item;
        _item = new EntityUserCards();
        final Integer _tmpPk_user_card;
        if (_stmt.isNull(_columnIndexOfPkUserCard)) {
          _tmpPk_user_card = null;
        } else {
          _tmpPk_user_card = (int) (_stmt.getLong(_columnIndexOfPkUserCard));
        }
        _item.setPk_user_card(_tmpPk_user_card);
        final int _tmpShown;
        _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
        _item.setShown(_tmpShown);
        final int _tmpOrder_card;
        _tmpOrder_card = (int) (_stmt.getLong(_columnIndexOfOrderCard));
        _item.setOrder_card(_tmpOrder_card);
        final Integer _tmpFk_card;
        if (_stmt.isNull(_columnIndexOfFkCard)) {
          _tmpFk_card = null;
        } else {
          _tmpFk_card = (int) (_stmt.getLong(_columnIndexOfFkCard));
        }
        _item.setFk_card(_tmpFk_card);
        final Integer _tmpFk_preference;
        if (_stmt.isNull(_columnIndexOfFkPreference)) {
          _tmpFk_preference = null;
        } else {
          _tmpFk_preference = (int) (_stmt.getLong(_columnIndexOfFkPreference));
        }
        _item.setFk_preference(_tmpFk_preference);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _item.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        _item.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        // Items are appended in the order SQLite delivers the rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static List<EntityUserCards> executeQueryCardsByPreference(final Integer fkPreference,
      final SQLiteConnection _connection) {
    // ORDER BY order_card ASC sorts rows by order_card. Rows with equal order_card values have no
    // order fixed by this query.
    final String _sql = "SELECT * FROM user_cards WHERE fk_preference=? ORDER BY order_card ASC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null preference binds NULL, and fk_preference = NULL matches no row, so the result list
      // is then empty.
      if (fkPreference == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkPreference);
      }
      final int _columnIndexOfPkUserCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_user_card");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfOrderCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_card");
      final int _columnIndexOfFkCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_card");
      final int _columnIndexOfFkPreference = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_preference");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityUserCards> _result = new ArrayList<EntityUserCards>();
      // For order_card values 3, 1 and 2, the loop sees the rows as 1, 2, 3 and appends them in
      // that order.
      while (_stmt.step()) {
        final EntityUserCards _item;
        _item = new EntityUserCards();
        final Integer _tmpPk_user_card;
        if (_stmt.isNull(_columnIndexOfPkUserCard)) {
          _tmpPk_user_card = null;
        } else {
          _tmpPk_user_card = (int) (_stmt.getLong(_columnIndexOfPkUserCard));
        }
        _item.setPk_user_card(_tmpPk_user_card);
        final int _tmpShown;
        _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
        _item.setShown(_tmpShown);
        final int _tmpOrder_card;
        _tmpOrder_card = (int) (_stmt.getLong(_columnIndexOfOrderCard));
        _item.setOrder_card(_tmpOrder_card);
        final Integer _tmpFk_card;
        if (_stmt.isNull(_columnIndexOfFkCard)) {
          _tmpFk_card = null;
        } else {
          _tmpFk_card = (int) (_stmt.getLong(_columnIndexOfFkCard));
        }
        _item.setFk_card(_tmpFk_card);
        final Integer _tmpFk_preference;
        if (_stmt.isNull(_columnIndexOfFkPreference)) {
          _tmpFk_preference = null;
        } else {
          _tmpFk_preference = (int) (_stmt.getLong(_columnIndexOfFkPreference));
        }
        _item.setFk_preference(_tmpFk_preference);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _item.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        _item.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        _result.add(_item);
      }
      // Returns the filled list, which may be empty but is not null.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns an empty list because every column maps straight to a number or text through bindLong,
  // bindText, getLong and getText, so no type converter is required.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
