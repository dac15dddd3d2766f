/*
 * Shows a dialog that asks whether to delete one installment movement or its whole group, and
 * reports the choice through an OnDeleteOption callback. A caller builds it with newInstance,
 * which stores the count for the message and the callback. onViewCreated then fills the shared
 * installments layout and wires three buttons. Close only dismisses; the two delete buttons call
 * their callback method first and then dismiss.
 */
package com.jalrora.gastosdiarios4.classes.movements.fees

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment

/**
 * Muestra opciones para eliminar grupos de movimientos de cuotas.
 */
public class DialogConfirmDeleteInstallments : BaseDialogFragment(R.layout.dialog_handle_installments) {

    /**
     * Both fields are set only by newInstance; a dialog built any other way, or recreated
     * by the system, has no onDeleteOption and closes itself.
     */
    private var installmentCount = 0
    private lateinit var onDeleteOption: OnDeleteOption

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        super.onViewCreated(view, savedInstanceState)
        // The check runs before any view is filled, so a dialog with no callback closes before it
        // sets its texts or wires buttons that would read the uninitialized property.
        if (!::onDeleteOption.isInitialized) {
            dismiss()
            return
        }
        view.findViewById<ImageView>(R.id.imageIcon).setImageDrawable(
            getDrawableHelper().getDrawable(R.drawable.icon_delete, R.color.text_body, false)
        )
        view.findViewById<TextView>(R.id.textTitle).text = getString(R.string.title_delete_installment)
        // The count fills the placeholder in the question string, so 6 puts the group size 6 into
        // the message.
        view.findViewById<TextView>(R.id.textBody).text =
            getString(R.string.question_delete_installment_group, installmentCount)
        view.findViewById<View>(R.id.buttonClose).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.buttonDeleteThis).setOnClickListener {
            onDeleteOption.onDeleteThis()
            dismiss()
        }
        view.findViewById<View>(R.id.buttonDeleteAll).setOnClickListener {
            onDeleteOption.onDeleteAll()
            dismiss()
        }
    }

    public companion object {

        /**
         * JvmStatic lets Java callers call newInstance on the class itself rather than through
         * Companion.
         */
        @JvmStatic
        public fun newInstance(
            installmentCount: Int,
            onDeleteOption: OnDeleteOption
        ): DialogConfirmDeleteInstallments =
            DialogConfirmDeleteInstallments().apply {
                this.installmentCount = installmentCount
                this.onDeleteOption = onDeleteOption
            }
    }

    public interface OnDeleteOption {

        public fun onDeleteThis()

        public fun onDeleteAll()
    }
}
