/*
 * Posts one of two actions on an AdapterHome, each through a static method that takes the adapter.
 * Type 0 runs the adapter update and any other type clears the opening flag.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.home.AdapterHome;

public final class AdapterHomeRunnable implements Runnable {

    public final int type;

    public final AdapterHome home;

    public AdapterHomeRunnable(AdapterHome adapterHome, int i) {
        this.type = i;
        this.home = adapterHome;
    }

    @Override
    public final void run() {
        int i = this.type;
        AdapterHome adapterHome = this.home;
        switch (i) {
            case 0:
                AdapterHome.runUpdateAdapter(adapterHome);
                return;
            default:
                AdapterHome.clearOpeningFlag(adapterHome);
                return;
        }
    }
}
