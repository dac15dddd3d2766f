/*
 * Shows the about screen. After setting the layout, it pads the top content for edge-to-edge
 * display and sends both back navigation and the close icon to closeActivity. It then fills in the
 * app version and the plan name read through DbQuery. A SetAnalytics is created in onResume, so
 * one is made every time the screen returns to the foreground, not just on creation.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getAppVersion

class ActivityAbout : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        EdgeToEdgeInsets.applyTopContent(findViewById<View>(R.id.layoutContent))
        BackNavigation.register(this) { closeActivity() }

        val imageClose: View = findViewById(R.id.imageClose)
        val textVersion: TextView = findViewById(R.id.textVersion)
        val textPlan: TextView = findViewById(R.id.textPlan)

        imageClose.setOnClickListener {
            this.closeActivity()
        }

        textVersion.text = this.getAppVersion()
        textPlan.setText(DbQuery(this).getPlanName())
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }
}
