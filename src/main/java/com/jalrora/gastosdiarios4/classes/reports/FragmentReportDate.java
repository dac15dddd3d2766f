/*
 * Builds an income and expense report for the selected accounts, grouped by day, week, fortnight,
 * month, year or a custom date range, and shows it as a list with a bottom-sheet summary panel.
 * onCreateView reads the saved settings from SharedPreferences and then builds the toolbar and
 * panel from them. Each resume, and most setting changes, call load(). load() shows a blocking
 * dialog, rebuilds the report on a worker thread with updateReport, then posts back to the main
 * thread to bind the list, account filter and totals. Every period builder reaches addListReport
 * through a BalanceCalculator callback, and that method fills listReport and the incomesReport and
 * expensesReport totals that both threads read. Tapping a row opens that row's movements, and the
 * chart button opens a chart of the whole list.
 */
package com.jalrora.gastosdiarios4.classes.reports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements;
import com.jalrora.gastosdiarios4.database.AppDb;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelDate;
import com.jalrora.gastosdiarios4.models.ModelDateRange;
import com.jalrora.gastosdiarios4.models.ModelReportByDate;
import com.jalrora.gastosdiarios4.share.DialogShare;
import com.jalrora.gastosdiarios4.utils.AnimationPanel;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.utils.ButtonSpinner;
import com.jalrora.gastosdiarios4.utils.Currency;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.SegmentedGroup;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;
import com.jalrora.gastosdiarios4.utils.toolbarmenu.ToolbarMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class FragmentReportDate extends Fragment{
    private static final String TAG = "REPORT_BY_DATE";
    private Context context;
    /**
     * Set in onAttach by casting the context, which throws ClassCastException if the host is not
     * an Activity; used to start activities and override their transitions.
     */
    private Activity activity;
    private SharedPreferences preferences;
    private RecyclerView recyclerView;
    private LinearLayout layoutEmpty, layoutHeaderPanel, layoutPanelFilter, layoutBalance;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private View view;
    private TextView textTotal, textCurrency, textPanelBalance, textPanelIncome,
    textPanelExpense, textAccount;
    private ButtonSpinner buttonSpinnerAccounts;
    private FloatingActionButton fabGraph;
    private ToolbarMenu toolbarMenu;
    private Functions functions;
    private AppDb appDb;
    private BalanceCalculator balanceCalculator;
    private Currency currency;
    private List<ModelReportByDate> listReport;
    /**
     * Primary keys of the accounts included in the report; updateReport rebuilds it from the
     * accounts the database marks as selected, and it is passed to every movement query.
     */
    private List<Integer> fk_accounts = new ArrayList<>();
    /**
     * Defaults to true unless the stored preference says otherwise; it picks which DAO query
     * addListReport uses and the transfers label in the panel.
     */
    private boolean showTransfers = true;
    /**
     * sign is "+" for incomes only, "-" for expenses only, and "+-" for both, and updatePanel and
     * addListReport branch on these exact strings.
     */
    private String sign = "+", date, dateRange1, dateRange2;
    /**
     * period holds one of the REPORT_BY_* values, and order is 0 for ascending or anything else
     * for descending. month is zero-based like Calendar.MONTH, and year, month, week and fortnight
     * are first set in getModelPeriodDate.
     */
    private int year, month, week, fortnight, period, order;
    /**
     * Running totals for the whole report; updateReport resets them to zero and addListReport adds
     * each period's amounts.
     */
    private double incomesReport, expensesReport;

    /**
     * These values match the positions from the toolbar's period selector and the stored
     * "report_by_date_period" value; the stored default 3 selects the monthly report.
     */
    private final int REPORT_BY_DAY = 0;
    private final int REPORT_BY_WEEK = 1;
    private final int REPORT_BY_FORTNIGHT = 2;
    private final int REPORT_BY_MONTH = 3;
    private final int REPORT_BY_YEAR = 4;
    private final int REPORT_BY_DATE_RANGE = 5;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // When the stored EntityPreference is null, showTransfers keeps its default of true.
        DbQuery dbQuery = new DbQuery(context);
        functions = new Functions(context);
        appDb = AppDb.getInstance(context);
        currency = new Currency(context);
        preferences = functions.getSharedPreferences();
        EntityPreference entityPreference = dbQuery.entityPreference;
        if (entityPreference!=null) {
            // A stored value of 1 turns transfers on; any other value turns them off.
            showTransfers = entityPreference.getTransfers_reports_date()==1?true:false;
        }
        date = functions.getDate();

        view = inflater.inflate(R.layout.fragment_reports_by_date, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);

        // readPreferences must run before setToolbarMenu and setPanel, because those read sign,
        // period, order, dateRange1 and dateRange2 to set the initial selector states.
        readPreferences();
        setToolbarMenu();
        setPanel();

        return view;
    }
    @Override public void onResume() {
        super.onResume();
        // The key listener is attached again on every resume, and the report is rebuilt each time,
        // for example after returning from the movements list.
        toolbarMenu.setOnKeyListener(view);
        load();

        SetAnalytics analytics = new SetAnalytics(context);
    }
    private void readPreferences() {
        // The defaults are expenses only, the monthly report, ascending order, and both range ends
        // set to today's date.
        sign = preferences.getString("report_by_date_sign","-");
        date = preferences.getString("report_by_date_date",functions.getDate());
        period = preferences.getInt("report_by_date_period",3);
        order = preferences.getInt("report_by_date_order",0);
        dateRange1 = preferences.getString("report_by_date_date_range_1",functions.getDate());
        dateRange2 = preferences.getString("report_by_date_date_range_2",functions.getDate());
    }
    private void load() {
        DialogLoading dialogLoading = DialogLoading.init(context,true,2);
        // The dialog cannot be cancelled, so the user cannot work with stale views while the
        // report is being rebuilt.
        dialogLoading.setCancelable(false);
        dialogLoading.show(getParentFragmentManager(),"");
        // Each call creates a new single-thread executor, which keeps the database queries in
        // updateReport and addListReport off the main thread.
        Executors.newSingleThreadExecutor().execute(() -> loadBackgroundThread(dialogLoading));
    }
    private void loadBackgroundThread(DialogLoading dialogLoading) {
        updateReport();
        // Views may only be touched on the main thread, so binding the finished report is posted
        // to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> loadMainThread(dialogLoading));
    }
    private void loadMainThread(DialogLoading dialogLoading) {
        // If the fragment or dialog can no longer be used when this posted work runs, the
        // exception is logged and the remaining steps, including the dismiss, are skipped.
        try {
            setAdapter();
            setButtonFilterAccounts();
            setBackgroundBalance();
            dialogLoading.dismiss();
        } catch (IllegalStateException ex) {
            Log.e(TAG, "exception: " + ex);
        }
    }
    private void setToolbarMenu() {
        Log.i(TAG, "setToolbarMenu: ");
        toolbarMenu = new ToolbarMenu(context, R.string.menu_reports_date,
                R.layout.toolbar_report_date);
        toolbarMenu.setSelectorSign(sign,true);
        // getModelPeriodDate also assigns the year, month, week and fortnight fields, and
        // updateReport depends on them, so it must run before the first load.
        toolbarMenu.setSelectorPeriod(period,getModelPeriodDate(),1);
        toolbarMenu.draw();
        // Each listener stores its new value in preferences; most of them also reload the report
        // right away.
        toolbarMenu.setOnChangePeriodListener(position -> onPeriodChanged(position));
        toolbarMenu.setOnChangeWeekListener(week -> onWeekChanged(week));
        toolbarMenu.setOnChangeFortnightListener(fortnight -> onFortnightChanged(fortnight));
        toolbarMenu.setOnChangeMonthListener((y, m) -> onYearMonthChanged(y, m));
        toolbarMenu.setOnChangeYearListener(year -> onYearChanged(year));
        toolbarMenu.setOnChangeDateListener((y, m, d) -> onDateChanged(y, m, d));
        toolbarMenu.setOnChangeDateStartListener((y, m, d) -> onDateRangeStartChanged(y, m, d));
        toolbarMenu.setOnChangeDateEndListener((y, m, d) -> onDateRangeEndChanged(y, m, d));
        toolbarMenu.setOnChangeSingListener(position -> onSignChanged(position));
    }
    /**
     * Each stored part falls back to today's date when it is missing. The range strings are split
     * with the Functions helpers, and their one-based month is reduced by 1 to the zero-based
     * form: a month part of 03 becomes 2.
     */
    private ModelDate getModelPeriodDate() {
        ModelDate modelDate = new ModelDate();
        Calendar calendar = Calendar.getInstance();
        int day;
        day = preferences.getInt("report_by_date_day", calendar.get(Calendar.DAY_OF_MONTH));
        year = preferences.getInt("report_by_date_year", calendar.get(Calendar.YEAR));
        month = preferences.getInt("report_by_date_month", calendar.get(Calendar.MONTH));
        // The stored week and fortnight are the zero-based indexes given to the model. The
        // default week from Calendar.WEEK_OF_YEAR starts at 1.
        week = preferences.getInt("report_by_date_week", calendar.get(Calendar.WEEK_OF_YEAR)-1);
        fortnight = preferences.getInt("report_by_date_fortnight",
                functions.getFortnight(month,day)-1);
        modelDate.setDate(year,month,day,week,fortnight);
        modelDate.setDateRange1(functions.getYearInteger(dateRange1),
                functions.getMonthInteger(dateRange1)-1,
                functions.getDayInteger(dateRange1));
        modelDate.setDateRange2(functions.getYearInteger(dateRange2),
                functions.getMonthInteger(dateRange2)-1,
                functions.getDayInteger(dateRange2));
        return modelDate;
    }
    /**
     * Position 0 maps to "+", position 1 maps to "-", and any other position maps to "+-".
     */
    private String getSign(int position) {
        String sign = "";
        switch (position){
            case 0: sign = "+";
                break;
            case 1: sign = "-";
                break;
            default: sign = "+-";
                break;
        }
        return sign;
    }
    private void setPanel() {
        ConstraintLayout constraintLayout = view.findViewById(R.id.layoutPanel);
        bottomSheetBehavior = BottomSheetBehavior.from(constraintLayout);
        layoutPanelFilter = constraintLayout.findViewById(R.id.layoutPanelFilter);
        layoutHeaderPanel = constraintLayout.findViewById(R.id.layoutHeaderPanel);
        textAccount = constraintLayout.findViewById(R.id.textAccount);
        layoutBalance = constraintLayout.findViewById(R.id.layoutBalance);
        textTotal = constraintLayout.findViewById(R.id.textTotal);
        textCurrency = constraintLayout.findViewById(R.id.textCurrency);
        final TextView textPanelTransfers = constraintLayout.findViewById(R.id.textTransfers);
        textPanelBalance = constraintLayout.findViewById(R.id.textBalance);
        textPanelIncome = constraintLayout.findViewById(R.id.textIncome);
        textPanelExpense = constraintLayout.findViewById(R.id.textExpense);
        fabGraph = constraintLayout.findViewById(R.id.fabGraph);
        // This first click handler opens the chart; the bottom-sheet callback replaces it on every
        // state change.
        fabGraph.setOnClickListener(v -> onPanelChartClick(v));
        buttonSpinnerAccounts = new ButtonSpinner(context,view,
                R.id.textFilterAccount,R.id.imageFilterAccount,R.id.layoutFilterAccount);

        // The label reflects showTransfers only at view creation and is not refreshed later.
        textPanelTransfers.setText(showTransfers?R.string.report_transfers_on:
                R.string.report_transfers_off);

        // Heights are only known after layout, so the peek height is set in a one-shot listener
        // that removes itself on its first call. For example, a filter 120 px tall and a header 60
        // px tall give a peek of 180 px and 180 px of bottom padding on the list, so the last rows
        // are not hidden under the collapsed sheet.
        layoutPanelFilter.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        layoutPanelFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int peek = layoutPanelFilter.getHeight() + layoutHeaderPanel.getHeight();
                        bottomSheetBehavior.setPeekHeight(peek);
                        recyclerView.setPadding(0,0,0,peek);
                    }
                });

        setPanelAnimation(constraintLayout);
        setSegmentGroupOrder(constraintLayout);
    }
    private void setPanelAnimation(ConstraintLayout constraintLayout) {
        final LinearLayout layoutCollapse = constraintLayout.findViewById(R.id.layoutCollapse);
        final ConstraintLayout layoutExpand = constraintLayout.findViewById(R.id.layoutExpand);
        final AnimationPanel panel = new AnimationPanel(context,view,fabGraph);
        panel.setIcons(R.drawable.icon_menu_report_date,R.drawable.icon_check);
        panel.setBottomSheetBehavior(bottomSheetBehavior,constraintLayout);
        // The floating button changes role with the sheet state. When the sheet is expanded it
        // collapses the sheet and reloads, confirming the filter choices; in any other state it
        // opens the chart.
        bottomSheetBehavior.addBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        panel.startAnimationPanel(slideOffset);
                    }
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (bottomSheetBehavior.getState()==BottomSheetBehavior.STATE_EXPANDED) {
                            fabGraph.setOnClickListener(v -> onCollapseClick(panel, v));
                            layoutExpand.setVisibility(View.VISIBLE);
                            layoutCollapse.setVisibility(View.GONE);
                            // INVISIBLE rather than GONE keeps the account label's space in the
                            // layout while the sheet is expanded.
                            textAccount.setVisibility(View.INVISIBLE);
                        } else {
                            fabGraph.setOnClickListener(v -> onChartClick(v));
                            layoutExpand.setVisibility(View.GONE);
                            layoutCollapse.setVisibility(View.VISIBLE);
                            textAccount.setVisibility(View.VISIBLE);
                        }
                    }
                    // Reloading here applies choices that only save themselves, such as the order
                    // from the segmented group.
                    private void onCollapseClick(AnimationPanel animationPanel, View v) {
                        animationPanel.collapse();
                        load();
                    }
                    private void onChartClick(View v) {
                        startActivityChart();
                    }
                });
    }
    private void setSegmentGroupOrder(ConstraintLayout constraintLayout) {
        SegmentedGroup segmentedGroup = constraintLayout.findViewById(R.id.segmentedGroupOrder);
        segmentedGroup.addButton(R.id.buttonAsc,R.string.ascending, R.color.palette_purple);
        segmentedGroup.addButton(R.id.buttonDesc,R.string.descending, R.color.palette_purple);
        // Button position 0 (ascending) and 1 (descending) match the order values tested in
        // updateReport.
        segmentedGroup.setPosition(order);
        segmentedGroup.setChangePositionListener(position -> onOrderChanged(position));
    }
    /**
     * Runs after every load, because updateReport replaces fk_accounts; textAccount copies the
     * button text for the collapsed panel.
     */
    private void setButtonFilterAccounts() {
        buttonSpinnerAccounts.setFilterAccounts(fk_accounts);
        buttonSpinnerAccounts.setOnClickListener(v -> onFilterAccountsClick(v));
        textAccount.setText(buttonSpinnerAccounts.getText());
    }
    private void showDialogAccounts() {
        DialogAccounts dialogAccounts = DialogAccounts.init(context,fk_accounts,true,
                true,true);
        dialogAccounts.setSaveOnDatabase(true);
        // The chosen account keys come back to onAccountsSelected, which stores them and reloads
        // the report.
        dialogAccounts.setChangeAccountListener((selectedAccounts, accounts) ->
                onAccountsSelected(selectedAccounts, accounts));
        dialogAccounts.show(getParentFragmentManager(),"");
    }
    private void setAdapter() {
        // A new adapter is built on every load from the freshly built listReport, so row positions
        // match list indexes for startActivityListMovements.
        AdapterReportDate adapter = new AdapterReportDate(context,listReport,sign);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener((parent, position, v) -> onAdapterItemClick(parent, position, v));
        setEmptyList();
        updatePanel();
    }
    private void setEmptyList() {
        // An empty report shows the empty-state layout; otherwise the layout is made invisible but
        // keeps its space.
        layoutEmpty.setVisibility(listReport.isEmpty()? View.VISIBLE :View.INVISIBLE);
    }
    /**
     * Draws a dashed border with corner radius 8, a stroke width of 4, and 10-px dashes with 10-px
     * gaps. GradientDrawable.setPadding exists only from API 29, so padding is applied only there.
     * It uses half of icon_size_3 horizontally and a quarter vertically: a 48-px dimension gives
     * padding of 24, 12, 24, 12.
     */
    private void setBackgroundBalance() {
        final GradientDrawable shape =  new GradientDrawable();
        shape.setCornerRadius(8);
        shape.setStroke(4,context.getColor(R.color.grey_800),10,10);
        final int dp1 = functions.getDimen(R.dimen.icon_size_3)/2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            shape.setPadding(dp1,dp1/2,dp1,dp1/2);
        }
        shape.setColor(context.getColor(R.color.transparent));
        layoutBalance.setBackgroundDrawable(shape);
    }
    private void updatePanel() {
        Log.i(TAG, "updatePanel()");
        // In "+" mode expensesReport stays 0, so the balance equals total income. In "-" mode
        // incomesReport stays 0, so expenses of 250 give a balance of -250, which is shown in red.
        // A zero balance is shown in green.
        final double balance = incomesReport-expensesReport;
        final String incomeString, expenseString, balanceString;

        incomeString = currency.format(incomesReport);
        expenseString = currency.format(expensesReport);
        balanceString = currency.format(balance);

        if (sign.equals("+")) { // only incomes
            textPanelIncome.setVisibility(View.VISIBLE);
            textPanelExpense.setVisibility(View.GONE);
            textPanelIncome.setText(incomeString);
        } else if (sign.equals("-")) {  // only expenses
            textPanelExpense.setVisibility(View.VISIBLE);
            textPanelIncome.setVisibility(View.GONE);
            textPanelExpense.setText(expenseString);
        } else { // incomes and expenses
            textPanelIncome.setVisibility(View.VISIBLE);
            textPanelExpense.setVisibility(View.VISIBLE);
            textPanelIncome.setText(incomeString);
            textPanelExpense.setText(expenseString);
        }
        // balanceCalculator is created in updateReport, so updatePanel must not run before the
        // first report has been built.
        textCurrency.setText(balanceCalculator.getIsoCodeText());
        textPanelBalance.setText(balanceString);
        textTotal.setText(balanceString);
        textTotal.setTextColor(context.getColor((balance<0)? R.color.palette_red :
                R.color.palette_green));
    }
    private void startActivityChart() {
        // When the report is empty, a message dialog is shown instead of a chart with no data.
        if (listReport.isEmpty()) {
            final CustomDialog customDialog = new CustomDialog(context);
            customDialog.showDialogMessage(R.string.empty_reports_date_title, R.string.empty,
                    getString(R.string.message_empty_chart));
        } else {
            Intent intent = new Intent(activity, ActivityChartDate.class);
            intent.putExtra("account_name",buttonSpinnerAccounts.getText());
            intent.putExtra("period",period);
            intent.putExtra("date",date);
            intent.putExtra("sign",sign);
            // Only the custom-range report sends its start and end dates to the chart.
            if (period==REPORT_BY_DATE_RANGE) {
                intent.putExtra("initial_date",dateRange1);
                intent.putExtra("final_date",dateRange2);
            }
            // The cast holds because listReport is only ever assigned a new ArrayList in
            // updateReport and is then sorted in place.
            intent.putParcelableArrayListExtra("list_report",(ArrayList<ModelReportByDate>) listReport);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.bottom_in,R.anim.fade_out);
        }
    }
    private void startActivityListMovements(int position) {
        Log.i(TAG, "startActivityListMovements()");
        // Get list pk_movements from listReport
        List<Integer> listIdMovements = new ArrayList<>();
        // position comes from the adapter click and indexes the same list the adapter shows.
        final ModelReportByDate modelReport = listReport.get(position);
        // A row with a null movement list sends an empty id list.
        if (modelReport.getMovements()!=null) {
            listIdMovements = modelReport.getMovements().stream()
                    .mapToInt(movement -> movement.getPk_movement()).boxed()
                    .collect(Collectors.toList());
        }
        // This is the balance of the whole report, not of the clicked row.
        final double report = incomesReport - expensesReport;
        Bundle extras = new Bundle();
        extras.putString("subtitle",modelReport.name);
        extras.putInt("screen_source", 5);
        extras.putString("initial_date", modelReport.dateInitial);
        extras.putString("final_date", modelReport.dateFinal);
        extras.putString("sign",sign);
        extras.putDouble("balance_report",report);
        extras.putIntegerArrayList("fk_accounts",(ArrayList<Integer>) fk_accounts);
        extras.putIntegerArrayList("pk_movements",(ArrayList<Integer>) listIdMovements);
        final Intent intent = new Intent(activity, ActivityListMovements.class);
        intent.putExtras(extras);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_in,R.anim.fade_out);
    }
    private void updateReport() {
        // Runs on a background thread, started from load()
        Log.i(TAG, "updateReport()");
        // The account keys are re-read from the database's selected accounts on every load,
        // replacing whatever fk_accounts held before.
        fk_accounts = appDb.daoAccounts().getListSelected().stream()
                .map(account -> account.getPk_account()).collect(Collectors.toList());
        balanceCalculator = new BalanceCalculator(context,fk_accounts,showTransfers);
        expensesReport = 0.0;
        incomesReport = 0.0;
        listReport = new ArrayList<>();
        // A period value outside the six constants leaves the report empty with zero totals.
        switch (period) {
            case REPORT_BY_DAY: setReportByDay(); break;
            // The week and fortnight reports cover every week or fortnight of the selected year,
            // not only the selected one.
            case REPORT_BY_WEEK: setReportByDateRange(functions.getListWeeks(year)); break;
            case REPORT_BY_FORTNIGHT: setReportByDateRange(functions.getListFortnights(year)); break;
            case REPORT_BY_MONTH: setReportByMonth(); break;
            case REPORT_BY_YEAR: setReportByYear(); break;
            case REPORT_BY_DATE_RANGE: setReportByDateRange(); break;
        }
        // Order the listReport
        if (order==0) {
            listReport.sort(Comparator.comparing(FragmentReportDate::getDateInitial));
        } else {
            listReport.sort(FragmentReportDate::compareByDateInitialDesc);
        }
    }

    private void setReportByDay() {
        // month is zero-based, so 1 is added before padding: month 2 becomes "03".
        final String yearMonth = functions.doubleDigit(month+1);
        final String dateInitial = year + "-" + yearMonth + "-" + "01";
        final String dateFinal = year + "-" + yearMonth + "-" + "31";
        final List<String> listDates = functions.getDates(dateInitial,dateFinal);

        // Each day is calculated as a single-day range and becomes one row labelled with its day
        // and month name.
        for (final String currentDate : listDates) {
            balanceCalculator.calculateReportByDate(currentDate,currentDate,
                    (income, expense, balance) -> onDayCalculated(currentDate, income, expense, balance));
        }
    }
    private void setReportByMonth() {
        Log.i(TAG, "setReportByMonth(): " + year);
        final List<String> months = functions.getListMonths();
        for (int i=0; i<months.size(); i++) {
            // Index i of the month-name list maps to month i+1, so index 0 covers the first month
            // and is labelled with its name.
            final String dateInitial = year + "-" + functions.doubleDigit(i+1) + "-01";
            final String dateFinal = functions.getFinalDateFromMonth(dateInitial);
            final int index = i;
            balanceCalculator.calculateReportByDate(dateInitial,dateFinal,(incomeReport, expenseReport, balance) -> {
                addListReport(dateInitial, dateFinal, months.get(index),
                        incomeReport, expenseReport);
            });
        }
    }
    private void setReportByYear() {
        // Get years of movements from database
        final List<Integer> listYears = appDb.daoMovements().getDistinctYears(fk_accounts);

        // Calculate the report for each year
        listYears.forEach(year -> onYearReportCalculated(year));
    }

    // Weeks, fortnights and date range
    private void setReportByDateRange(List<ModelDateRange> listDateRange) {
        Log.i(TAG, "setReportByDateRange()");
        final List<Integer> listYears = new ArrayList<>(); // add years from listDateRange
        // Each range adds at most one year: the start year if it is new, otherwise the end year if
        // that is new.
        listDateRange.forEach(modelDateRange -> onDateRangeYearCollected(listYears, modelDateRange));

        for (final ModelDateRange modelDateRange : listDateRange) {
            final String dateRange1 = modelDateRange.dateRange1;
            final String dateRange2 = modelDateRange.dateRange2;
            // Each week or fortnight is calculated over its own start and end dates and labelled
            // with its stringDate.
            balanceCalculator.calculateReportByDate(dateRange1,dateRange2,
                    (income, expense, balance) -> onRangeCalculated(modelDateRange, income, expense, balance));
        }
    }
    private void setReportByDateRange() {
        // The custom range is reported day by day, one row for each date that functions.getDates
        // returns between the two stored ends.
        final List<String> listDates = functions.getDates(dateRange1,dateRange2);

        for (final String date : listDates) {
            Log.i(TAG, date);
            balanceCalculator.calculateReportByDate(date,date,
                    (income, expense, balance) -> onDateRangeDayCalculated(date, income, expense, balance));
        }
    }

    private static String getDateInitial(ModelReportByDate o) {
        return o.dateInitial;
    }

    private static int compareByDateInitialDesc(ModelReportByDate thiz, ModelReportByDate other) {
        // The descending order comes from swapping the operands; when other has no date, the pair
        // counts as equal.
        return other.dateInitial != null ? other.dateInitial.compareTo(thiz.dateInitial) : 0;
    }

    private static boolean isIncomeMovement(EntityMovement m) {
        return m.getSign().equals("+");
    }

    private static boolean isExpenseMovement(EntityMovement m) {
        return m.getSign().equals("-");
    }

    private void onRangeCalculated(ModelDateRange modelDateRange, double income, double expense, double balance) {
        addListReport(modelDateRange.dateRange1, modelDateRange.dateRange2, modelDateRange.stringDate, income, expense);
    }

    private void onDayCalculated(String dateInitial, double income, double expense, double balance) {
        // The label is the two-digit day followed by the month name: day 5 gives "05-" plus that
        // month's name.
        final String date = functions.doubleDigit(functions.getDayInteger(dateInitial)) + "-"
                + functions.getMonthName(dateInitial);
        addListReport(dateInitial, dateInitial, date, income, expense);
    }

    private void onYearCalculated(String dateInitial, String dateFinal, Integer year, double income, double expense, double balance) {
        addListReport(dateInitial, dateFinal, String.valueOf(year), income, expense);
    }

    private void onYearReportCalculated(final Integer year) {
        final String dateInitial = year+"-01-01";
        final String dateFinal = year+"-12-31";
        balanceCalculator.calculateReportByDate(dateInitial,dateFinal,(incomeReport, expenseReport, balance) ->
                onYearCalculated(dateInitial, dateFinal, year, incomeReport, expenseReport, balance));
    }

    private void onDateRangeYearCollected(final List<Integer> listYears, ModelDateRange modelDateRange) {
        final int year1 = functions.getYearInteger(modelDateRange.dateRange1);
        final int year2 = functions.getYearInteger(modelDateRange.dateRange2);
        if (!listYears.contains(year1)) {
            // The else branch means a range whose start year is new never has its end year added
            // in the same call.
            listYears.add(year1);
        } else if (!listYears.contains(year2)) {
            listYears.add(year2);
        }
    }

    private void onDateRangeDayCalculated(String date, double income, double expense, double balance) {
        final String dayMonth = functions.doubleDigit(functions.getDayInteger(date))
                + "-" + functions.getMonthName(date);
        addListReport(date, date, dayMonth, income, expense);
    }

    private void onFilterAccountsClick(View view) {
        showDialogAccounts();
    }

    private void onAdapterItemClick(RecyclerView parent, int position, View view) {
        startActivityListMovements(position);
    }

    private void onPanelChartClick(View view) {
        startActivityChart();
    }

    private void onAccountsSelected(List<?> selectedAccounts, List<Integer> accounts) {
        // selectedAccounts is ignored; only the list of keys is kept before reloading.
        fk_accounts = accounts;
        load();
    }

    private void onSignChanged(int position) {
        sign = getSign(position);
        // Every change handler writes the key that readPreferences or getModelPeriodDate reads, so
        // the choice survives the view being recreated.
        preferences.edit().putString("report_by_date_sign",sign).apply();
        load();
    }

    private void onDateRangeEndChanged(int y, int m, int d) {
        dateRange2 = functions.getDate(y,m,d);
        preferences.edit().putString("report_by_date_date_range_2",dateRange2).apply();
        load();
    }

    /**
     * Changing the range start only saves the date; the report is rebuilt when the end date
     * changes, on the next resume, or when the panel is collapsed.
     */
    private void onDateRangeStartChanged(int y, int m, int d) {
        dateRange1 = functions.getDate(y,m,d);
        preferences.edit().putString("report_by_date_date_range_1",dateRange1).apply();
    }

    private void onDateChanged(int y, int m, int d) {
        date = functions.getDate(y,m,d);
        preferences.edit().putString("report_by_date_date",date).apply();
        load();
    }

    private void onYearChanged(int year) {
        Log.i(TAG, "setOnChangeYearListener(): " + year);
        this.year = year;
        preferences.edit().putInt("report_by_date_year",this.year).apply();
        load();
    }

    private void onYearMonthChanged(int year, int month) {
        // Picking a month also resets date to the first day of that month.
        date = functions.getDate(year,month,1);
        this.year = year;
        this.month = month;
        preferences.edit().putInt("report_by_date_year",this.year).apply();
        preferences.edit().putInt("report_by_date_month",this.month).apply();
        load();
    }

    private void onFortnightChanged(int fortnight) {
        this.fortnight = fortnight;
        preferences.edit().putInt("report_by_date_fortnight",this.fortnight).apply();
        load();
    }

    private void onWeekChanged(int week) {
        this.week = week;
        preferences.edit().putInt("report_by_date_week",this.week).apply();
        load();
    }

    private void onPeriodChanged(int position) {
        period = position;
        preferences.edit().putInt("report_by_date_period",period).apply();
        load();
    }

    /**
     * The new order is only saved here. Sorting happens in updateReport, so the new order shows on
     * the next load, such as when the panel is collapsed through the floating button.
     */
    private void onOrderChanged(int position) {
        order = position;
        preferences.edit().putInt("report_by_date_order",order).apply();
    }

    private void addListReport(String dateInitial, String dateFinal, String name,
                               double income, double expense) {
        // The row's movements are fetched first, with or without transfers, and then filtered by
        // sign. For example, a period with income 100 and expense 40 in "+-" mode gives a row
        // balance of 60 and adds 100 and 40 to the totals. In "-" mode the same period gives a row
        // whose balance field holds the expense, 40, and only expensesReport grows.
        final double balance = income - expense;
        List<EntityMovement> listMovements = new ArrayList<>();
        if (showTransfers) {
            listMovements.addAll(appDb.daoMovements().getMovements(dateInitial,
                    dateFinal,fk_accounts));
        } else {
            listMovements.addAll(appDb.daoMovements().getMovementsNoTransfers(dateInitial,
                    dateFinal,fk_accounts));
        }

        // incomes and expenses
        if (sign.equals("+-")) {
            expensesReport += expense;
            incomesReport += income;
            // Periods with no income and no expense add nothing to the totals and produce no row.
            if (income!=0||expense!=0) {
                listReport.add(new ModelReportByDate(dateInitial,dateFinal,name,income,
                        expense,balance,listMovements));
            }
        }
        // only incomes
        else if (sign.equals("+")) {
            listMovements = listMovements.stream()
                    .filter(FragmentReportDate::isIncomeMovement)
                    .collect(Collectors.toList());
            incomesReport += income;
            if (income!=0) {
                listReport.add(new ModelReportByDate(dateInitial,dateFinal,name,income,
                        0,income,listMovements));
            }
        }
        // only expenses
        else {
            listMovements = listMovements.stream()
                    .filter(FragmentReportDate::isExpenseMovement)
                    .collect(Collectors.toList());
            expensesReport += expense;
            if (expense!=0) {
                listReport.add(new ModelReportByDate(dateInitial,dateFinal,name,0,expense,
                        expense,listMovements));
            }
        }
    }

    public void showDialogShare() {
        // Sharing an empty report shows an error instead of the share dialog.
        if (listReport.isEmpty()) {
            CustomDialog customDialog = new CustomDialog(context);
            customDialog.showDialogError(R.string.message_empty_share);
        } else {
            // Calculate balance report
            final double balanceReport = incomesReport - expensesReport;
            final DialogShare dialogShare = DialogShare.init(context,5);
            // The file name and subtitle come from the stored year and month, whatever period is
            // selected.
            dialogShare.setFileName(functions.getFileName(R.string.filename_report,
                    year,month));
            dialogShare.setSubtitle(functions.getMonthName(month)+", "+year);
            dialogShare.setListModelReportsByDate(listReport,balanceReport);
            dialogShare.show(getParentFragmentManager(),"");
        }
    }

    public static interface OnShare {
        void onShareFromReportByDate();
    }
}
