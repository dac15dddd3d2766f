/*
 * Builds, sizes and shows the app's styled dialogs for errors, messages and permission
 * explanations. buildDialog inflates a layout, shows it unless the activity is finishing, and
 * sizes the window through setDialogLayout. The show methods then fill the layout's text views and
 * attach click listeners. The companion's static functions dismiss a given dialog; two of them
 * first run a caller's listener or open this app's page in system Settings. The constructor's
 * context must be an Activity.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.Constants
import unnamed.ClickRouter
import unnamed.CommonUtils
import unnamed.DialogClickListener

class CustomDialog(private val context: Context) {

    /**
     * The cast throws ClassCastException at construction for any context that is not an Activity,
     * such as the application context.
     */
    private val activity: Activity = context as Activity

    /**
     * Truncates to whole pixels: 360 dp at density 2.0 gives 720 px, and at density 1.5 gives 540
     * px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Does nothing when the dialog has no window; otherwise clears the background, sets the width
     * and caps the height.
     */
    private fun setDialogLayout(alertDialog: Dialog) {
        val window = alertDialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val screenSize = Point()
            @Suppress("DEPRECATION")
            window.windowManager.defaultDisplay.getSize(screenSize)
            // Tablets use the screen width minus a margin on each side, limited to 360 dp. With a
            // 1600 px screen, a 48 px margin and density 2, this is min(1504, 720) = 720 px.
            // Phones let the content set the width.
            val dialogWidth = if (context.resources.getBoolean(R.bool.isTablet)) {
                val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin)
                (screenSize.x - (horizontalMargin * 2)).coerceAtMost(dpToPx(TABLET_DIALOG_MAX_WIDTH_DP))
            } else {
                WindowManager.LayoutParams.WRAP_CONTENT
            }
            // A 2000 px tall screen gives a cap of 1800 px.
            val dialogMaxHeightPx = (screenSize.y * DIALOG_MAX_HEIGHT_PERCENT).toInt()
            window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            // The decor view's height is only known after layout, so the check is posted to run
            // later. A taller window is fixed at the cap, and a shorter one keeps wrap-content
            // height.
            window.decorView.post {
                if (window.decorView.height > dialogMaxHeightPx) {
                    window.setLayout(dialogWidth, dialogMaxHeightPx)
                }
            }
        }
    }

    /**
     * Returns the dialog even when it was not shown. findViewById still works on it because the
     * content view is set before show.
     */
    fun buildDialog(layoutResId: Int): Dialog {
        val dialog = Dialog(context, R.style.DialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutResId)
        setDialogLayout(dialog)
        // Nothing is shown on a finishing activity, and a RuntimeException from show is logged
        // instead of being thrown to the caller.
        if (!activity.isFinishing) {
            try {
                dialog.show()
                // Runs again after show, so the height check is posted once more for the window
                // that is now on screen.
                setDialogLayout(dialog)
            } catch (e: RuntimeException) {
                CommonUtils.logError("error: ", e.message, TAG)
            }
        }
        return dialog
    }

    fun showDialogError(message: String, closeListener: View.OnClickListener) {
        val dialog = buildDialog(R.layout.dialog_message)
        setDialogLayout(dialog)
        val title = dialog.findViewById<TextView>(R.id.textTitle)
        val textLine1 = dialog.findViewById<TextView>(R.id.textLine1)
        val textLine2 = dialog.findViewById<TextView>(R.id.textLine2)
        val closeButton = dialog.findViewById<Button>(R.id.buttonClose)
        title.setText(R.string.title_problem)
        textLine1.text = message
        textLine2.visibility = View.GONE
        closeButton.setOnClickListener(ClickRouter(11, closeListener, dialog))
    }

    /**
     * The title and first line come from string resources, and the second line comes from a plain
     * string.
     */
    fun showDialogMessage(titleResId: Int, messageResId: Int, message: String) {
        val dialog = buildDialog(R.layout.dialog_message)
        setDialogLayout(dialog)
        val title = dialog.findViewById<TextView>(R.id.textTitle)
        val textLine1 = dialog.findViewById<TextView>(R.id.textLine1)
        val textLine2 = dialog.findViewById<TextView>(R.id.textLine2)
        val closeButton = dialog.findViewById<Button>(R.id.buttonClose)
        title.setText(titleResId)
        textLine1.setText(messageResId)
        textLine2.text = message
        // A line with no text is hidden so it takes no space. The String-only showDialogError
        // passes R.string.empty (an empty text), so line 1 is hidden; the Int one hides line 2.
        if (textLine1.text.toString().isEmpty()) textLine1.visibility = View.GONE
        if (textLine2.text.toString().isEmpty()) textLine2.visibility = View.GONE
        closeButton.setOnClickListener(DialogClickListener(dialog, 22))
    }

    /**
     * A request code that matches none of the five constants keeps the layout's own texts.
     */
    fun showDialogPermission(requestCode: Int) {
        val dialog = buildDialog(R.layout.dialog_permisions)
        setDialogLayout(dialog)
        val textLine1 = dialog.findViewById<TextView>(R.id.textLine1)
        val textLine2 = dialog.findViewById<TextView>(R.id.textLine2)
        // Permission request codes: camera, gallery, storage, accounts, location
        when (requestCode) {
            Constants.PERMISSION_CAMERA -> {
                textLine1.setText(R.string.message_permission_camera)
                textLine2.setText(R.string.message_permission_photos)
            }
            Constants.PERMISSION_GALLERY -> {
                textLine1.setText(R.string.message_permission_gallery)
                textLine2.setText(R.string.message_permission_photos)
            }
            Constants.PERMISSION_STORAGE -> {
                textLine1.setText(R.string.message_permission_write_1)
                textLine2.setText(R.string.message_permission_write_2)
            }
            Constants.PERMISSION_ACCOUNT -> {
                textLine1.setText(R.string.message_permission_account_1)
                textLine2.setText(R.string.message_permission_account_2)
            }
            Constants.PERMISSION_LOCATION -> {
                textLine1.setText(R.string.message_permission_location_1)
                textLine2.setText(R.string.message_permission_location_2)
            }
        }

        // With ?. no listener is set when the layout has no view with this id.
        dialog.findViewById<View>(R.id.buttonShowPlans)?.setOnClickListener(
            ClickRouter(12, this, dialog)
        )
        dialog.findViewById<View>(R.id.buttonCancel)?.setOnClickListener(
            DialogClickListener(dialog, 23)
        )
    }

    fun showDialogError(message: String) {
        showDialogMessage(R.string.title_problem, R.string.empty, message)
    }

    /**
     * Uses the attention title and passes an empty second line, which the check in
     * showDialogMessage hides.
     */
    fun showDialogError(messageResId: Int) {
        showDialogMessage(R.string.title_attention, messageResId, "")
    }

    companion object {
        private const val TAG = "CUSTOM_DIALOG"
        private const val TABLET_DIALOG_MAX_WIDTH_DP = 360
        private const val DIALOG_MAX_HEIGHT_PERCENT = 0.90f

        /**
         * Builds a package URI for the activity's package name, opens the app-details screen in
         * system Settings, and then dismisses the dialog.
         */
        @JvmStatic
        fun openAppSettingsAndDismiss(
            customDialog: CustomDialog,
            dialog: Dialog,
            v: View
        ) {
            val context = customDialog.context
            val activity = context as Activity
            val intent = android.content.Intent()
            intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivity(intent)
            dialog.dismiss()
        }

        @JvmStatic
        fun dismissPermissionDialog(dialog: Dialog, v: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun dismissMessageDialog(dialog: Dialog, v: View) {
            dialog.dismiss()
        }

        /**
         * The caller's listener gets the clicked view before dismissal. If the listener throws,
         * dismiss is not reached and the dialog stays open.
         */
        @JvmStatic
        fun runListenerAndDismiss(
            closeListener: View.OnClickListener,
            dialog: Dialog,
            v: View
        ) {
            closeListener.onClick(v)
            dialog.dismiss()
        }
    }
}
