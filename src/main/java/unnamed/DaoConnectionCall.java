/*
 * Packages a DAO query and its Integer and String arguments as a Kotlin Function1 that takes an
 * SQLiteConnection, so the query runs only once a connection is supplied to invoke. The type code
 * picks one of fourteen static query methods across the accounts, debt records, marked-for-delete,
 * movements and subcategories DAOs. Both stored values are forwarded as they are, null included.
 * The invoke argument is cast to SQLiteConnection, so passing any other object throws
 * ClassCastException.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMarkedForDelete_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoConnectionCall implements Function1 {
    public final int type;
    public final Integer number;
    public final String text;

    /**
     * The two constructors differ only in parameter order and set the same three fields. new
     * DaoConnectionCall(5, "x", 2) and new DaoConnectionCall("x", 5, 2) therefore build equivalent
     * objects.
     */
    public DaoConnectionCall(Integer num, String str, int i) {
        this.type = i;
        this.number = num;
        this.text = str;
    }

    public DaoConnectionCall(String str, Integer num, int i) {
        this.type = i;
        this.text = str;
        this.number = num;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Every branch passes the number first, the text second and the connection last. The local
        // copies in some branches only change the order in which the fields are read, not the
        // argument order.
        switch (this.type) {
            case 0:
                Integer num = this.number;
                return DaoAccounts_Impl.queryByNameExcludingPk(num, this.text, (SQLiteConnection) obj);
            case 1:
                Integer num2 = this.number;
                return DaoAccounts_Impl.queryDeletedByNameAndSubscription(num2, this.text, (SQLiteConnection) obj);
            case 2:
                Integer num3 = this.number;
                return DaoAccounts_Impl.existsNamed(num3, this.text, (SQLiteConnection) obj);
            case 3:
                String str = this.text;
                return DaoDebtsRecords_Impl.queryListByDebtAndSign(this.number, str, (SQLiteConnection) obj);
            case 4:
                String str2 = this.text;
                return DaoDebtsRecords_Impl.sumAmount(this.number, str2, (SQLiteConnection) obj);
            case 5:
                Integer num4 = this.number;
                return DaoMarkedForDelete_Impl.queryByTableAndValue(num4, this.text, (SQLiteConnection) obj);
            case 6:
                String str3 = this.text;
                return DaoMovements_Impl.accountBalance(this.number, str3, (SQLiteConnection) obj);
            case 7:
                String str4 = this.text;
                return DaoMovements_Impl.getTransferBrother2(this.number, str4, (SQLiteConnection) obj);
            case 8:
                Integer num5 = this.number;
                return DaoMovements_Impl.getSumBySign(num5, this.text, (SQLiteConnection) obj);
            case 9:
                String str5 = this.text;
                return DaoMovements_Impl.getAccountBalanceNoTransfers2(this.number, str5, (SQLiteConnection) obj);
            case 10:
                String str6 = this.text;
                return DaoMovements_Impl.getSumNoTransfers2(this.number, str6, (SQLiteConnection) obj);
            case 11:
                Integer num6 = this.number;
                return DaoMovements_Impl.recordSynchronized2(num6, this.text, (SQLiteConnection) obj);
            case 12:
                Integer num7 = this.number;
                return DaoSubcategories_Impl.getByNameAndCategory(num7, this.text, (SQLiteConnection) obj);
            // Reached for type 13 and for any value outside 0..12, including negatives, so an
            // unexpected code runs the subcategories synchronized-date query rather than throwing.
            default:
                Integer num8 = this.number;
                return DaoSubcategories_Impl.runRecordSynchronizedDate(num8, this.text, (SQLiteConnection) obj);
        }
    }
}
