/*
 * Turns each ModelDatabase in the given list into a row_database row showing its table name and
 * its confirmed and pending counts, formatted with thousands grouping. The ViewHolder looks up the
 * row's four views once per inflated row. onBindViewHolder then sets the text and colors on every
 * bind, so a recycled row takes no styling from its previous item. The list is stored by
 * reference, and the item count follows its current size.
 */
package com.jalrora.gastosdiarios4.classes.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.models.ModelDatabase;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterDatabase extends RecyclerView.Adapter<AdapterDatabase.ViewHolder> {

    private final Context context;
    private final DecimalFormat formatter;
    private final LayoutInflater inflater;
    private final List<ModelDatabase> listModelDatabase;

    public AdapterDatabase(Context context, List<ModelDatabase> listModelDatabase) {
        this.context = context;
        this.listModelDatabase = listModelDatabase;
        this.inflater = LayoutInflater.from(context);
        // The pattern groups digits in threes, for example 1234567 becomes "1,234,567" and 0
        // becomes "0"; the separator follows the default locale.
        formatter = new DecimalFormat("#,###,###");
    }

    @Override
    public int getItemCount() { return listModelDatabase.size(); }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //Get object
        ModelDatabase modelDatabase = listModelDatabase.get(position);

        //Set
        holder.layoutRow.setBackgroundColor(context.getColor(R.color.background_row));
        holder.textTable.setText(modelDatabase.getTable());
        holder.textTable.setTextColor(context.getColor(R.color.text_discrete));
        holder.textSync.setTextColor(context.getColor(R.color.text_discrete));
        // The confirmed count goes into textSync and the pending count into textPending, both
        // formatted as whole numbers.
        holder.textSync.setText(formatter.format(modelDatabase.getCountConfirmed()));
        holder.textPending.setTextColor(context.getColor(R.color.text_discrete));
        holder.textPending.setText(formatter.format(modelDatabase.getCountPending()));

    }

    /**
     * The row is inflated against the parent for its layout params, but with attachToRoot set to
     * false because RecyclerView attaches it itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Layout inflation
        View view = inflater.inflate(R.layout.row_database, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These are cached here so that binding does no view lookups.
         */
        private final TextView textTable, textSync, textPending;
        private final ConstraintLayout layoutRow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            //Binding
            textTable = itemView.findViewById(R.id.textTable);
            textSync = itemView.findViewById(R.id.textSync);
            textPending = itemView.findViewById(R.id.textPending);
            layoutRow = itemView.findViewById(R.id.layoutRow);
        }

    }

}
