/*
 * Runs the app's main screen: a toolbar, a navigation menu and one content fragment chosen by an
 * integer position, plus the floating menu, ads, a pending-sync alert and onboarding hooks. Menu
 * taps, the Home adapter and the back handler all lead to displayFragment, which records
 * currentFragment, resets the toolbar buttons and title, and swaps the fragment. The toolbar
 * buttons then read currentFragment and the stored fragment to route share, search and
 * exchange-rate actions. Boolean resources pick one of three navigation modes: a phone drawer, a
 * fixed tablet panel, or a tablet panel that switches between full width and a narrow rail. Small
 * state lives in shared preferences: entry count, sync counter, saved panel state and onboarding
 * flags.
 */
package com.jalrora.gastosdiarios4

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalrora.gastosdiarios4.ads_next_gen.BannerManager
import com.jalrora.gastosdiarios4.ads_next_gen.ConsentInformation
import com.jalrora.gastosdiarios4.ads_next_gen.InterstitialManager
import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts
import com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda
import com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets
import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories
import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations as FragmentFrequentRecords
import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals
import com.jalrora.gastosdiarios4.classes.home.AdapterHome
import com.jalrora.gastosdiarios4.classes.home.FragmentHome
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial
import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements
import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile
import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate
import com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends
import com.jalrora.gastosdiarios4.classes.settings.ActivityAbout
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans
import com.jalrora.gastosdiarios4.classes.settings.FragmentSettings
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbCounters
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.google.Billing
import com.jalrora.gastosdiarios4.onboarding.ActivityOnboarding
import com.jalrora.gastosdiarios4.onboarding.OnboardingState
import com.jalrora.gastosdiarios4.server.PicturesManager
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.others.RequestCheckConnection
import com.jalrora.gastosdiarios4.server.others.RequestLocation
import com.jalrora.gastosdiarios4.server.others.RequestRegistration
import com.jalrora.gastosdiarios4.server.services.ServiceUsers
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.UpdateManager
import com.jalrora.gastosdiarios4.utils.extensions.getAppVersion
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.reset
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.views.FloatingButtonMenu
import com.jalrora.gastosdiarios4.views.animations.AnimateSyncAlert
import com.jalrora.gastosdiarios4.views.animations.AnimateTutorial
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.google.android.material.navigation.NavigationView
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

/**
 * The listener interfaces let the hosted fragments, the toolbar menu and the Home adapter call
 * back into this activity. Each callback either forwards to the fragment stored in the fragment
 * field, after a type check, or switches fragments through displayFragment.
 */
class ActivityMain : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    ToolbarMenu.OnStateToolbarListener,
    FragmentAccounts.OnUpdateExchangeRates,
    FragmentHome.OnStartSyncServer,
    FragmentReportDate.OnShare,
    FragmentMovements.OnShare,
    FragmentReportCategory.OnShare,
    FragmentTrends.OnShare,
    FragmentAgenda.OnShare,
    AdapterHome.OnChangeFragment
{

    // Each helper is built lazily on first use, so none is created before onCreate gives the
    // activity a usable context.
    private val customDialog by lazy { CustomDialog(this) }
    private val database by lazy { AppDB.getInstance(this) }
    private val functions by lazy { Functions(this) }
    private val dbQuery by lazy { DbQuery(this) }
    private val updateManager by lazy { UpdateManager(this) }

    // Views
    private var viewSearch: View? = null
    // The lateinit views are assigned in onCreate and setNavigationView. Any method that touches
    // them before those run throws UninitializedPropertyAccessException.
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    // The navigation header is kept here so it can be removed for the collapsed rail and added
    // back when the panel expands.
    private var navigationHeader: View? = null
    private lateinit var textName: TextView
    private lateinit var imageMenu: ImageView
    // The nullable views are looked up with findViewById and only exist in some layout variants,
    // so every use goes through a safe call.
    private var layoutPersistentNavigation: View? = null
    private var viewNavigationDivider: View? = null
    private var imageNavigationToggle: ImageView? = null
    private lateinit var imageShare: ImageView
    private lateinit var imageSearch: ImageView
    private lateinit var imageCurrency: ImageView
    private lateinit var textTitle: TextView
    private lateinit var circleImageProfile: ImageView
    private lateinit var layoutTitle: LinearLayout
    private lateinit var textSyncCounter: TextView
    private lateinit var imageSyncAlert: ImageView
    private lateinit var layoutSyncAlert: ConstraintLayout
    // This is set by the first back press on Home and cleared by a delayed task 2 seconds later. A
    // second press while it is true closes the app.
    private var doubleBackToExitPressedOnce = false
    // This is the position of the shown screen: 0 Home, 1 movements, 2 categories, 3 accounts, 4
    // agenda, 5 report by date, 6 report by category, 7 trends, 8 budgets, 9 debts, 10 goals, 11
    // frequent records, 14 settings. The toolbar buttons, share routing, search and the back
    // handler all branch on these numbers.
    private var currentFragment: Int = 0
    // This is the fragment instance last committed by displayFragment. The share, exchange-rate
    // and sync callbacks cast it to reach the live fragment.
    private var fragment: Fragment? = null
    private lateinit var webSocketViewModel: WebSocketViewModel
    // It starts true because the header is part of the inflated NavigationView. It keeps
    // addHeaderView and removeHeaderView from running twice in a row.
    private var isNavigationHeaderAttached = true
    private var isPersistentNavigationExpanded = true

    // Custom Floating Menu
    private var floatingButtonMenu: FloatingButtonMenu? = null

    // Advertising
    private var bannerManager: BannerManager? = null
    private var interstitialManager: InterstitialManager? = null

    // The order matters here. The toolbar views and the floating menu must exist before
    // setNavigationView and displayFragment use them, and the fragment is shown before the
    // onboarding, tutorial, sync, location and billing checks.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        EdgeToEdgeInsets.applyMain(this)
        // This works even though the callback property is declared below, because property
        // initializers run during construction, before onCreate.
        onBackPressedDispatcher.addCallback(this, callback)

        // Vistas del toolbar: setNavigationView y displayFragment las usan
        imageMenu = findViewById(R.id.imageMenu)
        imageShare = findViewById(R.id.imageShare)
        imageSearch = findViewById(R.id.imageSearch)
        imageCurrency = findViewById(R.id.imageCurrency)
        textTitle = findViewById(R.id.textTitle)
        layoutTitle = findViewById(R.id.layoutTitle)
        textSyncCounter = findViewById(R.id.textSyncCounter)
        imageSyncAlert = findViewById(R.id.imageSyncAlert)
        layoutSyncAlert = findViewById(R.id.layoutSyncAlert)

        setFloatingButton(this)
        setNavigationView()
        updateFragmentHorizontalMargins(resources.configuration)
        handleWebSocketResponses()
        registerMainEntry()
        // Passing false forces the Home fragment to be committed, whatever the menu's checked
        // state.
        displayFragment(0, false)

        startActivityOnboarding()
        startSyncTutorial()
        reviewSync()
        checkLocation()
        startBilling()
        setBannerTestServer()
    }

    // Each back press runs through these steps in order. On phones it first closes an open drawer
    // on either side. In movements or categories it leaves search mode, or otherwise goes to Home.
    // On any other screen it goes to Home. On Home, two presses within 2 seconds close every
    // activity in the task.
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!hasPersistentNavigation && !resources.getBoolean(R.bool.is_large_layout)) {
                // Cerrar drawer si esta abierto
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START)
                    return
                } else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END)
                    return
                }
            }

            // Cerrar panel de búsqueda si está abierto
            if (currentFragment == 1 || currentFragment == 2) {
                // This reads the fragment currently in the container rather than the stored field,
                // so the check matches what is actually on screen.
                val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
                if (fragment is FragmentMovements) {
                    if (fragment.getSearchMode()) {
                        setViewSearch(false)
                        fragment.getViewModelSearchAdapter().getSearchMode(false)
                        return
                    }
                } else if (fragment is FragmentCategories) {
                    if (fragment.getSearchModeCategory()) {
                        setViewSearch(false)
                        fragment.getViewModelSearchAdapter().getSearchMode(false)
                        return
                    }
                }

                // When search mode is off, back from movements or categories goes straight to
                // Home.
                currentFragment = 0
                displayFragment(currentFragment, false)
                return
            }

            // Volver al fragmento home, si estamos en cualquier fragmento diferente al home
            if (currentFragment != 0) {
                currentFragment = 0
                displayFragment(currentFragment, false)
                return
            }

            if (doubleBackToExitPressedOnce) {
                // finishAffinity closes this activity and all activities below it in the same
                // task.
                finishAffinity()
                return
            }

            Toast.makeText(
                this@ActivityMain,
                resources.getString(R.string.message_double_back_press),
                Toast.LENGTH_SHORT
            ).show()
            doubleBackToExitPressedOnce = true

            // Resetear la bandera después de 2 segundos
            Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
        }
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy()")
        bannerManager?.setDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        Log.i(TAG, "onPause()")
        bannerManager?.setPause()
        super.onPause()
    }

    // It runs on every return to the screen. It checks for app updates, creates or resumes the
    // banner, clears the stored sync counter, reloads the profile image if another screen flagged
    // it, and records the window height once.
    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")
        updateManager.checkForUpdates()
        updateAdvertisingForOnboarding()

        // Resetear el contador de sincronización
        getPreferences().edit {
            putInt("counter_sync", 0)
        }

        // The flag is cleared before the reload, so one request leads to exactly one
        // updateUserProfile call even if the screen resumes again.
        if (getPreferences().getBoolean("update_profile", false)) {
            // Quitar la bandera de recarga de la imagen de perfil
            getPreferences().edit {
                putBoolean("update_profile", false)
            }
            // Actualizar el perfil con la imagen en local
            updateUserProfile()
        }

        // Guardar la altura de la pantalla
        val height = getPreferences().getInt("windows_height", 0)

        // The window height is written only while the stored value is 0 or missing, so later
        // resumes keep the first measurement.
        if (height <= 0) {
            getPreferences().edit {
                putInt("windows_height", functions.getWindowHeight())
            }
        }
    }

    // The request and result codes are passed to the update manager so it can react to its own
    // update flow.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        updateManager.handleActivityResult(requestCode, resultCode)
    }

    override fun onStop() {
        super.onStop()
        updateManager.unregisterListener()
    }

    // When the configuration changes, the content margins, the phone drawer width and the
    // navigation mode are recomputed from the new values.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateFragmentHorizontalMargins(newConfig)
        updatePhoneDrawerWidth(newConfig)
        updateNavigationMode()
    }

    // Each content item maps to a displayFragment position. The item's checked state goes through
    // unchanged, so tapping the current screen only closes the drawer and does not rebuild the
    // fragment. The web and plans items leave the app screen, so they reset the selection to Home
    // first.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        Log.i(TAG, "onNavigationItemSelected()")
        val itemChecked = item.isChecked

        when (item.itemId) {
            R.id.item_home -> displayFragment(0, itemChecked)
            R.id.item_movements -> displayFragment(1, itemChecked)
            R.id.item_categories -> displayFragment(2, itemChecked)
            R.id.item_accounts -> displayFragment(3, itemChecked)
            R.id.item_agenda -> displayFragment(4, itemChecked)
            R.id.item_reports_date -> displayFragment(5, itemChecked)
            R.id.item_reports_category -> displayFragment(6, itemChecked)
            R.id.item_trends_category -> displayFragment(7, itemChecked)
            R.id.item_budgets -> displayFragment(8, itemChecked)
            R.id.item_debts -> displayFragment(9, itemChecked)
            R.id.item_goals -> displayFragment(10, itemChecked)
            R.id.item_frequent_records -> displayFragment(11, itemChecked)
            R.id.item_settings -> displayFragment(14, itemChecked)
            R.id.item_web -> {
                Log.i(TAG, "Open web version!")
                currentFragment = 0
                navigationView.setCheckedItem(R.id.item_home)
                if (!hasPersistentNavigation) {
                    drawerLayout.closeDrawers()
                }
                openDailyExpensesWeb()
            }
            R.id.item_our_plans -> {
                Log.i(TAG, "Our plans!")
                currentFragment = 0
                navigationView.setCheckedItem(R.id.item_home)
                navigationView.invalidate()
                if (!hasPersistentNavigation) {
                    drawerLayout.closeDrawers()
                }
                start(ActivityPlans::class.java)
            }
        }

        return true
    }

    // This returns true only when a user id is stored (fkUser is not 0) and the network reports
    // online. reviewSync uses it to decide between counting pending changes and showing the
    // no-network message.
    fun canSendRequest(): Boolean {
        val isLogin = DbQuery(this).fkUser != 0
        val networkState = NetworkState(this)
        val isOnline = networkState.isOnline

        return isLogin && isOnline
    }

    override fun changeFragment(position: Int) {
        displayFragment(position, false)
    }

    // The location is requested only for a stored user with a positive id and an empty country
    // code. On success the city and country are written to the entity and sent to the server, and
    // the server's reply is ignored.
    private fun checkLocation() {
        Log.i(TAG, "checkLocation()")
        val entityUser = dbQuery.entityUser

        if (entityUser != null && entityUser.getPk_user() > 0) {
            // Solicitar la ubicación sólo si el usuario no tiene país asignado
            if (entityUser.getCountry_code().isEmpty()) {
                Log.i(TAG, "RequestLocationV2()")
                RequestLocation(this) { isResult: Boolean, city: String, countryCode: String ->
                    // Si es verdadero, el valor del ubicación fue cargado correctamente
                    if (isResult) {
                        entityUser.setCity(city)
                        entityUser.setCountry_code(countryCode)
                        Log.i(TAG, "new ServerDatabase().user().requestUpdate() -> city: $city, countryCode: $countryCode")

                        ServiceUsers(this).update(entityUser) { _: Boolean, _: String -> }
                    }
                }
            }
        }
    }

    // Toolbar state 0 hides the floating menu, and any other state shows it.
    override fun onChange(state: Int) {
        floatingButtonMenu?.setVisibility(if(state == 0) View.INVISIBLE else View.VISIBLE)
    }

    // The pending-sync count is read on a single background thread, and the views are updated on
    // the main looper. The alert only appears for a count above 0, and tapping its icon opens the
    // confirmation dialog with that same count. When no request can be sent, because there is no
    // user or no network, only a short message is shown.
    private fun reviewSync() {
        if (canSendRequest()) {
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                val counterSync = DbCounters(this).getCounterSync()

                Handler(Looper.getMainLooper()).post {
                    // Asignar el valor del contador de sincronización a la vista si es mayor a 0
                    if (counterSync > 0) {
                        textSyncCounter.visibility = View.VISIBLE
                        textSyncCounter.text = counterSync.toString()

                        val animateSyncAlert = AnimateSyncAlert(imageSyncAlert, layoutSyncAlert)

                        animateSyncAlert.startAnimationRotate()

                        imageSyncAlert.setOnClickListener {
                            // Mostrar el diálogo de confirmación con el valor del contador de sincronización
                            showDialogConfirmSync(counterSync)
                        }
                    }
                }
            }
        } else {
            showDialogFlash(R.string.message_not_network)
        }
    }

    private fun openKeyboard() {
        Log.i(TAG, "openKeyboard()")
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT)
    }

    // The keyboard is hidden using the focused view's window token. If nothing has focus, nothing
    // happens.
    private fun hideKeyboard() {
        Log.i(TAG, "hideKeyboard()")
        val view = currentFocus
        if (view != null) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // Each share callback acts only when the stored fragment is of the matching type, so a call
    // that arrives after the screen has changed does nothing.
    override fun onShareFromReportByDate() {
        val fragment = this.fragment
        if (fragment is FragmentReportDate) {
            fragment.showDialogShare()
        }
    }

    override fun onShareFromMovements() {
        val fragment = this.fragment
        if (fragment is FragmentMovements) {
            fragment.showDialogShare()
        }
    }

    override fun onShareFromAgenda() {
        val fragment = this.fragment
        if (fragment is FragmentAgenda) {
            fragment.showDialogShare()
        }
    }

    override fun onShareFromReportByCategory() {
        val fragment = this.fragment
        if (fragment is FragmentReportCategory) {
            fragment.showDialogShare()
        }
    }

    override fun onShareFromTrendsByCategory() {
        val fragment = this.fragment
        if (fragment is FragmentTrends) {
            fragment.showDialogShare()
        }
    }

    // A new FloatingButtonMenu replaces any earlier one. Callers keep only this field's reference.
    private fun setFloatingButton(context: Context) {
        floatingButtonMenu = FloatingButtonMenu(context)
    }

    // On phones this sets the drawer width and links the drawer to an ActionBarDrawerToggle. It
    // then wires the menu listener and the header's profile and about entries, and fills in the
    // version and plan name. Finally it applies the current navigation mode and loads the profile
    // image.
    private fun setNavigationView() {
        drawerLayout = findViewById(R.id.drawerLayout)
        navigationView = findViewById(R.id.navigationView)
        layoutPersistentNavigation = findViewById(R.id.layoutPersistentNavigation)
        viewNavigationDivider = findViewById(R.id.viewNavigationDivider)
        imageNavigationToggle = findViewById(R.id.imageNavigationToggle)

        if (!hasPersistentNavigation) {
            val configuration = resources.configuration
            updatePhoneDrawerWidth(configuration)
            // Configurar drawer toggle
            val drawerToggle = ActionBarDrawerToggle(
                this,
                drawerLayout,
                R.string.app_name,
                R.string.app_name
            )

            drawerLayout.addDrawerListener(drawerToggle)
            drawerToggle.syncState()
        }

        navigationView.let { navView ->
            navView.setNavigationItemSelectedListener(this)
            navView.setBackgroundColor(getColor(R.color.background_navigation_view))
            navView.setCheckedItem(R.id.item_home)
        }

        imageMenu.setOnClickListener { toggleNavigation() }
        imageNavigationToggle?.setOnClickListener { toggleNavigation() }

        navigationHeader = navigationView.getHeaderView(0)
        navigationHeader?.let { header ->
            textName = header.findViewById(R.id.textNameProfileHeader)

            // Configurar el layout del perfil
            val layoutProfile = header.findViewById<ConstraintLayout>(R.id.layoutProfile).apply {
                // Tapping the profile with no stored user id (fkUser 0) logs out to the login
                // screen. Otherwise it opens the profile screen.
                setOnClickListener {
                    if (dbQuery.fkUser == 0) {
                        logout()
                    } else {
                        start(ActivityProfile::class.java)
                    }
                    drawerLayout.closeDrawers()
                }
            }

            // Configurar el layout de "Acerca de"
            val layoutAbout = header.findViewById<ConstraintLayout>(R.id.layoutAbout).apply {
                setOnClickListener {
                    drawerLayout.closeDrawers()
                    start(ActivityAbout::class.java)
                }
            }

            // Asignar la imagen de perfil
            circleImageProfile = layoutProfile.findViewById(R.id.circleImageProfile)

            // Obtener la versión actual de la aplicación y asignarla al TextView correspondiente
            val versionName = getAppVersion(this)
            layoutAbout.findViewById<TextView>(R.id.textVersion).text = versionName

            // Obtener la información del plan y asignarla al TextView correspondiente
            header.findViewById<TextView>(R.id.textPlan).text = getString(dbQuery.planName)
        }

        updateNavigationMode()
        updateUserProfile()
    }

    // On toggleable tablet layouts it flips between the full panel and the rail, and saves the
    // choice. On every other layout it opens or closes the drawer.
    private fun toggleNavigation() {
        if (isNavigationToggleable()) {
            setPersistentNavigationVisible(!isPersistentNavigationExpanded, true)
        } else {
            toggleDrawer()
        }
    }

    // This applies one of three modes. Without a persistent panel, the drawer button shows. With a
    // toggleable panel, the saved expanded state is restored, defaulting to expanded, without
    // saving it again. With a fixed panel, the panel shows and both buttons are hidden.
    private fun updateNavigationMode() {
        if (!hasPersistentNavigation) {
            imageMenu.visibility = View.VISIBLE
            imageMenu.contentDescription = getString(R.string.navigation_menu_show)
            imageNavigationToggle?.visibility = View.GONE
        } else if (isNavigationToggleable()) {
            setPersistentNavigationVisible(
                getPreferences().getBoolean(
                    TABLET_PORTRAIT_NAVIGATION_VISIBLE,
                    true
                ),
                false
            )
        } else {
            // Configurar interfaz para tablets
            navigationView.visibility = View.VISIBLE
            viewNavigationDivider?.visibility = View.VISIBLE
            imageMenu.visibility = View.GONE
            imageNavigationToggle?.visibility = View.GONE
        }
    }

    // This and isNavigationToggleable read resource booleans, so the answer follows the current
    // configuration's resource qualifiers.
    private val hasPersistentNavigation: Boolean
        get() = resources.getBoolean(R.bool.activity_main_has_persistent_nav)

    private fun isNavigationToggleable(): Boolean {
        return resources.getBoolean(R.bool.activity_main_navigation_toggleable)
    }

    // Below 600dp smallest width the margin is 0. On large screens in portrait, or when the width
    // is unknown, the fixed margin resource is used. In landscape the content is centred in the
    // space left by the panel. For example, 1280dp at density 2 gives 2560px; with a 600px panel
    // and a 1200px content cap, (2560 - 600 - 1200) / 2 = 380px. A result below the minimum margin
    // is raised to it.
    private fun updateFragmentHorizontalMargins(configuration: Configuration) {
        var margin = 0

        // Calcular el margen horizontal sólo en pantallas grandes
        if (configuration.smallestScreenWidthDp >= 600) {
            margin = if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                resources.getDimensionPixelSize(R.dimen.fragment_horizontal_margin)
            } else if (configuration.screenWidthDp <= 0) {
                resources.getDimensionPixelSize(R.dimen.fragment_horizontal_margin)
            } else {
                val density = resources.displayMetrics.density
                val screenWidthPx = (configuration.screenWidthDp * density).roundToInt()
                val navigationWidth = resources.getDimensionPixelSize(R.dimen.activity_main_navigation_panel_width)
                val contentMaxWidth = resources.getDimensionPixelSize(R.dimen.activity_main_content_max_width)
                val contentMinMargin = resources.getDimensionPixelSize(R.dimen.activity_main_content_min_margin)
                (((screenWidthPx - navigationWidth).coerceAtLeast(0) - contentMaxWidth) / 2)
                    .coerceAtLeast(contentMinMargin)
            }
        }

        val views = listOf<View>(
            findViewById(R.id.layoutBanner),
            findViewById(R.id.fragmentContainerView),
            findViewById(R.id.toolbar),
            findViewById(R.id.layoutFABOpacity),
            findViewById(R.id.layoutFloatingButton)
        )

        for (view in views) {
            // Views whose layout params are not ConstraintLayout params are skipped rather than
            // cast.
            val params = view.layoutParams as? ConstraintLayout.LayoutParams ?: continue
            params.marginStart = margin
            params.marginEnd = margin
            view.layoutParams = params
            view.requestLayout()
        }
    }

    // This only applies to phones. In landscape the drawer gets half the screen width: 800dp at
    // density 2.5 gives 2000px, so 1000px. In portrait it gets the full width. If screenWidthDp is
    // not positive, the raw display width in pixels is used instead.
    private fun updatePhoneDrawerWidth(configuration: Configuration) {
        if (hasPersistentNavigation) return

        val screenWidthDp = configuration.screenWidthDp
        val screenWidthPx = if (screenWidthDp > 0) {
            (screenWidthDp * resources.displayMetrics.density).roundToInt()
        } else {
            resources.displayMetrics.widthPixels
        }

        val params = navigationView.layoutParams
        // En horizontal se usa la mitad de la pantalla; en vertical, el ancho completo.
        params.width = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidthPx / 2
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        navigationView.layoutParams = params
        navigationView.requestLayout()
    }

    // This resizes the panel to the full width or the rail width and adds or removes the header.
    // In rail mode it makes the item text transparent and removes the icon padding so only icons
    // remain. It then restyles the toggle button and plays a short scale-and-rotate animation.
    // Pass persist as true only for user actions, so restoring the state does not overwrite the
    // saved preference.
    private fun setPersistentNavigationVisible(visible: Boolean, persist: Boolean) {
        isPersistentNavigationExpanded = visible

        val navigationWidth = resources.getDimensionPixelSize(
            if (visible) R.dimen.activity_main_navigation_panel_width
            else R.dimen.activity_main_navigation_rail_width
        )
        // The wrapping layout is resized when it exists, and otherwise the NavigationView itself.
        val navigationTarget = layoutPersistentNavigation ?: navigationView

        val params = navigationTarget.layoutParams
        params.width = navigationWidth
        navigationTarget.layoutParams = params

        navigationHeader?.let { header ->
            if (visible && !isNavigationHeaderAttached) {
                navigationView.addHeaderView(header)
                isNavigationHeaderAttached = true
            } else if (!visible && isNavigationHeaderAttached) {
                navigationView.removeHeaderView(header)
                isNavigationHeaderAttached = false
            }
        }

        navigationView.let { navView ->
            navView.itemTextColor = if (visible) {
                getColorStateList(R.color.text_title)
            } else {
                ColorStateList.valueOf(Color.TRANSPARENT)
            }
            navView.itemHorizontalPadding = resources.getDimensionPixelSize(
                if (visible) R.dimen.activity_main_navigation_item_horizontal_padding
                else R.dimen.activity_main_navigation_rail_item_horizontal_padding
            )
            navView.itemIconPadding = if (visible) {
                resources.getDimensionPixelSize(R.dimen.activity_main_navigation_item_icon_padding)
            } else {
                0
            }
            navView.visibility = View.VISIBLE
        }

        viewNavigationDivider?.visibility = View.VISIBLE
        imageMenu.visibility = View.GONE

        imageNavigationToggle?.let { toggle ->
            toggle.visibility = View.VISIBLE
            toggle.bringToFront()
            toggle.setImageResource(
                if (visible) R.drawable.icon_go_left
                else R.drawable.icon_go_right
            )
            toggle.setBackgroundResource(R.drawable.navigation_rail_toggle_highlighted_background)
            toggle.imageTintList = ColorStateList.valueOf(getColor(R.color.palette_purple))
            toggle.elevation = toggle.resources.getDimension(R.dimen.activity_main_navigation_toggle_elevation)
            toggle.contentDescription = getString(
                if (visible) R.string.navigation_menu_hide
                else R.string.navigation_menu_show
            )

            toggle.translationX = 0f
            // Any running animation is cancelled before the start values are reset, so fast
            // repeated taps always begin from 0.9 scale and ±8 degrees.
            toggle.animate().cancel()
            toggle.scaleX = 0.9f
            toggle.scaleY = 0.9f
            toggle.rotation = if (visible) 8f else -8f
            toggle.animate()
                .scaleX(1f)
                .scaleY(1f)
                .rotation(0f)
                .setDuration(180L)
                .start()
        }

        if (persist) {
            getPreferences().edit {
                putBoolean(TABLET_PORTRAIT_NAVIGATION_VISIBLE, visible)
            }
        }
    }

    // The drawer side depends on the localized language string. It opens from START when that
    // string equals "arabic" and from END otherwise, and the call toggles whichever state that
    // side is in.
    private fun toggleDrawer() {
        if (hasPersistentNavigation) return

        val gravity = if (getString(R.string.language) == "arabic") {
            GravityCompat.START
        } else {
            GravityCompat.END
        }

        drawerLayout.let { drawer ->
            if (drawer.isDrawerOpen(gravity)) {
                drawer.closeDrawer(gravity)
            } else {
                drawer.openDrawer(gravity)
            }
        }
    }

    // The first "%1" in the localized message is replaced by the count. For example, "Pending: %1
    // changes" with 3 becomes "Pending: 3 changes".
    private fun getMessage(counterSync: Int): String {
        // Reemplazar "%1" manualmente por el contador
        val msg = getString(R.string.message_pending_sync)
        val begin = msg.indexOf("%1")
        return msg.substring(0, begin) + counterSync + msg.substring(begin + 2)
    }

    // Confirming closes the dialog after starting the same sync path the Home fragment uses.
    // Cancelling only closes the dialog.
    private fun showDialogConfirmSync(syncCounter: Int) {
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)

        // Establecer el título y el cuerpo del diálogo
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textBody = dialog.findViewById<TextView>(R.id.textBody)
        textTitle.setText(R.string.title_sync)
        textBody.text = getMessage(syncCounter)

        // Configurar el botón para continuar con la sincronización
        dialog.findViewById<View>(R.id.buttonYes).setOnClickListener {
            onStartSyncServer()
            dialog.dismiss()
        }

        // Configurar el botón para cancelar
        dialog.findViewById<View>(R.id.buttonNo).setOnClickListener { dialog.dismiss() }
    }

    // If no activity can handle the view intent, or starting it fails, the exception is caught and
    // a retry message is shown.
    private fun openDailyExpensesWeb() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://webapp.example/"))

        // Intentar abrir la versión web
        runCatching {
            startActivity(intent)
        }.onFailure { exception ->
            showDialogFlash(R.string.message_error_try_again)
            Log.i(TAG, "Error: ${exception.message}")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setBannerTestServer() {
        val urlServer = ""

        if(urlServer.isNotEmpty()) {
            // Añadir el banner
            val textTestServer = findViewById<TextView>(R.id.textTestServer)
            textTestServer.visibility = View.VISIBLE

            // Obtener la versión de la Aplicación
            val version = "3.0"

            val text = "VER: $version" +
                    ", FILES: false" +
                    ", EMAIL: "
            textTestServer.text = text
        }
    }

    // Every button is hidden, its listener is re-bound, and only the buttons the current position
    // needs are shown again: currency on accounts, search on categories, share on agenda and the
    // three reports, and share plus search on movements. The sync alert is hidden on every screen
    // switch.
    private fun setToolbarButtons() {
        // Ocultar la opacidad del panel
        hideLayoutOpacityPanel()

        // CUSTOM: Ocultar todos los botones
        imageCurrency.visibility = View.GONE
        imageShare.visibility = View.GONE
        imageSearch.visibility = View.GONE

        layoutSyncAlert.visibility = View.GONE

        // CUSTOM: Asignando eventos a los botones
        imageCurrency.setOnClickListener { onUpdateExchangeRates() }
        imageShare.setOnClickListener { shareFromFragment() }
        imageSearch.setOnClickListener { setViewSearch(true) }

        // CUSTOM: Establecer visibilidad de los botones
        if (currentFragment == 3) imageCurrency.visibility = View.VISIBLE
        if (currentFragment == 2) imageSearch.visibility = View.VISIBLE

        // Mostrar el botón de compartir en la agenda y en los reportes
        if (currentFragment == 4 || currentFragment == 5 || currentFragment == 6 || currentFragment == 7) {
            imageShare.visibility = View.VISIBLE
        }

        // Mostrar las opciones de compartir y búsqueda en "Movimientos"
        if (currentFragment == 1) {
            imageShare.visibility = View.VISIBLE
            imageSearch.visibility = View.VISIBLE
        }
    }

    // Positions without a share action fall through and do nothing.
    private fun shareFromFragment() {
        when (currentFragment) {
            1 -> onShareFromMovements()
            4 -> onShareFromAgenda()
            5 -> onShareFromReportByDate()
            6 -> onShareFromReportByCategory()
            7 -> onShareFromTrendsByCategory()
        }
    }

    // With show true, a search bar is inflated into the title area, gets a text listener, a hint
    // and a close button, and the keyboard opens. With show false, the bar is removed and the
    // normal toolbar returns. The fragment's search mode is switched first, but only when both the
    // position and the fragment type match.
    private fun setViewSearch(show: Boolean) {
        val fragmentMovements = fragment as? FragmentMovements
        val fragmentCategories = fragment as? FragmentCategories

        // Cambiar la visibilidad del panel de búsqueda
        if (currentFragment == 1 && fragmentMovements != null) {
            fragmentMovements.setModeSearchMovement(show)
        } else if (currentFragment == 2 && fragmentCategories != null) {
            fragmentCategories.setModeSearchCategory(show)
        }

        // Crear vista de búsqueda
        if (show) {
            toggleSearchUI(true)

            // Añadir vista para búsqueda
            val view = layoutInflater.inflate(R.layout.layout_search, null)
            layoutTitle.addView(view)

            // Obtener elementos del layout de búsqueda
            val layoutSearch = view.findViewById<LinearLayout>(R.id.layoutSearch)
            val editSearch = view.findViewById<EditText>(R.id.editSearch)
            val imageClose = view.findViewById<ImageView>(R.id.imageClose)

            // Establecer el ancho del editText de búsqueda
            layoutSearch.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // Iniciar búsqueda
            setSearchListener(editSearch, fragmentMovements, fragmentCategories)

            // Establecer hint del editText
            setTextHint(editSearch)

            // Abrir teclado
            openKeyboard()

            // Cerrar la búsqueda y limpiar los caracteres de búsqueda
            imageClose.setOnClickListener {
                // Closing the bar also runs an empty search, so the fragment's list goes back to
                // unfiltered.
                setViewSearch(false)
                setSearchListener(null, fragmentMovements, fragmentCategories)
            }

            this.viewSearch = view
        } else {
            // Remover el editText de búsqueda
            this.viewSearch?.let {
                layoutTitle.removeView(it)
                this.viewSearch = null
            }

            toggleSearchUI(false)
        }
    }

    // The title, search and share buttons and the menu buttons share one visibility. The menu
    // button stays hidden whenever a persistent panel exists, and the rail toggle shows only on
    // toggleable layouts outside search. Leaving search also hides the keyboard and restores the
    // per-screen buttons.
    private fun toggleSearchUI(isSearchMode: Boolean) {
        val visibility = if (isSearchMode) View.GONE else View.VISIBLE

        textTitle.visibility = visibility
        imageMenu.visibility = if (hasPersistentNavigation) View.GONE else visibility
        imageNavigationToggle?.visibility = if (!isNavigationToggleable() || isSearchMode) {
            View.GONE
        } else {
            View.VISIBLE
        }
        imageSearch.visibility = visibility
        imageShare.visibility = visibility

        if (!isSearchMode) {
            hideKeyboard()
            setToolbarButtons()
            layoutTitle.requestLayout()
        }
    }

    // Given a field, it focuses the field and filters on every keystroke. Given null, it sends one
    // empty query to clear the filter.
    private fun setSearchListener(editSearch: EditText?, fragmentMovements: FragmentMovements?, fragmentCategories: FragmentCategories?) {
        // Escuchar los cambios si hay un campo de búsqueda
        if (editSearch != null) {
            // Enfocar el campo de búsqueda
            editSearch.requestFocus()

            editSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Convertir el texto de búsqueda a mayúsculas
                    val searchQuery = s?.toString()?.uppercase(Locale.ROOT) ?: ""
                    searchText(searchQuery, fragmentMovements, fragmentCategories)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        } else {
            // Limpiar texto de búsqueda
            searchText("", fragmentMovements, fragmentCategories)
        }
    }

    // The query reaches only the fragment matching the current position. Any other position
    // ignores it.
    private fun searchText(searchQuery: String, fragmentMovements: FragmentMovements?, fragmentCategories: FragmentCategories?) {
        when (currentFragment) {
            1 -> {
                // Proceder con la búsqueda de movimientos
                fragmentMovements?.setAdapterSearch(searchQuery)
            }
            2 -> {
                // Proceder con la búsqueda de categorías
                fragmentCategories?.updateAdapterSearch(searchQuery)
            }
        }
    }

    private fun setTextHint(editSearch: EditText?) {
        editSearch?.setHintTextColor(getColor(R.color.tint_navigation_icons))

        when (currentFragment) {
            1 -> editSearch?.setHint(R.string.search_description)
            2 -> editSearch?.setHint(R.string.search_category)
        }
    }

    // Open dialog fragments are dismissed first so they are not restored into the recreated
    // activity. A stored theme of 0 selects light mode; any other value, or a missing preference,
    // selects night mode. The activity is recreated only when the mode actually changes, which
    // avoids needless restarts.
    fun changeTheme() {
        navigationView.setCheckedItem(R.id.item_home)

        // Cerrar dialogs abiertos al cambiar entre dark/light theme
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is DialogFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }

        val preference = DbQuery(this).entityPreference

        val theme = preference?.getTheme()

        // Establecer el tema
        Log.i(TAG, "changeTheme(): $theme")
        val isLightTheme: Boolean = theme == 0

        val mode = if (isLightTheme) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
        Log.i(TAG, if (isLightTheme) "dark theme" else "light theme")
        Log.i(TAG, "AppCompatDelegate.getDefaultNightMode(): ${AppCompatDelegate.getDefaultNightMode()}")

        // Aplicar el modo de tema si es diferente al actual
        val currentMode = AppCompatDelegate.getDefaultNightMode()

        if (currentMode != mode) {
            AppCompatDelegate.setDefaultNightMode(mode)
            recreate()
        }
    }

    /**
     * @param position Número del fragmento.
     * @param isChecked Si el elemento del menú de navegación ya está seleccionado.
     */
    private fun displayFragment(position: Int, isChecked: Boolean) {
        Log.i(TAG, "displayFragment()")
        currentFragment = position

        if (!hasPersistentNavigation) {
            drawerLayout.closeDrawers()
        }

        if (!isChecked) {
            setToolbarButtons()
            // Only Home shows the floating menu, built again there so the mode saved in Settings
            // applies.
            if (position == 0) setFloatingButton(this)
            floatingButtonMenu?.setVisibility(if (position == 0) View.VISIBLE else View.INVISIBLE)
            when (currentFragment) {
                0 -> {
                    navigationView.setCheckedItem(R.id.item_home)
                    textTitle.setText(R.string.menu_home)
                    this.fragment = FragmentHome()
                }

                1 -> {
                    navigationView.setCheckedItem(R.id.item_movements)
                    textTitle.setText(R.string.menu_movements)
                    this.fragment = FragmentMovements()
                }

                2 -> {
                    navigationView.setCheckedItem(R.id.item_categories)
                    textTitle.setText(R.string.menu_categories)
                    this.fragment = FragmentCategories()
                }

                3 -> {
                    navigationView.setCheckedItem(R.id.item_accounts)
                    textTitle.setText(R.string.menu_accounts)
                    this.fragment = FragmentAccounts()
                }

                4 -> {
                    navigationView.setCheckedItem(R.id.item_agenda)
                    textTitle.setText(R.string.menu_agenda)
                    this.fragment = FragmentAgenda()
                }

                5 -> {
                    navigationView.setCheckedItem(R.id.item_reports_date)
                    textTitle.setText(R.string.menu_reports_date)
                    this.fragment = FragmentReportDate()
                }

                6 -> {
                    navigationView.setCheckedItem(R.id.item_reports_category)
                    textTitle.setText(R.string.menu_reports_category)
                    this.fragment = FragmentReportCategory()
                }

                7 -> {
                    navigationView.setCheckedItem(R.id.item_trends_category)
                    textTitle.setText(R.string.menu_trends_category)
                    this.fragment = FragmentTrends()
                }

                8 -> {
                    navigationView.setCheckedItem(R.id.item_budgets)
                    textTitle.setText(R.string.menu_budgets)
                    this.fragment = FragmentBudgets()
                }

                9 -> {
                    navigationView.setCheckedItem(R.id.item_debts)
                    textTitle.setText(R.string.menu_debts)
                    this.fragment = FragmentDebts()
                }

                10 -> {
                    navigationView.setCheckedItem(R.id.item_goals)
                    textTitle.setText(R.string.menu_goals)
                    this.fragment = FragmentGoals()
                }

                11 -> {
                    navigationView.setCheckedItem(R.id.item_frequent_records)
                    textTitle.setText(R.string.menu_frequent_records)
                    this.fragment = FragmentFrequentRecords()
                }

                14 -> {
                    navigationView.setCheckedItem(R.id.item_settings)
                    textTitle.setText(R.string.menu_settings)
                    this.fragment = FragmentSettings()
                }
            }

            // commitAllowingStateLoss lets the swap happen even after the activity state has been
            // saved, at the cost of that transaction possibly being lost on restore.
            this.fragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainerView, it)
                    .commitAllowingStateLoss()

                // Ver anuncio si es la pantalla de Home
                if (currentFragment == 0) {
                    // The interstitial is requested only on Home. On the first display from
                    // onCreate the manager does not exist yet, because it is created in onResume,
                    // so nothing is shown then.
                    interstitialManager?.showInterstitial()
                }
            }
        }
    }

    // This opens the given activity with a bottom-in and fade-out transition.
    private fun <T : Activity> start(activityClass: Class<T>) {
        val intent = Intent(this, activityClass)
        openActivity(intent, R.anim.bottom_in, R.anim.fade_out)
    }

    // The counter rises by one on every onCreate, recreations included, so a theme change also
    // counts as an entry.
    private fun registerMainEntry() {
        // Contar las entradas a la pantalla principal
        val entryCount =
            getPreferences().getInt("main_entry_count", 0) + 1

        getPreferences().edit {
            putInt("main_entry_count", entryCount)
        }
    }

    // The sync tutorial is skipped while onboarding hides banners and until the stored entry count
    // reaches SYNC_TUTORIAL_MIN_MAIN_ENTRIES. With a minimum of 5, the fifth creation of this
    // screen is the first one to show it.
    private fun startSyncTutorial() {
        // No mostrar el tutorial durante el onboarding
        if (OnboardingState.shouldHideBanners(getPreferences())) return
        if (getPreferences().getInt(
                "main_entry_count",
                0
            ) < SYNC_TUTORIAL_MIN_MAIN_ENTRIES
        ) return

        AnimateTutorial(this).startTutorialSync()
    }

    // The banner is destroyed and its container emptied and hidden. The floating menu then drops
    // back to the standard bottom margin, since no banner sits below it.
    private fun hideMainBanner() {
        // Destruir el banner
        bannerManager?.setDestroy()
        bannerManager = null

        // Vaciar y ocultar el contenedor del banner
        val layoutBanner = findViewById<FrameLayout>(R.id.layoutBanner)
        layoutBanner.removeAllViews()
        layoutBanner.visibility = View.GONE
        floatingButtonMenu?.setMarginBottom(
            resources.getDimensionPixelSize(R.dimen.floating_button_margin)
        )
    }

    // During onboarding the banner is torn down. Otherwise, for users without a plan, it creates
    // the banner linked to the floating menu, preloads an interstitial and refreshes consent.
    // Users with a plan get no managers, so both stay null.
    private fun setAdvertising() {
        Log.i(TAG, "setAdvertising()")

        // Ocultar los banners durante el onboarding
        if (OnboardingState.shouldHideBanners(getPreferences())) {
            hideMainBanner()
            return
        }

        // Mostrar anuncios sólo si el usuario no tiene un plan
        if (!dbQuery.hasPlan) {
            bannerManager = BannerManager(this).also {
                it.setBanner(R.string.id_admob_banner_main)
                it.setFloatingActionButton(floatingButtonMenu)
            }

            interstitialManager = InterstitialManager(this).also {
                it.requestNewInterstitial()
            }

            // Llamar instancia a ConsentInformation para la actualización del consentimiento
            val consentInformation = ConsentInformation(this)
            consentInformation.request()
        }
    }

    // This runs from onResume. A null banner manager means the ads have not been set up (or were
    // torn down), so setAdvertising tries again; otherwise the existing banner is resumed. For
    // users with a plan, this re-checks the plan on every resume without creating anything.
    private fun updateAdvertisingForOnboarding() {
        if (OnboardingState.shouldHideBanners(getPreferences())) {
            hideMainBanner()
            return
        }
        val manager = bannerManager
        if (manager == null) setAdvertising()
        else manager.setResume()
    }

    // There are three outcomes. With no pending new-account flag, the tutorial state is cleared.
    // If the intro was already seen, the pending flags and tutorial state are cleared. Otherwise
    // the intro is marked active and the onboarding screen opens over this one.
    private fun startActivityOnboarding() {
        if (!getPreferences().getBoolean(
                "registration_new_account_onboarding_pending",
                false
            )
        ) {
            OnboardingState.clearTutorial(getPreferences())
            return
        }
        if (getPreferences().getBoolean("onboarding_intro_seen", false)) {
            // La introducción ya se vio: limpiar los indicadores pendientes.
            RequestRegistration.clearPendingNewAccountOnboarding(this)
            OnboardingState.clearTutorial(getPreferences())
            return
        }

        // Marcar la introducción como activa.
        getPreferences().edit {
            putBoolean("onboarding_intro_active", true)
        }
        openActivity(Intent(this, ActivityOnboarding::class.java), R.anim.fade_in, R.anim.fade_out)
    }

    // The view model comes from the application's ViewModelStore, so it outlives this activity and
    // survives recreation. Successful "user-disable" events log the user out, and
    // "aws-upload-profile" events reload the profile image. Failed events are only logged.
    private fun handleWebSocketResponses() {
        try {
            // Inicializar el WebSocketViewModel
            webSocketViewModel = MainApplication.getAppInstance(this)
                .run {
                    ViewModelProvider(
                        getViewModelStore(),
                        ViewModelProvider.AndroidViewModelFactory.getInstance(this)
                    )[WebSocketViewModel::class.java]
                }
        } catch (e: ClassCastException) {
            Log.e(TAG,"handleWebSocketResponses(): ", e)
        }

        // Manejar las respuestas del WebSocket
        webSocketViewModel.messageLiveData.observe(this) { response ->
            Log.i(TAG,"Event: ${response.event}: ${response.data}")

            if (response.success) {
                when (response.event) {
                    "user-disable" -> logout()
                    "aws-upload-profile" -> updateUserProfile()
                }
            } else {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }

    // All preferences are reset before the login screen opens. This activity is not finished here.
    private fun logout() {
        // Limpiar las preferencias y volver a la pantalla de inicio de sesión
        getPreferences().reset()

        openActivity(
            Intent(this, ActivityLoginInitial::class.java),
            R.anim.fade_in,
            R.anim.fade_out
        )
    }

    // Actualizar la imagen de perfil
    private fun updateUserProfile() {
        // The profile image and name come from the same manager call, so both header views must
        // already be bound by setNavigationView.
        val picturesManager = PicturesManager(this)
        picturesManager.updateUserProfile(circleImageProfile, textName)
    }

    override fun onUpdateExchangeRates() {
        val fragment = this.fragment
        if (fragment is FragmentAccounts) {
            fragment.showDialogConfirmExchangeRates()
        }
    }

    // The connection is checked first. Only on success is the alert hidden and a sync asked of the
    // stored fragment, and that request happens only if it is the Home fragment. A failed check
    // shows an attention dialog instead.
    override fun onStartSyncServer() {
        // Sincronización
        RequestCheckConnection(this).send { isResult ->
            if (isResult) {
                layoutSyncAlert.visibility = View.GONE

                (fragment as? FragmentHome)?.requestSyncChanges()
            } else {
                customDialog.showDialogMessage(R.string.title_attention, R.string.message_connection_bad, "")
            }
        }
    }

    // The preference keys are collected, ignoring 0, and the billing connection starts only if at
    // least one key remains. The connection result is ignored.
    private fun startBilling() {
        // Obtener opciones de preferencia
        val listPreferences = database.daoPreferences()
            .getList()
            .filter { preference -> preference.getPk_preference() != 0 }
            .map { preference -> preference.getPk_preference() }

        // Si hay opciones de preferencia, iniciar la conexión de facturación
        if(listPreferences.isNotEmpty()) {
            Billing(this).startConnection { }
        }
    }

    // Ocultar layout opacidad
    private fun hideLayoutOpacityPanel() {
        // Obtenemos la opacidad del panel
        val layoutOpacityPanel = findViewById<FrameLayout>(R.id.layoutOpacityPanel)

        // Obtenemos el componente que cubre la opacidad sobre el toolbar
        val layoutOpacityOverToolbar = findViewById<FrameLayout>(R.id.layoutOpacityOverToolbar)

        // Ocultar visibilidad.
        layoutOpacityOverToolbar?.visibility = View.INVISIBLE
        layoutOpacityPanel?.visibility = View.INVISIBLE
    }

    companion object {
        private const val TAG = "ACTIVITY_MAIN"
        /**
         * This preference key stores whether the toggleable tablet panel was last left expanded.
         */
        private const val TABLET_PORTRAIT_NAVIGATION_VISIBLE = "tablet_portrait_navigation_visible"
        // Número mínimo de entradas a Main para mostrar el tutorial de sincronización.
        private const val SYNC_TUTORIAL_MIN_MAIN_ENTRIES = 5
    }
}
