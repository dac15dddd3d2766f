/*
 * Receives a JSON response and a Boolean flag from a server request and forwards them, with the
 * stored completion listener and storage request, to one of two public URL handlers.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestS3;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class S3Callback implements Function2 {
    public final Services.OnFinished finished;
    public final RequestS3 s3;
    public final int type;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object response, Object flag) {
        // The code is never passed in; the constructor's parameter order sets it, listener first
        // giving 0 and request first giving 1.
        switch (this.type) {
            case 0:
                // The flag must be a non-null Boolean; unboxing null throws NullPointerException.
                return RequestS3.handlePublicUrl(this.finished, this.s3, (JSONObject) response, ((Boolean) flag).booleanValue());
            default:
                return RequestS3.handlePublicUrlResponse(this.finished, this.s3, (JSONObject) response, ((Boolean) flag).booleanValue());
        }
    }

    public S3Callback(Services.OnFinished onFinished, RequestS3 requestS3) {
        this.type = 0;
        this.finished = onFinished;
        this.s3 = requestS3;
    }

    public S3Callback(RequestS3 requestS3, Services.OnFinished onFinished) {
        this.type = 1;
        this.s3 = requestS3;
        this.finished = onFinished;
    }
}
