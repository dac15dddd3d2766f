/*
 * Turns taps and long presses on a RecyclerView's rows into callbacks that carry the row's adapter
 * position. There is one instance per list, stored in the list's item_touch tag by init, so addTo
 * returns that instance instead of registering a second attach listener. Setting a callback walks
 * the rows already on screen, and attachListener covers rows that attach later. Both paths give
 * every row view the same shared onClickListener or onLongClickListener, which looks up the
 * position at the moment of the tap rather than when the row was bound.
 */
package com.jalrora.gastosdiarios4.views.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R

/**
 * Item click support for a RecyclerView: the listeners are set on each row as it is attached, and
 * report the row's adapter position. One ItemTouch is kept per RecyclerView (in its tag), so a
 * second addTo on the same list returns the first one and adds its other listener.
 */
class ItemTouch private constructor(private val recyclerView: RecyclerView) {

    /**
     * Both callbacks are read at tap time, so replacing one takes effect on every row at once
     * without touching the views again.
     */
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null

    private val onClickListener = View.OnClickListener { v ->
        val position = recyclerView.getChildViewHolder(v).absoluteAdapterPosition
        // NO_POSITION comes back for a row that is being removed or is not yet laid out by the
        // adapter, and such taps are dropped.
        if (position != RecyclerView.NO_POSITION) {
            onItemClickListener?.onItemClicked(recyclerView, position, v)
        }
    }

    private val onLongClickListener = View.OnLongClickListener { v ->
        val position = recyclerView.getChildViewHolder(v).absoluteAdapterPosition
        // The result is false on NO_POSITION or with no callback, which leaves the long press
        // unconsumed, so the press can still end as a normal click.
        position != RecyclerView.NO_POSITION &&
                onItemLongClickListener?.onItemLongClicked(recyclerView, position, v) == true
    }

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Attach fires each time a row scrolls back in or is rebound, so recycled views are
            // wired again here. Only the kinds of listener set so far are installed.
            if (onItemClickListener != null) view.setOnClickListener(onClickListener)
            if (onItemLongClickListener != null) view.setOnLongClickListener(onLongClickListener)
        }

        override fun onChildViewDetachedFromWindow(view: View) {}
    }

    init {
        // addTo reads this tag. Without it, each addTo call would stack another attach listener on
        // the same list.
        recyclerView.setTag(R.id.item_touch, this)
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?): ItemTouch {
        onItemClickListener = listener
        // Rows already attached get the listener now; later rows get it on attach.
        for (i in 0 until recyclerView.childCount) {
            // A null listener still installs the shared handler on visible rows, and that handler
            // then calls nothing.
            recyclerView.getChildAt(i).setOnClickListener(onClickListener)
        }
        return this
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?): ItemTouch {
        onItemLongClickListener = listener
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).setOnLongClickListener(onLongClickListener)
        }
        return this
    }

    fun interface OnItemClickListener {
        fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View)
    }

    fun interface OnItemLongClickListener {
        fun onItemLongClicked(recyclerView: RecyclerView, position: Int, v: View): Boolean
    }

    companion object {
        @JvmStatic
        fun addTo(recyclerView: RecyclerView): ItemTouch {
            // The safe cast yields null for an untagged list or a tag of another type. Only then
            // is a new instance built, and it tags itself in init.
            return recyclerView.getTag(R.id.item_touch) as? ItemTouch ?: ItemTouch(recyclerView)
        }
    }
}
