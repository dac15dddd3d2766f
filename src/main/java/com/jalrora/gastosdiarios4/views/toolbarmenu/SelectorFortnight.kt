/*
 * Shows a list of fortnights as tappable items laid out two per row and keeps one highlighted as
 * the selection. The constructor marks the given index selected, builds the rows and focuses the
 * selected item. A tap restyles every item when the selection changes and always reports the
 * tapped model's position to the listener. The selection lives in each model's isSelected flag,
 * and model.position is used as the list index.
 */
package com.jalrora.gastosdiarios4.views.toolbarmenu

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelMenuDate
import com.jalrora.gastosdiarios4.utils.Functions

class SelectorFortnight(
    private val context: Context,
    parent: View,
    fortnight: Int,
    private val listFortnights: List<ModelMenuDate>,
    private val changeListener: OnChangeListener,
) {
    private val functions = Functions(context)
    /**
     * Index of the item setScrollBottom focuses; it stays 0 when the constructor's index is out of
     * range.
     */
    private var fortnight = 0

    fun interface OnChangeListener {
        fun onChange(position: Int)
    }

    init {
        setFortnight(fortnight = fortnight)
        draw(parent)
    }

    private fun draw(parent: View) {
        val layout = parent.findViewById<LinearLayout>(R.id.layoutVertical)
        var view: View?
        var layoutHorizontal: LinearLayout? = null
        for (index in listFortnights.indices) {
            // Even indices open a new row, so five items give three rows, with the last row
            // holding one item.
            if (index % 2 == 0) {
                layoutHorizontal = getLayoutHorizontal()
                layout.addView(layoutHorizontal)
            }
            view = drawItem(listFortnights[index])
            layoutHorizontal?.addView(view)
        }
        setScrollBottom()
        layout.requestLayout()
    }

    private fun drawItem(model: ModelMenuDate): View {
        val view = View.inflate(context, R.layout.row_date, null)
        // Weight 1 makes the items in a row share its width.
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1F)
        val textDate = view.findViewById<TextView>(R.id.textDate)
        textDate.text = model.name
        textDate.setOnClickListener { updateChange(model = model) }
        // Stored on the model so that updateItem and setScrollBottom can restyle or focus this
        // view later.
        model.textView = textDate
        updateItem(model = model)
        return view
    }

    private fun getLayoutHorizontal(): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
    }

    private fun getPosition(): Int {
        return listFortnights.firstOrNull { it.isSelected }?.position ?: 0
    }

    private fun setFortnight(fortnight: Int) {
        // An out-of-range index changes nothing and leaves earlier isSelected flags as they were.
        if (fortnight in listFortnights.indices) {
            for (model in listFortnights) {
                model.isSelected = false
            }
            listFortnights[fortnight].isSelected = true
            this.fortnight = fortnight
        }
    }

    /**
     * Expects a non-empty list, since it indexes the list directly.
     */
    private fun setScrollBottom() {
        listFortnights[fortnight].textView?.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    private fun updateChange(model: ModelMenuDate) {
        // Tapping the already selected item skips the restyle but still notifies the listener.
        if (getPosition() != model.position) {
            setFortnight(model.position)
            for (item in listFortnights) {
                updateItem(item)
            }
        }
        changeListener.onChange(position = model.position)
    }

    private fun updateItem(model: ModelMenuDate) {
        val textView = model.textView ?: return
        when {
            model.isSelected -> {
                textView.setTextColor(Color.WHITE)
                textView.setBackgroundResource(R.drawable.button_purple)
            }
            else -> {
                textView.setTextColor(textView.context.getColor(R.color.grey_600))
                textView.setBackgroundResource(R.drawable.button_no_color)
            }
        }
        // Set after the background, so every item ends with getDp(10) padding on all sides.
        val pad = functions.getDp(10)
        textView.setPadding(pad, pad, pad, pad)
    }
}
