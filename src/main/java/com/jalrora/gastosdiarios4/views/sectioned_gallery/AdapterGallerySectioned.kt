/*
 * Shows titled icon sections as one grid, with each header as a full-width row before its icons.
 * The icons are flattened into listItems behind an AdapterGalleryIcon, and the sections sit in a
 * SparseArray keyed by their header's adapter position. A position that is not a header key is
 * shifted back by the number of headers before it to index listItems. The RecyclerView must
 * already have a GridLayoutManager when this adapter is built.
 */
package com.jalrora.gastosdiarios4.views.sectioned_gallery

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName

class AdapterGallerySectioned(
    private val context: Context,
    modelSections: List<ModelSection>,
    recyclerView: RecyclerView,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val HEADER_SECTION = 0
    }

    private lateinit var baseAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>

    private val functions = Functions(context)
    /**
     * Keyed by header position; SparseArray keeps its keys sorted, which getPositionInSection
     * relies on.
     */
    private val sections = SparseArray<ModelSection>()
    private val listItems = ArrayList<ModelIcon>()

    init {
        setSections(modelSections)
        val layoutManager = recyclerView.layoutManager
        val gridLayoutManager = layoutManager as GridLayoutManager
        // Headers span the whole row and icons take one span each, so each section starts on a new
        // row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (isSectionHeaderPosition(position)) gridLayoutManager.spanCount else 1
            }
        }
    }

    // convert from adapter position to position of the base adapter
    private fun getPositionInSection(sectionedPosition: Int): Int {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION
        }

        var offset = 0
        val sectionsSize = sections.size()
        var i = 0
        // Counts the headers at or before the position and stops at the first later one. Example:
        // with headers at 0 and 4, position 5 maps to 5 - 2 = 3 in listItems.
        while (i < sectionsSize && sections.valueAt(i).sectionedPosition <= sectionedPosition) {
            offset--
            i++
        }
        return sectionedPosition + offset
    }

    private fun isSectionHeaderPosition(position: Int): Boolean {
        return sections[position] != null
    }

    private fun setSections(modelSections: List<ModelSection>) {
        this.sections.clear()
        var offset = 0
        var position = 0
        for (section in modelSections) {
            // Example: sections of 3 and 2 icons put headers at 0 and 4 (offset plus section
            // index), icons at 1-3 and 5-6, and 7 rows in all.
            section.firstPosition = offset
            section.lastPosition = section.listIcons.size
            section.sectionedPosition = section.firstPosition + position
            sections.append(section.sectionedPosition, section)
            offset += section.listIcons.size
            listItems.addAll(section.listIcons)
            position++
        }
        baseAdapter = AdapterGalleryIcon(context, listItems)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ModelIcon {
        val itemPosition = getPositionInSection(position)
        // Headers give NO_POSITION, so they and any out-of-range position get a placeholder icon.
        return if (itemPosition in 0..<listItems.size) {
            listItems[itemPosition]
        } else {
            ModelIcon(R.drawable.icon_empty)
        }
    }

    override fun getItemCount(): Int {
        return baseAdapter.itemCount + sections.size()
    }

    override fun getItemId(position: Int): Long {
        // Header ids count down from Int.MAX_VALUE by header index; icon ids come from the flat
        // adapter.
        return if (isSectionHeaderPosition(position)) {
            (Int.MAX_VALUE - sections.indexOfKey(position)).toLong()
        } else {
            baseAdapter.getItemId(getPositionInSection(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isSectionHeaderPosition(position)) {
            HEADER_SECTION
        } else {
            // Icon types are shifted up by one so that none equals HEADER_SECTION;
            // onCreateViewHolder takes the one off before calling the flat adapter.
            baseAdapter.getItemViewType(getPositionInSection(position)) + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isSectionHeaderPosition(position)) {
            (holder as HolderSection).textHeader.text = sections[position].title
            holder.textHeader.setTextColor(context.getColor(
                R.color.text_discrete))
        } else {
            // Icons are bound here, not by the flat adapter: the resource's name and a fixed
            // colour hex go to functions.getDrawableIcon.
            val itemIcon = getItem(position)
            val holderIcon = (holder as HolderIcon)
            val fileName = context.getResourceName(itemIcon.resource)
            val drawable = functions.getDrawableIcon(iconName = fileName, colorHex = "#757575")
            holderIcon.imageIcon.setImageDrawable(drawable)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_SECTION -> {
                val view = LayoutInflater.from(context).inflate(R.layout.header_section, parent, false)
                HolderSection(view)
            }
            else -> baseAdapter.onCreateViewHolder(parent, viewType - 1)
        }
    }
}
