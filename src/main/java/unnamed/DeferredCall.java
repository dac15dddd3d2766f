/*
 * Zero-argument function that holds a call until invoke runs it, picking one of two static targets
 * by type. Type 0 calls Http2Connection.ReaderRunnable.d with the receiver, flag and argument cast
 * to Settings. Other types call RequestAccounts.forwardCurrencyMessage with them cast to
 * OnFinished and String.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestAccounts;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class DeferredCall implements Function0 {
    public final int type;

    public final Object receiver;

    public final boolean flag;

    public final Object argument;

    public DeferredCall(int type, Object obj, boolean flag, Object obj2) {
        this.type = type;
        this.receiver = obj;
        this.flag = flag;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        Object argument = this.argument;
        boolean flag = this.flag;
        Object receiver = this.receiver;
        // The casts run only here, so a type that does not match the stored objects fails at
        // invoke with ClassCastException, not in the constructor.
        switch (type) {
            case 0:
                return Http2Connection.ReaderRunnable.d((Http2Connection.ReaderRunnable) receiver, flag, (Settings) argument);
            default:
                return RequestAccounts.forwardCurrencyMessage((Services.OnFinished) receiver, flag, (String) argument);
        }
    }
}
