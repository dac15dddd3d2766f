/*
 * Dialog click listener that stores one of two sets of values and passes them, with the dialog and
 * the code of the pressed button, to one of two static handlers when a button is pressed. The
 * constructor used sets index: the Long/fq1 form sets 0 and routes to eq1.a, and the
 * cs1/Activity/cy0 form sets 1 and routes to zr1.a. onClick casts the Object fields back, so they
 * must keep the types the chosen constructor stored.
 */
package unnamed;

import ads_mobile_sdk.cs1;
import ads_mobile_sdk.cy0;
import ads_mobile_sdk.eq1;
import ads_mobile_sdk.fq1;
import ads_mobile_sdk.zr1;

import android.app.Activity;
import android.content.DialogInterface;

public final class AdsDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Only 0 and 1 are ever assigned, and any value other than 0
     * takes the zr1.a path.
     */
    public final  int index;
    public final  Object primary;
    public final  String title;
    public final  String message;
    public final  String buttonText;
    public final  Object secondary;
    public final  Object tertiary;

    public AdsDialogClickListener(String str, String str2, String str3, Long primaryValue, Long secondaryValue, fq1 handler) {
        this.index = 0;
        this.title = str;
        this.message = str2;
        this.buttonText = str3;
        this.primary = primaryValue;
        this.secondary = secondaryValue;
        this.tertiary = handler;
    }

    public AdsDialogClickListener(cs1 owner, String str, String str2, String str3, Activity activity, cy0 listener) {
        this.index = 1;
        this.primary = owner;
        this.title = str;
        this.message = str2;
        this.buttonText = str3;
        this.secondary = activity;
        this.tertiary = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                // These casts hold because only the constructor that stores Long values in primary
                // and secondary sets index 0. A null Long passes through unchanged.
                Long primaryValue = (Long) this.primary;
                Long secondaryValue = (Long) this.secondary;
                eq1.a(this.title, this.message, this.buttonText, primaryValue, secondaryValue, (fq1) this.tertiary, dialogInterface, i);
                return;
            default:
                zr1.a((cs1) this.primary, this.title, this.message, this.buttonText, (Activity) this.secondary, (cy0) this.tertiary, dialogInterface, i);
                return;
        }
    }
}
