/*
 * A zero-argument Kotlin function that builds one of ActivityMain's helper objects when invoked.
 * The code chosen at construction selects the factory: 0 custom dialog, 1 database, 2 functions, 3
 * db query, any other value update manager.
 */
package unnamed;

import com.jalrora.gastosdiarios4.ActivityMain;

import kotlin.jvm.functions.Function0;

public final class ActivityMainSupplier implements Function0 {
    public final int type;
    public final ActivityMain activityMain;

    public ActivityMainSupplier(int i, ActivityMain activityMain) {
        this.type = i;
        this.activityMain = activityMain;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        ActivityMain activityMain = this.activityMain;
        switch (type) {
            case 0:
                return ActivityMain.createCustomDialog(activityMain);
            case 1:
                return ActivityMain.createDatabase(activityMain);
            case 2:
                return ActivityMain.createFunctions(activityMain);
            case 3:
                return ActivityMain.createDbQuery(activityMain);
            // Every code above 3, and any negative code, reaches the update-manager factory.
            default:
                return ActivityMain.createUpdateManager(activityMain);
        }
    }
}
