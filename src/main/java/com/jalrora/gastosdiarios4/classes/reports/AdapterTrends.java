/*
 * Shows a list of trend headers in a RecyclerView, where each header row holds its own expandable
 * block of category rows. onBindViewHolder fills in the label and the arrow icon, then asks the
 * holder to rebuild the child block from the header's listTrendChild. Tapping the label flips the
 * header's expand flag and redraws that block and arrow in place, without notifying the adapter.
 * The header list is kept by reference, so expand changes are made on the caller's own objects. A
 * null entry hides its header row.
 */
package com.jalrora.gastosdiarios4.classes.reports;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.models.ModelTrendChild;
import com.jalrora.gastosdiarios4.models.ModelTrendHeader;
import com.jalrora.gastosdiarios4.utils.Currency;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.List;

public class AdapterTrends extends RecyclerView.Adapter<AdapterTrends.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<ModelTrendHeader> listTrendHeaders;
    private final Functions functions;
    private final Currency currency;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView textLabel;
        private final LinearLayout layoutContent, layoutRowHeader;

        public ViewHolder(View view) {
            super(view);
            textLabel = view.findViewById(R.id.textLabel);
            layoutContent = view.findViewById(R.id.layoutContent);
            layoutRowHeader = view.findViewById(R.id.layoutRowHeader);
        }

        /**
         * Puts the formatted balance in the child's textBalance with a trailing icon: the plus
         * icon when sign is exactly "+", and the minus icon for any other value.
         */
        private void setTextSign(View view, String sign, double balance) {
            TextView textBalance = view.findViewById(R.id.textBalance);
            int drawable = sign.equals("+") ? R.drawable.icon_sign_plus : R.drawable.icon_sign_minus;
            textBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable,0);
            textBalance.setText(currency.format(balance));
        }

        private void updateViews(View viewChild, ModelTrendChild trendChild) {
            // A child without an icon name is left as inflated from row_trend_child, with no
            // category, icon or balance filled in.
            if (trendChild.iconName != null) {
                TextView textCategory = viewChild.findViewById(R.id.textCategory);
                ImageView imageIcon = viewChild.findViewById(R.id.imageIcon);
                // The icon glyph is tinted white and drawn on a circle in the child's own color.
                Drawable drawableIcon = functions.getDrawableIcon(trendChild.iconName, "#FFFFFF");
                imageIcon.setBackground(functions.getDrawableCircle(trendChild.colorHex));
                imageIcon.setImageDrawable(drawableIcon);
                textCategory.setText(trendChild.categoryName);
                setTextSign(viewChild, trendChild.sign, trendChild.balance);
                // Shared categories get a leading shared icon; for all others the leading drawable
                // is cleared explicitly.
                if (trendChild.isShared())
                    textCategory.setCompoundDrawablesWithIntrinsicBounds(functions.getDrawable(R.drawable.icon_shared, R.color.text_discrete, false), null, null, null);
                else
                    textCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        /**
         * Rebuilds the child block from scratch on every call. Existing rows are removed first, so
         * repeated binds or toggles never stack duplicates, and a collapsed header ends up with an
         * empty block. Only children with a positive balance get a row: for balances 12.5, 0 and
         * -3, just one row is added.
         */
        public void onBindChildViewHolder(Context context, LinearLayout layoutContent, ModelTrendHeader trendHeader) {
            List<ModelTrendChild> trendChild = trendHeader.listTrendChild;
            layoutContent.removeAllViews();
            if (trendHeader.isExpand()) {
                trendChild.forEach(modelTrendChild -> {
                    if (modelTrendChild.balance > 0) {
                        View viewChild = View.inflate(context, R.layout.row_trend_child, null);
                        layoutContent.addView(viewChild);
                        updateViews(viewChild, modelTrendChild);
                    }
                });
            }
        }
    }

    public AdapterTrends(Context context, List<ModelTrendHeader> listTrendHeaders) {
        this.context = context;
        this.listTrendHeaders = listTrendHeaders;
        inflater = LayoutInflater.from(context);
        functions = new Functions(context);
        currency = new Currency(context);
    }

    /**
     * The arrow appears only for headers with a positive balance, pointing up when expanded and
     * down when collapsed. Other headers show no arrow, although tapping them still toggles their
     * flag.
     */
    private void setIconExpand(TextView textLabel, ModelTrendHeader trendHeader) {
        if (trendHeader.balance > 0) {
            int resId = trendHeader.isExpand() ? R.drawable.icon_up : R.drawable.icon_down;
            textLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        } else
            textLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Returning the position as the view type gives every position its own type. Because
     * RecyclerView pools holders by view type, a holder made for one position is not handed to
     * another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_trend_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int index) {
        ModelTrendHeader trendHeader = listTrendHeaders.get(index);
        if (trendHeader != null) {
            vh.onBindChildViewHolder(context, vh.layoutContent, trendHeader);
            setIconExpand(vh.textLabel, trendHeader);
            vh.textLabel.setText(trendHeader.label);
            // The handler captures this bind's index and header. After toggling, it writes the
            // same header object back at that index, then redraws only this holder's child block
            // and arrow.
            vh.textLabel.setOnClickListener(v -> {
                trendHeader.setExpand(!trendHeader.isExpand());
                listTrendHeaders.set(index, trendHeader);
                vh.onBindChildViewHolder(context, vh.layoutContent, trendHeader);
                setIconExpand(vh.textLabel, trendHeader);
            });
        }
        else
            vh.layoutRowHeader.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return listTrendHeaders.size();
    }


}
