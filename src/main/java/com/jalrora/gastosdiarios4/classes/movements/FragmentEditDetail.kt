/*
 * A fragment for editing the detail part of a movement: detail text, beneficiary, date, time,
 * place, status and pictures, all held in one Content object. The content is read from the
 * fragment arguments in onCreate and shown in the views that onCreateView builds. Edits reach the
 * content in two ways: dialog and status changes write to it straight away, while the typed text
 * and the pictures are copied in on each onPause, and the host is then handed the content. The
 * host activity is expected to implement the four listener interfaces, which onAttach casts.
 * Content passed in while there is no view is held until onViewCreated.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.dialogs.DialogTime
import com.jalrora.gastosdiarios4.files.CapturePictures
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.views.SegmentedGroup

class FragmentEditDetail : Fragment() {
    /**
     * Set in onAttach, so every use of context or activity has to come after the fragment is
     * attached.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var dateHelper: DateHelper

    private var editDetail: EditText? = null
    private var editBeneficiary: EditText? = null
    private var textDate: TextView? = null
    private var textTime: TextView? = null
    private var textPlace: TextView? = null
    private var textLabelImage: TextView? = null
    private var layoutImages: ConstraintLayout? = null
    private var segmentedStatus: SegmentedGroup? = null

    /**
     * Built in onCreateView from content.pictures; its picture list is copied back into content in
     * setContent().
     */
    private var capture: CapturePictures? = null
    private lateinit var customDialog: CustomDialog
    private lateinit var requestPermissionLocation: ActivityResultLauncher<String>
    private var resetViews = false

    private lateinit var onViewCreatedListener: OnViewCreatedListener
    private lateinit var onContentChanged: OnContentChanged
    private lateinit var onPressedButtonMap: OnPressedButtonMap
    private lateinit var onOpenFragmentEditMovement: OnOpenFragmentEditMovement
    /**
     * Holds content given to setContent(Content) before the view existed; onViewCreated applies it
     * once and then clears it.
     */
    private var pendingContent: Content? = null
    /**
     * The working copy of the movement. Status, date and time are written into it by listeners as
     * soon as they change; detail, beneficiary and pictures are written only on pause.
     */
    private lateinit var content: Content

    interface OnViewCreatedListener { fun onViewCreated() }
    interface OnContentChanged { fun onContentChanged(content: Content) }
    interface OnPressedButtonMap { fun onChangeStateMap(state: Int) }
    interface OnOpenFragmentEditMovement { fun onFragmentEditMovement(content: Content) }

    companion object {
        fun getInstance(content: Content): FragmentEditDetail {
            // Each instance keeps its own content, passed as a serializable argument, so
            // onCreate() can read it again when the fragment is recreated.
            return FragmentEditDetail().apply {
                arguments = Bundle().apply { putSerializable(ARG_CONTENT, content) }
            }
        }

        private const val TAG = "FRAGMENT_EDIT"
        private const val ARG_CONTENT = "content"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val serialized = arguments?.getSerializable(ARG_CONTENT)
        // A missing argument, or one of another type, falls back to an empty Content, so content
        // is always set before onCreateView reads it.
        content = if (serialized is Content) serialized else Content()
    }

    override fun onAttach(ctxt: Context) {
        super.onAttach(ctxt)
        activity = ctxt as Activity
        context = ctxt
        // The casts run in order. If one fails, the error is only logged and the listeners after
        // it stay unassigned.
        try {
            onViewCreatedListener = activity as OnViewCreatedListener
            onContentChanged = activity as OnContentChanged
            onPressedButtonMap = activity as OnPressedButtonMap
            onOpenFragmentEditMovement = activity as OnOpenFragmentEditMovement
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach(): ", e)
        }
        // Registered in onAttach, which is before the fragment starts, as the Activity Result API
        // requires. A grant opens the map and a refusal shows the permission dialog.
        requestPermissionLocation = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) { // Grant
                openMap()
            } else { // Deny
                customDialog.showDialogPermission(1005)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_edit_detail, container, false)
        // These helpers need both the context from onAttach and the view inflated above.
        dateHelper = DateHelper(context)
        capture = CapturePictures(context, view, this, content.pictures)
        customDialog = CustomDialog(context)

        layoutImages = view.findViewById(R.id.layoutImages)
        editBeneficiary = view.findViewById(R.id.editBeneficiary)
        editDetail = view.findViewById(R.id.editDetail)
        textDate = view.findViewById(R.id.textDate)
        textTime = view.findViewById(R.id.textTime)
        textPlace = view.findViewById(R.id.textPlace)
        textLabelImage = view.findViewById(R.id.textLabelImage)

        setSegmentedStatus(view)
        textDate?.setOnClickListener { showDialogDate() }
        textTime?.setOnClickListener { showDialogTime() }
        textPlace?.setOnClickListener { verifyLocationPermission() }
        view.findViewById<View>(R.id.imageBack).setOnClickListener { onOpenFragmentEditMovement.onFragmentEditMovement(content) }
        // The host is notified before the view is returned, after all the view fields above have
        // been assigned.
        onViewCreatedListener.onViewCreated()

        return view
    }

    override fun onPause() {
        Log.i(TAG, "onPause()")
        // Copies the typed text and the pictures into content and passes it to the host, and does
        // so on every pause.
        setContent()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(context)
    }

    fun showImageBoxes(show: Boolean) {
        textLabelImage?.visibility =  if (show) View.VISIBLE else View.GONE
        layoutImages?.visibility =  if (show) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies content queued by setContent while the fragment had no view.
        pendingContent?.let {
            updateViews(it)
            pendingContent = null
        }
        if (resetViews) {
            resetViews()
            resetViews = false
        }
    }

    fun resetViews() {
        try {
            editDetail?.setText("")
            editBeneficiary?.setText("")
            // Status goes back to the value held in content rather than to a fixed default.
            segmentedStatus?.setPosition(content.status)
            textPlace?.setText(R.string.hint_place)
            textPlace?.setTextColor(context.getColor(R.color.text_discrete))
            capture?.clearAll()
        } catch (e: NullPointerException) {
            e.message?.let { Log.e(TAG, it) }
        }
    }

    fun setContent(content: Content) {
        // Only the displayed views are updated; the content field keeps its own object. The next
        // onPause therefore copies the shown detail and beneficiary into that field, not into the
        // object passed here.
        if (view != null) {
            updateViews(content)
        } else {
            pendingContent = content
        }
    }

    private fun setSegmentedStatus(view: View) {
        segmentedStatus = view.findViewById(R.id.segmentedStatus)
        segmentedStatus?.let { s ->
            s.addButton(R.id.buttonPending, R.string.pending, R.color.palette_green)
            s.addButton(R.id.buttonConfirm, R.string.confirmed, R.color.palette_green)
            // Starts on the stored status. Each later tap writes the new position straight into
            // content.
            s.setPosition(content.status)
            s.setChangePositionListener { position -> content.status = position }
        }
    }

    // -------------- Dialogs ----------------
    private fun showDialogDate() {
        // An empty date starts the dialog on the date from dateHelper. Picking a date stores it
        // and shows its display form.
        if (content.date.isEmpty()) content.date = dateHelper.date
        val dialogDate = DialogDate.newInstance(content.date) { date ->
            content.date = date
            textDate?.text = dateHelper.getDateToDisplay(date)
        }
        dialogDate.show(parentFragmentManager, "DIALOG_FRAGMENT_DATE")
    }

    private fun showDialogTime() {
        if (content.time.isEmpty()) content.time = dateHelper.time
        // The callback's other three values are ignored; only the time string is stored and
        // displayed.
        val dialogTime = DialogTime.newInstance(content.time) { time, _, _, _ ->
            content.time = time
            textTime?.text = dateHelper.getTimeToDisplay(time)
        }
        dialogTime.show(parentFragmentManager, "DIALOG_TIME")
    }


    // -------------- Maps ----------------
    private fun verifyLocationPermission() {
        Log.i(TAG, "verifyLocationPermission()")
        // If coarse location is already granted, the map opens at once. Otherwise the permission
        // dialog is shown when the system asks for a rationale for fine location, and fine
        // location is requested when it does not.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) { // Already granted
            Log.i(TAG, "PERMISSION_GRANTED")
            openMap()
        } else { // Denied
            Log.i(TAG, "PERMISSION_DENIED")
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                customDialog.showDialogPermission(1005)
            } else {
                Log.i(TAG, "requestPermissions()")
                requestPermissionLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

    // The map is only available with a plan
    private fun openMap() {
        val query = DbQuery(context)
        // The map requires a plan. With a plan, the host is asked to switch its map state to 3;
        // without one, the plan-required dialog is shown.
        if (query.hasPlan) {
            onPressedButtonMap.onChangeStateMap(3)
        } else {
            DialogPlanRequired.newInstance().show(parentFragmentManager, "")
        }
    }

    // Image
    fun showProgress(index: Int) {
        // Index selects which picture slot shows its progress.
        capture?.showProgress(index)
    }

    fun hideProgress(index: Int) {
        capture?.hideProgress(index)
        // Once a slot finishes, the pictures are reloaded so the slot shows its result.
        capture?.loadPictures()
    }

    // ------------ Update Views ------------
    private fun updateViews(content: Content) {
        // Fills the views from the given content. A NullPointerException is caught and its message
        // logged, so some views may stay unchanged.
        try {
            editDetail?.setText(content.detail)
            textDate?.text = dateHelper.getDateToDisplay(content.date)
            textTime?.text = dateHelper.getTimeToDisplay(content.time)
            editBeneficiary?.setText(content.beneficiary)
            // An empty place name shows the hint in the discrete colour, while a set name is shown
            // in the spinner colour.
            if (content.placeName.isEmpty()) {
                textPlace?.setText(R.string.hint_place)
                textPlace?.setTextColor(context.getColor(R.color.text_discrete))
            } else {
                textPlace?.text = content.placeName
                textPlace?.setTextColor(context.getColor(R.color.text_spinner))
            }
        } catch (e: NullPointerException) {
            e.message?.let { Log.e(TAG, it) }
        }
    }

    // ------------- Set content ----------------
    private fun setContent() {
        content.detail = editDetail?.text.toString()
        content.beneficiary = editBeneficiary?.text.toString()
        capture?.let {
            content.pictures = it.pictures
        }
        // The host receives this same Content object after each pause, not a copy made here.
        onContentChanged.onContentChanged(content)
    }
}
