/*
 * Draws one action button behind a swiped row: a coloured rectangle with an icon centred above its
 * text label. It also hit-tests taps against the rectangle it last drew. onDraw must run before
 * onClick can fire, because it records the rectangle and the row position that onClick passes to
 * the listener. The one-argument constructor builds a non-swipeable placeholder with no label or
 * icon, and setResources can swap the label and icon later. The icon is loaded again on every
 * draw, either decoded from a bitmap resource or rendered from a vector at iconSize.
 */
package com.jalrora.gastosdiarios4.utils.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.Log;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.utils.Functions;

public class UnderlayButton {
    private static final String TAG = "UNDERLAY_BUTTON";
    private final Context context;
    private String text;
    private int textSize;
    private int iconSize;
    private int colorBackground;
    private int resourceIcon;
    private SwipeButtons.UnderlayButtonClickListener onClickListener;
    private RectF rectClick;
    private int position;
    private boolean hasSubcategories;
    private final boolean swipeable;

    /**
     * Leaves text null and resourceIcon at 0, so getTextWidth and onDraw need setResources to have
     * been called first.
     */
    public UnderlayButton(Context context) {
        this.context = context;
        this.swipeable = false;
    }

    public UnderlayButton(Context context,
                          int text,
                          int resourceIcon,
                          int colorBackground,
                          SwipeButtons.UnderlayButtonClickListener onClickListener)
    {
        this.context = context;
        // text and colorBackground arrive as resource ids and are resolved here once; textSize and
        // iconSize are dimension values in pixels.
        this.text = context.getString(text);
        this.resourceIcon = resourceIcon;
        this.colorBackground = context.getColor(colorBackground);
        this.onClickListener = onClickListener;
        this.textSize = (int) context.getResources().getDimension(R.dimen.text_size_2);
        this.iconSize = (int) context.getResources().getDimension(R.dimen.icon_size_1);
        this.swipeable = true;
    }

    /**
     * Uses the drawable only to learn its type: a bitmap drawable is decoded again straight from
     * the resource, a vector is rendered, and any other type throws IllegalArgumentException,
     * which would abort onDraw.
     */
    private Bitmap getBitmap(Context context,
                             int drawableResId)
    {
        Functions functions = new Functions(context);
        Drawable drawable = functions.getDrawable(drawableResId, R.color.text_title, false);

        if (drawable instanceof BitmapDrawable)
        {
            return BitmapFactory.decodeResource(context.getResources(),
                    drawableResId);
        } else if (drawable instanceof VectorDrawable)
        {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    private Bitmap getBitmap(VectorDrawable vectorDrawable)
    {
        // Renders the vector into a square bitmap of iconSize pixels, stretching it to fill the
        // whole square.
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);

        return bitmap;
    }

    /**
     * Measures the label's bounding box at textSize and returns its width in pixels.
     */
    public int getTextWidth() {
        Paint p = new Paint();
        Rect rect = new Rect();

        p.setTextSize(textSize);
        p.getTextBounds(text, 0, text.length(), rect);

        return rect.width();
    }

    public boolean isHasSubcategories() {
        return hasSubcategories;
    }

    public boolean isSwipeable() {
        return swipeable;
    }

    public boolean onClick(float x, float y)
    {
        Log.i(TAG, "onClick()");
        // rectClick stays null until the first onDraw, so taps before any draw return false
        // without calling the listener.
        if (rectClick != null && rectClick.contains(x, y))
        {
            onClickListener.onClick(this.position);
            return true;
        }

        return false;
    }

    public void onDraw(Canvas c, RectF rect, int position)
    {
        Paint p = new Paint();

        // Draw background
        p.setColor(this.colorBackground);
        c.drawRect(rect, p);

        // Draw Text
        p.setColor(context.getColor(R.color.text_title));
        p.setTextSize(textSize);

        this.rectClick = rect;
        this.position = position;

        Bitmap bitmap = getBitmap(this.context, this.resourceIcon);
        // Centres the icon horizontally and puts its bottom edge on the vertical centre; for rect
        // 0..120 and a 48 px bitmap, iconTop = 60 - 48 = 12. The width is halved with integer
        // division.
        float iconLeft = ((rect.left + rect.right) / 2) - bitmap.getWidth() / 2;
        float iconTop = ((rect.top + rect.bottom) / 2) - (float) bitmap.getHeight();

        Rect rectText = new Rect();
        p.setTextAlign(Paint.Align.CENTER);
        p.getTextBounds(this.text, 0, this.text.length(), rectText);

        float iconHeight = iconTop + bitmap.getHeight();
        // The text baseline sits two text heights below the icon's bottom; with the icon ending at
        // 60 and a 20 px text height, the baseline is at 100.
        float textHeight = rectText.height() * 2;

        c.drawText(this.text,
                rect.centerX(),
                iconHeight + textHeight,
                p);

        // Draw Icon
        c.drawBitmap(bitmap, iconLeft, iconTop, p);
    }

    public void setHasSubcategories() {
        this.hasSubcategories = true;
    }

    public void setResources(int text, int resArrow)
    {
        this.text = context.getString(text);
        this.resourceIcon = resArrow;
    }
}
