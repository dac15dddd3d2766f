/*
 * Kotlin one-argument function that fixes an Integer key up front and later runs one of thirty DAO
 * helpers against the SQLiteConnection passed to invoke. classId chooses the helper, the key is
 * handed through as it is, and the helper's return value comes back as Object. The helpers belong
 * to eight DAO classes, so each caller's number must match the helper it means; changing a case
 * number silently redirects existing callers.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoGoals_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMarkedForDelete_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPreferences_Impl;

import kotlin.jvm.functions.Function1;

public final class IntegerDaoRouter implements Function1 {
    /**
     * Branch selector. Values 0 through 28 map to their own cases, and any other value, such as 29
     * or -5, runs DaoPreferences_Impl.deleteByPk in the default.
     */
    public final int classId;
    /**
     * Key passed unchanged to the chosen helper. Nothing here unboxes it, so a null key reaches
     * the helper as null.
     */
    public final Integer first;

    /**
     * The key comes first and the branch number second.
     */
    public IntegerDaoRouter(Integer num, int i) {
        this.classId = i;
        this.first = num;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // Every branch casts the connection, so an argument that is not a SQLiteConnection throws
        // ClassCastException; the key itself is never inspected here.
        switch (this.classId) {
            case 0:
                return DaoDebts_Impl.queryById(this.first, (SQLiteConnection) p0);
            case 1:
                return DaoFrequentOperations_Impl.deleteById(this.first, (SQLiteConnection) p0);
            case 2:
                return DaoFrequentOperations_Impl.deleteByPk(this.first, (SQLiteConnection) p0);
            case 3:
                return DaoFrequentOperations_Impl.queryByPk(this.first, (SQLiteConnection) p0);
            case 4:
                return DaoGoalsRecords_Impl.queryByGoal(this.first, (SQLiteConnection) p0);
            case 5:
                return DaoGoalsRecords_Impl.checkExists(this.first, (SQLiteConnection) p0);
            case 6:
                return DaoGoalsRecords_Impl.deleteByPk(this.first, (SQLiteConnection) p0);
            case 7:
                return DaoGoalsRecords_Impl.querySumByGoal(this.first, (SQLiteConnection) p0);
            case 8:
                return DaoGoalsRecords_Impl.findByPk(this.first, (SQLiteConnection) p0);
            case 9:
                return DaoGoals_Impl.queryListByUser(this.first, (SQLiteConnection) p0);
            case 10:
                return DaoGoals_Impl.queryExists(this.first, (SQLiteConnection) p0);
            case 11:
                return DaoGoals_Impl.queryById(this.first, (SQLiteConnection) p0);
            case 12:
                return DaoGoals_Impl.deleteByPk(this.first, (SQLiteConnection) p0);
            case 13:
                return DaoMarkedForDelete_Impl.queryByPk(this.first, (SQLiteConnection) p0);
            case 14:
                return DaoMovements_Impl.removeFrequentRecords(this.first, (SQLiteConnection) p0);
            case 15:
                return DaoMovements_Impl.delete2(this.first, (SQLiteConnection) p0);
            case 16:
                return DaoMovements_Impl.deleteByFkAccount2(this.first, (SQLiteConnection) p0);
            case 17:
                return DaoMovements_Impl.getListRecords2(this.first, (SQLiteConnection) p0);
            case 18:
                return DaoMovements_Impl.exists(this.first, (SQLiteConnection) p0);
            case 19:
                return DaoMovements_Impl.getListByAccount2(this.first, (SQLiteConnection) p0);
            case 20:
                return DaoMovements_Impl.findByPk(this.first, (SQLiteConnection) p0);
            case 21:
                return DaoPictures_Impl.confirmById(this.first, (SQLiteConnection) p0);
            case 22:
                return DaoPictures_Impl.deleteById(this.first, (SQLiteConnection) p0);
            case 23:
                return DaoPictures_Impl.queryByMovement(this.first, (SQLiteConnection) p0);
            case 24:
                return DaoPictures_Impl.queryById(this.first, (SQLiteConnection) p0);
            case 25:
                return DaoPictures_Impl.queryExists(this.first, (SQLiteConnection) p0);
            case 26:
                return DaoPreferences_Impl.getByPk(this.first, (SQLiteConnection) p0);
            case 27:
                return DaoPreferences_Impl.existsByPk(this.first, (SQLiteConnection) p0);
            case 28:
                return DaoPreferences_Impl.getByFkUserId(this.first, (SQLiteConnection) p0);
            // A new case 29 would take over callers that now pass 29 to reach this default.
            default:
                return DaoPreferences_Impl.deleteByPk(this.first, (SQLiteConnection) p0);
        }
    }
}
