/*
 * Zero-argument function whose single stored object is read according to index. Index 0 treats it
 * as a Services.OnFinished and returns Services.deleteTransferSucceeded for it. Any other index
 * treats it as a SharedSQLiteStatement and returns SharedSQLiteStatement.a for it. An object of
 * the wrong type fails with ClassCastException when invoke runs.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import com.jalrora.gastosdiarios4.server.Services;

import kotlin.jvm.functions.Function0;

public final class ServiceResultSupplier implements Function0 {
    public final  int index;
    public final  Object value;

    public ServiceResultSupplier(Object obj, int i) {
        this.index = i;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        Object obj = this.value;
        switch (i) {
            case 0:
                return Services.deleteTransferSucceeded((Services.OnFinished) obj);
            default:
                return SharedSQLiteStatement.a((SharedSQLiteStatement) obj);
        }
    }
}
