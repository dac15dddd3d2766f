/*
 * Builds the settings menu as one RecyclerView that mixes section header rows with item rows, each
 * item showing an icon, a title and a body text. The init block fills listSettings with twenty
 * entries: four headers, each followed by its items. getItemViewType turns each entry's isHeader
 * flag into HEADER_SECTION or ITEM_SECTION. onCreateViewHolder uses that type to choose
 * row_setting_header or row_setting. onBindViewHolder checks the holder class to decide which
 * fields of the ModelSetting to use, so a header and an item never read each other's resources.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelSetting
import com.jalrora.gastosdiarios4.utils.Functions

/**
 * The Adapter of the Setting classes.
 */
class AdapterSettings(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val functions = Functions(context)
    /**
     * Assigned in the init block rather than here; it is used by onCreateViewHolder, which
     * RecyclerView calls only after construction.
     */
    private val inflater: LayoutInflater
    /**
     * Order matters: headers and items are shown exactly in this order, so an item belongs to the
     * nearest header above it.
     */
    private val listSettings: MutableList<ModelSetting> = ArrayList()

    /**
     * Holds only the header text; in row_setting_header that text view uses the id textTitle, the
     * same id the item layout uses for its title.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val textHeader: TextView = itemView.findViewById(R.id.textTitle)
    }

    /**
     * Caches the icon, title and body views of a row_setting row so they are found once per
     * inflated row.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val textHeader: TextView = itemView.findViewById(R.id.textTitle)
        val textBody: TextView = itemView.findViewById(R.id.textBody)
    }

    override fun getItemCount(): Int {
        return listSettings.size
    }

    /**
     * The type is derived per entry, for example position 0 (settings_header_general) gives
     * HEADER_SECTION (0) and position 1 (settings_profile_user) gives ITEM_SECTION (1). A new
     * entry must report isHeader correctly or it is drawn with the wrong layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (listSettings[position].isHeader) HEADER_SECTION else ITEM_SECTION
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Get element with listSettings
        val modelSetting = listSettings[position]
        // The holder class always matches the entry kind because onCreateViewHolder built it from
        // getItemViewType for the same position; a holder of any other class is left unbound.
        if (holder is HeaderViewHolder) {
            val viewHolder = holder
            // Headers read only the header resource id; title, body and icon are not used here.
            viewHolder.textHeader.text = context.getString(modelSetting.header)
        } else if (holder is ItemViewHolder) {
            // Passes the item's icon resource, the tint_navigation_icons color resource and false
            // to Functions.getDrawable.
            val drawable = functions.getDrawable(
                modelSetting.iconResource,
                R.color.tint_navigation_icons, false
            )
            val viewHolder = holder
            viewHolder.imageIcon.setImageDrawable(drawable)
            viewHolder.textHeader.text = context.getString(modelSetting.title)
            // title and body are string resource ids, so each is resolved through the context on
            // every bind.
            viewHolder.textBody.text = context.getString(modelSetting.body)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only HEADER_SECTION gets the header layout; every other view type, including
        // ITEM_SECTION, falls through to the item layout.
        return if (viewType == HEADER_SECTION) {
            HeaderViewHolder(inflater.inflate(R.layout.row_setting_header, parent, false))
        } else {
            ItemViewHolder(inflater.inflate(R.layout.row_setting, parent, false))
        }
    }

    /**
     * These values are the view types returned by getItemViewType and compared again in
     * onCreateViewHolder, so the two must stay distinct.
     */
    companion object {
        // CONSTANTS TYPES
        private const val HEADER_SECTION = 0
        private const val ITEM_SECTION = 1
    }

    /**
     * Runs after the property initializers above it, so listSettings already exists when entries
     * are added. Entries built from a single string id are the section headers (general,
     * appearance, advance, various), and three-argument entries are items made of an icon, a title
     * and a body.
     */
    init {
        // Inflater comes from the constructor context and is used for both row layouts.
        inflater = LayoutInflater.from(context)

        // Section headers and elements with icon and texts
        listSettings.addAll(
            listOf(
                *arrayOf(
                    ModelSetting(R.string.settings_header_general),
                    ModelSetting(
                        R.drawable.icon_user,
                        R.string.settings_profile_user,
                        R.string.settings_profile_user_body
                    ),
                    ModelSetting(
                        R.drawable.icon_currency,
                        R.string.settings_format_currency,
                        R.string.settings_format_currency_body
                    ),
                    ModelSetting(
                        R.drawable.icon_calendar,
                        R.string.settings_format_date_time,
                        R.string.settings_format_date_time_body
                    ),
                    ModelSetting(
                        R.drawable.icon_transfer,
                        R.string.transfers,
                        R.string.settings_transfers_body
                    ),
                    ModelSetting(R.string.settings_header_appearance),
                    ModelSetting(
                        R.drawable.icon_palette,
                        R.string.settings_theme,
                        R.string.settings_theme_body
                    ),
                    ModelSetting(
                        R.drawable.icon_floating_button,
                        R.string.settings_floating_button,
                        R.string.settings_floating_button_body
                    ),
                    ModelSetting(R.string.settings_header_advance),
                    ModelSetting(
                        R.drawable.icon_database,
                        R.string.settings_database,
                        R.string.settings_database_body
                    ),
                    ModelSetting(
                        R.drawable.icon_lock,
                        R.string.settings_security,
                        R.string.settings_security_body
                    ),
                    ModelSetting(
                        R.drawable.icon_dropbox,
                        R.string.dropbox,
                        R.string.settings_dropbox_body
                    ),
                    ModelSetting(
                        R.drawable.icon_sync,
                        R.string.settings_sync,
                        R.string.settings_sync_body
                    ),
                    ModelSetting(
                        R.drawable.icon_notification,
                        R.string.settings_notifications,
                        R.string.settings_notifications_body
                    ),
                    ModelSetting(R.string.settings_header_various),
                    ModelSetting(
                        R.drawable.icon_support,
                        R.string.settings_contact,
                        R.string.settings_contact_body
                    ),
                    ModelSetting(
                        R.drawable.icon_star,
                        R.string.title_rate_application,
                        R.string.settings_rate_body
                    ),
                    ModelSetting(
                        R.drawable.icon_about,
                        R.string.settings_about,
                        R.string.settings_about_body
                    ),
                    ModelSetting(
                        R.drawable.icon_notification,
                        R.string.settings_news,
                        R.string.settings_news_body
                    ),
                    ModelSetting(
                        R.drawable.icon_help,
                        R.string.settings_help,
                        R.string.settings_help_body
                    )
                )
            )
        )
    }
}
