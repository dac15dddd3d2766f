package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Async step that calls one of two loader methods with the captured context, text, view and
 * activity, passing its input on. Kind 0 picks one method and any other value the other.
 */
public final class AdLoadAsyncFunction implements AsyncFunction {
    // Selects which loader method is called.
    public final int kind;
    public final ads_mobile_sdk.h7 loader;
    public final Context context;
    public final String text;
    public final View view;
    public final Activity activity;

    public AdLoadAsyncFunction(ads_mobile_sdk.h7 loader, Context context, String str, View view, Activity activity, int i) {
        this.kind = i;
        this.loader = loader;
        this.context = context;
        this.text = str;
        this.view = view;
        this.activity = activity;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object obj) {
        int i = this.kind;
        Activity activity = this.activity;
        // The input must be null or a Void; anything else throws ClassCastException.
        Void input = (Void) obj;
        ads_mobile_sdk.h7 loader = this.loader;
        String str = this.text;
        Context context = this.context;
        View view = this.view;
        switch (i) {
            case 0:
                return loader.b(context, str, view, activity, input);
            default:
                return loader.a(context, str, view, activity, input);
        }
    }
}
