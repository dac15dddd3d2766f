/*
 * Lays titled icon sections out as one grid in which each section starts with a full-width header
 * slot. setSections flattens all icons into listItems and keys each section by its header's
 * adapter position. Every position query first checks that key; otherwise it subtracts the headers
 * before the position to reach an icon index. AdapterGalleryIcon over listItems supplies counts,
 * ids, view types and icon holders, while binding happens here.
 */
package com.jalrora.gastosdiarios4.utils.sectionedgallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdapterGallerySectioned extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for headers; icon types are shifted up by one so they never collide with it.
     */
    private static final int HEADER_SECTION = 0;
    private final Context context;
    private final Functions functions;
    /**
     * Keyed by each header's adapter position, so one lookup by position both detects a header and
     * finds its section.
     */
    private final SparseArray<ModelSection> sections = new SparseArray<>();
    private final List<ModelIcon> listItems = new ArrayList<>();
    private RecyclerView.Adapter baseAdapter;


    /**
     * rvGallery must already have a GridLayoutManager: a missing one fails requireNonNull and any
     * other kind fails the cast.
     */
    public AdapterGallerySectioned(Context context, List<ModelSection> sections, RecyclerView rvGallery) {
        this.context = context;
        this.functions = new Functions(context);

        setSections(sections);

        GridLayoutManager layoutManager = (GridLayoutManager) rvGallery.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span the whole row; icons take one cell each.
                return (isSectionHeaderPosition(position)) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Example with sections A (3 icons) and B (2 icons), so headers sit at 0 and 4: for position 5
     * both headers are at or before it, the offset becomes -2, and the result is icon 3, which is
     * B's first. Headers return -1.
     */
    private int getPositionInSection(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) return -1;

        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            ModelSection section = sections.valueAt(i);
            if (section.sectionedPosition > sectionedPosition) {
                break;
            } else {
                --offset;
            }
        }
        return sectionedPosition + offset;
    }

    private boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setSections(List<ModelSection> sections) {
        this.sections.clear();

        int position = 0;
        int offset = 0;
        for (ModelSection section : sections) {

            section.firstPosition = position;
            section.lastPosition = section.listIcons.size();

            // offset counts the headers already placed, so each header sits just ahead of its
            // section's first icon: A at 0+0, B at 3+1.
            section.sectionedPosition = section.firstPosition + offset;
            this.sections.append(section.sectionedPosition, section);

            position += section.listIcons.size();
            offset++;
            listItems.addAll(section.listIcons);
        }
        baseAdapter = new AdapterGalleryIcon(context, listItems);
        notifyDataSetChanged();
    }

    public ModelIcon getItem(int position) {
        int itemIndex = getPositionInSection(position);
        // Headers and positions outside the items get an empty icon.
        if (itemIndex < 0 || itemIndex > listItems.size()) {
            return new ModelIcon(R.drawable.icon_empty);
        } else {
            return listItems.get(itemIndex);
        }
    }

    @Override
    public int getItemCount() {
        return baseAdapter.getItemCount() + sections.size();
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by section index. Icon ids come from the
        // base adapter, which does not override getItemId and so returns RecyclerView.NO_ID.
        return isSectionHeaderPosition(position) ? Integer.MAX_VALUE - sections.indexOfKey(position) : baseAdapter.getItemId(getPositionInSection(position));
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position) ? HEADER_SECTION : baseAdapter.getItemViewType(getPositionInSection(position)) + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            HolderSection section = (HolderSection) holder;
            section.textHeader.setText(sections.get(position).title);
            section.textHeader.setTextColor(context.getColor(R.color.text_discrete));
        } else {
            ModelIcon item = getItem(position);
            HolderIcon itemView = (HolderIcon) holder;

            // The base adapter's binding is not used here; the drawable comes from
            // Functions.getDrawableIcon, given the icon's resource name and the text_body color as
            // a hex string.
            String name = functions.getResourceName(item.getResource());
            String color = functions.getHexadecimal(R.color.text_body);
            // Get drawable icon
            Drawable drawable = functions.getDrawableIcon(name, color);
            itemView.imageIcon.setImageDrawable(drawable);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_SECTION) {
            View v = LayoutInflater.from(context).inflate(R.layout.header_section, parent, false);
            return new HolderSection(v);
        } else {
            // Undo the +1 from getItemViewType before handing the type to the base adapter.
            return baseAdapter.onCreateViewHolder(parent, --viewType);
        }
    }


}
