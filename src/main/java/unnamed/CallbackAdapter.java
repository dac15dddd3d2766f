/*
 * Wraps one Kotlin function so it can be handed to four unrelated callback interfaces: activity
 * results, Play services task failures, Compose color-space double functions and snapshot observer
 * handles. Each interface method passes the stored function, plus its own argument, to a static
 * target. Where a method has more than one target, kind chooses it, and any kind the method does
 * not match goes to its default branch.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;
import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import com.jalrora.gastosdiarios4.ads_next_gen.ConsentInformation;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements ActivityResultCallback, OnFailureListener, DoubleFunction, ObserverHandle {
    public final int kind;
    public final Function1 callback;

    // kind selects which target the wrapped function is forwarded to
    public CallbackAdapter(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override // androidx.compose.runtime.snapshots.ObserverHandle
    public void dispose() {
        // Ignores kind, so every instance disposes through the same call.
        Snapshot.Companion.a(this.callback);
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double d) {
        int i = this.kind;
        Function1 function1 = this.callback;
        // Kinds 3, 4 and 5 have their own targets; 0, 1, 2 and any other value go to Rgb.c.
        switch (i) {
            case 3:
                return Rgb.f(function1, d);
            case 4:
                return Rgb.k(function1, d);
            case 5:
                return Rgb.m(function1, d);
            default:
                return Rgb.c(function1, d);
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        int i = this.kind;
        Function1 function1 = this.callback;
        // Only kind 0 differs here; every other kind, including 3 to 5, goes to
        // ActivityResultCallerKt.b.
        switch (i) {
            case 0:
                ActivityResultCallerKt.a(function1, obj);
                return;
            default:
                ActivityResultCallerKt.b(function1, obj);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        // Ignores kind; the failure exception is passed on together with the function.
        ConsentInformation.buildDefaultParams(this.callback, exc);
    }
}
