/*
 * Builds a two-column grid of week buttons from row_date views and marks the chosen one. Each
 * ModelMenuDate keeps its TextView and its selected flag, which decides its colors. A tap comes in
 * through the static forwardDrawItemClick, repaints every button when the choice changed, then
 * notifies the listener. The constructor calls setWeek before draw, since drawing paints by the
 * flags and focuses the button at the stored week index.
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

public class SelectorWeek {

    private final Context context;
    private final Functions functions;
    private final List<ModelMenuDate> listWeeks;
    /**
     * Index of the selected week, used to pick the button that gets focus after drawing.
     */
    private int week;
    private OnChangeListener changeListener;

    public SelectorWeek(Context context, View view, int week, List<ModelMenuDate> weeks) {
        this.context = context;
        this.listWeeks = weeks;
        this.functions = new Functions(context);

        setWeek(week);
        draw(view);
    }

    /**
     * Static entry point into the private click handler; the view argument is ignored.
     */
    public static void forwardDrawItemClick(SelectorWeek s, ModelMenuDate item, View view) {
        s.onItemClick(item, view);
    }

    private void draw(View view) {
        LinearLayout layoutVertical = view.findViewById(R.id.layoutVertical);
        LinearLayout layoutHorizontal = null;
        View container;

        for (int i = 0; i < listWeeks.size(); i++) {
            // Rows hold two buttons each: 3 weeks give rows [0,1] and [2].
            if (i % 2 == 0) {
                layoutHorizontal = getLayoutHorizontal();
                layoutVertical.addView(layoutHorizontal);
            }
            container = drawItem(listWeeks.get(i));
            layoutHorizontal.addView(container);
        }

        // Needs a non-empty list, since it reads the item at the week index.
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

        TextView textViewWeek = container.findViewById(R.id.textDate);
        textViewWeek.setText(item.name);
        textViewWeek.setOnClickListener(new DialogPlansListener(14, this, item));

        // Keep a reference to the view on the item
        item.textView = textViewWeek;
        updateItem(item);

        return container;
    }

    private LinearLayout getLayoutHorizontal() {
        LinearLayout horizontal = new LinearLayout(context);
        horizontal.setOrientation(LinearLayout.HORIZONTAL);
        return horizontal;
    }


    /**
     * First selected index, or 0 when no flag is set.
     */
    private int getPosition() {
        for (int i = 0; i < listWeeks.size(); i++) {
            if (listWeeks.get(i).isSelected()) return i;
        }
        return 0;
    }

    private void onItemClick(ModelMenuDate item, View view) {
        updateChange(item);
    }

    private void setScrollBottom() {
        // Scroll To Bottom
        View container = listWeeks.get(week).textView;
        container.setFocusable(true);
        // Focusable in touch mode is needed for requestFocus to succeed while the screen is in
        // touch mode.
        container.setFocusableInTouchMode(true);
        container.requestFocus();
    }

    private void updateChange(ModelMenuDate item) {
        int currentPosition = getPosition();

        // item.position doubles as the list index; a repeat tap on the current week skips the
        // repaint but still fires the listener.
        if (currentPosition != item.position) {
            setWeek(item.position);
            for (int i = 0; i < listWeeks.size(); i++) {
                updateItem(listWeeks.get(i));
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
        // Padding comes after the background because setBackgroundResource can swap in the
        // drawable's own padding.
        item.textView.setPadding(padding, padding, padding, padding);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * week must be a valid index: the flags are cleared first, so an out-of-range value throws
     * IndexOutOfBoundsException from get and leaves nothing selected.
     */
    public void setWeek(int week) {
        // Remove
        for (int i = 0; i < listWeeks.size(); i++) {
            listWeeks.get(i).setSelected(false);
        }
        // Add new
        listWeeks.get(week).setSelected(true);
        this.week = week;
    }

    public interface OnChangeListener {
        void onChange(int week);
    }

}
