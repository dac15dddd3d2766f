/*
 * Runnable that pairs a CrashlyticsCore with a SettingsProvider and, when run, passes both to one
 * of two static CrashlyticsCore methods selected by id.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

public final class CrashlyticsSettingsRunnable implements Runnable {
    public final CrashlyticsCore core;
    public final SettingsProvider settingsProvider;

    public final int id;

    @Override
    public final void run() {
        // Id 0 selects j; any other id selects f, so the same pair can be scheduled for either
        // step.
        switch (id) {
            case 0:
                CrashlyticsCore.j(core, settingsProvider);
                break;
            default:
                CrashlyticsCore.f(core, settingsProvider);
                break;
        }
    }

    public CrashlyticsSettingsRunnable(CrashlyticsCore crashlyticsCore, SettingsProvider settingsProvider, int i) {
        this.id = i;
        core = crashlyticsCore;
        this.settingsProvider = settingsProvider;
    }
}
