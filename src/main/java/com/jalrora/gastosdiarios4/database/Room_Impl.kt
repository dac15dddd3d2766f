/*
 * Hands out one shared instance of each DAO on this database, opens the SQLite helper behind it,
 * and can wipe every table. Each DAO accessor builds its implementation lazily with double-checked
 * locking on this object and caches it in a volatile field, so callers on any thread get the same
 * instance bound to this database. createOpenHelper plugs a RoomOpenHelper callback into the
 * SQLite factory from the configuration, and createInvalidationTracker names the tables whose
 * changes are tracked. clearAllTables deletes all rows in one transaction, then checkpoints the
 * write-ahead log and compacts the file.
 */
package com.jalrora.gastosdiarios4.database

import androidx.annotation.NonNull
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts
import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoCards
import com.jalrora.gastosdiarios4.database.dao.DaoCards_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoCategories
import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies
import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoDebts
import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords
import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoGoals
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoGoals_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoMarkedForDelete
import com.jalrora.gastosdiarios4.database.dao.DaoMarkedForDelete_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoMovements
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoPictures
import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoPreferences
import com.jalrora.gastosdiarios4.database.dao.DaoPreferences_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoSharedAccounts
import com.jalrora.gastosdiarios4.database.dao.DaoSharedAccounts_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers
import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions
import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoUserCards
import com.jalrora.gastosdiarios4.database.dao.DaoUserCards_Impl
import com.jalrora.gastosdiarios4.database.dao.DaoUsers
import com.jalrora.gastosdiarios4.database.dao.DaoUsers_Impl

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

@Suppress("DEPRECATION")
class Room_Impl : Room() {
    @Volatile
    private var _daoAccounts: DaoAccounts? = null

    /**
     * Returns the single DaoAccounts_Impl for this database and creates it on first use. Example:
     * two threads call it at once and both see null at the first check. One takes the lock and
     * builds the instance. The other then takes the lock, finds the field set at the second check
     * and returns the same object.
     */
    override fun DaoAccounts(): DaoAccounts{
        // Fast path with no locking: nothing in this class sets the field back to null, so after
        // the first call every caller returns here.
        if (_daoAccounts != null) {
            return _daoAccounts!!
        } else {
            // The monitor is this database object, shared by every DAO accessor in the class, so
            // first-time creation of different DAOs is also serialized.
            synchronized(this) {
                // Re-check under the lock. Without it, a thread that lost the race would build a
                // second instance and overwrite the first, and earlier callers would keep the
                // discarded one.
                if (_daoAccounts == null) {
                    // The DAO receives this database, so every DAO handed out here is tied to this
                    // same instance.
                    _daoAccounts = DaoAccounts_Impl(this)
                }
                return _daoAccounts!!
            }
        }
    }

    @Volatile
    private var _daoBudgets: DaoBudgets? = null

    /**
     * Follows the same lazy, locked creation as DaoAccounts(), with its own volatile field but the
     * same shared lock.
     */
    override fun DaoBudgets(): DaoBudgets {
        if (_daoBudgets != null) {
            return _daoBudgets!!
        } else {
            synchronized(this) {
                if (_daoBudgets == null) {
                    _daoBudgets = DaoBudgets_Impl(this)
                }
                return _daoBudgets!!
            }
        }
    }

    @Volatile
    private var _daoCards: DaoCards? = null

    override fun DaoCards(): DaoCards {
        if (_daoCards != null) {
            return _daoCards!!
        } else {
            synchronized(this) {
                if (_daoCards == null) {
                    _daoCards = DaoCards_Impl(this)
                }
                return _daoCards!!
            }
        }
    }

    @Volatile
    private var _daoCategories: DaoCategories? = null

    override fun DaoCategories(): DaoCategories {
        if (_daoCategories != null) {
            return _daoCategories!!
        } else {
            synchronized(this) {
                if (_daoCategories == null) {
                    _daoCategories = DaoCategories_Impl(this)
                }
                return _daoCategories!!
            }
        }
    }

    @Volatile
    private var _daoCurrencies: DaoCurrencies? = null

    override fun DaoCurrencies(): DaoCurrencies {
        if (_daoCurrencies != null) {
            return _daoCurrencies!!
        } else {
            synchronized(this) {
                if (_daoCurrencies == null) {
                    _daoCurrencies = DaoCurrencies_Impl(this)
                }
                return _daoCurrencies!!
            }
        }
    }

    @Volatile
    private var _daoDebts: DaoDebts? = null

    /**
     * Each accessor checks and writes only its own field, so creating DaoDebts never creates
     * DaoDebtsRecords or any other DAO.
     */
    override fun DaoDebts(): DaoDebts {
        if (_daoDebts != null) {
            return _daoDebts!!
        } else {
            synchronized(this) {
                if (_daoDebts == null) {
                    _daoDebts = DaoDebts_Impl(this)
                }
                return _daoDebts!!
            }
        }
    }

    @Volatile
    private var _daoDebtsRecords: DaoDebtsRecords? = null

    override fun DaoDebtsRecords(): DaoDebtsRecords {
        if (_daoDebtsRecords != null) {
            return _daoDebtsRecords!!
        } else {
            synchronized(this) {
                if (_daoDebtsRecords == null) {
                    _daoDebtsRecords = DaoDebtsRecords_Impl(this)
                }
                return _daoDebtsRecords!!
            }
        }
    }

    @Volatile
    private var _daoMarkedForDelete: DaoMarkedForDelete? = null

    /**
     * Works like the other accessors. Its DAO serves the marked_for_delete table, which
     * clearAllTables also empties.
     */
    override fun DaoMarkedForDelete(): DaoMarkedForDelete {
        if (_daoMarkedForDelete != null) {
            return _daoMarkedForDelete!!
        } else {
            synchronized(this) {
                if (_daoMarkedForDelete == null) {
                    _daoMarkedForDelete = DaoMarkedForDelete_Impl(this)
                }
                return _daoMarkedForDelete!!
            }
        }
    }

    @Volatile
    private var _daoFrequentOperations: DaoFrequentOperations? = null

    override fun DaoFrequentOperations(): DaoFrequentOperations {
        if (_daoFrequentOperations != null) {
            return _daoFrequentOperations!!
        } else {
            synchronized(this) {
                if (_daoFrequentOperations == null) {
                    _daoFrequentOperations = DaoFrequentOperations_Impl(this)
                }
                return _daoFrequentOperations!!
            }
        }
    }

    @Volatile
    private var _daoGoals: DaoGoals? = null

    override fun DaoGoals(): DaoGoals {
        if (_daoGoals != null) {
            return _daoGoals!!
        } else {
            synchronized(this) {
                if (_daoGoals == null) {
                    _daoGoals = DaoGoals_Impl(this)
                }
                return _daoGoals!!
            }
        }
    }

    @Volatile
    private var _daoGoalsRecords: DaoGoalsRecords? = null

    override fun DaoGoalsRecords(): DaoGoalsRecords {
        if (_daoGoalsRecords != null) {
            return _daoGoalsRecords!!
        } else {
            synchronized(this) {
                if (_daoGoalsRecords == null) {
                    _daoGoalsRecords = DaoGoalsRecords_Impl(this)
                }
                return _daoGoalsRecords!!
            }
        }
    }

    @Volatile
    private var _daoMovements: DaoMovements? = null

    /**
     * The first call from any thread pays for building the DAO under the lock. Later calls only
     * read the volatile field.
     */
    override fun DaoMovements(): DaoMovements {
        if (_daoMovements != null) {
            return _daoMovements!!
        } else {
            synchronized(this) {
                if (_daoMovements == null) {
                    _daoMovements = DaoMovements_Impl(this)
                }
                return _daoMovements!!
            }
        }
    }

    @Volatile
    private var _daoPictures: DaoPictures? = null

    override fun DaoPictures(): DaoPictures {
        if (_daoPictures != null) {
            return _daoPictures!!
        } else {
            synchronized(this) {
                if (_daoPictures == null) {
                    _daoPictures = DaoPictures_Impl(this)
                }
                return _daoPictures!!
            }
        }
    }

    @Volatile
    private var _daoPreferences: DaoPreferences? = null

    override fun DaoPreferences(): DaoPreferences {
        if (_daoPreferences != null) {
            return _daoPreferences!!
        } else {
            synchronized(this) {
                if (_daoPreferences == null) {
                    _daoPreferences = DaoPreferences_Impl(this)
                }
                return _daoPreferences!!
            }
        }
    }

    @Volatile
    private var _daoSubscriptions: DaoSubscriptions? = null

    override fun DaoSubscriptions(): DaoSubscriptions {
        if (_daoSubscriptions != null) {
            return _daoSubscriptions!!
        } else {
            synchronized(this) {
                if (_daoSubscriptions == null) {
                    _daoSubscriptions = DaoSubscriptions_Impl(this)
                }
                return _daoSubscriptions!!
            }
        }
    }

    @Volatile
    private var _daoUsers: DaoUsers? = null

    /**
     * The name DaoUser differs from the type it returns. It caches and returns a DaoUsers built
     * from DaoUsers_Impl, and callers must use this method name because it is the one declared by
     * Room.
     */
    override fun DaoUser(): DaoUsers {
        if (_daoUsers != null) {
            return _daoUsers!!
        } else {
            synchronized(this) {
                if (_daoUsers == null) {
                    _daoUsers = DaoUsers_Impl(this)
                }
                return _daoUsers!!
            }
        }
    }

    @Volatile
    private var _daoUserCards: DaoUserCards? = null

    override fun DaoUserCards(): DaoUserCards {
        if (_daoUserCards != null) {
            return _daoUserCards!!
        } else {
            synchronized(this) {
                if (_daoUserCards == null) {
                    _daoUserCards = DaoUserCards_Impl(this)
                }
                return _daoUserCards!!
            }
        }
    }

    @Volatile
    private var _daoSubcategories: DaoSubcategories? = null

    override fun DaoSubcategories(): DaoSubcategories {
        if (_daoSubcategories != null) {
            return _daoSubcategories!!
        } else {
            synchronized(this) {
                if (_daoSubcategories == null) {
                    _daoSubcategories = DaoSubcategories_Impl(this)
                }
                return _daoSubcategories!!
            }
        }
    }

    @Volatile
    private var _daoSharedBetweenUsers: DaoSharedBetweenUsers? = null

    override fun DaoSharedBetweenUsers(): DaoSharedBetweenUsers {
        if (_daoSharedBetweenUsers != null) {
            return _daoSharedBetweenUsers!!
        } else {
            synchronized(this) {
                if (_daoSharedBetweenUsers == null) {
                    _daoSharedBetweenUsers = DaoSharedBetweenUsers_Impl(this)
                }
                return _daoSharedBetweenUsers!!
            }
        }
    }

    @Volatile
    private var _daoSharedAccounts: DaoSharedAccounts? = null

    /**
     * This is the last lazy accessor. Like the rest, it returns the object it stored, and it can
     * only fail if the constructor throws, in which case the field stays null and the next call
     * tries again.
     */
    override fun DaoSharedAccounts(): DaoSharedAccounts {
        if (_daoSharedAccounts != null) {
            return _daoSharedAccounts!!
        } else {
            synchronized(this) {
                if (_daoSharedAccounts == null) {
                    _daoSharedAccounts = DaoSharedAccounts_Impl(this)
                }
                return _daoSharedAccounts!!
            }
        }
    }

    /**
     * Builds the tracker that Room uses to tell observers when tables change.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        // The two empty maps declare no shadow tables and no views. The table names after them are
        // the only ones tracked, and each must match a real table name exactly.
        return InvalidationTracker(this, HashMap(0), HashMap(0),
            "table_accounts", "table_budgets", "table_cards", "table_categories",
            "table_currencies", "table_debts", "table_debts_records", "marked_for_delete",
            "table_frequent_operations", "table_goals", "table_goals_records",
            "table_movements", "table_pictures", "user_preferences", "table_subcategories",
            "user_subscriptions", "user_accounts", "user_cards", "shared_between_users",
            "shared_accounts"
        )
    }

    /**
     * Empties every table but keeps the schema. It must run off the main thread, and it blocks
     * until the delete, checkpoint and vacuum have finished.
     */
    override fun clearAllTables() {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        super.assertNotMainThread()
        // Takes the writable connection first, because the finally block below needs it for the
        // checkpoint and VACUUM even if the deletes fail.
        val _db = super.getOpenHelper().getWritableDatabase()
        try {
            super.beginTransaction()
            // Postpones foreign-key checks until commit, so the order of the DELETEs below does
            // not matter. By commit time every table is empty, so no reference is left dangling.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            _db.execSQL("DELETE FROM `table_accounts`")
            _db.execSQL("DELETE FROM `table_budgets`")
            _db.execSQL("DELETE FROM `table_cards`")
            _db.execSQL("DELETE FROM `table_categories`")
            _db.execSQL("DELETE FROM `table_currencies`")
            _db.execSQL("DELETE FROM `table_debts`")
            _db.execSQL("DELETE FROM `table_debts_records`")
            _db.execSQL("DELETE FROM `marked_for_delete`")
            _db.execSQL("DELETE FROM `table_frequent_operations`")
            _db.execSQL("DELETE FROM `table_goals`")
            _db.execSQL("DELETE FROM `table_goals_records`")
            _db.execSQL("DELETE FROM `table_movements`")
            _db.execSQL("DELETE FROM `table_pictures`")
            _db.execSQL("DELETE FROM `user_preferences`")
            _db.execSQL("DELETE FROM `table_subcategories`")
            _db.execSQL("DELETE FROM `user_subscriptions`")
            _db.execSQL("DELETE FROM `user_accounts`")
            _db.execSQL("DELETE FROM `user_cards`")
            _db.execSQL("DELETE FROM `shared_between_users`")
            _db.execSQL("DELETE FROM `shared_accounts`")
            // If any DELETE throws, this is skipped, and endTransaction then rolls back all the
            // deletes, leaving every table unchanged.
            super.setTransactionSuccessful()
        } finally {
            // Ends the transaction whether or not it succeeded. The checkpoint and VACUUM after it
            // still run after a rollback.
            super.endTransaction()
            // A full checkpoint copies the write-ahead log into the main database file. The
            // returned cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside a transaction. If the caller had an outer transaction
            // open, the endTransaction above only closes the inner level, so VACUUM is skipped.
            if (!_db.inTransaction()) {
                // Rebuilds the file to release the pages freed by the deletes, which shrinks the
                // database on disk.
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * No automatic migrations are declared. The specs map is ignored and an empty list is
     * returned.
     */
    @NonNull
    override fun getAutoMigrations(@NonNull autoMigrationSpecs: Map<Class<out AutoMigrationSpec?>?, AutoMigrationSpec?>): List<Migration> {
        return ArrayList()
    }

    /**
     * Returns an empty set, so Room needs no AutoMigrationSpec instances from the builder.
     */
    @NonNull
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec?>> {
        return HashSet()
    }

    /**
     * Maps each DAO interface to the type converter classes its implementation reports. Room uses
     * this map to check that the converters those DAOs depend on are available.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> =
            HashMap<Class<*>, List<Class<*>>>()
        // Each key is the DAO interface and each value is taken from the matching implementation
        // class. A new DAO needs an entry here as well as an accessor above.
        _typeConvertersMap.put(DaoAccounts::class.java, DaoAccounts_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoBudgets::class.java, DaoBudgets_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoCategories::class.java, DaoCategories_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoCurrencies::class.java, DaoCurrencies_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoDebts::class.java, DaoDebts_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoDebtsRecords::class.java, DaoDebtsRecords_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoMarkedForDelete::class.java, DaoMarkedForDelete_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoFrequentOperations::class.java, DaoFrequentOperations_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoGoals::class.java, DaoGoals_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoGoalsRecords::class.java, DaoGoalsRecords_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoMovements::class.java, DaoMovements_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoPictures::class.java, DaoPictures_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoPreferences::class.java, DaoPreferences_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoSubscriptions::class.java, DaoSubscriptions_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoCards::class.java, DaoCards_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoUserCards::class.java, DaoUserCards_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoUsers::class.java, DaoUsers_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoSubcategories::class.java, DaoSubcategories_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoSharedBetweenUsers::class.java, DaoSharedBetweenUsers_Impl.getRequiredConverters())
        _typeConvertersMap.put(DaoSharedAccounts::class.java, DaoSharedAccounts_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Called by Room while setting up the database. It builds the SupportSQLiteOpenHelper that
     * every DAO reaches through this database.
     */
    public override fun createOpenHelper(@NonNull config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper receives Room_Impl1 as its delegate along with the two hash strings. On
        // open it compares them with the identity stored in the database file, so they must change
        // together with the schema.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, Room_Impl1(this),
            "c60bed929c40c17d7fb6ce0bae7b0b01", "8b1ed75033befcd29a0fdeb85dea3a1e")
        // Carries over the context and database name from Room's configuration, so the helper
        // opens the same file the builder was given.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(_openCallback).build()
        // The factory comes from the configuration, so the caller's choice of SQLite
        // implementation decides which helper is returned.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
