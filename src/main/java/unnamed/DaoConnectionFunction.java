/*
 * Binds two Integer arguments to one of thirteen DAO operations across several tables, producing a
 * Kotlin one-argument function that takes an SQLite connection and returns that operation's
 * result. The integers and the kind are fixed at construction, while the connection arrives only
 * when invoke() is called, so the caller decides which connection the operation runs on. Kinds 0
 * to 11 map one-to-one to their cases, and every other value falls to the users' primary-key
 * change.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPreferences_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUserCards_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUsers_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoConnectionFunction implements Function1 {
    // Selects which DAO query invoke() runs on the given connection.
    public final int kind;
    /**
     * Handed unchanged as the first and second arguments of every case; what each one means is
     * defined by the DAO method that kind selects.
     */
    public final Integer first;
    public final Integer second;

    public DaoConnectionFunction(Integer first, Integer second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Example: kind 6 calls DaoPreferences_Impl.updatePkByPk(first, second, connection), while
        // kind 12, 13 or -1 all reach DaoUsers_Impl.changePk.
        switch (kind) {
            case 0:
                return DaoAccounts_Impl.remapCurrency(this.first, this.second, (SQLiteConnection) obj);
            case 1:
                return DaoCurrencies_Impl.markSynchronized(this.first, this.second, (SQLiteConnection) obj);
            case 2:
                return DaoDebtsRecords_Impl.updateFkDebt(this.first, this.second, (SQLiteConnection) obj);
            case 3:
                return DaoGoalsRecords_Impl.remapFkGoal(this.first, this.second, (SQLiteConnection) obj);
            case 4:
                return DaoPictures_Impl.recordSyncIds(this.first, this.second, (SQLiteConnection) obj);
            case 5:
                return DaoPreferences_Impl.updateFkUserByFk(this.first, this.second, (SQLiteConnection) obj);
            case 6:
                return DaoPreferences_Impl.updatePkByPk(this.first, this.second, (SQLiteConnection) obj);
            case 7:
                return DaoSharedBetweenUsers_Impl.updatePkShared(this.first, this.second, (SQLiteConnection) obj);
            case 8:
                return DaoSubcategories_Impl.runSyncFkCategory(this.first, this.second, (SQLiteConnection) obj);
            case 9:
                return DaoSubscriptions_Impl.updatePKSubscriptionStep(this.first, this.second, (SQLiteConnection) obj);
            case 10:
                return DaoSubscriptions_Impl.updateFKUserStep(this.first, this.second, (SQLiteConnection) obj);
            case 11:
                return DaoUserCards_Impl.queryCardByCardAndPreference(this.first, this.second, (SQLiteConnection) obj);
            default:
                return DaoUsers_Impl.changePk(this.first, this.second, (SQLiteConnection) obj);
        }
    }
}
