package com.jalrora.gastosdiarios4.database.dao;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO over table_movements. Each static helper runs one query on a connection the
 * caller supplies, and closes only its own statement, never that connection.
 */
public final class DaoMovements_Impl implements DaoMovements {

  // Query body of get(dateTime), run on the given connection.
  private static List<EntityMovement> getOnConnection(String dateTime, SQLiteConnection _conn) {
    // The match is exact text equality, so dateTime must be in the same format as the stored text,
    // or nothing matches.
    final SQLiteStatement _stmt = _conn.prepare("SELECT * FROM table_movements WHERE date_time = ?");
    final List<EntityMovement> _result;
    try {
      int _argIndex = 1;
      // Binding NULL makes the condition "date_time = NULL", which is never true in SQL. A null
      // dateTime therefore returns an empty list, not every row.
      if (dateTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dateTime);
      }
      // Column positions are looked up by name once, before any row is read, so the order of
      // columns in SELECT * does not matter. getColumnIndexOrThrow throws if a column is renamed
      // or dropped, and the query fails before any row is mapped.
      final int _columnIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _columnIndexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _columnIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _columnIndexOfPlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      // A fresh list is built on every call. It is empty when nothing matches and never null.
      _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        final Integer _tmpPk_movement;
        // The isNull check keeps a NULL key as null, distinct from 0, which the Integer field can
        // hold.
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The cast to int keeps only the low 32 bits. For example, 4294967297 becomes 1, so ids
          // above Integer.MAX_VALUE wrap around.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // amount goes into a primitive double with no null check, so a NULL amount is read as 0.0.
        _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpSign;
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        _item.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        _item.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        _item.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        // status and transfer are primitives read without isNull, so a NULL column becomes 0 and
        // cannot be told apart from a stored 0.
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        _item.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
        _item.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        _item.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        _item.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        _item.setPlace_name(_tmpPlace_name);
        // Latitude and longitude are stored and read as text. No numeric parsing happens here, so
        // any text in the column passes through unchanged.
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        _item.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        // credit_number, credit_total and credit_msi follow the primitive rule: NULL reads as 0,
        // and values beyond int range wrap.
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumber));
        _item.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotal));
        _item.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsi));
        _item.setCredit_msi(_tmpCredit_msi);
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          // Foreign keys use Integer, so a missing link stays null instead of turning into 0.
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        _item.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        _item.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        _item.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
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
        // server_insert and server_update are primitive ints, so a NULL reads as 0 here as well.
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        // One entity is added per row, in the order SQLite returns them. With no ORDER BY, that
        // order is not guaranteed.
        _result.add(_item);
      }
    } finally {
      // Closing in finally releases the statement even when binding, a column lookup or a row read
      // throws. The list is fully built before this point, so returning it after close is fine.
      _stmt.close();
    }
    return _result;
  }

  // Query body of getAccountBalance(pk_account, sign), run on the given connection.
  private static Double getAccountBalanceOnConnection(Integer pk_account, String sign, SQLiteConnection _conn) {
    // An aggregate with no GROUP BY always returns exactly one row. When no movement matches, SUM
    // is NULL, and getDouble reads that NULL as 0.0, so an account with no movements of that sign
    // yields 0.0 rather than null.
    final SQLiteStatement _stmt = _conn.prepare("SELECT SUM(amount) FROM table_movements WHERE fk_account=? AND sign=?");
    try {
      int _argIndex = 1;
      // A null pk_account turns the condition into a comparison with NULL, which matches no row,
      // so the result is 0.0.
      if (pk_account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // The Integer is unboxed and widened to long for binding, so no id is cut short on the way
        // in.
        _stmt.bindLong(_argIndex, pk_account);
      }
      // Bind indexes start at 1 and follow the order of the ? marks in the SQL. Reordering the
      // WHERE clause without updating these indexes would bind the account id to sign and the sign
      // to fk_account.
      _argIndex = 2;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      final Double _result;
      // The 0.0 fallback keeps the result non-null, so callers can unbox it without a null check.
      if (_stmt.step()) {
        // Result columns are 0-based, unlike the 1-based bind indexes above; 0 is the single SUM
        // column.
        _result = _stmt.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Query body of getAccountBalanceNoTransfers(pk_account, sign), run on the given connection.
  private static Double getAccountBalanceNoTransfersOnConnection(Integer pk_account, String sign,
      SQLiteConnection _conn) {
    // Same as getAccountBalance, but only rows with transfer=0 are summed. For example, with
    // movements of 100 (transfer 0) and 50 (transfer 1) on one account and sign, getAccountBalance
    // gives 150 and this gives 100. Rows whose transfer is NULL are left out too, because NULL=0
    // is not true.
    final SQLiteStatement _stmt = _conn.prepare("SELECT SUM(amount) FROM table_movements WHERE fk_account=? AND sign=? AND transfer=0");
    try {
      int _argIndex = 1;
      // Null handling matches getAccountBalance: a null account or sign matches no row and gives
      // 0.0.
      if (pk_account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pk_account);
      }
      _argIndex = 2;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // sign is compared as exact text, so a different case or extra spaces match nothing.
        _stmt.bindText(_argIndex, sign);
      }
      final Double _result;
      if (_stmt.step()) {
        _result = _stmt.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Query body of getAll(), run on the given connection.
  private static List<EntityMovement> getAllOnConnection(SQLiteConnection _conn) {
    // Every row of the table is loaded into memory at once, using the same column mapping as
    // get(dateTime).
    final SQLiteStatement _stmt = _conn.prepare("SELECT * FROM table_movements");
    final List<EntityMovement> _result;
    try {
      // If a column is missing, the lookup throws here, before the loop runs, so a partial list is
      // never returned.
      final int _columnIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _columnIndexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _columnIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _columnIndexOfPlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The same 32-bit truncation applies: a stored id of 4294967297 is returned as 1.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpSign;
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        _item.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        _item.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        _item.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        _item.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
        _item.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        _item.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        _item.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        _item.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        _item.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumber));
        _item.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotal));
        _item.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsi));
        _item.setCredit_msi(_tmpCredit_msi);
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        _item.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        _item.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        _item.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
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
    } finally {
      _stmt.close();
    }
    return _result;
  }

  // Query body of getByCodeAndSign(transfer_code, sign), run on the given connection.
  private static EntityMovement getByCodeAndSignOnConnection(String transfer_code, String sign,
      SQLiteConnection _conn) {
    // LIMIT 1 with no ORDER BY means that if several rows share the same transfer_code and sign,
    // which one comes back is not fixed.
    final SQLiteStatement _stmt = _conn.prepare("SELECT * FROM table_movements WHERE transfer_code = ? AND sign = ? LIMIT 1");
    final EntityMovement _result;
    try {
      int _argIndex = 1;
      // A null transfer_code or sign matches no row, so the method returns null.
      if (transfer_code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, transfer_code);
      }
      _argIndex = 2;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      // The columns are resolved even when no row follows, so a schema mismatch still throws and
      // is not hidden behind a null result.
      final int _columnIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _columnIndexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _columnIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _columnIndexOfPlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      // Only the first row is mapped. When there is none the result is null, so callers must check
      // for null before use.
      if (_stmt.step()) {
        _result = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _result.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final String _tmpSign;
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        _result.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        _result.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        _result.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        _result.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
        _result.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        _result.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        _result.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        _result.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        _result.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumber));
        _result.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotal));
        _result.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsi));
        _result.setCredit_msi(_tmpCredit_msi);
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        _result.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        _result.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        _result.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        _result.setFk_frequent_operation(_tmpFk_frequent_operation);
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
        // A null result here means no row matched; it is not an error.
        _result = null;
      }
    } finally {
      // The statement is closed on both paths, whether an entity was built or null is returned.
      _stmt.close();
    }
    return _result;
  }

  // Query body of getCount(), run on the given connection.
  private static Integer getCountOnConnection(SQLiteConnection _conn) {
    // COUNT over a column skips rows where pk_movement is NULL. COUNT still returns one row on an
    // empty table, so the result is 0, not null.
    final SQLiteStatement _stmt = _conn.prepare("SELECT COUNT(pk_movement) FROM table_movements");
    try {
      final Integer _result;
      // step() returns a row even when the table is empty, so in practice this branch yields the
      // count.
      if (_stmt.step()) {
        final int _tmp;
        // The count is cast to int; a count above Integer.MAX_VALUE would wrap.
        _tmp = (int) (_stmt.getLong(0));
        _result = _tmp;
      } else {
        // The 0 fallback keeps the result non-null, so callers can unbox it without a null check.
        _result = 0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
