/*
 * Screen that creates or edits one subcategory row, saves it to the local database and then sends
 * it to the server. onCreate reads the pk_category and pk_subcategory extras, where 0 for the
 * subcategory means a new one, then findViews fills the form from the database and wires the
 * listeners. The category dialog, the icon dialog and the segmented group each write into the
 * shared fields fkCategory, colorHex, iconName and show. On save, the name is trimmed and
 * validated, the entitySubCategory getter writes the row locally, and an insert or update request
 * goes to the server; success closes the screen and failure lets the user retry.
 */
package com.jalrora.gastosdiarios4.classes.categories

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogCategories
import com.jalrora.gastosdiarios4.dialogs.DialogIcons
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelImageText
import com.jalrora.gastosdiarios4.server.services.ServiceSubcategories
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.sectioned_gallery.ModelIcon
import unnamed.trimmedText

/**
 * Pantalla para crear o editar una subcategoría.
 */
class ActivityEditSubcategory : AppCompatActivity() {
    /**
     * Copied into the saved row; set from the stored subcategory when editing and reset to 0 for a
     * new one.
     */
    private var deleted = 0
    /**
     * Visibility flag saved as shown. It also serves as the segmented group's position, so 1 (the
     * default) starts a new subcategory at the second button added.
     */
    private var show = 1

    // Category
    private var fkCategory: Int = 0
    /**
     * Category colour used as the background circle for both icon previews.
     */
    private var colorHex = ""
    /**
     * Icon resource name saved with the subcategory; it starts from the category's icon and is
     * replaced by a stored or picked icon.
     */
    private var iconName = ""

    // Subcategory
    private var pkSubcategory = 0
    /**
     * Trimmed text from the name field, captured at each save attempt before validation.
     */
    private var name = ""

    /**
     * User key from DbQuery, copied unchanged into the saved row and possibly null.
     */
    private var fkUser: Int? = null
    /**
     * When true, setDrawableIcon swaps one specific fill colour for black.
     */
    private var isDark = false

    // Layout
    private lateinit var textTitle: TextView
    /**
     * Shows the name of the selected category.
     */
    private lateinit var textSpinnerCategory: TextView
    /**
     * Builds the icon and circle drawables used by setDrawableIcon.
     */
    private lateinit var functions: Functions

    // Views
    private lateinit var editSubCategory: EditText
    private lateinit var imageIcon: ImageView
    private lateinit var imageSave: ImageView
    private lateinit var imageSpinnerCategory: ImageView

    // Dialogos / Database
    private lateinit var customDialog: CustomDialog
    /**
     * Must be assigned in onCreate before findViews, because setSubcategory queries it right away.
     */
    private lateinit var database: AppDB

    /**
     * Reuses a soft-deleted subcategory with the same name in this category instead of adding a
     * second row; does nothing when the lookup returns null or an existing subcategory is edited.
     */
    private fun checkIfSubCategoryIsDeleted(
        name: String,
        pkCategory: Int
    ) {
        // Recuperar registros borrados con el mismo nombre
        val entityDeleted = database.daoSubcategories()[name, pkCategory]
        // The pkSubcategory == 0 check limits recovery to new subcategories. Setting pkSubcategory
        // below makes the entitySubCategory getter and saveSubcategory take the update path, so
        // the recovered row is sent to the server as an update, not an insert.
        if (entityDeleted != null && pkSubcategory == 0) {
            Log.i(TAG, "entityDeleted: "
                    + entityDeleted.name + " (" + entityDeleted.pk_subcategory
                    + ") will be recovered!")
            pkSubcategory = entityDeleted.pk_subcategory.toInt()
            entityDeleted.deleted = 0
            database.updateSubcategory(entityDeleted)
        }
    }

    /**
     * Called once from onCreate after fkCategory, pkSubcategory and database are set, since
     * setSubcategory reads all three.
     */
    private fun findViews() {
        // Sub Category
        editSubCategory = findViewById(R.id.editSubCategory)
        imageIcon = findViewById(R.id.imageIcon)
        imageSave = findViewById(R.id.imageSave)

        // Spinner
        imageSpinnerCategory = findViewById(R.id.imageSpinnerCategory)
        textTitle = findViewById(R.id.textTitle)
        textSpinnerCategory = findViewById(R.id.textSpinnerCategory)

        // Listeners
        imageIcon!!.setOnClickListener { view -> onIconClick(this, view) }
        // setSubcategory must run before setSegmentedGroupVisibility: it loads show from the
        // stored row, which then becomes the group's start position.
        setSubcategory()
        setSegmentedGroupVisibility()
        findViewById<View>(R.id.layoutSpinnerCategory).setOnClickListener { view ->
            onCategoryClick(this, view)
        }
        findViewById<View>(R.id.imageClose).setOnClickListener { view ->
            onCloseClick(this, view)
        }
        imageSave!!.setOnClickListener { view -> onSaveClick(this, view) }
    }

    /**
     * Reading this property has side effects. Each read may recover a soft-deleted row, then
     * inserts or updates the subcategory locally and returns it. saveSubcategory reads it exactly
     * once per save.
     */
    private val entitySubCategory: EntitySubCategory
        get() {
            // Recuperar registro borrado con el mismo nombre
            // en esta categoría
            checkIfSubCategoryIsDeleted(name, fkCategory)

            // Obtener la subcategoría desde la base de datos o crear una nueva
            val entitySubCategory: EntitySubCategory
            if (pkSubcategory == 0) {
                entitySubCategory = EntitySubCategory()
                // A new key is the current maximum plus one. For example, with pkMax 41 the new
                // row gets 42.
                entitySubCategory.pk_subcategory = database.daoSubcategories().pkMax + 1
                // The server_insert and server_update flags record which kind of change the local
                // row has.
                entitySubCategory.server_insert = 1
            } else {
                entitySubCategory = database.daoSubcategories()[pkSubcategory]
                entitySubCategory.server_update = 1
            }
            entitySubCategory.name = name
            entitySubCategory.icon_name = iconName
            entitySubCategory.shown = show
            entitySubCategory.deleted = deleted
            entitySubCategory.fk_category = fkCategory
            entitySubCategory.fk_user = fkUser

            // Save
            if (pkSubcategory == 0) {
                database.insertSubcategory(entitySubCategory)
            } else {
                database.updateSubcategory(entitySubCategory)
            }
            return entitySubCategory
        }

    private fun onIconClick(subcategory: ActivityEditSubcategory, view: View?) {
        subcategory.showDialogIcons()
    }

    private fun onCategoryClick(subcategory: ActivityEditSubcategory, view: View?) {
        subcategory.showDialogCategories()
    }

    private fun onCloseClick(subcategory: ActivityEditSubcategory, view: View?) {
        subcategory.closeActivity()
    }

    private fun onSaveClick(subcategory: ActivityEditSubcategory, view: View?) {
        subcategory.saveSubcategory()
    }

    /**
     * Used by the back navigation callback registered in onCreate.
     */
    private fun closeActivity(subcategory: ActivityEditSubcategory) {
        subcategory.closeActivity()
    }

    // Insert
    private fun requestInsertSubcategory(
        entitySubCategory: EntitySubCategory,
        dialogLoading: DialogLoading
    ) {
        Log.i(TAG, "requestInsertSubcategory()")
        // The callback receives a success flag and a message that is shown on failure.
        ServiceSubcategories(this).insert(entitySubCategory) { success, message ->
            onInsertResponse(dialogLoading, this, success, message)
        }
    }

    private fun onInsertResponse(
        loading: DialogLoading,
        subcategory: ActivityEditSubcategory,
        success: Boolean,
        message: String
    ) {
        // On success the loading dialog shows the saved message, then closes the screen. On
        // failure the error is shown and the save button, disabled in saveSubcategory, is enabled
        // again so the user can retry.
        if (success) loading.showSavedAndClose(R.string.message_saved) {
            onInsertClosed(subcategory)
        } else {
            subcategory.customDialog!!.showDialogError(message)
            subcategory.imageSave!!.isEnabled = true
            loading.dismiss()
        }
    }

    private fun onInsertClosed(subcategory: ActivityEditSubcategory) {
        subcategory.closeActivity()
    }

    // Update
    private fun requestUpdateSubcategory(
        entitySubCategory: EntitySubCategory,
        dialogLoading: DialogLoading
    ) {
        Log.i(TAG, "requestUpdateSubcategory()")
        ServiceSubcategories(this).update(entitySubCategory) { success, message ->
            onUpdateResponse(dialogLoading, this, success, message)
        }
    }

    private fun onUpdateResponse(
        loading: DialogLoading,
        subcategory: ActivityEditSubcategory,
        success: Boolean,
        message: String
    ) {
        Log.i(TAG, "Server.subcategory().requestUpdate()")
        // Handles an update result the same way as onInsertResponse, but is reached for edits and
        // recovered rows.
        if (success) loading.showSavedAndClose(R.string.message_saved) {
            onUpdateClosed(subcategory)
        } else {
            subcategory.customDialog!!.showDialogError(message)
            subcategory.imageSave!!.isEnabled = true
            loading.dismiss()
        }
    }

    private fun onUpdateClosed(subcategory: ActivityEditSubcategory) {
        subcategory.closeActivity()
    }

    // Save
    private fun saveSubcategory() {
        Log.i(TAG, "saveSubcategory()")
        // Trimming happens before validation, so a name of only spaces becomes empty and is
        // rejected.
        name = editSubCategory.trimmedText()
        // Order after validation: show loading, set both reload flags in preferences, disable
        // save, write the row locally, and only then call the server with that row.
        if (validations()) {
            val dialogLoading = DialogLoading.newInstance(false, 1)
            dialogLoading.show(supportFragmentManager, "")
            getPreferences()
                .edit()
                .putBoolean("load_categories", true)
                .apply()
            getPreferences()
                .edit()
                .putBoolean("load_subcategories", true)
                .apply()
            imageSave!!.isEnabled = false
            val entitySubCategory = this.entitySubCategory
            // Checked after the getter ran, so this sees a pkSubcategory that recovery may have
            // just set.
            if (pkSubcategory == 0) {
                requestInsertSubcategory(entitySubCategory, dialogLoading)
            } else {
                requestUpdateSubcategory(entitySubCategory, dialogLoading)
            }
        }
    }

    private fun setDrawableIcon(
        imageView: ImageView, icon: String,
        colorHex: String
    ) {
        var fillColor = colorHex
        var drawableCircle = functions.getDrawableCircle(fillColor)
        // In dark mode, a category colour whose text contains 212121 is drawn with a black circle
        // instead. The icon is always white.
        if (isDark && fillColor.contains("212121")) {
            fillColor = "#000000"
            drawableCircle = functions.getDrawableCircle(fillColor)
        }
        imageView.setImageDrawable(functions.getDrawableIcon(icon, "#FFFFFF"))
        imageView.background = drawableCircle
    }

    // Visibility
    private fun setSegmentedGroupVisibility() {
        // Segmented Group
        val segmentedGroup = findViewById<SegmentedGroup>(R.id.segmentedGroupVisibility)
        segmentedGroup.addButton(R.id.buttonHide, R.string.segmented_hidden, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonShow, R.string.segmented_visible, R.color.palette_purple)
        // show is used directly as the selected position, and each position change is written back
        // into show unchanged.
        segmentedGroup.position = show
        segmentedGroup.setChangePositionListener { position -> onVisibilityChanged(this, position) }
    }

    private fun onVisibilityChanged(subcategory: ActivityEditSubcategory, position: Int) {
        subcategory.show = position
    }

    private fun setSpinnerCategory(
        entityCategory: EntityCategory
    ) {
        // Spinner
        textSpinnerCategory!!.text = entityCategory.name
        colorHex = entityCategory.color_hex
        iconName = entityCategory.icon_name
        // When editing, the icon shown is the subcategory's stored one. Switching category
        // therefore resets iconName to the stored icon for an existing subcategory, or to the new
        // category's icon for a new one, replacing any icon picked earlier.
        if (pkSubcategory > 0) {
            // Usar el icono de la subcategoría guardada
            iconName = database.daoSubcategories()[pkSubcategory].icon_name
        }

        // Imagen Drawable
        setDrawableIcon(
            imageSpinnerCategory, iconName,
            entityCategory.color_hex
        )
        // Both the spinner image and the icon button use the category colour, not any colour tied
        // to the subcategory.
        setDrawableIcon(
            imageIcon, iconName,
            entityCategory.color_hex
        )
    }

    /**
     * Loads the category given by fkCategory. For an existing subcategory it also loads its
     * deleted flag, name and shown flag, and switches the title to update mode.
     */
    private fun setSubcategory() {
        // Obtener Category
        val entityCategory = database.daoCategories()[fkCategory]
        if (pkSubcategory > 0) {
            textTitle!!.setText(R.string.title_update_subcategory)
            val entitySubcategory = database.daoSubcategories()[pkSubcategory]
            deleted = entitySubcategory.deleted
            colorHex = entityCategory.color_hex
            iconName = entityCategory.icon_name
            editSubCategory!!.setText(entitySubcategory.name)
            show = entitySubcategory.shown
        } else {
            deleted = 0
            colorHex = entityCategory.color_hex
            iconName = entityCategory.icon_name
        }
        setSpinnerCategory(entityCategory)
    }

    // region:: Dialog Categories
    private fun showDialogCategories() {
        // Obtener Category
        val entityCategory = database.daoCategories()[fkCategory]
        // The current category is passed as the single preselected entry, along with its sign.
        val selectedCategories: ArrayList<Int> = ArrayList()
        selectedCategories.add(fkCategory)

        // Show
        val dialogCategories = DialogCategories.newInstance(
            entityCategory.sign, selectedCategories,
            false,
            false,
            false
        )
        dialogCategories.setChangeCategoryListener { categoryModel, subcategoryModel, names ->
            onCategoriesSelected(this, categoryModel, subcategoryModel, names)
        }
        dialogCategories.show(supportFragmentManager, "")
    }

    private fun onCategoriesSelected(
        subcategory: ActivityEditSubcategory,
        categoryModel: List<ModelImageText>,
        subcategoryModel: List<Int?>,
        names: List<Int?>
    ) {
        // Only the category list is forwarded; the dialog's other two lists are not read here.
        subcategory.updateCategory(categoryModel)
    }
    // endregion

    // region:: Dialog Icons
    private fun showDialogIcons() {
        val gallery = DialogIcons.newInstance { modelIcon -> onIconSelected(this, modelIcon) }
        gallery.show(supportFragmentManager, "DIALOG_ICONS")
    }

    private fun onIconSelected(subcategory: ActivityEditSubcategory, modelIcon: ModelIcon) {
        // The picked icon arrives as a resource id and is stored by resource name, the same form
        // saved in icon_name.
        subcategory.iconName = subcategory.getResourceName(modelIcon.resource)
        subcategory.setDrawableIcon(subcategory.imageIcon, subcategory.iconName, subcategory.colorHex)
    }
    // endregion

    private fun updateCategory(listModel: List<ModelImageText>) {
        var entityCategory: EntityCategory?
        for (itemModel in listModel) {
            // Every selected item with a category moves fkCategory and refreshes the spinner, so
            // if several are selected the last one in the list wins.
            if (itemModel.isSelected) {
                entityCategory = itemModel.entityCategory
                if (entityCategory != null) {
                    fkCategory = entityCategory.pk_category.toInt()
                    // The category is read again from the database by key, not taken from the
                    // dialog's model.
                    val category = database.daoCategories()[fkCategory]
                    setSpinnerCategory(category)
                }
            }
        }
    }

    /**
     * Returns true when the name matches another subcategory of the current category, ignoring
     * case, so "Food" and "food" collide. When editing, a match with its own pk is skipped, so
     * saving an unchanged name passes.
     */
    private fun validationRepeatSubcategory(entitySubCategory: List<EntitySubCategory>): Boolean {
        if (pkSubcategory == 0) {
            if (entitySubCategory.isEmpty()) return false
            // Check that the name does not exist
            for (item in entitySubCategory) {
                if (item.name.equals(name, ignoreCase = true)) return true
            }
        } else {
            if (entitySubCategory.isEmpty()) return false
            // Check that the name does not exist in another subcategory
            for (item in entitySubCategory) {
                if (item.name.equals(name, ignoreCase = true)) {
                    if (item.pk_subcategory != null && item.pk_subcategory
                            .toInt() == pkSubcategory
                    ) {
                        continue
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * The duplicate check uses the subcategory list of the currently selected fkCategory, so the
     * same name is allowed under a different category.
     */
    private fun validations(): Boolean {
        // Obtener Lista de Subcategorias
        val subcategories = database.daoSubcategories()
            .getList(fkCategory)

        // Validación del nombre
        if (name.isEmpty()) {
            showDialogFlash(R.string.message_empty_name)
            return false
        }

        // Validación de nombre repetido
        if (validationRepeatSubcategory(subcategories)) {
            showDialogFlash(R.string.message_duplicate_subcategory)
            return false
        }
        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_subcategory)

        // Layout
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))

        // Back navigation closes the screen without saving.
        BackNavigation.register(this) { closeActivity(this) }
        customDialog = CustomDialog(this)
        functions = Functions(this)
        database = AppDB.getInstance(this)

        // Parameters of activity
        val extras = intent.extras
        if (extras != null) {
            // Missing extras leave both keys at 0. A pk_subcategory of 0 means a new subcategory
            // is being created.
            fkCategory = extras.getInt("pk_category", 0)
            pkSubcategory = extras.getInt("pk_subcategory", 0)
        }
        val dbQuery = DbQuery(this)
        fkUser = dbQuery.fkUser
        isDark = dbQuery.isDark

        // Views
        this.findViews()
    }

    override fun onResume() {
        super.onResume()
        // Analytics is set up on every resume, not only on the first creation.
        SetAnalytics(this)
    }

    companion object {
        /**
         * Log tag used by the save, insert, update and recovery messages.
         */
        const val TAG = "EDIT_SUBCATEGORY"
    }
}
