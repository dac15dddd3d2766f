package com.jalrora.gastosdiarios4.database.dao;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of table_movements to EntityMovement objects over a connection the caller supplies.
 * Each reader prepares and closes its own statement. Columns are looked up by name, so the column
 * order of SELECT * never matters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoMovements_Impl implements DaoMovements {
  // Reads every movement created by the given frequent operation, ordered by date and time.
  private static List<EntityMovement> readListRecords(final Integer fkFrequent, final SQLiteConnection _connection) {
    // Rows are sorted on date_time as stored. If the values are text, the order is chronological
    // only when every value uses one fixed-width, most-significant-first format.
    final String _sql = "SELECT * FROM table_movements WHERE fk_frequent_operation = ? ORDER BY date_time";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Statement placeholders are numbered from 1, not 0.
      int _argIndex = 1;
      // A null fkFrequent is bound as SQL NULL. "= NULL" is never true in SQL, so such a call
      // returns an empty list, not the movements that have no frequent operation.
      if (fkFrequent == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkFrequent);
      }
      // All column indexes are resolved once, before the first step. getColumnIndexOrThrow throws
      // when a name is absent from the result, so a table lacking any of these columns fails
      // before any row is read.
      final int _columnIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _columnIndexOfAmountDouble = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _columnIndexOfStatusInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfTransferInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _columnIndexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _columnIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _columnIndexOfPlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCreditNumberInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCreditTotalInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCreditMsiInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsertInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdateInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      // The result is never null. When no row matches, the caller gets an empty list.
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item;
        final Integer _tmpPkMovement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPkMovement = null;
        } else {
          // This narrowing cast wraps any stored value outside the int range. For example,
          // 4294967297 becomes 1.
          _tmpPkMovement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        final double _tmpAmount;
        // The amount has no null check. SQLite's numeric conversion reads a NULL amount as 0.0.
        _tmpAmount = _stmt.getDouble(_columnIndexOfAmountDouble);
        final String _tmpSign;
        // Text columns are tested for NULL first, so an absent value stays null in the entity
        // instead of being converted to text.
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        final int _tmpStatus;
        // Status, transfer, the credit counters and the server flags are primitive ints read
        // without a null check. A NULL in any of these columns arrives as 0.
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatusInt));
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransferInt));
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        // Latitude and longitude are passed on as the stored text. No numeric parsing happens
        // here.
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumberInt));
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotalInt));
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsiInt));
        // Foreign keys stay boxed, so a missing reference remains null rather than turning into 0.
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsertInt));
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdateInt));
        // The entity is filled through setters only after every column of the row has been read.
        // Each setter receives the value of the column with the matching name.
        _item = new EntityMovement();
        _item.setPk_movement(_tmpPkMovement);
        _item.setAmount(_tmpAmount);
        _item.setSign(_tmpSign);
        _item.setDetail(_tmpDetail);
        _item.setDate(_tmpDate);
        _item.setDate_time(_tmpDate_time);
        _item.setStatus(_tmpStatus);
        _item.setTransfer(_tmpTransfer);
        _item.setTransfer_code(_tmpTransfer_code);
        _item.setBeneficiary(_tmpBeneficiary);
        _item.setPlace_name(_tmpPlace_name);
        _item.setLatitude(_tmpLatitude);
        _item.setLongitude(_tmpLongitude);
        _item.setCredit_group(_tmpCredit_group);
        _item.setCredit_number(_tmpCredit_number);
        _item.setCredit_total(_tmpCredit_total);
        _item.setCredit_msi(_tmpCredit_msi);
        _item.setFk_account(_tmpFk_account);
        _item.setFk_category(_tmpFk_category);
        _item.setFk_subcategory(_tmpFk_subcategory);
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
        _item.setFk_user(_tmpFk_user);
        _item.setServer_date(_tmpServer_date);
        _item.setServer_insert(_tmpServer_insert);
        _item.setServer_update(_tmpServer_update);
        _result.add(_item);
      }
      return _result;
    } finally {
        // Closing in finally releases the statement even when a column lookup or a read throws
        // partway through the loop.
        _stmt.close();
    }
  }

  // Reads every non-transfer movement still pending insertion on the server.
  private static List<EntityMovement> readListSyncInsert(final SQLiteConnection _connection) {
    // Both flags are compared as integers. Only rows with server_insert equal to 1 and transfer
    // equal to 0 come back. There is no ORDER BY, so the row order is whatever SQLite produces and
    // must not be relied on.
    final String _sql = "SELECT * FROM table_movements WHERE server_insert = 1 AND transfer = 0";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _columnIndexOfAmountDouble = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _columnIndexOfStatusInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfTransferInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _columnIndexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _columnIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _columnIndexOfPlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCreditNumberInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCreditTotalInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCreditMsiInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsertInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdateInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      // This is the same row mapping as in readListRecords. Any column added to or renamed in
      // EntityMovement has to be changed in all three readers, or getColumnIndexOrThrow fails for
      // the missing name.
      while (_stmt.step()) {
        final EntityMovement _item;
        final Integer _tmpPkMovement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPkMovement = null;
        } else {
          _tmpPkMovement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        final double _tmpAmount;
        _tmpAmount = _stmt.getDouble(_columnIndexOfAmountDouble);
        final String _tmpSign;
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatusInt));
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransferInt));
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumberInt));
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotalInt));
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsiInt));
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsertInt));
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdateInt));
        _item = new EntityMovement();
        _item.setPk_movement(_tmpPkMovement);
        _item.setAmount(_tmpAmount);
        _item.setSign(_tmpSign);
        _item.setDetail(_tmpDetail);
        _item.setDate(_tmpDate);
        _item.setDate_time(_tmpDate_time);
        _item.setStatus(_tmpStatus);
        _item.setTransfer(_tmpTransfer);
        _item.setTransfer_code(_tmpTransfer_code);
        _item.setBeneficiary(_tmpBeneficiary);
        _item.setPlace_name(_tmpPlace_name);
        _item.setLatitude(_tmpLatitude);
        _item.setLongitude(_tmpLongitude);
        _item.setCredit_group(_tmpCredit_group);
        _item.setCredit_number(_tmpCredit_number);
        _item.setCredit_total(_tmpCredit_total);
        _item.setCredit_msi(_tmpCredit_msi);
        _item.setFk_account(_tmpFk_account);
        _item.setFk_category(_tmpFk_category);
        _item.setFk_subcategory(_tmpFk_subcategory);
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
        _item.setFk_user(_tmpFk_user);
        _item.setServer_date(_tmpServer_date);
        _item.setServer_insert(_tmpServer_insert);
        _item.setServer_update(_tmpServer_update);
        _result.add(_item);
      }
      return _result;
    } finally {
        _stmt.close();
    }
  }

  // Reads one page (1-based) of the movements pending insertion on the server.
  private static List<EntityMovement> readListSyncInsertPage(final int limit, final int page, final SQLiteConnection _connection) {
    // The offset is (page - 1) * limit. For example, limit 50 and page 3 skip 100 rows and return
    // rows 101 to 150 in pk_movement order. Page 1 is the first page. Ordering by pk_movement
    // keeps page boundaries the same across calls while the flagged set is unchanged. Unlike
    // readListSyncInsert, this query does not filter on transfer, so transfer rows appear in the
    // pages.
    final String _sql = "SELECT * FROM table_movements WHERE server_insert = 1 ORDER BY pk_movement LIMIT ? OFFSET(?-1) * ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // The binds must follow placeholder order: limit for LIMIT, then page, then limit again for
      // the offset product. limit is bound twice because each ? is a separate parameter.
      int _argIndex = 1;
      // In SQLite a negative limit removes the upper bound, and the whole remaining set is
      // returned.
      _stmt.bindLong(_argIndex, limit);
      _argIndex = 2;
      // A page of 0 or less gives a negative offset. SQLite treats a negative offset as 0, so such
      // a call returns the first page again. The offset counts only rows still flagged
      // server_insert = 1. If rows leave that set between calls, later pages start that many rows
      // further along the remaining set, and some rows are never seen.
      _stmt.bindLong(_argIndex, page);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, limit);
      final int _columnIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _columnIndexOfAmountDouble = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _columnIndexOfStatusInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfTransferInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _columnIndexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _columnIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _columnIndexOfPlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCreditNumberInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCreditTotalInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCreditMsiInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsertInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdateInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      // Same mapping as the other readers. An empty page, for example one past the last flagged
      // row, gives an empty list and not an error.
      while (_stmt.step()) {
        final EntityMovement _item;
        final Integer _tmpPkMovement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPkMovement = null;
        } else {
          _tmpPkMovement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        final double _tmpAmount;
        _tmpAmount = _stmt.getDouble(_columnIndexOfAmountDouble);
        final String _tmpSign;
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatusInt));
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransferInt));
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumberInt));
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotalInt));
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsiInt));
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsertInt));
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdateInt));
        _item = new EntityMovement();
        _item.setPk_movement(_tmpPkMovement);
        _item.setAmount(_tmpAmount);
        _item.setSign(_tmpSign);
        _item.setDetail(_tmpDetail);
        _item.setDate(_tmpDate);
        _item.setDate_time(_tmpDate_time);
        _item.setStatus(_tmpStatus);
        _item.setTransfer(_tmpTransfer);
        _item.setTransfer_code(_tmpTransfer_code);
        _item.setBeneficiary(_tmpBeneficiary);
        _item.setPlace_name(_tmpPlace_name);
        _item.setLatitude(_tmpLatitude);
        _item.setLongitude(_tmpLongitude);
        _item.setCredit_group(_tmpCredit_group);
        _item.setCredit_number(_tmpCredit_number);
        _item.setCredit_total(_tmpCredit_total);
        _item.setCredit_msi(_tmpCredit_msi);
        _item.setFk_account(_tmpFk_account);
        _item.setFk_category(_tmpFk_category);
        _item.setFk_subcategory(_tmpFk_subcategory);
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
        _item.setFk_user(_tmpFk_user);
        _item.setServer_date(_tmpServer_date);
        _item.setServer_insert(_tmpServer_insert);
        _item.setServer_update(_tmpServer_update);
        _result.add(_item);
      }
      return _result;
    } finally {
        // The statement is closed on every path, including when binding or stepping throws.
        _stmt.close();
    }
  }

}
