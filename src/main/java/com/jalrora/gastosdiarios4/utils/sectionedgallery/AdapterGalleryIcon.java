/*
 * Plain RecyclerView adapter with one icon per row: each row inflates row_icon into a HolderIcon,
 * and binding sets that holder's image from the resource id of the ModelIcon at the same position.
 * The list is held by reference, so its current size sets the row count.
 */
package com.jalrora.gastosdiarios4.utils.sectionedgallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;

import java.util.List;

public class AdapterGalleryIcon extends RecyclerView.Adapter<HolderIcon> {

    private final List<ModelIcon> items;
    private final Context context;

    /**
     * Elements must be ModelIcon; the raw List goes unchecked until a row is bound.
     */
    public AdapterGalleryIcon(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public HolderIcon onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_icon, parent, false);
        return new HolderIcon(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderIcon holder, int position) {
        ModelIcon model = items.get(position);
        holder.imageIcon.setImageResource(model.getResource());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
