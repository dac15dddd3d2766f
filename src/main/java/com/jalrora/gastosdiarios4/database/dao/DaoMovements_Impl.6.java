package com.jalrora.gastosdiarios4.database.dao;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of table_movements into EntityMovement objects. Both queries read the same columns and
 * map them the same way, so a change to the entity's fields has to be made in both loops.
 */
public final class DaoMovements_Impl implements DaoMovements {

    /**
     * Runs a caller-built query whose leading placeholders hold the ids, followed by fk_account,
     * sign and date_filter. offset must equal the number of id placeholders. For example, with 3
     * ids they fill slots 1 to 3, fk_account goes to slot 4, sign to 5 and date_filter to 6. Any
     * other offset puts the later values in the wrong slots.
     */
    private static List queryFilteredMovements(String query, List ids, int offset, Integer fk_account, String sign, String date_filter, SQLiteConnection _connection) {
        final SQLiteStatement _stmt = _connection.prepare(query);
        try {
            int _argIndex = 1;
            // With a null list, one NULL goes into slot 1. The query then needs exactly one
            // placeholder ahead of fk_account and an offset of 1. With offset 0, fk_account is
            // bound to slot 1 as well and replaces that NULL.
            if (ids == null) {
                _stmt.bindNull(_argIndex);
            } else {
                // The cast is unchecked. An element that is not an Integer throws
                // ClassCastException here, after earlier ids have already been bound.
                for (Integer _item : (List<Integer>) ids) {
                    // A null id still takes its own slot, so every later id stays at its position.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item.intValue());
                    }
                    _argIndex++;
                }
            }
            // the remaining arguments follow the id placeholders
            _argIndex = 1 + offset;
            if (fk_account == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, fk_account.intValue());
            }
            _argIndex = 2 + offset;
            if (sign == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, sign);
            }
            _argIndex = 3 + offset;
            if (date_filter == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, date_filter);
            }
            // Each lookup throws if the result has no column by that name, so the caller's query
            // must return every one of these columns (for example through SELECT *). The indexes
            // are resolved once, before any row is read.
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
            final List _result = new ArrayList();
            // Each step moves to the next row. When no row matches, the loop never runs and an
            // empty list is returned, never null.
            while (_stmt.step()) {
                final EntityMovement _item_1;
                _item_1 = new EntityMovement();
                final Integer _tmpPk_movement;
                // The primary key is kept as an Integer so that a NULL stays null instead of
                // becoming 0.
                if (_stmt.isNull(_columnIndexOfPkMovement)) {
                    _tmpPk_movement = null;
                } else {
                    // Every integer column is read as a long and narrowed to int. A stored value
                    // outside the int range wraps instead of failing.
                    _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
                }
                _item_1.setPk_movement(_tmpPk_movement);
                final double _tmpAmount;
                // amount has no null check. SQLite reads a NULL as 0.0 here, so a missing amount
                // looks the same as a zero amount.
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
                // status and transfer are primitive ints without a null check. A NULL in either
                // reads as 0.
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
                // latitude and longitude are read as text, not as numbers. Any parsing is left to
                // whoever uses the entity.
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
                // The credit_* counters are primitive ints. A NULL in any of them reads as 0, the
                // same as a stored zero.
                final int _tmpCredit_number;
                _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumber));
                _item_1.setCredit_number(_tmpCredit_number);
                final int _tmpCredit_total;
                _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotal));
                _item_1.setCredit_total(_tmpCredit_total);
                final int _tmpCredit_msi;
                _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsi));
                _item_1.setCredit_msi(_tmpCredit_msi);
                // The foreign keys are Integers, so a NULL key stays null and is never confused
                // with id 0.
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
                // server_insert and server_update have no null check. A NULL reads as 0.
                final int _tmpServer_insert;
                _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
                _item_1.setServer_insert(_tmpServer_insert);
                final int _tmpServer_update;
                _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
                _item_1.setServer_update(_tmpServer_update);
                _result.add(_item_1);
            }
            // The list is raw and holds only EntityMovement instances, one per row, in the order
            // the query returned them.
            return _result;
        } finally {
            // The statement is closed even when binding, a column lookup or a step throws, so a
            // failed query does not keep it open.
            _stmt.close();
        }
    }

    /**
     * Returns the movements of one account with one sign whose date falls in [startDate, endDate],
     * newest first by date_time.
     */
    private static List queryByAccountSignAndDates(Integer fk_account, String sign, String startDate, String endDate, SQLiteConnection _connection) {
        // Both date bounds are inclusive. For example, startDate equal to endDate returns that one
        // day's movements. The dates are compared as text, so the bounds only order correctly when
        // they use the same fixed-width format as the stored date column. Under SQL rules a
        // comparison with NULL is never true, so a null argument in any of the four slots returns
        // an empty list and no rows.
        final String _sql = "SELECT * FROM table_movements WHERE fk_account = ? AND sign = ? AND (date >= ? AND date <= ?) ORDER BY date_time DESC";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // Slots 1 to 4 follow the order of the placeholders in the SQL above. Reordering the
            // WHERE clause requires renumbering these bindings to match.
            if (fk_account == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, fk_account.intValue());
            }
            _argIndex = 2;
            if (sign == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, sign);
            }
            _argIndex = 3;
            if (startDate == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, startDate);
            }
            _argIndex = 4;
            if (endDate == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, endDate);
            }
            // The same column set as in queryFilteredMovements. A renamed or dropped column throws
            // here before any row is read.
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
            final List _result = new ArrayList();
            // Row mapping identical to queryFilteredMovements, including reading a NULL in a
            // primitive column as 0 and narrowing longs to int.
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
            // Rows come back ordered by date_time descending as text, so that column must sort
            // correctly as a string for newest-first to hold.
            return _result;
        } finally {
            // Closing in finally also covers a throw while binding the date arguments.
            _stmt.close();
        }
    }
}
