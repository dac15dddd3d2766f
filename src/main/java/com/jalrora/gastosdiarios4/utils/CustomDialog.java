/*
 * Wraps app-styled dialogs for a given Activity: buildDialog inflates a layout into a titleless
 * Dialog, sizes it for phones and shows it unless the Activity is finishing. showDialogMessage
 * fills a title and up to two text lines, hiding the lines that end up empty, and wires a close
 * button. showDialogPermission picks explanation texts by request code and offers a button that
 * opens this app's system settings page. The error overloads are shortcuts into showDialogMessage.
 */
package com.jalrora.gastosdiarios4.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalrora.gastosdiarios4.R;

public class CustomDialog {

    private final Activity activity;
    private final Context context;
    private static final String TAG = "CUSTOM_DIALOG";

    /**
     * The context must be an Activity, since it is cast here and a ClassCastException is thrown
     * otherwise; the Activity is later checked for finishing before a dialog is shown.
     */
    public CustomDialog(Context context) {
        this.activity = (Activity) context;
        this.context = context;
    }

    /**
     * Builds an application-details settings intent for this app's own package, so the user lands
     * on the screen where permissions can be granted, then closes the permission dialog.
     */
    private void openAppSettingsAndDismiss(Dialog dialog, View view) {

        Activity activity = (Activity) context;

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));

        activity.startActivity(intent);

        dialog.dismiss();

    }
    private static void dismissPermissionDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /** METHODS TO SET THE LAYOUT DIALOGS================================================================================================== */
    private void setDialogLayout(Dialog dialog) {

        // The isTablet flag comes from a boolean resource, so its value can differ by device
        // configuration.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);

        // On tablets the window keeps the size and background given by DialogStyle; on phones the
        // background becomes transparent and the window wraps its content.
        if(!isTablet){
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    /**
     * Returns the dialog even when it was not shown, so callers can still find and fill its views.
     */
    public Dialog buildDialog(int id){

        Dialog dialog = new Dialog(context, R.style.DialogStyle);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(id);

        setDialogLayout(dialog);

        // Showing a dialog for a finishing Activity can fail, so show is skipped in that case and
        // any RuntimeException from show is logged instead of crashing.
        if(activity != null ){

            if(!activity.isFinishing()){
                try{
                    dialog.show();
                } catch (RuntimeException e){
                    Log.e(TAG, "error: "+e.getMessage());
                }
            }

        }

        return dialog;

    }

    /** DIALOG ERROR================================================================================================== */
    public void showDialogError(int id){
        // Passes an empty second line, which the empty-text check in showDialogMessage then hides,
        // leaving only the title and the given message.
        showDialogMessage(R.string.title_attention, id, "");
    }
    public void showDialogError(String stringNum){
        // The caller's text goes on the second line under the problem title, while the first line
        // takes the empty string resource.
        showDialogMessage(R.string.title_problem, R.string.empty, stringNum);
    }

    public void showDialogMessage(int stringTitle, int stringLine1, String stringLine2) {

        Dialog dialog = buildDialog(R.layout.dialog_message);
        setDialogLayout(dialog);

        TextView textTitle = dialog.findViewById(R.id.textTitle);
        TextView textLine1 = dialog.findViewById(R.id.textLine1);
        TextView textLine2 = dialog.findViewById(R.id.textLine2);
        Button buttonConfirm = dialog.findViewById(R.id.buttonClose);

        textTitle.setText(stringTitle);
        textLine1.setText(stringLine1);
        textLine2.setText(stringLine2);

        // A line whose text is empty is set to GONE rather than left blank, so it takes no space
        // in the layout.
        if(textLine1.getText().toString().isEmpty())
            textLine1.setVisibility(View.GONE);
        if(textLine2.getText().toString().isEmpty())
            textLine2.setVisibility(View.GONE);

        buttonConfirm.setOnClickListener(view -> dismissMessageDialog(dialog, view));

    }

    private static void dismissMessageDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /** DIALOG PERMISIONS================================================================================================== */
    public void showDialogPermission(int request_permission_code){

        // DECLARATIONS=============================================================================================================
        Dialog dialog = buildDialog(R.layout.dialog_permisions);
        // The layout was already applied and shown inside buildDialog; the texts and listeners
        // below are set on the dialog afterwards.
        setDialogLayout(dialog);

        TextView textLine1 = dialog.findViewById(R.id.textLine1);
        TextView textLine2 = dialog.findViewById(R.id.textLine2);
        View buttonShowPlans = dialog.findViewById(R.id.buttonShowPlans);
        View buttonCancel = dialog.findViewById(R.id.buttonCancel);


        // Each known request code picks a pair of explanation strings; any other code leaves the
        // texts that the layout defines.
        switch (request_permission_code){
            case 1001: // camera
                textLine1.setText(R.string.message_permission_camera);
                textLine2.setText(R.string.message_permission_photos);
                break;
            case 1002: // gallery
                textLine1.setText(R.string.message_permission_gallery);
                textLine2.setText(R.string.message_permission_photos);
                break;
            case 1003: // write storage
                textLine1.setText(R.string.message_permission_write_1);
                textLine2.setText(R.string.message_permission_write_2);
                break;
            case 1004: // accounts
                textLine1.setText(R.string.message_permission_account_1);
                textLine2.setText(R.string.message_permission_account_2);
                break;
            case 1005: // location
                textLine1.setText(R.string.message_permission_location_1);
                textLine2.setText(R.string.message_permission_location_2);
                break;
        }

        // Opens the app settings page and closes the dialog.
        buttonShowPlans.setOnClickListener(view -> openAppSettingsAndDismiss(dialog, view));
        buttonCancel.setOnClickListener(view -> dismissPermissionDialogClick(dialog, view));

        // Shows the dialog again after the texts and click listeners are in place.
        dialog.show();// SHOW THE DIALOG.
    }

}
