/*
 * Volley callback object that serves as both the success and the error listener of a location
 * request. Each outcome is routed to a static RequestLocation handler with the same OnFinished
 * callback.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrora.gastosdiarios4.server.others.RequestLocation;

import org.json.JSONObject;

public final class LocationResponseListener implements Response.Listener, Response.ErrorListener {

    public final RequestLocation.OnFinished onFinished;

    public LocationResponseListener(RequestLocation.OnFinished onFinished) {
        this.onFinished = onFinished;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        // Failures pass the VolleyError through unchanged.
        RequestLocation.onLocationError(this.onFinished, volleyError);
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        // The response must be a JSONObject, so this listener fits only a JSON object request.
        RequestLocation.onLocationResponse(this.onFinished, (JSONObject) obj);
    }
}
