/*
 * An ItemTouchHelper callback that enables long-press drag and swipe on a RecyclerView. It
 * forwards moves and swipes to the adapter interface, and selection and release to holders that
 * implement ItemTouchHelperViewHolder. In a grid, rows drag in four directions and never swipe; in
 * other layouts they drag vertically and swipe either way horizontally. During a swipe it paints a
 * red strip behind the row and, only when setContext was called, a delete icon near the right
 * edge. Rows of view type 99 neither move nor accept a move onto them.
 */
package com.jalrora.gastosdiarios4.views.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter mAdapter;
    private Context context;
    /**
     * Opacity restored in clearView after a drag or swipe ends.
     */
    private static final float ALPHA_FULL = 1.0f;

    public ItemTouchCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {

        // Grids get four drag directions and swipe flags of 0; any other layout manager gets
        // up/down drag and START/END swipe.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);

        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {

        // Items of view type 99 can't be moved
        if (source.getItemViewType() == 99 || target.getItemViewType() == 99) {
            return false;
        }

        // Returning true makes ItemTouchHelper treat the source as now sitting at the target's
        // adapter position.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only when an item is selected, not when it's finished dragging.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder =
                        (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        // The superclass still runs after the selection hook.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY,
                            int actionState,
                            boolean isCurrentlyActive)
    {
        Log.i("ADAPTER_LIST", "onChildDraw: class");
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            // A third of the row height sizes the icon. For a row spanning 0..150 with right edge
            // 1080, h = 50 and the icon fills 980..1030 by 50..100.
            float height = (float) (itemView.getBottom() - itemView.getTop()) / 3;

            Log.i("ADAPTER_LIST", "onChildDraw: "+dX);
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            // The strip runs from the row's left edge to x = dX, the current swipe offset.
            RectF rect = new RectF(itemView.getLeft(),
                    itemView.getTop(),
                    dX,
                    itemView.getBottom());

            canvas.drawRect(rect, paint);

            Context context = this.context;
            // super.onChildDraw, which moves the row with the finger, is reached only in this
            // branch, so without setContext a swiped row is not translated.
            if (context != null) {
                Drawable drawable = ContextCompat.getDrawable(context, android.R.drawable.ic_delete);

                // The delete drawable is rendered at its intrinsic size, then scaled into the icon
                // rectangle when drawn.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas canvasBitmap = new Canvas(bitmap);

                drawable.setBounds(0, 0,
                        canvasBitmap.getWidth(),
                        canvasBitmap.getHeight());

                drawable.draw(canvasBitmap);

                canvas.drawBitmap(bitmap,
                        null,
                        new RectF(itemView.getRight() - (height * 2),
                                itemView.getTop() + height,
                                itemView.getRight() - height,
                                itemView.getBottom() - height),
                        paint);

                super.onChildDraw(canvas, recyclerView,
                        viewHolder, dX,
                        dY, actionState,
                        isCurrentlyActive);
            }

        } else {
            super.onChildDraw(canvas, recyclerView,
                    viewHolder, dX, dY,
                    actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The superclass resets the view's drag state first; then alpha is forced back to full and
        // the holder is told it was released.
        super.clearView(recyclerView, viewHolder);

        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder,
                         int swipeDir)
    {
        // getAdapterPosition can return RecyclerView.NO_POSITION if the item left the adapter; the
        // value is passed on unchanged.
        mAdapter.onItemSwiped(viewHolder.getAdapterPosition(), swipeDir);
    }
}
