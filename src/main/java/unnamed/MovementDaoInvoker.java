/*
 * Turns an update, insert or removal of a single movement entity into a one-argument function of a
 * SQLite connection, holding the DAO, the movement and the mode chosen at construction.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import kotlin.jvm.functions.Function1;

public final class MovementDaoInvoker implements Function1
{
    public final EntityMovement movement;
    public final DaoMovements_Impl dao;
    public final int mode;

    public MovementDaoInvoker(DaoMovements_Impl dao, EntityMovement movement, int mode)
    {
        this.dao = dao;
        this.movement = movement;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object connection)
    {
        // Mode 0 updates and 1 inserts; any other value removes the movement.
        switch (mode)
        {
            case 0:
                return DaoMovements_Impl.updateMovement(dao, movement, (SQLiteConnection) connection);
            case 1:
                return DaoMovements_Impl.insertMovement(dao, movement, (SQLiteConnection) connection);
            default:
                return DaoMovements_Impl.removeMovement(dao, movement, (SQLiteConnection) connection);
        }
    }
}
