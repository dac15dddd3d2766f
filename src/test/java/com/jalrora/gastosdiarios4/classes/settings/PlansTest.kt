/*
 * Checks the plans screen, the purchase path and the main screen's banner while the billing
 * library offers no paid subscription. openMain builds a new main screen each time, so it reads
 * the current plan state; givePlan changes only the local subscription row. One test hands a
 * purchase straight to Billing.handleQueryResult, as a query result would arrive. It then waits
 * for the server's answer to reach the subscription row while the plan stays off.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.material.navigation.NavigationView
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.app
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.givePlan
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.idle
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.next
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.waitFor
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.google.Billing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Plans, billing, ads and the update check. Play Billing answers unpaid here. */
@RunWith(RobolectricTestRunner::class)
class PlansTest {

    @get:Rule val folder = TemporaryFolder()

    @Before fun setUp() = SettingsSession.start(folder.newFolder("backend"))

    @After fun tearDown() = SettingsSession.stop()

    /**
     * Idles after setup so delayed posts from start-up have run before any check.
     */
    private fun openMain(): ActivityMain = Robolectric.buildActivity(ActivityMain::class.java).setup().get().also { idle() }

    // The plans screen lists the plans; a purchase goes to Play Billing, which answers unpaid.
    @Test
    fun plansAreListedAndAPurchaseStaysUnpaid() {
        val main = openMain()
        // Calls the navigation listener with the plans item, just as the drawer would.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.item_our_plans))
        val plans = next(main, ActivityPlans::class.java)
        // A longer idle gives the plans list time to load before its items are counted.
        idle(3000)
        assertEquals(12, plans.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals(View.VISIBLE, plans.findViewById<View>(R.id.layoutPlanMonthly).visibility)

        // Tapping the monthly plan asks billing; with no subscriptions offered, the empty message
        // appears and no screen is started.
        plans.findViewById<View>(R.id.layoutPlanMonthly).performClick()
        idle(500)
        assertEquals(app.getString(R.string.message_subscriptions_empty),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textLine1).text.toString())
        assertNull(shadowOf(plans).peekNextStartedActivity())
        assertFalse(DbQuery(app).hasPlan)
    }

    // Owned purchases re-checked; one the test hands in is sent to the server as a claim,
    // which grants no plan.
    @Test
    fun ownedPurchaseIsSentButGrantsNoPlan() {
        openMain()
        // The purchase is built from its JSON with an empty signature; only the order id is
        // checked afterwards.
        val purchase = Purchase("{\"orderId\":\"GPA.0001\",\"packageName\":\"com.jalrora.gastosdiarios4\"," +
            "\"productId\":\"subscription_monthly\",\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "")
        val billing = Billing(app)
        // The connection is started with a no-op listener before the query result is fed in.
        billing.startConnection(object : Billing.OnFinished { override fun onFinish() {} })
        // Handling the result sends the purchase to the server, and the wait ends once its order
        // id shows in the local subscription row.
        Billing.handleQueryResult(billing, BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
            mutableListOf(purchase))
        waitFor("claim") { DbQuery(app).entitySubscription!!.order_id == "GPA.0001" }
        // The claim is recorded, yet hasPlan stays false.
        assertFalse(DbQuery(app).hasPlan)
    }

    // Without a plan the main screen shows the banner; with one it does not. The
    // update check runs on resume and finds no update.
    @Test
    fun bannerOnlyWithoutAPlanAndNoUpdate() {
        val main = openMain()
        // Without a plan the banner layout holds one child view.
        assertEquals(1, main.findViewById<FrameLayout>(R.id.layoutBanner).childCount)
        // Nothing is started on resume, so the update check found nothing to show.
        assertNull(shadowOf(main).peekNextStartedActivity())

        givePlan()
        // A second main screen built after givePlan leaves the banner layout empty.
        assertEquals(0, openMain().findViewById<FrameLayout>(R.id.layoutBanner).childCount)
    }
}
