package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityDebt;

import kotlin.jvm.functions.Function1;

/**
 * Fonction de rappel: applique une dette à une méthode de DaoDebts_Impl choisie par index.
 */
public final class DebtDaoDispatcher implements Function1 {

    // Sélectionne l'appel DAO selon daoSelector et lui passe la connexion.
    @Override
    public final Object invoke(Object p0) {
        // The cast throws ClassCastException if invoke gets anything other than a
        // SQLiteConnection.
        SQLiteConnection _connection = (SQLiteConnection) p0;
        switch (daoSelector) {
            case 0:
                return DaoDebts_Impl.queryDeleteUnused(impl, debtObj, _connection);
            case 1:
                return DaoDebts_Impl.insertDebt(impl, debtObj, _connection);
            // Any selector other than 0 or 1 runs updateDebt.
            default:
                return DaoDebts_Impl.updateDebt(impl, debtObj, _connection);
        }
    }

    public final int daoSelector;
    public final DaoDebts_Impl impl;
    /**
     * The same impl and debt go to whichever call is selected, with no null check here.
     */
    public final EntityDebt debtObj;

    public DebtDaoDispatcher(DaoDebts_Impl impl, EntityDebt debtObj, int daoSelector) {
        this.daoSelector = daoSelector;
        this.impl = impl;
        this.debtObj = debtObj;
    }
}
