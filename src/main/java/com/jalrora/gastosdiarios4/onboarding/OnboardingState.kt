/*
 * Holds the preference key names for the guided tutorial, plus two helpers that read and clear
 * them on a SharedPreferences passed in. shouldHideBanners is true while the intro is active or
 * any of five pending flags is set. clearTutorial removes those same six keys but keeps
 * INTRO_SEEN.
 */
package com.jalrora.gastosdiarios4.onboarding

import android.content.SharedPreferences
import androidx.core.content.edit

// Estados compartidos del tutorial.
object OnboardingState {

    const val INTRO_SEEN = "onboarding_intro_seen"
    const val INTRO_ACTIVE = "onboarding_intro_active"
    const val HOME_EXPENSE_TOOLTIP_PENDING = "onboarding_home_expense_tooltip_pending"
    const val EDIT_AMOUNT_TOOLTIP_PENDING = "onboarding_edit_amount_tooltip_pending"
    const val EDIT_CATEGORY_TOOLTIP_PENDING = "onboarding_edit_category_tooltip_pending"
    const val EDIT_SAVE_TOOLTIP_PENDING = "onboarding_edit_save_tooltip_pending"
    const val COMPLETION_OPTIONS_PENDING = "onboarding_completion_options_pending"
    /**
     * Not among the keys read or removed by the helpers below.
     */
    const val EXTRA_EDIT_TUTORIAL = "onboarding_edit_tutorial"

    /**
     * A missing key counts as false, so this returns false on empty preferences and true if any
     * one of the six flags is true.
     */
    fun shouldHideBanners(preferences: SharedPreferences): Boolean {
        return preferences.getBoolean(INTRO_ACTIVE, false)
            || preferences.getBoolean(HOME_EXPENSE_TOOLTIP_PENDING, false)
            || preferences.getBoolean(EDIT_AMOUNT_TOOLTIP_PENDING, false)
            || preferences.getBoolean(EDIT_CATEGORY_TOOLTIP_PENDING, false)
            || preferences.getBoolean(EDIT_SAVE_TOOLTIP_PENDING, false)
            || preferences.getBoolean(COMPLETION_OPTIONS_PENDING, false)
    }

    // Restablece solo los estados del recorrido guiado.
    fun clearTutorial(preferences: SharedPreferences) {
        // Applied asynchronously. The in-memory values change at once, so a shouldHideBanners call
        // right after sees them removed.
        preferences.edit(commit = false) {
            remove(INTRO_ACTIVE)
            remove(HOME_EXPENSE_TOOLTIP_PENDING)
            remove(EDIT_AMOUNT_TOOLTIP_PENDING)
            remove(EDIT_CATEGORY_TOOLTIP_PENDING)
            remove(EDIT_SAVE_TOOLTIP_PENDING)
            remove(COMPLETION_OPTIONS_PENDING)
        }
    }
}
