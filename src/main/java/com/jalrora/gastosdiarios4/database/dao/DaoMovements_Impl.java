package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"deprecation"})
public final class DaoMovements_Impl implements DaoMovements {
    private final RoomDatabase __db;

    private final EntityInsertAdapter<EntityMovement> __insertAdapterOfEntityMovement;

    private final EntityDeleteOrUpdateAdapter<EntityMovement> __deleteAdapterOfEntityMovement;

    private final EntityDeleteOrUpdateAdapter<EntityMovement> __updateAdapterOfEntityMovement;

    public DaoMovements_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // The insert binds all 25 columns. A null wrapper field is bound as SQL NULL, while
        // primitive fields are always bound with their value.
        this.__insertAdapterOfEntityMovement = new EntityInsertAdapter<EntityMovement>() {
            @Override
            protected void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final EntityMovement entity) {
                if (entity.getPk_movement() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getPk_movement());
                }
                // Amount, status, transfer, the credit counters and the server flags are
                // primitives, so they can never be stored as NULL through this adapter.
                statement.bindDouble(2, entity.getAmount());
                if (entity.getSign() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getSign());
                }
                if (entity.getDetail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getDetail());
                }
                if (entity.getDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getDate());
                }
                if (entity.getDate_time() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getDate_time());
                }
                statement.bindLong(7, entity.getStatus());
                statement.bindLong(8, entity.getTransfer());
                if (entity.getTransfer_code() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getTransfer_code());
                }
                if (entity.getBeneficiary() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getBeneficiary());
                }
                if (entity.getPlace_name() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getPlace_name());
                }
                if (entity.getLatitude() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, entity.getLongitude());
                }
                if (entity.getCredit_group() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, entity.getCredit_group());
                }
                statement.bindLong(15, entity.getCredit_number());
                statement.bindLong(16, entity.getCredit_total());
                statement.bindLong(17, entity.getCredit_msi());
                if (entity.getFk_account() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getFk_account());
                }
                if (entity.getFk_category() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.getFk_category());
                }
                if (entity.getFk_subcategory() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getFk_subcategory());
                }
                if (entity.getFk_frequent_operation() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.getFk_frequent_operation());
                }
                if (entity.getFk_user() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getFk_user());
                }
                if (entity.getServer_date() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, entity.getServer_date());
                }
                statement.bindLong(24, entity.getServer_insert());
                statement.bindLong(25, entity.getServer_update());
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR IGNORE skips a row that breaks a primary key or unique constraint without
                // raising an error, so a duplicate insert leaves the stored row unchanged. The
                // column order here must match the bind positions 1 to 25 in bind() above.
                return "INSERT OR IGNORE INTO `table_movements` (`pk_movement`,`amount`,`sign`,`detail`,`date`,`date_time`,`status`,`transfer`,`transfer_code`,`beneficiary`,`place_name`,`latitude`,`longitude`,`credit_group`,`credit_number`,`credit_total`,`credit_msi`,`fk_account`,`fk_category`,`fk_subcategory`,`fk_frequent_operation`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // The delete binds only the primary key. An entity whose key is null matches no row and
        // deletes nothing.
        this.__deleteAdapterOfEntityMovement = new EntityDeleteOrUpdateAdapter<EntityMovement>() {
            @Override
            protected void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final EntityMovement entity) {
                if (entity.getPk_movement() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getPk_movement());
                }
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `table_movements` WHERE `pk_movement` = ?";
            }
        };
        // The update binds the same 25 columns in the same order as the insert, then adds the key
        // for the WHERE clause.
        this.__updateAdapterOfEntityMovement = new EntityDeleteOrUpdateAdapter<EntityMovement>() {
            @Override
            protected void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final EntityMovement entity) {
                if (entity.getPk_movement() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getPk_movement());
                }
                statement.bindDouble(2, entity.getAmount());
                if (entity.getSign() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getSign());
                }
                if (entity.getDetail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getDetail());
                }
                if (entity.getDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getDate());
                }
                if (entity.getDate_time() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getDate_time());
                }
                statement.bindLong(7, entity.getStatus());
                statement.bindLong(8, entity.getTransfer());
                if (entity.getTransfer_code() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getTransfer_code());
                }
                if (entity.getBeneficiary() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getBeneficiary());
                }
                if (entity.getPlace_name() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getPlace_name());
                }
                if (entity.getLatitude() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, entity.getLongitude());
                }
                if (entity.getCredit_group() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, entity.getCredit_group());
                }
                statement.bindLong(15, entity.getCredit_number());
                statement.bindLong(16, entity.getCredit_total());
                statement.bindLong(17, entity.getCredit_msi());
                if (entity.getFk_account() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getFk_account());
                }
                if (entity.getFk_category() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.getFk_category());
                }
                if (entity.getFk_subcategory() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getFk_subcategory());
                }
                if (entity.getFk_frequent_operation() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.getFk_frequent_operation());
                }
                if (entity.getFk_user() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getFk_user());
                }
                if (entity.getServer_date() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, entity.getServer_date());
                }
                statement.bindLong(24, entity.getServer_insert());
                statement.bindLong(25, entity.getServer_update());
                // The primary key is bound a second time here for the WHERE clause, so this update
                // needs 26 bindings against 25 SET columns. A null key compares as NULL and the
                // update matches no row.
                if (entity.getPk_movement() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, entity.getPk_movement());
                }
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT makes a constraint violation fail this one statement and undo its
                // changes. The SET list also writes pk_movement back to the value it is matched
                // on.
                return "UPDATE OR ABORT `table_movements` SET `pk_movement` = ?,`amount` = ?,`sign` = ?,`detail` = ?,`date` = ?,`date_time` = ?,`status` = ?,`transfer` = ?,`transfer_code` = ?,`beneficiary` = ?,`place_name` = ?,`latitude` = ?,`longitude` = ?,`credit_group` = ?,`credit_number` = ?,`credit_total` = ?,`credit_msi` = ?,`fk_account` = ?,`fk_category` = ?,`fk_subcategory` = ?,`fk_frequent_operation` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_movement` = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // This DAO's columns need no type converters, so the list is empty.
        return Collections.EMPTY_LIST;
    }

    // Connection-scoped bodies of the DAO operations.

    private Object deleteEntity(EntityMovement movement, SQLiteConnection connection) {
        // The adapter runs the keyed DELETE for this one entity. Any other field of the entity has
        // no effect.
        __deleteAdapterOfEntityMovement.handle(connection, movement);
        return null;
    }

    // These helpers use the connection the caller passes in and do not open a transaction of their
    // own.
    private static Object deleteByPkMovement(Integer pkMovement, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("DELETE FROM table_movements WHERE pk_movement=?");
        try {
            // With a null key the WHERE becomes "pk_movement = NULL", which matches no row, so
            // nothing is deleted.
            if (pkMovement == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, pkMovement.intValue());
            }
            // The finally block closes the statement even when step() throws, so a failed delete
            // does not leak it.
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    private Object deleteEntities(List list, SQLiteConnection connection) {
        // Each element of the list is deleted by its key. Elements with a null key match nothing,
        // and an empty list runs no statement.
        __deleteAdapterOfEntityMovement.handleMultiple(connection, list);
        return null;
    }

    private static Object deleteAllRows(SQLiteConnection connection) {
        // Without a WHERE clause this removes every movement row.
        SQLiteStatement statement = connection.prepare("DELETE FROM table_movements");
        try {
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    private static Object deleteRowsByFkAccount(Integer fkAccount, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("DELETE FROM table_movements WHERE fk_account = ?");
        try {
            // A null account binds NULL, and "= NULL" matches nothing, so this does not remove
            // rows whose fk_account is NULL.
            if (fkAccount == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, fkAccount.intValue());
            }
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    private static Object deleteRowsByFkFrequentOperation(Integer fkFrequentOperation, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("DELETE FROM table_movements WHERE fk_frequent_operation = ?");
        try {
            // As with fk_account, a null argument deletes no rows, not the rows with a NULL
            // fk_frequent_operation.
            if (fkFrequentOperation == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, fkFrequentOperation.intValue());
            }
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    private static Object deleteRowsWithFkUserNull(SQLiteConnection connection) {
        // This uses IS NULL because "fk_user = NULL" is never true in SQL and would delete
        // nothing.
        SQLiteStatement statement = connection.prepare("DELETE FROM table_movements WHERE fk_user IS NULL");
        try {
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    // The return type is boxed, but both paths return a plain true or false and never null.
    private static Boolean existsByPkMovement(Integer pkMovement, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT EXISTS (SELECT * FROM table_movements WHERE pk_movement=?)");
        // The found flag is never reassigned, so a nonzero EXISTS result always maps to true.
        boolean found = true;
        try {
            if (pkMovement == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, pkMovement.intValue());
            }
            // EXISTS always yields one row holding 1 or 0. Only a nonzero value gives true, and a
            // missing row or a null key gives false.
            return statement.step() ? (int) statement.getLong(0) == 0 ? false : found : false;
        } finally {
            statement.close();
        }
    }

    private static EntityMovement getByPkMovement(Integer pkMovement, SQLiteConnection connection) {
        // pk_movement is the key the delete and update adapters match on, so at most one row is
        // expected here.
        SQLiteStatement statement = connection.prepare("SELECT * FROM table_movements WHERE pk_movement=?");
        EntityMovement movement;
        try {
            if (pkMovement == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, pkMovement.intValue());
            }
            // Column indexes are looked up by name before stepping, so a missing column throws
            // even when no row matches.
            int indexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pk_movement");
            int indexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "amount");
            int indexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sign");
            int indexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "detail");
            int indexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date");
            int indexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_time");
            int indexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int indexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "transfer");
            int indexOfTransferCode = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "transfer_code");
            int indexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "beneficiary");
            int indexOfPlaceName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "place_name");
            int indexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int indexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int indexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "credit_group");
            int indexOfCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "credit_number");
            int indexOfCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "credit_total");
            int indexOfCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "credit_msi");
            int indexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_account");
            int indexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_category");
            int indexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_subcategory");
            int indexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_frequent_operation");
            int indexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fk_user");
            int indexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_date");
            int indexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_insert");
            int indexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_update");
            // Only the first row is read. If nothing matches, including a null key, the method
            // returns null.
            boolean step = statement.step();
            // This holds null and is used only as the null branch for server_date.
            String noText = null;
            movement = null;
            if (step) {
                movement = new EntityMovement();
                Integer pkValue;
                if (statement.isNull(indexOfPkMovement)) {
                    pkValue = null;
                } else {
                    // The 64-bit column value is cast to int, so anything outside the int range
                    // wraps. For example, 4294967297 becomes 1.
                    pkValue = (int) statement.getLong(indexOfPkMovement);
                }
                movement.setPk_movement(pkValue);
                // A NULL amount reads as 0.0, because the setter takes the value as it comes back
                // from getDouble.
                movement.setAmount(statement.getDouble(indexOfAmount));
                movement.setSign(statement.isNull(indexOfSign) ? null : statement.getText(indexOfSign));
                movement.setDetail(statement.isNull(indexOfDetail) ? null : statement.getText(indexOfDetail));
                movement.setDate(statement.isNull(indexOfDate) ? null : statement.getText(indexOfDate));
                movement.setDate_time(statement.isNull(indexOfDateTime) ? null
                        : statement.getText(indexOfDateTime));
                // The primitive fields are read without a null check. SQLite returns 0 for a NULL
                // integer column, so a NULL status or credit count arrives as 0.
                movement.setStatus((int) statement.getLong(indexOfStatus));
                movement.setTransfer((int) statement.getLong(indexOfTransfer));
                movement.setTransfer_code(statement.isNull(indexOfTransferCode) ? null
                        : statement.getText(indexOfTransferCode));
                movement.setBeneficiary(statement.isNull(indexOfBeneficiary) ? null
                        : statement.getText(indexOfBeneficiary));
                movement.setPlace_name(statement.isNull(indexOfPlaceName) ? null
                        : statement.getText(indexOfPlaceName));
                movement.setLatitude(statement.isNull(indexOfLatitude) ? null
                        : statement.getText(indexOfLatitude));
                movement.setLongitude(statement.isNull(indexOfLongitude) ? null
                        : statement.getText(indexOfLongitude));
                movement.setCredit_group(statement.isNull(indexOfCreditGroup) ? null
                        : statement.getText(indexOfCreditGroup));
                movement.setCredit_number((int) statement.getLong(indexOfCreditNumber));
                movement.setCredit_total((int) statement.getLong(indexOfCreditTotal));
                movement.setCredit_msi((int) statement.getLong(indexOfCreditMsi));
                // Foreign keys keep NULL as a null Integer instead of reading it as 0. That keeps
                // "no account" separate from an id of 0.
                movement.setFk_account(statement.isNull(indexOfFkAccount) ? null
                        : Integer.valueOf((int) statement.getLong(indexOfFkAccount)));
                movement.setFk_category(statement.isNull(indexOfFkCategory) ? null
                        : Integer.valueOf((int) statement.getLong(indexOfFkCategory)));
                movement.setFk_subcategory(statement.isNull(indexOfFkSubcategory) ? null
                        : Integer.valueOf((int) statement.getLong(indexOfFkSubcategory)));
                movement.setFk_frequent_operation(statement.isNull(indexOfFkFrequentOperation) ? null
                        : Integer.valueOf((int) statement.getLong(indexOfFkFrequentOperation)));
                movement.setFk_user(statement.isNull(indexOfFkUser) ? null
                        : Integer.valueOf((int) statement.getLong(indexOfFkUser)));
                // This is the same null handling as the other text columns: NULL stays null and
                // anything else is read as text.
                movement.setServer_date(!statement.isNull(indexOfServerDate)
                        ? statement.getText(indexOfServerDate) : noText);
                movement.setServer_insert((int) statement.getLong(indexOfServerInsert));
                movement.setServer_update((int) statement.getLong(indexOfServerUpdate));
            }
        } finally {
            statement.close();
        }
        return movement;
    }

}
