/*
 * Exposes two JavaDataStorage callbacks as one Kotlin single-argument function, with the int type
 * picking which one runs and how the argument is cast.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.core.CorruptionException;

import com.google.firebase.datastorage.JavaDataStorage;

import kotlin.jvm.functions.Function1;

public final class DataStorageInvoker implements Function1 {
    // Selects which storage callback the call is forwarded to
    public final int type;
    public final JavaDataStorage storage;

    public DataStorageInvoker(JavaDataStorage storage, int type) {
        this.type = type;
        this.storage = storage;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        int i = this.type;
        JavaDataStorage javaDataStorage = this.storage;
        switch (i) {
            case 0:
                return JavaDataStorage.b(javaDataStorage, (CorruptionException) input);
            default:
                return JavaDataStorage.a(javaDataStorage, (Context) input);
        }
    }
}
