package com.jalrora.gastosdiarios4.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterImageText
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.models.ModelImageText
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import java.util.Locale

/**
 * Diálogo para selección de categorías y subcategorías.
 *
 * Características:
 * - Multi-selección configurable
 * - Búsqueda en tiempo real
 * - Soporte para categorías compartidas
 * - Filtrado por signo (+/-)
 * - Límite de selecciones opcional
 * - Categoría "Todas" para seleccionar todo
 *
 * Factory methods:
 * - [newInstance]: Para seleccionar solo categorías
 * - [initSubcategories]: Para seleccionar categorías y subcategorías
 */
class DialogCategories : BaseDialogFragment(R.layout.dialog_categories) {

    /** Adaptador de elementos de imagen/texto. */
    private lateinit var adapter: AdapterImageText
    
    /** Si permite selección múltiple. */
    private var allowMultiSelection = false
    
    /** Listener para cambios en la selección. */
    private var changeCategoryListener: OnChangeCategoryListener? = null
    
    /** Acceso a la base de datos. */
    private lateinit var database: AppDB
    
    /** Helper de consultas. */
    private lateinit var dbQuery: DbQuery
    
    /** ID de suscripción actual. */
    private var fkSubscription = 0
    
    /** Si está en modo selección múltiple. */
    private var isModeMultiSelection = false
    
    /** Si está en modo búsqueda. */
    private var isModeSearch = false
    
    /** Vista del layout principal. */
    private lateinit var layoutDialog: View
    
    /** Vista del layout superior. */
    private lateinit var layoutTop: View
    
    /** Vista de botones inferior. */
    private lateinit var layoutButtons: LinearLayout
    
    /** Límite de selecciones (0 = sin límite). */
    private var limit = NO_LIMIT
    
    /** RecyclerView con la lista de categorías. */
    private lateinit var recyclerView: RecyclerView
    
    /** Si mostrar la opción "Todas las categorías". */
    private var showAll = false
    
    /** Si mostrar categorías compartidas. */
    private var showShared = false
    
    /** Si mostrar subcategorías. */
    private var showSubcategories = false
    
    /** Lista de todos los elementos seleccionables. */
    private val listSelection = ArrayList<ModelImageText>()
    
    // ══════════════════════════════════════════════════════════════════════════
    // FACTORY METHODS
    // ══════════════════════════════════════════════════════════════════════════

    companion object {
        private const val TAG = "DIALOG_CATEGORIES"
        private const val NO_LIMIT = 0

        @JvmStatic
        fun newInstance(
            sign: String,
            fkCategories: List<Int>,
            showAll: Boolean,
            showShared: Boolean,
            allowMultiSelection: Boolean,
        ): DialogCategories =
            DialogCategories().apply {
                this.sign = sign
                // The list is copied, so later changes to the caller's list do not alter the
                // preselection.
                this.fkCategories = ArrayList(fkCategories)
                this.showAll = showAll
                this.showShared = showShared
                this.allowMultiSelection = allowMultiSelection
            }

        @JvmStatic
        fun initSubcategories(
            sign: String,
            fkCategories: List<Int>,
            fkSubcategories: List<Int>,
            showAll: Boolean,
            showShared: Boolean,
            allowMultiSelection: Boolean,
        ): DialogCategories =
            DialogCategories().apply {
                this.sign = sign
                this.fkCategories = ArrayList(fkCategories)
                this.fkSubcategories = ArrayList(fkSubcategories)
                // Only this factory turns on subcategory rows; newInstance lists categories alone.
                this.showSubcategories = true
                this.showAll = showAll
                this.showShared = showShared
                this.allowMultiSelection = allowMultiSelection
            }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // FK MANAGEMENT
    // ══════════════════════════════════════════════════════════════════════════

    /** Signo de las categorías a mostrar (+/-). */
    private var sign = ""

    /** FKs de categorías seleccionadas inicialmente. */
    private var fkCategories = ArrayList<Int>()

    /** FKs de subcategorías seleccionadas inicialmente. */
    private var fkSubcategories = ArrayList<Int>()

    /** Obtiene lista de categorías disponibles según filtros. */
    private val listCategories: List<EntityCategory>
        get() {
            // Each access runs a new database query, so callers that need the list more than once
            // should keep a local copy.
            Log.i(TAG, "getListCategories()")
            // With showShared, categories are read through the unscoped getList(). Otherwise they
            // are limited to the current subscription. Only "+" or "-" filters by sign; any other
            // value keeps both signs.
            return if (showShared) {
                database.daoCategories().getList()
                    .filter { it.shown == 1 && it.deleted == 0 }
                    .let { list -> if (sign == "+" || sign == "-") list.filter { it.sign == sign } else list }
            } else {
                database.daoCategories()
                    .getList(fkSubscription)
                    .filter { it.shown == 1 && it.deleted == 0 }
                    .let { list -> if (sign == "+" || sign == "-") list.filter { it.sign == sign } else list }
            }
        }

    /** FKs de las categorías seleccionadas. */
    private val fkSelectedCategories: MutableList<Int?>
        get() {
            Log.i(TAG, "getFkSelectedCategories()")
            // When the "All" row is selected, every category from a fresh query is returned and
            // fkSubcategories is cleared, so reading this property changes state used by later
            // calls to setListCategories.
            if (listSelection.any { it.isAll && it.isSelected }) {
                fkSubcategories.clear()
                return listCategories.map { it.pk_category }.toMutableList()
            }

            // distinct keeps one entry per category even when several selected rows refer to the
            // same category.
            return listSelection
                .asSequence()
                .filter { it.isSelected }
                .mapNotNull { it.entityCategory }
                .distinct()
                .map { it.pk_category }
                .toMutableList()
        }

    /** FKs de las subcategorías seleccionadas. */
    private val fkSelectedSubcategories: List<Int?>
        get() {
            Log.i(TAG, "getFkSelectedSubcategories()")
            return listSelection
                .asSequence()
                .filter { it.isSelected }
                .mapNotNull { it.entitySubCategory }
                .distinct()
                .map { it.pk_subcategory }
                .toMutableList()
        }

    /**
     * Establece la lista de elementos seleccionables.
     *
     * @param header Si incluir la opción "Todas"
     */
    private fun setListCategories(header: Boolean) {
        Log.i(TAG, "setListCategories()")

        listSelection.clear()
        if (header) {
            val all =
                ModelImageText(
                    baseContext.getString(R.string.all_categories),
                    baseContext.getResourceName(R.drawable.icon_all_categories),
                    baseContext.getHexadecimal(R.color.all_category_accounts),
                )
            listSelection.add(all)
        }

        val listCategories: List<EntityCategory> = listCategories

        var items = 0
        for (c in listCategories) {
            // A category whose subscription differs from the current one is marked as shared.
            val shared = c.fk_subscription != fkSubscription
            // The explicit Int? type argument lets the nullable pk_category be checked against the
            // non-null list.
            val isCatTmpSelected = fkCategories.contains<Int?>(c.pk_category)
            if (isCatTmpSelected) {
                items++
            }

            val listSubcategories =
                database.daoSubcategories()
                    .getList(c.pk_category)
                    .filter { it.shown == 1 && it.deleted == 0 }

            // Each category row is added before its subcategories, so subcategories always follow
            // their parent.
            listSelection.add(ModelImageText(c, true, shared, isCatTmpSelected))
            if (showSubcategories && listSubcategories.isNotEmpty()) {
                for (subcategory in listSubcategories) {
                    val isSubTmpSelected = fkSubcategories.contains<Int?>(subcategory.pk_subcategory)
                    if (isSubTmpSelected) {
                        items++
                    }

                    listSelection.add(ModelImageText(c, subcategory, isSubTmpSelected))
                }
            }
        }

        // items counts both preselected categories and preselected subcategories; "All" is
        // selected only when every category is preselected. For example, with 4 categories all
        // preselected, items is 4, so only the "All" row stays selected. With no categories and
        // the header shown, 0 equals 0, so "All" is selected as well.
        if (header && items == listCategories.size && listCategories.all { fkCategories.contains<Int?>(it.pk_category) }) {
            unselectAll()
            listSelection[0].isSelected = true
            items = 1
            selectedPosition = 0
        }

        // Multi-selection starts on only when it is allowed and more than one item was
        // preselected. Otherwise a single click returns its choice immediately.
        isModeMultiSelection = allowMultiSelection && items > 1
    }

    /** Deselecciona todos los elementos. */
    private fun unselectAll() {
        for (i in listSelection.indices) {
            listSelection[i].isSelected = false
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // LIFECYCLE
    // ══════════════════════════════════════════════════════════════════════════

    override fun onStart() {
        super.onStart()

        updateDialogSize()
        // Sizing runs again after the first layout pass, once the list has real measurements.
        recyclerView.post { updateDialogSize() }
    }

    /**
     * Actualiza el tamaño del diálogo según el contenido.
     */
    private fun updateDialogSize() {
        // This guards against sizing the dialog before the views have been bound.
        if (!this::recyclerView.isInitialized) return
        val size = if (isModeSearch) listSearch.size else listSelection.size
        updateDialogSize(layoutDialog, recyclerView, size, layoutTop, layoutButtons)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        database = AppDB.getInstance(baseContext)
        dbQuery = DbQuery(baseContext)
        fkSubscription = dbQuery.fkSubscription
        // The list must be filled before init() runs, because init() decides between the empty
        // state and the list based on its size.
        setListCategories(showAll)

        fun init() {
            layoutDialog = view.findViewById(R.id.layoutDialog)
            layoutTop = view.findViewById(R.id.layoutTop)
            layoutButtons = view.findViewById(R.id.layoutButtons)
            val layoutEmpty = view.findViewById<LinearLayout>(R.id.layoutEmpty)
            val layoutEmptyContainer = view.findViewById<View>(R.id.layoutEmptyContainer)
            recyclerView = view.findViewById(R.id.recyclerView)
            // The "All" header is always added when showAll is true, so the empty state appears
            // only when showAll is false and no category matches.
            if (listSelection.isEmpty()) {
                layoutEmptyContainer.visibility = View.VISIBLE
                layoutEmpty.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                view.findViewById<TextView>(R.id.textTitleEmpty).setText(R.string.empty_categories_title)
                view.findViewById<TextView>(R.id.textMessageEmpty).setText(R.string.empty_categories_body_02)
            } else {
                layoutEmptyContainer.visibility = View.GONE
                layoutEmpty.visibility = View.GONE
                adapter = AdapterImageText(baseContext, listSelection)
                recyclerView.layoutManager = LinearLayoutManager(baseContext)
                recyclerView.visibility = View.VISIBLE
                recyclerView.adapter = adapter
                if (selectedPosition > 0) {
                    // The short delay lets the list lay out before scrolling to the preselected
                    // row.
                    recyclerView.postDelayed({ recyclerView.smoothScrollToPosition(selectedPosition) }, 100)
                }

                ItemTouch
                    .addTo(recyclerView)
                    .setOnItemClickListener { _, position, _ -> handleClickSimple(position) }
                if (allowMultiSelection) {
                    ItemTouch
                        .addTo(recyclerView)
                        .setOnItemLongClickListener { _, position, _ ->
                            handleClickLong(position)
                            true
                        }
                }

                view.findViewById<View>(R.id.buttonSave).setOnClickListener { save() }
                view.findViewById<View>(R.id.buttonClose).setOnClickListener { dismiss() }

                val editSearch = view.findViewById<EditText>(R.id.editSearch)
                val imageSearch = view.findViewById<ImageView>(R.id.imageSearch)
                imageSearch.setImageDrawable(
                    functions.getDrawable(R.drawable.icon_search, R.color.text_discrete, false),
                )
                editSearch.addTextChangedListener(getTextWatcher())
                editSearch.setHint(baseContext.getString(R.string.hint_category))
                // Save and close buttons appear only in multi-selection. Single selection returns
                // and dismisses on the click itself.
                layoutButtons.visibility = if (allowMultiSelection) View.VISIBLE else View.GONE
            }
        }

        init()
    }

    // ══════════════════════════════════════════════════════════════════════════
    // PUBLIC METHODS
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Establece el listener para cambios en la selección.
     *
     * @param changeCategoryListener Callback de cambios
     */
    fun setChangeCategoryListener(changeCategoryListener: OnChangeCategoryListener) {
        this.changeCategoryListener = changeCategoryListener
    }

    /**
     * Establece el límite de selecciones.
     *
     * @param limit Número máximo de selecciones (0 = sin límite)
     */
    fun setLimitSelection(limit: Int) {
        this.limit = limit
    }

    // ══════════════════════════════════════════════════════════════════════════
    // PRIVATE METHODS
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Maneja click largo para activar selección múltiple.
     *
     * @param position Posición del elemento
     */
    private fun handleClickLong(position: Int) {
        Log.i(TAG, "handleClickLong(): $position")

        // A long click flips the mode and also toggles the pressed row. A second long click
        // returns to single selection.
        isModeMultiSelection = !isModeMultiSelection

        val m = if (isModeSearch) listSearch[position] else listSelection[position]
        m.isSelected = !m.isSelected
        setAllCategories(m)

        // Actualiza selección
        if (!isModeSearch) listSelection[position] = m
        adapter.notifyItemChanged(position)
    }

    /**
     * Maneja click simple para selección/deselección.
     *
     * @param position Posición del elemento
     */
    private fun handleClickSimple(position: Int) {
        // In search mode this row is not used; the search branch reads listSearch at the same
        // position.
        val c = listSelection[position]

        when (isModeMultiSelection) {
            true -> {
                when (isModeSearch) {
                    true -> {
                        // Recibe la lista de búsqueda
                        val m = listSearch[position]
                        // listSearch holds the same objects as listSelection, because the filter
                        // copies references. The toggle below is therefore already visible in both
                        // lists, and indexOf only locates the row.
                        val originalPosition = listSelection.indexOf(m)
                        m.isSelected = !m.isSelected

                        // Actualiza la lista de búsqueda
                        listSearch[position] = m
                        // Actualiza la lista principal
                        listSelection[originalPosition] = m
                    }

                    false -> {
                        // Recibe la lista principal
                        c.isSelected = !c.isSelected
                        setAllCategories(c)
                        listSelection[position] = c
                    }
                }

                adapter.notifyItemChanged(position)
            }

            false -> {
                when (isModeSearch) {
                    true -> {
                        // Recibe la lista de búsqueda
                        val m = listSearch[position]
                        val originalPosition = listSelection.indexOf(m)
                        // In single selection, only the clicked row stays selected before the
                        // result is returned and the dialog closes.
                        unselectAll()
                        m.isSelected = true

                        // Actualiza la lista principal
                        listSelection[originalPosition] = m
                        // Actualiza la seleccion
                        adapter.notifyItemChanged(originalPosition)
                    }

                    false -> {
                        // Recibe la lista principal
                        unselectAll()
                        c.isSelected = true
                        listSelection[position] = c
                        adapter.notifyItemChanged(position)
                    }
                }

                // Only single-selection clicks end the dialog. Multi-selection waits for the save
                // button.
                returnSelection()
            }
        }
    }

    /**
     * Envía la selección al listener y cierra el diálogo.
     */
    private fun returnSelection() {
        // The selected foreign keys are computed here, after the last toggle, and then the dialog
        // closes.
        changeCategoryListener?.onChange(listSelection, fkSelectedCategories, fkSelectedSubcategories)
        dismiss()
    }

    /**
     * Valida la selección y guarda.
     */
    private fun save() {
        var save = false
        if (!(listSelection.any { it.isSelected })) {
            showDialogFlash(R.string.choose_category)
            return
        }

        // A limit of 0 means unlimited. For example, with a limit of 3 and 4 selected items, a
        // message is shown and the dialog stays open.
        if (limit != NO_LIMIT && limit < listSelection.count { it.isSelected }) {
            showDialogFlash(R.string.message_categories_maximum)
            return
        }

        if (listSelection.any { it.isSelected }) {
            if (limit == NO_LIMIT || limit >= listSelection.count { it.isSelected }) {
                save = true
            }
        }
        if (save) {
            returnSelection()
        }
    }

    /**
     * Gestiona la seleccion de la categoria Todas.
     *
     * @param m El Item clicado
     */
    private fun setAllCategories(m: ModelImageText) {
        // Without the header, index 0 is an ordinary category, so it must not be cleared here.
        if (!showAll) {
            return
        }

        if (m.isAll) {
            // Se seleccionó la opción Todas: deselecciona las demás
            if (m.isSelected) {
                unselectAll()
                m.isSelected = true
                // Every row may have changed, so the whole list is refreshed instead of a single
                // item.
                adapter.notifyDataSetChanged()
                return
            }
        } else {
            // Index 0 is the "All" header only when showAll is true, which the guard above
            // ensures. Toggling any other row clears it.
            val t1 = listSelection[0]
            t1.isSelected = false
            listSelection[0] = t1
            adapter.notifyItemChanged(0)
        }
    }

    /**
     * Interfaz para el listener de cambios en la selección.
     */
    fun interface OnChangeCategoryListener {
        fun onChange(
            listModelImageText: List<ModelImageText>,
            listFkCategories: List<Int?>,
            listFkSubCategories: List<Int?>,
        )
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Filtro Búsqueda
    // ══════════════════════════════════════════════════════════════════════════
    private var selectedPosition = -1
    private var listSearch = ArrayList<ModelImageText>()

    private fun updateSearch(text: String) {
        // Caso editText vacío
        if (text.isEmpty()) {
            isModeSearch = false
            // A new adapter is bound for each search change, so click positions always index the
            // list currently shown: listSelection when the text is empty, otherwise listSearch.
            adapter = AdapterImageText(baseContext, listSelection)
        } else {
            // Caso editText con texto
            isModeSearch = true
            listSearch =
                ArrayList<ModelImageText>(
                    listSelection
                        .filter { it.label!!.uppercase(Locale.ROOT).contains(text) },
                )
            adapter = AdapterImageText(baseContext, listSearch)
        }

        recyclerView.adapter = adapter
        // The size is taken after layout from listSearch or listSelection, depending on the mode
        // set above.
        recyclerView.post { updateDialogSize() }
    }

    private fun getTextWatcher(): TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {}

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                val textUpper =
                    text
                        ?.toString()
                        ?.uppercase(Locale.ROOT)
                        .orEmpty()
                updateSearch(textUpper)
            }

            override fun afterTextChanged(s: Editable?) {}
        }
}
