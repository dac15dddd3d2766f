/*
 * Runnable that passes a captured Context to one of four static methods of AppCompatDelegate or
 * ProfileInstallerInitializer.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstallerInitializer;

public final class InitRunnable implements Runnable {

    /**
     * 0 and 1 call AppCompatDelegate.a and b; 2 calls ProfileInstallerInitializer.b; any other
     * value calls ProfileInstallerInitializer.a.
     */
    public final int mode;

    public final Context context;

    public InitRunnable(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AppCompatDelegate.a(context);
                break;
            case 1:
                AppCompatDelegate.b(context);
                break;
            case 2:
                ProfileInstallerInitializer.b(context);
                break;
            default:
                ProfileInstallerInitializer.a(context);
                break;
        }
    }

}
