/*
 * Checks the Categories section of the main screen for a user signed in against a backend kept in
 * a temporary folder. setUp signs in, builds ActivityMain and selects the Categories item from the
 * navigation menu; tearDown signs out, so the sign-in does not carry into the next test. listed
 * reads what the fragment holds, names reads the database's non-deleted categories of one sign,
 * and the tests compare the two after sorting.
 */
package com.jalrora.gastosdiarios4.classes.categories

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.SignedInUser.db
import com.jalrora.gastosdiarios4.SignedInUser.waitFor
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.settle
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Categories section of the main screen, for a user signed in on the backend. */
@RunWith(RobolectricTestRunner::class)
class CategoriesScreenTest {
    /**
     * A fresh folder for each test, removed by the rule afterwards, serves as the backend path.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var main: ActivityMain

    @Before
    fun setUp() {
        SignedInUser.signIn(folder.newFolder("backend").path)
        main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.item_categories, 0)
        // Lets the fragment load its list before any test reads it.
        settle(500)
    }

    @After
    fun tearDown() = SignedInUser.signOut()

    /**
     * The cast throws if the container holds another fragment, that is, if the menu action did not
     * open Categories.
     */
    private fun fragment() = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as FragmentCategories

    private fun listed() = fragment().getListCategories().map { it.name }

    private fun names(sign: String) =
        db.daoCategories().getList().filter { it.sign == sign && it.deleted == 0 }.map { it.name }.sorted()

    @Test
    fun theCategoriesOfEachSignAreListedFromTheToolbarSwitch() {
        // Guards against both sides being empty, which would let the comparison below pass
        // trivially.
        assertTrue(names("+").isNotEmpty())
        assertEquals(names("+"), listed().sorted())
        // Switches the toolbar to the expense sign.
        main.findViewById<View>(R.id.buttonExpense).performClick()
        settle()
        assertEquals(names("-"), listed().sorted())
        assertEquals(listed().size, main.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun aDeletedCategoryIsDisabledAndLeavesTheList() {
        main.findViewById<View>(R.id.buttonExpense).performClick()
        settle()
        val category = fragment().getListCategories()[0]
        val before = listed().size
        fragment().showDialogDelete(0)
        settle()
        main.supportFragmentManager.fragments.filterIsInstance<DialogDelete>().single()
            .requireView().findViewById<View>(R.id.buttonYes).performClick()
        // A deleted category stays in the table with deleted = 1; the test waits for that flag
        // before counting rows.
        waitFor("category disabled") { db.daoCategories().get(category.pkCategory).deleted == 1 }
        settle()
        // The adapter holds one row fewer than before the delete.
        assertEquals(before - 1, main.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
