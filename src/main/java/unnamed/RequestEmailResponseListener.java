/*
 * Serves as both the success and the error callback of one Volley request, forwarding either
 * outcome to RequestEmail together with the stored OnFinished callback, so the email request and
 * its completion callback stay paired.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestEmail;

public final class RequestEmailResponseListener implements Response.Listener, Response.ErrorListener {
    public final Services.OnFinished finished;
    public final RequestEmail subject;

    public RequestEmailResponseListener(RequestEmail requestEmail, Services.OnFinished onFinished) {
        this.subject = requestEmail;
        this.finished = onFinished;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        RequestEmail.handleFileError(this.subject, this.finished, volleyError);
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        // The delivered object is cast to NetworkResponse, so this listener fits only requests
        // whose result is a NetworkResponse; any other type throws ClassCastException.
        RequestEmail.handleFileResponse(this.subject, this.finished, (NetworkResponse) obj);
    }
}
