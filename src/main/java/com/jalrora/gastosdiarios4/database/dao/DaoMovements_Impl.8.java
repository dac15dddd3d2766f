package com.jalrora.gastosdiarios4.database.dao;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads movement rows into EntityMovement lists. Each helper prepares its own statement on the
 * caller's connection, binds the arguments in order, maps every column of each row, and closes the
 * statement before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoMovements_Impl implements DaoMovements {
  // Runs a query whose first placeholders take the account ids and whose next placeholder takes
  // the status text. The SQL must select every column looked up below. The result is an empty
  // list, never null, when no row matches.
  private static List<EntityMovement> loadMovementsWithArgs(@NonNull final String _sql,
      @Nullable final List<Integer> accounts,
      @NonNull final int _argOffset, @Nullable final String _Status, @NonNull final SQLiteConnection _connection) {
    final String _stmtSql = _sql;
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      // A null list still takes one placeholder: NULL is bound at position 1 and nothing else is
      // bound from the list.
      if (accounts == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // Ids fill positions 1, 2, 3... in list order. The SQL needs at least as many placeholders
        // here as the list has elements.
        for (Integer _item : accounts) {
          if (_item == null) {
            // A null element binds SQL NULL, which compares equal to nothing, so it matches no row
            // under = or IN.
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      // The status position is counted from the offset, not from where the loop stopped, so
      // _argOffset must equal the number of placeholders the accounts take. For example, three
      // accounts fill 1 to 3, the offset is 3, and status goes to 4. For a null list the single
      // NULL sits at 1, so status lands at 1 + offset.
      _argIndex = 1 + _argOffset;
      if (_Status == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // Status is bound as text here, whatever type the column itself holds.
        _stmt.bindText(_argIndex, _Status);
      }
      // All column positions are resolved once, before the first step, so a query missing any of
      // these names throws before any row is read. Positions come from names, so the SELECT may
      // list columns in any order.
      final int _columnIndexOfPkCMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _columnIndexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _columnIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _columnIndexOfPlaceNamePlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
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
      // Each step yields one row. Rows are added in the order the query returns them, and no
      // sorting happens here.
      while (_stmt.step()) {
        final EntityMovement _item_1;
        _item_1 = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkCMovement)) {
          _tmpPk_movement = null;
        } else {
          // Ids are read as 64-bit and narrowed to int, which keeps only the low 32 bits. For
          // example, 4294967297 becomes 1. Only a SQL NULL stays null.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkCMovement));
        }
        _item_1.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // Amount has no null check, so a NULL amount reads as 0.0 and cannot be told apart from a
        // real zero.
        _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
        _item_1.setAmount(_tmpAmount);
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
        final int _tmpStatus;
        // Status, transfer, the credit counters and the server flags are primitive ints with no
        // null check, so a NULL in any of them arrives as 0.
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        _item_1.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
        _item_1.setTransfer(_tmpTransfer);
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
        if (_stmt.isNull(_columnIndexOfPlaceNamePlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceNamePlaceName);
        }
        _item_1.setPlace_name(_tmpPlace_name);
        // Coordinates are kept as text. NULL stays null instead of becoming an empty string or
        // zero.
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
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumber));
        _item_1.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotal));
        _item_1.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsi));
        _item_1.setCredit_msi(_tmpCredit_msi);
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
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _item_1.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _item_1.setServer_update(_tmpServer_update);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement even when binding, a column lookup or a read
      // throws. The connection stays open and remains the caller's.
      _stmt.close();
    }
  }

  // Runs a query whose only placeholders take movement ids, in list order, and maps each row the
  // same way as the account query. The SQL must select every column looked up below. An empty
  // result gives an empty list.
  private static List<EntityMovement> loadMovementsByIds(@NonNull final String _sql,
      @Nullable final List<Integer> pkMovements, @NonNull final SQLiteConnection _connection) {
    final String _stmtSql = _sql;
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      // A null list binds one NULL at position 1, which matches no row under = or IN.
      if (pkMovements == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // One placeholder per id, numbered from 1. An empty list binds nothing, and SQLite treats
        // unbound placeholders as NULL.
        for (Integer _item : pkMovements) {
          if (_item == null) {
            // A null id binds SQL NULL, so it selects nothing. The other ids keep their positions.
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      // The columns are the same as in the account query, so both helpers fill EntityMovement
      // identically. A query lacking any of these names throws here, before stepping.
      final int _columnIndexOfPkCMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _columnIndexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _columnIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _columnIndexOfPlaceNamePlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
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
        if (_stmt.isNull(_columnIndexOfPkCMovement)) {
          _tmpPk_movement = null;
        } else {
          // Narrowed to int like every id column. Values above 2147483647 wrap, and NULL stays
          // null.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkCMovement));
        }
        _item_1.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // No null check: a NULL amount becomes 0.0.
        _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
        _item_1.setAmount(_tmpAmount);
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
        final int _tmpStatus;
        // Read without a null check: NULL arrives as 0, the same as a stored zero.
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        _item_1.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
        _item_1.setTransfer(_tmpTransfer);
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
        if (_stmt.isNull(_columnIndexOfPlaceNamePlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceNamePlaceName);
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
        final int _tmpCredit_number;
        // The credit counters share that rule: NULL reads as 0, and values wider than 32 bits are
        // cut to their low 32 bits.
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumber));
        _item_1.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotal));
        _item_1.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsi));
        _item_1.setCredit_msi(_tmpCredit_msi);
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
        final int _tmpServer_insert;
        // The server flags read NULL as 0 too, so a row never written by the server looks the same
        // as one with both flags cleared.
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _item_1.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _item_1.setServer_update(_tmpServer_update);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The statement is closed on every exit path, including exceptions. The connection is left
      // open for the caller.
      _stmt.close();
    }
  }
}
