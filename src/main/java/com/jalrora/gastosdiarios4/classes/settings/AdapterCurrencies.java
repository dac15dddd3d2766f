/*
 * Shows each currency as its ISO code followed by its symbol, with one image visible only on the
 * selected entry and another only on the user's own currencies. It keeps the list reference passed
 * by the caller, so the activity's in-place refills appear after its notifyDataSetChanged call.
 */
package com.jalrora.gastosdiarios4.classes.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.models.ModelCurrency;

import java.util.List;

public class AdapterCurrencies extends RecyclerView.Adapter<AdapterCurrencies.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<ModelCurrency> listCurrencies;

    /**
     * Looks up the row's three views once per inflated row so rebinding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageCurrency;
        private final ImageView imageUser;
        private final TextView textCurrency;

        public ViewHolder(@NonNull View view) {
            super(view);
            textCurrency = view.findViewById(R.id.textCurrency);
            imageCurrency = view.findViewById(R.id.imageCurrency);
            imageUser = view.findViewById(R.id.imageUser);
        }
    }

    public AdapterCurrencies(Context context, List<ModelCurrency> listCurrencies) {
        this.listCurrencies = listCurrencies;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return listCurrencies != null ? listCurrencies.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCurrencies.ViewHolder holder, int position) {
        ModelCurrency currency = listCurrencies.get(position);
        String isoCode = currency.getIsoCode() + " " + currency.getSymbol();

        holder.textCurrency.setText(isoCode);
        // INVISIBLE rather than GONE keeps the image space, so rows stay aligned whether or not
        // the mark is shown.
        holder.imageCurrency.setVisibility(currency.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.imageUser.setVisibility(currency.isOwn() ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    @Override
    public AdapterCurrencies.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.row_currency, parent, false);
        return new AdapterCurrencies.ViewHolder(view);
    }
}
