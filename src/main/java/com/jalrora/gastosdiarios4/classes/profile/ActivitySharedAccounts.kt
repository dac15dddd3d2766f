/*
 * Lets the user choose which of one user's accounts another user may add to, update or delete
 * from, either by creating a new share or by editing an existing one. onCreate reads the intent
 * extras in setBundle, then setAdapter builds listModelPermissions by merging the local accounts
 * of fkUserShared with any stored shared-account rows for pkShared. Taps and swipe buttons open
 * the permission dialog or the revoke confirmation, and both change the models held in that list.
 * Saving runs the validations, then does a server user search followed by an insert when pkShared
 * is 0, or an update otherwise.
 */
package com.jalrora.gastosdiarios4.classes.profile

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogSaved
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelPermission
import com.jalrora.gastosdiarios4.server.Server
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.views.CircleImageView
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton

class ActivitySharedAccounts : AppCompatActivity() {

    private lateinit var customDialog: CustomDialog
    private lateinit var dbQuery: DbQuery
    private lateinit var database: AppDB
    /**
     * Assigned only in setAdapter, so showDialogPermissions, savePermission and updateModel rely
     * on setAdapter having run in onCreate.
     */
    private lateinit var adapter: AdapterPermissions
    private lateinit var functions: Functions

    private lateinit var textTitle1: TextView
    private lateinit var textTitle2: TextView
    private lateinit var textDescription: TextView
    private lateinit var imageSave: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var imageProfile: CircleImageView
    private lateinit var editEmail: EditText
    private lateinit var textEmail: TextView
    private var swipeButtons: SwipeButtons? = null

    /**
     * Zero means a new share: the email is typed in, the profile photo is hidden and saving
     * searches for the user and then inserts. Any other value is the existing share's key, and
     * saving sends an update.
     */
    private var pkShared: Int = 0
    /**
     * Owner whose accounts are listed in setAdapter; with myGroup false it is also the user whose
     * profile is shown.
     */
    private var fkUserShared = 0
    private var fkUserReceiver = 0
    /**
     * When true the other party is fkUserReceiver and the checkboxes are editable. When false the
     * permission dialog is read-only, and for an existing share the save icon is hidden.
     */
    private var myGroup = false
    /**
     * Filled from the stored user in setPhotoProfile for an existing share, or from editEmail in
     * validations for a new one.
     */
    private var email = ""

    /**
     * One model per account of fkUserShared, in DAO order. Indices match adapter positions, and
     * every dialog edits these same objects.
     */
    private val listModelPermissions = ArrayList<ModelPermission>()

    companion object {
        private const val TAG = "EDIT_SHARED_ACCOUNT"
    }

    /** Verify if shared account exists */
    private fun foundSharedAccount(pk_shared_account: Int): Boolean {
        // Revoking is offered only when this returns true, meaning a local row exists for the
        // model's shared-account key.
        val entity = database.daoSharedAccounts().get(pk_shared_account)
        Log.i("SHARED_ACCOUNT", "pk_shared_account: $pk_shared_account")
        Log.i("SHARED_ACCOUNT", "found: ${entity != null}")
        return entity != null
    }

    /** Get all account names with permissions */
    private fun getAccountNames(): String {
        // Example: Casa with add, Auto with nothing and Banco with delete gives "Casa, Banco".
        // Accounts with no permission are left out.
        return listModelPermissions
            .filter { it.canAdd || it.canUpdate || it.canDelete }
            .joinToString(", ") { it.account }
    }

    /** Get entity of shared accounts by model */
    private fun getEntitySharedAccount(model: ModelPermission): EntitySharedAccount {
        // Only true flags are written as 1, so false flags keep whatever EntitySharedAccount
        // starts with. selected is set whenever any permission is granted.
        val entity     = EntitySharedAccount()
        entity.fk_account = model.fkAccount
        if (model.canAdd) entity.can_add = 1
        if (model.canUpdate) entity.can_update = 1
        if (model.canDelete) entity.can_delete = 1
        if (model.canAdd || model.canUpdate || model.canDelete) entity.selected = 1
        return entity
    }

    /** Get list of shared accounts */
    private fun getListSharedAccounts(): List<EntitySharedAccount> {
        // Keeps only accounts with at least one permission. This is the insert payload, and an
        // empty result makes validations reject the save.
        val list = ArrayList<EntitySharedAccount>()
        for (i in listModelPermissions.indices) {
            val model = listModelPermissions[i]
            if (model.canAdd || model.canUpdate || model.canDelete) {
                val item = getEntitySharedAccount(model)
                list.add(item)
            }
        }
        return list
    }

    /** Get model permissions use accounts */
    private fun getModelPermission(entityAccount: EntityAccount): ModelPermission {
        Log.i(TAG, "getModelPermission(): ${entityAccount.account_name} " +
                "(${entityAccount.pk_account})")
        // Loads the whole shared-account table and scans it for the row that matches both this
        // account and the current share. The scan runs once per listed account.
        val modelAccount = database.daoSharedAccounts().getList().find {
            it.fk_account == entityAccount.pk_account && it.fk_shared == pkShared
        }
        if (modelAccount != null) {
            Log.i(TAG, "Found pk_shared_account: ${modelAccount.pk_shared_account}")
            val entity = ModelPermission(entityAccount)
            // Copies the stored keys and flags, with 1 meaning true, so the row opens showing the
            // saved permissions.
            entity.pkSharedAccount = modelAccount.pk_shared_account.toInt()
            entity.canAdd = modelAccount.can_add == 1
            entity.canUpdate = modelAccount.can_update == 1
            entity.canDelete = modelAccount.can_delete == 1
            entity.fkShared = modelAccount.fk_shared.toInt()
            return entity
        } else {
            // No stored row: the flags keep their ModelPermission defaults, but the model is still
            // tied to the current share key.
            val entity = ModelPermission(entityAccount)
            entity.fkShared = pkShared
            return entity
        }
    }

    /** Request insert shared account */
    private fun requestInsertSharedAccounts(fk_user_found: Int,
                                            dialogLoading: DialogLoading) {
        Log.i(TAG, "requestInsertSharedAccounts()")
        val listSharedAccounts = getListSharedAccounts()
        val server = Server(this)
        // On success two preference values are set for other screens, and the summary dialog
        // closes the activity when dismissed. On failure the save icon is re-enabled so the user
        // can retry.
        server.shared().requestInsert(fk_user_found, listSharedAccounts) { success, error ->
            dialogLoading.dismiss()
            if (success) {
                getPreferences().edit().putBoolean("load_home", true).apply()
                getPreferences().edit().putInt("menu_account_height", 0).apply()
                showDialogMessage()
            } else {
                customDialog.showDialogError(error)
                imageSave.isEnabled = true
                dialogLoading.dismiss()
            }
        }
    }

    /** Request search user on server */
    private fun requestSearchUser(dialogLoading: DialogLoading) {
        Log.i(TAG, "requestSearchUser()")
        val server = Server(this)
        // Only when the search succeeds and the user is found does the chain continue to insert.
        // The loading dialog then stays open until the insert callback. Every other outcome
        // dismisses it and re-enables saving.
        server.user().requestSearch(email) { success, error, foundUser, fkUserFound ->
            if (success) {
                if (foundUser) {
                    requestInsertSharedAccounts(
                        fk_user_found = fkUserFound, dialogLoading = dialogLoading
                    )
                } else {
                    dialogLoading.dismiss()
                    customDialog.showDialogError(R.string.message_user_not_found)
                    imageSave.isEnabled = true
                }
            } else {
                dialogLoading.dismiss()
                customDialog.showDialogError(error)
                imageSave.isEnabled = true
            }
        }
    }

    /** Request update shared accounts */
    private fun requestUpdateSharedAccounts(dialogLoading: DialogLoading) {
        Log.i(TAG, "requestUpdateSharedAccounts()")
        // Runs before sending, and the request carries the whole model list, including the isNew,
        // isEdited and isRevoked flags set by the dialogs.
        updateListPermissions()
        val server = Server(this)
        server.shared().requestUpdate(listModelPermissions) { success, error ->
            if (success) {
                getPreferences().edit().putBoolean("load_home", true).apply()
                getPreferences().edit().putInt("menu_account_height", 0).apply()
                // The loading dialog switches to the saved message and closes the activity
                // afterward.
                dialogLoading.showSavedAndClose(R.string.message_saved) {
                    closeActivity()
                }
            } else {
                customDialog.showDialogError(error)
                imageSave.isEnabled = true
                dialogLoading.dismiss()
            }
        }
    }

    /** Save permission edit */
    private fun savePermission(model: ModelPermission, position: Int, dlg: Dialog) {
        // Granting any permission clears an earlier revoke. Clearing all three checkboxes here
        // does not set isRevoked; only updateModel does.
        if (model.canAdd || model.canUpdate || model.canDelete) {
            model.isRevoked = false
        }
        // A model whose key has no local row is marked new; otherwise it is marked edited.
        // Example: an account never shared before gets isNew true and isEdited false.
        val sharedAccount = database.daoSharedAccounts().get(model.pkSharedAccount)
        if (sharedAccount == null) {
            model.isNew = true
            model.isEdited = false
        } else {
            model.isNew = false
            model.isEdited = true
        }
        // The model is already the object stored at this index, so this keeps the list and adapter
        // aligned. notifyItemChanged redraws only that row.
        listModelPermissions[position] = model
        adapter.notifyItemChanged(position)
        dlg.dismiss()
    }

    /** Save shared accounts */
    private fun saveSharedAccount() {
        Log.i(TAG, "saveSharedAccount()")
        // Validation comes first, so invalid input never shows the loading dialog or disables the
        // save icon.
        if (!validations()) return
        val dialogLoading = DialogLoading.newInstance(cancelable = false)
        dialogLoading.show(supportFragmentManager, "")
        // Disabled to block a second submit. Every failure callback re-enables it, and success
        // closes the activity.
        imageSave.isEnabled = false
        if (pkShared == 0) {
            requestSearchUser(dialogLoading)
        } else {
            requestUpdateSharedAccounts(dialogLoading)
        }
    }

    /** Set accounts in model list */
    private fun setAdapter() {
        // Cleared so that calling this again does not duplicate rows.
        listModelPermissions.clear()
        val listAccounts = database.daoAccounts().getListByFkUser(fkUserShared)
        Log.i(TAG, "setAccounts(): " + listAccounts.size)
        for (entity in listAccounts) {
            listModelPermissions.add(getModelPermission(entity))
        }
        adapter = AdapterPermissions(this, listModelPermissions)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // A tap on any row opens the permission dialog for that position.
        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
            showDialogPermissions(position)
        }
        setSwipeButtons()
    }

    /** Get data from Intent */
    private fun setBundle() {
        // Without extras the fields keep their defaults, so the screen acts as a new share.
        // However, imageProfile stays visible because the branch below is skipped.
        val extras = intent.extras
        if (extras != null) {
            pkShared = extras.getInt("pk_shared")
            fkUserShared = extras.getInt("fk_user_shared")
            fkUserReceiver = extras.getInt("fk_user_receiver")
            myGroup = extras.getBoolean("my_group")
            Log.i(TAG, "pkShared: $pkShared, fkUserShared: $fkUserShared, " +
                    "fkUserReceiver: $fkUserReceiver")
            // A new share has no chosen user yet, so there is no photo to load.
            if (pkShared == 0) {
                imageProfile.visibility = View.GONE
            } else {
                setPhotoProfile()
            }
        }
    }

    /** Set photo profile share user */
    private fun setPhotoProfile() {
        // The other party is the receiver when myGroup is true, otherwise the sharing owner.
        val fkUser = if (myGroup) fkUserReceiver else fkUserShared
        val userEntity = database.daoUser().get(fkUser)
        if (userEntity != null) {
            email = userEntity.email
            textEmail.text = email
            val photoName = userEntity.photo_name
            // An empty photo name skips the file read, and a null bitmap leaves the image view
            // unchanged.
            if (photoName.isNotEmpty()) {
                val fileManager = FileManager(this)
                val bitmapProfile = fileManager.getBitmapProfile(photoName)
                if (bitmapProfile != null) {
                    imageProfile.setImageBitmap(bitmapProfile)
                }
            }
            if (!myGroup) {
                textTitle1.text = userEntity.name
                if (userEntity.name.isEmpty()) {
                    textTitle1.visibility = View.GONE
                }
            }
        }
        // These title and visibility changes apply even when no local user record is found.
        if (myGroup) {
            textTitle1.setText(R.string.title_update_permissions)
        } else {
            textTitle2.setText(R.string.share_accounts_02)
            imageSave.visibility = View.GONE
        }
        // The email is already known, so the input field is swapped for a read-only label.
        textDescription.visibility = View.GONE
        editEmail.visibility = View.GONE
        textEmail.visibility = View.VISIBLE
    }

    /** Set Swipe buttons in RecyclerView */
    private fun setSwipeButtons() {
        // The elvis operator reuses an existing instance, so repeated setAdapter calls don't build
        // new button sets. Attaching still happens on every call.
        swipeButtons = swipeButtons ?: object : SwipeButtons(this) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder,
                                                   underlayButtons: MutableList<UnderlayButton>) {
                // Each row gets two buttons, revoke and edit. Their callbacks receive the swiped
                // adapter position.
                underlayButtons.add(
                    UnderlayButton(
                        context = this@ActivitySharedAccounts,
                        stringId = R.string.action_revoke,
                        imageId = R.drawable.icon_close,
                        backgroundId = R.color.background
                    ) { position -> showDialogRevokePermissions(position) }
                )
                underlayButtons.add(
                    UnderlayButton(
                        context = this@ActivitySharedAccounts,
                        stringId = R.string.action_edit,
                        imageId = R.drawable.icon_details,
                        backgroundId = R.color.background
                    ) { position -> showDialogPermissions(position) }
                )
            }
        }
        swipeButtons!!.attachToRecyclerView(recyclerView)
    }

    /** Show dialog message */
    private fun showDialogMessage() {
        // Built as the shared-accounts label, the account names, a blank line, the email label,
        // then the email on its own line.
        val accountNames = getAccountNames()
        val message = getString(R.string.shared_accounts) + " " + accountNames
        val text = getString(R.string.shared_email) + "\n" + email
        val fullMessage = message + "\n\n" + text
        val dialog = DialogSaved.newInstance(savedMessage = fullMessage) {
            closeActivity()
        }
        dialog.show(supportFragmentManager, "")
    }

    /** Show dialog permissions */
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    internal fun showDialogPermissions(position: Int) {
        // The dialog works on the list's own model object, and the checkbox listeners write into
        // it right away. Closing without saving therefore keeps those changes and only redraws the
        // row.
        val model = listModelPermissions[position]
        val dlg = customDialog.buildDialog(R.layout.dialog_account_permissions)
        val textMessage = dlg.findViewById<TextView>(R.id.textMessage)
        val checkAdd = dlg.findViewById<CheckBox>(R.id.checkAdd)
        val checkUpdate = dlg.findViewById<CheckBox>(R.id.checkUpdate)
        val checkDelete = dlg.findViewById<CheckBox>(R.id.checkDelete)
        val textAccount = dlg.findViewById<TextView>(R.id.textAccount)
        val buttonSave = dlg.findViewById<Button>(R.id.buttonSave)
        val buttonClose = dlg.findViewById<Button>(R.id.buttonClose)

        textAccount.text = model.account
        // Checked states are set before the listeners are attached, so this initial setup does not
        // write back to the model.
        checkAdd.isChecked = model.canAdd
        checkUpdate.isChecked = model.canUpdate
        checkDelete.isChecked = model.canDelete

        updateIconAccount(dlg, model)

        // Read-only view: a different message, disabled checkboxes and no save button, leaving
        // only close.
        if (!myGroup) {
            textMessage.setText(R.string.message_permissions_02)
            checkAdd.isEnabled = false
            checkUpdate.isEnabled = false
            checkDelete.isEnabled = false
            buttonSave.visibility = View.GONE
        }

        checkAdd.setOnCheckedChangeListener { _, isChecked ->
            model.canAdd = isChecked
        }

        checkUpdate.setOnCheckedChangeListener { _, isChecked ->
            model.canUpdate = isChecked
        }

        checkDelete.setOnCheckedChangeListener { _, isChecked ->
            model.canDelete = isChecked
        }

        buttonClose.setOnClickListener {
            adapter.notifyItemChanged(position)
            dlg.dismiss()
        }

        buttonSave.setOnClickListener {
            savePermission(model, position, dlg)
        }

        dlg.show()
    }

    /** Show dialog revoke permissions */
    internal fun showDialogRevokePermissions(position: Int) {
        Log.i(TAG, "showDialogRevokePermissions()")
        val model = listModelPermissions[position]
        // If there is no local row, the error is shown and the row is redrawn, so the swiped item
        // returns to its normal look.
        if (foundSharedAccount(model.pkSharedAccount)) {
            val dialog = DialogDelete.newInstance(
                textMessage = R.string.question_revoke_permissions
            ) {
                Log.i(TAG, "showDialogRevokePermissions()")
                // Runs only when the user confirms in the delete-style dialog.
                updateModel(model, position)
            }
            dialog.setTitle(R.string.action_revoke)
            dialog.setIcon(R.drawable.icon_close)
            dialog.show(supportFragmentManager, "")
        } else {
            customDialog.showDialogError(R.string.message_account_not_shared)
            adapter.notifyItemChanged(position)
        }
    }

    /** Update dialog color icon */
    private fun updateIconAccount(dlg: Dialog, model: ModelPermission) {
        val imageIcon = dlg.findViewById<ImageView>(R.id.imageIcon)
        // White icon drawn over a circle in the account's own color.
        val drawableIcon = functions.getDrawableIcon(model.iconName, "#FFFFFF")
        val drawableCircle = functions.getDrawableCircle(model.colorHex)
        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.background = drawableCircle
    }

    /** Update shared account list permissions from model list */
    private fun updateListPermissions() {
        // For each model with a local row, the model flags are copied onto that row as 1 or 0.
        // Rows without one are logged and skipped. Writing the model back stores the same object.
        for (i in listModelPermissions.indices) {
            val model = listModelPermissions[i]
            val entity = database.daoSharedAccounts().get(model.pkSharedAccount)
            if (entity != null) {
                entity.can_update = if (model.canUpdate) 1 else 0
                entity.can_delete = if (model.canDelete) 1 else 0
                entity.can_add = if (model.canAdd) 1 else 0
                listModelPermissions[i] = model
            } else {
                Log.i(TAG, "Entity es null: ${model.pkSharedAccount}")
            }
        }
    }

    /** Update permission as revoked */
    private fun updateModel(model: ModelPermission, position: Int) {
        // Revoking clears all three flags and marks the model revoked. The change stays in memory
        // until saved, and the confirmation is shown through the error dialog.
        model.canAdd = false
        model.canUpdate = false
        model.canDelete = false
        model.isRevoked = true
        listModelPermissions[position] = model
        customDialog.showDialogError(R.string.message_permission_revoked)
        adapter.notifyItemChanged(position)
    }

    /** Verify email and accounts */
    private fun validations(): Boolean {
        // For an existing share the email came from the stored user, so only a new share reads the
        // field.
        if (pkShared == 0) {
            email = editEmail.text.toString().trim()
        }
        // Minimal format check: the email must be non-empty and contain '@'.
        if (email.isEmpty() || !email.contains("@")) {
            editEmail.error = getString(R.string.empty)
            customDialog.showDialogError(R.string.message_valid_email)
            return false
        }
        // Rejects the current user's own email, taken from dbQuery.getEmail().
        if (email == dbQuery.getEmail()) {
            editEmail.error = getString(R.string.empty)
            customDialog.showDialogError(R.string.message_valid_share_email)
            return false
        }
        // At least one account must keep a permission, for both insert and update.
        val listSharedAccounts = getListSharedAccounts()
        if (listSharedAccounts.isEmpty()) {
            customDialog.showDialogError(R.string.message_valid_share_accounts)
            return false
        }
        return true
    }

    /** ACTIVITY METHOD. */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shared_accounts)
        customDialog      = CustomDialog(this)
        dbQuery           = DbQuery(this)
        database          = AppDB.getInstance(this)
        functions         = Functions(this)

        textTitle1        = findViewById(R.id.textTitle1)
        textTitle2        = findViewById(R.id.textTitle2)
        textDescription   = findViewById(R.id.textDescription)
        imageSave         = findViewById(R.id.imageSave)
        recyclerView      = findViewById(R.id.recyclerView)
        imageProfile      = findViewById(R.id.imageProfile)
        editEmail         = findViewById(R.id.editEmail)
        textEmail         = findViewById(R.id.textEmail)

        imageSave.setOnClickListener {
            saveSharedAccount()
        }
        findViewById<View>(R.id.imageClose).setOnClickListener {
            closeActivity()
        }
        // Must follow the findViewById calls, which setPhotoProfile uses. It must also precede
        // setAdapter, which needs pkShared and fkUserShared.
        setBundle()
        setAdapter()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes through closeActivity, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Analytics is recorded on every resume, not only the first.
        SetAnalytics(this)
    }

}
