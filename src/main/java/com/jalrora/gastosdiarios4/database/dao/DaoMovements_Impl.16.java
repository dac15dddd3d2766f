package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Room-style DAO code. The unchecked warning is suppressed because the raw List arguments are cast
 * to List<Integer> when binding.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoMovements_Impl implements DaoMovements {

    // Runs the query with one list of ids followed by two text arguments.
    private static List queryMovementsByIdList(String sql, List ids, int idCount, String firstText,
            String secondText, SQLiteConnection connection) {
        // Prepared outside the try, so a failing prepare leaves nothing to close.
        SQLiteStatement statement = connection.prepare(sql);
        ArrayList<EntityMovement> result;
        // The finally closes the statement even when a bind or a row read throws.
        try {
            int argIndex = 1;
            // A null list binds only slot 1. The text positions still come from idCount, not from
            // how many values were bound.
            if (ids == null) {
                statement.bindNull(1);
            } else {
                for (Integer id : (List<Integer>) ids) {
                    if (id == null) {
                        statement.bindNull(argIndex);
                    } else {
                        statement.bindLong(argIndex, id.intValue());
                    }
                    argIndex++;
                }
            }
            // SQLite bind indexes are 1-based, so the two texts follow the idCount list slots.
            // With idCount 3, ids go to 1..3 and the texts to 4 and 5. idCount must equal the
            // number of placeholders the sql gives the list, or the texts land in the wrong slots.
            int firstTextIndex = idCount + 1;
            if (firstText == null) {
                statement.bindNull(firstTextIndex);
            } else {
                statement.bindText(firstTextIndex, firstText);
            }
            int secondTextIndex = idCount + 2;
            if (secondText == null) {
                statement.bindNull(secondTextIndex);
            } else {
                statement.bindText(secondTextIndex, secondText);
            }
            result = readMovementRows(statement);
        } finally {
            statement.close();
        }
        return result;
    }

    // Runs the query with two lists of ids followed by two text arguments.
    private static List queryMovementsByTwoIdLists(String sql, List firstIds, int firstIdCount, List secondIds,
            int secondIdCount, String firstText, String secondText, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        ArrayList<EntityMovement> result;
        try {
            int argIndex = 1;
            if (firstIds == null) {
                statement.bindNull(1);
            } else {
                for (Integer id : (List<Integer>) firstIds) {
                    if (id == null) {
                        statement.bindNull(argIndex);
                    } else {
                        statement.bindLong(argIndex, id.intValue());
                    }
                    argIndex++;
                }
            }
            // The second list starts right after the first list's slots, counted by firstIdCount
            // rather than by how many ids were actually bound.
            int secondListStart = firstIdCount + 1;
            if (secondIds == null) {
                statement.bindNull(secondListStart);
            } else {
                Iterator iterator = secondIds.iterator();
                int secondArgIndex = secondListStart;
                while (iterator.hasNext()) {
                    Integer id = (Integer) iterator.next();
                    if (id == null) {
                        statement.bindNull(secondArgIndex);
                    } else {
                        statement.bindLong(secondArgIndex, id.intValue());
                    }
                    secondArgIndex++;
                }
            }
            // With firstIdCount 2 and secondIdCount 3, the first list takes 1..2 and the second
            // 3..5. The first text goes to 6 and the second to 7, the same as firstIdCount + 2 +
            // secondIdCount below.
            int firstTextIndex = secondListStart + secondIdCount;
            if (firstText == null) {
                statement.bindNull(firstTextIndex);
            } else {
                statement.bindText(firstTextIndex, firstText);
            }
            int secondTextIndex = firstIdCount + 2 + secondIdCount;
            if (secondText == null) {
                statement.bindNull(secondTextIndex);
            } else {
                statement.bindText(secondTextIndex, secondText);
            }
            result = readMovementRows(statement);
        } finally {
            statement.close();
        }
        return result;
    }

    // Maps every remaining row of the statement to an EntityMovement.
    private static ArrayList<EntityMovement> readMovementRows(SQLiteStatement statement) {
        // Column positions are looked up by name once, before stepping. The query may return them
        // in any order, but it must return every one of them, or getColumnIndexOrThrow throws.
        int columnPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pk_movement");
        int columnAmount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "amount");
        int columnSign = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sign");
        int columnDetail = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "detail");
        int columnDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
        int columnDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_time");
        int columnStatus = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
        int columnTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "transfer");
        int columnTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "transfer_code");
        int columnBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "beneficiary");
        int columnPlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "place_name");
        int columnLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
        int columnLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
        int columnCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "credit_group");
        int columnCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "credit_number");
        int columnCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "credit_total");
        int columnCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "credit_msi");
        int columnFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_account");
        int columnFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_category");
        int columnFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_subcategory");
        int columnFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_frequent_operation");
        int columnFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_user");
        int columnServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_date");
        int columnServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_insert");
        int columnServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_update");
        // The list is returned empty, never null, when no row matches.
        ArrayList<EntityMovement> result = new ArrayList<>();
        while (statement.step()) {
            EntityMovement movement = new EntityMovement();
            // Nullable integer columns are checked with isNull first. getLong on NULL would give 0
            // instead of null.
            movement.setPk_movement(statement.isNull(columnPkMovement) ? null
                    : (Integer) (int) statement.getLong(columnPkMovement));
            // This and the other unchecked numeric reads turn a NULL column into 0 or 0.0, as
            // SQLite does for NULL.
            movement.setAmount(statement.getDouble(columnAmount));
            movement.setSign(statement.isNull(columnSign) ? null : statement.getText(columnSign));
            movement.setDetail(statement.isNull(columnDetail) ? null : statement.getText(columnDetail));
            movement.setDate(statement.isNull(columnDate) ? null : statement.getText(columnDate));
            movement.setDate_time(statement.isNull(columnDateTime) ? null : statement.getText(columnDateTime));
            // The cast to int keeps only the low 32 bits of the stored value.
            movement.setStatus((int) statement.getLong(columnStatus));
            movement.setTransfer((int) statement.getLong(columnTransfer));
            movement.setTransfer_code(statement.isNull(columnTransferCode) ? null
                    : statement.getText(columnTransferCode));
            movement.setBeneficiary(statement.isNull(columnBeneficiary) ? null
                    : statement.getText(columnBeneficiary));
            movement.setPlace_name(statement.isNull(columnPlaceName) ? null : statement.getText(columnPlaceName));
            movement.setLatitude(statement.isNull(columnLatitude) ? null : statement.getText(columnLatitude));
            movement.setLongitude(statement.isNull(columnLongitude) ? null : statement.getText(columnLongitude));
            movement.setCredit_group(statement.isNull(columnCreditGroup) ? null
                    : statement.getText(columnCreditGroup));
            movement.setCredit_number((int) statement.getLong(columnCreditNumber));
            movement.setCredit_total((int) statement.getLong(columnCreditTotal));
            movement.setCredit_msi((int) statement.getLong(columnCreditMsi));
            movement.setFk_account(statement.isNull(columnFkAccount) ? null
                    : (Integer) (int) statement.getLong(columnFkAccount));
            movement.setFk_category(statement.isNull(columnFkCategory) ? null
                    : (Integer) (int) statement.getLong(columnFkCategory));
            movement.setFk_subcategory(statement.isNull(columnFkSubcategory) ? null
                    : (Integer) (int) statement.getLong(columnFkSubcategory));
            movement.setFk_frequent_operation(statement.isNull(columnFkFrequentOperation) ? null
                    : (Integer) (int) statement.getLong(columnFkFrequentOperation));
            movement.setFk_user(statement.isNull(columnFkUser) ? null
                    : (Integer) (int) statement.getLong(columnFkUser));
            movement.setServer_date(statement.isNull(columnServerDate) ? null
                    : statement.getText(columnServerDate));
            movement.setServer_insert((int) statement.getLong(columnServerInsert));
            movement.setServer_update((int) statement.getLong(columnServerUpdate));
            result.add(movement);
        }
        return result;
    }
}
