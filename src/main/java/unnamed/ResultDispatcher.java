/*
 * Packs three captured values into a Kotlin one-argument function. When invoked, it forwards them
 * with the argument to one of four static methods from unrelated libraries, the int type choosing
 * both the target and the casts. The captured Objects carry no type, so each type expects a
 * specific triple, and a mismatch shows up only at invocation as ClassCastException.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.tasks.TasksKt;

public final class ResultDispatcher implements Function1 {
    // Selects which handler receives the captured values
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public ResultDispatcher(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        int i = this.type;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e((String) first, (String) second, (Object[]) third, (SupportSQLiteDatabase) input);
            case 1:
                return DaoMovements_Impl.listFiltered((String) first, (String) second, (String) third, (SQLiteConnection) input);
            case 2:
                return SignalCredentialStateController.d((Executor) first, (SignalCredentialStateController) second, (CredentialManagerCallback) third, (SignalCredentialStateResponse) input);
            default:
                return TasksKt.a((CancellationTokenSource) first, (Deferred) second, (TaskCompletionSource) third, (Throwable) input);
        }
    }
}
