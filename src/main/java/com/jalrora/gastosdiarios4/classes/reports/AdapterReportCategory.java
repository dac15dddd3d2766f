/*
 * Shows each category of a report as a row with icon, name and entry count, a formatted total
 * marked with a plus or minus icon, and a progress bar giving that category's share of the overall
 * total. The constructor fixes the sign, the overall total and the dark-mode flag for every row.
 * onBindViewHolder computes the share, fills the total through setTextTotal, draws the icon
 * through updateCategory and tints the filled layer of the progress bar with the semi-transparent
 * colour from getColorHex.
 */
package com.jalrora.gastosdiarios4.classes.reports;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.models.ModelReportByCategory;
import com.jalrora.gastosdiarios4.utils.Currency;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.List;

public class AdapterReportCategory extends RecyclerView.Adapter<AdapterReportCategory.ViewHolder> {

    private final List<ModelReportByCategory> listModelReportByCategory;
    private final LayoutInflater inflater;
    /**
     * Denominator of every row's share; it comes from the caller and is not recomputed from the
     * list.
     */
    private final double total;
    private final Currency currency;
    private final Functions functions;
    /**
     * Only "+" is checked; any other value gets the minus icon.
     */
    private final String sign;
    private final boolean isDark;

    public AdapterReportCategory(Context context, List<ModelReportByCategory> listModel, String sign, double total) {
        this.inflater = LayoutInflater.from(context);
        this.listModelReportByCategory = listModel;
        this.functions = new Functions(context);
        this.currency = new Currency(context);
        this.isDark = new DbQuery(context).isDark();
        this.total = total;
        this.sign = sign;
    }//end: constructor


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView imageIcon;
        private final TextView textCategory, textProgress, textTotalCategory;
        private final ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageIcon = itemView.findViewById(R.id.imageIcon);
            this.textCategory = itemView.findViewById(R.id.textCategory);
            this.textProgress = itemView.findViewById(R.id.textProgress);
            this.textTotalCategory = itemView.findViewById(R.id.textTotalCategory);
            this.progressBar = itemView.findViewById(R.id.progressBar);
        }//end: constructor


        public static ImageView getImageIcon(ViewHolder viewHolder) {
            return viewHolder.imageIcon;
        }

        public static ProgressBar getProgressBar(ViewHolder viewHolder) {
            return viewHolder.progressBar;
        }

        public static TextView getTextCategory(ViewHolder viewHolder) {
            return viewHolder.textCategory;
        }

        public static TextView getTextProgress(ViewHolder viewHolder) {
            return viewHolder.textProgress;
        }

        public static TextView getTextTotalCategory(ViewHolder viewHolder) {
            return viewHolder.textTotalCategory;
        }
    }//end: class

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return listModelReportByCategory != null ? listModelReportByCategory.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ModelReportByCategory modelReportByCategory = listModelReportByCategory.get(position);

        final double TOTAL_CATEGORY = modelReportByCategory.totalCategory;
        // The share is truncated, not rounded: 10 of 30 gives 33.33 and becomes 33. With total 0,
        // a positive category total gives Infinity, which the int cast turns into
        // Integer.MAX_VALUE, and 0 of 0 gives NaN, which casts to 0.
        final int PROGRESS = (int) (TOTAL_CATEGORY / total * 100);

        setTextTotal(holder, TOTAL_CATEGORY);

        //CINEMA (15)
        final String CATEGORY = modelReportByCategory.category + " (" + modelReportByCategory.count + ")";
        // roundDouble receives the already truncated int, so the decimals are gone before it runs
        // and the text matches the bar.
        String calc = functions.roundDouble(PROGRESS) + " %"; //<-- PROGRESS.

        ViewHolder.getProgressBar(holder).setProgress(PROGRESS);
        ViewHolder.getProgressBar(holder).setMax(100);

        ViewHolder.getTextCategory(holder).setText(CATEGORY);
        ViewHolder.getTextProgress(holder).setText(calc);

        updateCategory(ViewHolder.getImageIcon(holder), modelReportByCategory);

        int colorProgress = getColorHex(modelReportByCategory); //<-- Modifies the progress bar color

        // The row layout's progress drawable must be a LayerDrawable with at least two layers;
        // only layer 1 is tinted, layer 0 keeps its own look.
        final LayerDrawable progressBarDrawable = (LayerDrawable) ViewHolder.getProgressBar(holder).getProgressDrawable();
        final Drawable progressDrawable = progressBarDrawable.getDrawable(1); //not empty progress bar
        // SRC_IN keeps the layer's shape and fills it with the colour, including the alpha prefix
        // from getColorHex.
        progressDrawable.setColorFilter(colorProgress, PorterDuff.Mode.SRC_IN);
    }//end: method


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.row_report_by_category, parent, false);
        return new ViewHolder(view);
    }//end: method


    /**
     * Sets the icon and the circle background of the ImageView
     * @param modelReportByCategory Includes the icon name
     */
    private void updateCategory(ImageView imageView, ModelReportByCategory modelReportByCategory){
        Drawable drawableIcon = functions.getDrawableIcon(modelReportByCategory.iconName, "#FFFFFF");
        Drawable drawableBackground = functions.getDrawableCircle(modelReportByCategory.colorHex);
        // In dark mode a colour containing 212121 gets a black circle instead of its own.
        drawableBackground = isDark && modelReportByCategory.colorHex.contains("212121") ? functions.getDrawableCircle("#000000") : drawableBackground; //<-- Dark mode

        imageView.setImageDrawable(drawableIcon);
        imageView.setBackground(drawableBackground);
    }


    /**
     * Sets the TextView compound drawables based on the sign
     * @param total Total value which will be formatted to the current currency
     */
    private void setTextTotal(ViewHolder holder, double total){
        // The ids are given as left, top, right, bottom, with 0 meaning none, so the sign icon
        // sits after the text.
        int drawableHash = sign.equals("+") ? R.drawable.icon_sign_plus : R.drawable.icon_sign_minus;
        ViewHolder.getTextTotalCategory(holder).setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableHash, 0);
        ViewHolder.getTextTotalCategory(holder).setText(currency.format(total));
    }


    private int getColorHex(ModelReportByCategory modelReportByCategory){
        // Prepended as the alpha byte of an ARGB hex string.
        final String MAX_OPACITY = "B3"; //<-- 70 %
        String colorString = modelReportByCategory.colorHex;

        // A missing colour falls back to white in dark mode and 424242 otherwise.
        if(colorString == null || colorString.isEmpty())
            colorString = isDark ? "FFFFFF" : "424242"; //no color exists

        if(colorString.contains("#"))
            colorString = colorString.replace("#", "");

        // In dark mode, 212121 is drawn as 424242 at the same opacity.
        if(isDark && colorString.contains("212121"))
            return functions.getColor(MAX_OPACITY + "424242");

        // Example: "#FF5722" loses the # and becomes "B3FF5722"; "#212121" in dark mode becomes
        // "B3424242" above.
        colorString = MAX_OPACITY + colorString;

        return functions.getColor(colorString);
    }
}
