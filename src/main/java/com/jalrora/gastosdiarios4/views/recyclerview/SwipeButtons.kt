package com.jalrora.gastosdiarios4.views.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.models.ModelCategory
import java.util.LinkedList
import java.util.Queue

/**
 * Given a swipe to the left, this class shows the underlay buttons of the swiped item with an animated behavior.
 *
 * The way to implements it:
 * 1- Create an object SwipeButtons() overriding instantiateUnderlayButton
 * 2- Attach the object to the recyclerView:
 * attachToRecyclerView(recyclerView)
 * 3- instantiateUnderlayButton is called for every array position to fill its underlay buttons
 * instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>)
 */

open class SwipeButtons(private val context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Recycler View defined at the view component
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Interface that recieves the action command
     */
    fun interface UnderlayButtonClickListener { fun onClick(position: Int) }

    // Detects the taps on the underlay buttons
    private lateinit var gestureDetector: GestureDetector

    /**
     * Buttons buffer by indexed
     */
    private val buttonsBuffer: MutableMap<Int, MutableList<UnderlayButton>>

    /**
     *Items list to recover by swipe
     */
    private val recoverQueue: Queue<Int>

    /**
     * List of underlines buttons
     */
    private var buttons: MutableList<UnderlayButton>

    /**
     * Swipe position and swipe sensibility
     */
    private var swipedPosition = -1
    /**
     * Fraction of the item width ItemTouchHelper requires for a swipe. It starts at the library
     * default 0.5, and onSwiped sets it to 100 per button, e.g. 200 for two buttons, many times
     * the item width.
     */
    private var swipeThreshold = 0.5f

    /**
     * OnTouchListener attached to the recyclerView
     *
     * While an item is swiped, the touches inside its row are passed to the gesture detector,
     * a touch outside of it recovers the swiped item.
     * Returns false so the event keeps its normal processing.
     */
    private val onTouchListener: View.OnTouchListener = View.OnTouchListener { view, event ->

        //////////////////////
        // 1- SWIPE BUTTONS //
        //////////////////////

        if (swipedPosition >= 0) {
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            Log.i(TAG, "onTouch() -> swipedPosition: $swipedPosition")
            Log.i(TAG, "rawX: $x, rawY: $y")
            val touchPoint = Point(x, y)

            // The holder is null when the swiped row is not laid out, for example after scrolling
            // away. The touch is then not examined.
            val swipedHolder = recyclerView?.findViewHolderForAdapterPosition(swipedPosition)
            if (swipedHolder != null) {
                val swipedItem = swipedHolder.itemView
                val rect = Rect()
                swipedItem.getGlobalVisibleRect(rect)

                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_MOVE -> {
                        // touch inside the row of the swiped item
                        if (rect.top < touchPoint.y && rect.bottom > touchPoint.y)
                            // event.x and event.y here are RecyclerView coordinates, the same
                            // space as the button rects drawn in onChildDraw.
                            gestureDetector.onTouchEvent(event)
                        else {
                            // The position is queued before it is reset so that recoverSwipedItem
                            // redraws the row in its closed state.
                            recoverQueue.add(swipedPosition)
                            swipedPosition = -1
                            recoverSwipedItem()
                        }
                    }
                }
            }
        }

        /////////////////////////////
        // 2- COMMON INTERACTION  //
        /////////////////////////////

        if (event.action == MotionEvent.ACTION_UP)
            // The touch listener replaces the default click handling, so clicks are still reported
            // on ACTION_UP.
            view.performClick()

        // Returning false lets ItemTouchHelper and RecyclerView still process the event.
        false
    }

    /////////////////////////////////
    // SPECIAL SWIPE - CATEGORIES //
    /////////////////////////////////

    /**
     * For categories
     */
    public lateinit var listCategories: List<ModelCategory>


    init {
        // Initialize
        buttonsBuffer = HashMap()

        // Recover queue - Anonymous Inheritance
        recoverQueue = object : LinkedList<Int>() {
            // Duplicates are rejected, so each position is notified at most once per recovery.
            override fun add(t: Int): Boolean {
                return if (contains(t)) {
                    false
                } else super.add(t)
            }
        }

        buttons = ArrayList()

        Log.i(TAG, "SwipeButtons()")

        initSwipe()
    }

    companion object {
        private const val TAG = "SWIPE_BUTTONS"
    }



    //////////////
    // METHODS //
    //////////////

    /**
     * This function handle the UI
     *
     * @param buttons
     * @param buttonSize width of the row
     */
    private fun getWidths(buttons: List<UnderlayButton>, buttonSize: Int): List<Int> =
        buttons.map { button ->
            if (button.isSwipeable) {
                // Example: on a 1000 px row the minimum is 200. Text 80 px wide gives 120, which
                // is raised to 200. Text 160 px wide gives 240.
                val minWidth = (buttonSize / 5) // at least a fifth of the row width
                val width = (button.getTextWidth() * 1.5).toInt()
                if (width >= minWidth) width else minWidth
            } else {
                // A zero width takes no room in the displacement limit, and drawButtons skips
                // these buttons.
                0
            }
        }

    /////////////////////////////////////////////
    //// IMPLEMENT CALLBACKS AND ANIMATE IT ////
    ////////////////////////////////////////////

    /**
     * This override function draw the underlines swipe buttons (swipeable)
     *
     * Called when a VH starts to be dragged or swiped, or when drawn
     *
     * @param c A canvas specified from our SimpleCallBack
     * @param recyclerView assigned to our SimpleCallBack
     * @param viewHolder of the current location
     * @param dX Horizontal displacement of the current VH
     * @param dY Vertical displacement of the current VH
     * @param actionState Specify the swipe state can be: (Action can be ACTION_STATE_IDLE, ACTION_STATE_SWIPE or ACTION_STATE_DRAG.)
     * @param isCurrentlyActive true is the view is still being controlled by the user
     */
    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        Log.i(TAG, "onChildDraw()")

        // Declare
        val position = viewHolder.adapterPosition // Current item position
        val itemView = viewHolder.itemView // Actual Holder within cardViework
        var maxDX = dX // Recieved the current horizontal displacement of the current VH


        // Invalid position: store it and draw nothing
        if (position < 0) {
            // A negative position (no adapter position) is stored, which turns off the touch
            // handling until the next swipe. super is skipped, so the row is not drawn shifted
            // this frame.
            swipedPosition = position
            return
        }

        // Swipe
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            // if user swoiping left
            if (dX < 0) {

                // Let's use an specify buttons to draw
                val buttons: MutableList<UnderlayButton>

                //////////////////////////////
                // SPECIAL SWIPE CATEGORIES //
                //////////////////////////////

                if(!buttonsBuffer.containsKey(position)) { // first time
                    // Buttons are built once per position and reused until the next onSwiped
                    // clears the cache.
                    buttons = ArrayList()
                    instantiateUnderlayButton(viewHolder, buttons) // Fill the buttons list
                    buttonsBuffer[position] = buttons // add to cache
                }
                else
                    buttons = buttonsBuffer[position] ?: mutableListOf() // recover from cache

                val buttonWidths = getWidths(buttons, itemView.width) //set buttons widths

                // limit the displacement to the total width of the buttons
                maxDX = dX.coerceAtLeast(-buttonWidths.sum().toFloat())

                // Draw underlay buttons
                drawButtons(c, itemView, buttons, position, buttonWidths)
            }
        }

        super.onChildDraw(c, recyclerView, viewHolder, maxDX, dY, actionState, isCurrentlyActive)
    }

    /**
     * This override function sets the swiped position
     *
     * Called when the user swipes a ViewHolder
     *
     * @param viewHolder
     * @param direction
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        Log.i(TAG, "onSwiped()")
        val position = viewHolder.adapterPosition

        // The previously swiped row is queued to be redrawn closed. A value of -1 is queued too,
        // but recoverSwipedItem skips it.
        if (swipedPosition != position)
            recoverQueue.add(swipedPosition)

        swipedPosition = position

        // If the buttons are in cache let's use them
        if (buttonsBuffer.containsKey(swipedPosition))
            // These buttons become the set that taps are checked against. They are taken before
            // the cache is cleared below. Without cached buttons, taps match nothing.
            buttons = buttonsBuffer[swipedPosition]!!
        else
            buttons.clear()

        // Every row rebuilds its buttons on its next draw, so icons that depend on data are
        // refreshed.
        buttonsBuffer.clear()

        // Swipe threshold
        swipeThreshold = 100.0f * buttons.size

        recoverSwipedItem()
    }

    /**
     * This function instantiates the underlay buttons of a position,
     * subclasses override it to fill the list
     */
    open fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) { }

    /**
     * This function attaches this callback and its touch listener to the recyclerView,
     * the touch listener receives the clicking to signal an action (via interface).
     *
     * @param recyclerView from the activity
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        Log.i(TAG, "attachToRecyclerView()")
        this.recyclerView = recyclerView
        // This replaces any touch listener already set on the RecyclerView. ItemTouchHelper uses
        // its own item touch listener.
        this.recyclerView?.setOnTouchListener(onTouchListener)
        ItemTouchHelper(this).attachToRecyclerView(this.recyclerView)
    }

    /**
     * Moving items is not supported
     *
     * @param viewHolder
     * @param target
     * @return always false
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean { return false }

    /**************************************
    ****** OVERRIDES FOR ANIMATE WORDS *****
     ***************************************/
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = swipeThreshold
    /**
     * A fling a tenth as fast as the default already counts as a swipe. Flings up to five times
     * the default maximum velocity are still taken into account.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = defaultValue*0.1f
    override fun getSwipeVelocityThreshold(defaultValue: Float): Float = defaultValue * 5.0f


    /*************************
    ** I.- INSTANTIATE BUTTONS **
     *************************/

    /**
     * This function draw the swipe buttons
     *
     * @param c canvas of our SimpleCallBack
     * @param itemView specified in the viewHolder
     * @param buttons bluprint to draw
     * @param position of the current viewHolder
     * @param widths of the buttons on the bluprint
     */
    private fun drawButtons(
        c: Canvas, itemView: View, buttons: List<UnderlayButton>, position: Int, widths: List<Int>) {
        // Buttons are laid out from the right edge leftwards, so the first button in the list is
        // the rightmost one.
        var right = itemView.right.toFloat()

        buttons.forEachIndexed { i, button ->
            val width = widths[i]
            if(button.isSwipeable) { // I wanna show if I'm a swipeable Button
                val left = right - width
                val rect = RectF(left, itemView.top.toFloat(), right, itemView.bottom.toFloat()) // buttons are drawn from right to left
                // A subcategory query runs every time such a button is drawn. This needs
                // listCategories to be set and to follow adapter positions.
                updateSpecialButton(button, position)
                button.onDraw(c, rect, position)
                right = left
            }
        }
    }



    ///////////////////////////
    //// II.- GESTURES MOTION //
    ///////////////////////////

    /**
     * This function creates the gesture detector, a single tap
     * signals the action (via interface) of the clicked underlay button
     */
    private fun initSwipe() {
        val onGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            // The first button whose last drawn rect holds the tap handles it. The tap is always
            // consumed.
            override fun onSingleTapConfirmed(event: MotionEvent): Boolean { // Interface might be null
                for (button in buttons)
                    if (button.onClick(event.x, event.y)) {
                        break
                    }
                return true
            }
        }

        gestureDetector = GestureDetector(context, onGestureListener)
    }



    /**
     * This function notifies the adapter to redraw the queued swiped items
     */
    @Synchronized
    public fun recoverSwipedItem() {
        // The queue is drained completely. Negative positions are discarded without a notify.
        while (!recoverQueue.isEmpty()) {
            val position = recoverQueue.poll()
            if (position != null && position > -1)
                recyclerView?.adapter?.notifyItemChanged(position)
        }
    }

    //////////////////////////////////
    ////// III.- OPERATIONS WITHIN //
    /////////////////////////////////

    /**
     * This function change the Button configuration,
     * for example a subcategory could be chaging its icon :+: or :=:
     *
     * Descipcion: If the current category has at least one subcategory within
     * change in real time the button icon to add ;) or to go subcategories +
     *
     * @param button
     * @param position
     */
    private fun updateSpecialButton(button: UnderlayButton, position: Int) {
        if (button.isHasSubcategories) {
            // Get if that category got subcategories
            val idCategory = listCategories[position].pkCategory
            val lstSubcategories = AppDB.getInstance(context).daoSubcategories().getList(idCategory)

            // Update the button drawn
            if (lstSubcategories.isEmpty())
                button.setResources(R.string.subcategories, R.drawable.icon_plus)
            else
                button.setResources(R.string.subcategories, R.drawable.icon_menu_categories)
        }
    }


}
