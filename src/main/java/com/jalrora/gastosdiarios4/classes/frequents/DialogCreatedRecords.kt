/*
 * Shows a dialog that reports how many movement records a frequent operation has produced and when
 * the next one is due. The entity and callback are assigned through newInstance and must be set
 * before the view is created, because onViewCreated reads the lateinit entity. onViewCreated opens
 * the database before setCategory queries it. It then fills the message views by status and record
 * count. Both buttons dismiss the dialog, and the history button also notifies the caller.
 */
package com.jalrora.gastosdiarios4.classes.frequents

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName

class DialogCreatedRecords: BaseDialogFragment(R.layout.dialog_created_records)
{
    /**
     * Only newInstance assigns this; the history button calls it after dismissing, and it is
     * skipped when null.
     */
    private var openHistoryRecords: OnOpenHistoryRecords? = null
    private lateinit var database: AppDB
    private lateinit var entity: EntityFrequentOperation

    companion object
    {
        @JvmStatic
        fun newInstance(entity: EntityFrequentOperation, openHistoryRecords: OnOpenHistoryRecords): DialogCreatedRecords
        {
            val records = DialogCreatedRecords()
            records.entity = entity
            records.openHistoryRecords = openHistoryRecords
            return records
        }
    }

    /**
     * Splices the count into the string resource in place of the first "%1", dropping those two
     * characters. For example, "Created %1 records" with value 4 gives "Created 4 records". The
     * resource must contain "%1", because indexOf would return -1 and substring(0, -1) would
     * throw.
     */
    private fun getMessage(value: Int): String {
        val text = baseContext.getString(R.string.frequent_operation_records)
        val i = text.indexOf("%1")
        return text.substring(0, i) + value + text.substring(i + 2)
    }

    /**
     * Puts the label on one line and the short display form of the date on the next.
     */
    private fun getNextDate(resource: Int, date: String): String {
        return baseContext.getString(resource) + "\n" + DateHelper(baseContext).getDateShortToDisplay(date)
    }

    /**
     * An entity without a category is shown as a transfer with the transfer icon on a black
     * circle. Otherwise the category's icon and colour are used, and the label becomes "category -
     * subcategory" when a subcategory is set. The icon is always drawn in white.
     */
    private fun setCategory(entity: EntityFrequentOperation, imageIcon: ImageView, textCategory: TextView) {
        //Transfer
        var icon = baseContext.getResourceName(R.drawable.icon_transfer)
        var color = baseContext.getHexadecimal(R.color.black)
        if (entity.fk_category != null) {
            val category = database.daoCategories().get(entity.fk_category)
            var text = category.name
            if (entity.fk_subcategory != null) {
                val subcategory = database.daoSubcategories().get(entity.fk_subcategory)
                text += " - ${subcategory.name}"
            }
            icon = category.icon_name
            color = category.color_hex
            textCategory.text = text
        } else {
            textCategory.setText(R.string.transfer)
        }
        imageIcon.setImageDrawable(functions.getDrawableIcon(icon, "#FFFFFF"))
        imageIcon.background = functions.getDrawableCircle(color)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        database = AppDB.getInstance(baseContext)

        val imageIcon = view.findViewById<ImageView>(R.id.imageIcon)
        val textCategory = view.findViewById<TextView>(R.id.textCategory)
        val textName = view.findViewById<TextView>(R.id.textName)
        val textMessage01 = view.findViewById<TextView>(R.id.textMessage01)
        val textMessage02 = view.findViewById<TextView>(R.id.textMessage02)
        val buttonHistoryRecords = view.findViewById<Button>(R.id.buttonHistoryRecords)

        setCategory(entity, imageIcon, textCategory)
        textName.text = entity.name

        // Status 1 means the frequent operation is active
        if (entity.status == 1) {
            // The number of movements linked to this operation decides which messages appear.
            val list = database.daoMovements().getListByFrequentOperation(entity.pk_frequent_operation)
            if (list.isEmpty()) {
                textMessage01.setText(R.string.frequent_operation_no_records)
                textMessage02.text = getNextDate(R.string.frequent_operation_first_record, entity.date_next)
            } else {
                textMessage01.text = getMessage(list.size)
                //Maximum
                if(list.size > entity.repeated && entity.repeated != 0) {
                    textMessage02.setText(R.string.frequent_operation_maximum)
                } else {
                    textMessage02.text = getNextDate(R.string.frequent_operation_next_record, entity.date_next)
                }
            }
        } else {
            //Inactive
            textMessage01.setText(R.string.frequent_operation_no_records)
            textMessage02.setText(R.string.frequent_operation_inactive)
        }

        buttonHistoryRecords.setOnClickListener {
            dismiss()
            openHistoryRecords?.onOpen()
        }
        view.findViewById<Button>(R.id.buttonClose).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Being a fun interface lets callers pass a lambda to newInstance.
     */
    fun interface OnOpenHistoryRecords {
        fun onOpen()
    }
}
