/*
 * Lists report totals by date period, one row per entry with its label and currency-formatted
 * expense, income and balance. The sign given at construction decides which amounts stay visible
 * in every row, and getList hands out the same list instance the adapter binds from.
 */
package com.jalrora.gastosdiarios4.classes.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.models.ModelReportByDate;
import com.jalrora.gastosdiarios4.utils.Currency;

import java.util.List;

public class AdapterReportDate extends RecyclerView.Adapter<AdapterReportDate.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * "+-" shows expense, income and balance; "+" keeps only income; any other value keeps only
     * expense.
     */
    private final String sign;
    private final List<ModelReportByDate> listModelReportByDate;
    private final Currency currency;

    public AdapterReportDate(Context context, List<ModelReportByDate> listModel, String sign) {
        this.listModelReportByDate = listModel;
        this.inflater = LayoutInflater.from(context);
        this.currency = new Currency(context);
        this.sign = sign;
    }//end: constructor


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView textLabel, textExpense, textIncome, textBalance;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textLabel = itemView.findViewById(R.id.textLabel);
            this.textExpense = itemView.findViewById(R.id.textExpense);
            this.textIncome = itemView.findViewById(R.id.textIncome);
            this.textBalance = itemView.findViewById(R.id.textBalance);
        }//end: constructor


        public static TextView getTextBalance(ViewHolder viewHolder) {
            return viewHolder.textBalance;
        }

        public static TextView getTextExpense(ViewHolder viewHolder) {
            return viewHolder.textExpense;
        }

        public static TextView getTextIncome(ViewHolder viewHolder) {
            return viewHolder.textIncome;
        }

        public static TextView getTextLabel(ViewHolder viewHolder) {
            return viewHolder.textLabel;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return listModelReportByDate != null ? listModelReportByDate.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ModelReportByDate modelReportByDate = listModelReportByDate.get(position);

        // All four texts are set on every bind, including those hidden below.
        ViewHolder.getTextBalance(holder).setText(currency.format(modelReportByDate.getBalance()));
        ViewHolder.getTextIncome(holder).setText(currency.format(modelReportByDate.getIncome()));
        ViewHolder.getTextExpense(holder).setText(currency.format(modelReportByDate.getExpense()));
        ViewHolder.getTextLabel(holder).setText(modelReportByDate.name);

        // Views are only set to GONE here and never back to VISIBLE; because sign is fixed for the
        // adapter, every row hides the same views, so a recycled holder already matches.
        if(!sign.equals("+-")){
            if(sign.equals("+")){
                ViewHolder.getTextExpense(holder).setVisibility(View.GONE);
            }else{
                ViewHolder.getTextIncome(holder).setVisibility(View.GONE);
            }//end: if else

            ViewHolder.getTextBalance(holder).setVisibility(View.GONE);
        }//end: if
    }//end: method

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.row_report_by_date, parent, false);
        return new ViewHolder(view);
    }//end: method

    /**
     * Returns the adapter's own list reference; after changing its contents, callers must notify
     * the adapter for the RecyclerView to redraw.
     */
    public List<ModelReportByDate> getList(){
        return listModelReportByDate;
    }

}
