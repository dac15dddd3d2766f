package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

/**
 * Readers that turn rows of table_movements into EntityMovement objects over a raw
 * SQLiteConnection. Each helper prepares its own statement, binds parameters by 1-based index,
 * builds one new entity per row and closes the statement before returning. Callers therefore get a
 * fully built list that no longer depends on the statement.
 */
public final class DaoMovements_Impl implements DaoMovements {



    // Binds the first id list, then the second one starting right after the first list's placeholders
    private static List __query_with_transfers(final String sql, final List<Integer> firstList, final int firstListSize, final List<Integer> secondList, final SQLiteConnection connection) {

        // The SQL passed in must hold the first list's placeholders at positions 1 to
        // firstListSize and the second list's placeholders right after them. Its result must also
        // carry every column read below, or getColumnIndexOrThrow fails before any row is read.
        final String _sql = sql;
        // prepare sits outside the try, so if it throws there is no statement to close.
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            // SQLite parameter positions start at 1, not 0.
            int _argIndex = 1;
            // A null list still takes one slot, a single NULL at position 1. firstListSize must
            // then match what the SQL reserves for that case, because the second list's start
            // comes from firstListSize alone.
            if (firstList == null) {
                _stmt.bindNull(_argIndex);
            } else {
                // An empty list binds nothing here, and its slots are governed only by
                // firstListSize. A size of 0 puts the second list at position 1.
                for (Integer _item : firstList) {
                    // A null element is bound as NULL in its own slot, so positions stay aligned
                    // with the list even when entries are missing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        // The Integer unboxes and widens to long, so no value is lost on the way
                        // in.
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex ++;
                }
            }
            // The second list's start is reset from firstListSize rather than taken from the
            // running counter. With firstList [4, 7, 9] and firstListSize 3, the ids take slots 1
            // to 3 and the second list begins at slot 4. With firstListSize 2 the second list
            // would start at slot 3 and replace the 9. With 5, slots 4 and 5 would stay unbound,
            // which SQLite reads as NULL.
            _argIndex = firstListSize + 1;
            // Same rule as the first list: a null second list binds one NULL at its first slot,
            // position firstListSize + 1.
            if (secondList == null) {
                _stmt.bindNull(_argIndex);
            } else {
                for (Integer _item_1 : secondList) {
                    if (_item_1 == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item_1);
                    }
                    _argIndex ++;
                }
            }
            // Column positions are looked up once by name before stepping. The loop then reads by
            // index and does not depend on the column order the SQL produces.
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
            // A query with no matching rows returns this empty list, never null.
            final List<EntityMovement> _result = new ArrayList<EntityMovement>();
            while (_stmt.step()) {
                final EntityMovement _item_2;
                _item_2 = new EntityMovement();
                final Integer _tmpPk_movement;
                // Nullable columns are tested with isNull first, so a NULL stays null in the
                // entity instead of turning into 0.
                if (_stmt.isNull(_columnIndexOfPkMovement)) {
                    _tmpPk_movement = null;
                } else {
                    // The 64-bit value is cut to int, so ids above Integer.MAX_VALUE wrap;
                    // 4294967297 becomes 1.
                    _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
                }
                _item_2.setPk_movement(_tmpPk_movement);
                final double _tmpAmount;
                // amount is read without an isNull check. SQLite returns 0.0 for a NULL read as a
                // double, so a NULL amount arrives as 0.0.
                _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
                _item_2.setAmount(_tmpAmount);
                final String _tmpSign;
                if (_stmt.isNull(_columnIndexOfSign)) {
                    _tmpSign = null;
                } else {
                    _tmpSign = _stmt.getText(_columnIndexOfSign);
                }
                _item_2.setSign(_tmpSign);
                final String _tmpDetail;
                if (_stmt.isNull(_columnIndexOfDetail)) {
                    _tmpDetail = null;
                } else {
                    _tmpDetail = _stmt.getText(_columnIndexOfDetail);
                }
                _item_2.setDetail(_tmpDetail);
                final String _tmpDate;
                if (_stmt.isNull(_columnIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _stmt.getText(_columnIndexOfDate);
                }
                _item_2.setDate(_tmpDate);
                final String _tmpDate_time;
                if (_stmt.isNull(_columnIndexOfDateTime)) {
                    _tmpDate_time = null;
                } else {
                    _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
                }
                _item_2.setDate_time(_tmpDate_time);
                final int _tmpStatus;
                // status, transfer, the three credit counters and the two server flags are
                // primitive ints with no isNull check. A NULL in any of them arrives as 0,
                // indistinguishable from a stored 0.
                _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
                _item_2.setStatus(_tmpStatus);
                final int _tmpTransfer;
                _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
                _item_2.setTransfer(_tmpTransfer);
                final String _tmpTransfer_code;
                if (_stmt.isNull(_columnIndexOfTransferCode)) {
                    _tmpTransfer_code = null;
                } else {
                    _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
                }
                _item_2.setTransfer_code(_tmpTransfer_code);
                final String _tmpBeneficiary;
                if (_stmt.isNull(_columnIndexOfBeneficiary)) {
                    _tmpBeneficiary = null;
                } else {
                    _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
                }
                _item_2.setBeneficiary(_tmpBeneficiary);
                final String _tmpPlace_name;
                if (_stmt.isNull(_columnIndexOfPlaceName)) {
                    _tmpPlace_name = null;
                } else {
                    _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
                }
                _item_2.setPlace_name(_tmpPlace_name);
                // Latitude and longitude are read as text and passed on unparsed.
                final String _tmpLatitude;
                if (_stmt.isNull(_columnIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
                }
                _item_2.setLatitude(_tmpLatitude);
                final String _tmpLongitude;
                if (_stmt.isNull(_columnIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
                }
                _item_2.setLongitude(_tmpLongitude);
                final String _tmpCredit_group;
                if (_stmt.isNull(_columnIndexOfCreditGroup)) {
                    _tmpCredit_group = null;
                } else {
                    _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
                }
                _item_2.setCredit_group(_tmpCredit_group);
                final int _tmpCredit_number;
                // Like the ids, these counters are cut from 64 to 32 bits.
                _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumber));
                _item_2.setCredit_number(_tmpCredit_number);
                final int _tmpCredit_total;
                _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotal));
                _item_2.setCredit_total(_tmpCredit_total);
                final int _tmpCredit_msi;
                _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsi));
                _item_2.setCredit_msi(_tmpCredit_msi);
                final Integer _tmpFk_account;
                if (_stmt.isNull(_columnIndexOfFkAccount)) {
                    _tmpFk_account = null;
                } else {
                    _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
                }
                _item_2.setFk_account(_tmpFk_account);
                final Integer _tmpFk_category;
                if (_stmt.isNull(_columnIndexOfFkCategory)) {
                    _tmpFk_category = null;
                } else {
                    _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
                }
                _item_2.setFk_category(_tmpFk_category);
                final Integer _tmpFk_subcategory;
                if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
                    _tmpFk_subcategory = null;
                } else {
                    _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
                }
                _item_2.setFk_subcategory(_tmpFk_subcategory);
                final Integer _tmpFk_frequent_operation;
                if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
                    _tmpFk_frequent_operation = null;
                } else {
                    _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
                }
                _item_2.setFk_frequent_operation(_tmpFk_frequent_operation);
                final Integer _tmpFk_user;
                if (_stmt.isNull(_columnIndexOfFkUser)) {
                    _tmpFk_user = null;
                } else {
                    _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
                }
                _item_2.setFk_user(_tmpFk_user);
                final String _tmpServer_date;
                if (_stmt.isNull(_columnIndexOfServerDate)) {
                    _tmpServer_date = null;
                } else {
                    _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
                }
                _item_2.setServer_date(_tmpServer_date);
                final int _tmpServer_insert;
                _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
                _item_2.setServer_insert(_tmpServer_insert);
                final int _tmpServer_update;
                _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
                _item_2.setServer_update(_tmpServer_update);
                _result.add(_item_2);
            }
            // The list is complete before the finally block runs, so closing the statement does
            // not touch the returned entities.
            return _result;
        } finally {
            // Runs on every path after prepare, including a failed bind, a missing column or a
            // failure mid-row. The prepared statement is therefore released even when no list is
            // returned.
            _stmt.close();
        }
    }

    // Binds the id list, then the single value right after the list's placeholders
    private static List __query_with_id_and_value(final String sql, final List<Integer> ids, final int idsSize,
                                                  int value, final SQLiteConnection connection) {

        // The SQL must reserve positions 1 to idsSize for the ids and position idsSize + 1 for
        // value, and must return every column read below.
        final String _sql = sql;
        // As above, a failure in prepare leaves nothing to close.
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null list binds one NULL at position 1; idsSize still decides where value goes.
            if (ids == null) {
                _stmt.bindNull(_argIndex);
            } else {
                // Null entries bind as NULL in their own slot, so later ids keep their positions.
                for (Integer _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex ++;
                }
            }
            // ids [3, 8] with idsSize 2 fill slots 1 and 2, and value goes to slot 3. With idsSize
            // 1, value would replace the 8. With idsSize 3, slot 3 would stay unbound and read as
            // NULL.
            _argIndex = idsSize + 1;
            // value is a primitive int widened to long, so this slot is never NULL.
            _stmt.bindLong(_argIndex, value);
            // Rows are mapped exactly as in __query_with_transfers. Nullable columns keep null,
            // numeric columns without a null check turn NULL into 0, and integers are cut from 64
            // to 32 bits.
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
            // Each row gets a fresh entity, so no two list entries share state.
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
                final double _tmpAmount;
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
            // Fully built before the statement is closed below.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns every movement whose fk_account equals accountId, each built the same way as in the
     * other readers.
     */
    private static List __query_by_account(final Integer accountId, final SQLiteConnection connection) {
        // SELECT * returns every column of table_movements. The lookups below succeed as long as
        // the table still has all the named columns.
        final String _sql = "SELECT * FROM table_movements WHERE fk_account = ?";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null accountId binds NULL, and fk_account = NULL is never true in SQL. The result
            // is then an empty list, not the rows whose fk_account is NULL.
            if (accountId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, accountId);
            }
            // Looked up by name once, so a change in the table's column order does not affect the
            // reads.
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
            // One entity per matching row, in the order SQLite returns them. The SQL has no ORDER
            // BY, so that order is not guaranteed.
            while (_stmt.step()) {
                final EntityMovement _item;
                _item = new EntityMovement();
                final Integer _tmpPk_movement;
                // The same null handling applies here: nullable columns are checked first, and the
                // remaining numeric columns read a NULL as 0.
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
            // The list is complete here, so closing the statement afterwards leaves it intact.
            return _result;
        } finally {
            // Releases the statement on every path after prepare, including a failure while
            // reading a row.
            _stmt.close();
        }
    }

}
