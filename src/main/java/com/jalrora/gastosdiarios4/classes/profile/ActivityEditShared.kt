/*
 * Lets the current user share some of their accounts with another user, or change the add, update
 * and delete permissions of an existing share. The screen first reads its extras (setBundle), then
 * builds one ModelPermission per account owned by fkUserShared from the local database
 * (setAdapter), and listens for WebSocket events that rebuild that list. Tapping a row or swiping
 * it opens dialogs that change models in listModelPermissions in place and refresh only that row.
 * Saving validates the input, then either searches the user by email and inserts the share
 * (pkShared == 0) or sends the whole permission list as an update. setBundle must run before
 * setAdapter, because the account list and the matching of stored shares depend on fkUserShared
 * and pkShared.
 */
package com.jalrora.gastosdiarios4.classes.profile

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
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
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceShared
import com.jalrora.gastosdiarios4.server.services.ServiceUsers
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.views.CircleImageView
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton
import unnamed.logBoolean
import unnamed.logDebugWithJson
import unnamed.logIllegalState
import unnamed.logInfoWithValue
import unnamed.StatementBuilders.newBuilderWithInts
import unnamed.trimmedText

/**
 * Screen for creating a share or editing its permissions; its state lives in the fields below and
 * in listModelPermissions, which the adapter shows directly.
 */
class ActivityEditShared : AppCompatActivity() {
    /**
     * Owner of the listed accounts; setAdapter loads that user's accounts, and setPhotoProfile
     * shows this user when myGroup is false.
     */
    private var fkUserShared = 0
    /**
     * User shown in the header when myGroup is true.
     */
    private var fkUserReceiver = 0
    /**
     * Zero selects the new-share path (search by email, then insert); any other value selects the
     * update path and is matched against fk_shared of stored rows.
     */
    private var pkShared = 0
    /**
     * Target address; in new-share mode validations reads it from editEmail, in edit mode
     * setPhotoProfile fills it from the stored user.
     */
    private var email: String = ""
    /**
     * When false the screen is read-only: the save icon is hidden and the permission dialog
     * disables its checkboxes and hides its save button.
     */
    private var myGroup = false

    /**
     * Taken from the application's ViewModelStore, so this screen observes the same instance as
     * the rest of the app.
     */
    private var webSocketViewModel: WebSocketViewModel? = null

    /* Dialogs */
    private var dialogLoading: DialogLoading? = null
    /**
     * Used both for error dialogs and to build the per-account permission dialog.
     */
    private var customDialog: CustomDialog? = null

    /* Adapter */
    private var adapter: AdapterPermissions? = null
    /**
     * Created once and attached again on each call to setAdapter.
     */
    private var swipeButtons: SwipeButtons? = null
    private var recyclerView: RecyclerView? = null

    /* List */
    private val listModelPermissions: MutableList<ModelPermission> = mutableListOf<ModelPermission>()

    private var functions: Functions? = null
    private var database: AppDB? = null
    private var dbQuery: DbQuery? = null

    /* Views */
    private var textTitle1: TextView? = null
    private var textTitle2: TextView? = null
    private var textEmail: TextView? = null
    private var textDescription: TextView? = null
    private var imageProfile: CircleImageView? = null
    private var imageSave: ImageView? = null
    private var editEmail: EditText? = null

    /**
     * Views are bound before setBundle, because setBundle and setPhotoProfile change their text
     * and visibility.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_shared)

        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutRoot))
        BackNavigation.register(this) { closeActivity() }

        customDialog = CustomDialog(this)
        dbQuery = DbQuery(this)
        database = AppDB.Companion.getInstance(this)
        functions = Functions(this)

        textTitle1 = findViewById<TextView?>(R.id.textTitle1)
        textTitle2 = findViewById<TextView?>(R.id.textTitle2)
        textDescription = findViewById<TextView?>(R.id.textDescription)
        imageSave = findViewById<ImageView?>(R.id.imageSave)
        recyclerView = findViewById<RecyclerView?>(R.id.recyclerView)
        imageProfile = findViewById<CircleImageView?>(R.id.imageProfile)
        editEmail = findViewById<EditText?>(R.id.editEmail)
        textEmail = findViewById<TextView?>(R.id.textEmail)

        imageSave!!.setOnClickListener { view: View? ->
            this.onSaveClick(view)
        }
        findViewById<View>(R.id.imageClose).setOnClickListener { v: View? ->
            this.onCloseClick(v)
        }

        // The order matters: setAdapter needs fkUserShared and pkShared from the extras, and
        // WebSocket events call setAdapter again.
        setBundle()
        setAdapter()
        handleWebSocketResponses()
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    /**
     * Closes the loading dialog before the activity goes, so it is not left on screen.
     */
    override fun onDestroy() {
        closeDialogLoading()
        super.onDestroy()
    }

    /* Handlers */
    private fun onSaveClick(view: View?) {
        saveSharedAccount()
    }

    private fun onCloseClick(v: View?) {
        closeActivity()
    }

    private fun onItemClick(recyclerView: RecyclerView?, position: Int, view: View?) {
        showDialogPermissions(position)
    }

    private fun onRevokeConfirmed(model: ModelPermission?, position: Int) {
        Log.i(TAG, "showDialogRevokePermissions()")
        updateModel(model, position)
    }

    private fun onPermissionSave(
        model: ModelPermission?,
        position: Int,
        dialog: Dialog?,
        view: View?
    ) {
        savePermission(model, position, dialog)
    }

    /**
     * On success, sets the load_home flag and resets menu_account_height in preferences, then
     * shows the saved message and closes the screen. On failure, shows the error and enables the
     * save icon again, since saveSharedAccount disabled it.
     */
    private fun onSharedUpdateResult(status: Boolean, message: String) {
        if (status) {
            val editor: SharedPreferences.Editor? = getPreferences().edit()
            editor?.putBoolean("load_home", true)
            editor?.putInt("menu_account_height", 0)
            editor?.apply()
            dialogLoading?.showSavedAndClose(R.string.message_saved) { closeActivity() }
        } else {
            customDialog!!.showDialogError(message)
            imageSave!!.setEnabled(true)
            closeDialogLoading()
        }
    }

    /**
     * Three outcomes: the user was found, so the insert is sent with their key; the search worked
     * but found no one; or the search failed. The last two close the loading dialog and enable the
     * save icon again.
     */
    private fun onUserSearchResult(
        success: Boolean,
        message: String,
        found: Boolean,
        pkUser: Int,
        isOfflineNetwork: Boolean
    ) {
        if (success) {
            if (found) {
                logInfoWithValue(pkUser, "pkUserFound: ", TAG)
                requestInsertSharedAccounts(pkUser)
            } else {
                closeDialogLoading()
                customDialog!!.showDialogError(R.string.message_user_not_found)
                imageSave!!.setEnabled(true)
            }
        } else {
            closeDialogLoading()
            customDialog!!.showDialogError(message)
            imageSave!!.setEnabled(true)
        }
    }

    /**
     * The loading dialog closes first in every case. On success, the same preference flags as an
     * update are written, and a dialog shows the sharing steps; closing it closes the screen.
     */
    private fun onSharedInsertResult(status: Boolean, message: String) {
        closeDialogLoading()
        if (status) {
            val editor: SharedPreferences.Editor? = getPreferences().edit()
            editor?.putBoolean("load_home", true)
            editor?.putInt("menu_account_height", 0)
            editor?.apply()
            showDialogMessage()
        } else {
            customDialog!!.showDialogError(message)
            imageSave!!.setEnabled(true)
            closeDialogLoading()
        }
    }

    /**
     * Only successful events with one of the four listed names rebuild the list. Because
     * setAdapter reloads from the database, any permission edits not yet saved are replaced by the
     * stored values.
     */
    private fun onWebSocketResponse(response: WebSocketResponse) {
        logDebugWithJson(
            "Event: ",
            response.event,
            ": ",
            response.data,
            TAG
        )
        if (response.success && setOf(
                "reset-database",
                "shared-between-user-insert",
                "shared-between-user-update",
                "shared-between-user-delete"
            ).contains(response.event)
        ) {
            setAdapter()
        } else if (!response.success) {
            Log.e(TAG, "Error WebSocket")
        }
    }

    /* Callbacks */
    private fun onMessageDismiss() {
        closeActivity()
    }

    /* Methods */
    private fun closeDialogLoading() {
        try {
            if (dialogLoading != null) dialogLoading!!.dismiss()
        } catch (e: IllegalStateException) {
            logIllegalState("exception: ", e, TAG)
        }
    }

    /**
     * Says whether a local shared-account row exists with this key; revoking is only offered when
     * it does.
     */
    private fun foundSharedAccount(pkSharedAccount: Int): Boolean {
        val entitySharedAccount = database!!.daoSharedAccounts().get(pkSharedAccount)
        logInfoWithValue(pkSharedAccount, "pk_shared_account: ", "SHARED_ACCOUNT")
        logBoolean("found: ", "SHARED_ACCOUNT", entitySharedAccount != null)
        return entitySharedAccount != null
    }

    /**
     * Joins the names of accounts with at least one permission. Example: Cash (add), Bank (none),
     * Card (delete) gives "Cash, Card".
     */
    private fun getAccountNames(): String {
        val filterList: MutableList<ModelPermission> = mutableListOf<ModelPermission>()
        for (permission in listModelPermissions) {
            if (permission.canAdd || permission.canUpdate || permission.canDelete) {
                filterList.add(permission)
            }
        }
        return filterList.joinToString(", ") { it.account }
    }

    /**
     * Only fk_account and the flags are set. A flag is written as 1 only when true, otherwise the
     * entity default stays. selected becomes 1 when any flag is set.
     */
    private fun getEntitySharedAccount(model: ModelPermission): EntitySharedAccount {
        val entity: EntitySharedAccount = EntitySharedAccount()
        entity.fk_account = (model.fkAccount)
        if (model.canAdd) entity.can_add = 1
        if (model.canUpdate) entity.can_update = 1
        if (model.canDelete) entity.can_delete = 1
        if (model.canAdd || model.canUpdate || model.canDelete) entity.selected =
            1
        return entity
    }

    /**
     * Keeps only accounts with at least one permission. An empty result makes validations fail
     * with an error.
     */
    private fun getListSharedAccounts(): MutableList<EntitySharedAccount> {
        val list: MutableList<EntitySharedAccount> = mutableListOf<EntitySharedAccount>()
        for (model in listModelPermissions) {
            if (model.canAdd || model.canUpdate || model.canDelete) list.add(
                getEntitySharedAccount(model)
            )
        }
        return list
    }

    /**
     * Searches every stored shared-account row for one whose fk_account is this account and whose
     * fk_shared is the current pkShared. If one matches, its key, flags and fk_shared are copied
     * into the model. If none matches, the model keeps its default flags and gets fkShared =
     * pkShared.
     */
    private fun getModelPermission(account: EntityAccount): ModelPermission {
        Log.i(
            TAG,
            "getModelPermission(): " + account.account_name + " (" + account.pk_account + ")"
        )
        val sharedAccount =
            database!!.daoSharedAccounts().getList().stream().filter { sharedAccount: EntitySharedAccount? ->
                sharedAccount!!.fk_account == account.pk_account && sharedAccount.fk_shared == pkShared
            }.findFirst().orElse(null)

        if (sharedAccount != null) {
            Log.i(TAG, "Found pk_shared_account: " + sharedAccount.pk_shared_account)
            val permission: ModelPermission = ModelPermission(account)
            permission.pkSharedAccount = sharedAccount.pk_shared_account!!.toInt()
            permission.canAdd = sharedAccount.can_add == 1
            permission.canUpdate = sharedAccount.can_update == 1
            permission.canDelete = sharedAccount.can_delete == 1
            permission.fkShared = sharedAccount.fk_shared!!.toInt()
            return permission
        } else {
            val permission: ModelPermission = ModelPermission(account)
            permission.fkShared = pkShared
            return permission
        }
    }

    /**
     * The observer is tied to this activity's lifecycle, so events stop arriving once it is
     * destroyed.
     */
    private fun handleWebSocketResponses() {
        try {
            val app = MainApplication.getAppInstance(this)
            webSocketViewModel = ViewModelProvider(
                app.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)
            ).get(WebSocketViewModel::class.java)
        } catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }
        webSocketViewModel!!.messageLiveData.observe(this) { response: WebSocketResponse ->
            this.onWebSocketResponse(
                response
            )
        }
    }

    /**
     * Sends the found user's key with the entities for the accounts that have permissions; the
     * reply goes to onSharedInsertResult.
     */
    private fun requestInsertSharedAccounts(pkUserFound: Int) {
        Log.i(TAG, "requestInsertSharedAccounts()")
        ServiceShared(this).insert(
            pkUserFound,
            this.getListSharedAccounts()
        ) { success, message -> onSharedInsertResult(success, message) }
    }

    /**
     * Looks up the typed email on the server; the reply goes to onUserSearchResult.
     */
    private fun requestSearchUser() {
        Log.i(TAG, "requestSearchUser()")
        ServiceUsers(this).search(email) { success, message, found, pkUser, isOfflineNetwork ->
            onUserSearchResult(success, message, found, pkUser, isOfflineNetwork)
        }
    }

    /**
     * The whole listModelPermissions is sent, including revoked and unchanged models, and not only
     * those with permissions.
     */
    private fun requestUpdateSharedAccounts() {
        Log.i(TAG, "requestUpdateSharedAccounts()")
        updateListPermissions()
        ServiceShared(this).update(
            listModelPermissions
        ) { success, message -> onSharedUpdateResult(success, message) }
    }

    /**
     * Any permission clears isRevoked. isNew or isEdited then depends on whether a local row
     * exists for the model's pkSharedAccount: no row means new, an existing row means edited. Only
     * this row is redrawn.
     */
    private fun savePermission(model: ModelPermission?, position: Int, dlg: Dialog?) {
        if (model!!.canAdd || model.canUpdate || model.canDelete) model.isRevoked = false
        val entitySharedAccount = database!!.daoSharedAccounts().get(model.pkSharedAccount)

        if (entitySharedAccount == null) {
            model.isNew = true
            model.isEdited = false
        } else {
            model.isNew = false
            model.isEdited = true
        }
        listModelPermissions[position] = model
        adapter!!.notifyItemChanged(position)

        dlg!!.dismiss()
    }

    /**
     * The save icon stays disabled from here until a failure callback enables it again; the
     * loading dialog covers the network call.
     */
    private fun saveSharedAccount() {
        Log.i(TAG, "saveSharedAccount()")
        if (validations()) {
            showDialogLoading()
            imageSave!!.setEnabled(false)

            //0 means: New shared account
            if (pkShared == 0) requestSearchUser()
            else requestUpdateSharedAccounts()
        }
    }

    /**
     * Clears and rebuilds the list from fkUserShared's accounts, then sets a new adapter on the
     * same list. Item clicks and swipe buttons are then attached to the recycler view.
     */
    private fun setAdapter() {
        listModelPermissions.clear()
        val list = database!!.daoAccounts().getListByFkUser(fkUserShared)
        logInfoWithValue(list.size, "setAccounts(): ", TAG)

        for (account in list) {
            val permission = getModelPermission(account)
            listModelPermissions.add(permission)
        }

        adapter = AdapterPermissions(this, listModelPermissions)
        recyclerView!!.setLayoutManager(LinearLayoutManager(this))
        recyclerView!!.setAdapter(adapter)

        ItemTouch.addTo(recyclerView!!).setOnItemClickListener { rv, position, v ->
            onItemClick(rv, position, v)
        }
        setSwipeButtons()
    }

    /**
     * Bundle.getInt gives 0 and getBoolean gives false for missing keys, so missing extras select
     * new-share mode. With pkShared 0 the photo is hidden and the email field stays for typing.
     */
    private fun setBundle() {
        val intentBundle = getIntent().getExtras()

        if (intentBundle != null) {
            pkShared = intentBundle.getInt("pk_shared")
            fkUserShared = intentBundle.getInt("fk_user_shared")
            fkUserReceiver = intentBundle.getInt("fk_user_receiver")
            myGroup = intentBundle.getBoolean("my_group")

            val stringBuilder: StringBuilder = newBuilderWithInts(
                "pkShared: ",
                pkShared,
                fkUserShared,
                ", fkUserShared: ",
                ", fkUserReceiver: "
            ).append(fkUserReceiver)
            Log.i(TAG, stringBuilder.toString())

            if (pkShared == 0) imageProfile!!.setVisibility(View.GONE)
            else setPhotoProfile()
        }
    }

    /**
     * Picks whose profile to show. Example: myGroup true with receiver 7 and sharer 3 loads user
     * 7; myGroup false loads user 3. The stored email also feeds validations, because editEmail is
     * hidden in edit mode.
     */
    private fun setPhotoProfile() {
        val pkUser = if (myGroup) fkUserReceiver else fkUserShared
        val entityUser = database!!.daoUser().get(pkUser)
        if (entityUser != null) {
            this.email = entityUser.email
            textEmail!!.setText(this.email)

            val photoName = entityUser.photo_name
            // A bitmap is loaded only for a non-empty photo name; if none loads, the view keeps
            // its current image.
            if (photoName.length > 0) {
                val fileManager = FileManager(this)
                val bitmapProfile = fileManager.getBitmapProfile(photoName)
                if (bitmapProfile != null) imageProfile!!.setImageBitmap(bitmapProfile)
            }

            if (!myGroup) {
                textTitle1!!.setText(entityUser.name)
                if (entityUser.name.length == 0) textTitle1!!.setVisibility(View.GONE)
            }
        }

        // The owner gets an update title; a receiver sees the share title, and the save icon is
        // hidden because they cannot edit.
        if (myGroup) textTitle1!!.setText(R.string.title_update_permissions)
        else {
            textTitle2!!.setText(R.string.share_accounts_02)
            imageSave!!.setVisibility(View.GONE)
        }
        textDescription!!.setVisibility(View.GONE)
        editEmail!!.setVisibility(View.GONE)
        textEmail!!.setVisibility(View.VISIBLE)
    }

    /**
     * Each row offers Revoke and Edit when swiped; each button gets the row position and opens the
     * matching dialog.
     */
    private fun setSwipeButtons() {
        if (swipeButtons == null) {
            swipeButtons = object : SwipeButtons(this@ActivityEditShared) {
                override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder,
                    underlayButtons: MutableList<UnderlayButton>
                ) {
                    underlayButtons.add(
                        UnderlayButton(
                            this@ActivityEditShared,
                            R.string.action_revoke,
                            R.drawable.icon_close,
                            R.color.background
                        ) { position -> this@ActivityEditShared.showDialogRevokePermissions(position) }
                    )

                    underlayButtons.add(
                        UnderlayButton(
                            this@ActivityEditShared,
                            R.string.action_edit,
                            R.drawable.icon_details,
                            R.color.background
                        ) { position -> this@ActivityEditShared.showDialogPermissions(position) }
                    )
                }
            }
        }

        swipeButtons!!.attachToRecyclerView(recyclerView!!)
    }

    /**
     * A new instance replaces the stored reference each time, so closeDialogLoading only dismisses
     * the latest one.
     */
    private fun showDialogLoading() {
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(supportFragmentManager, "")
    }

    /**
     * Builds one message: the shared account names, the target email, then four numbered steps the
     * receiver follows in the app to sync the shared accounts.
     */
    private fun showDialogMessage() {
        val names = getAccountNames()
        val title = getString(R.string.app_name)
        val message =
            getString(R.string.shared_accounts) + " " + names + "\n\n" + getString(R.string.shared_email) + "\n" + email + "\n\n" + getString(
                R.string.message_share_info
            ) + "\n1) " + getString(R.string.open_app) + " " + title + ".\n" + "2) " + getString(
                R.string.message_open_profile
            ) + "\n" + "3) " + getString(R.string.touch_button) + " " + "[" + getString(R.string.button_groups_share_me) + "]" + ".\n" + "4) " + getString(
                R.string.touch_button
            ) + " [" + getString(R.string.button_sync_shared_accounts) + "]."
        val dialog =
            DialogSaved.newInstance(message) { onMessageDismiss() }
        dialog.show(supportFragmentManager, "")
    }

    /**
     * The checkbox listeners write straight into the model held in listModelPermissions, so a
     * change stays in memory even when Close is pressed. Close only redraws the row, while Save
     * also sets isNew, isEdited and isRevoked. The checkboxes are set before the listeners are
     * added, so setting them does not change the model.
     */
    private fun showDialogPermissions(position: Int) {
        val model = listModelPermissions.get(position)
        val dlg = customDialog!!.buildDialog(R.layout.dialog_account_permissions)
        val textMessage = dlg.findViewById<TextView?>(R.id.textMessage)
        val checkAdd = dlg.findViewById<CheckBox?>(R.id.checkAdd)
        val checkUpdate = dlg.findViewById<CheckBox?>(R.id.checkUpdate)
        val checkDelete = dlg.findViewById<CheckBox?>(R.id.checkDelete)
        val textAccount = dlg.findViewById<TextView?>(R.id.textAccount)
        val buttonSave = dlg!!.findViewById<Button?>(R.id.buttonSave)
        val buttonClose = dlg.findViewById<Button?>(R.id.buttonClose)

        textAccount!!.setText(model.account)
        checkAdd!!.setChecked(model.canAdd)
        checkUpdate!!.setChecked(model.canUpdate)
        checkDelete!!.setChecked(model.canDelete)

        updateIconAccount(dlg, model)

        // For a receiver the dialog is view-only: the checkboxes are disabled and the save button
        // is hidden.
        if (!myGroup) {
            textMessage!!.setText(R.string.message_permissions_02)
            checkAdd.setEnabled(false)
            checkUpdate.setEnabled(false)
            checkDelete.setEnabled(false)
            buttonSave!!.setVisibility(View.GONE)
        }

        checkAdd.setOnCheckedChangeListener { _, isChecked -> model.canAdd = isChecked }
        checkUpdate.setOnCheckedChangeListener { _, isChecked -> model.canUpdate = isChecked }
        checkDelete.setOnCheckedChangeListener { _, isChecked -> model.canDelete = isChecked }
        buttonClose!!.setOnClickListener {
            adapter!!.notifyItemChanged(position)
            dlg.dismiss()
        }
        buttonSave!!.setOnClickListener { view -> onPermissionSave(model, position, dlg, view) }
    }

    /**
     * Revoking is only offered for accounts that already have a stored shared row. If there is
     * none, an error is shown and the row is redrawn so it goes back to its place after the swipe.
     */
    private fun showDialogRevokePermissions(position: Int) {
        Log.i(TAG, "showDialogRevokePermissions()")
        val model = listModelPermissions.get(position)
        if (foundSharedAccount(model.pkSharedAccount)) {
            val dialog =
                DialogDelete.newInstance(
                    R.string.question_revoke_permissions
                ) { onRevokeConfirmed(model, position) }
            dialog.setTitle(R.string.action_revoke)
            dialog.setIcon(R.drawable.icon_close)
            dialog.show(supportFragmentManager, "")
        } else {
            customDialog!!.showDialogError(R.string.message_account_not_shared)
            adapter!!.notifyItemChanged(position)
        }
    }

    /**
     * Draws the account icon in white on a circle filled with the account's color.
     */
    private fun updateIconAccount(dlg: Dialog?, model: ModelPermission?) {
        val imageIcon = dlg!!.findViewById<ImageView?>(R.id.imageIcon)
        val drawableIcon = functions!!.getDrawableIcon(model!!.iconName, "#FFFFFF")
        val drawableCircle = functions!!.getDrawableCircle(model.colorHex)
        imageIcon!!.setImageDrawable(drawableIcon)
        imageIcon.setBackground(drawableCircle)
    }

    /**
     * Goes through every model by index and looks up its stored row by pkSharedAccount; a model
     * without a stored row is only logged.
     */
    private fun updateListPermissions() {
        var i = 0
        val n = listModelPermissions.size
        while (i < n) {
            val model = listModelPermissions.get(i)
            val entitySharedAccount = database!!.daoSharedAccounts()
                .get((model.pkSharedAccount))
            if (entitySharedAccount != null) {
                entitySharedAccount.can_update = if (model.canUpdate) 1 else 0
                entitySharedAccount.can_delete = if (model.canDelete) 1 else 0
                entitySharedAccount.can_add = if (model.canAdd) 1 else 0
                listModelPermissions.set(i, model)
            } else {
                logInfoWithValue(model.pkSharedAccount, "Entity es null: ", TAG)
            }
            i++
        }
    }

    /**
     * Revoking clears all three flags and sets isRevoked in memory only; it reaches the server
     * with the next update.
     */
    private fun updateModel(model: ModelPermission?, position: Int) {
        model!!.canAdd = false
        model.canUpdate = false
        model.canDelete = false
        model.isRevoked = true
        listModelPermissions.set(position, model)
        customDialog!!.showDialogError(R.string.message_permission_revoked)
        adapter!!.notifyItemChanged(position)
    }

    private fun validations(): Boolean {
        //0 means: New shared account
        if (pkShared == 0) email = trimmedText(editEmail!!)

        //Valida E-mail
        val p = Regex("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$")
        if (!p.matches(this.email)) {
            editEmail!!.setError(getString(R.string.message_valid_email))
            return false
        }

        //Valida E-mail con el usuario actual
        if ((this.email == dbQuery!!.getEmail())) {
            // Marks the field in error with an empty text, while the dialog explains why.
            editEmail!!.setError(getString(R.string.empty))
            customDialog!!.showDialogError(R.string.message_valid_share_email)
            return false
        }

        //Recopila información
        val list = getListSharedAccounts()
        if (list.isEmpty()) {
            customDialog!!.showDialogError(R.string.message_valid_share_accounts)
            return false
        }

        return true
    }

    companion object {
        /**
         * Log tag for this screen.
         */
        private const val TAG = "EDIT_SHARED"
    }
}
