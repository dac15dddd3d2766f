/*
 * A CheckedRunnable that runs one of two static JavaUploadDataSinkBase methods on the captured
 * sink: e for kind 0 and a for any other kind. Since run declares IOException, an IOException from
 * the call reaches whoever executes the runnable.
 */
package unnamed;

import java.io.IOException;

import org.chromium.net.impl.JavaUploadDataSinkBase;
import org.chromium.net.impl.JavaUrlRequestUtils;

public final class UploadDataSinkRunnable implements JavaUrlRequestUtils.CheckedRunnable {
    public final int kind;
    public final JavaUploadDataSinkBase sink;

    /**
     * The sink is captured at construction, so the runnable acts on that instance whenever it
     * later runs.
     */
    public UploadDataSinkRunnable(JavaUploadDataSinkBase javaUploadDataSinkBase, int i) {
        this.kind = i;
        this.sink = javaUploadDataSinkBase;
    }

    @Override // org.chromium.net.impl.JavaUrlRequestUtils.CheckedRunnable
    public final void run() throws IOException {
        int i = this.kind;
        JavaUploadDataSinkBase javaUploadDataSinkBase = this.sink;
        switch (i) {
            case 0:
                JavaUploadDataSinkBase.e(javaUploadDataSinkBase);
                return;
            default:
                JavaUploadDataSinkBase.a(javaUploadDataSinkBase);
                return;
        }
    }
}
