/*
 * Lists the users on the other side of shared accounts, either the people the current user shares
 * with or the people who share with them, depending on the "my_group" intent extra. onCreate reads
 * the current user id and that mode, wires the views and subscribes to WebSocket events. onResume,
 * sync completion and matching socket events all call setAdapter, which rebuilds listUsers from
 * the local database, loads or downloads profile pictures and installs a fresh adapter. Opening
 * the editor and deleting a share both need a network connection. Syncing first fetches shared
 * records from the server, then requests a sync per sharer before rebuilding, with one loading
 * dialog reference shared across these flows.
 */
package com.jalrora.gastosdiarios4.classes.profile

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelUser
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.others.RequestSyncAll
import com.jalrora.gastosdiarios4.server.requests.RequestShared
import com.jalrora.gastosdiarios4.server.services.ServiceS3
import com.jalrora.gastosdiarios4.server.services.ServiceShared
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.File

class ActivityGroupUsers : AppCompatActivity() {

    /**
     * The single list instance handed to every AdapterUsers; setListUsers clears and refills it in
     * place, and click and swipe positions index straight into it.
     */
    private val listUsers : MutableList<ModelUser> = mutableListOf()

    private lateinit var adapter: AdapterUsers
    private lateinit var db: AppDB
    private lateinit var customDialog: CustomDialog
    private lateinit var webSocketViewModel: WebSocketViewModel

    private lateinit var buttonSyncSharedAccounts : Button
    private lateinit var layoutEmpty : LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Id of the signed-in user from DbQuery; it is the sharer when myGroup is true and the
     * receiver otherwise.
     */
    private var fkUser = 0
    private var dialogLoading: DialogLoading? = null
    private var swipeButtons: SwipeButtons? = null

    /**
     * Read from the intent in onCreate before findByView, because the view setup, the list query,
     * the swipe buttons and the delete message all branch on it.
     */
    var myGroup = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_users)

        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))

        BackNavigation.register(this) { closeActivity() }

        // Both values must be set before findByView runs, since that method chooses titles and
        // button visibility from myGroup.
        fkUser = DbQuery(this).fkUser
        myGroup = intent.getBooleanExtra("my_group", false)

        db = AppDB.getInstance(this)
        customDialog = CustomDialog(this)

        findByView()

        handleWebSocketResponses()
    }

    override fun onResume() {
        super.onResume()

        // Rebuilding here instead of in onCreate means the list is reloaded from the database each
        // time the user returns from ActivityEditShared.
        setAdapter()

        SetAnalytics(this)
    }

    private fun findByView() {
        buttonSyncSharedAccounts = findViewById(R.id.buttonSyncSharedAccounts)
        // The sync button and the pull-to-refresh gesture both start the same server fetch and
        // sync chain.
        buttonSyncSharedAccounts.setOnClickListener { requestGetShared() }

        layoutEmpty = findViewById(R.id.layoutEmpty)
        recyclerView = findViewById(R.id.recyclerView)

        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { requestGetShared() }

        // --- Vistas de Texto
        val textTitle: TextView = findViewById(R.id.textTitle)
        val textMessageEmpty: TextView = findViewById(R.id.textMessageEmpty)

        // --- FloatingActionButton
        val fabAddUser: FloatingActionButton = findViewById(R.id.fabAddUser)

        // The sharer sees the add button but no sync button, while the receiver sees the sync
        // button and no add button.
        if(myGroup) {
            // --- Usuario crea el grupo o Invitar usuario
            // --- Titulo | Mensaje vacío
            // --- Deshabilitar botón Sincronizar
            buttonSyncSharedAccounts.visibility = View.GONE
            textTitle.setText(R.string.button_share_to_group)
            textMessageEmpty.setText(R.string.empty_group_share_body)
        }
        else {
            // --- Usuario recibe la cuenta compartida
            // --- Titulo | Mensaje vacío
            buttonSyncSharedAccounts.visibility = View.VISIBLE
            textTitle.setText(R.string.button_groups_share_me)
            textMessageEmpty.setText(R.string.empty_my_groups_body)
            fabAddUser.visibility = View.GONE
        }
        // Passes zero for both the shared record and the receiver, with the current user as
        // sharer.
        fabAddUser.setOnClickListener { startActivityEditShared(0, fkUser, 0) }

        // --- Imagen Cerrar
        val imageClose: View = findViewById(R.id.imageClose)
        imageClose.setOnClickListener { closeActivity() }
    }

    /**
     * Every call creates a new layout manager and adapter over the same listUsers, so the list
     * must be fully rebuilt first.
     */
    private fun setAdapter() {
        Log.i(TAG, "setAdapter()")

        setListUsers()

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = AdapterUsers(this, listUsers)
        recyclerView.adapter = adapter

        // The swipe helper is built only once and then reattached to the recycler view on each
        // rebuild.
        setSwipeButtons()

        val itemTouch = ItemTouch.addTo(recyclerView)

        itemTouch.setOnItemClickListener { _, position, _ ->
            val user = listUsers[position]
            startActivityEditShared(user.pkShared, user.fkUserShared, user.fkUserReceiver)
        }
    }

    /**
     * Order matters here: rows are added first, then pictures are attached to them, then the
     * empty-state view is updated from the final count.
     */
    private fun setListUsers() {
        listUsers.clear()

        val listSharedBetweenUsers: MutableList<EntitySharedBetweenUsers> = mutableListOf()

        listSharedBetweenUsers.addAll(listShared)

        Log.i(TAG, "setListUsers(): ${listSharedBetweenUsers.size}")

        for (shared in listSharedBetweenUsers) {
            addUser(shared)
        }

        setProfileFiles()

        setEmptyList()
    }

    /**
     * When myGroup is true, this returns records where the current user is the sharer; otherwise
     * it returns records where they are the receiver.
     */
    private val listShared: List<EntitySharedBetweenUsers> get() {
        if(myGroup)
            return db.daoSharedBetweenUsers().getByFkUserShared(fkUser)
        else
            return db.daoSharedBetweenUsers().getByFkUserReceiver(fkUser)
    }

    /**
     * Turns one shared record into a row for the other party, skipping it if that user has no
     * local row or is already listed.
     */
    private fun addUser(shared: EntitySharedBetweenUsers) {

        val pkShared = shared.pk_shared
        val fkUserReceiver = shared.fk_user_receiver
        val fkUserShared = shared.fk_user_shared

        // The row shows the other party: the receiver when the current user shares, the sharer
        // when they receive.
        val userId = if(myGroup) fkUserReceiver else fkUserShared

        val user: EntityUser = db.daoUser().get(userId) ?: return

        Log.i(TAG, "addUser(): ${user.email}, $fkUserShared")

        // Records whose sharer id is 0 produce no row.
        if(fkUserShared == null || fkUserShared != 0) {
            // A user already in the list is skipped, so only the first shared record per user is
            // kept; two records for the same receiver give one row counted from the first record.
            for (value in listUsers) {
                if(user.pk_user == value.pkUser)
                    return
            }

            var totalSharedWith = 0
            // For a sharer, the count is the number of accounts attached to this shared record;
            // for a receiver, it is the number of accounts owned by the sharer.
            if(myGroup)
                totalSharedWith = db.daoSharedAccounts().countByFkShared(shared.pk_shared)
            else
                totalSharedWith = db.daoAccounts().countByUser(fkUserShared!!)

            val modelUser = ModelUser(user, pkShared!!, fkUserShared!!, fkUserReceiver!!, totalSharedWith)
            listUsers.add(modelUser)
        }
    }

    /**
     * Takes each row's photo name from its user record, loads it from local storage if the file
     * exists, and otherwise starts an asynchronous download that fills the bitmap later.
     */
    private fun setProfileFiles() {
        Log.i(TAG, "setProfileFiles()")

        val fileManager = FileManager(this)

        for (user in listUsers) {
            val entityUser: EntityUser? = db.daoUser().get(user.pkUser)
            val photoName = entityUser?.photo_name ?: ""

            // A missing user record or an empty photo name clears the bitmap so the row shows no
            // picture.
            if(photoName.length == 0) {
                user.bitmap = null
                continue
            }

            val file: File = fileManager.getFileProfile(photoName)

            if(file.exists()) {
                Log.i(TAG, "email: ${entityUser!!.email}, ${file.absolutePath} FOUND!")
                val bitmap = fileManager.getBitmapProfile(photoName)
                // If decoding returns null, the previous bitmap is left as it was.
                if(bitmap != null)
                    user.bitmap = bitmap
            }
            else {
                Log.e(TAG, "email: ${entityUser!!.email}, ${file.absolutePath} NOT FOUND!")
                requestDownloadPicture(
                        entityUser.email!!,
                        photoName,
                        user)
            }
        }
    }

    private fun setSwipeButtons() {
        if(swipeButtons == null) {
            //region Swipe Buttons
            swipeButtons = object : SwipeButtons(this@ActivityGroupUsers) {
                // Called per swiped row, so myGroup is read each time: every row gets a delete
                // button, and only the sharer's rows also get an edit button.
                override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {

                    underlayButtons.add(
                        UnderlayButton(this@ActivityGroupUsers,
                        R.string.action_delete, R.drawable.icon_delete,
                        R.color.background) { position ->
                            adapter.notifyItemChanged(position)
                            showDialogDelete(position)
                        })

                    if(myGroup)
                        underlayButtons.add(
                            UnderlayButton(this@ActivityGroupUsers,
                            R.string.action_edit, R.drawable.icon_details,
                            R.color.background) { position ->
                                adapter.notifyItemChanged(position)
                                val user = listUsers[position]
                                startActivityEditShared(user.pkShared, user.fkUserShared, user.fkUserReceiver)
                            })
                }
            }
            //endregion
        }
        (swipeButtons as SwipeButtons).attachToRecyclerView(recyclerView)
    }

    /**
     * Checks connectivity before asking, and the question text differs for sharer and receiver;
     * the delete request runs only after confirmation.
     */
    fun showDialogDelete(position: Int) {
        if(NetworkState(this).isOnline()) {
            val resId = if(myGroup) R.string.question_delete_share_1
                        else R.string.question_delete_share_2

            DialogDelete.newInstance(resId) {
                Log.i(TAG, "showDialogDelete()")
                requestDeleteSharedUser(position)
            }
                    .show(supportFragmentManager, "")
        }
        else {
            customDialog.showDialogError(R.string.message_not_network)
        }
    }

    private fun setEmptyList() {
        // The flag is true when the list is empty, so the empty-state layout shows exactly when
        // there are no rows; INVISIBLE keeps its space in the layout.
        val hasItems = listUsers.isEmpty()
        layoutEmpty.visibility = if(hasItems) View.VISIBLE else View.INVISIBLE
    }

    fun startActivityEditShared(pkShared: Int, fkUserShared: Int, fkUserReceiver: Int) {
        if(NetworkState(this).isOnline()) {
            Log.i(TAG, "startActivityEditShared(): $fkUser")

            val intent = Intent(this, ActivityEditShared::class.java)
            // These extra keys and the myGroup flag are what ActivityEditShared receives; zeros
            // come from the add button.
            intent.putExtra("pk_shared", pkShared)
            intent.putExtra("fk_user_shared", fkUserShared)
            intent.putExtra("fk_user_receiver", fkUserReceiver)
            intent.putExtra("my_group", myGroup)

            openActivity(intent, R.anim.bottom_in, R.anim.fade_out)
        }
        else {
            customDialog.showDialogError(R.string.message_not_network)
        }
    }

    private fun requestDeleteSharedUser(position: Int) {
        Log.i(TAG, "requestDeleteSharedUser()")

        showDialogLoading()

        // The position was captured when the swipe button was pressed and is read again here,
        // after confirmation, to find the row and its shared record.
        val modelUser = listUsers[position]

        val entityShared: EntitySharedBetweenUsers = db.daoSharedBetweenUsers().get(modelUser.pkShared)

        ServiceShared(this).delete(entityShared) { success, message ->
            if(success) {
                // On success the row is removed from the adapter, the other user's local record is
                // deleted, and the empty-state view is refreshed.
                adapter.removeItem(position)
                db.daoUser().delete(modelUser.pkUser)
                setEmptyList()
                dialogLoading?.showSavedAndClose(R.string.message_deleted) {
                    Log.i(TAG, "Shared user was deleted!")
                }
            }
            else {
                // On failure the loading dialog is closed directly and the server message is
                // shown.
                closeDialogLoading()
                customDialog.showDialogError(message)
            }
        }
    }

    private fun requestGetShared() {
        // The pull-to-refresh spinner is stopped at once; the loading dialog shows progress
        // instead.
        refreshLayout.isRefreshing = false
        refreshLayout.cancelLongPress()

        if(NetworkState(this).isOnline()) {
            showDialogLoading()
            // Only after the shared records are fetched successfully does the per-sharer sync
            // start, which then rebuilds the list.
            RequestShared(this).get { success, message ->
                if(success) {
                    requestSyncShared()
                }
                else {
                    closeDialogLoading()
                    customDialog.showDialogError(message)
                }
            }
        }
        else {
            customDialog.showDialogError(R.string.message_not_network)
        }
    }

    private fun requestSyncShared() {
        Log.i(TAG, "requestSyncShared()")

        // Collects the sharer id of every local shared record regardless of myGroup, keeping
        // duplicates, so a sharer in several records is requested once per record.
        val listEntitySharedAccounts: List<EntitySharedBetweenUsers> = db.daoSharedBetweenUsers().getAll()

        val list: MutableList<Int?> = arrayListOf()
        for (shared in listEntitySharedAccounts) {
            list.add(shared.fk_user_shared)
        }

        var counter = 0
        val size = list.size
        var errorShown = false

        // With nothing to sync, the dialog is closed and the list rebuilt at once.
        if(list.isEmpty()) {
            closeDialogLoading()

            setAdapter()
            return
        }

        for (fkUserShared in list) {

            // Connectivity is checked before each request; going offline shows one error, closes
            // the dialog and stops sending further requests.
            if(NetworkState(this).isOnline()) {
                RequestSyncAll(this).requestSyncShared(0, fkUserShared!!, false) { success, message, _ ->
                    if(success) {
                        Log.i(TAG, "requestSyncShared(): success for user $fkUserShared")
                    }
                    else {
                        Log.e(TAG, "requestSyncShared(): error for user $fkUserShared: $message")
                        if(!errorShown) {
                            errorShown = true
                            customDialog.showDialogError(message)
                        }
                    }

                    // --- Terminar cuando respondan todas las solicitudes o al primer error
                    counter++
                    if(counter >= size || errorShown) {
                        closeDialogLoading()

                        setAdapter()
                    }
                }
            }
            else {
                customDialog.showDialogError(R.string.message_not_network)
                closeDialogLoading()
                break
            }
        }
    }

    private fun requestDownloadPicture(email: String, fileName: String, modelUser: ModelUser) {
        Log.i(TAG, "requestDownloadPicture()")

        // Runs asynchronously. A non-null bitmap is stored on the same ModelUser object and the
        // whole adapter is refreshed; a null result leaves the row unchanged.
        ServiceS3(this).download(email, fileName,true) { bitmap ->
            if(bitmap != null) {
                modelUser.bitmap = bitmap
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun showDialogLoading() {
        // Each call replaces the stored reference, so closeDialogLoading dismisses only the most
        // recently shown dialog.
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(supportFragmentManager, "")
    }

    private fun handleWebSocketResponses() {
        try {
            val application = MainApplication.getAppInstance(this)
            // The ViewModel is taken from the application's store, so every screen using this call
            // shares the same instance across activity recreation.
            webSocketViewModel = ViewModelProvider(
                application.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            )
                .get(WebSocketViewModel::class.java)
        }
        catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }

        // Observing with this activity as lifecycle owner means events arrive only while it is
        // started, and the observer is removed on destroy.
        webSocketViewModel.messageLiveData.observe(this) { response: WebSocketResponse ->
            Log.i(TAG, "Event: ${response.event}: ${response.data}")

            // Only successful events among these four rebuild the list; other successful events
            // are ignored and failures are only logged.
            if(response.success && setOf(
                    "reset-database",
                    "shared-between-user-insert",
                    "shared-between-user-update",
                    "shared-between-user-delete").contains(response.event)) {
                setAdapter()
            }
            else if(!response.success) {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }

    private fun closeDialogLoading() {
        try {
            // Dismissing after the fragment manager has saved its state throws
            // IllegalStateException, which is logged and ignored here.
            dialogLoading?.dismiss()
        }
        catch (e: IllegalStateException) {
            Log.e(TAG, "exception: $e")
        }
    }

    override fun onDestroy() {
        // Closes any open loading dialog before the activity is torn down.
        closeDialogLoading()
        super.onDestroy()
    }

    interface OnFinished {
        fun onFinish()
    }

    companion object {
        /**
         * Log tag used by every log call in this activity.
         */
        private const val TAG = "GROUP_USERS"
    }
}
