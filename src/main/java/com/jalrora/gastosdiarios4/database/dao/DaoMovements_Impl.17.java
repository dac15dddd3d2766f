package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

// Query helpers that bind the arguments of a prepared statement and map the result rows
// to movements or to a summed amount.
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoMovements_Impl implements DaoMovements {
  // Runs _query with the ids bound into its leading placeholders and the date range after them.
  // Every row is mapped to a movement carrying all of its columns.
  private static List __readMovementsNoTransfers(final String _query, final List<Integer> ids,
      final int _argsOffset, final String start_date, final String end_date,
      final SQLiteConnection _connection) {
    final String _stmtSql = _query;
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      // A null list still takes exactly one slot, holding NULL. An empty list binds nothing and
      // leaves the index where it was. The query's placeholder count must match whichever case is
      // passed.
      if (ids == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // Each element takes the next slot in order. A null element binds NULL in its own slot
        // instead of being skipped, so later positions stay aligned.
        for (Integer _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, (long) _item);
          }
          _argIndex++;
        }
      }
      // The dates follow the id placeholders, so _argsOffset must equal the number of slots the
      // ids took. That is ids.size(), or 1 when ids is null, because a single NULL is bound then.
      // With three ids in slots 1 to 3, start_date goes to slot 4 and end_date to slot 5. A
      // smaller offset would overwrite the last id slots with the dates.
      _argIndex = 1 + _argsOffset;
      if (start_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start_date);
      }
      _argIndex = 2 + _argsOffset;
      if (end_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end_date);
      }
      // Every column index is looked up once, before the first row is read. A result that lacks
      // any of these columns throws here, before any movement is built.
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
      // When no row matches, an empty list is returned, never null.
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item_1;
        _item_1 = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The key is kept as an Integer so that a NULL pk_movement stays null instead of
          // becoming 0.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item_1.setPk_movement(_tmpPk_movement);
        // amount is read without a null check, so a NULL amount comes back as 0.0 from SQLite.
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
        // status, transfer and the credit and server counters are read as plain ints. A NULL in
        // these columns reads as 0, and a value outside the int range loses its high bits in the
        // cast.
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
          // Foreign keys stay null when the column is NULL, which keeps "no link" apart from id 0.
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
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Maps rows the same way as __readMovementsNoTransfers, but binds two id lists one after the
  // other before the date range.
  private static List __readMovementsNoTransfersWithList(final String _query, final List<Integer> ids,
      final int _argsOffset, final List<Integer> otherIds, final int _otherArgsCount,
      final String start_date, final String end_date, final SQLiteConnection _connection) {
    final String _stmtSql = _query;
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      if (ids == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item_1 : ids) {
          if (_item_1 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, (long) _item_1);
          }
          _argIndex++;
        }
      }
      // otherIds start right after the slots of ids, so _argsOffset must be ids.size(), or 1 when
      // ids is null.
      _argIndex = 1 + _argsOffset;
      if (otherIds == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : otherIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, (long) _item);
          }
          _argIndex++;
        }
      }
      // The dates come after both lists, so _otherArgsCount must match the slots otherIds took, or
      // 1 for a null list. With two ids and three otherIds, the ids fill slots 1 and 2 and the
      // otherIds fill slots 3 to 5. start_date then goes to slot 6 and end_date to slot 7.
      _argIndex = 1 + _argsOffset + _otherArgsCount;
      if (start_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start_date);
      }
      _argIndex = 2 + _argsOffset + _otherArgsCount;
      if (end_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end_date);
      }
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
        final EntityMovement _item_3;
        _item_3 = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item_3.setPk_movement(_tmpPk_movement);
        _item_3.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        final String _tmpSign;
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        _item_3.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        _item_3.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        _item_3.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        _item_3.setDate_time(_tmpDate_time);
        _item_3.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
        _item_3.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        _item_3.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        _item_3.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        _item_3.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        _item_3.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        _item_3.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        _item_3.setCredit_group(_tmpCredit_group);
        _item_3.setCredit_number((int) (_stmt.getLong(_columnIndexOfCreditNumber)));
        _item_3.setCredit_total((int) (_stmt.getLong(_columnIndexOfCreditTotal)));
        _item_3.setCredit_msi((int) (_stmt.getLong(_columnIndexOfCreditMsi)));
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        _item_3.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        _item_3.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        _item_3.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        _item_3.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _item_3.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        _item_3.setServer_date(_tmpServer_date);
        _item_3.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item_3.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item_3);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // MAX without GROUP BY always yields one row, which is NULL on an empty table. getLong reads
  // that NULL as 0, so an empty table gives 0, the same as the fallback below.
  private static Integer __readPkMax(final SQLiteConnection _connection) {
    final String _stmtSql = "SELECT MAX(pk_movement) FROM table_movements";
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      final Integer _result;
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
  }

  // Sums amount for one sign and one account. A sum over no matching rows is NULL and is read back
  // as 0.0. A null sign or account binds NULL, and "= NULL" matches no row, so the result is then
  // 0.0.
  private static Double __readSumBySignAndAccount(final String sign, final Integer idAccount,
      final SQLiteConnection _connection) {
    final String _stmtSql = "SELECT SUM(amount) FROM table_movements WHERE sign=? AND fk_account = ?";
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 2;
      if (idAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, (long) idAccount);
      }
      final Double _result;
      // An aggregate without GROUP BY returns one row, so the 0.0 fallback is used only if no row
      // comes back at all.
      if (_stmt.step()) {
        final Double _tmp;
        _tmp = _stmt.getDouble(0);
        _result = _tmp;
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Binds account, start date, end date and sign into slots 1 to 4 in that order, then the ids
  // from slot 5. The order must follow the placeholders in _query.
  private static Double __readSumFiltered(final String _query, final Integer account,
      final String start_date, final String end_date, final String sign, final List<Integer> ids,
      final SQLiteConnection _connection) {
    final String _stmtSql = _query;
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      if (account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, (long) account);
      }
      _argIndex = 2;
      if (start_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start_date);
      }
      _argIndex = 3;
      if (end_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end_date);
      }
      _argIndex = 4;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      // The list is bound last, from slot 5 onward, so its length needs no offset. The query must
      // hold as many placeholders there as ids has items.
      _argIndex = 5;
      if (ids == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, (long) _item);
          }
          _argIndex++;
        }
      }
      final Double _result;
      if (_stmt.step()) {
        final Double _tmp;
        _tmp = _stmt.getDouble(0);
        _result = _tmp;
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static Double __readSumByAccountCategoryDates(final Integer idAccount, final Integer idCategory,
      final String sign, final String start_date, final String end_date,
      final SQLiteConnection _connection) {
    // Both date bounds are inclusive and are compared as text. Dates must therefore be stored in a
    // format whose string order matches calendar order.
    final String _stmtSql = "SELECT SUM(amount) FROM table_movements WHERE fk_account=? AND fk_category=? AND sign=? AND date>=? AND date<=?";
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      if (idAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, (long) idAccount);
      }
      _argIndex = 2;
      if (idCategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, (long) idCategory);
      }
      _argIndex = 3;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 4;
      if (start_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start_date);
      }
      _argIndex = 5;
      if (end_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end_date);
      }
      final Double _result;
      if (_stmt.step()) {
        final Double _tmp;
        _tmp = _stmt.getDouble(0);
        _result = _tmp;
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Binds the date range and sign into slots 1 to 3 and the ids from slot 4 on. When nothing
  // matches, the result is 0.0.
  private static Double __readSumFilteredList(final String _query, final String start_date,
      final String end_date, final String sign, final List<Integer> ids,
      final SQLiteConnection _connection) {
    final String _stmtSql = _query;
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      if (start_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start_date);
      }
      _argIndex = 2;
      if (end_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end_date);
      }
      _argIndex = 3;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 4;
      if (ids == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, (long) _item);
          }
          _argIndex++;
        }
      }
      final Double _result;
      if (_stmt.step()) {
        final Double _tmp;
        _tmp = _stmt.getDouble(0);
        _result = _tmp;
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // The placeholders are fixed at four: the two dates, then sign, then account. Binding them in
  // any other order would compare the wrong values.
  private static Double __readSumByDatesSignAccount(final String start_date, final String end_date,
      final String sign, final Integer idAccount, final SQLiteConnection _connection) {
    final String _stmtSql = "SELECT SUM(amount) FROM table_movements WHERE (date>=? AND date<=?) AND sign=? AND fk_account=?";
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      if (start_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start_date);
      }
      _argIndex = 2;
      if (end_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end_date);
      }
      _argIndex = 3;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 4;
      if (idAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, (long) idAccount);
      }
      final Double _result;
      if (_stmt.step()) {
        final Double _tmp;
        _tmp = _stmt.getDouble(0);
        _result = _tmp;
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // The two dates take slots 1 and 2, ids follow from slot 3, and otherIds follow the ids.
  private static Double __readSumWithTwoLists(final String _query, final String start_date,
      final String end_date, final List<Integer> ids, final int _argsOffset, final List<Integer> otherIds,
      final SQLiteConnection _connection) {
    final String _stmtSql = _query;
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      if (start_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start_date);
      }
      _argIndex = 2;
      if (end_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end_date);
      }
      _argIndex = 3;
      if (ids == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, (long) _item);
          }
          _argIndex++;
        }
      }
      // otherIds start after the two dates and the slots of ids. So _argsOffset must be
      // ids.size(), or 1 for a null list. With two ids in slots 3 and 4, otherIds begin at slot 5.
      _argIndex = 3 + _argsOffset;
      if (otherIds == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item_1 : otherIds) {
          if (_item_1 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, (long) _item_1);
          }
          _argIndex++;
        }
      }
      final Double _result;
      if (_stmt.step()) {
        final Double _tmp;
        _tmp = _stmt.getDouble(0);
        _result = _tmp;
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // The two dates take slots 1 and 2, and the list fills the slots from 3 on. An empty list binds
  // nothing.
  private static Double __readSumWithList(final String _query, final String start_date,
      final String end_date, final List<Integer> list, final SQLiteConnection _connection) {
    final String _stmtSql = _query;
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      if (start_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start_date);
      }
      _argIndex = 2;
      if (end_date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end_date);
      }
      _argIndex = 3;
      if (list == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : list) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, (long) _item);
          }
          _argIndex++;
        }
      }
      final Double _result;
      if (_stmt.step()) {
        final Double _tmp;
        _tmp = _stmt.getDouble(0);
        _result = _tmp;
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
