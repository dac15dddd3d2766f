/*
 * Paints a fixed set of month buttons taken from a layout: twelve month slots, plus two more for
 * all months and all years when showAllMonths is set. Each ModelMenuDate is bound to the slot with
 * its own index, keeps that TextView, and carries the selected flag that decides its colors. A tap
 * reaches the private onDateClick through the static forwardDrawClick. If the choice changed, the
 * selection is reset and the whole set is drawn again, and the listener is told on every tap.
 */
package com.jalrora.gastosdiarios4.utils.toolbarmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.SelectorMonthClickListener;
import com.jalrora.gastosdiarios4.models.ModelMenuDate;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.ArrayList;
import java.util.List;

public class SelectorMonth {

    private final Context context;
    private final Functions functions;
    private final List<ModelMenuDate> listMonths;
    /**
     * Decides whether the bottom row with the two extra slots is shown, giving 14 slots instead of
     * 12.
     */
    private final boolean showAllMonths;
    private OnChangeListener changeListener;

    public SelectorMonth(Context context, View view, int month, List<ModelMenuDate> months, boolean showAllMonths) {
        this.context = context;
        this.showAllMonths = showAllMonths;
        this.listMonths = months;
        this.functions = new Functions(context);

        setMonth(month);
        draw(view);
    }

    /**
     * The clicked view is passed on but never read.
     */
    public static void forwardDrawClick(SelectorMonth s, View view, ModelMenuDate item, View clickedView) {
        s.onDateClick(view, item, clickedView);
    }

    private void draw(View view) {
        List<TextView> listTextDates = getTextMonths(view);

        // Padding
        int padding = functions.getDp(10);

        // DATES //
        ModelMenuDate item;
        for (int i = 0; i < listMonths.size(); i++) {
            item = listMonths.get(i);
            // Items past the last slot are not drawn; one that already holds a TextView is made
            // invisible.
            if (listTextDates.size() > i) {
                // Set view
                item.textView = listTextDates.get(i);
                // Set date
                item.textView.setText(item.name);
                // Paint colors
                if (item.isSelected()) {
                    item.textView.setTextColor(Color.WHITE);
                    item.textView.setBackgroundResource(R.drawable.button_purple);
                } else {
                    item.textView.setTextColor(context.getColor(R.color.grey_600));
                    item.textView.setBackgroundResource(R.drawable.button_no_color);
                }
                // Paddings
                item.textView.setPadding(padding, padding, padding, padding);
                // Each draw attaches a new listener, which replaces the previous one on the same
                // view; 6 is passed through to SelectorMonthClickListener.
                item.textView.setOnClickListener(new SelectorMonthClickListener(this, view, item, 6));
            } else if (item.textView != null) item.textView.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Index of the first selected item, or 0 when none is, for example after setMonth got an index
     * past the end.
     */
    private int getPosition() {
        for (int i = 0; i < listMonths.size(); i++) {
            if (listMonths.get(i).isSelected()) return i;
        }
        return 0;
    }

    private List<TextView> getTextMonths(View view) {
        List<TextView> list = new ArrayList<>();
        list.add((TextView) view.findViewById(R.id.textMonth1));
        list.add((TextView) view.findViewById(R.id.textMonth2));
        list.add((TextView) view.findViewById(R.id.textMonth3));
        list.add((TextView) view.findViewById(R.id.textMonth4));
        list.add((TextView) view.findViewById(R.id.textMonth5));
        list.add((TextView) view.findViewById(R.id.textMonth6));
        list.add((TextView) view.findViewById(R.id.textMonth7));
        list.add((TextView) view.findViewById(R.id.textMonth8));
        list.add((TextView) view.findViewById(R.id.textMonth9));
        list.add((TextView) view.findViewById(R.id.textMonth10));
        list.add((TextView) view.findViewById(R.id.textMonth11));
        list.add((TextView) view.findViewById(R.id.textMonth12));

        LinearLayout layoutBottom = view.findViewById(R.id.layoutBottom);

        if (showAllMonths) {
            layoutBottom.setVisibility(View.VISIBLE);
            TextView tvAllMonths = view.findViewById(R.id.textAllMonths);
            TextView tvAllYears = view.findViewById(R.id.textAllYears);
            list.add(tvAllMonths);
            list.add(tvAllYears);
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
        return list;
    }

    private void onDateClick(View view, ModelMenuDate item, View clickedView) {
        updateChange(view, item);
    }

    private void updateChange(View view, ModelMenuDate item) {
        int currentPosition = getPosition();

        // item.position is used as a list index, so it must equal the item's place in listMonths;
        // the redraw repaints every slot from the updated flags.
        if (currentPosition != item.position) {
            setMonth(item.position);
            draw(view);
        }
        if (changeListener != null) {
            changeListener.onChange(item.position);
        }
    }

    /**
     * Clears every flag, then selects month only if it is below the list size, so a too-large
     * value leaves none selected; a negative value makes get throw IndexOutOfBoundsException.
     */
    public void setMonth(int month) {
        // Reset Months
        for (int i = 0; i < listMonths.size(); i++) {
            listMonths.get(i).setSelected(false);
        }
        // Set the new month
        if (month < listMonths.size())
            listMonths.get(month).setSelected(true);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OnChangeListener {
        void onChange(int month);
    }

}
