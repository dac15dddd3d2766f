/*
 * Builds a two-column grid of fortnight buttons from row_date views and marks the chosen one.
 * Selection lives in each ModelMenuDate's selected flag, and each item also keeps its TextView so
 * later repaints can reach it. A tap reaches the private onItemClick through the static
 * forwardDrawItemClick, repaints all buttons if the choice changed, then notifies the listener.
 * The constructor selects before drawing, because drawing paints by that flag and focuses the
 * selected button.
 */
package com.jalrora.gastosdiarios4.utils.toolbarmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrora.gastosdiarios4.DialogPlansListener;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.models.ModelMenuDate;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.List;

public class SelectorFortnight {

    private final Context context;
    private final Functions functions;
    private final List<ModelMenuDate> listFortnights;
    /**
     * Index of the selected item. It is stored only when setFortnight gets a valid index and stays
     * 0 if none ever was.
     */
    private int fortnight;
    private OnChangeListener changeListener;

    public SelectorFortnight(Context context, View view, int fortnight, List<ModelMenuDate> fortnights) {
        this.context = context;
        this.listFortnights = fortnights;
        this.functions = new Functions(context);

        setFortnight(fortnight);
        draw(view);
    }

    /**
     * Static entry point that reaches the private click handler; the passed view is not used.
     */
    public static void forwardDrawItemClick(SelectorFortnight s, ModelMenuDate item, View view) {
        s.onItemClick(item, view);
    }

    private void draw(View view) {
        LinearLayout layoutVertical = view.findViewById(R.id.layoutVertical);
        LinearLayout layoutHorizontal = null;
        View container;

        for (int i = 0; i < listFortnights.size(); i++) {
            // A new horizontal row starts at every even index, so 5 items give rows [0,1], [2,3]
            // and [4].
            if (i % 2 == 0) {
                layoutHorizontal = getLayoutHorizontal();
                layoutVertical.addView(layoutHorizontal);
            }
            container = drawItem(listFortnights.get(i));
            layoutHorizontal.addView(container);
        }

        // The list must not be empty, since this reads the item at the stored index.
        setScrollBottom();

        layoutVertical.requestLayout();
    }

    private View drawItem(ModelMenuDate item) {
        View container = View.inflate(context, R.layout.row_date, null);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        container.setLayoutParams(p);

        TextView textViewFortnight = container.findViewById(R.id.textDate);
        textViewFortnight.setText(item.name);
        textViewFortnight.setOnClickListener(new DialogPlansListener(13, this, item));

        // Keep a reference to the view on the item
        item.textView = textViewFortnight;
        updateItem(item);

        return container;
    }

    private LinearLayout getLayoutHorizontal() {
        LinearLayout horizontal = new LinearLayout(context);
        horizontal.setOrientation(LinearLayout.HORIZONTAL);
        return horizontal;
    }


    /**
     * Index of the first selected item, or 0 when none is selected.
     */
    private int getPosition() {
        for (int i = 0; i < listFortnights.size(); i++) {
            if (listFortnights.get(i).isSelected()) return i;
        }
        return 0;
    }

    private void onItemClick(ModelMenuDate item, View view) {
        updateChange(item);
    }

    private void setScrollBottom() {
        // Scroll To Bottom
        View container = listFortnights.get(fortnight).textView;
        container.setFocusable(true);
        // Focusable in touch mode is needed for requestFocus to succeed while the screen is in
        // touch mode.
        container.setFocusableInTouchMode(true);
        container.requestFocus();
    }

    private void updateChange(ModelMenuDate item) {
        int currentPosition = getPosition();

        // item.position is used as a list index, so it must match the item's place in
        // listFortnights. Clicking the current choice skips the repaint but still notifies the
        // listener.
        if (currentPosition != item.position) {
            setFortnight(item.position);
            for (int i = 0; i < listFortnights.size(); i++) {
                updateItem(listFortnights.get(i));
            }
        }
        if (changeListener != null) {
            changeListener.onChange(item.position);
        }
    }

    private void updateItem(ModelMenuDate item) {
        if (item.isSelected()) {
            item.textView.setTextColor(Color.WHITE);
            item.textView.setBackgroundResource(R.drawable.button_purple);
        } else {
            item.textView.setTextColor(context.getColor(R.color.grey_600));
            item.textView.setBackgroundResource(R.drawable.button_no_color);
        }
        // Paddings
        int padding = functions.getDp(10);
        // Padding is set after the background, since setBackgroundResource can replace padding
        // with the drawable's own.
        item.textView.setPadding(padding, padding, padding, padding);
    }

    public void setFortnight(int fortnight) {
        // Out-of-range values are ignored, leaving both the flags and the stored index as they
        // were.
        if (fortnight >= 0 && fortnight < listFortnights.size()) {
            // Remove
            for (int i = 0; i < listFortnights.size(); i++) {
                listFortnights.get(i).setSelected(false);
            }
            // Add new
            listFortnights.get(fortnight).setSelected(true);
            this.fortnight = fortnight;
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OnChangeListener {
        void onChange(int month);
    }

}
