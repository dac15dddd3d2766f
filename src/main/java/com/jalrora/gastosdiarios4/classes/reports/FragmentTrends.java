/*
 * Builds a report of per-category totals over time for the chosen accounts, one sign of category
 * (income "+" or expense "-") and one period type, and shows it as a list of dated headers, each
 * holding category children. Toolbar and dialog listeners write the new choice to the fields and
 * SharedPreferences, then call load(). load() runs updateReport on a single background thread and
 * posts back to the main thread to fill the RecyclerView and the filter buttons. updateReport
 * reloads movements, resets listTrendHeaders and balance, and picks one bucketing method by
 * period. Each method groups listMovements into date buckets and turns each bucket into children
 * through getListTrendChild. A bottom sheet holds the filters and the grand total, and its
 * floating button either opens the chart or applies the filters, depending on whether the sheet is
 * expanded.
 */
package com.jalrora.gastosdiarios4.classes.reports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.accounts.AccountFunction;
import com.jalrora.gastosdiarios4.database.AppDb;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.dialogs.DialogCategories;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelDate;
import com.jalrora.gastosdiarios4.models.ModelDateRange;
import com.jalrora.gastosdiarios4.models.ModelTrendChild;
import com.jalrora.gastosdiarios4.models.ModelTrendHeader;
import com.jalrora.gastosdiarios4.share.DialogShare;
import com.jalrora.gastosdiarios4.utils.AnimationPanel;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.utils.ButtonSpinner;
import com.jalrora.gastosdiarios4.utils.Currency;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.toolbarmenu.ToolbarMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * The context stored in onAttach is cast to Activity in startActivityChart, so the host context
 * must be an Activity.
 */
public class FragmentTrends extends Fragment {

    private final static String TAG = "FRAGMENT_TRENDS";
    private Context context;
    private Functions functions;
    private Currency currency;
    private SharedPreferences preferences;
    private BalanceCalculator balanceCalculator;
    private AppDb appDb;
    private RecyclerView recyclerView;
    private ToolbarMenu toolbarMenu;
    private LinearLayout layoutEmpty;
    private LinearLayout layoutPanelFilter;
    private FloatingActionButton fabTrend;
    private TextView textCategories;
    private TextView textAccount;
    private TextView textBalance;
    private TextView textIsoCode;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private ConstraintLayout layoutHeaderPanel;
    private ButtonSpinner buttonSpinnerAccounts;
    private ButtonSpinner buttonSpinnerCategories;
    /**
     * Rebuilt from scratch on the worker thread by each updateReport, then read on the main thread
     * by setAdapter, showDialogShare and startActivityChart.
     */
    private List<ModelTrendHeader> listTrendHeaders;
    private View view;
    /**
     * Grand total of every child built during the last load; getListTrendChild adds to it once per
     * bucket, and updateReport sets it back to 0 first.
     */
    private double balance;
    private List<EntityMovement> listMovements;
    /**
     * "+" selects income categories and "-" selects expense ones; readPreferences replaces this
     * initial value, with "-" as the default.
     */
    private String sign = "+";
    private Integer fk_subscription;
    private String date;
    /**
     * Period type: 0 is the days of a month, 1 weeks, 2 fortnights, 3 months, 4 years and 5 a
     * custom date range; the default is 3.
     */
    private int period;
    /**
     * Ends of the custom range used when period is 5; they are null until a date listener sets
     * them, and setReportByDateRange() then falls back to date.
     */
    private String initialDate;
    private String finalDate;
    private int year;
    private int month;
    /**
     * Week and fortnight hold the 0-based index that the toolbar passes back.
     */
    private int week;
    private int fortnight;
    /**
     * Filters for the movement query: the selected account keys and up to five category keys, kept
     * separately for each sign in preferences.
     */
    private List<Integer> fk_accounts = new ArrayList<>();
    private List<Integer> fk_categories = new ArrayList<>();
    // One thread for every load, so two reloads never reset and fill the same fields at once.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    public interface OnShare {
        void onShareFromTrendsByCategory();
    }

    /**
     * Starts with an empty list so that getFirstDate, getLastDate and the getMovements helpers
     * work before the first load.
     */
    public FragmentTrends() {
        listMovements = new ArrayList<>();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters here. Preferences and fk_subscription must be ready before
        // readPreferences, because setListCategories may query categories by subscription. The
        // toolbar needs period and the stored dates, and the panel needs the inflated view.
        DbQuery dbQuery = new DbQuery(context);
        currency = new Currency(context);
        functions = new Functions(context);
        appDb = AppDb.getInstance(context);
        preferences = functions.getSharedPreferences();
        // Marks that a load is owed; onResume does the first load, so it happens once per created
        // view and not on every resume.
        preferences.edit().putBoolean("load_adapter_trends", true).apply();
        fk_subscription = dbQuery.getFk_subscription();
        view = inflater.inflate(R.layout.fragment_trends_by_category, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);
        // The initial account filter is every account from getListSelected, each mapped through
        // AccountFunction(11).
        fk_accounts = appDb.daoAccounts().getListSelected().stream().map(new AccountFunction(11)).collect(Collectors.toList());
        readPreferences();
        setToolbarMenu();
        setPanel();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbarMenu.setOnKeyListener(view);
        // The flag is cleared before loading, so later resumes without a new view do not reload.
        if (preferences.getBoolean("load_adapter_trends", false)) {
            preferences.edit().putBoolean("load_adapter_trends", false).apply();
            load();
        }
        new SetAnalytics(context);
    }

    private void setToolbarMenu() {
        toolbarMenu = new ToolbarMenu(context, R.string.menu_trends_category, R.layout.toolbar_report_date);
        toolbarMenu.setSelectorSign(sign, false);
        toolbarMenu.setSelectorPeriod(period, getModelPeriodDate(),0);
        toolbarMenu.draw();
        // Each listener saves its choice before calling load, because updateReport reads the
        // period date back from preferences through getModelPeriodDate.
        toolbarMenu.setOnChangePeriodListener(p -> {
            period = p;
            preferences.edit().putInt("report_trend_category_period", period).apply();
            load();
        });
        toolbarMenu.setOnChangeWeekListener(week -> {
            this.week = week;
            preferences.edit().putInt("report_trend_category_week", week).apply();
            load();
        });
        toolbarMenu.setOnChangeFortnightListener(fortnight -> {
            this.fortnight = fortnight;
            preferences.edit().putInt("report_trend_category_fortnight", fortnight).apply();
            load();
        });
        // The preference keeps the month exactly as the toolbar hands it. updateReport later
        // overwrites the month field with that stored value through getModelPeriodDate.
        toolbarMenu.setOnChangeMonthListener((year, month) -> {
            this.date = functions.getDate(year, month, 1);
            this.year = year;
            this.month = month+1;
            preferences.edit().putInt("report_trend_category_year", year).apply();
            preferences.edit().putInt("report_trend_category_month", month).apply();
            load();
        });
        toolbarMenu.setOnChangeYearListener(year -> {
            this.year = year;
            preferences.edit().putInt("report_trend_category_year", year).apply();
            load();
        });
        // A single chosen day becomes both ends of the custom range, so period 5 shows just that
        // day.
        toolbarMenu.setOnChangeDateListener((year, month, day) -> {
            this.date = functions.getDate(year, month, day);
            this.initialDate = date;
            this.finalDate = date;
            preferences.edit().putString("report_trend_category_date", date).apply();
            load();
        });
        // Only the start is stored here, with no load; the report reloads when the end-date
        // listener fires.
        toolbarMenu.setOnChangeDateStartListener((year, month, day) -> {
            this.initialDate = functions.getDate(year, month, day);
            preferences.edit().putInt("report_trend_category_year", year).apply();
        });
        toolbarMenu.setOnChangeDateEndListener((year, month, day) -> {
            this.finalDate = functions.getDate(year, month, day);
            preferences.edit().putString("report_trend_category_date_final", finalDate).apply();
            load();
        });
        // The toolbar passes 0 for "+" and any other value for "-". setListCategories must run
        // before load, because the category selection is stored under a different key for each
        // sign.
        toolbarMenu.setOnChangeSingListener(sign -> {
            this.sign = (sign == 0) ? "+" : "-";
            preferences.edit().putString("report_trend_category_sign", this.sign).apply();
            setListCategories();
            load();
        });
    }

    /**
     * Week and fortnight are kept 0-based in preferences, as the toolbar hands them. Anything not
     * stored defaults to today, and both ends of the custom range default to the selected day.
     */
    private ModelDate getModelPeriodDate() {
        ModelDate modelDate = new ModelDate();
        Calendar c = Calendar.getInstance();
        int day = preferences.getInt("report_trend_category_day", c.get(Calendar.DAY_OF_MONTH));
        // Besides building the model, this also sets the year, month, week and fortnight fields.
        // For example, WEEK_OF_YEAR 10 gives a default stored week of 9.
        year = preferences.getInt("report_trend_category_year", c.get(Calendar.YEAR));
        month = preferences.getInt("report_trend_category_month", c.get(Calendar.MONTH));
        week = preferences.getInt("report_trend_category_week", c.get(Calendar.WEEK_OF_YEAR) - 1);
        // getFortnight is treated as 1-based, so 1 is subtracted to match the 0-based index the
        // toolbar uses.
        fortnight = preferences.getInt("report_trend_category_fortnight", functions.getFortnight(month, day) - 1);
        modelDate.setDate(year, month, day, week, fortnight);
        modelDate.setDateRange1(
                preferences.getInt("report_trend_category_initial_year", year),
                preferences.getInt("report_trend_category_initial_month", month),
                preferences.getInt("report_trend_category_initial_day", day)
        );
        modelDate.setDateRange2(
                preferences.getInt("report_trend_category_final_year", year),
                preferences.getInt("report_trend_category_final_month", month),
                preferences.getInt("report_trend_category_final_day", day)
        );
        return modelDate;
    }

    private void readPreferences() {
        // Without saved values, the report shows expense categories (-), for today's date, by
        // month (3). setListCategories comes last because it depends on sign.
        sign = preferences.getString("report_trend_category_sign", "-");
        date = preferences.getString("report_trend_category_date", functions.getDate());
        period = preferences.getInt("report_trend_category_period", 3);
        setListCategories();
    }

    /**
     * Income and expense keep separate category selections, so switching sign restores each side's
     * own choice.
     */
    private String getPreferenceName() {
        return (sign.equals("+"))
                ? "report_trend_fk_categories_income"
                : "report_trend_fk_categories_expense";
    }

    private void setPanel() {
        ConstraintLayout layoutPanel = view.findViewById(R.id.layoutPanel);
        bottomSheetBehavior = BottomSheetBehavior.from(layoutPanel);
        layoutHeaderPanel = layoutPanel.findViewById(R.id.layoutHeaderPanel);
        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter);
        textCategories = layoutPanel.findViewById(R.id.textCategories);
        textBalance = layoutPanel.findViewById(R.id.textBalance);
        textAccount = layoutPanel.findViewById(R.id.textAccount);
        textIsoCode = layoutPanel.findViewById(R.id.textIsoCode);
        fabTrend = layoutPanel.findViewById(R.id.fabTrend);
        fabTrend.setOnClickListener(view -> startActivityChart());
        buttonSpinnerAccounts = new ButtonSpinner(context, view, R.id.textFilterAccount, R.id.imageFilterAccount, R.id.layoutFilterAccount);
        buttonSpinnerCategories = new ButtonSpinner(context, view, R.id.textFilterCategory, R.id.imageFilterCategory, R.id.layoutFilterCategory);
        // Peek height can only be measured after the first layout pass. The listener removes
        // itself on its first call, so this runs once.
        ViewTreeObserver vto = layoutPanelFilter.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutPanelFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The sheet peeks at the header plus the filter row. The same height is used as
                // the list's bottom padding, so the last rows can scroll clear of the collapsed
                // sheet.
                int h = layoutHeaderPanel.getHeight() + layoutPanelFilter.getHeight();
                bottomSheetBehavior.setPeekHeight(h);
                recyclerView.setPadding(0, 0, 0, h);
            }
        });
        setPanelAnimation(layoutPanel);
    }

    private void setPanelAnimation(ConstraintLayout layoutPanel) {
        AnimationPanel animationPanel = new AnimationPanel(context, view, fabTrend);
        animationPanel.setBottomSheetBehavior(bottomSheetBehavior, layoutPanel);
        animationPanel.setIcons(R.drawable.icon_menu_trend_category, R.drawable.icon_check);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                animationPanel.startAnimationPanel(slideOffset);
            }
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                updateLayoutBalance(newState);
                // 3 is BottomSheetBehavior.STATE_EXPANDED. While expanded, the button applies the
                // filters: it collapses the sheet, saves the categories under the current sign's
                // key, and reloads. In any other state, it opens the chart. The summary texts are
                // hidden while expanded because the filter controls are then visible.
                if (bottomSheetBehavior.getState() == 3) {
                    fabTrend.setOnClickListener(v -> {
                        animationPanel.collapse();
                        saveCategories();
                        load();
                    });
                    textCategories.setVisibility(View.INVISIBLE);
                    textAccount.setVisibility(View.INVISIBLE);
                } else {
                    fabTrend.setOnClickListener(v -> startActivityChart());
                    textCategories.setVisibility(View.VISIBLE);
                    textAccount.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Cloning the header's current constraints changes only the start anchor of layoutBalance.
     * Expanded, it starts at the header's edge and is centred; otherwise it starts at the vertical
     * guideline and is aligned to the end.
     */
    private void updateLayoutBalance(int state) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layoutHeaderPanel);
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            textBalance.setGravity(Gravity.CENTER);
            textIsoCode.setGravity(Gravity.CENTER);
            constraintSet.connect(R.id.layoutBalance, ConstraintSet.START, R.id.layoutHeaderPanel, ConstraintSet.START);
        } else {
            textBalance.setGravity(Gravity.END);
            textIsoCode.setGravity(Gravity.END);
            constraintSet.connect(R.id.layoutBalance, ConstraintSet.START, R.id.guidelineVertical, ConstraintSet.START);
        }
        constraintSet.applyTo(layoutHeaderPanel);
        layoutHeaderPanel.requestLayout();
    }

    /**
     * The dialog cannot be cancelled, so the user waits for the whole load. Database work runs on
     * the single executor thread. Adapter and button updates are posted to the main looper, and
     * the dialog is dismissed only after they are done.
     */
    private void load() {
        final DialogLoading loading = DialogLoading.init(context, true, 2);
        loading.setCancelable(false);
        loading.show(getParentFragmentManager(), "");
        executor.execute(() -> {
            updateReport();
            new Handler(Looper.getMainLooper()).post(() -> {
                setAdapter();
                setButtonFilterAccounts();
                setButtonFilterCategories();
                loading.dismiss();
            });
        });
    }

    /**
     * A new BalanceCalculator is built each time so it uses the current account filter. Movements
     * are queried again for the current accounts and categories.
     */
    private void updateReport() {
        Log.i(TAG, "updateReport()");
        balanceCalculator = new BalanceCalculator(context, fk_accounts, false);
        listMovements = appDb.daoMovements().getList(fk_accounts, fk_categories);
        listTrendHeaders = new ArrayList<>();
        balance = 0;
        // date, year and month are reloaded from the stored preferences. The bucketing methods
        // below read these fields rather than the listener arguments.
        ModelDate modelDate = getModelPeriodDate();
        this.date = functions.getDate(modelDate.year, modelDate.month, modelDate.day);
        year = modelDate.year;
        month = modelDate.month;
        // A period outside 0 to 5 matches no case and leaves the list empty, so the empty layout
        // is shown.
        switch(period) {
            case 0: setReportByDay();
                break;
            case 1: setReportByDateRange(true);
                break;
            case 2: setReportByDateRange(false);
                break;
            case 3: setReportByMonth();
                break;
            case 4: setReportByYear();
                break;
            case 5: setReportByDateRange();
        }
    }

    /**
     * Only headers whose balance is above zero are listed. The text total still shows balance,
     * which counts every child built during the load.
     */
    private void setAdapter() {
        Log.i(TAG, "setAdapter()");
        List<ModelTrendHeader> listFiltered = listTrendHeaders
                .stream()
                .filter(model -> model.balance > 0)
                .collect(Collectors.toList());
        AdapterTrends adapter = new AdapterTrends(context, listFiltered);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        layoutEmpty.setVisibility((listFiltered.isEmpty()) ? View.VISIBLE : View.INVISIBLE);
        textBalance.setText(currency.format(balance));
        textIsoCode.setText(currency.getTextCurrency());
    }

    /**
     * Builds one header per calendar day of the month that contains date, skipping days that have
     * no children.
     */
    private void setReportByDay() {
        String dateInitial = functions.getInitialDateFromMonth(this.date);
        int year = functions.getYearInteger(dateInitial);
        // The month is made 0-based for Calendar, and 1 is added back when building date strings
        // and filtering movements.
        int month = functions.getMonthInteger(dateInitial) - 1;
        Calendar c = Calendar.getInstance();
        // Setting day 1 makes getActualMaximum return this month's length. For example, a
        // leap-year February (0-based month 1) gives 29, so finalDate ends in -29.
        c.set(year, month, 1);
        String initialDate = year + "-" + functions.doubleDigit(month + 1) + "-" + "01";
        String finalDate = year + "-" + functions.doubleDigit(month + 1) + "-" + c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> listDates = functions.getDates(initialDate, finalDate);
        Log.i(TAG, "dateInitial: " + initialDate + ", dateFinal: " + finalDate);
        // Movements are narrowed to the month once; each day then matches by exact string equality
        // with the dates from getDates.
        List<EntityMovement> listFiltered = getMovementsForMonth(year, month + 1);
        Log.i(TAG, "listFiltered.size(): " + listFiltered.size());
        listDates.forEach(d -> {
            List<EntityMovement> list = listFiltered
                    .stream()
                    .filter(movement -> movement.getDate().equals(d))
                    .collect(Collectors.toList());
            List<ModelTrendChild> listTrendChild = getListTrendChild(list);
            if (!listTrendChild.isEmpty()) {
                String display = functions.getDateShortToDisplay(d);
                ModelTrendHeader trendHeader = new ModelTrendHeader(display, listTrendChild);
                listTrendHeaders.add(trendHeader);
            }
        });
    }

    /**
     * Buckets the year held in the year field into the ranges from getListWeeks or
     * getListFortnights. Movements are first limited to the span from the first day of the year
     * through a cut-off date.
     */
    private void setReportByDateRange(boolean isWeek) {
        List<ModelDateRange> modelDates = (isWeek)
                ? functions.getListWeeks(year)
                : functions.getListFortnights(year);
        String initialDate = year + "-01-01";
        String finalDate = modelDates.get(modelDates.size() - 1).dateRange2;
        // For weeks, the cut-off moves to the week of the last movement only when that movement
        // falls in the year shown. Fortnights always take the cut-off from getMaxFortnight.
        if (isWeek && getLastDate() != null && functions.getYearInteger(getLastDate()) == year) {
            finalDate = getMaxWeek(modelDates);
        } else if (!isWeek) {
            finalDate = getMaxFortnight(modelDates);
        }
        List<EntityMovement> list = getMovementsByDates(initialDate, finalDate);
        // A movement falls in a range when its date string appears among that range's dates. Each
        // non-empty range becomes a header titled "start to end".
        for (ModelDateRange model : modelDates) {
            String dr1 = model.dateRange1;
            String dr2 = model.dateRange2;
            List<String> listDates = functions.getDates(dr1, dr2);
            List<ModelTrendChild> listTrendChild = getListTrendChild(list
                    .stream()
                    .filter(e -> listDates.contains(e.getDate()))
                    .collect(Collectors.toList()));
            if (!listTrendChild.isEmpty()) {
                String sdr1 = functions.getDateShortToDisplay(dr1);
                String sdr2 = functions.getDateShortToDisplay(dr2);
                String title = sdr1 + " " + getString(R.string.to) + " " + sdr2;
                listTrendHeaders.add(new ModelTrendHeader(title, listTrendChild));
            }
        }
    }

    /**
     * Index i is passed to getDate as the 0-based month, in step with the month names from
     * getListMonths. Only months with children get a header.
     */
    private void setReportByMonth() {
        List<String> listMonths = functions.getListMonths();
        List<EntityMovement> list = getMovementsForYear(year);
        for (int i = 0; i < listMonths.size(); i++) {
            String monthName = listMonths.get(i);
            String initialDate = functions.getDate(year, i, 1);
            String finalDate = functions.getFinalDateFromMonth(initialDate);
            List<String> dates = functions.getDates(initialDate, finalDate);
            List<ModelTrendChild> listTrendChild = getListTrendChild(list
                    .stream()
                    .filter(e -> dates.contains(e.getDate()))
                    .collect(Collectors.toList()));
            if (!listTrendChild.isEmpty()) {
                listTrendHeaders.add(new ModelTrendHeader(monthName, listTrendChild));
            }
        }
    }

    /**
     * With no movements there are no headers. Otherwise the years run from the first movement's
     * year to the later of the last movement's year and the current year. For example, if all
     * movements are two years back, three years are checked, and the empty ones are skipped.
     */
    private void setReportByYear() {
        String firstDate = getFirstDate();
        String lastDate = getLastDate();
        if (firstDate == null || lastDate == null) return;
        int yearInitial = functions.getYearInteger(firstDate);
        int yearFinal = functions.getYearInteger(lastDate);
        yearFinal = (yearFinal < functions.getYearInteger(functions.getDate())) ? functions.getYearInteger(functions.getDate()) : yearFinal;
        List<Integer> listYears = getListYears(yearInitial, yearFinal);
        List<EntityMovement> list = getMovementsForYears(listYears);
        listYears.forEach(y -> {
            List<ModelTrendChild> listTrendChild = getListTrendChild(list
                    .stream()
                    .filter(e -> functions.getYearInteger(e.getDate()) == y)
                    .collect(Collectors.toList()));
            if (!listTrendChild.isEmpty()) {
                listTrendHeaders.add((new ModelTrendHeader(String.valueOf(y), listTrendChild)));
            }
        });
    }

    /**
     * If no custom start has been chosen, both ends fall back to date, so the report covers one
     * day. Headers are titled with the raw date string.
     */
    private void setReportByDateRange() {
        if (initialDate == null) {
            finalDate = initialDate = date;
        }
        List<EntityMovement> list = getMovementsByDates(initialDate, finalDate);
        List<String> listDates = functions.getDates(initialDate, finalDate);
        listDates.forEach(d -> {
            List<ModelTrendChild> listTrendChild = getListTrendChild(list
                    .stream()
                    .filter(model -> d.equals(model.getDate()))
                    .collect(Collectors.toList()));
            if (!listTrendChild.isEmpty()) {
                listTrendHeaders.add(new ModelTrendHeader(d, listTrendChild));
            }
        });
    }

    /**
     * Queries the filtered categories again on each call and keeps only those matching the current
     * sign. Each value the calculator's callback delivers becomes one child.
     */
    private List<ModelTrendChild> getListTrendChild(List<EntityMovement> list) {
        List<ModelTrendChild> listTrendChild = new ArrayList<>();
        List<EntityCategory> listCategories = appDb.daoCategories().getList(fk_categories);
        listCategories.forEach(category -> {
            if (category.getSign().equals(sign)) {
                balanceCalculator.calculateTrendsByCategory(category.getPk_category(), list, value -> {
                    Log.i(TAG, category.getName() + ": " + value);
                    listTrendChild.add(new ModelTrendChild(category, fk_subscription, value));
                });
            }
        });
        // This adds to the balance field as a side effect, so calling it outside updateReport's
        // reset would inflate the total.
        balance += listTrendChild.stream().mapToDouble(child -> child.balance).sum();
        return listTrendChild;
    }

    /**
     * Returns the end of the range holding the week of the last movement, or of today if there are
     * no movements. WEEK_OF_YEAR is 1-based, so 1 is subtracted for the index, and Math.min stops
     * the index at the last range. A December date that Calendar places in week 1 belongs to next
     * year's first week, so it is moved to the last range.
     */
    private String getMaxWeek(List<ModelDateRange> modelDates) {
        String date = getLastDate();
        date = (date == null) ? functions.getDate() : date;
        int year = functions.getYearInteger(date);
        int month = functions.getMonthInteger(date);
        int day = functions.getDayInteger(date);
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        int week = c.get(Calendar.WEEK_OF_YEAR);
        if (week == 1 && month == 12) week = modelDates.size();
        return modelDates.get(Math.min(week, modelDates.size()) - 1).dateRange2;
    }

    /**
     * Returns the end of the fortnight containing the last movement, or today if there are none.
     * If no range contains that date, the date itself is the cut-off.
     */
    private String getMaxFortnight(List<ModelDateRange> modelDates) {
        String date = getLastDate();
        date = (date == null) ? functions.getDate() : date;
        for (ModelDateRange x : modelDates) {
            String dr1 = x.dateRange1;
            String dr2 = x.dateRange2;
            List<String> list = functions.getDates(dr1, dr2);
            if (list.contains(date)) return dr2;
        }
        return date;
    }

    /**
     * Both ends are included; a start greater than the end gives an empty list.
     */
    private List<Integer> getListYears(int startInclusive, int endInclusive) {
        return IntStream.rangeClosed(startInclusive, endInclusive).boxed().collect(Collectors.toList());
    }

    /**
     * With no stored selection for this sign, the default is the three named categories when all
     * three exist. Otherwise it takes the first categories from the subscription list. The counter
     * ends the loop right after the fifth is added, so a list of eight gives five.
     */
    private void setListCategories() {
        String string = preferences.getString(getPreferenceName(), "");
        if (string.isEmpty()) {
            fk_categories.clear();
            EntityCategory cat01 = appDb.daoCategories().get(context.getString(R.string.category_drinks));
            EntityCategory cat02 = appDb.daoCategories().get(context.getString(R.string.category_food));
            EntityCategory cat03 = appDb.daoCategories().get(context.getString(R.string.category_education));
            if (cat01 == null || cat02 == null || cat03 == null) {
                List<EntityCategory> list = appDb.daoCategories().getList(fk_subscription, sign, 0);
                int counter = 1;
                for (EntityCategory category : list) {
                    fk_categories.add(category.getPk_category());
                    if (counter >= 5) return;
                    ++counter;
                }
            } else {
                fk_categories.add(cat01.getPk_category());
                fk_categories.add(cat02.getPk_category());
                fk_categories.add(cat03.getPk_category());
            }
        } else {
            // A stored selection replaces the list with the keys parsed from the saved string.
            fk_categories = functions.stringToList(string);
        }
    }

    /**
     * Saved under the key for the current sign, so each sign keeps its own selection.
     */
    private void saveCategories() {
        String fk = functions.listToString(fk_categories);
        preferences.edit().putString(getPreferenceName(), fk).apply();
    }

    /**
     * The file name and subtitle use the month and year fields, whatever the period type; only
     * headers with a positive balance are shared.
     */
    public void showDialogShare() {
        List<ModelTrendHeader> listFiltered = listTrendHeaders
                .stream()
                .filter(e -> e.balance > 0)
                .collect(Collectors.toList());
        if (listFiltered.isEmpty()) {
            new CustomDialog(context).showDialogError(R.string.message_empty_share);
        } else {
            DialogShare share = DialogShare.init(context, 7);
            share.setFileName(functions.getFileName(R.string.filename_report, year, month));
            share.setSubtitle(functions.getMonthName(month) + ", " + year);
            share.setListModelTrendsByCategory(listFiltered, balance);
            share.show(getParentFragmentManager(), "");
        }
    }

    /**
     * Expands the range into its list of date strings and keeps the movements whose date appears
     * in it. A NullPointerException during streaming is logged and gives an empty list.
     */
    public List<EntityMovement> getMovementsByDates(String initialDate, String finalDate) {
        List<String> dates = functions.getDates(initialDate, finalDate);
        try {
            return listMovements
                    .stream()
                    .filter(x -> dates.contains(x.getDate()))
                    .collect(Collectors.toList());
        } catch (NullPointerException e) {
            Log.e(TAG, "getMovements(): " + e);
        }
        return new ArrayList<>();
    }

    /**
     * m is compared directly with getMonthInteger; setReportByDay passes its 0-based month plus
     * one.
     */
    public List<EntityMovement> getMovementsForMonth(int y, int m) {
        try {
            return listMovements
                    .stream()
                    .filter(x -> functions.getYearInteger(x.getDate()) == y && functions.getMonthInteger(x.getDate()) == m)
                    .collect(Collectors.toList());
        } catch (NullPointerException e) {
            Log.e(TAG, "getMovements(): " + e);
        }
        return new ArrayList<>();
    }

    public List<EntityMovement> getMovementsForYear(int y) {
        try {
            return listMovements
                    .stream()
                    .filter(x -> functions.getYearInteger(x.getDate()) == y)
                    .collect(Collectors.toList());
        } catch (NullPointerException e) {
            Log.e(TAG, "getMovements(): " + e);
        }
        return new ArrayList<>();
    }

    public List<EntityMovement> getMovementsForYears(List<Integer> listYears) {
        try {
            return listMovements
                    .stream()
                    .filter(x -> listYears.contains(functions.getYearInteger(x.getDate())))
                    .collect(Collectors.toList());
        } catch (NullPointerException e) {
            Log.e(TAG, "getMovements(): " + e);
        }
        return new ArrayList<>();
    }

    /**
     * The empty check uses only positive headers, but the intent carries the full
     * listTrendHeaders. The ArrayList cast holds because updateReport always builds an ArrayList.
     * The custom-range ends are added only for period 5.
     */
    private void startActivityChart() {
        List<ModelTrendHeader> listFiltered = listTrendHeaders
                .stream()
                .filter(e -> e.balance > 0)
                .collect(Collectors.toList());
        if (listFiltered.isEmpty()) {
            new CustomDialog(context).showDialogMessage(R.string.empty_trend_categories_title, R.string.empty, getString(R.string.message_empty_chart));
        } else {
            Activity activity = ((Activity) context);
            Intent intent = new Intent(context, ActivityChartTrends.class);
            intent.putParcelableArrayListExtra("list_report", (ArrayList<ModelTrendHeader>) listTrendHeaders);
            intent.putExtra("account_name", buttonSpinnerAccounts.getText());
            intent.putExtra("period", period);
            intent.putExtra("date", date);
            intent.putExtra("string_fk_categories", functions.listToString(fk_categories));
            if (period == 5) {
                intent.putExtra("initial_date", initialDate);
                intent.putExtra("final_date", finalDate);
            }
            startActivity(intent);
            activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
        }
    }

    /**
     * The account spinner's label is copied into textAccount, the summary shown while the sheet is
     * not expanded. The click listener is set again on each load.
     */
    public void setButtonFilterAccounts() {
        buttonSpinnerAccounts.setFilterAccounts(fk_accounts);
        buttonSpinnerAccounts.setOnClickListener(v -> showDialogAccounts());
        textAccount.setText(buttonSpinnerAccounts.getText());
    }

    private void setButtonFilterCategories() {
        buttonSpinnerCategories.setFilterCategories(fk_categories, sign);
        buttonSpinnerCategories.setOnClickListener(v -> showDialogCategories());
        textCategories.setText(buttonSpinnerCategories.getText());
    }

    /**
     * When the dialog reports a change, its list replaces fk_accounts and the report reloads.
     */
    private void showDialogAccounts() {
        DialogAccounts dialog = DialogAccounts.init(context,
                fk_accounts, true, true, true);
        dialog.setSaveOnDatabase(true);
        dialog.setChangeAccountListener((message, list1) -> {
            fk_accounts = list1;
            load();
        });
        dialog.show(getParentFragmentManager(), "");
    }

    /**
     * Selection is capped at five, matching the default cap in setListCategories. The chosen list
     * reloads the report at once, but it is written to preferences only by saveCategories.
     */
    private void showDialogCategories() {
        DialogCategories dialog = DialogCategories.init(context, sign,
                fk_categories, false, true, true);
        dialog.setLimitSelection(5);
        dialog.setChangeCategoryListener((positions, list, message) -> {
            fk_categories = list;
            load();
        });
        dialog.setLimitSelection(5);
        dialog.show(getParentFragmentManager(), "");
    }

    /**
     * Takes the smallest key produced by AccountFunction(13) over the movements and maps it
     * through the same function. It returns null when listMovements is empty, and getLastDate does
     * the same with the largest key.
     */
    public String getFirstDate() {
        return (String) listMovements.stream().min(Comparator.comparing(new AccountFunction(13))).map(new AccountFunction(13)).orElse(null);
    }

    public String getLastDate() {
        return (String) listMovements.stream().max(Comparator.comparing(new AccountFunction(13))).map(new AccountFunction(13)).orElse(null);
    }
}
