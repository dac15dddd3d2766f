/*
 * Room data-access contract for table_movements: callers record money movements, read them back by
 * date range, user list, account, category or sign, and total or count them. Most reads filter the
 * text column date with BETWEEN or LIKE and sort newest first, so stored date strings must sort as
 * text in calendar order. A transfer is a set of rows sharing one transfer_code and told apart by
 * sign. The NoTransfers variants drop both transfer rows and rows tied to a frequent operation.
 * The fk_user column and the server_insert and server_update flags hold each row's sync state,
 * which prepareToSync, the sync list and count queries and the recordSynchronized overloads read
 * and move.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.List;

@Dao
public interface DaoMovements {

    /**
     * Returns the row id Room reports for the inserted row. ABORT makes a constraint clash, such
     * as a pk_movement already in the table, throw instead of replacing the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(EntityMovement EntityMovement);

    /**
     * Room runs the whole list in one transaction, so a single conflicting row rolls back every
     * row of the batch.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(List<EntityMovement> EntityMovements);

    /**
     * Matches the entity by primary key. An entity whose key is not in the table changes nothing
     * and raises no error.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(EntityMovement EntityMovement);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateAll(List<EntityMovement> EntityMovements);

    @Delete()
    void delete(EntityMovement EntityMovement);

    @Delete
    void deleteAll(List<EntityMovement> EntityMovements);

    /**
     * A null key matches no row, because comparing with NULL is never true in SQL.
     */
    @Query("DELETE FROM table_movements WHERE pk_movement = :pkMovement")
    void delete(Integer pkMovement);

    @Query("DELETE FROM table_movements WHERE fk_account = :fkAccount")
    void deleteByFkAccount(Integer fkAccount);

    /**
     * prepareToSync sets fk_user to NULL on every row, so calling this after it empties the table.
     */
    @Query("DELETE FROM table_movements WHERE fk_user is NULL")
    void deleteWithFkUserNull();

    @Query("DELETE FROM table_movements")
    void deleteAll();

    @Query("DELETE FROM table_movements WHERE fk_frequent_operation = :fkFrequentOperation")
    void deleteFrequentRecords(Integer fkFrequentOperation);

    @Query("SELECT * FROM table_movements WHERE pk_movement = :pkMovement")
    EntityMovement get(Integer pkMovement);

    /**
     * Like every single-entity read here, this returns the first matching row, or null when none
     * matches. Adding the sign picks one side of a transfer pair.
     */
    @Query("SELECT * FROM table_movements WHERE transfer_code = :transferCode AND sign = :sign")
    EntityMovement getByCodeAndSign(String transferCode, String sign);

    /**
     * Without a sign, either row of the pair can come back, whichever SQLite yields first.
     */
    @Query("SELECT * FROM table_movements WHERE transfer_code = :transferCode")
    EntityMovement getTransfer(String transferCode);

    @Query("SELECT * FROM table_movements WHERE transfer_code = :transferCode AND fk_user = :fkUser AND sign = :sign")
    EntityMovement getTransfer(String transferCode, int fkUser, String sign);

    /**
     * Finds the other row of a transfer by keeping the shared code and excluding the row the
     * caller already holds.
     */
    @Query("SELECT * FROM table_movements WHERE transfer_code = :transferCode AND pk_movement !=  :pkMovement")
    EntityMovement getTransferBrother(Integer pkMovement, String transferCode);

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true without loading the row.
     */
    @Query("SELECT EXISTS(SELECT * FROM table_movements WHERE pk_movement = :pkMovement)")
    boolean exist(Integer pkMovement);

    /**
     * Same rows as getList(), but sorted newest date first; getList() applies no ordering.
     */
    @Query("SELECT * FROM table_movements ORDER BY date DESC")
    List<EntityMovement> getAll();

    @Query("SELECT * FROM table_movements")
    List<EntityMovement> getList();

    @Query("SELECT * FROM table_movements WHERE fk_user = :fkUser ORDER BY date DESC")
    List<EntityMovement> getListRecords(Integer fkUser);

    @Query("SELECT * FROM table_movements WHERE fk_account = :fkAccount")
    List<EntityMovement> getListByAccount(Integer fkAccount);

    @Query("SELECT * FROM table_movements WHERE sign = :sign")
    List<EntityMovement> get(String sign);

    /**
     * Picks rows with no user, plus rows whose two sync flags are both still 0.
     */
    @Query("SELECT * FROM table_movements WHERE fk_user IS NULL OR (server_insert = 0 AND server_update = 0)")
    List<EntityMovement> getListPendingTransferInsert();

    /**
     * Excludes frequent-operation rows and transfer rows. LIMIT applies after the sort, so a limit
     * of 10 returns the 10 latest dates that pass the filter.
     */
    @Query("SELECT * FROM table_movements WHERE fk_user IN (:fkUser) AND fk_frequent_operation IS NULL AND transfer = 0 ORDER BY date DESC LIMIT :limit")
    List<EntityMovement> getListNoTransfers(List<Integer> fkUser, int limit);

    @Query("SELECT * FROM table_movements WHERE fk_user IS NULL OR (server_insert = 1 AND server_update = 0)")
    List<EntityMovement> getListPendingTransferUpdate();

    /**
     * transfer != 0 keeps only transfer rows, the reverse of the NoTransfers filter. BETWEEN
     * includes both end dates.
     */
    @Query("SELECT * FROM table_movements WHERE date BETWEEN :date1 AND :date2 AND fk_user IN (:fkUser) AND sign = :sign AND transfer != 0 ORDER BY date DESC")
    List<EntityMovement> getListTransfers(String date1, String date2, List<Integer> fkUser, String sign);

    @Query("SELECT * FROM table_movements WHERE sign = :sign AND date BETWEEN :date1 AND :date2 ORDER BY date DESC")
    List<EntityMovement> getList(String sign, String date1, String date2);

    @Query("SELECT * FROM table_movements WHERE sign = :sign AND date BETWEEN :date1 AND :date2 AND fk_user IN (:fkUser) ORDER BY date DESC")
    List<EntityMovement> getList(String sign, String date1, String date2, List<Integer> fkUser);

    /**
     * Sign is fixed to 'C'. The date argument is a LIKE pattern that the caller builds with its
     * own wildcards; a year-month prefix followed by % matches every day of that month.
     */
    @Query("SELECT * FROM table_movements " +
            "WHERE sign = 'C' " +
                "AND date LIKE :date " +
                "AND fk_user IN (:fkUser)"
    )
    List<EntityMovement> getListPrevious(String date, List<Integer> fkUser);

    /**
     * Same pattern match as getListPrevious, but it also drops frequent-operation and transfer
     * rows.
     */
    @Query("SELECT * FROM table_movements " +
            "WHERE sign = 'C' " +
                "AND fk_frequent_operation IS NULL " +
                "AND transfer = 0 " +
                "AND date LIKE :date " +
                "AND fk_user IN (:fkUser)"
    )
    List<EntityMovement> getListPreviousNoTransfers(String date, List<Integer> fkUser);

    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date BETWEEN :date1 AND :date2 " +
                "AND fk_account IN (:fkUser) " +
                "ORDER BY date DESC")
    List<EntityMovement> getListByDate(String date1, String date2, List<Integer> fkUser);

    /**
     * Combines a sign, an inclusive date range and the user list, and excludes frequent-operation
     * and transfer rows.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date " +
            "BETWEEN :date1 AND :date2 " +
                "AND sign = :sign " +
                "AND fk_user IN (:fkUser) " +
                "AND fk_frequent_operation IS NULL " +
                "AND transfer = 0 " +
                "ORDER BY date DESC")
    List<EntityMovement> getListNoTransfers(String sign, String date1, String date2, List<Integer> fkUser);

    /**
     * One account only, with no user filter; the next overload adds the user list.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date " +
            "BETWEEN :date1 AND :date2 " +
                "AND fk_account = :fkAccount " +
                "ORDER BY date DESC")
    List<EntityMovement> getListByDateRange(String date1, String date2, Integer fkAccount);

    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date " +
            "BETWEEN :date1 AND :date2 " +
                "AND fk_account = :fkAccount " +
                "AND fk_user IN (:fkUser) " +
                "ORDER BY date DESC")
    List<EntityMovement> getListByDateRange(String date1, String date2, Integer fkAccount, List<Integer> fkUser);

    /**
     * An exact match on a single day, ordered by date_time ascending, so rows come out in the
     * order they happened within that day, unlike the newest-first lists.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date = :date " +
                "ORDER BY date_time ASC")
    List<EntityMovement> getList(String date);

    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date " +
                "BETWEEN :date1 AND :date2 " +
                "AND fk_user IN (:fkUser) " +
                "ORDER BY date DESC")
    List<EntityMovement> getMovements(String date1, String date2, List<Integer> fkUser);

    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date " +
                "BETWEEN :date1 AND :date2 " +
                "AND fk_user IN (:fkUser) " +
                "AND fk_frequent_operation IS NULL AND transfer = 0 " +
                "ORDER BY date DESC")
    List<EntityMovement> getMovementsNoTransfers(String date1, String date2, List<Integer> fkUser);

    /**
     * The subquery reduces the given account keys to those present in table_accounts. A movement
     * must therefore point to an account that is both listed and existing.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date " +
                "BETWEEN :date1 AND :date2 " +
                "AND fk_user IN (:fkUser) " +
                "AND fk_account IN (SELECT pk_account FROM table_accounts WHERE pk_account IN (:fkAccount)) " +
                "ORDER BY date DESC")
    List<EntityMovement> getMovements(String date1, String date2, List<Integer> fkUser, List<Integer> fkAccount);

    /**
     * Same account and user filter as the overload above, with frequent-operation and transfer
     * rows removed.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date " +
            "BETWEEN :date1 AND :date2 " +
            "AND fk_user IN (:fkUser) " +
            "AND fk_account IN (SELECT pk_account FROM table_accounts WHERE pk_account IN (:fkAccount)) " +
            "AND fk_frequent_operation IS NULL AND transfer = 0 " +
            "ORDER BY date DESC")
    List<EntityMovement> getMovementsNoTransfers(String date1, String date2, List<Integer> fkUser, List<Integer> fkAccount);

    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date " +
            "BETWEEN :date1 AND :date2 " +
            "AND fk_user IN (:fkUser) " +
            "AND fk_account = :fkAccount " +
            "ORDER BY date DESC")
    List<EntityMovement> getList(String date1, String date2, List<Integer> fkUser, Integer fkAccount);

    /**
     * An empty key list gives IN (), which matches nothing and returns an empty list.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE pk_movement IN (:pkMovements) " +
            "ORDER BY date DESC")
    List<EntityMovement> getListByPkMovements(List<Integer> pkMovements);

    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE fk_user IN (:fkUser) " +
            "AND fk_account IN (:fkAccount) " +
            "ORDER BY date DESC")
    List<EntityMovement> getList(List<Integer> fkUser, List<Integer> fkAccount);

    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE fk_user IN (:fkUser) " +
            "ORDER BY date DESC")
    List<EntityMovement> getList(List<Integer> fkUser);

    /**
     * Unlike getList(List), this overload also drops frequent-operation and transfer rows before
     * applying the limit.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE fk_user IN (:fkUser) " +
            "AND fk_frequent_operation IS NULL AND transfer = 0 " +
            "ORDER BY date DESC LIMIT :limit")
    List<EntityMovement> getList(List<Integer> fkUser, int limit);

    /**
     * LIMIT 1 means the list holds at most one element: the latest movement of that sign for the
     * given users.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE fk_user IN (:fkUser) " +
            "AND sign = :sign " +
            "ORDER BY date DESC LIMIT 1")
    List<EntityMovement> getList(List<Integer> fkUser, String sign);

    /**
     * Lists every row of one frequent operation, latest date_time first.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE fk_frequent_operation = :fkFrequestOperation " +
            "ORDER BY date_time DESC")
    List<EntityMovement> getListByFrequentOperation(int fkFrequestOperation);

    /**
     * Lists every row that shares the credit group, latest date_time first.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE credit_group = :creditGroup " +
            "ORDER BY date_time DESC")
    List<EntityMovement> getListByCreditGroup(String creditGroup);

    /**
     * getSumAll and the getSum overload below run the same query: a raw sum of amount that ignores
     * sign. SQL sum() over no matching rows is NULL, not 0.
     */
    @Query("SELECT sum(amount) " +
            "FROM table_movements " +
            "WHERE date " +
                "BETWEEN :date1 AND :date2 " +
                "AND fk_user IN (:fkUser)")
    double getSumAll(String date1, String date2, List<Integer> fkUser);

    @Query("SELECT sum(amount) " +
            "FROM table_movements " +
            "WHERE date " +
                "BETWEEN :date1 AND :date2 " +
                "AND fk_user IN (:fkUser)")
    double getSum(String date1, String date2, List<Integer> fkUser);

    /**
     * Adds an account list to the same raw, unsigned sum.
     */
    @Query("SELECT sum(amount) " +
            "FROM table_movements " +
            "WHERE date " +
            "BETWEEN :date1 AND :date2 " +
            "AND fk_user IN (:fkUser) " +
            "AND fk_account IN (:fkAccount)")
    double getSum(String date1, String date2, List<Integer> fkUser, List<Integer> fkAccount);


    /**
     * Sums only rows of the given sign. Because amounts are not negated, a 'D' total comes out
     * positive.
     */
    @Query("SELECT sum(amount) " +
            "FROM table_movements " +
            "WHERE date " +
                "BETWEEN :date1 AND :date2 " +
                "AND fk_user IN (:fkUser) " +
                "AND sign = :sign")
    double getSum(String date1, String date2, String sign, List<Integer> fkUser);

    @Query("SELECT sum(amount) " +
            "FROM table_movements " +
            "WHERE date " +
                "BETWEEN :date1 AND :date2 " +
                "AND fk_user = :fkUser " +
                "AND sign = :sign")
    double getSum(String date1, String date2, String sign, Integer fkUser);

    /**
     * Same as the list overload above, but for one user compared with =.
     */
    @Query("SELECT sum(amount) " +
            "FROM table_movements " +
            "WHERE date " +
                "BETWEEN :date1 AND :date2 " +
                "AND fk_user = :fkUser")
    double getSum(String date1, String date2, Integer fkUser);

    /**
     * count(pk_movement) skips rows whose key is NULL, unlike COUNT(*).
     */
    @Query("SELECT count(pk_movement) " +
            "FROM table_movements")
    int getCount();

    @Query("SELECT count(pk_movement) " +
            "FROM table_movements " +
            "WHERE date BETWEEN :date1 AND :date2 " +
                "AND fk_account = :fkAccount " +
                "AND fk_user  = :fkUser")
    int getCount(Integer fkAccount, String date1, String date2, Integer fkUser);

    @Query("SELECT count(pk_movement) " +
            "FROM table_movements " +
            "WHERE date BETWEEN :date1 AND :date2 " +
                "AND fk_account = :fkAccount " +
                "AND fk_user IN (:fkUser)")
    int getCount(Integer fkAccount, String date1, String date2, List<Integer> fkUser);

    /**
     * Unsigned sum for one category over an inclusive date range, across all users.
     */
    @Query("SELECT sum(amount) " +
            "FROM table_movements " +
            "WHERE date BETWEEN :date1 AND :date2 " +
                    "AND fk_category  = :fkCategory")
    double getSumByCategory(Integer fkCategory, String date1, String date2);

    @Query("SELECT sum(amount) " +
            "FROM table_movements " +
            "WHERE fk_account  = :fkAccount " +
                "AND date BETWEEN :date1 AND :date2")
    double getSumByAccount(Integer fkAccount, String date1, String date2);

    /**
     * Adds raw amounts whatever their sign. getSum(Integer, String) below applies the same filter
     * but nets credits against debits.
     */
    @Query("SELECT sum(amount) " +
            "FROM table_movements " +
            "WHERE fk_account  = :fkAccount " +
                "AND date LIKE :date")
    double getAccountBalance(Integer fkAccount, String date);

    @Query("SELECT sum(amount) " +
            "FROM table_movements " +
            "WHERE fk_account  = :fkAccount " +
                "AND fk_frequent_operation IS NULL " +
                "AND transfer = 0 " +
                "AND date LIKE :date")
    double getAccountBalanceNoTransfers(Integer fkAccount, String date);

    /**
     * Signed total: 'C' adds the amount and 'D' subtracts it; any other sign gives NULL, which sum
     * skips. For example, C 100, D 30 and X 5 give 100 - 30 = 70.
     */
    @Query("SELECT sum(CASE WHEN sign = 'C'  THEN amount WHEN sign = 'D' THEN -amount END) " +
            "FROM table_movements " +
            "WHERE fk_account  = :fkAccount " +
                "AND date LIKE :date")
    double getSum(Integer fkAccount, String date);

    /**
     * Signed net for one category and one user; both range ends are inclusive.
     */
    @Query("SELECT sum(CASE WHEN sign = 'C'  THEN amount WHEN sign = 'D' THEN -amount END) " +
            "FROM table_movements " +
            "WHERE fk_category = :fkCategory " +
                "AND fk_user = :fkUser " +
                "AND date BETWEEN :date1 AND :date2")
    double getSumBudget(Integer fkCategory, Integer fkUser, String date1, String date2);

    /**
     * Signed net of the LIKE-matched dates with frequent-operation and transfer rows left out.
     */
    @Query("SELECT sum(CASE WHEN sign = 'C'  THEN amount WHEN sign = 'D' THEN -amount END) " +
            "FROM table_movements " +
            "WHERE fk_account  = :fkAccount " +
                "AND fk_frequent_operation IS NULL " +
                "AND transfer = 0 " +
                "AND date LIKE :date")
    double getSumNoTransfers(Integer fkAccount, String date);

    /**
     * With a sign filter only one CASE branch ever fires. Passing 'D' with rows of 40 and 10 gives
     * -50, and passing 'C' gives a positive total.
     */
    @Query("SELECT sum(CASE WHEN sign = 'C'  THEN amount WHEN sign = 'D' THEN -amount END) " +
            "FROM table_movements " +
            "WHERE fk_account  = :fkAccount " +
                "AND fk_category = :fkCategory " +
                "AND date BETWEEN :date1 AND :date2 " +
                "AND sign  = :sign")
    double getSum(Integer fkAccount,String date1, String date2, Integer fkCategory, String sign);

    /**
     * Same signed single-sign sum, over a user list instead of a category.
     */
    @Query("SELECT sum(CASE WHEN sign = 'C'  THEN amount WHEN sign = 'D' THEN -amount END) " +
            "FROM table_movements " +
            "WHERE fk_account  = :fkAccount " +
                "AND date BETWEEN :date1 AND :date2 " +
                "AND fk_user IN (:fkUser) " +
                "AND sign  = :sign")
    double getSum(Integer fkAccount,String date1, String date2, List<Integer> fkUser, String sign);

    /**
     * TRIM turns the MAX into text, which Room reads back as an int. MAX over an empty table is
     * NULL.
     */
    @Query("SELECT TRIM(MAX(pk_movement)) FROM table_movements")
    int max();

    /**
     * strftime takes the four-digit year from each date and DISTINCT drops repeats. Rows whose
     * date equals the excluded literal are skipped, and the years come back in ascending order.
     */
    @Query("SELECT DISTINCT TRIM(strftime('%Y',date)) AS date from table_movements WHERE date != '1900-01-01' AND fk_account IN (:fkUser) ORDER BY date ASC")
    List<Integer> getDistinctYears(List<Integer> fkUser);

    /**
     * Four-digit year strings compare the same as text and as numbers, so MIN and MAX give the
     * earliest and latest years. The excluded literal date is left out here too.
     */
    @Query("SELECT MIN(TRIM(strftime('%Y',date))) from table_movements WHERE date != '1900-01-01'")
    int getYearMin();

    @Query("SELECT MAX(TRIM(strftime('%Y',date))) from table_movements WHERE date != '1900-01-01'")
    int getYearMax();

    /**
     * Has no WHERE clause, so it clears fk_account and fk_user on every row. Afterwards every row
     * matches getListPendingTransferInsert and deleteWithFkUserNull.
     */
    @Query("UPDATE table_movements SET " +
            "fk_account = NULL, " +
            "fk_user = NULL")
    void prepareToSync();

    /**
     * Covers every user and account within the inclusive range.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date BETWEEN :date1 AND :date2 " +
            "ORDER BY date DESC")
    List<EntityMovement> getList(String date1, String date2);

    /**
     * IN with a single bound value behaves like = here.
     */
    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date BETWEEN :date1 AND :date2 " +
            "AND sign = :sign " +
            "AND fk_account IN (:fkAccount) " +
            "ORDER BY date DESC")
    List<EntityMovement> getList(String date1, String date2, String sign, Integer fkAccount);

    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date BETWEEN :date1 AND :date2 " +
            "AND sign = :sign " +
            "AND fk_account IN (:fkAccount) " +
            "AND fk_category = :fkCategory " +
            "ORDER BY date DESC")
    List<EntityMovement> getList(String date1, String date2, String sign, Integer fkAccount, Integer fkCategory);

    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE fk_account = :fkAccount " +
            "AND fk_category = :fkCategory " +
            "AND sign = :sign " +
            "AND date BETWEEN :date1 AND :date2 " +
            "ORDER BY date DESC")
    List<EntityMovement> getList(Integer fkAccount, Integer fkCategory, String sign, String date1, String date2);

    @Query("SELECT * " +
            "FROM table_movements " +
            "WHERE date BETWEEN :date1 AND :date2 " +
            "AND fk_user IN (:fkUser) " +
            "AND fk_account IN (:fkAccount) " +
            "AND sign = :sign " +
            "ORDER BY date DESC")
    List<EntityMovement> getList(String sign, String date1, String date2, List<Integer> fkUser, Integer fkAccount);

    /**
     * Pages through rows with server_update of 2 or more, ordered by date_time so pages stay
     * consistent between calls; a limit of 50 and offset of 100 returns the 101st to 150th rows.
     */
    @Query("SELECT * FROM table_movements " +
            "WHERE server_update >= 2" +
            " ORDER BY date_time ASC LIMIT :limit OFFSET :offset")
    List<EntityMovement> getListSyncInsert(int limit, int offset);

    /**
     * Pages through rows whose server_insert is exactly 2; there is no ORDER BY.
     */
    @Query("SELECT * FROM table_movements " +
            "WHERE server_insert = 2 " +
            "LIMIT :limit OFFSET :offset")
    List<EntityMovement> getListSyncUpdate(int limit, int offset);

    /**
     * Picks rows with either flag at 0. Every recordSynchronized overload sets both flags to 1,
     * which takes the row out of this list.
     */
    @Query("SELECT * FROM table_movements WHERE server_insert = 0 OR server_update = 0")
    List<EntityMovement> getListSyncInsert();

    /**
     * Widens the previous filter with rows whose server_insert is 3.
     */
    @Query("SELECT * FROM table_movements WHERE server_insert = 0 OR server_update = 0 OR server_insert = 3")
    List<EntityMovement> getListSyncUpdate();

    /**
     * Returns the highest key by sorting and taking the first row; max() reaches the same value
     * through MAX.
     */
    @Query("SELECT pk_movement FROM table_movements ORDER BY pk_movement DESC LIMIT 1")
    int getPkMax();

    /**
     * Uses the same filter as getListSyncInsert(), so it equals that list's size.
     */
    @Query("SELECT COUNT(*) FROM table_movements WHERE server_insert = 0 OR server_update = 0")
    int getCountSyncPending();

    /**
     * Counts rows where either flag is 2; a row needs only one flag at 2 to be counted.
     */
    @Query("SELECT COUNT(*) FROM table_movements WHERE server_insert = 2 OR server_update = 2")
    int getCountSyncConfirmed();

    /**
     * Gives the local row (pkLocal) the server's key and server_date and marks it synchronized. The
     * row then drops out of getListSyncInsert() and getCountSyncPending.
     */
    @Query("UPDATE table_movements SET " +
            "pk_movement = :pkMovement, " +
            "server_date = :serverDate, " +
            "server_insert = 1, " +
            "server_update = 1 " +
            "WHERE pk_movement = :pkLocal")
    void recordSynchronized(Integer pkMovement, Integer pkLocal, String serverDate);

    /**
     * Keeps the row's key but writes the server's date_time and fk_user along with the synced
     * flags.
     */
    @Query("UPDATE table_movements SET " +
            "date_time = :dateTime, " +
            "fk_user = :fkUser, " +
            "server_date = :serverDate, " +
            "server_insert = 1, " +
            "server_update = 1 " +
            "WHERE pk_movement = :pkMovement")
    void recordSynchronized(Integer pkMovement, String dateTime, String serverDate, Integer fkUser);

    /**
     * Partial update of amount, detail, category and subcategory only. Sign, date, account and the
     * sync flags stay as they are.
     */
    @Query("UPDATE table_movements SET " +
            "amount = :amount, " +
            "detail = :detail, " +
            "fk_category = :fkCategory, " +
            "fk_subcategory = :fkSubcategory " +
            "WHERE pk_movement = :pkMovement")
    void update(Integer pkMovement, double amount, String detail, Integer fkCategory, Integer fkSubcategory);

    /**
     * Marks the row synced and stores server_date, touching no other column.
     */
    @Query("UPDATE table_movements SET " +
            "server_insert = 1, " +
            "server_update = 1, " +
            "server_date = :serverDate " +
            "WHERE pk_movement = :pkMovement")
    void recordSynchronized(Integer pkMovement, String serverDate);
}
