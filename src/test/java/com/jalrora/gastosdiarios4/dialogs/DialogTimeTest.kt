/*
 * Opens DialogTime with a time that holds seconds, changes the picker's hour and minute and
 * presses OK. It checks the string and numbers the listener receives and that the dialog is
 * removed afterwards.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.os.Looper
import android.view.View
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogTimeTest {

    @Test
    fun givesBackTheTimePickedKeepingTheSeconds() {
        // The 12/24-hour setting is read from a new database, not from one a former test left.
        AppDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Built after the reset so the dialog reads its 12/24-hour setting from the new database.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val result = mutableListOf<Any>()
        val dialog = DialogTime.newInstance("08:30:15", object : DialogTime.OnChangeTimeListener {
            override fun onChange(time: String, hour: Int, minutes: Int, seconds: Int) {
                result.addAll(listOf(time, hour, minutes, seconds))
            }
        })
        dialog.show(activity.supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        val timePicker = view.findViewById<TimePicker>(R.id.timePicker)
        // The picker starts at the hour parsed from the given time.
        assertEquals(8, timePicker.hour)
        timePicker.hour = 14
        timePicker.minute = 5
        view.findViewById<View>(R.id.buttonOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // TimePicker holds only hour and minute, so the 15 seconds come from the start time;
        // minute 5 is padded to 05 in the string.
        assertEquals(listOf("14:05:15", 14, 5, 15), result)
        assertFalse(dialog.isAdded)
    }
}
