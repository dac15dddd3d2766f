/*
 * Bundles a loader with a context, a string, a view and an activity so that one of the loader's
 * two methods can run later through the Callable interface. The classId fixed at construction
 * picks the method, and call() returns its result unchanged; any un3 or zi1 thrown there reaches
 * the caller.
 */
package unnamed;

import ads_mobile_sdk.k43;
import ads_mobile_sdk.un3;
import ads_mobile_sdk.zi1;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.concurrent.Callable;

public final class AdLoadCallable implements Callable {
    public final int classId;
    public final k43 loader;
    public final Context context;
    public final String text;
    public final View view;
    public final Activity activity;

    public AdLoadCallable(k43 loader, Context context, String str, View view, Activity activity, int i) {
        this.classId = i;
        this.loader = loader;
        this.context = context;
        this.text = str;
        this.view = view;
        this.activity = activity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws un3, zi1 {
        int i = this.classId;
        Activity activity = this.activity;
        View view = this.view;
        String str = this.text;
        Context context = this.context;
        k43 loader = this.loader;
        // classId 0 selects f; every other value, including negative ones, falls through to e with
        // the same four arguments.
        switch (i) {
            case 0:
                return loader.f(context, str, view, activity);
            default:
                return loader.e(context, str, view, activity);
        }
    }
}
