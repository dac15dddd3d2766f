/*
 * Binds each ModelPermission to a row that shows the account name, a label summarising its access
 * and a white icon on a circle in the account's color. getPermissions turns the revoked flag, the
 * shared-account key and the three action flags into that label. A Functions helper built from the
 * same context creates both drawables on every bind.
 */
package com.jalrora.gastosdiarios4.classes.profile

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelPermission
import com.jalrora.gastosdiarios4.utils.Functions
import java.util.Objects

class AdapterPermissions(private val context: Context,
                         private val listPermissions: List<ModelPermission>):
    RecyclerView.Adapter<AdapterPermissions.ViewHolder>() {

    /**
     * Created once per adapter and reused for every row's drawables.
     */
    private val functions: Functions = Functions(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val textAccount: TextView = itemView.findViewById(R.id.textAccount)
        val textPermissions: TextView = itemView.findViewById(R.id.textPermissions)
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
    }

    /**
     * Get permissions from an account.
     * @param modelPermission Permissions to check.
     * @return Permissions label.
     */
    private fun getPermissions(modelPermission: ModelPermission): String {
        // A revoked permission ignores every other flag and shows only the revoked message.
        if (modelPermission.isRevoked) return context.getString(R.string.message_permission_revoked)
        // The base is "not shared" only when pkSharedAccount is 0 and no action flag is set;
        // otherwise it is the show label, even with a zero key.
        var permissions =
            if (modelPermission.pkSharedAccount == 0 &&
                !modelPermission.canAdd &&
                !modelPermission.canUpdate &&
                !modelPermission.canDelete
            ) {
                context.getString(R.string.message_permission_not_shared)
            } else {
                context.getString(R.string.action_show)
            }

        // Add permissions
        if (modelPermission.canAdd)
            // Suffixes are always appended in the order add, delete, edit. For example, canAdd
            // plus canUpdate gives show + " - " + add + " - " + edit.
            permissions = permissions + " - " + context.getString(R.string.action_add)
        if (modelPermission.canDelete)
            permissions = permissions + " - " + context.getString(R.string.action_delete)
        if (modelPermission.canUpdate)
            permissions = permissions + " - " + context.getString(R.string.action_edit)

        // When all three flags are set, the text built above is discarded and replaced by the
        // single all-permissions label.
        if (modelPermission.canAdd && modelPermission.canUpdate && modelPermission.canDelete)
            permissions = context.getString(R.string.action_permissions_all)
        return permissions
    }

    override fun getItemCount(): Int {
        return listPermissions.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val modelPermission: ModelPermission = listPermissions[position]
        // The icon color is given as a hex string to getDrawableIcon, while the circle uses the
        // account's own colorHex.
        val iconColor = "#FFFFFF"
        val drawableIcon: Drawable = functions.getDrawableIcon(
            modelPermission.iconName, iconColor)
        val drawableBackground: Drawable = functions.getDrawableCircle(
            modelPermission.colorHex)

        (modelPermission.account).also { holder.textAccount.text = it }
        // Recomputed on every bind because holders are reused for other accounts.
        val permissions = getPermissions(modelPermission)
        holder.textPermissions.text = permissions
        holder.imageIcon.setImageDrawable(drawableIcon)
        holder.imageIcon.background = drawableBackground
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false; RecyclerView adds the row to the parent itself.
        return ViewHolder(Objects.requireNonNull(
            inflater.inflate(R.layout.row_account_permissions, parent, false)))
    }

}
