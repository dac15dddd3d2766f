/*
 * Drives Home, the card list of ActivityMain, for a user that SignedInUser signs in before each
 * test and signs out after it, with the backend's data in a per-test folder. Tests open
 * ActivityMain with openMain(), wait in cards() until AdapterHome has loaded and the list is laid
 * out, and reach a card's view holder with holder(). holder() looks a card up by its idCard rather
 * than by position, because the order can be edited. Other tests cover ActivityEditCards, the
 * pending-sync badge, pull-to-refresh, the WebSocket push and the promotional cards. OtherDevice
 * writes to the server directly to act as a second device, and waitFor polls until asynchronous
 * loads and syncs finish.
 */
package com.jalrora.gastosdiarios4.classes.home

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.SignedInUser.laidOut
import com.jalrora.gastosdiarios4.SignedInUser.waitFor
import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts
import com.jalrora.gastosdiarios4.classes.home.holders.HolderBalance
import com.jalrora.gastosdiarios4.classes.home.holders.HolderBalancePrevious
import com.jalrora.gastosdiarios4.classes.home.holders.HolderBudgets
import com.jalrora.gastosdiarios4.classes.home.holders.HolderEditViews
import com.jalrora.gastosdiarios4.classes.home.holders.HolderManager
import com.jalrora.gastosdiarios4.classes.home.holders.HolderNews
import com.jalrora.gastosdiarios4.classes.home.holders.HolderPromotion
import com.jalrora.gastosdiarios4.classes.news.ActivityNews
import com.jalrora.gastosdiarios4.classes.news.AdapterNews
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans
import com.jalrora.gastosdiarios4.database.DbCounters
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.OtherDevice
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.Currency
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** Home, the first section of ActivityMain, for a signed-in user (cards of the current month). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Gives each test its own backend data folder.
     */
    @get:Rule val folder = TemporaryFolder()

    @Before
    fun setUp() {
        SignedInUser.signIn(folder.newFolder("backend").path)
        ShadowChoreographer.setPaused(true) // the pending-sync icon's animation never ends
    }

    @After
    fun tearDown() = SignedInUser.signOut()

    /** The cards as Home (or ActivityEditCards) shows them once AdapterHome has loaded. */
    private fun cards(recyclerView: RecyclerView): AdapterHome {
        val adapter = recyclerView.adapter as AdapterHome
        // Cards load asynchronously, so the item count stays 0 until loading is done.
        waitFor("cards") { adapter.itemCount > 0 }
        // Layout is needed before view holders exist, because findViewHolderForAdapterPosition
        // returns null for positions that are not bound.
        recyclerView.laidOut()
        return adapter
    }

    /**
     * Finds the card's current position by idCard. If the card is missing, the position is -1 and
     * no holder is found, so the cast to T throws and the test fails there.
     */
    private inline fun <reified T : HolderManager> RecyclerView.holder(card: Int): T =
        findViewHolderForAdapterPosition((adapter as AdapterHome).cards.indexOfFirst { it.idCard == card }) as T

    /**
     * Returns the controller, not only the activity, so a test can pause and resume Home later.
     */
    private fun openMain(): ActivityController<ActivityMain> =
        Robolectric.buildActivity(ActivityMain::class.java, SignedInUser.mainIntent).setup()

    private fun ActivityMain.home(): RecyclerView = findViewById(R.id.recyclerView)

    /** The month's income as the balance card shows it now. */
    private fun ActivityMain.income(): String =
        home().laidOut().holder<HolderBalance>(AdapterHome.CARD_BALANCE).textIncome.text.toString()

    /**
     * Formats amounts in the currency of the selected accounts, so expected strings match what the
     * cards print.
     */
    private fun ActivityMain.currency() = Currency(this).apply {
        setIsoCodeWithSelectedAccounts(SignedInUser.db.daoAccounts().getList().filter { it.selected == 1 }.map { it.pk_account })
    }

    @Test
    fun balanceCardsShowTheSavedMovements() {
        val today = LocalDate.now()
        SignedInUser.saveMovement(1200.0, "+", today.toString())
        SignedInUser.saveMovement(350.5, "-", today.toString())
        // The last day of the previous month, so this expense counts only toward the previous
        // balance.
        SignedInUser.saveMovement(100.0, "-", today.withDayOfMonth(1).minusDays(1).toString())

        val main = openMain().get()
        cards(main.home())
        val currency = Currency(main).apply {
            setIsoCodeWithSelectedAccounts(SignedInUser.db.daoAccounts().getList().filter { it.selected == 1 }.map { it.pk_account })
        }

        // The month's card: only this month's movements.
        val balance = main.home().holder<HolderBalance>(AdapterHome.CARD_BALANCE)
        assertEquals(currency.format(1200.0), balance.textIncome.text.toString())
        assertEquals(currency.format(350.5), balance.textExpense.text.toString())
        // 1200 - 350.5 = 849.5.
        assertEquals(currency.format(849.5), balance.textBalance.text.toString())

        // The previous-balance card carries last month's expense into the final balance.
        val previous = main.home().holder<HolderBalancePrevious>(AdapterHome.CARD_BALANCE_PREVIOUS)
        assertEquals(currency.format(100.0), previous.textPreviousBalance.text.toString())
        // The month's 849.5 minus the previous month's 100 expense gives 749.5.
        assertEquals(currency.format(749.5), previous.textBalance.text.toString())
    }

    @Test
    fun aCardsTapOpensItsSection() {
        val main = openMain().get()
        cards(main.home())

        main.home().findViewHolderForAdapterPosition(
            (main.home().adapter as AdapterHome).cards.indexOfFirst { it.idCard == AdapterHome.CARD_ACCOUNTS }
        )!!.itemView.performClick()
        SignedInUser.idle()

        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) is FragmentAccounts)
    }

    @Test
    fun editedOrderAndHiddenCardReachTheServerAndHome() {
        val mainController = openMain()
        val main = mainController.get()
        cards(main.home())
        main.home().holder<HolderEditViews>(AdapterHome.CARD_EDIT_VIEWS).buttonEditViews.performClick()
        val edit = Robolectric.buildActivity(ActivityEditCards::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = cards(list)
        // In the stored order the buttons card comes first, which is the card the move below
        // takes.
        assertEquals(AdapterHome.CARD_BUTTONS, adapter.cards[0].idCard)

        // Dragging the buttons card one place down, as ItemTouchCallback does, and switching
        // the budgets card off.
        adapter.onItemMove(0, 1)
        // Laid out again after the move, so the holder lookup uses the new positions.
        list.laidOut().holder<HolderBudgets>(AdapterHome.CARD_BUDGETS).switchCard.performClick()
        edit.findViewById<View>(R.id.imageSave).performClick()
        // Saving finishes asynchronously; the screen finishes once the save is done.
        waitFor("save") { edit.isFinishing }

        val userCards = SignedInUser.db.daoUserCards().getList(DbQuery(edit).fkPreference)
        // The first two stored rows must reflect the swap made by the move.
        assertEquals(listOf(2, 1), userCards.take(2).map { it.fk_card })
        assertEquals(0, userCards.first { it.fk_card == 10 }.shown)

        // Back on Home the new order shows and the hidden card is gone.
        mainController.pause().resume()
        val home = main.home().adapter as AdapterHome
        // The reload is asynchronous, so the test waits until the budgets card has left the
        // adapter before reading the order.
        waitFor("home reload") { home.cards.none { it.idCard == AdapterHome.CARD_BUDGETS } }
        val order = home.cards.map { it.idCard }
        assertTrue(order.indexOf(AdapterHome.CARD_BALANCE) < order.indexOf(AdapterHome.CARD_BUTTONS))
        assertFalse(order.contains(AdapterHome.CARD_BUDGETS))
    }

    // A card's switch after a drag marks that card where the drag left it: no card doubled or lost.
    @Test
    fun aSwitchAfterADragKeepsEveryCardOnce() {
        val main = openMain().get()
        cards(main.home())
        main.home().holder<HolderEditViews>(AdapterHome.CARD_EDIT_VIEWS).buttonEditViews.performClick()
        val edit = Robolectric.buildActivity(ActivityEditCards::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = cards(list)

        // After the first card moves down one place, the card that was second sits at position 0.
        // The switch clicked next must flag that card where it is now.
        adapter.onItemMove(0, 1)
        list.laidOut().holder<HolderBalance>(AdapterHome.CARD_BALANCE).switchCard.performClick()

        assertEquals(1, adapter.cards.count { it.idCard == AdapterHome.CARD_BUTTONS })
        assertEquals(1, adapter.cards.count { it.idCard == AdapterHome.CARD_BALANCE })
    }

    // A category kept on the device (saved offline: stored, never sent) shows on the
    // toolbar's sync badge; its tap and the confirmation send it to the server.
    @Test
    fun thePendingChangesBadgeSendsThemToTheServer() {
        val query = DbQuery(SignedInUser.app)
        SignedInUser.db.insertCategory(EntityCategory().apply {
            // One above the highest existing key, so the insert cannot collide with a stored
            // category.
            pk_category = SignedInUser.db.daoCategories().getPkMax() + 1
            name = "Travel"; sign = "-"; icon_name = "icon_empty"; color_hex = "2196F3"; shown = 1
            fk_user = query.fkUser; fk_subscription = query.fkSubscription
        })
        val pending = DbCounters(SignedInUser.app).getCounterSync()
        // The new category counts as a pending change, so the counter starts above zero.
        assertTrue(pending > 0)

        val main = openMain().get()
        val counter = main.findViewById<TextView>(R.id.textSyncCounter)
        // The badge appears asynchronously and must show the same count as the counter.
        waitFor("badge") { counter.visibility == View.VISIBLE }
        assertEquals(pending.toString(), counter.text.toString())
        main.findViewById<View>(R.id.imageSyncAlert).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()

        // After the confirmation, the sync must bring the counter to 0; only then is the badge
        // expected to hide.
        waitFor("sync") { DbCounters(main).getCounterSync() == 0 }
        waitFor("badge hidden") { main.findViewById<View>(R.id.layoutSyncAlert).visibility == View.GONE }
        assertTrue(OtherDevice.rows("table_categories").any { it.getString("name") == "Travel" })
    }

    // Pull-to-refresh: Home syncs and saves the server's pending notifications, here a
    // movement saved on another device, then reloads its cards.
    @Test
    fun pullToRefreshBringsAnotherDevicesMovementToHome() {
        val main = openMain().get()
        cards(main.home())
        // Saved after the cards loaded, so the 430 can only reach Home through the refresh.
        OtherDevice.saveMovement(430.0, "+")

        // The listener FragmentHome set, as the layout calls it at the end of a pull.
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        val income = main.currency().format(430.0)
        // Ends only when the balance card's income equals 430 in the accounts' currency.
        waitFor("home reload") { main.income() == income }
    }

    // Live server push: the same save from another device reaches the open Home over the
    // WebSocket, which MainApplication opens for a signed-in user.
    @Test
    fun anotherDevicesSaveReachesTheOpenHomeOverTheWebSocket() {
        // A process has one Application; Robolectric makes one a test, and the shared view-model
        // factory would hand Home the LiveData of the first.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        val app = MainApplication.getAppInstance(SignedInUser.app)
        // A no-op listener is passed; the test only needs the socket open.
        app.setWebSocketManager { _, _ -> }
        // Waits for the connection before Home opens, so the push below is not sent before the
        // socket is listening.
        waitFor("socket") { app.isConnectedWebSocket() }
        val main = openMain().get()
        cards(main.home())

        OtherDevice.saveMovement(430.0, "+")

        val income = main.currency().format(430.0)
        waitFor("home reload") { main.income() == income }
    }

    // From the tenth entry to the main screen, a user without a plan sees the premium
    // card, which opens the plans.
    @Test
    fun theTenthEntryWithoutAPlanShowsThePremiumCardThatOpensThePlans() {
        // Stored as 9, so opening the main screen next counts as the tenth entry.
        SignedInUser.app.getPreferences().edit().putInt("main_entry_count", 9).commit()
        val main = openMain().get()
        cards(main.home())

        main.home().holder<HolderPromotion>(AdapterHome.CARD_PREMIUM).cardView.performClick()

        // The started intent must target ActivityPlans.
        assertEquals(ActivityPlans::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    // The news card opens the changelog, newest release first, and leaves Home.
    @Test
    fun theNewsCardOpensTheChangelogAndLeavesHome() {
        val main = openMain().get()
        cards(main.home())

        main.home().holder<HolderNews>(AdapterHome.CARD_NEWS).cardView.performClick()

        // The click removes the news card from Home's adapter at once.
        assertTrue((main.home().adapter as AdapterHome).cards.none { it.idCard == AdapterHome.CARD_NEWS })
        val news = Robolectric.buildActivity(ActivityNews::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = news.findViewById<RecyclerView>(R.id.recyclerView).laidOut()
        // Position 0 must be a version header, and its text must be the newest release string.
        val header = list.findViewHolderForAdapterPosition(0) as AdapterNews.HolderVersion
        assertEquals(news.getString(R.string.news_4_207_version), header.textVersion.text.toString())
    }
}
