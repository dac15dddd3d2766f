package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of table_movements into EntityMovement objects. Every reader prepares its own
 * statement and closes it before returning, so no statement is used after return.
 */
public final class DaoMovements_Impl implements DaoMovements {
  /**
   * Returns every movement whose credit_group equals the given text, as a fully built list. No
   * matching rows give an empty list, never null.
   */
  private static List<EntityMovement> __readMovementsByCreditGroup(final String _credit_group,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_movements WHERE credit_group = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null group is bound as SQL NULL. "credit_group = NULL" is never true in SQL, so a null
      // argument always gives an empty list, even for rows whose credit_group is NULL.
      if (_credit_group == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _credit_group);
      }
      // All column positions are looked up once, before any row is read. A column missing from the
      // result throws here, so the loop never reads a wrong column.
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
      // Rows are copied one at a time while the statement is open. The list holds plain objects
      // and stays usable after the statement is closed.
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        // Columns that can hold NULL are checked first so the entity gets null and not a default
        // value. Integer ids are cast from 64-bit to int. The cast keeps only the low 32 bits, so
        // 4294967297 would become 1.
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _item.setPk_movement(null);
        } else {
          _item.setPk_movement((int) (_stmt.getLong(_columnIndexOfPkMovement)));
        }
        // Read with no null check. Any change that lets amount be NULL must add an isNull branch
        // like the others.
        _item.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        if (_stmt.isNull(_columnIndexOfSign)) {
          _item.setSign(null);
        } else {
          _item.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _item.setDetail(null);
        } else {
          _item.setDetail(_stmt.getText(_columnIndexOfDetail));
        }
        if (_stmt.isNull(_columnIndexOfDate)) {
          _item.setDate(null);
        } else {
          _item.setDate(_stmt.getText(_columnIndexOfDate));
        }
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _item.setDate_time(null);
        } else {
          _item.setDate_time(_stmt.getText(_columnIndexOfDateTime));
        }
        // Status and transfer are read with no null check and cast to int, so the setters always
        // receive a number.
        _item.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
        _item.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _item.setTransfer_code(null);
        } else {
          _item.setTransfer_code(_stmt.getText(_columnIndexOfTransferCode));
        }
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _item.setBeneficiary(null);
        } else {
          _item.setBeneficiary(_stmt.getText(_columnIndexOfBeneficiary));
        }
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _item.setPlace_name(null);
        } else {
          _item.setPlace_name(_stmt.getText(_columnIndexOfPlaceName));
        }
        // Latitude and longitude are kept as text, not numbers. Any parsing is left to whoever
        // uses the entity.
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _item.setLatitude(null);
        } else {
          _item.setLatitude(_stmt.getText(_columnIndexOfLatitude));
        }
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _item.setLongitude(null);
        } else {
          _item.setLongitude(_stmt.getText(_columnIndexOfLongitude));
        }
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _item.setCredit_group(null);
        } else {
          _item.setCredit_group(_stmt.getText(_columnIndexOfCreditGroup));
        }
        // These three credit counters are read with no null check, unlike credit_group above them.
        _item.setCredit_number((int) (_stmt.getLong(_columnIndexOfCreditNumber)));
        _item.setCredit_total((int) (_stmt.getLong(_columnIndexOfCreditTotal)));
        _item.setCredit_msi((int) (_stmt.getLong(_columnIndexOfCreditMsi)));
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _item.setFk_account(null);
        } else {
          _item.setFk_account((int) (_stmt.getLong(_columnIndexOfFkAccount)));
        }
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _item.setFk_category(null);
        } else {
          _item.setFk_category((int) (_stmt.getLong(_columnIndexOfFkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _item.setFk_subcategory(null);
        } else {
          _item.setFk_subcategory((int) (_stmt.getLong(_columnIndexOfFkSubcategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _item.setFk_frequent_operation(null);
        } else {
          _item.setFk_frequent_operation((int) (_stmt.getLong(_columnIndexOfFkFrequentOperation)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item.setFk_user(null);
        } else {
          _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _item.setServer_date(null);
        } else {
          _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        // The server flags are read as numbers with no null check, the same as status.
        _item.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Runs a query string supplied by the caller. The query must take the start date as placeholder
   * 1, the end date as placeholder 2, and one placeholder per account from 3 onward. Any other
   * layout binds values to the wrong places.
   */
  private static List<EntityMovement> __readMovementsByDate(final String _query,
      final String _dateStart, final String _dateEnd, final List<Integer> _accountFilter,
      final SQLiteConnection _connection) {
    // The SQL is not built here. The placeholder count in _query must match what the code below
    // binds.
    final String _sql = _query;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // Dates are bound as text exactly as given. A null date is bound as NULL.
      if (_dateStart == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _dateStart);
      }
      _argIndex = 2;
      if (_dateEnd == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _dateEnd);
      }
      // Accounts start right after the two dates. With two accounts they take placeholders 3 and
      // 4.
      _argIndex = 3;
      // A null list binds one NULL at placeholder 3, not zero values. The query must still have a
      // placeholder there.
      if (_accountFilter == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // A null element still uses its own placeholder, bound as NULL, so every later index stays
        // in step with the list.
        for (Integer _item : _accountFilter) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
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
      // The row mapping matches the credit-group reader field for field. Change all three readers
      // together if the table changes.
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item_1;
        _item_1 = new EntityMovement();
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _item_1.setPk_movement(null);
        } else {
          _item_1.setPk_movement((int) (_stmt.getLong(_columnIndexOfPkMovement)));
        }
        _item_1.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        if (_stmt.isNull(_columnIndexOfSign)) {
          _item_1.setSign(null);
        } else {
          _item_1.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _item_1.setDetail(null);
        } else {
          _item_1.setDetail(_stmt.getText(_columnIndexOfDetail));
        }
        if (_stmt.isNull(_columnIndexOfDate)) {
          _item_1.setDate(null);
        } else {
          _item_1.setDate(_stmt.getText(_columnIndexOfDate));
        }
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _item_1.setDate_time(null);
        } else {
          _item_1.setDate_time(_stmt.getText(_columnIndexOfDateTime));
        }
        _item_1.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
        _item_1.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _item_1.setTransfer_code(null);
        } else {
          _item_1.setTransfer_code(_stmt.getText(_columnIndexOfTransferCode));
        }
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _item_1.setBeneficiary(null);
        } else {
          _item_1.setBeneficiary(_stmt.getText(_columnIndexOfBeneficiary));
        }
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _item_1.setPlace_name(null);
        } else {
          _item_1.setPlace_name(_stmt.getText(_columnIndexOfPlaceName));
        }
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _item_1.setLatitude(null);
        } else {
          _item_1.setLatitude(_stmt.getText(_columnIndexOfLatitude));
        }
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _item_1.setLongitude(null);
        } else {
          _item_1.setLongitude(_stmt.getText(_columnIndexOfLongitude));
        }
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _item_1.setCredit_group(null);
        } else {
          _item_1.setCredit_group(_stmt.getText(_columnIndexOfCreditGroup));
        }
        _item_1.setCredit_number((int) (_stmt.getLong(_columnIndexOfCreditNumber)));
        _item_1.setCredit_total((int) (_stmt.getLong(_columnIndexOfCreditTotal)));
        _item_1.setCredit_msi((int) (_stmt.getLong(_columnIndexOfCreditMsi)));
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _item_1.setFk_account(null);
        } else {
          _item_1.setFk_account((int) (_stmt.getLong(_columnIndexOfFkAccount)));
        }
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _item_1.setFk_category(null);
        } else {
          _item_1.setFk_category((int) (_stmt.getLong(_columnIndexOfFkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _item_1.setFk_subcategory(null);
        } else {
          _item_1.setFk_subcategory((int) (_stmt.getLong(_columnIndexOfFkSubcategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _item_1.setFk_frequent_operation(null);
        } else {
          _item_1.setFk_frequent_operation((int) (_stmt.getLong(_columnIndexOfFkFrequentOperation)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item_1.setFk_user(null);
        } else {
          _item_1.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _item_1.setServer_date(null);
        } else {
          _item_1.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _item_1.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item_1.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Runs a caller-supplied query whose placeholders are laid out as: the account list first, then
   * the category id, then the two date-range values. _accountFilterSize must equal the number of
   * values the account loop binds. Example: with 3 accounts they fill 1 to 3, the category fills
   * 4, and the dates fill 5 and 6.
   */
  private static List<EntityMovement> __readMovementsByDateRange(final String _query,
      final List<Integer> _accountFilter, final int _accountFilterSize,
      final Integer _selectedCategoryId, final String _dateRange1, final String _dateRange2,
      final SQLiteConnection _connection) {
    final String _sql = _query;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Account values start at placeholder 1. The positions of the later arguments therefore
      // depend on how long the list is.
      int _argIndex = 1;
      // A null list binds a single NULL at placeholder 1. In that case _accountFilterSize must
      // also be given as 1, or the category is bound over that same placeholder.
      if (_accountFilter == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // A null element keeps its placeholder and is bound as NULL, so the count of bound values
        // stays equal to the list size.
        for (Integer _item : _accountFilter) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      // The placeholders after the account list are offset by its size.
      _argIndex = 1 + _accountFilterSize;
      // A null category id is bound as SQL NULL. How the query treats that is decided by the query
      // text.
      if (_selectedCategoryId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _selectedCategoryId);
      }
      // The first date value comes one place after the category. With 3 accounts that is
      // placeholder 5.
      _argIndex = 1 + _accountFilterSize + 1;
      if (_dateRange1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _dateRange1);
      }
      // The second date value comes last. With 3 accounts that is placeholder 6, so the query must
      // use exactly 3 + _accountFilterSize placeholders in total.
      _argIndex = 1 + _accountFilterSize + 2;
      if (_dateRange2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _dateRange2);
      }
      // Column positions are looked up by name, so the caller's query may order its columns
      // freely. It must still return every column listed here, or the lookup throws before any row
      // is read.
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
      // Each row becomes a new entity. The result keeps the order in which the query returns its
      // rows.
      while (_stmt.step()) {
        final EntityMovement _item_1;
        _item_1 = new EntityMovement();
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _item_1.setPk_movement(null);
        } else {
          _item_1.setPk_movement((int) (_stmt.getLong(_columnIndexOfPkMovement)));
        }
        _item_1.setAmount(_stmt.getDouble(_columnIndexOfAmount));
        if (_stmt.isNull(_columnIndexOfSign)) {
          _item_1.setSign(null);
        } else {
          _item_1.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _item_1.setDetail(null);
        } else {
          _item_1.setDetail(_stmt.getText(_columnIndexOfDetail));
        }
        if (_stmt.isNull(_columnIndexOfDate)) {
          _item_1.setDate(null);
        } else {
          _item_1.setDate(_stmt.getText(_columnIndexOfDate));
        }
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _item_1.setDate_time(null);
        } else {
          _item_1.setDate_time(_stmt.getText(_columnIndexOfDateTime));
        }
        _item_1.setStatus((int) (_stmt.getLong(_columnIndexOfStatus)));
        _item_1.setTransfer((int) (_stmt.getLong(_columnIndexOfTransfer)));
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _item_1.setTransfer_code(null);
        } else {
          _item_1.setTransfer_code(_stmt.getText(_columnIndexOfTransferCode));
        }
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _item_1.setBeneficiary(null);
        } else {
          _item_1.setBeneficiary(_stmt.getText(_columnIndexOfBeneficiary));
        }
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _item_1.setPlace_name(null);
        } else {
          _item_1.setPlace_name(_stmt.getText(_columnIndexOfPlaceName));
        }
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _item_1.setLatitude(null);
        } else {
          _item_1.setLatitude(_stmt.getText(_columnIndexOfLatitude));
        }
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _item_1.setLongitude(null);
        } else {
          _item_1.setLongitude(_stmt.getText(_columnIndexOfLongitude));
        }
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _item_1.setCredit_group(null);
        } else {
          _item_1.setCredit_group(_stmt.getText(_columnIndexOfCreditGroup));
        }
        _item_1.setCredit_number((int) (_stmt.getLong(_columnIndexOfCreditNumber)));
        _item_1.setCredit_total((int) (_stmt.getLong(_columnIndexOfCreditTotal)));
        _item_1.setCredit_msi((int) (_stmt.getLong(_columnIndexOfCreditMsi)));
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _item_1.setFk_account(null);
        } else {
          _item_1.setFk_account((int) (_stmt.getLong(_columnIndexOfFkAccount)));
        }
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _item_1.setFk_category(null);
        } else {
          _item_1.setFk_category((int) (_stmt.getLong(_columnIndexOfFkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _item_1.setFk_subcategory(null);
        } else {
          _item_1.setFk_subcategory((int) (_stmt.getLong(_columnIndexOfFkSubcategory)));
        }
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _item_1.setFk_frequent_operation(null);
        } else {
          _item_1.setFk_frequent_operation((int) (_stmt.getLong(_columnIndexOfFkFrequentOperation)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item_1.setFk_user(null);
        } else {
          _item_1.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _item_1.setServer_date(null);
        } else {
          _item_1.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _item_1.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item_1.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item_1);
      }
      // The list is complete here. An empty result gives an empty list, not null.
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
