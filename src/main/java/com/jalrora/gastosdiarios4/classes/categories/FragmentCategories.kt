/*
 * Lists the current subscription's categories of one sign in a RecyclerView and lets the user
 * expand, edit, open subcategories of, delete and search them. setAdapter is the single refresh
 * path: it rebuilds listModelCategories from the local database, builds a new adapter over either
 * that list or the search results, then reattaches swipe buttons and click handling. It runs from
 * onResume when the "load_categories" preference flag is set, and also on a sign toggle, on
 * matching WebSocket events and on each search update. Shared preferences hold the chosen sign,
 * the search text and the reload flag between calls.
 */
package com.jalrora.gastosdiarios4.classes.categories

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelCategory
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceCategories
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showMessageSync
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Locale
import java.util.Objects

class FragmentCategories : Fragment() {
    private lateinit var activity: Activity
    private lateinit var context: Context
    private lateinit var fabCategory: FloatingActionButton
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var swipeButtons: SwipeButtons

    private lateinit var adapter: AdapterCategories
    private lateinit var customDialog: CustomDialog
    private lateinit var preferences: SharedPreferences
    private lateinit var view: View
    private lateinit var webSocketViewModel: WebSocketViewModel
    private lateinit var database: AppDB
    private var dialogLoading: DialogLoading? = null
    /**
     * Read once in onCreateView; it picks which categories are loaded and is compared against a
     * category's owner before a delete.
     */
    private var fkSubscription = 0
    private var modeSearch = false
    /**
     * Row to return to after an edit, a subcategory screen or an expand toggle; setAdapter scrolls
     * to it once and then clears it.
     */
    private var positionEdit: Int? = null
    /**
     * Index of the sign toggle: 0 maps to "+" in getSign, any other value to "-".
     */
    private var positionSign = 0
    private val listModelCategories: MutableList<ModelCategory> = ArrayList()
    /**
     * Replaced only by setFilter with non-empty text, so it keeps the last results until a new
     * search is typed.
     */
    private var listModelSearch: MutableList<ModelCategory> = ArrayList()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is cast to Activity here, outside the try, so a non-Activity host fails
        // at this line.
        activity = context as Activity
        this.context = context
        // Taking the ViewModel from the application's ViewModelStore keeps it alive beyond this
        // fragment; if the lookup throws ClassCastException it is only logged and
        // webSocketViewModel stays uninitialized.
        try {
            val appInstance = MainApplication.getAppInstance(this.context)
            webSocketViewModel =
                ViewModelProvider(
                    appInstance.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(appInstance)
                )[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach(): ", e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        customDialog = CustomDialog(context)
        database = AppDB.getInstance(context)
        fkSubscription = DbQuery(context).fkSubscription
        preferences = getPreferences(context)
        positionSign = preferences.getInt("position_sign_categories", 0)
        // The list is not built here; setting the flag makes the first onResume call setAdapter.
        preferences.edit().putBoolean("load_categories", true).apply()

        view = inflater.inflate(R.layout.fragment_categories, container, false)
        layoutEmpty = view.findViewById(R.id.layoutEmpty)
        recyclerView = view.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        fabCategory = view.findViewById(R.id.fabCategory)

        fabCategory.setOnClickListener { startActivityEditCategory(0) }
        refreshLayout.setOnRefreshListener { showMessageSync(this, view, refreshLayout) }

        setMenuToolbar()
        // Bound to viewLifecycleOwner, so events stop arriving once the fragment's view is
        // destroyed.
        handleWebSocketResponses()

        return view
    }

    override fun onDestroy() {
        closeDialogLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val loadCategories = preferences.getBoolean("load_categories", false)
        if (loadCategories) {
            Log.i(TAG, "onResume(): category updated.")
            // The flag is cleared before reloading, so each time it is set triggers only one
            // rebuild.
            preferences.edit().putBoolean("load_categories", false).apply()
            setAdapter()
        }
        SetAnalytics(context)
    }

    private fun closeDialogLoading() {
        try {
            dialogLoading?.dismiss()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "exception: " + e.message)
        }
    }

    internal fun getListCategories(): MutableList<ModelCategory> {
        return if (modeSearch) listModelSearch else listModelCategories
    }

    private fun getSign(): String {
        return if (positionSign == 0) "+" else "-"
    }

    private fun handleClick(position: Int) {
        positionEdit = position
        val listSource = if (modeSearch) listModelSearch else listModelCategories
        val category = listSource[position]

        // A category with no subcategories opens the editor; otherwise the tap flips isExpanded on
        // the shared model and redraws just that row.
        if (category.listSubcategories.isEmpty()) {
            startActivityEditCategory(category.pkCategory)
        } else {
            val isExpanded = category.isExpanded
            category.isExpanded = !isExpanded
            if (modeSearch) {
                listModelSearch[position] = category
            } else {
                listModelCategories[position] = category
            }
            adapter.notifyItemChanged(position)
        }
    }

    private fun handleWebSocketResponses() {
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { response ->
            onWebSocketResponse(response)
        }
    }

    private fun onWebSocketResponse(response: WebSocketResponse) {
        Log.i(TAG, "Event: " + response.event + ": " + response.data)
        // Only these four events rebuild the list; other successful events are ignored, and
        // failures are only logged.
        if (response.success) when (response.event) {
            "category-insert", "category-update", "category-disable", "reset-database" -> {
                setAdapter()
            }
        } else {
            Log.e(TAG, "Error WebSocket")
        }
    }

    private fun requestDeleteCategory(entity: EntityCategory, position: Int) {
        Log.i(TAG, "requestDeleteCategory()")
        showDialogLoading()
        // On success the row is removed from the current adapter instead of reloading from the
        // database; on failure the loading dialog is closed and the server message is shown.
        ServiceCategories(context).disable(entity) { success, message ->
            if (success) {
                dialogLoading?.showSavedAndClose(R.string.message_deleted) {
                    Log.i(TAG, "category deleted!")
                }
                adapter.removeItem(position)
                setEmptyList()
            } else {
                customDialog.showDialogError(message)
                closeDialogLoading()
            }
        }
    }

    private fun setAdapter() {
        Log.i(TAG, "setAdapter()")

        setListModelCategories()
        // The adapter gets the same list object that getListCategories returns, so in-place
        // changes such as the expand toggle appear after notifyItemChanged.
        adapter = AdapterCategories(context, getListCategories()).apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = this
        }

        positionEdit?.let {
            recyclerView.scrollToPosition(it)
            positionEdit = null
        }

        setEmptyList()
        setSwipeButtons()

        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ -> handleClick(position) }

        // One-shot listener: after the first layout it doubles the button height, stores it,
        // removes itself and pads the list bottom so the last rows can scroll clear of the button;
        // a 56 px button gives 112 px of padding.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val heightButton = fabCategory.height * 2
                preferences.edit().putInt("floating_button_height", heightButton).apply()

                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                recyclerView.setPadding(0, 0, 0, heightButton)
            }
        })
    }

    private fun setEmptyList() {
        // Checks the full list, not the search results, so a search with no matches does not show
        // the empty layout.
        layoutEmpty.visibility = if (listModelCategories.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Case-insensitive substring match in the root locale: the text "foo" becomes "FOO" and
     * matches "Food", whose name becomes "FOOD".
     */
    private fun setFilter(categoryName: String) {
        if (categoryName.isNotEmpty()) {
            listModelSearch = listModelCategories.filter {
                it.name.uppercase(Locale.ROOT).contains(
                    categoryName.uppercase(
                        Locale.ROOT
                    )
                )
            }.toMutableList()
        }
    }

    /**
     * Keeps only rows of the current sign that have deleted == 0; each kept category issues its
     * own subcategory query, and requireNonNull throws if that query yields null.
     */
    private fun setListModelCategories() {
        listModelCategories.clear()
        val listEntityCategories = database.daoCategories().getList(fkSubscription)
        val filteredList = listEntityCategories.filter {
            it.sign == getSign() && it.deleted == 0
        }

        // Visible categories go first, hidden ones after them
        val listCategoriesShow = filteredList.filter { it.shown == 1 }
        val listCategoriesHide = filteredList.filter { it.shown == 0 }

        for (entity in listCategoriesShow) {
            val listEntitySubcategories = database.daoSubcategories().getList(entity.pk_category)
            listModelCategories.add(ModelCategory(entity, Objects.requireNonNull(listEntitySubcategories)))
        }

        for (entity in listCategoriesHide) {
            val listEntitySubcategories = database.daoSubcategories().getList(entity.pk_category)
            listModelCategories.add(ModelCategory(entity, Objects.requireNonNull(listEntitySubcategories)))
        }

        // After a rebuild the search list still holds the previous model objects, so it is
        // refiltered from the saved text, but only when returning to a remembered row during a
        // search.
        if (modeSearch && positionEdit != null) {
            setFilter(preferences.getString("search_category", "") ?: "")
        }
    }

    private fun setMenuToolbar() {
        ToolbarMenu(context, R.string.menu_categories, R.layout.toolbar_categories).draw()
        // The toggle is looked up in the activity after draw(), which is given the
        // toolbar_categories layout; switching it saves the new sign and rebuilds the list.
        val segmentedGroup =
            activity.findViewById<SegmentedGroup>(R.id.segmentedGroup).apply {
                addButton(R.id.buttonIncome, R.string.incomes, R.color.palette_green)
                addButton(R.id.buttonExpense, R.string.expenses, R.color.palette_red)
                setPosition(positionSign)
                setChangePositionListener { position ->
                    positionSign = position
                    preferences.edit().putInt("position_sign_categories", positionSign).apply()
                    setAdapter()
                }
            }
    }

    private fun setSwipeButtons() {
        // Created once and reused; later setAdapter calls only hand it the current list and attach
        // it again.
        if (!::swipeButtons.isInitialized) {
            swipeButtons = object : SwipeButtons(context) {
                override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder,
                    underlayButtons: MutableList<UnderlayButton>
                ) {
                    // Swipe actions, in order: delete, edit and subcategories; each position
                    // indexes getListCategories(), which is the search list while searching.
                    underlayButtons.add(UnderlayButton(
                        context, R.string.action_delete, R.drawable.icon_delete, R.color.background
                    ) { position ->
                        showDialogDelete(position)
                    })
                    underlayButtons.add(UnderlayButton(
                        context, R.string.action_edit, R.drawable.icon_details,
                        R.color.background
                    ) { position ->
                        val pkCategory = getListCategories()[position].pkCategory
                        // Redraws the swiped row and remembers its position before leaving, so
                        // setAdapter can scroll back to it on return.
                        adapter.notifyItemChanged(position)
                        positionEdit = position
                        startActivityEditCategory(pkCategory)
                    })
                    underlayButtons.add(UnderlayButton(
                        context, R.string.subcategories, R.drawable.icon_menu_categories,
                        R.color.background
                    ) { position ->
                        val category = getListCategories()[position]
                        adapter.notifyItemChanged(position)
                        positionEdit = position
                        startActivitySubcategories(category.pkCategory)
                    })
                }
            }
        }
        swipeButtons.listCategories = getListCategories()
        swipeButtons.attachToRecyclerView(recyclerView)
    }

    internal fun showDialogDelete(position: Int) {
        // Deletion is refused when the shown list has one entry or fewer; with search active this
        // counts only the matches.
        if (getListCategories().size > 1) {
            val pkCategory = getListCategories()[position].pkCategory
            val entity = database.daoCategories().get(pkCategory)
            // Only categories that belong to the current subscription can be deleted
            if (null == entity.fk_subscription || fkSubscription != entity.fk_subscription) {
                customDialog.showDialogError(R.string.permission_shared_category)
                return
            }
            DialogDelete.newInstance(R.string.question_delete_category) {
                Log.i(TAG, "showDialogDelete()")
                requestDeleteCategory(entity, position)
            }.show(parentFragmentManager, "")
        } else {
            customDialog.showDialogError(R.string.message_delete_error_category)
        }
    }

    private fun showDialogLoading() {
        // Kept in a field so the delete callback and closeDialogLoading can reach the same dialog.
        dialogLoading = DialogLoading.newInstance(false, 1)
        dialogLoading?.show(parentFragmentManager, "")
    }

    /**
     * The floating button passes 0 here; the current sign is sent along with the key.
     */
    internal fun startActivityEditCategory(pk_category: Int) {
        val categoryIntent = Intent(context, ActivityEditCategory::class.java).apply {
            putExtra("pk_category", pk_category)
            putExtra("sign", getSign())
        }
        openActivity(activity, categoryIntent, R.anim.bottom_in, R.anim.fade_out)
    }

    internal fun startActivitySubcategories(pk_category: Int) {
        val intent = Intent(context, ActivitySubcategories::class.java).apply {
            putExtra("sign", getSign())
            putExtra("pk_category", pk_category)
            // The subcategory screen always starts with pk_subcategory set to 0.
            putExtra("pk_subcategory", 0)
        }
        openActivity(activity, intent, R.anim.bottom_in, R.anim.fade_out)
    }

    fun setModeSearchCategory(modeSearch: Boolean) {
        this.modeSearch = modeSearch
    }

    /**
     * Used by ActivityMain's back handler: while a search is open, back turns it off through
     * getViewModelSearchAdapter().getSearchMode(false), which shows the full list again.
     */
    fun getSearchModeCategory(): Boolean = modeSearch

    /**
     * Returns this fragment itself.
     */
    fun getViewModelSearchAdapter(): FragmentCategories = this

    /**
     * Sets the mode and saves empty search text; because setFilter ignores empty text, the search
     * list keeps its previous contents, and setAdapter then shows whichever list the new mode
     * selects.
     */
    fun getSearchMode(modeSearch: Boolean) {
        setModeSearchCategory(modeSearch)
        updateAdapterSearch("")
    }

    fun updateAdapterSearch(categoryName: String) {
        // The text is saved so that setListModelCategories can reapply it after returning from an
        // edit.
        preferences.edit().putString("search_category", categoryName).apply()
        // The filter runs before setAdapter rebuilds listModelCategories, so it matches against
        // the list from the previous load.
        setFilter(categoryName)
        setAdapter()
    }

    companion object {
        private const val TAG = "FRAGMENT_CATEGORIES"
    }
}
