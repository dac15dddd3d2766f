/*
 * Lays out listWeeks as clickable labels, two to a row, inside the parent's layoutVertical and
 * keeps exactly one of them highlighted. The ModelMenuDate items are shared state: isSelected
 * marks the current week, and textView holds the label drawn for each item, which later restyling
 * reads. A click moves the selection, restyles every label and reports the clicked position to
 * changeListener.
 */
package com.jalrora.gastosdiarios4.views.toolbarmenu

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelMenuDate
import com.jalrora.gastosdiarios4.utils.Functions

class SelectorWeek(
    private val context: Context,
    parent: View,
    private var week: Int,
    private val listWeeks: List<ModelMenuDate>,
    private val changeListener: OnChangeListener
) {

    private val functions = Functions(context)

    /**
     * setWeek must run before draw so that updateItem, called from drawItem, already sees the
     * selected flag. week must be a valid index into listWeeks, or setWeek throws.
     */
    init {
        setWeek(week)
        draw(parent)
    }

    private fun draw(parent: View) {
        val layoutVertical = parent.findViewById<LinearLayout>(R.id.layoutVertical)
        var layoutHorizontal: LinearLayout? = null
        // With five weeks, rows start at i = 0, 2 and 4, which gives three rows, and the last row
        // holds one label.
        for (i in listWeeks.indices) {
            // Two items per horizontal row
            if (i % 2 == 0) {
                layoutHorizontal = getLayoutHorizontal()
                layoutVertical.addView(layoutHorizontal)
            }
            val view = drawItem(listWeeks[i])
            layoutHorizontal?.addView(view)
        }
        // Runs after the loop because it reads the textView that drawItem stored on the selected
        // week.
        setScrollBottom()
        layoutVertical.requestLayout()
    }

    private fun drawItem(model: ModelMenuDate): View {
        val view = View.inflate(context, R.layout.row_date, null)

        // Weight 1 on each label makes the labels in a row share its width.
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )

        val textDate = view.findViewById<TextView>(R.id.textDate)
        textDate.text = model.name
        textDate.setOnClickListener { updateChange(model) }
        model.textView = textDate
        updateItem(model)

        return view
    }

    private fun getLayoutHorizontal(): LinearLayout {
        val layoutHorizontal = LinearLayout(context)
        layoutHorizontal.orientation = LinearLayout.HORIZONTAL
        return layoutHorizontal
    }

    /**
     * Returns the index of the first selected week, or 0 when none is selected. The return inside
     * forEachIndexed exits getPosition itself.
     */
    private fun getPosition(): Int {
        listWeeks.forEachIndexed { index, modelDate ->
            if (modelDate.isSelected) {
                return index
            }
        }
        return 0
    }

    private fun setScrollBottom() {
        listWeeks[week].textView?.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    private fun setWeek(week: Int) {
        for (modelDate in listWeeks) {
            modelDate.isSelected = false
        }
        listWeeks[week].isSelected = true
        this.week = week
    }

    /**
     * setWeek uses model.position as a list index, so it must equal the model's index in
     * listWeeks. The listener fires even when the already selected week is tapped again.
     */
    private fun updateChange(model: ModelMenuDate) {
        val weekBefore = getPosition()
        val weekNew = model.position
        if (weekBefore != weekNew) {
            setWeek(weekNew)
            for (modelDate in listWeeks) {
                updateItem(modelDate)
            }
        }
        changeListener.onChange(model.position)
    }

    private fun updateItem(model: ModelMenuDate) {
        if (model.isSelected) {
            // -0x1 is the colour int with all bits set, which is opaque white.
            model.textView?.setTextColor(-0x1)
            model.textView?.setBackgroundResource(R.drawable.button_purple)
        } else {
            model.textView?.setTextColor(context.getColor(R.color.grey_600))
            model.textView?.setBackgroundResource(R.drawable.button_no_color)
        }
        val dp = functions.getDp(10)
        // Padding is applied after setBackgroundResource because setting a background can replace
        // the view's padding with the drawable's own padding.
        model.textView?.setPadding(dp, dp, dp, dp)
    }


    fun interface OnChangeListener {
        fun onChange(position: Int)
    }

}
