/*
 * Single-argument function that maps one integer selector onto thirty unrelated static operations.
 * These cover Room DAO steps that take a SQLite connection, mappers over entities and models, and
 * a coroutine helper. Each instance is built with a fixed selector and can be passed wherever a
 * Function1 is expected. Invoke then casts the raw argument to the type the chosen target needs
 * and returns that target's result unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUserCards_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUsers_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers;
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;
import com.jalrora.gastosdiarios4.dialogs.DialogCategories;
import com.jalrora.gastosdiarios4.files.FileXLS;
import com.jalrora.gastosdiarios4.models.ModelImageText;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class DaoInvokeFunction implements Function1 {
    /**
     * Picks the target in invoke. The argument type the caller passes must match that target,
     * because a mismatch fails with a ClassCastException at the cast, not when the function is
     * built.
     */
    public final int selector;

    public DaoInvokeFunction(int i) {
        this.selector = i;
    }

    /**
     * Dispatch happens on each call, so one instance can be reused across many invocations with
     * different arguments of the same type.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        // Selectors 0–7 work on the subcategories DAO, 8–10 on subscriptions, 11–13 on user cards
        // and 14–19 on users. Each of these steps receives the SQLite connection as its only
        // input.
        switch (i) {
            case 0:
                return DaoSubcategories_Impl.runDeleteAll((SQLiteConnection) obj);
            case 1:
                return DaoSubcategories_Impl.runDeleteWithFkUserNull((SQLiteConnection) obj);
            case 2:
                return DaoSubcategories_Impl.runCountSyncConfirmed((SQLiteConnection) obj);
            case 3:
                return DaoSubcategories_Impl.runPrepareToSync((SQLiteConnection) obj);
            case 4:
                return DaoSubcategories_Impl.countPendingSync((SQLiteConnection) obj);
            case 5:
                return DaoSubcategories_Impl.runGetListSyncInsert((SQLiteConnection) obj);
            case 6:
                return DaoSubcategories_Impl.runGetListSyncUpdate((SQLiteConnection) obj);
            case 7:
                return DaoSubcategories_Impl.runGetPkMax((SQLiteConnection) obj);
            case 8:
                return DaoSubscriptions_Impl.deleteWithFkUserNullStep((SQLiteConnection) obj);
            case 9:
                return DaoSubscriptions_Impl.deleteAllStep((SQLiteConnection) obj);
            case 10:
                return DaoSubscriptions_Impl.getListStep((SQLiteConnection) obj);
            case 11:
                return DaoUserCards_Impl.runPrepareToSync((SQLiteConnection) obj);
            case 12:
                return DaoUserCards_Impl.queryAllCards((SQLiteConnection) obj);
            case 13:
                return DaoUserCards_Impl.runDeleteAll((SQLiteConnection) obj);
            case 14:
                return DaoUsers_Impl.countSyncConfirmed((SQLiteConnection) obj);
            case 15:
                return DaoUsers_Impl.listAll((SQLiteConnection) obj);
            case 16:
                return DaoUsers_Impl.countSyncPending((SQLiteConnection) obj);
            case 17:
                return DaoUsers_Impl.listShared((SQLiteConnection) obj);
            case 18:
                return DaoUsers_Impl.deleteEmptyEmailSql((SQLiteConnection) obj);
            case 19:
                return DaoUsers_Impl.deleteAllUsers((SQLiteConnection) obj);
            // From selector 20 on, the argument is no longer a connection. Each branch casts
            // instead to an entity, model or coroutine object.
            case 20:
                return DbQuery.mapSharedBetweenUsers((EntitySharedBetweenUsers) obj);
            // Selector 21 takes a DebugProbesImpl.CoroutineOwner and forwards it to that class's
            // static helper.
            case 21:
                return DebugProbesImpl.b((DebugProbesImpl.CoroutineOwner) obj);
            // Selectors 22 to 27 call static helpers on the categories dialog. Cases 22, 23, 25
            // and 26 take a ModelImageText, 24 an EntitySubCategory and 27 an EntityCategory.
            case 22:
                return DialogCategories.isSubcategoryItemSelected((ModelImageText) obj);
            case 23:
                return DialogCategories.getSubcategoryEntity((ModelImageText) obj);
            case 24:
                return DialogCategories.getPkSubcategory((EntitySubCategory) obj);
            case 25:
                return DialogCategories.isCategoryItemSelected((ModelImageText) obj);
            case 26:
                return DialogCategories.getCategoryEntity((ModelImageText) obj);
            case 27:
                return DialogCategories.getPkCategory((EntityCategory) obj);
            case 28:
                return ((ExecutorCoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            // The default covers selector 29 and any value outside 0–28. It casts the argument to
            // EntityAccount, so an unexpected selector with a non-account argument ends in a
            // ClassCastException.
            default:
                return FileXLS.accountName((EntityAccount) obj);
        }
    }
}
