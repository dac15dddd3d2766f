package com.jalrora.gastosdiarios4.classes.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.ActivityMain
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
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.utils.Currency
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Home, the first section of ActivityMain, for a signed-in user (cards of the current month). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    companion object {
        @BeforeClass @JvmStatic
        fun beforeTheApp() = SignedInUser.keepRunningOnUncaughtExceptions()
    }

    @get:Rule val folder = TemporaryFolder()

    @Before
    fun setUp() = SignedInUser.signIn(folder.newFolder("backend").path)

    @After
    fun tearDown() = SignedInUser.signOut()

    /** The cards as Home (or ActivityEditCards) shows them once AdapterHome has loaded. */
    private fun cards(recyclerView: RecyclerView): AdapterHome {
        val adapter = recyclerView.adapter as AdapterHome
        waitFor("cards") { adapter.itemCount > 0 }
        recyclerView.laidOut()
        return adapter
    }

    private inline fun <reified T : HolderManager> RecyclerView.holder(card: Int): T =
        findViewHolderForAdapterPosition((adapter as AdapterHome).cards.indexOfFirst { it.idCard == card }) as T

    private fun openMain(): ActivityController<ActivityMain> =
        Robolectric.buildActivity(ActivityMain::class.java, SignedInUser.mainIntent).setup()

    private fun ActivityMain.home(): RecyclerView = findViewById(R.id.recyclerView)

    @Test
    fun balanceCardsShowTheSavedMovements() {
        val today = LocalDate.now()
        SignedInUser.saveMovement(1200.0, "+", today.toString())
        SignedInUser.saveMovement(350.5, "-", today.toString())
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
        assertEquals(currency.format(849.5), balance.textBalance.text.toString())

        // The previous-balance card carries last month's expense into the final balance.
        val previous = main.home().holder<HolderBalancePrevious>(AdapterHome.CARD_BALANCE_PREVIOUS)
        assertEquals(currency.format(100.0), previous.textPreviousBalance.text.toString())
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
        assertEquals(AdapterHome.CARD_BUTTONS, adapter.cards[0].idCard)

        // Dragging the buttons card one place down, as ItemTouchCallback does, and switching
        // the budgets card off.
        adapter.onItemMove(0, 1)
        list.laidOut().holder<HolderBudgets>(AdapterHome.CARD_BUDGETS).switchCard.performClick()
        edit.findViewById<View>(R.id.imageSave).performClick()
        waitFor("save") { edit.isFinishing }

        val userCards = SignedInUser.db.daoUserCards().getList(DbQuery(edit).fkPreference)
        assertEquals(listOf(2, 1), userCards.take(2).map { it.fk_card })
        assertEquals(0, userCards.first { it.fk_card == 10 }.shown)

        // Back on Home the new order shows and the hidden card is gone.
        mainController.pause().resume()
        val home = main.home().adapter as AdapterHome
        waitFor("home reload") { home.cards.none { it.idCard == AdapterHome.CARD_BUDGETS } }
        val order = home.cards.map { it.idCard }
        assertTrue(order.indexOf(AdapterHome.CARD_BALANCE) < order.indexOf(AdapterHome.CARD_BUTTONS))
        assertFalse(order.contains(AdapterHome.CARD_BUDGETS))
    }
}
