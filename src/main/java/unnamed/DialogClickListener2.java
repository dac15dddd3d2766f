/*
 * Implements DialogInterface.OnClickListener over an untyped target whose real type depends on the
 * mode. Modes 0 to 3 cast the target to cg0, and every other mode casts it to AtomicInteger. The
 * dialog and the clicked button index are passed on unchanged.
 */
package unnamed;

import ads_mobile_sdk.cg0;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public DialogClickListener2(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Because the target is stored as Object, pairing a mode with the wrong target type only
        // fails here, with a ClassCastException on click.
        switch (this.mode) {
            case 0:
                cg0.d((cg0) this.target, dialogInterface, i);
                return;
            case 1:
                cg0.a((cg0) this.target, dialogInterface, i);
                return;
            case 2:
                cg0.b((cg0) this.target, dialogInterface, i);
                return;
            case 3:
                cg0.c((cg0) this.target, dialogInterface, i);
                return;
            default:
                cg0.a((AtomicInteger) this.target, dialogInterface, i);
                return;
        }
    }
}
