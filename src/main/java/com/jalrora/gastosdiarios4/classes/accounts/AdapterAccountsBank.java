/*
 * RecyclerView adapter that inflates row_account_bank rows and fills each one from a
 * ModelAccountBank: the account name, the type, and the balance converted to text by
 * Functions.roundDouble. It keeps the caller's list by reference and returns it from getData, so
 * click handlers can map a position back to an item. A null list shows zero rows.
 */
package com.jalrora.gastosdiarios4.classes.accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.models.ModelAccountBank;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.List;

public class AdapterAccountsBank extends RecyclerView.Adapter<AdapterAccountsBank.ViewHolder> {

    //region DATA
    private final List<ModelAccountBank> list;
    //endregion

    //region INSTANCIAS
    private final LayoutInflater inflater;
    private final Functions functions;
    //endregion

    public AdapterAccountsBank(Context context, List<ModelAccountBank> data) {

        // Stored as given, not copied; changes to the caller's list appear only after the adapter
        // is notified.
        this.list = data;

        inflater = LayoutInflater.from(context);

        // Created once per adapter and reused for every bound row.
        functions = new Functions(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (list != null) ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Set data matching the position
        ModelAccountBank item = list.get(position);

        // Set views
        holder.getTextBalance().setText( functions.roundDouble(item.balance));
        holder.getTextType().setText(item.type);
        holder.getTextAccount().setText(item.account);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        return new ViewHolder(inflater.inflate(R.layout.row_account_bank,
                parent,false));
    }

    public List<ModelAccountBank> getData() {
        return list;
    }

    /**
     * Holds the three row TextViews, looked up once per created row, so that binding does not
     * repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        //region VIEWS
        private final TextView textAccount,
                textType,
                textBalance;
        //endregion

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            //region INIT VIEWS
            textAccount = itemView.findViewById(R.id.textAccount);
            textType = itemView.findViewById(R.id.textType);
            textBalance = itemView.findViewById(R.id.textBalance);
            //endregion
        }

        //region GETTERS
        public TextView getTextAccount() {
            return textAccount;
        }
        public TextView getTextType() {
            return textType;
        }
        public TextView getTextBalance() {
            return textBalance;
        }
        //endregion
    }
}
