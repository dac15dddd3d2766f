/*
 * Kotlin no-argument function that captures a Context and, when invoked, returns what one of two
 * MainModule.Companion methods yields for it.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.sessions.FirebaseSessionsComponent;

import kotlin.jvm.functions.Function0;

public final class FirebaseSessionsContextFunction0 implements Function0 {

    public final Context context;

    public final int id;

    public FirebaseSessionsContextFunction0(Context context, int i) {
        this.id = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Id 0 selects a; any other id selects b.
        switch (this.id) {
            case 0:
                return FirebaseSessionsComponent.MainModule.Companion.a(this.context);
            default:
                return FirebaseSessionsComponent.MainModule.Companion.b(this.context);
        }
    }
}
