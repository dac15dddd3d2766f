/*
 * Shows a confirmation with the given message, a frame animation on the icon and a short
 * shrink-and-grow pulse on the circle behind it. newInstance sets the message and the callback
 * together. A copy recreated without them is dismissed in onViewCreated before any view is
 * touched. The close button calls the callback and then dismisses.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.jalrora.gastosdiarios4.R

class DialogSaved : BaseDialogFragment(R.layout.dialog_saved) {

    private lateinit var message: String
    private lateinit var onPressedButtonClosed: OnPressedButtonClosed

    fun interface OnPressedButtonClosed {
        fun onClosed()
    }

    companion object {
        @JvmStatic
        fun newInstance(message: String, onPressedButtonClosed: OnPressedButtonClosed): DialogSaved {
            return DialogSaved().apply {
                this.message = message
                this.onPressedButtonClosed = onPressedButtonClosed
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips every view lookup and every listener.
        if (!::message.isInitialized) {
            dismiss()
            return
        }
        val imageIcon = view.findViewById<ImageView>(R.id.imageIcon)
        val imageCircle = view.findViewById<ImageView>(R.id.imageCircle)
        val textMessage = view.findViewById<TextView>(R.id.textMessage)

        imageIcon.setBackgroundResource(R.drawable.transformation_saved)
        // The cast holds only if transformation_saved is an animation-list drawable.
        val animation = imageIcon.background as AnimationDrawable
        animation.start()
        // Shrinks to 0.8 in 250 ms, then grows back over another 250 ms, for half a second in
        // total.
        imageCircle.animate()
            .scaleX(0.8f)
            .scaleY(0.8f)
            .setDuration(250)
            .withEndAction {
                imageCircle.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(250)
            }

        textMessage.text = message

        // Click listeners
        view.findViewById<Button>(R.id.buttonClose).setOnClickListener {
            // This needs no guard, because a set message implies newInstance also set the
            // callback.
            onPressedButtonClosed.onClosed()
            dismiss()
        }
    }
}
