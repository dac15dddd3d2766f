package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

// Private helpers that run movement queries on a connection and map each row to an EntityMovement list.
public final class DaoMovements_Impl implements DaoMovements {
  /**
   * Returns the movements of one account and category with the given sign whose date falls between
   * dateInitial and dateFinal, newest date_time first. Each filter is an equality or range test,
   * so a null argument binds SQL NULL, no row matches, and the list comes back empty rather than
   * unfiltered. The caller keeps ownership of the connection, and only the statement is closed
   * here.
   */
  private static List<EntityMovement> listByAccountCategorySignAndDates(Integer pk_account,
      Integer pk_category, String sign, String dateInitial, String dateFinal,
      SQLiteConnection _connection) {
    // The date bounds are compared as text, so both ends are inclusive. The range only works when
    // stored dates sort as strings in calendar order, as a zero-padded year-month-day form does.
    // Rows with equal date_time come back in no fixed order.
    final String _sql = "SELECT * FROM table_movements WHERE fk_account=? AND fk_category=? AND sign=? AND (date>=? AND date<=?) ORDER BY date_time DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Placeholders are numbered from 1 and must follow the order of the ? marks in the SQL.
      // Swapping two of these assignments silently filters on the wrong column.
      int _argIndex = 1;
      if (pk_account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pk_account);
      }
      _argIndex = 2;
      if (pk_category == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pk_category);
      }
      _argIndex = 3;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 4;
      if (dateInitial == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dateInitial);
      }
      _argIndex = 5;
      if (dateFinal == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dateFinal);
      }
      // Indices are looked up by name once, before stepping, so the physical column order of the
      // table does not matter. A column missing from the result makes this throw before any row is
      // read.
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
      final int _columnIndexOfPlace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfPkFrequent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfPkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      // Stays empty, never null, when nothing matches.
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The cast keeps only the low 32 bits, so a stored 4294967297 becomes 1 instead of
          // failing.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // There is no null test here. SQLite reports NULL as 0.0, so a missing amount reads the
        // same as a zero amount.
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
        // Plain int fields have no null test, so a NULL status, transfer, credit count or server
        // flag arrives as 0.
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
        if (_stmt.isNull(_columnIndexOfPlace)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlace);
        }
        _item.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          // Coordinates are read as text whatever their stored type, so a numeric value reaches
          // the entity in its string form.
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
        // Unlike the counters above, the foreign keys keep NULL as null. A movement without a
        // subcategory or frequent operation therefore stays distinguishable from one pointing at
        // key 0.
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfPkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
        }
        _item.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfPkCategory));
        }
        _item.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfPkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfPkSubcategory));
        }
        _item.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfPkFrequent)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequent));
        }
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfPkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfPkUser));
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
      // Runs on every exit from the try, including a throw from a missing column or a failed step,
      // so the prepared statement is released even when no list is returned.
      _stmt.close();
    }
  }

  /**
   * Uses the same row mapping as the account query, but across all accounts and categories: only
   * the sign and the inclusive date range filter rows. A null sign or bound still yields an empty
   * list, not a wider one.
   */
  private static List<EntityMovement> listBySignAndDates(String sign, String dateInitial, String dateFinal,
      SQLiteConnection _connection) {
    // Uses the same text-ordered, inclusive date test as the account query. Keep the two in step
    // if the stored date format changes.
    final String _sql = "SELECT * FROM table_movements WHERE sign=? AND (date>=? AND date<=?) ORDER BY date_time DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // This SQL has three ? marks, so indices run from 1 to 3 and must match sign, start and end
      // in that order.
      int _argIndex = 1;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 2;
      if (dateInitial == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dateInitial);
      }
      _argIndex = 3;
      if (dateFinal == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dateFinal);
      }
      // Every column the entity is filled from must be present in the SELECT * output. A renamed
      // column fails here rather than midway through the loop.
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
      final int _columnIndexOfPlace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfPkFrequent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfPkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      // step() returns false after the last row, so an empty range leaves the list empty, and a
      // range with rows yields one new entity per row.
      while (_stmt.step()) {
        final EntityMovement _item = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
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
        if (_stmt.isNull(_columnIndexOfPlace)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlace);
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
        if (_stmt.isNull(_columnIndexOfPkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
        }
        _item.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfPkCategory));
        }
        _item.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfPkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfPkSubcategory));
        }
        _item.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfPkFrequent)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequent));
        }
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfPkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfPkUser));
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
  }
}
