/*
 * Shows a fixed, read-only list of plan features in a RecyclerView, one row per feature with a
 * text label and an icon. The constructor fills the list once with twelve entries, each pairing a
 * string resource with a drawable resource. onCreateViewHolder inflates the row_plans layout, and
 * onBindViewHolder copies the entry at the row's position into the holder's two views.
 */
package com.jalrora.gastosdiarios4.classes.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.models.ModelPlans;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.ArrayList;
import java.util.List;

public class AdapterPlans extends RecyclerView.Adapter<AdapterPlans.ViewHolder>
{
	/**
	 * The list is only filled in the constructor and never changes afterwards, so getItemCount is
	 * always twelve; the order of the adds below is the order of the rows on screen.
	 */
	private final List<ModelPlans> listPlans = new ArrayList<>();
	private final LayoutInflater inflater;
	private final Functions functions;
	
	public AdapterPlans(Context context)
	{
		inflater = LayoutInflater.from(context);
		// Kept for the adapter's whole life so that each bind can build its row's icon drawable
		// from the resource id.
		functions = new Functions(context);
		listPlans.add(new ModelPlans(R.string.plan_unlimited_accounts, R.drawable.icon_all_accounts));
		listPlans.add(new ModelPlans(R.string.plan_automatic_sync, R.drawable.icon_sync));
		listPlans.add(new ModelPlans(R.string.plan_web, R.drawable.icon_laptop));
		listPlans.add(new ModelPlans(R.string.plan_automatic_backup, R.drawable.icon_database));
		listPlans.add(new ModelPlans(R.string.plan_manage_budgets, R.drawable.icon_menu_budgets));
		listPlans.add(new ModelPlans(R.string.plan_manage_goals, R.drawable.icon_menu_goals));
		listPlans.add(new ModelPlans(R.string.plan_manage_debt, R.drawable.icon_menu_debts));
		listPlans.add(new ModelPlans(R.string.plan_export, R.drawable.icon_file_csv));
		listPlans.add(new ModelPlans(R.string.plan_share_accounts, R.drawable.icon_users));
		listPlans.add(new ModelPlans(R.string.plan_save_photo, R.drawable.icon_camera));
		listPlans.add(new ModelPlans(R.string.plan_agenda, R.drawable.icon_calendar_2));
		listPlans.add(new ModelPlans(R.string.plan_remove_advertising, R.drawable.icon_prohibited));
	}
	
	@Override
	public int getItemCount()
	{
		return listPlans.size();
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position)
	{
		ModelPlans item = listPlans.get(position);
		// The drawable is built again on every bind from the stored icon id and the text_body
		// colour; nothing is cached per row.
		Drawable drawable = functions.getDrawable(item.getIcon(), R.color.text_body, false);
		holder.textTitle.setText(item.getName());
		holder.imageIcon.setImageDrawable(drawable);
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// attachToRoot is false because RecyclerView adds the row view to the parent itself;
		// attaching it here as well would give the view two parents.
		return new ViewHolder(inflater.inflate(R.layout.row_plans, parent, false));
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		private final TextView textTitle;
		private final ImageView imageIcon;
		
		public ViewHolder(@NonNull View itemView)
		{
			super(itemView);
			// The views are looked up once per holder, so binds that reuse this holder skip the
			// findViewById calls.
			textTitle = itemView.findViewById(R.id.textTitle);
			imageIcon = itemView.findViewById(R.id.imageIcon);
		}
	}
}
