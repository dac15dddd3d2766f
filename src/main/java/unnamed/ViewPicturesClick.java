/*
 * Click listener for a DialogViewPictures. Type 0 sends the dialog and clicked view to
 * onDeleteClicked and any other value sends them to onCloseClicked, so two instances with
 * different types can serve the dialog's delete and close buttons from one class.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.files.DialogViewPictures;

public final class ViewPicturesClick implements View.OnClickListener {
    public final int type;
    public final DialogViewPictures dialog;

    public ViewPicturesClick(DialogViewPictures dialogViewPictures, int i) {
        this.type = i;
        this.dialog = dialogViewPictures;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        DialogViewPictures dialogViewPictures = this.dialog;
        switch (i) {
            case 0:
                DialogViewPictures.onDeleteClicked(dialogViewPictures, view);
                break;
            default:
                DialogViewPictures.onCloseClicked(dialogViewPictures, view);
                break;
        }
    }
}
