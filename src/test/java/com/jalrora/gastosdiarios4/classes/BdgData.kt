package com.jalrora.gastosdiarios4.classes

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.server.WebSocketManager
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The signed-in user the budgets, debts, goals and recurring operations tests start from. */
object BdgData {
    const val USER = 1
    const val ACCOUNT = 1
    const val CATEGORY = 1

    val app: Application get() = RuntimeEnvironment.getApplication()
    val db: AppDB get() = AppDB.getInstance(app)

    /**
     * A user with an account and an expense category, all synced (nothing pending, so the main
     * screen shows no sync alert), offline (every service keeps its row locally
     * and reports "no network"). The plan is the subscription row's own: none unless asked.
     */
    fun signIn(plan: Boolean = false) {
        ShadowChoreographer.setPaused(true) // the pending-sync icon's animation never ends
        AppDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        app.getPreferences().edit().putInt("pk_user", USER).putBoolean("first_open", false)
            .putBoolean("tutorial_delete", true).commit()
        db.insertUser(EntityUser().apply { pk_user = USER; email = "ana@example.com"; name = "Ana"; server_update = 0 })
        db.insertCurrency(EntityCurrency().apply { pk_currency = 1; iso_code = "MXN"; symbol = "$"; fk_user = USER; server_insert = 0 })
        db.insertPreference(EntityPreference().apply { pk_preference = 1; fk_user = USER; fk_currency = 1; server_update = 0 })
        db.insertSubscription(EntitySubscription().apply {
            pk_subscription = 1; fk_user = USER; active = if (plan) 1 else 0; type = if (plan) 12 else 0
        })
        db.insertAccount(EntityAccount().apply {
            pk_account = ACCOUNT; account_name = "Cash"; selected = 1; icon_name = "icon_empty"
            fk_user = USER; fk_subscription = 1; fk_currency = 1; server_insert = 0
        })
        db.insertCategory(EntityCategory().apply {
            pk_category = CATEGORY; name = "Food"; sign = "-"; icon_name = "icon_empty"; color_hex = "ff7043"
            shown = 1; fk_user = USER; fk_subscription = 1; server_insert = 0
        })
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
    }

    /** Sends over the socket, which is down, with the network up, so a server request fails; the shadow turns the network off. */
    fun socketDown() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).also {
        db.daoPreferences().update(db.daoPreferences().get(1).apply { service = 1 })
        WebSocketManager.disconnect()
        it.setDefaultNetworkActive(true)
    }

    fun expense(pk: Int, amount: Double, date: String, operation: Int? = null) = EntityMovement().apply {
        pk_movement = pk; this.amount = amount; sign = "-"; this.date = date; date_time = "$date 10:00:00"
        status = 1; fk_account = ACCOUNT; fk_category = CATEGORY; fk_frequent_operation = operation; fk_user = USER; server_insert = 0
    }.also { db.insertMovement(it) }

    /** Runs the main looper, animations and delayed posts included, for 1.5 s. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

    /** Opens a drawer section of the main screen, as the navigation menu does, and waits for its background load. */
    fun openSection(itemId: Int): ActivityMain {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.navigationView).menu.findItem(itemId))
        val end = System.currentTimeMillis() + 5_000
        do {
            Thread.sleep(20)
            idle()
        } while (main.supportFragmentManager.fragments.any { it is DialogLoading } && System.currentTimeMillis() < end)
        return main
    }

    /** Without a plan, opens [itemId]'s section, opens and closes its filter panel, then taps the FAB [fabId]. */
    fun fabAfterThePanel(itemId: Int, fabId: Int): ActivityMain {
        signIn()
        val main = openSection(itemId)
        ShadowChoreographer.setPaused(false) // frames run, so the bottom sheet is laid out
        idle()
        val panel = main.sectionView().findViewById<View>(R.id.layoutPanel)
        panel.performClick()
        idle()
        panel.performClick()
        idle()
        main.sectionView().findViewById<View>(fabId).performClick()
        idle()
        return main
    }

    fun FragmentActivity.sectionView(): View =
        supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!.requireView()

    fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
}
