/*
 * Writes an edited budget to the local database according to the period passed to save. Period 0
 * deletes listed budgets and inserts the new one, 1 touches only this record, and 2 also rewrites
 * the constructor's listed records. save is the entry point and dispatches to private helpers that
 * insert, update or delete through AppDb and its budget DAO. A pk of 0 marks a record never stored
 * locally, and a nonzero pk missing from the table is inserted as a new row.
 */
package com.jalrora.gastosdiarios4.classes.budgets;

import android.content.Context;
import android.util.Log;

import com.jalrora.gastosdiarios4.database.AppDb;
import com.jalrora.gastosdiarios4.database.entity.EntityBudget;

import java.util.ArrayList;
import java.util.List;

public class BudgetLocal {

    private static final String TAG = "BUDGET_LOCAL";
    private final AppDb appDb;
    /**
     * Pks given at construction. The from-now path overwrites these rows with the edited budget,
     * and period 0 deletes them.
     */
    private final List<Integer> listPkBudgets;

    public BudgetLocal(Context context, List<Integer> listPkBudgets) {
        this.listPkBudgets = listPkBudgets;
        this.appDb = AppDb.getInstance(context);
    }

    /**
     *  database
     */

    private void updateBudgetWithPk(EntityBudget entityBudget, Integer pk_budget ) {
        // This mutates the shared entity's key, so after a loop over several pks it carries the
        // last one.
        entityBudget.setPk_budget(pk_budget);
        appDb.updateBudget(entityBudget);
    }

    /**
     *  Periodos
     */

    //  Por unica vez
    private void saveBudgetOnlyOnce(EntityBudget entityBudget, int pk_budget ) {
        Log.i(TAG, "saveBudgetOnlyOnce()");
        //  1. Registro Local nuevo
        if (pk_budget == 0) {
            // A pk of 0 is cleared to null rather than kept as 0 before the insert, and the method
            // stops here.
            entityBudget.setPk_budget(null);
            appDb.insertBudget(entityBudget);
            return;
        }
        //  2.  Registro Local existente
        if (appDb.daoBudgets().exist(pk_budget)) {
            //  Actualizar local
            entityBudget.setPk_budget(pk_budget);
            // An existing row is overwritten with the edited content under its own pk.
            appDb.updateBudget(entityBudget);

        } else { // 3.  Registro recientemente recibido de fb
            //  Nuevo Registro
            appDb.insertBudget(entityBudget);
        }
    }

    //  A partir de ahora
    private void saveBudgetsFromNow(EntityBudget entityBudget, int pkBudget, List<Integer> listPkBudgets) {
        Log.i(TAG, "saveBudgetsFromNow()");
        //  Registro Local nuevo
        if (pkBudget == 0) {
            //  Nuevo registro qe nunca se sincronizo, solo guardar la nueva cuenta
            entityBudget.setPk_budget(null);
            // Same new-record handling as the one-time path, but the deletion at the end still
            // runs.
            appDb.insertBudget(entityBudget);

        } else {
            //  Registro ya existe
            if (appDb.daoBudgets().exist(pkBudget)) {
                //  Actualizar cuentas
                entityBudget.setPk_budget(pkBudget);
                appDb.updateBudget(entityBudget);

            } else { // Registro recientemente recibido de fb
                //  Nuevo Registro
                appDb.insertBudget(entityBudget);
            }
            //  Actualizar cuentas locales
            if (!this.listPkBudgets.isEmpty()) this.listPkBudgets.forEach(pk -> updateBudgetWithPk(entityBudget, pk));
            //  Depurar Locales si hay
        }
        // Runs on every path, including pk 0. The parameter list, which shadows the field, is
        // deleted here, while the field's rows were overwritten above.
        appDb.daoBudgets().delete(listPkBudgets);
    }

    //  Todos
    private void saveBudgetsAll(EntityBudget entityBudget, int pkBudget, List<Integer> listPkBudgets) {
        Log.i(TAG, "saveBudgetsAll()");
        //  1. Depurar Presupuestos mensuales
        appDb.daoBudgets().delete(listPkBudgets);
        //  2. Presupuesto existe
        if (pkBudget != 0) {
            // The edited budget's previous row is removed, so after the insert only the new row
            // remains in place of the old one and the listed ones.
            EntityBudget budget = appDb.daoBudgets().get(pkBudget);
            appDb.daoBudgets().delete(budget);
        }
        //  3. Guardar el nuevo
        appDb.insertBudget(entityBudget);
    }

    /**
     *  Save
     */

    public void save(EntityBudget entityBudget, int pkBudget, int period, List<Integer> listPkBudgets) {
        Log.i(TAG, "save()");
        // Period values other than 0, 1 and 2 change nothing.
        switch (period) {
            case 0 -> {
                // Merges the caller's pks with the constructor's so that saveBudgetsAll deletes
                // both sets.
                List<Integer> listAllPkBudgets = new ArrayList<>();
                listAllPkBudgets.addAll(listPkBudgets);
                listAllPkBudgets.addAll(this.listPkBudgets);
                saveBudgetsAll(entityBudget, pkBudget, listAllPkBudgets);
            }
            case 1 -> saveBudgetOnlyOnce(entityBudget, pkBudget);
            case 2 -> saveBudgetsFromNow(entityBudget, pkBudget, listPkBudgets);
        }
    }
}
