/*
 * RecyclerView adapter that shows each ModelBank as an icon only, inflating row_selec_bank rows
 * and setting the item's iconResource on the row's ImageView. It keeps the caller's list by
 * reference, returns the same list from getData for click handling, and reports zero items when
 * the list is null.
 */
package com.jalrora.gastosdiarios4.classes.accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.models.ModelBank;

import java.util.List;

public class AdapterBanks extends RecyclerView.Adapter<AdapterBanks.ViewHolder> {

    //region DATA
    private final List<ModelBank> list;
    //endregion

    //region INSTANCIAS
    private final LayoutInflater inflater;
    //endregion

    public AdapterBanks(Context context, List<ModelBank> data) {

        // Not copied; the adapter reads the caller's list directly.
        this.list = data;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty grid instead of an exception.
        return (list != null) ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Set data matching the position
        ModelBank item = list.get(position);

        // Set views
        holder.getImageBank().setImageResource(item.iconResource);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated without attaching; the RecyclerView adds the row itself after the parent's
        // layout params are applied.
        return new ViewHolder(inflater.inflate(R.layout.row_selec_bank,
                parent,false));
    }

    public List<ModelBank> getData() {
        return list;
    }

    /**
     * Caches the row ImageView, found once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        //region VIEWS
        private final ImageView imageBank;
        //endregion

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            //region INIT VIEWS
            imageBank = itemView.findViewById(R.id.imageBank);
            //endregion
        }

        //region GETTERS
        public ImageView getImageBank() {
            return imageBank;
        }
        //endregion
    }
}
