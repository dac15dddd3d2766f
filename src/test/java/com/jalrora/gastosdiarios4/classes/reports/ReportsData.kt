/*
 * Builds the signed-in user, currencies, accounts, categories and subcategory that the reports
 * tests start from, and provides the helpers those tests drive screens with. signIn must run first
 * in each test. It resets the database singleton, writes the preferences and inserts the base
 * rows. movement and account then add rows to that same database. idle advances the main looper in
 * steps while real time passes, so background loads can post their results. openSection, open and
 * next start activities and idle after each one. rows lays out a RecyclerView tall enough to read
 * many rows at once.
 */
package com.jalrora.gastosdiarios4.classes.reports

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.time.LocalDate

/**
 * The signed-in user the accounts, agenda and reports tests start from: MXN as the app currency,
 * two MXN accounts and a USD one, two expense categories (Food with the subcategory Groceries,
 * Transport) and an income one (Salary). Offline: every service keeps its row locally.
 */
object ReportsData {
    /** Unlike every account's id, so a query that reads an account list as users finds nothing. */
    const val USER = 7
    /**
     * Ids shared by the tests; numbers repeat across tables (CASH, FOOD and MXN are all 1), and
     * each one only means something as a key of its own table.
     */
    const val MXN = 1
    const val USD = 2
    const val CASH = 1
    const val SAVINGS = 2
    const val DOLLARS = 3
    const val FOOD = 1
    const val TRANSPORT = 2
    const val SALARY = 3
    const val GROCERIES = 1

    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on every access, so after signIn clears the singleton the next use opens the new
     * instance.
     */
    val db: AppDB get() = AppDB.getInstance(app)

    /** Today's month, the one the agenda and the reports open on: the [day]th as "yyyy-MM-dd". */
    fun thisMonth(day: Int): String = LocalDate.now().withDayOfMonth(day).toString()

    /**
     * The steps run in this order: pause frames, drop the old database, write preferences, then
     * insert rows. The rows go into the database that getInstance opens after the reset.
     */
    fun signIn(plan: Boolean = false) {
        // Frames follow the clock: a view AnimationSet (the loading dialog's rotation) would
        // otherwise run frame after frame at one instant and never let the looper go idle.
        ShadowChoreographer.setPaused(true)
        // Clears the private static instance by reflection, so the next getInstance opens a
        // database for the current application instead of returning the held one.
        AppDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Uses commit rather than apply, so the values are written before any screen reads them.
        app.getPreferences().edit().clear().putInt("pk_user", USER).putBoolean("first_open", false)
            .putBoolean("tutorial_delete", true).putBoolean("tutorial_sync", true).commit()
        db.insertUser(EntityUser().apply { pk_user = USER; email = "ana@example.com"; name = "Ana" })
        db.insertSubscription(EntitySubscription().apply {
            // The plan flag sets both active and type; without it, the subscription is inactive
            // with type 0.
            pk_subscription = 1; fk_user = USER; active = if (plan) 1 else 0; type = if (plan) 12 else 0
        })
        db.daoCurrencies().insert(EntityCurrency().apply { pk_currency = MXN; iso_code = "MXN"; symbol = "$"; fk_user = USER })
        db.daoCurrencies().insert(EntityCurrency().apply { pk_currency = USD; iso_code = "USD"; symbol = "$"; fk_user = USER })
        db.insertPreference(EntityPreference().apply { pk_preference = 1; fk_user = USER; fk_currency = MXN })
        account(CASH, "Cash", MXN)
        account(SAVINGS, "Savings", MXN)
        category(FOOD, "Food", "-")
        category(TRANSPORT, "Transport", "-")
        category(SALARY, "Salary", "+")
        db.daoSubcategories().insert(EntitySubCategory().apply {
            pk_subcategory = GROCERIES; name = "Groceries"; icon_name = "icon_empty"; fk_category = FOOD; fk_user = USER
        })
        // A null active NetworkInfo leaves the connectivity manager reporting no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    }

    /**
     * Returns the inserted entity, so a test can read or change the row it made.
     */
    fun account(pk: Int, name: String, currency: Int, initial: Double = 0.0, type: Int = 1, selected: Int = 1) =
        EntityAccount().apply {
            pk_account = pk; account_name = name; fk_currency = currency; initial_balance = initial
            this.type = type; this.selected = selected; sign = "+"; icon_name = "icon_empty"; color_hex = "43a047"
            fk_user = USER; fk_subscription = 1
        }.also { db.insertAccount(it) }

    private fun category(pk: Int, name: String, sign: String) = EntityCategory().apply {
        pk_category = pk; this.name = name; this.sign = sign; icon_name = "icon_empty"; color_hex = "ff7043"
        shown = 1; fk_user = USER; fk_subscription = 1
    }.also { db.insertCategory(it) }

    /**
     * The category defaults to FOOD and can be null; the row is inserted before it is returned.
     */
    fun movement(
        pk: Int, amount: Double, sign: String, date: String, account: Int = CASH, category: Int? = FOOD,
        subcategory: Int? = null, transfer: Int = 0,
    ) = EntityMovement().apply {
        // date_time is the date at 10:00, so all of a day's movements share one time.
        pk_movement = pk; this.amount = amount; this.sign = sign; this.date = date; date_time = "$date 10:00:00"
        fk_account = account; fk_category = category; fk_subcategory = subcategory; this.transfer = transfer
        status = 1; fk_user = USER
    }.also { db.insertMovement(it) }

    /** Runs the main looper (delayed posts included) until the background loads have landed. */
    fun idle(seconds: Long = 3) {
        // Each round sleeps 50 ms of real time for background threads, then moves the looper clock
        // 250 ms. The default 3 gives 12 rounds: 3 s of looper time and about 0.6 s of real time.
        repeat(seconds.toInt() * 4) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        }
    }

    /** Opens a drawer section of the main screen, as the navigation menu does. */
    fun openSection(itemId: Int): ActivityMain {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // Calls the activity's menu handler directly with the drawer item, without opening the
        // drawer.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.navigationView).menu.findItem(itemId))
        idle()
        return main
    }

    /**
     * Throws if no fragment is in the container, which is the case before a section is shown.
     */
    fun FragmentActivity.section(): Fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!

    fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /** Opens the screen [from] started last, with the intent it was given. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each started screen can be
        // opened only once.
        val intent = shadowOf(from).nextStartedActivity
        // Fails with the name of the class actually started when it is not the expected one.
        check(intent.component?.className == type.name) { "started ${intent.component?.className}" }
        return open(type, intent)
    }

    /** The rows a tall screen lays out, first to last. */
    fun RecyclerView.rows(): List<View> {
        // An exact 1080 × 6000 size makes the list lay out as many rows as fit in 6000 px, not
        // just a phone screen's worth.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        // Stops at the first position with no view holder, so rows beyond the 6000 px height are
        // left out.
        return (0 until adapter!!.itemCount).asSequence().map { findViewHolderForAdapterPosition(it)?.itemView }
            .takeWhile { it != null }.filterNotNull().toList()
    }
}
