/*
 * A Runnable whose action is chosen by the order of constructor arguments. Passing the database
 * first sets selector 1 and runs start2; passing the listener first sets 0 and runs
 * notifyListener.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.FillDatabase;

public final class FillDatabaseRunnable implements Runnable {
    public final int selector;
    public final FillDatabase.OnFinishedListener listener;
    public final FillDatabase database;

    public FillDatabaseRunnable(FillDatabase database, FillDatabase.OnFinishedListener listener) {
        this.selector = 1;
        this.database = database;
        this.listener = listener;
    }

    public FillDatabaseRunnable(FillDatabase.OnFinishedListener listener, FillDatabase database) {
        this.selector = 0;
        this.listener = listener;
        this.database = database;
    }

    @Override
    public final void run() {
        int i = this.selector;
        FillDatabase.OnFinishedListener listener = this.listener;
        FillDatabase database = this.database;
        // Both branches pass the listener before the database, whatever order the constructor
        // used. Only the constructors set the selector, so it is always 0 or 1.
        switch (i) {
            case 0:
                FillDatabase.notifyListener(listener, database);
                return;
            default:
                FillDatabase.start2(listener, database);
                return;
        }
    }
}
