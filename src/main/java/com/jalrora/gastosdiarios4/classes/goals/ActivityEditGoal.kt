/*
 * Screen that creates a new goal or edits a stored one, covering its name, amount, desired date,
 * icon, color and status. onCreate builds the helpers and reads the user key. findViews wires the
 * listeners and then calls updateViews, which fills the fields either with defaults or from the
 * stored row chosen by the "pk_goal" extra. The icon, color and date dialogs write their choices
 * back into the fields and redraw the matching views. On save, validations runs first, then
 * getEntityGoal writes the row locally, and then ServiceGoals sends an insert or an update;
 * success closes the screen, while failure keeps it open so the user can try again.
 */
package com.jalrora.gastosdiarios4.classes.goals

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
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogColors
import com.jalrora.gastosdiarios4.dialogs.DialogDate
import com.jalrora.gastosdiarios4.dialogs.DialogIcons
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.services.ServiceGoals
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.utils.extensions.stringToDouble
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.sectioned_gallery.ModelIcon

class ActivityEditGoal : AppCompatActivity() {

    private lateinit var buttonSpinnerDate: ButtonSpinner
    private lateinit var iconGoal: ImageView
    private lateinit var imageSave: ImageView
    private lateinit var buttonColorSelector: Button
    private lateinit var editGoal: EditText
    private lateinit var editName: EditText

    private lateinit var functions: Functions
    private lateinit var database: AppDB
    private lateinit var customDialog: CustomDialog
    private lateinit var dateHelper: DateHelper

    /**
     * 0 means create mode. After a failed server insert it holds the locally assigned key, so the
     * local row is updated rather than inserted again on the next save.
     */
    private var pkGoal = 0
    // Set when a new goal was stored locally but its server insert failed.
    private var insertPending = false
    /**
     * Position in the status segmented group. It stays 0 for new goals because that group is
     * hidden for them.
     */
    private var status = 0
    /**
     * "icon_empty" is the placeholder that validations rejects, so an icon must be chosen before
     * saving.
     */
    private var iconName = ""
    private var name = ""
    private var dateDesired = ""
    private var colorHex = ""
    /**
     * May be null. It limits the duplicate-name check to this user's goals and is stored on the
     * entity.
     */
    private var fkUser: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_goal)

        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this) { closeActivity() }
        dateHelper = DateHelper(this)
        database = AppDB.getInstance(this)
        customDialog = CustomDialog(this)
        functions = Functions(this)
        fkUser = DbQuery(this).getFkUser()

        // findViews also calls updateViews, so the screen is filled before onCreate returns.
        findViews()

    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    private fun findViews() {
        //FIND VIEWS
        iconGoal = findViewById(R.id.iconGoal)
        imageSave = findViewById(R.id.imageSave)
        buttonColorSelector = findViewById(R.id.buttonColorSelector)
        editGoal = findViewById(R.id.editGoal)
        editName = findViewById(R.id.editName)

        //SPINNER DATE
        val rootView = findViewById<View>(android.R.id.content).rootView
        buttonSpinnerDate = ButtonSpinner(
            context = this,
            view  = rootView,
            resourceTextView = R.id.textSpinnerDate,
            resourceLayout = R.id.layoutSpinnerDate,
            resourceImageView = null,
            )
        // Tapping the date row opens DialogDate, which starts at the current dateDesired.
        buttonSpinnerDate.setOnClickListener { showDialogDate() }
        buttonSpinnerDate.setButtonStyle(isButtonStyle = false)

        //LISTENERS
        iconGoal.setOnClickListener { showDialogIcons() }
        buttonColorSelector.setOnClickListener { showDialogColors() }
        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }
        imageSave.setOnClickListener{ saveGoal() }
        // Runs last because it sets text and drawables on the views found above, including
        // buttonSpinnerDate.
        updateViews()

    }

    private fun updateViews() {
        //DATA FROM INTENT
        val b = intent.extras
        // If there are no extras or no key, pkGoal stays 0 and the screen opens in create mode.
        b?.let{ pkGoal = it.getInt("pk_goal", 0) }

        if (pkGoal == 0) {
            dateDesired = dateHelper.getDate()
            // getColor returns ARGB, and dropping the first two hex digits removes the alpha. For
            // example, 0xFF112233 gives "ff112233", which becomes "112233".
            colorHex = Integer.toHexString(getColor(R.color.palette_green)).substring(2)
            iconName = "icon_empty"
            editGoal.setText("")
        } else {
            findViewById<TextView>(R.id.textTitle).setText(R.string.title_update_goal)
            // Edit mode loads the stored row once to seed the fields. getEntityGoal reloads it
            // again when saving.
            val entityGoal = database.daoGoals().get(pkGoal)
            iconName = entityGoal.icon_name
            colorHex = entityGoal.color_hex
            dateDesired = entityGoal.date_desired
            status = entityGoal.status
            editName.setText(entityGoal.name)
            editGoal.setText(entityGoal.amount.roundDouble())
        }

        setDrawables()
        // The stored date string is converted to display form. applyDateDesired does the same
        // conversion after a new pick.
        buttonSpinnerDate.setText(dateHelper.getDateToDisplay(dateDesired)!!)
        updateSegmentedGroup()
    }

    private fun updateSegmentedGroup() {
        //STATUS
        val textLabelStatus = findViewById<TextView>(R.id.textLabelStatus)
        val segmentedGroup = findViewById<SegmentedGroup>(R.id.segmentedGroup)
        segmentedGroup.addButton(R.id.buttonActivated, R.string.current, R.color.palette_green)
        segmentedGroup.addButton(R.id.buttonPaused, R.string.paused, R.color.palette_green)
        segmentedGroup.addButton(R.id.buttonArchived, R.string.achieved_1, R.color.palette_green)
        // Selects the loaded status, and the listener keeps status in sync so getEntityGoal saves
        // whatever is selected.
        segmentedGroup.setPosition(status)
        segmentedGroup.setChangePositionListener { position -> status = position }

        // Only existing goals can change status, so new goals are always created with status 0.
        if (pkGoal == 0) {
            segmentedGroup.visibility = View.GONE
            textLabelStatus.visibility = View.GONE
        }

    }

    private fun saveGoal() {
        Log.i(TAG, "saveGoal() -> pkGoal: $pkGoal")
        name = editName.text.toString().trim()
        val amount = editGoal.text.toString().stringToDouble()

        // If validation fails, nothing is written and the save button stays enabled.
        if (validations(amount)) {
            // Disabled so repeated taps can't start parallel saves. Only the failure callbacks
            // enable it again.
            imageSave.isEnabled = false
            // The flags are set before the server request, so they are set whether or not that
            // request succeeds.
            savePreferences()
            val dialogLoading = DialogLoading.newInstance(false, 1)
            dialogLoading.show(supportFragmentManager, "")
            // The local database is written here, before any server call is made.
            val entityGoal = getEntityGoal(amount)

            // A server insert is requested for a new goal, or when an earlier insert did not complete.
            when {
                // Example: a new goal's insert fails and pkGoal becomes 8. The next save updates
                // local row 8 but still sends an insert because insertPending is true.
                pkGoal == 0 || insertPending -> requestInsertGoal(entityGoal, dialogLoading)
                else -> requestUpdateGoal(entityGoal, dialogLoading)
            }
        }

    }

    /**
     * Checks run in order, and the first failing one shows its own message. Only existName queries
     * the database.
     */
    private fun validations(amount: Double) =
        when {
            iconName == "icon_empty" ->  {
                shakeAnimation(R.id.iconGoal)
                showDialogFlash(R.string.message_empty_icon)
                false
            }

            // Any single quote in the name is rejected.
            Regex("'").containsMatchIn(name) -> {
                shakeAnimation(R.id.textName)
                shakeAnimation(R.id.editName)
                showDialogFlash(R.string.message_invalid_characters)
                false
            }

            // The empty check runs before existName, so an empty name reports itself, not a duplicate.
            name.isEmpty() -> {
                shakeAnimation(R.id.textName)
                shakeAnimation(R.id.editName)
                showDialogFlash(R.string.message_empty_name)
                false
            }

            // Uses exact equality, so only an amount of exactly zero is rejected.
            amount == 0.0 -> {
                shakeAnimation(R.id.textGoal)
                shakeAnimation(R.id.editGoal)
                showDialogFlash(R.string.message_empty_amount)
                false
            }

            existName(name) -> false
            else -> true
        }

    private fun existName(name: String): Boolean {
        // Names are compared exactly, so matching is case-sensitive and the name has already been
        // trimmed in saveGoal.
        val entities = database.daoGoals().getList(fkUser)
        // When editing, the goal being edited is not compared with itself
        val condition = entities.any { (pkGoal == 0 || it.pk_goal != pkGoal) && it.name == name }
        if (condition) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(R.string.message_duplicate_goal)
        }
        return condition
    }

    private fun requestInsertGoal(entityGoal: EntityGoal, dialogLoading: DialogLoading) {
        Log.i(TAG, "requestInsertGoal()")
        ServiceGoals(this).insert(entityGoal, { success, errorMessage ->
            if (success) {
                // On success the loading dialog shows the saved message and then closes the
                // activity.
                dialogLoading.showSavedAndClose(R.string.message_saved) { closeActivity() }
            } else {
                // Keeps the key assigned in getEntityGoal so a retry reuses the same local row
                // instead of creating another.
                pkGoal = entityGoal.pk_goal ?: 0
                insertPending = true
                customDialog.showDialogError(errorMessage)
                imageSave.isEnabled = true
                dialogLoading.dismiss()
            }
        })
    }

    private fun requestUpdateGoal(entityGoal: EntityGoal, dialogLoading: DialogLoading) {
        Log.i(TAG, "requestUpdateGoal()")
        // When this fails, the local row has already been changed and carries server_update = 1.
        // The user can save again.
        ServiceGoals(this).update(entityGoal, { success, errorMessage ->
            if (success) {
                dialogLoading.showSavedAndClose(R.string.message_saved) { closeActivity() }
            } else {
                customDialog.showDialogError(errorMessage)
                imageSave.isEnabled = true
                dialogLoading.dismiss()
            }
        })
    }

    private fun getEntityGoal(amount: Double): EntityGoal {
        // New goals get the highest stored key plus one, so a maximum of 7 gives 8. Existing goals
        // are reloaded so that fields this screen does not edit are kept.
        val entityGoal: EntityGoal = when (pkGoal) {
            0 -> EntityGoal().apply {
                pk_goal = database.daoGoals().getPkMax() + 1
                // Marks the row as awaiting a server insert. server_update plays the same role for
                // edits.
                server_insert = 1
            }

            else -> database.daoGoals().get(pkGoal).apply {
                server_update = 1
            }
        }

        entityGoal.apply {
            // The this@ActivityEditGoal qualifier is needed because inside apply, name and status
            // refer to the entity's own properties.
            this@ActivityEditGoal.name.let { name = it }
            this@ActivityEditGoal.status.let { status = it }
            dateDesired.let { date_desired = it }
            iconName.let { icon_name = it }
            colorHex.let { color_hex = it }
            // Copies fkUser even when it is null.
            fkUser.let { fk_user = it }
            amount.let { this.amount = it }
        }

        // After a failed insert pkGoal is non-zero, so a retry takes the update path here.
        when (pkGoal) {
            0 -> {
                database.insertGoal(entityGoal)
            }

            else -> {
                database.updateGoal(entityGoal)
            }
        }
        return entityGoal
    }

    //region TOOLS
    private fun savePreferences() {
        // Both flags are written with apply, which commits them asynchronously.
        val preferences = getPreferences().edit()
        preferences.putBoolean("load_goals", true)
        preferences.putBoolean("load_goals_records", true)
        preferences.apply()
    }

    private fun setDrawables() {
        // Rebuilt from colorHex and iconName. It is called on load and after every icon or color
        // change, so the preview and the color button stay matched.
        val drawableCircleColor = functions.getDrawableCircle(colorHex)
        val drawableRectangleColor = functions.getDrawableRectangle(colorHex)
        val drawableCircleIcon = functions.getDrawableIcon(iconName, "#FFFFFF")
        iconGoal.setImageDrawable(drawableCircleIcon)
        iconGoal.background = drawableCircleColor
        buttonColorSelector.background = drawableRectangleColor
    }

    /**
     * Shakes the given view for 1500 ms to point at the field that failed validation.
     */
    private fun shakeAnimation(idRes: Int) {
        YoYo.with(Techniques.Shake)
            .duration(1500)
            .playOn(findViewById(idRes))
    }

    private fun showDialogIcons() {
        val dialog = DialogIcons.newInstance { icon -> applyIcon(icon) }
        dialog.show(supportFragmentManager, "DIALOG_ICONS")
    }

    private fun showDialogColors() {
        val currentColor = functions.getColor(colorHex)
        // The current color is passed in as the starting selection, and the chosen hex string
        // replaces colorHex.
        val dialog = DialogColors.newInstance(currentColor) { _, hex -> applyColorHex(hex!!) }
        dialog.show(supportFragmentManager, "DIALOG_COLORS")
    }

    private fun showDialogDate() {
        val dialog = DialogDate.newInstance(dateDesired) { date -> applyDateDesired(date) }
        dialog.show(supportFragmentManager, "DIALOG_FRAGMENT_DATE")
    }

    //endregion

    //region RESPONSES
    private fun applyColorHex(value: String) {
        colorHex = value
        setDrawables()
    }

    private fun applyIcon(value: ModelIcon) {
        // Stores the resource name rather than the numeric id, because the name is what gets saved
        // as icon_name and checked against "icon_empty".
        iconName = getResourceName(value.resource)
        setDrawables()
    }

    private fun applyDateDesired(value: String) {
        dateDesired = value
        // dateDesired keeps the stored format, and only the button shows the converted display
        // form.
        buttonSpinnerDate.setText(dateHelper.getDateToDisplay(dateDesired)!!)
    }
    //endregion

    companion object {

        /**
         * Log tag used by saveGoal and the request methods.
         */
        const val TAG = "EDIT_GOAL"
    }
}
