/*
 * Kotlin Function1 shared by two unrelated uses: a downloaded picture for ActivityEditMovement,
 * and an AmbiguousColumnResolver step on a list. The kind fixed at construction decides how target
 * and input are cast.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.room.AmbiguousColumnResolver;

import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MovementBitmapFunction implements Function1 {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * Argument order is target, position, kind, so kind is the last argument.
     */
    public MovementBitmapFunction(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.position = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        int i2 = this.position;
        Object obj2 = this.target;
        // Kind 0 needs an ActivityEditMovement target and a Bitmap input; any other kind needs an
        // ArrayList target and a List input, and a mismatch throws ClassCastException.
        switch (i) {
            case 0:
                return ActivityEditMovement.onPictureDownloaded((ActivityEditMovement) obj2, i2, (Bitmap) obj);
            default:
                return AmbiguousColumnResolver.a((ArrayList) obj2, i2, (List) obj);
        }
    }
}
