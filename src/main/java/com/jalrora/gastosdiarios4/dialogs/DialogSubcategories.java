/*
 * Shows the subcategories of one category as a two-column grid, loaded from Room when init is
 * called. Picking a cell attaches the category to the chosen ModelItem, reports it to the
 * listener, then dismisses the parent DialogListGrids and this dialog. The close icon dismisses
 * only this dialog, sends no callback and leaves the parent open.
 */
package com.jalrora.gastosdiarios4.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.adapters.AdapterGrid;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;
import com.jalrora.gastosdiarios4.models.ModelItem;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class DialogSubcategories extends DialogFragment {

    // Interfaces
    private OnSelectedListener selectedListener;

    /**
     * To capture selected item.
     */
    public interface OnSelectedListener {
        void onChange(ModelItem item);
    }

    // Variables
    private final List<ModelItem> list = new ArrayList<>();
    /**
     * Dismissed together with this dialog when a subcategory is chosen, so the user does not land
     * back on the category grid.
     */
    private DialogListGrids parent;
    private EntityCategory entityCategory;
    private Context context;
    private Functions functions;
    /**
     * Subcategory id that AdapterGrid highlights.
     */
    private int pk_subcategory;

    /**
     * Start DialogSubcategories
     * @param context Context
     * @return DialogSubcategories
     */
    public static DialogSubcategories init(Context context, int pk_subcategory,
                                           EntityCategory entityCategory,
                                           DialogListGrids parent,
                                           OnSelectedListener selectedListener) {
        // Subcategories are queried synchronously during this call, so the list is complete before
        // the dialog is shown.
        DialogSubcategories grids = new DialogSubcategories();
        grids.initialize(context, pk_subcategory, entityCategory, parent, selectedListener);
        return grids;
    }

    /**
     * Initialize variables
     * @param context Context
     * @param pk_subcategory int
     * @param item EntityCategory
     */
    private void initialize(Context context, int pk_subcategory, EntityCategory item, DialogListGrids parent, OnSelectedListener selectedListener) {
        this.context = context;
        this.pk_subcategory = pk_subcategory;
        this.selectedListener = selectedListener;
        this.entityCategory = item;
        this.parent = parent;
        this.functions = new Functions(context);
        // Get list of subcategories
        List<EntitySubCategory> listSelection = Room.database(context)
                .DaoSubcategories()
                .getList(item.getPk_category());
        // Insert subcategory items
        for (EntitySubCategory subcategory : listSelection) {
            // Each item carries the category's colour; which cell is highlighted is decided by the
            // adapter from pk_subcategory.
            list.add(new ModelItem(subcategory, item.getColor_hex(), false, false));
        }
    }

    /**
     * Open onChange listener
     * @param recyclerView RecyclerView
     * @param position int
     * @param view View
     */
    private void onItemSelected(RecyclerView recyclerView, int position, View view) {
        // Positions map directly into list, because the adapter was built from it.
        ModelItem item = list.get(position);
        // Attached so the listener receives both the subcategory and its category in one item.
        item.setEntityCategory(entityCategory);
        // The listener runs first; in DialogListGrids it sets itemClick, so dismissing the parent
        // next does not produce a null callback.
        selectedListener.onChange(item);
        parent.dismiss();
        dismiss();
    }

    /**
     * Dismiss
     * @param view View
     */
    private void dismissDialog(View view) {
        // Returns the user to the parent category grid without reporting anything.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate because the style must be set before the dialog window is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_subcategories, container);
        // Set the dialog position and size
        functions.setDialogAttributes(getDialog());
        // This dialog won't lose state on rotation change
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set the dialog layout
        functions.setDialogLayout(getDialog());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Find views
        ImageView ivClose = view.findViewById(R.id.imageClose);
        TextView textTitle = view.findViewById(R.id.textCategory);
        RecyclerView recyclerList = view.findViewById(R.id.recyclerView);
        // Set category title
        textTitle.setText(entityCategory.getName());
        // Show subcategory list
        recyclerList.setVisibility(View.VISIBLE);
        recyclerList.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerList.setAdapter(new AdapterGrid(context, list, pk_subcategory));
        // Item click listener
        ItemClickSupport.addTo(recyclerList).setOnItemClickListener((recyclerView, position, v) -> {
            onItemSelected(recyclerView, position, v);
        });
        // Close dialog
        ivClose.setImageDrawable(functions.getDrawable(R.drawable.icon_close, R.color.text_body, false));
        ivClose.setOnClickListener(view1 -> {
            dismissDialog(view1);
        });
    }

}
