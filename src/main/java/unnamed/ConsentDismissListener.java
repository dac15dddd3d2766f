/*
 * Dialog dismiss listener that forwards the dismissed dialog and its cg0 target to one of three
 * static cg0 methods, chosen by a fixed id.
 */
package unnamed;

import ads_mobile_sdk.cg0;

import android.content.DialogInterface;

public final class ConsentDismissListener implements DialogInterface.OnDismissListener {
    public final cg0 target;

    public final int id;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Ids 0 and 1 each have their own handler; every other value goes to the third.
        switch (id) {
            case 0:
                cg0.d(this.target, dialogInterface);
                break;
            case 1:
                cg0.a(this.target, dialogInterface);
                break;
            default:
                cg0.c(this.target, dialogInterface);
                break;
        }
    }

    public ConsentDismissListener(cg0 cg0Var, int i) {
        this.id = i;
        this.target = cg0Var;
    }
}
