/*
 * One Kotlin one-argument function class that covers thirty unrelated conversions and queries; the
 * code set at construction selects which one invoke performs. The argument is cast to the type the
 * chosen branch expects, so callers must pair each code with the matching input. That means a
 * ModelPermission for 0, an Animator for 1 and 2, a SupportSQLiteDatabase for 3, entity objects
 * for 4, 5 and 15 to 17, credential objects for 6 to 14, a coroutine context element for 18, and a
 * SQLiteConnection from 19 on.
 */
package unnamed;

import android.animation.Animator;

import androidx.core.animation.AnimatorKt;
import androidx.credentials.provider.Action;
import androidx.credentials.provider.AuthenticationAction;
import androidx.credentials.provider.BeginGetCredentialOption;
import androidx.credentials.provider.CreateEntry;
import androidx.credentials.provider.CredentialEntry;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared;
import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.models.ModelPermission;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.views.ButtonSpinner;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ConverterFunction implements Function1 {
    /**
     * The code is the only state, so two instances built with the same code behave identically.
     */
    public final int type;

    public ConverterFunction(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A mismatch between code and argument type is found only here, when the cast throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                return ActivityEditShared.accountNameOf((ModelPermission) obj);
            case 1:
                return AnimatorKt.b((Animator) obj);
            case 2:
                return AnimatorKt.a((Animator) obj);
            case 3:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.a((SupportSQLiteDatabase) obj);
            // Codes 4 and 5 both take an EntityAccount but call different BalanceCalculator key
            // methods, so exchanging them exchanges the keys returned.
            case 4:
                return BalanceCalculator.balanceSortKey((EntityAccount) obj);
            case 5:
                return BalanceCalculator.balanceSortSecondKey((EntityAccount) obj);
            case 6:
                return ((BeginCreateCredentialUtil.Companion) null).d((CreateEntry) obj);
            case 7:
                return ((BeginCreateCredentialUtil.Companion) null).f((CreateEntry) obj);
            case 8:
                return ((BeginGetCredentialUtil.Companion) null).m((Action) obj);
            case 9:
                return ((BeginGetCredentialUtil.Companion) null).j((Action) obj);
            case 10:
                return ((BeginGetCredentialUtil.Companion) null).d((AuthenticationAction) obj);
            case 11:
                return ((BeginGetCredentialUtil.Companion) null).r((AuthenticationAction) obj);
            case 12:
                return ((BeginGetCredentialUtil.Companion) null).t((CredentialEntry) obj);
            case 13:
                return ((BeginGetCredentialUtil.Companion) null).a((CredentialEntry) obj);
            case 14:
                return ((BeginGetCredentialUtil.Companion) null).n((BeginGetCredentialOption) obj);
            // Codes 15 and 17 take an EntityCategory while 16 takes an EntityAccount, so a code
            // given the wrong entity fails at the cast.
            case 15:
                return ButtonSpinner.isCategoryVisible((EntityCategory) obj);
            case 16:
                return ButtonSpinner.isAccountVisible((EntityAccount) obj);
            case 17:
                return ButtonSpinner.categoryIdOf((EntityCategory) obj);
            case 18:
                return ((CoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            // Codes 19 to 28, and the default, each run one DaoAccounts_Impl operation on the
            // connection passed in; no captured data is involved.
            case 19:
                return DaoAccounts_Impl.queryAllSelectedPksOnConnection((SQLiteConnection) obj);
            case 20:
                return DaoAccounts_Impl.deleteAllOnConnection((SQLiteConnection) obj);
            case 21:
                return DaoAccounts_Impl.queryPendingUpdatesOnConnection((SQLiteConnection) obj);
            case 22:
                return DaoAccounts_Impl.getLastPositionOnConnection((SQLiteConnection) obj);
            case 23:
                return DaoAccounts_Impl.queryAccountsOnConnection((SQLiteConnection) obj);
            case 24:
                return DaoAccounts_Impl.nullSelectedForCurrencyOnConnection((SQLiteConnection) obj);
            case 25:
                return DaoAccounts_Impl.getUnconvertedNullifiedCountOnConnection((SQLiteConnection) obj);
            case 26:
                return DaoAccounts_Impl.deleteAllRowsOnConnection((SQLiteConnection) obj);
            case 27:
                return DaoAccounts_Impl.setAllSyncedOnConnection((SQLiteConnection) obj);
            case 28:
                return DaoAccounts_Impl.setAllPendingInsertOnConnection((SQLiteConnection) obj);
            // Every code from 29 upward, and any negative code, ends up querying the selected
            // visible accounts.
            default:
                return DaoAccounts_Impl.queryAllSelectedVisibleOnConnection((SQLiteConnection) obj);
        }
    }
}
