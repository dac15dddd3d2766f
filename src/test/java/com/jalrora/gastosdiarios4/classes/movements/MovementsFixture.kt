/*
 * Seeds a fresh local database and preferences for the Robolectric tests, and holds builders and
 * UI helpers the movement tests share. `setUp` must run first in each test: it clears the AppDB
 * singleton by reflection so `getInstance` builds a new database, writes preferences, turns the
 * network off and inserts the base rows. `account`, `category` and `movement` fill the required
 * fields with fixed values for user 1, subscription 1 and currency 1, so callers set only what a
 * test varies. `settle`, `click` and `pickRow` run the main looper after acting, so posted work
 * and dialogs have finished before assertions.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The rows a signed-in user has after the first sync: user 1 with its subscription (no plan),
 * preference and currency, two cash accounts, a credit card, and an expense and an income
 * category. The network is off, so the services keep what is saved in the local database.
 */
object MovementsFixture {
    /**
     * Account and category keys live in separate tables, so CASH and FOOD can both be 1.
     */
    const val CASH = 1
    const val SAVINGS = 2
    const val CARD = 3
    const val FOOD = 1
    const val SALARY = 2

    fun setUp(context: Context): AppDB {
        // Clearing the private static `instance` field makes the next getInstance build a new
        // database instead of returning the one an earlier test filled.
        AppDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // commit writes synchronously, so the user key and the two flags are stored before any
        // activity or service reads them.
        getPreferences(context).edit().putInt("pk_user", 1)
            .putBoolean("edit_view_animation_shown", true).putBoolean("tutorial_delete", true).commit()
        // The shadow ConnectivityManager reports the default network as inactive.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)

        val db = AppDB.getInstance(context)
        db.daoUser().insert(EntityUser().apply { pk_user = 1; email = "ana@example.com"; name = "Ana" })
        db.daoSubscriptions().insert(EntitySubscription().apply { pk_subscription = 1; fk_user = 1 })
        db.daoCurrencies().insert(EntityCurrency().apply { pk_currency = 1; iso_code = "MXN"; symbol = "$"; fk_user = 1 })
        db.daoCurrencies().insert(EntityCurrency().apply { pk_currency = 2; iso_code = "USD"; symbol = "$"; fk_user = 1 })
        // The user's preference points at currency 1, while currency 2 is present but unused here.
        db.daoPreferences().insert(EntityPreference().apply { pk_preference = 1; fk_user = 1; fk_currency = 1 })
        // Cash and savings start selected. The card is left unselected and carries credit-card cut
        // and payment days.
        db.daoAccounts().insertAll(listOf(
            account(CASH, "Cash", selected = 1),
            account(SAVINGS, "Savings", selected = 1),
            account(CARD, "Visa", selected = 0).apply { credit_card = 1; credit_cut_day = 10; credit_payment_day = 20 },
        ))
        db.daoCategories().insertAll(listOf(category(FOOD, "Food", "-"), category(SALARY, "Salary", "+")))
        db.daoSubcategories().insert(EntitySubCategory().apply {
            pk_subcategory = 1; name = "Groceries"; icon_name = "icon_empty"; fk_category = FOOD; fk_user = 1
        })
        return db
    }

    /**
     * `selected` is 1 or 0. Accounts are marked not yet inserted on the server.
     */
    fun account(pk: Int, name: String, selected: Int) = EntityAccount().apply {
        pk_account = pk; account_name = name; this.selected = selected; icon_name = "icon_empty"
        fk_currency = 1; fk_user = 1; fk_subscription = 1; server_insert = 0
    }

    fun category(pk: Int, name: String, sign: String) = EntityCategory().apply {
        pk_category = pk; this.name = name; this.sign = sign; icon_name = "icon_empty"; color_hex = "2196F3"
        shown = 1; fk_subscription = 1; fk_user = 1
    }

    /**
     * `fkCategory` is nullable because the tests build transfer movements without a category.
     * `date_time` is the date plus a fixed time of day.
     */
    fun movement(pk: Int, amount: Double, sign: String, fkAccount: Int, fkCategory: Int?, date: String = "2025-03-10") =
        EntityMovement().apply {
            pk_movement = pk; this.amount = amount; this.sign = sign; this.date = date; date_time = "$date 10:30"
            fk_account = fkAccount; fk_category = fkCategory; fk_user = 1; status = 1; server_insert = 0
        }

    /** Runs the main looper, animations and delayed posts included, for [millis]. */
    fun settle(millis: Long = 1500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The short settle lets the click's posted work run before the caller checks the result.
     */
    fun click(activity: FragmentActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle(300)
    }

    /** Clicks row [position] of the list of the dialog shown under [tag]. */
    fun pickRow(activity: FragmentActivity, tag: String, position: Int) {
        // The cast fails the test if no fragment is registered under the tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A detached RecyclerView has no view holders until it is measured and laid out, so
        // without this step findViewHolderForAdapterPosition returns null. The width is exactly
        // 1080, and the height is at most 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // The `!!` fails the test if the row is beyond the laid-out height and so has no view
        // holder.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle(500)
    }
}
