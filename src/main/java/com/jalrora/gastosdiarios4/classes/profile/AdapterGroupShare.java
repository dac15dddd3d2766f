/*
 * Displays each ModelUser as a row with name, email and a circular profile image. When the user
 * has no bitmap, a white-tinted profile icon is shown instead. The adapter keeps the list
 * reference it is given rather than copying it, so the owner's changes appear after a notify call
 * and removeItem edits the owner's list directly.
 */
package com.jalrora.gastosdiarios4.classes.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.models.ModelUser;
import com.jalrora.gastosdiarios4.utils.CircleImageView;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.List;

public class AdapterGroupShare extends RecyclerView.Adapter<AdapterGroupShare.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Same instance the activity builds, so indexes here and in the activity always agree.
     */
    private final List<ModelUser> listUsers;
    private final Functions function;


    public AdapterGroupShare(Context context, List<ModelUser> listUsers) {
        this.listUsers = listUsers;
        this.inflater = LayoutInflater.from(context);
        this.function = new Functions(context);
    }

    /**
     * The else branch matters because holders are recycled: without it a row with no bitmap would
     * keep the previous user's picture.
     */
    private void setImageProfile(CircleImageView circleImageProfile, Bitmap bitmap) {
        if (bitmap != null) {
            circleImageProfile.setImageBitmap(bitmap);
        } else {
            Drawable drawable = function.getDrawable(R.drawable.icon_profile, R.color.white, false);
            circleImageProfile.setImageDrawable(drawable);
        }
    }

    public List<ModelUser> getData() {
        return listUsers;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return listUsers != null ? listUsers.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
         ModelUser user = listUsers.get(position);

        // Add data to cards
        holder.textName.setText(user.getName());
        holder.textEmail.setText(user.getEmail());

        setImageProfile(holder.circleImageProfile, user.getBitmap());

    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_user_group, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Removes from the shared list and notifies only this position, so the remaining rows animate
     * up instead of the whole list redrawing.
     */
    public void removeItem(int position) {
        listUsers.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up the row_user_group views once per holder, so binding only sets their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textEmail;
        private final TextView textName;
        private final CircleImageView circleImageProfile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textEmail = itemView.findViewById(R.id.textEmail);
            textName = itemView.findViewById(R.id.textName);
            circleImageProfile = itemView.findViewById(R.id.circleImageProfile);
        }

    }
}
