package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoMovements_Impl implements DaoMovements {
  // Query body of getList: movements of one account and category with the given sign, within a date range.
  private static List<EntityMovement> readListByAccountCategorySignAndDates(final Integer fkAccount,
      final Integer fkCategory, final String sign, final String minDate, final String maxDate,
      final SQLiteConnection _connection) {
    // Both date bounds are inclusive. Dates are bound as text, so SQLite compares them in string
    // order, and the range is only right if stored dates sort as text in time order. A null
    // argument turns its "= ?" test into NULL, which is never true, so any null parameter returns
    // an empty list.
    final String _stmtSql = "SELECT * FROM table_movements WHERE fk_account = ? AND fk_category = ? AND sign = ? AND (date >= ? AND date <= ?)";
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      // Parameter indexes are 1-based and follow the order of the "?" marks in the SQL. Reordering
      // the WHERE clause means renumbering every bind below.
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
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 4;
      if (minDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, minDate);
      }
      _argIndex = 5;
      if (maxDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, maxDate);
      }
      return readMovements(_stmt);
    } finally {
      _stmt.close();
    }
  }

  // Query body of getList: movements that share the given transfer code.
  private static List<EntityMovement> readListByTransferCode(final String transferCode,
      final SQLiteConnection _connection) {
    // In SQLite "==" means the same as "=". A null transfer code matches no row, not rows whose
    // code is NULL.
    final String _stmtSql = "SELECT * FROM table_movements WHERE transfer_code == ?";
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      if (transferCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, transferCode);
      }
      return readMovements(_stmt);
    } finally {
      _stmt.close();
    }
  }

  // Reads every row left in the statement into a new list. The caller still owns the statement and
  // must close it. With no rows, the result is an empty list, never null.
  private static List<EntityMovement> readMovements(final SQLiteStatement _stmt) {
    // Column positions are resolved by name once, before the loop. If any of these 25 columns is
    // missing from the result set, the call throws. A query that selects fewer columns than "*"
    // therefore cannot reuse this reader.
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
    final List<EntityMovement> _result = new ArrayList<EntityMovement>();
    while (_stmt.step()) {
      final EntityMovement _item;
      _item = new EntityMovement();
      final Integer _tmpPk_movement;
      // Nullable columns are checked with isNull first, so a NULL maps to a Java null instead of 0
      // or an empty string.
      if (_stmt.isNull(_columnIndexOfPkMovement)) {
        _tmpPk_movement = null;
      } else {
        // The 64-bit value is narrowed to int. A value outside int range wraps, for example
        // 2147483648 becomes -2147483648.
        _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
      }
      _item.setPk_movement(_tmpPk_movement);
      final double _tmpAmount;
      // Amount has no null check. SQLite returns 0.0 for a NULL here, so a NULL amount reads as
      // 0.0.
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
      // Status, transfer, the credit counters and the server flags are read without a null check.
      // A NULL in any of them reads as 0, the same as a stored 0.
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
      // Latitude and longitude are read as text, not as numbers.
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
      // Rows are added in the order SQLite returns them. The query has no ORDER BY, so that order
      // is not guaranteed.
      _result.add(_item);
    }
    return _result;
  }
}
