/*
 * Captures a call on a wt0 together with a future, an int code and a long time so it can be run
 * later, for example from an executor. Type 0 calls c, and any other type calls b, each with the
 * same three captured values.
 */
package unnamed;

import ads_mobile_sdk.wt0;

import com.google.common.util.concurrent.SettableFuture;

public final class AdsCacheRunnable implements Runnable
{
    public final int type;
    public final SettableFuture future;
    public final wt0 target;
    public final int code;
    public final long time;
    
    public AdsCacheRunnable(final wt0 target, final SettableFuture future, final int code, final long time, final int type) {
        this.type = type;
        this.target = target;
        this.future = future;
        this.code = code;
        this.time = time;
    }
    
    @Override
    public final void run() {
        switch (this.type) {
            default: {
                this.target.b(this.future, this.code, this.time);
                break;
            }
            case 0: {
                this.target.c(this.future, this.code, this.time);
                break;
            }
        }
    }
}
