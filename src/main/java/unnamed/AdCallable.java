/*
 * Wraps a delegate call together with its context, string, view and activity so it can run later
 * as a Callable, for example on an executor. The id fixed at construction picks which of the
 * delegate's two four-argument methods call() invokes, and that method's result is returned
 * unchanged.
 */
package unnamed;

import ads_mobile_sdk.g43;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.concurrent.Callable;

public final class AdCallable implements Callable {
    public final int id;
    public final g43 delegate;
    public final Context context;
    public final String text;
    public final View view;
    public final Activity activity;

    public AdCallable(g43 delegate, Context context, String text, View view, Activity activity, int id) {
        this.id = id;
        this.delegate = delegate;
        this.context = context;
        this.text = text;
        this.view = view;
        this.activity = activity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Only id 0 reaches method c; every other id, such as 1 or -1, falls to method d, with the
        // same four values in the same order.
        switch (this.id) {
            case 0:
                return this.delegate.c(this.context, this.text, this.view, this.activity);
            default:
                return this.delegate.d(this.context, this.text, this.view, this.activity);
        }
    }
}
