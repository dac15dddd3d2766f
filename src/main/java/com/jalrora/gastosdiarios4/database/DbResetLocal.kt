package com.jalrora.gastosdiarios4.database

import android.content.Context
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

/******************************************************************************/
/* Esta clase permite borrar todos los datos de la base de datos local        */
/* y regresar la aplicación a un estado sin información.                      */
/******************************************************************************/

class DbResetLocal(context: Context, listener: Services.OnProcessed): Services() {
    /**
     * All the work happens in the constructor: building the object clears the data at once on the
     * calling thread, then calls onEnd().
     */
    init {
        //Preferences - tiempo de actualización y categorías
        val preferences = context.getPreferences()
        val editor = preferences.edit()
        // These keys are set to empty strings, not removed, so later reads find the key with an
        // empty value.
        editor.putString("date_last_sync", "")
        editor.putString("movements_categories", "")
        editor.putString("agenda_categories", "")
        editor.apply()

        val database = AppDB.getInstance(context)

        //Borra todos los datos
        database.daoAccounts().deleteAll()
        database.daoBudgets().deleteAll()
        database.daoCategories().deleteAll()
        database.daoDebts().deleteAll()
        database.daoDebtsRecords().deleteAll()
        database.daoFrequentOperations().deleteAll()
        database.daoGoals().deleteAll()
        database.daoGoalsRecords().deleteAll()
        database.daoMovements().deleteAll()
        database.daoPictures().deleteAll()
        database.daoSubcategories().deleteAll()
        // onEnd() is called only after every table has been cleared.
        listener.onEnd()
    }
}
