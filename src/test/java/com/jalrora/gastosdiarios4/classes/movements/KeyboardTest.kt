/*
 * Clicks the calculator keys on the movement form's layout and checks the amount text and the
 * values sent to the change listener. The listener appends to `results`, so a test can tell a save
 * that only works out the expression (the text changes and nothing is sent) from a save that sends
 * the final value.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalrora.gastosdiarios4.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The calculator keyboard of the movement form, on the form's own layout. */
@RunWith(RobolectricTestRunner::class)
class KeyboardTest {
    private lateinit var view: View
    private val results = mutableListOf<Double>()

    @Before
    fun setUp() {
        // A bare AppCompatActivity built and started by Robolectric serves as the context. The
        // seeding below runs before the layout is inflated and the Keyboard is created.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The returned database is not kept; the tests only need the seeded rows and preferences.
        MovementsFixture.setUp(activity)
        view = LayoutInflater.from(activity).inflate(R.layout.fragment_edit_movement, null)
        Keyboard(activity, view).setOnChangeResultListener { results.add(it) }
    }

    /**
     * Each performClick runs the key's click listener at once, so the keys take effect in the
     * order given.
     */
    private fun press(vararg keys: Int) = keys.forEach { view.findViewById<View>(it).performClick() }

    @Test
    fun anExpressionIsWorkedOutStepByStepThenSaved() {
        // The second operator first works out 12+8=20, so the text keeps only the result and the
        // new pending operator.
        press(R.id.buttonKey1, R.id.buttonKey2, R.id.buttonAdd, R.id.buttonKey8, R.id.buttonMultiply, R.id.buttonKey2)
        assertEquals("20x2", view.findViewById<TextView>(R.id.textAmount).text.toString())
        // With an operator pending, save works out 20x2=40 into the text and sends nothing.
        press(R.id.buttonSave)
        assertEquals("40", view.findViewById<TextView>(R.id.textAmount).text.toString())
        assertEquals(emptyList<Double>(), results)
        // The point and 5 extend 40 to 40.5; with no operator pending, this save sends the value.
        press(R.id.buttonPoint, R.id.buttonKey5, R.id.buttonSave)
        assertEquals(listOf(40.5), results)
    }

    @Test
    fun aSecondOperatorReplacesThePendingOne() {
        // The multiply key replaces the pending add, giving 5x2=10 and not 5+2.
        press(R.id.buttonKey5, R.id.buttonAdd, R.id.buttonMultiply, R.id.buttonKey2, R.id.buttonSave)
        assertEquals("10", view.findViewById<TextView>(R.id.textAmount).text.toString())
        assertEquals(emptyList<Double>(), results)
    }

    @Test
    fun anExpressionThatCannotBeWorkedOutGivesZero() {
        // An operator with no second operand is worked out as 0.0, and that value is still sent.
        press(R.id.buttonKey5, R.id.buttonAdd, R.id.buttonSave)
        assertEquals(listOf(0.0), results)
    }
}
