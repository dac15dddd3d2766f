package unnamed;

import android.graphics.Bitmap;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.ads_next_gen.ConsentInformation;
import com.jalrora.gastosdiarios4.server.services.ServiceS3;
import com.google.android.gms.appset.AppSetIdInfo;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

/**
 * Wraps one function and forwards invoke to one of four handlers chosen by kind. The argument is
 * cast to the type that handler expects, so a mismatched argument throws ClassCastException.
 */
public final class CallbackAdapter3 implements Function1 {
    // Selects which target the call is forwarded to.
    public final int kind;
    public final Function1 function;

    public CallbackAdapter3(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Function1 function1 = this.function;
        // Any kind other than 0, 1 or 2 falls through to the Bitmap handler.
        switch (i) {
            case 0:
                return ConsentInformation.buildSyncedParams(function1, (AppSetIdInfo) obj);
            case 1:
                return ExceptionsConstructorKt.b(function1, (Throwable) obj);
            case 2:
                return RoomRawQuery.b(function1, (SQLiteStatement) obj);
            default:
                return ServiceS3.invokeCallback(function1, (Bitmap) obj);
        }
    }
}
