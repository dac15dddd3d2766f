/*
 * Implements three unrelated callback interfaces with one object whose three Object fields and
 * timestamp mean different things depending on which constructor filled them. The RequestManager
 * constructor matches the Volley error path, the Uploader constructor the synchronization critical
 * section, and the String constructor the Crashlytics deferred handler. Each callback casts the
 * fields back to the types its matching constructor stored, so a callback run on an object from
 * another constructor fails with ClassCastException.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrora.gastosdiarios4.server.RequestManager;
import com.jalrora.gastosdiarios4.server.Services;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class DeferredTaskRunner implements Deferred.DeferredHandler, Response.ErrorListener, SynchronizationGuard.CriticalSection {
    public final Object items;
    public final Object subject;
    public final long timestamp;
    public final Object context;

    /**
     * Stores the timeout and exception callbacks in items and context, the slots onErrorResponse
     * reads them from.
     */
    public DeferredTaskRunner(RequestManager requestManager, long timestamp, Services.OnTimeOut onTimeOut, Services.OnException onException) {
        this.subject = requestManager;
        this.timestamp = timestamp;
        this.items = onTimeOut;
        this.context = onException;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        String str = (String) this.subject;
        String generator = (String) this.items;
        StaticSessionData staticSessionData = (StaticSessionData) this.context;
        CrashlyticsNativeComponentDeferredProxy.a(str, generator, this.timestamp, staticSessionData, provider);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        return Uploader.b((Uploader) this.subject, (Iterable) this.items, (TransportContext) this.context, this.timestamp);
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        RequestManager.onRequestError((RequestManager) this.subject, this.timestamp, (Services.OnTimeOut) this.items, (Services.OnException) this.context, volleyError);
    }

    public DeferredTaskRunner(Uploader uploader, Iterable events, TransportContext transportContext, long timestamp) {
        this.subject = uploader;
        this.items = events;
        this.context = transportContext;
        this.timestamp = timestamp;
    }

    public DeferredTaskRunner(String sessionId, String generator, long timestamp, StaticSessionData sessionData) {
        this.subject = sessionId;
        this.items = generator;
        this.timestamp = timestamp;
        this.context = sessionData;
    }
}
