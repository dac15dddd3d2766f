/*
 * Maps the user_preferences table to and from EntityPreference objects using SQLite statements run
 * against the RoomDatabase held in __db. Every method passes a lambda to DBUtil.performBlocking.
 * Reads get a read-only connection with no transaction, and writes get a writable connection
 * inside a transaction, so each call blocks its caller until the work finishes. Inserts and
 * whole-row updates go through two adapters built once in the constructor. The other writes,
 * counts and lookups each prepare their own SQL, bind nullable arguments as NULL or a value, step
 * the statement, and close it in a finally block. The server_update column works as a sync flag:
 * recordSynchronized sets it to 0 while replacing key columns, and the two count methods split
 * rows by the values 1 and 0.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoPreferences_Impl implements DaoPreferences {
  // Database that every method passes to DBUtil.performBlocking; no connection is kept between
  // calls, and each call gets its own connection.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert and insertAll, so the INSERT text and the
  // column-to-position order are defined in one place.
  private final EntityInsertAdapter<EntityPreference> __insertAdapterOfEntityPreference;

  // Built once in the constructor and used only by update; it binds the full row plus the key a
  // second time for the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<EntityPreference> __updateAdapterOfEntityPreference;

  // The two adapters only capture SQL text and binding code here; nothing touches the database
  // until a DAO method runs.
  public DaoPreferences_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The bind positions below must match the column order in the INSERT text of createQuery:
    // position 1 is pk_preference, position 23 is server_update, 23 placeholders in all.
    this.__insertAdapterOfEntityPreference = new EntityInsertAdapter<EntityPreference>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityPreference entity) {
        // A null key is bound as SQL NULL rather than throwing. Whether that yields an
        // auto-assigned key depends on how the table declares pk_preference.
        if (entity.getPk_preference() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_preference());
        }
        // Primitive int getters are bound straight as longs; an int always fits, so no range check
        // is needed here.
        statement.bindLong(2, entity.getSymbol_side());
        statement.bindLong(3, entity.getShow_symbol());
        statement.bindLong(4, entity.getShow_iso_code());
        statement.bindLong(5, entity.getDecimal_format());
        statement.bindLong(6, entity.getDecimal_number());
        statement.bindLong(7, entity.getFormat_date());
        statement.bindLong(8, entity.getFormat_time());
        statement.bindLong(9, entity.getTransfers());
        statement.bindLong(10, entity.getTransfers_home());
        statement.bindLong(11, entity.getTransfers_agenda());
        statement.bindLong(12, entity.getTransfers_reports_date());
        statement.bindLong(13, entity.getTransfers_reports_category());
        statement.bindLong(14, entity.getTheme());
        statement.bindLong(15, entity.getFloating_button());
        statement.bindLong(16, entity.getFirst_weekday());
        // hour_notify is text and may be null, so it is bound as NULL or as the string, never as
        // an empty string.
        if (entity.getHour_notify() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getHour_notify());
        }
        statement.bindLong(18, entity.getNotify());
        statement.bindLong(19, entity.getService());
        // Both foreign keys are nullable Integers; a row with fk_user NULL is the kind that
        // deleteWithFkUserNull removes.
        if (entity.getFk_currency() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getFk_currency());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getServer_date());
        }
        // server_update is bound as stored on the entity, so a plain insert does not reset the
        // sync flag; only recordSynchronized sets it to 0.
        statement.bindLong(23, entity.getServer_update());
      }

      @Override
      protected @NonNull String createQuery() {
        // OR ABORT makes a constraint violation, for example a duplicate pk_preference, fail this
        // statement with an exception instead of replacing or ignoring the existing row.
        return "INSERT OR ABORT INTO `user_preferences` (`pk_preference`,`symbol_side`,`show_symbol`,`show_iso_code`,`decimal_format`,`decimal_number`,`format_date`,`format_time`,`transfers`,`transfers_home`,`transfers_agenda`,`transfers_reports_date`,`transfers_reports_category`,`theme`,`floating_button`,`first_weekday`,`hour_notify`,`notify`,`service`,`fk_currency`,`fk_user`,`server_date`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Positions 1 to 23 match the SET list in the UPDATE text below, and position 24 is the WHERE
    // key; the same pk_preference value therefore appears twice.
    this.__updateAdapterOfEntityPreference = new EntityDeleteOrUpdateAdapter<EntityPreference>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityPreference entity) {
        if (entity.getPk_preference() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_preference());
        }
        statement.bindLong(2, entity.getSymbol_side());
        statement.bindLong(3, entity.getShow_symbol());
        statement.bindLong(4, entity.getShow_iso_code());
        statement.bindLong(5, entity.getDecimal_format());
        statement.bindLong(6, entity.getDecimal_number());
        statement.bindLong(7, entity.getFormat_date());
        statement.bindLong(8, entity.getFormat_time());
        statement.bindLong(9, entity.getTransfers());
        statement.bindLong(10, entity.getTransfers_home());
        statement.bindLong(11, entity.getTransfers_agenda());
        statement.bindLong(12, entity.getTransfers_reports_date());
        statement.bindLong(13, entity.getTransfers_reports_category());
        statement.bindLong(14, entity.getTheme());
        statement.bindLong(15, entity.getFloating_button());
        statement.bindLong(16, entity.getFirst_weekday());
        if (entity.getHour_notify() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getHour_notify());
        }
        statement.bindLong(18, entity.getNotify());
        statement.bindLong(19, entity.getService());
        if (entity.getFk_currency() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getFk_currency());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getServer_date());
        }
        statement.bindLong(23, entity.getServer_update());
        // The WHERE key comes from the same getter as position 1, so this update never changes a
        // row's primary key; use updatePKPreference or recordSynchronized for that. A null key
        // compares as pk_preference = NULL, which matches no row.
        if (entity.getPk_preference() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getPk_preference());
        }
      }

      @Override
      protected @NonNull String createQuery() {
        // Every column is overwritten from the entity, so any field left unset on the object
        // replaces the stored value, not just the fields that changed.
        return "UPDATE OR ABORT `user_preferences` SET `pk_preference` = ?,`symbol_side` = ?,`show_symbol` = ?,`show_iso_code` = ?,`decimal_format` = ?,`decimal_number` = ?,`format_date` = ?,`format_time` = ?,`transfers` = ?,`transfers_home` = ?,`transfers_agenda` = ?,`transfers_reports_date` = ?,`transfers_reports_category` = ?,`theme` = ?,`floating_button` = ?,`first_weekday` = ?,`hour_notify` = ?,`notify` = ?,`service` = ?,`fk_currency` = ?,`fk_user` = ?,`server_date` = ?,`server_update` = ? WHERE `pk_preference` = ?";
      }
    };
  }

  // Returns an empty list because every column is read and written as a long or as text, so no
  // type converter class is needed for this DAO.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final EntityPreference row) {
    // Writable and in a transaction. A duplicate key makes the OR ABORT insert throw, and the
    // exception leaves this method.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityPreference.insert(_connection, row);
      return null;
    });
  }

  @Override
  public void insertAll(final List<EntityPreference> rows) {
    // The adapter runs the same prepared INSERT for each element in list order inside one
    // transaction. If one row throws, the exception ends the call and the transaction is not
    // committed, so earlier rows from this list are not kept. An empty list inserts nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityPreference.insert(_connection, rows);
      return null;
    });
  }

  @Override
  public void recordSynchronized(final Integer newId, final Integer pk,
      final Integer exchangedFkUser, final Integer exchangedFkCurrency, final String serverDate) {
    // Runs as a single UPDATE, so clearing the sync flag and replacing the key, both foreign keys
    // and server_date happen together or not at all.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The placeholders follow SQL order, not the order of the method parameters: newId is 1,
      // exchangedFkUser is 2, exchangedFkCurrency is 3, serverDate is 4, and the lookup key pk is
      // 5. For example, recordSynchronized(40, 7, 3, 2, d) changes the row whose key is 7 so its
      // key becomes 40, fk_user becomes 3 and fk_currency becomes 2.
      final String _sql = "UPDATE user_preferences SET server_update = 0, pk_preference = ?, fk_user = ?, fk_currency = ?, server_date = ? WHERE pk_preference=?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (newId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, newId);
        }
        if (exchangedFkUser == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindLong(2, exchangedFkUser);
        }
        if (exchangedFkCurrency == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindLong(3, exchangedFkCurrency);
        }
        if (serverDate == null) {
          _stmt.bindNull(4);
        } else {
          _stmt.bindText(4, serverDate);
        }
        if (pk == null) {
          _stmt.bindNull(5);
        } else {
          _stmt.bindLong(5, pk);
        }
        // The UPDATE returns no result rows, so the value from step() is ignored; a pk that
        // matches no row changes nothing and raises no error.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws;
        // the same pattern is used in every hand-written query below.
        _stmt.close();
      }
    });
  }

  @Override
  public void update(final EntityPreference row) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle() returns how many rows changed, but that count is dropped here, so callers cannot
      // tell whether the key matched a row.
      __updateAdapterOfEntityPreference.handle(_connection, row);
      return null;
    });
  }

  @Override
  public boolean exist(final Integer pk) {
    // Read-only and outside a transaction. The boolean comes back through performBlocking as the
    // lambda's result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // EXISTS always yields one row holding 0 or 1, so a missing key gives false rather than no
      // row. A null pk binds NULL, and pk_preference = NULL is never true, so the answer is false.
      final String _sql = "SELECT EXISTS(SELECT * FROM user_preferences WHERE pk_preference = ?)";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (pk == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, pk);
        }
        final boolean _result;
        // EXISTS always returns a row, so this branch should always be taken; the else branch only
        // keeps _result assigned on every path.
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
    });
  }

  @Override
  public void updateFkUser(final Integer new_fk_user, final Integer fk_user) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Changes every row whose fk_user equals the old value, not just one, and a null old value
      // matches no row because = NULL is never true.
      final String _sql = "UPDATE user_preferences SET fk_user=? WHERE fk_user=?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholder 1 is the new value in SET and placeholder 2 is the old value in WHERE;
        // swapping the two arguments would move rows in the opposite direction.
        int _argIndex = 1;
        if (new_fk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, new_fk_user);
        }
        _argIndex = 2;
        if (fk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_user);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updatePKPreference(final Integer new_pk_preference, final Integer pk_preference) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Changes the primary key in place. If another row already has new_pk_preference, the key
      // constraint can make this statement fail with an exception.
      final String _sql = "UPDATE user_preferences SET pk_preference=? WHERE pk_preference=?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (new_pk_preference == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, new_pk_preference);
        }
        _argIndex = 2;
        if (pk_preference == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_preference);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getCountSyncPending() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Counts rows still flagged 1. Rows with any value other than 0 or 1 appear in neither this
      // count nor getCountSyncConfirmed; for example, flags 1, 0, 1 give 2 pending and 1
      // confirmed.
      final String _sql = "SELECT COUNT(*) FROM user_preferences WHERE server_update = 1";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // COUNT(*) always returns one row, 0 for an empty table, so the else branch only keeps
        // _result assigned. The long is narrowed to int.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getCountSyncConfirmed() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Counts rows whose flag is 0, the value that recordSynchronized writes.
      final String _sql = "SELECT COUNT(*) FROM user_preferences WHERE server_update = 0";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<EntityPreference> getList() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // No WHERE or ORDER BY is given, so rows come back in whatever order SQLite returns them.
      final String _sql = "SELECT * FROM user_preferences";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name once, before the loop, so the mapping does not depend on
        // the column order that SELECT * returns; a column missing from the table makes
        // getColumnIndexOrThrow throw.
        final int _columnIndexOfPkPreference = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_preference");
        final int _columnIndexOfSymbolSide = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "symbol_side");
        final int _columnIndexOfShowSymbol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_symbol");
        final int _columnIndexOfShowIsoCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_iso_code");
        final int _columnIndexOfDecimalFormat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "decimal_format");
        final int _columnIndexOfDecimalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "decimal_number");
        final int _columnIndexOfFormatDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "format_date");
        final int _columnIndexOfFormatTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "format_time");
        final int _columnIndexOfTransfers = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers");
        final int _columnIndexOfTransfersHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_home");
        final int _columnIndexOfTransfersAgenda = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_agenda");
        final int _columnIndexOfTransfersReportsDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_reports_date");
        final int _columnIndexOfTransfersReportsCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_reports_category");
        final int _columnIndexOfTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theme");
        final int _columnIndexOfFloatingButton = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "floating_button");
        final int _columnIndexOfFirstWeekday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "first_weekday");
        final int _columnIndexOfHourNotify = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour_notify");
        final int _columnIndexOfNotify = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notify");
        final int _columnIndexOfService = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "service");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // An empty table returns this empty list, never null.
        final List<EntityPreference> _result = new ArrayList<EntityPreference>();
        while (_stmt.step()) {
          final EntityPreference _item;
          final Integer _tmpFk_user;
          // fk_user is read first because EntityPreference takes it through its constructor; every
          // other field is then filled in through setters.
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item = new EntityPreference(_tmpFk_user);
          final Integer _tmpPk_preference;
          if (_stmt.isNull(_columnIndexOfPkPreference)) {
            _tmpPk_preference = null;
          } else {
            _tmpPk_preference = (int) (_stmt.getLong(_columnIndexOfPkPreference));
          }
          _item.setPk_preference(_tmpPk_preference);
          // Non-null int columns are read with getLong and narrowed to int. A stored NULL reads
          // back as 0, and a value outside int range keeps only its low 32 bits.
          _item.setSymbol_side((int) (_stmt.getLong(_columnIndexOfSymbolSide)));
          _item.setShow_symbol((int) (_stmt.getLong(_columnIndexOfShowSymbol)));
          _item.setShow_iso_code((int) (_stmt.getLong(_columnIndexOfShowIsoCode)));
          _item.setDecimal_format((int) (_stmt.getLong(_columnIndexOfDecimalFormat)));
          _item.setDecimal_number((int) (_stmt.getLong(_columnIndexOfDecimalNumber)));
          _item.setFormat_date((int) (_stmt.getLong(_columnIndexOfFormatDate)));
          _item.setFormat_time((int) (_stmt.getLong(_columnIndexOfFormatTime)));
          _item.setTransfers((int) (_stmt.getLong(_columnIndexOfTransfers)));
          _item.setTransfers_home((int) (_stmt.getLong(_columnIndexOfTransfersHome)));
          _item.setTransfers_agenda((int) (_stmt.getLong(_columnIndexOfTransfersAgenda)));
          _item.setTransfers_reports_date((int) (_stmt.getLong(_columnIndexOfTransfersReportsDate)));
          _item.setTransfers_reports_category((int) (_stmt.getLong(_columnIndexOfTransfersReportsCategory)));
          _item.setTheme((int) (_stmt.getLong(_columnIndexOfTheme)));
          _item.setFloating_button((int) (_stmt.getLong(_columnIndexOfFloatingButton)));
          _item.setFirst_weekday((int) (_stmt.getLong(_columnIndexOfFirstWeekday)));
          final String _tmpHour_notify;
          // Nullable columns check isNull first so that a database NULL becomes a Java null and
          // not 0 or an empty string.
          if (_stmt.isNull(_columnIndexOfHourNotify)) {
            _tmpHour_notify = null;
          } else {
            _tmpHour_notify = _stmt.getText(_columnIndexOfHourNotify);
          }
          _item.setHour_notify(_tmpHour_notify);
          _item.setNotify((int) (_stmt.getLong(_columnIndexOfNotify)));
          _item.setService((int) (_stmt.getLong(_columnIndexOfService)));
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _item.setServer_date(_tmpServer_date);
          // server_update is read last, like every other column, from the index found before the
          // loop, so the order of the setter calls does not matter.
          _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
          _result.add(_item);
        }
        // The list holds a new EntityPreference for each row; changing an element does not change
        // the database until it is passed to update.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public EntityPreference get(final Integer pk) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // A null pk binds NULL, which matches no row, so the method returns null.
      final String _sql = "SELECT * FROM user_preferences WHERE pk_preference=?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pk == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk);
        }
        // Column indexes are looked up after binding and before the first step; only the column
        // names of the result are needed, not any row.
        final int _columnIndexOfPkPreference = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_preference");
        final int _columnIndexOfSymbolSide = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "symbol_side");
        final int _columnIndexOfShowSymbol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_symbol");
        final int _columnIndexOfShowIsoCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_iso_code");
        final int _columnIndexOfDecimalFormat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "decimal_format");
        final int _columnIndexOfDecimalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "decimal_number");
        final int _columnIndexOfFormatDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "format_date");
        final int _columnIndexOfFormatTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "format_time");
        final int _columnIndexOfTransfers = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers");
        final int _columnIndexOfTransfersHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_home");
        final int _columnIndexOfTransfersAgenda = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_agenda");
        final int _columnIndexOfTransfersReportsDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_reports_date");
        final int _columnIndexOfTransfersReportsCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_reports_category");
        final int _columnIndexOfTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theme");
        final int _columnIndexOfFloatingButton = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "floating_button");
        final int _columnIndexOfFirstWeekday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "first_weekday");
        final int _columnIndexOfHourNotify = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour_notify");
        final int _columnIndexOfNotify = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notify");
        final int _columnIndexOfService = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "service");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityPreference _result;
        // Only the first result row is read; any further matching rows are never stepped to.
        if (_stmt.step()) {
          final EntityPreference _tmp;
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _tmp = new EntityPreference(_tmpFk_user);
          final Integer _tmpPk_preference;
          if (_stmt.isNull(_columnIndexOfPkPreference)) {
            _tmpPk_preference = null;
          } else {
            _tmpPk_preference = (int) (_stmt.getLong(_columnIndexOfPkPreference));
          }
          _tmp.setPk_preference(_tmpPk_preference);
          _tmp.setSymbol_side((int) (_stmt.getLong(_columnIndexOfSymbolSide)));
          _tmp.setShow_symbol((int) (_stmt.getLong(_columnIndexOfShowSymbol)));
          _tmp.setShow_iso_code((int) (_stmt.getLong(_columnIndexOfShowIsoCode)));
          _tmp.setDecimal_format((int) (_stmt.getLong(_columnIndexOfDecimalFormat)));
          _tmp.setDecimal_number((int) (_stmt.getLong(_columnIndexOfDecimalNumber)));
          _tmp.setFormat_date((int) (_stmt.getLong(_columnIndexOfFormatDate)));
          _tmp.setFormat_time((int) (_stmt.getLong(_columnIndexOfFormatTime)));
          _tmp.setTransfers((int) (_stmt.getLong(_columnIndexOfTransfers)));
          _tmp.setTransfers_home((int) (_stmt.getLong(_columnIndexOfTransfersHome)));
          _tmp.setTransfers_agenda((int) (_stmt.getLong(_columnIndexOfTransfersAgenda)));
          _tmp.setTransfers_reports_date((int) (_stmt.getLong(_columnIndexOfTransfersReportsDate)));
          _tmp.setTransfers_reports_category((int) (_stmt.getLong(_columnIndexOfTransfersReportsCategory)));
          _tmp.setTheme((int) (_stmt.getLong(_columnIndexOfTheme)));
          _tmp.setFloating_button((int) (_stmt.getLong(_columnIndexOfFloatingButton)));
          _tmp.setFirst_weekday((int) (_stmt.getLong(_columnIndexOfFirstWeekday)));
          final String _tmpHour_notify;
          if (_stmt.isNull(_columnIndexOfHourNotify)) {
            _tmpHour_notify = null;
          } else {
            _tmpHour_notify = _stmt.getText(_columnIndexOfHourNotify);
          }
          _tmp.setHour_notify(_tmpHour_notify);
          _tmp.setNotify((int) (_stmt.getLong(_columnIndexOfNotify)));
          _tmp.setService((int) (_stmt.getLong(_columnIndexOfService)));
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _tmp.setFk_currency(_tmpFk_currency);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _tmp.setServer_date(_tmpServer_date);
          _tmp.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
          _result = _tmp;
        } else {
          // null here means no row has this key. Callers must check for it, because exist is a
          // separate query and the row may change between the two calls.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public EntityPreference getByFkUser(final Integer fk_user) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // fk_user has no uniqueness shown here, so several rows may match. With no ORDER BY, which
      // one is returned is up to SQLite.
      final String _sql = "SELECT * FROM user_preferences WHERE fk_user=?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_user);
        }
        final int _columnIndexOfPkPreference = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_preference");
        final int _columnIndexOfSymbolSide = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "symbol_side");
        final int _columnIndexOfShowSymbol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_symbol");
        final int _columnIndexOfShowIsoCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_iso_code");
        final int _columnIndexOfDecimalFormat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "decimal_format");
        final int _columnIndexOfDecimalNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "decimal_number");
        final int _columnIndexOfFormatDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "format_date");
        final int _columnIndexOfFormatTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "format_time");
        final int _columnIndexOfTransfers = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers");
        final int _columnIndexOfTransfersHome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_home");
        final int _columnIndexOfTransfersAgenda = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_agenda");
        final int _columnIndexOfTransfersReportsDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_reports_date");
        final int _columnIndexOfTransfersReportsCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfers_reports_category");
        final int _columnIndexOfTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theme");
        final int _columnIndexOfFloatingButton = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "floating_button");
        final int _columnIndexOfFirstWeekday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "first_weekday");
        final int _columnIndexOfHourNotify = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour_notify");
        final int _columnIndexOfNotify = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notify");
        final int _columnIndexOfService = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "service");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityPreference _result;
        // Builds the entity the same way as get and getList, with fk_user in the constructor and
        // the rest through setters, so a change to the column mapping has to be made in all three
        // places.
        if (_stmt.step()) {
          final EntityPreference _tmp;
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _tmp = new EntityPreference(_tmpFk_user);
          final Integer _tmpPk_preference;
          if (_stmt.isNull(_columnIndexOfPkPreference)) {
            _tmpPk_preference = null;
          } else {
            _tmpPk_preference = (int) (_stmt.getLong(_columnIndexOfPkPreference));
          }
          _tmp.setPk_preference(_tmpPk_preference);
          _tmp.setSymbol_side((int) (_stmt.getLong(_columnIndexOfSymbolSide)));
          _tmp.setShow_symbol((int) (_stmt.getLong(_columnIndexOfShowSymbol)));
          _tmp.setShow_iso_code((int) (_stmt.getLong(_columnIndexOfShowIsoCode)));
          _tmp.setDecimal_format((int) (_stmt.getLong(_columnIndexOfDecimalFormat)));
          _tmp.setDecimal_number((int) (_stmt.getLong(_columnIndexOfDecimalNumber)));
          _tmp.setFormat_date((int) (_stmt.getLong(_columnIndexOfFormatDate)));
          _tmp.setFormat_time((int) (_stmt.getLong(_columnIndexOfFormatTime)));
          _tmp.setTransfers((int) (_stmt.getLong(_columnIndexOfTransfers)));
          _tmp.setTransfers_home((int) (_stmt.getLong(_columnIndexOfTransfersHome)));
          _tmp.setTransfers_agenda((int) (_stmt.getLong(_columnIndexOfTransfersAgenda)));
          _tmp.setTransfers_reports_date((int) (_stmt.getLong(_columnIndexOfTransfersReportsDate)));
          _tmp.setTransfers_reports_category((int) (_stmt.getLong(_columnIndexOfTransfersReportsCategory)));
          _tmp.setTheme((int) (_stmt.getLong(_columnIndexOfTheme)));
          _tmp.setFloating_button((int) (_stmt.getLong(_columnIndexOfFloatingButton)));
          _tmp.setFirst_weekday((int) (_stmt.getLong(_columnIndexOfFirstWeekday)));
          final String _tmpHour_notify;
          if (_stmt.isNull(_columnIndexOfHourNotify)) {
            _tmpHour_notify = null;
          } else {
            _tmpHour_notify = _stmt.getText(_columnIndexOfHourNotify);
          }
          _tmp.setHour_notify(_tmpHour_notify);
          _tmp.setNotify((int) (_stmt.getLong(_columnIndexOfNotify)));
          _tmp.setService((int) (_stmt.getLong(_columnIndexOfService)));
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _tmp.setFk_currency(_tmpFk_currency);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _tmp.setServer_date(_tmpServer_date);
          _tmp.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
          _result = _tmp;
        } else {
          // No row for this user, or a null fk_user, gives null, since fk_user = NULL never
          // matches.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void delete(final Integer pk) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deletes by key. The row count is not returned, so deleting a key that does not exist
      // succeeds silently.
      final String _sql = "DELETE FROM user_preferences WHERE pk_preference = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null pk binds NULL, and the comparison never matches, so nothing is deleted.
        if (pk == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk);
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
      // No WHERE clause, so every row is removed inside the write transaction; calling it on an
      // empty table does nothing.
      final String _sql = "DELETE FROM user_preferences";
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
      // IS NULL is needed here because fk_user = NULL would match no row. Only rows with no user
      // are removed, and rows with any user id stay.
      final String _sql = "DELETE FROM user_preferences WHERE fk_user IS NULL";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }
}
