/*
 * Chooses the single budget that applies to the date in a ModelDate from a list of budgets. The
 * constructor reads the period of the first budget and dispatches to a lookup for that period.
 * Day, month and year use setListBudget with a built date, week matches by year and week number,
 * and fortnight uses a date from Functions. Each lookup tries a one-time budget for exactly that
 * period, then the latest recurring budget starting on or before it, then the earliest recurring
 * budget overall. getModel returns the pick, or null when the list is empty or holds no match and
 * no recurring budget.
 */
package com.jalrora.gastosdiarios4.classes.budgets;

import android.content.Context;
import android.util.Log;

import com.jalrora.gastosdiarios4.models.ModelBudget;
import com.jalrora.gastosdiarios4.models.ModelDate;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Budget {

    private static final String TAG = "BUDGET";
    /**
     * Set once by the constructor's lookup; it stays null when nothing is chosen.
     */
    private ModelBudget modelBudget;
    /**
     * This is the caller's own list; the fallback steps sort it in place, so the caller sees the
     * new order.
     */
    private final List<ModelBudget> listModelBudgets;
    private final ModelDate modelDate;
    private final Functions functions;

    public Budget(Context context, ModelDate modelDate, List<ModelBudget> listModelBudgets) {
        Log.i(TAG, "Budget()");
        this.functions = new Functions(context);
        this.modelDate = modelDate;
        this.listModelBudgets = listModelBudgets;
        // An empty list leaves modelBudget null.
        if (listModelBudgets.isEmpty()) return;
        // Only the first element's period is read, and the whole list is handled with that period.
        int periodBudget = listModelBudgets.get(0).period;
        int year = modelDate.year;
        // modelDate.month is one lower than the month number written into the date, so 0 becomes
        // 1.
        int month = (modelDate.month + 1);
        int day = modelDate.day;
        //  Day
        switch (periodBudget) {
            case 0 -> setListBudget(year, month, day);
            case 1 -> setListByWeek();
            case 2 -> setListByFortnight(); //  Quincena
            // A monthly budget is looked up on the first day of the month. The default branch uses
            // the first day of the year and covers every period value above 3.
            case 3 -> setListBudget(year, month, 1);
            default -> setListBudget(year, 1, 1);
        }
    }

    private List<ModelBudget> geListBudgets(int onlyOnce) {
        // only_once 1 selects one-time budgets and 0 selects recurring ones.
        return listModelBudgets.stream().filter(e -> e.only_once == onlyOnce).collect(Collectors.toList());
    }

    /**
     *  Day
     */

    private boolean equal(String date, String date2){
        // Slashes become dashes so both separator styles go through convertToDate the same way;
        // the result is true only for the same date.
        date = date.replace("/", "-");
        date2 = date2.replace("/", "-");
        var date_Budget = functions.convertToDate(date);
        var date_Budget2 = functions.convertToDate(date2);
        return (date_Budget.compareTo(date_Budget2) == 0);
    }

    private void setListBudget(int year, int month, int day) {
        Log.i(TAG, "setListBudget()");
        //  Fecha
        String date = year + "-" + functions.doubleDigit(month) + "-" + functions.doubleDigit(day);

        //  1.  Solo por unica vez
        List<ModelBudget> listBudget;

        // The first one-time budget dated exactly on the target wins; any later duplicates are
        // ignored.
        listBudget = geListBudgets(1).stream()
                .filter(e -> equal(date, e.getDate()))
                .collect(Collectors.toList());

        if (!listBudget.isEmpty()) {
            modelBudget = listBudget.get(0);

        } else { //  2. Si no detectamos por unica vez, buscamos recurrencia

            // Keeps recurring budgets whose start date is on or before the target.
            listBudget = geListBudgets(0).stream()
                    .filter(e -> equalOrGreater(date, e.getDate()))
                    .collect(Collectors.toList());

            if (listBudget.isEmpty()) { //  3. Si no detectamos por unica vez ni por recurrente, tomamos el presupuesto default

                Function<ModelBudget, String> byDate = ModelBudget::getDate;

                // Fallback: with recurring budgets dated A before B and a target before A, none
                // qualify above. The list is sorted ascending by date string and A, the earliest
                // recurring budget, is taken.
                listModelBudgets.sort(Comparator.comparing(byDate));

                List<ModelBudget> listModelBudget = listModelBudgets.stream()
                        .filter(e -> e.only_once == 0)
                        .collect(Collectors.toList());

                if (!listModelBudget.isEmpty()) {
                    modelBudget = listModelBudget.get(0);
                }
            } else { //  4. Si encontramos un presupuesto recurrente
                // Newest start first. For recurring budgets starting in months 1 and 5 and a
                // target in month 7, both qualify and month 5 is chosen.
                listBudget.sort((e, e2) -> e2.getDate().compareTo(e.getDate()));
                if (!listBudget.isEmpty()) modelBudget = listBudget.get(0);
            }
        }
    }

    /**
     *  Fortnight
     */

    private boolean equalOrGreater(String date, String date2){
        // True when the first date is the same as or later than the second, meaning the budget's
        // date is not after the target.
        date = date.replace("/", "-");
        date2 = date2.replace("/", "-");
        var date_Budget = functions.convertToDate(date);
        var date_Budget2 = functions.convertToDate(date2);
        return (date_Budget.compareTo(date_Budget2) >= 0);
    }

    private void setListByFortnight() {
        Log.i(TAG, "getListBudgetFortnight()");
        //  Fecha
        String date = functions.getListFortnight(modelDate.year, (modelDate.fortnight + 1), false);

        //  1.  Solo por unica vez
        List<ModelBudget> listBudget = geListBudgets(1).stream()
                .filter(e -> equal(date, e.getDate()))
                .collect(Collectors.toList());

        if (!listBudget.isEmpty()) {
            modelBudget = listBudget.get(0);

        } else { //  2. Si no encontramos presupuesto por unica vez, buscamos por recurrencia

            // Sorting newest first before filtering makes the first survivor the latest recurring
            // start on or before the fortnight's date.
            listBudget = geListBudgets(0).stream()
                    .sorted((o1, o2) -> o2.getDate().compareTo(o1.getDate()))
                    .filter(e -> equalOrGreater(date, e.getDate()))
                    .collect(Collectors.toList());

            if (listBudget.isEmpty()) { //  3. Si no encontramos achun presupuesto, buscamos el mario default

                Function<ModelBudget, String> byDate = ModelBudget::getDate;

                listModelBudgets.sort(Comparator.comparing(byDate));

                List<ModelBudget> listModelBudget = listModelBudgets.stream()
                        .filter(e -> e.only_once == 0)
                        .collect(Collectors.toList());

                if (!listModelBudget.isEmpty()) {
                    modelBudget = listModelBudget.get(0);
                }
            } else {
                modelBudget = listBudget.get(0);
            }
        }
    }

    /**
     *  Week
     */

    private void setListByWeek() {
        // The week number is compared one higher than modelDate.week. A one-time budget must match
        // both the year and that week number.
        Log.i(TAG, "getListBudgetWeek()");
        int week = modelDate.week + 1;

        //  1.  Solo por unica vez
        List<ModelBudget> listBudget = geListBudgets(1).stream()
                .filter(e -> e.year == modelDate.year
                        && week == e.number)
                .collect(Collectors.toList());

        if (!listBudget.isEmpty()) {
            modelBudget = listBudget.get(0);

        } else { //  2. Si no encontramos presupuesto por unica vez, buscamos por recurrencia

            // Only recurring budgets from the same year with week number at most the target count.
            // For target week 10, budgets for weeks 3 and 8 both pass and the newest by date is
            // taken. Budgets from earlier years fall through to the default.
            listBudget = geListBudgets(0).stream()
                    .filter(e -> e.year == modelDate.year
                    && week >= e.number)
                    .collect(Collectors.toList());

            if (listBudget.isEmpty()) { //  3. Si no encontramos achun presupuesto, buscamos el mario default

                Function<ModelBudget, String> byDate = ModelBudget::getDate;

                listModelBudgets.sort(Comparator.comparing(byDate));

                List<ModelBudget> listModelBudget = listModelBudgets.stream()
                        .filter(e -> e.only_once == 0)
                        .collect(Collectors.toList());

                if (!listModelBudget.isEmpty()) {
                    modelBudget = listModelBudget.get(0);
                }
            } else {
                listBudget.sort((e, e2) -> e2.getDate().compareTo(e.getDate()));
                if (!listBudget.isEmpty()) modelBudget = listBudget.get(0);
            }
        }
    }

    /**
     *  Getter
     */

    public ModelBudget getModel() {
        // May be null; see the constructor's empty-list return and the fallbacks that find no
        // recurring budget.
        return modelBudget;
    }
}
