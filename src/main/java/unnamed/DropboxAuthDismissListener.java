/*
 * A stateless dialog click listener that hands the dialog and the pressed button index straight to
 * the Dropbox AuthActivity companion helper.
 */
package unnamed;

import android.content.DialogInterface;

import com.dropbox.core.android.AuthActivity;

public final class DropboxAuthDismissListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AuthActivity.Companion.a(dialogInterface, i);
    }
}
