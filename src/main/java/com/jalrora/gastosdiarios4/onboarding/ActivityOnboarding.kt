/*
 * Shows a two-page swipeable introduction in a ViewPager2 and reports each step to
 * OnboardingTracker, then records preference flags. onCreate connects the adapter, a page-change
 * callback that reports the viewed step and redraws the footer, and the skip and next buttons.
 * Next reports the current step as completed and either moves the pager forward or, from the last
 * page, sets the home-tutorial flags and finishes. Skip reports the current step as skipped and
 * finishes. The overridden finish writes INTRO_SEEN and clears the pending new-account onboarding,
 * and onDestroy sets INTRO_ACTIVE to false.
 */
package com.jalrora.gastosdiarios4.onboarding

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.viewpager2.widget.ViewPager2
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.server.others.RequestRegistration
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Theme
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

// Activity que muestra las diapositivas de inicio.
class ActivityOnboarding : AppCompatActivity() {

    /**
     * Built once, on first access, and shared by the adapter and the footer, so the indicator dots
     * and the last-page check match the adapter's item count.
     */
    private val pages: List<ModelOnboardingPage> by lazy { createPages() }

    private lateinit var buttonNext: Button
    private lateinit var textPage: TextView
    private lateinit var viewPager: ViewPager2

    // Páginas que se muestran en el onboarding.
    private fun createPages(): List<ModelOnboardingPage> {
        return listOf(
            ModelOnboardingPage(
                title = R.string.onboarding_title_question,
                body = R.string.onboarding_body_question,
                image = R.drawable.onboarding_01
            ),
            ModelOnboardingPage(
                title = R.string.onboarding_title_history,
                body = R.string.onboarding_body_history,
                image = R.drawable.onboarding_02
            )
        )
    }

    // Nombre del paso que se reporta al tracker para cada página.
    fun getStep(position: Int): String {
        // Only position 0 maps to "intro_question"; every other position, including any page added
        // later, reports "intro_history".
        return when (position) {
            0 -> "intro_question"
            else -> "intro_history"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        EdgeToEdgeInsets.applyBottomContent(findViewById(R.id.layoutFooter))
        val theme = Theme(this)
        theme.setLightStatusBar(theme.isModeLight())

        buttonNext = findViewById(R.id.buttonNext)
        textPage = findViewById(R.id.textPage)
        viewPager = findViewById(R.id.viewPager)

        findViewById<TextView>(R.id.textSkip).setOnClickListener {
            onSkipClick()
        }

        viewPager.adapter = AdapterOnboarding(pages)
        // onPageSelected fires for swipes and also when goNext sets currentItem, so both paths
        // send the viewed event and refresh the footer.
        viewPager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                OnboardingTracker.viewed(this@ActivityOnboarding, getStep(position))
                updateFooter(position)
            }
        })
        buttonNext.setOnClickListener {
            onNextClick()
        }
        // The first page's footer and events are set here directly, with a hardcoded step string
        // equal to getStep(0).
        updateFooter(0)
        OnboardingTracker.started(this, "intro_question")
        OnboardingTracker.viewed(this, "intro_question")
    }

    // Genera el indicador visual de progreso del onboarding.
    private fun buildPageIndicator(position: Int): String {
        // With two pages and position 1, this yields "○  ●".
        return pages.indices.joinToString(separator = "  ") { index ->
            if (index == position) "●" else "○"
        }
    }

    private fun onNextClick() {
        goNext()
    }

    // Reporta el paso omitido y cierra la introducción.
    private fun onSkipClick() {
        // The step reported is the page visible at the moment of the tap.
        OnboardingTracker.skipped(this, getStep(viewPager.currentItem))
        finish()
    }

    // Avanza a la siguiente página o, en la última, pasa al tutorial de inicio.
    private fun goNext() {
        // The step being left is reported as completed before moving. On the last page, for
        // example position 1 with 2 pages, nextPosition is 2, which is not below 2, so the
        // tutorial is started instead.
        OnboardingTracker.completed(this, getStep(viewPager.currentItem))
        val nextPosition = viewPager.currentItem + 1
        if (nextPosition < pages.size) {
            viewPager.currentItem = nextPosition
        } else {
            startHomeTutorial()
        }
    }

    // Deja pendiente el tooltip de gasto en la pantalla principal y cierra.
    private fun startHomeTutorial() {
        // commit = false applies the edit asynchronously. INTRO_SEEN is written again by finish().
        getPreferences(this).edit(commit = false) {
            putBoolean(OnboardingState.INTRO_SEEN, true)
            putBoolean(OnboardingState.HOME_EXPENSE_TOOLTIP_PENDING, true)
            putBoolean("load_home", true)
        }
        finish()
    }

    // Recalcula el pie de pantalla según la página actual.
    private fun updateFooter(position: Int) {
        textPage.text = buildPageIndicator(position)
        // The last page shows the start label, and every earlier page shows the next label.
        buttonNext.setText(
            if (position == pages.lastIndex) {
                R.string.onboarding_button_start
            } else {
                R.string.onboarding_button_next
            }
        )
    }

    // Marca la introducción como vista y cierra con transición.
    override fun finish() {
        // Every call to finish, whether from skip, from startHomeTutorial or from elsewhere, marks
        // the intro as seen.
        getPreferences(this).edit(commit = false) {
            putBoolean(OnboardingState.INTRO_SEEN, true)
        }
        RequestRegistration.clearPendingNewAccountOnboarding(this)
        super.finish()
        // Called after super.finish so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    // Marca la introducción como inactiva.
    override fun onDestroy() {
        // Runs on any destruction of this activity, so INTRO_ACTIVE reads false once it is gone.
        // shouldHideBanners then depends only on the pending flags.
        getPreferences(this).edit(commit = false) {
            putBoolean(OnboardingState.INTRO_ACTIVE, false)
        }
        super.onDestroy()
    }
}
