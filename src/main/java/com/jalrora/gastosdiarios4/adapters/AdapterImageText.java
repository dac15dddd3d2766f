/*
 * Binds ModelImageText rows for a selection list: each row gets a white icon on a circle of the
 * model's color, a label and indent chosen by category, subcategory or neither, a check mark for
 * selected items and a shared marker. The list is held by reference: update replaces one row and
 * redraws it, while countSelectedItems and haveSelectedItems read the same list the caller edits
 * through getList. The dark-mode flag is read from the database once, when the adapter is built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;
import com.jalrora.gastosdiarios4.models.ModelImageText;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouchHelperAdapter;

import java.util.List;

/**
 * Every row uses row_image_text. A row is a category, a subcategory or a plain label,
 * chosen by which entity the model carries.
 */
public class AdapterImageText extends RecyclerView.Adapter<AdapterImageText.ViewHolder> implements ItemTouchHelperAdapter {

    public static final String TAG = "ADAPTER_SELECTION";
    private final List<ModelImageText> listSelection;
    private final LayoutInflater inflater;
    private final Functions functions;
    /**
     * Read once in the constructor, so a theme change made later only shows in a new adapter.
     */
    private final boolean isDark;

    public AdapterImageText(Context context, List<ModelImageText> listSelection){
        this.inflater = LayoutInflater.from(context);
        this.listSelection = listSelection;
        this.functions = new Functions(context);
        this.isDark = new DbQuery(context).isDark();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

    }

    @Override
    public void onItemSwiped(int position, int direction) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder and reused on every bind.
         */
        public final ImageView imageIcon;
        public final ImageView imageSelected;
        public final ImageView imageExpand;
        public final TextView textLabel;

        /**
         * Every id looked up here must exist in row_image_text, otherwise the field is null and
         * binding fails.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textLabel = itemView.findViewById(R.id.textLabel);
            imageIcon = itemView.findViewById(R.id.imageIcon);
            ConstraintLayout rowForm = itemView.findViewById(R.id.layoutRow);
            LinearLayout layoutSubCategory = itemView.findViewById(R.id.layoutSubcategory);
            imageExpand = itemView.findViewById(R.id.imageExpand);
            imageSelected = itemView.findViewById(R.id.imageSelected);
        }

    }

    /**
     * margin is in dp and converted to pixels. The cast needs imageIcon's parent to be a
     * ConstraintLayout in the row layout.
     */
    private void updateMargin(ImageView imageIcon, int margin) {
        ConstraintLayout.LayoutParams imageLayout = (ConstraintLayout.LayoutParams) imageIcon.getLayoutParams();
        imageLayout.leftMargin = functions.getDp(margin);
        // Setting the params back makes the view request a new layout with the new margin.
        imageIcon.setLayoutParams(imageLayout);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows. The helper methods below still iterate the list directly.
        if (listSelection != null) return listSelection.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        //  Obtenemos los datos segun su posicion
        final ModelImageText model = listSelection.get(position);

        // The icon is always tinted #FFFFFF; the circle behind it takes the model's color.
        Drawable drawableIcon = functions.getDrawableIcon(model.getIconName(), "#FFFFFF");
        Drawable drawableCircle = functions.getDrawableCircle(model.getColorHex());

        // In dark mode a color whose hex contains 212121 gets a #000000 circle instead; contains
        // matches with or without a leading #.
        if (isDark && model.getColorHex().contains("212121")) drawableCircle = functions.getDrawableCircle("#000000");

        EntityCategory category = model.getEntityCategory();

        if (category != null) {
            // The label is the name followed by the sign in parentheses, e.g. name "Food" and sign
            // "-" give "Food (-)".
            String label = category.getName() + " (" + category.getSign() + ")";
            holder.textLabel.setText(label);
            // 16dp puts category icons at the left edge. Subcategories use 64dp so they sit
            // indented under their parent.
            updateMargin(holder.imageIcon, 16);
        }

        EntitySubCategory subCategory = model.getEntitySubCategory();

        // This runs after the category branch, so if a model has both, the subcategory name and
        // the 64dp indent win.
        if (subCategory != null) {
            // Example: a model carrying only a subcategory named "Taxi" shows "Taxi" with the icon
            // 64dp from the left.
            holder.textLabel.setText(subCategory.getName());
            updateMargin(holder.imageIcon, 64);
        }

        //  1.  Text
        if (category == null && subCategory == null){
            // Neither entity is set, so the model's own label is shown at the top-level indent.
            holder.textLabel.setText(model.getLabel());
            updateMargin(holder.imageIcon, 16);
        }

        // The expand arrow is never shown by this adapter.
        holder.imageExpand.setVisibility(View.GONE);

        //  2.  Color and Icon
        holder.imageIcon.setImageDrawable(drawableIcon);
        // Icon and circle are set on every bind, so a recycled holder shows this row's colors.
        holder.imageIcon.setBackground(drawableCircle);

        //  3.  Choosed
        int visibility = (model.isSelected()? 0 : 4);
        // 0 is VISIBLE and 4 is INVISIBLE. Invisible keeps the space, so labels do not shift.
        holder.imageSelected.setVisibility(visibility);

        // share
        if (model.isShared()) {
            // The shared icon is tinted text_discrete and placed at the start of the label.
            Drawable square = functions.getDrawable(R.drawable.icon_shared, R.color.text_discrete, false);
            // Both branches set the start drawable, so a recycled holder never keeps the shared
            // icon from an earlier row.
            holder.textLabel.setCompoundDrawablesWithIntrinsicBounds(square,null, null, null);
        } else {
            holder.textLabel.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.row_image_text, parent, false));
    }

    /**
     *  Helper methods
     */

    public void update(ModelImageText model, int position) {
        // Replaces the item in place and redraws only that row. position must be within the list.
        listSelection.set(position, model);
        notifyItemChanged(position);
    }

    /**
     * Walks the whole list every call.
     */
    public int countSelectedItems() {
        int count = 0;
        for (ModelImageText model: listSelection) {
            if (model.isSelected()) count++;
        }
        // Example: three rows with the second and third selected give 2.
        return count;
    }

    public boolean haveSelectedItems() {
        // Stops at the first selected item.
        for (ModelImageText model: listSelection) {
            if (model.isSelected()) return true;
        }
        // An empty list gives false.
        return false;
    }

    public List<ModelImageText> getList() {
        // This is the same list the adapter displays. Changes made through it are not shown until
        // the caller notifies the adapter.
        return listSelection;
    }
}
