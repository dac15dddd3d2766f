/*
 * Applies a pair of movements as one transfer through AppDB, either inserting or updating them in
 * a transaction chosen by index. The two movements keep their constructor order when passed on.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.AppDB;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

public final class MovementDbRunnable implements Runnable {
    public final AppDB db;
    public final EntityMovement firstMovement;
    public final EntityMovement secondMovement;
    public final int index;

    public MovementDbRunnable(AppDB db, EntityMovement firstMovement, EntityMovement secondMovement, int index) {
        this.index = index;
        this.db = db;
        this.firstMovement = firstMovement;
        this.secondMovement = secondMovement;
    }

    @Override
    public final void run() {
        // 0 inserts the pair, and any other index updates it.
        switch (this.index) {
            case 0:
                AppDB.insertTransferInTransaction(this.db, this.firstMovement, this.secondMovement);
                return;
            default:
                AppDB.updateTransferInTransaction(this.db, this.firstMovement, this.secondMovement);
        }
    }
}
