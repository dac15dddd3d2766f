/*
 * Defers one of two ActivityDatabase callbacks until the Runnable executes, and both callbacks
 * receive the same activity, flag and int value. Type 0 shows the database list, and any other
 * type reports the database as loaded.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.database.ActivityDatabase;

public final class DatabaseRunnable implements Runnable {
    public final int type;
    public final ActivityDatabase activity;
    public final boolean flag;
    public final int value;

    /**
     * The selector is the last parameter and the payload int comes just before it. For example,
     * (activity, true, 3, 0) shows the list with value 3.
     */
    public DatabaseRunnable(ActivityDatabase activityDatabase, boolean z, int i, int i2) {
        this.type = i2;
        this.activity = activityDatabase;
        this.flag = z;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ActivityDatabase.showDatabaseList(this.activity, this.flag, this.value);
                break;
            default:
                ActivityDatabase.onDatabaseLoaded(this.activity, this.flag, this.value);
                break;
        }
    }
}
