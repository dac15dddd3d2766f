/*
 * Defines, creates and checks the SQLite schema behind AppDb_Impl at schema version 5, acting as
 * the delegate that RoomOpenHelper calls at each stage of the database's lifecycle. On a new file,
 * createAllTables builds twenty entity tables, their foreign-key indices and the room_master_table
 * identity row, and onCreate then passes the database to the registered callbacks. A destructive
 * reset goes through dropAllTables before the tables are built again. onOpen stores the connection
 * in appDb, turns on foreign-key enforcement and starts invalidation tracking before any callback
 * sees the database. After migrations, onValidateSchema rebuilds the expected TableInfo of every
 * table in creation order, compares each with what SQLite reports, and stops at the first
 * difference, so the CREATE strings, the expected descriptions and the stored identity hash must
 * be changed together.
 */
package com.jalrora.gastosdiarios4.database

import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Keeps a reference to appDb so the lifecycle hooks can publish the open connection into it and
 * reach its callback list; every hook receives the SupportSQLiteDatabase it must act on and keeps
 * no state of its own.
 */
class AppDbOpenHelperDelegate(
    private val appDb: AppDb_Impl) :
    // database schema version
    RoomOpenHelper.Delegate(5) {
    /**
     * Runs on a new database file and again after dropAllTables during a destructive reset. Every
     * statement uses IF NOT EXISTS, so running it over tables that already exist leaves them and
     * their rows unchanged. A table may reference a parent that is created further down
     * (table_accounts points at table_currencies, user_subscriptions and user_accounts before they
     * exist) because SQLite resolves foreign-key targets when rows are written, not when a table
     * is declared.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // Each of the three foreign keys is ON UPDATE CASCADE ON DELETE CASCADE, so with
        // enforcement on, deleting a currency, subscription or user row deletes the accounts that
        // point at it, and those deletions carry on into budgets, debts, debt records, frequent
        // operations and movements keyed by fk_account. AUTOINCREMENT stops SQLite from handing
        // the id of a deleted account to a new row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_accounts` (`pk_account` INTEGER PRIMARY KEY AUTOINCREMENT, `account_name` TEXT, `type` INTEGER NOT NULL, `detail` TEXT, `initial_balance` REAL NOT NULL, `sign` TEXT, `selected` INTEGER NOT NULL, `negative_limit` REAL NOT NULL, `positive_limit` REAL NOT NULL, `rate` REAL NOT NULL, `shown` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `icon_name` TEXT, `color_hex` TEXT, `fk_currency` INTEGER, `fk_subscription` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_currency`) REFERENCES `table_currencies`(`pk_currency`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_subscription`) REFERENCES `user_subscriptions`(`pk_subscription`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // One non-unique index per foreign-key column. SQLite does not create these by itself, and
        // without them every cascade from a parent row would scan the whole child table. The same
        // names are expected again in onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_accounts_fk_currency` ON `table_accounts` (`fk_currency`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_accounts_fk_subscription` ON `table_accounts` (`fk_subscription`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_accounts_fk_user` ON `table_accounts` (`fk_user`)")
        // Budgets hang off five parents, including table_subcategories, which is created further
        // down. Deleting any one referenced account, category, subcategory, subscription or user
        // removes the budget row with it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_budgets` (`pk_budget` INTEGER PRIMARY KEY AUTOINCREMENT, `period` INTEGER NOT NULL, `amount` REAL NOT NULL, `shown` INTEGER NOT NULL, `number` INTEGER NOT NULL, `year` INTEGER NOT NULL, `show_home` INTEGER NOT NULL, `only_once` INTEGER NOT NULL, `date_creation` TEXT, `fk_account` INTEGER, `fk_category` INTEGER, `fk_subcategory` INTEGER, `fk_subscription` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_category`) REFERENCES `table_categories`(`pk_category`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_subcategory`) REFERENCES `table_subcategories`(`pk_subcategory`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_subscription`) REFERENCES `user_subscriptions`(`pk_subscription`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_budgets_fk_account` ON `table_budgets` (`fk_account`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_budgets_fk_category` ON `table_budgets` (`fk_category`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_budgets_fk_subcategory` ON `table_budgets` (`fk_subcategory`)")
        // The five budget indices mirror the five foreign-key columns one to one; renaming any of
        // them also requires changing the matching TableInfo.Index entry, or validation fails
        // after a migration.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_budgets_fk_subscription` ON `table_budgets` (`fk_subscription`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_budgets_fk_user` ON `table_budgets` (`fk_user`)")
        // table_cards has no foreign keys and no indices. Its rows are reached only through
        // user_cards.fk_card, and deleting a card cascades to those user_cards rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_cards` (`pk_card` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `card_type` INTEGER NOT NULL)")
        // Deleting a category cascades to the subcategories, budgets, frequent operations and
        // movements that reference it through fk_category, and from there on to anything that
        // references those rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_categories` (`pk_category` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `sign` TEXT, `icon_name` TEXT, `color_hex` TEXT, `shown` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `fk_subscription` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_subscription`) REFERENCES `user_subscriptions`(`pk_subscription`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_categories_fk_subscription` ON `table_categories` (`fk_subscription`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_categories_fk_user` ON `table_categories` (`fk_user`)")
        // Currencies carry only a user link and no server_date column. Deleting a currency
        // cascades to the accounts and user_preferences rows that point at it through fk_currency.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_currencies` (`pk_currency` INTEGER PRIMARY KEY AUTOINCREMENT, `iso_code` TEXT, `symbol` TEXT, `fk_user` INTEGER, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_currencies_fk_user` ON `table_currencies` (`fk_user`)")
        // A debt is removed when either its account or its user is deleted. Deleting a debt in
        // turn removes its rows in table_debts_records.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_debts` (`pk_debt` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `detail` TEXT, `amount` REAL NOT NULL, `sign` TEXT, `date_loan` TEXT, `date_expiration` TEXT, `status` INTEGER NOT NULL, `icon_name` TEXT, `show_home` INTEGER NOT NULL, `fk_account` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_debts_fk_account` ON `table_debts` (`fk_account`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_debts_fk_user` ON `table_debts` (`fk_user`)")
        // Debt records have two deletion paths: they go when their debt is deleted, and also when
        // their account is deleted directly, even if the debt row itself stays.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_debts_records` (`pk_debt_record` INTEGER PRIMARY KEY AUTOINCREMENT, `amount` REAL NOT NULL, `sign` TEXT, `date` TEXT, `detail` TEXT, `fk_account` INTEGER, `fk_debt` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_debt`) REFERENCES `table_debts`(`pk_debt`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_debts_records_fk_account` ON `table_debts_records` (`fk_account`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_debts_records_fk_debt` ON `table_debts_records` (`fk_debt`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_debts_records_fk_user` ON `table_debts_records` (`fk_user`)")
        // Each row stores a table name, a column name and an integer value, with server_delete in
        // place of the server_insert and server_update pair the other synchronised tables carry.
        // Its rows are removed together with their subscription or user.
        db.execSQL("CREATE TABLE IF NOT EXISTS `marked_for_delete` (`pk_delete` INTEGER PRIMARY KEY AUTOINCREMENT, `table_name` TEXT, `column_name` TEXT, `value` INTEGER NOT NULL, `fk_subscription` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_delete` INTEGER NOT NULL, FOREIGN KEY(`fk_subscription`) REFERENCES `user_subscriptions`(`pk_subscription`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_marked_for_delete_fk_subscription` ON `marked_for_delete` (`fk_subscription`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_marked_for_delete_fk_user` ON `marked_for_delete` (`fk_user`)")
        // fk_account and fk_to_account both reference table_accounts, so deleting the account on
        // either side removes the operation. Foreign keys cover fk_account, fk_to_account,
        // fk_category and fk_user only.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_frequent_operations` (`pk_frequent_operation` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `period` INTEGER NOT NULL, `every` INTEGER NOT NULL, `repeated` INTEGER NOT NULL, `countered` INTEGER NOT NULL, `date_initial` TEXT, `date_next` TEXT, `amount` REAL NOT NULL, `sign` TEXT, `transfer` INTEGER NOT NULL, `detail` TEXT, `status` INTEGER NOT NULL, `fk_account` INTEGER, `fk_to_account` INTEGER, `fk_category` INTEGER, `fk_subcategory` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_category`) REFERENCES `table_categories`(`pk_category`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_to_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_frequent_operations_fk_account` ON `table_frequent_operations` (`fk_account`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_frequent_operations_fk_to_account` ON `table_frequent_operations` (`fk_to_account`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_frequent_operations_fk_category` ON `table_frequent_operations` (`fk_category`)")
        // fk_subcategory is indexed but has no constraint in the CREATE statement above, so
        // deleting a subcategory leaves these rows unchanged, still holding the old id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_frequent_operations_fk_subcategory` ON `table_frequent_operations` (`fk_subcategory`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_frequent_operations_fk_user` ON `table_frequent_operations` (`fk_user`)")
        // Goals depend only on their user; deleting a goal removes its rows in table_goals_records
        // through their fk_goal cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_goals` (`pk_goal` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `amount` REAL NOT NULL, `date_desired` TEXT, `status` INTEGER NOT NULL, `icon_name` TEXT, `color_hex` TEXT, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_goals_fk_user` ON `table_goals` (`fk_user`)")
        // Goal records cascade from both their goal and their user, so either deletion removes
        // them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_goals_records` (`pk_goal_record` INTEGER PRIMARY KEY AUTOINCREMENT, `date` TEXT, `amount` REAL NOT NULL, `fk_goal` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_goal`) REFERENCES `table_goals`(`pk_goal`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_goals_records_fk_goal` ON `table_goals_records` (`fk_goal`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_goals_records_fk_user` ON `table_goals_records` (`fk_user`)")
        // Movements reference five parents, including table_frequent_operations, so deleting a
        // frequent operation deletes every movement that records it, and those deletions cascade
        // on to table_pictures. latitude and longitude are stored as TEXT, not REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_movements` (`pk_movement` INTEGER PRIMARY KEY AUTOINCREMENT, `amount` REAL NOT NULL, `sign` TEXT, `detail` TEXT, `date` TEXT, `date_time` TEXT, `status` INTEGER NOT NULL, `transfer` INTEGER NOT NULL, `transfer_code` TEXT, `beneficiary` TEXT, `place_name` TEXT, `latitude` TEXT, `longitude` TEXT, `fk_account` INTEGER, `fk_category` INTEGER, `fk_subcategory` INTEGER, `fk_frequent_operation` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_category`) REFERENCES `table_categories`(`pk_category`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_subcategory`) REFERENCES `table_subcategories`(`pk_subcategory`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_frequent_operation`) REFERENCES `table_frequent_operations`(`pk_frequent_operation`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_movements_fk_account` ON `table_movements` (`fk_account`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_movements_fk_category` ON `table_movements` (`fk_category`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_movements_fk_subcategory` ON `table_movements` (`fk_subcategory`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_movements_fk_frequent_operation` ON `table_movements` (`fk_frequent_operation`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_movements_fk_user` ON `table_movements` (`fk_user`)")
        // Pictures cascade from their movement and their user, and carry a third NOT NULL server
        // flag, server_confirm, next to server_insert and server_update.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_pictures` (`pk_picture` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `path` TEXT, `fk_movement` INTEGER, `fk_user` INTEGER, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, `server_confirm` INTEGER NOT NULL, FOREIGN KEY(`fk_movement`) REFERENCES `table_movements`(`pk_movement`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_pictures_fk_movement` ON `table_pictures` (`fk_movement`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_pictures_fk_user` ON `table_pictures` (`fk_user`)")
        // The key is declared as INTEGER with a separate PRIMARY KEY clause and no AUTOINCREMENT.
        // It still aliases the rowid, so inserting a null key gets an id assigned, but ids of
        // deleted rows may be used again. Deleting a preference row cascades to its user_cards
        // rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_preferences` (`pk_preference` INTEGER, `symbol_side` INTEGER NOT NULL, `show_symbol` INTEGER NOT NULL, `show_iso_code` INTEGER NOT NULL, `decimal_format` INTEGER NOT NULL, `decimal_number` INTEGER NOT NULL, `format_date` INTEGER NOT NULL, `format_time` INTEGER NOT NULL, `transfers` INTEGER NOT NULL, `transfers_home` INTEGER NOT NULL, `transfers_agenda` INTEGER NOT NULL, `transfers_reports_date` INTEGER NOT NULL, `transfers_reports_category` INTEGER NOT NULL, `theme` INTEGER NOT NULL, `floating_button` INTEGER NOT NULL, `first_weekday` INTEGER NOT NULL, `hour_notify` TEXT, `notify` INTEGER NOT NULL, `fk_currency` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_update` INTEGER NOT NULL, PRIMARY KEY(`pk_preference`), FOREIGN KEY(`fk_currency`) REFERENCES `table_currencies`(`pk_currency`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_preferences_fk_currency` ON `user_preferences` (`fk_currency`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_preferences_fk_user` ON `user_preferences` (`fk_user`)")
        // Subcategories belong to a category and a user and are deleted with either; their own
        // deletion cascades to budgets and movements but not to table_frequent_operations.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_subcategories` (`pk_subcategory` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `icon_name` TEXT, `deleted` INTEGER NOT NULL, `shown` INTEGER NOT NULL, `fk_category` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_category`) REFERENCES `table_categories`(`pk_category`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_subcategories_fk_category` ON `table_subcategories` (`fk_category`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_subcategories_fk_user` ON `table_subcategories` (`fk_user`)")
        // Uses the same INTEGER key with a separate PRIMARY KEY clause as user_preferences. store
        // is a nullable INTEGER, while type, active, purchased_subscriptions and months are NOT
        // NULL. Deleting a subscription cascades to accounts, budgets, categories and
        // marked_for_delete rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_subscriptions` (`pk_subscription` INTEGER, `date_start` TEXT, `date_finish` TEXT, `store` INTEGER, `order_id` TEXT, `token` TEXT, `type` INTEGER NOT NULL, `active` INTEGER NOT NULL, `purchased_subscriptions` INTEGER NOT NULL, `months` INTEGER NOT NULL, `fk_user` INTEGER, PRIMARY KEY(`pk_subscription`), FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_subscriptions_fk_user` ON `user_subscriptions` (`fk_user`)")
        // user_accounts declares no foreign keys and is the target of every fk_user constraint in
        // this schema, so deleting a user row cascades through every table whose fk_user is
        // constrained; shared_between_users and shared_accounts have no such constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_accounts` (`pk_user` INTEGER, `email` TEXT, `apple_id` TEXT, `name` TEXT, `password` TEXT, `country_code` TEXT, `city` TEXT, `photo_name` TEXT, `owner` INTEGER NOT NULL, `db_reset_date` TEXT, `server_date` TEXT, `server_update` INTEGER NOT NULL, PRIMARY KEY(`pk_user`))")
        // user_cards joins a card and a preference row for a user; removing any of the three
        // parents removes the link row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_cards` (`pk_user_card` INTEGER PRIMARY KEY AUTOINCREMENT, `shown` INTEGER NOT NULL, `order_card` INTEGER NOT NULL, `fk_card` INTEGER, `fk_preference` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_preference`) REFERENCES `user_preferences`(`pk_preference`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_card`) REFERENCES `table_cards`(`pk_card`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_cards_fk_card` ON `user_cards` (`fk_card`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_cards_fk_preference` ON `user_cards` (`fk_preference`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_cards_fk_user` ON `user_cards` (`fk_user`)")
        // No foreign keys are declared here, only three indices, so deleting a user or
        // subscription leaves these rows unchanged; onValidateSchema expects an empty foreign-key
        // set for this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shared_between_users` (`pk_shared` INTEGER PRIMARY KEY AUTOINCREMENT, `fk_user_receiver` INTEGER, `fk_user_shared` INTEGER, `fk_subscription` INTEGER)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_shared_between_users_fk_user_receiver` ON `shared_between_users` (`fk_user_receiver`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_shared_between_users_fk_user_shared` ON `shared_between_users` (`fk_user_shared`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_shared_between_users_fk_subscription` ON `shared_between_users` (`fk_subscription`)")
        // Only fk_shared is constrained, so deleting a shared_between_users row removes its shared
        // accounts, while fk_account and fk_user are indexed plain columns that keep their values
        // when the account or user is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shared_accounts` (`pk_shared_account` INTEGER PRIMARY KEY AUTOINCREMENT, `can_add` INTEGER NOT NULL, `can_delete` INTEGER NOT NULL, `can_update` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `fk_account` INTEGER, `fk_shared` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_shared`) REFERENCES `shared_between_users`(`pk_shared`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_shared_accounts_fk_account` ON `shared_accounts` (`fk_account`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_shared_accounts_fk_shared` ON `shared_accounts` (`fk_shared`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_shared_accounts_fk_user` ON `shared_accounts` (`fk_user`)")
        // Single-row table that records which schema the file was built with. It is created last
        // and is not part of the entity tables checked by onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the identity hash. RoomOpenHelper compares this stored value with the hash
        // it was given on each open and refuses to open the file on a mismatch; INSERT OR REPLACE
        // keeps exactly one row when this runs again after a reset.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c60bed929c40c17d7fb6ce0bae7b0b01')")
    }

    /**
     * Removes the same twenty entity tables createAllTables makes; their indices go with them.
     * room_master_table is left in place, and its row is overwritten when createAllTables runs
     * next. IF EXISTS lets this succeed on a file where some tables were never created.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `table_accounts`")
        db.execSQL("DROP TABLE IF EXISTS `table_budgets`")
        db.execSQL("DROP TABLE IF EXISTS `table_cards`")
        db.execSQL("DROP TABLE IF EXISTS `table_categories`")
        db.execSQL("DROP TABLE IF EXISTS `table_currencies`")
        db.execSQL("DROP TABLE IF EXISTS `table_debts`")
        db.execSQL("DROP TABLE IF EXISTS `table_debts_records`")
        db.execSQL("DROP TABLE IF EXISTS `marked_for_delete`")
        db.execSQL("DROP TABLE IF EXISTS `table_frequent_operations`")
        db.execSQL("DROP TABLE IF EXISTS `table_goals`")
        db.execSQL("DROP TABLE IF EXISTS `table_goals_records`")
        db.execSQL("DROP TABLE IF EXISTS `table_movements`")
        db.execSQL("DROP TABLE IF EXISTS `table_pictures`")
        db.execSQL("DROP TABLE IF EXISTS `user_preferences`")
        db.execSQL("DROP TABLE IF EXISTS `table_subcategories`")
        db.execSQL("DROP TABLE IF EXISTS `user_subscriptions`")
        db.execSQL("DROP TABLE IF EXISTS `user_accounts`")
        db.execSQL("DROP TABLE IF EXISTS `user_cards`")
        db.execSQL("DROP TABLE IF EXISTS `shared_between_users`")
        db.execSQL("DROP TABLE IF EXISTS `shared_accounts`")
        // Callbacks are told about the destructive migration only after every table is gone; when
        // mCallbacks is null the safe call skips the loop, and each callback receives the same db
        // instance.
        appDb.mCallbacks?.forEach {
            it.onDestructiveMigration(db)
        }
    }

    /**
     * Runs after createAllTables has built every table and stored the identity row, so callbacks
     * can insert starting data into a complete schema. Foreign-key enforcement is not switched on
     * until onOpen, so rows written here are not checked against their parents.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        appDb.mCallbacks?.forEach {
            it.onCreate(db)
        }
    }

    /**
     * Runs on every open, after creation or migration has finished. The order of the steps
     * matters: the connection is published first, then constraints are enabled, then tracking
     * starts, and user callbacks come last.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        // Stored first so that anything reached through appDb, including the invalidation tracker
        // set up below and the callbacks, works with this same connection.
        appDb.mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        appDb.internalInitInvalidationTracker(db)
        // Callbacks see a fully prepared database, with enforcement on and tracking running; a
        // null list is skipped.
        appDb.mCallbacks?.forEach {
            it.onOpen(db)
        }
    }

    /**
     * Runs before any migration step and drops Room's FTS content-sync triggers so that migrations
     * can rebuild tables without those triggers firing. createAllTables declares no FTS tables,
     * and onPostMigrate recreates nothing.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(db)
    }

    /**
     * Called after the migrations and after onValidateSchema has returned a valid result, so any
     * step added here runs against a schema that has already been checked.
     */
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    /**
     * Called after migrations, and on open when the file has no room_master_table. For each of the
     * twenty tables it builds an expected TableInfo from hard-coded columns, foreign keys and
     * indices, reads the actual one from the file, and at the first table that differs returns an
     * invalid result whose message holds both descriptions. Tables are checked in creation order,
     * so a mismatch in an earlier table hides any later ones.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each Column gives the name, declared type, notNull flag, primary-key position (1 for the
        // key column, 0 otherwise), default value (none anywhere here) and a source marker of 1.
        // Every true flag matches a NOT NULL in the CREATE statement. The map capacity equals the
        // column count, 20 here.
        val _columnsTableAccounts: HashMap<String, TableInfo.Column> = HashMap(20)
        _columnsTableAccounts.put("pk_account", TableInfo.Column("pk_account", "INTEGER", false, 1, null, 1))
        _columnsTableAccounts.put("account_name", TableInfo.Column("account_name", "TEXT", false, 0, null, 1))
        _columnsTableAccounts.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
        _columnsTableAccounts.put("detail", TableInfo.Column("detail", "TEXT", false, 0, null, 1))
        _columnsTableAccounts.put("initial_balance", TableInfo.Column("initial_balance", "REAL", true, 0, null, 1))
        _columnsTableAccounts.put("sign", TableInfo.Column("sign", "TEXT", false, 0, null, 1))
        _columnsTableAccounts.put("selected", TableInfo.Column("selected", "INTEGER", true, 0, null, 1))
        _columnsTableAccounts.put("negative_limit", TableInfo.Column("negative_limit", "REAL", true, 0, null, 1))
        _columnsTableAccounts.put("positive_limit", TableInfo.Column("positive_limit", "REAL", true, 0, null, 1))
        _columnsTableAccounts.put("rate", TableInfo.Column("rate", "REAL", true, 0, null, 1))
        _columnsTableAccounts.put("shown", TableInfo.Column("shown", "INTEGER", true, 0, null, 1))
        _columnsTableAccounts.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0, null, 1))
        _columnsTableAccounts.put("icon_name", TableInfo.Column("icon_name", "TEXT", false, 0, null, 1))
        _columnsTableAccounts.put("color_hex", TableInfo.Column("color_hex", "TEXT", false, 0, null, 1))
        _columnsTableAccounts.put("fk_currency", TableInfo.Column("fk_currency", "INTEGER", false, 0, null, 1))
        _columnsTableAccounts.put("fk_subscription", TableInfo.Column("fk_subscription", "INTEGER", false, 0, null, 1))
        _columnsTableAccounts.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTableAccounts.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsTableAccounts.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTableAccounts.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. Set membership means the order of
        // the add calls does not matter, but each action string must match the CREATE statement
        // exactly.
        val _foreignKeysTableAccounts: HashSet<TableInfo.ForeignKey> = HashSet(3)
        _foreignKeysTableAccounts.add(TableInfo.ForeignKey("table_currencies", "CASCADE", "CASCADE", listOf("fk_currency"), listOf("pk_currency")))
        _foreignKeysTableAccounts.add(TableInfo.ForeignKey("user_subscriptions", "CASCADE", "CASCADE", listOf("fk_subscription"), listOf("pk_subscription")))
        _foreignKeysTableAccounts.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        // Each Index gives its name, unique false, the indexed columns and their sort orders. The
        // names must equal those in the CREATE INDEX statements, because an index created under a
        // different name is read back as a different entry.
        val _indicesTableAccounts: HashSet<TableInfo.Index> = HashSet(3)
        _indicesTableAccounts.add(TableInfo.Index("index_table_accounts_fk_currency", false, listOf("fk_currency"), listOf("ASC")))
        _indicesTableAccounts.add(TableInfo.Index("index_table_accounts_fk_subscription", false, listOf("fk_subscription"), listOf("ASC")))
        _indicesTableAccounts.add(TableInfo.Index("index_table_accounts_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTableAccounts: TableInfo = TableInfo("table_accounts", _columnsTableAccounts, _foreignKeysTableAccounts, _indicesTableAccounts)
        // A table that is missing from the file is read back with no columns, so the comparison
        // below fails for it instead of throwing.
        val _existingTableAccounts: TableInfo = TableInfo.read(db, "table_accounts")
        // Worked case: if a migration rebuilt table_accounts without the rate column, the read
        // description has 19 columns against the 20 expected, equals returns false, and validation
        // stops here without checking table_budgets or any later table.
        if (!_infoTableAccounts.equals(_existingTableAccounts)) {
            // The message starts with the table name and its entity class, then lists the expected
            // description after "Expected:" and the read one after "Found:", so the two dumps can
            // be compared directly to find the differing column, key or index.
            return RoomOpenHelper.ValidationResult(false, "table_accounts(com.jalrora.gastosdiarios4.database.entity.EntityAccount).\n Expected:\n" +
                    _infoTableAccounts + "\n Found:\n" + _existingTableAccounts)
        }
        // Budgets expect 17 columns. Five of them are nullable foreign-key columns; period,
        // amount, shown, number, year, show_home and only_once are NOT NULL.
        val _columnsTableBudgets: HashMap<String, TableInfo.Column> = HashMap(17)
        _columnsTableBudgets.put("pk_budget", TableInfo.Column("pk_budget", "INTEGER", false, 1, null, 1))
        _columnsTableBudgets.put("period", TableInfo.Column("period", "INTEGER", true, 0, null, 1))
        _columnsTableBudgets.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, 1))
        _columnsTableBudgets.put("shown", TableInfo.Column("shown", "INTEGER", true, 0, null, 1))
        _columnsTableBudgets.put("number", TableInfo.Column("number", "INTEGER", true, 0, null, 1))
        _columnsTableBudgets.put("year", TableInfo.Column("year", "INTEGER", true, 0, null, 1))
        _columnsTableBudgets.put("show_home", TableInfo.Column("show_home", "INTEGER", true, 0, null, 1))
        _columnsTableBudgets.put("only_once", TableInfo.Column("only_once", "INTEGER", true, 0, null, 1))
        _columnsTableBudgets.put("date_creation", TableInfo.Column("date_creation", "TEXT", false, 0, null, 1))
        _columnsTableBudgets.put("fk_account", TableInfo.Column("fk_account", "INTEGER", false, 0, null, 1))
        _columnsTableBudgets.put("fk_category", TableInfo.Column("fk_category", "INTEGER", false, 0, null, 1))
        _columnsTableBudgets.put("fk_subcategory", TableInfo.Column("fk_subcategory", "INTEGER", false, 0, null, 1))
        _columnsTableBudgets.put("fk_subscription", TableInfo.Column("fk_subscription", "INTEGER", false, 0, null, 1))
        _columnsTableBudgets.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTableBudgets.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsTableBudgets.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTableBudgets.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Worked case: if a migration recreated table_budgets with fk_category set to ON DELETE
        // SET NULL, the read ForeignKey has onDelete SET NULL, no longer equals the CASCADE entry
        // here, and validation fails even though all 17 columns match.
        val _foreignKeysTableBudgets: HashSet<TableInfo.ForeignKey> = HashSet(5)
        _foreignKeysTableBudgets.add(TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", listOf("fk_account"), listOf("pk_account")))
        _foreignKeysTableBudgets.add(TableInfo.ForeignKey("table_categories", "CASCADE", "CASCADE", listOf("fk_category"), listOf("pk_category")))
        _foreignKeysTableBudgets.add(TableInfo.ForeignKey("table_subcategories", "CASCADE", "CASCADE", listOf("fk_subcategory"), listOf("pk_subcategory")))
        _foreignKeysTableBudgets.add(TableInfo.ForeignKey("user_subscriptions", "CASCADE", "CASCADE", listOf("fk_subscription"), listOf("pk_subscription")))
        _foreignKeysTableBudgets.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        // Five indices are expected, one per constrained column, matching the five CREATE INDEX
        // statements for this table.
        val _indicesTableBudgets: HashSet<TableInfo.Index> = HashSet(5)
        _indicesTableBudgets.add(TableInfo.Index("index_table_budgets_fk_account", false, listOf("fk_account"), listOf("ASC")))
        _indicesTableBudgets.add(TableInfo.Index("index_table_budgets_fk_category", false, listOf("fk_category"), listOf("ASC")))
        _indicesTableBudgets.add(TableInfo.Index("index_table_budgets_fk_subcategory", false, listOf("fk_subcategory"), listOf("ASC")))
        _indicesTableBudgets.add(TableInfo.Index("index_table_budgets_fk_subscription", false, listOf("fk_subscription"), listOf("ASC")))
        _indicesTableBudgets.add(TableInfo.Index("index_table_budgets_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTableBudgets: TableInfo = TableInfo("table_budgets", _columnsTableBudgets, _foreignKeysTableBudgets, _indicesTableBudgets)
        val _existingTableBudgets: TableInfo = TableInfo.read(db, "table_budgets")
        // As with accounts, the first difference returns at once; the message names the entity
        // class mapped to table_budgets.
        if (!_infoTableBudgets.equals(_existingTableBudgets)) {
            return RoomOpenHelper.ValidationResult(false, "table_budgets(com.jalrora.gastosdiarios4.database.entity.EntityBudget).\n Expected:\n" +
                    _infoTableBudgets + "\n Found:\n" + _existingTableBudgets)
        }
        // Only three columns are expected, and card_type is the sole NOT NULL column; a migration
        // that adds a column here without changing this map fails validation.
        val _columnsTableCards: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsTableCards.put("pk_card", TableInfo.Column("pk_card", "INTEGER", false, 1, null, 1))
        _columnsTableCards.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsTableCards.put("card_type", TableInfo.Column("card_type", "INTEGER", true, 0, null, 1))
        // Both sets are empty because the CREATE statement declares neither foreign keys nor
        // indices; any index a migration adds to table_cards makes the read set non-empty and the
        // comparison fail.
        val _foreignKeysTableCards: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesTableCards: HashSet<TableInfo.Index> = HashSet(0)
        val _infoTableCards: TableInfo = TableInfo("table_cards", _columnsTableCards, _foreignKeysTableCards, _indicesTableCards)
        val _existingTableCards: TableInfo = TableInfo.read(db, "table_cards")
        // table_cards is compared like the others; a failure here stops the check before
        // categories and the rest.
        if (!_infoTableCards.equals(_existingTableCards)) {
            return RoomOpenHelper.ValidationResult(false, "table_cards(com.jalrora.gastosdiarios4.database.entity.EntityCard).\n Expected:\n" +
                    _infoTableCards + "\n Found:\n" + _existingTableCards)
        }
        // Twelve columns are expected; shown and deleted are NOT NULL integers, while name, sign,
        // icon_name and color_hex may be null.
        val _columnsTableCategories: HashMap<String, TableInfo.Column> = HashMap(12)
        _columnsTableCategories.put("pk_category", TableInfo.Column("pk_category", "INTEGER", false, 1, null, 1))
        _columnsTableCategories.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsTableCategories.put("sign", TableInfo.Column("sign", "TEXT", false, 0, null, 1))
        _columnsTableCategories.put("icon_name", TableInfo.Column("icon_name", "TEXT", false, 0, null, 1))
        _columnsTableCategories.put("color_hex", TableInfo.Column("color_hex", "TEXT", false, 0, null, 1))
        _columnsTableCategories.put("shown", TableInfo.Column("shown", "INTEGER", true, 0, null, 1))
        _columnsTableCategories.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0, null, 1))
        _columnsTableCategories.put("fk_subscription", TableInfo.Column("fk_subscription", "INTEGER", false, 0, null, 1))
        _columnsTableCategories.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTableCategories.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsTableCategories.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTableCategories.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Categories are constrained only to subscriptions and users, both with CASCADE for update
        // and delete.
        val _foreignKeysTableCategories: HashSet<TableInfo.ForeignKey> = HashSet(2)
        _foreignKeysTableCategories.add(TableInfo.ForeignKey("user_subscriptions", "CASCADE", "CASCADE", listOf("fk_subscription"), listOf("pk_subscription")))
        _foreignKeysTableCategories.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        val _indicesTableCategories: HashSet<TableInfo.Index> = HashSet(2)
        _indicesTableCategories.add(TableInfo.Index("index_table_categories_fk_subscription", false, listOf("fk_subscription"), listOf("ASC")))
        _indicesTableCategories.add(TableInfo.Index("index_table_categories_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTableCategories: TableInfo = TableInfo("table_categories", _columnsTableCategories, _foreignKeysTableCategories, _indicesTableCategories)
        val _existingTableCategories: TableInfo = TableInfo.read(db, "table_categories")
        // A mismatch in categories is reported under the entity class given in the message, with
        // the expected and found descriptions.
        if (!_infoTableCategories.equals(_existingTableCategories)) {
            return RoomOpenHelper.ValidationResult(false, "table_categories(com.jalrora.gastosdiarios4.database.entity.EntityCategory).\n Expected:\n" +
                    _infoTableCategories + "\n Found:\n" + _existingTableCategories)
        }
        // Six columns are expected. Unlike most tables, currencies have no server_date column, so
        // a migration adding one must also add it here.
        val _columnsTableCurrencies: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsTableCurrencies.put("pk_currency", TableInfo.Column("pk_currency", "INTEGER", false, 1, null, 1))
        _columnsTableCurrencies.put("iso_code", TableInfo.Column("iso_code", "TEXT", false, 0, null, 1))
        _columnsTableCurrencies.put("symbol", TableInfo.Column("symbol", "TEXT", false, 0, null, 1))
        _columnsTableCurrencies.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTableCurrencies.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTableCurrencies.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // A single foreign key to user_accounts and a single index on fk_user, in line with the
        // CREATE statements.
        val _foreignKeysTableCurrencies: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysTableCurrencies.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        val _indicesTableCurrencies: HashSet<TableInfo.Index> = HashSet(1)
        _indicesTableCurrencies.add(TableInfo.Index("index_table_currencies_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTableCurrencies: TableInfo = TableInfo("table_currencies", _columnsTableCurrencies, _foreignKeysTableCurrencies, _indicesTableCurrencies)
        val _existingTableCurrencies: TableInfo = TableInfo.read(db, "table_currencies")
        // If table_currencies is missing or different, the result is invalid and later tables are
        // not examined.
        if (!_infoTableCurrencies.equals(_existingTableCurrencies)) {
            return RoomOpenHelper.ValidationResult(false, "table_currencies(com.jalrora.gastosdiarios4.database.entity.EntityCurrency).\n Expected:\n" +
                    _infoTableCurrencies + "\n Found:\n" + _existingTableCurrencies)
        }
        // Fifteen columns are expected; amount is REAL NOT NULL, and status and show_home are NOT
        // NULL integers, while the two date columns are nullable TEXT.
        val _columnsTableDebts: HashMap<String, TableInfo.Column> = HashMap(15)
        _columnsTableDebts.put("pk_debt", TableInfo.Column("pk_debt", "INTEGER", false, 1, null, 1))
        _columnsTableDebts.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsTableDebts.put("detail", TableInfo.Column("detail", "TEXT", false, 0, null, 1))
        _columnsTableDebts.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, 1))
        _columnsTableDebts.put("sign", TableInfo.Column("sign", "TEXT", false, 0, null, 1))
        _columnsTableDebts.put("date_loan", TableInfo.Column("date_loan", "TEXT", false, 0, null, 1))
        _columnsTableDebts.put("date_expiration", TableInfo.Column("date_expiration", "TEXT", false, 0, null, 1))
        _columnsTableDebts.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsTableDebts.put("icon_name", TableInfo.Column("icon_name", "TEXT", false, 0, null, 1))
        _columnsTableDebts.put("show_home", TableInfo.Column("show_home", "INTEGER", true, 0, null, 1))
        _columnsTableDebts.put("fk_account", TableInfo.Column("fk_account", "INTEGER", false, 0, null, 1))
        _columnsTableDebts.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTableDebts.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsTableDebts.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTableDebts.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Two foreign keys, to table_accounts and user_accounts, both cascading on update and
        // delete.
        val _foreignKeysTableDebts: HashSet<TableInfo.ForeignKey> = HashSet(2)
        _foreignKeysTableDebts.add(TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", listOf("fk_account"), listOf("pk_account")))
        _foreignKeysTableDebts.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        val _indicesTableDebts: HashSet<TableInfo.Index> = HashSet(2)
        _indicesTableDebts.add(TableInfo.Index("index_table_debts_fk_account", false, listOf("fk_account"), listOf("ASC")))
        _indicesTableDebts.add(TableInfo.Index("index_table_debts_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTableDebts: TableInfo = TableInfo("table_debts", _columnsTableDebts, _foreignKeysTableDebts, _indicesTableDebts)
        val _existingTableDebts: TableInfo = TableInfo.read(db, "table_debts")
        // Worked case: dropping index_table_debts_fk_account in a migration leaves one read index
        // against two expected, so the index sets differ and validation stops at table_debts.
        if (!_infoTableDebts.equals(_existingTableDebts)) {
            return RoomOpenHelper.ValidationResult(false, "table_debts(com.jalrora.gastosdiarios4.database.entity.EntityDebt).\n Expected:\n" +
                    _infoTableDebts + "\n Found:\n" + _existingTableDebts)
        }
        // Eleven columns are expected; only amount and the two server flags are NOT NULL.
        val _columnsTableDebtsRecords: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsTableDebtsRecords.put("pk_debt_record", TableInfo.Column("pk_debt_record", "INTEGER", false, 1, null, 1))
        _columnsTableDebtsRecords.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, 1))
        _columnsTableDebtsRecords.put("sign", TableInfo.Column("sign", "TEXT", false, 0, null, 1))
        _columnsTableDebtsRecords.put("date", TableInfo.Column("date", "TEXT", false, 0, null, 1))
        _columnsTableDebtsRecords.put("detail", TableInfo.Column("detail", "TEXT", false, 0, null, 1))
        _columnsTableDebtsRecords.put("fk_account", TableInfo.Column("fk_account", "INTEGER", false, 0, null, 1))
        _columnsTableDebtsRecords.put("fk_debt", TableInfo.Column("fk_debt", "INTEGER", false, 0, null, 1))
        _columnsTableDebtsRecords.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTableDebtsRecords.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsTableDebtsRecords.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTableDebtsRecords.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Three foreign keys are expected, to table_debts, table_accounts and user_accounts; being
        // a set, the order here does not need to follow the CREATE statement, where fk_debt also
        // comes first.
        val _foreignKeysTableDebtsRecords: HashSet<TableInfo.ForeignKey> = HashSet(3)
        _foreignKeysTableDebtsRecords.add(TableInfo.ForeignKey("table_debts", "CASCADE", "CASCADE", listOf("fk_debt"), listOf("pk_debt")))
        _foreignKeysTableDebtsRecords.add(TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", listOf("fk_account"), listOf("pk_account")))
        _foreignKeysTableDebtsRecords.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        val _indicesTableDebtsRecords: HashSet<TableInfo.Index> = HashSet(3)
        _indicesTableDebtsRecords.add(TableInfo.Index("index_table_debts_records_fk_account", false, listOf("fk_account"), listOf("ASC")))
        _indicesTableDebtsRecords.add(TableInfo.Index("index_table_debts_records_fk_debt", false, listOf("fk_debt"), listOf("ASC")))
        _indicesTableDebtsRecords.add(TableInfo.Index("index_table_debts_records_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTableDebtsRecords: TableInfo = TableInfo("table_debts_records", _columnsTableDebtsRecords, _foreignKeysTableDebtsRecords, _indicesTableDebtsRecords)
        val _existingTableDebtsRecords: TableInfo = TableInfo.read(db, "table_debts_records")
        // A failure here names the debt record entity in the message.
        if (!_infoTableDebtsRecords.equals(_existingTableDebtsRecords)) {
            return RoomOpenHelper.ValidationResult(false, "table_debts_records(com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord).\n Expected:\n" +
                    _infoTableDebtsRecords + "\n Found:\n" + _existingTableDebtsRecords)
        }
        // Eight columns are expected, with server_delete NOT NULL where other tables have
        // server_insert and server_update; value is an INTEGER NOT NULL.
        val _columnsMarkedForDelete: HashMap<String, TableInfo.Column> = HashMap(8)
        _columnsMarkedForDelete.put("pk_delete", TableInfo.Column("pk_delete", "INTEGER", false, 1, null, 1))
        _columnsMarkedForDelete.put("table_name", TableInfo.Column("table_name", "TEXT", false, 0, null, 1))
        _columnsMarkedForDelete.put("column_name", TableInfo.Column("column_name", "TEXT", false, 0, null, 1))
        _columnsMarkedForDelete.put("value", TableInfo.Column("value", "INTEGER", true, 0, null, 1))
        _columnsMarkedForDelete.put("fk_subscription", TableInfo.Column("fk_subscription", "INTEGER", false, 0, null, 1))
        _columnsMarkedForDelete.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsMarkedForDelete.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsMarkedForDelete.put("server_delete", TableInfo.Column("server_delete", "INTEGER", true, 0, null, 1))
        // Foreign keys to user_subscriptions and user_accounts, matching the two constraints in
        // the CREATE statement.
        val _foreignKeysMarkedForDelete: HashSet<TableInfo.ForeignKey> = HashSet(2)
        _foreignKeysMarkedForDelete.add(TableInfo.ForeignKey("user_subscriptions", "CASCADE", "CASCADE", listOf("fk_subscription"), listOf("pk_subscription")))
        _foreignKeysMarkedForDelete.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        // The two indices cover the same two columns as the foreign keys.
        val _indicesMarkedForDelete: HashSet<TableInfo.Index> = HashSet(2)
        _indicesMarkedForDelete.add(TableInfo.Index("index_marked_for_delete_fk_subscription", false, listOf("fk_subscription"), listOf("ASC")))
        _indicesMarkedForDelete.add(TableInfo.Index("index_marked_for_delete_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoMarkedForDelete: TableInfo = TableInfo("marked_for_delete", _columnsMarkedForDelete, _foreignKeysMarkedForDelete, _indicesMarkedForDelete)
        val _existingMarkedForDelete: TableInfo = TableInfo.read(db, "marked_for_delete")
        // The message names this table's entity class alongside marked_for_delete.
        if (!_infoMarkedForDelete.equals(_existingMarkedForDelete)) {
            return RoomOpenHelper.ValidationResult(false, "marked_for_delete(com.jalrora.gastosdiarios4.database.entity.EntityDeleted).\n Expected:\n" +
                    _infoMarkedForDelete + "\n Found:\n" + _existingMarkedForDelete)
        }
        // Twenty-one columns are expected. period, every, repeated, countered, transfer and status
        // are NOT NULL integers, amount is REAL NOT NULL, and both date columns are nullable TEXT.
        val _columnsTableFrequentOperations: HashMap<String, TableInfo.Column> = HashMap(21)
        _columnsTableFrequentOperations.put("pk_frequent_operation", TableInfo.Column("pk_frequent_operation", "INTEGER", false, 1, null, 1))
        _columnsTableFrequentOperations.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsTableFrequentOperations.put("period", TableInfo.Column("period", "INTEGER", true, 0, null, 1))
        _columnsTableFrequentOperations.put("every", TableInfo.Column("every", "INTEGER", true, 0, null, 1))
        _columnsTableFrequentOperations.put("repeated", TableInfo.Column("repeated", "INTEGER", true, 0, null, 1))
        _columnsTableFrequentOperations.put("countered", TableInfo.Column("countered", "INTEGER", true, 0, null, 1))
        _columnsTableFrequentOperations.put("date_initial", TableInfo.Column("date_initial", "TEXT", false, 0, null, 1))
        _columnsTableFrequentOperations.put("date_next", TableInfo.Column("date_next", "TEXT", false, 0, null, 1))
        _columnsTableFrequentOperations.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, 1))
        _columnsTableFrequentOperations.put("sign", TableInfo.Column("sign", "TEXT", false, 0, null, 1))
        _columnsTableFrequentOperations.put("transfer", TableInfo.Column("transfer", "INTEGER", true, 0, null, 1))
        _columnsTableFrequentOperations.put("detail", TableInfo.Column("detail", "TEXT", false, 0, null, 1))
        _columnsTableFrequentOperations.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsTableFrequentOperations.put("fk_account", TableInfo.Column("fk_account", "INTEGER", false, 0, null, 1))
        _columnsTableFrequentOperations.put("fk_to_account", TableInfo.Column("fk_to_account", "INTEGER", false, 0, null, 1))
        _columnsTableFrequentOperations.put("fk_category", TableInfo.Column("fk_category", "INTEGER", false, 0, null, 1))
        _columnsTableFrequentOperations.put("fk_subcategory", TableInfo.Column("fk_subcategory", "INTEGER", false, 0, null, 1))
        _columnsTableFrequentOperations.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTableFrequentOperations.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsTableFrequentOperations.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTableFrequentOperations.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Four foreign keys against five indices: fk_subcategory is indexed but not constrained,
        // exactly as in the CREATE statement, so both sides must stay in step. The two
        // table_accounts entries differ only in their local column, fk_account versus
        // fk_to_account.
        val _foreignKeysTableFrequentOperations: HashSet<TableInfo.ForeignKey> = HashSet(4)
        _foreignKeysTableFrequentOperations.add(TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", listOf("fk_account"), listOf("pk_account")))
        _foreignKeysTableFrequentOperations.add(TableInfo.ForeignKey("table_categories", "CASCADE", "CASCADE", listOf("fk_category"), listOf("pk_category")))
        _foreignKeysTableFrequentOperations.add(TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", listOf("fk_to_account"), listOf("pk_account")))
        _foreignKeysTableFrequentOperations.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        // The five indices include index_table_frequent_operations_fk_subcategory, which has no
        // matching ForeignKey entry.
        val _indicesTableFrequentOperations: HashSet<TableInfo.Index> = HashSet(5)
        _indicesTableFrequentOperations.add(TableInfo.Index("index_table_frequent_operations_fk_account", false, listOf("fk_account"), listOf("ASC")))
        _indicesTableFrequentOperations.add(TableInfo.Index("index_table_frequent_operations_fk_to_account", false, listOf("fk_to_account"), listOf("ASC")))
        _indicesTableFrequentOperations.add(TableInfo.Index("index_table_frequent_operations_fk_category", false, listOf("fk_category"), listOf("ASC")))
        _indicesTableFrequentOperations.add(TableInfo.Index("index_table_frequent_operations_fk_subcategory", false, listOf("fk_subcategory"), listOf("ASC")))
        _indicesTableFrequentOperations.add(TableInfo.Index("index_table_frequent_operations_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTableFrequentOperations: TableInfo = TableInfo("table_frequent_operations", _columnsTableFrequentOperations, _foreignKeysTableFrequentOperations, _indicesTableFrequentOperations)
        val _existingTableFrequentOperations: TableInfo = TableInfo.read(db, "table_frequent_operations")
        // A mismatch in frequent operations stops validation before goals and every table after
        // them.
        if (!_infoTableFrequentOperations.equals(_existingTableFrequentOperations)) {
            return RoomOpenHelper.ValidationResult(false, "table_frequent_operations(com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation).\n Expected:\n" +
                    _infoTableFrequentOperations + "\n Found:\n" + _existingTableFrequentOperations)
        }
        // Eleven columns are expected; amount and status are NOT NULL, and date_desired, icon_name
        // and color_hex may be null.
        val _columnsTableGoals: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsTableGoals.put("pk_goal", TableInfo.Column("pk_goal", "INTEGER", false, 1, null, 1))
        _columnsTableGoals.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsTableGoals.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, 1))
        _columnsTableGoals.put("date_desired", TableInfo.Column("date_desired", "TEXT", false, 0, null, 1))
        _columnsTableGoals.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsTableGoals.put("icon_name", TableInfo.Column("icon_name", "TEXT", false, 0, null, 1))
        _columnsTableGoals.put("color_hex", TableInfo.Column("color_hex", "TEXT", false, 0, null, 1))
        _columnsTableGoals.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTableGoals.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsTableGoals.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTableGoals.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Goals carry a single foreign key and a single index, both on fk_user.
        val _foreignKeysTableGoals: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysTableGoals.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        val _indicesTableGoals: HashSet<TableInfo.Index> = HashSet(1)
        _indicesTableGoals.add(TableInfo.Index("index_table_goals_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTableGoals: TableInfo = TableInfo("table_goals", _columnsTableGoals, _foreignKeysTableGoals, _indicesTableGoals)
        val _existingTableGoals: TableInfo = TableInfo.read(db, "table_goals")
        // Goals are checked before their records; a failure here hides the state of
        // table_goals_records.
        if (!_infoTableGoals.equals(_existingTableGoals)) {
            return RoomOpenHelper.ValidationResult(false, "table_goals(com.jalrora.gastosdiarios4.database.entity.EntityGoal).\n Expected:\n" +
                    _infoTableGoals + "\n Found:\n" + _existingTableGoals)
        }
        // Eight columns are expected for goal records; only amount and the two server flags are
        // NOT NULL.
        val _columnsTableGoalsRecords: HashMap<String, TableInfo.Column> = HashMap(8)
        _columnsTableGoalsRecords.put("pk_goal_record", TableInfo.Column("pk_goal_record", "INTEGER", false, 1, null, 1))
        _columnsTableGoalsRecords.put("date", TableInfo.Column("date", "TEXT", false, 0, null, 1))
        _columnsTableGoalsRecords.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, 1))
        _columnsTableGoalsRecords.put("fk_goal", TableInfo.Column("fk_goal", "INTEGER", false, 0, null, 1))
        _columnsTableGoalsRecords.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTableGoalsRecords.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsTableGoalsRecords.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTableGoalsRecords.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Foreign keys to table_goals and user_accounts, each cascading on update and delete.
        val _foreignKeysTableGoalsRecords: HashSet<TableInfo.ForeignKey> = HashSet(2)
        _foreignKeysTableGoalsRecords.add(TableInfo.ForeignKey("table_goals", "CASCADE", "CASCADE", listOf("fk_goal"), listOf("pk_goal")))
        _foreignKeysTableGoalsRecords.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        val _indicesTableGoalsRecords: HashSet<TableInfo.Index> = HashSet(2)
        _indicesTableGoalsRecords.add(TableInfo.Index("index_table_goals_records_fk_goal", false, listOf("fk_goal"), listOf("ASC")))
        _indicesTableGoalsRecords.add(TableInfo.Index("index_table_goals_records_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTableGoalsRecords: TableInfo = TableInfo("table_goals_records", _columnsTableGoalsRecords, _foreignKeysTableGoalsRecords, _indicesTableGoalsRecords)
        val _existingTableGoalsRecords: TableInfo = TableInfo.read(db, "table_goals_records")
        // The message names the goal record entity along with both descriptions.
        if (!_infoTableGoalsRecords.equals(_existingTableGoalsRecords)) {
            return RoomOpenHelper.ValidationResult(false, "table_goals_records(com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord).\n Expected:\n" +
                    _infoTableGoalsRecords + "\n Found:\n" + _existingTableGoalsRecords)
        }
        // Twenty-one columns are expected. amount, status and transfer are NOT NULL, while
        // latitude and longitude are nullable TEXT, so storing them as REAL would need a change
        // here as well as in the CREATE statement.
        val _columnsTableMovements: HashMap<String, TableInfo.Column> = HashMap(21)
        _columnsTableMovements.put("pk_movement", TableInfo.Column("pk_movement", "INTEGER", false, 1, null, 1))
        _columnsTableMovements.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, 1))
        _columnsTableMovements.put("sign", TableInfo.Column("sign", "TEXT", false, 0, null, 1))
        _columnsTableMovements.put("detail", TableInfo.Column("detail", "TEXT", false, 0, null, 1))
        _columnsTableMovements.put("date", TableInfo.Column("date", "TEXT", false, 0, null, 1))
        _columnsTableMovements.put("date_time", TableInfo.Column("date_time", "TEXT", false, 0, null, 1))
        _columnsTableMovements.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsTableMovements.put("transfer", TableInfo.Column("transfer", "INTEGER", true, 0, null, 1))
        _columnsTableMovements.put("transfer_code", TableInfo.Column("transfer_code", "TEXT", false, 0, null, 1))
        _columnsTableMovements.put("beneficiary", TableInfo.Column("beneficiary", "TEXT", false, 0, null, 1))
        _columnsTableMovements.put("place_name", TableInfo.Column("place_name", "TEXT", false, 0, null, 1))
        _columnsTableMovements.put("latitude", TableInfo.Column("latitude", "TEXT", false, 0, null, 1))
        _columnsTableMovements.put("longitude", TableInfo.Column("longitude", "TEXT", false, 0, null, 1))
        _columnsTableMovements.put("fk_account", TableInfo.Column("fk_account", "INTEGER", false, 0, null, 1))
        _columnsTableMovements.put("fk_category", TableInfo.Column("fk_category", "INTEGER", false, 0, null, 1))
        _columnsTableMovements.put("fk_subcategory", TableInfo.Column("fk_subcategory", "INTEGER", false, 0, null, 1))
        _columnsTableMovements.put("fk_frequent_operation", TableInfo.Column("fk_frequent_operation", "INTEGER", false, 0, null, 1))
        _columnsTableMovements.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTableMovements.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsTableMovements.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTableMovements.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Five foreign keys are expected, including fk_frequent_operation to
        // table_frequent_operations, matching the five constraints created for movements.
        val _foreignKeysTableMovements: HashSet<TableInfo.ForeignKey> = HashSet(5)
        _foreignKeysTableMovements.add(TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", listOf("fk_account"), listOf("pk_account")))
        _foreignKeysTableMovements.add(TableInfo.ForeignKey("table_categories", "CASCADE", "CASCADE", listOf("fk_category"), listOf("pk_category")))
        _foreignKeysTableMovements.add(TableInfo.ForeignKey("table_subcategories", "CASCADE", "CASCADE", listOf("fk_subcategory"), listOf("pk_subcategory")))
        _foreignKeysTableMovements.add(TableInfo.ForeignKey("table_frequent_operations", "CASCADE", "CASCADE", listOf("fk_frequent_operation"), listOf("pk_frequent_operation")))
        _foreignKeysTableMovements.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        // Five indices, one for each constrained column.
        val _indicesTableMovements: HashSet<TableInfo.Index> = HashSet(5)
        _indicesTableMovements.add(TableInfo.Index("index_table_movements_fk_account", false, listOf("fk_account"), listOf("ASC")))
        _indicesTableMovements.add(TableInfo.Index("index_table_movements_fk_category", false, listOf("fk_category"), listOf("ASC")))
        _indicesTableMovements.add(TableInfo.Index("index_table_movements_fk_subcategory", false, listOf("fk_subcategory"), listOf("ASC")))
        _indicesTableMovements.add(TableInfo.Index("index_table_movements_fk_frequent_operation", false, listOf("fk_frequent_operation"), listOf("ASC")))
        _indicesTableMovements.add(TableInfo.Index("index_table_movements_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTableMovements: TableInfo = TableInfo("table_movements", _columnsTableMovements, _foreignKeysTableMovements, _indicesTableMovements)
        val _existingTableMovements: TableInfo = TableInfo.read(db, "table_movements")
        // A failure in movements stops validation before pictures, which depend on movements
        // through fk_movement.
        if (!_infoTableMovements.equals(_existingTableMovements)) {
            return RoomOpenHelper.ValidationResult(false, "table_movements(com.jalrora.gastosdiarios4.database.entity.EntityMovement).\n Expected:\n" +
                    _infoTableMovements + "\n Found:\n" + _existingTableMovements)
        }
        // Eight columns are expected, including server_confirm, which only this table has; all
        // three server flags are NOT NULL.
        val _columnsTablePictures: HashMap<String, TableInfo.Column> = HashMap(8)
        _columnsTablePictures.put("pk_picture", TableInfo.Column("pk_picture", "INTEGER", false, 1, null, 1))
        _columnsTablePictures.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsTablePictures.put("path", TableInfo.Column("path", "TEXT", false, 0, null, 1))
        _columnsTablePictures.put("fk_movement", TableInfo.Column("fk_movement", "INTEGER", false, 0, null, 1))
        _columnsTablePictures.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTablePictures.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTablePictures.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        _columnsTablePictures.put("server_confirm", TableInfo.Column("server_confirm", "INTEGER", true, 0, null, 1))
        // Foreign keys to table_movements and user_accounts, matching the CREATE statement.
        val _foreignKeysTablePictures: HashSet<TableInfo.ForeignKey> = HashSet(2)
        _foreignKeysTablePictures.add(TableInfo.ForeignKey("table_movements", "CASCADE", "CASCADE", listOf("fk_movement"), listOf("pk_movement")))
        _foreignKeysTablePictures.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        val _indicesTablePictures: HashSet<TableInfo.Index> = HashSet(2)
        _indicesTablePictures.add(TableInfo.Index("index_table_pictures_fk_movement", false, listOf("fk_movement"), listOf("ASC")))
        _indicesTablePictures.add(TableInfo.Index("index_table_pictures_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTablePictures: TableInfo = TableInfo("table_pictures", _columnsTablePictures, _foreignKeysTablePictures, _indicesTablePictures)
        val _existingTablePictures: TableInfo = TableInfo.read(db, "table_pictures")
        // The message names the picture entity along with both descriptions.
        if (!_infoTablePictures.equals(_existingTablePictures)) {
            return RoomOpenHelper.ValidationResult(false, "table_pictures(com.jalrora.gastosdiarios4.database.entity.EntityPicture).\n Expected:\n" +
                    _infoTablePictures + "\n Found:\n" + _existingTablePictures)
        }
        // Twenty-two columns are expected; every setting column is a NOT NULL integer except
        // hour_notify, which is nullable TEXT.
        val _columnsUserPreferences: HashMap<String, TableInfo.Column> = HashMap(22)
        _columnsUserPreferences.put("pk_preference", TableInfo.Column("pk_preference", "INTEGER", false, 1, null, 1))
        _columnsUserPreferences.put("symbol_side", TableInfo.Column("symbol_side", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("show_symbol", TableInfo.Column("show_symbol", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("show_iso_code", TableInfo.Column("show_iso_code", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("decimal_format", TableInfo.Column("decimal_format", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("decimal_number", TableInfo.Column("decimal_number", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("format_date", TableInfo.Column("format_date", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("format_time", TableInfo.Column("format_time", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("transfers", TableInfo.Column("transfers", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("transfers_home", TableInfo.Column("transfers_home", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("transfers_agenda", TableInfo.Column("transfers_agenda", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("transfers_reports_date", TableInfo.Column("transfers_reports_date", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("transfers_reports_category", TableInfo.Column("transfers_reports_category", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("theme", TableInfo.Column("theme", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("floating_button", TableInfo.Column("floating_button", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("first_weekday", TableInfo.Column("first_weekday", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("hour_notify", TableInfo.Column("hour_notify", "TEXT", false, 0, null, 1))
        _columnsUserPreferences.put("notify", TableInfo.Column("notify", "INTEGER", true, 0, null, 1))
        _columnsUserPreferences.put("fk_currency", TableInfo.Column("fk_currency", "INTEGER", false, 0, null, 1))
        _columnsUserPreferences.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsUserPreferences.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsUserPreferences.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Foreign keys to table_currencies and user_accounts; user_cards references this table,
        // not the other way round, so that link is checked with user_cards.
        val _foreignKeysUserPreferences: HashSet<TableInfo.ForeignKey> = HashSet(2)
        _foreignKeysUserPreferences.add(TableInfo.ForeignKey("table_currencies", "CASCADE", "CASCADE", listOf("fk_currency"), listOf("pk_currency")))
        _foreignKeysUserPreferences.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        val _indicesUserPreferences: HashSet<TableInfo.Index> = HashSet(2)
        _indicesUserPreferences.add(TableInfo.Index("index_user_preferences_fk_currency", false, listOf("fk_currency"), listOf("ASC")))
        _indicesUserPreferences.add(TableInfo.Index("index_user_preferences_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoUserPreferences: TableInfo = TableInfo("user_preferences", _columnsUserPreferences, _foreignKeysUserPreferences, _indicesUserPreferences)
        val _existingUserPreferences: TableInfo = TableInfo.read(db, "user_preferences")
        // A failure here names the preference entity in the message.
        if (!_infoUserPreferences.equals(_existingUserPreferences)) {
            return RoomOpenHelper.ValidationResult(false, "user_preferences(com.jalrora.gastosdiarios4.database.entity.EntityPreference).\n Expected:\n" +
                    _infoUserPreferences + "\n Found:\n" + _existingUserPreferences)
        }
        // Ten columns are expected; deleted and shown are NOT NULL integers, in the reverse order
        // of table_categories, which does not matter because columns are matched by name.
        val _columnsTableSubcategories: HashMap<String, TableInfo.Column> = HashMap(10)
        _columnsTableSubcategories.put("pk_subcategory", TableInfo.Column("pk_subcategory", "INTEGER", false, 1, null, 1))
        _columnsTableSubcategories.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsTableSubcategories.put("icon_name", TableInfo.Column("icon_name", "TEXT", false, 0, null, 1))
        _columnsTableSubcategories.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0, null, 1))
        _columnsTableSubcategories.put("shown", TableInfo.Column("shown", "INTEGER", true, 0, null, 1))
        _columnsTableSubcategories.put("fk_category", TableInfo.Column("fk_category", "INTEGER", false, 0, null, 1))
        _columnsTableSubcategories.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsTableSubcategories.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsTableSubcategories.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsTableSubcategories.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Subcategories are constrained to their category and their user, both cascading.
        val _foreignKeysTableSubcategories: HashSet<TableInfo.ForeignKey> = HashSet(2)
        _foreignKeysTableSubcategories.add(TableInfo.ForeignKey("table_categories", "CASCADE", "CASCADE", listOf("fk_category"), listOf("pk_category")))
        _foreignKeysTableSubcategories.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        val _indicesTableSubcategories: HashSet<TableInfo.Index> = HashSet(2)
        _indicesTableSubcategories.add(TableInfo.Index("index_table_subcategories_fk_category", false, listOf("fk_category"), listOf("ASC")))
        _indicesTableSubcategories.add(TableInfo.Index("index_table_subcategories_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoTableSubcategories: TableInfo = TableInfo("table_subcategories", _columnsTableSubcategories, _foreignKeysTableSubcategories, _indicesTableSubcategories)
        val _existingTableSubcategories: TableInfo = TableInfo.read(db, "table_subcategories")
        // The message names the subcategory entity.
        if (!_infoTableSubcategories.equals(_existingTableSubcategories)) {
            return RoomOpenHelper.ValidationResult(false, "table_subcategories(com.jalrora.gastosdiarios4.database.entity.EntitySubCategory).\n Expected:\n" +
                    _infoTableSubcategories + "\n Found:\n" + _existingTableSubcategories)
        }
        // Eleven columns are expected; the key again comes from the separate PRIMARY KEY clause
        // and is not NOT NULL.
        val _columnsUserSubscriptions: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsUserSubscriptions.put("pk_subscription", TableInfo.Column("pk_subscription", "INTEGER", false, 1, null, 1))
        _columnsUserSubscriptions.put("date_start", TableInfo.Column("date_start", "TEXT", false, 0, null, 1))
        _columnsUserSubscriptions.put("date_finish", TableInfo.Column("date_finish", "TEXT", false, 0, null, 1))
        // store is the only nullable INTEGER among the non-key data columns here; its false
        // notNull flag must match the CREATE statement, which gives it no NOT NULL.
        _columnsUserSubscriptions.put("store", TableInfo.Column("store", "INTEGER", false, 0, null, 1))
        _columnsUserSubscriptions.put("order_id", TableInfo.Column("order_id", "TEXT", false, 0, null, 1))
        _columnsUserSubscriptions.put("token", TableInfo.Column("token", "TEXT", false, 0, null, 1))
        _columnsUserSubscriptions.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
        _columnsUserSubscriptions.put("active", TableInfo.Column("active", "INTEGER", true, 0, null, 1))
        _columnsUserSubscriptions.put("purchased_subscriptions", TableInfo.Column("purchased_subscriptions", "INTEGER", true, 0, null, 1))
        _columnsUserSubscriptions.put("months", TableInfo.Column("months", "INTEGER", true, 0, null, 1))
        _columnsUserSubscriptions.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        // Subscriptions reference only user_accounts, with one matching index.
        val _foreignKeysUserSubscriptions: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysUserSubscriptions.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        val _indicesUserSubscriptions: HashSet<TableInfo.Index> = HashSet(1)
        _indicesUserSubscriptions.add(TableInfo.Index("index_user_subscriptions_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoUserSubscriptions: TableInfo = TableInfo("user_subscriptions", _columnsUserSubscriptions, _foreignKeysUserSubscriptions, _indicesUserSubscriptions)
        val _existingUserSubscriptions: TableInfo = TableInfo.read(db, "user_subscriptions")
        // A failure here names the subscription entity.
        if (!_infoUserSubscriptions.equals(_existingUserSubscriptions)) {
            return RoomOpenHelper.ValidationResult(false, "user_subscriptions(com.jalrora.gastosdiarios4.database.entity.EntitySubscription).\n Expected:\n" +
                    _infoUserSubscriptions + "\n Found:\n" + _existingUserSubscriptions)
        }
        // Twelve columns are expected; owner and server_update are the only NOT NULL columns, and
        // there are no server_insert or server_insert-like flags besides server_update.
        val _columnsUserAccounts: HashMap<String, TableInfo.Column> = HashMap(12)
        _columnsUserAccounts.put("pk_user", TableInfo.Column("pk_user", "INTEGER", false, 1, null, 1))
        _columnsUserAccounts.put("email", TableInfo.Column("email", "TEXT", false, 0, null, 1))
        _columnsUserAccounts.put("apple_id", TableInfo.Column("apple_id", "TEXT", false, 0, null, 1))
        _columnsUserAccounts.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsUserAccounts.put("password", TableInfo.Column("password", "TEXT", false, 0, null, 1))
        _columnsUserAccounts.put("country_code", TableInfo.Column("country_code", "TEXT", false, 0, null, 1))
        _columnsUserAccounts.put("city", TableInfo.Column("city", "TEXT", false, 0, null, 1))
        _columnsUserAccounts.put("photo_name", TableInfo.Column("photo_name", "TEXT", false, 0, null, 1))
        _columnsUserAccounts.put("owner", TableInfo.Column("owner", "INTEGER", true, 0, null, 1))
        _columnsUserAccounts.put("db_reset_date", TableInfo.Column("db_reset_date", "TEXT", false, 0, null, 1))
        _columnsUserAccounts.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsUserAccounts.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Both sets are empty because user_accounts declares no foreign keys and no indices; it is
        // only ever the referenced side.
        val _foreignKeysUserAccounts: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesUserAccounts: HashSet<TableInfo.Index> = HashSet(0)
        val _infoUserAccounts: TableInfo = TableInfo("user_accounts", _columnsUserAccounts, _foreignKeysUserAccounts, _indicesUserAccounts)
        val _existingUserAccounts: TableInfo = TableInfo.read(db, "user_accounts")
        // The message names the user entity.
        if (!_infoUserAccounts.equals(_existingUserAccounts)) {
            return RoomOpenHelper.ValidationResult(false, "user_accounts(com.jalrora.gastosdiarios4.database.entity.EntityUser).\n Expected:\n" +
                    _infoUserAccounts + "\n Found:\n" + _existingUserAccounts)
        }
        // Nine columns are expected; shown and order_card are NOT NULL along with the two server
        // flags.
        val _columnsUserCards: HashMap<String, TableInfo.Column> = HashMap(9)
        _columnsUserCards.put("pk_user_card", TableInfo.Column("pk_user_card", "INTEGER", false, 1, null, 1))
        _columnsUserCards.put("shown", TableInfo.Column("shown", "INTEGER", true, 0, null, 1))
        _columnsUserCards.put("order_card", TableInfo.Column("order_card", "INTEGER", true, 0, null, 1))
        _columnsUserCards.put("fk_card", TableInfo.Column("fk_card", "INTEGER", false, 0, null, 1))
        _columnsUserCards.put("fk_preference", TableInfo.Column("fk_preference", "INTEGER", false, 0, null, 1))
        _columnsUserCards.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsUserCards.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsUserCards.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsUserCards.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // Three foreign keys, to user_preferences, table_cards and user_accounts, in the same set
        // form as the CREATE statement's three constraints.
        val _foreignKeysUserCards: HashSet<TableInfo.ForeignKey> = HashSet(3)
        _foreignKeysUserCards.add(TableInfo.ForeignKey("user_preferences", "CASCADE", "CASCADE", listOf("fk_preference"), listOf("pk_preference")))
        _foreignKeysUserCards.add(TableInfo.ForeignKey("table_cards", "CASCADE", "CASCADE", listOf("fk_card"), listOf("pk_card")))
        _foreignKeysUserCards.add(TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", listOf("fk_user"), listOf("pk_user")))
        val _indicesUserCards: HashSet<TableInfo.Index> = HashSet(3)
        _indicesUserCards.add(TableInfo.Index("index_user_cards_fk_card", false, listOf("fk_card"), listOf("ASC")))
        _indicesUserCards.add(TableInfo.Index("index_user_cards_fk_preference", false, listOf("fk_preference"), listOf("ASC")))
        _indicesUserCards.add(TableInfo.Index("index_user_cards_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoUserCards: TableInfo = TableInfo("user_cards", _columnsUserCards, _foreignKeysUserCards, _indicesUserCards)
        val _existingUserCards: TableInfo = TableInfo.read(db, "user_cards")
        // The message names the user card entity.
        if (!_infoUserCards.equals(_existingUserCards)) {
            return RoomOpenHelper.ValidationResult(false, "user_cards(com.jalrora.gastosdiarios4.database.entity.EntityUserCards).\n Expected:\n" +
                    _infoUserCards + "\n Found:\n" + _existingUserCards)
        }
        // Four columns, all nullable except that the key is the rowid alias.
        val _columnsSharedBetweenUsers: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsSharedBetweenUsers.put("pk_shared", TableInfo.Column("pk_shared", "INTEGER", false, 1, null, 1))
        _columnsSharedBetweenUsers.put("fk_user_receiver", TableInfo.Column("fk_user_receiver", "INTEGER", false, 0, null, 1))
        _columnsSharedBetweenUsers.put("fk_user_shared", TableInfo.Column("fk_user_shared", "INTEGER", false, 0, null, 1))
        _columnsSharedBetweenUsers.put("fk_subscription", TableInfo.Column("fk_subscription", "INTEGER", false, 0, null, 1))
        // The foreign-key set is empty, matching a CREATE statement that declares no constraints,
        // while the three indices are still expected below.
        val _foreignKeysSharedBetweenUsers: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSharedBetweenUsers: HashSet<TableInfo.Index> = HashSet(3)
        _indicesSharedBetweenUsers.add(TableInfo.Index("index_shared_between_users_fk_user_receiver", false, listOf("fk_user_receiver"), listOf("ASC")))
        _indicesSharedBetweenUsers.add(TableInfo.Index("index_shared_between_users_fk_user_shared", false, listOf("fk_user_shared"), listOf("ASC")))
        _indicesSharedBetweenUsers.add(TableInfo.Index("index_shared_between_users_fk_subscription", false, listOf("fk_subscription"), listOf("ASC")))
        val _infoSharedBetweenUsers: TableInfo = TableInfo("shared_between_users", _columnsSharedBetweenUsers, _foreignKeysSharedBetweenUsers, _indicesSharedBetweenUsers)
        val _existingSharedBetweenUsers: TableInfo = TableInfo.read(db, "shared_between_users")
        // The message names the shared-between-users entity.
        if (!_infoSharedBetweenUsers.equals(_existingSharedBetweenUsers)) {
            return RoomOpenHelper.ValidationResult(false, "shared_between_users(com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers).\n Expected:\n" +
                    _infoSharedBetweenUsers + "\n Found:\n" + _existingSharedBetweenUsers)
        }
        // Eleven columns are expected; can_add, can_delete, can_update and selected are NOT NULL
        // integers.
        val _columnsSharedAccounts: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsSharedAccounts.put("pk_shared_account", TableInfo.Column("pk_shared_account", "INTEGER", false, 1, null, 1))
        _columnsSharedAccounts.put("can_add", TableInfo.Column("can_add", "INTEGER", true, 0, null, 1))
        _columnsSharedAccounts.put("can_delete", TableInfo.Column("can_delete", "INTEGER", true, 0, null, 1))
        _columnsSharedAccounts.put("can_update", TableInfo.Column("can_update", "INTEGER", true, 0, null, 1))
        _columnsSharedAccounts.put("selected", TableInfo.Column("selected", "INTEGER", true, 0, null, 1))
        _columnsSharedAccounts.put("fk_account", TableInfo.Column("fk_account", "INTEGER", false, 0, null, 1))
        _columnsSharedAccounts.put("fk_shared", TableInfo.Column("fk_shared", "INTEGER", false, 0, null, 1))
        _columnsSharedAccounts.put("fk_user", TableInfo.Column("fk_user", "INTEGER", false, 0, null, 1))
        _columnsSharedAccounts.put("server_date", TableInfo.Column("server_date", "TEXT", false, 0, null, 1))
        _columnsSharedAccounts.put("server_insert", TableInfo.Column("server_insert", "INTEGER", true, 0, null, 1))
        _columnsSharedAccounts.put("server_update", TableInfo.Column("server_update", "INTEGER", true, 0, null, 1))
        // A single foreign key on fk_shared. fk_account and fk_user appear only in the index set,
        // so a migration that adds constraints for them fails this check until the ForeignKey set
        // is changed too.
        val _foreignKeysSharedAccounts: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysSharedAccounts.add(TableInfo.ForeignKey("shared_between_users", "CASCADE", "CASCADE", listOf("fk_shared"), listOf("pk_shared")))
        val _indicesSharedAccounts: HashSet<TableInfo.Index> = HashSet(3)
        _indicesSharedAccounts.add(TableInfo.Index("index_shared_accounts_fk_account", false, listOf("fk_account"), listOf("ASC")))
        _indicesSharedAccounts.add(TableInfo.Index("index_shared_accounts_fk_shared", false, listOf("fk_shared"), listOf("ASC")))
        _indicesSharedAccounts.add(TableInfo.Index("index_shared_accounts_fk_user", false, listOf("fk_user"), listOf("ASC")))
        val _infoSharedAccounts: TableInfo = TableInfo("shared_accounts", _columnsSharedAccounts, _foreignKeysSharedAccounts, _indicesSharedAccounts)
        val _existingSharedAccounts: TableInfo = TableInfo.read(db, "shared_accounts")
        // The last table checked; a failure here still returns before the valid result below.
        if (!_infoSharedAccounts.equals(_existingSharedAccounts)) {
            return RoomOpenHelper.ValidationResult(false, "shared_accounts(com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount).\n Expected:\n" +
                    _infoSharedAccounts + "\n Found:\n" + _existingSharedAccounts)
        }
        // Reached only when all twenty tables have matched; a valid result carries no message.
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
