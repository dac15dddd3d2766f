package com.jalrora.gastosdiarios4.database.dao;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps table_movements rows into EntityMovement objects for the three queries below. Each reader
 * prepares its own statement on the connection it is given and closes it in a finally block. The
 * statement is therefore released even when binding, a column lookup or a row read throws.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoMovements_Impl implements DaoMovements {

  // Returns every movement flagged for server insertion that is also a transfer. The result is a
  // new list, empty when no row matches. The caller owns the connection and must keep it open
  // until the call returns.
  private static List queryPendingTransferInsert(SQLiteConnection _connection) {
    // Ordering by transfer_code first puts all rows sharing a code next to each other, and sign
    // then fixes their order inside that group. A consumer reading rows in sequence therefore sees
    // each group together and in a stable order. Rows with a NULL transfer_code sort before all
    // others, since SQLite places NULL first in ascending order.
    final String _sql = "SELECT * FROM table_movements WHERE server_insert = 1 AND transfer = 1 ORDER BY transfer_code, sign";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Column positions are resolved by name once, before stepping, and reused for every row. A
      // name missing from the SELECT * result throws here. Renaming a table column without
      // updating these lookups fails on the first call instead of silently reading the wrong
      // field.
      final int _cursorIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _cursorIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _cursorIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _cursorIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _cursorIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _cursorIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _cursorIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _cursorIndexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _cursorIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _cursorIndexOfPlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _cursorIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _cursorIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _cursorIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _cursorIndexOfCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _cursorIndexOfCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _cursorIndexOfCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _cursorIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _cursorIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _cursorIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      // Each step builds a fresh EntityMovement and no object is reused between rows, so items in
      // the returned list can be held or changed independently.
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        final Integer _tmpPk_movement;
        // Nullable integer columns are tested with isNull first so that a NULL arrives as a null
        // Integer. Reading it with getLong alone would give 0, which could not be told apart from
        // a stored zero.
        if (_stmt.isNull(_cursorIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The (int) cast keeps only the low 32 bits of the stored 64-bit value. For example,
          // 2147483648 becomes -2147483648 and 4294967297 becomes 1. Keys and counters must stay
          // within int range for this mapping to hold.
          _tmpPk_movement = (int) (_stmt.getLong(_cursorIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // amount is read without a NULL check, so a NULL here comes back as 0.0. The column is
        // expected to hold a value in every row.
        _tmpAmount = _stmt.getDouble(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpSign;
        if (_stmt.isNull(_cursorIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_cursorIndexOfSign);
        }
        _item.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_cursorIndexOfDetail);
        }
        _item.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_cursorIndexOfDateTime);
        }
        _item.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        // status, transfer, the credit counters and the server flags go into primitive ints with
        // no NULL check. A NULL in any of them reads as 0.
        _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
        _item.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_cursorIndexOfTransfer));
        _item.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_cursorIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_cursorIndexOfTransferCode);
        }
        _item.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_cursorIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_cursorIndexOfBeneficiary);
        }
        _item.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_cursorIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_cursorIndexOfPlaceName);
        }
        _item.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          // Latitude and longitude are carried as text, so no parsing or rounding happens while
          // reading them.
          _tmpLatitude = _stmt.getText(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_cursorIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_cursorIndexOfCreditGroup);
        }
        _item.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_cursorIndexOfCreditNumber));
        _item.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_cursorIndexOfCreditTotal));
        _item.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_cursorIndexOfCreditMsi));
        _item.setCredit_msi(_tmpCredit_msi);
        final Integer _tmpFk_account;
        if (_stmt.isNull(_cursorIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_cursorIndexOfFkAccount));
        }
        _item.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_cursorIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_cursorIndexOfFkCategory));
        }
        _item.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_cursorIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_cursorIndexOfFkSubcategory));
        }
        _item.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_cursorIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_cursorIndexOfFkFrequentOperation));
        }
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_cursorIndexOfFkUser));
        }
        _item.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_cursorIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
        }
        _item.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_cursorIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_cursorIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Runs a caller-built query whose placeholders are laid out as one per account id starting at
  // index 1, then the word, lastDate and firstDate. _sql must contain exactly that many
  // placeholders in that order. Returns a new list, empty when nothing matches.
  private static List getListNoTransfersWithText(String _sql, List lAccounts, int _argOffset,
      String word, String lastDate, String firstDate, SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null account list still binds one NULL at index 1. The SQL must therefore reserve index
      // 1 for it, and _argOffset must count that slot.
      if (lAccounts == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // Elements are cast to Integer, so an element of another type throws ClassCastException
        // partway through the loop. A null element binds NULL at its slot and still advances the
        // index, so every element keeps exactly one placeholder.
        for (Integer _accountId : (List<Integer>) lAccounts) {
          if (_accountId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _accountId);
          }
          _argIndex++;
        }
      }
      // The scalar arguments are placed from _argOffset, not from where the loop stopped, so
      // _argOffset must equal the number of account placeholders. Example: three ids bind indices
      // 1, 2 and 3, and with _argOffset 3 the word goes to 4, lastDate to 5 and firstDate to 6. A
      // smaller offset rebinds over an account id, and a larger one leaves a placeholder unbound.
      _argIndex = _argOffset + 1;
      if (word == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // The word is bound exactly as passed; nothing here adds wildcards, trims it or changes
        // its case.
        _stmt.bindText(_argIndex, word);
      }
      _argIndex = _argOffset + 2;
      // lastDate takes the lower index and firstDate the higher one, so the SQL must name them in
      // that order. Both are bound as text, so SQLite compares them as strings. They only compare
      // chronologically when stored and passed in a fixed-width, most-significant-first format.
      if (lastDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, lastDate);
      }
      _argIndex = _argOffset + 3;
      if (firstDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, firstDate);
      }
      // This uses the same name lookup and row mapping as the pending transfer query, so the
      // result columns must include every name listed here. A change to one copy of the mapping
      // has to be repeated in the other two.
      final int _cursorIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _cursorIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _cursorIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _cursorIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _cursorIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _cursorIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _cursorIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _cursorIndexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _cursorIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _cursorIndexOfPlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _cursorIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _cursorIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _cursorIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _cursorIndexOfCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _cursorIndexOfCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _cursorIndexOfCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _cursorIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _cursorIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _cursorIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        final Integer _tmpPk_movement;
        // As in the first reader, a NULL key becomes a null Integer, while the primitive columns
        // below read NULL as 0.
        if (_stmt.isNull(_cursorIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          _tmpPk_movement = (int) (_stmt.getLong(_cursorIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        _tmpAmount = _stmt.getDouble(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpSign;
        if (_stmt.isNull(_cursorIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_cursorIndexOfSign);
        }
        _item.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_cursorIndexOfDetail);
        }
        _item.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_cursorIndexOfDateTime);
        }
        _item.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
        _item.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_cursorIndexOfTransfer));
        _item.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_cursorIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_cursorIndexOfTransferCode);
        }
        _item.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_cursorIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_cursorIndexOfBeneficiary);
        }
        _item.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_cursorIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_cursorIndexOfPlaceName);
        }
        _item.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_cursorIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_cursorIndexOfCreditGroup);
        }
        _item.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_cursorIndexOfCreditNumber));
        _item.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_cursorIndexOfCreditTotal));
        _item.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_cursorIndexOfCreditMsi));
        _item.setCredit_msi(_tmpCredit_msi);
        final Integer _tmpFk_account;
        if (_stmt.isNull(_cursorIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_cursorIndexOfFkAccount));
        }
        _item.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_cursorIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_cursorIndexOfFkCategory));
        }
        _item.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_cursorIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_cursorIndexOfFkSubcategory));
        }
        _item.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_cursorIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_cursorIndexOfFkFrequentOperation));
        }
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_cursorIndexOfFkUser));
        }
        _item.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_cursorIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
        }
        _item.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_cursorIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_cursorIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        _result.add(_item);
      }
      // The list is built fresh on each call and is empty, not null, when the query returns no
      // rows.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Uses the same account layout as the text variant, followed by a single integer argument at
  // _argOffset + 1. Example: two ids bind indices 1 and 2, and with _argOffset 2 the value goes to
  // 3. A null account list again takes index 1, so _argOffset must be 1 in that case.
  private static List getListNoTransfersWithValue(String _sql, List lAccounts, int _argOffset,
      int value, SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (lAccounts == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _accountId : (List<Integer>) lAccounts) {
          if (_accountId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _accountId);
          }
          _argIndex++;
        }
      }
      _argIndex = _argOffset + 1;
      // value widens from int to long without loss. A NULL cannot be bound here, so the query
      // always compares against a concrete number.
      _stmt.bindLong(_argIndex, value);
      final int _cursorIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _cursorIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _cursorIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _cursorIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _cursorIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _cursorIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _cursorIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _cursorIndexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _cursorIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _cursorIndexOfPlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _cursorIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _cursorIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _cursorIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _cursorIndexOfCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _cursorIndexOfCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _cursorIndexOfCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _cursorIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _cursorIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _cursorIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _cursorIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _cursorIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _cursorIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _cursorIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      // Row mapping matches the other two readers field for field, including the 32-bit truncation
      // of integer columns and the 0 read for NULL primitives.
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_cursorIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          _tmpPk_movement = (int) (_stmt.getLong(_cursorIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        _tmpAmount = _stmt.getDouble(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpSign;
        if (_stmt.isNull(_cursorIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_cursorIndexOfSign);
        }
        _item.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_cursorIndexOfDetail);
        }
        _item.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_cursorIndexOfDateTime);
        }
        _item.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
        _item.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_cursorIndexOfTransfer));
        _item.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_cursorIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_cursorIndexOfTransferCode);
        }
        _item.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_cursorIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_cursorIndexOfBeneficiary);
        }
        _item.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_cursorIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_cursorIndexOfPlaceName);
        }
        _item.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_cursorIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_cursorIndexOfCreditGroup);
        }
        _item.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_cursorIndexOfCreditNumber));
        _item.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_cursorIndexOfCreditTotal));
        _item.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_cursorIndexOfCreditMsi));
        _item.setCredit_msi(_tmpCredit_msi);
        final Integer _tmpFk_account;
        if (_stmt.isNull(_cursorIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_cursorIndexOfFkAccount));
        }
        _item.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_cursorIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_cursorIndexOfFkCategory));
        }
        _item.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_cursorIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_cursorIndexOfFkSubcategory));
        }
        _item.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_cursorIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_cursorIndexOfFkFrequentOperation));
        }
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_cursorIndexOfFkUser));
        }
        _item.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_cursorIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
        }
        _item.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_cursorIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_cursorIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
