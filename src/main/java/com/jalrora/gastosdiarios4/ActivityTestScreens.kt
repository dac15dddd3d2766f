/*
 * Builds a debug screen that lists the app's Activities, DialogFragments and Fragments in three
 * tabs and opens any of them on tap. Picking a tab goes through setSelectedTab, which closes any
 * open fragment preview and gives one of the three static catalogs to AdapterTestScreens. Tapping
 * a row calls openScreen, which loads the class by name and either starts it as an Activity, shows
 * it as a dialog, or puts it into a container that sits over the list. The list, the container and
 * the title strip must change visibility together: openFragment hides the list,
 * closeFragmentPreview shows it again, and the back button closes a preview before it does
 * anything else. Opening ActivityFirstCurrency first writes a local test user and preference to
 * AppDB.
 */
package com.jalrora.gastosdiarios4

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.classes.login.ActivityFirstCurrency
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.utils.Constants
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.google.android.material.tabs.TabLayout

/**
 * Pantalla de pruebas para abrir Activities, dialogs y fragments de forma manual.
 */
class ActivityTestScreens : AppCompatActivity() {

    /**
     * The order of these constants must match the order of the tabs added in createContentView,
     * because onTabSelected looks up ScreenType.entries by tab.position: position 0 gives
     * ACTIVITY, 1 gives DIALOG and 2 gives FRAGMENT. Reordering only one side sends taps to the
     * wrong catalog.
     */
    enum class ScreenType {
        ACTIVITY,
        DIALOG,
        FRAGMENT
    }

    /**
     * One catalog row. className must be a fully qualified name that Class.forName can resolve.
     * name is used as the row text, in the error toast, and as the fragment or dialog tag.
     * isFullScreenAdapted only decides whether the status icon is visible. Equality covers all
     * five fields, which is what areContentsTheSame compares.
     */
    data class TestScreen(
        val name: String,
        val className: String,
        val type: ScreenType,
        val isFullScreenAdapted: Boolean = false,
        val statusIconRes: Int = R.drawable.icon_check
    )

    /**
     * These lateinit views and the adapter are assigned inside createContentView through also
     * blocks. Any use before setContentView(createContentView()) in onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AdapterTestScreens
    private lateinit var textFragmentTitle: TextView
    private lateinit var fragmentContainer: FrameLayout
    /**
     * Only the when in setSelectedTab reads this. onCreate sets it back to ACTIVITY each time the
     * activity is created.
     */
    private var selectedTab: ScreenType = ScreenType.ACTIVITY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the back callback and setSelectedTab, because building the view is
        // what initialises the lateinit fields they use.
        setContentView(createContentView())
        // This runs after setContentView, so the content root already holds the built hierarchy
        // when it is passed in.
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(android.R.id.content))
        // The callback is tied to this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // While a fragment preview is showing, back only closes it and the activity
                    // stays open.
                    if (fragmentContainer.isVisible) {
                        closeFragmentPreview()
                    } else {
                        // The callback has to disable itself before calling onBackPressed again.
                        // Otherwise the dispatcher would pick this same enabled callback and call
                        // handleOnBackPressed recursively. With it disabled, back goes to the next
                        // callback or to the default behaviour. Nothing in this class turns it
                        // back on.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
        // TabLayout selects the first tab as soon as it is added, before the listener is attached,
        // so that selection fires no callback. This explicit call is what loads the ACTIVITY
        // catalog at start.
        setSelectedTab(ScreenType.ACTIVITY)
    }

    /**
     * Cierra la vista previa del fragment y vuelve a mostrar la lista de pruebas.
     */
    fun closeFragmentPreview() {
        // Restores the list layout first: the title strip and container go GONE and the list is
        // shown again, whether or not a fragment is present.
        textFragmentTitle.isVisible = false
        recyclerView.isVisible = true
        fragmentContainer.isVisible = false
        // On the first call from onCreate, and on any tab change without a preview, nothing is in
        // the container. The lookup returns null and no transaction is made.
        val currentFragment = supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_ID)
        if (currentFragment != null) {
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            // The trade-off is that the removal may not be kept if the state is later restored.
            supportFragmentManager
                .beginTransaction()
                .remove(currentFragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Crea la estructura visual de la actividad.
     *
     * @return Vista raiz de la pantalla de pruebas.
     */
    private fun createContentView(): View {
        // The root is a vertical LinearLayout with three fixed-height rows and one area that fills
        // the rest. Row heights are dp values turned into pixels by dp(): at density 2.0 the 58dp
        // header is 116px tall and the 52dp tab bar is 104px.
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.background))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )

            addView(
                TextView(context).apply {
                    // The header text is a literal string, not a string resource.
                    text = "ActivityTestScreens"
                    setTextColor(ContextCompat.getColor(context, R.color.text_title))
                    textSize = 20f
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dp(20), dp(18), dp(20), dp(10))
                    typeface = android.graphics.Typeface.DEFAULT_BOLD
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp(58)
                )
            )

            addView(
                TabLayout(context).apply {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.background_toolbar))
                    // The tabs are added in the same order as the ScreenType constants;
                    // onTabSelected relies on this to map a tab position to a catalog.
                    addTab(newTab().setText("Actividades"))
                    addTab(newTab().setText("Dialogos"))
                    addTab(newTab().setText("Fragments"))
                    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            // Example: tapping the third tab gives position 2, entries[2] is
                            // FRAGMENT, and setSelectedTab shows the fragments catalog.
                            setSelectedTab(ScreenType.entries[tab.position])
                        }

                        // Nothing happens when a tab is unselected; the switch happens in
                        // onTabSelected of the new tab.
                        override fun onTabUnselected(tab: TabLayout.Tab) {}

                        // Reselecting the current tab does nothing. Tapping it while a preview is
                        // open does not close the preview; only switching tabs or back does.
                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    })
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp(52)
                )
            )

            // The view is stored in textFragmentTitle before apply configures it. It starts GONE,
            // so it takes no space until openFragment shows it.
            addView(
                TextView(context).also {
                    textFragmentTitle = it
                }.apply {
                    isVisible = false
                    setTextColor(ContextCompat.getColor(context, R.color.text_title))
                    textSize = 16f
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dp(20), 0, dp(20), 0)
                    // Tocar el titulo cierra la vista previa del fragment
                    setOnClickListener { closeFragmentPreview() }
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp(48)
                )
            )

            // This FrameLayout stacks the RecyclerView and the fragment container at full size,
            // with the container added second so it draws on top. A height of 0 with weight 1
            // makes the area fill whatever the three fixed rows leave.
            addView(
                FrameLayout(context).apply {
                    addView(
                        RecyclerView(context).also {
                            recyclerView = it
                        }.apply {
                            layoutManager = LinearLayoutManager(context)
                            addItemDecoration(
                                androidx.recyclerview.widget.DividerItemDecoration(
                                    context,
                                    androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
                                )
                            )
                            // Inside this apply, adapter is the RecyclerView's adapter property.
                            // The also block stores the same instance in the activity field
                            // through the qualified this. The bound reference ::openScreen is the
                            // click callback.
                            adapter = AdapterTestScreens(::openScreen).also { adapter ->
                                this@ActivityTestScreens.adapter = adapter
                            }
                        },
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    addView(
                        FrameLayout(context).also {
                            fragmentContainer = it
                        }.apply {
                            // The container needs an id because replace and findFragmentById find
                            // it only by that id. It is created in code, so it gets the fixed
                            // constant from the companion object.
                            id = FRAGMENT_CONTAINER_ID
                            isVisible = false
                            setBackgroundColor(ContextCompat.getColor(context, R.color.background))
                        },
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
            )
        }
    }

    /**
     * Filtra las pruebas por tipo y muestra el listado correspondiente.
     *
     * @param screenType Tipo de prueba seleccionado.
     */
    private fun setSelectedTab(screenType: ScreenType) {
        // The order matters. The tab is stored, then any preview left open from another tab is
        // removed, then the new catalog is submitted.
        selectedTab = screenType
        closeFragmentPreview()
        // submitList diffs against the current list with DIFF_CALLBACK. Entries in different
        // catalogs differ in type, so switching tabs replaces every row rather than rebinding rows
        // in place.
        adapter.submitList(
            when (selectedTab) {
                ScreenType.ACTIVITY -> activities
                ScreenType.DIALOG -> dialogs
                ScreenType.FRAGMENT -> fragments
            }
        )
    }

    /**
     * Abre la prueba seleccionada segun su tipo.
     *
     * @param screen Prueba seleccionada.
     */
    private fun openScreen(screen: TestScreen) {
        // This is the only error boundary for opening a screen. Failures are reported here instead
        // of crashing: ClassNotFoundException from Class.forName, NoSuchMethodException when there
        // is no no-argument constructor, IllegalStateException from the error() calls after a
        // failed cast, and ActivityNotFoundException from startActivity. Fragment and dialog
        // transactions run later on the main thread, so errors inside those screens' own
        // lifecycles happen after this try has returned.
        try {
            when (screen.type) {
                ScreenType.ACTIVITY -> openActivity(screen)
                ScreenType.DIALOG -> openDialog(screen)
                ScreenType.FRAGMENT -> openFragment(screen)
            }
        } catch (e: Exception) {
            // The log entry is tagged with the fully qualified class name so the failing catalog
            // row can be found.
            Log.e(TAG, "openScreen(${screen.className})", e)
            // If the exception has no message, the string template puts the text "null" into the
            // toast.
            Toast.makeText(
                this,
                "No se pudo abrir ${screen.name}: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Lanza una Activity por su nombre calificado.
     *
     * @param screen Prueba de tipo Activity.
     */
    private fun openActivity(screen: TestScreen) {
        // The loaded Class object is compared by identity with ActivityFirstCurrency. Only that
        // catalog entry takes the seeded path; every other activity gets a plain explicit Intent
        // with no extras.
        val activityClass = Class.forName(screen.className)
        startActivity(
            if (activityClass == ActivityFirstCurrency::class.java) {
                createFirstCurrencyIntent()
            } else {
                Intent(this, activityClass)
            }
        )
    }

    /**
     * Construye el Intent de prueba de ActivityFirstCurrency.
     *
     * @return Intent listo para abrir ActivityFirstCurrency.
     */
    private fun createFirstCurrencyIntent(): Intent {
        // The test user row is written before the Intent is built, so it already exists when
        // startActivity runs. The same address is then passed as the "email" extra.
        val testEmail = "tester@mail.example"
        ensureFirstCurrencyTestUser(testEmail)

        return Intent(this, ActivityFirstCurrency::class.java).apply {
            putExtra("email", testEmail)
        }
    }

    /**
     * Crea un usuario local de prueba y su preferencia si aun no existen.
     *
     * @param email Correo usado por el intent de prueba.
     */
    private fun ensureFirstCurrencyTestUser(email: String) {
        // Get-or-insert. It runs synchronously inside the click handler, before startActivity.
        val db = AppDB.getInstance(this)
        // A user already stored under this email is reused as it is, even if its pk_user is not
        // the test constant. The preference check below then uses that stored key.
        val testUser = db.daoUser().get(email) ?: EntityUser().apply {
            pk_user = TEST_FIRST_CURRENCY_USER_ID
            this.email = email
            name = "Test First Currency"
            owner = 1
            server_update = 0
        }.also {
            // The new entity is inserted only when the lookup found nothing. The Elvis chain
            // returns the same object, so testUser is the inserted row.
            db.daoUser().insert(it)
        }

        // Trace of the first tap: the user lookup returns null, a user with pk_user -100001 is
        // inserted, the preference lookup for -100001 returns null, and a preference with pk
        // -100001 and CURRENCY_USD is inserted. On later taps both lookups find rows and nothing
        // is written.
        if (db.daoPreferences().getByFkUser(testUser.pk_user) == null) {
            db.daoPreferences().insert(
                EntityPreference(testUser.pk_user).apply {
                    pk_preference = TEST_FIRST_CURRENCY_PREFERENCE_ID
                    fk_currency = Constants.CURRENCY_USD
                    server_update = 0
                }
            )
        }
    }

    /**
     * Crea y abre una prueba de tipo DialogFragment.
     *
     * @param screen Prueba de tipo Dialog.
     */
    private fun openDialog(screen: TestScreen) {
        // as? returns null for any object that is not a DialogFragment, and error() turns that
        // into an IllegalStateException with the class name, which openScreen catches.
        val dialogFragment = createInstance(screen) as? DialogFragment
            ?: error("${screen.className} no es DialogFragment")

        // show commits a transaction on supportFragmentManager with the display name as tag. Every
        // tap creates a new instance, so repeated taps can add several dialogs.
        dialogFragment.show(supportFragmentManager, screen.name)
    }

    /**
     * Crea y muestra una prueba de tipo Fragment dentro de este activity.
     *
     * @param screen Prueba de tipo Fragment.
     */
    private fun openFragment(screen: TestScreen) {
        // A DialogFragment is also a Fragment, so this cast accepts one and embeds it in the
        // container. Instantiation and the cast happen before any visibility change, so a failure
        // leaves the list shown.
        val fragment = createInstance(screen) as? Fragment
            ?: error("${screen.className} no es Fragment")

        recyclerView.isVisible = false
        fragmentContainer.isVisible = true
        textFragmentTitle.isVisible = true
        // Example: for FragmentHome the title reads "FragmentHome  -  tocar para cerrar". Tapping
        // the title calls closeFragmentPreview.
        textFragmentTitle.text = screen.name + "  -  tocar para " + "cerrar"

        // replace removes whatever fragment is already in the container, so only one preview
        // exists at a time. The display name is the tag.
        supportFragmentManager
            .beginTransaction()
            .replace(
                FRAGMENT_CONTAINER_ID,
                fragment,
                screen.name
            )
            .commitAllowingStateLoss()
    }

    /**
     * Crea una prueba usando su constructor por defecto.
     *
     * @param screen Prueba a instanciar.
     * @return Instancia creada por reflexion.
     */
    private fun createInstance(screen: TestScreen): Any {
        // Only a no-argument constructor is used. isAccessible lets a non-public one be called.
        // Instances get no arguments Bundle, so screens that read their arguments find none.
        return Class.forName(screen.className).getDeclaredConstructor().apply {
            isAccessible = true
        }.newInstance()
    }

    /**
     * Convierte dp a pixeles.
     *
     * @param value Valor en dp.
     * @return Valor equivalente en pixeles.
     */
    private fun dp(value: Int): Int {
        // Multiplies by the display density and truncates toward zero. Example: 18dp at density
        // 2.625 gives 47.25, stored as 47px.
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * Adapter simple para mostrar el nombre de cada prueba.
     *
     * @param onClick Callback ejecutado al tocar una prueba.
     */
    class AdapterTestScreens(
        private val onClick: (TestScreen) -> Unit
    ) : ListAdapter<TestScreen, AdapterTestScreens.ViewHolder>(DIFF_CALLBACK) {

        /**
         * Row identity is className plus type, and content is full data-class equality. Changing
         * only the display name or the adapted flag counts as the same row with new content, so it
         * is rebound instead of removed and re-added.
         */
        companion object {
            private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TestScreen>() {
                override fun areContentsTheSame(oldItem: TestScreen, newItem: TestScreen): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(oldItem: TestScreen, newItem: TestScreen): Boolean {
                    return oldItem.className == newItem.className && oldItem.type == newItem.type
                }
            }
        }

        /**
         * Rows are plain TextViews built in code. The dp math is repeated inline because this is a
         * nested class, not an inner one, and cannot call the activity's dp(). Example: at density
         * 3.0 the 64dp minimum height is 192px and the 20dp side padding is 60px.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val textView = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                minHeight = (64 * resources.displayMetrics.density).toInt()
                gravity = Gravity.CENTER_VERTICAL
                val horizontalPadding = (20 * resources.displayMetrics.density).toInt()
                val verticalPadding = (8 * resources.displayMetrics.density).toInt()
                setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                compoundDrawablePadding = (12 * resources.displayMetrics.density).toInt()
                setBackgroundColor(ContextCompat.getColor(context, R.color.background_row))
                setTextColor(ContextCompat.getColor(context, R.color.text_title))
                textSize = 15f
            }

            return ViewHolder(textView)
        }

        /**
         * The click listener is set again on every bind and captures the current item, so a
         * recycled row always reports the entry it now shows.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = getItem(position)
            holder.textView.text = item.name
            // setCompoundDrawables uses the bounds already on the drawable, which is why
            // getStatusDrawable sets them. The icon goes on the start side only.
            holder.textView.setCompoundDrawables(holder.textView.getStatusDrawable(item), null, null, null)
            holder.textView.setOnClickListener {
                onClick(item)
            }
        }

        /**
         * Returns null when the resource cannot be loaded, and then the row has no icon. mutate()
         * gives this drawable its own state, so the tint and alpha set here do not affect other
         * drawables loaded from the same resource.
         */
        private fun TextView.getStatusDrawable(item: TestScreen): Drawable? {
            val drawable = ContextCompat.getDrawable(context, item.statusIconRes)
                ?.mutate()
                ?: return null
            // Both bounds use the icon_size_1 dimension, so every icon is square and the same
            // size.
            val iconSize = resources.getDimensionPixelSize(R.dimen.icon_size_1)

            return drawable.apply {
                setBounds(0, 0, iconSize, iconSize)
                setTint(ContextCompat.getColor(context, R.color.palette_green))
                // An entry that is not adapted keeps a fully transparent icon instead of none. It
                // still takes space, so the text of every row starts at the same offset.
                alpha = if (item.isFullScreenAdapted) 255 else 0
            }
        }

        class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
    }

    companion object {
        /**
         * Used both as the container's view id and for the FragmentManager lookups in
         * closeFragmentPreview and openFragment.
         */
        private const val FRAGMENT_CONTAINER_ID = 100401
        private const val TAG = "ACTIVITY_TEST_SCREENS"
        /**
         * These are the fixed primary keys for the seeded test user and its preference, in
         * separate tables. They are only written when ensureFirstCurrencyTestUser finds no
         * existing row.
         */
        private const val TEST_FIRST_CURRENCY_USER_ID = -100001
        private const val TEST_FIRST_CURRENCY_PREFERENCE_ID = -100001

        /**
         * List order is display order. Every entry here passes true except ActivityAppCorrupted
         * and ActivityMain, whose icons are therefore transparent. The two ActivityListMovements
         * entries have different package names, so they have different classNames, and the suffix
         * in the display name tells them apart.
         */
        private val activities = listOf(
            TestScreen(
                "ActivityAbout",
                "com.jalrora.gastosdiarios4.classes.settings.ActivityAbout",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityAppCorrupted",
                "com.jalrora.gastosdiarios4.ActivityAppCorrupted",
                ScreenType.ACTIVITY
            ),
            TestScreen(
                "ActivityChartCategory",
                "com.jalrora.gastosdiarios4.classes.reports.categories.ActivityChartCategory",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityChartDate",
                "com.jalrora.gastosdiarios4.classes.reports.dates.ActivityChartDate",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityChartTrends",
                "com.jalrora.gastosdiarios4.classes.reports.trends.ActivityChartTrends",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityConfirmCode",
                "com.jalrora.gastosdiarios4.classes.login.ActivityConfirmCode",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityContact",
                "com.jalrora.gastosdiarios4.classes.settings.ActivityContact",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityCurrencyFormat",
                "com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyFormat",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityCurrencyList",
                "com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyList",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityDatabase",
                "com.jalrora.gastosdiarios4.classes.settings.database.ActivityDatabase",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityDebtRecords",
                "com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityDropboxAuth",
                "com.jalrora.gastosdiarios4.utils.dropbox.ActivityDropboxAuth",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditAccount",
                "com.jalrora.gastosdiarios4.classes.accounts.ActivityEditAccount",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditBudget",
                "com.jalrora.gastosdiarios4.classes.budgets.ActivityEditBudget",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditCards",
                "com.jalrora.gastosdiarios4.classes.home.ActivityEditCards",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditCategory",
                "com.jalrora.gastosdiarios4.classes.categories.ActivityEditCategory",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditDebt",
                "com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebt",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditDebtRecords",
                "com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebtRecords",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditFrequentOperation",
                "com.jalrora.gastosdiarios4.classes.frequents.ActivityEditFrequentOperation",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditGoal",
                "com.jalrora.gastosdiarios4.classes.goals.ActivityEditGoal",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditGoalRecords",
                "com.jalrora.gastosdiarios4.classes.goals.ActivityEditGoalRecords",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditMovement",
                "com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditShared",
                "com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityEditSubcategory",
                "com.jalrora.gastosdiarios4.classes.categories.ActivityEditSubcategory",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityFirstCurrency",
                "com.jalrora.gastosdiarios4.classes.login.ActivityFirstCurrency",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityGoalRecords",
                "com.jalrora.gastosdiarios4.classes.goals.ActivityGoalRecords",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityGroupUsers",
                "com.jalrora.gastosdiarios4.classes.profile.ActivityGroupUsers",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityHistoryRecords",
                "com.jalrora.gastosdiarios4.classes.frequents.ActivityHistoryRecords",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityListMovements (Budgets)",
                "com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityListMovements (Movements)",
                "com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityLoginInitial",
                "com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityLoginMail",
                "com.jalrora.gastosdiarios4.classes.login.ActivityLoginMail",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityMain",
                "com.jalrora.gastosdiarios4.ActivityMain",
                ScreenType.ACTIVITY
            ),
            TestScreen(
                "ActivityNews",
                "com.jalrora.gastosdiarios4.classes.news.ActivityNews",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityOnboarding",
                "com.jalrora.gastosdiarios4.onboarding.ActivityOnboarding",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityOnboardingComplete",
                "com.jalrora.gastosdiarios4.onboarding.ActivityOnboardingComplete",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityPassword",
                "com.jalrora.gastosdiarios4.classes.settings.ActivityPassword",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityPlans",
                "com.jalrora.gastosdiarios4.classes.settings.ActivityPlans",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityPrevious",
                "com.jalrora.gastosdiarios4.classes.login.ActivityPrevious",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityProfile",
                "com.jalrora.gastosdiarios4.classes.profile.ActivityProfile",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityRecoveringProgress",
                "com.jalrora.gastosdiarios4.classes.login.ActivityRecoveringProgress",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityRegister",
                "com.jalrora.gastosdiarios4.classes.login.ActivityRegister",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityReportMovements",
                "com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityReportSubcategories",
                "com.jalrora.gastosdiarios4.classes.reports.subcategories.ActivityReportSubcategories",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityRestoreBackup",
                "com.jalrora.gastosdiarios4.classes.settings.database.ActivityRestoreBackup",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivitySavingMovement",
                "com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivitySecurity",
                "com.jalrora.gastosdiarios4.classes.settings.ActivitySecurity",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivitySubcategories",
                "com.jalrora.gastosdiarios4.classes.categories.ActivitySubcategories",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivitySync",
                "com.jalrora.gastosdiarios4.classes.sync.ActivitySync",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivitySyncImages",
                "com.jalrora.gastosdiarios4.classes.sync.ActivitySyncImages",
                ScreenType.ACTIVITY,
                true
            ),
            TestScreen(
                "ActivityThanksPurchase",
                "com.jalrora.gastosdiarios4.classes.settings.ActivityThanksPurchase",
                ScreenType.ACTIVITY,
                true
            ),
        )

        /**
         * No entry here passes the adapted flag, so every dialog row shows a transparent icon.
         * Each class must extend DialogFragment and have a no-argument constructor, or openScreen
         * shows the error toast.
         */
        private val dialogs = listOf(
            TestScreen(
                "DialogShare",
                "com.jalrora.gastosdiarios4.share.DialogShare",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogAccounts",
                "com.jalrora.gastosdiarios4.dialogs.DialogAccounts",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogCategories",
                "com.jalrora.gastosdiarios4.dialogs.DialogCategories",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogColors",
                "com.jalrora.gastosdiarios4.dialogs.DialogColors",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogDate",
                "com.jalrora.gastosdiarios4.dialogs.DialogDate",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogDelete",
                "com.jalrora.gastosdiarios4.dialogs.DialogDelete",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogFlash",
                "com.jalrora.gastosdiarios4.dialogs.DialogFlash",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogIcons",
                "com.jalrora.gastosdiarios4.dialogs.DialogIcons",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogListDays",
                "com.jalrora.gastosdiarios4.dialogs.DialogListDays",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogLoading",
                "com.jalrora.gastosdiarios4.dialogs.DialogLoading",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogPlanRequired",
                "com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogRate",
                "com.jalrora.gastosdiarios4.dialogs.DialogRate",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogSaved",
                "com.jalrora.gastosdiarios4.dialogs.DialogSaved",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogSendCode",
                "com.jalrora.gastosdiarios4.dialogs.DialogSendCode",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogTime",
                "com.jalrora.gastosdiarios4.dialogs.DialogTime",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogCurrencies",
                "com.jalrora.gastosdiarios4.classes.accounts.DialogCurrencies",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogCreatedRecords",
                "com.jalrora.gastosdiarios4.classes.frequents.DialogCreatedRecords",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogAccountRecovered",
                "com.jalrora.gastosdiarios4.classes.login.DialogAccountRecovered",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogCurrencyConverter",
                "com.jalrora.gastosdiarios4.classes.movements.DialogCurrencyConverter",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogSelectAccount",
                "com.jalrora.gastosdiarios4.classes.movements.DialogSelectAccount",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogSelectCategory",
                "com.jalrora.gastosdiarios4.classes.movements.DialogSelectCategory",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogConfirmDeleteInstallments",
                "com.jalrora.gastosdiarios4.classes.movements.fees.DialogConfirmDeleteInstallments",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogConfirmSaveInstallments",
                "com.jalrora.gastosdiarios4.classes.movements.fees.DialogConfirmSaveInstallments",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogBackupsServer",
                "com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogCurrency",
                "com.jalrora.gastosdiarios4.classes.settings.currency.DialogCurrency",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogDateFormat",
                "com.jalrora.gastosdiarios4.classes.settings.DialogDateFormat",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogDropbox",
                "com.jalrora.gastosdiarios4.classes.settings.DialogDropbox",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogFloatingButton",
                "com.jalrora.gastosdiarios4.classes.settings.DialogFloatingButton",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogNotifications",
                "com.jalrora.gastosdiarios4.classes.settings.DialogNotifications",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogSyncService",
                "com.jalrora.gastosdiarios4.classes.settings.DialogSyncService",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogTheme",
                "com.jalrora.gastosdiarios4.classes.settings.DialogTheme",
                ScreenType.DIALOG
            ),
            TestScreen(
                "DialogTransfer",
                "com.jalrora.gastosdiarios4.classes.settings.DialogTransfer",
                ScreenType.DIALOG
            ),
        )

        /**
         * These open inside the activity's own container instead of as separate screens. No entry
         * passes the adapted flag, so their icons are transparent too.
         */
        private val fragments = listOf(
            TestScreen(
                "FragmentAccounts",
                "com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentAgenda",
                "com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentBudgets",
                "com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentCategories",
                "com.jalrora.gastosdiarios4.classes.categories.FragmentCategories",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentDebts",
                "com.jalrora.gastosdiarios4.classes.debts.FragmentDebts",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentFrequentOperations",
                "com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentGoals",
                "com.jalrora.gastosdiarios4.classes.goals.FragmentGoals",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentHome",
                "com.jalrora.gastosdiarios4.classes.home.FragmentHome",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentEditExtras",
                "com.jalrora.gastosdiarios4.classes.movements.FragmentEditExtras",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentEditMovement",
                "com.jalrora.gastosdiarios4.classes.movements.FragmentEditMovement",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentMovements",
                "com.jalrora.gastosdiarios4.classes.movements.FragmentMovements",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentReportCategory",
                "com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentReportDate",
                "com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentTrends",
                "com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends",
                ScreenType.FRAGMENT
            ),
            TestScreen(
                "FragmentSettings",
                "com.jalrora.gastosdiarios4.classes.settings.FragmentSettings",
                ScreenType.FRAGMENT
            ),
        )
    }

}
