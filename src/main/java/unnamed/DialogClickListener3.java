/*
 * Passes a dialog button press, with the pressed button index and two captured objects, to one of
 * three static handlers picked by an integer code. Both captured fields are untyped and are cast
 * differently for each code.
 */
package unnamed;

import ads_mobile_sdk.cg0;
import ads_mobile_sdk.cs1;
import ads_mobile_sdk.cy0;
import ads_mobile_sdk.eq1;
import ads_mobile_sdk.fq1;
import ads_mobile_sdk.zr1;

import android.content.DialogInterface;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;
    public final int type;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Code 0 reads the second object as a String; code 1 and every other value read it as a
        // cy0 and differ in the class expected for the first object.
        switch (this.type) {
            case 0:
                cg0.a((cg0) this.first, (String) this.second, dialogInterface, which);
                return;
            case 1:
                eq1.a((fq1) this.first, (cy0) this.second, dialogInterface, which);
                return;
            default:
                zr1.a((cs1) this.first, (cy0) this.second, dialogInterface, which);
                return;
        }
    }

    public DialogClickListener3(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
