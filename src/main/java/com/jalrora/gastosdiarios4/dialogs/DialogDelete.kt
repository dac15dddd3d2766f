/*
 * Shows a confirmation dialog with a title, a message, an optional second line and an icon, and
 * runs the caller's callback when the user confirms. newInstance fills in the message and the
 * callback. setIcon, setTitle and setTextLine2 replace the defaults. They must be called before
 * the view is created, because onViewCreated reads the fields only once to fill the layout.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.jalrora.gastosdiarios4.R

class DialogDelete
    : BaseDialogFragment(R.layout.dialog_delete) {
    private var resourceTitle = R.string.action_delete
    // Starts at 0 and is only filled by newInstance; onViewCreated passes it straight to setText,
    // so it must hold a real string resource.
    private var resourceMessage = 0
    private var messageLine2 = ""
    private var resourceIcon = R.drawable.icon_delete
    // Only newInstance sets this, and the Yes button reads it, so a dialog built any other way
    // throws when the user confirms.
    private lateinit var pressedDeleteButton: OnPressedDeleteButton

    fun interface OnPressedDeleteButton {
        fun onPressed()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val icon = functions.getDrawable(resourceIcon, R.color.text_body, false)

        view.findViewById<TextView>(R.id.textTitle)
            .setText(resourceTitle)
        view.findViewById<TextView>(R.id.textBody)
            .setText(resourceMessage)
        view.findViewById<ImageView>(R.id.imageIcon)
            .setImageDrawable(icon)
        // An empty string leaves textLine2 showing whatever the layout defines.
        if (messageLine2.isNotEmpty()) {
            // If it has line 2.
            view.findViewById<TextView>(R.id.textLine2)
                .setText(messageLine2)
        }

        view.findViewById<View>(R.id.buttonNo).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.buttonYes).setOnClickListener {
            // The callback runs first and then the dialog closes; the No button only closes it,
            // without calling back.
            pressedDeleteButton.onPressed()
            dismiss()
        }
    }

    fun setIcon(@DrawableRes resourceIcon: Int) {
        this.resourceIcon = resourceIcon
    }

    fun setTextLine2(messageLine2: String) {
        this.messageLine2 = messageLine2
    }

    fun setTitle(@StringRes resourceTitle: Int) {
        this.resourceTitle = resourceTitle
    }

    companion object {
        @JvmStatic
        fun newInstance(
            @StringRes resourceMessage: Int,
            pressedDeleteButton: OnPressedDeleteButton
        ): DialogDelete {
            return DialogDelete().apply {
                this.resourceMessage = resourceMessage
                this.pressedDeleteButton = pressedDeleteButton
            }
        }
    }
}
