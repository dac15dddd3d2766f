/*
 * Shows a two-column grid dialog for picking an account or a category, where the list is built
 * from Room queries inside the static factory before the dialog is shown. accounts() or
 * categories() stores the inputs in fields and fills listSelection, and onViewCreated binds that
 * same list to AdapterGrid so grid positions index it directly. Tapping a cell reports its
 * ModelItem to the listener and dismisses the dialog. A category can instead open
 * DialogSubcategories, whose choice reaches the same listener. The itemClick flag records that
 * something was reported, so onDestroy reports null only when the dialog closed without a choice.
 */
package com.jalrora.gastosdiarios4.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.adapters.AdapterGrid;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;
import com.jalrora.gastosdiarios4.models.ModelItem;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class DialogListGrids extends DialogFragment {

    // Interfaces
    private OnSelectedListener selectedListener;

    /**
     * To capture selected item.
     */
    public interface OnSelectedListener {
        /**
         * Receives the chosen item, or null when the dialog is destroyed without any selection.
         */
        void onChange(ModelItem item);
    }

    // Variables
    private static final String TAG = "DIALOG_LIST_GRIDS";
    /**
     * Kept from the factory and used for database access, strings and the grid layout manager.
     */
    private Context context;
    private DbQuery dbQuery;
    private Functions functions;
    /**
     * Built once during initialization; its order is the grid order, and its last entry is always
     * the "create" item.
     */
    private List<ModelItem> listSelection;
    private String sign;
    /**
     * pk is the highlighted account or category id, depending on the factory used; fk_subcategory
     * is only set in category mode and is passed on as the highlighted subcategory.
     */
    private int pk, fk_subcategory, fk_subscription;
    /**
     * isUpdate stays false in category mode; itemClick is set before dismissal so onDestroy can
     * tell a selection from a plain close.
     */
    private boolean isUpdate, itemClick = false;

    /**
     * Start DialogListGrids with accounts
     * @param context Context
     * @param pk int Selected pk_account
     * @return DialogListGrids
     */
    public static DialogListGrids accounts(
            Context context, int pk, boolean isUpdate,
            boolean isShared, OnSelectedListener selectedListener) {
        // The Room queries run synchronously inside this call, because initializeAccounts builds
        // the list immediately.
        Log.i(TAG, "DialogListGrids() -> accounts");
        DialogListGrids dialogListGrids = new DialogListGrids();
        dialogListGrids.initializeAccounts(context, pk, isUpdate, isShared, selectedListener);
        return dialogListGrids;
    }

    /**
     * Start DialogListGrids with categories
     * @param context Context
     * @param fk_subscription int Selected fk_subscription
     * @return DialogListGrids
     */
    public static DialogListGrids categories(Context context,
                                             int pk, int fk_subcategory,
                                             int fk_subscription, String sign,
                                             OnSelectedListener selectedListener) {
        Log.i(TAG, "DialogListGrids() -> categories");
        DialogListGrids dialogListGrids = new DialogListGrids();
        // fk_subcategory is kept only to highlight the current subcategory if the user opens a
        // category's subcategories.
        dialogListGrids.initializeCategories(
                context, pk, fk_subcategory, fk_subscription, sign, selectedListener);
        return dialogListGrids;
    }

    /**
     * Get all accounts
     * @return List EntityAccount
     */
    private List<EntityAccount> getAllAccounts(boolean showShared) {
        Log.i(TAG, "getAllAccounts()");
        // In update mode the query uses the subscription that owns account pk, so editing still
        // lists that account's siblings even when it is not in the current subscription.
        Room room = Room.database(context);
        if (isUpdate) {
            // Accounts of the subscription that owns the selected account
            EntityAccount item = room.DaoAccounts().get(pk);
            return room.DaoAccounts().getList(item.getFk_subscription());
        } else {
            // Include shared accounts
            if (showShared) {
                // Get shared subscriptions
                List<Integer> listSubscriptions = dbQuery.getListFkSharedSubscriptions();
                // in fk_shared_subscription get fk_shared_account
                List<Integer> listFS = room.DaoSharedAccounts().getListFkSharedAccounts(listSubscriptions);
                return room.DaoAccounts().getList(fk_subscription, listFS);
            }
            // Accounts of the current subscription
            return room.DaoAccounts().getList(fk_subscription);
        }
    }

    /**
     * Get list ModelItem
     * @return List ModelItem
     */
    private List<ModelItem> getListAccounts(boolean showShared) {
        List<ModelItem> listShow = new ArrayList<>();
        ModelItem buttonCreateItem;
        boolean isOther, isSelected;
        for (EntityAccount item : getAllAccounts(showShared)) {
            // Marks accounts that belong to a subscription other than the current one, which
            // happens for shared accounts or in update mode.
            isOther = fk_subscription != item.getFk_subscription();
            isSelected = pk == item.getPk_account();
            buttonCreateItem = new ModelItem(item, isSelected, isOther);
            listShow.add(buttonCreateItem);
        }
        // Add item to create new selection
        buttonCreateItem = new ModelItem(context.getString(R.string.button_create_account));
        listShow.add(buttonCreateItem);
        return listShow;
    }

    /**
     * Get the categories
     * @return ArrayList ModelItem
     */
    private List<ModelItem> getListCategories() {
        List<ModelItem> listShow = new ArrayList<>();
        ModelItem buttonCreateItem;
        boolean isOther, isSelected;
        Room room = Room.database(context);
        // Each category row triggers its own subcategory query, so N categories cost N+1 queries.
        for (EntityCategory item : room.DaoCategories().getList(fk_subscription, sign, 1)) {
            List<EntitySubCategory> listEntitySelected = room.DaoSubcategories().getList(item.getPk_category());
            isSelected = pk == item.getPk_category();
            // Compares against the current subscription from dbQuery, not the fk_subscription
            // passed in, so categories from a passed-in foreign subscription are flagged as other.
            isOther = dbQuery.getFk_subscription() != item.getFk_subscription();
            buttonCreateItem = new ModelItem(item, listEntitySelected, isSelected, isOther);
            listShow.add(buttonCreateItem);
        }
        buttonCreateItem = new ModelItem(context.getString(R.string.create_category));
        listShow.add(buttonCreateItem);
        return listShow;
    }

    /**
     * Initialize - Accounts
     * @param context Context
     * @param pk int Selected pk_account
     */
    private void initializeAccounts(Context context,
                                    int pk, boolean isUpdate,
                                    boolean showShared,
                                    OnSelectedListener selectedListener) {
        this.context = context;
        this.pk = pk;
        this.selectedListener = selectedListener;
        // dbQuery must exist before fk_subscription is read from it, and isUpdate must be set
        // before getListAccounts, which reads both.
        dbQuery = new DbQuery(context);
        functions = new Functions(context);
        this.fk_subscription = dbQuery.getFk_subscription();
        this.isUpdate = isUpdate;
        this.listSelection = getListAccounts(showShared);
    }

    /**
     * Initialize - Categories
     * @param context Context
     * @param pk int Selected pk_category
     */
    private void initializeCategories(Context context,
                                      int pk,
                                      int category,
                                      int subscription,
                                      String sign,
                                      OnSelectedListener selectedListener) {
        this.context = context;
        this.pk = pk;
        this.sign = sign;
        this.fk_subcategory = category;
        this.selectedListener = selectedListener;
        dbQuery = new DbQuery(context);
        functions = new Functions(context);
        // All fields used by getListCategories are assigned before it is called.
        this.fk_subscription = subscription;
        this.listSelection = getListCategories();
    }

    /**
     * Open onChange listener
     * @param recyclerView RecyclerView
     * @param position int
     * @param view View
     */
    private void onItemSelected(RecyclerView recyclerView, int position, View view) {
        // Safe to index directly because the adapter was built from this same listSelection.
        ModelItem item = listSelection.get(position);
        selectedListener.onChange(item);
        // Set before dismiss so the later onDestroy does not send a second, null callback.
        itemClick = true;
        dismiss();
    }

    /**
     * Dismiss
     * @param view View
     */
    private void dismissDialog(View view) {
        dismiss();
    }

    /**
     * Subcategory selected, notify listener
     * @param item ModelItem
     */
    private void notifySubcategorySelected(ModelItem item) {
        // This dialog is not dismissed here; DialogSubcategories calls dismiss on it after this
        // callback returns, so the flag is already set when onDestroy runs.
        itemClick = true;
        EntitySubCategory entity = item.getEntitySubCategory();
        Log.i(TAG, entity.getName() + " (" + entity.getPk_subcategory() + ")");
        selectedListener.onChange(item);
    }

    /**
     * Open subcategories dialog
     * @param item EntityCategory
     */
    private void showDialogSubcategories(EntityCategory item) {
        // Passes this dialog as parent so the child can close both on selection; fk_subcategory is
        // the subcategory highlighted in the child grid.
        DialogSubcategories dialog = DialogSubcategories.init(context, fk_subcategory, item, this, select -> {
            notifySubcategorySelected(select);
        });
        dialog.show(getParentFragmentManager(), "");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container);
        // Set the dialog position and size
        functions.setDialogAttributes(getDialog());
        // This dialog won't lose state on rotation change
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When closed without selecting, notify null value
        if (!itemClick) {
            // With the instance retained, onDestroy runs on real dismissal rather than on
            // rotation, so a close without a choice yields one null callback.
            selectedListener.onChange(null);
        }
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
        RecyclerView recyclerList = view.findViewById(R.id.recyclerView);
        // Opening subcategories is handled by the adapter callback, separately from the plain cell
        // click below.
        if (!listSelection.isEmpty()) {
            // Initialize adapter
            AdapterGrid adapterList = new AdapterGrid(context, listSelection, pk);
            // Open subcategories of a category
            adapterList.setOpenSubcategories(item -> {
                showDialogSubcategories(item);
            });
            // List
            recyclerList.setVisibility(View.VISIBLE);
            // Two cells per row.
            recyclerList.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerList.setAdapter(adapterList);
            // Item click listener
            ItemClickSupport.addTo(recyclerList).setOnItemClickListener((recyclerView, position, v) -> {
                onItemSelected(recyclerView, position, v);
            });
        } else {
            // Accounts empty message
            recyclerList.setVisibility(View.GONE);
            TextView title = view.findViewById(R.id.textTitleEmpty);
            TextView message = view.findViewById(R.id.textMessageEmpty);
            title.setText(R.string.empty_accounts_title);
            message.setText(R.string.empty_accounts_title);
            View buttonClose = view.findViewById(R.id.buttonClose);
            buttonClose.setOnClickListener(view1 -> {
                dismissDialog(view1);
            });
        }
    }

}
