/*
 * Routes an accepted value to one of two static FragmentActivity helpers for the stored activity,
 * choosing by the mode fixed at construction.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class ActivityConfigConsumer implements Consumer
{
    public final FragmentActivity activity;
    public final int mode;

    public ActivityConfigConsumer(FragmentActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    public final void accept(Object o)
    {
        // Mode 0 expects a Configuration and any other mode an Intent; a value of the other type
        // throws ClassCastException.
        switch (mode)
        {
            case 0:
                FragmentActivity.i(activity, (Configuration) o);
                break;
            default:
                FragmentActivity.k(activity, (Intent) o);
                break;
        }
    }
}
