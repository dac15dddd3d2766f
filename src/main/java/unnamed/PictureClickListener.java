/*
 * Click listener whose four loosely typed references get their concrete types from classId. For 0
 * they are an EditText, an ActivityProfile, a Dialog and a Function0 passed to
 * ActivityProfile.lambda$builderConfirmPassword$7. Otherwise they are a DialogViewPictures, a
 * PhotoView, an ImageView and an EntityPicture passed to DialogViewPictures.lambda$customPhotos$2.
 * All casts happen at click time, so a wrong combination is only detected then.
 */
package unnamed;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;
import com.jalrora.gastosdiarios4.database.entity.EntityPicture;
import com.jalrora.gastosdiarios4.files.DialogViewPictures;
import com.github.chrisbanes.photoview.PhotoView;

import kotlin.jvm.functions.Function0;

public final class PictureClickListener implements View.OnClickListener {
    public final int classId;
    public final Object target;
    public final KeyEvent.Callback firstCallback;
    public final KeyEvent.Callback secondCallback;
    public final Object payload;

    /**
     * The two middle slots are typed KeyEvent.Callback because View, Dialog and Activity all
     * implement that interface, which lets one field hold an ActivityProfile or a PhotoView, and
     * the other a Dialog or an ImageView.
     */
    public PictureClickListener(Object obj, KeyEvent.Callback callback, KeyEvent.Callback callback2, Object obj2, int i) {
        this.classId = i;
        this.target = obj;
        this.firstCallback = callback;
        this.secondCallback = callback2;
        this.payload = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.classId;
        Object obj = this.payload;
        KeyEvent.Callback callback = this.secondCallback;
        KeyEvent.Callback callback2 = this.firstCallback;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ActivityProfile.lambda$builderConfirmPassword$7((EditText) obj2, (ActivityProfile) callback2, (Dialog) callback, (Function0) obj, view);
                return;
            default:
                DialogViewPictures.lambda$customPhotos$2((DialogViewPictures) obj2, (PhotoView) callback2, (ImageView) callback, (EntityPicture) obj, view);
                return;
        }
    }
}
