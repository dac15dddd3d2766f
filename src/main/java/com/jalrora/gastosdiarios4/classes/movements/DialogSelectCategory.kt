/*
 * Shows a searchable list of categories, each with its shown subcategories, followed by a
 * create-category row, and reports the picked row or subcategory to a listener before dismissing.
 * The dialog is built through newInstance, which sets the filters and the listener. onViewCreated
 * then loads the data, builds the adapter, expands the current category and wires up search and
 * clicks. filterList refills listSelection, the list handed to the adapter, from originalList,
 * which keeps the full query result. Each time layout, expansion or filtering changes, the dialog
 * height is recomputed from getVisibleRowCount.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterList
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.models.ModelItem
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import java.util.Objects

class DialogSelectCategory : BaseDialogFragment(R.layout.dialog_select_categories) {

    private lateinit var database: AppDB
    private lateinit var dbQuery: DbQuery
    private lateinit var adapterList: AdapterList
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutDialog: View
    private lateinit var layoutTop: View
    private var listSelection: MutableList<ModelItem> = ArrayList()
    private var originalList: MutableList<ModelItem> = ArrayList()
    /**
     * Set only by newInstance, and called with the chosen item before dismiss.
     */
    private lateinit var selectedListener: OnSelectedListener
    private var sign: String = ""
    /**
     * Category to scroll to and expand on open; a value of 0 or below means none.
     */
    private var pkCategory: Int = 0
    /**
     * Handed to the adapter only when positive.
     */
    private var pkSubcategory: Int = 0
    private var fkSubscription: Int = 0
    private var itemClick: Boolean = false

    fun interface OnSelectedListener {
        fun onChange(model: ModelItem)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            pkCategory: Int,
            pkSubcategory: Int,
            fkSubscription: Int,
            sign: String,
            selectedListener: OnSelectedListener
        ): DialogSelectCategory {
            val dialog = DialogSelectCategory()
            dialog.pkCategory = pkCategory
            dialog.pkSubcategory = pkSubcategory
            dialog.fkSubscription = fkSubscription
            dialog.sign = sign
            dialog.selectedListener = selectedListener
            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeDependencies()

        recyclerView = view.findViewById(R.id.recyclerView)
        layoutDialog = view.findViewById(R.id.layoutDialog)
        layoutTop = view.findViewById(R.id.layoutTop)
        val editSearch: EditText = view.findViewById(R.id.editSearch)

        if(listSelection.isEmpty()){
            val layoutEmpty: LinearLayout = view.findViewById(R.id.layoutEmpty)
            layoutEmpty.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            val textTitleEmpty: TextView = view.findViewById(R.id.textTitleEmpty)
            textTitleEmpty.setText(R.string.empty_categories_title)
            val buttonClose: View = view.findViewById(R.id.buttonClose)
            buttonClose.setOnClickListener { dismiss() }
            return
        }

        setAdapter(recyclerView)

        // Pre-expands the current category, so if pkCategory matches the item at index 3, row 3 is
        // scrolled to and redrawn expanded.
        if(pkCategory > 0){
            val position = getPosition()
            if(position > -1){
                recyclerView.scrollToPosition(position)
                listSelection[position].isExpanded = true
                adapterList.notifyItemChanged(position)
            }
        }

        // Filtering runs on every keystroke, not only when editing finishes.
        editSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterList(s.toString())
            }
        })

        // The position indexes the list as it is currently filtered, so the listener gets the row
        // that is actually shown.
        ItemTouch.addTo(recyclerView)
            .setOnItemClickListener { _, position, _ ->
                val modelItem = listSelection[position]
                selectedListener.onChange(modelItem)
                itemClick = true
                dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        updateDialogSize()
        // Measure again once the list has been laid out
        recyclerView.post { updateDialogSize() }
    }

    /**
     * onStart can run before onViewCreated has assigned the views, and this guard avoids reading
     * uninitialized lateinit properties.
     */
    private fun updateDialogSize() {
        if(!this::recyclerView.isInitialized) return
        updateDialogSize(layoutDialog, recyclerView, getVisibleRowCount(), layoutTop)
    }

    private fun setAdapter(recyclerView: RecyclerView) {
        adapterList = AdapterList(requireContext(), listSelection)
        if(pkSubcategory > 0){
            adapterList.pkSubcategory = pkSubcategory
        }
        // Picking a subcategory builds a new item from it with the parent category's color and
        // attaches the parent category, so the listener gets both.
        adapterList.onSelectSubcategoryListener = { entityCategory, entitySubCategory ->
            val modelItem = ModelItem(entitySubCategory, entityCategory.color_hex, true, false)
            modelItem.entityCategory = entityCategory
            selectedListener.onChange(modelItem)
            dismiss()
        }
        // Expanding or collapsing changes the row count, so the size is measured again after the
        // next layout pass.
        adapterList.onExpandedChangedListener = {
            recyclerView.post { updateDialogSize() }
        }
        recyclerView.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapterList
    }

    /**
     * Matching is case-sensitive: "Fo" keeps a category named "Food" but not "food". An item is
     * kept if its label, its category or subcategory name, or any of its subcategory names
     * contains the text. Empty text restores the full list.
     */
    private fun filterList(text: String) {
        adapterList.filterQuery = text
        listSelection.clear()
        if (text.isEmpty()) {
            listSelection.addAll(originalList)
        } else {
            listSelection.addAll(originalList.filter {
                it.label.contains(text) ||
                        it.entityCategory?.name.orEmpty().contains(text) ||
                        it.entitySubCategory?.name.orEmpty().contains(text) ||
                        it.listSubcategories?.any { subcategory ->
                            subcategory.name.contains(text)
                        } == true
            })
        }
        adapterList.notifyDataSetChanged()
        recyclerView.post { updateDialogSize() }
    }

    // One row per category plus the visible rows of its expanded subcategories
    private fun getVisibleRowCount(): Int {
        // With 3 rows where one is expanded with 4 subcategories and there is no query, this gives
        // 1+1+(1+4) = 7. While a query is set, only the subcategories whose names contain it are
        // counted.
        return listSelection.sumOf { item ->
            val subcategories = if (item.isExpanded) {
                if (adapterList.filterQuery.isNotEmpty()) {
                    item.listSubcategories
                        ?.filter { it.name.contains(adapterList.filterQuery) }
                        ?.size ?: 0
                } else {
                    item.listSubcategories?.size ?: 0
                }
            } else {
                0
            }
            1 + subcategories
        }
    }

    /**
     * Must run before setAdapter. The DAO calls return plain lists, so the queries run
     * synchronously on the calling thread.
     */
    private fun initializeDependencies() {
        dbQuery = DbQuery(requireContext())
        database = AppDB.getInstance(requireContext())
        originalList = getListCategories().toMutableList()
        listSelection = originalList.toMutableList()
    }

    /**
     * Loads the categories for fkSubscription and sign, keeps only subcategories with shown == 1,
     * and marks each category whose subscription differs from dbQuery's. A label-only
     * create-category item is always appended last.
     */
    private fun getListCategories(): List<ModelItem> {
        return database.daoCategories().getList(this.fkSubscription, sign, 1)
            .map { category ->
                val subcategories = database.daoSubcategories().getList(category.pk_category)
                    .filter { it.shown == 1 }
                ModelItem(
                    category,
                    subcategories,
                    pkCategory == category.pk_category,
                    dbQuery.fkSubscription != category.fk_subscription
                )
            }
            .toMutableList()
            .apply {
                add(ModelItem(Objects.requireNonNull(requireContext().getString(R.string.create_category))))
            }
    }

    /**
     * Returns the first index whose category key equals pkCategory, or -1 when nothing matches.
     */
    private fun getPosition(): Int {
        listSelection.forEachIndexed { index, modelItem ->
            if (modelItem.entityCategory?.pk_category == pkCategory) {
                return index
            }
        }
        return -1
    }

}
