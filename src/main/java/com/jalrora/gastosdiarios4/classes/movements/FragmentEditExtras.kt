/*
 * Edits the extra fields of a movement (detail, beneficiary, date, time, place, pictures, pending
 * or confirmed status, and credit-card installments), all held in a single Content object. The
 * initial Content comes from the fragment arguments. Dialogs and segmented controls write straight
 * into it, and onPause copies the text fields and pictures back and reports them through
 * OnContentChanged. Content that the host sends through setContent before the view exists is held
 * in pendingContent and applied in onViewCreated. Choosing a place first checks location
 * permission and then the plan before asking the host to change the map state.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDate
import com.jalrora.gastosdiarios4.dialogs.DialogListDays
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.dialogs.DialogTime
import com.jalrora.gastosdiarios4.files.CapturePictures
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.views.SegmentedGroup

class FragmentEditExtras : Fragment() {

    /**
     * Both fields refer to the same object assigned in onAttach; the host is also cast to the
     * listener interfaces below.
     */
    private lateinit var hostActivity: Activity
    private lateinit var hostContext: Context

    private lateinit var dateHelper: DateHelper
    private lateinit var customDialog: CustomDialog
    /**
     * Created in onCreateView from content.pictures. Until then it is null, so showProgress,
     * hideProgress and the picture copy in setContent() do nothing.
     */
    private var capture: CapturePictures? = null

    private lateinit var requestPermissionLocation: ActivityResultLauncher<String>

    /**
     * Working copy edited in place by the date, time, installment and segmented-control callbacks;
     * setContent(Content) replaces it entirely.
     */
    private var content = Content()
    /**
     * Holds Content that arrived while getView() was null; onViewCreated applies it once and
     * clears it.
     */
    private var pendingContent: Content? = null
    /**
     * When true at onViewCreated, resetViews() runs once after any pending content and the flag is
     * cleared.
     */
    private var resetViews = false

    private var layoutImages: ConstraintLayout? = null
    private var editBeneficiary: EditText? = null
    private var editDetail: EditText? = null
    private var textDate: TextView? = null
    private var textTime: TextView? = null
    private var textPlace: TextView? = null
    private var textLabelImage: TextView? = null
    private var textInstallmentsCount: TextView? = null
    private var textPaymentModality: TextView? = null
    private var textLabelInstallments: TextView? = null
    private var layoutInstallments: LinearLayout? = null
    private var layoutInstallmentsCount: LinearLayout? = null
    private var segmentedInstallmentType: SegmentedGroup? = null
    private var segmentedStatus: SegmentedGroup? = null

    /**
     * Choices shown by the installments dialog. Because they start at 1, the monthly division in
     * showInstallmentsInfoDialog never divides by zero.
     */
    private val installmentItems = (1..36).toList()

    private lateinit var onViewCreatedListener: OnViewCreatedListener
    private lateinit var onContentChanged: OnContentChanged
    private lateinit var onPressedButtonMap: OnPressedButtonMap
    private lateinit var onOpenFragmentEditMovement: OnOpenFragmentEditMovement


    /**
     * True only when the tablet resource flag is set and the device is currently in landscape.
     */
    private val isTabletLandscape: Boolean
        get() = resources.getBoolean(R.bool.isTablet) &&
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE


    /**
     * Without a plan the host is not notified and DialogPlanRequired is shown instead. With a plan
     * the host receives map state 3.
     */
    private fun openMap() {
        val dbQuery = DbQuery(hostContext)
        if (dbQuery.hasPlan) {
            onPressedButtonMap.onChangeStateMap(3)
        } else {
            val dialogPlanRequired = DialogPlanRequired.newInstance()
            dialogPlanRequired.show(parentFragmentManager, "")
        }
    }

    /**
     * Copies only the two text fields and the pictures; date, time, status and installments are
     * already written into content by their own callbacks.
     */
    private fun setContent() {
        content.detail = editDetail?.text.toString()
        content.beneficiary = editBeneficiary?.text.toString()
        capture?.let { content.pictures = it.pictures }
        onContentChanged.onContentChanged(content)
    }

    /**
     * Position 0 means credit_msi = 1 and position 1 means credit_msi = 0. For example, credit_msi
     * 1 selects buttonMsi, and tapping "with interest" stores 0.
     */
    private fun setSegmentedInstallmentType(layoutView: View) {
        segmentedInstallmentType = layoutView.findViewById(R.id.segmentedInstallmentType)
        segmentedInstallmentType?.apply {
            addButton(R.id.buttonMsi, R.string.movement_msi, R.color.palette_green)
            addButton(R.id.buttonWithInterest, R.string.movement_with_interest, R.color.palette_red)
            setPosition(if (content.credit_msi == 1) 0 else 1)
            setChangePositionListener { position ->
                content.credit_msi = if (position == 0) 1 else 0
            }
        }
    }

    /**
     * The segment position is stored as content.status unchanged, so 0 is pending and 1 is
     * confirmed, following the order of addButton.
     */
    private fun setSegmentedStatus(layoutView: View) {
        segmentedStatus = layoutView.findViewById(R.id.segmentedStatus)
        segmentedStatus?.apply {
            addButton(R.id.buttonPending, R.string.pending, R.color.palette_green)
            addButton(R.id.buttonConfirm, R.string.confirmed, R.color.palette_green)
            setPosition(content.status)
            setChangePositionListener { position ->
                content.status = position
            }
        }
    }


    /**
     * An empty date is first filled with the current date from DateHelper, so the dialog always
     * opens on a concrete value.
     */
    private fun showDialogDate() {
        if (content.date.isEmpty())
            content.date = dateHelper.getDate()
        val dialogDate = DialogDate.newInstance(content.date, { onDateSelected(it) })
        dialogDate.show(parentFragmentManager, "DIALOG_FRAGMENT_DATE")
    }

    private fun onDateSelected(date: String) {
        content.date = date
        textDate?.text = dateHelper.getDateToDisplay(date)
    }


    /**
     * The dialog opens on the current installment count. A new choice updates content and the
     * label, then shows the explanatory message.
     */
    private fun showDialogInstallments() {
        val dialogListDays = DialogListDays.newInstance(
            content.creditInstallments,
            installmentItems
        ) { installments ->
            content.creditInstallments = installments
            textInstallmentsCount?.text = installments.toString()
            showInstallmentsInfoDialog(installments)
        }
        dialogListDays.show(parentFragmentManager, "DIALOG_INSTALLMENTS")
    }

    /**
     * A single installment gets its own text. With a positive amount, the per-installment figure
     * is amount divided by count, for example 1200.0 / 12 = "100.00". Otherwise only the count is
     * shown.
     */
    private fun showInstallmentsInfoDialog(installments: Int) {
        val message = when {
            installments == 1 -> {
                hostContext.getString(R.string.installments_info_single)
            }
            content.amount > 0.0 -> {
                val monthlyPayment = content.amount / installments
                val formatted = String.format("%.2f", monthlyPayment)
                hostContext.getString(R.string.installments_info_with_amount, installments, formatted)
            }
            else -> {
                hostContext.getString(R.string.installments_info_multiple, installments)
            }
        }

        customDialog.showDialogMessage(
            R.string.movement_installments,
            R.string.empty,
            message
        )
    }


    /**
     * An empty time is filled with the current time first, mirroring showDialogDate.
     */
    private fun showDialogTime() {
        if (content.time.isEmpty())
            content.time = dateHelper.time
        // Only the first callback argument, the formatted time string, is used; the other three
        // are ignored.
        val dialogTime = DialogTime.newInstance(content.time, { time, _, _, _ -> onTimeSelected(time) })
        dialogTime.show(parentFragmentManager, "DIALOG_TIME")
    }

    private fun onTimeSelected(time: String) {
        content.time = time
        textTime?.text = dateHelper.getTimeToDisplay(time)
    }


    /**
     * An already granted coarse permission opens the map directly. Otherwise the fine-location
     * request is launched, or the permission dialog with code 1005 is shown when the system says a
     * rationale should be displayed.
     */
    private fun verifyLocationPermission() {
        Log.i(TAG, "verifyLocationPermission()")
        val permissionStatus = ContextCompat.checkSelfPermission(
            hostActivity, Manifest.permission.ACCESS_COARSE_LOCATION
        )

        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "PERMISSION_GRANTED")
            openMap()
        } else {
            Log.i(TAG, "PERMISSION_DENIED")
            val shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            if (shouldShowRationale) {
                customDialog.showDialogPermission(1005)
            } else {
                Log.i(TAG, "requestPermissions()")
                requestPermissionLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }


    /**
     * The host is cast to all four listener interfaces. A failed cast is only logged and leaves
     * the matching lateinit unset, so the host has to implement every interface for later calls to
     * work.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as Activity
        hostContext = context
        try {
            onViewCreatedListener = context as OnViewCreatedListener
            onContentChanged = context as OnContentChanged
            onPressedButtonMap = hostActivity as OnPressedButtonMap
            onOpenFragmentEditMovement = hostActivity as OnOpenFragmentEditMovement
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach(): ", e)
        }
        // Registered during onAttach because result launchers must be registered before the
        // fragment is created. The map opens if the request was granted, or if coarse location was
        // granted even though fine was refused.
        requestPermissionLocation = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted || ContextCompat.checkSelfPermission(
                    hostActivity, Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openMap()
            } else {
                customDialog.showDialogPermission(1005)
            }
        }
    }

    /**
     * Anything in the arguments other than a Content falls back to an empty Content, so later code
     * never sees a null content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val serialized = arguments?.getSerializable(ARG_CONTENT)
        content = if (serialized is Content) serialized else Content()
    }

    /**
     * Helpers and views are bound before the segmented controls are set up, because those read
     * content, which onCreate has already loaded. The host is notified last, when every view
     * reference is set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_extras, container, false)

        dateHelper = DateHelper(hostContext)
        capture = CapturePictures(hostContext, view, this, content.pictures)
        customDialog = CustomDialog(hostContext)

        layoutImages = view.findViewById(R.id.layoutImages)
        editBeneficiary = view.findViewById(R.id.editBeneficiary)
        editDetail = view.findViewById(R.id.editDetail)
        textDate = view.findViewById(R.id.textDate)
        textTime = view.findViewById(R.id.textTime)
        textPlace = view.findViewById(R.id.textPlace)
        textLabelImage = view.findViewById(R.id.textLabelImage)

        setSegmentedStatus(view)

        layoutInstallments = view.findViewById(R.id.layoutInstallments)
        layoutInstallmentsCount = view.findViewById(R.id.layoutInstallmentsCount)
        textInstallmentsCount = view.findViewById(R.id.textInstallmentsCount)
        textPaymentModality = view.findViewById(R.id.textPaymentModality)
        textLabelInstallments = view.findViewById(R.id.textLabelInstallments)

        setSegmentedInstallmentType(view)

        textDate?.setOnClickListener { showDialogDate() }
        textTime?.setOnClickListener { showDialogTime() }
        textPlace?.setOnClickListener { verifyLocationPermission() }
        layoutInstallmentsCount?.setOnClickListener { showDialogInstallments() }

        val imageBack = view.findViewById<View>(R.id.imageBack)
        // The back button is hidden in tablet landscape. Otherwise tapping it hands the current
        // content to the host.
        if (isTabletLandscape) imageBack.visibility = View.GONE
        imageBack.setOnClickListener {
            onOpenFragmentEditMovement.onFragmentEditMovement(content)
        }

        // getView() is still null at this point, so a setContent call made from this callback goes
        // to pendingContent.
        onViewCreatedListener.onViewCreated()
        return view
    }

    /**
     * Saves the edits before the host can read them while the fragment leaves the foreground.
     */
    override fun onPause() {
        Log.i(TAG, "onPause()")
        setContent()
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        // A new SetAnalytics is created on every resume.
        SetAnalytics(hostContext)
    }

    /**
     * Pending content is applied before any reset, so if both are present the reset wins and
     * clears the text fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pendingContent?.let {
            updateViews(it)
            pendingContent = null
        }
        if (resetViews) {
            resetViews()
            resetViews = false
        }
    }


    /**
     * Refreshes every view from the given content. A NullPointerException from any step is logged
     * and stops the remaining updates.
     */
    private fun updateViews(content: Content) {
        try {
            editDetail?.setText(content.detail)
            textDate?.text = dateHelper.getDateToDisplay(content.date)
            textTime?.text = dateHelper.getTimeToDisplay(content.time)
            editBeneficiary?.setText(content.beneficiary)
            segmentedStatus?.setPosition(content.status)

            // An empty place name shows the hint in a discreet color instead of a blank label.
            if (content.placeName.isEmpty()) {
                textPlace?.setText(R.string.hint_place)
                textPlace?.setTextColor(hostContext.getColor(R.color.text_discrete))
            } else {
                textPlace?.text = content.placeName
                textPlace?.setTextColor(hostContext.getColor(R.color.text_spinner))
            }

            updateInstallmentsSection(content)
        } catch (e: NullPointerException) {
            e.message?.let { Log.e(TAG, it) }
        }
    }

    /**
     * The section is visible only when credit_card is 1 and currentScreen is 1. Inside it, a
     * non-empty credit_group hides the modality, type selector, label and count, so only the outer
     * layout stays visible.
     */
    private fun updateInstallmentsSection(content: Content) {
        val showInstallments = content.credit_card == 1 && content.currentScreen == 1

        layoutInstallments?.visibility = if (showInstallments) View.VISIBLE else View.GONE
        textInstallmentsCount?.text = content.creditInstallments.toString()
        segmentedInstallmentType?.setPosition(if (content.credit_msi == 1) 0 else 1)

        val isInGroup = content.credit_group.isNotEmpty()
        textPaymentModality?.visibility = if (isInGroup) View.GONE else View.VISIBLE
        segmentedInstallmentType?.visibility = if (isInGroup) View.GONE else View.VISIBLE
        textLabelInstallments?.visibility = if (isInGroup) View.GONE else View.VISIBLE
        layoutInstallmentsCount?.visibility = if (isInGroup) View.GONE else View.VISIBLE
    }


    /**
     * Clears the text fields, the place and the captured pictures, but re-reads status and
     * installments from the current content rather than resetting them.
     */
    fun resetViews() {
        try {
            editDetail?.setText("")
            editBeneficiary?.setText("")
            segmentedStatus?.setPosition(content.status)
            textPlace?.setText(R.string.hint_place)
            textPlace?.setTextColor(hostContext.getColor(R.color.text_discrete))
            capture?.clearAll()
            textInstallmentsCount?.text = content.creditInstallments.toString()
            segmentedInstallmentType?.setPosition(if (content.credit_msi == 1) 0 else 1)
        } catch (e: NullPointerException) {
            e.message?.let { Log.e(TAG, it) }
        }
    }

    /**
     * Shows or hides both the image label and the image layout together.
     */
    fun showImageBoxes(show: Boolean) {
        textLabelImage?.visibility = if (show) View.VISIBLE else View.GONE
        layoutImages?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showProgress(box: Int) {
        capture?.showProgress(box)
    }

    /**
     * Reloads the pictures after hiding the progress indicator for that box, so a finished capture
     * appears.
     */
    fun hideProgress(box: Int) {
        capture?.hideProgress(box)
        capture?.loadPictures()
    }

    /**
     * Replaces the working content and updates the views now if they exist; otherwise it defers
     * the update to onViewCreated through pendingContent.
     */
    fun setContent(content: Content) {
        Log.i(TAG, "setContent()")
        this.content = content
        if (view != null) {
            updateViews(content)
        } else {
            pendingContent = content
        }
    }

    interface OnViewCreatedListener {
        fun onViewCreated()
    }

    interface OnPressedButtonMap {
        fun onChangeStateMap(state: Int)
    }

    interface OnContentChanged {
        fun onContentChanged(content: Content)
    }

    interface OnOpenFragmentEditMovement {
        fun onFragmentEditMovement(content: Content)
    }

    companion object {
        private const val TAG = "FRAGMENT_EDIT"
        private const val ARG_CONTENT = "content"

        /**
         * Stores the content as a Serializable argument, which onCreate reads back under the same
         * key.
         */
        fun getInstance(passedContent: Content): FragmentEditExtras {
            return FragmentEditExtras().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CONTENT, passedContent)
                }
            }
        }
    }
}
