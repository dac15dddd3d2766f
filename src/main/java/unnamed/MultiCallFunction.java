/*
 * Function2 that adapts two-argument calls to static handlers, chosen by type and applied to the
 * captured target. Types 0 and 1 serve the app's category dialog and Drive upload. Types 2 and 3
 * forward to kotlinx coroutine helpers FutureKt.c and SafeCollector_commonKt.a.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.movements.DialogSelectCategory;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;
import com.jalrora.gastosdiarios4.google.DriveV3;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;
import kotlinx.coroutines.future.FutureKt;

public final class MultiCallFunction implements Function2 {
    public final int type;

    public final Object target;

    public MultiCallFunction(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int type = this.type;
        Object target = this.target;
        // For example, type 1 needs a DriveV3 target and gets a Boolean and a String. A wrong
        // pairing throws ClassCastException here.
        switch (type) {
            case 0:
                return DialogSelectCategory.onSubcategorySelected((DialogSelectCategory) target, (EntityCategory) obj, (EntitySubCategory) obj2);
            case 1:
                return DriveV3.handleUploadLoginResult((DriveV3) target, (Boolean) obj, (String) obj2);
            case 2:
                // Only the second argument is cast. The first passes to c as a plain Object.
                return FutureKt.c((CompletableDeferred) target, obj, (Throwable) obj2);
            default:
                // Any type from 3 upward lands here and needs a SafeCollector target.
                return SafeCollector_commonKt.a((SafeCollector) target, (Integer) obj, (CoroutineContext.Element) obj2);
        }
    }
}
