/*
 * Runs a collapsible filter toolbar for an Android activity: tapping a label expands a panel below
 * the toolbar to pick an account, period, date, month or income/expense sign, and the pick is
 * written into shared fields and reported through optional listener callbacks. The host sets the
 * data with the public setSelector and setDate methods, registers listeners, then calls draw(),
 * which inflates the toolbar layout, waits for a layout pass to measure it and loads or measures
 * the cached menu heights. startAnimationToolbar drives every menu change: it sets the menu and
 * state, rebuilds the panel through updateToolbarLayout and drawToolbarMenu, and animates the
 * panel height together with the selection overlays or the date block. Selected items are drawn as
 * extra overlay views on layoutToolbar, tracked in listSelectedViews, slid between their collapsed
 * spot and their grid cell, and removed once a collapse finishes.
 */
package com.jalrora.gastosdiarios4.utils.toolbarmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.accounts.ActivityEditAccount;
import com.jalrora.gastosdiarios4.models.ModelDate;
import com.jalrora.gastosdiarios4.models.ModelDateRange;
import com.jalrora.gastosdiarios4.models.ModelMenuAccount;
import com.jalrora.gastosdiarios4.models.ModelMenuDate;
import com.jalrora.gastosdiarios4.models.ModelMenuPeriod;
import com.jalrora.gastosdiarios4.models.ModelViewSelected;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Lint's text-concatenation warning is silenced because several labels are built by joining month
 * names, counts and years.
 */
@SuppressLint("SetTextI18n")
public class ToolbarMenu {
    // Constantes de la clase
    private static final String TAG = "TOOLBAR_MENU";
    /**
     * MENU_* values name the open panel; they are stored in menu and lastMenu, and the switches in
     * getNewLayoutHeight, getRowHeight, setTitle and updateToolbarLayout choose heights, titles
     * and layouts from them.
     */
    public static final int MENU_INITIAL = 0;
    public static final int MENU_ACCOUNTS = 1;
    public static final int MENU_PERIODS = 2;
    public static final int MENU_DATES = 3;
    public static final int MENU_MONTHS = 4;
    public static final int MENU_SIGN_CATEGORY = 5;
    public static final int MENU_SIGN_DATE = 6;
    /**
     * PERIOD_* values double as indices into listModelPeriods, because getListModelPeriods adds
     * the six periods in this same order; setMenuPeriod and setTextPeriod therefore index that
     * list by period directly.
     */
    public static final int PERIOD_DAY = 0;
    public static final int PERIOD_WEEK = 1;
    public static final int PERIOD_FORTNIGHT = 2;
    public static final int PERIOD_MONTH = 3;
    public static final int PERIOD_YEAR = 4;
    public static final int PERIOD_DATE_RANGE = 5;
    /**
     * STATE_EXPAND means the panel is open, and STATE_COLLAPSE means only the toolbar row shows;
     * the constructor starts collapsed.
     */
    public static final int STATE_EXPAND = 0;
    public static final int STATE_COLLAPSE = 1;
    /**
     * itemMenu decides whether the day period opens a calendar (ITEM_MENU_DAY) or the month list
     * (ITEM_MENU_DAILY), and which title the day entry gets in the period menu.
     */
    public static final int ITEM_MENU_DAY = 0;
    public static final int ITEM_MENU_DAILY = 1;
    /**
     * Duration in milliseconds given to the AnimatorSet that plays every expand or collapse.
     */
    public static final int DELAY_ANIMATION = 250;
    /**
     * Pixel height that selection overlays have while collapsed; overlays drawn TOP_TO_BOTTOM
     * start at this height and grow during the expand animation.
     */
    private static final int MINIMUM_ROW_HEIGHT = 50;
    /**
     * TOP_TO_BOTTOM draws overlays small and transparent so the animation grows them into place,
     * while BOTTOM_TO_TOP draws them full size, opaque and already in their grid cell; the latter
     * is used when a pick is redrawn inside an open panel.
     */
    private static final int TOP_TO_BOTTOM = 0;
    private static final int BOTTOM_TO_TOP = 1;
    // Vistas de la interfaz
    private final Context context;
    private final Activity activity;
    private final Functions functions;
    private Toolbar toolbar;
    private final ConstraintLayout layoutToolbar;
    private final LinearLayout layoutMenu;
    /**
     * Measuring container: setMenusHeights inflates sample rows here to read their real heights,
     * and its width also gives the right-column X of overlays.
     */
    private final LinearLayout layoutTest;
    /**
     * Gets a top margin equal to the toolbar height after the first layout, so the fragment
     * content starts below the toolbar.
     */
    private final FragmentContainerView fragmentContainerView;
    private ConstraintLayout layoutMain;
    private ConstraintLayout layoutDate;
    private SharedPreferences preferences;
    private ImageView imageDateRight;
    private ImageView imageDateLeft;
    private ImageView imageMenu;
    private ImageView imageCheck;
    private TextView textDate;
    private TextView textAccount;
    private TextView textPeriod;
    // Coordenadas
    private float initialY;
    // Alturas
    private int lastRowHeight;
    /**
     * Placeholder panel height until setToolbar measures layoutMenu; it is the collapsed target
     * height in getNewLayoutHeight.
     */
    private int toolbarHeight = 200;
    /**
     * Menu and row heights start at zero, meaning not yet measured; setMenusHeights loads them
     * from preferences and measures any that are still zero.
     */
    private int menuAccountsHeight = 0;
    private int rowAccountHeight = 0;
    private int menuPeriodsHeight = 0;
    private int rowPeriodHeight = 0;
    private int menuDatesHeight = 0;
    private int rowDateHeight = 0;
    private int menuSignCategoryHeight = 0;
    private int menuSignDateHeight = 0;
    private int rowSignHeight = 0;
    private int menuCalendarHeight = 0;
    /**
     * Upper bound for every menu height, 85% of the window height, so an expanded panel leaves
     * part of the screen visible.
     */
    private final int maxToolbarHeight;
    // Variables globales
    private boolean isModeMultiSelection = false;
    /**
     * Overlay views currently drawn on layoutToolbar for selected items; startAnimationToolbar
     * animates each of them and clearSelectedViews removes them all.
     */
    private final List<ModelViewSelected> listSelectedViews = new ArrayList<>();
    private List<ModelMenuAccount> listModelAccounts;
    private List<ModelMenuPeriod> listModelPeriods;
    private List<ModelDateRange> listWeeks;
    private List<ModelDateRange> listFortnights;
    private List<String> listMonths;
    /**
     * String resource id shown as the title while no menu is open.
     */
    private int stringTitle;
    private int layoutXML;
    /**
     * Shared UI state: state and menu are set on each animation, lastMenu keeps the menu of the
     * previous animation, period is an index into listModelPeriods, and positionSign is 0 income,
     * 1 expense or 2 all.
     */
    private int state;
    private int menu;
    private int lastMenu;
    private int itemMenu;
    private int period;
    private int positionSign;
    // Valores globales
    private int year;
    private int month;
    private int day;
    private int week;
    private int fortnight;
    /**
     * Start and end of the custom date range, kept apart from year, month and day so the range
     * survives changes to the single date.
     */
    private int initialYear;
    private int initialMonth;
    private int initialDay;
    private int finalYear;
    private int finalMonth;
    private int finalDay;
    /**
     * showAllMonths appends "all months" and "all years" entries to the month selector; allSigns
     * makes the "all" tile selectable in the sign menu.
     */
    private boolean showAllMonths;
    private boolean allSigns;
    // Escuchas
    private OnChangeAccountListener changeAccountListener;
    private OnChangeDateListener changeDateListener;
    private OnChangeDateListener changeDateStartListener;
    private OnChangeDateListener changeDateEndListener;
    private OnChangeListener changePeriodListener;
    private OnChangeListener changeWeekListener;
    private OnChangeListener changeFortnightListener;
    private OnChangeMonthListener changeMonthListener;
    private OnChangeListener changeYearListener;
    private OnChangeListener changeSingListener;
    private OnStateToolbarListener stateToolbarListener;

    // Interface: cuando se selecciona una cuenta
    public interface OnChangeAccountListener {
        /**
         * Receives the whole account list with its selection flags; isSelectAll is true only when
         * the "select all" entry was picked.
         */
        void onChange(List<ModelMenuAccount> listModelAccounts, boolean isSelectAll);
    }

    // Interface: cuando se selecciona una fecha
    public interface OnChangeDateListener {
        void onChange(int year, int month, int day);
    }

    // Interface: cuando se selecciona una semana, quincena, sign o período
    public interface OnChangeListener {
        /**
         * Gets the new index: a period, week, fortnight or sign position, or the new year for the
         * year listener.
         */
        void onChange(int item);
    }

    // Interface: cuando se selecciona un mes
    public interface OnChangeMonthListener {
        void onChange(int year, int month);
    }

    // Interface: cuando cambia el estado del toolbar
    public interface OnStateToolbarListener {
        void onChange(int state);
    }

    // Constructor
    public ToolbarMenu(Context context, int stringTitle, int layoutXML) {
        // The context must be an Activity whose content already contains the ids looked up below,
        // since the views are cast and used immediately.
        this.context = context;
        this.stringTitle = stringTitle;
        this.layoutXML = layoutXML;
        activity = (Activity) context;
        functions = new Functions(context);
        state = STATE_COLLAPSE;
        preferences = functions.getSharedPreferences();
        // Reads the window height cached under "windows_height", falling back to the measured
        // height when nothing is stored.
        int windowHeight = preferences.getInt("windows_height", functions.getWindowHeight());
        // For a 2000 px window the cap is 2000 - 300 = 1700 px.
        maxToolbarHeight = windowHeight - (int) (windowHeight * 0.15);

        layoutMain = activity.findViewById(R.id.layoutMain);
        layoutToolbar = activity.findViewById(R.id.layoutToolbar);
        layoutMenu = activity.findViewById(R.id.layoutFilters);
        layoutTest = activity.findViewById(R.id.layoutTest);
        imageMenu = activity.findViewById(R.id.imageMenu);
        imageCheck = activity.findViewById(R.id.imageCheck);
        fragmentContainerView = activity.findViewById(R.id.fragmentContainerView);

        // Starts with the dimming layers hidden, matching the collapsed start state.
        showLayoutMainOpacity(false);

        // The check icon confirms a multi-selection: with at least one overlay drawn it collapses
        // and reports the accounts; with none it shows a dialog asking for an account instead.
        imageCheck.setOnClickListener(view -> {
            if (!listSelectedViews.isEmpty()) {
                startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
                changeAccountListener.onChange(listModelAccounts, false);
            } else new CustomDialog(context).showDialogMessage(
                    R.string.title_problem,
                    R.string.message_select_account,
                    ""
            );
        });
    }

    // Muestra el menú de calendario en el toolbar
    private void drawCalendar(View view) {
        // Builds the calendar on the inflated panel at the stored date; picking a day stores it,
        // collapses the panel and fires the date listener.
        CustomCalendar customCalendar = new CustomCalendar(context, view);
        customCalendar.setDate(year, month, day);
        customCalendar.draw();
        customCalendar.setOnChangeDateListener((year, month, day) -> {
            Log.i(TAG, "year: " + year + ", month: " + month + ", day: " + day);
            this.year = year;
            this.month = month;
            this.day = day;
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
            setOnChangeDateListener();
        });
        // The label shows the month being browsed; the stored date changes only when a day is
        // picked.
        textDate.setText(functions.getMonthName(month) + ", " + year);
        // These arrow listeners replace the ones set by setTextDate, so while the calendar is open
        // the arrows page its months; setTextDate reassigns them when the collapsed layout is
        // rebuilt.
        imageDateLeft.setOnClickListener(view1 -> {
            customCalendar.updateLeft();
            changeTextDate(customCalendar.getCalendarYear(), customCalendar.getCalendarMonth());
        });
        imageDateRight.setOnClickListener(view1 -> {
            customCalendar.updateRight();
            changeTextDate(customCalendar.getCalendarYear(), customCalendar.getCalendarMonth());
        });
    }

    // Muestra el menú de calendario con rango de fechas en el toolbar
    private void drawCalendarRange(View view) {
        // Picking a start date stores it and fires the start listener but keeps the panel open;
        // picking an end date then collapses and fires the end listener.
        CustomCalendarRange customCalendarRange = new CustomCalendarRange(context, view);
        customCalendarRange.setDateStart(initialYear, initialMonth, initialDay);
        customCalendarRange.setDateEnd(finalYear, finalMonth, finalDay);
        customCalendarRange.draw();
        customCalendarRange.setOnChangeDateStartListener((year, month, day) -> {
            Log.i(TAG, "start date -> year: " + year + ", month: " + month + ", day: " + day);
            initialYear = year;
            initialMonth = month;
            initialDay = day;
            setOnChangeDateStartListener();
        });
        customCalendarRange.setOnChangeDateEndListener((year, month, day) -> {
            Log.i(TAG, "end date -> year: " + year + ", month: " + month + ", day: " + day);
            finalYear = year;
            finalMonth = month;
            finalDay = day;
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
            setOnChangeDateEndListener();
        });
        textDate.setText(functions.getMonthName(initialMonth) + ", " + year);
        // As in drawCalendar, the arrows page the range calendar and update only the label.
        imageDateLeft.setOnClickListener(view1 -> {
            customCalendarRange.updateLeft();
            changeTextDate(customCalendarRange.getCalendarYear(), customCalendarRange.getCalendarMonth());
        });
        imageDateRight.setOnClickListener(view1 -> {
            customCalendarRange.updateRight();
            changeTextDate(customCalendarRange.getCalendarYear(), customCalendarRange.getCalendarMonth());
        });
    }

    // Muestra el menú de quincenas en el toolbar
    private void drawFortnights(View view) {
        // The selector gets the current index and the year's fortnights; a pick stores the index,
        // collapses, notifies and refreshes the date label.
        new SelectorFortnight(context, view, fortnight, getListFortnights()).setOnChangeListener(item -> {
            fortnight = item;
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
            setOnChangeFortnightListener();
            setTextDate();
        });
    }

    // Muestra el menú de cuentas en el toolbar
    private void drawMenuAccounts(View view, int mode) {
        // Lays accounts out two per row: a new horizontal row starts at each even position, so
        // positions 0 and 1 share the first row and 2 and 3 the second.
        LinearLayout layoutVertical = view.findViewById(R.id.layoutVertical);
        LinearLayout layoutHorizontal = getLayoutHorizontal();
        TextView textViewMessage = view.findViewById(R.id.textMessageAccounts);
        int multiSelection = 0;
        for (ModelMenuAccount ma : listModelAccounts) {
            if (ma.position % 2 == 0) {
                layoutHorizontal = getLayoutHorizontal();
                layoutVertical.addView(layoutHorizontal);
            }
            // Keeps the grid view on the model so hideSelectedViews can reveal it once the panel
            // is open.
            layoutHorizontal.addView(ma.viewItem = getItemAccount(ma));
            // Every selected account also gets an overlay that animates from the toolbar into its
            // grid cell.
            if (ma.isSelected()) {
                drawSelectedAccount(ma, mode);
                multiSelection++;
            }
        }
        layoutVertical.requestLayout();
        // More than one selected account turns multi-selection on, exactly one turns it off, and
        // zero leaves the current mode.
        if (multiSelection > 1) isModeMultiSelection = true;
        else if (multiSelection == 1) isModeMultiSelection = false;
        if (!isModeMultiSelection) {
            textViewMessage.setText(R.string.message_multi_selection_activate);
            imageCheck.setVisibility(View.GONE);
        } else {
            textViewMessage.setText(R.string.message_multi_selection_deactivate);
            imageCheck.setVisibility(View.VISIBLE);
            hideSelectedViews();
        }
    }

    // Muestra el menú de períodos en el toolbar
    private void drawMenuPeriods(View view, int mode) {
        // Same two-column layout as accounts; the six periods fill three rows, which matches
        // menuPeriodsHeight being three period rows plus the title.
        LinearLayout layoutVertical = view.findViewById(R.id.layoutVertical);
        LinearLayout layoutHorizontal = getLayoutHorizontal();
        for (ModelMenuPeriod mp : listModelPeriods) {
            if (mp.position % 2 == 0) {
                layoutHorizontal = getLayoutHorizontal();
                layoutVertical.addView(layoutHorizontal);
            }
            layoutHorizontal.addView(mp.viewItem = getItemPeriod(mp));
            if (mp.isSelected())
                drawSelectedPeriod(mp, mode);
        }
        layoutVertical.requestLayout();
    }

    // Muestra el menú de signos en el toolbar
    private void drawMenuSigns(View view, int mode) {
        // The tile of the selected sign is hidden and replaced by an overlay; the "all" tile only
        // shows when allSigns is set.
        LinearLayout layoutIncome = view.findViewById(R.id.layoutIncome);
        LinearLayout layoutExpense = view.findViewById(R.id.layoutExpense);
        LinearLayout layoutAll = view.findViewById(R.id.layoutAll);
        layoutIncome.setVisibility(View.VISIBLE);
        layoutExpense.setVisibility(View.VISIBLE);
        layoutAll.setVisibility(allSigns ? View.VISIBLE : View.INVISIBLE);
        switch (positionSign) {
            case 0:
                layoutIncome.setVisibility(View.INVISIBLE);
                drawSelectedSign(R.string.incomes,
                        R.color.palette_green,
                        R.drawable.icon_sign_plus,
                        mode
                );
                break;
            case 1:
                layoutExpense.setVisibility(View.INVISIBLE);
                drawSelectedSign(R.string.expenses,
                        R.color.palette_red,
                        R.drawable.icon_sign_minus,
                        mode
                );
                break;
            case 2:
                layoutAll.setVisibility(View.INVISIBLE);
                drawSelectedSign(R.string.all,
                        R.color.palette_purple,
                        R.drawable.icon_check,
                        mode
                );
                break;
        }
        // Each tile selects its sign position, which redraws this menu, collapses and fires the
        // sign listener.
        layoutIncome.setOnClickListener(v -> setSelectSign(view, 0));
        layoutExpense.setOnClickListener(v -> setSelectSign(view, 1));
        layoutAll.setOnClickListener(v -> setSelectSign(view, 2));
    }

    // Muestra el menú de meses en el toolbar
    private void drawMonths(View view) {
        // The selector gets the month index and names, plus the two extra entries when
        // showAllMonths is set; a pick stores the index, collapses and fires the month listener.
        new SelectorMonth(context, view, month, getListMonths(), showAllMonths).setOnChangeListener(item -> {
            month = item;
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
            if (menu == MENU_DATES) setTextDate();
            if (menu == MENU_MONTHS) setTextMonth();
            setOnChangeMonthListener();
        });
    }

    // Dibuja de forma animada el item cuenta seleccionado en el toolbar
    private void drawSelectedAccount(ModelMenuAccount ma, int mode) {
        // TOP_TO_BOTTOM starts the overlay at the minimum height and fully transparent for the
        // expand animation; BOTTOM_TO_TOP draws it already at full row height and opaque.
        int rowHeight;
        int rowAlpha;
        if (mode == TOP_TO_BOTTOM) {
            rowHeight = MINIMUM_ROW_HEIGHT;
            rowAlpha = 0;
        } else {
            rowHeight = getRowHeight();
            rowAlpha = 1;
        }
        View view = View.inflate(context, R.layout.row_menu_toolbar, null);
        // The overlay is half the menu width, one grid column.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                getCenterX(),
                rowHeight,
                1.0f)
        );
        view.setAlpha(rowAlpha);
        view.requestLayout();
        layoutToolbar.addView(view);
        listSelectedViews.add(new ModelViewSelected(view, ma));
        updateItemAccount(view, ma, true);
        if (mode == BOTTOM_TO_TOP) {
            // Places the overlay on its grid cell: for position 3 with 150 px rows, row 3 / 2 = 1
            // gives Y = initialY + 150, and (3 + 1) % 2 == 0 puts it in the right column at half
            // of layoutTest's width; position 2 would sit at X 0.
            float rowY = initialY + (ma.position / 2) * getRowHeight();
            view.setX((ma.position + 1) % 2 == 0 ? layoutTest.getWidth() / 2 : 0);
            view.setY(rowY);
            layoutToolbar.requestLayout();
        }
    }

    // Dibuja de forma animada el item período seleccionado en el toolbar
    private void drawSelectedPeriod(ModelMenuPeriod mp, int mode) {
        // Same drawing as drawSelectedAccount, but the cell comes from period, which matches the
        // selected item's position because setMenuPeriod selects listModelPeriods.get(period).
        int rowHeight;
        int rowAlpha;
        if (mode == TOP_TO_BOTTOM) {
            rowHeight = MINIMUM_ROW_HEIGHT;
            rowAlpha = 0;
        } else {
            rowHeight = getRowHeight();
            rowAlpha = 1;
        }
        View view = View.inflate(context, R.layout.row_menu_toolbar, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                getCenterX(),
                rowHeight,
                1.0f)
        );
        view.setX(getCenterX());
        view.setAlpha(rowAlpha);
        view.requestLayout();
        layoutToolbar.addView(view);
        listSelectedViews.add(new ModelViewSelected(view, mp));
        updateItemPeriod(view, mp, true);
        if (mode == BOTTOM_TO_TOP) {
            float rowY = initialY + (period / 2) * getRowHeight();
            view.setX((period + 1) % 2 == 0 ? layoutTest.getWidth() / 2 : 0);
            view.setY(rowY);
            layoutToolbar.requestLayout();
        }
    }

    // Dibuja de forma animada el item signo seleccionado en el toolbar
    private void drawSelectedSign(int title, int color, int icon, int mode) {
        // Height is the current row height unless drawn TOP_TO_BOTTOM, in which case it starts at
        // the minimum and transparent.
        int rowAlpha;
        int viewWidth;
        int viewHeight = getRowHeight();
        int rowWidth = getCenterX();
        if (mode == TOP_TO_BOTTOM) {
            viewHeight = MINIMUM_ROW_HEIGHT;
            rowAlpha = 0;
        } else {
            rowAlpha = 1;
        }
        // The "all" overlay spans the full width because it sits alone on the second row; income
        // and expense take one half each.
        viewWidth = positionSign == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : rowWidth;
        View view = View.inflate(context, R.layout.row_menu_toolbar_sign, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                viewWidth,
                viewHeight,
                1.0f)
        );
        view.setX(0);
        view.setAlpha(rowAlpha);
        view.requestLayout();
        layoutToolbar.addView(view);
        listSelectedViews.add(new ModelViewSelected(view, positionSign));
        updateItemSign(view, title, color, icon);
        if (mode == BOTTOM_TO_TOP) {
            // Income sits top-left, expense top-right (shifted by half the width), and "all" one
            // row lower.
            float rowY = positionSign == 2 ? initialY + getRowHeight() : initialY;
            float padding = 0;
            if (positionSign == 1)
                padding = getCenterX();
            view.setX(padding);
            view.setY(rowY);
            layoutToolbar.requestLayout();
        }
    }

    // Permite mostrar o ocultar elementos en el toolbar según sea necesario
    private void drawToolbarMenu(View view, int mode) {
        // Menu-specific drawing only applies to these four toolbar layouts; the agenda and
        // movements layouts only know the month menu, handled below.
        if (layoutXML == R.layout.toolbar_home ||
            layoutXML == R.layout.toolbar_budgets ||
            layoutXML == R.layout.toolbar_report_date ||
            layoutXML == R.layout.toolbar_report_category) {
            switch (menu) {
                case MENU_ACCOUNTS:
                    drawMenuAccounts(view, mode);
                    break;
                case MENU_PERIODS:
                    drawMenuPeriods(view, mode);
                    break;
                case MENU_DATES:
                    // For the dates menu the panel depends on the period; the year period has no
                    // panel to draw.
                    switch (period) {
                        case PERIOD_DAY:
                            // Day period opens the calendar for ITEM_MENU_DAY and the month list
                            // otherwise.
                            if (itemMenu == ITEM_MENU_DAY)
                                drawCalendar(view);
                            else drawMonths(view);
                            break;
                        case PERIOD_WEEK:
                            drawWeeks(view);
                            break;
                        case PERIOD_MONTH:
                            drawMonths(view);
                            break;
                        case PERIOD_DATE_RANGE:
                            drawCalendarRange(view);
                            break;
                        case PERIOD_YEAR:
                            Log.i(TAG, "Nothing to do!");
                            break;
                        case PERIOD_FORTNIGHT:
                            drawFortnights(view);
                            break;
                    }
                    // Tapping the date label while the dates panel is open collapses it.
                    textDate.setOnClickListener(v -> startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE));
                    break;
                // MENU_INITIAL is the collapsed state: the inflated toolbar row is refreshed and
                // its labels get their tap and arrow listeners again.
                case MENU_INITIAL:
                    if (layoutXML == R.layout.toolbar_home || layoutXML == R.layout.toolbar_budgets) {
                        imageCheck.setVisibility(View.INVISIBLE);
                        setTextAccount();
                        setTextPeriod();
                        setTextDate();
                    }
                    if (layoutXML == R.layout.toolbar_report_date || layoutXML == R.layout.toolbar_report_category) {
                        setTextSign();
                        setTextPeriod();
                        setTextDate();
                    }
                    break;
                case MENU_SIGN_CATEGORY:
                case MENU_SIGN_DATE:
                    drawMenuSigns(view, mode);
                    break;
            }
        }
        if (layoutXML == R.layout.toolbar_agenda || layoutXML == R.layout.toolbar_movements) {
            if (menu == MENU_MONTHS)
                drawMonths(view);
            if (menu == MENU_INITIAL)
                setTextMonth();
        }
    }

    // Muestra el menú de semanas en el toolbar
    private void drawWeeks(View view) {
        // Rebuilds listWeeks for the current year each time the panel is drawn, so week indices
        // match that year.
        new SelectorWeek(context, view, week, getListWeeks(year)).setOnChangeListener(item -> {
            week = item;
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
            setOnChangeWeekListener();
            setTextDate();
        });
    }

    // Devuelve el nuevo valor alpha estableciendo la visibilidad
    private int getAlpha() {
        // Target overlay alpha: 1 fades overlays in on expand and 0 fades them out on collapse.
        return state == STATE_EXPAND ? 1 : 0;
    }

    // Devuelve el nuevo margen izquierdo centrado
    private int getCenterX() {
        // Half the panel width, the X of the right column; it is 0 before layoutMenu has been laid
        // out.
        return layoutMenu.getWidth() / 2;
    }

    // Devuelve la altura actual o final según el estado
    private int getCurrentRowHeight() {
        // Start value of the row-height animation: expanding grows from the minimum, collapsing
        // shrinks from the height of the last expand.
        return state == STATE_EXPAND ? MINIMUM_ROW_HEIGHT : lastRowHeight;
    }

    // Devuelve un objeto dibujable de acuerdo al id
    private Drawable getDrawable(int iconId, int colorId, boolean colorAlpha) {
        return functions.getDrawable(iconId, colorId, colorAlpha);
    }

    // Devuelve la nueva coordenada Y de las flechas
    private float getImageDateY() {
        return state == STATE_EXPAND ?
                imageDateLeft.getY() - functions.getDp(16) :
                imageDateRight.getY() + functions.getDp(16);
    }

    // Devuelve el layout de cada item
    private View getItemAccount(ModelMenuAccount ma) {
        // Hidden accounts use INVISIBLE rather than GONE, so they still hold their grid cell and
        // the two-per-row positions stay aligned with the overlays.
        View view = View.inflate(context, R.layout.row_menu_toolbar, null);
        LinearLayout layoutRow = view.findViewById(R.id.layoutRow);
        layoutRow.setLayoutParams(getLayoutParams());
        if (ma.isVisible()) {
            layoutRow.setVisibility(View.VISIBLE);
            updateItemAccount(view, ma, false);
        } else layoutRow.setVisibility(View.INVISIBLE);
        return view;
    }

    // Devuelve el layout de cada item
    private View getItemPeriod(ModelMenuPeriod mp) {
        View view = View.inflate(context, R.layout.row_menu_toolbar, null);
        LinearLayout layoutRow = view.findViewById(R.id.layoutRow);
        layoutRow.setLayoutParams(getLayoutParams());
        updateItemPeriod(view, mp, false);
        return view;
    }

    // Devuelve la nueva coordenada Y del layout fecha
    private float getLayoutDateY() {
        // Moves the date block 16 dp up when expanding and 16 dp down when collapsing, relative to
        // where it is now.
        return state == STATE_EXPAND ?
                layoutDate.getY() - functions.getDp(16) :
                layoutDate.getY() + functions.getDp(16);
    }

    // Devuelve un layout LinearLayout Horizontal
    private LinearLayout getLayoutHorizontal() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    // Devuelve un LinearLayout.LayoutParams
    private LinearLayout.LayoutParams getLayoutParams() {
        // -1 is MATCH_PARENT for width and height; weight 1 makes the two items of a row share it
        // equally.
        return new LinearLayout.LayoutParams(-1, -1, 1.0f);
    }

    // Devuelve la lista de quincenas adaptada al menú fecha
    private List<ModelMenuDate> getListFortnights() {
        // The list index becomes the item id, which the selector returns and drawFortnights stores
        // in fortnight.
        List<ModelMenuDate> modelDates = new ArrayList<>();
        for (int i = 0; i < listFortnights.size(); i++) {
            ModelDateRange modelDateRange = listFortnights.get(i);
            modelDates.add(new ModelMenuDate(i, modelDateRange.stringDate));
        }
        return modelDates;
    }

    // Devuelve la lista de modelos de períodos
    private List<ModelMenuPeriod> getListModelPeriods(int dayTitle) {
        // dayTitle picks the day entry's label; each entry's position equals its PERIOD_*
        // constant, and all use the purple palette color.
        List<ModelMenuPeriod> list = new ArrayList<>();
        list.add(new ModelMenuPeriod(
                PERIOD_DAY,
                R.drawable.icon_day,
                getStr(dayTitle),
                R.color.palette_purple)
        );
        list.add(new ModelMenuPeriod(
                PERIOD_WEEK,
                R.drawable.icon_week,
                getStr(R.string.menu_week),
                R.color.palette_purple)
        );
        list.add(new ModelMenuPeriod(
                PERIOD_FORTNIGHT,
                R.drawable.icon_fortnight,
                getStr(R.string.menu_fortnight),
                R.color.palette_purple)
        );
        list.add(new ModelMenuPeriod(
                PERIOD_MONTH,
                R.drawable.icon_month,
                getStr(R.string.menu_month),
                R.color.palette_purple)
        );
        list.add(new ModelMenuPeriod(
                PERIOD_YEAR,
                R.drawable.icon_year,
                getStr(R.string.menu_year),
                R.color.palette_purple)
        );
        list.add(new ModelMenuPeriod(
                PERIOD_DATE_RANGE,
                R.drawable.icon_date_range,
                getStr(R.string.menu_date_range),
                R.color.palette_purple)
        );
        return list;
    }

    // Devuelve la lista de nombres de los meses adaptada al menú fecha
    private List<ModelMenuDate> getListMonths() {
        // Each appended "all" entry takes the next index, so the selector can return it like any
        // month.
        List<ModelMenuDate> modelDates = new ArrayList<>();
        for (int i = 0; i < listMonths.size(); i++) {
            String stringMonth = listMonths.get(i);
            modelDates.add(new ModelMenuDate(i, stringMonth));
        }
        if (showAllMonths) {
            modelDates.add(new ModelMenuDate(
                    modelDates.size(),
                    context.getResources().getString(R.string.all_months)
            ));
            modelDates.add(new ModelMenuDate(
                    modelDates.size(),
                    context.getResources().getString(R.string.all_years)
            ));
        }
        return modelDates;
    }

    // Devuelve la lista de semanas adaptada al menú fecha
    private List<ModelMenuDate> getListWeeks(int year) {
        // Side effect: replaces listWeeks with the weeks of the given year, which updateTextDate
        // and increaseWeek read later.
        listWeeks = functions.getListWeeks(year);
        List<ModelMenuDate> modelDates = new ArrayList<>();
        for (int i = 0; i < listWeeks.size(); i++) {
            ModelDateRange modelDateRange = listWeeks.get(i);
            modelDates.add(new ModelMenuDate(i, modelDateRange.stringDate));
        }
        return modelDates;
    }

    // Devuelve la nueva altura del Toolbar
    private int getNewLayoutHeight() {
        Log.i(TAG, "getNewLayoutHeight()");
        // Target panel height for the menu being opened; MENU_INITIAL falls through to
        // toolbarHeight, the collapsed height.
        switch (menu) {
            case MENU_ACCOUNTS:
                return menuAccountsHeight;
            case MENU_PERIODS:
                return menuPeriodsHeight;
            case MENU_DATES:
                Log.i(TAG, "itemMenu: " + itemMenu);
                if (period == PERIOD_DAY) {
                    // itemMenu 1 is ITEM_MENU_DAILY, which shows the month list, so it takes the
                    // dates height; ITEM_MENU_DAY shows the calendar.
                    if (itemMenu == 1) return menuDatesHeight;
                    else return menuCalendarHeight;
                } else {
                    // Week, fortnight, month and year periods use the list height; only the date
                    // range uses the calendar height.
                    if (period != PERIOD_DATE_RANGE) return menuDatesHeight;
                    else return menuCalendarHeight;
                }
            case MENU_MONTHS:
                return menuDatesHeight;
            case MENU_SIGN_CATEGORY:
                return menuSignCategoryHeight;
            case MENU_SIGN_DATE:
                return menuSignDateHeight;
        }
        return toolbarHeight;
    }

    // Devuelve la altura de los items
    private int getRowHeight() {
        // Overlays keep the minimum height unless the panel is expanding; the expanded height
        // comes from the measured row of the open menu.
        if (state != STATE_EXPAND)
            return MINIMUM_ROW_HEIGHT;
        switch (menu) {
            case MENU_ACCOUNTS:
                return rowAccountHeight;
            case MENU_PERIODS:
                // In the period menu, daily mode uses the measured period row, while day mode uses
                // the date row height.
                if (itemMenu == ITEM_MENU_DAILY) return rowPeriodHeight;
                else return rowDateHeight;
            case MENU_DATES:
            case MENU_MONTHS:
                return rowDateHeight;
            case MENU_SIGN_CATEGORY:
            case MENU_SIGN_DATE:
                return rowSignHeight;
        }
        return MINIMUM_ROW_HEIGHT;
    }

    // Devuelve la nueva coordenada X del item seleccionado
    private float getSelectedRowX(ModelViewSelected itemSelected) {
        // Expanded: items at odd positions (1, 3, 5) go to the right column and the rest stay at X
        // 0; the expense sign also goes right.
        float rowSelectedX = 0;
        if (state == STATE_EXPAND) {
            switch (menu) {
                case MENU_ACCOUNTS:
                    if ((itemSelected.getModelMenuAccount().position + 1) % 2 == 0)
                        rowSelectedX = getCenterX();
                    break;
                case MENU_PERIODS:
                    if ((itemSelected.getModelMenuPeriod().position + 1) % 2 == 0)
                        rowSelectedX = getCenterX();
                    break;
                case MENU_SIGN_CATEGORY:
                case MENU_SIGN_DATE:
                    if (positionSign == 1)
                        rowSelectedX = getCenterX();
                    break;
            }
        } else if (lastMenu != MENU_ACCOUNTS && lastMenu != MENU_SIGN_CATEGORY && lastMenu != MENU_SIGN_DATE)
            rowSelectedX = getCenterX();
        return rowSelectedX;
    }

    // Devuelve la nueva coordenada Y del item seleccionado
    private float getSelectedRowY(ModelViewSelected itemSelected) {
        // Collapsed overlays all return to initialY; expanded ones go down one row height per pair
        // of positions, and the "all" sign to the second row.
        float rowSelectedY = initialY;
        if (state == STATE_EXPAND) {
            switch (menu) {
                case MENU_ACCOUNTS:
                    rowSelectedY = initialY + (itemSelected.getModelMenuAccount().position / 2) * getRowHeight();
                    break;
                case MENU_PERIODS:
                    rowSelectedY = initialY + (itemSelected.getModelMenuPeriod().position / 2) * getRowHeight();
                    break;
                case MENU_SIGN_CATEGORY:
                case MENU_SIGN_DATE:
                    rowSelectedY = initialY;
                    if (positionSign == 2) rowSelectedY = initialY + getRowHeight();
                    break;
            }
        }
        return rowSelectedY;
    }

    // Devuelve una cadena de acuerdo al id
    private String getStr(int id) {
        return context.getResources().getString(id);
    }

    // Devuelve el intervalo de fechas de una quincena seleccionada
    private String getTextFortnight() {
        // An index out of range falls back to the first fortnight of the list, with the year
        // appended.
        try {
            if (fortnight >= 0 && fortnight < listFortnights.size()) {
                return listFortnights.get(fortnight).stringDate + ", " + year;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage());
        }
        return listFortnights.get(0).stringDate + ", " + year;
    }

    // Devuelve el nombre de un mes específico
    private String getTextMonth() {
        // An index out of range returns the year alone instead of a month name.
        try {
            if (month >= 0 && month < listMonths.size()) {
                return listMonths.get(month) + ", " + year;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage());
        }
        return String.valueOf(year);
    }

    // Devuelve el layout de cada ítem
    private View getView(int layoutId) {
        return View.inflate(context, layoutId, null);
    }

    // Muestra los ítems seleccionados del menú y oculta sus vistas superpuestas
    private void hideSelectedViews() {
        // Once the panel is open, the grid copies of selected accounts or periods are revealed and
        // their overlays hidden, so later taps land on the grid items.
        if (menu == MENU_ACCOUNTS)
            for (ModelMenuAccount ma : listModelAccounts)
                if (ma.isSelected()) ma.viewItem.setVisibility(View.VISIBLE);
        if (menu == MENU_PERIODS)
            for (ModelMenuPeriod mp : listModelPeriods)
                if (mp.isSelected()) mp.viewItem.setVisibility(View.VISIBLE);
        if (menu == MENU_ACCOUNTS || menu == MENU_PERIODS)
            for (ModelViewSelected mvs : listSelectedViews)
                mvs.view.setVisibility(View.INVISIBLE);
    }

    // Incrementa un día dependiendo del mes
    private void increaseDay() {
        // Past the last day of the month the day wraps to 1 and the month advances, which may also
        // advance the year; the month listener fires before the date listener.
        int maxDayMonth = functions.getMaxDayMonth(year, month, day);
        if (day >= maxDayMonth) {
            day = 1;
            increaseMonth();
        } else {
            day++;
        }
        setOnChangeDateListener();
    }

    // Incrementa una quincena
    private void increaseFortnight() {
        // After the last fortnight this wraps to 0 and moves to the next year.
        if (fortnight >= listFortnights.size() - 1) {
            fortnight = 0;
            increaseYear(true);
        } else {
            fortnight++;
        }
        // The fortnight listener fires after any year change made by the wrap.
        setOnChangeFortnightListener();
    }

    // Incrementa un mes
    private void increaseMonth() {
        // Months are zero-based: after 11 it wraps to 0 and the year advances without firing the
        // year listener, since the month listener reports both values.
        if (month >= 11) {
            month = 0;
            increaseYear(false);
        } else {
            month++;
        }
        setOnChangeMonthListener();
    }

    // Incrementa una semana
    private void increaseWeek() {
        // On wrap the week list is rebuilt for the new year, because getListWeeks depends on the
        // year.
        if (week >= listWeeks.size() - 1) {
            week = 0;
            increaseYear(true);
            listWeeks = functions.getListWeeks(year);
        } else {
            week++;
        }
        setOnChangeWeekListener();
    }

    // Incrementa un año
    private void increaseYear(boolean isUpdateDate) {
        // isUpdateDate decides whether the year listener fires; month wraps pass false.
        Log.i(TAG, "increaseYear() -> menu: " + menu + ", period: " + period);
        year++;
        if (isUpdateDate) {
            setOnChangeYearListener();
        }
        // While the week panel is open, the toolbar and panel are rebuilt so the week list shows
        // the new year.
        if (menu == MENU_DATES && period == PERIOD_WEEK) {
            setToolbar(false);
            updateToolbarLayout(TOP_TO_BOTTOM);
        }
    }

    // Guarda las alturas de las filas y menús
    private void saveMenuCalendar(View monthsView, View calenderView) {
        // Runs from the global-layout callback of setMenusHeights, once the sample month and
        // calendar panels have real heights.
        if (layoutXML == R.layout.toolbar_home
                || layoutXML == R.layout.toolbar_budgets
                || layoutXML == R.layout.toolbar_agenda
                || layoutXML == R.layout.toolbar_movements
                || layoutXML == R.layout.toolbar_report_date
                || layoutXML == R.layout.toolbar_report_category) {
            SharedPreferences.Editor editor = preferences.edit();

            // Month panel rows are one fifth of its height. For example, a 600px panel gives rows
            // of 120px. The dates menu is then 600 + toolbarHeight (200) = 800, and a 700px
            // calendar gives 200 + 700 = 900, each capped at maxToolbarHeight.
            rowDateHeight = (int) monthsView.getHeight() / 5;
            menuDatesHeight = monthsView.getHeight() + toolbarHeight;
            menuCalendarHeight = toolbarHeight + calenderView.getHeight();
            if (menuDatesHeight >= maxToolbarHeight) menuDatesHeight = maxToolbarHeight;
            if (menuCalendarHeight >= maxToolbarHeight) menuCalendarHeight = maxToolbarHeight;
            editor.putInt("menu_dates_height", menuDatesHeight);
            editor.putInt("menu_calendar_height", menuCalendarHeight);
            editor.putInt("row_date_height", rowDateHeight);

            // apply() writes the cache in the background; the fields above already hold the values
            // for this session.
            editor.apply();
            Log.i(TAG, "saveMenuCalendar()");
        }
    }

    // Guarda las alturas de las filas y menús
    private void saveMenuHeights(View viewItem) {
        // Runs from a global-layout callback after a sample account row was measured in
        // layoutTest.
        if (layoutXML == R.layout.toolbar_home
                || layoutXML == R.layout.toolbar_budgets
                || layoutXML == R.layout.toolbar_report_date
                || layoutXML == R.layout.toolbar_report_category) {
            SharedPreferences.Editor editor = preferences.edit();
            TextView textTitle = layoutToolbar.findViewById(R.id.textTitle);
            if (layoutXML == R.layout.toolbar_home || layoutXML == R.layout.toolbar_budgets) {
                rowAccountHeight = viewItem.getHeight();
                // One row per pair of accounts plus one: 5 accounts with 120 px rows give (2 + 1)
                // * 120 = 360 px, then capped.
                menuAccountsHeight = (listModelAccounts.size() / 2 + 1) * rowAccountHeight;
                if (menuAccountsHeight >= maxToolbarHeight) menuAccountsHeight = maxToolbarHeight;
            }
            TextView textAmount = viewItem.findViewById(R.id.textView2);
            // A period row drops the amount line: a 120 px row with a 30 px amount gives 90 px,
            // and the menu is 3 * 90 plus the title height.
            rowPeriodHeight = viewItem.getHeight() - textAmount.getHeight();
            menuPeriodsHeight = (rowPeriodHeight * 3) + textTitle.getHeight();
            if (menuPeriodsHeight >= maxToolbarHeight) menuPeriodsHeight = maxToolbarHeight;
            editor.putInt("menu_account_height", menuAccountsHeight);
            editor.putInt("row_account_height", rowAccountHeight);
            editor.putInt("menu_periods_height", menuPeriodsHeight);
            editor.putInt("row_period_height", rowPeriodHeight);

            editor.apply();
            Log.i(TAG, "saveMenuHeights()");
        }
    }

    // Guarda las alturas de las filas y menús
    private void saveMenuSign(View viewItem) {
        // The category sign menu needs one row (income and expense), while the date sign menu
        // needs two because "all" sits on the second row.
        SharedPreferences.Editor editor = preferences.edit();
        rowSignHeight = viewItem.getHeight();
        if (layoutXML == R.layout.toolbar_report_category) {
            Log.i(TAG, "saveMenuSignCategory()");
            menuSignCategoryHeight = rowSignHeight;
            editor.putInt("menu_sign_category_height", menuSignCategoryHeight);
        }
        if (layoutXML == R.layout.toolbar_report_date) {
            Log.i(TAG, "saveMenuSignDate()");
            menuSignDateHeight = rowSignHeight * 2;
            editor.putInt("menu_sign_date_height", menuSignDateHeight);
        }
        editor.putInt("row_sign_height", rowSignHeight);

        editor.apply();
    }

    // Cambia la pestaña del menú período
    private void setChangePeriod(ModelMenuPeriod itemPeriodSelected) {
        // The panel is rebuilt only when a different period is tapped; the period listener still
        // fires and the panel collapses either way.
        if (period != itemPeriodSelected.position) {
            clearSelectedViews();
            setMenuPeriod(itemPeriodSelected.position);
            updateToolbarLayout(BOTTOM_TO_TOP);
        }
        setOnChangePeriodListener();
        startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
    }

    // Establece la acción de la fecha izquierda
    private void setDateLeft() {
        // On the report-by-date toolbar the arrows step whole years for these periods, except the
        // day period, which steps months while collapsed.
        if (layoutXML == R.layout.toolbar_report_date
                && (period == PERIOD_MONTH
                || period == PERIOD_WEEK
                || period == PERIOD_DAY
                || period == PERIOD_FORTNIGHT)) {
            if (period == PERIOD_DAY) {
                if (state == STATE_COLLAPSE) decreaseMonth();
                else decreaseYear(true);
            } else decreaseYear(true);
            updateTextDate();
            return;
        }
        // Collapsed, the arrows step the period's own unit; expanded, they step the year, or the
        // month for the day period. The date range has no arrow action.
        switch (period) {
            case PERIOD_DAY:
                if (state == STATE_COLLAPSE) decreaseDay();
                else decreaseMonth();
                break;
            case PERIOD_WEEK:
                if (state == STATE_COLLAPSE) decreaseWeek();
                else decreaseYear(true);
                break;
            case PERIOD_FORTNIGHT:
                if (state == STATE_COLLAPSE) decreaseFortnight();
                else decreaseYear(true);
                break;
            case PERIOD_MONTH:
                if (state == STATE_COLLAPSE) decreaseMonth();
                else decreaseYear(true);
                break;
            case PERIOD_YEAR:
                decreaseYear(true);
                break;
            default:
                Log.i(TAG, "Nothing to do!");
                break;
        }
        updateTextDate();
    }

    // Establece la acción de la fecha derecha
    private void setDateRight() {
        // Mirror of setDateLeft, stepping forward.
        if (layoutXML == R.layout.toolbar_report_date
                && (period == PERIOD_MONTH
                || period == PERIOD_WEEK
                || period == PERIOD_DAY
                || period == PERIOD_FORTNIGHT)) {
            if (period == PERIOD_DAY) {
                if (state == STATE_COLLAPSE) increaseMonth();
                else increaseYear(true);
            } else increaseYear(true);
            updateTextDate();
            return;
        }
        switch (period) {
            case PERIOD_DAY:
                if (state == STATE_COLLAPSE) increaseDay();
                else increaseMonth();
                break;
            case PERIOD_WEEK:
                if (state == STATE_COLLAPSE) increaseWeek();
                else increaseYear(true);
                break;
            case PERIOD_FORTNIGHT:
                if (state == STATE_COLLAPSE) increaseFortnight();
                else increaseYear(true);
                break;
            case PERIOD_MONTH:
                if (state == STATE_COLLAPSE) increaseMonth();
                else increaseYear(true);
                break;
            case PERIOD_YEAR:
                increaseYear(true);
                break;
            default:
                Log.i(TAG, "Nothing to do!");
                break;
        }
        updateTextDate();
    }

    // Muestra u oculta las cuentas y períodos
    private void setEnableAccountsAndPeriods(boolean enable) {
        // Hides the account, sign and period labels while the dates panel is open; the collapse
        // handler turns them back on when the menu closed was dates.
        if (layoutXML == R.layout.toolbar_home || layoutXML == R.layout.toolbar_budgets) {
            textAccount.setClickable(enable);
            textAccount.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        }
        if (layoutXML == R.layout.toolbar_report_date || layoutXML == R.layout.toolbar_report_category) {
            TextView textSign = toolbar.findViewById(R.id.textSign);
            textSign.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        }
        textPeriod.setClickable(enable);
        textPeriod.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    // Establece el período seleccionado
    private void setMenuPeriod(int position) {
        // Clears every period flag before selecting, so exactly one period is marked; position
        // must be a valid index (0 to 5).
        for (ModelMenuPeriod mp : listModelPeriods) mp.setSelected(false);
        period = position;
        listModelPeriods.get(period).setSelected(true);
    }

    // Obtiene las alturas de las filas y menús
    private void setMenusHeights() {
        // Loads the cached heights; zero means never measured on this device.
        menuAccountsHeight = preferences.getInt("menu_account_height", 0);
        menuPeriodsHeight = preferences.getInt("menu_periods_height", 0);
        menuDatesHeight = preferences.getInt("menu_dates_height", 0);
        menuSignCategoryHeight = preferences.getInt("menu_sign_category_height", 0);
        menuSignDateHeight = preferences.getInt("menu_sign_date_height", 0);
        menuCalendarHeight = preferences.getInt("menu_calendar_height", 0);

        rowAccountHeight = preferences.getInt("row_account_height", 0);
        rowPeriodHeight = preferences.getInt("row_period_height", 0);
        rowDateHeight = preferences.getInt("row_date_height", 0);
        rowSignHeight = preferences.getInt("row_sign_height", 0);
        // Clears old samples before adding new ones, so layoutTest only holds the views measured
        // now.
        layoutTest.removeAllViews();
        // When account or period heights are missing, a sample row is added to layoutTest and
        // measured on the next layout pass; the listener removes itself, so each measurement runs
        // once.
        if (menuAccountsHeight == 0 || menuPeriodsHeight == 0 || rowAccountHeight == 0 || rowPeriodHeight == 0) {
            View viewItem = getView(R.layout.row_menu_toolbar);
            layoutTest.addView(viewItem);
            layoutTest.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            layoutTest.requestLayout();
            ViewTreeObserver observerTest = layoutTest.getViewTreeObserver();
            observerTest.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    saveMenuHeights(viewItem);
                    layoutTest.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // Month list and calendar panels are measured together, since saveMenuCalendar reads both
        // heights.
        if (menuDatesHeight == 0 || menuCalendarHeight == 0 || rowDateHeight == 0) {
            View viewMonths = getView(R.layout.toolbar_menu_months);
            View viewCalendar = getView(R.layout.toolbar_menu_calendar);
            layoutTest.addView(viewMonths);
            layoutTest.addView(viewCalendar);
            layoutTest.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            layoutTest.requestLayout();
            ViewTreeObserver observerTest = layoutTest.getViewTreeObserver();
            observerTest.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    saveMenuCalendar(viewMonths, viewCalendar);
                    layoutTest.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // The sign row is measured for both sign menus; saveMenuSign keeps the height that matches
        // the current layout.
        if (menuSignCategoryHeight == 0 || menuSignDateHeight == 0 || rowSignHeight == 0) {
            View viewItem = getView(R.layout.row_menu_toolbar_sign);
            layoutTest.addView(viewItem);
            layoutTest.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            layoutTest.requestLayout();
            ViewTreeObserver observerTest = layoutTest.getViewTreeObserver();
            observerTest.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    saveMenuSign(viewItem);
                    layoutTest.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    // Establece la acción del mes izquierdo
    private void setMonthLeft() {
        // Collapsed, the arrows step one month; expanded, they step one year.
        if (state == STATE_COLLAPSE) decreaseMonth();
        else decreaseYear(true);
        updateTextMonth();
    }

    // Establece la acción del mes derecho
    private void setMonthRight() {
        if (state == STATE_COLLAPSE) increaseMonth();
        else increaseYear(true);
        updateTextMonth();
    }

    // Establece si activa o desactiva el modo de selección múltiple
    private void setMultiSelection() {
        // Counts only accounts that are both selected and visible. More than one turns
        // multi-selection on.
        List<ModelMenuAccount> listSelected = listModelAccounts.stream()
                .filter(a -> a.isSelected() && a.isVisible())
                .collect(Collectors.toList());
        isModeMultiSelection = listSelected.size() > 1;
    }

    // Dispara el evento cuenta cuando se selecciona algún ítem
    private void setOnChangeAccountListener(boolean isSelectAll) {
        // Each dispatcher below forwards the current field values only when a listener was
        // registered.
        if (changeAccountListener != null)
            changeAccountListener.onChange(listModelAccounts, isSelectAll);
    }

    // Dispara el evento final cuando se selecciona una fecha
    private void setOnChangeDateEndListener() {
        if (changeDateEndListener != null)
            changeDateEndListener.onChange(finalYear, finalMonth, finalDay);
    }

    // Dispara el evento cuando se selecciona una fecha
    private void setOnChangeDateListener() {
        if (changeDateListener != null)
            changeDateListener.onChange(year, month, day);
    }

    // Dispara el evento inicial cuando se selecciona una fecha
    private void setOnChangeDateStartListener() {
        if (changeDateStartListener != null)
            changeDateStartListener.onChange(initialYear, initialMonth, initialDay);
    }

    // Dispara el evento cuando se selecciona una quincena
    private void setOnChangeFortnightListener() {
        if (changeFortnightListener != null)
            changeFortnightListener.onChange(fortnight);
    }

    // Dispara el evento cuando se selecciona un mes
    private void setOnChangeMonthListener() {
        if (changeMonthListener != null)
            changeMonthListener.onChange(year, month);
    }

    // Dispara el evento cuando se selecciona un período
    private void setOnChangePeriodListener() {
        if (changePeriodListener != null)
            changePeriodListener.onChange(period);
    }

    // Dispara el evento cuando seleccionan los signos
    private void setOnChangeSingListener() {
        if (changeSingListener != null)
            changeSingListener.onChange(positionSign);
    }

    // Dispara el evento cuando cambia el estado el toolbar
    private void setOnChangeStateListener() {
        if (stateToolbarListener != null)
            stateToolbarListener.onChange(state);
    }

    // Dispara el evento cuando se selecciona una semana
    private void setOnChangeWeekListener() {
        if (changeWeekListener != null)
            changeWeekListener.onChange(week);
    }

    // Dispara el evento cuando se selecciona un año
    private void setOnChangeYearListener() {
        if (changeYearListener != null)
            changeYearListener.onChange(year);
    }

    // Selecciona el modelo item cuenta
    private void setSelectAccount(ModelMenuAccount itemAccountSelected) {
        // The "add account" entry collapses and opens the account editor instead of selecting
        // anything.
        if (itemAccountSelected.isItemAddAccount()) {
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
            startActivityEditAccount();
        } else {
            clearSelectedViews();
            // "Select all" clears every other pick and leaves multi-selection; in multi-selection
            // a tap toggles the item and clears "select all"; otherwise the tap replaces the
            // selection.
            if (itemAccountSelected.isItemSelectAll()) {
                deselectAllAccounts();
                itemAccountSelected.setSelected(true);
                isModeMultiSelection = false;
            } else if (isModeMultiSelection) {
                deselectItemAllAccounts();
                itemAccountSelected.setSelected(!itemAccountSelected.isSelected());
            } else {
                deselectAllAccounts();
                itemAccountSelected.setSelected(true);
            }
            // Redraws the panel so overlays match the new flags; in multi-selection it stays open
            // until the check icon is tapped.
            updateToolbarLayout(BOTTOM_TO_TOP);
            if (!isModeMultiSelection) {
                startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
                setOnChangeAccountListener(itemAccountSelected.isItemSelectAll());
            }
        }
    }

    // Selecciona el modelo signo
    private void setSelectSign(View view, int positionSign) {
        // Stores the sign, replaces the old overlay with one for the new sign, then collapses and
        // notifies.
        this.positionSign = positionSign;
        clearSelectedViews();
        drawMenuSigns(view, BOTTOM_TO_TOP);
        startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
        setOnChangeSingListener();
    }

    // Escribe la cuenta seleccionada en el toolbar
    private void setTextAccount() {
        Log.i(TAG, "setTextAccount()");
        // Single selection shows the first selected account's name, or the "all accounts" string
        // when none is selected; multi-selection shows the count, for three accounts "(3) " plus
        // the upper-cased accounts title.
        String accountSelected = functions.getstr(R.string.all_accounts);
        if (!isModeMultiSelection) {
            for (ModelMenuAccount itemAccount : listModelAccounts) {
                if (itemAccount.isSelected()) {
                    accountSelected = itemAccount.name;
                    break;
                }
            }
        } else {
            List<ModelMenuAccount> listSelected = listModelAccounts.stream()
                    .filter(a -> a.isSelected() && a.isVisible())
                    .collect(Collectors.toList());
            accountSelected = "(" + listSelected.size() + ") " +
                    functions.getStr(R.string.menu_accounts).toUpperCase();
        }
        textAccount = toolbar.findViewById(R.id.textAccount);
        textAccount.setText(accountSelected);

        textAccount.setOnClickListener(v -> {
            // Hides the sync icon before the accounts panel opens.
            ImageView imageSync = activity.findViewById(R.id.imageSync);
            imageSync.setVisibility(View.GONE);
            startAnimationToolbar(MENU_ACCOUNTS, STATE_EXPAND);
        });
    }

    // Escribe la fecha en el toolbar
    private void setTextDate() {
        // Looks the views up again each time, because the toolbar row is re-inflated on every
        // collapse.
        layoutDate = toolbar.findViewById(R.id.layoutDate);
        textDate = toolbar.findViewById(R.id.textDate);
        imageDateLeft = toolbar.findViewById(R.id.imageDateLeft);
        imageDateRight = toolbar.findViewById(R.id.imageDateRight);
        updateTextDate();

        // On the report-by-date toolbar the label is not tappable for month, week and year
        // periods; elsewhere only the year period has no panel to open.
        if (layoutXML == R.layout.toolbar_report_date
                && (period == PERIOD_MONTH
                || period == PERIOD_WEEK
                || period == PERIOD_YEAR)) {
            textDate.setOnClickListener(null);
        } else {
            if (period == PERIOD_YEAR) textDate.setOnClickListener(null);
            else textDate.setOnClickListener(
                    v -> startAnimationToolbar(MENU_DATES, STATE_EXPAND)
            );
        }

        imageDateLeft.setOnClickListener(v -> setDateLeft());
        imageDateRight.setOnClickListener(v -> setDateRight());
    }

    // Escribe la fecha en el toolbar
    private void setTextMonth() {
        // Same lookups as setTextDate, but a tap opens the month menu and the arrows step months
        // or years.
        layoutDate = toolbar.findViewById(R.id.layoutDate);
        textDate = toolbar.findViewById(R.id.textDate);
        imageDateLeft = toolbar.findViewById(R.id.imageDateLeft);
        imageDateRight = toolbar.findViewById(R.id.imageDateRight);
        updateTextMonth();
        textDate.setOnClickListener(v -> startAnimationToolbar(MENU_MONTHS, STATE_EXPAND));

        imageDateLeft.setOnClickListener(v -> setMonthLeft());
        imageDateRight.setOnClickListener(v -> setMonthRight());
    }

    // Escribe el período seleccionado en el toolbar
    private void setTextPeriod() {
        Log.i(TAG, "setTextPeriod()");
        textPeriod = toolbar.findViewById(R.id.textPeriod);
        // period indexes the period list directly, so it must be set before the toolbar is drawn.
        textPeriod.setText(listModelPeriods.get(period).name);
        textPeriod.setOnClickListener(v -> startAnimationToolbar(MENU_PERIODS, STATE_EXPAND));
    }

    // Escribe el signo seleccionado en el toolbar
    private void setTextSign() {
        TextView textSign = toolbar.findViewById(R.id.textSign);
        // positionSign 0, 1 and 2 map to income, expense and all; the category report opens the
        // one-row sign menu, and others the two-row one.
        switch (positionSign) {
            case 0:
                textSign.setText(R.string.incomes);
                break;
            case 1:
                textSign.setText(R.string.expenses);
                break;
            case 2:
                textSign.setText(R.string.all);
                break;
        }
        textSign.setOnClickListener(v -> {
            if (layoutXML == R.layout.toolbar_report_category)
                startAnimationToolbar(MENU_SIGN_CATEGORY, STATE_EXPAND);
            else startAnimationToolbar(MENU_SIGN_DATE, STATE_EXPAND);
        });
    }

    // Establece el título del Toolbar en función del estado del menú
    private void setTitle() {
        // The menu icon is hidden while a panel is open, and the title names the choice being
        // made.
        TextView textTitle = layoutToolbar.findViewById(R.id.textTitle);
        imageMenu.setVisibility(state == STATE_EXPAND ? View.GONE : View.VISIBLE);
        switch (menu) {
            case MENU_ACCOUNTS:
                textTitle.setText(R.string.choose_account);
                break;
            case MENU_PERIODS:
                textTitle.setText(R.string.choose_period);
                break;
            case MENU_DATES:
            case MENU_MONTHS:
                textTitle.setText(R.string.choose_date);
                break;
            case MENU_SIGN_CATEGORY:
            case MENU_SIGN_DATE:
                textTitle.setText(R.string.choose_sign);
                break;
            default:
                textTitle.setText(stringTitle);
                break;
        }
    }

    // Establece el toolbar por defecto
    private void setToolbar(boolean isWaiting) {
        // Inicializar toolbar
        toolbar = activity.findViewById(R.id.toolbar);
        // Inflates the toolbar row for this screen and puts it in layoutMenu in place of any
        // previous content.
        View view = View.inflate(context, layoutXML, null);

        layoutMenu.removeAllViews();
        layoutMenu.addView(view);

        // On the first draw the row wraps its content, and after the first layout pass the real Y
        // and height are captured, the fragment container is pushed below the toolbar, and the
        // cached menu heights are loaded or measured.
        if (isWaiting) {
            layoutMenu.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            layoutMenu.requestLayout();

            ViewTreeObserver observer = layoutMenu.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    initialY = layoutMenu.getY();
                    toolbarHeight = layoutMenu.getHeight();
                    ConstraintLayout.LayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) fragmentContainerView.getLayoutParams();
                    layoutParams.setMargins(0, toolbar.getHeight(), 0, 0);
                    fragmentContainerView.setLayoutParams(layoutParams);
                    layoutMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setMenusHeights();
                }
            });
        }

        // Items de Toolbar
        if (layoutXML == R.layout.toolbar_home || layoutXML == R.layout.toolbar_budgets) {
            setMultiSelection();
            setTextAccount();
            setTextPeriod();
            setTextDate();
        }
        if (layoutXML == R.layout.toolbar_report_date
                || layoutXML == R.layout.toolbar_report_category) {
            setTextPeriod();
            setTextDate();
            setTextSign();
        }
        if (layoutXML == R.layout.toolbar_agenda
                || layoutXML == R.layout.toolbar_movements) {
            setTextMonth();
        }

        // A rebuild (from a year change in the week panel) offsets the new date block by 16 dp for
        // the current state.
        if (!isWaiting) layoutDate.setY(getLayoutDateY());
    }

    // Muestra ActivityEditAccount
    private void startActivityEditAccount() {
        // Sets "load_accounts" in preferences, then opens the account editor with pk_account 0,
        // sliding in from the bottom.
        preferences.edit().putBoolean("load_accounts", true).apply();
        Intent intent = new Intent(context, ActivityEditAccount.class);
        intent.putExtra("pk_account", 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    // Actualiza cada item cuenta del menú
    private void updateItemAccount(View view, ModelMenuAccount ma, boolean isSelected) {
        // Unselected items show a tinted icon; selected ones turn icon and text white on the
        // account's color, or on the selected-account color for "select all".
        ImageView imageIcon = view.findViewById(R.id.imageView);
        ImageView imageShared = view.findViewById(R.id.imageShared);
        TextView textTitle = view.findViewById(R.id.textView1);
        TextView textAmount = view.findViewById(R.id.textView2);

        imageIcon.setBackground(getDrawable(ma.iconResource, ma.colorResource, true));
        textTitle.setText(ma.name);
        textAmount.setText(ma.getTotalFormatted());

        if (ma.isSelected()) {
            imageIcon.setBackground(getDrawable(ma.iconResource, R.color.white, false));
            textTitle.setTextColor(Color.WHITE);
            textAmount.setTextColor(Color.WHITE);
            if (ma.isItemSelectAll())
                view.setBackgroundColor(context.getColor(R.color.background_account_selected));
            else view.setBackgroundColor(ma.colorResource);
            // A selected grid copy starts hidden (isSelected false) so only its overlay shows,
            // while the overlay itself is visible.
            view.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }

        // Shared accounts get a shared icon, white when the item is selected.
        if (ma.isShared()) {
            int color = R.color.text_discrete;
            if (ma.isSelected()) color = R.color.white;
            imageShared.setBackground(getDrawable(R.drawable.icon_shared, color, false));
            imageShared.setVisibility(View.VISIBLE);
        } else imageShared.setVisibility(View.INVISIBLE);

        view.setOnClickListener(v -> setSelectAccount(ma));

        // A long press flips multi-selection and then applies the same selection logic to this
        // account.
        view.setOnLongClickListener(v -> {
            isModeMultiSelection = !isModeMultiSelection;
            setSelectAccount(ma);
            return true;
        });
    }

    //  Actualiza cada item período del menú
    private void updateItemPeriod(View view, ModelMenuPeriod mp, boolean isSelected) {
        // Same styling rules as updateItemAccount: selected periods get white icon and text on the
        // period color, and tapping switches the period.
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView textView1 = view.findViewById(R.id.textView1);
        TextView textView2 = view.findViewById(R.id.textView2);
        textView2.setVisibility(View.VISIBLE);

        imageView.setBackground(getDrawable(mp.icon, mp.color, false));
        textView1.setText(mp.name);
        if (mp.isSelected()) {
            imageView.setBackground(getDrawable(mp.icon, R.color.white, false));
            textView1.setTextColor(Color.WHITE);
            textView2.setTextColor(Color.WHITE);
            view.setBackgroundResource(mp.color);
            view.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }

        view.setOnClickListener(v -> setChangePeriod(mp));
    }

    // Actualiza el item signo del menú
    private void updateItemSign(View view, int title, int color, int icon) {
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView textTitle = view.findViewById(R.id.textTitle);
        imageView.setImageResource(icon);
        textTitle.setText(title);
        LinearLayout layoutRow = view.findViewById(R.id.layoutRow);
        // Tapping the sign overlay only collapses; it does not change the sign.
        layoutRow.setOnClickListener(v -> startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE));
        layoutRow.setBackgroundResource(color);
    }

    // Escribe la fecha seleccionada en el toolbar
    private void updateTextDate() {
        // The label defaults to functions.getDate(); on the report-by-date toolbar the year period
        // hides the date block, the day period shows month and year, and the other listed periods
        // show only the year.
        String stringDate = functions.getDate();
        layoutDate.setVisibility(View.VISIBLE);
        if (layoutXML == R.layout.toolbar_report_date
                && (period == PERIOD_MONTH
                || period == PERIOD_WEEK
                || period == PERIOD_DAY
                || period == PERIOD_YEAR
                || period == PERIOD_FORTNIGHT)) {
            if (period == PERIOD_YEAR) {
                layoutDate.setVisibility(View.GONE);
                stringDate = "";
            } else {
                if (period == PERIOD_DAY) stringDate = listMonths.get(month) + ", " + year;
                else stringDate = String.valueOf(year);
            }
            textDate.setText(stringDate);
            return;
        }
        switch (period) {
            case PERIOD_DAY:
                // The day period joins a two-digit day, the short month name and the year with
                // dashes.
                stringDate = functions.doubleDigit(day) + "-" + functions.getMonthNameShort(month) + "-" +
                        functions.doubleDigit(year);
                break;
            case PERIOD_WEEK:
                // A week index outside the list keeps the default date text.
                if (week >= 0 && week < listWeeks.size()) {
                    ModelDateRange modelDateRange = listWeeks.get(week);
                    stringDate = modelDateRange.stringDate + ", " + year;
                }
                break;
            case PERIOD_FORTNIGHT:
                stringDate = getTextFortnight();
                break;
            case PERIOD_MONTH:
                stringDate = getTextMonth();
                break;
            case PERIOD_YEAR:
                stringDate = String.valueOf(year);
                break;
            case PERIOD_DATE_RANGE:
                stringDate = functions.doubleDigit(initialDay) + "-" +
                        functions.getMonthNameShort(initialMonth) + "-" +
                        functions.doubleDigit(initialYear) + " " +
                        functions.getStr(R.string.to) + " " +
                        functions.doubleDigit(finalDay) + "-" +
                        functions.getMonthNameShort(finalMonth) + "-" +
                        functions.doubleDigit(finalYear);
                break;
        }
        textDate.setText(stringDate);
    }

    // Actualiza el mes en el toolbar
    private void updateTextMonth() {
        try {
            // Appends the year unless the entry is the "all years" option; an index outside the
            // list is logged and the label left unchanged.
            String month = listMonths.get(this.month);
            if (!month.equals(context.getString(R.string.all_years)))
                month += ", " + year;
            textDate.setText(month);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    // Actualiza el layout Toolbar del menú
    private void updateToolbarLayout(int mode) {
        // Picks the panel layout for the current menu; the collapsed state (default) puts the
        // toolbar layout back, except on the agenda screen, which keeps what it has.
        boolean isLayoutMenuAdd = false;
        View view = View.inflate(context, layoutXML, null);
        switch (menu) {
            case MENU_ACCOUNTS:
                view = View.inflate(context, R.layout.toolbar_menu_accounts, null);
                layoutMenu.removeAllViewsInLayout();
                isLayoutMenuAdd = true;
                break;
            case MENU_PERIODS:
                view = View.inflate(context, R.layout.toolbar_menu, null);
                layoutMenu.removeAllViewsInLayout();
                isLayoutMenuAdd = true;
                break;
            // Month and date panels are added below the current toolbar row instead of replacing
            // it, so the date label stays on screen; an existing month panel is removed first.
            case MENU_MONTHS:
                view = View.inflate(context, R.layout.toolbar_menu_months, null);
                LinearLayout layoutMonths = layoutMenu.findViewById(R.id.layoutMonths);
                if (layoutMonths != null) layoutMenu.removeView(layoutMonths);
                layoutMenu.removeView(view);
                isLayoutMenuAdd = true;
                break;
            case MENU_DATES:
                // Picks the date panel: calendar for the day view and date ranges, month list for
                // daily view and month period, and the generic menu layout for the rest.
                int layoutDate = R.layout.toolbar_menu;
                setEnableAccountsAndPeriods(false);
                if (period == PERIOD_DAY) {
                    if (itemMenu == ITEM_MENU_DAY) layoutDate = R.layout.toolbar_menu_calendar;
                    if (itemMenu == ITEM_MENU_DAILY) layoutDate = R.layout.toolbar_menu_months;
                }
                if (period == PERIOD_MONTH) layoutDate = R.layout.toolbar_menu_months;
                if (period == PERIOD_DATE_RANGE) layoutDate = R.layout.toolbar_menu_calendar;
                view = View.inflate(context, layoutDate, null);
                layoutMenu.removeView(view);
                isLayoutMenuAdd = true;
                break;
            case MENU_SIGN_CATEGORY:
            case MENU_SIGN_DATE:
                view = View.inflate(context, R.layout.toolbar_menu_sign, null);
                layoutMenu.removeAllViewsInLayout();
                isLayoutMenuAdd = true;
                break;
            default:
                if (layoutXML == R.layout.toolbar_agenda) break;
                layoutMenu.removeAllViewsInLayout();
                isLayoutMenuAdd = true;
                break;
        }
        // Every panel layout added here is then filled in by drawToolbarMenu.
        if (isLayoutMenuAdd) {
            layoutMenu.addView(view);
            layoutMenu.requestLayout();
            drawToolbarMenu(view, mode);
        }
    }

    // Inicia el layout principal del menú
    public void draw() {
        // Call after the setSelector methods: setToolbar reads the account, period and month lists
        // they fill.
        setToolbar(true);
    }

    // Devuelve el estado del toolbar
    public int getState() {
        return state;
    }

    // Devuelve la fecha seleccionada
    public String getTextDate() {
        // textDate is only assigned by setTextDate or setTextMonth, so this needs the toolbar to
        // have been drawn.
        return textDate.getText().toString();
    }

    // Establece la fecha del calendario
    public void setDate(int year, int month, int day) {
        // Stores the date without notifying listeners or redrawing the label.
        this.year = year;
        this.month = month;
        this.day = day;
    }

    // Establece la acción cuando se selecciona una cuenta
    public void setOnChangeAccountListener(OnChangeAccountListener changeAccountListener) {
        this.changeAccountListener = changeAccountListener;
    }

    // Establece la acción cuando se selecciona una fecha final
    public void setOnChangeDateEndListener(OnChangeDateListener changeDateEndListener) {
        this.changeDateEndListener = changeDateEndListener;
    }

    // Establece la acción cuando se selecciona una fecha
    public void setOnChangeDateListener(OnChangeDateListener changeDateListener) {
        this.changeDateListener = changeDateListener;
    }

    // Establece la acción cuando se selecciona una fecha inicial
    public void setOnChangeDateStartListener(OnChangeDateListener changeDateStartListener) {
        this.changeDateStartListener = changeDateStartListener;
    }

    // Establece la acción cuando se selecciona una quincena
    public void setOnChangeFortnightListener(OnChangeListener changeFortnightListener) {
        this.changeFortnightListener = changeFortnightListener;
    }

    // Establece la acción cuando se selecciona un mes
    public void setOnChangeMonthListener(OnChangeMonthListener changeMonthListener) {
        this.changeMonthListener = changeMonthListener;
    }

    // Establece la acción cuando se selecciona un período
    public void setOnChangePeriodListener(OnChangeListener changePeriodListener) {
        this.changePeriodListener = changePeriodListener;
    }

    // Establece la acción cuando se selecciona un signo
    public void setOnChangeSingListener(OnChangeListener changeSingListener) {
        this.changeSingListener = changeSingListener;
    }

    // Establece la acción cuando se cambia el estado
    public void setOnChangeStateListener(OnStateToolbarListener stateToolbarListener) {
        this.stateToolbarListener = stateToolbarListener;
    }

    // Establece la acción cuando se selecciona una semana
    public void setOnChangeWeekListener(OnChangeListener changeWeekListener) {
        this.changeWeekListener = changeWeekListener;
    }

    // Establece la acción cuando se selecciona un año
    public void setOnChangeYearListener(OnChangeListener changeYearListener) {
        this.changeYearListener = changeYearListener;
    }

    // Permite al Toolbar escuchar el onKey
    public void setOnKeyListener(View view) {
        // The view takes focus so it receives key events; a released back key collapses an open
        // panel, and otherwise passes back to the activity.
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener((v1, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (state == STATE_EXPAND) startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
                    else activity.onBackPressed();
                    return true;
                }
                return false;
            });
        }
    }

    // Establece las cuentas del menú
    public void setSelectorAccount(List<ModelMenuAccount> listAccounts) {
        // Selection flags on these models are changed in place and the same list is handed back to
        // the account listener.
        this.listModelAccounts = listAccounts;
    }

    // Selecciona los meses
    public void setSelectorMonth(int year, int month, boolean showAll) {
        // Starts on the month menu; with showAll the "all months" and "all years" entries are
        // appended after the month names.
        menu = MENU_MONTHS;
        this.year = year;
        this.month = month;
        showAllMonths = showAll;
        listMonths = functions.getListMonths();
        if (showAll) {
            listMonths.add(functions.getstr(R.string.all_months));
            listMonths.add(functions.getstr(R.string.all_years));
        }
    }

    // Selecciona los períodos
    public void setSelectorPeriod(int period, ModelDate modelDate, int itemMenu) {
        // Copies the single date, week, fortnight and range start and end from the model, then
        // builds the week, fortnight, month and period lists for that year and selects the period.
        this.period = period;
        this.itemMenu = itemMenu;
        year = modelDate.year;
        month = modelDate.month;
        day = modelDate.day;
        week = modelDate.week;
        fortnight = modelDate.fortnight;

        initialYear = modelDate.getYearRange1();
        initialMonth = modelDate.getMonthRange1();
        initialDay = modelDate.getDayRange1();
        finalYear = modelDate.getYearRange2();
        finalMonth = modelDate.getMonthRange2();
        finalDay = modelDate.getDayRange2();
        int dayTitle = R.string.menu_daily;
        if (itemMenu == ITEM_MENU_DAY) dayTitle = R.string.menu_day;
        listWeeks = functions.getListWeeks(year);
        listFortnights = functions.getListFortnights(year);
        listMonths = functions.getListMonths();
        listModelPeriods = getListModelPeriods(dayTitle);
        setMenuPeriod(period);
    }

    // Selecciona los signos
    public void setSelectorSign(String signs, boolean isAllSigns) {
        // "+" selects income, "-" expense, and any other string all; isAllSigns also picks the
        // two-row sign menu over the one-row category menu.
        allSigns = isAllSigns;
        menu = isAllSigns ? MENU_SIGN_DATE : MENU_SIGN_CATEGORY;
        if (signs.equals("+")) {
            positionSign = 0;
        } else if (signs.equals("-")) {
            positionSign = 1;
        } else {
            positionSign = 2;
        }
    }

    // Establece el estado del toolbar
    public void setState(int state) {
        // The stored state is immediately replaced by STATE_COLLAPSE inside startAnimationToolbar.
        this.state = state;
        startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE);
    }

    // Muestra u oculta el layoutMain
    public void showLayoutMainOpacity(boolean show) {
        Log.i(TAG, "showLayoutMainOpacity()");
        // The dimming layer over the content also collapses the panel when tapped.
        FrameLayout layoutOpacity = activity.findViewById(R.id.layoutMainOpacity);
        layoutOpacity.setOnClickListener(view -> startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE));
        layoutOpacity.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

        FrameLayout layoutOpacityBehindToolbar =
                activity.findViewById(R.id.layoutOpacityBehindToolbar);
        layoutOpacityBehindToolbar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    // Incia la animación del toolbar
    public void startAnimationToolbar(int menu, int state) {
        // State and menu are set first, so getRowHeight returns the target row height for the new
        // state.
        this.state = state;
        this.menu = menu;
        int rowHeight = getRowHeight();

        // On expand the title and panel are built before animating, and the row height is kept so
        // the later collapse can shrink from it.
        if (state == STATE_EXPAND) {
            setTitle();
            updateToolbarLayout(TOP_TO_BOTTOM);
            showLayoutMainOpacity(true);
            lastRowHeight = rowHeight;
            setOnChangeStateListener();
            Log.i(TAG, "startAnimationToolbar() -> EXPAND");
        } else {
            Log.i(TAG, "startAnimationToolbar() -> COLLAPSE");
        }
        int layoutHeight = getNewLayoutHeight();
        // Animates the panel from its current height to the menu's height, resizing it on every
        // frame.
        ValueAnimator animHeight = ValueAnimator.ofInt(layoutMenu.getHeight(), layoutHeight);
        animHeight.addUpdateListener(valueAnimator -> {
            int value = (int) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = layoutMenu.getLayoutParams();
            layoutParams.height = value;
            layoutMenu.requestLayout();
        });
        // Animates every overlay's height between the collapsed and expanded row heights.
        ValueAnimator animRows = ValueAnimator.ofInt(getCurrentRowHeight(), rowHeight);
        animRows.addUpdateListener(valueAnimator -> {
            for (ModelViewSelected itemSelected : listSelectedViews) {
                View view = itemSelected.view;
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.requestLayout();
            }
        });

        List<Animator> listAnimators = new ArrayList<>();
        listAnimators.add(animHeight);

        // Non-date menus slide, fade and resize the overlays; when the dates menu is opening or
        // closing, the date block moves instead.
        if (menu != MENU_DATES && lastMenu != MENU_DATES) {
            for (ModelViewSelected itemSelected : listSelectedViews) {
                View view = itemSelected.view;
                listAnimators.add(ObjectAnimator.ofFloat(view, "X", getSelectedRowX(itemSelected)));
                listAnimators.add(ObjectAnimator.ofFloat(view, "Y", getSelectedRowY(itemSelected)));
                listAnimators.add(ObjectAnimator.ofFloat(view, "alpha", getAlpha()));
            }
            listAnimators.add(animRows);
        } else {
            listAnimators.add(ObjectAnimator.ofFloat(layoutDate, "Y", getLayoutDateY()));
            // Converts the text size from pixels to sp and animates it up by 30%, for example 16
            // sp to 20.8 sp.
            float textSize = textDate.getTextSize() / textDate.getResources().getDisplayMetrics().scaledDensity;
            listAnimators.add(ObjectAnimator.ofFloat(
                    textDate,
                    "textSize",
                    textSize,
                    1.3f * textSize)
            );
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(listAnimators);
        animatorSet.setDuration(DELAY_ANIMATION);
        // The end listener is attached right after start(); it still runs when the set ends.
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After a collapse ends, the title, dimming and toolbar row are restored and the
                // overlays removed; after an expand, overlays give way to the grid items.
                if (state == STATE_COLLAPSE) {
                    setTitle();
                    setOnChangeStateListener();
                    showLayoutMainOpacity(false);
                    updateToolbarLayout(TOP_TO_BOTTOM);
                    clearSelectedViews();
                    if (lastMenu == MENU_DATES)
                        setEnableAccountsAndPeriods(true);
                } else {
                    hideSelectedViews();
                }
                // Remembered for the next animation, which uses it for the overlay X and for
                // whether the date block moves.
                lastMenu = menu;
            }
        });
    }

    // Actualiza la fecha cuando se cambia el mes del calendario
    private void changeTextDate(int year, int month) {
        // Shows the browsed calendar month and year without touching the stored date.
        String stringDate = functions.getMonthName(month) + ", " + year;
        textDate.setText(stringDate);
    }

    // Borra las vistas seleccionadas
    private void clearSelectedViews() {
        // Removes every overlay from the toolbar and empties the list, so the next draw starts
        // with none.
        for (ModelViewSelected mvs : listSelectedViews)
            layoutToolbar.removeView(mvs.view);
        listSelectedViews.clear();
    }

    // Decrementa el día dependiendo del mes
    private void decreaseDay() {
        // The month is stepped back first so the last day comes from the new month: day 1 of month
        // 2 becomes the last day of month 1, and on a January wrap the year is already
        // decremented.
        if (day <= 1) {
            decreaseMonth();
            day = functions.getMaxDayMonth(year, month, day);
        } else {
            day--;
        }
        setOnChangeDateListener();
    }

    // Decrementa una quincena
    private void decreaseFortnight() {
        // Before the first fortnight it wraps to the last index and steps the year back.
        if (fortnight <= 0) {
            fortnight = listFortnights.size() - 1;
            decreaseYear(true);
        } else {
            fortnight--;
        }
        setOnChangeFortnightListener();
    }

    // Decrementa un mes
    private void decreaseMonth() {
        // Before month 0 it wraps to 11 and the year steps back without firing the year listener.
        if (month <= 0) {
            month = 11;
            decreaseYear(false);
        } else {
            month--;
        }
        setOnChangeMonthListener();
    }

    // Decrementa una semana
    private void decreaseWeek() {
        // The year goes back first, then the week list is rebuilt for it, so the last index is
        // taken from that year's weeks.
        if (week <= 0) {
            decreaseYear(true);
            listWeeks = functions.getListWeeks(year);
            week = listWeeks.size() - 1;
        } else {
            week--;
        }
        setOnChangeWeekListener();
    }

    // Decrementa un año
    private void decreaseYear(boolean isUpdateDate) {
        // Mirror of increaseYear: optionally notifies, and rebuilds the open week panel for the
        // new year.
        Log.i(TAG, "decreaseYear() -> menu: " + menu + ", period: " + period);
        year--;
        if (isUpdateDate) {
            setOnChangeYearListener();
        }
        if (menu == MENU_DATES && period == PERIOD_WEEK) {
            setToolbar(false);
            updateToolbarLayout(TOP_TO_BOTTOM);
        }
    }

    // Desactiva todas las cuentas
    private void deselectAllAccounts() {
        // Clears every account flag, including "select all", before a single pick.
        for (ModelMenuAccount itemAccount : listModelAccounts)
            itemAccount.setSelected(false);
    }

    // Desactiva el item "Todas las cuentas"
    private void deselectItemAllAccounts() {
        // Clears only the "select all" entry, so a multi-selection can add individual accounts
        // next to earlier picks.
        for (ModelMenuAccount itemAccount : listModelAccounts)
            if (itemAccount.isItemSelectAll()) itemAccount.setSelected(false);
    }
}
