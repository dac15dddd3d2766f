/*
 * A dialog that exports one of several record lists to an .xls or .csv file and delivers it by
 * saving on the device, email, Dropbox, Drive or other apps. The caller builds it with newInstance
 * and assigns the list properties before the view exists. onViewCreated hands the list matching
 * source to a ShareManager, binds the views and restores the last chosen format and service from
 * preferences. Pressing share checks the plan, saves the choices, starts the sending animation and
 * routes the created file to the chosen service. The service reports back through one
 * OnShareFinished listener, which ends the animation and clears isRunning.
 */
package com.jalrora.gastosdiarios4.share

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterImageText
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.google.DriveV3
import com.jalrora.gastosdiarios4.models.ModelAgenda
import com.jalrora.gastosdiarios4.models.ModelDebtRecord
import com.jalrora.gastosdiarios4.models.ModelGoalRecords
import com.jalrora.gastosdiarios4.models.ModelImageText
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.models.ModelReportByCategory
import com.jalrora.gastosdiarios4.models.ModelReportByDate
import com.jalrora.gastosdiarios4.models.ModelReportBySubcategory
import com.jalrora.gastosdiarios4.models.ModelTrendHeader
import com.jalrora.gastosdiarios4.server.others.RequestEmail
import com.jalrora.gastosdiarios4.utils.Constants
import com.jalrora.gastosdiarios4.utils.dropbox.DropboxV7
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch

class DialogShare : BaseDialogFragment(R.layout.dialog_share) {

    private lateinit var buttonService: Button
    private lateinit var buttonClose: Button
    private lateinit var buttonClose2: Button
    private lateinit var layoutAnimation: LinearLayout
    private lateinit var layoutContent: ConstraintLayout
    private lateinit var layoutContentAnimation: ConstraintLayout
    private lateinit var textFileName: TextView
    private lateinit var textTitle: TextView
    private lateinit var textDescription: TextView
    private lateinit var textEmail: TextView
    private lateinit var imageService: ImageView
    private lateinit var imageCheck: ImageView
    /**
     * These lists are public and are read only once, by setShareManager during onViewCreated. A
     * list assigned after the view is created never reaches the ShareManager.
     */
    var listModelMovements: List<ModelMovement>? = null
    var listModelReportsByCategory: List<ModelReportByCategory>? = null
    var listModelReportsByDate: List<ModelReportByDate>? = null
    var listModelReportsBySubcategory: List<ModelReportBySubcategory>? = null
    var listModelAgenda: List<ModelAgenda>? = null
    var listModelDebtRecords: List<ModelDebtRecord>? = null
    var listModelGoalRecords: List<ModelGoalRecords>? = null
    var listTrendHeaders: List<ModelTrendHeader>? = null

    /**
     * Read from DbQuery in initialize. It is used as the mail recipient, and also as the text
     * shown by the sending animation.
     */
    private var email: String = ""
    private lateinit var shareManager: ShareManager
    private lateinit var customDialog: CustomDialog
    private lateinit var preferences: SharedPreferences
    private lateinit var driveV3: DriveV3
    /**
     * True from the start of sendFile until the share listener fires. onPause reads it to decide
     * whether the dialog may close.
     */
    private var isRunning = false
    /**
     * Selects which list setShareManager passes on, and is forwarded to createFile. Only codes 1,
     * 4 to 10 and 25 pass a list of their own. Any other code passes only the trend headers.
     */
    private var source: Int = 0
    private var theme: Int = 0
    /**
     * Position in the service list built by getListServices: 0 device, 1 email, 2 Dropbox, 3
     * Drive, 4 other apps. When no preference is saved, it starts at 1.
     */
    private var service: Int = 0
    /**
     * Segment position: 0 gives .xls and any other value gives .csv. This matches the order in
     * which the XLS and CSV buttons are added.
     */
    private var format: Int = 0
    private var fileName = ""
    private var subtitle = ""
    private var balance = 0.0
    /**
     * String id for the chosen service's name. updateButtonService sets it, and the finishing
     * animation receives it.
     */
    private var resourceText = 0
    private lateinit var view: View

    /**
     * initialize must run before updateButtonService and setPosition, because it loads the saved
     * service and format they display. updateButtonService also needs buttonService, so it runs
     * after the views are bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize(view)
        setShareManager()

        buttonService       = view.findViewById(R.id.buttonService)
        buttonClose         = view.findViewById(R.id.buttonClose)
        buttonClose2        = view.findViewById(R.id.buttonClose2)
        textFileName        = view.findViewById(R.id.textFileName)
        layoutAnimation     = view.findViewById(R.id.layoutAnimation)
        layoutContent       = view.findViewById(R.id.layoutContent)
        layoutContentAnimation = view.findViewById(R.id.layoutContentAnimation)
        textTitle           = view.findViewById(R.id.textTitle)
        textEmail           = view.findViewById(R.id.textEmail)
        textDescription     = view.findViewById(R.id.textDescription)
        imageService        = view.findViewById(R.id.imageService)
        imageCheck          = view.findViewById(R.id.imageCheck)

        buttonService.setOnClickListener {
            showDialogListServices()
        }

        textFileName.text = fileName
        updateButtonService()

        buttonClose2.setOnClickListener {
            dismiss()
        }

        val segmentedGroup = view.findViewById<SegmentedGroup>(R.id.segmentedGroupFormat)
        segmentedGroup.addButton(R.id.buttonXLS, R.string.extension_xls, R.color.palette_green)
        segmentedGroup.addButton(R.id.buttonCSV, R.string.extension_csv, R.color.palette_green)
        segmentedGroup.setPosition(format) // Selección por defecto
        // On change, the shown name is rebuilt with the new extension. For example, fileName
        // "gastos" and position 1 give "gastos.csv".
        segmentedGroup.setChangePositionListener { position: Int ->
            format = position
            textFileName.text = getFileName()
        }

        view.findViewById<Button>(R.id.buttonShare).setOnClickListener {
            startShare()
        }

        buttonClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * While a send is in progress the dialog stays open, so the animation and the result callback
     * still have a live view. Otherwise, leaving the screen closes it.
     */
    override fun onPause() {
        if (!isRunning) { dismiss() }
        super.onPause()
    }

    private fun initialize(view: View) {
        this.view = view
        customDialog = CustomDialog(baseContext)
        preferences = baseContext.getPreferences()
        format = preferences.getInt("share_format", 0)
        service = preferences.getInt("share_service", 1)
        driveV3 = DriveV3(baseContext)
        val dbQuery = DbQuery(baseContext)
        // When there is no preference entity, theme stays 0. getListServices uses theme to pick
        // the device icon colour.
        dbQuery.entityPreference?.theme?.let { theme = it }
        email = dbQuery.email
    }

    private fun setShareManager() {
        shareManager = ShareManager(baseContext, subtitle, balance)
        // Trend headers are assigned for every source, so case 7 below only repeats this
        // assignment.
        shareManager.listTrendHeaders = listTrendHeaders

        when (source) {
            1 -> shareManager.listModelMovements = listModelMovements
            4 -> shareManager.listModelAgenda = listModelAgenda
            5 -> shareManager.listModelReportsByDate = listModelReportsByDate
            6 -> shareManager.listModelReportsByCategory = listModelReportsByCategory
            7 -> shareManager.listTrendHeaders = listTrendHeaders
            8 -> shareManager.listModelMovements = listModelMovements
            9 -> shareManager.listModelDebtRecords = listModelDebtRecords
            10 -> shareManager.listModelGoalRecords = listModelGoalRecords
            25 -> shareManager.listModelReportsBySubcategory = listModelReportsBySubcategory
        }
    }

    /**
     * A user with a plan may use any service. Without a plan, only service 0 (save on device) is
     * allowed, and every other service opens DialogPlanRequired instead of sending.
     */
    private fun startShare() {
        val dbQuery = DbQuery(baseContext)
        val isPermitted = dbQuery.hasPlan

        if (isPermitted) { sendFile()
        } else {
            if (service != 0) {
                DialogPlanRequired.newInstance().show(parentFragmentManager, "")
            } else {
                sendFile()
            }
        }
    }

    private fun sendFile() {
        // Dropbox needs a stored credential.
        if (service == 2) {
            // If the credential is missing, the method returns before anything is saved or sent.
            // The panel explains where to connect Dropbox, and the choice of service is not
            // persisted.
            val credential = baseContext.getPreferences().getString("dropbox_credential", null)
            if (credential == null) {
                showDropboxMessageError()
                return
            }
        }

        // Saved only once the checks pass, so the next dialog opens with this format and service.
        val editor = preferences.edit()
        editor.putInt("share_format", format)
        editor.putInt("share_service", service)
        editor.apply()

        // Set before the asynchronous work starts, so an onPause during the upload no longer
        // dismisses the dialog.
        isRunning = true
        val animation = AnimationShare(baseContext, service, theme, view)
        animation.startAnimationSending(email)

        // The listener is shared by every route. It ends the animation with the result and the
        // service name. Only for service 4 (other apps) does the dialog close itself after the
        // animation.
        val listener = ShareManager.OnShareFinished { isSuccessful: Boolean, messageResult: String ->
            Log.i(TAG, "new FileShare(context).sendFile() -> $messageResult")
            isRunning = false
            animation.startAnimationFinished(isSuccessful, messageResult, resourceText) {
                if (service == 4) dismiss()
            }
        }

        // The name and extension are computed now, so they reflect the format selected at the
        // moment of sending.
        send(getFileName(), email, service, source, format, listener)
    }

    /**
     * createFile returns null on failure. In that case the listener gets false plus an error text
     * that ends with the file name. Otherwise the file is handed to the chosen service, and each
     * route reports back through the same listener.
     */
    private fun send(fileName: String, recipient: String, service: Int, source: Int, format: Int, listener: ShareManager.OnShareFinished) {
        var messageResult: String?
        Log.i(TAG, "sendFile()")
        val file = shareManager.createFile(fileName, source, format)

        if (file != null) {
            when (service) {
                Constants.SHARE_ON_DEVICE -> {
                    Log.i(TAG, "SHARE_ON_DEVICE")
                    shareManager.saveFileOnDevice(file, listener)
                }
                Constants.SHARE_BY_MAIL -> {
                    Log.i(TAG, "SHARE_BY_MAIL")
                    RequestEmail(baseContext).sendFile(file, recipient) { isSuccessful, message ->
                        Log.i(TAG, "new DbServer(context).sendEmail().request()")
                        listener.onFinish(isSuccessful, message)
                    }
                }
                Constants.SHARE_BY_DROPBOX -> {
                    Log.i(TAG, "SHARE_BY_DROPBOX")
                    DropboxV7(baseContext).uploadFile(file) { isSuccessful, message ->
                        listener.onFinish(isSuccessful, message ?: "")
                    }
                }
                Constants.SHARE_BY_DRIVE -> {
                    Log.i(TAG, "SHARE_BY_DRIVE")
                    driveV3.uploadFile(file) { isSuccessful, message ->
                        listener.onFinish(isSuccessful, message ?: "")
                    }
                }
                else -> {
                    Log.i(TAG, "other apps")
                    // This route gets the recipient and the file name rather than the created file
                    // object.
                    shareManager.sendWithOtherApps(recipient, fileName, listener)
                }
            }
        } else {
            messageResult = baseContext.getString(R.string.message_file_error) + "\n\n" + fileName
            listener.onFinish(false, messageResult)
        }
    }

    /**
     * The stored fileName has no extension. For example, "gastos" with format 0 gives
     * "gastos.xls".
     */
    private fun getFileName(): String {
        val extension = if (format == 0) ".xls" else ".csv"
        return fileName + extension
    }

    /**
     * The options are rebuilt on each call. The tapped position becomes the service code directly,
     * so the order in getListServices defines the codes.
     */
    private fun showDialogListServices() {
        val options = getListServices()
        val dialog = customDialog.buildDialog(R.layout.dialog_list)

        val recyclerView: RecyclerView = dialog.findViewById(R.id.recyclerView)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(baseContext)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = AdapterImageText(baseContext, options)

        val touch = ItemTouch.addTo(recyclerView)
        touch.setOnItemClickListener { _: RecyclerView, position: Int, _: View ->
            for (i in options) { i.isSelected = false }
            options[position].isSelected = true
            service = position
            updateButtonService()
            dialog.dismiss()
        }
    }

    /**
     * This sets the button's icon, text, border and colour, and also records resourceText for the
     * animation. The else branch covers code 4 and any unexpected value, and keeps the default
     * tint colour.
     */
    private fun updateButtonService() {
        var idDrawable = 0
        var idString = R.string.others_apps
        var color = baseContext.getColor(R.color.tint_navigation_icons)
        when (service) {
            0 -> {
                resourceText = R.string.device
                idString = R.string.device
                color = baseContext.getColor(R.color.tint_navigation_icons)
                idDrawable = R.drawable.icon_device
                buttonService.setBackgroundResource(R.drawable.button_border_black)
            }
            1 -> {
                resourceText = R.string.email
                idString = R.string.email
                idDrawable = R.drawable.icon_email
                color = baseContext.getColor(R.color.palette_red)
                buttonService.setBackgroundResource(R.drawable.button_border_red)
            }
            2 -> {
                resourceText = R.string.dropbox
                idString = R.string.dropbox
                idDrawable = R.drawable.icon_dropbox
                color = baseContext.getColor(R.color.palette_blue)
                buttonService.setBackgroundResource(R.drawable.button_border_blue)
            }
            3 -> {
                resourceText = R.string.drive
                idString = R.string.drive
                idDrawable = R.drawable.icon_drive
                color = baseContext.getColor(R.color.palette_green)
                buttonService.setBackgroundResource(R.drawable.button_border_green)
            }
            else -> {
                resourceText = R.string.others_apps
                idString = R.string.others_apps
                idDrawable = R.drawable.icon_all_accounts
                buttonService.setBackgroundResource(R.drawable.button_border_grey)
            }
        }
        // Every branch assigns idDrawable, so it is never 0 here. The icon is tinted with the same
        // colour as the text.
        val drawable = functions.getDrawable(idDrawable, color, true)
        buttonService.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        buttonService.setTextColor(color)
        buttonService.text = baseContext.getString(idString)
    }

    /**
     * The order must stay in line with the codes in updateButtonService: index 0 device, 1 email,
     * 2 Dropbox, 3 Drive, 4 other apps. Reordering it would change which service a tap selects.
     */
    private fun getListServices(): List<ModelImageText> {
        val options: MutableList<ModelImageText> = ArrayList()
        options.add(addItem(R.string.device, R.drawable.icon_device, if (theme == 0) R.color.grey_800 else R.color.grey_900))
        options.add(addItem(R.string.email, R.drawable.icon_email, R.color.palette_red))
        options.add(addItem(R.string.dropbox, R.drawable.icon_dropbox, R.color.palette_blue))
        options.add(addItem(R.string.drive, R.drawable.icon_drive, R.color.palette_green))
        options.add(addItem(R.string.others_apps, R.drawable.icon_all_accounts, R.color.grey_500))
        return options
    }

    private fun addItem(text: Int, icon: Int, color: Int): ModelImageText {
        // The adapter's model takes text, a drawable resource name and a hex colour string, so the
        // resource ids are resolved here.
        return ModelImageText(baseContext.getString(text), getResourceName(baseContext, icon), getHexadecimal(baseContext, color))
    }

    /**
     * Replaces the form with the result panel to report a missing Dropbox credential. It shows the
     * settings path as the settings label, " / " and the Dropbox label, with a white close icon on
     * a red circle. buttonClose2 becomes visible as the way out.
     */
    private fun showDropboxMessageError() {
        val description = baseContext.getString(R.string.message_dropbox_03)
        val textAccountSettings = baseContext.getString(R.string.menu_settings)
        val textAccount = baseContext.getString(R.string.dropbox)
        val text = textAccountSettings + " / " + textAccount
        val name = getResourceName(baseContext, R.drawable.icon_close)
        val color = getHexadecimal(baseContext, R.color.palette_red)
        val background = functions.getDrawableCircle(color)

        // Hiding the form leaves no share button, so this message ends the attempt.
        layoutContent.visibility = View.GONE
        layoutContentAnimation.visibility = View.VISIBLE

        textTitle.text = baseContext.getString(R.string.title_problem)
        textEmail.text = text
        imageService.setImageDrawable(functions.getDrawableIcon(name, "#FFFFFF"))
        imageService.background = background
        textDescription.text = description
        buttonClose2.visibility = View.VISIBLE
    }

    companion object {
        private const val TAG = "DIALOG_SHARE"

        /**
         * Values are set directly on the fields rather than through fragment arguments. The list
         * properties still have to be assigned on the returned instance before it is shown.
         */
        @JvmStatic
        fun newInstance(source: Int, fileName: String, subtitle: String, balance: Double): DialogShare {
            val dialog = DialogShare()
            dialog.source = source
            dialog.fileName = fileName
            dialog.subtitle = subtitle
            dialog.balance = balance
            return dialog
        }
    }
}
