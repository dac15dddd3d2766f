/*
 * Shows a screen that adds or edits one category for the current subscription, with its name,
 * sign, icon, color and shown flag. onCreate reads the intent extras and the subscription, user
 * and dark-mode values, then findViewByIdViews binds the views and loads either defaults or the
 * stored row. On save, the name is validated, getEntityCategory writes the row to the local
 * database, and ServiceCategories is asked to insert or update it on the server. Success closes
 * the screen; failure shows the error and re-enables saving. The field pkCategory decides add
 * versus edit and can change from 0 during a save, so each step reads it again.
 */
package com.jalrora.gastosdiarios4.classes.categories

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogColors
import com.jalrora.gastosdiarios4.dialogs.DialogIcons
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.services.ServiceCategories
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.views.SegmentedGroup

class ActivityEditCategory : AppCompatActivity() {
    //region Variables
    private var fkSubscription: Int? = null
    private var fkUser: Int? = null
    /**
     * 0 means add mode and any other value is the key of the row being edited. It is set from the
     * intent, and it can also be set by checkIfCategoryIsDeleted or by a failed insert.
     */
    private var pkCategory = 0
    // Set when a new category was stored locally but its server insert failed.
    private var insertPending = false
    /**
     * Copied from the row when editing and written back unchanged by getEntityCategory. It stays 0
     * when adding.
     */
    private var deleted = 0
    /**
     * Used both as the row's shown value and as the segmented group position. The button order in
     * setSegmentedGroupVisibility must therefore match the meaning of shown.
     */
    private var show = 1
    private var name = ""
    private var sign = ""
    /**
     * Kept with a leading "#" while on screen. getEntityCategory strips the "#" before storing the
     * value.
     */
    private var colorHex = ""
    private var iconName = ""
    private var isDark = false

    private lateinit var database: AppDB
    private lateinit var functions: Functions
    private lateinit var customDialog: CustomDialog

    // Views
    private lateinit var editName: EditText
    private lateinit var imageIcon: ImageView
    private lateinit var imageSave: ImageView
    private lateinit var buttonColorSelector: Button
    //endregion

    companion object {
        private const val TAG = "ACTIVITY_EDIT_CATEGORY"
    }

    //region Other Functions
    /**
     * Verifica si la categoria está marcado como eliminada, de ser así cambia el estado.
     */
    private fun checkIfCategoryIsDeleted(name: String, sign: String) {
        // validations has already rejected a live row with this name and sign. A match here clears
        // its deleted flag whatever its value was. pkCategory then switches to that row's key, so
        // the rest of the save takes the update path.
        val category = database.daoCategories().get(name, sign, fkSubscription)
        if (category !== null) {
            Log.i(TAG, "entityDeleted: ${category.name} (${category.pk_category}) will be recovered!")
            // Throws if the matched row has a null key.
            pkCategory = category.pk_category!!.toInt()
            category.deleted = 0
            category.let { database.updateCategory(it) }
        }
    }

    /**
     * Verifica si el nombre de la categoria ya existe
     */
    private fun existName(name: String): Boolean {
        val categories = database.daoCategories().getList(fkSubscription)
        // Comparisons are exact and case-sensitive. When adding, any live row with the same name
        // and sign counts as a duplicate. When editing, the row itself is skipped. Example:
        // editing key 5 named "Food" with sign "-" passes unless another live "Food"/"-" row
        // exists.
        return if (pkCategory == 0) {
            categories.any { it.name.equals(name) && it.sign == sign && it.fk_subscription == fkSubscription && it.deleted == 0 }
        } else {
            categories.any { it.name.equals(name)  && it.sign == sign && it.fk_subscription == fkSubscription && it.deleted == 0 && it.pk_category != pkCategory }
        }
    }

    /**
     * Busca las identificaciones de las vistas.
     */
    private fun findViewByIdViews() {
        imageIcon = findViewById(R.id.imageIcon)
        imageSave = findViewById(R.id.imageSave)
        editName = findViewById(R.id.editName)
        buttonColorSelector = findViewById(R.id.buttonColorSelector)

        // Add mode starts with the blue color, the "icon_empty" icon and visible.
        if (pkCategory == 0) { // Añadir
            colorHex = getHexadecimal(this, R.color.blue_500)
            iconName = "icon_empty"
            show = 1
        } else { // Editar
            findViewById<TextView>(R.id.textTitle).setText(R.string.title_update_category)
            // Must run after editName is bound, because setCategory writes into it.
            setCategory()
        }

        // Draws the current color and icon after add or edit has set them, so both modes open with
        // correct previews.
        setDrawables()
        setSegmentedGroupVisibility()

        imageIcon.setOnClickListener { showDialogIcons() }
        buttonColorSelector.setOnClickListener { showDialogColors() }
        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity(this) }
        imageSave.setOnClickListener { saveCategory() }
    }

    /**
     * Regresa una entidad [EntityCategory] según los datos capturados
     */
    private fun getEntityCategory(): EntityCategory {
        // Example: "#1E88E5" becomes "1E88E5". The field itself also loses the "#".
        colorHex = colorHex.replace("#", "")
        // This runs before the add/update branch on purpose. When adding and the DAO returns a row
        // with the same name and sign for this subscription, pkCategory takes that row's key and its
        // deleted flag is reset. An "add" then updates the recovered row instead of inserting a
        // second one.
        if (pkCategory == 0) checkIfCategoryIsDeleted(name, sign)
        val entityCategory: EntityCategory
        if (pkCategory == 0) { // Añadir
            entityCategory = EntityCategory()
            // The new key is the current maximum plus one. For example, a maximum of 12 gives 13.
            entityCategory.pk_category = (database.daoCategories().getPkMax() + 1)
            entityCategory.server_insert = 1
        } else { // Actualizar
            entityCategory = database.daoCategories().get(pkCategory)
            entityCategory.server_update = 1
        }
        entityCategory.color_hex = colorHex
        entityCategory.deleted = deleted
        entityCategory.icon_name = iconName
        entityCategory.name = name
        entityCategory.sign = sign
        entityCategory.shown = show
        entityCategory.fk_user = fkUser
        entityCategory.fk_subscription = fkSubscription
        // pkCategory is checked again here because the recovery above may have changed it. A
        // recovered row is updated, not inserted again.
        if (pkCategory == 0) {
            database.insertCategory(entityCategory)
        } else {
            database.updateCategory(entityCategory)
        }
        return entityCategory
    }

    /**
     * Solicita insertar el objeto entidad
     */
    private fun requestInsertCategory(entity: EntityCategory, dialogLoading: DialogLoading) {
        Log.i(TAG, "requestInsertCategory()")
        val category = ServiceCategories(this)
        category.insert(entity) { response, message ->
            if (response) {
                dialogLoading.showSavedAndClose(R.string.message_saved) {closeActivity(this)}
            } else {
                // Keeps the key of the row already inserted locally. On retry, getEntityCategory
                // updates that row instead of adding another. insertPending still makes
                // saveCategory send an insert. Example: a first save inserts key 13 and the server
                // fails; the second save updates row 13 and requests the insert again.
                pkCategory = entity.pk_category ?: 0
                insertPending = true
                customDialog.showDialogError(message)
                // Save was disabled in saveCategory; it is enabled again so the user can retry.
                imageSave.isEnabled = true
                dialogLoading.dismiss()
            }
        }
    }

    /**
     * Solicita actualizar el objeto entidad
     */
    private fun requestUpdateCategory(entity: EntityCategory, dialogLoading: DialogLoading) {
        Log.i(TAG, "requestUpdateCategory()")
        val category = ServiceCategories(this)
        category.update(entity) { response, message ->
            if (response) {
                dialogLoading.showSavedAndClose(R.string.message_saved) {closeActivity(this)}
            } else {
                // The local row has already been updated at this point. Only the server request
                // failed.
                customDialog.showDialogError(message)
                imageSave.isEnabled = true
                dialogLoading.dismiss()
            }
        }
    }

    /**
     * Validaciones y llamada para guardar la categoria
     */
    private fun saveCategory() {
        Log.i(TAG, "saveCategory()")
        // Trimming makes a name of only spaces empty, so validations rejects it.
        name = editName.text.toString().trim()
        if (validations()) {
            val loading = DialogLoading.newInstance(false, 1)
            loading.show(supportFragmentManager, "")

            val sharedPreferences = getPreferences(this)
            val editor = sharedPreferences.edit()
            // Set before any write or server reply. It stays true even if the server request later
            // fails.
            editor.putBoolean("load_categories", true)
            editor.apply()

            // Blocks a second tap while the request is in flight. The success path closes the
            // screen instead of enabling it again.
            imageSave.isEnabled = false

            val category = getEntityCategory()
            // pkCategory is read again here rather than before getEntityCategory, because that
            // call may have switched it from 0 to a recovered row. That choice decides between the
            // insert and update requests; an earlier insert that failed is requested again.
            if (pkCategory == 0 || insertPending) {
                requestInsertCategory(category, loading)
            } else {
                requestUpdateCategory(category, loading)
            }
        }
    }

    /**
     * Extrae valores de la base de datos
     */
    private fun setCategory() {
        val category = database.daoCategories().get(pkCategory)
        deleted = category.deleted
        editName.setText(category.name)
        // Stored colors have no "#", so one is added. For example, "1E88E5" becomes "#1E88E5".
        colorHex = if (category.color_hex.startsWith("#")) {
            category.color_hex
        } else {
            "#" + category.color_hex
        }
        iconName = category.icon_name
        show = category.shown
    }

    /**
     * Loading drawables
     */
    private fun setDrawables() {
        // For example, a color dialog that returned null leaves colorHex empty through orEmpty.
        // The preview then falls back to white.
        if (colorHex.isEmpty())
            colorHex = "#FFFFFF"

        var d1 = functions.getDrawableCircle(colorHex)
        var d2 = functions.getDrawableRectangle(colorHex)
        // The icon is always drawn in white over the colored circle.
        val d3 = functions.getDrawableIcon(iconName, "#FFFFFF")

        if (isDark && colorHex.startsWith("212121")) {
            d1 = functions.getDrawableCircle("#000000")
            d2 = functions.getDrawableRectangle("#000000")
        }

        imageIcon.background = d1
        buttonColorSelector.background = d2
        imageIcon.setImageDrawable(d3)
    }

    /**
     * Loading segmented group personalizado
     */
    private fun setSegmentedGroupVisibility() {
        val segmentedGroup : SegmentedGroup = findViewById(R.id.segmentedGroupVisibility)
        // The hide button is added first and show second. setPosition(show) relies on this order.
        segmentedGroup.addButton(R.id.buttonHide, R.string.segmented_hidden, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonShow, R.string.segmented_visible, R.color.palette_purple)

        // Selecciona un botón
        segmentedGroup.setPosition(show)

        // Evento cuando se selecciona un botón.
        segmentedGroup.setChangePositionListener { position -> show = position }
    }

    /**
     * Animación shake
     */
    private fun shakeAnimation(resource: Int) {
        YoYo.with(Techniques.Shake)
            .duration(1_500)
            .playOn(findViewById(resource))
    }

    /**
     * Muestra un dialog para seleccionar un color.
     */
    private fun showDialogColors() {
        // The current color is passed in so the dialog can start from it.
        val color = functions.getColor(colorHex)
        val dialog = DialogColors.newInstance(color) { _, c ->
            colorHex = c.orEmpty()
            setDrawables()
        }
        dialog.show(supportFragmentManager, "DIALOG_COLORS")
    }

    /**
     * Muestra un dialog para mostrar todos los iconos
     */
    private fun showDialogIcons() {
        Log.i(TAG, "showDialogIcons()")
        val dialog = DialogIcons.newInstance { icon ->
            iconName = getResourceName(this, icon.resource)
            setDrawables()
        }
        dialog.show(supportFragmentManager, "DIALOG_ICONS")
    }

    /**
     * Valida que la información sea correcta, sino muestra dialogo de error.
     */
    private fun validations(): Boolean {
        // Checks run in order: empty name, apostrophe, duplicate. The first failure shakes the
        // label and field, flashes its message and stops. For example, "Mom's" is rejected at the
        // second check.
        if (name.isEmpty()) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(this, R.string.message_empty_name)
            return false
        }
        if (name.contains("'")) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(this, R.string.message_invalid_characters)
            return false
        }
        if (existName(name)) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(this, R.string.message_duplicate_category)
            return false
        }
        return true
    }
    //endregion

    //region Functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_category)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this) { closeActivity(this) }

        // These must be set before findViewByIdViews, because setCategory and setDrawables use
        // them.
        functions = Functions(this)
        database = AppDB.getInstance(this)
        customDialog = CustomDialog(this)

        // Recibe un parametro
        val extras = intent.extras
        // With no extras, sign stays "" and pkCategory stays 0, so the screen opens in add mode. A
        // missing "pk_category" key also reads as 0.
        if (extras != null) {
            sign = extras.getString("sign") ?: ""
            pkCategory = extras.getInt("pk_category")
        }

        val query = DbQuery(this)
        // existName and the DAO lookups are scoped by this subscription, so it must be read before
        // any save.
        fkSubscription = query.fkSubscription
        fkUser = query.fkUser
        isDark = query.isDark()

        findViewByIdViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first creation.
        SetAnalytics(this)
    }
    //endregion
}
