/*
 * Shows the twelve month buttons, plus optional all-months and all-years buttons, and highlights
 * the selected one. The constructor selects the given index and binds each model in order to the
 * next button view. A click on a different item selects it and redraws everything, and every click
 * reports the model's position to the listener. The selection lives in the models' isSelected
 * flags, and model.position is used as the list index.
 */
package com.jalrora.gastosdiarios4.views.toolbarmenu

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelMenuDate
import com.jalrora.gastosdiarios4.utils.Functions

class SelectorMonth(
    private val context: Context,
    parent: View,
    month: Int,
    private val listMonths: List<ModelMenuDate>,
    private val showAllMonths: Boolean,
    private val changeListener: OnChangeListener,
) {
    private val functions = Functions(context)

    fun interface OnChangeListener {
        fun onChange(position: Int)
    }

    init {
        setMonth(month = month)
        draw(parent)
    }

    private fun draw(parent: View) {
        // Twelve month views, or fourteen when showAllMonths is on, so models beyond that count
        // get no view.
        val listTextView = getTextMonths(parent)
        val pad = functions.getDp(10)
        for (position in listMonths.indices) {
            val model = listMonths[position]
            // Models without a slot are not bound; any view they already hold is hidden.
            if (listTextView.size > position) {
                val textView = listTextView[position]
                model.textView = textView
                textView?.text = model.name
                when {
                    model.isSelected -> {
                        model.textView?.setTextColor(Color.WHITE)
                        model.textView?.setBackgroundResource(R.drawable.button_purple)
                    }
                    else -> {
                        model.textView?.setTextColor(context.getColor(R.color.grey_600))
                        model.textView?.setBackgroundResource(R.drawable.button_no_color)
                    }
                }
                model.textView?.setPadding(pad, pad, pad, pad)
                // Each redraw replaces this listener, which captures the current model.
                model.textView?.setOnClickListener {
                    updateChange(parent = parent, model = model)
                }
            } else {
                model.textView?.visibility = View.INVISIBLE
            }
        }
    }

    private fun getPosition(): Int {
        return listMonths.firstOrNull { it.isSelected }?.position ?: 0
    }

    /**
     * Looks up the views in a fixed order, with the all-months and all-years views last, so they
     * pair with the 13th and 14th models. The bottom layout is shown only with showAllMonths and
     * is removed from the layout otherwise.
     */
    private fun getTextMonths(parent: View): MutableList<TextView?> {
        val listIds = listOf(
            R.id.textMonth1,
            R.id.textMonth2,
            R.id.textMonth3,
            R.id.textMonth4,
            R.id.textMonth5,
            R.id.textMonth6,
            R.id.textMonth7,
            R.id.textMonth8,
            R.id.textMonth9,
            R.id.textMonth10,
            R.id.textMonth11,
            R.id.textMonth12,
        )
        val listTextView: MutableList<TextView?> = mutableListOf()
        for (id in listIds) {
            listTextView.add(parent.findViewById(id))
        }
        val result = listTextView.toMutableList()
        val layoutBottom = parent.findViewById<LinearLayout>(R.id.layoutBottom)
        when {
            showAllMonths -> {
                layoutBottom.visibility = View.VISIBLE
                result.addAll(
                    listOf(
                        parent.findViewById<TextView>(R.id.textAllMonths),
                        parent.findViewById<TextView>(R.id.textAllYears),
                    )
                )
                return result
            }
            else -> layoutBottom.visibility = View.GONE
        }
        return result
    }

    private fun setMonth(month: Int) {
        for (model in listMonths) {
            model.isSelected = false
        }
        // An index past the end leaves nothing selected, and getPosition then reports 0.
        if (month < listMonths.size) {
            listMonths[month].isSelected = true
        }
    }

    /**
     * A click on the selected item only notifies the listener; otherwise the whole list is
     * redrawn, which also reruns the view lookups.
     */
    private fun updateChange(parent: View, model: ModelMenuDate) {
        if (getPosition() != model.position) {
            setMonth(model.position)
            draw(parent)
        }
        changeListener.onChange(position = model.position)
    }
}
