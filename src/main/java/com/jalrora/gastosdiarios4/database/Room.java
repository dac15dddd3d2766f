/*
 * Defines the app's Room database: it lists the entity tables and the schema version, exposes one
 * DAO per table, holds shared string names for tables and columns, and carries the migrations from
 * version 1 to 5. Callers get the single instance through database(), which builds it once,
 * assigns the migration observer first and registers each migration step. The instance methods
 * wrap DAO inserts and updates so that a SQLiteConstraintException is logged instead of thrown.
 * List variants try the batch DAO call first and, for most tables, fall back to one entity at a
 * time. Two-argument update methods take a server copy and a local copy of the same record, call a
 * DAO method with both keys, then write the server copy.
 */
package com.jalrora.gastosdiarios4.database;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts;
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets;
import com.jalrora.gastosdiarios4.database.dao.DaoCards;
import com.jalrora.gastosdiarios4.database.dao.DaoCategories;
import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies;
import com.jalrora.gastosdiarios4.database.dao.DaoDebts;
import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords;
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations;
import com.jalrora.gastosdiarios4.database.dao.DaoGoals;
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords;
import com.jalrora.gastosdiarios4.database.dao.DaoMarkedForDelete;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements;
import com.jalrora.gastosdiarios4.database.dao.DaoPictures;
import com.jalrora.gastosdiarios4.database.dao.DaoPreferences;
import com.jalrora.gastosdiarios4.database.dao.DaoSharedAccounts;
import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers;
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories;
import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions;
import com.jalrora.gastosdiarios4.database.dao.DaoUserCards;
import com.jalrora.gastosdiarios4.database.dao.DaoUsers;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityBudget;
import com.jalrora.gastosdiarios4.database.entity.EntityCard;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency;
import com.jalrora.gastosdiarios4.database.entity.EntityDebt;
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord;
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted;
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation;
import com.jalrora.gastosdiarios4.database.entity.EntityGoal;
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.database.entity.EntityPicture;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers;
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards;
import com.jalrora.gastosdiarios4.database.migrations.MigrateFrom3To4;
import com.jalrora.gastosdiarios4.database.migrations.MigrateFrom4To5;
import com.jalrora.gastosdiarios4.database.migrations.MigrationHandler;
import com.jalrora.gastosdiarios4.database.migrations.MigrationObserver;

import java.util.List;

/**
 * Registers the entity classes Room builds tables for and sets the schema version to 5, the target
 * of MIGRATION_4_5. Raising the version without adding a Migration to the new number lets
 * fallbackToDestructiveMigration drop and recreate the tables, losing stored rows. Schema export
 * is off, so Room writes no schema file to compare versions against.
 */
@Database(entities = {
        EntityAccount.class,
        EntityBudget.class,
        EntityCard.class,
        EntityCategory.class,
        EntityCurrency.class,
        EntityDebt.class,
        EntityDebtRecord.class,
        EntityDeleted.class,
        EntityFrequentOperation.class,
        EntityGoal.class,
        EntityGoalRecord.class,
        EntityMovement.class,
        EntityPicture.class,
        EntityPreference.class,
        EntitySubCategory.class,
        EntitySubscription.class,
        EntityUser.class,
        EntityUserCards.class,
        EntitySharedBetweenUsers.class,
        EntitySharedAccount.class
                },
        exportSchema = false, version = 5)
public abstract class Room extends RoomDatabase {
    // Singleton set once inside database(). It is volatile so the unlocked null check there sees a
    // fully built object published by another thread. Read it through database(), since it stays
    // null until that method first runs.
    public static volatile Room instance;
    // Log tag for every log call in this class except the first line of the catch in
    // insertMovements, which uses its own tag.
    public static final String TAG = "ROOM_DATABASE";

    // Database:
    public static final String DATABASE = "database.sqlite";                    // Database name
    public static final String TABLE = "table";                                 // Database query word

    // Tables:
    public static final String TABLE_ACCOUNTS = "table_accounts";
    public static final String TABLE_BUDGETS = "table_budgets";
    public static final String TABLE_CARDS = "table_cards";
    public static final String TABLE_CATEGORIES = "table_categories";
    public static final String TABLE_CURRENCIES = "table_currencies";
    public static final String TABLE_DEBTS = "table_debts";
    public static final String TABLE_DEBTS_RECORDS = "table_debts_records";
    public static final String TABLE_FREQUENT_OPERATIONS = "table_frequent_operations";
    public static final String TABLE_GOALS = "table_goals";
    public static final String TABLE_GOALS_RECORDS = "table_goals_records";
    public static final String TABLE_MOVEMENTS = "table_movements";
    public static final String TABLE_PICTURES = "table_pictures";
    public static final String TABLE_SUBCATEGORIES = "table_subcategories";

    // Names of the user-scoped and shared tables. MIGRATION_1_2 and MIGRATION_2_3 spell
    // user_subscriptions and user_preferences as string literals, so renaming these constants does
    // not change that migration SQL.
    public static final String USER_ACCOUNTS = "user_accounts";
    public static final String USER_CARDS = "user_cards";
    public static final String USER_PREFERENCES = "user_preferences";
    public static final String USER_SUBSCRIPTIONS = "user_subscriptions";
    public static final String SHARED_BETWEEN_USERS = "shared_between_users";
    public static final String USER_SUBSCRIPTIONS_SHARED = "user_subscriptions_shared";
    public static final String SHARED_ACCOUNTS = "shared_accounts";

    // Table row columns:
    // All tables:
    public static final String ACTIVE = "active";
    // COLUMN_NAME and TABLE_NAME are themselves column names, holding the strings column_name and
    // table_name, not the names of particular columns or tables.
    public static final String COLUMN_NAME = "column_name";
    public static final String TABLE_NAME = "table_name";
    public static final String COLOR_HEX = "color_hex";
    public static final String DATE_CREATION = "date_creation";
    public static final String DATE_TIME = "date_time";
    public static final String DETAIL = "detail";
    public static final String FIRST_WEEKDAY = "first_weekday";
    public static final String FORMAT_DATE = "format_date";
    public static final String FORMAT_TIME = "format_time";
    public static final String ICON_NAME = "icon_name";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String MARKED_FOR_DELETE = "marked_for_delete";
    public static final String DELETED = "deleted";
    public static final String OWNER = "owner";
    public static final String PK_ACCOUNT = "pk_account";
    public static final String PK_BUDGET = "pk_budget";
    public static final String PK_CARD = "pk_card";
    public static final String PK_CATEGORY = "pk_category";
    public static final String PK_CURRENCY = "pk_currency";
    public static final String PK_DEBT = "pk_debt";
    public static final String PK_DEBT_RECORD = "pk_debt_record";
    public static final String PK_DELETE = "pk_delete";
    public static final String PK_FREQUENT_OPERATION = "pk_frequent_operation";
    public static final String PK_GOAL = "pk_goal";
    public static final String PK_GOAL_RECORD = "pk_goal_record";
    public static final String PK_MOVEMENT = "pk_movement";
    public static final String PK_PICTURE = "pk_picture";
    public static final String PK_PREFERENCE = "pk_preference";
    public static final String PK_SUBCATEGORY = "pk_subcategory";
    public static final String PK_SUBSCRIPTION = "pk_subscription";
    public static final String PK_SHARED = "pk_shared";
    public static final String PK_SHARED_ACCOUNT = "pk_shared_account";
    public static final String PK_TRANSFER = "pk_transfer";
    public static final String PK_USER = "pk_user";
    public static final String SELECTED = "selected";
    public static final String SERVER_CONFIRM = "server_confirm";
    public static final String SERVER_DATE = "server_date";
    public static final String SERVER_DELETE = "server_delete";
    public static final String SERVER_INSERT = "server_insert";
    public static final String SERVER_UPDATE = "server_update";

    // Table accounts:
    public static final String ACCOUNT_NAME="account_name";
    public static final String CAN_ADD = "can_add";
    public static final String CAN_DELETE = "can_delete";
    public static final String CAN_UPDATE = "can_update";
    public static final String DECIMAL_FORMAT = "decimal_format";
    public static final String INITIAL_BALANCE = "initial_balance";
    public static final String NEGATIVE_LIMIT = "negative_limit";
    public static final String POSITIVE_LIMIT = "positive_limit";
    public static final String SHOW_HOME = "show_home";

    // Table budgets:
    public static final String AMOUNT = "amount";
    public static final String ONLY_ONCE = "only_once";
    public static final String PERIOD = "period";
    public static final String REPEATED = "repeated";

    // Table categories:
    public static final String SHOWN = "shown";
    public static final String TRANSFER = "transfer";
    public static final String TYPE = "type";

    // Table cards:
    public static final String FK_ACCOUNT = "fk_account";
    public static final String FK_CARD = "fk_card";
    public static final String EVERY = "every";
    public static final String FK_CATEGORY = "fk_category";
    public static final String FK_SUBCATEGORY = "fk_subcategory";
    public static final String FK_USER = "fk_user";
    public static final String FK_USER_RECEIVER = "fk_user_receiver";
    public static final String FK_PREFERENCE = "fk_preference";
    public static final String GET = "get";
    public static final String NOTIFY = "notify";
    public static final String NUMBER = "number";
    public static final String CARD_TYPE="card_type";

    public static final String DATE_START = "date_start";
    public static final String DATE_NEXT = "date_next";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String PLACE_NAME = "place_name";
    public static final String STORE = "store";
    public static final String BENEFICIARY = "beneficiary";

    // Table movements:
    public static final String AMOUNT_SOURCE = "amount_source";
    public static final String AMOUNT_TARGET = "amount_target";
    public static final String CITY = "city";
    public static final String COUNTERED = "countered";
    public static final String COUNTRY_CODE = "country_code";
    public static final String DATE = "date";
    public static final String FK_DEBT = "fk_debt";
    public static final String FK_CURRENCY = "fk_currency";
    public static final String FK_GOAL = "fk_goal";
    public static final String FK_FREQUENT_OPERATION = "fk_frequent_operation";
    public static final String FK_MOVEMENT = "fk_movement";
    public static final String FK_TO_ACCOUNT = "fk_to_account";
    public static final String STATUS = "status";
    public static final String TRANSFER_2 = "transfer_2";

    // Table pictures:
    public static final String FK_SHARED = "fk_shared";
    public static final String PHOTO_NAME = "photo_name";

    // Table currencies:
    public static final String ISO_CODE = "iso_code";
    public static final String SHOW_ISO_CODE = "show_iso_code";
    public static final String SHOW_SYMBOL = "show_symbol";
    public static final String SIGN = "sign";
    public static final String SYMBOL = "symbol";
    public static final String SYMBOL_SIDE = "symbol_side";

    public static final String RATE = "rate";

    // Table goals:
    public static final String DATE_DESIRED = "date_desired";

    // Table debts:
    public static final String DATE_LOAN = "date_loan";
    public static final String DATE_INITIAL = "date_initial";
    public static final String DATE_EXPIRATION = "date_expiration";
    public static final String DATE_FINISH = "date_finish";

    // Table frequent_operations:
    public static final String FK_SUBSCRIPTION="fk_subscription";

    // Table preferences:
    public static final String DB_RESET_DATE = "db_reset_date";
    public static final String DECIMAL_NUMBER = "decimal_number";
    public static final String FLOATING_BUTTON = "floating_button";
    public static final String HISTORY_DELETED = "history_deleted";
    public static final String HOUR_NOTIFY = "hour_notify";
    public static final String MONTHS = "months";
    // TRANSFERS is the existing preference column whose value MIGRATION_2_3 copies into
    // TRANSFERS_HOME for rows already stored.
    public static final String TRANSFERS = "transfers";
    public static final String TRANSFERS_AGENDA = "transfers_agenda";
    public static final String TRANSFERS_HOME = "transfers_home";
    public static final String TRANSFERS_REPORTS_CATEGORY = "transfers_reports_category";
    public static final String TRANSFERS_REPORTS_DATE = "transfers_reports_date";
    public static final String USER_ID = "user_id";
    public static final String YEAR = "year";

    public static final String THEME = "theme";
    public static final String PATH = "path";

    // Table users:
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String APPLE_ID = "apple_id";
    public static final String PURCHASED_SUBSCRIPTIONS = "purchased_subscriptions";
    public static final String TOKEN = "token";

    // Tabla transfers
    public static final String TRANSFER_CODE = "transfer_code";

    // Tabla user_subscriptions
    public static final String ORDER_ID = "order_id";

    public static final String FK_USER_SHARED = "fk_user_shared";
    public static final String VALUE = "value";

    // Tabla user_cards
    public static final String PK_USER_CARD = "pk_user_card";
    public static final String ORDER_CARD = "order_card";

    // Receives migration notices. It is created from the caller's context in database() just
    // before the builder runs and is null until then; MIGRATION_3_4 reads it through
    // getMigrationObserver() and skips the notice when it is null.
    private static MigrationObserver migrationObserver;

    // Gives the static migration objects access to the observer; returns null if database() has
    // not run yet.
    public static MigrationObserver getMigrationObserver() {
        return migrationObserver;
    }

    // Room generates the bodies of these DAO accessors, and every wrapper method below goes
    // through them. DaoUser() returns the DaoUsers type, so search for that accessor name when
    // tracing user writes.
    public abstract DaoAccounts DaoAccounts();
    public abstract DaoBudgets DaoBudgets();
    public abstract DaoCards DaoCards();
    public abstract DaoCategories DaoCategories();
    public abstract DaoCurrencies DaoCurrencies();
    public abstract DaoDebts DaoDebts();
    public abstract DaoDebtsRecords DaoDebtsRecords();
    public abstract DaoFrequentOperations DaoFrequentOperations();
    public abstract DaoGoals DaoGoals();
    public abstract DaoGoalsRecords DaoGoalsRecords();
    public abstract DaoMarkedForDelete DaoMarkedForDelete();
    public abstract DaoMovements DaoMovements();
    public abstract DaoPictures DaoPictures();
    public abstract DaoPreferences DaoPreferences();
    public abstract DaoSubcategories DaoSubcategories();
    public abstract DaoUsers DaoUser();
    public abstract DaoUserCards DaoUserCards();
    public abstract DaoSharedBetweenUsers DaoSharedBetweenUsers();
    public abstract DaoSharedAccounts DaoSharedAccounts();
    public abstract DaoSubscriptions DaoSubscriptions();

    // Earlier schema steps, registered with the builder ahead of MIGRATION_3_4.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both new columns are nullable with a NULL default, so rows already in
            // user_subscriptions get NULL for store and order_id without rebuilding the table.
            database.execSQL("ALTER TABLE user_subscriptions ADD COLUMN store INTEGER DEFAULT NULL");
            database.execSQL("ALTER TABLE user_subscriptions ADD COLUMN order_id TEXT DEFAULT NULL");
            Log.d(TAG, "Migrate to version 2");
        }
    };

    // Adds four preference columns as NOT NULL with defaults, which SQLite requires when a NOT
    // NULL column is added to a table that may already hold rows: transfers_home and
    // transfers_agenda start at 1, the two report flags at 0.
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_preferences ADD COLUMN transfers_home INTEGER DEFAULT 1 NOT NULL");
            database.execSQL("ALTER TABLE user_preferences ADD COLUMN transfers_agenda INTEGER DEFAULT 1 NOT NULL");
            database.execSQL("ALTER TABLE user_preferences ADD COLUMN transfers_reports_date INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE user_preferences ADD COLUMN transfers_reports_category INTEGER DEFAULT 0 NOT NULL");
            // Must run after the ADD COLUMN statements. It overwrites the default 1 in
            // transfers_home with each row's transfers value, so a row that had transfers = 0 ends
            // with transfers_home = 0 while transfers_agenda stays 1.
            database.execSQL("UPDATE user_preferences SET transfers_home = transfers");
            Log.d(TAG, "Migrate to version 3");
        }
    };

    // The schema change itself is done entirely by constructing MigrateFrom3To4 with the open
    // database; nothing else is called on that object here. This is the only migration that
    // reports completion to the observer.
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            new MigrateFrom3To4(database);
            // The observer is null if this runs before database() assigned it; the check keeps
            // that case from throwing a NullPointerException, and then no notice is sent. The
            // label passed is this field's own name.
            if (getMigrationObserver() != null) {
                getMigrationObserver().onMigrationCompleted("MIGRATION_3_4");
            }
        }
    };

    // Like MIGRATION_3_4 it hands the database to a migration class's constructor, but it sends no
    // observer notice.
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            new MigrateFrom4To5(database);
        }
    };

    // Returns the one shared database, building it on the first call with double-checked locking:
    // the outer check skips the lock once instance is set, and the inner one stops a thread that
    // waited on the lock from building a second copy. The builder gets the application context,
    // while MigrationHandler receives the context exactly as passed in.
    public static Room database(final Context context) {
        if (instance == null) {
            synchronized (Room.class) {
                if (instance == null) {
                    // Assigned before build() so the observer already exists when Room runs
                    // MIGRATION_3_4 while opening the file.
                    migrationObserver = new MigrationHandler(context);

                    // A migration is registered for each step from 1 to 5, so a file at any of
                    // those versions is upgraded in place step by step; a starting version with no
                    // registered path falls to destructive migration and its data is lost.
                    // allowMainThreadQueries lets the wrappers below run on the UI thread without
                    // Room's main-thread check throwing.
                    instance = androidx.room.Room.databaseBuilder(context.getApplicationContext(), Room.class, DATABASE)
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                            .build();
                }
            }
        }

        return instance;
    }

    /* Accounts */
    public void insertAccount (final EntityAccount entity) {
        // Single-row writes here catch only SQLiteConstraintException: a clashing row is logged
        // with the message and the entity's toString(), the method returns normally and the caller
        // gets no signal. Any other exception from the DAO still reaches the caller.
        try { DaoAccounts().insert(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertAccount(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    // The list must not be null, since isEmpty() is called on it first; an empty list returns
    // without a DAO call. Otherwise the whole list goes to insertAll, and if that throws a
    // constraint error every entity is passed to insertAccount one at a time. With three accounts,
    // a failed batch leads to three separate insertAccount calls, and each of those that still
    // clashes logs its own two lines.
    public void insertAccounts (List<EntityAccount> entities) {
        if (!entities.isEmpty()) {
            try { DaoAccounts().insertAll(entities);
            } catch (SQLiteConstraintException e) {
                entities.forEach(this::insertAccount);
            }
        }
    }
    // Writes a local change as given; a constraint clash is logged and the change is dropped.
    public void updateAccount (final EntityAccount entity) {
        try { DaoAccounts().update(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updateAccount(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    // Handles a record held both on the server and locally. The DAO call with the server key, the
    // local key and the server date runs before the server copy is written, and both sit in one
    // try, so a constraint error in the first call skips the write and all three values are
    // logged.
    public void updateAccount (final EntityAccount entityServer,
                               final EntityAccount entityLocal) {
        try {
            DaoAccounts().recordSynchronized(entityServer.getPk_account(),entityLocal.getPk_account(),entityServer.getServer_date());
            // selected is copied from the local copy onto the server copy before writing, so the
            // stored row takes its other fields from the server but keeps the local selected
            // value, whatever the server copy carried for it.
            entityServer.setSelected(entityLocal.getSelected());
            DaoAccounts().update(entityServer);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updateAccount(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }
    // On a constraint error the batch is retried row by row. this::updateAccount resolves to the
    // one-argument overload, since forEach passes one entity, so the retry writes each row as
    // given and does no key reconciliation.
    public void updateAccounts(List<EntityAccount> entities) {
        if (!entities.isEmpty()) {
            try { DaoAccounts().updateAll(entities);
            } catch (SQLiteConstraintException e) {
                entities.forEach(this::updateAccount);
            }
        }
    }
    // Only the exception message is logged on a constraint error; the entity itself is not
    // printed.
    public void deleteSharedAccount(final EntitySharedAccount entity) {
        try { DaoSharedAccounts().delete(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "deleteSharedAccount(): "+e.getMessage());
        }
    }

    /* Budgets */
    public void insertBudget (final EntityBudget entity) {
        try { DaoBudgets().insert(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertBudget(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void insertBudgets (List<EntityBudget> entities) {
        if (!entities.isEmpty()) {
            try { DaoBudgets().insertAll(entities);
            } catch (SQLiteConstraintException e) {
                entities.forEach(this::insertBudget);
            }
        }
    }
    // Unlike the two-argument updateAccount, nothing from the local copy is carried onto the
    // server copy, so the written row comes wholly from entityServer after the DAO call with both
    // keys and the server date.
    public void updateBudget (final EntityBudget entityServer, final EntityBudget entityLocal) {
        try {
            DaoBudgets().recordSynchronized(entityServer.getPk_budget(), entityLocal.getPk_budget(), entityServer.getServer_date());
            DaoBudgets().update(entityServer);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updateBudgetFromServer(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }
    public void updateBudget (final EntityBudget entity) {
        try { DaoBudgets().update(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updateBudget(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }

    /* Categories */
    public void insertCategory (final EntityCategory entity) {
        // A clashing category is reported with its toString() and skipped; the rest of the
        // caller's work continues.
        try { DaoCategories().insert(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertCategory(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void insertCategories (List<EntityCategory> entities) {
        if (!entities.isEmpty()) {
            try { DaoCategories().insertAll(entities);
            } catch (SQLiteConstraintException e) {
                entities.forEach(this::insertCategory);
            }
        }
    }
    // The server date goes to recordSynchronized together with both category keys, and update then
    // writes the server copy.
    public void updateCategory (final EntityCategory entityServer, final EntityCategory entityLocal) {
        try {
            DaoCategories().recordSynchronized(entityServer.getPk_category(), entityLocal.getPk_category(), entityServer.getServer_date());
            DaoCategories().update(entityServer);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updateCategory(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }
    public void updateCategory (final EntityCategory entity) {
        try { DaoCategories().update(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updateCategory(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }

    /* Currencies */
    public void insertCurrency (final EntityCurrency entity) {
        // Currencies have both a list insert and a list update; this single insert is what
        // insertCurrencies falls back to per row.
        try { DaoCurrencies().insert(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertCurrency(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void insertCurrencies (List<EntityCurrency> entities) {
        if (!entities.isEmpty()) {
            try { DaoCurrencies().insertAll(entities);
            } catch (SQLiteConstraintException e) {
                entities.forEach(this::insertCurrency);
            }
        }
    }
    public void updateCurrency (final EntityCurrency entity) {
        try { DaoCurrencies().update(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updateCurrency(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    // The DAO call here takes only the two keys, with no server date, unlike the account, budget
    // and category versions.
    public void updateCurrency (final EntityCurrency entityServer, final EntityCurrency entityLocal) {
        try {
            DaoCurrencies().recordSynchronized(entityServer.getPk_currency(), entityLocal.getPk_currency());
            DaoCurrencies().update(entityServer);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updateCurrencies(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }
    // As in updateAccounts, the per-row retry uses the one-argument updateCurrency, so each entity
    // is written as given without calling recordSynchronized.
    public void updateCurrencies(List<EntityCurrency> entities) {
        if (!entities.isEmpty()) {
            try { DaoCurrencies().updateAll(entities);
            } catch (SQLiteConstraintException e) {
                entities.forEach(this::updateCurrency);
            }
        }
    }

    /* Debts */
    public void insertDebt(final EntityDebt entity) {
        try { DaoDebts().insert(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "insertDebt(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    // The if has no braces: the whole try statement is its body, so an empty list skips both the
    // batch and the fallback, just as in the braced versions.
    public void insertDebts(List<EntityDebt> entities) {
        if (!entities.isEmpty())
            try {DaoDebts().insertAll(entities);
        } catch (SQLiteConstraintException e){
            entities.forEach(this::insertDebt);
        }
    }
    public void updateDebt(final EntityDebt entityServer, final EntityDebt entityLocal) {
        try {
            // The local debt's key is read from entityLocal only for this call; every field then
            // written comes from entityServer.
            DaoDebts().recordSynchronized(entityServer.getPk_debt(), entityLocal.getPk_debt(), entityServer.getServer_date());
            DaoDebts().update(entityServer);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateDebt(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }
    public void updateDebt(final EntityDebt entity) {
        try { DaoDebts().update(entity);

        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateDebt(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }

    /* DebtsRecords */
    public void insertDebtRecord(EntityDebtRecord entity) {
        try { DaoDebtsRecords().insert(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertDebtRecord(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void insertDebtRecords(List<EntityDebtRecord> entities) {
        if (!entities.isEmpty()) {
            try { DaoDebtsRecords().insertAll(entities);
            } catch (SQLiteConstraintException e) {
                entities.forEach(this::insertDebtRecord);
            }
        }
    }
    public void updateDebtRecord(EntityDebtRecord entity) {
        try { DaoDebtsRecords().update(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updateDebtRecord(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void updateDebtRecord(final EntityDebtRecord entityServer,
                                               final EntityDebtRecord entityLocal) {
        try {
            // Debt records use the same three-value DAO call as debts: server key, local key, then
            // server date.
            DaoDebtsRecords().recordSynchronized(entityServer.getPk_debt_record(), entityLocal.getPk_debt_record(), entityServer.getServer_date());
            DaoDebtsRecords().update(entityServer);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateDebtRecord(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }

    /* FrequentOperations */
    public void insertFrequentOperation(final EntityFrequentOperation entity) {
        // Unlike the other single inserts, the catch logs only the entity and not the exception
        // message.
        try { DaoFrequentOperations().insert(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, entity.toString());
        }
    }
    public void insertFrequentOperations(List<EntityFrequentOperation> entities) {
        if (!entities.isEmpty()) {
            try { DaoFrequentOperations().insertAll(entities);
            } catch (SQLiteConstraintException e){
                entities.forEach(this::insertFrequentOperation);
            }
        }
    }
    public void updateFrequentOperation (final EntityFrequentOperation entity) {
        try { DaoFrequentOperations().update(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateFrequentOperation(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void updateFrequentOperation(final EntityFrequentOperation entityServer,
                               final EntityFrequentOperation entityLocal) {
        try {
            DaoFrequentOperations().recordSynchronized(entityServer.getPk_frequent_operation(), entityLocal.getPk_frequent_operation(), entityServer.getServer_date());
            DaoFrequentOperations().update(entityServer);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateFrequentOperation(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }

    /* Goals */
    public void insertGoal(final EntityGoal entity) {
        try { DaoGoals().insert(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertGoal(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void insertGoals(List<EntityGoal> entities) {
        if (!entities.isEmpty()) {
            try { DaoGoals().insertAll(entities);
            } catch (SQLiteConstraintException e) {
                entities.forEach(this::insertGoal);
            }
        }
    }
    public void updateGoal(final EntityGoal entity) {
        try { DaoGoals().update(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateGoal(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void updateGoal(final EntityGoal entityServer,
                           final EntityGoal entityLocal) {
        try {
            DaoGoals().recordSynchronized(entityServer.getPk_goal(), entityLocal.getPk_goal(), entityServer.getServer_date());
            DaoGoals().update(entityServer);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateGoal(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }

    /* GoalsRecords */
    public void insertGoalRecord(final EntityGoalRecord entity) {
        try { DaoGoalsRecords().insert(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertGoalRecord(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void insertGoalRecords(List<EntityGoalRecord> entities) {
        if (!entities.isEmpty()) {
            try { DaoGoalsRecords().insertAll(entities);
            } catch (SQLiteConstraintException e) {
                entities.forEach(this::insertGoalRecord);
            }
        }
    }
    public void updateGoalRecord(final EntityGoalRecord entity) {
        try { DaoGoalsRecords().update(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateGoalRecord(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void updateGoalRecord(final EntityGoalRecord entityServer,
                                               final EntityGoalRecord entityLocal) {
        try {
            DaoGoalsRecords().recordSynchronized(entityServer.getPk_goal_record(), entityLocal.getPk_goal_record(), entityServer.getServer_date());
            DaoGoalsRecords().update(entityServer);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateGoalRecord(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }

    /* Movements */
    public void insertMovement (final EntityMovement entity) {
        // Also the per-row target of insertMovements, so each movement that still clashes during
        // that fallback is logged here under TAG.
        try { DaoMovements().insert(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertMovement(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    // The batch failure is logged under the MOVEMENTS_ERRORS tag before the one-by-one retry, so
    // the batch message and the per-row insertMovement messages, which use TAG, appear under
    // different tags.
    public void insertMovements(List<EntityMovement> entities) {
        if (!entities.isEmpty()) {
            try {
                DaoMovements().insertAll(entities);
            } catch (SQLiteConstraintException e) {
                Log.e("MOVEMENTS_ERRORS", "insertMovements: "+e.getMessage());
                entities.forEach(this::insertMovement);
            }
        }
    }
    // Used for single local edits; updateMovements does not fall back to this method.
    public void updateMovement (final EntityMovement entity) {
        try { DaoMovements().update(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateMovement(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void updateMovement (final EntityMovement entityServer, final EntityMovement entityLocal) {
        try {
            DaoMovements().recordSynchronized(entityServer.getPk_movement(), entityLocal.getPk_movement(), entityServer.getServer_date());
            DaoMovements().update(entityServer);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateMovement(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }
    // Has no per-row fallback: a constraint error on the batch is logged once and the method
    // returns, and no movement in the list is retried.
    public void updateMovements(List<EntityMovement> entities) {
        if (!entities.isEmpty()) {
            try { DaoMovements().updateAll(entities);
            } catch (SQLiteConstraintException e) {
                Log.e(TAG, "updateMovements(): "+e.getMessage());
            }
        }
    }

    /* Pictures */
    public void insertPicture(final EntityPicture entity) {
        try { DaoPictures().insert(entity); }
        catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertPicture(): "+e.getMessage());
            Log.e(TAG, entity.toString());}
    }
    public void insertPictures(List<EntityPicture> entities) {
        if (!entities.isEmpty()) {
            try { DaoPictures().insertAll(entities); }
            catch (SQLiteConstraintException e) {
                entities.forEach(this::insertPicture);}
        }
    }
    // Pictures have a single insert, a list insert and this two-copy update; the DAO call here
    // takes the two keys without a server date.
    public void updatePicture (final EntityPicture entityServer, final EntityPicture entityLocal) {
        try {
            DaoPictures().recordSynchronized(entityServer.getPk_picture(), entityLocal.getPk_picture());
            DaoPictures().update(entityServer);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updatePicture(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }

    /* Preferences */
    public void insertPreference (final EntityPreference entity) {
        // Preferences have no list insert here, so each preference row goes through this single
        // insert.
        try { DaoPreferences().insert(entity); }
        catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertPreference(): "+e.getMessage());
            Log.e(TAG, entity.toString());}
    }
    public void updatePreference (final EntityPreference entity) {
        try { DaoPreferences().update(entity); }
        catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertPreference(): "+e.getMessage());
            Log.e(TAG, entity.toString());}
    }
    // Uses updatePKPreference rather than recordSynchronized, passing only the server and local
    // keys before writing the server copy.
    public void updatePreference (final EntityPreference entityServer,
                               final EntityPreference entityLocal) {
        try {
            DaoPreferences().updatePKPreference(entityServer.getPk_preference(), entityLocal.getPk_preference());
            DaoPreferences().update(entityServer);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updatePreferenceFromServer(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }

    /* Subcategories */
    public void insertSubcategory(final EntitySubCategory entity) {
        try { DaoSubcategories().insert(entity); }
        catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertSubcategory(): "+e.getMessage());
            Log.e(TAG, entity.toString()); }
    }
    public void insertSubcategories (List<EntitySubCategory> entities) {
        if (!entities.isEmpty()) {
            try { DaoSubcategories().insertAll(entities); }
            catch (SQLiteConstraintException e) {
                entities.forEach(this::insertSubcategory); }
        }
    }
    public void updateSubcategory (final EntitySubCategory entityServer, final EntitySubCategory entityLocal) {
        try {
            DaoSubcategories().recordSynchronized(entityServer.getPk_subcategory(), entityLocal.getPk_subcategory(), entityServer.getServer_date());
            DaoSubcategories().update(entityServer);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updateSubcategory(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }
    public void updateSubcategory (final EntitySubCategory entity) {
        try { DaoSubcategories().update(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "updateSubcategory(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }

    /* Subscriptions */
    public void insertSubscription(final EntitySubscription entity) {
        try { DaoSubscriptions().insert(entity); }
        catch (SQLiteConstraintException e){
            Log.e(TAG, "insertAccounts(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void updateSubscription (final EntitySubscription entity) {
        // The catch logs only the message, not the entity.
        try { DaoSubscriptions().update(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "insertAccounts(): "+e.getMessage());
        }
    }
    // Reconciles through updatePKSubscription with the two keys and no server date, then writes
    // the server copy; a clash in either step logs both copies.
    public void updateSubscription (final EntitySubscription entityServer, final EntitySubscription entityLocal) {
        try {
            DaoSubscriptions().updatePKSubscription(entityServer.getPk_subscription(), entityLocal.getPk_subscription());
            DaoSubscriptions().update(entityServer);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateSubscription(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }

    /* Users */
    public void insertUser(final EntityUser entity) {
        // Users have no list insert or list update here; each user row is written singly.
        try { DaoUser().insert(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "insertUser(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void updateUser (final EntityUser entity) {
        try { DaoUser().update(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateUser(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    // Same two-step order through updatePKUser: both keys first, then the server copy is written,
    // with a constraint error in either step logged along with both copies.
    public void updateUser (final EntityUser entityServer, final EntityUser entityLocal) {
        try {
            DaoUser().updatePKUser(entityServer.getPk_user(), entityLocal.getPk_user());
            DaoUser().update(entityServer);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateUser(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
        }

    /* Users Cards */
    public void insertUserCard(final EntityUserCards entity) {
        try { DaoUserCards().insert(entity); }
        catch (SQLiteConstraintException e){
            Log.e(TAG, "insertUserCard(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void insertUserCards(List<EntityUserCards> entities) {
        if (!entities.isEmpty()) {
            try { DaoUserCards().insertAll(entities); }
            catch (SQLiteConstraintException e) {
                entities.forEach(this::insertUserCard);
            }
        }
    }
    public void updateUserCard (final EntityUserCards entity) {
        try { DaoUserCards().update(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateUserCard(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    // After a failed batch, the fallback calls the one-argument updateUserCard for each entity in
    // list order, logging each one that still clashes.
    public void updateUserCards(List<EntityUserCards> entities) {
        if (!entities.isEmpty()) {
            try { DaoUserCards().updateAll(entities);
            } catch (SQLiteConstraintException e){
                entities.forEach(this::updateUserCard);
            }
        }
    }

    /* Users Shares */
    public void insertSharedBetweenUser(final EntitySharedBetweenUsers entity) {
        // Shared-between-users rows and shared-account rows go to separate DAOs, each with its own
        // single insert that its list insert falls back to.
        try { DaoSharedBetweenUsers().insert(entity); }
        catch (SQLiteConstraintException e){
            Log.e(TAG, "insertSharedBetweenUser(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void insertSharedBetweenUsers (List<EntitySharedBetweenUsers> entities) {
        if (!entities.isEmpty()) {
            try { DaoSharedBetweenUsers().insertAll(entities); }
            catch (SQLiteConstraintException e) {
                entities.forEach(this::insertSharedBetweenUser);
            }
        }
    }
    public void insertSharedAccount (final EntitySharedAccount entity) {
        try { DaoSharedAccounts().insert(entity);
        } catch (SQLiteConstraintException e) {
            Log.e(TAG, "insertSharedAccount(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void insertSharedAccounts (List<EntitySharedAccount> entities) {
        if (!entities.isEmpty()) {
            try { DaoSharedAccounts().insertAll(entities);
            } catch (SQLiteConstraintException e) {
                entities.forEach(this::insertSharedAccount);
            }
        }
    }
    public void updateSharedBetweenUser (final EntitySharedBetweenUsers entity) {
        try { DaoSharedBetweenUsers().update(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateSharedBetweenUser(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }
    public void updateSharedAccount (final EntitySharedAccount entity) {
        try { DaoSharedAccounts().update(entity);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateSharedAccount(): "+e.getMessage());
            Log.e(TAG, entity.toString());
        }
    }

    // recordSynchronized is called with only the two shared keys and no server date; then the
    // server copy is written.
    public void updateSharedBetweenUser (final EntitySharedBetweenUsers entityServer,
                                         final EntitySharedBetweenUsers entityLocal) {
        try {
            DaoSharedBetweenUsers().recordSynchronized (entityServer.getPk_shared(), entityLocal.getPk_shared());
            DaoSharedBetweenUsers().update(entityServer);
        } catch (SQLiteConstraintException e){
            Log.e(TAG, "updateSharedBetweenUser(): "+e.getMessage());
            Log.e(TAG, "entityServer: "+entityServer.toString());
            Log.e(TAG, "entityLocal: "+entityLocal.toString());
        }
    }
}
