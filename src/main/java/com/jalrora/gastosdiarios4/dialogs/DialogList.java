/*
 * Builds a selection dialog that lists either accounts or categories with their shown
 * subcategories. The list is loaded from the database when one of the two factory methods runs,
 * before the dialog is shown. onViewCreated binds that prepared list to a RecyclerView through
 * AdapterList, scrolls to and expands the preselected category, and wires row and subcategory
 * clicks to DialogItemListener. A pick reaches the caller through OnSelectedListener via
 * selectItemAt or selectSubcategory, which also set itemClick; if the dialog closes any other way,
 * onDestroy reports null instead. An instance must come from a factory method, because only the
 * initializers set the context, the helpers and the listener.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.adapters.AdapterList;
import com.jalrora.gastosdiarios4.database.AppDb;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;
import com.jalrora.gastosdiarios4.models.ModelItem;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class DialogList extends DialogFragment {

    private static final String TAG = "DIALOG_LIST";

    /**
     * Created in setAdapter, which runs only when listSelection is non-empty, so this stays null
     * otherwise.
     */
    private AdapterList adapterList;

    private AppDb appDb;
    private DbQuery dbQuery;
    private DlgAttr dlgAttr;

    private Context context;
    private String sign;

    /**
     * Subscription the list is scoped to: the current one from DbQuery for accounts, or the
     * caller's value for categories.
     */
    private int fk_subscription;
    /**
     * Zero means nothing is preselected. Accounts mode sets pk_account and categories mode sets
     * pk_category and pk_subcategory, so the keys of the other mode stay 0.
     */
    private int pk_account = 0;
    private int pk_category = 0;
    private int pk_subcategory = 0;

    private boolean isUpdate;
    /**
     * Set by selectItemAt and selectSubcategory before they dismiss, so that onDestroy does not
     * also send null.
     */
    private boolean itemClick = false;
    /**
     * Selects the empty-state title: true for accounts, false for categories.
     */
    private boolean isAdapterAccounts = true;

    /**
     * Starts empty and is replaced by one of the initializers; both builders append a trailing
     * create item.
     */
    private List<ModelItem> listSelection = new ArrayList<>();

    private OnSelectedListener selectedListener;

    /**
     * Factory for account selection; the account list is queried right away on the calling thread,
     * before the dialog is shown.
     */
    public static DialogList accounts(Context context, int pk_account, boolean isUpdate,
                                      boolean sharedAccounts, OnSelectedListener selectedListener) {
        Log.i(TAG, "DialogList() -> accounts");
        DialogList dialog = new DialogList();
        dialog.initializeAccounts(context, pk_account, isUpdate, sharedAccounts, selectedListener);
        return dialog;
    }

    /**
     * Factory for category selection; sign is passed straight to the category query, and
     * pk_subcategory marks the preselected subcategory in the adapter.
     */
    public static DialogList categories(Context context, int pk_category, int pk_subcategory, int fk_subscription,
                                        String sign, OnSelectedListener selectedListener) {
        Log.i(TAG, "DialogList() -> categories");
        DialogList dialog = new DialogList();
        dialog.initializeCategories(context, pk_category, pk_subcategory, fk_subscription, sign, selectedListener);
        return dialog;
    }

    /**
     * In update mode the list comes from the edited account's own subscription; if pk_account
     * matches no row, it falls through to the current subscription. Otherwise sharedAccounts adds
     * the accounts whose ids are linked to the shared subscriptions.
     */
    private List<EntityAccount> getAllAccounts(boolean sharedAccounts) {
        Log.i(TAG, "getAllAccounts()");
        if (isUpdate) {
            // Returns the accounts of the selected account's subscription
            EntityAccount account = appDb.daoAccounts().get(pk_account);
            if (account != null) {
                return appDb.daoAccounts().getList(account.getFk_subscription());
            }
        } else {
            // Returns the accounts of the current subscription plus the shared accounts
            if (sharedAccounts) {
                List<Integer> fk_sharedSubscriptions = dbQuery.getListFkSharedSubscriptions();
                List<Integer> fk_sharedAccounts = appDb.daoSharedAccounts().getListFkSharedAccounts(fk_sharedSubscriptions);
                return appDb.daoAccounts().getList(fk_subscription, fk_sharedAccounts);
            }
        }

        // Returns the accounts of the current subscription...
        return appDb.daoAccounts().getList(fk_subscription);
    }

    private List<ModelItem> getListAccounts(boolean sharedAccounts) {
        List<ModelItem> listAccountsAndLastItem = new ArrayList<>();
        List<EntityAccount> listAccounts = getAllAccounts(sharedAccounts);

        // Adds a list of all accounts...
        for (EntityAccount entityAccount : listAccounts) {
            // Accounts from another subscription, such as shared ones, are flagged for the
            // adapter, and pk_account marks the preselected row.
            boolean differentSubscription = fk_subscription != entityAccount.getFk_subscription();
            boolean isSelectedAccount = pk_account == entityAccount.getPk_account();
            listAccountsAndLastItem.add(new ModelItem(entityAccount, isSelectedAccount, differentSubscription));
        }

        // Adds the last item: "Create Account"
        listAccountsAndLastItem.add(new ModelItem(context.getString(R.string.button_create_account)));

        return listAccountsAndLastItem;
    }

    private List<ModelItem> getListCategories() {

        // Prepares a list of selections; category and subcategory
        List<ModelItem> listCategoriesSubcategories = new ArrayList<>();

        // Gets a list of categories and filters by minus/plus sign...
        List<EntityCategory> listCategories = appDb.daoCategories().getList(fk_subscription, sign, 1);

        // Iterates all categories to get their list of subcategories
        for (EntityCategory entityCategory : listCategories) {

            // Gets the list of subcategories filtered by shown/hidden subcategories
            List<EntitySubCategory> listSubcategories = appDb.daoSubcategories()
                    .getList(entityCategory.getPk_category()).stream()
                    .filter(DialogList::isShownSubcategory).collect(Collectors.toList());

            boolean selectedCategory = pk_category == entityCategory.getPk_category();
            // Compares against DbQuery's current subscription, not the fk_subscription argument
            // used for the query, so a category is flagged whenever it lies outside the current
            // subscription.
            boolean differentSubscription = dbQuery.getFk_subscription() != entityCategory.getFk_subscription();
            listCategoriesSubcategories.add(new ModelItem(entityCategory, listSubcategories, selectedCategory, differentSubscription));
        }

        // Adds the last item: "Create a Category"
        listCategoriesSubcategories.add(new ModelItem(context.getString(R.string.create_category)));

        return listCategoriesSubcategories;
    }

    /**
     * Public and static so it can serve as the stream filter above; any value other than 1 hides
     * the subcategory.
     */
    public static boolean isShownSubcategory(EntitySubCategory subCategory) {
        // 1 = shown...
        return subCategory.getShown() == 1;
    }

    /**
     * Returns the index of the first item whose category key equals pk_category, or -1 if there is
     * none; items with a null entityCategory are skipped. For example, with [cat 3, cat 7, create]
     * and pk_category 7, the result is 1.
     */
    private int getPosition() {
        int position = -1;
        for (int index = 0; index < listSelection.size(); index++) {
            // Iterates the list of Categories/Subcategories
            ModelItem modelItem = listSelection.get(index);
            EntityCategory entityCategory = modelItem.entityCategory;
            if (entityCategory != null) {
                if (entityCategory.getPk_category() == pk_category) {
                    position = index;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * fk_subscription and isUpdate are assigned before getListAccounts runs, because it and
     * getAllAccounts read both of them.
     */
    private void initializeAccounts(Context context, int pk_account, boolean isUpdate,
                                    boolean sharedAccounts, OnSelectedListener onSelectedAccountListener) {
        this.context = context;
        this.pk_account = pk_account;
        this.selectedListener = onSelectedAccountListener;

        dbQuery = new DbQuery(context);
        dlgAttr = new DlgAttr(context);
        appDb = AppDb.getInstance(context);

        fk_subscription = dbQuery.getFk_subscription();
        this.isUpdate = isUpdate;

        // Prepares the list of accounts
        listSelection = getListAccounts(sharedAccounts);
        // Account types...
        isAdapterAccounts = true;
    }

    private void initializeCategories(Context context, int pk_category, int pk_subcategory, int fk_subscription,
                                      String sign, OnSelectedListener onSelectedListener) {
        this.context = context;
        this.pk_category = pk_category;
        this.sign = sign;
        this.pk_subcategory = pk_subcategory;
        this.selectedListener = onSelectedListener;

        dbQuery = new DbQuery(context);
        dlgAttr = new DlgAttr(context);
        appDb = AppDb.getInstance(context);

        // Set before getListCategories, which queries with it.
        this.fk_subscription = fk_subscription;

        // Prepares a list of categories and subcategories
        listSelection = getListCategories();
        // Categories and subcategories types...
        isAdapterAccounts = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A failure in dlgAttr.setAttributes is logged and does not stop the view from being
        // returned.
        View view = inflater.inflate(R.layout.dialog_list, container);
        try {
            dlgAttr.setAttributes(getDialog());
        } catch (Exception e) {
            Log.e(TAG, "onCreateView(): ", e);
        }
        // Keeps this instance across configuration changes so the fields filled by the factory
        // survive; a recreated instance would lack them, since only the factory sets them.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // View components...
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        if (!listSelection.isEmpty()) {
            // Item selections
            setAdapter(recyclerView);
            // Scroll to position
            if (pk_category > 0) {
                // The selected item in the list...
                int position = getPosition();
                // Positions the selected item in the view...
                if (position > -1) {
                    // Scrolls to the selected item
                    recyclerView.scrollToPosition(position);
                    // Expands the selected item...
                    listSelection.get(position).setExpanded(true);
                    // The expanded flag lives in the model, so the adapter must rebind this row to
                    // show it.
                    adapterList.notifyItemChanged(position);
                }
            }
            // Row clicks go through ItemClickSupport to DialogItemListener, the same listener type
            // that is set on the adapter for subcategory picks.
            ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new DialogItemListener(this));
        } else {
            // Shows the empty message with a close button...
            view.findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            TextView textTitleEmpty = view.findViewById(R.id.textTitleEmpty);
            textTitleEmpty.setText(isAdapterAccounts ? R.string.empty_accounts_title : R.string.empty_categories_title);

            // No item can be picked from the empty state, so closing it leaves itemClick false and
            // onDestroy reports null.
            view.findViewById(R.id.buttonClose).setOnClickListener(new CloseButtonListener(this, 0));
        }
    }

    private void setAdapter(@NonNull RecyclerView recyclerView) {
        adapterList = new AdapterList(context, listSelection);
        // Only a positive key is handed on; 0 means no subcategory is preselected.
        if (pk_subcategory > 0) {
            adapterList.setPk_subcategory(pk_subcategory);
        }
        adapterList.setOnSelectSubcategoryListener(new DialogItemListener(this));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapterList);
    }

    /**
     * Static form of dismiss that takes the dialog explicitly.
     */
    public static void dismissOnClick(@NonNull DialogList dialogList, View view) {
        dialogList.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only selectItemAt and selectSubcategory set itemClick. Any other way of closing calls the listener here with
        // null.
        if (!itemClick) {
            selectedListener.onChange(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the layout is applied again each time the dialog becomes
        // visible.
        dlgAttr.setLayout(getDialog());
    }

    public static void selectSubcategory(@NonNull DialogList dialogList, EntityCategory entityCategory, EntitySubCategory entitySubCategory) {
        // Builds a fresh item from the subcategory and its parent's color, then attaches the
        // category so that the caller receives both.
        ModelItem modelItem = new ModelItem(entitySubCategory, entityCategory.getColor_hex(), true, false);
        modelItem.entityCategory = entityCategory;
        dialogList.selectedListener.onChange(modelItem);
        // Set before dismiss, so the onDestroy that follows skips the null callback.
        dialogList.itemClick = true;
        dialogList.dismiss();
    }

    public static void selectItemAt(@NonNull DialogList dialogList, RecyclerView recyclerView, int position, View view1) {
        // The position indexes listSelection directly, so the adapter must show that list in the
        // same order; the trailing create item is passed on like any other item.
        ModelItem modelItem = dialogList.listSelection.get(position);
        dialogList.selectedListener.onChange(modelItem);
        dialogList.itemClick = true;
        dialogList.dismiss();
    }

    /**
     * Receives the chosen item, or null when the dialog closes without a pick.
     */
    public interface OnSelectedListener {
        void onChange(ModelItem modelItem);
    }
}
