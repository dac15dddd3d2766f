/*
 * Shows the final dialog of account recovery, which the user cannot cancel. When its view is
 * created it plays the icon's frame animation and briefly shrinks and restores a circle. Its
 * button is the only way out: it opens ActivityLoginInitial with fade transitions, finishes the
 * hosting activity and dismisses the dialog.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.utils.extensions.openActivity

class DialogAccountRecovered :
    BaseDialogFragment(R.layout.dialog_account_recovered) {

    companion object {
        @JvmStatic
        fun newInstance() = DialogAccountRecovered()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and touches outside the dialog do not dismiss it, so the button is the only
        // way to leave.
        isCancelable = false

        val imageIcon: ImageView = view.findViewById(R.id.imageIcon)
        val imageCircle: ImageView = view.findViewById(R.id.imageCircle)
        val buttonLogin: Button = view.findViewById(R.id.buttonLogin)

        // Iniciar animación del icono
        imageIcon.setBackgroundResource(R.drawable.transformation_saved)
        // The cast only succeeds if transformation_saved is a frame-animation drawable; any other
        // type throws here.
        val animationDrawable = imageIcon.background as AnimationDrawable
        animationDrawable.start()

        // Animación de escala del círculo
        imageCircle.animate()
            .scaleX(0.8f)
            .scaleY(0.8f)
            .setDuration(250L)
            .withEndAction {
                // The second leg returns the circle to full size, so the whole pulse takes 250 +
                // 250 = 500 ms.
                imageCircle.animate().scaleX(1f).scaleY(1f).setDuration(250L)
            }

        // Click listener botón
        buttonLogin.setOnClickListener {
            startActivityLoginInitial()
            dismiss()
        }
    }

    private fun startActivityLoginInitial() {
        // Assumes the dialog is attached to an Activity context; it is added by
        // ActivityRecoveringProgress.
        val activity = requireContext() as Activity
        activity.openActivity(
            Intent(activity, ActivityLoginInitial::class.java),
            R.anim.fade_in,
            R.anim.fade_out
        )
        // Finishing the host removes the progress screen, so going back from login does not return
        // to it.
        activity.finish()
    }
}
