/*
 * Wraps one Kotlin two-argument function so the same object can serve as a server response
 * callback and as a Compose snapshot observer handle.
 */
package unnamed;

import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;

import com.jalrora.gastosdiarios4.server.Services;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class SnapshotObserverAdapter implements Services.OnResponse, ObserverHandle {
    public final Function2 callback;

    public SnapshotObserverAdapter(Function2 callback) {
        this.callback = callback;
    }

    @Override // androidx.compose.runtime.snapshots.ObserverHandle
    public void dispose() {
        // Disposing hands the stored function to Snapshot.Companion.b. A server response hands the
        // same function to Services.sendResponseHandler together with the JSON body, flag and
        // message.
        Snapshot.Companion.b(this.callback);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnResponse
    public void onResponse(JSONObject jSONObject, boolean z, String str) {
        Services.sendResponseHandler(this.callback, jSONObject, z, str);
    }
}
