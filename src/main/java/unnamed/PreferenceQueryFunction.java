/*
 * Binds a preferences DAO and one preference entity into a Kotlin function of a SQLite connection,
 * so an insert or an update can wait until a connection is supplied.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoPreferences_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;

import kotlin.jvm.functions.Function1;

public final class PreferenceQueryFunction implements Function1 {
    public final DaoPreferences_Impl dao;
    public final EntityPreference preference;
    public final int switching_field;

    public PreferenceQueryFunction(DaoPreferences_Impl daoPreferences_Impl, EntityPreference entityPreference, int i) {
        this.switching_field = i;
        this.dao = daoPreferences_Impl;
        this.preference = entityPreference;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only 0 inserts and any other code updates. An argument that is not a SQLiteConnection
        // fails the cast before the DAO runs.
        switch (this.switching_field) {
            case 0:
                return DaoPreferences_Impl.insertRow(this.dao, this.preference, (SQLiteConnection) obj);
            default:
                return DaoPreferences_Impl.updateRecord(this.dao, this.preference, (SQLiteConnection) obj);
        }
    }
}
