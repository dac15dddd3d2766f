package com.jalrora.gastosdiarios4.database.dao;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of table_movements to EntityMovement objects. Every method prepares its statement on
 * the connection it is given and closes that statement before returning. The connection stays open
 * and remains the caller's to manage.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoMovements_Impl implements DaoMovements {
  // Returns rows flagged transfer = 1 that have server_update = 1 and server_insert = 0. The
  // result is an ArrayList of EntityMovement, empty when nothing matches and never null.
  private static List getListPendingTransferUpdate(SQLiteConnection _connection) {
    // Rows sharing a transfer_code come back next to each other, ordered by the text of sign
    // within each code. Callers walking the list pairwise depend on this ORDER BY; dropping it
    // mixes rows of different codes.
    final String _stmtSql = "SELECT * FROM table_movements WHERE server_insert = 0 AND server_update = 1 AND transfer = 1 ORDER BY transfer_code, sign";
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      // Each lookup throws if the result set lacks that column name, so SELECT * works only while
      // table_movements keeps every one of these columns. Indexes are resolved once by name, so
      // the column order in the table does not matter.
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
      // Each step moves to the next row. The loop ends after the last row, and a query with no
      // matches skips the loop, leaving the result empty.
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The narrowing cast keeps only the low 32 bits. For example, 4294967297 (2^32 + 1)
          // becomes 1, so ids beyond the int range silently collide.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        // Amount is read as a double with no null check. A fractional value such as 12.5 survives,
        // but a NULL does not stay null.
        _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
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
        // Status and transfer are read without a null check, so a NULL in these columns is not
        // kept as null on the entity. Only the columns wrapped in isNull checks keep NULL distinct
        // from a number.
        _item.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
        _item.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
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
          // Latitude and longitude are stored and read as text, not as numbers. Parsing them is
          // left to whoever uses the entity.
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
        // The credit counters are primitive ints on this path. Like status, they cannot carry
        // NULL, and values outside the int range are truncated as described for pk_movement.
        _item.setCredit_number((int) (_stmt.getLong(_columnIndexOfCreditNumber)));
        _item.setCredit_total((int) (_stmt.getLong(_columnIndexOfCreditTotal)));
        _item.setCredit_msi((int) (_stmt.getLong(_columnIndexOfCreditMsi)));
        // Foreign keys go through Integer so that a row without an account, category, subcategory,
        // frequent operation or user reaches the entity as null, not as 0.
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
        // The server_insert and server_update flags are read back as plain ints. On this path the
        // query has already fixed them at 0 and 1.
        _item.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both normal return and on an exception from binding, column lookup or stepping, so
      // a failed read never leaves the statement open.
      _stmt.close();
    }
  }

  // The query text is built by the caller; the list values are bound from index 2 onward.
  private static List getListPrevious(String _sql, String param,
      List betweenDateIds, SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Index 1 always takes param, and a null param is bound as SQL NULL rather than skipped. The
      // caller's SQL must therefore start with that placeholder before any list placeholders.
      int _argIndex = 1;
      if (param == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, param);
      }
      _argIndex = 2;
      // A null list binds a single NULL at index 2, while an empty list binds nothing after index
      // 1. The caller's SQL must therefore hold exactly one placeholder in that slot for null, and
      // one per element otherwise.
      if (betweenDateIds == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // Each element takes the next index, so a list of 3 ids binds indexes 2, 3 and 4, and the
        // SQL needs 4 placeholders in all. The cast is unchecked: an element that is not an
        // Integer throws ClassCastException at this line, not earlier.
        for (Integer _item : (List<Integer>) betweenDateIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          // The index advances for null elements too, so the positions of later elements never
          // shift.
          _argIndex++;
        }
      }
      // Column indexes are looked up after binding, but they depend only on the prepared SQL. The
      // caller's query must still return every column named here, or this line throws.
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
      // Rows are added in the order the caller's SQL returns them. No sorting happens here.
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item_1;
        _item_1 = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item_1.setPk_movement(_tmpPk_movement);
        _item_1.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        final String _tmpSign;
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        _item_1.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        _item_1.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        _item_1.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        _item_1.setDate_time(_tmpDate_time);
        _item_1.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
        _item_1.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        _item_1.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        _item_1.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        _item_1.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        _item_1.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        _item_1.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        _item_1.setCredit_group(_tmpCredit_group);
        _item_1.setCredit_number((int) (_stmt.getLong(_columnIndexOfCreditNumber)));
        _item_1.setCredit_total((int) (_stmt.getLong(_columnIndexOfCreditTotal)));
        _item_1.setCredit_msi((int) (_stmt.getLong(_columnIndexOfCreditMsi)));
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        _item_1.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        _item_1.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        _item_1.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        _item_1.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _item_1.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        _item_1.setServer_date(_tmpServer_date);
        _item_1.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item_1.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item_1);
      }
      // An empty list, not null, is returned when no row matches the bound values.
      return _result;
    } finally {
      // The statement is closed even when binding fails, for example on a bad cast of a list
      // element.
      _stmt.close();
    }
  }

  // The query text is built by the caller; the list values are bound from index 2 onward.
  private static List getListPreviousNoTransfers(String _sql, String param,
      List betweenDateIds, SQLiteConnection _connection) {
    // The body matches getListPrevious line for line. Any difference in the rows returned comes
    // only from the SQL text the caller passes in.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (param == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, param);
      }
      // The same binding rules apply as in getListPrevious: param at index 1, then one index per
      // list element, or a single NULL at index 2 for a null list.
      _argIndex = 2;
      if (betweenDateIds == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : (List<Integer>) betweenDateIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      // This method throws here if the caller's query omits any of these columns, just as
      // getListPrevious does.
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
        final EntityMovement _item_1;
        _item_1 = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item_1.setPk_movement(_tmpPk_movement);
        _item_1.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        final String _tmpSign;
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        _item_1.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        _item_1.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        _item_1.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        _item_1.setDate_time(_tmpDate_time);
        _item_1.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
        _item_1.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        _item_1.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        _item_1.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        _item_1.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        _item_1.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        _item_1.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        _item_1.setCredit_group(_tmpCredit_group);
        _item_1.setCredit_number((int) (_stmt.getLong(_columnIndexOfCreditNumber)));
        _item_1.setCredit_total((int) (_stmt.getLong(_columnIndexOfCreditTotal)));
        _item_1.setCredit_msi((int) (_stmt.getLong(_columnIndexOfCreditMsi)));
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        _item_1.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        _item_1.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        _item_1.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        _item_1.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _item_1.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        _item_1.setServer_date(_tmpServer_date);
        _item_1.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item_1.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item_1);
      }
      // The result is an empty list, never null, when no row matches.
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
