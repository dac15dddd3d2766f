/*
 * Drives an animated filter toolbar: a collapsed bar shows the current account, period, date or
 * sign, and expands in place into a picker grid, calendar or month list, then collapses once a
 * choice is made. The host configures it with the setSelector methods and setDate, then calls
 * draw. draw inflates the layout given by layoutXML and, after the first layout pass, measures
 * menu heights and caches them in preferences. Each tap calls startAnimationToolbar, which
 * rebuilds layoutFilters through updateToolbarLayout and drawToolbarMenu. It then animates that
 * height together with overlay copies of the selected items kept in listSelectedViews. Arrow
 * buttons step the date by the current period unit, and changes are reported through the optional
 * listener fields.
 */
package com.jalrora.gastosdiarios4.views.toolbarmenu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LifecycleOwner
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.accounts.ActivityEditAccount
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.models.ModelDate
import com.jalrora.gastosdiarios4.models.ModelDateRange
import com.jalrora.gastosdiarios4.models.ModelMenuAccount
import com.jalrora.gastosdiarios4.models.ModelMenuDate
import com.jalrora.gastosdiarios4.models.ModelMenuPeriod
import com.jalrora.gastosdiarios4.models.ModelViewSelected
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import java.util.ArrayList
import java.util.Locale

/**
 * context must be an Activity, since it is cast at construction. stringTitle is the title shown
 * when no menu is open, and layoutXML picks which selectors the collapsed bar offers: home and
 * budgets, the two reports, or agenda and movements.
 */
class ToolbarMenu(private val context: Context, private val stringTitle: Int, private val layoutXML: Int) {

    /**
     * The cast throws ClassCastException for a non-Activity context, and every view lookup below
     * goes through it.
     */
    private val activity = context as Activity
    private val dateHelper = DateHelper(context)
    private val functions = Functions(context)

    /**
     * Looked up in setToolbar, so anything that touches it needs draw to have run.
     */
    private lateinit var toolbar: View
    private val layoutToolbar: ConstraintLayout
    private val fragmentContainerView: FragmentContainerView
    private val imageMenu: ImageView
    private val imageCheck: ImageView
    /**
     * layoutFilters holds the current bar or menu content and is the view whose height animates.
     * layoutTest only receives inflated rows and menus so their heights can be measured.
     */
    private val layoutFilters: LinearLayout
    private val layoutTest: LinearLayout

    /**
     * Bound in setTextDate, setTextMonth, setTextAccount and setTextPeriod. Which ones exist
     * depends on layoutXML, so code that uses one must only run for the matching layouts.
     */
    private lateinit var textDate: TextView
    private lateinit var textAccount: TextView
    private lateinit var textPeriod: TextView
    private lateinit var layoutDate: ConstraintLayout
    private lateinit var imageDateLeft: ImageView
    private lateinit var imageDateRight: ImageView

    /**
     * Replaced by the measured collapsed height of layoutFilters in setContentView; it is the
     * target height on every collapse.
     */
    private var toolbarHeight = 200 //DEFAULT
    /**
     * Expanded target heights per menu and per-row heights, read from preferences or measured on
     * first run. A zero value means not measured yet.
     */
    private var menuAccountsHeight = 0
    private var menuPeriodsHeight = 0
    private var menuDatesHeight = 0
    private var menuSignCategoryHeight = 0
    private var menuSignDateHeight = 0
    private var menuCalendarHeight = 0
    private var rowAccountHeight = 0
    private var rowPeriodHeight = 0
    private var rowDateHeight = 0
    private var rowSignHeight = 0
    /**
     * Expanded row height recorded when a menu opens, so that the collapse animation shrinks
     * overlay rows from that size.
     */
    private var lastRowHeight = 0
    /**
     * Top of layoutFilters after its first layout; overlay rows are positioned relative to it.
     */
    private var initialY = 0f

    /**
     * Held by reference, so isSelected changes made here are seen through the caller's own model
     * objects.
     */
    private var listModelAccounts: List<ModelMenuAccount> = ArrayList()
    private var listModelPeriods: List<ModelMenuPeriod> = ArrayList()
    /**
     * Overlay rows added to layoutToolbar. Each stands in for a selected item and animates between
     * the bar and the menu grid. clearSelectedViews empties the list.
     */
    private val listSelectedViews: MutableList<ModelViewSelected> = ArrayList()
    /**
     * Week and fortnight ranges for the current year; updateTextDate and the arrow steps index
     * them with week and fortnight.
     */
    private var listWeeks: List<ModelDateRange> = ArrayList()
    private var listFortnights: List<ModelDateRange> = ArrayList()
    private var listMonths: MutableList<String> = ArrayList()

    private var year = 0          // Item calendar year
    /**
     * 0-based, 0 to 11; increaseMonth and decreaseMonth wrap at the ends.
     */
    private var month = 0         // Item calendar month
    private var day = 0           // Item calendar day
    private var week = 0          // Item week position
    private var fortnight = 0     // Item fortnight position
    private var initialYear = 0   // Range start year
    private var initialMonth = 0  // Range start month
    private var initialDay = 0    // Range start day
    private var finalYear = 0     // Range end year
    private var finalMonth = 0    // Range end month
    private var finalDay = 0      // Range end day
    private var period = 0        // Item period position
    /**
     * Holds one of the MENU_* constants. startAnimationToolbar sets it before any getter reads it.
     */
    private var menu = 0          // Menu opened position
    /**
     * Updated only when an animation ends, so during an animation it names the menu being left.
     */
    private var lastMenu = 0
    private var positionSign = 0  // Item sign position (+,-,All)
    private var itemMenu = 0      // 0 = Calendar, 1 = Months
    /**
     * While true, a tap in the accounts menu toggles that account and the menu stays open until
     * imageCheck confirms.
     */
    private var isModeMultiSelection = false
    /**
     * Shows the third sign row and selects the two-row date sign menu.
     */
    private var allSigns = false

    private var showAllMonths = false
    /**
     * Public. It is read by the back callback and by the row and date position getters.
     */
    var state = STATE_COLLAPSE //Toolbar status
    /**
     * When expanded, gives the row height of the open menu. The periods menu uses rowPeriodHeight
     * only when itemMenu is ITEM_MENU_DAILY and rowDateHeight otherwise. When collapsed, every row
     * is MINIMUM_ROW_HEIGHT, the size overlays start from.
     */
    private val rowHeight: Int
        get() {
            if (state == STATE_EXPAND) {
                when (menu) {
                    MENU_ACCOUNTS -> return rowAccountHeight
                    MENU_PERIODS -> {
                        if (itemMenu == ITEM_MENU_DAILY) {
                            return rowPeriodHeight
                        }
                        return rowDateHeight
                    }
                    MENU_DATES, MENU_MONTHS -> return rowDateHeight
                    MENU_SIGN_CATEGORY, MENU_SIGN_DATE -> return rowSignHeight
                    else -> {}
                }
            }
            return MINIMUM_ROW_HEIGHT
        }
    /**
     * Cap for every expanded menu height, set in init.
     */
    private val maxToolbarHeight: Int
    /**
     * Half the width of layoutFilters: the x where the right column of the two-column grids
     * begins.
     */
    private val centerX: Int
        get() = layoutFilters.width / 2


    /**
     * Runs at construction, so the activity's content view must already contain all these ids.
     */
    init {

        // Load resources
        layoutToolbar = activity.findViewById(R.id.layoutToolbar)
        fragmentContainerView = activity.findViewById(R.id.fragmentContainerView)
        imageMenu = activity.findViewById(R.id.imageMenu)
        imageCheck = activity.findViewById(R.id.imageCheck)
        layoutFilters = activity.findViewById(R.id.layoutFilters)
        layoutTest = activity.findViewById(R.id.layoutTest)

        // Screen Height
        val windowHeight = getPreferences(context).getInt("windows_height", functions.getWindowHeight())
        // Keeps 85% of the window height: for a 2000-pixel window the cap is 2000 - 300 = 1700.
        maxToolbarHeight = windowHeight - (windowHeight * 0.15).toInt()

        // Loading toolbar
        showLayoutMainOpacity(false)
        // The check button confirms a multi-selection of accounts. With no overlay row present it
        // shows an error dialog and leaves the menu open. Otherwise it collapses and reports the
        // accounts with isSelectedAll false.
        imageCheck.setOnClickListener {
            if (listSelectedViews.isEmpty()) {
                CustomDialog(context).showDialogMessage(R.string.title_problem, R.string.message_select_account, "")
                return@setOnClickListener
            }
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
            if (null != changeAccountListener) changeAccountListener!!.onChange(listModelAccounts, false)
        }
    }

    /* ANIMATION */

    fun draw() {
        // Entry point after the setSelector calls: it builds the bar and, once that is laid out,
        // measures the menus.
        setToolbar(true)
    }

    /**
     * layoutInit true is the first build: it also wraps layoutFilters to its content and captures
     * sizes via setContentView on the next global layout. false rebuilds the bar while a menu is
     * open and re-applies the raised date position.
     */
    private fun setToolbar(layoutInit: Boolean) {
        toolbar = activity.findViewById(R.id.toolbar)
        val view = View.inflate(context, layoutXML, null)
        // Replaces whatever bar or menu content layoutFilters held.
        layoutFilters.removeAllViews()
        layoutFilters.addView(view)
        if (layoutInit) {
            layoutFilters.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutFilters.requestLayout()
            // The listener passes itself to setContentView so it can be removed after the first
            // call.
            val viewTreeObserver = layoutFilters.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    setContentView(this)
                }
            })
        }

        // Selectors home
        if (layoutXML == R.layout.toolbar_home || layoutXML == R.layout.toolbar_budgets) {
            // setMultiSelection must precede setTextAccount, which picks the single name or the
            // count text from isModeMultiSelection. setTextPeriod indexes listModelPeriods by
            // period, so setSelectorPeriod must have run first.
            setMultiSelection()
            setTextAccount()
            setTextPeriod()
            setTextDate()
        }

        // Selectors report
        if (layoutXML == R.layout.toolbar_report_date || layoutXML == R.layout.toolbar_report_category) {
            setTextPeriod()
            setTextDate()
            setTextSign()
        }

        // Selectors agenda
        if (layoutXML == R.layout.toolbar_agenda || layoutXML == R.layout.toolbar_movements) {
            setTextMonth()
        }
        if (!layoutInit) {
            // Reached from increaseYear and decreaseYear while the weeks menu is open. state is
            // then expanded, so layoutDateY gives the freshly found layoutDate's y raised by 16
            // dp.
            layoutDate.y = layoutDateY
        }
    }

    /**
     * Runs once, on the first global layout after draw. The measured height becomes toolbarHeight,
     * the collapse target, and the fragment container's top margin is set to the toolbar's height
     * so content starts below it.
     */
    private fun setContentView(viewTreeObserver: ViewTreeObserver.OnGlobalLayoutListener) {
        initialY = layoutFilters.y
        toolbarHeight = layoutFilters.height
        val params = fragmentContainerView.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(params.leftMargin, toolbar.height, params.rightMargin, params.bottomMargin)
        fragmentContainerView.layoutParams = params
        fragmentContainerView.requestLayout()
        // Removing the listener keeps later layout passes, including those during height
        // animations, from overwriting these values.
        layoutFilters.viewTreeObserver.removeOnGlobalLayoutListener(viewTreeObserver)
        // Menus are measured only now because toolbarHeight, just captured, feeds the dates and
        // calendar heights.
        setMenusHeights()
    }

    /**
     * Loads cached heights. For each group still at zero, it inflates the matching row or menu
     * into layoutTest and saves its size on the next layout pass.
     */
    private fun setMenusHeights() {
        val preferences = getPreferences(context)
        menuAccountsHeight = preferences.getInt("menu_account_height", 0)
        menuPeriodsHeight = preferences.getInt("menu_periods_height", 0)
        menuDatesHeight = preferences.getInt("menu_dates_height", 0)
        menuSignCategoryHeight = preferences.getInt("menu_sign_category_height", 0)
        menuSignDateHeight = preferences.getInt("menu_sign_date_height", 0)
        menuCalendarHeight = preferences.getInt("menu_calendar_height", 0)
        rowAccountHeight = preferences.getInt("row_account_height", 0)
        rowPeriodHeight = preferences.getInt("row_period_height", 0)
        rowDateHeight = preferences.getInt("row_date_height", 0)
        rowSignHeight = preferences.getInt("row_sign_height", 0)
        layoutTest.removeAllViews()

        // Measure the account and period rows
        if (menuAccountsHeight == 0 || menuPeriodsHeight == 0 || rowAccountHeight == 0 || rowPeriodHeight == 0) {
            val viewMenuRow = getView(R.layout.row_menu_toolbar)
            layoutTest.addView(viewMenuRow)
            layoutTest.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutTest.requestLayout()
            layoutTest.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    saveMenuHeights(viewMenuRow)
                    // Each measuring listener removes itself so it saves only once.
                    layoutTest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        // Measure the months and calendar menus
        if (menuDatesHeight == 0 || menuCalendarHeight == 0 || rowDateHeight == 0) {
            val viewMenuMonths = getView(R.layout.toolbar_menu_months)
            val viewMenuCalendar = getView(R.layout.toolbar_menu_calendar)
            layoutTest.addView(viewMenuMonths)
            layoutTest.addView(viewMenuCalendar)
            layoutTest.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutTest.requestLayout()
            layoutTest.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    saveMenuCalendar(viewMenuMonths, viewMenuCalendar)
                    layoutTest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        // Measure the sign row
        if (menuSignCategoryHeight != 0 && menuSignDateHeight != 0 && rowSignHeight != 0) {
            return
        }
        val viewMenuSign = getView(R.layout.row_menu_toolbar_sign)
        layoutTest.addView(viewMenuSign)
        layoutTest.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutTest.requestLayout()
        layoutTest.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                saveMenuSign(viewMenuSign)
                layoutTest.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Account heights are measured only for home and budgets. Period heights are measured for
     * those and both reports, and other layouts save nothing here.
     */
    private fun saveMenuHeights(viewMenuRow: View) {
        if (layoutXML != R.layout.toolbar_home && layoutXML != R.layout.toolbar_budgets &&
            layoutXML != R.layout.toolbar_report_date && layoutXML != R.layout.toolbar_report_category) {
            return
        }
        val textTitle = layoutToolbar.findViewById<TextView>(R.id.textTitle)
        if (layoutXML == R.layout.toolbar_home || layoutXML == R.layout.toolbar_budgets) {
            // Accounts sit two per row plus one extra row: 5 accounts give 5 / 2 + 1 = 3 rows, and
            // with 60-pixel rows the menu is 180, clamped to maxToolbarHeight.
            val rows = listModelAccounts.size / 2 + 1
            rowAccountHeight = viewMenuRow.height
            menuAccountsHeight = rowAccountHeight * rows
            if (menuAccountsHeight >= maxToolbarHeight) {
                menuAccountsHeight = maxToolbarHeight
            }
        }
        val textView2 = viewMenuRow.findViewById<TextView>(R.id.textView2)
        // A period row is the account row minus its second text line. With a 60-pixel row, a
        // 20-pixel second line and a 40-pixel title, rows are 40 and the menu is 40 + 3 × 40 =
        // 160, room for the six periods in two columns.
        rowPeriodHeight = viewMenuRow.height - textView2.height
        menuPeriodsHeight = textTitle.height + rowPeriodHeight * 3
        if (menuPeriodsHeight >= maxToolbarHeight) {
            menuPeriodsHeight = maxToolbarHeight
        }
        // Persisted so setMenusHeights finds non-zero values on the next run.
        val editor = getPreferences(context).edit()
        editor.putInt("menu_account_height", menuAccountsHeight)
        editor.putInt("row_account_height", rowAccountHeight)
        editor.putInt("menu_periods_height", menuPeriodsHeight)
        editor.putInt("row_period_height", rowPeriodHeight)
        editor.apply()
        Log.i(TAG, "saveMenuHeights()")
    }

    /**
     * Saves date menu heights for every layout that opens a dates or months menu; other layouts
     * skip it.
     */
    private fun saveMenuCalendar(viewMenuMonths: View, viewMenuCalendar: View) {
        if (layoutXML != R.layout.toolbar_home && layoutXML != R.layout.toolbar_budgets &&
            layoutXML != R.layout.toolbar_agenda && layoutXML != R.layout.toolbar_movements &&
            layoutXML != R.layout.toolbar_report_date && layoutXML != R.layout.toolbar_report_category) {
            return
        }
        val height = viewMenuMonths.height
        // The months menu is treated as five rows: a 500-pixel menu gives rows of 100.
        rowDateHeight = height / 5
        // Example: a months menu of 500 and a toolbar of 200 give dates 700, and a calendar of 600
        // gives 200 + 600 = 800, before clamping.
        menuDatesHeight = height + toolbarHeight
        viewMenuCalendar.height
        menuCalendarHeight = toolbarHeight + viewMenuCalendar.height
        if (menuDatesHeight >= maxToolbarHeight) {
            menuDatesHeight = maxToolbarHeight
        }
        // Calendar height is clamped on its own; it comes from the measured calendar view.
        if (menuCalendarHeight >= maxToolbarHeight) {
            menuCalendarHeight = maxToolbarHeight
        }
        val editor = getPreferences(context).edit()
        editor.putInt("menu_dates_height", menuDatesHeight)
        editor.putInt("menu_calendar_height", menuCalendarHeight)
        editor.putInt("row_date_height", rowDateHeight)
        editor.apply()
        Log.i(TAG, "saveMenuCalendar()")
    }

    /**
     * The category report's sign menu is one row high. The date report's is twice the row height,
     * leaving room for the second row that holds the all-signs option.
     */
    private fun saveMenuSign(viewMenuSign: View) {
        val editor = getPreferences(context).edit()
        rowSignHeight = viewMenuSign.height
        if (layoutXML == R.layout.toolbar_report_category) {
            Log.i(TAG, "saveMenuSignCategory()")
            menuSignCategoryHeight = rowSignHeight
            editor.putInt("menu_sign_category_height", menuSignCategoryHeight)
        }
        if (layoutXML == R.layout.toolbar_report_date) {
            Log.i(TAG, "saveMenuSignDate()")
            menuSignDateHeight = rowSignHeight * 2
            editor.putInt("menu_sign_date_height", menuSignDateHeight)
        }
        editor.putInt("row_sign_height", rowSignHeight)
        editor.apply()
    }

    /**
     * Inflates without a parent, so the root's XML layout params are not applied.
     */
    private fun getView(resource: Int): View {
        return View.inflate(context, resource, null)
    }

    fun showLayoutMainOpacity(show: Boolean) {
        // Shows or hides both dim layers together. Tapping the main layer collapses any open menu,
        // and that click listener is set again on each call.
        Log.i(TAG, "showLayoutMainOpacity()")
        val layoutMainOpacity = activity.findViewById<FrameLayout>(R.id.layoutMainOpacity)
        layoutMainOpacity.setOnClickListener { startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE) }
        layoutMainOpacity.visibility = if (show) View.VISIBLE else View.INVISIBLE
        val layoutOpacityBehind = activity.findViewById<FrameLayout>(R.id.layoutOpacityBehindToolbar)
        layoutOpacityBehind.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    private fun setTitle() {
        // Titles the bar after the open menu, falling back to stringTitle when no menu is open.
        val textTitle = layoutToolbar.findViewById<TextView>(R.id.textTitle)
        // Check if the device has a persistent navigation bar
        val hasPersistentNav = context.resources.getBoolean(R.bool.activity_main_has_persistent_nav)
        // The menu button shows only while collapsed and on devices without a persistent
        // navigation bar, as given by the bool resource.
        imageMenu.visibility = if (state != STATE_EXPAND && !hasPersistentNav) View.VISIBLE else View.GONE
        when (menu) {
            MENU_ACCOUNTS -> textTitle.setText(R.string.choose_account)
            MENU_PERIODS -> textTitle.setText(R.string.choose_period)
            MENU_DATES, MENU_MONTHS -> textTitle.setText(R.string.choose_date)
            MENU_SIGN_CATEGORY, MENU_SIGN_DATE -> textTitle.setText(R.string.choose_sign)
            else -> textTitle.setText(stringTitle)
        }
    }

    private fun setEnableAccountsAndPeriods(enable: Boolean) {
        // Hides the account, period and sign selectors while the dates menu is open; collapse
        // restores them when lastMenu was the dates menu. INVISIBLE keeps their space, and
        // textPeriod must already be bound by setTextPeriod.
        if (layoutXML == R.layout.toolbar_home || layoutXML == R.layout.toolbar_budgets) {
            textAccount.isClickable = enable
            textAccount.visibility = if (enable) View.VISIBLE else View.INVISIBLE
        }
        if (layoutXML == R.layout.toolbar_report_date || layoutXML == R.layout.toolbar_report_category) {
            val textSign = toolbar.findViewById<TextView>(R.id.textSign)
            textSign.visibility = if (enable) View.VISIBLE else View.INVISIBLE
        }
        textPeriod.isClickable = enable
        textPeriod.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Opens and closes the toolbar menu
     *
     * @param menu  0 = Initial menu, 1 = Accounts, 2 = Periods, 3 = Dates, 4 = Months, 5 and 6 = Signs
     * @param state 0 = Expand, 1 = Collapse
     */
    private fun startAnimationToolbar(menu: Int, state: Int) {
        // state and menu are stored first because rowHeight, getNewLayoutHeight, alpha,
        // layoutDateY and the row position getters all read them.
        this.state = state
        this.menu = menu
        val rowHeight = rowHeight
        if (state == STATE_EXPAND) { // Expand
            setTitle()
            // The new menu is built with path 0, so selected overlays start at minimum height and
            // alpha 0 over the bar and grow into the grid.
            updateToolbarLayout(0)
            showLayoutMainOpacity(true)
            lastRowHeight = rowHeight
            if (null != stateToolbarListener) stateToolbarListener!!.onChange(state)
            Log.i(TAG, "startAnimationToolbar() -> EXPAND")
        } else { // Collapse
            Log.i(TAG, "startAnimationToolbar() -> COLLAPSE")
        }
        Log.i(TAG, "getNewLayoutHeight(): " + getNewLayoutHeight())
        Log.i(TAG, "toolbarHeight: $toolbarHeight")

        /*ANIMATIONS*/

        // Layout Filters height
        val animatorLayoutFilters = ValueAnimator.ofInt(layoutFilters.height, getNewLayoutHeight())
        // Animates layoutFilters from its current height to the menu's height, or back to
        // toolbarHeight on collapse.
        animatorLayoutFilters.addUpdateListener { animation: ValueAnimator ->
            val params = layoutFilters.layoutParams
            params.height = animation.animatedValue as Int
            layoutFilters.requestLayout()
        }

        // Rows height
        val animatorRows = ValueAnimator.ofInt(currentRowHeight, rowHeight)
        // Overlay rows animate from currentRowHeight to rowHeight. On expand that runs from 50 to
        // the menu row height; on collapse it runs from lastRowHeight back to 50.
        animatorRows.addUpdateListener { animation: ValueAnimator ->
            for (viewsSelected in listSelectedViews) {
                val view = viewsSelected.view
                val params = view.layoutParams
                params.height = animation.animatedValue as Int
                view.requestLayout()
            }
        }
        val list = ArrayList<Animator>()
        list.add(animatorLayoutFilters)

        // Dates DOWN to UP or UP to DOWN
        if (menu == MENU_DATES || lastMenu == MENU_DATES) {
            // Opening or leaving the dates menu moves the date row by 16 dp instead of moving
            // overlays; layoutDateY already sees the new state.
            val animatorDate = ObjectAnimator.ofFloat(layoutDate, "Y", layoutDateY)
            list.add(animatorDate)
            val pixels = textDate.textSize
            // textSize is in pixels but the property setter takes sp, so the value is converted
            // first; 20 sp animates to 1.3 × 20 = 26 sp.
            val scaledPixels = pixels / textDate.resources.displayMetrics.scaledDensity
            val scaledPixels2 = 1.3f * scaledPixels
            val animatorTextSize = ObjectAnimator.ofFloat(textDate, "textSize", scaledPixels, scaledPixels2)
            list.add(animatorTextSize)
        } else {
            // Accounts, Period & Sign
            for (viewSelected in listSelectedViews) {
                // Each overlay moves to its grid cell, or back to its place on the bar, and fades
                // in on expand or out on collapse.
                val view = viewSelected.view
                val animatorX = ObjectAnimator.ofFloat(view, "X", getSelectedRowX(viewSelected))
                list.add(animatorX)
                val animatorY = ObjectAnimator.ofFloat(view, "Y", getSelectedRowY(viewSelected))
                list.add(animatorY)
                val animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", alpha)
                list.add(animatorAlpha)
            }
            list.add(animatorRows)
        }
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(list)
        animatorSet.duration = DELAY_ANIMATION.toLong()
        animatorSet.start()
        // On collapse, the initial bar is rebuilt and the overlays are removed only after the
        // animation, so they stay visible while shrinking. On expand, the overlays are swapped for
        // the real grid items.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (state == STATE_COLLAPSE) {
                    setTitle()
                    if (null != stateToolbarListener) {
                        stateToolbarListener?.onChange(state)
                    }
                    showLayoutMainOpacity(false)
                    updateToolbarLayout(0)
                    clearSelectedViews()
                    if (lastMenu == MENU_DATES) setEnableAccountsAndPeriods(true)
                } else {
                    hideSelectedViews()
                }
                // lastMenu changes only here, so getSelectedRowX and the date branch above see the
                // previous menu while the animation runs.
                lastMenu = menu
            }
        })
    }

    /**
     * Target alpha for overlays: 1 when expanded, 0 when collapsed.
     */
    private val alpha: Float
        get() = if (state == STATE_EXPAND) 1f else 0f

    /**
     * Target y for the date row, 16 dp above its current y when expanding and 16 dp below when
     * collapsing. A full expand followed by a full collapse returns it to where it started.
     */
    private val layoutDateY: Float
        get() = if (state == STATE_EXPAND) {
            layoutDate.y - functions.getDp(16)
        } else {
            layoutDate.y + functions.getDp(16)
        }

    /**
     * Expanded, odd positions go to the right column: account position 3 gives (3 + 1) % 2 = 0, so
     * x = centerX, while position 2 stays at 0, and the expenses sign sits at centerX. Collapsed,
     * accounts and signs return to the left edge and everything else, periods included, goes to
     * centerX.
     */
    private fun getSelectedRowX(viewSelected: ModelViewSelected): Float {
        var x = 0f
        if (state == STATE_EXPAND) {
            when (menu) {
                MENU_ACCOUNTS -> {
                    val account = viewSelected.modelMenuAccount!!
                    if ((account.position + 1) % 2 == 0) {
                        x = centerX.toFloat()
                    }
                }
                MENU_PERIODS -> {
                    val period = viewSelected.modelMenuPeriod!!
                    x = if ((period.position + 1) % 2 == 0) {
                        centerX.toFloat()
                    } else {
                        0f
                    }
                }
                MENU_SIGN_CATEGORY, MENU_SIGN_DATE -> if (positionSign == 1) {
                    x = centerX.toFloat()
                }
            }
        } else {
            when (lastMenu) {
                MENU_SIGN_CATEGORY, MENU_SIGN_DATE, MENU_ACCOUNTS -> x = 0f
                else -> x = centerX.toFloat()
            }
        }
        return x
    }

    /**
     * Expanded, the row index is position / 2 in integer division, so position 3 with 60-pixel
     * rows gives initialY + 60. The all-signs option sits one row down, and when collapsed every
     * overlay returns to initialY.
     */
    private fun getSelectedRowY(viewSelected: ModelViewSelected): Float {
        var y = initialY
        val rowHeight = rowHeight
        if (state == STATE_EXPAND) {
            when (menu) {
                MENU_ACCOUNTS -> {
                    val account = viewSelected.modelMenuAccount!!
                    y = initialY + (account.position / 2) * rowHeight
                }
                MENU_PERIODS -> {
                    val period = viewSelected.modelMenuPeriod!!
                    y = initialY + (period.position / 2) * rowHeight
                }
                MENU_SIGN_CATEGORY, MENU_SIGN_DATE -> y = if (positionSign == 2) {
                    initialY + rowHeight
                } else {
                    initialY
                }
            }
        } else {
            y = initialY
        }
        return y
    }

    private fun getLayoutHorizontal(): LinearLayout {
        // A fresh horizontal row for the two-column grids.
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        return layout
    }

    /**
     * Binds the date row and refreshes its text; the arrows step by period through setDateLeft and
     * setDateRight.
     */
    private fun setTextDate() {
        layoutDate = toolbar.findViewById(R.id.layoutDate)
        textDate = toolbar.findViewById(R.id.textDate)
        imageDateLeft = toolbar.findViewById(R.id.imageDateLeft)
        imageDateRight = toolbar.findViewById(R.id.imageDateRight)
        updateTextDate()
        // && binds tighter than ||, so the date text is not tappable for the year period on any
        // layout, nor for month and week on the date report. With PERIOD_MONTH on the home bar, a
        // tap opens the dates menu.
        if (layoutXML == R.layout.toolbar_report_date && (period == PERIOD_YEAR || period == PERIOD_MONTH || period == PERIOD_WEEK) ||
            period == PERIOD_YEAR) {
            textDate.setOnClickListener(null)
        } else {
            textDate.setOnClickListener { startAnimationToolbar(MENU_DATES, STATE_EXPAND) }
        }
        imageDateLeft.setOnClickListener { setDateLeft() }
        imageDateRight.setOnClickListener { setDateRight() }
    }

    /* DATE */

    private fun setTextMonth() {
        // Month variant for agenda and movements: a tap opens the months menu, and the arrows step
        // months while collapsed or years while open.
        layoutDate = toolbar.findViewById(R.id.layoutDate)
        textDate = toolbar.findViewById(R.id.textDate)
        imageDateLeft = toolbar.findViewById(R.id.imageDateLeft)
        imageDateRight = toolbar.findViewById(R.id.imageDateRight)
        updateTextMonth()
        textDate.setOnClickListener { v: View -> startAnimationToolbar(MENU_MONTHS, STATE_EXPAND) }
        imageDateLeft.setOnClickListener { v: View -> setMonthLeft() }
        imageDateRight.setOnClickListener { v: View -> setMonthRight() }
    }

    private fun setMultiSelection() {
        // Multi mode starts here only when more than two accounts are selected; with two selected,
        // the bar still shows a single name.
        val listModelSelected = listModelAccounts.filter { it.isSelected }
        isModeMultiSelection = listModelSelected.size > 2
    }

    /**
     * Sets the account text  *
     */
    private fun setTextAccount() {
        Log.i(TAG, "setTextAccount()")
        // Single mode shows the first selected account's name, or the all-accounts string when
        // none is selected. Multi mode shows the count, such as "(3) " followed by the accounts
        // label in upper case.
        val textAccount = if (!isModeMultiSelection) {
            listModelAccounts
                .firstOrNull { it.isSelected }
                ?.name
                ?: context.getString(R.string.all_accounts)
        } else {
            val count = listModelAccounts.count { it.isSelected }
            buildString {
                append("(")
                append(count)
                append(") ")
                append(context.getString(R.string.menu_accounts).uppercase(Locale.getDefault()))
            }
        }

        // Loading text view text account
        this.textAccount = toolbar.findViewById(R.id.textAccount)
        this.textAccount.text = textAccount
        this.textAccount.setOnClickListener {
            // Opening the accounts menu also hides the sync icon.
            activity.findViewById<ImageView>(R.id.imageSync).visibility = View.GONE
            startAnimationToolbar(MENU_ACCOUNTS, STATE_EXPAND)
        }
    }

    private fun setTextPeriod() {
        Log.i(TAG, "setTextPeriod()")
        textPeriod = toolbar.findViewById(R.id.textPeriod)
        // Requires setSelectorPeriod first, because listModelPeriods starts empty and indexing it
        // would throw.
        textPeriod.text = listModelPeriods[period].name
        textPeriod.setOnClickListener { startAnimationToolbar(MENU_PERIODS, STATE_EXPAND) }
    }

    private fun setTextSign() {
        val textSign = toolbar.findViewById<TextView>(R.id.textSign)
        // 0, 1 and 2 follow setSelectorSign's mapping of "+", "-" and any other string. A tap
        // opens the category or the date sign menu, depending on the report layout.
        when (positionSign) {
            0 -> textSign.setText(R.string.incomes)
            1 -> textSign.setText(R.string.expenses)
            2 -> textSign.setText(R.string.all)
        }
        textSign.setOnClickListener {
            if (layoutXML == R.layout.toolbar_report_category) {
                startAnimationToolbar(MENU_SIGN_CATEGORY, STATE_EXPAND)
            } else {
                startAnimationToolbar(MENU_SIGN_DATE, STATE_EXPAND)
            }
        }
    }

    /* MENU ANIMATION */

    private fun drawToolbarMenu(view: View, path: Int) {
        // Fills a freshly inflated view for the current menu. path 0 draws overlays collapsed so
        // an expand can grow them, and path 1 places them directly in an already open menu.
        // MENU_INITIAL rebinds the bar's selectors.
        if (layoutXML == R.layout.toolbar_home || layoutXML == R.layout.toolbar_budgets || layoutXML == R.layout.toolbar_report_date || layoutXML == R.layout.toolbar_report_category) {
            // menu values outside 0 to 6 draw nothing.
            if (menu >= 0 && menu < 7) {
                when (menu) {
                    MENU_INITIAL -> {
                        if (layoutXML == R.layout.toolbar_home || layoutXML == R.layout.toolbar_budgets) {
                            // The check button hides once the bar is back.
                            imageCheck.visibility = View.INVISIBLE
                            setTextAccount()
                            setTextPeriod()
                            setTextDate()
                        }
                        if (layoutXML == R.layout.toolbar_report_date || layoutXML == R.layout.toolbar_report_category) {
                            setTextSign()
                            setTextPeriod()
                            setTextDate()
                        }
                    }
                    MENU_ACCOUNTS -> {
                        drawMenuAccounts(view, path)
                    }
                    MENU_PERIODS -> {
                        drawMenuPeriods(view, path)
                    }
                    MENU_DATES -> {
                        // The picker follows the period. The year period has none, and its date
                        // text is not tappable anyway.
                        when (period) {
                            PERIOD_DAY -> {
                                if (itemMenu == ITEM_MENU_DAY) {
                                    drawCalendar(view)
                                } else {
                                    drawMonths(view)
                                }
                            }
                            PERIOD_WEEK -> {
                                drawWeeks(view)
                            }
                            PERIOD_FORTNIGHT -> {
                                drawFortnights(view)
                            }
                            PERIOD_MONTH -> {
                                drawMonths(view)
                            }
                            PERIOD_YEAR -> Log.i(TAG, "Nothing to do!")
                            PERIOD_DATE_RANGE -> {
                                drawCalendarRange(view)
                            }
                        }
                        // While the picker is open, tapping the date text collapses it instead of
                        // reopening.
                        textDate.setOnClickListener {
                            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
                        }
                    }
                    MENU_SIGN_CATEGORY, MENU_SIGN_DATE -> {
                        drawMenuSigns(view, 0)
                    }
                }
            }
        }
        // Agenda and movements use only the months menu and the bar.
        if (layoutXML == R.layout.toolbar_agenda || layoutXML == R.layout.toolbar_movements) {
            if (menu == MENU_MONTHS) {
                drawMonths(view)
            }
            if (menu == MENU_INITIAL) {
                setTextMonth()
            }
        }
    }

    /* DRAWS */

    private fun drawSelectedAccount(modelAccount: ModelMenuAccount, path: Int) {
        // Adds an overlay copy of a selected account to layoutToolbar and registers it in
        // listSelectedViews for the row animations. path 0 starts it invisible at minimum height
        // for an expand; path 1 shows it at full row height in place.
        var finalAlpha = 1f
        var newRowHeight = rowHeight
        if (path == 0) {
            finalAlpha = 0f
            newRowHeight = MINIMUM_ROW_HEIGHT
        }
        val row = View.inflate(context, R.layout.row_menu_toolbar, null)
        // One column wide, half the bar.
        row.layoutParams = LinearLayout.LayoutParams(centerX, newRowHeight, 1f)
        row.alpha = finalAlpha
        row.requestLayout()
        layoutToolbar.addView(row)
        listSelectedViews.add(ModelViewSelected(row, modelAccount))
        // select true keeps the overlay visible, while the grid copy built with false stays
        // invisible until hideSelectedViews reveals it.
        updateItemAccount(row, modelAccount, true)

        // Case Expand
        if (path == 1) {
            val y = initialY + modelAccount.position / 2f * newRowHeight
            if ((modelAccount.position + 1) % 2 == 0) {
                row.x = layoutTest.width / 2f
            } else {
                row.x = 0f
            }
            row.y = y
            layoutToolbar.requestLayout()
        }
    }

    private fun drawSelectedPeriod(modelPeriod: ModelMenuPeriod, path: Int) {
        // Same as drawSelectedAccount for the period overlay, which starts at centerX because the
        // collapsed bar places the period overlay on the right.
        var finalAlpha = 1f
        var newRowHeight = rowHeight
        if (path == 0) {
            finalAlpha = 0f
            newRowHeight = MINIMUM_ROW_HEIGHT
        }
        val row = View.inflate(context, R.layout.row_menu_toolbar, null)
        row.layoutParams = LinearLayout.LayoutParams(centerX, newRowHeight, 1f)
        row.x = centerX.toFloat()
        row.alpha = finalAlpha
        row.requestLayout()
        layoutToolbar.addView(row)
        listSelectedViews.add(ModelViewSelected(row, modelPeriod))
        updateItemPeriod(row, modelPeriod, true)

        // Case Expand
        if (path == 1) {
            // Uses the period field, the index that setMenuPeriod marked selected.
            val y = initialY + period / 2f * newRowHeight
            if ((period + 1) % 2 == 0) {
                row.x = layoutTest.width / 2f
            } else {
                row.x = 0f
            }
            row.y = y
            layoutToolbar.requestLayout()
        }
    }

    private fun drawSelectedSign(description: Int, color: Int, icon: Int, path: Int) {
        // The all-signs overlay spans the full width. With path 1, incomes sit at the left of the
        // first row, expenses at centerX, and all-signs on the second row.
        var finalAlpha = 1f
        var finalPosition = 0f
        var newRowHeight = rowHeight
        var newRowWidth = centerX
        if (path == 0) {
            finalAlpha = 0f
            newRowHeight = MINIMUM_ROW_HEIGHT
        }
        if (positionSign == 2) {
            newRowWidth = LinearLayout.LayoutParams.MATCH_PARENT
        }
        val row = View.inflate(context, R.layout.row_menu_toolbar_sign, null)
        row.layoutParams = LinearLayout.LayoutParams(newRowWidth, newRowHeight, 1f)
        row.x = finalPosition
        row.alpha = finalAlpha
        row.requestLayout()
        layoutToolbar.addView(row)
        listSelectedViews.add(ModelViewSelected(row, positionSign))
        updateItemSign(row, description, color, icon)

        // Case Expand
        if (path == 1) {
            var y = initialY
            if (positionSign == 1) {
                finalPosition = centerX.toFloat()
            }
            if (positionSign == 2) {
                y = initialY + newRowHeight
            }
            row.x = finalPosition
            row.y = y
            layoutToolbar.requestLayout()
        }
    }

    private fun drawMenuAccounts(parent: View, path: Int) {
        // Lays accounts out two per row, starting a new horizontal row at each even position.
        // Positions must run 0, 1, 2 without gaps for the columns to line up.
        val layout = parent.findViewById<LinearLayout>(R.id.layoutVertical)
        var layoutRow = getLayoutHorizontal()
        val textMessage = parent.findViewById<TextView>(R.id.textMessageAccounts)

        // Iterate accounts list
        var count = 0
        for (modelAccount in listModelAccounts) {
            if (modelAccount.position % 2 == 0) {
                layoutRow = getLayoutHorizontal()
                layout.addView(layoutRow)
            }
            val viewItem = getItemAccount(modelAccount)
            // The grid view is stored on the model so hideSelectedViews can reveal it later.
            modelAccount.viewItem = viewItem
            layoutRow.addView(viewItem)
            if (modelAccount.isSelected) {
                drawSelectedAccount(modelAccount, path)
                count++
            }
        }
        layout.requestLayout()
        // More than one selected account switches to multi mode and exactly one switches back to
        // single; with none selected, the mode is left as it was.
        if (count > 1) {
            isModeMultiSelection = true
        } else if (count == 1) {
            isModeMultiSelection = false
        }
        // In multi mode the check button confirms the choice and the real grid items stay visible
        // so taps toggle them; the message text changes with the mode.
        if (isModeMultiSelection) {
            textMessage.setText(R.string.message_multi_selection_deactivate)
            imageCheck.visibility = View.VISIBLE
            hideSelectedViews()
        } else {
            textMessage.setText(R.string.message_multi_selection_activate)
            imageCheck.visibility = View.GONE
        }
    }

    private fun drawMenuPeriods(parent: View, path: Int) {
        // Same two-column grid for the periods; the selected one gets an overlay.
        val middleLayout = parent.findViewById<LinearLayout>(R.id.layoutVertical)
        var layoutRow = getLayoutHorizontal()

        // Iterate period list
        for (modelPeriod in listModelPeriods) {
            if (modelPeriod.position % 2 == 0) {
                layoutRow = getLayoutHorizontal()
                middleLayout.addView(layoutRow)
            }
            val viewItem = getItemPeriod(modelPeriod)
            modelPeriod.viewItem = viewItem
            layoutRow.addView(viewItem)
            if (modelPeriod.isSelected) {
                drawSelectedPeriod(modelPeriod, path)
            }
        }
        middleLayout.requestLayout()
    }

    private fun drawMenuSigns(view: View, path: Int) {
        // The option already chosen is hidden in the menu because its overlay covers that spot,
        // and the all-signs row shows only when allSigns is set. Each row selects its sign through
        // setSelectSign, which redraws with path 1.
        val row1 = view.findViewById<LinearLayout>(R.id.layoutIncome)
        val row2 = view.findViewById<LinearLayout>(R.id.layoutExpense)
        val row3 = view.findViewById<LinearLayout>(R.id.layoutAll)
        row1.visibility = View.VISIBLE
        row2.visibility = View.VISIBLE
        row3.visibility = if (allSigns) View.VISIBLE else View.INVISIBLE
        when (positionSign) {
            0 -> {
                row1.visibility = View.INVISIBLE
                drawSelectedSign(R.string.incomes, R.color.palette_green, R.drawable.icon_sign_plus, path)
            }
            1 -> {
                row2.visibility = View.INVISIBLE
                drawSelectedSign(R.string.expenses, R.color.palette_red, R.drawable.icon_sign_minus, path)
            }
            2 -> {
                row3.visibility = View.INVISIBLE
                drawSelectedSign(R.string.all, R.color.palette_purple, R.drawable.icon_check, path)
            }
        }
        row1.setOnClickListener { v: View -> setSelectSign(view, 0) }
        row2.setOnClickListener { v: View -> setSelectSign(view, 1) }
        row3.setOnClickListener { v: View -> setSelectSign(view, 2) }
    }

    private fun getItemAccount(modelAccount: ModelMenuAccount): View {
        val view = View.inflate(context, R.layout.row_menu_toolbar, null)
        val layoutRow = view.findViewById<LinearLayout>(R.id.layoutRow)
        layoutRow.layoutParams = layoutParams

        // Select scheme
        if (modelAccount.isVisible) {
            layoutRow.visibility = View.VISIBLE
            updateItemAccount(view, modelAccount, false)
        } else {
            layoutRow.visibility = View.INVISIBLE
        }
        return view
    }

    private fun getItemPeriod(modelPeriod: ModelMenuPeriod): View {
        val view = View.inflate(context, R.layout.row_menu_toolbar, null)
        val layoutRow = view.findViewById<LinearLayout>(R.id.layoutRow)
        layoutRow.layoutParams = layoutParams
        updateItemPeriod(view, modelPeriod, false)
        return view
    }

    /**
     * New params on each read, with weight 1 so the two items in a row split its width evenly.
     */
    private val layoutParams: LinearLayout.LayoutParams
        get() = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            1f)

    private fun drawMonths(parent: View) {
        // The chosen month is stored, the menu collapses, and changeMonthListener receives the
        // year and the new month.
        SelectorMonth(context, parent, month, getListMonths(), showAllMonths) { month ->
            this.month = month
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
            if (menu == MENU_DATES) {
                setTextDate()
            }
            if (menu == MENU_MONTHS) {
                setTextMonth()
            }
            if (null != changeMonthListener) changeMonthListener!!.onChange(year, this.month)
        }
    }

    private fun getListMonths(): List<ModelMenuDate> {
        // Pairs each month name with its index.
        val listModelMonths: MutableList<ModelMenuDate> = ArrayList()
        for (i in listMonths.indices) {
            listModelMonths.add(ModelMenuDate(i, listMonths[i]))
        }
        if (showAllMonths) {
            listModelMonths.add(ModelMenuDate(listModelMonths.size, context.resources.getString(R.string.all_months)))
            listModelMonths.add(ModelMenuDate(listModelMonths.size, context.resources.getString(R.string.all_years)))
        }
        return listModelMonths
    }

    private fun drawFortnights(parent: View) {
        // The chosen fortnight becomes current, the menu collapses, the listener fires, and the
        // date text refreshes.
        SelectorFortnight(context, parent, fortnight, getListFortnights()) { position ->
            fortnight = position
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
            if (null != changeFortnightListener) changeFortnightListener!!.onChange(fortnight)
            setTextDate()
        }
    }

    private fun getListFortnights(): List<ModelMenuDate> {
        val listModel: MutableList<ModelMenuDate> = ArrayList()
        for (i in listFortnights.indices) {
            listModel.add(ModelMenuDate(i, listFortnights[i].stringDate))
        }
        return listModel
    }

    private fun drawWeeks(parent: View) {
        // The chosen week becomes current, the menu collapses, the listener fires, and the date
        // text refreshes.
        SelectorWeek(context, parent, week, getListWeeks(year)) { week ->
            this.week = week
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
            if (null != changeWeekListener) changeWeekListener!!.onChange(this.week)
            setTextDate()
        }
    }


    private fun getListWeeks(year: Int): List<ModelMenuDate> {
        // Also replaces listWeeks, so the index picked here and the one updateTextDate reads refer
        // to the same year's list.
        listWeeks = dateHelper.getListWeeks(year).toMutableList()
        val listModel: MutableList<ModelMenuDate> = ArrayList()
        for (i in listWeeks.indices) {
            listModel.add(ModelMenuDate(i, listWeeks[i].stringDate))
        }
        return listModel
    }

    private fun drawCalendarRange(parent: View) {
        // Picking a start date only stores it and notifies. Picking the end date also closes the
        // menu. While the menu is open, the arrows page the calendar and retitle the date text; on
        // collapse, setTextDate restores the date-stepping arrows.
        val customCalendarRange = CustomCalendarRange(context, parent)
        customCalendarRange.draw(initialYear, initialMonth, initialDay, finalYear, finalMonth, finalDay)
        customCalendarRange.setOnChangeDateStartListener { year, month, day ->
            Log.i(TAG, "start date -> year: $year, month: $month, day: $day")
            initialYear = year
            initialMonth = month
            initialDay = day
            if (null != changeDateStartListener) {
                changeDateStartListener!!.onChange(year, month, day)
            }
        }
        customCalendarRange.setOnChangeDateEndListener { year, month, day ->
            Log.i(TAG, "end date -> year: $year, month: $month, day: $day")
            finalYear = year
            finalMonth = month
            finalDay = day
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
            if (null != changeDateEndListener) changeDateEndListener!!.onChange(finalYear, finalMonth, finalDay)
        }
        textDate.text = dateHelper.getMonthName(initialMonth) + ", " + year
        imageDateLeft.setOnClickListener { v: View ->
            customCalendarRange.updateLeft()
            changeTextDate(customCalendarRange.getCalendarYear(), customCalendarRange.getCalendarMonth())
        }
        imageDateRight.setOnClickListener { v: View ->
            customCalendarRange.updateRight()
            changeTextDate(customCalendarRange.getCalendarYear(), customCalendarRange.getCalendarMonth())
        }
    }

    private fun drawCalendar(parent: View) {
        // Picking a day sets year, month and day together, collapses the menu and reports the
        // date. Meanwhile the arrows page months, as in drawCalendarRange.
        val customCalendar = CustomCalendar(context, parent) { year, month, day ->
            Log.i(TAG, "year: $year, month: $month, day: $day")
            this.year = year
            this.month = month
            this.day = day
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
            if (null != changeDateListener) changeDateListener!!.onChange(this.year, this.month, this.day)
        }
        customCalendar.draw(year, month, day)
        textDate.text = dateHelper.getMonthName(month) + ", " + year // Text date
        imageDateLeft.setOnClickListener { v: View ->
            customCalendar.updateLeft()
            changeTextDate(customCalendar.calendarYear, customCalendar.calendarMonth)
        }
        imageDateRight.setOnClickListener { v: View ->
            customCalendar.updateRight()
            changeTextDate(customCalendar.calendarYear, customCalendar.calendarMonth)
        }
    }

    private fun changeTextDate(calendarYear: Int, calendarMonth: Int) {
        textDate.text = dateHelper.getMonthName(calendarMonth) + ", " + calendarYear
    }

    private fun updateItemAccount(view: View, modelAccount: ModelMenuAccount, select: Boolean) {
        // Draws an account row in its plain or selected look. colorResource goes to getDrawable
        // with true and straight to setBackgroundColor, so it is a color value; resource ids such
        // as R.color.white go with false.
        val viewIcon = view.findViewById<ImageView>(R.id.imageView)
        val viewIconShare = view.findViewById<ImageView>(R.id.imageShared)
        val viewAccount = view.findViewById<TextView>(R.id.textView1)
        val viewTotal = view.findViewById<TextView>(R.id.textView2)
        viewIcon.background = getDrawable(modelAccount.iconResource, modelAccount.colorResource, true)
        viewAccount.text = modelAccount.name
        viewTotal.text = modelAccount.totalFormatted

        // Select scheme
        if (modelAccount.isSelected) {
            viewIcon.background = getDrawable(modelAccount.iconResource, R.color.white, false)
            viewAccount.setTextColor(Color.WHITE)
            viewTotal.setTextColor(Color.WHITE)
            if (modelAccount.isItemSelectAll) {
                view.setBackgroundColor(context.getColor(R.color.background_account_selected))
            } else {
                view.setBackgroundColor(modelAccount.colorResource)
            }
            // Selected rows show only when select is true. Overlays pass true and grid items pass
            // false, so the grid copy stays hidden under its overlay.
            view.visibility = if (select) View.VISIBLE else View.INVISIBLE
        }

        // Shared Account
        if (modelAccount.isShared) {
            viewIconShare.background = getDrawable(R.drawable.icon_shared,
                if (!modelAccount.isSelected) R.color.text_discrete else R.color.white, false)
            viewIconShare.visibility = View.VISIBLE
        } else {
            viewIconShare.visibility = View.INVISIBLE
        }

        // A tap selects. A long press first flips multi-selection, so in single mode it starts
        // toggling with this account.
        view.setOnClickListener {
            setSelectAccount(modelAccount)
        }
        view.setOnLongClickListener {
            isModeMultiSelection = !isModeMultiSelection
            setSelectAccount(modelAccount)
            true
        }
    }

    private fun getDrawable(icon: Int, color: Int, isHexadecimal: Boolean): Drawable {
        return functions.getDrawable(icon, color, isHexadecimal)
    }

    private fun updateItemPeriod(view: View, modelPeriod: ModelMenuPeriod, selected: Boolean) {
        // Same look switch for periods, except that here color is a resource id, used with
        // setBackgroundResource.
        val viewIcon = view.findViewById<ImageView>(R.id.imageView)
        val viewPeriod = view.findViewById<TextView>(R.id.textView1)
        val viewTotal = view.findViewById<TextView>(R.id.textView2)
        viewTotal.visibility = View.VISIBLE
        viewIcon.background = getDrawable(modelPeriod.icon, modelPeriod.color, false)
        viewPeriod.text = modelPeriod.name

        // Selected scheme
        if (modelPeriod.isSelected) {
            viewIcon.background = getDrawable(modelPeriod.icon, R.color.white, false)
            viewPeriod.setTextColor(Color.WHITE)
            viewTotal.setTextColor(Color.WHITE)
            view.setBackgroundResource(modelPeriod.color)
            view.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
        view.setOnClickListener { setChangePeriod(modelPeriod) }
    }

    private fun updateItemSign(viewSelected: View, description: Int, color: Int, icon: Int) {
        // Tapping the overlay of the current sign just closes the menu.
        val viewIcon = viewSelected.findViewById<ImageView>(R.id.imageView)
        val viewDescription = viewSelected.findViewById<TextView>(R.id.textTitle)
        viewIcon.setImageResource(icon)
        viewDescription.setText(description)

        // Close the menu
        val layoutRow = viewSelected.findViewById<LinearLayout>(R.id.layoutRow)
        layoutRow.setOnClickListener { startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE) }

        // Change background
        layoutRow.setBackgroundResource(color)
    }

    private fun updateTextDate() {
        // Starts from dateHelper.getDate(), which remains when no case applies, such as a week
        // index outside listWeeks.
        var textToShow = dateHelper.getDate()
        layoutDate.visibility = View.VISIBLE

        // Case Toolbar Report, update text date
        if (layoutXML == R.layout.toolbar_report_date && (period == PERIOD_YEAR || period == PERIOD_MONTH ||
                period == PERIOD_WEEK || period == PERIOD_DAY || period == PERIOD_FORTNIGHT)
        ) {
            // On the date report, the daily period shows "month name, year", while week, fortnight
            // and month show only the year and the year period hides the date row; the arrows step
            // to match.
            when (period) {
                PERIOD_DAY -> textToShow = listMonths[month] + ", " + year
                PERIOD_YEAR -> {
                    layoutDate.visibility = View.GONE
                    textToShow = ""
                }
                else -> textToShow = year.toString()
            }
            textDate.text = textToShow
            return
        }
        when (period) {
            // Two-digit day, short month name and the year, joined by dashes.
            PERIOD_DAY -> {
                // Case date
                textToShow = doubleDigit(day) + "-" + dateHelper.getMonthNameShort(month) + "-" + doubleDigit(year)
            }
            PERIOD_MONTH -> textToShow = textMonth
            PERIOD_YEAR -> textToShow = year.toString()
            // Renders the start and end dates in the same format, with the localized "to" word
            // between them.
            PERIOD_DATE_RANGE -> {
                val day1 = doubleDigit(initialDay)
                val month1 = dateHelper.getMonthNameShort(initialMonth)
                val year1 = doubleDigit(initialYear)
                val to = context.getString(R.string.to)
                val day2 = doubleDigit(finalDay)
                val month2 = dateHelper.getMonthNameShort(finalMonth)
                val year2 = doubleDigit(finalYear)
                textToShow = buildString {
                    append(day1)
                    append("-")
                    append(month1)
                    append("-")
                    append(year1)
                    append(" ")
                    append(to)
                    append(" ")
                    append(day2)
                    append("-")
                    append(month2)
                    append("-")
                    append(year2)
                }
            }
            PERIOD_WEEK -> {
                val size = listWeeks.size
                // week is read only when it is inside the list's range.
                if (week in 0 until size) {
                    textToShow = "${listWeeks[week].stringDate}, ${year}"
                }
            }
            PERIOD_FORTNIGHT -> textToShow = textFortnight
        }
        textDate.text = textToShow
    }

    private val textFortnight: String
        get() {
            // Falls back to the first fortnight in the list when fortnight is out of range.
            try {
                if (fortnight in listFortnights.indices) {
                    return "${listFortnights[fortnight].stringDate}, $year"
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                Log.e(TAG, e.message!!)
            }
            return listFortnights[0].stringDate + ", " + year
        }
    private val textMonth: String
        get() {
            // Falls back to just the year when month is out of range, for example month 12 against
            // a twelve-name list.
            try {
                if (month in listMonths.indices) {
                    return listMonths[month] + ", " + year
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                Log.e(TAG, e.message!!)
            }
            return year.toString()
        }

    private fun updateTextMonth() {
        // The all-years entry is shown on its own. An index outside listMonths is logged and
        // leaves the text as it was.
        try {
            val monthName = listMonths[month]
            textDate.text = if (monthName == context.getString(R.string.all_years)) {
                monthName
            } else {
                "$monthName, $year"
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.e(TAG, e.message!!)
        }
    }

    /* ACTIONS */

    /**
     * Loading in toolbar menu the selectors
     */
    private fun updateToolbarLayout(path: Int) {
        // Picks the layout for the current menu, puts it in layoutFilters and fills it via
        // drawToolbarMenu; with no menu open, the layout is the bar from layoutXML. path is passed
        // through and decides how overlays are drawn.
        var layoutNew = View.inflate(context, layoutXML, null)
        var load = true
        when (menu) {
            MENU_ACCOUNTS -> {
                layoutNew = View.inflate(context, R.layout.toolbar_menu_accounts, null)
                layoutFilters.removeAllViewsInLayout()
            }
            MENU_PERIODS -> {
                layoutNew = View.inflate(context, R.layout.toolbar_menu, null)
                layoutFilters.removeAllViewsInLayout()
            }
            MENU_DATES -> {
                setEnableAccountsAndPeriods(false)
                when (period) {
                    PERIOD_DAY -> {
                        // For the day period, itemMenu chooses the picker: a calendar for
                        // ITEM_MENU_DAY, the months list for ITEM_MENU_DAILY.
                        layoutNew = if (itemMenu == ITEM_MENU_DAY) {
                            View.inflate(context, R.layout.toolbar_menu_calendar, null)
                        } else if (itemMenu == ITEM_MENU_DAILY) {
                            View.inflate(context, R.layout.toolbar_menu_months, null)
                        } else {
                            View.inflate(context, R.layout.toolbar_menu, null)
                        }
                    }
                    PERIOD_MONTH -> layoutNew = View.inflate(context, R.layout.toolbar_menu_months, null)
                    PERIOD_DATE_RANGE -> layoutNew = View.inflate(context, R.layout.toolbar_menu_calendar, null)
                    else -> layoutNew = View.inflate(context, R.layout.toolbar_menu, null)
                }
                layoutFilters.removeView(layoutNew)
            }
            MENU_MONTHS -> {
                layoutNew = View.inflate(context, R.layout.toolbar_menu_months, null)
                // Removes an existing months list, if any, before the new one is added.
                val middleLayout = layoutFilters.findViewById<LinearLayout>(R.id.layoutMonths)
                middleLayout?.let { layoutFilters.removeView(it) }
                layoutFilters.removeView(layoutNew)
            }
            MENU_SIGN_CATEGORY, MENU_SIGN_DATE -> {
                layoutNew = View.inflate(context, R.layout.toolbar_menu_sign, null)
                layoutFilters.removeAllViewsInLayout()
            }
            else -> if (layoutXML == R.layout.toolbar_agenda) {
                // Agenda keeps its bar and only refreshes the month text; movements rebuild it.
                load = false
            } else {
                layoutFilters.removeAllViewsInLayout()
            }
        }
        if (load) {
            layoutFilters.addView(layoutNew)
            layoutFilters.requestLayout()
            drawToolbarMenu(layoutNew, path)
        } else {
            setTextMonth()
        }
    }

    private fun setChangePeriod(modelMenuPeriod: ModelMenuPeriod) {
        // Rebuilds only when a different period is picked, clearing the old overlay first so path
        // 1 can draw the new one in place. The listener and the collapse run even for the same
        // period.
        if (period != modelMenuPeriod.position) {
            clearSelectedViews()
            setMenuPeriod(modelMenuPeriod.position)
            updateToolbarLayout(1)
        }
        if (null != changePeriodListener) changePeriodListener!!.onChange(period)
        startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
    }

    private fun setMenuPeriod(position: Int) {
        // Leaves exactly one period selected. position must be a valid index, 0 to 5 with the list
        // from getListModelPeriods.
        for (period in listModelPeriods) {
            period.isSelected = false
        }
        period = position
        listModelPeriods[period].isSelected = true
    }

    private fun setSelectAccount(modelMenuAccount: ModelMenuAccount) {
        // The add-account item is an action rather than a selection: it closes the menu and opens
        // the account editor.
        if (modelMenuAccount.isItemAddAccount) {
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
            startActivityEditAccount()
            return
        }
        // Overlays are cleared first so updateToolbarLayout(1) redraws them for the new selection.
        clearSelectedViews()
        // Select-all is exclusive and leaves multi mode. In multi mode a tap toggles the account
        // and unselects select-all; otherwise the tapped account becomes the only selected one.
        if (modelMenuAccount.isItemSelectAll) {
            deselectAllAccounts()
            modelMenuAccount.isSelected = true
            isModeMultiSelection = false
        } else if (isModeMultiSelection) {
            deselectItemAllAccounts()
            modelMenuAccount.isSelected = !modelMenuAccount.isSelected
        } else {
            deselectAllAccounts()
            modelMenuAccount.isSelected = true
        }
        updateToolbarLayout(1)
        // In multi mode the menu stays open, and nothing is reported until the check button is
        // pressed.
        if (!isModeMultiSelection) {
            startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
            if (null != changeAccountListener) changeAccountListener!!.onChange(listModelAccounts, modelMenuAccount.isItemSelectAll)
        }
    }

    private fun startActivityEditAccount() {
        // Sets load_accounts in preferences before opening the editor with pk_account 0.
        val editor = getPreferences(context).edit()
        editor.putBoolean("load_accounts", true)
        editor.apply()
        val intent = Intent(context, ActivityEditAccount::class.java)
        intent.putExtra("pk_account", 0)
        openActivity(activity, intent, R.anim.bottom_in, R.anim.fade_out)
    }

    private fun setSelectSign(view: View, position: Int) {
        // Redraws the sign menu with the new choice, then collapses and reports positionSign.
        positionSign = position
        clearSelectedViews()
        drawMenuSigns(view, 1)
        startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
        if (null != changeSignListener) changeSignListener!!.onChange(positionSign)
    }

    private fun setDateRight() {
        // On the date report, the bar shows a month for the daily period and a year otherwise. So
        // the arrows step months for a collapsed daily period and years in every other case.
        if (layoutXML == R.layout.toolbar_report_date && (period == PERIOD_MONTH || period == PERIOD_WEEK || period == PERIOD_DAY || period == PERIOD_FORTNIGHT)) {
            if (period == PERIOD_DAY) {
                if (state == STATE_COLLAPSE) {
                    increaseMonth()
                    updateTextDate()
                } else {
                    increaseYear(true)
                    updateTextDate()
                }
            } else {
                increaseYear(true)
                updateTextDate()
            }
            return
        }
        // On other layouts, a collapsed arrow steps by the period's unit, while an open picker
        // steps by the next larger unit: months for the day calendar, years for the rest. Date
        // range and unknown periods do nothing here.
        when (period) {
            PERIOD_DAY -> if (state == STATE_COLLAPSE) { // Change Date Daily
                increaseDay()
            } else {
                increaseMonth()
            }

            PERIOD_WEEK -> if (state == STATE_COLLAPSE) {
                increaseWeek()
            } else {
                increaseYear(true)
            }

            PERIOD_FORTNIGHT -> if (state == STATE_COLLAPSE) {
                increaseFortnight()
            } else {
                increaseYear(true)
            }

            PERIOD_MONTH -> if (state == STATE_COLLAPSE) {
                increaseMonth()
            } else {
                increaseYear(true)
            }

            PERIOD_YEAR -> increaseYear(true)
            else -> Log.i(TAG, "Nothing to do!")
        }
        // The text refreshes after every branch, even when nothing changed.
        updateTextDate()
    }

    private fun setDateLeft() {
        // Mirror of setDateRight, stepping backwards.
        if (layoutXML == R.layout.toolbar_report_date && (period == PERIOD_MONTH || period == PERIOD_WEEK || period == PERIOD_DAY || period == PERIOD_FORTNIGHT)) {
            if (period == PERIOD_DAY) {
                if (state == STATE_COLLAPSE) {
                    decreaseMonth()
                    updateTextDate()
                } else {
                    decreaseYear(true)
                    updateTextDate()
                }
            } else {
                decreaseYear(true)
                updateTextDate()
            }
            return
        }
        when (period) {
            PERIOD_DAY -> if (state == STATE_COLLAPSE) { // Change Date Daily
                decreaseDay()
            } else {
                decreaseMonth()
            }

            PERIOD_WEEK -> if (state == STATE_COLLAPSE) {
                decreaseWeek()
            } else {
                decreaseYear(true)
            }

            PERIOD_FORTNIGHT -> if (state == STATE_COLLAPSE) {
                decreaseFortnight()
            } else {
                decreaseYear(true)
            }

            PERIOD_MONTH -> if (state == STATE_COLLAPSE) {
                decreaseMonth()
            } else {
                decreaseYear(true)
            }

            PERIOD_YEAR -> decreaseYear(true)
            else -> Log.i(TAG, "Nothing to do!")
        }
        updateTextDate()
    }

    private fun increaseDay() {
        // On the last day, wraps to day 1 of the next month, which may roll the year too. When it
        // wraps, changeMonthListener fires inside increaseMonth before changeDateListener.
        val maxDay = dateHelper.getMaxDayMonth(year, month, day)
        if (day >= maxDay) {
            day = 1
            increaseMonth()
        } else {
            day += 1
        }
        if (null != changeDateListener) changeDateListener!!.onChange(year, month, day)
    }

    private fun decreaseDay() {
        // Moves the month back first, so the day comes from dateHelper.getMaxDayMonth for the new
        // month and year; from day 1 of month 0 this lands in month 11 of the previous year.
        if (day <= 1) {
            decreaseMonth()
            day = dateHelper.getMaxDayMonth(year, month, day)
        } else {
            day -= 1
        }
        if (null != changeDateListener) changeDateListener!!.onChange(year, month, day)
    }

    private fun increaseMonth() {
        // Months run 0 to 11, so 11 wraps to 0. The year rises with updateDate false, so
        // changeYearListener stays silent and the new year arrives through changeMonthListener.
        if (month >= 11) {
            month = 0
            increaseYear(false)
        } else {
            month += 1
        }
        if (null != changeMonthListener) changeMonthListener!!.onChange(year, month)
    }

    private fun decreaseMonth() {
        // 0 wraps to 11 and the year drops, again without changeYearListener.
        if (month <= 0) {
            month = 11
            decreaseYear(false)
        } else {
            month -= 1
        }
        if (null != changeMonthListener) changeMonthListener!!.onChange(year, month)
    }

    /**
     * updateDate false is used for month rollovers, whose listener reports the year. An open
     * weeks menu is rebuilt because its week list depends on the year.
     */
    private fun increaseYear(updateDate: Boolean) {
        Log.i(TAG, "increaseYear() -> menu: $menu, period: $period")
        year++
        if (updateDate && null != changeYearListener) changeYearListener!!.onChange(year)
        if (menu == MENU_DATES && period == PERIOD_WEEK) {
            setToolbar(false)
            updateToolbarLayout(0)
        }
    }

    private fun decreaseYear(updateDate: Boolean) {
        Log.i(TAG, "decreaseYear() -> menu: $menu, period: $period")
        year--
        if (updateDate && null != changeYearListener) changeYearListener!!.onChange(year)
        if (menu == MENU_DATES && period == PERIOD_WEEK) {
            setToolbar(false)
            updateToolbarLayout(0)
        }
    }

    private fun increaseWeek() {
        // After the last week, moves to week 0 of the next year and reloads listWeeks for it;
        // changeYearListener fires before changeWeekListener.
        if (week >= listWeeks.size - 1) {
            week = 0
            increaseYear(true)
            listWeeks = dateHelper.getListWeeks(year).toMutableList()
        } else {
            week++
        }
        if (null != changeWeekListener) changeWeekListener!!.onChange(week)
    }

    private fun decreaseWeek() {
        // Before week 0, reloads the previous year's list first so week becomes that list's last
        // index.
        if (week <= 0) {
            decreaseYear(true)
            listWeeks = dateHelper.getListWeeks(year).toMutableList()
            week = listWeeks.size - 1
        } else {
            week--
        }
        if (null != changeWeekListener) changeWeekListener!!.onChange(week)
    }

    private fun increaseFortnight() {
        // After the last fortnight, wraps to 0 and moves to the next year.
        if (fortnight >= listFortnights.size - 1) {
            fortnight = 0
            increaseYear(true)
        } else {
            fortnight++
        }
        if (null != changeFortnightListener) changeFortnightListener!!.onChange(fortnight)
    }

    private fun decreaseFortnight() {
        // Before the first fortnight, wraps to the last index of listFortnights and moves to the
        // previous year.
        if (fortnight <= 0) {
            fortnight = listFortnights.size - 1
            decreaseYear(true)
        } else {
            fortnight--
        }
        if (null != changeFortnightListener) changeFortnightListener!!.onChange(fortnight)
    }

    private fun setMonthLeft() {
        // Agenda arrows step months while collapsed and years while the months menu is open.
        if (state == STATE_COLLAPSE) {
            decreaseMonth()
        } else {
            decreaseYear(true)
        }
        updateTextMonth()
    }

    private fun setMonthRight() {
        if (state == STATE_COLLAPSE) {
            increaseMonth()
        } else {
            increaseYear(true)
        }
        updateTextMonth()
    }

    private fun deselectAllAccounts() {
        for (modelAccount in listModelAccounts) {
            modelAccount.isSelected = false
        }
    }

    private fun deselectItemAllAccounts() {
        // Clears only the select-all entry, leaving other selections in place for multi mode.
        for (modelAccount in listModelAccounts) {
            if (modelAccount.isItemSelectAll) {
                modelAccount.isSelected = false
            }
        }
    }

    private fun clearSelectedViews() {
        // Removes the overlays from layoutToolbar and forgets them. It must run before overlays
        // are redrawn, or the old ones stay on screen.
        for (selectedViews in listSelectedViews) {
            layoutToolbar.removeView(selectedViews.view)
        }
        listSelectedViews.clear()
    }

    private fun hideSelectedViews() {
        // Runs at the end of an expand. It reveals the real grid items for the selection, which
        // were inflated invisible, and hides the overlays covering them while keeping them in
        // listSelectedViews for the collapse. Sign menus keep their overlays.
        if (menu == MENU_ACCOUNTS) {
            for (modelAccount in listModelAccounts) {
                if (modelAccount.isSelected) {
                    val row = modelAccount.viewItem!!
                    row.visibility = View.VISIBLE
                }
            }
        }
        if (menu == MENU_PERIODS) {
            for (modelPeriod in listModelPeriods) {
                if (modelPeriod.isSelected) {
                    val row = modelPeriod.viewItem!!
                    row.visibility = View.VISIBLE
                }
            }
        }
        if (menu == MENU_ACCOUNTS || menu == MENU_PERIODS) {
            for (viewSelected in listSelectedViews) {
                val row = viewSelected.view
                row.visibility = View.INVISIBLE
            }
        }
    }

    private fun getNewLayoutHeight(): Int {
        // Target layoutFilters height for the open menu, matching the picker that
        // updateToolbarLayout inflates. A day period with ITEM_MENU_DAILY uses the months height;
        // other day periods and date range use the calendar height; the remaining periods use the
        // dates height. With no menu open, it is toolbarHeight.
        Log.i(TAG, "getNewLayoutHeight()")
        when (menu) {
            MENU_SIGN_DATE -> return menuSignDateHeight
            MENU_SIGN_CATEGORY -> return menuSignCategoryHeight
            MENU_ACCOUNTS -> return menuAccountsHeight
            MENU_PERIODS -> return menuPeriodsHeight
            MENU_DATES -> {
                Log.i(TAG, "itemMenu: $itemMenu")
                if (period == PERIOD_DAY) {
                    if (itemMenu == ITEM_MENU_DAILY) {
                        return menuDatesHeight
                    }
                    return menuCalendarHeight
                }
                return if (period == PERIOD_DATE_RANGE) menuCalendarHeight else menuDatesHeight
            }
            MENU_MONTHS -> return menuDatesHeight
        }
        return toolbarHeight
    }

    private val currentRowHeight: Int
        get() {
            // Start height for the overlay row animation. On expand it matches the minimum height
            // that path 0 drew them at.
            return if (state == STATE_EXPAND) MINIMUM_ROW_HEIGHT else lastRowHeight
        }

    fun setDate(year: Int, month: Int, day: Int) {
        // Only stores the values; no view is refreshed here.
        this.year = year
        this.month = month
        this.day = day
    }

    fun setSelectorAccount(listModelAccounts: List<ModelMenuAccount>) {
        // Call before draw. An empty list gives the all-accounts text.
        this.listModelAccounts = listModelAccounts
    }

    fun setSelectorPeriod(period: Int, model: ModelDate, itemMenu: Int) {
        // Must run before draw on layouts that show the period: it builds listModelPeriods, which
        // setTextPeriod indexes, and loads the week, fortnight and month lists for the model's
        // year. itemMenu also sets the day entry's name.
        this.period = period
        this.itemMenu = itemMenu
        year = model.year
        month = model.month
        day = model.day
        week = model.week
        fortnight = model.fortnight
        initialYear = model.yearRange1
        initialMonth = model.monthRange1
        initialDay = model.dayRange1
        finalYear = model.yearRange2
        finalMonth = model.monthRange2
        finalDay = model.dayRange2
        val periodDaily = if (itemMenu == ITEM_MENU_DAY) R.string.menu_day else R.string.menu_daily
        listWeeks = dateHelper.getListWeeks(year).toMutableList()
        listFortnights = dateHelper.getListFortnights(year).toMutableList()
        listMonths = dateHelper.listMonths.toMutableList()
        listModelPeriods = getListModelPeriods(periodDaily)
        setMenuPeriod(period)
    }

    fun setSelectorMonth(year: Int, month: Int, showAllMonths: Boolean) {
        // For agenda and movements. With showAllMonths, the list gains the all-months and
        // all-years entries after the month names.
        menu = MENU_MONTHS
        this.year = year
        this.month = month
        this.showAllMonths = showAllMonths
        listMonths = dateHelper.listMonths.toMutableList()
        if (showAllMonths) {
            listMonths.add(context.getString(R.string.all_months))
            listMonths.add(context.getString(R.string.all_years))
        }
    }

    private fun getListModelPeriods(periodDaily: Int): List<ModelMenuPeriod> {
        // Entries follow PERIOD_* order, so each list index equals its period constant.
        val listPeriods: MutableList<ModelMenuPeriod> = ArrayList()
        listPeriods.add(ModelMenuPeriod(PERIOD_DAY, R.drawable.icon_day, context.getString(periodDaily), R.color.palette_purple))
        listPeriods.add(ModelMenuPeriod(PERIOD_WEEK, R.drawable.icon_week, context.getString(R.string.menu_week), R.color.palette_purple))
        listPeriods.add(ModelMenuPeriod(PERIOD_FORTNIGHT, R.drawable.icon_fortnight, context.getString(R.string.menu_fortnight), R.color.palette_purple))
        listPeriods.add(ModelMenuPeriod(PERIOD_MONTH, R.drawable.icon_month, context.getString(R.string.menu_month), R.color.palette_purple))
        listPeriods.add(ModelMenuPeriod(PERIOD_YEAR, R.drawable.icon_year, context.getString(R.string.menu_year), R.color.palette_purple))
        listPeriods.add(ModelMenuPeriod(PERIOD_DATE_RANGE, R.drawable.icon_date_range, context.getString(R.string.menu_date_range), R.color.palette_purple))
        return listPeriods
    }

    fun setSelectorSign(sign: String, allSigns: Boolean) {
        // allSigns picks the two-row date sign menu. "+" maps to 0, "-" to 1, and any other string
        // to 2.
        this.allSigns = allSigns
        menu = if (this.allSigns) MENU_SIGN_DATE else MENU_SIGN_CATEGORY
        positionSign = if (sign == "+") 0 else if (sign == "-") 1 else 2
    }

    fun getTextDate(): String {
        // textDate is lateinit, so this throws before draw has bound it.
        return textDate.text.toString()
    }

    /* CALLBACKS */

    private var backCallback: OnBackPressedCallback? = null

    /**
     * Registers a back press handler that collapses the menu instead of closing the screen.
     */
    fun registerBackCallback(owner: LifecycleOwner) {
        // Does nothing for activities that are not a ComponentActivity. Any earlier callback is
        // removed so that repeated calls do not stack.
        val componentActivity = activity as? ComponentActivity ?: return
        val dispatcher = componentActivity.onBackPressedDispatcher
        backCallback?.remove()
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While expanded, a back press only collapses the menu.
                if (state == STATE_EXPAND) {
                    startAnimationToolbar(MENU_INITIAL, STATE_COLLAPSE)
                } else {
                    // Let the activity handle the back press normally
                    isEnabled = false
                    // Disabling this callback while re-dispatching lets the next callback, or the
                    // activity's default, handle the press; finally re-enables it even if that
                    // throws.
                    try {
                        dispatcher.onBackPressed()
                    } finally {
                        isEnabled = true
                    }
                }
            }
        }
        // The dispatcher ties the callback to owner's lifecycle.
        dispatcher.addCallback(owner, backCallback!!)
    }

    /**
     * Public fields, settable directly or through the setters below, and skipped when null.
     * changeDateStartListener and changeDateEndListener serve the date-range calendar.
     */
    @JvmField
    var changeDateListener: OnChangeDateListener? = null
    @JvmField
    var changeDateStartListener: OnChangeDateListener? = null
    @JvmField
    var changeDateEndListener: OnChangeDateListener? = null
    @JvmField
    var changeMonthListener: OnChangeMonthListener? = null
    @JvmField
    var changeWeekListener: OnChangeListener? = null
    @JvmField
    var changeFortnightListener: OnChangeListener? = null
    @JvmField
    var changeYearListener: OnChangeListener? = null
    @JvmField
    var changeAccountListener: OnChangeAccountListener? = null
    @JvmField
    var changePeriodListener: OnChangeListener? = null
    @JvmField
    var changeSignListener: OnChangeListener? = null
    /**
     * Receives STATE_EXPAND when an expand starts and STATE_COLLAPSE when a collapse ends.
     */
    @JvmField
    var stateToolbarListener: OnStateToolbarListener? = null

    fun setOnChangePeriodListener(listener: OnChangeListener) { changePeriodListener = listener }
    fun setOnChangeWeekListener(listener: OnChangeListener) { changeWeekListener = listener }
    fun setOnChangeFortnightListener(listener: OnChangeListener) { changeFortnightListener = listener }
    fun setOnChangeMonthListener(listener: OnChangeMonthListener) { changeMonthListener = listener }
    fun setOnChangeYearListener(listener: OnChangeListener) { changeYearListener = listener }
    fun setOnChangeDateListener(listener: OnChangeDateListener) { changeDateListener = listener }
    fun setOnChangeDateStartListener(listener: OnChangeDateListener) { changeDateStartListener = listener }
    fun setOnChangeDateEndListener(listener: OnChangeDateListener) { changeDateEndListener = listener }
    fun setOnChangeSignListener(listener: OnChangeListener) { changeSignListener = listener }

    fun interface OnChangeDateListener {
        fun onChange(year: Int, month: Int, day: Int)
    }

    /**
     * Month values passed to it are 0-based.
     */
    fun interface OnChangeMonthListener {
        fun onChange(year: Int, month: Int)
    }

    fun interface OnChangeListener {
        fun onChange(position: Int)
    }

    /**
     * isSelectedAll is true only when the select-all entry was tapped; the check button always
     * passes false.
     */
    fun interface OnChangeAccountListener {
        fun onChange(listModelAccounts: List<ModelMenuAccount>, isSelectedAll: Boolean)
    }

    fun interface OnStateToolbarListener {
        fun onChange(state: Int)
    }

    companion object {
        private const val TAG = "TOOLBAR_MENU"
        /**
         * Passed as state to startAnimationToolbar and to stateToolbarListener.
         */
        const val STATE_EXPAND = 0
        const val STATE_COLLAPSE = 1
        const val ITEM_MENU_DAY = 0
        const val ITEM_MENU_DAILY = 1
        /**
         * Period values double as indexes into listModelPeriods.
         */
        const val PERIOD_DAY = 0
        const val PERIOD_WEEK = 1
        const val PERIOD_FORTNIGHT = 2
        const val PERIOD_MONTH = 3
        const val PERIOD_YEAR = 4
        const val PERIOD_DATE_RANGE = 5

        //MENUS
        const val MENU_INITIAL = 0
        /**
         * Menu ids must stay within 0 to 6 to pass drawToolbarMenu's range check.
         */
        const val MENU_ACCOUNTS = 1
        const val MENU_PERIODS = 2
        const val MENU_DATES = 3
        const val MENU_MONTHS = 4
        const val MENU_SIGN_CATEGORY = 5
        const val MENU_SIGN_DATE = 6
        private const val BOTTOM_TO_TOP = 1
        private const val TOP_TO_BOTTOM = 0
        /**
         * Animation length in milliseconds for startAnimationToolbar's AnimatorSet.
         */
        const val DELAY_ANIMATION = 250
        /**
         * Overlay row height in pixels while collapsed, and the start height of each expand.
         */
        private const val MINIMUM_ROW_HEIGHT = 50
    }
}
