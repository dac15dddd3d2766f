/*
 * Drives the category and subcategory editors under Robolectric, on rows laid down by
 * MovementsFixture.setUp, which also hands back the database the tests read from. Each test builds
 * an editor from an intent whose extras name the row (0 for a new one) and its sign. It fills
 * fields, taps save, then settles the main looper so the save has landed before the rows are read.
 * The subcategory test chains screens: the list starts each editor, and the editor is built from
 * the intent the list started. The list is then paused and resumed before a row is deleted through
 * its DialogDelete.
 */
package com.jalrora.gastosdiarios4.classes.categories

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import org.robolectric.RuntimeEnvironment
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.FOOD
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.click
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.pickRow
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.settle
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.server.WebSocketManager
import com.jalrora.gastosdiarios4.utils.ResourceManager
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A category and its subcategories, edited from their own screens. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * Set again before each test from MovementsFixture.setUp, so every test reads the database
     * that call filled.
     */
    private lateinit var db: AppDB

    @Before
    fun setUp() {
        db = MovementsFixture.setUp(context)
    }

    /**
     * setup() takes the activity through create, start and resume, and settle() then runs the work
     * those steps posted, so the views are ready when the test touches them; T comes from the
     * declared type of the receiving variable.
     */
    private inline fun <reified T : android.app.Activity> open(intent: Intent): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get().also { settle() }

    /**
     * Sets the text directly, as if typed, without key events or focus changes.
     */
    private fun setText(activity: android.app.Activity, id: Int, text: String) =
        activity.findViewById<EditText>(id).setText(text)

    @Test
    fun aNewCategoryIsSavedWithTheColourAndIconPicked() {
        // As the Categories FAB opens it, on the expense tab.
        val editor: ActivityEditCategory = open(Intent(context, ActivityEditCategory::class.java)
            .putExtras(bundleOf("pk_category" to 0, "sign" to "-")))
        setText(editor, R.id.editName, "Transport")
        click(editor, R.id.buttonColorSelector)
        // The colour dialog is found by its tag and its row at index 3 is tapped; the check on
        // color_hex below expects ResourceManager's listColors[3].
        pickRow(editor, "DIALOG_COLORS", 3)
        click(editor, R.id.imageIcon)
        // Row 1 of the icon dialog; the test only checks later that the icon changed from
        // icon_empty, not which icon it became.
        pickRow(editor, "DIALOG_ICONS", 1)
        click(editor, R.id.imageSave)
        settle(3000)

        // The new category is expected under key 3, given the rows the fixture already holds.
        val saved = db.daoCategories().get(3)
        assertEquals("Transport", saved.name)
        assertEquals("-", saved.sign)
        // color_hex is stored without the '#', so the picked colour's hex string has it stripped
        // before the comparison.
        assertEquals(context.getHexadecimal(ResourceManager(context).listColors[3]).replace("#", ""), saved.color_hex)
        assertNotEquals("icon_empty", saved.icon_name)
        // A new category is saved as shown (1) unless it was hidden in the editor.
        assertEquals(1, saved.shown)
    }

    // A new category whose server insert failed is sent again on the next save, not refused as a duplicate of itself.
    @Test
    fun newCategoryIsSentAgainAfterAFailedInsert() {
        // Sends go over the socket, which is disconnected while the network reports up, so the
        // first save's server insert fails.
        db.daoPreferences().update(db.daoPreferences().get(1).apply { service = 1 }) // over the socket, which is down
        WebSocketManager.disconnect()
        val network = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        network.setDefaultNetworkActive(true)
        val editor: ActivityEditCategory = open(Intent(context, ActivityEditCategory::class.java)
            .putExtras(bundleOf("pk_category" to 0, "sign" to "-")))
        setText(editor, R.id.editName, "Transport")

        click(editor, R.id.imageSave)
        settle(3000)
        // With the network off, the second save takes the offline path and must accept the row the
        // failed attempt left behind.
        network.setDefaultNetworkActive(false)
        click(editor, R.id.imageSave)
        settle(3000)

        // Exactly one "Transport" row means the retry neither inserted a second copy nor was
        // refused; the finishing editor shows the save went through.
        assertEquals(1, db.daoCategories().getList().count { it.name == "Transport" })
        assertTrue(editor.isFinishing)
    }

    @Test
    fun anEditedCategoryKeepsItsRowAndCanBeHidden() {
        val editor: ActivityEditCategory = open(Intent(context, ActivityEditCategory::class.java)
            .putExtras(bundleOf("pk_category" to FOOD, "sign" to "-")))
        setText(editor, R.id.editName, "Meals")
        // Hide turns shown to 0, as the last assertion checks, while the edit stays under the same
        // key, FOOD.
        click(editor, R.id.buttonHide)
        click(editor, R.id.imageSave)
        settle(3000)

        val saved = db.daoCategories().get(FOOD)
        assertEquals("Meals", saved.name)
        assertEquals(0, saved.shown)
    }

    @Test
    fun aSubcategoryIsAddedEditedAndDisabledFromTheSubcategoriesOfItsCategory() {
        // The list of FOOD's expense subcategories, with no subcategory chosen (pk_subcategory 0).
        val controller = Robolectric.buildActivity(ActivitySubcategories::class.java,
            Intent(context, ActivitySubcategories::class.java)
                .putExtras(bundleOf("sign" to "-", "pk_category" to FOOD, "pk_subcategory" to 0))).setup()
        val list = controller.get()

        click(list, R.id.fabAdd)
        // The editor is built from the intent the FAB started, so it receives whatever extras the
        // list put into it.
        val adding: ActivityEditSubcategory = open(shadowOf(list).nextStartedActivity)
        setText(adding, R.id.editSubCategory, "Bakery")
        click(adding, R.id.imageSave)
        settle(3000)
        // Sorted so the check does not depend on row order; "Groceries" comes from the fixture.
        assertEquals(listOf("Bakery", "Groceries"), db.daoSubcategories().getList(FOOD).map { it.name }.sorted())

        // Opens the editor for list position 1; the check below reads key 1, so that row is
        // expected to hold subcategory 1.
        list.startActivityEditSubcategory(1)
        val editing: ActivityEditSubcategory = open(shadowOf(list).nextStartedActivity)
        setText(editing, R.id.editSubCategory, "Market")
        click(editing, R.id.buttonHide)
        click(editing, R.id.imageSave)
        settle(3000)
        db.daoSubcategories().get(1).let {
            assertEquals("Market", it.name)
            assertEquals(0, it.shown)
        }

        // Pausing and resuming runs the list's resume path again before the delete.
        controller.pause().resume()
        settle()
        // Opens the delete dialog for position 0, then taps Yes on the single DialogDelete.
        list.showDialogDelete(0)
        settle()
        list.supportFragmentManager.fragments.filterIsInstance<DialogDelete>().single()
            .requireView().findViewById<View>(R.id.buttonYes).performClick()
        settle(3000)
        // One row is left, so the empty message stays invisible.
        assertEquals(View.INVISIBLE, list.findViewById<View>(R.id.layoutEmpty).visibility)
        assertEquals(1, list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
