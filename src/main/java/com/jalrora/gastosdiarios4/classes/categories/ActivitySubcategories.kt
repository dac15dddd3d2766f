/*
 * Shows the subcategories of one category, whose key comes from the "pk_category" extra, in a
 * swipeable list and lets the user add, edit or disable them. onCreate fills the category header
 * and subscribes to a WebSocket ViewModel held in the application's store. onResume rebuilds the
 * list from the local database only while the "load_subcategories" preference is true, then resets
 * it to false. Subcategory events from the server reload the header and the list, and reset or
 * category-disable events close the screen. Deletes pass a subscription check, a confirmation
 * dialog and ServiceSubcategories, whose callback updates the adapter.
 */
package com.jalrora.gastosdiarios4.classes.categories

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceSubcategories
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton

class ActivitySubcategories : AppCompatActivity() {

    companion object {
        const val TAG = "ACTIVITY_SUBCATEGORIES"
    }

    /**
     * The same list instance is handed to the adapter, so the positions reported by taps and
     * swipes index straight into it; setAdapter refills it in place rather than replacing it.
     */
    val listSubcategories: MutableList<EntitySubCategory> = ArrayList()
    lateinit var adapter: AdapterSubcategories
    private lateinit var functions: Functions
    private lateinit var database: AppDB
    private lateinit var customDialog: CustomDialog
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var textCategory: TextView
    private lateinit var imageCategory: ImageView
    /**
     * Stays 0 when the extra is missing, and that 0 is then used for every database query and
     * intent extra.
     */
    private var pkCategory = 0
    private var entityCategory: EntityCategory? = null
    private lateinit var swipeButtons: SwipeButtons
    private lateinit var webSocketViewModel: WebSocketViewModel
    /**
     * Set when a row is tapped so that the next rebuild scrolls back to that row; it is cleared
     * once used, so later rebuilds start at the top.
     */
    private var positionEdit: Int? = null

    private fun findViewByIdViews() {
        recyclerView = findViewById(R.id.recyclerView)
        layoutEmpty = findViewById(R.id.layoutEmpty)
        textCategory = findViewById(R.id.textCategory)
        imageCategory = findViewById(R.id.imageCategory)

        findViewById<View>(R.id.fabAdd).setOnClickListener { view: View -> onAddClicked(view) }
        findViewById<View>(R.id.imageClose).setOnClickListener { view: View ->
            onCloseClicked(
                view
            )
        }
    }

    private fun onAddClicked(view: View) {
        startActivityEditSubcategory(0)
    }

    private fun onCloseClicked(view: View) {
        closeActivity()
    }


    /**
     * The provider is built on the application's viewModelStore, so every screen using that store
     * gets the same WebSocketViewModel instance, while the observer below follows this activity's
     * lifecycle.
     */
    private fun handleWebSocketResponses() {
        try {
            val application = MainApplication.getAppInstance(this)
            val factory: ViewModelProvider.Factory = ViewModelProvider.AndroidViewModelFactory.getInstance(
                application
            )
            webSocketViewModel = ViewModelProvider(
                application.viewModelStore, factory
            )[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }
        webSocketViewModel.messageLiveData.observe(this) { response: WebSocketResponse ->
            this.onWebSocketResponse(
                response
            )
        }
    }

    /**
     * The two event sets do not overlap, so at most one branch acts even though closing does not
     * return early.
     */
    private fun onWebSocketResponse(response: WebSocketResponse) {
        Log.i(TAG, "Event: ${response.event}: ${response.data}")
        if (response.success) {
            val liveDataEventsDelete = setOf("reset-database", "category-disable")

            if (liveDataEventsDelete.contains(response.event)) {
                closeActivity()
            }

            val liveDataEventsUpdate = setOf(
                "subcategory-insert",
                "subcategory-update",
                "subcategory-disable"
            )
            if (liveDataEventsUpdate.contains(response.event)) {
                setCategory()
                setAdapter()
            }
        } else {
            Log.e(TAG, "Error WebSocket")
        }
    }

    /**
     * Runs after the user confirms in the DialogDelete shown by showDialogDelete, so it goes
     * straight to the request.
     */
    private fun confirmDeleteSubcategory(position: Int) {
        Log.i(TAG, "showDialogDelete()")
        requestDeleteSubCategory(position)
    }

    private fun requestDeleteSubCategory(position: Int) {
        Log.i(TAG, "requestDeleteSubCategory()")
        val dialogLoading = DialogLoading.newInstance(false, 1)
        dialogLoading.show(supportFragmentManager, "")
        // This is the subcategory row at the swiped position, despite the local name; the position
        // is captured for removal once the callback returns.
        val entityCategory = listSubcategories[position]

        ServiceSubcategories(this).disable(entityCategory) { success, message ->
            this.onDeleteResponse(dialogLoading, position, success, message)
        }

    }

    /**
     * The "load_categories" flag is written on success and on failure alike. The row is removed
     * from the adapter and the empty view rechecked only on success.
     */
    private fun onDeleteResponse(loading: DialogLoading, position: Int, success: Boolean, message: String) {
        if (success) {
            loading.showSavedAndClose(R.string.message_deleted) {
                this.logSubcategoryDeleted()
            }
        } else {
            customDialog.showDialogError(message)
            loading.dismiss()
        }
        getPreferences(this).edit { putBoolean("load_categories", true) }
        if (!success) return
        adapter.removeItem(position)
        setEmptyList()
    }

    private fun logSubcategoryDeleted() {
        Log.i(TAG, "subcategory deleted!")
    }

    private fun onBackNavigation() {
        closeActivity()
    }

    private fun onItemClick(view: RecyclerView, position: Int, v: View) {
        positionEdit = position
        val pkSubcategory = listSubcategories[position].pk_subcategory
        startActivityEditSubcategory(pkSubcategory)
    }

    /**
     * Reloads from the database and orders rows with shown == 1 first, then shown == 0; rows with
     * any other value are dropped. For example, stored shown values [0, 1, 1] are listed as [1, 1,
     * 0]. A new adapter is built on each call.
     */
    private fun setAdapter() {
        listSubcategories.clear()
        val listSubcategories = database.daoSubcategories().getList(pkCategory)
        val listShown = listSubcategories.filter { it.shown == 1 }
        val listHidden = listSubcategories.filter { it.shown == 0 }
        this.listSubcategories.addAll(listShown)
        this.listSubcategories.addAll(listHidden)

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        // Falls back to white when the category row was not found.
        val colorHex = entityCategory?.color_hex ?: "#FFFFFF"
        adapter = AdapterSubcategories(this, this.listSubcategories, colorHex)
        recyclerView.adapter = adapter

        if (positionEdit != null) {
            recyclerView.scrollToPosition(positionEdit!!)
            positionEdit = null
        }

        // Swipe buttons are created once and reattached to the RecyclerView on every rebuild.
        setSwipeButtons()
        setEmptyList()

        ItemTouch
            .addTo(recyclerView)
            .setOnItemClickListener { recyclerView, position, view ->
                onItemClick(
                    recyclerView,
                    position,
                    view
                )
            }

        // Bottom padding equals the stored floating button height, or 0 if none was saved, so the
        // last row can scroll clear of the add button.
        val floatingButtonHeight = getPreferences(this)
            .getInt("floating_button_height", 0)
        recyclerView.setPadding(0, 0, 0, floatingButtonHeight)
    }

    /**
     * If no category matches pkCategory, the header views keep whatever they showed before.
     */
    private fun setCategory() {
        Log.i(TAG, "setCategory(): $pkCategory")
        entityCategory = database.daoCategories().get(pkCategory)
        if (entityCategory != null) {
            val drawableIcon = functions.getDrawableIcon(entityCategory!!.icon_name, "#FFFFFF")
            val drawableCircle = functions.getDrawableCircle(entityCategory!!.color_hex)

            imageCategory.setImageDrawable(drawableIcon)
            imageCategory.background = drawableCircle
            textCategory.text = entityCategory!!.name
        }
    }

    private fun setEmptyList() {
        // INVISIBLE hides the empty message but keeps its space in the layout.
        val visibility = if (listSubcategories.isEmpty()) View.VISIBLE else View.INVISIBLE
        layoutEmpty.visibility = visibility
    }

    /**
     * Rebinding the row redraws it after the swipe before the delete dialog opens.
     */
    private fun onDeleteSwipe(position: Int) {
        adapter.notifyItemChanged(position)
        showDialogDelete(position)
    }

    private fun onEditSwipe(position: Int) {
        adapter.notifyItemChanged(position)
        val pkSubcategory: Int = listSubcategories[position].pk_subcategory
        startActivityEditSubcategory(pkSubcategory)
        adapter.notifyItemChanged(position)
    }

    /**
     * The guard keeps one SwipeButtons instance across repeated setAdapter calls.
     */
    private fun setSwipeButtons() {
        if (!this::swipeButtons.isInitialized) {

            swipeButtons = object : SwipeButtons(this@ActivitySubcategories) {

                override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder,
                    underlayButtons: MutableList<UnderlayButton>
                ) {

                    // The button order here is the order passed to SwipeButtons: delete first,
                    // then edit.
                    underlayButtons.add(UnderlayButton(
                        this@ActivitySubcategories,
                        R.string.action_delete,
                        R.drawable.icon_delete,
                        R.color.background
                    ) { position ->
                        this@ActivitySubcategories.onDeleteSwipe(position)
                    })
                    underlayButtons.add(UnderlayButton(
                        this@ActivitySubcategories,
                        R.string.action_edit,
                        R.drawable.icon_details,
                        R.color.background
                    ) { position ->
                        this@ActivitySubcategories.onEditSwipe(position)
                    })
                }
            }
        }
        swipeButtons.attachToRecyclerView(recyclerView)
    }

    /**
     * Deletion is allowed only when the category's fk_subscription is not null and equals
     * DbQuery's fkSubscription. For example, 5 and 5 opens the dialog, while null, or 5 against 3,
     * shows the shared-subcategory error.
     */
    fun showDialogDelete(position: Int) {
        val dbQuery = DbQuery(this)
        val isSubscriptionActive = dbQuery.fkSubscription
        val entityCategory = database.daoCategories().get(pkCategory)
        val pkSubscription = entityCategory.fk_subscription

        if (pkSubscription == null || isSubscriptionActive != pkSubscription) {
            customDialog.showDialogError(R.string.permission_shared_subcategory)
            return
        }

        val dialogDelete = DialogDelete.newInstance(
            R.string.question_delete_subcategory
        ) { confirmDeleteSubcategory(position) }
        dialogDelete.show(supportFragmentManager, "")
    }

    /**
     * onAddClicked passes 0, while a tap or the edit swipe passes the row's pk_subcategory; the
     * current category key is always sent with it.
     */
    fun startActivityEditSubcategory(pkSubcategory: Int) {
        val intent = Intent(this, ActivityEditSubcategory::class.java).apply {
            putExtra("pk_subcategory", pkSubcategory)
            putExtra("pk_category", pkCategory)
        }
        openActivity(intent, R.anim.bottom_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subcategories)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this) { this.onBackNavigation() }

        functions = Functions(this)
        customDialog = CustomDialog(this)
        database = AppDB.getInstance(this)
        // Read before setCategory, which needs it for the header query.
        pkCategory = intent.getIntExtra("pk_category", 0)

        // Setting the flag here makes the first onResume build the list.
        getPreferences(this)
            .edit { putBoolean("load_subcategories", true) }


        findViewByIdViews()

        // The header runs first so that entityCategory, and its colour, is ready when onResume
        // builds the adapter.
        setCategory()

        // Observe the LiveData for responses from ViewModel
        handleWebSocketResponses()
    }

    public override fun onResume() {
        super.onResume()
        // Whenever this preference is true on resume, the list is rebuilt once and the flag is
        // cleared. Returning from the edit screen therefore refreshes only if the flag was set
        // again to true.
        if (getPreferences(this).getBoolean("load_subcategories", false)) {
            setAdapter()
            getPreferences(this)
                .edit { putBoolean("load_subcategories", false) }
        }
        SetAnalytics(this)
    }
}
