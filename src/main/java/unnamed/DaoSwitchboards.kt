/*
 * Adapts DAO helper calls to the (SQLiteConnection) -> R function type, so each object can be
 * handed to code that runs it on an open connection and gets back whatever the helper returns.
 * Every class has the same shape: the constructor captures the query's values plus an integer
 * selector, invoke forwards to a private call, and call picks a DAO static for that selector. It
 * passes the captured values in the order the static takes them, with the connection last. A
 * selector that matches no listed case always runs the else branch, never failing, and the result
 * is cast to R unchecked.
 */
package unnamed

import androidx.sqlite.SQLiteConnection
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl

/*
 * The cases of the DAO dispatchers below that the DAO implementations use, under the class
 * names and constructors they call. The Java files of the same names stay out of the build:
 * their other cases call helpers that exist in no DAO implementation (those DAOs run their
 * queries in inline lambdas), private lambdas of Room, Credentials or coroutines, or members
 * that the app classes do not have. Each case calls the helper of the DAO that runs the
 * statement of the method that passes its selector.
 */

class ConnectionDaoDispatcher<R>(private val daoSelector: Int) : (SQLiteConnection) -> R {
    /**
     * R is erased at run time, so this cast checks nothing. A caller expecting another type fails
     * only where it first uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Example: daoSelector 5 or 6 matches no case and runs DaoSubcategories_Impl.getList, as does
     * any other unlisted number.
     */
    private fun call(connection: SQLiteConnection): Any? = when (daoSelector) {
        0 -> DaoMovements_Impl.getYearMin2(connection)
        1 -> DaoMovements_Impl.queryPendingTransferInsert(connection)
        2 -> DaoMovements_Impl.getAllOnConnection(connection)
        3 -> DaoMovements_Impl.prepareToSync2(connection)
        4 -> DaoMovements_Impl.getYearMax2(connection)
        7 -> DaoMovements_Impl.querySyncUpdateList(connection)
        25 -> DaoSharedBetweenUsers_Impl.callGetAll(connection)
        26 -> DaoSharedBetweenUsers_Impl.callDeleteAll(connection)
        27 -> DaoSharedBetweenUsers_Impl.callDeleteWithFkUserNull(connection)
        28 -> DaoSharedBetweenUsers_Impl.callGetList(connection)
        else -> DaoSubcategories_Impl.getList(connection)
    }
}

class DaoAccountsMovementsFunction<R>(
    private val intArg: Int, private val kind: Int, private val firstArg: Any?,
    private val secondArg: Any?, private val sql: String
) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * The values are reordered for the helper as sql, firstArg, intArg, secondArg. The list casts
     * check only that each value is a List or null, not its elements; anything else throws
     * ClassCastException.
     */
    private fun call(connection: SQLiteConnection): Any? =
        DaoMovements_Impl.__query_with_transfers(sql, firstArg as List<Int?>?, intArg, secondArg as List<Int?>?, connection)
}

/**
 * The private primary constructor takes an extra Unit so that its JVM signature differs from the
 * public (Int?, String?, Int) constructor, which would otherwise clash with it. Both public
 * constructors fill the same fields, so callers may pass number and text in either order.
 */
class DaoConnectionCall<R> private constructor(
    private val number: Int?, private val text: String?, private val type: Int, unit: Unit
) : (SQLiteConnection) -> R {
    constructor(number: Int?, text: String?, type: Int) : this(number, text, type, Unit)
    constructor(text: String?, number: Int?, type: Int) : this(number, text, type, Unit)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Type 8 hands text before number, unlike the other cases. Any type not listed, such as 9 or
     * 13, runs DaoSubcategories_Impl.runRecordSynchronized.
     */
    private fun call(connection: SQLiteConnection): Any? = when (type) {
        7 -> DaoMovements_Impl.getTransferBrother2(number, text, connection)
        8 -> DaoMovements_Impl.__readSumBySignAndAccount(text, number, connection)
        10 -> DaoMovements_Impl.__InitAdapterTypes_totalNonTransferSign(number, text, connection)
        11 -> DaoMovements_Impl.recordSynchronized2(number, text, connection)
        12 -> DaoSubcategories_Impl.get(number, text, connection)
        else -> DaoSubcategories_Impl.runRecordSynchronized(number, text, connection)
    }
}

class DaoConnectionFunction<R>(private val first: Int?, private val second: Int?, private val kind: Int) :
    (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Every kind other than 3 and 7, including 0, runs runSyncFkCategory with the same two
     * numbers.
     */
    private fun call(connection: SQLiteConnection): Any? = when (kind) {
        3 -> DaoGoalsRecords_Impl.remapFkGoal(first, second, connection)
        7 -> DaoSharedBetweenUsers_Impl.callRecordSynchronized(first, second, connection)
        else -> DaoSubcategories_Impl.runSyncFkCategory(first, second, connection)
    }
}

/**
 * This uses the same Unit parameter as DaoConnectionCall to keep the private constructor apart
 * from the public (Int?, String?, Int?, Int) one. The second public constructor accepts text
 * first.
 */
class DaoConnectionFunction2<R> private constructor(
    private val firstNumber: Int?, private val text: String?, private val secondNumber: Int?,
    private val selector: Int, unit: Unit
) : (SQLiteConnection) -> R {
    constructor(firstNumber: Int?, text: String?, secondNumber: Int?, selector: Int) :
        this(firstNumber, text, secondNumber, selector, Unit)
    constructor(text: String?, firstNumber: Int?, secondNumber: Int?, selector: Int) :
        this(firstNumber, text, secondNumber, selector, Unit)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Whichever constructor was used, every helper receives firstNumber, text, secondNumber in
     * that order. Selector 2 goes to budgets, 7 to goals records, 9 to movements, and anything
     * else to subcategories.
     */
    private fun call(connection: SQLiteConnection): Any? = when (selector) {
        2 -> DaoBudgets_Impl.runRecordSynchronized(firstNumber, text, secondNumber, connection)
        7 -> DaoGoalsRecords_Impl.updateSyncState(firstNumber, text, secondNumber, connection)
        9 -> DaoMovements_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection)
        else -> DaoSubcategories_Impl.runRecordSynchronized(firstNumber, text, secondNumber, connection)
    }
}

class DaoCreateFunction<R>(private val mode: Int) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = DaoGoalsRecords_Impl.countPending(connection) as R
}

class DaoIntArgDispatcher<R>(private val intArg: Int?, private val daoSelector: Int) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Example: daoSelector 13 passes intArg to runDeleteByPk. A value of 15 or 0 matches no case
     * and passes the same number to runListBySubscription.
     */
    private fun call(connection: SQLiteConnection): Any? = when (daoSelector) {
        12 -> DaoBudgets_Impl.runGet(intArg, connection)
        13 -> DaoBudgets_Impl.runDeleteByPk(intArg, connection)
        14 -> DaoBudgets_Impl.runExist(intArg, connection)
        else -> DaoBudgets_Impl.runListBySubscription(intArg, connection)
    }
}

class DaoInvokeFunction<R>(private val selector: Int) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Selectors 0 to 6 map one to one onto subcategory helpers. A selector of 7, or any larger or
     * negative value, runs getPkMax.
     */
    private fun call(connection: SQLiteConnection): Any? {
        return when (selector) {
            0 -> DaoSubcategories_Impl.runDeleteAll(connection)
            1 -> DaoSubcategories_Impl.runDeleteWithFkUserNull(connection)
            2 -> DaoSubcategories_Impl.getCountSyncConfirmed(connection)
            3 -> DaoSubcategories_Impl.runPrepareToSync(connection)
            4 -> DaoSubcategories_Impl.getCountSyncPending(connection)
            5 -> DaoSubcategories_Impl.getListSyncInsert(connection)
            6 -> DaoSubcategories_Impl.getListSyncUpdate(connection)
            else -> DaoSubcategories_Impl.getPkMax(connection)
        }
    }
}

class DaoQueryFunction2<R>(
    private val firstNumber: Int, private val secondNumber: Int, private val text: String,
    private val list: List<Int?>?, private val id: Int
) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * The helpers receive text, list, firstNumber, secondNumber, which is not the constructor
     * order. An id of 1 or any unlisted id runs __query_with_id_and_value.
     */
    private fun call(connection: SQLiteConnection): Any? = when (id) {
        0 -> DaoBudgets_Impl.runListByAccountsAndPeriod(text, list, firstNumber, secondNumber, connection)
        2 -> DaoMovements_Impl.getListNoTransfersWithValue(text, list, firstNumber, secondNumber, connection)
        else -> DaoMovements_Impl.__query_with_id_and_value(text, list, firstNumber, secondNumber, connection)
    }
}

class DaoQueryRouter<R>(private val first: String, private val classId: Int, private val second: List<Int?>?) :
    (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Example: classId 17 runs getListSyncUpdate(first, second), while 16 or 18 falls to
     * DaoSubcategories_Impl.getList with the same pair.
     */
    private fun call(connection: SQLiteConnection): Any? = when (classId) {
        2 -> DaoBudgets_Impl.runDeleteByPks(first, second, connection)
        3 -> DaoBudgets_Impl.runListByAccounts(first, second, connection)
        9 -> DaoGoalsRecords_Impl.prepareRaw(first, second, connection)
        13 -> DaoMovements_Impl.queryListByPkMovements(first, second, connection)
        17 -> DaoSubcategories_Impl.getListSyncUpdate(first, second, connection)
        else -> DaoSubcategories_Impl.getList(first, second, connection)
    }
}

class DaoSchemaFunction<R>(private val operation: Int) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Operations 5 to 12 each select one budget helper. Any other value, such as 4 or 13, runs
     * runList.
     */
    private fun call(connection: SQLiteConnection): Any? = when (operation) {
        5 -> DaoBudgets_Impl.runDeleteWithFkUserNull(connection)
        6 -> DaoBudgets_Impl.runCount(connection)
        7 -> DaoBudgets_Impl.runListSyncUpdate(connection)
        8 -> DaoBudgets_Impl.runCountSyncConfirmed(connection)
        9 -> DaoBudgets_Impl.runPkMax(connection)
        10 -> DaoBudgets_Impl.runDeleteAll(connection)
        11 -> DaoBudgets_Impl.runCountSyncPending(connection)
        12 -> DaoBudgets_Impl.runListSyncInsert(connection)
        else -> DaoBudgets_Impl.runList(connection)
    }
}

class DaoStatementRouter<R>(
    private val zero: String, private val fourth: List<Int?>?, private val first: String?,
    private val second: String?, private val third: String?
) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * The list fourth goes after the three nullable strings, so the helper receives zero, first,
     * second, third, fourth.
     */
    private fun call(connection: SQLiteConnection): Any? =
        DaoMovements_Impl.__readSumFilteredList(zero, first, second, third, fourth, connection)
}

class DatabaseActionFunction<R> private constructor(
    private val number: Int, private val first: Any?, private val second: Any?, private val type: Int, unit: Unit
) : (SQLiteConnection) -> R {
    /**
     * This constructor fixes type to 2, so call casts first and second back to Int? for runPkList,
     * and both always succeed.
     */
    constructor(first: Int?, second: Int?, number: Int) : this(number, first, second, 2, Unit)
    /**
     * With this constructor, type should not be 2 unless second is an Int or null. Otherwise
     * call's cast of the String first and of second to Int? throws ClassCastException, except
     * where the value is null.
     */
    constructor(number: Int, first: String?, second: Any?, type: Int) : this(number, first, second, type, Unit)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Example for the else branch: DatabaseActionFunction(5, "a", "b", 3) calls
     * __InitAdapterTypes_getTransferBySignAndAccount("b", 5, "a", connection), so second comes
     * first and first comes last.
     */
    private fun call(connection: SQLiteConnection): Any? = when (type) {
        2 -> DaoBudgets_Impl.runPkList(first as Int?, second as Int?, number, connection)
        else -> DaoMovements_Impl.__InitAdapterTypes_getTransferBySignAndAccount(
            second as String?, number, first as String?, connection)
    }
}

class DatabaseFunction<R>(private val value: String?, private val type: Int) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Types 8 to 10 go to the movements DAO, and any other type to DaoSubcategories_Impl.get. A
     * null value is handed over as it is.
     */
    private fun call(connection: SQLiteConnection): Any? = when (type) {
        8 -> DaoMovements_Impl.readListByTransferCode(value, connection)
        9 -> DaoMovements_Impl.__InitAdapterTypes_getTransferByCode(value, connection)
        10 -> DaoMovements_Impl.getOnConnection(value, connection)
        else -> DaoSubcategories_Impl.get(value, connection)
    }
}

class DebtsMovementsSqlFunction<R>(
    private val text: String, private val items: List<Int?>?, private val number: Int,
    private val secondText: String?, private val functionId: Int
) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * The helper takes text, items, number and secondText in constructor order.
     */
    private fun call(connection: SQLiteConnection): Any? =
        DaoMovements_Impl.loadMovementsWithArgs(text, items, number, secondText, connection)
}

class GoalsDaoFunction<R>(private val kind: Int) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Kinds 0 to 7 go to the goals-records DAO and 22 onward to the movements DAO. Both 23 and 25
     * read __readPkMax. 24, 27 or any value from 8 to 21 falls to getCountOnConnection.
     */
    private fun call(connection: SQLiteConnection): Any? = when (kind) {
        0 -> DaoGoalsRecords_Impl.selectPendingUpdates(connection)
        1 -> DaoGoalsRecords_Impl.selectAllRecords(connection)
        2 -> DaoGoalsRecords_Impl.selectMaxPk(connection)
        3 -> DaoGoalsRecords_Impl.countConfirmed(connection)
        4 -> DaoGoalsRecords_Impl.selectPendingInserts(connection)
        5 -> DaoGoalsRecords_Impl.markAllPending(connection)
        6 -> DaoGoalsRecords_Impl.deleteOrphans(connection)
        7 -> DaoGoalsRecords_Impl.deleteEverything(connection)
        22 -> DaoMovements_Impl.getListPendingTransferUpdate(connection)
        23, 25 -> DaoMovements_Impl.__readPkMax(connection)
        26 -> DaoMovements_Impl.readListSyncInsert(connection)
        else -> DaoMovements_Impl.getCountOnConnection(connection)
    }
}

class IntegerDaoRouter<R>(private val num: Int?, private val classId: Int) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * A classId from 4 to 8 passes num to a goals-records helper; every other value passes it to
     * __query_by_account.
     */
    private fun call(connection: SQLiteConnection): Any? = when (classId) {
        4 -> DaoGoalsRecords_Impl.selectByGoal(num, connection)
        5 -> DaoGoalsRecords_Impl.checkExists(num, connection)
        6 -> DaoGoalsRecords_Impl.deleteByPk(num, connection)
        7 -> DaoGoalsRecords_Impl.selectSumByGoal(num, connection)
        8 -> DaoGoalsRecords_Impl.selectByPk(num, connection)
        else -> DaoMovements_Impl.__query_by_account(num, connection)
    }
}

class MovementsSqlFunction<R>(
    private val text: String, private val args: List<Int?>?, private val number: Int,
    private val secondText: String?, private val extra: String?, private val functionId: Int
) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * functionId 0 runs queryMovementsByIdList, and every other value runs
     * __readMovementsNoTransfers. Both get the same five values.
     */
    private fun call(connection: SQLiteConnection): Any? = when (functionId) {
        0 -> DaoMovements_Impl.queryMovementsByIdList(text, args, number, secondText, extra, connection)
        else -> DaoMovements_Impl.__readMovementsNoTransfers(text, args, number, secondText, extra, connection)
    }
}

class ResultDispatcher<R>(
    private val first: Any?, private val second: Any?, private val third: Any?, private val type: Int
) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * All three values are cast to String?, so each must be a String or null, or the cast throws
     * ClassCastException.
     */
    private fun call(connection: SQLiteConnection): Any? =
        DaoMovements_Impl.listBySignAndDates(first as String?, second as String?, third as String?, connection)
}

class SharedDaoConnectionFunction<R>(private val id: Int?, private val selector: Int) : (SQLiteConnection) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = call(connection) as R

    /**
     * Selectors 3 to 12 go to the shared-between-users DAO and 13 to 15 to the subcategories DAO.
     * Selector 2, 16 or any other value runs DaoSubcategories_Impl.get(id).
     */
    private fun call(connection: SQLiteConnection): Any? = when (selector) {
        3 -> DaoSharedBetweenUsers_Impl.callGetByFkUserReceiver(id, connection)
        4 -> DaoSharedBetweenUsers_Impl.callExist(id, connection)
        5 -> DaoSharedBetweenUsers_Impl.callGetListFkUserReceiver(id, connection)
        6 -> DaoSharedBetweenUsers_Impl.callGetListByFkUser(id, connection)
        7 -> DaoSharedBetweenUsers_Impl.callGetListFkSharedByReceiver(id, connection)
        8 -> DaoSharedBetweenUsers_Impl.callGetByFkUser(id, connection)
        9 -> DaoSharedBetweenUsers_Impl.callGetByFkUserShared(id, connection)
        10 -> DaoSharedBetweenUsers_Impl.callGetListFkUserShared(id, connection)
        11 -> DaoSharedBetweenUsers_Impl.callGetListPkShared(id, connection)
        12 -> DaoSharedBetweenUsers_Impl.callGet(id, connection)
        13 -> DaoSubcategories_Impl.exist(id, connection)
        14 -> DaoSubcategories_Impl.runDelete(id, connection)
        15 -> DaoSubcategories_Impl.getList(id, connection)
        else -> DaoSubcategories_Impl.get(id, connection)
    }
}
