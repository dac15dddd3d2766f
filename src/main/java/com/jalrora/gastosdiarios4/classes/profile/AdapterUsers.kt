/*
 * Lists ModelUser entries as rows with the name plus a counter, the email and a round profile
 * picture, falling back to a tinted default icon. The MutableList is taken from the caller and
 * kept as is, so removeItem deletes from that same list and then tells RecyclerView which row went
 * away. A Functions helper made from the context supplies the default drawable.
 */
package com.jalrora.gastosdiarios4.classes.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelUser
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.views.CircleImageView
import java.util.Objects

class AdapterUsers(context: Context, private val listUsers: MutableList<ModelUser>):
    RecyclerView.Adapter<AdapterUsers.ViewHolder>() {

    /**
     * Created once and reused for the fallback icon on every bind.
     */
    private val function: Functions = Functions(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val circleImageProfile: CircleImageView = itemView.findViewById(R.id.circleImageProfile)
        val textName: TextView = itemView.findViewById(R.id.textName)
        val textEmail: TextView = itemView.findViewById(R.id.textEmail)
    }

    /**
     * Set profile picture, or a default icon when there is none.
     * @param circleImageProfile View that shows the picture.
     * @param bitmap Profile picture.
     */
    private fun setImageProfile(circleImageProfile: CircleImageView, bitmap: Bitmap?) {
        // The fallback is icon_profile tinted with the white color resource, with removeBackground
        // passed as false.
        val resIdEmptyImage = R.drawable.icon_profile
        val colorIdTint = R.color.white
        val removeBackground = false

        // Both branches set an image, so a recycled holder never keeps the previous user's
        // picture.
        if (bitmap != null) {
            circleImageProfile.setImageBitmap(bitmap)
        } else {
            val drawable: Drawable = function.getDrawable(
                resIdEmptyImage, colorIdTint, removeBackground)
            circleImageProfile.setImageDrawable(drawable)
        }
    }

    override fun getItemCount(): Int {
        return listUsers.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val modelUser = listUsers[position]
        // For example, a name N with counter 3 is shown as "N (3)".
        val userName = modelUser.name + " (" + modelUser.counter + ")"

        holder.textName.text = userName
        holder.textEmail.text = modelUser.email
        setImageProfile(holder.circleImageProfile, modelUser.bitmap)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        return ViewHolder(Objects.requireNonNull(inflater.inflate(R.layout.row_user, parent, false)))
    }

    /**
     * Remove an user from list.
     * @param position Item position.
     */
    fun removeItem(position: Int) {
        // The list must already be shorter when notifyItemRemoved runs, and items after position
        // move up by one. A position outside 0 until size makes removeAt throw before any
        // notification is sent.
        listUsers.removeAt(position)
        notifyItemRemoved(position)
    }

}
