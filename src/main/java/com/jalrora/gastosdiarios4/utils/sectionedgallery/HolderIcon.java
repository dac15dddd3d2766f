/*
 * Holds the imageIcon view, found once in a row layout, so adapters can set the icon without
 * searching the row on each bind.
 */
package com.jalrora.gastosdiarios4.utils.sectionedgallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;

public class HolderIcon extends RecyclerView.ViewHolder {

    public final ImageView imageIcon;

    public HolderIcon(View view) {
        super(view);
        imageIcon = view.findViewById(R.id.imageIcon);
    }



}
