package com.jalrora.gastosdiarios4.classes.accounts

import android.view.View
import com.google.android.material.navigation.NavigationView
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.SignedInUser.app
import com.jalrora.gastosdiarios4.SignedInUser.db
import com.jalrora.gastosdiarios4.SignedInUser.waitFor
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** What the Accounts screen asks of the backend, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class AccountsOnlineTest {
    @get:Rule val folder = TemporaryFolder()

    @Before
    fun setUp() {
        // Frames are paused before sign-in, so no frame callbacks run while waitFor pumps the
        // looper.
        ShadowChoreographer.setPaused(true)
        SignedInUser.signIn(folder.newFolder("backend").path)
    }

    @After
    fun tearDown() = SignedInUser.signOut()

    private fun accounts(): Pair<ActivityMain, FragmentAccounts> {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.item_accounts))
        // Re-reads the container on each call, because the fragment may not be attached when
        // waiting starts; the safe cast gives null until it is.
        fun section() = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? FragmentAccounts
        waitFor("accounts") { section()?.listAccounts?.isNotEmpty() == true }
        return main to section()!!
    }

    private fun confirmDelete(main: ActivityMain) {
        waitFor("dialog") { main.supportFragmentManager.fragments.any { it is DialogDelete } }
        // single() fails when two delete dialogs are open, so each confirmation has to close its
        // dialog before the next one.
        main.supportFragmentManager.fragments.filterIsInstance<DialogDelete>().single()
            .requireView().findViewById<View>(R.id.buttonYes).performClick()
    }

    // With a plan, an account's movements are reset, then the account is deleted.
    @Test
    fun anAccountIsResetThenDeleted() {
        // Activates the local subscription row directly, since sign-in leaves the user without a
        // plan.
        db.daoSubscriptions().update(DbQuery(app).entitySubscription.apply { active = 1 })
        val movement = SignedInUser.saveMovement(120.0, "-", "2025-03-10")
        val (main, fragment) = accounts()
        val position = fragment.listAccounts.indexOfFirst { it.pkAccount == movement.fk_account }

        // Reset asks for confirmation through the same DialogDelete that deletion uses.
        fragment.showDialogReset(position)
        confirmDelete(main)
        waitFor("reset") { db.daoMovements().getListByAccount(movement.fk_account).isEmpty() }

        fragment.showDialogDelete(fragment.listAccounts.indexOfFirst { it.pkAccount == movement.fk_account })
        confirmDelete(main)
        // Deletion keeps the row with deleted = 1; only the screen's list drops it, hence -1
        // below.
        waitFor("deleted") { db.daoAccounts().get(movement.fk_account).deleted == 1 }
        assertEquals(-1, fragment.listAccounts.indexOfFirst { it.pkAccount == movement.fk_account })
    }

    // The toolbar's currency button updates the rate of each foreign-currency account.
    @Test
    fun theExchangeRatesOfForeignAccountsAreUpdated() {
        val appCurrency = DbQuery(app).entityCurrency.pk_currency
        val mxn = db.daoCurrencies().getList(DbQuery(app).fkUser).first { it.iso_code == "MXN" }.pk_currency
        val user = DbQuery(app).fkUser
        db.insertAccount(EntityAccount().apply {
            pk_account = db.daoAccounts().getPkMax() + 1; account_name = "Pesos"; fk_currency = mxn; selected = 1
            icon_name = "icon_empty"; color_hex = "43a047"; fk_user = user; fk_subscription = DbQuery(app).fkSubscription
        })
        val (main, _) = accounts()

        main.findViewById<View>(R.id.imageCurrency).performClick()
        // The confirmation is a plain dialog, found as the latest one shown.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
        waitFor("rates") { db.daoAccounts().getList().first { it.account_name == "Pesos" }.rate != 1.0 }

        // The stand-in's table gives 19.2 MXN a dollar.
        assertEquals(1 / 19.2, db.daoAccounts().getList().first { it.account_name == "Pesos" }.rate, 0.0001)
        assertEquals(1.0, db.daoAccounts().getList().first { it.fk_currency == appCurrency }.rate, 0.0)
    }
}
