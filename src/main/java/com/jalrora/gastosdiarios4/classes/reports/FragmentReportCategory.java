/*
 * Shows income or expense totals per category for a chosen period, sign and set of accounts, as a
 * list with a bottom-sheet filter panel. The period, sign, date, range and order are read from
 * shared preferences when the view is built, and written back whenever the toolbar or the order
 * group changes them. Every toolbar change except the range start date, every account change and
 * every resume calls load(). load() blocks the screen with a loading dialog, works out the date
 * bounds and category totals on a worker thread, and then rebuilds the adapter, balance and
 * account label on the main thread. Tapping a row, swiping a row or pressing the panel button
 * opens the movements, subcategories or chart screen, passing the current period, totals and
 * account filter as extras.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.AppDb;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelDate;
import com.jalrora.gastosdiarios4.models.ModelDateRange;
import com.jalrora.gastosdiarios4.models.ModelReportByCategory;
import com.jalrora.gastosdiarios4.share.DialogShare;
import com.jalrora.gastosdiarios4.utils.AnimationPanel;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.utils.ButtonSpinner;
import com.jalrora.gastosdiarios4.utils.Currency;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.SegmentedGroup;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;
import com.jalrora.gastosdiarios4.utils.recyclerview.SwipeButtons;
import com.jalrora.gastosdiarios4.utils.recyclerview.UnderlayButton;
import com.jalrora.gastosdiarios4.utils.toolbarmenu.ToolbarMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class FragmentReportCategory extends Fragment {

    private static final String TAG = "REPORT_CATEGORY";

    private Context context;
    private Activity activity;
    private Currency currency;
    private Functions functions;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private AppDb appDb;
    private SharedPreferences preferences;
    private LinearLayout layoutHeaderPanel, layoutPanelFilter, layoutEmpty;
    private TextView textBalance, textAccount, textCurrency;
    private BalanceCalculator balanceCalculator;
    private RecyclerView recyclerView;
    private AdapterReportCategory adapter;
    private View view;
    private FloatingActionButton fabReportCategory;
    private ToolbarMenu toolbarMenu;
    private ButtonSpinner buttonSpinnerAccounts;
    private SwipeButtons swipeButtons;

    /**
     * sign holds "+" or "-". date and dateRange1/dateRange2 are strings built by
     * functions.getDate, and the range pair is used only for period 5. dateInitial/dateFinal are
     * the bounds updateReport computes and hands to the calculator.
     */
    private String sign = "-", date, dateRange1, dateRange2, dateInitial,
            dateFinal;

    /**
     * period follows the switch in updateReport: 0 day, 1 week, 2 fortnight, 3 month, 4 year, 5
     * custom range, and any other value builds no report. month is zero-based, as in
     * Calendar.MONTH. week and fortnight are zero-based list indexes. order 0 sorts ascending and
     * any other value sorts descending.
     */
    private int month, year, period, week, fortnight, order;

    /**
     * Total returned by the calculator for the whole report; updateReport resets it to 0 before
     * each rebuild.
     */
    private double balanceReport;

    /**
     * Stays true unless a preference row exists and its transfers flag differs from 1; it is
     * passed to every BalanceCalculator this class builds.
     */
    private boolean showTransfers = true;

    /**
     * Overwritten on each load by the primary keys of the accounts the database lists as selected,
     * so the filter always reflects stored selection at load time.
     */
    private List<Integer> fk_accounts = new ArrayList<>();
    /**
     * Replaced by a fresh empty list at the start of each rebuild and then by the calculator's
     * result list.
     */
    private List<ModelReportByCategory> listReportCategories = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) context;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        functions = new Functions(context);
        appDb = AppDb.getInstance(context);
        currency = new Currency(context);
        preferences = functions.getSharedPreferences();

        // When no preference row exists, showTransfers keeps its default of true.
        EntityPreference preference = new DbQuery(context).entityPreference;
        if (preference != null) {
            showTransfers = preference.getTransfers_reports_category() == 1;
        }

        view = inflater.inflate(R.layout.fragment_reports_by_category, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);

        // This view is looked up in the host activity rather than in this fragment's layout, and
        // it is hidden only when the host has it.
        TextView textAllMonths = activity.findViewById(R.id.textAllMonths);
        if (textAllMonths != null) {
            textAllMonths.setVisibility(View.GONE);
        }

        // Order matters: the toolbar is seeded from the sign, period and date ranges
        // readPreferences loads, and setToolbarMenu sets year, month, week and fortnight through
        // getModelPeriodDate before any load runs. setPanel needs order for the segmented group.
        readPreferences();
        setToolbarMenu();
        setPanel();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the chart, movements or subcategories screens
        // rebuilds the report from the database.
        toolbarMenu.setOnKeyListener(view);
        load();
        new SetAnalytics(context);
    }

    public void showDialogShare() {
        if (listReportCategories.isEmpty()) {
            new CustomDialog(context).showDialogError(R.string.message_empty_share);
        } else {
            // The share total is summed from the rows themselves, e.g. rows of 20, 12 and 5 give
            // 37, independently of balanceReport.
            double grandTotal = listReportCategories.stream()
                    .mapToDouble(item -> item.totalCategory)
                    .sum();

            // Uses the same source value, 6, that startActivityChart sends as the "source" extra.
            DialogShare dialog = DialogShare.init(context, 6);
            // File name and subtitle are always built from month and year, whatever period is
            // selected.
            dialog.setFileName(functions.getFileName(R.string.filename_report, year, month));
            dialog.setSubtitle(functions.getMonthName(month) + ", " + year);
            dialog.setListModelReportsByCategory(listReportCategories, grandTotal);
            dialog.show(getParentFragmentManager(), "");
        }
    }

    private void readPreferences() {
        // Defaults when nothing is stored: sign "-", today's date for the day and both range ends,
        // period 3 (month) and order 1 (descending).
        sign = preferences.getString("report_by_category_sign", "-");
        date = preferences.getString("report_by_category_date", functions.getDate());
        period = preferences.getInt("report_by_category_period", 3);
        order = preferences.getInt("report_by_category_order", 1);
        dateRange1 = preferences.getString("report_by_category_date_range_1", functions.getDate());
        dateRange2 = preferences.getString("report_by_category_date_range_2", functions.getDate());
    }

    private void setAdapter() {

        // A new adapter is built on every load from the current list, sign and balance rather than
        // updating the old one.
        adapter = new AdapterReportCategory(context, listReportCategories, sign, balanceReport);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Positions index listReportCategories as it stands after the latest load, matching what
        // the new adapter shows.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView, position, view) ->
                startActivityReportMovements(listReportCategories.get(position)));

        // INVISIBLE rather than GONE, so the empty layout still takes its space when the list has
        // rows.
        layoutEmpty.setVisibility(listReportCategories.isEmpty() ? View.VISIBLE
                : View.INVISIBLE);

        setSwipeButtons();

    }

    private void setButtonFilterAccounts() {
        // textAccount copies the spinner label so the account name is still visible on the panel
        // while it is collapsed.
        buttonSpinnerAccounts.setFilterAccounts(fk_accounts);
        buttonSpinnerAccounts.setOnClickListener(v ->
                showDialogAccounts()
        );
        textAccount.setText(buttonSpinnerAccounts.getText());
    }

    private void setPanel() {

        ConstraintLayout layoutPanel = view.findViewById(R.id.layoutPanel);
        bottomSheetBehavior = BottomSheetBehavior.from(layoutPanel);

        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter);
        layoutHeaderPanel = layoutPanel.findViewById(R.id.layoutHeaderPanel);

        textBalance = layoutPanel.findViewById(R.id.textBalance);
        textAccount = layoutPanel.findViewById(R.id.textAccount);
        textCurrency = layoutPanel.findViewById(R.id.textCurrency);

        TextView textTransfers = layoutPanel.findViewById(R.id.textTransfers);
        // The transfers label is set once here from the flag read in onCreateView and is not
        // refreshed by load.
        textTransfers.setText(showTransfers ?
                R.string.report_transfers_on : R.string.report_transfers_off);

        fabReportCategory = layoutPanel.findViewById(R.id.fabReportCategory);
        // Initial action is to open the chart; the bottom-sheet callback swaps this listener when
        // the panel expands or leaves the expanded state.
        fabReportCategory.setOnClickListener(v ->
                startActivityChart());

        // Account filter
        buttonSpinnerAccounts = new ButtonSpinner(context, view,
                R.id.textFilterAccount, R.id.imageFilterAccount,
                R.id.layoutFilterAccount);

        // The listener removes itself on its first call, so the peek height is computed once,
        // after layout has given the header and filter real heights.
        layoutPanelFilter.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        layoutPanelFilter.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        //Height of panel
                        int heightToolbar = layoutHeaderPanel.getHeight();
                        int heightCategories = layoutPanelFilter.getHeight();
                        // Peek height covers header plus filter, e.g. 56 + 200 = 256 px, and the
                        // same amount of bottom padding keeps the last rows from being hidden
                        // under the collapsed panel.
                        int height = heightToolbar + heightCategories;

                        bottomSheetBehavior.setPeekHeight(height);
                        recyclerView.setPadding(0, 0, 0, height);

                    }
                });

        // ---------------------------------------------------
        // Bottom Panel
        // ---------------------------------------------------
        setPanelAnimation(layoutPanel);

        setSegmentGroupOrder(layoutPanel);

    }

    private void setPanelAnimation(ConstraintLayout layoutPanel) {
        AnimationPanel animation = new AnimationPanel(context, view, fabReportCategory);
        animation.setIcons(R.drawable.icon_menu_report_category, R.drawable.icon_check);
        animation.setBottomSheetBehavior(bottomSheetBehavior, layoutPanel);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                animation.startAnimationPanel(slideOffset);
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Reads the behavior's state, not newState. While expanded, the button collapses
                // the panel and reloads, so filter changes take effect, and the account label is
                // hidden. In every other state the button opens the chart again.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {

                    fabReportCategory.setOnClickListener(v -> {
                        animation.collapse();
                        load();
                    });

                    textAccount.setVisibility(View.INVISIBLE);

                } else {

                    fabReportCategory.setOnClickListener(v -> startActivityChart());
                    textAccount.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    private void setReport() {

        // A new calculator is built for each report with the current accounts and transfers flag;
        // updateBalance later reads its ISO code text.
        balanceCalculator = new BalanceCalculator(context, fk_accounts, showTransfers);
        balanceCalculator.calculateReportByCategory(dateInitial, dateFinal, sign, (reportList, totalBalance) -> {

            // The field is pointed at the calculator's list and that same list is then sorted in
            // place, so the field sees the sorted order. Order 0 gives ascending totals; otherwise
            // totals 5, 20, 12 become 20, 12, 5.
            listReportCategories = reportList;
            balanceReport = totalBalance;

            if (order == 0) {
                reportList.sort(Comparator.comparingDouble(item -> item.totalCategory));
            } else {
                reportList.sort((r1, r2) -> Double.compare(r2.totalCategory, r1.totalCategory));
            }

        });
    }

    private void setSegmentGroupOrder(ConstraintLayout layoutPanel) {

        SegmentedGroup segmentedGroupOrder = layoutPanel.findViewById(R.id.segmentedGroupOrder);

        segmentedGroupOrder.addButton(R.id.buttonAsc, R.string.ascending, R.color.palette_purple);
        segmentedGroupOrder.addButton(R.id.buttonDesc, R.string.descending, R.color.palette_purple);
        // Buttons are added ascending then descending, so positions 0 and 1 match the order values
        // used in setReport.
        segmentedGroupOrder.setPosition(order);

        // Changing the order only stores it; the list is re-sorted on the next load, for example
        // when the expanded panel's button is pressed.
        segmentedGroupOrder.setChangePositionListener(position -> {
            order = position;
            preferences.edit().putInt("report_by_category_order", order).apply();
        });

    }

    private void setSwipeButtons() {

        // Built once per fragment instance and attached again to the RecyclerView on each load.
        if (swipeButtons == null) {
            swipeButtons = new SwipeButtons(context) {
                @Override
                public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder,
                                                      List<UnderlayButton> underlayButtons) {

                    underlayButtons.add(new UnderlayButton(
                            context,
                            R.string.subcategories,
                            R.drawable.icon_menu_categories,
                            R.color.background,
                            position -> {
                                // The swiped row is refreshed before the subcategories screen is
                                // opened for the category at that position.
                                adapter.notifyItemChanged(position);
                                startActivityReportSubcategories(
                                        listReportCategories.get(position));
                            }
                    ));

                }
            };
        }
        swipeButtons.attachToRecyclerView(recyclerView);

    }

    private void setToolbarMenu() {

        toolbarMenu = new ToolbarMenu(context, R.string.menu_reports_category, R.layout.toolbar_report_category);

        toolbarMenu.setSelectorSign(sign, false);
        toolbarMenu.setSelectorMonth(year, month, false);
        // getModelPeriodDate also sets the year, month, week and fortnight fields, which
        // updateReport depends on, before the toolbar is drawn.
        toolbarMenu.setSelectorPeriod(period, getModelPeriodDate(), 0);

        toolbarMenu.draw();

        // Change Period
        toolbarMenu.setOnChangePeriodListener(n -> {
            // Each listener below stores the new value in preferences and reloads, so a reopened
            // screen starts from the last selection.
            period = n;
            preferences.edit().putInt("report_by_category_period", period).apply();
            load();
        });

        // Change Week
        toolbarMenu.setOnChangeWeekListener(n -> {
            week = n;
            preferences.edit().putInt("report_by_category_week", n).apply();
            load();
        });

        // Change Fortnight
        toolbarMenu.setOnChangeFortnightListener(n -> {
            fortnight = n;
            preferences.edit().putInt("report_by_category_fortnight", n).apply();
            load();
        });

        // Change Month
        toolbarMenu.setOnChangeMonthListener((y, m) -> {
            // A month change moves date to day 1 of the new month and stores year and month, but
            // not the date string.
            date = functions.getDate(y, m, 1);
            year = y;
            month = m;
            preferences.edit().putInt("report_by_category_year", y).apply();
            preferences.edit().putInt("report_by_category_month", m).apply();
            load();
        });

        // Change Year
        toolbarMenu.setOnChangeYearListener(y -> {
            year = y;
            preferences.edit().putInt("report_by_category_year", year).apply();
            load();
        });

        // Change Date
        toolbarMenu.setOnChangeDateListener((y, m, d) -> {
            date = functions.getDate(y, m, d);
            preferences.edit().putString("report_by_category_date", date).apply();
            load();
        });

        // Change Date Range 1
        toolbarMenu.setOnChangeDateStartListener((y, m, d) -> {
            // The range start is only stored; the report reloads when the end date is chosen.
            dateRange1 = functions.getDate(y, m, d);
            preferences.edit().putString("report_by_category_date_range_1", dateRange1).apply();
        });

        // Change Date Range 2
        toolbarMenu.setOnChangeDateEndListener((y, m, d) -> {
            dateRange2 = functions.getDate(y, m, d);
            preferences.edit().putString("report_by_category_date_range_2", dateRange2).apply();
            load();
        });

        // Change Sign
        toolbarMenu.setOnChangeSingListener(p -> {
            // Position 0 selects "+"; any other position selects "-".
            sign = p == 0 ? "+" : "-";
            preferences.edit().putString("report_by_category_sign", sign).apply();
            load();
        });

    }

    private void showDialogAccounts() {

        // The dialog starts from the current fk_accounts. After its listener calls load,
        // updateReport replaces fk_accounts with the accounts the database marks as selected.
        DialogAccounts dialogAccounts = DialogAccounts.init(context,
                fk_accounts, true, true, true);

        dialogAccounts.setSaveOnDatabase(true);
        dialogAccounts.setChangeAccountListener((accounts, listAccounts) -> {
            fk_accounts = listAccounts;
            load();
        });

        dialogAccounts.show(getParentFragmentManager(), "");

    }

    private void startActivityChart() {
        if (listReportCategories.isEmpty()) {

            new CustomDialog(context)
                    .showDialogMessage(
                            R.string.empty_reports_categories_title,
                            R.string.empty,
                            getString(R.string.message_empty_chart));
        } else {
            // The chart receives the sorted rows, period, date and balance; the custom range ends
            // are added only when period is 5.
            Intent intent = new Intent(context, ActivityChartCategory.class);

            if (listReportCategories != null) {
                intent.putParcelableArrayListExtra("list_report_categories",
                        (ArrayList<ModelReportByCategory>) listReportCategories);
                intent.putExtra("source", 6);
                intent.putExtra("account_name", buttonSpinnerAccounts.getText());
                intent.putExtra("period", period);
                intent.putExtra("date", date);
                intent.putExtra("balance_report", balanceReport);

                if (period == 5) {
                    intent.putExtra("initial_date", dateRange1);
                    intent.putExtra("final_date", dateRange2);
                }
            }
            startActivity(intent);
            activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
        }
    }

    private void startActivityReportMovements(ModelReportByCategory item) {
        Intent intent = new Intent(context, ActivityReportMovements.class);
        // Movements use the row's own initial and final dates, whereas the subcategories screen
        // gets the fragment's computed bounds and the toolbar's date text.
        intent.putExtras(getBundle(item));
        startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    private Bundle getBundle(ModelReportByCategory item) {
        Bundle bundle = new Bundle();
        bundle.putInt("fk_category", item.pk_category);
        bundle.putInt("period", period);
        bundle.putString("sign", sign);
        bundle.putDouble("total_category", item.totalCategory);
        bundle.putDouble("balance_report", balanceReport);
        bundle.putString("initial_date", item.dateInitial);
        bundle.putString("final_date", item.dateFinal);
        bundle.putString("account_name", buttonSpinnerAccounts.getText());
        if (fk_accounts != null) {
            bundle.putIntegerArrayList("fk_accounts", (ArrayList<Integer>) fk_accounts);
        }
        return bundle;
    }

    private void startActivityReportSubcategories(ModelReportByCategory item) {

        Bundle bundle = new Bundle();
        bundle.putInt("fk_category", item.pk_category);
        bundle.putInt("period", period);
        bundle.putDouble("total_category", item.totalCategory);
        bundle.putDouble("balance_report", balanceReport);
        bundle.putString("account_name", buttonSpinnerAccounts.getText());
        bundle.putString("period_date", toolbarMenu.getTextDate());
        bundle.putString("date", date);
        bundle.putString("initial_date", dateInitial);
        bundle.putString("final_date", dateFinal);
        if (fk_accounts != null) {
            bundle.putIntegerArrayList("fk_accounts", (ArrayList<Integer>) fk_accounts);
        }

        Intent intent = new Intent(context, ActivityReportSubcategories.class);
        intent.putExtras(bundle);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);

    }

    private void updateBalance() {
        // Uses the calculator created by the last setReport() call; before any report was built
        // only the balance is shown.
        if (balanceCalculator != null) textCurrency.setText(balanceCalculator.getIsoCodeText());
        textBalance.setText(currency.format(balanceReport));
    }

    private void load() {

        // Not cancelable, so the user cannot act on the screen while the worker thread rebuilds
        // the report.
        DialogLoading dialog = DialogLoading.init(context, true, 2);
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), "");

        // Each load gets its own single-thread executor; database queries and the report
        // calculation run off the main thread.
        Executors.newSingleThreadExecutor().execute(() -> {

            updateReport();

            // View updates must run on the main thread, so they are posted to the main looper
            // after updateReport returns.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                // An IllegalStateException from any UI step is logged and skips the remaining
                // steps; the loading dialog is still dismissed.
                try {
                    setAdapter();
                    updateBalance();
                    setButtonFilterAccounts();
                    dialog.dismiss();
                } catch (IllegalStateException e) {
                    Log.e(TAG, "exception: " + e);
                    // dismissAllowingStateLoss can dismiss the dialog even after the fragment's
                    // state has been saved, when a plain dismiss would throw.
                    dialog.dismissAllowingStateLoss();
                }
            });

        });
    }

    private void updateReport() {

        // The account filter always comes from the database's selected accounts, replacing
        // whatever the dialog listener set.
        fk_accounts = appDb.daoAccounts().getListSelected().stream()
                .map(account -> account.getPk_account())
                .collect(Collectors.toList());

        // Reset before the switch, so an early return leaves an empty list and a zero balance and
        // the screen shows the empty layout.
        listReportCategories = new ArrayList<>();
        balanceReport = 0;

        switch (period) {
            case 0:
                // Slashes in the stored date become hyphens, and both bounds are that same day.
                dateInitial = date.replace("/", "-");
                dateFinal = date.replace("/", "-");
                break;
            case 1:
                // The week list is built for the year parsed from date and indexed by the
                // zero-based week. An index past the end posts a toast with both numbers and
                // returns without a report.
                List<ModelDateRange> listWeeks = functions.getListWeeks(functions.getYearInteger(date));

                if (week >= listWeeks.size()) {
                    // Runs on a worker thread, so the toast is shown on the main thread
                    String messageWeek = "week: " + week + ", listWeeks.size(): " + listWeeks.size();
                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(context, messageWeek, Toast.LENGTH_LONG).show());
                    return;
                }

                ModelDateRange week = listWeeks.get(this.week);
                dateInitial = week.dateRange1;
                dateFinal = week.dateRange2;

                break;
            case 2:
                // Fortnights are listed for the year field rather than the year inside date.
                List<ModelDateRange> listFortnights = functions.getListFortnights(year);

                if (fortnight >= listFortnights.size()) {
                    String messageFortnight = "fortnight: " + fortnight + ", listFortnights.size(): " + listFortnights.size();
                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(context, messageFortnight, Toast.LENGTH_LONG).show());
                    return;
                }

                ModelDateRange fortnight = listFortnights.get(this.fortnight);
                dateInitial = fortnight.dateRange1;
                dateFinal = fortnight.dateRange2;

                break;
            case 3:
                // month is zero-based, so month 2 becomes doubleDigit(3) = "03" and the start is
                // year-03-01; functions derives the month's last day.
                dateInitial = year + "-" + functions.doubleDigit(month + 1) + "-01";
                dateFinal = functions.getFinalDateFromMonth(dateInitial);
                break;
            case 4:
                // The whole calendar year of the year field.
                dateInitial = year + "-01-01";
                dateFinal = year + "-12-31";
                break;
            case 5:
                // Custom range uses the stored start and end dates as they are.
                dateInitial = dateRange1;
                dateFinal = dateRange2;
                break;
            default:
                // Unknown period codes leave the emptied list and zero balance in place.
                return;
        }

        // Still on the worker thread; setReport only builds the calculator and hands it the
        // bounds, sign and sort callback.
        setReport();
    }

    private ModelDate getModelPeriodDate() {
        ModelDate modelDate = new ModelDate();

        Calendar calendar = Calendar.getInstance();
        int day = preferences.getInt("report_by_category_day", calendar.get(Calendar.DAY_OF_MONTH));
        year = preferences.getInt("report_by_category_year", calendar.get(Calendar.YEAR));
        month = preferences.getInt("report_by_category_month", calendar.get(Calendar.MONTH));
        // The stored week and fortnight are the zero-based indexes the toolbar hands over. The
        // default comes from Calendar.WEEK_OF_YEAR, which is one-based.
        week = preferences.getInt("report_by_category_week", calendar.get(Calendar.WEEK_OF_YEAR) - 1);
        // Default fortnight index is functions.getFortnight(month, day) - 1.
        fortnight = preferences.getInt("report_by_category_fortnight", functions.getFortnight(month, day) - 1);
        // Clamp so a default below 0 cannot become a negative index in updateReport().
        week = Math.max(week, 0);
        fortnight = Math.max(fortnight, 0);

        // These values seed the toolbar's period selector with the stored or current day, week,
        // fortnight, month and year.
        modelDate.setDate(year, month, day, week, fortnight);

        // Date Range
        modelDate.setDateRange1(functions.getYearInteger(dateRange1),
                functions.getMonthInteger(dateRange1) - 1,
                functions.getDayInteger(dateRange1));

        modelDate.setDateRange2(functions.getYearInteger(dateRange2),
                functions.getMonthInteger(dateRange2) - 1,
                functions.getDayInteger(dateRange2));

        return modelDate;
    }

    public interface OnShare {
        void onShareFromReportByCategory();
    }

}
