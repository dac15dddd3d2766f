/*
 * Displays each savings goal as a list row, showing the saved amount, the target, the percentage
 * reached, the date, a status icon and a pending-sync marker. onCreateViewHolder inflates a row
 * and ViewHolder looks up its views once. onBindViewHolder fills those views from the goal at that
 * position, and setDrawableStatus handles the status part. The adapter holds the caller's
 * MutableList itself, so removeItem changes that same list and then notifies the RecyclerView.
 */
package com.jalrora.gastosdiarios4.classes.goals

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelGoal
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions

class AdapterGoals(
    private val context: Context,
    private val listGoals: MutableList<ModelGoal>)
    : RecyclerView.Adapter<AdapterGoals.ViewHolder>() {

    /**
     * Created once per adapter and reused for every bind, unlike the DateHelper in
     * onBindViewHolder, which is built anew for each row.
     */
    private val currency: Currency = Currency(context)
    private val functions: Functions = Functions(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)


    // status 1 = paused, 2 = achieved, anything else = current
    private fun setDrawableStatus(holder: ViewHolder, status: Int) {
        val drawable: Drawable
        // Rows are recycled, so the green filter that status 2 sets would otherwise carry over
        // onto a paused or current row reusing this holder.
        holder.imageStatus.clearColorFilter()
        when(status) {
            1 -> {
                drawable = functions.getDrawable(R.drawable.icon_pause, R.color.tint_navigation_icons, false)
                holder.textStatus.setText(R.string.paused)
                holder.imageStatus.setImageDrawable(drawable)
            }
            2 -> {
                drawable = functions.getDrawable(R.drawable.icon_menu_goals, R.color.palette_green, false)
                val color = ContextCompat.getColor(context, R.color.palette_green)
                holder.textStatus.setText(R.string.achieved_1)
                holder.imageStatus.setImageDrawable(drawable)
                holder.imageStatus.setColorFilter(color)
            }
            else -> {
                drawable = functions.getDrawable(R.drawable.icon_menu_goals, R.color.tint_navigation_icons, false)
                holder.textStatus.setText(R.string.current)
                holder.imageStatus.setImageDrawable(drawable)
            }
        }
    }
    override fun getItemCount(): Int {
        return listGoals.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val goal = listGoals[position]
        val percentage = (goal.saving / goal.goal) * 100
        val drawableIcon = functions.getDrawableIcon(goal.iconName, "#FFFFFF")
        val drawableCircle = functions.getDrawableCircle(goal.colorHex)
        val textPercentage = "${String.format("%.2f", percentage)} % "
        val textDate = DateHelper(context).getDateShortToDisplay(goal.date)



        holder.textName.text = goal.name
        holder.textBalanceSavings.text = currency.format(goal.saving)
        holder.textDate.text = textDate
        holder.textTotalGoal.text = currency.format(goal.goal)
        holder.imageIcon.setImageDrawable(drawableIcon)
        holder.imageIcon.background = drawableCircle
        holder.textPercentage.text = textPercentage
        // The bar works in whole currency units rather than percent: the max is the goal truncated
        // to Int, and the progress is the saving truncated.
        holder.progressBar.max = goal.goal.toInt()
        // Below 1% the bar stays empty; saving 5 of goal 1000 is 0.5%, so progress is 0 rather
        // than 5.
        holder.progressBar.progress =
            if(percentage >= 1) goal.saving.toInt() else 0
        setDrawableStatus(holder, goal.status)

        // The sync icon shows while either server flag equals 1, meaning the row still has an
        // update or insert waiting for the server.
        holder.imageSync.visibility =
            if(goal.serverUpdate == 1 || goal.serverInsert == 1) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.row_goal, parent, false))
    }

    /**
     * The position must be a valid index into the list, or removeAt throws. Removing first and
     * then notifying keeps getItemCount in step with the animation.
     */
    fun removeItem(position: Int) {
        listGoals.removeAt(position)
        notifyItemRemoved(position)
    }

    class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val imageStatus: ImageView = itemView.findViewById(R.id.imageStatus)
        val imageSync: ImageView = itemView.findViewById(R.id.imageSync)
        val textName: TextView = itemView.findViewById(R.id.textName)
        val textBalanceSavings: TextView = itemView.findViewById(R.id.textBalanceSavings)
        val textDate: TextView = itemView.findViewById(R.id.textDate)
        val textTotalGoal: TextView = itemView.findViewById(R.id.textTotalGoal)
        val textPercentage: TextView = itemView.findViewById(R.id.textPercentage)
        val textStatus: TextView = itemView.findViewById(R.id.textStatus)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    }
}
