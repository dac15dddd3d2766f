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
import androidx.annotation.Nullable;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;
import unnamed.CommonUtilsKt;
import unnamed.ConcatUtils;
import unnamed.ConnectionDaoDispatcher;
import unnamed.DaoAccountsMovementsFunction;
import unnamed.DaoCategoriesQueryFunction;
import unnamed.DaoConnectionCall;
import unnamed.DaoConnectionFunction2;
import unnamed.DaoMovementsFunction1;
import unnamed.DaoMovementsQuery;
import unnamed.DaoMovementsQueryFunction;
import unnamed.DaoQueryFunction2;
import unnamed.DaoQueryRouter;
import unnamed.DaoStatementRouter;
import unnamed.DatabaseActionFunction;
import unnamed.DatabaseFunction;
import unnamed.DebtsMovementsSqlFunction;
import unnamed.GoalsDaoFunction;
import unnamed.IntegerDaoRouter;
import unnamed.MovementDaoFunction;
import unnamed.MovementDaoInvoker;
import unnamed.MovementInsertCall;
import unnamed.MovementQueryAction;
import unnamed.MovementQueryCallback;
import unnamed.MovementQueryFunction;
import unnamed.MovementsDaoCall;
import unnamed.MovementsDaoTransaction;
import unnamed.MovementsQueryFunction2;
import unnamed.MovementsQueryFunction;
import unnamed.MovementsSqlFunction;
import unnamed.ResultDispatcher;
import unnamed.StatementBuilders;

@SuppressWarnings({"unchecked", "deprecation"})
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

  /**
   * Room-style DAO over table_movements. Each static helper runs one query on a connection the
   * caller supplies, and closes only its own statement, never that connection.
   */
  // Query body of get(dateTime), run on the given connection.
  public static List<EntityMovement> getOnConnection(String dateTime, SQLiteConnection _conn) {
    // The match is exact text equality, so dateTime must be in the same format as the stored text,
    // or nothing matches.
    final SQLiteStatement _stmt = _conn.prepare("SELECT * FROM table_movements WHERE date_time = ?");
    final List<EntityMovement> _result;
    try {
      int _argIndex = 1;
      // Binding NULL makes the condition "date_time = NULL", which is never true in SQL. A null
      // dateTime therefore returns an empty list, not every row.
      if (dateTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dateTime);
      }
      // Column positions are looked up by name once, before any row is read, so the order of
      // columns in SELECT * does not matter. getColumnIndexOrThrow throws if a column is renamed
      // or dropped, and the query fails before any row is mapped.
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
      // A fresh list is built on every call. It is empty when nothing matches and never null.
      _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        final Integer _tmpPk_movement;
        // The isNull check keeps a NULL key as null, distinct from 0, which the Integer field can
        // hold.
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The cast to int keeps only the low 32 bits. For example, 4294967297 becomes 1, so ids
          // above Integer.MAX_VALUE wrap around.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // amount goes into a primitive double with no null check, so a NULL amount is read as 0.0.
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
        // status and transfer are primitives read without isNull, so a NULL column becomes 0 and
        // cannot be told apart from a stored 0.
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
        // Latitude and longitude are stored and read as text. No numeric parsing happens here, so
        // any text in the column passes through unchanged.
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
        // credit_number, credit_total and credit_msi follow the primitive rule: NULL reads as 0,
        // and values beyond int range wrap.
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
          // Foreign keys use Integer, so a missing link stays null instead of turning into 0.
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
        // server_insert and server_update are primitive ints, so a NULL reads as 0 here as well.
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _item.setServer_update(_tmpServer_update);
        // One entity is added per row, in the order SQLite returns them. With no ORDER BY, that
        // order is not guaranteed.
        _result.add(_item);
      }
    } finally {
      // Closing in finally releases the statement even when binding, a column lookup or a row read
      // throws. The list is fully built before this point, so returning it after close is fine.
      _stmt.close();
    }
    return _result;
  }

  // Query body of getAccountBalance(pk_account, sign), run on the given connection.
  private static Double getAccountBalanceOnConnection(Integer pk_account, String sign, SQLiteConnection _conn) {
    // An aggregate with no GROUP BY always returns exactly one row. When no movement matches, SUM
    // is NULL, and getDouble reads that NULL as 0.0, so an account with no movements of that sign
    // yields 0.0 rather than null.
    final SQLiteStatement _stmt = _conn.prepare("SELECT SUM(amount) FROM table_movements WHERE fk_account=? AND sign=?");
    try {
      int _argIndex = 1;
      // A null pk_account turns the condition into a comparison with NULL, which matches no row,
      // so the result is 0.0.
      if (pk_account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // The Integer is unboxed and widened to long for binding, so no id is cut short on the way
        // in.
        _stmt.bindLong(_argIndex, pk_account);
      }
      // Bind indexes start at 1 and follow the order of the ? marks in the SQL. Reordering the
      // WHERE clause without updating these indexes would bind the account id to sign and the sign
      // to fk_account.
      _argIndex = 2;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      final Double _result;
      // The 0.0 fallback keeps the result non-null, so callers can unbox it without a null check.
      if (_stmt.step()) {
        // Result columns are 0-based, unlike the 1-based bind indexes above; 0 is the single SUM
        // column.
        _result = _stmt.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Query body of getAccountBalanceNoTransfers(pk_account, sign), run on the given connection.
  private static Double getAccountBalanceNoTransfersOnConnection(Integer pk_account, String sign,
      SQLiteConnection _conn) {
    // Same as getAccountBalance, but only rows with transfer=0 are summed. For example, with
    // movements of 100 (transfer 0) and 50 (transfer 1) on one account and sign, getAccountBalance
    // gives 150 and this gives 100. Rows whose transfer is NULL are left out too, because NULL=0
    // is not true.
    final SQLiteStatement _stmt = _conn.prepare("SELECT SUM(amount) FROM table_movements WHERE fk_account=? AND sign=? AND transfer=0");
    try {
      int _argIndex = 1;
      // Null handling matches getAccountBalance: a null account or sign matches no row and gives
      // 0.0.
      if (pk_account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pk_account);
      }
      _argIndex = 2;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // sign is compared as exact text, so a different case or extra spaces match nothing.
        _stmt.bindText(_argIndex, sign);
      }
      final Double _result;
      if (_stmt.step()) {
        _result = _stmt.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Query body of getAll(), run on the given connection.
  public static List<EntityMovement> getAllOnConnection(SQLiteConnection _conn) {
    // Every row of the table is loaded into memory at once, using the same column mapping as
    // get(dateTime).
    final SQLiteStatement _stmt = _conn.prepare("SELECT * FROM table_movements");
    final List<EntityMovement> _result;
    try {
      // If a column is missing, the lookup throws here, before the loop runs, so a partial list is
      // never returned.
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
      _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The same 32-bit truncation applies: a stored id of 4294967297 is returned as 1.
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
    } finally {
      _stmt.close();
    }
    return _result;
  }

  // Query body of getByCodeAndSign(transfer_code, sign), run on the given connection.
  public static EntityMovement getByCodeAndSignOnConnection(String transfer_code, String sign,
      SQLiteConnection _conn) {
    // LIMIT 1 with no ORDER BY means that if several rows share the same transfer_code and sign,
    // which one comes back is not fixed.
    final SQLiteStatement _stmt = _conn.prepare("SELECT * FROM table_movements WHERE transfer_code = ? AND sign = ? LIMIT 1");
    final EntityMovement _result;
    try {
      int _argIndex = 1;
      // A null transfer_code or sign matches no row, so the method returns null.
      if (transfer_code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, transfer_code);
      }
      _argIndex = 2;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      // The columns are resolved even when no row follows, so a schema mismatch still throws and
      // is not hidden behind a null result.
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
      // Only the first row is mapped. When there is none the result is null, so callers must check
      // for null before use.
      if (_stmt.step()) {
        _result = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _result.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final String _tmpSign;
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        _result.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        _result.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        _result.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        _result.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
        _result.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        _result.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        _result.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        _result.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        _result.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumber));
        _result.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotal));
        _result.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsi));
        _result.setCredit_msi(_tmpCredit_msi);
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        _result.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        _result.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        _result.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        _result.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _result.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        _result.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _result.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _result.setServer_update(_tmpServer_update);
      } else {
        // A null result here means no row matched; it is not an error.
        _result = null;
      }
    } finally {
      // The statement is closed on both paths, whether an entity was built or null is returned.
      _stmt.close();
    }
    return _result;
  }

  // Query body of getCount(), run on the given connection.
  public static Integer getCountOnConnection(SQLiteConnection _conn) {
    // COUNT over a column skips rows where pk_movement is NULL. COUNT still returns one row on an
    // empty table, so the result is 0, not null.
    final SQLiteStatement _stmt = _conn.prepare("SELECT COUNT(pk_movement) FROM table_movements");
    try {
      final Integer _result;
      // step() returns a row even when the table is empty, so in practice this branch yields the
      // count.
      if (_stmt.step()) {
        final int _tmp;
        // The count is cast to int; a count above Integer.MAX_VALUE would wrap.
        _tmp = (int) (_stmt.getLong(0));
        _result = _tmp;
      } else {
        // The 0 fallback keeps the result non-null, so callers can unbox it without a null check.
        _result = 0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Static helpers that run the movement count, sync-status, year and list queries against a SQLite connection.
  /**
   * Runs a count query supplied by the caller. The SQL must have fkAccount, desde and hasta as its
   * first three placeholders, followed by one placeholder per element of categories, in list
   * order. For example, three categories need six placeholders in total, and the categories bind
   * at slots 4, 5 and 6.
   */
  private static Integer getCountFiltered(final String _sql, final Integer fkAccount, final String desde,
      final String hasta, final List categories, final SQLiteConnection _connection) {
    // This method owns the statement and closes it in the finally block, even when binding or
    // stepping throws. The connection stays with the caller and is not closed here.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (fkAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkAccount.intValue());
      }
      _argIndex = 2;
      if (desde == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, desde);
      }
      _argIndex = 3;
      if (hasta == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, hasta);
      }
      // Categories start at slot 4. A null list binds a single NULL at slot 4, so the query must
      // then have exactly four placeholders. An empty list binds nothing, so the query must then
      // have only three.
      _argIndex = 4;
      if (categories == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : (List<Integer>) categories) {
          // A null element binds NULL in its own slot. The index still advances, so later elements
          // keep their positions.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item.intValue());
          }
          _argIndex++;
        }
      }
      final Integer _result;
      // COUNT returns one row even when nothing matches, so the 0 fallback only covers a step that
      // yields no row at all.
      if (_stmt.step()) {
        final int _tmp;
        // The count comes back as a long and is narrowed to int, which keeps only its low 32 bits.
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

  /**
   * Counts the movements of one account and one category whose date lies between desde and hasta,
   * both ends included. Any null argument binds NULL. A comparison against NULL is never true in
   * SQL, so the count is then 0.
   */
  public static Integer getCountByAccountCategoryDates(final Integer fk_account,
      final Integer fk_category, final String desde, final String hasta,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(pk_movement) FROM table_movements WHERE fk_account=? AND fk_category=? AND date>=? AND date<=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (fk_account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fk_account.intValue());
      }
      _argIndex = 2;
      if (fk_category == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fk_category.intValue());
      }
      _argIndex = 3;
      // Dates are bound as text, so the range check is a text comparison. It follows calendar
      // order only when the stored values and both bounds share one fixed-width format with the
      // largest unit first.
      if (desde == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, desde);
      }
      _argIndex = 4;
      if (hasta == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, hasta);
      }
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

  /**
   * Counts the movements whose two server flags are both 0. A row whose flags hold NULL or any
   * value other than 0 or 1 falls into neither this count nor the pending one. The two counts add
   * up to the table size only while every flag is 0 or 1.
   */
  private static Integer queryCountSyncConfirmed(final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(*) FROM table_movements WHERE server_insert = 0 AND server_update = 0";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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

  /**
   * Counts the movements with either server flag at 1. A row with both flags at 1 is counted once,
   * not twice.
   */
  private static Integer queryCountSyncPending(final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(*) FROM table_movements WHERE server_insert = 1 OR server_update = 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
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

  /**
   * Runs a year query supplied by the caller whose only placeholders are the category ids,
   * starting at slot 1. A null list binds one NULL at slot 1, and an empty list binds none. For
   * example, categories [3, 7] fill slots 1 and 2, so the query needs exactly two placeholders.
   */
  private static List queryDistinctYears(final String _sql, final List categories,
      final SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (categories == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : (List<Integer>) categories) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item.intValue());
          }
          _argIndex++;
        }
      }
      final List<Integer> _result = new ArrayList<Integer>();
      while (_stmt.step()) {
        final Integer _item_1;
        // A NULL year is kept as a null entry rather than skipped, so callers can receive nulls in
        // the list. The order of the years is whatever the caller's SQL produces.
        if (_stmt.isNull(0)) {
          _item_1 = null;
        } else {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _item_1 = _tmp;
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Returns every movement whose date lies between desde and hasta, both ends included, with the
   * latest date_time first. A null bound matches no row and gives an empty list. In descending
   * order SQLite places rows with a NULL date_time last.
   */
  public static List getListByDates(final String desde, final String hasta,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_movements WHERE (date >= ? AND date <= ?) ORDER BY date_time DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (desde == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, desde);
      }
      _argIndex = 2;
      if (hasta == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, hasta);
      }
      // Column positions are looked up by name once, before any row is read. If the result lacks
      // one of these columns, the call throws here instead of failing partway through the list.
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
        final EntityMovement _item;
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The key is narrowed from long to int, keeping only the low 32 bits, as every integer
          // key below is.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item = new EntityMovement();
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // Amount, status, transfer, the credit counters and both server flags are read without a
        // null check. A NULL stored there comes back as 0, following SQLite's numeric retrieval.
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
        // Latitude and longitude are read as text, to match the String setters on the entity.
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
        // Each row builds a new entity, so no state is shared between entries of the returned
        // list.
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Returns every movement with the oldest date_time first. Rows with a NULL date_time sort ahead
   * of all others in ascending order. There is no filter, so the whole table is loaded into memory
   * in one list.
   */
  private static List getAllOrdered(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_movements ORDER BY date_time";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // These lookups mirror the ones in getListByDates. A column added to EntityMovement has to
      // be added to both readers, or it stays unset in one of them.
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
        final EntityMovement _item;
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item = new EntityMovement();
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
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Query body of getList: movements of one account and category with the given sign, within a date range.
  public static List<EntityMovement> readListByAccountCategorySignAndDates(final Integer fkAccount,
      final Integer fkCategory, final String sign, final String minDate, final String maxDate,
      final SQLiteConnection _connection) {
    // Both date bounds are inclusive. Dates are bound as text, so SQLite compares them in string
    // order, and the range is only right if stored dates sort as text in time order. A null
    // argument turns its "= ?" test into NULL, which is never true, so any null parameter returns
    // an empty list.
    final String _stmtSql = "SELECT * FROM table_movements WHERE fk_account = ? AND fk_category = ? AND sign = ? AND (date >= ? AND date <= ?)";
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      // Parameter indexes are 1-based and follow the order of the "?" marks in the SQL. Reordering
      // the WHERE clause means renumbering every bind below.
      int _argIndex = 1;
      if (fkAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkAccount);
      }
      _argIndex = 2;
      if (fkCategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkCategory);
      }
      _argIndex = 3;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 4;
      if (minDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, minDate);
      }
      _argIndex = 5;
      if (maxDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, maxDate);
      }
      return readMovements(_stmt);
    } finally {
      _stmt.close();
    }
  }

  // Query body of getList: movements that share the given transfer code.
  public static List<EntityMovement> readListByTransferCode(final String transferCode,
      final SQLiteConnection _connection) {
    // In SQLite "==" means the same as "=". A null transfer code matches no row, not rows whose
    // code is NULL.
    final String _stmtSql = "SELECT * FROM table_movements WHERE transfer_code == ?";
    final SQLiteStatement _stmt = _connection.prepare(_stmtSql);
    try {
      int _argIndex = 1;
      if (transferCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, transferCode);
      }
      return readMovements(_stmt);
    } finally {
      _stmt.close();
    }
  }

  // Reads every row left in the statement into a new list. The caller still owns the statement and
  // must close it. With no rows, the result is an empty list, never null.
  private static List<EntityMovement> readMovements(final SQLiteStatement _stmt) {
    // Column positions are resolved by name once, before the loop. If any of these 25 columns is
    // missing from the result set, the call throws. A query that selects fewer columns than "*"
    // therefore cannot reuse this reader.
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
      final EntityMovement _item;
      _item = new EntityMovement();
      final Integer _tmpPk_movement;
      // Nullable columns are checked with isNull first, so a NULL maps to a Java null instead of 0
      // or an empty string.
      if (_stmt.isNull(_columnIndexOfPkMovement)) {
        _tmpPk_movement = null;
      } else {
        // The 64-bit value is narrowed to int. A value outside int range wraps, for example
        // 2147483648 becomes -2147483648.
        _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
      }
      _item.setPk_movement(_tmpPk_movement);
      final double _tmpAmount;
      // Amount has no null check. SQLite returns 0.0 for a NULL here, so a NULL amount reads as
      // 0.0.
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
      // Status, transfer, the credit counters and the server flags are read without a null check.
      // A NULL in any of them reads as 0, the same as a stored 0.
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
      // Latitude and longitude are read as text, not as numbers.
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
      // Rows are added in the order SQLite returns them. The query has no ORDER BY, so that order
      // is not guaranteed.
      _result.add(_item);
    }
    return _result;
  }

  // Private helpers that run a movement query on a connection, bind its ids and text filters,
  // and read each returned row into an EntityMovement.
  /**
   * Runs _sql, binds the id list to positions 1.._inputSize, then binds status, detail1 and
   * detail2 in that order. Each row becomes one EntityMovement. _inputSize must equal both the
   * number of list placeholders in _sql and the list length. Otherwise the ids and the text
   * filters land on the wrong parameters. A query with no matching rows returns an empty list, not
   * null.
   */
  public static List<EntityMovement> __loadNonRelationCollection(final String _sql,
      final List<Integer> fk_frequent_operation, final int _inputSize, final String status,
      final String detail1, final String detail2, final SQLiteConnection _connection) {
    // The statement belongs to this method and is closed in the finally block. The connection is
    // left open for the caller.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null list binds a single NULL at position 1. Any other list placeholders stay unbound,
      // and the scalars still go at 1 + _inputSize.
      if (fk_frequent_operation == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : fk_frequent_operation) {
          // A null element still takes its own position and advances the index, so the later ids
          // keep their places.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            // The Integer is unboxed and widened to long. The unboxing is safe here because the
            // null case is handled just above.
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      // The scalar parameters start right after the expanded id list, whatever the loop above
      // bound. For example, with ids [4, 9] and _inputSize 2, the ids go to positions 1 and 2,
      // status to 3, detail1 to 4 and detail2 to 5.
      _argIndex = 1 + _inputSize;
      if (status == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, status);
      }
      _argIndex++;
      if (detail1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, detail1);
      }
      _argIndex++;
      if (detail2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, detail2);
      }
      // Column positions are looked up by name once, before the row loop. A result set without any
      // of these columns throws here, before a single row is read.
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
      // Each step advances to the next row. The result keeps the row order produced by _sql.
      while (_stmt.step()) {
        final EntityMovement _item_1;
        _item_1 = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // Nullable integer columns keep SQL NULL as a null Integer. Non-null values are narrowed
          // from long with a plain cast, which keeps only the low 32 bits of values outside the
          // int range.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item_1.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // The amount is read without an isNull check because the field is a primitive double. Only
        // the columns mapped to object types get the null check.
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
        // Status, transfer, the credit counters and the server flags are primitive ints. They are
        // read without an isNull check and narrowed from long with a plain cast.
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
      return _result;
    } finally {
      // Closing in finally releases the statement whether the method returns normally or throws
      // during binding or reading.
      _stmt.close();
    }
  }

  /**
   * Same as the overload above, except that fk_subcategory is bound between status and detail1.
   * The column reading is identical, so any change to the row mapping has to be made in both
   * methods.
   */
  public static List<EntityMovement> __loadNonRelationCollection(final String _sql,
      final List<Integer> fk_frequent_operation, final int _inputSize, final String status,
      final Integer fk_subcategory, final String detail1, final String detail2,
      final SQLiteConnection _connection) {
    // The statement belongs to this method and is closed in the finally block. The connection is
    // left open for the caller.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (fk_frequent_operation == null) {
        // A null list binds a single NULL at position 1. Any other list placeholders stay unbound,
        // and the scalars still go at 1 + _inputSize.
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : fk_frequent_operation) {
          // A null element still takes its own position and advances the index, so the later ids
          // keep their places.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      // The scalar parameters start right after the expanded id list. With three ids, status binds
      // at 4, fk_subcategory at 5, detail1 at 6 and detail2 at 7. Their order has to match the
      // placeholder order in _sql.
      _argIndex = 1 + _inputSize;
      if (status == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, status);
      }
      _argIndex++;
      // A null fk_subcategory binds SQL NULL rather than being skipped. This keeps detail1 and
      // detail2 at their fixed positions.
      if (fk_subcategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fk_subcategory);
      }
      _argIndex++;
      if (detail1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, detail1);
      }
      _argIndex++;
      if (detail2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, detail2);
      }
      // Column positions are looked up by name once, before the row loop. A result set without any
      // of these columns throws here, before a single row is read.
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
      // Each step advances to the next row. The result keeps the row order produced by _sql.
      while (_stmt.step()) {
        final EntityMovement _item_1;
        _item_1 = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // Nullable integer columns keep SQL NULL as a null Integer. Non-null values are narrowed
          // from long with a plain cast, which keeps only the low 32 bits of values outside the
          // int range.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item_1.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // The amount is read without an isNull check because the field is a primitive double. Only
        // the columns mapped to object types get the null check.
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
        // Status, transfer, the credit counters and the server flags are primitive ints. They are
        // read without an isNull check and narrowed from long with a plain cast.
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
      return _result;
    } finally {
      // Closing in finally releases the statement whether the method returns normally or throws
      // during binding or reading.
      _stmt.close();
    }
  }

  /**
   * Maps rows of table_movements into EntityMovement objects. Both queries read the same columns and
   * map them the same way, so a change to the entity's fields has to be made in both loops.
   */
    /**
     * Runs a caller-built query whose leading placeholders hold the ids, followed by fk_account,
     * sign and date_filter. offset must equal the number of id placeholders. For example, with 3
     * ids they fill slots 1 to 3, fk_account goes to slot 4, sign to 5 and date_filter to 6. Any
     * other offset puts the later values in the wrong slots.
     */
    public static List queryFilteredMovements(String query, List ids, int offset, Integer fk_account, String sign, String date_filter, SQLiteConnection _connection) {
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
    public static List queryByAccountSignAndDates(Integer fk_account, String sign, String startDate, String endDate, SQLiteConnection _connection) {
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

  // Private helpers that run movement queries on a connection and map each row to an EntityMovement list.
  /**
   * Returns the movements of one account and category with the given sign whose date falls between
   * dateInitial and dateFinal, newest date_time first. Each filter is an equality or range test,
   * so a null argument binds SQL NULL, no row matches, and the list comes back empty rather than
   * unfiltered. The caller keeps ownership of the connection, and only the statement is closed
   * here.
   */
  public static List<EntityMovement> listByAccountCategorySignAndDates(Integer pk_account,
      Integer pk_category, String sign, String dateInitial, String dateFinal,
      SQLiteConnection _connection) {
    // The date bounds are compared as text, so both ends are inclusive. The range only works when
    // stored dates sort as strings in calendar order, as a zero-padded year-month-day form does.
    // Rows with equal date_time come back in no fixed order.
    final String _sql = "SELECT * FROM table_movements WHERE fk_account=? AND fk_category=? AND sign=? AND (date>=? AND date<=?) ORDER BY date_time DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Placeholders are numbered from 1 and must follow the order of the ? marks in the SQL.
      // Swapping two of these assignments silently filters on the wrong column.
      int _argIndex = 1;
      if (pk_account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pk_account);
      }
      _argIndex = 2;
      if (pk_category == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pk_category);
      }
      _argIndex = 3;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 4;
      if (dateInitial == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dateInitial);
      }
      _argIndex = 5;
      if (dateFinal == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dateFinal);
      }
      // Indices are looked up by name once, before stepping, so the physical column order of the
      // table does not matter. A column missing from the result makes this throw before any row is
      // read.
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
      final int _columnIndexOfPlace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfPkFrequent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfPkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      // Stays empty, never null, when nothing matches.
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The cast keeps only the low 32 bits, so a stored 4294967297 becomes 1 instead of
          // failing.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // There is no null test here. SQLite reports NULL as 0.0, so a missing amount reads the
        // same as a zero amount.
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
        // Plain int fields have no null test, so a NULL status, transfer, credit count or server
        // flag arrives as 0.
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
        if (_stmt.isNull(_columnIndexOfPlace)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlace);
        }
        _item.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          // Coordinates are read as text whatever their stored type, so a numeric value reaches
          // the entity in its string form.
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
        // Unlike the counters above, the foreign keys keep NULL as null. A movement without a
        // subcategory or frequent operation therefore stays distinguishable from one pointing at
        // key 0.
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfPkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
        }
        _item.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfPkCategory));
        }
        _item.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfPkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfPkSubcategory));
        }
        _item.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfPkFrequent)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequent));
        }
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfPkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfPkUser));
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
      return _result;
    } finally {
      // Runs on every exit from the try, including a throw from a missing column or a failed step,
      // so the prepared statement is released even when no list is returned.
      _stmt.close();
    }
  }

  /**
   * Uses the same row mapping as the account query, but across all accounts and categories: only
   * the sign and the inclusive date range filter rows. A null sign or bound still yields an empty
   * list, not a wider one.
   */
  public static List<EntityMovement> listBySignAndDates(String sign, String dateInitial, String dateFinal,
      SQLiteConnection _connection) {
    // Uses the same text-ordered, inclusive date test as the account query. Keep the two in step
    // if the stored date format changes.
    final String _sql = "SELECT * FROM table_movements WHERE sign=? AND (date>=? AND date<=?) ORDER BY date_time DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // This SQL has three ? marks, so indices run from 1 to 3 and must match sign, start and end
      // in that order.
      int _argIndex = 1;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 2;
      if (dateInitial == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dateInitial);
      }
      _argIndex = 3;
      if (dateFinal == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dateFinal);
      }
      // Every column the entity is filled from must be present in the SELECT * output. A renamed
      // column fails here rather than midway through the loop.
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
      final int _columnIndexOfPlace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCreditGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCreditNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCreditTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCreditMsi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfPkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfPkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfPkFrequent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfPkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      // step() returns false after the last row, so an empty range leaves the list empty, and a
      // range with rows yields one new entity per row.
      while (_stmt.step()) {
        final EntityMovement _item = new EntityMovement();
        final Integer _tmpPk_movement;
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
        if (_stmt.isNull(_columnIndexOfPlace)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlace);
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
        if (_stmt.isNull(_columnIndexOfPkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfPkAccount));
        }
        _item.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfPkCategory));
        }
        _item.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfPkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfPkSubcategory));
        }
        _item.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfPkFrequent)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfPkFrequent));
        }
        _item.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfPkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfPkUser));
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
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Reads movement rows into EntityMovement lists. Each helper prepares its own statement on the
   * caller's connection, binds the arguments in order, maps every column of each row, and closes the
   * statement before returning.
   */
  // Runs a query whose first placeholders take the account ids and whose next placeholder takes
  // the status text. The SQL must select every column looked up below. The result is an empty
  // list, never null, when no row matches.
  public static List<EntityMovement> loadMovementsWithArgs(@NonNull final String _sql,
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

  /**
   * Readers that turn rows of table_movements into EntityMovement objects over a raw
   * SQLiteConnection. Each helper prepares its own statement, binds parameters by 1-based index,
   * builds one new entity per row and closes the statement before returning. Callers therefore get a
   * fully built list that no longer depends on the statement.
   */
    // Binds the first id list, then the second one starting right after the first list's placeholders
    public static List __query_with_transfers(final String sql, final List<Integer> firstList, final int firstListSize, final List<Integer> secondList, final SQLiteConnection connection) {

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
    public static List __query_with_id_and_value(final String sql, final List<Integer> ids, final int idsSize,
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
    public static List __query_by_account(final Integer accountId, final SQLiteConnection connection) {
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

  /**
   * Reads rows of table_movements into EntityMovement objects. Every reader prepares its own
   * statement and closes it before returning, so no statement is used after return.
   */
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
  public static List<EntityMovement> __readMovementsByDate(final String _query,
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
  public static List<EntityMovement> __readMovementsByDateRange(final String _query,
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

  /**
   * Implements DaoMovements by reading table_movements rows into EntityMovement objects. The
   * row-to-entity mapping is written out in full in each query method below, so a column added to,
   * renamed in or removed from the table has to be changed in all three copies.
   */
  // Runs the given query with one bound argument per primary key in the list.
  public static List<EntityMovement> queryListByPkMovements(String _sql, List<Integer> p1, SQLiteConnection _connection) {
    // Everything after prepare sits inside the try, so the statement is released by the finally
    // block even when binding, a column lookup or a step throws.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite parameter indexes start at 1, not 0.
      int _argIndex = 1;
      if (p1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (Integer _item : p1) {
          // A null element is bound as SQL NULL. Under SQL comparison rules, NULL equals nothing,
          // so that element cannot match any row. It still uses up one placeholder position.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      // Column positions are resolved once, before the loop, rather than on every row. Each lookup
      // throws if the query does not return that column name, so the SQL passed in must select
      // every column listed here, as SELECT * does.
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
      // The list is always created, so a query with no matching rows returns an empty list rather
      // than null.
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item_1 = new EntityMovement();
        // The key is read into a nullable Integer, so a row whose pk_movement is NULL yields a
        // null key instead of failing.
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_cursorIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The cast keeps only the low 32 bits of the stored 64-bit value. A key above
          // Integer.MAX_VALUE comes back wrong; for example, 4294967297 reads as 1.
          _tmpPk_movement = (int) (_stmt.getLong(_cursorIndexOfPkMovement));
        }
        _item_1.setPk_movement(_tmpPk_movement);
        // amount has no null check. A NULL stored in the column reads as 0.0, indistinguishable
        // from a real zero amount.
        final double _tmpAmount;
        _tmpAmount = _stmt.getDouble(_cursorIndexOfAmount);
        _item_1.setAmount(_tmpAmount);
        final String _tmpSign;
        if (_stmt.isNull(_cursorIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_cursorIndexOfSign);
        }
        _item_1.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_cursorIndexOfDetail);
        }
        _item_1.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_cursorIndexOfDate);
        }
        _item_1.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_cursorIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_cursorIndexOfDateTime);
        }
        _item_1.setDate_time(_tmpDate_time);
        // status, transfer, the three credit counters and the two server flags are read without a
        // null check. A NULL in any of them reads as 0, and values outside int range are truncated
        // by the cast.
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
        _item_1.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_cursorIndexOfTransfer));
        _item_1.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_cursorIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_cursorIndexOfTransferCode);
        }
        _item_1.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_cursorIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_cursorIndexOfBeneficiary);
        }
        _item_1.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_cursorIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_cursorIndexOfPlaceName);
        }
        _item_1.setPlace_name(_tmpPlace_name);
        // Coordinates are kept as text exactly as stored, with no numeric parsing. A malformed
        // value passes through unchanged.
        final String _tmpLatitude;
        if (_stmt.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_cursorIndexOfLatitude);
        }
        _item_1.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_cursorIndexOfLongitude);
        }
        _item_1.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_cursorIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_cursorIndexOfCreditGroup);
        }
        _item_1.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_cursorIndexOfCreditNumber));
        _item_1.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_cursorIndexOfCreditTotal));
        _item_1.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_cursorIndexOfCreditMsi));
        _item_1.setCredit_msi(_tmpCredit_msi);
        // The foreign keys are nullable Integers, so a missing link stays null rather than
        // becoming 0. This keeps "no account" distinct from an account whose key is 0.
        final Integer _tmpFk_account;
        if (_stmt.isNull(_cursorIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_cursorIndexOfFkAccount));
        }
        _item_1.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_cursorIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_cursorIndexOfFkCategory));
        }
        _item_1.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_cursorIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_cursorIndexOfFkSubcategory));
        }
        _item_1.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_cursorIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_cursorIndexOfFkFrequentOperation));
        }
        _item_1.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_cursorIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_cursorIndexOfFkUser));
        }
        _item_1.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_cursorIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_cursorIndexOfServerDate);
        }
        _item_1.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_cursorIndexOfServerInsert));
        _item_1.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_cursorIndexOfServerUpdate));
        _item_1.setServer_update(_tmpServer_update);
        // Rows are appended in the order SQLite returns them. That order is only defined when the
        // SQL has an ORDER BY.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Movements of one category whose date lies within the given range.
  public static List<EntityMovement> queryListByDateRange(Integer fkCategory2, String fromDateTime, String toDateTime, SQLiteConnection _connection) {
    // The date and the bounds are compared as text. A range is therefore only correct when every
    // stored value and both bounds use the same zero-padded, most-significant-first format.
    // Otherwise "9" sorts after "10".
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM table_movements WHERE fk_category=? AND date>=? AND date<=? ORDER BY date_time");
    try {
      int _argIndex = 1;
      // A null category is bound as NULL. Since "fk_category = NULL" is never true in SQL, a null
      // category returns an empty list, not the movements that have no category.
      if (fkCategory2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkCategory2);
      }
      // Each argument index is set explicitly, and it must match the position of its placeholder
      // in the SQL above. Reordering the WHERE clause without updating these indexes silently
      // swaps the bounds.
      _argIndex = 2;
      // A null bound makes its comparison never true, so either bound being null also yields an
      // empty list rather than an open-ended range.
      if (fromDateTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, fromDateTime);
      }
      _argIndex = 3;
      if (toDateTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, toDateTime);
      }
      // The same column lookups as in queryListByPkMovements. SELECT * supplies them all, and a
      // table missing any one of them makes this method throw before any row is read.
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
      // Never null; the list is empty when no movement falls in the range.
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_cursorIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // Same truncation as in the other mappers: only the low 32 bits of pk_movement survive.
          _tmpPk_movement = (int) (_stmt.getLong(_cursorIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // A NULL amount reads as 0.0.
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
        // A NULL in these integer columns reads as 0.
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

  // Movements created from one frequent operation, newest first.
  private static List<EntityMovement> queryListByFrequentOperation(int frequentOperation, SQLiteConnection _connection) {
    // DESC on date_time puts the largest text value first. That value is the newest one only when
    // date_time is stored in a fixed-width, most-significant-first format.
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM table_movements WHERE fk_frequent_operation = ? ORDER BY date_time DESC");
    try {
      int _argIndex = 1;
      // The only placeholder, at index 1. An int always fits the 64-bit bind, so nothing is lost
      // here.
      _stmt.bindLong(_argIndex, frequentOperation);
      // As in the other two queries, every column is looked up once before stepping. A missing one
      // throws, and the finally block still closes the statement.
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
      // Empty, never null, when no movement references the given operation.
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_cursorIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // Truncated to 32 bits like the other integer keys.
          _tmpPk_movement = (int) (_stmt.getLong(_cursorIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // A NULL amount reads as 0.0.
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
        // A NULL in these integer columns reads as 0.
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
        // This column is read back even though every returned row matched the bound value. The
        // entity therefore carries the same key that was passed in.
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

  /**
   * Maps table_movements rows into EntityMovement objects for the three queries below. Each reader
   * prepares its own statement on the connection it is given and closes it in a finally block. The
   * statement is therefore released even when binding, a column lookup or a row read throws.
   */
  // Returns every movement flagged for server insertion that is also a transfer. The result is a
  // new list, empty when no row matches. The caller owns the connection and must keep it open
  // until the call returns.
  public static List queryPendingTransferInsert(SQLiteConnection _connection) {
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
  public static List getListNoTransfersWithText(String _sql, List lAccounts, int _argOffset,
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
  public static List getListNoTransfersWithValue(String _sql, List lAccounts, int _argOffset,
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

  /**
   * Maps rows of table_movements to EntityMovement objects. Every method prepares its statement on
   * the connection it is given and closes that statement before returning. The connection stays open
   * and remains the caller's to manage.
   */
  // Returns rows flagged transfer = 1 that have server_update = 1 and server_insert = 0. The
  // result is an ArrayList of EntityMovement, empty when nothing matches and never null.
  public static List getListPendingTransferUpdate(SQLiteConnection _connection) {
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
  public static List getListPrevious(String _sql, String param,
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
  public static List getListPreviousNoTransfers(String _sql, String param,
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

  /**
   * Maps rows of table_movements to EntityMovement objects over a connection the caller supplies.
   * Each reader prepares and closes its own statement. Columns are looked up by name, so the column
   * order of SELECT * never matters.
   */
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
  public static List<EntityMovement> readListSyncInsert(final SQLiteConnection _connection) {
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
  public static List<EntityMovement> readListSyncInsertPage(final int limit, final int page, final SQLiteConnection _connection) {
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

  /**
   * Reads rows of table_movements into EntityMovement objects. Each query prepares its own statement
   * on the connection it is given and closes that statement before returning. The connection itself
   * stays open and belongs to the caller.
   */
  // Returns every movement with server_update = 1 that is not a transfer, in one unbounded list.
  // It returns an empty list, never null, when nothing matches.
  public static List querySyncUpdateList(final SQLiteConnection _connection) {
    // There is no ORDER BY, so the row order is whatever SQLite yields. Callers must not rely on
    // it.
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM table_movements WHERE server_update = 1 AND transfer = 0");
    try {
      // Column positions are looked up once, before the row loop. getColumnIndexOrThrow throws if
      // the table no longer has a column by this name, so renaming a column breaks this query
      // before any row is read.
      final int _columnIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _columnIndexOfDate_Time = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _columnIndexOfTransfer_Code = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _columnIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _columnIndexOfPlace_Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCredit_Group = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCredit_Number = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCredit_Total = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCredit_Msi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServer_Date = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServer_Insert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServer_Update = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        final Integer _tmpPk_movement;
        // pk_movement may be NULL, so it is read into an Integer, and an absent key stays null
        // rather than becoming 0.
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The narrowing cast keeps only the low 32 bits, so a stored 4294967297 would read back
          // as 1. Keys must fit in an int.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _item.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // The primitive fields (amount, status, transfer, the credit counters and the server
        // flags) are read without a null check. By SQLite's conversion rules a NULL there reads as
        // 0 or 0.0.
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
        if (_stmt.isNull(_columnIndexOfDate_Time)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDate_Time);
        }
        _item.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        _item.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
        _item.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransfer_Code)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransfer_Code);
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
        if (_stmt.isNull(_columnIndexOfPlace_Name)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlace_Name);
        }
        _item.setPlace_name(_tmpPlace_name);
        // Latitude and longitude are held as text, not numbers, so they come back exactly as they
        // were stored.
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
        if (_stmt.isNull(_columnIndexOfCredit_Group)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCredit_Group);
        }
        _item.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        // The three credit counters share the 32-bit cast above, so values past the int range
        // wrap.
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCredit_Number));
        _item.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCredit_Total));
        _item.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCredit_Msi));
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
        if (_stmt.isNull(_columnIndexOfServer_Date)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServer_Date);
        }
        _item.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServer_Insert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServer_Update));
        _item.setServer_update(_tmpServer_update);
        // A fresh entity is built per row, so the returned items share no state.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement even when a column lookup or a row read throws.
      _stmt.close();
    }
  }

  // Returns one page of movements with server_update = 1. Pages are numbered from 1, and each
  // holds at most _limit rows.
  public static List querySyncUpdatePage(final int _limit, final int _page,
      final SQLiteConnection _connection) {
    // Unlike querySyncUpdateList, this query does not filter on transfer, so transfer movements
    // are included. ORDER BY pk_movement gives the pages a fixed order. With limit 50 and page 3,
    // OFFSET is (3-1)*50 = 100, so rows 101 to 150 come back.
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM table_movements WHERE server_update = 1 ORDER BY pk_movement LIMIT ? OFFSET(?-1) * ?");
    // The limit is widened to long once, because it is bound in two places.
    final long _limitValue = _limit;
    try {
      // the page number is 1-based; the limit is bound twice to compute the offset
      _stmt.bindLong(1, _limitValue);
      // Page 0 or a negative page makes the offset negative, and SQLite treats a negative OFFSET
      // as 0, so page 0 returns the same rows as page 1. A negative limit means no upper bound in
      // SQLite.
      _stmt.bindLong(2, _page);
      _stmt.bindLong(3, _limitValue);
      final int _columnIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _columnIndexOfDate_Time = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _columnIndexOfTransfer_Code = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _columnIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _columnIndexOfPlace_Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCredit_Group = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCredit_Number = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCredit_Total = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCredit_Msi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServer_Date = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServer_Insert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServer_Update = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      // Offsets count only the rows that are still flagged at the time of each call. If
      // server_update is cleared between calls, later pages skip rows, so the flagged set must
      // stay fixed while paging.
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        // The row mapping here matches querySyncUpdateList: nullable keys become Integer, text
        // stays text, and primitive columns read NULL as 0.
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // Values outside the int range wrap, as in querySyncUpdateList.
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
        if (_stmt.isNull(_columnIndexOfDate_Time)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDate_Time);
        }
        _item.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        _item.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
        _item.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransfer_Code)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransfer_Code);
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
        if (_stmt.isNull(_columnIndexOfPlace_Name)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlace_Name);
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
        if (_stmt.isNull(_columnIndexOfCredit_Group)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCredit_Group);
        }
        _item.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCredit_Number));
        _item.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCredit_Total));
        _item.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCredit_Msi));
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
        if (_stmt.isNull(_columnIndexOfServer_Date)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServer_Date);
        }
        _item.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServer_Insert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServer_Update));
        _item.setServer_update(_tmpServer_update);
        _result.add(_item);
      }
      // An empty list means this page is past the last flagged row.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Runs caller-supplied SQL whose placeholders follow a fixed layout. Index 1 is _firstArg, index
  // 2 is _secondArg, the ids of _listIds fill index 3 onward, and _lastArg comes right after them.
  // _listIdsSize must equal the number of placeholders the list occupies in _sql, or _lastArg
  // lands on the wrong index.
  public static List queryTransfers(final String _sql, final String _firstArg, final String _secondArg,
      final List _listIds, final int _listIdsSize, final String _lastArg,
      final SQLiteConnection _connection) {
    // The statement is prepared from _sql as given. Only values go through the bind calls, so the
    // shape of the query is fixed by the caller.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // A null argument is bound as SQL NULL. In SQL, a comparison such as "= ?" with NULL matches
      // no row.
      if (_firstArg == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, _firstArg);
      }
      if (_secondArg == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindText(2, _secondArg);
      }
      // the list takes one placeholder per element, starting at index 3
      if (_listIds == null) {
        // A null list still takes index 3, bound to NULL, so _listIdsSize must count that one
        // placeholder for _lastArg to follow it.
        _stmt.bindNull(3);
      } else {
        final Iterator _iterator = _listIds.iterator();
        // Ids bind in the list's iteration order, one index each, so the SQL must list its
        // placeholders in that same order.
        int _argIndex = 3;
        while (_iterator.hasNext()) {
          // The list is raw. An element that is not an Integer throws ClassCastException here,
          // before any row is read.
          final Integer _id = (Integer) _iterator.next();
          // A null id binds as NULL, and inside "IN (...)" a NULL matches no row.
          if (_id == null) {
            _stmt.bindNull(_argIndex);
          } else {
            // The int id is widened to long for bindLong, so its value is unchanged.
            _stmt.bindLong(_argIndex, _id.intValue());
          }
          _argIndex++;
        }
      }
      // The last argument follows the list. With two ids, they bind at 3 and 4 and _lastArg at 2 +
      // 3 = 5. With an empty list and size 0, _lastArg binds at 3.
      final int _lastArgIndex = _listIdsSize + 3;
      if (_lastArg == null) {
        _stmt.bindNull(_lastArgIndex);
      } else {
        _stmt.bindText(_lastArgIndex, _lastArg);
      }
      // All bindings are done before the column lookup and before the first step, since values
      // bound after stepping would not apply to rows already read.
      final int _columnIndexOfPkMovement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_movement");
      final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
      final int _columnIndexOfDate_Time = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
      final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer");
      final int _columnIndexOfTransfer_Code = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_code");
      final int _columnIndexOfBeneficiary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "beneficiary");
      final int _columnIndexOfPlace_Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfCredit_Group = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_group");
      final int _columnIndexOfCredit_Number = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_number");
      final int _columnIndexOfCredit_Total = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_total");
      final int _columnIndexOfCredit_Msi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit_msi");
      final int _columnIndexOfFkAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_account");
      final int _columnIndexOfFkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_category");
      final int _columnIndexOfFkSubcategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subcategory");
      final int _columnIndexOfFkFrequentOperation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_frequent_operation");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServer_Date = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServer_Insert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServer_Update = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityMovement> _result = new ArrayList<EntityMovement>();
      // The row mapping is the same as in the two sync queries, including the 0 for a NULL in
      // primitive columns and the 32-bit cast on keys.
      while (_stmt.step()) {
        final EntityMovement _item;
        _item = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // As in the other queries, a key wider than an int wraps here.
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
        if (_stmt.isNull(_columnIndexOfDate_Time)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDate_Time);
        }
        _item.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        _item.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
        _item.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransfer_Code)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransfer_Code);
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
        if (_stmt.isNull(_columnIndexOfPlace_Name)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlace_Name);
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
        if (_stmt.isNull(_columnIndexOfCredit_Group)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCredit_Group);
        }
        _item.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCredit_Number));
        _item.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCredit_Total));
        _item.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCredit_Msi));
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
        if (_stmt.isNull(_columnIndexOfServer_Date)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServer_Date);
        }
        _item.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServer_Insert));
        _item.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServer_Update));
        _item.setServer_update(_tmpServer_update);
        _result.add(_item);
      }
      // The rows come back in the order given by _sql, and the result is an empty list, never
      // null, when nothing matches.
      return _result;
    } finally {
      // The statement is closed on every path, including a failed bind or a missing column, while
      // the connection is left open.
      _stmt.close();
    }
  }

  /**
   * Room-style DAO code. The unchecked warning is suppressed because the raw List arguments are cast
   * to List<Integer> when binding.
   */
    // Runs the query with one list of ids followed by two text arguments.
    public static List queryMovementsByIdList(String sql, List ids, int idCount, String firstText,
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
    public static List queryMovementsByTwoIdLists(String sql, List firstIds, int firstIdCount, List secondIds,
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

  // Query helpers that bind the arguments of a prepared statement and map the result rows
  // to movements or to a summed amount.
  // Runs _query with the ids bound into its leading placeholders and the date range after them.
  // Every row is mapped to a movement carrying all of its columns.
  public static List __readMovementsNoTransfers(final String _query, final List<Integer> ids,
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
  public static List __readMovementsNoTransfersWithList(final String _query, final List<Integer> ids,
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
  public static Integer __readPkMax(final SQLiteConnection _connection) {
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
  public static Double __readSumBySignAndAccount(final String sign, final Integer idAccount,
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

  public static Double __readSumByAccountCategoryDates(final Integer idAccount, final Integer idCategory,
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
  public static Double __readSumFilteredList(final String _query, final String start_date,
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
  public static Double __readSumByDatesSignAccount(final String start_date, final String end_date,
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
  public static Double __readSumWithTwoLists(final String _query, final String start_date,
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
  public static Double __readSumWithList(final String _query, final String start_date,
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

  @SuppressWarnings("deprecation")
  public static Double totalByAccount(final Integer fkAccount, final String start, final String end,
      final SQLiteConnection _connection) {
    // Both date bounds are inclusive and are compared as text. The range is chronological only
    // when the stored dates and the bounds share one zero-padded, year-first format.
    final String _sql = "SELECT SUM(amount) FROM table_movements WHERE fk_account=? AND (date>=? AND date<=?)";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    // The statement is closed in finally, so it is released even when a bind or step throws. The
    // connection stays open and belongs to the caller.
    try {
      int _argIndex = 1;
      // A null account binds NULL, and fk_account=NULL is never true in SQL. The sum then covers
      // no rows and comes back as 0.0.
      if (fkAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkAccount);
      }
      _argIndex = 2;
      if (start == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start);
      }
      _argIndex = 3;
      if (end == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end);
      }
      final Double _result;
      // SUM with no GROUP BY always yields exactly one row. When no movement matches, that row
      // holds NULL, and getDouble reads NULL as 0.0, so callers get 0.0 rather than null.
      if (_stmt.step()) {
        _result = _stmt.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @SuppressWarnings("deprecation")
  public static Double totalByCategory(final Integer fkCategory, final String start, final String end,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT SUM(amount) FROM table_movements WHERE fk_category=? AND (date>=? AND date<=?)";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (fkCategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkCategory);
      }
      _argIndex = 2;
      if (start == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start);
      }
      _argIndex = 3;
      if (end == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end);
      }
      final Double _result;
      if (_stmt.step()) {
        _result = _stmt.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @SuppressWarnings("deprecation")
  private static Double __InitAdapterTypes_totalBeforeDate(final Integer fkAccount,
      final String sign, final String maxDate, final SQLiteConnection _connection) {
    final String _sql = "SELECT SUM(amount) FROM table_movements WHERE fk_account=? AND sign=? AND date<=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (fkAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkAccount);
      }
      _argIndex = 2;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 3;
      if (maxDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, maxDate);
      }
      final Double _result;
      if (_stmt.step()) {
        _result = _stmt.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @SuppressWarnings("deprecation")
  private static Double __InitAdapterTypes_totalByTypeSignPeriod(final String sql,
      final String start, final String end, final List<Integer> scopeIds,
      final SQLiteConnection _connection) {
    // The caller supplies the whole statement text. It must list its placeholders as start date,
    // then end date, then one per scope id, in that order, because the binds below count on that
    // layout.
    final SQLiteStatement _stmt = _connection.prepare(sql);
    try {
      int _argIndex = 1;
      if (start == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start);
      }
      _argIndex = 2;
      if (end == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end);
      }
      // Ids bind from index 3 upward, one slot each. For scopeIds [4, 7, 9] they land at indexes
      // 3, 4 and 5. A null list binds a single NULL at index 3. An empty list binds nothing, so
      // any placeholders from 3 on stay unbound, which SQLite reads as NULL.
      _argIndex = 3;
      if (scopeIds == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // More ids than placeholders makes a bind fail at an index the statement does not have.
        // Fewer ids leave the trailing placeholders as NULL, which match nothing.
        for (Integer _item : scopeIds) {
          // A null element still takes its slot, so later ids keep their positions. NULL never
          // equals a column value, so it only fills the place.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      final Double _result;
      if (_stmt.step()) {
        _result = _stmt.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @SuppressWarnings("deprecation")
  public static Double __InitAdapterTypes_totalBudgetedPeriod(final Integer fkAccount,
      final Integer fkCategory, final String start, final String end,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT SUM(amount) FROM table_movements WHERE fk_account=? AND fk_category=? AND (date>=? AND date<=?)";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (fkAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkAccount);
      }
      _argIndex = 2;
      if (fkCategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkCategory);
      }
      _argIndex = 3;
      if (start == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, start);
      }
      _argIndex = 4;
      if (end == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, end);
      }
      final Double _result;
      if (_stmt.step()) {
        _result = _stmt.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @SuppressWarnings("deprecation")
  public static Double __InitAdapterTypes_totalNonTransferSign(final Integer fkAccount,
      final String sign, final SQLiteConnection _connection) {
    final String _sql = "SELECT SUM(amount) FROM table_movements WHERE fk_account=? AND sign=? AND transfer=0";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (fkAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, fkAccount);
      }
      _argIndex = 2;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      final Double _result;
      if (_stmt.step()) {
        _result = _stmt.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @SuppressWarnings("deprecation")
  public static EntityMovement __InitAdapterTypes_getTransferByCode(final String code,
      final SQLiteConnection _connection) {
    // == is SQLite's equality operator, the same as =. A null code never matches, so the method
    // then returns null.
    final String _sql = "SELECT * FROM table_movements WHERE transfer_code == ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, code);
      }
      // Column positions are looked up by name before stepping, so a missing column throws here
      // even when no row matches.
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
      final EntityMovement _result;
      // Only the first row is read; any further matches are ignored.
      if (_stmt.step()) {
        _result = new EntityMovement();
        final Integer _tmpPk_movement;
        // Nullable columns are checked with isNull first, so SQL NULL becomes Java null instead of
        // a default value.
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          // The narrowing cast from long keeps only the low 32 bits, so key values must fit in an
          // int or they wrap.
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _result.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        // amount, status, transfer, the three integer credit columns and the two server flags are
        // read without a null check, so a NULL in any of them arrives as 0.
        _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final String _tmpSign;
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        _result.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        _result.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        _result.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        _result.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
        _result.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        _result.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        _result.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        _result.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        _result.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumber));
        _result.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotal));
        _result.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsi));
        _result.setCredit_msi(_tmpCredit_msi);
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        _result.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        _result.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        _result.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        _result.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _result.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        _result.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _result.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _result.setServer_update(_tmpServer_update);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @SuppressWarnings("deprecation")
  public static EntityMovement __InitAdapterTypes_getTransferBySignAndAccount(
      final String sign, final int fkAccount, final String code,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_movements WHERE sign == ? AND fk_account == ? AND transfer_code == ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 2;
      // fkAccount is a primitive int, so it is always bound as a value and never as NULL.
      _stmt.bindLong(_argIndex, fkAccount);
      _argIndex = 3;
      if (code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, code);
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
      final EntityMovement _result;
      if (_stmt.step()) {
        _result = new EntityMovement();
        final Integer _tmpPk_movement;
        if (_stmt.isNull(_columnIndexOfPkMovement)) {
          _tmpPk_movement = null;
        } else {
          _tmpPk_movement = (int) (_stmt.getLong(_columnIndexOfPkMovement));
        }
        _result.setPk_movement(_tmpPk_movement);
        final double _tmpAmount;
        _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final String _tmpSign;
        if (_stmt.isNull(_columnIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _stmt.getText(_columnIndexOfSign);
        }
        _result.setSign(_tmpSign);
        final String _tmpDetail;
        if (_stmt.isNull(_columnIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _stmt.getText(_columnIndexOfDetail);
        }
        _result.setDetail(_tmpDetail);
        final String _tmpDate;
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _stmt.getText(_columnIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final String _tmpDate_time;
        if (_stmt.isNull(_columnIndexOfDateTime)) {
          _tmpDate_time = null;
        } else {
          _tmpDate_time = _stmt.getText(_columnIndexOfDateTime);
        }
        _result.setDate_time(_tmpDate_time);
        final int _tmpStatus;
        _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        _result.setStatus(_tmpStatus);
        final int _tmpTransfer;
        _tmpTransfer = (int) (_stmt.getLong(_columnIndexOfTransfer));
        _result.setTransfer(_tmpTransfer);
        final String _tmpTransfer_code;
        if (_stmt.isNull(_columnIndexOfTransferCode)) {
          _tmpTransfer_code = null;
        } else {
          _tmpTransfer_code = _stmt.getText(_columnIndexOfTransferCode);
        }
        _result.setTransfer_code(_tmpTransfer_code);
        final String _tmpBeneficiary;
        if (_stmt.isNull(_columnIndexOfBeneficiary)) {
          _tmpBeneficiary = null;
        } else {
          _tmpBeneficiary = _stmt.getText(_columnIndexOfBeneficiary);
        }
        _result.setBeneficiary(_tmpBeneficiary);
        final String _tmpPlace_name;
        if (_stmt.isNull(_columnIndexOfPlaceName)) {
          _tmpPlace_name = null;
        } else {
          _tmpPlace_name = _stmt.getText(_columnIndexOfPlaceName);
        }
        _result.setPlace_name(_tmpPlace_name);
        final String _tmpLatitude;
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final String _tmpCredit_group;
        if (_stmt.isNull(_columnIndexOfCreditGroup)) {
          _tmpCredit_group = null;
        } else {
          _tmpCredit_group = _stmt.getText(_columnIndexOfCreditGroup);
        }
        _result.setCredit_group(_tmpCredit_group);
        final int _tmpCredit_number;
        _tmpCredit_number = (int) (_stmt.getLong(_columnIndexOfCreditNumber));
        _result.setCredit_number(_tmpCredit_number);
        final int _tmpCredit_total;
        _tmpCredit_total = (int) (_stmt.getLong(_columnIndexOfCreditTotal));
        _result.setCredit_total(_tmpCredit_total);
        final int _tmpCredit_msi;
        _tmpCredit_msi = (int) (_stmt.getLong(_columnIndexOfCreditMsi));
        _result.setCredit_msi(_tmpCredit_msi);
        final Integer _tmpFk_account;
        if (_stmt.isNull(_columnIndexOfFkAccount)) {
          _tmpFk_account = null;
        } else {
          _tmpFk_account = (int) (_stmt.getLong(_columnIndexOfFkAccount));
        }
        _result.setFk_account(_tmpFk_account);
        final Integer _tmpFk_category;
        if (_stmt.isNull(_columnIndexOfFkCategory)) {
          _tmpFk_category = null;
        } else {
          _tmpFk_category = (int) (_stmt.getLong(_columnIndexOfFkCategory));
        }
        _result.setFk_category(_tmpFk_category);
        final Integer _tmpFk_subcategory;
        if (_stmt.isNull(_columnIndexOfFkSubcategory)) {
          _tmpFk_subcategory = null;
        } else {
          _tmpFk_subcategory = (int) (_stmt.getLong(_columnIndexOfFkSubcategory));
        }
        _result.setFk_subcategory(_tmpFk_subcategory);
        final Integer _tmpFk_frequent_operation;
        if (_stmt.isNull(_columnIndexOfFkFrequentOperation)) {
          _tmpFk_frequent_operation = null;
        } else {
          _tmpFk_frequent_operation = (int) (_stmt.getLong(_columnIndexOfFkFrequentOperation));
        }
        _result.setFk_frequent_operation(_tmpFk_frequent_operation);
        final Integer _tmpFk_user;
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _tmpFk_user = null;
        } else {
          _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
        }
        _result.setFk_user(_tmpFk_user);
        final String _tmpServer_date;
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _tmpServer_date = null;
        } else {
          _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
        }
        _result.setServer_date(_tmpServer_date);
        final int _tmpServer_insert;
        _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
        _result.setServer_insert(_tmpServer_insert);
        final int _tmpServer_update;
        _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
        _result.setServer_update(_tmpServer_update);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Query callbacks are shared between DAOs; the trailing int selects the statement they run.
  /**
   * Every method hands its work to Room's DBUtil.performBlocking. Reads pass (readOnly=true,
   * inTransaction=false). Writes pass (false, true), so each insert, update, delete or sync mark
   * runs inside a transaction.
   */

  @Override
  public List<EntityMovement> getListNoTransfers(final String desde, final String hasta,
      final String sign, final List<Integer> fk_account) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE transfer=0 AND fk_account IN(");
    // A null list still gets one placeholder, so the statement reads "IN(?)" and stays well
    // formed. An empty list gets zero placeholders. The same count must reach the callback so it
    // binds exactly that many values.
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // Placeholder order is accounts, then sign, then desde, then hasta. With 3 accounts, the
    // accounts bind to 1..3, sign to 4, desde to 5 and hasta to 6. Reordering these appends
    // changes every index after the account list.
    final String _sql = ConcatUtils.appendFourStrings(_sb.append(") AND sign = ").append("?").append(" AND (date >= "), "?",
        " AND date <= ", "?", ") ORDER BY date_time DESC");
    // The callback gets _inputSize because everything bound after the IN list is offset by it.
    // Passing the SQL and the count from different lists would shift sign and the dates onto the
    // wrong placeholders.
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsDaoCall(_sql, fk_account, _inputSize, sign, desde, hasta, 1));
  }

  @Override
  public List<EntityMovement> getListPendingTransferInsert() {
    return (List) DBUtil.performBlocking(__db, true, false, new ConnectionDaoDispatcher(1));
  }

  @Override
  public List<EntityMovement> getListPendingTransferUpdate() {
    return (List) DBUtil.performBlocking(__db, true, false, new GoalsDaoFunction(22));
  }

  @Override
  public List<EntityMovement> getListPrevious(final String desde, final List<Integer> fk_account) {
    // Here date<? comes before the IN list, so desde binds to 1 and the accounts start at 2. This
    // is the reverse of the methods that put the account list first.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE date<? AND fk_account IN("),
        fk_account == null ? 1 : fk_account.size(), ")");
    // Trailing 0 and 1 share the same callback type. Each selects the binding for the SQL built
    // just above, and the only difference between the two statements is the transfer=0 filter.
    return (List) DBUtil.performBlocking(__db, true, false, new MovementQueryCallback(0, _sql, desde, fk_account));
  }

  @Override
  public List<EntityMovement> getListPreviousNoTransfers(final String desde,
      final List<Integer> fk_account) {
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE date<? AND fk_account IN("),
        fk_account == null ? 1 : fk_account.size(), ") AND transfer=0");
    return (List) DBUtil.performBlocking(__db, true, false, new MovementQueryCallback(1, _sql, desde, fk_account));
  }

  @Override
  public List<EntityMovement> getListRecords(final Integer fk_account) {
    return (List) DBUtil.performBlocking(__db, true, false, new IntegerDaoRouter(fk_account, 17));
  }

  @Override
  public List<EntityMovement> getListSyncInsert() {
    return (List) DBUtil.performBlocking(__db, true, false, new GoalsDaoFunction(26));
  }

  @Override
  public List<EntityMovement> getListSyncUpdate() {
    return (List) DBUtil.performBlocking(__db, true, false, new ConnectionDaoDispatcher(7));
  }

  @Override
  public List<EntityMovement> getListTransfers(final String desde, final String hasta,
      final List<Integer> fk_account, final String sign) {
    // The date range is bound before the accounts, and sign comes last. With 2 accounts, desde
    // binds to 1, hasta to 2, the accounts to 3..4 and sign to 5.
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE date>=? AND date<=? AND fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND transfer = 1 AND sign = ");
    _sb.append("?");
    // Unlike most list queries here, this one is ordered by date_time ascending.
    _sb.append(" ORDER BY date_time");
    final String _sql = _sb.toString();
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsDaoCall(_sql, desde, hasta, fk_account, _inputSize, sign));
  }

  @Override
  public List<EntityMovement> getMovements(final String desde, final String hasta,
      final List<Integer> fk_account, final List<Integer> fk_category) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND fk_category IN(");
    // The second IN list needs its own count. Categories bind right after the accounts, at
    // _inputSize+1 through _inputSize+_inputSize_1.
    final int _inputSize_1 = fk_category == null ? 1 : fk_category.size();
    StringUtil.appendPlaceholders(_sb, _inputSize_1);
    // The date range binds after both lists. With 2 accounts and 3 categories, desde binds to 6
    // and hasta to 7.
    final String _sql = StatementBuilders.appendAndGet("?", ") ORDER BY date_time DESC",
        _sb.append(") AND (date >= ").append("?").append(" AND date <= "));
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsQueryFunction(_sql, fk_account, _inputSize, fk_category, _inputSize_1, desde, hasta, 0));
  }

  @Override
  public List<EntityMovement> getMovementsNoTransfers(final String desde, final String hasta,
      final List<Integer> fk_account, final List<Integer> fk_category) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE transfer=0 AND fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND fk_category IN(");
    final int _inputSize_1 = fk_category == null ? 1 : fk_category.size();
    StringUtil.appendPlaceholders(_sb, _inputSize_1);
    final String _sql = StatementBuilders.appendAndGet("?", ") ORDER BY date_time DESC",
        _sb.append(") AND (date >= ").append("?").append(" AND date <= "));
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsQueryFunction(_sql, fk_account, _inputSize, fk_category, _inputSize_1, desde, hasta, 1));
  }

  @Override
  public int getPkMax() {
    // Each cast unboxes the callback's result, so the callback must never return null for an int,
    // long or double result. A null would throw NullPointerException here.
    return (Integer) DBUtil.performBlocking(__db, true, false, new GoalsDaoFunction(25));
  }

  @Override
  public double getSum(final String desde, final String sign, final List<Integer> fk_category,
      final List<Integer> fk_account) {
    // This sums a single day (date=?), not a range. Binding order is desde, sign, the categories,
    // then the accounts at 3+_inputSize onward.
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT SUM(amount) FROM table_movements WHERE date=? AND sign=? AND fk_category IN(");
    final int _inputSize = fk_category == null ? 1 : fk_category.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(_sb.append(") AND fk_account IN ("),
        fk_account == null ? 1 : fk_account.size(), ")");
    // Only the category count is passed. The account count is implied by the list itself, because
    // the accounts are the last values bound.
    return (Double) DBUtil.performBlocking(__db, true, false, new MovementQueryFunction(_sql, desde, sign, fk_category, _inputSize, fk_account));
  }

  @Override
  public double getSumAll(final String sign, final String desde, final List<Integer> fk_account) {
    // The parameter order (sign, desde) matches the placeholder order. sign binds to 1, desde to 2
    // and the accounts from 3. date<=? makes this a running total up to desde, not a single day.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder("SELECT SUM(amount) FROM table_movements WHERE sign=? AND date<=? AND fk_account IN ("),
        fk_account == null ? 1 : fk_account.size(), ")");
    return (Double) DBUtil.performBlocking(__db, true, false, new MovementsDaoTransaction(_sql, sign, desde, fk_account, 2));
  }

  @Override
  public double getSumBudget(final Integer fk_account, final Integer fk_category,
      final String desde, final String hasta) {
    // Several overloads of getSum, getList and recordSynchronized differ only in argument types.
    // The callback's constructor argument order does not follow the method's parameter order, so
    // match each argument by name when editing.
    return (Double) DBUtil.performBlocking(__db, true, false, new MovementQueryAction(desde, hasta, 0, fk_account, fk_category));
  }

  @Override
  public double getSumByAccount(final Integer fk_account, final String desde, final String hasta) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoCategoriesQueryFunction(fk_account, desde, hasta, 3));
  }

  @Override
  public double getSumByCategory(final Integer fk_category, final String desde, final String hasta) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoCategoriesQueryFunction(fk_category, desde, hasta, 1));
  }

  @Override
  public double getSumNoTransfers(final Integer fk_account, final String date) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoConnectionCall(fk_account, date, 10));
  }

  @Override
  public EntityMovement getTransfer(final String fk_brother) {
    return (EntityMovement) DBUtil.performBlocking(__db, true, false, new DatabaseFunction(fk_brother, 9));
  }

  @Override
  public EntityMovement getTransferBrother(final Integer fk_account, final String fk_brother) {
    return (EntityMovement) DBUtil.performBlocking(__db, true, false, new DaoConnectionCall(fk_account, fk_brother, 7));
  }

  @Override
  public int getYearMax() {
    return (Integer) DBUtil.performBlocking(__db, true, false, new ConnectionDaoDispatcher(4));
  }

  @Override
  public int getYearMin() {
    return (Integer) DBUtil.performBlocking(__db, true, false, new ConnectionDaoDispatcher(0));
  }

  @Override
  public long insert(final EntityMovement movement) {
    // The returned Long is passed through as the insert result.
    return (Long) DBUtil.performBlocking(__db, false, true, new MovementDaoInvoker(this, movement, 1));
  }

  @Override
  public void insertAll(final List<EntityMovement> list) {
    DBUtil.performBlocking(__db, false, true, new DaoMovementsFunction1(this, list, 0));
  }

  @Override
  public int max() {
    return (Integer) DBUtil.performBlocking(__db, true, false, new GoalsDaoFunction(23));
  }

  @Override
  public void prepareToSync() {
    DBUtil.performBlocking(__db, false, true, new ConnectionDaoDispatcher(3));
  }

  @Override
  public void recordSynchronized(final Integer pk, final Integer state, final String dateSync) {
    DBUtil.performBlocking(__db, false, true, new DaoConnectionFunction2(pk, dateSync, state, 9));
  }

  @Override
  public void update(final Integer pk_mov, final double amount, final String note,
      final Integer fk_category, final Integer fk_subcategory) {
    // This overload rewrites only amount, note, category and subcategory for the row with pk_mov. The
    // entity overload below writes the whole movement.
    DBUtil.performBlocking(__db, false, true, new MovementInsertCall(fk_category, amount, note, fk_subcategory, pk_mov));
  }

  @Override
  public void update(final EntityMovement movement) {
    DBUtil.performBlocking(__db, false, true, new MovementDaoInvoker(this, movement, 0));
  }

  @Override
  public void updateAll(final List<EntityMovement> list) {
    DBUtil.performBlocking(__db, false, true, new DaoMovementsFunction1(this, list, 1));
  }

  @Override
  public void delete(final EntityMovement movement) {
    DBUtil.performBlocking(__db, false, true, new MovementDaoInvoker(this, movement, 2));
  }

  @Override
  public void deleteAll(final List<EntityMovement> list) {
    DBUtil.performBlocking(__db, false, true, new DaoMovementsFunction1(this, list, 2));
  }

  @Override
  public void recordSynchronized(final Integer pk, final String dateSync) {
    DBUtil.performBlocking(__db, false, true, new DaoConnectionCall(dateSync, pk, 11));
  }

  @Override
  public void recordSynchronized(final Integer pk, final String version, final String dateSync,
      final Integer state) {
    DBUtil.performBlocking(__db, false, true, new MovementQueryAction(pk, version, dateSync, state));
  }

  @Override
  public List<EntityMovement> getListSyncUpdate(final int offset, final int limit) {
    return (List) DBUtil.performBlocking(__db, true, false, new MovementDaoFunction(limit, offset, 1));
  }

  @Override
  public List<EntityMovement> get(final String date) {
    return (List) DBUtil.performBlocking(__db, true, false, new DatabaseFunction(date, 10));
  }

  @Override
  public List<EntityMovement> getListSyncInsert(final int offset, final int limit) {
    return (List) DBUtil.performBlocking(__db, true, false, new MovementDaoFunction(limit, offset, 0));
  }

  @Override
  public EntityMovement getTransfer(final String fk_brother, final int sign, final String date) {
    return (EntityMovement) DBUtil.performBlocking(__db, true, false, new DatabaseActionFunction(sign, fk_brother, date, 3));
  }

  @Override
  public int getCount() {
    return (Integer) DBUtil.performBlocking(__db, true, false, new GoalsDaoFunction(28));
  }

  @Override
  public int getCount(final Integer fk_account, final String fk_brother, final String dateSync,
      final Integer sign) {
    return (Integer) DBUtil.performBlocking(__db, true, false, new MovementQueryAction(fk_brother, dateSync, 2, sign, fk_account));
  }

  @Override
  public double getSum(final Integer fk_category, final String desde, final String hasta,
      final List<Integer> fk_account, final String sign) {
    // Four scalars bind before the list: fk_category to 1, desde to 2, hasta to 3 and sign to 4.
    // The accounts follow from 5.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder("SELECT SUM(amount) FROM table_movements WHERE fk_category=? AND date>=? AND date<=? AND sign=? AND fk_account IN("),
        fk_account == null ? 1 : fk_account.size(), ")");
    // The lambda captures the finished SQL. It must be built before this call, because the account
    // count is baked into the placeholder string.
    return DBUtil.performBlocking(__db, true, false,
        connection -> __readSumFiltered(_sql, fk_category, desde, hasta, sign, fk_account, connection));
  }

  @Override
  public List<EntityMovement> getListByDateRange(final String from, final String to,
      final Integer category) {
    return (List) DBUtil.performBlocking(__db, true, false, new DaoCategoriesQueryFunction(category, from, to, 2));
  }

  @Override
  public List<EntityMovement> getListNoTransfers(final List<Integer> fk_account, final int limit) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // LIMIT is the last placeholder, so limit binds at _inputSize+1. With 4 accounts, that is
    // index 5.
    _sb.append(") AND transfer = 0 ORDER BY date_time DESC LIMIT ");
    _sb.append("?");
    final String _sql = _sb.toString();
    // Trailing 2 and 3 pick the two LIMIT queries. They differ only by the transfer = 0 filter.
    return (List) DBUtil.performBlocking(__db, true, false, new DaoQueryFunction2(_inputSize, limit, _sql, fk_account, 2));
  }

  @Override
  public double getSum(final Integer fk_category, final String desde, final String hasta,
      final Integer fk_account, final String sign) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoMovementsQueryFunction(fk_account, fk_category, sign, desde, hasta, 1));
  }

  @Override
  public List<EntityMovement> getList() {
    return (List) DBUtil.performBlocking(__db, true, false, new ConnectionDaoDispatcher(2));
  }

  @Override
  public double getSum(final String desde, final String hasta, final String sign,
      final List<Integer> fk_account) {
    // The date range and sign bind first, at 1..3, and the accounts follow from 4.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder("SELECT SUM(amount) FROM table_movements WHERE (date>=? AND date<=?) AND sign=? AND fk_account IN ("),
        fk_account == null ? 1 : fk_account.size(), ")");
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoStatementRouter(_sql, fk_account, desde, hasta, sign));
  }

  @Override
  public List<EntityMovement> getList(final String date, final String date_sync,
      final String date_sync2, final Integer fk_account, final Integer sign) {
    return (List) DBUtil.performBlocking(__db, true, false, new DaoMovementsQueryFunction(fk_account, sign, date_sync2, date, date_sync, 0));
  }

  @Override
  public List<EntityMovement> getList(final String fk_brother) {
    return (List) DBUtil.performBlocking(__db, true, false, new DatabaseFunction(fk_brother, 8));
  }

  @Override
  public List<EntityMovement> getList(final String desde, final String hasta, final String sign,
      final List<Integer> fk_account) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // This is the same statement as getListNoTransfers(desde, hasta, sign, fk_account) minus the
    // transfer=0 filter. Both bind in the same order; only the selector differs.
    final String _sql = ConcatUtils.appendFourStrings(_sb.append(") AND sign = ").append("?").append(" AND (date >= "), "?",
        " AND date <= ", "?", ") ORDER BY date_time DESC");
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsDaoCall(_sql, fk_account, _inputSize, sign, desde, hasta, 2));
  }

  @Override
  public double getSum(final String desde, final String hasta, final String sign,
      final Integer fk_account) {
    return (Double) DBUtil.performBlocking(__db, true, false, new MovementsQueryFunction2(desde, hasta, sign, fk_account));
  }

  @Override
  public double getSum(final Integer fk_account, final String date) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoConnectionCall(date, fk_account, 8));
  }

  @Override
  public double getSum(final String desde, final String sign, final List<Integer> fk_account) {
    // This is a single day (date=?). sign binds before desde even though the method takes desde
    // first.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder("SELECT SUM(amount) FROM table_movements WHERE sign=? AND date=? AND fk_account IN ("),
        fk_account == null ? 1 : fk_account.size(), ")");
    return (Double) DBUtil.performBlocking(__db, true, false, new MovementsDaoTransaction(_sql, sign, desde, fk_account, 1));
  }

  @Override
  public List<EntityMovement> getMovements(final String desde, final String hasta,
      final List<Integer> fk_account) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    final String _sql = StatementBuilders.appendAndGet("?", ") ORDER BY date_time DESC",
        _sb.append(") AND (date >= ").append("?").append(" AND date <= "));
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsSqlFunction(_sql, fk_account, _inputSize, desde, hasta, 0));
  }

  @Override
  public List<EntityMovement> getMovementsNoTransfers(final String desde, final String hasta,
      final List<Integer> fk_account) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE transfer=0 AND fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    final String _sql = StatementBuilders.appendAndGet("?", ") ORDER BY date_time DESC",
        _sb.append(") AND (date >= ").append("?").append(" AND date <= "));
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsSqlFunction(_sql, fk_account, _inputSize, desde, hasta, 1));
  }

  @Override
  public List<EntityMovement> getList(final String desde, final String hasta) {
    return (List) DBUtil.performBlocking(__db, true, false, new DaoMovementsQuery(desde, hasta, 0));
  }

  @Override
  public double getSum(final String desde, final String hasta, final Integer fk_category) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoCategoriesQueryFunction(fk_category, desde, hasta, 4));
  }

  @Override
  public List<EntityMovement> getList(final String desde, final String hasta,
      final List<Integer> fk_account, final Integer fk_category) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // fk_category is a single value bound right after the account list, followed by desde and
    // hasta. With 2 accounts, the category binds to 3, desde to 4 and hasta to 5.
    final String _sql = ConcatUtils.appendFourStrings(_sb.append(") AND fk_category = ").append("?").append(" AND (date >= "), "?",
        " AND date <= ", "?", ") ORDER BY date_time DESC");
    return (List) DBUtil.performBlocking(__db, true, false, new MovementQueryFunction(_sql, fk_account, _inputSize, fk_category, desde, hasta, 1));
  }

  @Override
  public List<EntityMovement> getList(final String desde, final String hasta, final String sign,
      final Integer fk_category) {
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsQueryFunction2(fk_category, sign, desde, hasta));
  }

  @Override
  public List<EntityMovement> getList(final String desde, final String hasta, final String sign) {
    return (List) DBUtil.performBlocking(__db, true, false, new ResultDispatcher(desde, hasta, sign, 1));
  }

  @Override
  public List<EntityMovement> getList(final Integer fk_category, final Integer fk_account,
      final String desde, final String hasta, final String sign) {
    return (List) DBUtil.performBlocking(__db, true, false, new DaoMovementsQueryFunction(fk_category, fk_account, desde, hasta, sign, 2));
  }

  @Override
  public List<EntityMovement> getList(final List<Integer> fk_account) {
    // Accounts are the only bound values, and the result is ordered by date_time ascending.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN("),
        fk_account == null ? 1 : fk_account.size(), ") ORDER BY date_time");
    return (List) DBUtil.performBlocking(__db, true, false, new DaoQueryRouter(_sql, 13, fk_account));
  }

  @Override
  public List<EntityMovement> getList(final List<Integer> fk_account,
      final List<Integer> fk_category) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // Accounts bind first, then categories. Only the account count is passed, because the
    // categories close out the bindings.
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(_sb.append(") AND fk_category IN("),
        fk_category == null ? 1 : fk_category.size(), ") ORDER BY date_time");
    return (List) DBUtil.performBlocking(__db, true, false, new DaoAccountsMovementsFunction(_inputSize, 1, fk_account, fk_category, _sql));
  }

  @Override
  public List<EntityMovement> getList(final List<Integer> fk_account, final String sign) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND sign = ");
    _sb.append("?");
    _sb.append(" ORDER BY date_time");
    // The account list is followed by sign at _inputSize+1.
    final String _sql = _sb.toString();
    return (List) DBUtil.performBlocking(__db, true, false, new DebtsMovementsSqlFunction(_sql, fk_account, _inputSize, sign, 1));
  }

  @Override
  public List<EntityMovement> getList(final List<Integer> fk_account, final int limit) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") ORDER BY date_time DESC LIMIT ");
    _sb.append("?");
    final String _sql = _sb.toString();
    return (List) DBUtil.performBlocking(__db, true, false, new DaoQueryFunction2(_inputSize, limit, _sql, fk_account, 3));
  }

  // Interface methods whose bodies were missing; each runs the connection helper above that
  // holds its statement.
  @Override
  public void deleteByFkAccount(final Integer fkAccount) {
    DBUtil.performBlocking(__db, false, true, _connection -> deleteRowsByFkAccount(fkAccount, _connection));
  }

  @Override
  public void deleteWithFkUserNull() {
    DBUtil.performBlocking(__db, false, true, _connection -> deleteRowsWithFkUserNull(_connection));
  }

  @Override
  public void deleteFrequentRecords(final Integer fkFrequentOperation) {
    DBUtil.performBlocking(__db, false, true,
        _connection -> deleteRowsByFkFrequentOperation(fkFrequentOperation, _connection));
  }

  @Override
  public EntityMovement getByCodeAndSign(final String transferCode, final String sign) {
    return DBUtil.performBlocking(__db, true, false,
        _connection -> getByCodeAndSignOnConnection(transferCode, sign, _connection));
  }

  @Override
  public boolean exist(final Integer pkMovement) {
    return DBUtil.performBlocking(__db, true, false, _connection -> existsByPkMovement(pkMovement, _connection));
  }

  @Override
  public List<EntityMovement> getAll() {
    return DBUtil.performBlocking(__db, true, false, _connection -> getAllOrdered(_connection));
  }

  @Override
  public List<EntityMovement> getListByAccount(final Integer fkAccount) {
    return DBUtil.performBlocking(__db, true, false, _connection -> __query_by_account(fkAccount, _connection));
  }

  @Override
  public List<EntityMovement> getListByDate(final String date1, final String date2, final List<Integer> fkUser) {
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder(
        "SELECT * FROM table_movements WHERE date BETWEEN ? AND ? AND fk_account IN ("),
        fkUser == null ? 1 : fkUser.size(), ") ORDER BY date DESC");
    return DBUtil.performBlocking(__db, true, false,
        _connection -> __readMovementsByDate(_sql, date1, date2, fkUser, _connection));
  }

  @Override
  public List<EntityMovement> getListByPkMovements(final List<Integer> pkMovements) {
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder(
        "SELECT * FROM table_movements WHERE pk_movement IN ("),
        pkMovements == null ? 1 : pkMovements.size(), ") ORDER BY date DESC");
    return DBUtil.performBlocking(__db, true, false, _connection -> loadMovementsByIds(_sql, pkMovements, _connection));
  }

  @Override
  public List<EntityMovement> getListByFrequentOperation(final int fkFrequestOperation) {
    return DBUtil.performBlocking(__db, true, false,
        _connection -> queryListByFrequentOperation(fkFrequestOperation, _connection));
  }

  @Override
  public List<EntityMovement> getListByCreditGroup(final String creditGroup) {
    return DBUtil.performBlocking(__db, true, false,
        _connection -> __readMovementsByCreditGroup(creditGroup, _connection));
  }

  @Override
  public double getAccountBalance(final Integer fkAccount, final String date) {
    return DBUtil.performBlocking(__db, true, false,
        _connection -> getAccountBalanceOnConnection(fkAccount, date, _connection));
  }

  @Override
  public double getAccountBalanceNoTransfers(final Integer fkAccount, final String date) {
    return DBUtil.performBlocking(__db, true, false,
        _connection -> getAccountBalanceNoTransfersOnConnection(fkAccount, date, _connection));
  }

  @Override
  public List<Integer> getDistinctYears(final List<Integer> fkUser) {
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder(
        "SELECT DISTINCT TRIM(strftime('%Y',date)) AS date from table_movements WHERE date != '1900-01-01' AND fk_account IN ("),
        fkUser == null ? 1 : fkUser.size(), ") ORDER BY date ASC");
    return DBUtil.performBlocking(__db, true, false, _connection -> queryDistinctYears(_sql, fkUser, _connection));
  }

  @Override
  public int getCountSyncPending() {
    return DBUtil.performBlocking(__db, true, false, _connection -> queryCountSyncPending(_connection));
  }

  @Override
  public int getCountSyncConfirmed() {
    return DBUtil.performBlocking(__db, true, false, _connection -> queryCountSyncConfirmed(_connection));
  }

  @Override
  public List<EntityMovement> getList(final String sign, final String date1, final String date2,
      final List<Integer> fkUser, final Integer fkAccount) {
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder(
        "SELECT * FROM table_movements WHERE date BETWEEN ? AND ? AND fk_user IN ("),
        fkUser == null ? 1 : fkUser.size(), ") AND fk_account IN (?) AND sign = ? ORDER BY date DESC");
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _index = 1;
        bindNullable(_stmt, _index++, date1);
        bindNullable(_stmt, _index++, date2);
        if (fkUser == null) {
          _stmt.bindNull(_index++);
        } else {
          for (Integer _id : fkUser) {
            bindNullable(_stmt, _index++, _id);
          }
        }
        bindNullable(_stmt, _index++, fkAccount);
        bindNullable(_stmt, _index, sign);
        return readMovements(_stmt);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void delete(final Integer pkMovement) {
    DBUtil.performBlocking(__db, false, true, _connection -> deleteByPkMovement(pkMovement, _connection));
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, _connection -> deleteAllRows(_connection));
  }

  @Override
  public EntityMovement get(final Integer pkMovement) {
    return DBUtil.performBlocking(__db, true, false, _connection -> getByPkMovement(pkMovement, _connection));
  }

  @Override
  public int getCount(final Integer fkAccount, final String date1, final String date2, final List<Integer> fkUser) {
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder(
        "SELECT count(pk_movement) FROM table_movements WHERE fk_account = ? AND date BETWEEN ? AND ? AND fk_user IN ("),
        fkUser == null ? 1 : fkUser.size(), ")");
    return DBUtil.performBlocking(__db, true, false,
        _connection -> getCountFiltered(_sql, fkAccount, date1, date2, fkUser, _connection));
  }

  @Override
  public List<EntityMovement> getListByDateRange(final String date1, final String date2, final Integer fkAccount,
      final List<Integer> fkUser) {
    final int _inputSize = fkUser == null ? 1 : fkUser.size();
    final String _sql = StatementBuilders.appendPlaceholdersAndGet(CommonUtilsKt.newStringBuilder(
        "SELECT * FROM table_movements WHERE fk_user IN ("), _inputSize,
        ") AND fk_account = ? AND date BETWEEN ? AND ? ORDER BY date DESC");
    return DBUtil.performBlocking(__db, true, false,
        _connection -> queryFilteredMovements(_sql, fkUser, _inputSize, fkAccount, date1, date2, _connection));
  }

  // Connection bodies that the dispatchers in unnamed/ call for the writes and lookups no helper
  // above holds. The sync flags follow the other DAOs: 1 marks a row to send, 0 a synced row.
  public static Long insertMovement(final DaoMovements_Impl dao, final EntityMovement movement,
      final SQLiteConnection _connection) {
    return dao.__insertAdapterOfEntityMovement.insertAndReturnId(_connection, movement);
  }

  public static Object updateMovement(final DaoMovements_Impl dao, final EntityMovement movement,
      final SQLiteConnection _connection) {
    dao.__updateAdapterOfEntityMovement.handle(_connection, movement);
    return null;
  }

  public static Object removeMovement(final DaoMovements_Impl dao, final EntityMovement movement,
      final SQLiteConnection _connection) {
    return dao.deleteEntity(movement, _connection);
  }

  public static Object insertAll2(final DaoMovements_Impl dao, final List list, final SQLiteConnection _connection) {
    dao.__insertAdapterOfEntityMovement.insert(_connection, (Iterable<EntityMovement>) list);
    return null;
  }

  public static Object runUpdateAll(final DaoMovements_Impl dao, final List list, final SQLiteConnection _connection) {
    dao.__updateAdapterOfEntityMovement.handleMultiple(_connection, (Iterable<EntityMovement>) list);
    return null;
  }

  public static Object deleteMultiple(final DaoMovements_Impl dao, final List list, final SQLiteConnection _connection) {
    return dao.deleteEntities(list, _connection);
  }

  public static Integer getYearMin2(final SQLiteConnection _connection) {
    return readFirstInt("SELECT MIN(TRIM(strftime('%Y',date))) from table_movements WHERE date != '1900-01-01'", _connection);
  }

  public static Integer getYearMax2(final SQLiteConnection _connection) {
    return readFirstInt("SELECT MAX(TRIM(strftime('%Y',date))) from table_movements WHERE date != '1900-01-01'", _connection);
  }

  private static Integer readFirstInt(final String _sql, final SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      return _stmt.step() && !_stmt.isNull(0) ? (int) _stmt.getLong(0) : 0;
    } finally {
      _stmt.close();
    }
  }

  public static EntityMovement getTransferBrother2(final Integer pkMovement, final String transferCode,
      final SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM table_movements WHERE transfer_code = ? AND pk_movement != ?");
    try {
      bindNullable(_stmt, 1, transferCode);
      bindNullable(_stmt, 2, pkMovement);
      final List<EntityMovement> _rows = readMovements(_stmt);
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _stmt.close();
    }
  }

  public static Object prepareToSync2(final SQLiteConnection _connection) {
    return execute("UPDATE table_movements SET server_insert = 1, server_update = 1, server_date = ''", _connection);
  }

  public static Object runWithIdsAndText(final Integer pkMovement, final String serverDate, final Integer pkLocal,
      final SQLiteConnection _connection) {
    return execute("UPDATE table_movements SET server_insert = 0, server_update = 0, pk_movement = ?, server_date = ? WHERE pk_movement = ?",
        _connection, pkMovement, serverDate, pkLocal);
  }

  public static Object recordSynchronized2(final Integer pkMovement, final String serverDate,
      final SQLiteConnection _connection) {
    return execute("UPDATE table_movements SET server_insert = 0, server_update = 0, server_date = ? WHERE pk_movement = ?",
        _connection, serverDate, pkMovement);
  }

  public static Object recordSynchronizedOnConnection(final Integer pkMovement, final Integer fkUser,
      final String dateTime, final String serverDate, final SQLiteConnection _connection) {
    return execute("UPDATE table_movements SET date_time = ?, fk_user = ?, server_date = ?, server_insert = 0, server_update = 0 WHERE pk_movement = ?",
        _connection, dateTime, fkUser, serverDate, pkMovement);
  }

  public static Object updateAmount(final double amount, final String detail, final Integer fkCategory,
      final Integer fkSubcategory, final Integer pkMovement, final SQLiteConnection _connection) {
    return execute("UPDATE table_movements SET amount = ?, detail = ?, fk_category = ?, fk_subcategory = ? WHERE pk_movement = ?",
        _connection, amount, detail, fkCategory, fkSubcategory, pkMovement);
  }

  private static Object execute(final String _sql, final SQLiteConnection _connection, final Object... _args) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      for (int _i = 0; _i < _args.length; _i++) {
        bindNullable(_stmt, _i + 1, _args[_i]);
      }
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  private static void bindNullable(final SQLiteStatement _stmt, final int _index, final Object _value) {
    if (_value == null) {
      _stmt.bindNull(_index);
    } else if (_value instanceof Double) {
      _stmt.bindDouble(_index, (Double) _value);
    } else if (_value instanceof Integer) {
      _stmt.bindLong(_index, (Integer) _value);
    } else {
      _stmt.bindText(_index, _value.toString());
    }
  }
}
