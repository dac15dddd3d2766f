/*
 * A Runnable that replays one stored call on a k43 helper with a map, a context, a view, an
 * activity and a string. Selector 0 calls b and any other value calls a, both with the same five
 * arguments in the same order.
 */
package unnamed;

import ads_mobile_sdk.k43;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

public final class ViewActionRunnable implements Runnable {
    public final int selector;
    public final k43 helper;
    public final HashMap extras;
    public final Context context;
    public final View view;
    public final Activity activity;
    public final String text;

    /**
     * Nothing is validated here; null arguments reach the helper call unchanged when run executes.
     */
    public ViewActionRunnable(k43 helper, HashMap hashMap, Context context, View view, Activity activity, String str, int i) {
        this.selector = i;
        this.helper = helper;
        this.extras = hashMap;
        this.context = context;
        this.view = view;
        this.activity = activity;
        this.text = str;
    }

    @Override
    public final void run() {
        int i = this.selector;
        Activity activity = this.activity;
        String str = this.text;
        Context context = this.context;
        HashMap hashMap = this.extras;
        k43 helper = this.helper;
        switch (i) {
            case 0:
                helper.b(hashMap, context, this.view, activity, str);
                return;
            default:
                helper.a(hashMap, context, this.view, activity, str);
                return;
        }
    }
}
