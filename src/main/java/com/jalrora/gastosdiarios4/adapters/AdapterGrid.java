/*
 * Shows a grid of selectable rows, each built from a ModelItem that carries an account, a
 * category, a subcategory, or none of these. onBindViewHolder checks those in that order and takes
 * the label, icon name and color from the first one present. It then checks whether that entity's
 * key equals pk and hands everything to updateHolder, which tints the icon, row background, shared
 * icon and text. Rows with none of the three become a create row with a plus icon or a blank row.
 * Tapping the expand icon on a category row passes that category to the listener set through
 * setOpenSubcategories.
 */
package com.jalrora.gastosdiarios4.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;
import com.jalrora.gastosdiarios4.models.ModelItem;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.List;

public class AdapterGrid extends RecyclerView.Adapter<AdapterGrid.ViewHolder> {

    /**---------------------------- Objects --------------------------------------------------------*/

    private final Context context;
    /**
     * The inflater, the Functions helper and the theme flag are made once here, so binding a row
     * does not rebuild them.
     */
    private final LayoutInflater inflater;
    private final List<ModelItem> listModelItem;
    private final Functions functions;
    private final boolean isDark;
    /**
     * Key of the selected item. It is compared against account, category and subcategory keys
     * alike, so a row is marked when its own key equals it, whatever its kind.
     */
    private final int pk;
    private OnOpenSubcategoriesListener openSubcategoriesListener;

    public AdapterGrid(Context context, List<ModelItem> listModelItem, int pk) {
        this.context = context;
        this.listModelItem = listModelItem;
        this.inflater = LayoutInflater.from(context);
        this.functions = new Functions(context);
        // The dark flag is read once, so a theme change made after the adapter is built only shows
        // in a new adapter.
        this.isDark = new DbQuery(context).isDark();
        this.pk = pk;
    }

    /**---------------------------- Clicks ---------------------------------------------------------*/

    private void OnCategoryClick(EntityCategory entityCategory, View view) {
        // The listener must be set through setOpenSubcategories before an expand icon can be
        // tapped, since it is called here with no null check.
        openSubcategoriesListener.onOpen(entityCategory);
    }

    /**---------------------------- Methods --------------------------------------------------------*/

    private void updateHolder(ViewHolder holder, String label, String icon, String hexColor, boolean isSelected, boolean isShared, boolean showExpand) {
        /*---- Check if the color is #212121 ----*/
        if (isDark && hexColor.contains("212121")) {
            //Turn into black the color
            hexColor = "#000000";
        }

        /*---- Set variables ----*/
        int textColor = functions.getColor(hexColor);
        // In dark mode, any color string containing 212121, such as #212121, was replaced with
        // #000000 above, and textColor is resolved from that result.
        String shared = functions.getResourceName(R.drawable.icon_shared);

        /*---- Set ----*/
        Drawable row = holder.getLayoutRow().getBackground();
        Drawable drawableIcon = functions.getDrawableIcon(icon, hexColor);
        // Unselected rows pass 0 as the last argument. Selected rows pass textColor there instead,
        // in the block below.
        Drawable drawableRow = functions.getRowBackground(row, textColor, 0);
        Drawable drawableShared = functions.getDrawableIcon(shared, hexColor);

        /*---- Selected/Unselected ----*/
        if (isSelected) {
            // A selected row replaces the tinted drawables built above with white icons, and its
            // text turns white.
            drawableIcon = functions.getDrawableIcon(icon, "#FFFFFF");
            drawableRow = functions.getRowBackground(row, textColor, textColor);
            drawableShared = functions.getDrawableIcon(shared, "#FFFFFF");
            textColor = context.getColor(R.color.white);
        }

        /*---- Is Shared ----*/
        int visibilityShared = isShared ? View.VISIBLE : View.INVISIBLE;

        // The expand icon uses GONE so its space is dropped. The shared icon uses INVISIBLE, so
        // its space is kept whether or not it shows.
        int visibilityExpand;
        /*---- Show Expand ----*/
        if (!showExpand) {
            visibilityExpand = View.GONE;
        } else {
            visibilityExpand = View.VISIBLE;
        }

        /*---- Set ----*/
        holder.getImageShared().setVisibility(visibilityShared);
        holder.getImageExpand().setVisibility(visibilityExpand);
        holder.getTextCategory().setText(label);
        holder.getTextCategory().setTextColor(textColor);
        holder.getImageIcon().setImageDrawable(drawableIcon);
        holder.getLayoutRow().setBackground(drawableRow);
        holder.getImageShared().setImageDrawable(drawableShared);
    }

    /**---------------------------- Overrides ---------------------------------------------------*/
    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of throwing.
        return (listModelItem != null) ? listModelItem.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelItem itemList = listModelItem.get(position);

        /*---- Variables ----*/
        boolean isShared = itemList.isShared();

        // Only the first entity present decides the row, checked as account, then category, then
        // subcategory.
        if (itemList.getEntityAccount() != null) {
            EntityAccount account = itemList.getEntityAccount();

            /*---- Selected/Unselected ----*/
            boolean isSelected = account.getPk_account() == pk;
            // Account rows never show the expand icon.
            updateHolder(holder, account.getAccount_name(), account.getIcon_name(), account.getColor_hex(), isSelected, isShared, false);
        } else if (itemList.getEntityCategory() != null) {
            EntityCategory entityCategory = itemList.getEntityCategory();

            /*---- Has Subcategories ----*/
            boolean showExpand = itemList.hasSubcategories();

            /*---- Selected/Unselected ----*/
            boolean isSelected = entityCategory.getPk_category() == pk;
            // Only category rows can show the expand icon, and only when the item has
            // subcategories. On every other row the icon is GONE, so a listener left on a recycled
            // holder by an earlier category bind cannot be tapped there.
            updateHolder(holder, entityCategory.getName(), entityCategory.getIcon_name(), entityCategory.getColor_hex(), isSelected, isShared, showExpand);

            /*---- onClicks ----*/
            holder.getImageExpand().setOnClickListener(v -> OnCategoryClick(entityCategory, v));
        } else if (itemList.getEntitySubCategory() != null) {
            EntitySubCategory entitySubCategory = itemList.getEntitySubCategory();

            /*---- Selected/Unselected ----*/
            boolean isSelected = entitySubCategory.getPk_subcategory() == pk;
            // A subcategory row takes its color from the ModelItem, not from the subcategory
            // entity.
            updateHolder(holder, entitySubCategory.getName(), entitySubCategory.getIcon_name(), itemList.getHexColor(), isSelected, isShared, false);
        } else {
            /*---- Search if it is Create Item ----*/
            String icon = functions.getResourceName(itemList.isCreateItem() ? R.drawable.icon_circle_plus : R.drawable.icon_empty);

            /*---- Set valueHexColor from utils---*/
            String color = functions.getHexadecimal(R.color.tint_navigation_icons);

            // Rows with no entity are never selected or shared, and their color comes from the
            // tint_navigation_icons resource as a hex string.
            updateHolder(holder, itemList.getLabel(), icon, color, false, false, false);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout. attachToRoot is false because RecyclerView attaches the
        // view itself.
        View view = inflater.inflate(R.layout.row_category_2, parent, false);
        return new ViewHolder(view);
    }

    /**---------------------------- Holder ---------------------------------------------------------*/

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageIcon;
        private final ImageView imageExpand;
        private final TextView textCategory;
        private final ConstraintLayout layoutRow;
        private final ImageView imageShared;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once per holder, so each later bind reuses them.
            imageIcon = itemView.findViewById(R.id.imageIcon);
            imageExpand = itemView.findViewById(R.id.imageExpand);
            textCategory = itemView.findViewById(R.id.textCategory);
            layoutRow = itemView.findViewById(R.id.layoutRow);
            imageShared = itemView.findViewById(R.id.imageShared);
        }

        public ImageView getImageExpand() {
            return imageExpand;
        }

        public ImageView getImageIcon() {
            return imageIcon;
        }

        public ImageView getImageShared() {
            return imageShared;
        }

        public ConstraintLayout getLayoutRow() {
            return layoutRow;
        }

        public TextView getTextCategory() {
            return textCategory;
        }
    }

    public void setOpenSubcategories(OnOpenSubcategoriesListener openSubcategoriesListener) {
        // Calling this again replaces the earlier listener.
        this.openSubcategoriesListener = openSubcategoriesListener;
    }

    /**---------------------------- Listeners --------------------------------------------------*/

    public interface OnOpenSubcategoriesListener {
        void onOpen(EntityCategory entityCategory);
    }
}
