/*
 * Binds one report row per category or per subcategory into a RecyclerView, showing the name,
 * formatted total, percentage text and an icon on a coloured circle over a coloured background.
 * The constructor receives both lists, and the source value fixed at construction decides which
 * one getItemCount and onBindViewHolder read: 6 selects the category list, any other value the
 * subcategory list. onBindViewHolder copies the fields of whichever model applies into shared
 * locals, so the drawing code below is the same for both kinds of row.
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
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.models.ModelReportByCategory;
import com.jalrora.gastosdiarios4.models.ModelReportBySubcategory;
import com.jalrora.gastosdiarios4.utils.Currency;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.List;

public class AdapterChartCategory extends RecyclerView.Adapter<AdapterChartCategory.ViewHolder> {

    /**
     * Fixed per adapter and compared with 6 in both getItemCount and onBindViewHolder, so the
     * count and the bound rows come from the same list.
     */
    private final int source;
    /**
     * Read once in the constructor, so a theme change takes effect only with a new adapter.
     */
    private final boolean isDark;
    private final List<ModelReportByCategory> listModelReportByCategory;
    /**
     * Only the list chosen by source is read; the other list is not touched by this adapter.
     */
    private final List<ModelReportBySubcategory> listModelReportBySubcategory;
    private final LayoutInflater inflater;
    private final Currency currency;
    private final Functions functions;

    public AdapterChartCategory(Context context, int source, List<ModelReportByCategory> listModel,
                                List<ModelReportBySubcategory> listModelBySubcategory) {
        this.currency = new Currency(context);
        this.source = source;
        this.listModelReportByCategory = listModel;
        this.listModelReportBySubcategory = listModelBySubcategory;
        this.inflater = LayoutInflater.from(context);
        this.functions = new Functions(context);
        this.isDark = new DbQuery(context).isDark();
    }//end: method


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView textCategory;
        private final TextView textTotalCategory;
        private final TextView textPercentage;
        private final LinearLayout layoutContent;
        private final ImageView imageIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.layoutContent = itemView.findViewById(R.id.layoutContent);
            this.textCategory = itemView.findViewById(R.id.textCategory);
            this.textTotalCategory = itemView.findViewById(R.id.textTotalCategory);
            this.textPercentage = itemView.findViewById(R.id.textPercentage);
            this.imageIcon = itemView.findViewById(R.id.imageIcon);
        }//end: constructor

        /**
         * Static accessors take the holder as an argument instead of exposing its private fields.
         */
        public static LinearLayout getLayoutContent(ViewHolder vh) {
            return vh.layoutContent;
        }

        public static ImageView getImageIcon(ViewHolder viewHolder) {
            return viewHolder.imageIcon;
        }

        public static TextView getTextCategory(ViewHolder viewHolder) {
            return viewHolder.textCategory;
        }

        public static TextView getTextPercentage(ViewHolder viewHolder) {
            return viewHolder.textPercentage;
        }

        public static TextView getTextTotalCategory(ViewHolder viewHolder) {
            return viewHolder.textTotalCategory;
        }
    }

    @Override
    public int getItemCount() {
        return source == 6
                ? listModelReportByCategory.size()
                : listModelReportBySubcategory.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String category;
        double totalCategory;
        String iconName;
        String colorHex;
        String percentage;

        if(source == 6){
            final ModelReportByCategory modelReportByCategory = listModelReportByCategory.get(position);

            category = modelReportByCategory.category;
            totalCategory = modelReportByCategory.totalCategory;
            iconName = modelReportByCategory.iconName;
            colorHex = modelReportByCategory.colorHex;
            // The percentage arrives as a ready string and is shown as given; only the total is
            // formatted here.
            percentage = modelReportByCategory.percentage;
        }else{
            final ModelReportBySubcategory modelReportBySubCategory = listModelReportBySubcategory.get(position);

            category = modelReportBySubCategory.subcategory;
            totalCategory = modelReportBySubCategory.totalSubcategory;
            iconName = modelReportBySubCategory.iconName;
            colorHex = modelReportBySubCategory.colorHex;
            percentage = modelReportBySubCategory.percentage;
        }//end: if

        // The total goes through Currency so the row follows the app's currency formatting.
        String total = currency.format(totalCategory);
        // The icon is always drawn in white to stand out on the coloured circle behind it.
        Drawable drawable = functions.getDrawableIcon(iconName, "#FFFFFF");
        Drawable drawableLayout = functions.getDrawableRectangle(colorHex);
        Drawable drawableCircle = functions.getDrawableCircle(colorHex);
        // In dark mode, a colour string containing 212121 swaps the circle for a black one; the
        // row background above still uses the original colour.
        drawableCircle = isDark && colorHex.contains("212121") ? functions.getDrawableCircle("#000000") : drawableCircle; //<-- Dark mode

        //Sets values in the view holders
        ViewHolder.getLayoutContent(holder).setBackground(drawableLayout);
        ViewHolder.getImageIcon(holder).setImageDrawable(drawable);
        ViewHolder.getImageIcon(holder).setBackground(drawableCircle);
        ViewHolder.getTextCategory(holder).setText(category);
        ViewHolder.getTextPercentage(holder).setText(percentage);
        ViewHolder.getTextTotalCategory(holder).setText(total);
    }//end: method


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        final View view = inflater.inflate(R.layout.row_chart_category, parent, false);
        return new ViewHolder(view);
    }//end: method

}
