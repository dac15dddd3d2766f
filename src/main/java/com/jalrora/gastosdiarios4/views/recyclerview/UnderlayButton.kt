package com.jalrora.gastosdiarios4.views.recyclerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.Functions

/**
 * UnderLayButton:
 *
 * This class paint the each underlay button given:
 * @param context
 * @param swipeable ifDraw we can swipe this item
 *
 */
class UnderlayButton private constructor(val context: Context, val swipeable: Boolean) {

    //////////////////////////
    // ATRIBUTES       //
    //////////////////////////

    val isSwipeable: Boolean
        get() = swipeable

    /**
     * Empty for the non-swipeable constructor, so getTextWidth returns 0.
     */
    private var text: String = ""
    private var hasSubcategories: Boolean = false
    val isHasSubcategories: Boolean
        get() = hasSubcategories

    // for touch
    private var rectClick: RectF? = null
    private var position: Int = 0

    // graphics
    private var resourceIcon: Int = 0
    private var colorBackground: Int = 0
    private var onClickListener: SwipeButtons.UnderlayButtonClickListener? = null
    private var textSize = 0
    private var iconSize = 0

    //////////////////////////
    // VARIABLES       //
    //////////////////////////

    companion object { private val TAG = "UNDERLAY_BUTTON" }



    ////////////////////////////
    // CONSTRUCTOR               //
    /////////////////////////////

    /**
     * Useful to set the Swipe list Not Swipeable
     *
     * @param context
     */
    constructor(context: Context) : this(context, false)

    /**
     * Constructor
     *
     * @param context
     * @param resourceString
     * @param resourceIcon
     * @param resourceColor
     * @param onClickListener
     */
    constructor(context: Context, resourceString: Int, resourceIcon: Int, resourceColor: Int, onClickListener: SwipeButtons.UnderlayButtonClickListener) : this(context, true) {
        // Resources are resolved once, and the dimensions are truncated to whole pixels.
        this.text = context.getString(resourceString)
        this.resourceIcon = resourceIcon
        this.colorBackground = context.getColor(resourceColor)
        this.onClickListener = onClickListener
        this.textSize = context.resources.getDimension(R.dimen.text_size_2).toInt()
        this.iconSize = context.resources.getDimension(R.dimen.icon_size_1).toInt()
    }



    //////////////////////////
    // FUNCTIONS       //
    //////////////////////////

    /**
     * UPDATE SPECIAL BUTTON:
     * Useful when an Underlay button changes its icon
     * :=: => :+:
     */
    fun setResources(resourceString: Int, resourceIcon: Int) {
        this.text = context.getString(resourceString)
        this.resourceIcon = resourceIcon
    }

    fun setHasSubcategories() { hasSubcategories = true } // If there are subcategories we must use the custom button

    /**
     * Notifies the listener when the clicked point lies inside the drawn button
     */
    fun onClick(x: Float, y: Float): Boolean {
        Log.i(TAG, "onClick()")
        // rectClick stays null until the button is first drawn, so earlier taps return false.
        rectClick?.run { // (?) Informa si la referencia es o no nulo
            if(contains(x, y)) {
                onClickListener?.onClick(position)
                return true
            }
        }
        return false
    }

    /**
     * Give a Canvas and a Rectangle Draw the Underline button
     */
    fun onDraw(canvas: Canvas, rect: RectF, position: Int) {
        val p = Paint().apply {
            color = colorBackground
        }
        canvas.drawRect(rect, p)

        p.color = context.getColor(R.color.text_title)
        p.textSize = textSize.toFloat()
        // The last drawn rect is kept as the hit area, in canvas coordinates.
        rectClick = rect
        this.position = position

        // draw the icon

        // get the bitmap
        val bitmap = getBitmap(context, resourceIcon)
        // Example: horizontal bounds 100..300 and a 48 px bitmap give left 176. The icon is
        // centered horizontally.
        val iconLeft = (rect.left + rect.right) / 2.0f - bitmap.width / 2
        // The icon ends at the vertical center. Example: top 0, bottom 200, height 48 gives a top
        // of 52, so the icon spans 52..100.
        val icon_top = (rect.top + rect.bottom) / 2.0f - bitmap.height // draw it in the half

        // draw the title
        val textBounds = Rect()
        // Pass Paint Align Center for Draw Text on Center.
        p.textAlign = Paint.Align.CENTER

        p.getTextBounds(text, 0, text.length, textBounds)
        // This is the text baseline y, the icon bottom plus twice the text height. Example: 100 +
        // 2·20 = 140.
        val textY = icon_top + bitmap.height + textBounds.height() * 2
        // draw the text
        canvas.drawText(text, rect.centerX(), textY, p)
        // draw the bitmap
        canvas.drawBitmap(bitmap, iconLeft, icon_top, p)

    }

    /**
     * Retrieves the bitmap of a Bitmap or Vector Drawable resource
     */
    private fun getBitmap(context: Context, drawableResId: Int): Bitmap {

        val drawable = Functions(context).getDrawable(
            drawableResId, R.color.text_title, false)

        // Bitmap resources are decoded again on every draw, and vectors are rasterized at
        // iconSize. Any other drawable type throws.
        if (drawable is BitmapDrawable) { return BitmapFactory.decodeResource(context.resources, drawableResId)
        } else if (drawable is VectorDrawable) { return getBitmap(drawable)
        } else { throw IllegalArgumentException("unsupported drawable type") }
    }

    private fun getBitmap(vectorDrawable: VectorDrawable): Bitmap {
        val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bitmap
    }


    /**
     * Returns the width in pixels of the button text at the current text size.
     */
    fun getTextWidth(): Int {
        val pt = Paint()
        val widthOfText = Rect()
        pt.textSize = textSize.toFloat()
        // A fresh Paint with only the text size is used, so the draw-time alignment does not
        // affect the width.
        pt.getTextBounds(text, 0, text.length, widthOfText)
        return widthOfText.width()
    }

}
