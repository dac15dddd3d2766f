/*
 * Reads and writes the rows of table_accounts as EntityAccount objects through Room, implementing
 * the DaoAccounts interface. Each public method passes a lambda to DBUtil.performBlocking on the
 * shared __db. Reads run read-only outside a transaction, and writes run writable inside a
 * transaction, so the calling thread blocks until the work is done. Entity-based insert, update
 * and delete reuse three adapters built once in the constructor, each binding the 24 columns or
 * the key in a fixed order. The other methods prepare their own SQL, bind arguments from index 1,
 * step through the results and close the statement in a finally block. Methods that take id lists
 * build their SQL per call, with one placeholder per id.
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

import com.jalrora.gastosdiarios4.database.entity.EntityAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CommonUtilsKt;
import unnamed.StatementBuilders;

/**
 * Concrete DaoAccounts over table_accounts. The suppressed warnings cover unchecked generic use
 * and deprecated API, so removing the annotation only brings warnings back and changes no
 * behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoAccounts_Impl implements DaoAccounts {
  // Database that every method runs against. No connection is kept in a field: each call gets a
  // connection from DBUtil.performBlocking for the length of its lambda, so the object holds no
  // per-call state between calls.
  private final RoomDatabase __db;

  // Adapter behind insert and insertAll. Its SQL text and bind order are fixed in the constructor
  // and shared by both methods, so a column added to the table must be added to createQuery and
  // bind together.
  private final EntityInsertAdapter<EntityAccount> __insertAdapterOfEntityAccount;

  // Adapter behind delete(EntityAccount) and deleteAll. It binds only the primary key, so every
  // other field of the passed entity is ignored when deleting.
  private final EntityDeleteOrUpdateAdapter<EntityAccount> __deleteAdapterOfEntityAccount;

  // Adapter behind update and updateAll. It rewrites all 24 columns of the row whose pk_account
  // equals the entity's own pk_account.
  private final EntityDeleteOrUpdateAdapter<EntityAccount> __updateAdapterOfEntityAccount;

  // Keeps the database and builds the three entity adapters once. The final fields are never
  // reassigned afterwards, and every entity insert, update and delete goes through them.
  public DaoAccounts_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter. Its bind fills placeholders 1 to 24 in the same column order as the INSERT
    // text, so index n always pairs with the n-th listed column; changing one order without the
    // other would put values into the wrong columns.
    this.__insertAdapterOfEntityAccount = new EntityInsertAdapter<EntityAccount>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityAccount entity) {
        // Reference-typed fields (Integer and String) are tested for null and written as SQL NULL.
        // Fields whose getters return primitives, such as getType, have no null branch and are
        // always written as values.
        if (entity.getPk_account() == null) {
          statement.bindNull(1);
        } else {
          // The Integer key is unboxed to a long for binding. The null test just above keeps this
          // unboxing from throwing for an entity that has no key yet.
          statement.bindLong(1, entity.getPk_account());
        }
        if (entity.getAccount_name() == null) {
          statement.bindNull(2);
        } else {
          // account_name is stored exactly as given. No trimming or case change happens here,
          // which matters to the exact-name lookups further down.
          statement.bindText(2, entity.getAccount_name());
        }
        // type is a primitive int widened to long, so a value of 3 is stored as the integer 3.
        statement.bindLong(3, entity.getType());
        if (entity.getDetail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDetail());
        }
        // Doubles go through bindDouble, so an initial_balance of 12.5 is stored as the real
        // number 12.5, not as text.
        statement.bindDouble(5, entity.getInitial_balance());
        if (entity.getSign() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getSign());
        }
        // selected, shown and deleted are primitive ints. The queries below compare them with 0 or
        // 1, so a query testing selected=1 skips a row that holds 2 there.
        statement.bindLong(7, entity.getSelected());
        statement.bindDouble(8, entity.getNegative_limit());
        statement.bindDouble(9, entity.getPositive_limit());
        statement.bindDouble(10, entity.getRate());
        statement.bindLong(11, entity.getShown());
        statement.bindLong(12, entity.getDeleted());
        if (entity.getIcon_name() == null) {
          statement.bindNull(13);
        } else {
          // icon_name and color_hex are written as raw text; no format check happens on the way
          // in.
          statement.bindText(13, entity.getIcon_name());
        }
        if (entity.getColor_hex() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getColor_hex());
        }
        // credit_card is a primitive int and is always written as a number. The two credit day
        // fields that follow are nullable Integers and may be stored as NULL.
        statement.bindLong(15, entity.getCredit_card());
        if (entity.getCredit_cut_day() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getCredit_cut_day());
        }
        if (entity.getCredit_payment_day() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getCredit_payment_day());
        }
        // credit_interest_rate has no null branch because its getter returns a primitive double.
        statement.bindDouble(18, entity.getCredit_interest_rate());
        // The three foreign keys that follow are nullable. A null fk_user is what
        // deleteWithFkUserNull removes, and a null fk_currency is one of the cases that
        // countMissingCurrencies counts.
        if (entity.getFk_currency() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getFk_currency());
        }
        if (entity.getFk_subscription() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getFk_subscription());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getFk_user());
        }
        // server_date is text. prepareToSync and recordSynchronized also overwrite it directly,
        // without going through this adapter.
        if (entity.getServer_date() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getServer_date());
        }
        // server_insert and server_update are the sync flags read by getListSyncInsert,
        // getListSyncUpdate and the two sync counters. An entity inserted with a flag at 1 is
        // counted as pending at once.
        statement.bindLong(23, entity.getServer_insert());
        statement.bindLong(24, entity.getServer_update());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With INSERT OR ABORT, a constraint conflict such as a duplicate key aborts this
        // statement with an error instead of replacing the stored row. The write transaction
        // opened by insert or insertAll is then not committed.
        return "INSERT OR ABORT INTO `table_accounts` (`pk_account`,`account_name`,`type`,`detail`,`initial_balance`,`sign`,`selected`,`negative_limit`,`positive_limit`,`rate`,`shown`,`deleted`,`icon_name`,`color_hex`,`credit_card`,`credit_cut_day`,`credit_payment_day`,`credit_interest_rate`,`fk_currency`,`fk_subscription`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Delete adapter: there is only one placeholder, bound to the entity's pk_account.
    this.__deleteAdapterOfEntityAccount = new EntityDeleteOrUpdateAdapter<EntityAccount>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityAccount entity) {
        // A null pk_account binds NULL, and pk_account = NULL is never true in SQL. Deleting an
        // entity with no key therefore removes nothing and raises no error.
        if (entity.getPk_account() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_account());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `table_accounts` WHERE `pk_account` = ?";
      }
    };
    // Update adapter: placeholders 1 to 24 repeat the insert order for the SET list, and
    // placeholder 25 is the WHERE key, making 25 in all.
    this.__updateAdapterOfEntityAccount = new EntityDeleteOrUpdateAdapter<EntityAccount>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityAccount entity) {
        // Index 1 sets pk_account to the entity's own key, the same value bound to the WHERE
        // clause at 25, so the matched row keeps its key.
        if (entity.getPk_account() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_account());
        }
        if (entity.getAccount_name() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAccount_name());
        }
        statement.bindLong(3, entity.getType());
        if (entity.getDetail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDetail());
        }
        statement.bindDouble(5, entity.getInitial_balance());
        if (entity.getSign() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getSign());
        }
        statement.bindLong(7, entity.getSelected());
        statement.bindDouble(8, entity.getNegative_limit());
        statement.bindDouble(9, entity.getPositive_limit());
        statement.bindDouble(10, entity.getRate());
        statement.bindLong(11, entity.getShown());
        statement.bindLong(12, entity.getDeleted());
        if (entity.getIcon_name() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getIcon_name());
        }
        if (entity.getColor_hex() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getColor_hex());
        }
        statement.bindLong(15, entity.getCredit_card());
        if (entity.getCredit_cut_day() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getCredit_cut_day());
        }
        if (entity.getCredit_payment_day() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getCredit_payment_day());
        }
        statement.bindDouble(18, entity.getCredit_interest_rate());
        if (entity.getFk_currency() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getFk_currency());
        }
        if (entity.getFk_subscription() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getFk_subscription());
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
        // The sync flags are copied from the entity like any other field. An update therefore
        // clears or sets pending state only as far as the caller set those fields.
        statement.bindLong(23, entity.getServer_insert());
        statement.bindLong(24, entity.getServer_update());
        // Placeholder 25 selects the row: an entity with pk_account 7 updates the row keyed 7. If
        // no such row exists nothing changes, and a null key matches no row.
        if (entity.getPk_account() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getPk_account());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT turns a constraint conflict caused by the new values into an error for
        // this statement, rather than silently skipping or replacing rows.
        return "UPDATE OR ABORT `table_accounts` SET `pk_account` = ?,`account_name` = ?,`type` = ?,`detail` = ?,`initial_balance` = ?,`sign` = ?,`selected` = ?,`negative_limit` = ?,`positive_limit` = ?,`rate` = ?,`shown` = ?,`deleted` = ?,`icon_name` = ?,`color_hex` = ?,`credit_card` = ?,`credit_cut_day` = ?,`credit_payment_day` = ?,`credit_interest_rate` = ?,`fk_currency` = ?,`fk_subscription` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_account` = ?";
      }
    };
  }

  // Inserts one account in a writable transaction and blocks the calling thread until the write
  // completes.
  @Override
  public void insert(final EntityAccount account) {
    // The two flags mean not read-only (false) and inside a transaction (true). The lambda returns
    // null because the method has nothing to report.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The single-entity insert binds this account through the adapter's bind and runs the INSERT
      // once; nothing from the new row is handed back.
      __insertAdapterOfEntityAccount.insert(_connection, account);
      return null;
    });
  }

  // Inserts the whole list in one transaction. If any element hits the ABORT conflict, the error
  // escapes performBlocking and none of the list's rows are committed.
  @Override
  public void insertAll(final List<EntityAccount> accounts) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The list overload runs the same prepared INSERT once per element, in list order, rebinding
      // each time.
      __insertAdapterOfEntityAccount.insert(_connection, accounts);
      return null;
    });
  }

  // Deletes the row keyed by account.getPk_account(); no other field of the entity takes part.
  @Override
  public void delete(final EntityAccount account) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle yields the number of rows affected, but the value is dropped here, so the caller
      // cannot tell a deleted row from a missing one.
      __deleteAdapterOfEntityAccount.handle(_connection, account);
      return null;
    });
  }

  // Deletes each listed entity by key within one transaction. Entities whose keys are not in the
  // table are passed over without error.
  @Override
  public void deleteAll(final List<EntityAccount> accounts) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the DELETE once per element with that element's key bound.
      __deleteAdapterOfEntityAccount.handleMultiple(_connection, accounts);
      return null;
    });
  }

  // Writes every column of the entity over the stored row with the same key. A partially filled
  // entity therefore overwrites stored values with its nulls and zero values.
  @Override
  public void update(final EntityAccount account) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The single-row update runs in its own write transaction, so it either fully applies or, on
      // an ABORT error, leaves the row as it was.
      __updateAdapterOfEntityAccount.handle(_connection, account);
      return null;
    });
  }

  // Applies the update adapter to each list element in one transaction. An ABORT error on any
  // element leaves the whole batch uncommitted.
  @Override
  public void updateAll(final List<EntityAccount> account) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfEntityAccount.handleMultiple(_connection, account);
      return null;
    });
  }

  // Returns full rows for accounts that are selected, not deleted and shown, sorted by name. The
  // result is an empty list, never null, when nothing matches.
  @Override
  public List<EntityAccount> getListSelected() {
    // ORDER BY uses SQLite's default binary collation, so names compare byte by byte. For example,
    // "Zeta" sorts before "apple", and a NULL name sorts first.
    final String _sql = "SELECT * FROM table_accounts WHERE selected=1 AND deleted=0 AND shown=1 ORDER BY account_name";
    // Runs read-only (true) and outside a transaction (false). The list returned by the lambda
    // becomes the method's result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The statement is prepared on the connection passed to the lambda and is only used inside
      // it. The finally block below closes it before the lambda returns.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before stepping, and reused for every row.
        // A name missing from the result set throws here before any row is read, which is how a
        // table without a matching column shows up.
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // An ArrayList filled in cursor order, so the ORDER BY above is also the list order.
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        // step moves to the next row and returns false after the last one, so a query with no
        // matches leaves _result empty.
        while (_stmt.step()) {
          final EntityAccount _item;
          // A fresh entity is built for each row and no instance is shared between rows, so a
          // caller may change one element without affecting the others.
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          // Integer fields are checked with isNull first, so a stored NULL becomes a Java null
          // instead of 0.
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            // The 64-bit value read from SQLite is narrowed to int, so only keys within the int
            // range come back unchanged.
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            // getText is reached only for non-null values, so a NULL account_name maps to null and
            // never to the text "null".
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          // type has no null test because the field is a primitive int; a NULL stored in that
          // column would read as 0.
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          // initial_balance is read as a double; a NULL there would read as 0.0, since the field
          // cannot hold null.
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          // selected is copied back as stored, so every row in this list carries 1, as required by
          // the WHERE clause.
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          // deleted is also read back as stored; here it is always 0 because of the filter in the
          // SQL.
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          // The credit day fields keep the null distinction: a card with no cut day gets a null
          // field, not day 0.
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          // fk_currency is read as nullable, so an account without a currency keeps null;
          // countMissingCurrencies looks for exactly that case.
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          // server_date is returned as the raw stored text; this code never parses it.
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _item.setServer_date(_tmpServer_date);
          final int _tmpServer_insert;
          // The sync flags are read as primitive ints, so a caller can tell 0 from 1 but not a
          // NULL from 0.
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _item.setServer_insert(_tmpServer_insert);
          final int _tmpServer_update;
          _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
          _item.setServer_update(_tmpServer_update);
          // The row is added only after all 24 fields are set, so no half-filled entity ends up in
          // the list.
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws.
        _stmt.close();
      }
    });
  }

  // Same filter and mapping as getListSelected() with an added match on fk_subscription. For
  // fk_subscription 4, only the selected, shown, not deleted rows of subscription 4 come back.
  @Override
  public List<EntityAccount> getListSelected(final Integer fk_subscription) {
    final String _sql = "SELECT * FROM table_accounts WHERE fk_subscription=? AND selected=1 AND deleted=0 AND shown=1 ORDER BY account_name";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // _argIndex counts placeholders from 1, which is SQLite's first parameter index.
        int _argIndex = 1;
        // A null fk_subscription binds NULL, and fk_subscription = NULL is never true. The call
        // then returns an empty list, not the rows that have no subscription.
        if (fk_subscription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_subscription);
        }
        // Indexes are resolved after binding but before the first step. Binding does not change
        // the result columns, so the order of these two steps does not matter.
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        // Returns the possibly empty list; a missing subscription and a subscription with no
        // selected rows look the same to the caller.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns only the keys of the rows getListSelected() would return, in the same name order,
  // reading one column instead of 24.
  @Override
  public List<Integer> getListSelectedPks() {
    final String _sql = "SELECT pk_account FROM table_accounts WHERE selected = 1 AND deleted = 0 AND shown = 1 ORDER BY account_name";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // No column lookup by name is needed here, because the single selected column is read by
      // position 0.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<Integer> _result = new ArrayList<Integer>();
        while (_stmt.step()) {
          final Integer _item;
          // Column 0 is pk_account. A NULL key is added to the list as a null element, so callers
          // iterating with unboxing must allow for it.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            // Each key is narrowed from long to int, as in the full-row readers.
            _item = (int) (_stmt.getLong(0));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Keys of the selected rows of one subscription. Unlike getListSelectedPks, this filter does not
  // test deleted or shown and has no ORDER BY, so hidden and deleted rows with selected=1 are
  // included and the order is whatever SQLite yields.
  @Override
  public List<Integer> getListSelectedPk(final Integer fk_subscription) {
    final String _sql = "SELECT pk_account FROM table_accounts WHERE fk_subscription=? AND selected=1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null subscription binds NULL, which matches no row, so the list comes back empty.
        if (fk_subscription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_subscription);
        }
        // Filled in step order; with no ORDER BY, callers should not rely on any particular order.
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
    });
  }

  // Returns one user's visible, not deleted accounts, whatever their selected flag, sorted by
  // name.
  @Override
  public List<EntityAccount> getListByFkUser(final Integer fk_user) {
    // Both the shown and deleted tests apply, so a shown account that is deleted is left out, and
    // so is a hidden account that is not deleted.
    final String _sql = "SELECT * FROM table_accounts WHERE fk_user = ? AND deleted = 0 AND shown = 1 ORDER BY account_name";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null fk_user matches nothing here. Rows whose fk_user is NULL need an IS NULL test, as
        // in deleteWithFkUserNull.
        if (fk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_user);
        }
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // The list starts empty and grows one entity per step, so its size equals the number of
        // matching rows.
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns visible, not deleted accounts that either belong to the user or have a key in pkIds.
  // The OR adds specific listed accounts to the user's own, and the deleted and shown filters
  // apply to both groups because of the parentheses.
  @Override
  public List<EntityAccount> getListByFkUser(final Integer fk_user, final List<Integer> pkIds) {
    // The SQL is completed per call, because the IN list needs one placeholder per id. It is built
    // before performBlocking, outside the lambda.
    final StringBuilder _stringBuilder = CommonUtilsKt.newStringBuilder("SELECT * FROM table_accounts WHERE (fk_user = ? OR pk_account IN(");
    // A null list still gets one placeholder, which is bound to NULL below, so the SQL stays
    // valid. Since pk_account IN (NULL) is never true, only the fk_user side can then match. For
    // three ids the count is 3.
    final int _inputSize = pkIds == null ? 1 : pkIds.size();
    // The id placeholders follow the single placeholder for fk_user. For pkIds [3, 9], the IN list
    // receives two placeholders, giving three arguments in all.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(_stringBuilder, _inputSize, ")) AND deleted = 0 AND shown = 1 ORDER BY account_name");
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Argument 1 is fk_user; the id arguments start at index 2.
        int _argIndex = 1;
        if (fk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_user);
        }
        _argIndex = 2;
        // The null-list branch binds the one placeholder reserved by the size rule above, so no
        // placeholder is left unbound.
        if (pkIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Ids are bound in list order from index 2. For fk_user 7 and pkIds [3, 9], index 1 gets
          // 7, index 2 gets 3 and index 3 gets 9. A null element binds NULL and matches nothing. A
          // duplicate id is harmless, because IN matches each row at most once.
          for (Integer _pkItem : pkIds) {
            if (_pkItem == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _pkItem);
            }
            // Incrementing after each bind keeps the index in step with the placeholder count
            // taken from pkIds.size().
            _argIndex++;
          }
        }
        // Column lookups come after all binds, as in the single-argument methods.
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        // A row that matches both conditions, owned by the user and also listed, appears only
        // once, because the WHERE clause is tested once per row.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Keys of one user's visible, not deleted accounts, in name order. It is the key-only
  // counterpart of getListByFkUser(Integer).
  @Override
  public List<Integer> getListPks(final Integer fk_user) {
    // Same WHERE and ORDER BY as getListByFkUser(Integer), so index i here is the key of element i
    // there, provided no write happens between the two calls.
    final String _sql = "SELECT pk_account FROM table_accounts WHERE fk_user = ? AND deleted = 0 AND shown = 1 ORDER BY account_name";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null user yields an empty list, for the same reason as in getListByFkUser.
        if (fk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_user);
        }
        final List<Integer> _result = new ArrayList<Integer>();
        while (_stmt.step()) {
          final Integer _item;
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            // The key is narrowed to int; a NULL key is kept as a null element.
            _item = (int) (_stmt.getLong(0));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same filter as getListByFkUser, but keyed on fk_subscription, so rows of every user in that
  // subscription are included.
  @Override
  public List<EntityAccount> getListByFkSubscription(final Integer fk_subscription) {
    // Equality on fk_subscription only: rows of other subscriptions, and rows with no
    // subscription, never match.
    final String _sql = "SELECT * FROM table_accounts WHERE fk_subscription = ? AND deleted = 0 AND shown = 1 ORDER BY account_name";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null subscription matches no row, so the result is empty.
        if (fk_subscription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_subscription);
        }
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // Built and returned the same way as the other list readers, in name order.
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counterpart of getListByFkUser for rows with shown = 0: one user's hidden, not deleted
  // accounts. A live row with shown 1 appears only in getListByFkUser, one with shown 0 only here,
  // and a deleted row in neither.
  @Override
  public List<EntityAccount> getListHidden(final Integer fk_user) {
    // shown = 0 is an exact test, so a row holding any other value than 0 or 1 appears in neither
    // list.
    final String _sql = "SELECT * FROM table_accounts WHERE fk_user = ? AND deleted = 0 AND shown = 0 ORDER BY account_name";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null user again matches no row and gives an empty list.
        if (fk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_user);
        }
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // The list comes back in name order, like the visible list, so callers can show both with
        // the same ordering.
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Lists rows that share a name with the given user and deleted value, leaving out the row keyed
  // pk_account. A caller checking an existing account's name therefore does not find the account
  // itself.
  @Override
  public List<EntityAccount> getListDuplicate(final String account_name, final Integer fk_user,
      final int deleted, final Integer pk_account) {
    // The name test is an exact, case-sensitive comparison under the default collation, so "Cash"
    // and "cash" count as different names here.
    final String _sql = "SELECT * FROM table_accounts WHERE account_name = ? AND fk_user=? AND deleted = ? AND pk_account != ? ORDER BY account_name";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The four arguments are bound in the same order as the ? marks in the SQL: name, user,
        // deleted, key.
        int _argIndex = 1;
        if (account_name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, account_name);
        }
        _argIndex = 2;
        // A null fk_user makes fk_user = NULL never true, so the result is empty whatever the
        // other arguments are.
        if (fk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_user);
        }
        _argIndex = 3;
        // deleted is a primitive int and has no null branch. Passing 1 searches among deleted rows
        // and 0 among live ones.
        _stmt.bindLong(_argIndex, deleted);
        _argIndex = 4;
        // With a null pk_account, the test pk_account != NULL is unknown for every row, so the
        // query returns nothing; only a non-null key gives results.
        if (pk_account == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_account);
        }
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // More than one duplicate can come back; the list holds every match, not just the first.
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Loads one account by key, or returns null when no row has that key.
  @Override
  public EntityAccount get(final Integer pk_account) {
    // Looks up by key only, with no deleted or shown filter, so deleted and hidden accounts are
    // returned too.
    final String _sql = "SELECT * FROM table_accounts WHERE pk_account=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null key binds NULL and matches nothing, so the method then returns null.
        int _argIndex = 1;
        if (pk_account == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_account);
        }
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // This is a single-row read. step is called once, so at most one row is mapped even if
        // more matched.
        final EntityAccount _result;
        if (_stmt.step()) {
          // The entity is created only after step reports a row, so no empty entity is ever
          // returned.
          _result = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _result.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _result.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _result.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _result.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _result.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _result.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _result.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _result.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _result.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _result.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _result.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _result.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _result.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _result.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _result.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _result.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _result.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _result.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _result.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _result.setFk_subscription(_tmpFk_subscription);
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
          // With no row, the method returns null instead of throwing, so callers have to check for
          // null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Finds an account by exact name alone, across all users, subscriptions and deleted states.
  // There is no ORDER BY, so when several rows share the name, the SQL does not fix which one is
  // returned.
  @Override
  public EntityAccount get(final String account_name) {
    final String _sql = "SELECT * FROM table_accounts WHERE account_name=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name binds NULL, and account_name = NULL is never true, so the result is null.
        if (account_name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, account_name);
        }
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityAccount _result;
        // Only the first stepped row is mapped; any further rows with the same name are never
        // read.
        if (_stmt.step()) {
          _result = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _result.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _result.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _result.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _result.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _result.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _result.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _result.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _result.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _result.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _result.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _result.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _result.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _result.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _result.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _result.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _result.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _result.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _result.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _result.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _result.setFk_subscription(_tmpFk_subscription);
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
          // No match gives null, the same contract as get(Integer).
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns one row that has the given name in the given subscription but a different key from
  // pk_account, or null. A non-null result means another account in that subscription already uses
  // the name.
  @Override
  public EntityAccount get(final String account_name, final Integer fk_subscription,
      final Integer pk_account) {
    // The three conditions must all hold. pk_account != ? leaves out the account being checked, so
    // renaming an account to its own current name finds nothing.
    final String _sql = "SELECT * FROM table_accounts WHERE account_name=? AND fk_subscription=? AND pk_account!=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Arguments go in SQL order: name at 1, subscription at 2, excluded key at 3.
        int _argIndex = 1;
        if (account_name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, account_name);
        }
        _argIndex = 2;
        if (fk_subscription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_subscription);
        }
        // If any of the three arguments is null, its comparison is never true and the method
        // returns null.
        _argIndex = 3;
        if (pk_account == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_account);
        }
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // The deleted and shown flags are not tested, so a deleted account that holds the name
        // also counts as taken.
        final EntityAccount _result;
        if (_stmt.step()) {
          _result = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _result.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _result.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _result.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _result.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _result.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _result.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _result.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _result.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _result.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _result.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _result.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _result.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _result.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _result.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _result.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _result.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _result.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _result.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _result.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _result.setFk_subscription(_tmpFk_subscription);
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
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks for a deleted row (deleted = 1) with the given name in the subscription, and returns the
  // first one stepped or null.
  @Override
  public EntityAccount getDelete(final String account_name, final Integer fk_subscription) {
    // Only deleted = 1 matches. A live account with the same name is ignored here; exist(String,
    // Integer) sees both.
    final String _sql = "SELECT * FROM table_accounts WHERE account_name=? AND fk_subscription=? AND deleted = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (account_name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, account_name);
        }
        // The subscription is bound second; null makes the method return null.
        _argIndex = 2;
        if (fk_subscription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_subscription);
        }
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityAccount _result;
        if (_stmt.step()) {
          _result = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _result.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _result.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _result.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _result.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _result.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _result.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _result.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _result.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _result.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _result.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _result.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _result.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _result.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _result.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _result.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _result.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _result.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _result.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _result.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _result.setFk_subscription(_tmpFk_subscription);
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
          // No deleted row with that name gives null, as in the other single-row readers.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns every row with no filter at all, deleted and hidden rows included, sorted by name.
  @Override
  public List<EntityAccount> getList() {
    // Without a WHERE clause the list size equals the table's row count; getCount counts only rows
    // with non-null keys.
    final String _sql = "SELECT * FROM table_accounts ORDER BY account_name";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // Every row in the table passes through the mapping, so the cost grows with table size.
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the rows whose key is in pkIds, with no deleted or shown filter, sorted by name rather
  // than in list order. For example, ids [9, 3] come back ordered by their names.
  @Override
  public List<EntityAccount> getList(final List<Integer> pkIds) {
    // The IN list is the only filter, so the placeholders begin at index 1.
    final StringBuilder _stringBuilder = CommonUtilsKt.newStringBuilder("SELECT * FROM table_accounts WHERE pk_account IN (");
    // A null list yields one NULL placeholder and so an empty result; an empty list binds no id at
    // all.
    final int _inputSize = pkIds == null ? 1 : pkIds.size();
    // Only the closing text follows the placeholders: the parenthesis and the ORDER BY clause.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(_stringBuilder, _inputSize, ") ORDER BY account_name");
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Ids are bound from index 1 in list order. For [5, null, 8], index 1 gets 5, index 2
          // gets NULL (which matches nothing) and index 3 gets 8.
          for (Integer _pkItem : pkIds) {
            if (_pkItem == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _pkItem);
            }
            // The index advances once per element, matching the placeholder count of pkIds.size().
            _argIndex++;
          }
        }
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // Ids that match no row simply add nothing, so the list can be shorter than pkIds.
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Subscription counterpart of getListByFkUser(Integer, List): returns visible, not deleted rows
  // that are in the subscription or whose key is listed.
  @Override
  public List<EntityAccount> getList(final Integer fk_subscription, final List<Integer> pkIds) {
    // The parentheses group the OR, so deleted = 0 and shown = 1 apply to listed rows as well as
    // to subscription rows.
    final StringBuilder _stringBuilder = CommonUtilsKt.newStringBuilder("SELECT * FROM table_accounts WHERE (fk_subscription = ? OR pk_account IN(");
    // The same size rule applies: a null list reserves one placeholder, so the SQL always has at
    // least two.
    final int _inputSize = pkIds == null ? 1 : pkIds.size();
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(_stringBuilder, _inputSize, ")) AND deleted = 0 AND shown = 1 ORDER BY account_name");
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fk_subscription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_subscription);
        }
        // After fk_subscription at index 1, the ids take index 2 onward; for a list of two ids,
        // the last index bound is 3.
        _argIndex = 2;
        if (pkIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // A null subscription still lets the listed ids match, because the OR needs only one
          // side to be true.
          for (Integer _pkItem : pkIds) {
            if (_pkItem == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _pkItem);
            }
            _argIndex++;
          }
        }
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns every row with this exact name except the one keyed pk_account, whatever its user,
  // subscription, deleted or shown state. The list is empty when pk_account is null.
  @Override
  public List<EntityAccount> getList(final String account_name, final Integer pk_account) {
    // Here ORDER BY account_name puts rows with the same name in an order the SQL does not fix.
    final String _sql = "SELECT * FROM table_accounts WHERE account_name = ? AND pk_account!=? ORDER BY account_name";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name binds NULL, which matches no row.
        if (account_name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, account_name);
        }
        _argIndex = 2;
        if (pk_account == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_account);
        }
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns true when a row with this key exists, whatever its deleted or shown state.
  @Override
  public boolean exist(final Integer pk_account) {
    // EXISTS always yields exactly one row holding 1 or 0 and stops at the first match, so no row
    // data is copied.
    final String _sql = "SELECT EXISTS (SELECT * FROM table_accounts WHERE pk_account=?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null key binds NULL, and the inner query then finds nothing, so the method returns
        // false.
        if (pk_account == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_account);
        }
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          // Any non-zero value counts as true; with EXISTS the value is either 1 or 0.
          _result = _tmp != 0;
        } else {
          // Reached only if the statement produced no row, which EXISTS does not do; false is the
          // fallback.
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns true when some row has this name in this subscription, in any deleted or shown state;
  // a null in either argument gives false.
  @Override
  public boolean exist(final String account_name, final Integer fk_subscription) {
    // Unlike get(String, Integer, Integer), no key is excluded, so an account always finds itself.
    final String _sql = "SELECT EXISTS (SELECT * FROM table_accounts WHERE account_name=? AND fk_subscription =?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (account_name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, account_name);
        }
        _argIndex = 2;
        if (fk_subscription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fk_subscription);
        }
        final boolean _result;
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

  // Returns the largest key in the table, narrowed to int.
  @Override
  public int getPkMax() {
    // MAX covers deleted and hidden rows too, so a key kept by a soft-deleted row is still
    // counted.
    final String _sql = "SELECT MAX(pk_account) FROM table_accounts";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          // On an empty table MAX returns NULL, which getLong reads as 0. So 0 comes back both for
          // an empty table and for a table whose largest key is 0.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          // Fallback in case no row is produced; an aggregate without GROUP BY always yields one
          // row.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns rows flagged server_insert = 1, in no fixed order; after prepareToSync this is every
  // row.
  @Override
  public List<EntityAccount> getListSyncInsert() {
    // The flag is the only test, so deleted and hidden rows that are pending insert are included.
    final String _sql = "SELECT * FROM table_accounts WHERE server_insert = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // The list may be empty; the result is never null.
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns rows flagged server_update = 1, unordered. A row whose two flags are both 1 appears
  // both here and in getListSyncInsert.
  @Override
  public List<EntityAccount> getListSyncUpdate() {
    // As in getListSyncInsert, deleted and shown are not tested, so every pending row is included.
    final String _sql = "SELECT * FROM table_accounts WHERE server_update = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_account");
        final int _columnIndexOfAccountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account_name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
        final int _columnIndexOfInitialBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initial_balance");
        final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfNegativeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "negative_limit");
        final int _columnIndexOfPositiveLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positive_limit");
        final int _columnIndexOfRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rate");
        final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfCreditCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_card");
        final int _columnIndexOfCreditCutDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_cut_day");
        final int _columnIndexOfCreditPaymentDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_payment_day");
        final int _columnIndexOfCreditInterestRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_interest_rate");
        final int _columnIndexOfFkCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_currency");
        final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityAccount> _result = new ArrayList<EntityAccount>();
        while (_stmt.step()) {
          final EntityAccount _item;
          _item = new EntityAccount();
          final Integer _tmpPk_account;
          if (_stmt.isNull(_columnIndexOfPkAccount)) {
            _tmpPk_account = null;
          } else {
            _tmpPk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
          }
          _item.setPk_account(_tmpPk_account);
          final String _tmpAccount_name;
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccount_name = null;
          } else {
            _tmpAccount_name = _stmt.getText(_columnIndexOfAccountName);
          }
          _item.setAccount_name(_tmpAccount_name);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final String _tmpDetail;
          if (_stmt.isNull(_columnIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _stmt.getText(_columnIndexOfDetail);
          }
          _item.setDetail(_tmpDetail);
          final double _tmpInitial_balance;
          _tmpInitial_balance = _stmt.getDouble(_columnIndexOfInitialBalance);
          _item.setInitial_balance(_tmpInitial_balance);
          final String _tmpSign;
          if (_stmt.isNull(_columnIndexOfSign)) {
            _tmpSign = null;
          } else {
            _tmpSign = _stmt.getText(_columnIndexOfSign);
          }
          _item.setSign(_tmpSign);
          final int _tmpSelected;
          _tmpSelected = (int) (_stmt.getLong(_columnIndexOfSelected));
          _item.setSelected(_tmpSelected);
          final double _tmpNegative_limit;
          _tmpNegative_limit = _stmt.getDouble(_columnIndexOfNegativeLimit);
          _item.setNegative_limit(_tmpNegative_limit);
          final double _tmpPositive_limit;
          _tmpPositive_limit = _stmt.getDouble(_columnIndexOfPositiveLimit);
          _item.setPositive_limit(_tmpPositive_limit);
          final double _tmpRate;
          _tmpRate = _stmt.getDouble(_columnIndexOfRate);
          _item.setRate(_tmpRate);
          final int _tmpShown;
          _tmpShown = (int) (_stmt.getLong(_columnIndexOfShown));
          _item.setShown(_tmpShown);
          final int _tmpDeleted;
          _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
          _item.setDeleted(_tmpDeleted);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final int _tmpCredit_card;
          _tmpCredit_card = (int) (_stmt.getLong(_columnIndexOfCreditCard));
          _item.setCredit_card(_tmpCredit_card);
          final Integer _tmpCredit_cut_day;
          if (_stmt.isNull(_columnIndexOfCreditCutDay)) {
            _tmpCredit_cut_day = null;
          } else {
            _tmpCredit_cut_day = (int) (_stmt.getLong(_columnIndexOfCreditCutDay));
          }
          _item.setCredit_cut_day(_tmpCredit_cut_day);
          final Integer _tmpCredit_payment_day;
          if (_stmt.isNull(_columnIndexOfCreditPaymentDay)) {
            _tmpCredit_payment_day = null;
          } else {
            _tmpCredit_payment_day = (int) (_stmt.getLong(_columnIndexOfCreditPaymentDay));
          }
          _item.setCredit_payment_day(_tmpCredit_payment_day);
          final double _tmpCredit_interest_rate;
          _tmpCredit_interest_rate = _stmt.getDouble(_columnIndexOfCreditInterestRate);
          _item.setCredit_interest_rate(_tmpCredit_interest_rate);
          final Integer _tmpFk_currency;
          if (_stmt.isNull(_columnIndexOfFkCurrency)) {
            _tmpFk_currency = null;
          } else {
            _tmpFk_currency = (int) (_stmt.getLong(_columnIndexOfFkCurrency));
          }
          _item.setFk_currency(_tmpFk_currency);
          final Integer _tmpFk_subscription;
          if (_stmt.isNull(_columnIndexOfFkSubscription)) {
            _tmpFk_subscription = null;
          } else {
            _tmpFk_subscription = (int) (_stmt.getLong(_columnIndexOfFkSubscription));
          }
          _item.setFk_subscription(_tmpFk_subscription);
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
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts rows with a non-null key, deleted and hidden rows included. COUNT(pk_account) skips
  // NULL keys, unlike COUNT(*).
  @Override
  public int getCount() {
    // On an empty table COUNT returns 0, not NULL, so the result is 0 with no special case.
    final String _sql = "SELECT COUNT(pk_account) FROM table_accounts";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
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
    });
  }

  // Counts one user's rows with deleted = 0, hidden ones included. fk_user is a primitive int, so
  // it is never bound as NULL.
  @Override
  public int countByUser(final int fk_user) {
    // shown is not tested, so this count can exceed the size of getListByFkUser for the same user.
    final String _sql = "SELECT COUNT(pk_account) FROM table_accounts WHERE fk_user=? AND deleted=0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int is widened to long for binding; a user with no rows gives 0.
        _stmt.bindLong(_argIndex, fk_user);
        final int _result;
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
    });
  }

  // Counts rows whose two sync flags are both 0. Together with the pending count, it covers every
  // row whose flags hold only 0 or 1: flags (0,0) count here, while (1,0), (0,1) and (1,1) count
  // as pending.
  @Override
  public int getCountSyncConfirmed() {
    // COUNT(*) counts whole rows, including rows with a NULL key that getCount leaves out.
    final String _sql = "SELECT COUNT(*) FROM table_accounts WHERE server_insert = 0 AND server_update = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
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
    });
  }

  // Counts rows with either flag at 1. A row flagged (1,1) is counted once, because COUNT(*)
  // counts rows, not flags.
  @Override
  public int getCountSyncPending() {
    // OR makes this the complement of the confirmed count over rows whose flags are 0 or 1; a row
    // holding 2 in a flag and 0 in the other is in neither count.
    final String _sql = "SELECT COUNT(*) FROM table_accounts WHERE server_insert = 1 OR server_update = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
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
    });
  }

  // Sets rate to 1.0 on every row, with no WHERE clause; updateRate later sets it per currency.
  @Override
  public void resetRate() {
    // 1.0 is written as a real literal, matching the double read back by the row mappers.
    final String _sql = "UPDATE table_accounts SET rate=1.0";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the UPDATE to completion. It returns no rows, so the result of step
        // is not needed.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Marks every row as pending on both flags and overwrites server_date. Afterwards
  // getListSyncInsert and getListSyncUpdate each return all rows, and getCountSyncConfirmed drops
  // to 0.
  @Override
  public void prepareToSync() {
    // There is no WHERE clause, so deleted and hidden rows are marked as well.
    final String _sql = "UPDATE table_accounts SET server_insert = 1, server_update = 1, server_date=''";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The whole table changes in one statement inside one write transaction, so readers see
        // either no row marked or all of them.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Clears both sync flags, stores server_date and rewrites pk_account on the row matched by the
  // WHERE key, all in one statement inside one write transaction.
  @Override
  public void recordSynchronized(final Integer old_pk_account, final Integer new_pk_account,
      final String server_date) {
    // Setting both flags to 0 moves the row from the pending count to the confirmed count.
    final String _sql = "UPDATE table_accounts SET server_insert = 0, server_update = 0, server_date = ?, pk_account = ? WHERE pk_account = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (server_date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, server_date);
        }
        _argIndex = 2;
        if (old_pk_account == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, old_pk_account);
        }
        _argIndex = 3;
        if (new_pk_account == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, new_pk_account);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets selected = 1 on rows that are shown and not deleted. Other rows keep their flag, so a
  // hidden row selected earlier stays selected.
  @Override
  public void selectAllVisible() {
    // Rows that are already selected are written again with the same value, which changes nothing
    // for them.
    final String _sql = "UPDATE table_accounts SET selected=1 WHERE shown=1 AND deleted=0";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Writes the given selected value to every row, hidden and deleted ones included.
  @Override
  public void setSelect(final int selected) {
    // With no WHERE clause, setSelect(0) has the same effect as unselectAll, and setSelect(1)
    // selects more rows than selectAllVisible.
    final String _sql = "UPDATE table_accounts SET selected=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // selected is a primitive int and is bound without a null branch.
        _stmt.bindLong(_argIndex, selected);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets selected only on the listed keys; other rows keep their flag.
  @Override
  public void setSelect(final int selected, final List<Integer> pkIds) {
    // The value placeholder comes before the IN list, so the ids are bound from index 2.
    final StringBuilder _stringBuilder = CommonUtilsKt.newStringBuilder("UPDATE table_accounts SET selected=? WHERE pk_account IN (");
    // A null list reserves one placeholder, bound to NULL below, so the UPDATE stays valid and
    // changes nothing.
    final int _inputSize = pkIds == null ? 1 : pkIds.size();
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(_stringBuilder, _inputSize, ")");
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // selected takes argument 1, ahead of the ids, following the order of the ? marks in the
        // SQL text.
        _stmt.bindLong(_argIndex, selected);
        _argIndex = 2;
        if (pkIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // For selected 1 and ids [2, 6], index 1 gets 1, index 2 gets 2 and index 3 gets 6; a
          // null element matches no row.
          for (Integer _item : pkIds) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // One step runs the UPDATE for all listed keys at once.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Clears selected on every row, hidden and deleted ones included.
  @Override
  public void unselectAll() {
    final String _sql = "UPDATE table_accounts SET selected = 0";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Rewrites fk_currency on every row whose fk_currency equals the value bound to the WHERE
  // placeholder. A NULL there matches nothing, because = NULL is never true.
  @Override
  public void syncFkCurrency(final Integer old_fk_currency, final Integer new_fk_currency) {
    final String _sql = "UPDATE table_accounts SET fk_currency=? WHERE fk_currency=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (old_fk_currency == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, old_fk_currency);
        }
        _argIndex = 2;
        if (new_fk_currency == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, new_fk_currency);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every row in the table with one statement inside a write transaction.
  @Override
  public void deleteAll() {
    // Rows are removed outright, not flagged; to hide a row without removing it, the deleted and
    // shown columns are used instead.
    final String _sql = "DELETE FROM table_accounts";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes by key alone, without needing an entity, using the same SQL as the delete adapter. A
  // null key deletes nothing.
  @Override
  public void delete(final Integer pk_account) {
    final String _sql = "DELETE FROM table_accounts WHERE pk_account = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pk_account == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_account);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes every row whose key is listed. For [4, 5, 4], rows 4 and 5 are removed and the
  // duplicate is harmless. A null list deletes nothing.
  @Override
  public void deleteIn(final List<Integer> pkIds) {
    final StringBuilder _stringBuilder = CommonUtilsKt.newStringBuilder("DELETE FROM table_accounts WHERE pk_account IN(");
    // The same size rule as the other IN methods: a null list reserves one placeholder, which is
    // bound to NULL.
    final int _inputSize = pkIds == null ? 1 : pkIds.size();
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(_stringBuilder, _inputSize, ")");
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Ids are bound from index 1, because the IN list holds the only placeholders.
          for (Integer _item : pkIds) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // All listed rows go in one statement, so either all of them are removed or, on an error,
        // none.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes rows with no owner; the IS NULL test is needed because fk_user = NULL would match no
  // row.
  @Override
  public void deleteWithFkUserNull() {
    final String _sql = "DELETE FROM table_accounts WHERE fk_user IS NULL";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets the same rate on every account in one currency.
  @Override
  public void updateRate(final Integer currencyId, final double rate) {
    // The SQL's placeholder order is rate first and currency second, which is why the double is
    // bound at index 1.
    final String _sql = "UPDATE table_accounts SET rate=? WHERE fk_currency=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, rate);
        _argIndex = 2;
        // A null currencyId matches no row, so nothing changes; rows with no currency are reached
        // only by updateMissingCurrencies or updateCurrency.
        if (currencyId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, currencyId);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts rows whose currency is unset or points to no row of table_currencies. It uses the same
  // WHERE clause as updateMissingCurrencies, so the count is how many rows that call would change.
  @Override
  public int countMissingCurrencies() {
    // The IS NULL branch is needed because NULL NOT IN (...) is NULL, not true; without it, rows
    // with no currency would not be counted.
    final String _sql = "SELECT COUNT(*) FROM table_accounts WHERE fk_currency IS NULL OR fk_currency NOT IN (SELECT pk_currency FROM table_currencies)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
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
    });
  }

  // Points every unset or dangling currency reference at currencyId. Passing null would set them
  // to NULL, which the same WHERE clause matches again, so countMissingCurrencies would not go
  // down.
  @Override
  public void updateMissingCurrencies(final Integer currencyId) {
    // The subquery reads table_currencies inside the same statement, so the set of valid keys is
    // taken at the moment the update runs.
    final String _sql = "UPDATE table_accounts SET fk_currency=? WHERE fk_currency IS NULL OR fk_currency NOT IN (SELECT pk_currency FROM table_currencies)";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (currencyId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, currencyId);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Overwrites fk_subscription on every row, with no WHERE clause. A null argument clears it
  // everywhere, after which the subscription-filtered queries return nothing.
  @Override
  public void updateSubscriptionFromServer(final Integer fkSubscription) {
    // All rows, including deleted and hidden ones, end up in the same subscription after this
    // call.
    final String _sql = "UPDATE table_accounts SET fk_subscription=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fkSubscription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fkSubscription);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets one currency on every row; unlike updateMissingCurrencies, it also replaces currency
  // references that are valid.
  @Override
  public void updateCurrency(final Integer currencyId) {
    // No WHERE clause, so every row, deleted ones included, gets the new currency.
    final String _sql = "UPDATE table_accounts SET fk_currency=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (currencyId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, currencyId);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list because every column maps to an int, Integer, double or String, which
  // are bound and read directly, so no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
