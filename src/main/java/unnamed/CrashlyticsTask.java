/*
 * Runnable that later makes one of two static CrashlyticsCore calls with a core and two strings
 * captured at construction. Type 0 selects g and any other value selects k.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsTask implements Runnable {
    public final int type;
    public final CrashlyticsCore core;
    public final String firstValue;
    public final String secondValue;

    public CrashlyticsTask(CrashlyticsCore crashlyticsCore, String str, String str2, int i) {
        this.type = i;
        this.core = crashlyticsCore;
        this.firstValue = str;
        this.secondValue = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches pass firstValue before secondValue, which matches the constructor's str
        // then str2 order.
        int i = this.type;
        String str = this.secondValue;
        String str2 = this.firstValue;
        CrashlyticsCore crashlyticsCore = this.core;
        switch (i) {
            case 0:
                CrashlyticsCore.g(crashlyticsCore, str2, str);
                break;
            default:
                CrashlyticsCore.k(crashlyticsCore, str2, str);
                break;
        }
    }
}
