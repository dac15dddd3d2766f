/*
 * Shows a dialog that asks whether an edit applies to one installment movement or to its whole
 * group, and reports the choice through an OnEditOption callback. It reuses the delete dialog's
 * layout. newInstance stores the count and the callback. onViewCreated swaps in the edit icon,
 * title and message, restyles the two action buttons, and wires three buttons that each dismiss
 * the dialog, the two edit buttons only after calling their callback method.
 */
package com.jalrora.gastosdiarios4.classes.movements.fees

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment

/**
 * Muestra opciones para editar grupos de movimientos de cuotas.
 */
public class DialogConfirmSaveInstallments : BaseDialogFragment(R.layout.dialog_handle_installments) {

    private var installmentCount = 0
    private lateinit var onEditOption: OnEditOption

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.imageIcon).setImageDrawable(
            getDrawableHelper().getDrawable(R.drawable.icon_edit, R.color.text_body, false)
        )
        view.findViewById<TextView>(R.id.textTitle).text = getString(R.string.title_edit_installment)
        view.findViewById<TextView>(R.id.textBody).text =
            getString(R.string.question_edit_installment_group, installmentCount)

        // The layout's delete buttons act as the edit buttons here; only their background changes,
        // so their ids keep the delete names.
        val buttonEditThis = view.findViewById<Button>(R.id.buttonDeleteThis)
        val buttonEditAll = view.findViewById<Button>(R.id.buttonDeleteAll)
        buttonEditThis.setBackgroundResource(R.drawable.button_purple)
        buttonEditAll.setBackgroundResource(R.drawable.button_purple)

        // Close only dismisses, so neither callback method runs when the user backs out.
        view.findViewById<View>(R.id.buttonClose).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.buttonDeleteThis).setOnClickListener {
            onEditOption.onEditThis()
            dismiss()
        }
        view.findViewById<View>(R.id.buttonDeleteAll).setOnClickListener {
            onEditOption.onEditAll()
            dismiss()
        }
    }

    public companion object {

        @JvmStatic
        public fun newInstance(
            installmentCount: Int,
            onEditOption: OnEditOption
        ): DialogConfirmSaveInstallments =
            DialogConfirmSaveInstallments().apply {
                this.installmentCount = installmentCount
                this.onEditOption = onEditOption
            }
    }

    public interface OnEditOption {

        public fun onEditThis()

        public fun onEditAll()
    }
}
