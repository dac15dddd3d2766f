/*
 * Shows the pre-sign-in tour in a ViewPager fed by AdapterPrevious, with the image and message
 * lists paired by index. onViewClicked advances one page, and on the last page it closes the tour
 * instead.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity

/**
 * The tour before signing in: pages of what the app does (AdapterPrevious); "next" turns the page,
 * and on the last one it goes back to the sign-in screen.
 */
class ActivityPrevious : AppCompatActivity() {

    private lateinit var viewPager: ViewPager

    companion object {
        @JvmStatic
        fun onViewClicked(activity: ActivityPrevious, view: View) {
            val pager = activity.viewPager
            // Example: with 4 pages, page 2 moves to 3 and page 3 closes; with no adapter the
            // count is 0, so it closes at once.
            if (pager.currentItem < (pager.adapter?.count ?: 0) - 1) pager.currentItem = pager.currentItem + 1
            else closeActivity(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_previous)
        viewPager = findViewById(R.id.viewPager)
        // Image i goes with message i.
        viewPager.adapter = AdapterPrevious(this,
            listOf(R.drawable.image_previous_1, R.drawable.image_previous_2, R.drawable.image_previous_3, R.drawable.image_previous_4),
            listOf(R.string.message_previous_1, R.string.message_previous_2, R.string.message_previous_3, R.string.message_previous_4))
        findViewById<Button>(R.id.buttonNext).setOnClickListener { onViewClicked(this, it) }
    }
}
