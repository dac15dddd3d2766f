/*
 * Listener fired once a context becomes available; it forwards the stored activity and the new
 * context to one of two static activity helpers picked by mode.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ContextAvailableDispatcher implements OnContextAvailableListener
{
    public final int mode;
    public final ComponentActivity activity;

    public ContextAvailableDispatcher(ComponentActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context)
    {
        // Any mode other than 0 casts the activity to FragmentActivity, so only such activities
        // may be paired with those modes.
        switch (mode)
        {
            case 0:
                ComponentActivity.b(activity, context);
                break;
            default:
                FragmentActivity.h((FragmentActivity) activity, context);
                break;
        }
    }
}
