/*
 * Shows a fixed list of twelve plan benefits in a RecyclerView, one row per benefit with a text
 * and an icon. The init block fills listBenefits once, and no shown code changes it afterwards, so
 * getItemCount stays at 12 and the order of the add calls is the display order. onCreateViewHolder
 * inflates a row_plans view whose title and icon views are cached in ViewHolder, and
 * onBindViewHolder takes the benefit at the bound position and fills those two views.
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
import com.jalrora.gastosdiarios4.models.ModelBenefit
import com.jalrora.gastosdiarios4.utils.Functions

/**
 * The Adapter of the benefits of a plan.
 */
class AdapterBenefits(context: Context) :
    RecyclerView.Adapter<AdapterBenefits.ViewHolder>() {

    /**
     * Helper built from the constructor context and used only in onBindViewHolder to load each
     * row's icon drawable.
     */
    private val functions = Functions(context)
    private val inflater = LayoutInflater.from(context)
    private val listBenefits: MutableList<ModelBenefit> = ArrayList()

    /**
     * Looks up the row's title and icon views once per inflated row, not on every bind; row_plans
     * must contain both ids, or creating the holder throws because the properties are non-null.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
    }

    init {
        listBenefits.add(
            ModelBenefit(
                R.string.plan_unlimited_accounts,
                R.drawable.icon_all_accounts
            )
        )
        listBenefits.add(ModelBenefit(R.string.plan_automatic_sync, R.drawable.icon_sync))
        listBenefits.add(ModelBenefit(R.string.plan_web, R.drawable.icon_laptop))
        listBenefits.add(ModelBenefit(R.string.plan_automatic_backup, R.drawable.icon_database))
        listBenefits.add(ModelBenefit(R.string.plan_manage_budgets, R.drawable.icon_menu_budgets))
        listBenefits.add(ModelBenefit(R.string.plan_manage_goals, R.drawable.icon_menu_goals))
        listBenefits.add(ModelBenefit(R.string.plan_manage_debt, R.drawable.icon_menu_debts))
        listBenefits.add(ModelBenefit(R.string.plan_export, R.drawable.icon_file_csv))
        listBenefits.add(ModelBenefit(R.string.plan_share_accounts, R.drawable.icon_users))
        listBenefits.add(ModelBenefit(R.string.plan_save_photo, R.drawable.icon_camera))
        listBenefits.add(ModelBenefit(R.string.plan_agenda, R.drawable.icon_calendar_2))
        listBenefits.add(
            ModelBenefit(
                R.string.plan_remove_advertising,
                R.drawable.icon_prohibited
            )
        )
    }

    override fun getItemCount(): Int {
        return listBenefits.size
    }

    /**
     * position always lies in 0 until listBenefits.size, because getItemCount reports that size.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val modelRowLegend = listBenefits[position]
        // Passes the benefit's icon resource, the text_body color resource and false to
        // Functions.getDrawable.
        val drawable = functions.getDrawable(
            modelRowLegend.icon,
            R.color.text_body, false
        )

        // name holds a string resource id, so the Int overload of setText resolves it to text.
        holder.textTitle.setText(modelRowLegend.name)
        holder.imageIcon.setImageDrawable(drawable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params apply.
        return ViewHolder(inflater.inflate(R.layout.row_plans, parent, false))
    }
}
