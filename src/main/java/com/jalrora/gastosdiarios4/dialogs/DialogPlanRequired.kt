package com.jalrora.gastosdiarios4.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans
import com.jalrora.gastosdiarios4.utils.extensions.openActivity

/**
 * Class DialogPlanRequired
 *
 * Dialog fragment that prompts the user to upgrade their plan.
 *
 * Provides options to:
 * - View available plans (navigates to [ActivityPlans])
 * - Dismiss the dialog
 */
class DialogPlanRequired : BaseDialogFragment(R.layout.dialog_plan_required) {

    /**
     * newInstance takes no arguments, so nothing needs to survive through a Bundle when the
     * fragment is recreated.
     */
    companion object {

        /** Create new instance of [DialogPlanRequired]
         * @return New [DialogPlanRequired].*/
        @JvmStatic
        fun newInstance() = DialogPlanRequired()
    }

    //====================== Dialog Management ======================

    /** Navigate to the [ActivityPlans] activity to display available plans.
     * Called when user taps the "Show Plans" button.*/
    private fun startActivityPlans(){
        // The cast requires the dialog to be hosted by an Activity; a null or non-Activity context
        // throws here.
        val activity = context as Activity
        openActivity(activity, Intent(activity, ActivityPlans::class.java),
            R.anim.bottom_in,
            R.anim.fade_out)
    }

    //====================== Lifecycle ======================

    /**
     * Initialize click listeners for dialog buttons.
     * - "Show Plans" button navigates to [ActivityPlans] after dismissing the dialog
     * - "Close" button simply dismisses the dialog*/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.buttonShowPlans).setOnClickListener {
            // Dismissed first so the prompt is not left on top when the user returns from the
            // plans screen.
            dismiss()
            startActivityPlans()
        }

        view.findViewById<Button>(R.id.buttonClose).setOnClickListener {
            dismiss()
        }
    }
}
