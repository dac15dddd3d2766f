/*
 * Runnable that performs a two-sided movement operation on either AppDB or DbDelete, selected by
 * which constructor built it. The fields are final and set only by the two constructors, so each
 * id always matches its target type and the record types that run casts to.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.AppDB;
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.database.functions.DbDelete;

public final class DbMovementRunnable implements Runnable {
    public final EntityMovement movement;
    public final EntityMovement pairedMovement;
    // Holds an EntityMovement for AppDB and an EntityDeleted for DbDelete
    public final Object firstRecord;
    public final Object secondRecord;
    public final Object target;

    /**
     * 0 for the AppDB constructor, 1 for the DbDelete constructor; run depends on this pairing.
     */
    public final int id;

    @Override // java.lang.Runnable
    public final void run() {
        switch (id) {
            case 0:
                AppDB.synchronizeTransferInTransaction((AppDB) target, movement, pairedMovement, (EntityMovement) firstRecord, (EntityMovement) secondRecord);
                break;
            default:
                // DbDelete receives the two deleted records before the two movements, the reverse
                // of the AppDB call's argument order.
                DbDelete.runTransfer((DbDelete) target, (EntityDeleted) firstRecord, (EntityDeleted) secondRecord, movement, pairedMovement);
                break;
        }
    }

    public DbMovementRunnable(AppDB appDB, EntityMovement movement, EntityMovement t, EntityMovement entityMovement, EntityMovement entityMovement2) {
        id = 0;
        target = appDB;
        this.movement = movement;
        pairedMovement = t;
        firstRecord = entityMovement;
        secondRecord = entityMovement2;
    }

    public DbMovementRunnable(DbDelete dbDelete, EntityDeleted entityDeleted, EntityDeleted entityDeleted2, EntityMovement movementEntity, EntityMovement t) {
        id = 1;
        target = dbDelete;
        firstRecord = entityDeleted;
        secondRecord = entityDeleted2;
        movement = movementEntity;
        pairedMovement = t;
    }
}
