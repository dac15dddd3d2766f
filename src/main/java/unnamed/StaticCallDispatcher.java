/*
 * Returns the result of one static method picked by index, passing the stored target cast to that
 * method's class. Index 0 targets a kotlin.time AbstractLongTimeSource, and the other indexes
 * target app screens whose handlers mostly carry close or back-navigation names. The target and
 * index are fixed at construction and read on each invoke, and nothing else is shared.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.accounts.ActivityEditAccount;
import com.jalrora.gastosdiarios4.classes.budgets.ActivityEditBudget;
import com.jalrora.gastosdiarios4.classes.categories.ActivityEditCategory;
import com.jalrora.gastosdiarios4.classes.categories.ActivityEditSubcategory;
import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords;
import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebt;
import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebtRecords;
import com.jalrora.gastosdiarios4.classes.frequents.ActivityEditFrequentOperation;
import com.jalrora.gastosdiarios4.classes.frequents.ActivityHistoryRecords;
import com.jalrora.gastosdiarios4.classes.goals.ActivityEditGoal;
import com.jalrora.gastosdiarios4.classes.goals.ActivityEditGoalRecords;
import com.jalrora.gastosdiarios4.classes.goals.ActivityGoalRecords;
import com.jalrora.gastosdiarios4.classes.login.ActivityConfirmCode;
import com.jalrora.gastosdiarios4.classes.login.ActivityFirstCurrency;
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial;
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginMail;
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement;
import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements;
import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared;
import com.jalrora.gastosdiarios4.classes.profile.ActivityGroupUsers;
import com.jalrora.gastosdiarios4.classes.reports.categories.ActivityChartCategory;
import com.jalrora.gastosdiarios4.classes.reports.dates.ActivityChartDate;
import com.jalrora.gastosdiarios4.classes.reports.trends.ActivityChartTrends;
import com.jalrora.gastosdiarios4.classes.settings.ActivityAbout;
import com.jalrora.gastosdiarios4.classes.settings.ActivityContact;
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyFormat;
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyList;
import com.jalrora.gastosdiarios4.classes.settings.database.ActivityDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.time.AbstractLongTimeSource;

public final class StaticCallDispatcher implements Function0 {
    /**
     * Selects the branch in invoke. Each value from 0 to 28 has its own case, and 29 or any other
     * value, negatives included, goes to the ActivityLoginMail handler.
     */
    public final int index;
    /**
     * Typed as Object so one class can cover every screen, and its run-time class must match the
     * class the index expects.
     */
    public final Object target;

    /**
     * Nothing checks at construction that the target and index fit together, so a mismatch shows
     * only when invoke runs.
     */
    public StaticCallDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Each case casts the target before calling, so index 3 with an ActivityAbout target, for
        // example, throws ClassCastException at the cast instead of reaching a wrong handler.
        switch (this.index) {
            case 0:
                // Only this case takes a library type rather than an app screen as its target, and
                // its result is returned as given.
                return AbstractLongTimeSource.a((AbstractLongTimeSource) this.target);
            case 1:
                return ActivityAbout.closeAboutOnBack((ActivityAbout) this.target);
            case 2:
                return ActivityChartCategory.onBackNavigation((ActivityChartCategory) this.target);
            case 3:
                return ActivityChartDate.closeActivity((ActivityChartDate) this.target);
            case 4:
                return ActivityChartTrends.onBackNavigated((ActivityChartTrends) this.target);
            case 5:
                return ActivityConfirmCode.closeActivityOnBack((ActivityConfirmCode) this.target);
            case 6:
                return ActivityContact.closeOnBack((ActivityContact) this.target);
            case 7:
                return ActivityCurrencyFormat.onBackPressed((ActivityCurrencyFormat) this.target);
            case 8:
                return ActivityCurrencyList.onBackNavigation((ActivityCurrencyList) this.target);
            case 9:
                return ActivityDatabase.onBackNavigation((ActivityDatabase) this.target);
            case 10:
                return ActivityDebtRecords.onBackNavigation((ActivityDebtRecords) this.target);
            case 11:
                // Index 11 calls closeOnCreate rather than a back-named handler, but it is invoked
                // the same way and its result is passed through.
                return ActivityEditAccount.closeOnCreate((ActivityEditAccount) this.target);
            case 12:
                return ActivityEditBudget.closeOnBack((ActivityEditBudget) this.target);
            case 13:
                return ActivityEditCategory.onBackNavigated((ActivityEditCategory) this.target);
            case 14:
                return ActivityEditDebt.closeOnBack((ActivityEditDebt) this.target);
            case 15:
                return ActivityEditDebtRecords.onBackNavigated((ActivityEditDebtRecords) this.target);
            case 16:
                return ActivityEditFrequentOperation.onBackPressedClosed((ActivityEditFrequentOperation) this.target);
            case 17:
                return ActivityEditGoal.closeOnBack((ActivityEditGoal) this.target);
            case 18:
                return ActivityEditGoalRecords.closeScreen((ActivityEditGoalRecords) this.target);
            case 19:
                return ActivityEditMovement.onBackNavigationRequested((ActivityEditMovement) this.target);
            case 20:
                return ActivityEditShared.onBackNavigate((ActivityEditShared) this.target);
            case 21:
                return ActivityEditSubcategory.closeActivity((ActivityEditSubcategory) this.target);
            case 22:
                return ActivityFirstCurrency.onBackLogout((ActivityFirstCurrency) this.target);
            case 23:
                return ActivityGoalRecords.onBackNavigation((ActivityGoalRecords) this.target);
            case 24:
                return ActivityGroupUsers.closeOnBackNavigation((ActivityGroupUsers) this.target);
            case 25:
                return ActivityHistoryRecords.onBackNavigate((ActivityHistoryRecords) this.target);
            case 26:
                return ActivityListMovements.closeActivity((ActivityListMovements) this.target);
            case 27:
                // Two classes share the name ActivityListMovements: the imported movements one
                // serves index 26, so this budgets one is written with its full package to avoid
                // the clash.
                return com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements.onBackNavigate((com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements) this.target);
            case 28:
                return ActivityLoginInitial.onBackNavigation((ActivityLoginInitial) this.target);
            // The default covers index 29 and every value outside 0 to 28, so a new case numbered
            // 29 would take that index away from ActivityLoginMail.
            default:
                return ActivityLoginMail.onBackNavigation((ActivityLoginMail) this.target);
        }
    }
}
