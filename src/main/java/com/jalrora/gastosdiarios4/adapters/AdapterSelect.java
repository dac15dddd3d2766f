/*
 * Binds a list of selectable items to RecyclerView rows, all inflated from one row layout that the
 * caller picks. The constructor reads the dark-theme flag once from the database. onBindViewHolder
 * uses that flag with the Functions helper to build icon and colored-circle drawables, but only
 * when the layout is row_select_image_text. With any other layout a row shows just the label and
 * the selection marker.
 */
package com.jalrora.gastosdiarios4.adapters;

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
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.models.ModelSelect;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemTouchHelperAdapter;

import java.util.List;

public class AdapterSelect extends RecyclerView.Adapter<AdapterSelect.ViewHolder> implements ItemTouchHelperAdapter{

    /**
     * Held by reference, not copied, so changes the caller makes appear on the next bind once the
     * adapter is notified.
     */
    private final List<ModelSelect> listSelect;
    private final LayoutInflater inflater;
    private final Functions functions;
    private final int layoutRow;
    private final boolean isDark;

    public AdapterSelect(Context context, List<ModelSelect> listSelect, int layoutRow) {
        this.listSelect = listSelect;
        this.layoutRow = layoutRow;
        this.inflater = LayoutInflater.from(context);
        this.functions = new Functions(context);
        // The theme is read only once here, so a theme change takes effect only in an adapter
        // created afterwards.
        this.isDark = new DbQuery(context).isDark();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

    }

    @Override
    public void onItemSwiped(int position, int direction) {

    }

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat findViewById for
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageIcon;
        private final ImageView imageSelected;
        private final TextView textLabel;
        private final LinearLayout layoutContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textLabel = itemView.findViewById(R.id.textLabel);
            imageIcon = itemView.findViewById(R.id.imageIcon);
            imageSelected = itemView.findViewById(R.id.imageSelected);
            layoutContent = itemView.findViewById(R.id.layoutContent);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (listSelect != null) return listSelect.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position. The views hidden in onBindViewHolder (layoutContent, imageExpand) therefore
        // never carry over into a row at another position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        //  Obtiene los datos segun su posicion
        ModelSelect model = listSelect.get(position);
        int visibility = 0;

        // Icon, circle and shared-service handling apply only to the image-and-text layout; other
        // layouts get only the label and marker set below.
        if (layoutRow == R.layout.row_select_image_text) {

            // A white glyph is drawn over a circle filled with the item's own color.
            Drawable drawableIcon = functions.getDrawableIcon(model.iconName, "#FFFFFF");
            Drawable drawableCircle = functions.getDrawableCircle(model.colorHex);

            // In dark theme, a circle whose color string contains 212121, for example "#212121",
            // is replaced by a "#000000" circle.
            if (isDark && model.colorHex.contains("212121")) drawableCircle = functions.getDrawableCircle("#000000");

            holder.imageIcon.setImageDrawable(drawableIcon);
            holder.imageIcon.setBackground(drawableCircle);

            // For shared-service rows, selection is shown as a check at the right of the label,
            // and the expand arrow is hidden. Any earlier compound drawable is cleared first, so a
            // deselected row loses its check. All other rows hide layoutContent instead.
            if (model.isServiceShare) {
                holder.textLabel.setCompoundDrawables(null,null,null,null);
                if (model.isSelected()) {
                    Drawable drawable = functions.getDrawable(R.drawable.icon_check, R.color.tint_navigation_icons, false);
                    holder.textLabel.setCompoundDrawables(null, null, drawable,null);
                }
                holder.itemView.findViewById(R.id.imageExpand).setVisibility(View.GONE);
            } else {
                holder.layoutContent.setVisibility(View.GONE);
            }
        }

        // 0 equals View.VISIBLE; INVISIBLE still reserves the marker's space in the row.
        visibility = model.isSelected()? 0 : View.INVISIBLE;
        holder.imageSelected.setVisibility(visibility);
        holder.textLabel.setText(model.name);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        return new ViewHolder(inflater.inflate(layoutRow, parent, false));
    }
}
