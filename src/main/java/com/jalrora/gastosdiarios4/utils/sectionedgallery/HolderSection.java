/*
 * Holds the textHeader view, found once in a header_section row; AdapterGallerySectioned writes
 * each section's title and text color into it.
 */
package com.jalrora.gastosdiarios4.utils.sectionedgallery;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;

public class HolderSection extends RecyclerView.ViewHolder {

    public TextView textHeader;

    public HolderSection(View view) {
        super(view);
        textHeader = view.findViewById(R.id.textHeader);
    }
}
