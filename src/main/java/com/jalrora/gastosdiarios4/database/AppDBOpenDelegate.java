/*
 * Creates, drops and checks the SQLite schema of the app database on behalf of the Room runtime,
 * which calls into this delegate with a raw SQLiteConnection. createAllTables issues CREATE TABLE
 * and CREATE INDEX statements for twenty tables and then writes one identity row into
 * room_master_table. dropAllTables removes the same twenty tables. onValidateSchema rebuilds the
 * expected shape of each table in memory and compares it with what the connection reports. onOpen
 * switches on foreign key enforcement for the connection and hands the connection to the
 * invalidation tracker of the AppDB_Impl held in db. The DDL strings and the expected TableInfo
 * objects describe the same schema, so a change to one must be mirrored in the other or validation
 * fails.
 */
package com.jalrora.gastosdiarios4.database;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of RoomOpenDelegate that Room drives through its overrides. Apart from db, it holds no
 * state of its own: every method works only on the connection passed to it. Nothing carries over
 * from one call to the next except what the SQL statements write into the database, so calling
 * createAllTables twice or onOpen on several connections depends only on the IF NOT EXISTS and
 * INSERT OR REPLACE forms used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class AppDBOpenDelegate extends RoomOpenDelegate {
  // Database object whose invalidation tracker is initialised in onOpen; onOpen is the only method
  // in this class that reads this field, so createAllTables, dropAllTables and onValidateSchema
  // work without it.
  public final @NotNull AppDB_Impl db;

  // Keeps a reference to the database that owns this delegate so that onOpen can reach its
  // invalidation tracker; the constructor itself runs no SQL.
  public AppDBOpenDelegate(final @NotNull AppDB_Impl db) {
    // Passes the schema version 8 and two hash strings to RoomOpenDelegate. The first string is
    // the same literal that createAllTables writes into room_master_table as identity_hash, so
    // those two places must always carry the same text. What the base class does with the version
    // and the hashes is decided there, not in this class.
    super(8, "3e02cc8a2faf42c0f9226c2036dfb680", "eeb71c9ffa5e92f6d134c3d09fe82437");
    this.db = db;
  }

  @Override
  public void createAllTables(final @NotNull SQLiteConnection connection) {
    // Account rows. pk_account is an INTEGER PRIMARY KEY with AUTOINCREMENT, so SQLite assigns ids
    // itself and never reuses an id from a deleted row. Every NOT NULL column has no DEFAULT
    // clause, so each insert must supply it. fk_currency uses NO ACTION: with enforcement on,
    // deleting or renumbering a currency still named by an account is rejected instead of
    // cascading. The subscription and user links CASCADE. table_currencies is referenced before it
    // is created; SQLite accepts this because foreign keys are checked when rows change, not when
    // the table is declared.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_accounts` (`pk_account` INTEGER PRIMARY KEY AUTOINCREMENT, `account_name` TEXT, `type` INTEGER NOT NULL, `detail` TEXT, `initial_balance` REAL NOT NULL, `sign` TEXT, `selected` INTEGER NOT NULL, `negative_limit` REAL NOT NULL, `positive_limit` REAL NOT NULL, `rate` REAL NOT NULL, `shown` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `icon_name` TEXT, `color_hex` TEXT, `credit_card` INTEGER NOT NULL, `credit_cut_day` INTEGER, `credit_payment_day` INTEGER, `credit_interest_rate` REAL NOT NULL, `fk_currency` INTEGER, `fk_subscription` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_currency`) REFERENCES `table_currencies`(`pk_currency`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`fk_subscription`) REFERENCES `user_subscriptions`(`pk_subscription`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    // Each foreign key column gets its own non-unique index. Without it, a cascade or NO ACTION
    // check from the parent side would have to scan table_accounts to find matching rows. The
    // names follow index_<table>_<column>, and onValidateSchema expects exactly these names, so
    // renaming one here also requires renaming it there.
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_accounts_fk_currency` ON `table_accounts` (`fk_currency`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_accounts_fk_subscription` ON `table_accounts` (`fk_subscription`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_accounts_fk_user` ON `table_accounts` (`fk_user`)");
    // Budget rows reference five parents: account, category, subcategory, subscription and user,
    // each with ON DELETE CASCADE and ON UPDATE CASCADE. Removing any of those parents deletes the
    // budgets that point at it. Changing a parent's key rewrites the matching fk_ column here.
    // table_subcategories is named here before it is created further down, which SQLite allows for
    // the same reason as the currency link in table_accounts.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_budgets` (`pk_budget` INTEGER PRIMARY KEY AUTOINCREMENT, `period` INTEGER NOT NULL, `amount` REAL NOT NULL, `shown` INTEGER NOT NULL, `number` INTEGER NOT NULL, `year` INTEGER NOT NULL, `show_home` INTEGER NOT NULL, `only_once` INTEGER NOT NULL, `date_creation` TEXT, `fk_account` INTEGER, `fk_category` INTEGER, `fk_subcategory` INTEGER, `fk_subscription` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_category`) REFERENCES `table_categories`(`pk_category`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_subcategory`) REFERENCES `table_subcategories`(`pk_subcategory`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_subscription`) REFERENCES `user_subscriptions`(`pk_subscription`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    // All five budget indices cover exactly the five foreign key columns, one index each, so every
    // cascade into table_budgets can find its rows through an index.
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_budgets_fk_account` ON `table_budgets` (`fk_account`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_budgets_fk_category` ON `table_budgets` (`fk_category`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_budgets_fk_subcategory` ON `table_budgets` (`fk_subcategory`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_budgets_fk_subscription` ON `table_budgets` (`fk_subscription`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_budgets_fk_user` ON `table_budgets` (`fk_user`)");
    // table_cards has no foreign keys and no indices. user_cards points at it through fk_card with
    // CASCADE, so deleting a card removes every user_cards row that names it.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_cards` (`pk_card` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `card_type` INTEGER NOT NULL)");
    // Categories depend on subscriptions and users. Deleting a category reaches several tables
    // through CASCADE: budgets, frequent operations, movements and subcategories all reference
    // pk_category. Subcategories in turn cascade into budgets and movements, so one category
    // delete can remove rows in five tables.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_categories` (`pk_category` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `sign` TEXT, `icon_name` TEXT, `color_hex` TEXT, `shown` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `fk_subscription` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_subscription`) REFERENCES `user_subscriptions`(`pk_subscription`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_categories_fk_subscription` ON `table_categories` (`fk_subscription`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_categories_fk_user` ON `table_categories` (`fk_user`)");
    // Currency rows have server_insert and server_update but no server_date column, unlike most
    // tables here that carry server_insert. Two tables point at pk_currency with different rules:
    // user_preferences cascades on delete, while table_accounts uses NO ACTION and blocks the
    // delete while an account still uses the currency.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_currencies` (`pk_currency` INTEGER PRIMARY KEY AUTOINCREMENT, `iso_code` TEXT, `symbol` TEXT, `fk_user` INTEGER, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_currencies_fk_user` ON `table_currencies` (`fk_user`)");
    // Debt rows belong to an account and a user. Deleting either parent removes the debt, and the
    // CASCADE link from table_debts_records then removes that debt's records as well.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_debts` (`pk_debt` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `detail` TEXT, `amount` REAL NOT NULL, `sign` TEXT, `date_loan` TEXT, `date_expiration` TEXT, `status` INTEGER NOT NULL, `icon_name` TEXT, `show_home` INTEGER NOT NULL, `fk_account` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_debts_fk_account` ON `table_debts` (`fk_account`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_debts_fk_user` ON `table_debts` (`fk_user`)");
    // Each record references its debt and also an account directly, so it is deleted when either
    // parent goes, whichever comes first. The two links are independent: nothing in the schema
    // requires a record's fk_account to equal the fk_account of its debt.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_debts_records` (`pk_debt_record` INTEGER PRIMARY KEY AUTOINCREMENT, `amount` REAL NOT NULL, `sign` TEXT, `date` TEXT, `detail` TEXT, `fk_account` INTEGER, `fk_debt` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_debt`) REFERENCES `table_debts`(`pk_debt`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_debts_records_fk_account` ON `table_debts_records` (`fk_account`)");
    // The fk_debt index lets the cascade from table_debts find a debt's records without a full
    // scan; the account and user indices serve their own cascades in the same way.
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_debts_records_fk_debt` ON `table_debts_records` (`fk_debt`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_debts_records_fk_user` ON `table_debts_records` (`fk_user`)");
    // Rows name a table and a column and hold an integer value. The schema ties them to no row of
    // the named table, so deleting a row elsewhere leaves entries here untouched; they disappear
    // only when the subscription or user they reference is deleted. value and server_delete are
    // NOT NULL without defaults, so each insert must supply both.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `marked_for_delete` (`pk_delete` INTEGER PRIMARY KEY AUTOINCREMENT, `table_name` TEXT, `column_name` TEXT, `value` INTEGER NOT NULL, `fk_subscription` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_delete` INTEGER NOT NULL, FOREIGN KEY(`fk_subscription`) REFERENCES `user_subscriptions`(`pk_subscription`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_marked_for_delete_fk_subscription` ON `marked_for_delete` (`fk_subscription`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_marked_for_delete_fk_user` ON `marked_for_delete` (`fk_user`)");
    // Frequent operations link to table_accounts twice, through fk_account and fk_to_account, and
    // both links cascade, so deleting either account of a pair removes the operation.
    // fk_subcategory is indexed but has no FOREIGN KEY clause, so SQLite enforces nothing on it: a
    // subcategory can be deleted while rows here still hold its id. Movements reference
    // pk_frequent_operation with CASCADE, so deleting an operation also deletes its movements.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_frequent_operations` (`pk_frequent_operation` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `period` INTEGER NOT NULL, `every` INTEGER NOT NULL, `repeated` INTEGER NOT NULL, `countered` INTEGER NOT NULL, `date_initial` TEXT, `date_next` TEXT, `amount` REAL NOT NULL, `sign` TEXT, `transfer` INTEGER NOT NULL, `detail` TEXT, `status` INTEGER NOT NULL, `fk_account` INTEGER, `fk_to_account` INTEGER, `fk_category` INTEGER, `fk_subcategory` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_category`) REFERENCES `table_categories`(`pk_category`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_to_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_frequent_operations_fk_account` ON `table_frequent_operations` (`fk_account`)");
    // fk_to_account gets its own index separate from fk_account, because a cascade from
    // table_accounts must look up rows by each of the two columns independently.
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_frequent_operations_fk_to_account` ON `table_frequent_operations` (`fk_to_account`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_frequent_operations_fk_category` ON `table_frequent_operations` (`fk_category`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_frequent_operations_fk_subcategory` ON `table_frequent_operations` (`fk_subcategory`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_frequent_operations_fk_user` ON `table_frequent_operations` (`fk_user`)");
    // Goals depend only on user_accounts. Their records in table_goals_records reference pk_goal
    // with CASCADE, so deleting a goal removes all of its records.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_goals` (`pk_goal` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `amount` REAL NOT NULL, `date_desired` TEXT, `status` INTEGER NOT NULL, `icon_name` TEXT, `color_hex` TEXT, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_goals_fk_user` ON `table_goals` (`fk_user`)");
    // Each goal record points at a goal and at a user; deleting either parent removes the record.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_goals_records` (`pk_goal_record` INTEGER PRIMARY KEY AUTOINCREMENT, `date` TEXT, `amount` REAL NOT NULL, `fk_goal` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_goal`) REFERENCES `table_goals`(`pk_goal`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_goals_records_fk_goal` ON `table_goals_records` (`fk_goal`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_goals_records_fk_user` ON `table_goals_records` (`fk_user`)");
    // Movements reference account, category, subcategory, frequent operation and user, all with
    // CASCADE. Deleting any one of those parents removes the movements pointing at it, and
    // table_pictures rows for those movements then go through their own cascade. latitude and
    // longitude are stored as TEXT. credit_number, credit_total and credit_msi are NOT NULL
    // integers without defaults, so each insert must set them.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_movements` (`pk_movement` INTEGER PRIMARY KEY AUTOINCREMENT, `amount` REAL NOT NULL, `sign` TEXT, `detail` TEXT, `date` TEXT, `date_time` TEXT, `status` INTEGER NOT NULL, `transfer` INTEGER NOT NULL, `transfer_code` TEXT, `beneficiary` TEXT, `place_name` TEXT, `latitude` TEXT, `longitude` TEXT, `credit_group` TEXT, `credit_number` INTEGER NOT NULL, `credit_total` INTEGER NOT NULL, `credit_msi` INTEGER NOT NULL, `fk_account` INTEGER, `fk_category` INTEGER, `fk_subcategory` INTEGER, `fk_frequent_operation` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_account`) REFERENCES `table_accounts`(`pk_account`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_category`) REFERENCES `table_categories`(`pk_category`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_subcategory`) REFERENCES `table_subcategories`(`pk_subcategory`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_frequent_operation`) REFERENCES `table_frequent_operations`(`pk_frequent_operation`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_movements_fk_account` ON `table_movements` (`fk_account`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_movements_fk_category` ON `table_movements` (`fk_category`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_movements_fk_subcategory` ON `table_movements` (`fk_subcategory`)");
    // The fk_frequent_operation index supports the cascade from table_frequent_operations;
    // together with the four other indices, every foreign key column of this table is indexed.
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_movements_fk_frequent_operation` ON `table_movements` (`fk_frequent_operation`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_movements_fk_user` ON `table_movements` (`fk_user`)");
    // Pictures hang off a movement and a user. server_confirm is a NOT NULL flag that no other
    // table in this schema has. Like currencies, this table has server_insert but no server_date.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_pictures` (`pk_picture` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `path` TEXT, `fk_movement` INTEGER, `fk_user` INTEGER, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, `server_confirm` INTEGER NOT NULL, FOREIGN KEY(`fk_movement`) REFERENCES `table_movements`(`pk_movement`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_pictures_fk_movement` ON `table_pictures` (`fk_movement`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_pictures_fk_user` ON `table_pictures` (`fk_user`)");
    // pk_preference is declared INTEGER with a table-level PRIMARY KEY and no AUTOINCREMENT. In
    // SQLite a single-column INTEGER key declared this way is still an alias for the rowid, so an
    // explicit id can be stored and a NULL id gets the next rowid; ids freed by deletion may be
    // handed out again. fk_currency cascades here, so deleting a currency deletes the preferences
    // using it. That delete in turn removes the user_cards rows that point at those preferences
    // through fk_preference.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user_preferences` (`pk_preference` INTEGER, `symbol_side` INTEGER NOT NULL, `show_symbol` INTEGER NOT NULL, `show_iso_code` INTEGER NOT NULL, `decimal_format` INTEGER NOT NULL, `decimal_number` INTEGER NOT NULL, `format_date` INTEGER NOT NULL, `format_time` INTEGER NOT NULL, `transfers` INTEGER NOT NULL, `transfers_home` INTEGER NOT NULL, `transfers_agenda` INTEGER NOT NULL, `transfers_reports_date` INTEGER NOT NULL, `transfers_reports_category` INTEGER NOT NULL, `theme` INTEGER NOT NULL, `floating_button` INTEGER NOT NULL, `first_weekday` INTEGER NOT NULL, `hour_notify` TEXT, `notify` INTEGER NOT NULL, `service` INTEGER NOT NULL, `fk_currency` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_update` INTEGER NOT NULL, PRIMARY KEY(`pk_preference`), FOREIGN KEY(`fk_currency`) REFERENCES `table_currencies`(`pk_currency`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_user_preferences_fk_currency` ON `user_preferences` (`fk_currency`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_user_preferences_fk_user` ON `user_preferences` (`fk_user`)");
    // Subcategories belong to a category and a user. Deleting a category removes its
    // subcategories, and those deletions cascade on into budgets and movements that name them.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_subcategories` (`pk_subcategory` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `icon_name` TEXT, `deleted` INTEGER NOT NULL, `shown` INTEGER NOT NULL, `fk_category` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_category`) REFERENCES `table_categories`(`pk_category`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_subcategories_fk_category` ON `table_subcategories` (`fk_category`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_table_subcategories_fk_user` ON `table_subcategories` (`fk_user`)");
    // user_subscriptions uses the same non-AUTOINCREMENT INTEGER rowid key as user_preferences.
    // store is nullable, while type, active, purchased_subscriptions and months are NOT NULL. Four
    // tables reference pk_subscription with CASCADE: accounts, budgets, categories and
    // marked_for_delete. Deleting a subscription therefore cascades through accounts and
    // categories into their children too.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user_subscriptions` (`pk_subscription` INTEGER, `date_start` TEXT, `date_finish` TEXT, `store` INTEGER, `order_id` TEXT, `token` TEXT, `type` INTEGER NOT NULL, `active` INTEGER NOT NULL, `purchased_subscriptions` INTEGER NOT NULL, `months` INTEGER NOT NULL, `fk_user` INTEGER, PRIMARY KEY(`pk_subscription`), FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_user_subscriptions_fk_user` ON `user_subscriptions` (`fk_user`)");
    // Sixteen tables reference pk_user with ON DELETE CASCADE, so deleting one user row removes
    // that user's rows across the schema. The only tables without a foreign key to pk_user are
    // table_cards, shared_between_users and shared_accounts. user_accounts itself references
    // nothing and has no indices. pk_user is an INTEGER rowid alias without AUTOINCREMENT.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user_accounts` (`pk_user` INTEGER, `email` TEXT, `apple_id` TEXT, `name` TEXT, `password` TEXT, `country_code` TEXT, `city` TEXT, `photo_name` TEXT, `owner` INTEGER NOT NULL, `db_reset_date` TEXT, `server_date` TEXT, `server_update` INTEGER NOT NULL, PRIMARY KEY(`pk_user`))");
    // A user card joins a card, a preference and a user. Each of the three links cascades, so the
    // row disappears as soon as any one of those parents is deleted.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user_cards` (`pk_user_card` INTEGER PRIMARY KEY AUTOINCREMENT, `shown` INTEGER NOT NULL, `order_card` INTEGER NOT NULL, `fk_card` INTEGER, `fk_preference` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_preference`) REFERENCES `user_preferences`(`pk_preference`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_card`) REFERENCES `table_cards`(`pk_card`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`fk_user`) REFERENCES `user_accounts`(`pk_user`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_user_cards_fk_card` ON `user_cards` (`fk_card`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_user_cards_fk_preference` ON `user_cards` (`fk_preference`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_user_cards_fk_user` ON `user_cards` (`fk_user`)");
    // The three fk_ columns are indexed but declared without FOREIGN KEY clauses, so SQLite
    // enforces nothing on them: any integer or NULL is accepted, and deleting a user or
    // subscription leaves these rows in place. Only shared_accounts depends on this table.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `shared_between_users` (`pk_shared` INTEGER PRIMARY KEY AUTOINCREMENT, `fk_user_receiver` INTEGER, `fk_user_shared` INTEGER, `fk_subscription` INTEGER)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_shared_between_users_fk_user_receiver` ON `shared_between_users` (`fk_user_receiver`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_shared_between_users_fk_user_shared` ON `shared_between_users` (`fk_user_shared`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_shared_between_users_fk_subscription` ON `shared_between_users` (`fk_subscription`)");
    // Only fk_shared is a foreign key here; deleting a shared_between_users row removes its
    // shared_accounts rows. fk_account and fk_user are plain indexed integers, so these rows
    // survive deletion of the account or user they name. can_add, can_delete, can_update and
    // selected are NOT NULL without defaults.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `shared_accounts` (`pk_shared_account` INTEGER PRIMARY KEY AUTOINCREMENT, `can_add` INTEGER NOT NULL, `can_delete` INTEGER NOT NULL, `can_update` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `fk_account` INTEGER, `fk_shared` INTEGER, `fk_user` INTEGER, `server_date` TEXT, `server_insert` INTEGER NOT NULL, `server_update` INTEGER NOT NULL, FOREIGN KEY(`fk_shared`) REFERENCES `shared_between_users`(`pk_shared`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_shared_accounts_fk_account` ON `shared_accounts` (`fk_account`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_shared_accounts_fk_shared` ON `shared_accounts` (`fk_shared`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_shared_accounts_fk_user` ON `shared_accounts` (`fk_user`)");
    // room_master_table is created with IF NOT EXISTS, so a repeated call leaves it in place. It
    // is not one of the twenty tables that dropAllTables removes or that onValidateSchema checks.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on the fixed id 42 keeps exactly one row: running createAllTables again
    // replaces that row instead of adding a second. The identity_hash text is the same literal
    // given to the super constructor.
    SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e02cc8a2faf42c0f9226c2036dfb680')");
  }

  // Drops the twenty entity tables in the same order in which createAllTables creates them. No
  // index needs a statement of its own, because SQLite drops a table's indices together with the
  // table. IF EXISTS lets the method run on a partial or empty schema without raising an error.
  // room_master_table is left alone, and a later createAllTables overwrites its row.
  @Override
  public void dropAllTables(final @NotNull SQLiteConnection connection) {
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_accounts`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_budgets`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_cards`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_categories`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_currencies`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_debts`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_debts_records`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `marked_for_delete`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_frequent_operations`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_goals`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_goals_records`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_movements`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_pictures`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user_preferences`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_subcategories`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user_subscriptions`");
    // user_accounts is dropped after most of the tables that reference it, but before user_cards,
    // shared_between_users and shared_accounts, following the creation order rather than any
    // dependency order.
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user_accounts`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user_cards`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `shared_between_users`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `shared_accounts`");
  }

  // Left empty: no seed rows are inserted when the database is created, so a new database holds
  // only the room_master_table row written by createAllTables.
  @Override
  public void onCreate(final @NotNull SQLiteConnection connection) {
  }

  @Override
  public void onOpen(final @NotNull SQLiteConnection connection) {
    SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
    final int status = AppDB_Impl.SCHEMA_VERSION;
    // Passes the same connection to the invalidation tracker of db so that the tracker can set up
    // its state on it; this call is the only use of the db field.
    db.getInvalidationTracker().internalInit$room_runtime_release(connection);
  }

  // Removes, through DBUtil, the FTS sync triggers it recognises on the connection before a
  // migration runs. createAllTables declares no FTS tables, so this schema creates none of those
  // triggers itself.
  @Override
  public void onPreMigrate(final @NotNull SQLiteConnection connection) {
    DBUtil.dropFtsSyncTriggers(connection);
  }

  // Left empty, so nothing is rebuilt after a migration. Each migration must therefore leave the
  // tables in exactly the shape onValidateSchema expects.
  @Override
  public void onPostMigrate(final @NotNull SQLiteConnection connection) {
  }

  // Checks the twenty tables one after another, in the order of createAllTables. For each table it
  // builds a TableInfo from literal columns, foreign keys and indices, reads the live table with
  // TableInfo.read, and compares the two with equals. The first mismatch returns a failed
  // ValidationResult that names the table and its entity class and prints both shapes; the tables
  // after it are not checked. Only when all twenty match does the method return success.
  @Override
  public @NotNull ValidationResult onValidateSchema(final @NotNull SQLiteConnection connection) {
    // The initial capacity 24 equals the number of columns put below (pk_account through
    // server_update). It only sizes the HashMap and plays no part in the comparison, so adding a
    // column without changing this number still validates correctly.
    final Map<String, TableInfo.Column> _columnsTableAccounts = new HashMap<String, TableInfo.Column>(24);
    // Column arguments are name, SQL type, notNull, primary key position, default value and
    // origin. pk_account gets notNull false because its DDL has no NOT NULL, and position 1
    // because it is the first and only key column. The null default matches the absence of a
    // DEFAULT clause in the CREATE statement.
    _columnsTableAccounts.put("pk_account", new TableInfo.Column("pk_account", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("account_name", new TableInfo.Column("account_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // type is declared INTEGER NOT NULL in the DDL, hence notNull true and position 0, meaning not
    // part of the key. Every NOT NULL column in the CREATE string needs true here and every
    // nullable one needs false, or equals fails.
    _columnsTableAccounts.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("initial_balance", new TableInfo.Column("initial_balance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("negative_limit", new TableInfo.Column("negative_limit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("positive_limit", new TableInfo.Column("positive_limit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("rate", new TableInfo.Column("rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("icon_name", new TableInfo.Column("icon_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("color_hex", new TableInfo.Column("color_hex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("credit_card", new TableInfo.Column("credit_card", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // credit_cut_day is a nullable INTEGER in the DDL, so notNull is false, unlike credit_card,
    // which is INTEGER NOT NULL.
    _columnsTableAccounts.put("credit_cut_day", new TableInfo.Column("credit_cut_day", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("credit_payment_day", new TableInfo.Column("credit_payment_day", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("credit_interest_rate", new TableInfo.Column("credit_interest_rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("fk_currency", new TableInfo.Column("fk_currency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("fk_subscription", new TableInfo.Column("fk_subscription", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableAccounts.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // Foreign keys are compared as a set, so their order here need not follow the DDL. Each entry
    // gives the parent table, the ON DELETE and ON UPDATE actions, the child columns and the
    // parent columns.
    final Set<TableInfo.ForeignKey> _foreignKeysTableAccounts = new HashSet<TableInfo.ForeignKey>(3);
    // This is the only NO ACTION pair in the whole method. Writing CASCADE here while the DDL says
    // NO ACTION, or the reverse, would make validation fail at table_accounts.
    _foreignKeysTableAccounts.add(new TableInfo.ForeignKey("table_currencies", "NO ACTION", "NO ACTION", Arrays.asList("fk_currency"), Arrays.asList("pk_currency")));
    _foreignKeysTableAccounts.add(new TableInfo.ForeignKey("user_subscriptions", "CASCADE", "CASCADE", Arrays.asList("fk_subscription"), Arrays.asList("pk_subscription")));
    _foreignKeysTableAccounts.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    // Indices are compared as a set too. Each one is non-unique (false), on a single column and in
    // ASC order, which matches the plain CREATE INDEX statements without UNIQUE or DESC.
    final Set<TableInfo.Index> _indicesTableAccounts = new HashSet<TableInfo.Index>(3);
    _indicesTableAccounts.add(new TableInfo.Index("index_table_accounts_fk_currency", false, Arrays.asList("fk_currency"), Arrays.asList("ASC")));
    _indicesTableAccounts.add(new TableInfo.Index("index_table_accounts_fk_subscription", false, Arrays.asList("fk_subscription"), Arrays.asList("ASC")));
    _indicesTableAccounts.add(new TableInfo.Index("index_table_accounts_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    // Assembles the expected description under the same table name that TableInfo.read looks up
    // next, so the two sides can be compared by equals.
    final TableInfo _infoTableAccounts = new TableInfo("table_accounts", _columnsTableAccounts, _foreignKeysTableAccounts, _indicesTableAccounts);
    // Reads the actual columns, foreign keys and indices of table_accounts from the connection. A
    // missing table cannot report the 24 expected columns, so it also fails the check that
    // follows.
    final TableInfo _existingTableAccounts = TableInfo.read(connection, "table_accounts");
    // Any difference in a column's type, nullability or key position, in a foreign key's actions
    // or columns, or in an index makes this branch return.
    if (!_infoTableAccounts.equals(_existingTableAccounts)) {
      // The message embeds the entity class name and both TableInfo strings, so a failure shows
      // the expected and found shapes side by side. Returning here stops the method before the
      // remaining nineteen tables are checked.
      return new ValidationResult(false, "table_accounts(com.jalrora.gastosdiarios4.database.entity.EntityAccount).\n"
              + " Expected:\n" + _infoTableAccounts + "\n"
              + " Found:\n" + _existingTableAccounts);
    }
    // Same pattern for table_budgets: 17 columns, five CASCADE foreign keys and five indices, one
    // per fk_ column, matching the DDL entry for entry.
    final Map<String, TableInfo.Column> _columnsTableBudgets = new HashMap<String, TableInfo.Column>(17);
    _columnsTableBudgets.put("pk_budget", new TableInfo.Column("pk_budget", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("period", new TableInfo.Column("period", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("show_home", new TableInfo.Column("show_home", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("only_once", new TableInfo.Column("only_once", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("date_creation", new TableInfo.Column("date_creation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("fk_account", new TableInfo.Column("fk_account", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("fk_category", new TableInfo.Column("fk_category", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("fk_subcategory", new TableInfo.Column("fk_subcategory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("fk_subscription", new TableInfo.Column("fk_subscription", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableBudgets.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // Five foreign keys are expected, and each one has a same-named index in the set that follows,
    // so the foreign key and index sets must grow together if a link is added.
    final Set<TableInfo.ForeignKey> _foreignKeysTableBudgets = new HashSet<TableInfo.ForeignKey>(5);
    _foreignKeysTableBudgets.add(new TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_account"), Arrays.asList("pk_account")));
    _foreignKeysTableBudgets.add(new TableInfo.ForeignKey("table_categories", "CASCADE", "CASCADE", Arrays.asList("fk_category"), Arrays.asList("pk_category")));
    _foreignKeysTableBudgets.add(new TableInfo.ForeignKey("table_subcategories", "CASCADE", "CASCADE", Arrays.asList("fk_subcategory"), Arrays.asList("pk_subcategory")));
    _foreignKeysTableBudgets.add(new TableInfo.ForeignKey("user_subscriptions", "CASCADE", "CASCADE", Arrays.asList("fk_subscription"), Arrays.asList("pk_subscription")));
    _foreignKeysTableBudgets.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesTableBudgets = new HashSet<TableInfo.Index>(5);
    _indicesTableBudgets.add(new TableInfo.Index("index_table_budgets_fk_account", false, Arrays.asList("fk_account"), Arrays.asList("ASC")));
    _indicesTableBudgets.add(new TableInfo.Index("index_table_budgets_fk_category", false, Arrays.asList("fk_category"), Arrays.asList("ASC")));
    _indicesTableBudgets.add(new TableInfo.Index("index_table_budgets_fk_subcategory", false, Arrays.asList("fk_subcategory"), Arrays.asList("ASC")));
    _indicesTableBudgets.add(new TableInfo.Index("index_table_budgets_fk_subscription", false, Arrays.asList("fk_subscription"), Arrays.asList("ASC")));
    _indicesTableBudgets.add(new TableInfo.Index("index_table_budgets_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoTableBudgets = new TableInfo("table_budgets", _columnsTableBudgets, _foreignKeysTableBudgets, _indicesTableBudgets);
    final TableInfo _existingTableBudgets = TableInfo.read(connection, "table_budgets");
    if (!_infoTableBudgets.equals(_existingTableBudgets)) {
      return new ValidationResult(false, "table_budgets(com.jalrora.gastosdiarios4.database.entity.EntityBudget).\n"
              + " Expected:\n" + _infoTableBudgets + "\n"
              + " Found:\n" + _existingTableBudgets);
    }
    // table_cards has three columns and no links, so both sets below start empty with capacity 0.
    // The live table must then also report no foreign keys, which holds as long as the DDL keeps
    // none.
    final Map<String, TableInfo.Column> _columnsTableCards = new HashMap<String, TableInfo.Column>(3);
    _columnsTableCards.put("pk_card", new TableInfo.Column("pk_card", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCards.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCards.put("card_type", new TableInfo.Column("card_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // An empty expected set means that a FOREIGN KEY clause added to the table_cards DDL alone
    // would make validation fail until an entry is added here as well.
    final Set<TableInfo.ForeignKey> _foreignKeysTableCards = new HashSet<TableInfo.ForeignKey>(0);
    final Set<TableInfo.Index> _indicesTableCards = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoTableCards = new TableInfo("table_cards", _columnsTableCards, _foreignKeysTableCards, _indicesTableCards);
    final TableInfo _existingTableCards = TableInfo.read(connection, "table_cards");
    if (!_infoTableCards.equals(_existingTableCards)) {
      return new ValidationResult(false, "table_cards(com.jalrora.gastosdiarios4.database.entity.EntityCard).\n"
              + " Expected:\n" + _infoTableCards + "\n"
              + " Found:\n" + _existingTableCards);
    }
    // Twelve columns for table_categories. shown and deleted are the NOT NULL flags; name, sign,
    // icon_name and color_hex are nullable TEXT, as in the DDL.
    final Map<String, TableInfo.Column> _columnsTableCategories = new HashMap<String, TableInfo.Column>(12);
    _columnsTableCategories.put("pk_category", new TableInfo.Column("pk_category", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCategories.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCategories.put("icon_name", new TableInfo.Column("icon_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCategories.put("color_hex", new TableInfo.Column("color_hex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCategories.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCategories.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCategories.put("fk_subscription", new TableInfo.Column("fk_subscription", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCategories.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCategories.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCategories.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCategories.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysTableCategories = new HashSet<TableInfo.ForeignKey>(2);
    _foreignKeysTableCategories.add(new TableInfo.ForeignKey("user_subscriptions", "CASCADE", "CASCADE", Arrays.asList("fk_subscription"), Arrays.asList("pk_subscription")));
    _foreignKeysTableCategories.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesTableCategories = new HashSet<TableInfo.Index>(2);
    _indicesTableCategories.add(new TableInfo.Index("index_table_categories_fk_subscription", false, Arrays.asList("fk_subscription"), Arrays.asList("ASC")));
    _indicesTableCategories.add(new TableInfo.Index("index_table_categories_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoTableCategories = new TableInfo("table_categories", _columnsTableCategories, _foreignKeysTableCategories, _indicesTableCategories);
    final TableInfo _existingTableCategories = TableInfo.read(connection, "table_categories");
    if (!_infoTableCategories.equals(_existingTableCategories)) {
      return new ValidationResult(false, "table_categories(com.jalrora.gastosdiarios4.database.entity.EntityCategory).\n"
              + " Expected:\n" + _infoTableCategories + "\n"
              + " Found:\n" + _existingTableCategories);
    }
    // Six columns, with no server_date entry, matching the currency DDL. Adding that column in one
    // place only would fail the comparison.
    final Map<String, TableInfo.Column> _columnsTableCurrencies = new HashMap<String, TableInfo.Column>(6);
    _columnsTableCurrencies.put("pk_currency", new TableInfo.Column("pk_currency", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCurrencies.put("iso_code", new TableInfo.Column("iso_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCurrencies.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCurrencies.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCurrencies.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableCurrencies.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysTableCurrencies = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysTableCurrencies.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesTableCurrencies = new HashSet<TableInfo.Index>(1);
    _indicesTableCurrencies.add(new TableInfo.Index("index_table_currencies_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoTableCurrencies = new TableInfo("table_currencies", _columnsTableCurrencies, _foreignKeysTableCurrencies, _indicesTableCurrencies);
    final TableInfo _existingTableCurrencies = TableInfo.read(connection, "table_currencies");
    if (!_infoTableCurrencies.equals(_existingTableCurrencies)) {
      return new ValidationResult(false, "table_currencies(com.jalrora.gastosdiarios4.database.entity.EntityCurrency).\n"
              + " Expected:\n" + _infoTableCurrencies + "\n"
              + " Found:\n" + _existingTableCurrencies);
    }
    // Fifteen columns for table_debts. status and show_home are the only NOT NULL integers besides
    // server_insert and server_update; amount is a NOT NULL REAL.
    final Map<String, TableInfo.Column> _columnsTableDebts = new HashMap<String, TableInfo.Column>(15);
    _columnsTableDebts.put("pk_debt", new TableInfo.Column("pk_debt", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("date_loan", new TableInfo.Column("date_loan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("date_expiration", new TableInfo.Column("date_expiration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("icon_name", new TableInfo.Column("icon_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("show_home", new TableInfo.Column("show_home", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("fk_account", new TableInfo.Column("fk_account", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebts.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysTableDebts = new HashSet<TableInfo.ForeignKey>(2);
    _foreignKeysTableDebts.add(new TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_account"), Arrays.asList("pk_account")));
    _foreignKeysTableDebts.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesTableDebts = new HashSet<TableInfo.Index>(2);
    _indicesTableDebts.add(new TableInfo.Index("index_table_debts_fk_account", false, Arrays.asList("fk_account"), Arrays.asList("ASC")));
    _indicesTableDebts.add(new TableInfo.Index("index_table_debts_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoTableDebts = new TableInfo("table_debts", _columnsTableDebts, _foreignKeysTableDebts, _indicesTableDebts);
    final TableInfo _existingTableDebts = TableInfo.read(connection, "table_debts");
    if (!_infoTableDebts.equals(_existingTableDebts)) {
      return new ValidationResult(false, "table_debts(com.jalrora.gastosdiarios4.database.entity.EntityDebt).\n"
              + " Expected:\n" + _infoTableDebts + "\n"
              + " Found:\n" + _existingTableDebts);
    }
    // Eleven columns and three foreign keys. The entries list debt first, then account, then user,
    // as in the DDL, though set comparison would accept any order.
    final Map<String, TableInfo.Column> _columnsTableDebtsRecords = new HashMap<String, TableInfo.Column>(11);
    _columnsTableDebtsRecords.put("pk_debt_record", new TableInfo.Column("pk_debt_record", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebtsRecords.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebtsRecords.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebtsRecords.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebtsRecords.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebtsRecords.put("fk_account", new TableInfo.Column("fk_account", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebtsRecords.put("fk_debt", new TableInfo.Column("fk_debt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebtsRecords.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebtsRecords.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebtsRecords.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableDebtsRecords.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysTableDebtsRecords = new HashSet<TableInfo.ForeignKey>(3);
    _foreignKeysTableDebtsRecords.add(new TableInfo.ForeignKey("table_debts", "CASCADE", "CASCADE", Arrays.asList("fk_debt"), Arrays.asList("pk_debt")));
    _foreignKeysTableDebtsRecords.add(new TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_account"), Arrays.asList("pk_account")));
    _foreignKeysTableDebtsRecords.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesTableDebtsRecords = new HashSet<TableInfo.Index>(3);
    _indicesTableDebtsRecords.add(new TableInfo.Index("index_table_debts_records_fk_account", false, Arrays.asList("fk_account"), Arrays.asList("ASC")));
    _indicesTableDebtsRecords.add(new TableInfo.Index("index_table_debts_records_fk_debt", false, Arrays.asList("fk_debt"), Arrays.asList("ASC")));
    _indicesTableDebtsRecords.add(new TableInfo.Index("index_table_debts_records_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoTableDebtsRecords = new TableInfo("table_debts_records", _columnsTableDebtsRecords, _foreignKeysTableDebtsRecords, _indicesTableDebtsRecords);
    final TableInfo _existingTableDebtsRecords = TableInfo.read(connection, "table_debts_records");
    if (!_infoTableDebtsRecords.equals(_existingTableDebtsRecords)) {
      return new ValidationResult(false, "table_debts_records(com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord).\n"
              + " Expected:\n" + _infoTableDebtsRecords + "\n"
              + " Found:\n" + _existingTableDebtsRecords);
    }
    // Eight columns for marked_for_delete. value and server_delete are the only NOT NULL ones;
    // table_name, column_name and the rest are nullable.
    final Map<String, TableInfo.Column> _columnsMarkedForDelete = new HashMap<String, TableInfo.Column>(8);
    _columnsMarkedForDelete.put("pk_delete", new TableInfo.Column("pk_delete", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsMarkedForDelete.put("table_name", new TableInfo.Column("table_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsMarkedForDelete.put("column_name", new TableInfo.Column("column_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsMarkedForDelete.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsMarkedForDelete.put("fk_subscription", new TableInfo.Column("fk_subscription", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsMarkedForDelete.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsMarkedForDelete.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsMarkedForDelete.put("server_delete", new TableInfo.Column("server_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysMarkedForDelete = new HashSet<TableInfo.ForeignKey>(2);
    _foreignKeysMarkedForDelete.add(new TableInfo.ForeignKey("user_subscriptions", "CASCADE", "CASCADE", Arrays.asList("fk_subscription"), Arrays.asList("pk_subscription")));
    _foreignKeysMarkedForDelete.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesMarkedForDelete = new HashSet<TableInfo.Index>(2);
    _indicesMarkedForDelete.add(new TableInfo.Index("index_marked_for_delete_fk_subscription", false, Arrays.asList("fk_subscription"), Arrays.asList("ASC")));
    _indicesMarkedForDelete.add(new TableInfo.Index("index_marked_for_delete_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoMarkedForDelete = new TableInfo("marked_for_delete", _columnsMarkedForDelete, _foreignKeysMarkedForDelete, _indicesMarkedForDelete);
    final TableInfo _existingMarkedForDelete = TableInfo.read(connection, "marked_for_delete");
    if (!_infoMarkedForDelete.equals(_existingMarkedForDelete)) {
      return new ValidationResult(false, "marked_for_delete(com.jalrora.gastosdiarios4.database.entity.EntityDeleted).\n"
              + " Expected:\n" + _infoMarkedForDelete + "\n"
              + " Found:\n" + _existingMarkedForDelete);
    }
    // Twenty-one columns are expected, but only four foreign keys follow against five indices.
    // fk_subcategory appears in the index set and not in the foreign key set, mirroring the DDL.
    final Map<String, TableInfo.Column> _columnsTableFrequentOperations = new HashMap<String, TableInfo.Column>(21);
    _columnsTableFrequentOperations.put("pk_frequent_operation", new TableInfo.Column("pk_frequent_operation", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("period", new TableInfo.Column("period", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("every", new TableInfo.Column("every", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("repeated", new TableInfo.Column("repeated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("countered", new TableInfo.Column("countered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("date_initial", new TableInfo.Column("date_initial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("date_next", new TableInfo.Column("date_next", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("transfer", new TableInfo.Column("transfer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("fk_account", new TableInfo.Column("fk_account", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("fk_to_account", new TableInfo.Column("fk_to_account", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("fk_category", new TableInfo.Column("fk_category", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("fk_subcategory", new TableInfo.Column("fk_subcategory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableFrequentOperations.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysTableFrequentOperations = new HashSet<TableInfo.ForeignKey>(4);
    _foreignKeysTableFrequentOperations.add(new TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_account"), Arrays.asList("pk_account")));
    _foreignKeysTableFrequentOperations.add(new TableInfo.ForeignKey("table_categories", "CASCADE", "CASCADE", Arrays.asList("fk_category"), Arrays.asList("pk_category")));
    // Second link to table_accounts, through fk_to_account. Two ForeignKey entries with the same
    // parent table are still distinct set members because their child columns differ.
    _foreignKeysTableFrequentOperations.add(new TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_to_account"), Arrays.asList("pk_account")));
    _foreignKeysTableFrequentOperations.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    // Capacity 5 here against 4 for the foreign keys reflects the extra fk_subcategory index that
    // has no matching constraint.
    final Set<TableInfo.Index> _indicesTableFrequentOperations = new HashSet<TableInfo.Index>(5);
    _indicesTableFrequentOperations.add(new TableInfo.Index("index_table_frequent_operations_fk_account", false, Arrays.asList("fk_account"), Arrays.asList("ASC")));
    _indicesTableFrequentOperations.add(new TableInfo.Index("index_table_frequent_operations_fk_to_account", false, Arrays.asList("fk_to_account"), Arrays.asList("ASC")));
    _indicesTableFrequentOperations.add(new TableInfo.Index("index_table_frequent_operations_fk_category", false, Arrays.asList("fk_category"), Arrays.asList("ASC")));
    _indicesTableFrequentOperations.add(new TableInfo.Index("index_table_frequent_operations_fk_subcategory", false, Arrays.asList("fk_subcategory"), Arrays.asList("ASC")));
    _indicesTableFrequentOperations.add(new TableInfo.Index("index_table_frequent_operations_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoTableFrequentOperations = new TableInfo("table_frequent_operations", _columnsTableFrequentOperations, _foreignKeysTableFrequentOperations, _indicesTableFrequentOperations);
    final TableInfo _existingTableFrequentOperations = TableInfo.read(connection, "table_frequent_operations");
    if (!_infoTableFrequentOperations.equals(_existingTableFrequentOperations)) {
      return new ValidationResult(false, "table_frequent_operations(com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation).\n"
              + " Expected:\n" + _infoTableFrequentOperations + "\n"
              + " Found:\n" + _existingTableFrequentOperations);
    }
    // Eleven columns for table_goals. amount is a NOT NULL REAL and status a NOT NULL INTEGER;
    // date_desired is nullable TEXT.
    final Map<String, TableInfo.Column> _columnsTableGoals = new HashMap<String, TableInfo.Column>(11);
    _columnsTableGoals.put("pk_goal", new TableInfo.Column("pk_goal", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoals.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoals.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoals.put("date_desired", new TableInfo.Column("date_desired", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoals.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoals.put("icon_name", new TableInfo.Column("icon_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoals.put("color_hex", new TableInfo.Column("color_hex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoals.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoals.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoals.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoals.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysTableGoals = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysTableGoals.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesTableGoals = new HashSet<TableInfo.Index>(1);
    _indicesTableGoals.add(new TableInfo.Index("index_table_goals_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoTableGoals = new TableInfo("table_goals", _columnsTableGoals, _foreignKeysTableGoals, _indicesTableGoals);
    final TableInfo _existingTableGoals = TableInfo.read(connection, "table_goals");
    if (!_infoTableGoals.equals(_existingTableGoals)) {
      return new ValidationResult(false, "table_goals(com.jalrora.gastosdiarios4.database.entity.EntityGoal).\n"
              + " Expected:\n" + _infoTableGoals + "\n"
              + " Found:\n" + _existingTableGoals);
    }
    // Eight columns for table_goals_records, with two CASCADE foreign keys, to the goal and the
    // user, and one index per foreign key column.
    final Map<String, TableInfo.Column> _columnsTableGoalsRecords = new HashMap<String, TableInfo.Column>(8);
    _columnsTableGoalsRecords.put("pk_goal_record", new TableInfo.Column("pk_goal_record", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoalsRecords.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoalsRecords.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoalsRecords.put("fk_goal", new TableInfo.Column("fk_goal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoalsRecords.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoalsRecords.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoalsRecords.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableGoalsRecords.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysTableGoalsRecords = new HashSet<TableInfo.ForeignKey>(2);
    _foreignKeysTableGoalsRecords.add(new TableInfo.ForeignKey("table_goals", "CASCADE", "CASCADE", Arrays.asList("fk_goal"), Arrays.asList("pk_goal")));
    _foreignKeysTableGoalsRecords.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesTableGoalsRecords = new HashSet<TableInfo.Index>(2);
    _indicesTableGoalsRecords.add(new TableInfo.Index("index_table_goals_records_fk_goal", false, Arrays.asList("fk_goal"), Arrays.asList("ASC")));
    _indicesTableGoalsRecords.add(new TableInfo.Index("index_table_goals_records_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoTableGoalsRecords = new TableInfo("table_goals_records", _columnsTableGoalsRecords, _foreignKeysTableGoalsRecords, _indicesTableGoalsRecords);
    final TableInfo _existingTableGoalsRecords = TableInfo.read(connection, "table_goals_records");
    if (!_infoTableGoalsRecords.equals(_existingTableGoalsRecords)) {
      return new ValidationResult(false, "table_goals_records(com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord).\n"
              + " Expected:\n" + _infoTableGoalsRecords + "\n"
              + " Found:\n" + _existingTableGoalsRecords);
    }
    // Twenty-five columns, the widest table in the schema. Its five foreign keys and five indices
    // pair up column for column: account, category, subcategory, frequent operation and user.
    final Map<String, TableInfo.Column> _columnsTableMovements = new HashMap<String, TableInfo.Column>(25);
    _columnsTableMovements.put("pk_movement", new TableInfo.Column("pk_movement", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("date_time", new TableInfo.Column("date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("transfer", new TableInfo.Column("transfer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("transfer_code", new TableInfo.Column("transfer_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("beneficiary", new TableInfo.Column("beneficiary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("place_name", new TableInfo.Column("place_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("credit_group", new TableInfo.Column("credit_group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("credit_number", new TableInfo.Column("credit_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("credit_total", new TableInfo.Column("credit_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("credit_msi", new TableInfo.Column("credit_msi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("fk_account", new TableInfo.Column("fk_account", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("fk_category", new TableInfo.Column("fk_category", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("fk_subcategory", new TableInfo.Column("fk_subcategory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("fk_frequent_operation", new TableInfo.Column("fk_frequent_operation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableMovements.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // All five movement links are CASCADE in both directions. The fk_frequent_operation entry must
    // stay here for validation to pass, since the DDL declares that constraint.
    final Set<TableInfo.ForeignKey> _foreignKeysTableMovements = new HashSet<TableInfo.ForeignKey>(5);
    _foreignKeysTableMovements.add(new TableInfo.ForeignKey("table_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_account"), Arrays.asList("pk_account")));
    _foreignKeysTableMovements.add(new TableInfo.ForeignKey("table_categories", "CASCADE", "CASCADE", Arrays.asList("fk_category"), Arrays.asList("pk_category")));
    _foreignKeysTableMovements.add(new TableInfo.ForeignKey("table_subcategories", "CASCADE", "CASCADE", Arrays.asList("fk_subcategory"), Arrays.asList("pk_subcategory")));
    _foreignKeysTableMovements.add(new TableInfo.ForeignKey("table_frequent_operations", "CASCADE", "CASCADE", Arrays.asList("fk_frequent_operation"), Arrays.asList("pk_frequent_operation")));
    _foreignKeysTableMovements.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesTableMovements = new HashSet<TableInfo.Index>(5);
    _indicesTableMovements.add(new TableInfo.Index("index_table_movements_fk_account", false, Arrays.asList("fk_account"), Arrays.asList("ASC")));
    _indicesTableMovements.add(new TableInfo.Index("index_table_movements_fk_category", false, Arrays.asList("fk_category"), Arrays.asList("ASC")));
    _indicesTableMovements.add(new TableInfo.Index("index_table_movements_fk_subcategory", false, Arrays.asList("fk_subcategory"), Arrays.asList("ASC")));
    _indicesTableMovements.add(new TableInfo.Index("index_table_movements_fk_frequent_operation", false, Arrays.asList("fk_frequent_operation"), Arrays.asList("ASC")));
    _indicesTableMovements.add(new TableInfo.Index("index_table_movements_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoTableMovements = new TableInfo("table_movements", _columnsTableMovements, _foreignKeysTableMovements, _indicesTableMovements);
    final TableInfo _existingTableMovements = TableInfo.read(connection, "table_movements");
    if (!_infoTableMovements.equals(_existingTableMovements)) {
      return new ValidationResult(false, "table_movements(com.jalrora.gastosdiarios4.database.entity.EntityMovement).\n"
              + " Expected:\n" + _infoTableMovements + "\n"
              + " Found:\n" + _existingTableMovements);
    }
    // Eight columns for table_pictures. This includes server_confirm with notNull true, the one
    // table that expects that column.
    final Map<String, TableInfo.Column> _columnsTablePictures = new HashMap<String, TableInfo.Column>(8);
    _columnsTablePictures.put("pk_picture", new TableInfo.Column("pk_picture", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTablePictures.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTablePictures.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTablePictures.put("fk_movement", new TableInfo.Column("fk_movement", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTablePictures.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTablePictures.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTablePictures.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTablePictures.put("server_confirm", new TableInfo.Column("server_confirm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysTablePictures = new HashSet<TableInfo.ForeignKey>(2);
    _foreignKeysTablePictures.add(new TableInfo.ForeignKey("table_movements", "CASCADE", "CASCADE", Arrays.asList("fk_movement"), Arrays.asList("pk_movement")));
    _foreignKeysTablePictures.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesTablePictures = new HashSet<TableInfo.Index>(2);
    _indicesTablePictures.add(new TableInfo.Index("index_table_pictures_fk_movement", false, Arrays.asList("fk_movement"), Arrays.asList("ASC")));
    _indicesTablePictures.add(new TableInfo.Index("index_table_pictures_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoTablePictures = new TableInfo("table_pictures", _columnsTablePictures, _foreignKeysTablePictures, _indicesTablePictures);
    final TableInfo _existingTablePictures = TableInfo.read(connection, "table_pictures");
    if (!_infoTablePictures.equals(_existingTablePictures)) {
      return new ValidationResult(false, "table_pictures(com.jalrora.gastosdiarios4.database.entity.EntityPicture).\n"
              + " Expected:\n" + _infoTablePictures + "\n"
              + " Found:\n" + _existingTablePictures);
    }
    // Twenty-three columns. pk_preference still reports primary key position 1 even though its DDL
    // uses a table-level PRIMARY KEY clause instead of an inline one; SQLite reports both forms
    // the same way, and notNull stays false because no NOT NULL was written.
    final Map<String, TableInfo.Column> _columnsUserPreferences = new HashMap<String, TableInfo.Column>(23);
    _columnsUserPreferences.put("pk_preference", new TableInfo.Column("pk_preference", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("symbol_side", new TableInfo.Column("symbol_side", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("show_symbol", new TableInfo.Column("show_symbol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("show_iso_code", new TableInfo.Column("show_iso_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("decimal_format", new TableInfo.Column("decimal_format", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("decimal_number", new TableInfo.Column("decimal_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("format_date", new TableInfo.Column("format_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("format_time", new TableInfo.Column("format_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("transfers", new TableInfo.Column("transfers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("transfers_home", new TableInfo.Column("transfers_home", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("transfers_agenda", new TableInfo.Column("transfers_agenda", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("transfers_reports_date", new TableInfo.Column("transfers_reports_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("transfers_reports_category", new TableInfo.Column("transfers_reports_category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("theme", new TableInfo.Column("theme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("floating_button", new TableInfo.Column("floating_button", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("first_weekday", new TableInfo.Column("first_weekday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("hour_notify", new TableInfo.Column("hour_notify", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("notify", new TableInfo.Column("notify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("service", new TableInfo.Column("service", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("fk_currency", new TableInfo.Column("fk_currency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserPreferences.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysUserPreferences = new HashSet<TableInfo.ForeignKey>(2);
    // Here the currency link is CASCADE, unlike the NO ACTION link of table_accounts. The two
    // expected entries must differ exactly as their DDL does.
    _foreignKeysUserPreferences.add(new TableInfo.ForeignKey("table_currencies", "CASCADE", "CASCADE", Arrays.asList("fk_currency"), Arrays.asList("pk_currency")));
    _foreignKeysUserPreferences.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesUserPreferences = new HashSet<TableInfo.Index>(2);
    _indicesUserPreferences.add(new TableInfo.Index("index_user_preferences_fk_currency", false, Arrays.asList("fk_currency"), Arrays.asList("ASC")));
    _indicesUserPreferences.add(new TableInfo.Index("index_user_preferences_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoUserPreferences = new TableInfo("user_preferences", _columnsUserPreferences, _foreignKeysUserPreferences, _indicesUserPreferences);
    final TableInfo _existingUserPreferences = TableInfo.read(connection, "user_preferences");
    if (!_infoUserPreferences.equals(_existingUserPreferences)) {
      return new ValidationResult(false, "user_preferences(com.jalrora.gastosdiarios4.database.entity.EntityPreference).\n"
              + " Expected:\n" + _infoUserPreferences + "\n"
              + " Found:\n" + _existingUserPreferences);
    }
    // Ten columns for table_subcategories, with two CASCADE foreign keys, to the category and the
    // user.
    final Map<String, TableInfo.Column> _columnsTableSubcategories = new HashMap<String, TableInfo.Column>(10);
    _columnsTableSubcategories.put("pk_subcategory", new TableInfo.Column("pk_subcategory", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableSubcategories.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableSubcategories.put("icon_name", new TableInfo.Column("icon_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableSubcategories.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableSubcategories.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableSubcategories.put("fk_category", new TableInfo.Column("fk_category", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableSubcategories.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableSubcategories.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableSubcategories.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTableSubcategories.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysTableSubcategories = new HashSet<TableInfo.ForeignKey>(2);
    _foreignKeysTableSubcategories.add(new TableInfo.ForeignKey("table_categories", "CASCADE", "CASCADE", Arrays.asList("fk_category"), Arrays.asList("pk_category")));
    _foreignKeysTableSubcategories.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesTableSubcategories = new HashSet<TableInfo.Index>(2);
    _indicesTableSubcategories.add(new TableInfo.Index("index_table_subcategories_fk_category", false, Arrays.asList("fk_category"), Arrays.asList("ASC")));
    _indicesTableSubcategories.add(new TableInfo.Index("index_table_subcategories_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoTableSubcategories = new TableInfo("table_subcategories", _columnsTableSubcategories, _foreignKeysTableSubcategories, _indicesTableSubcategories);
    final TableInfo _existingTableSubcategories = TableInfo.read(connection, "table_subcategories");
    if (!_infoTableSubcategories.equals(_existingTableSubcategories)) {
      return new ValidationResult(false, "table_subcategories(com.jalrora.gastosdiarios4.database.entity.EntitySubCategory).\n"
              + " Expected:\n" + _infoTableSubcategories + "\n"
              + " Found:\n" + _existingTableSubcategories);
    }
    // Eleven columns for user_subscriptions. pk_subscription is a rowid key declared without
    // AUTOINCREMENT, yet it is expected exactly like the AUTOINCREMENT keys: INTEGER, nullable,
    // position 1.
    final Map<String, TableInfo.Column> _columnsUserSubscriptions = new HashMap<String, TableInfo.Column>(11);
    _columnsUserSubscriptions.put("pk_subscription", new TableInfo.Column("pk_subscription", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserSubscriptions.put("date_start", new TableInfo.Column("date_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserSubscriptions.put("date_finish", new TableInfo.Column("date_finish", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // store is expected as nullable, unlike the other non-key INTEGER columns type, active,
    // purchased_subscriptions and months, which are NOT NULL.
    _columnsUserSubscriptions.put("store", new TableInfo.Column("store", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserSubscriptions.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserSubscriptions.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserSubscriptions.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserSubscriptions.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserSubscriptions.put("purchased_subscriptions", new TableInfo.Column("purchased_subscriptions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserSubscriptions.put("months", new TableInfo.Column("months", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserSubscriptions.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysUserSubscriptions = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysUserSubscriptions.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesUserSubscriptions = new HashSet<TableInfo.Index>(1);
    _indicesUserSubscriptions.add(new TableInfo.Index("index_user_subscriptions_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoUserSubscriptions = new TableInfo("user_subscriptions", _columnsUserSubscriptions, _foreignKeysUserSubscriptions, _indicesUserSubscriptions);
    final TableInfo _existingUserSubscriptions = TableInfo.read(connection, "user_subscriptions");
    if (!_infoUserSubscriptions.equals(_existingUserSubscriptions)) {
      return new ValidationResult(false, "user_subscriptions(com.jalrora.gastosdiarios4.database.entity.EntitySubscription).\n"
              + " Expected:\n" + _infoUserSubscriptions + "\n"
              + " Found:\n" + _existingUserSubscriptions);
    }
    // Twelve columns for user_accounts, all TEXT except pk_user, owner and server_update. Only
    // owner and server_update are NOT NULL.
    final Map<String, TableInfo.Column> _columnsUserAccounts = new HashMap<String, TableInfo.Column>(12);
    _columnsUserAccounts.put("pk_user", new TableInfo.Column("pk_user", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserAccounts.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserAccounts.put("apple_id", new TableInfo.Column("apple_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserAccounts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserAccounts.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserAccounts.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserAccounts.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserAccounts.put("photo_name", new TableInfo.Column("photo_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserAccounts.put("owner", new TableInfo.Column("owner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserAccounts.put("db_reset_date", new TableInfo.Column("db_reset_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserAccounts.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserAccounts.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // Both sets are empty because user_accounts references nothing and has no index. An index
    // added to its DDL would have to be added here as well.
    final Set<TableInfo.ForeignKey> _foreignKeysUserAccounts = new HashSet<TableInfo.ForeignKey>(0);
    final Set<TableInfo.Index> _indicesUserAccounts = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoUserAccounts = new TableInfo("user_accounts", _columnsUserAccounts, _foreignKeysUserAccounts, _indicesUserAccounts);
    final TableInfo _existingUserAccounts = TableInfo.read(connection, "user_accounts");
    if (!_infoUserAccounts.equals(_existingUserAccounts)) {
      return new ValidationResult(false, "user_accounts(com.jalrora.gastosdiarios4.database.entity.EntityUser).\n"
              + " Expected:\n" + _infoUserAccounts + "\n"
              + " Found:\n" + _existingUserAccounts);
    }
    // Nine columns for user_cards, with three CASCADE foreign keys, to preference, card and user,
    // each backed by its own index.
    final Map<String, TableInfo.Column> _columnsUserCards = new HashMap<String, TableInfo.Column>(9);
    _columnsUserCards.put("pk_user_card", new TableInfo.Column("pk_user_card", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserCards.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserCards.put("order_card", new TableInfo.Column("order_card", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserCards.put("fk_card", new TableInfo.Column("fk_card", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserCards.put("fk_preference", new TableInfo.Column("fk_preference", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserCards.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserCards.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserCards.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsUserCards.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final Set<TableInfo.ForeignKey> _foreignKeysUserCards = new HashSet<TableInfo.ForeignKey>(3);
    _foreignKeysUserCards.add(new TableInfo.ForeignKey("user_preferences", "CASCADE", "CASCADE", Arrays.asList("fk_preference"), Arrays.asList("pk_preference")));
    _foreignKeysUserCards.add(new TableInfo.ForeignKey("table_cards", "CASCADE", "CASCADE", Arrays.asList("fk_card"), Arrays.asList("pk_card")));
    _foreignKeysUserCards.add(new TableInfo.ForeignKey("user_accounts", "CASCADE", "CASCADE", Arrays.asList("fk_user"), Arrays.asList("pk_user")));
    final Set<TableInfo.Index> _indicesUserCards = new HashSet<TableInfo.Index>(3);
    _indicesUserCards.add(new TableInfo.Index("index_user_cards_fk_card", false, Arrays.asList("fk_card"), Arrays.asList("ASC")));
    _indicesUserCards.add(new TableInfo.Index("index_user_cards_fk_preference", false, Arrays.asList("fk_preference"), Arrays.asList("ASC")));
    _indicesUserCards.add(new TableInfo.Index("index_user_cards_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoUserCards = new TableInfo("user_cards", _columnsUserCards, _foreignKeysUserCards, _indicesUserCards);
    final TableInfo _existingUserCards = TableInfo.read(connection, "user_cards");
    if (!_infoUserCards.equals(_existingUserCards)) {
      return new ValidationResult(false, "user_cards(com.jalrora.gastosdiarios4.database.entity.EntityUserCards).\n"
              + " Expected:\n" + _infoUserCards + "\n"
              + " Found:\n" + _existingUserCards);
    }
    // Four columns for shared_between_users: the key and three nullable integers.
    final Map<String, TableInfo.Column> _columnsSharedBetweenUsers = new HashMap<String, TableInfo.Column>(4);
    _columnsSharedBetweenUsers.put("pk_shared", new TableInfo.Column("pk_shared", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedBetweenUsers.put("fk_user_receiver", new TableInfo.Column("fk_user_receiver", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedBetweenUsers.put("fk_user_shared", new TableInfo.Column("fk_user_shared", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedBetweenUsers.put("fk_subscription", new TableInfo.Column("fk_subscription", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // No foreign keys are expected even though three columns start with fk_. The three indices are
    // the only extra structure validated for this table.
    final Set<TableInfo.ForeignKey> _foreignKeysSharedBetweenUsers = new HashSet<TableInfo.ForeignKey>(0);
    final Set<TableInfo.Index> _indicesSharedBetweenUsers = new HashSet<TableInfo.Index>(3);
    _indicesSharedBetweenUsers.add(new TableInfo.Index("index_shared_between_users_fk_user_receiver", false, Arrays.asList("fk_user_receiver"), Arrays.asList("ASC")));
    _indicesSharedBetweenUsers.add(new TableInfo.Index("index_shared_between_users_fk_user_shared", false, Arrays.asList("fk_user_shared"), Arrays.asList("ASC")));
    _indicesSharedBetweenUsers.add(new TableInfo.Index("index_shared_between_users_fk_subscription", false, Arrays.asList("fk_subscription"), Arrays.asList("ASC")));
    final TableInfo _infoSharedBetweenUsers = new TableInfo("shared_between_users", _columnsSharedBetweenUsers, _foreignKeysSharedBetweenUsers, _indicesSharedBetweenUsers);
    final TableInfo _existingSharedBetweenUsers = TableInfo.read(connection, "shared_between_users");
    if (!_infoSharedBetweenUsers.equals(_existingSharedBetweenUsers)) {
      return new ValidationResult(false, "shared_between_users(com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers).\n"
              + " Expected:\n" + _infoSharedBetweenUsers + "\n"
              + " Found:\n" + _existingSharedBetweenUsers);
    }
    // Eleven columns for shared_accounts. The four permission and selection flags are NOT NULL
    // integers.
    final Map<String, TableInfo.Column> _columnsSharedAccounts = new HashMap<String, TableInfo.Column>(11);
    _columnsSharedAccounts.put("pk_shared_account", new TableInfo.Column("pk_shared_account", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedAccounts.put("can_add", new TableInfo.Column("can_add", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedAccounts.put("can_delete", new TableInfo.Column("can_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedAccounts.put("can_update", new TableInfo.Column("can_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedAccounts.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedAccounts.put("fk_account", new TableInfo.Column("fk_account", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedAccounts.put("fk_shared", new TableInfo.Column("fk_shared", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedAccounts.put("fk_user", new TableInfo.Column("fk_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedAccounts.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedAccounts.put("server_insert", new TableInfo.Column("server_insert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSharedAccounts.put("server_update", new TableInfo.Column("server_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // One foreign key, to shared_between_users. fk_account and fk_user appear only in the index
    // set that follows.
    final Set<TableInfo.ForeignKey> _foreignKeysSharedAccounts = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysSharedAccounts.add(new TableInfo.ForeignKey("shared_between_users", "CASCADE", "CASCADE", Arrays.asList("fk_shared"), Arrays.asList("pk_shared")));
    final Set<TableInfo.Index> _indicesSharedAccounts = new HashSet<TableInfo.Index>(3);
    _indicesSharedAccounts.add(new TableInfo.Index("index_shared_accounts_fk_account", false, Arrays.asList("fk_account"), Arrays.asList("ASC")));
    _indicesSharedAccounts.add(new TableInfo.Index("index_shared_accounts_fk_shared", false, Arrays.asList("fk_shared"), Arrays.asList("ASC")));
    _indicesSharedAccounts.add(new TableInfo.Index("index_shared_accounts_fk_user", false, Arrays.asList("fk_user"), Arrays.asList("ASC")));
    final TableInfo _infoSharedAccounts = new TableInfo("shared_accounts", _columnsSharedAccounts, _foreignKeysSharedAccounts, _indicesSharedAccounts);
    final TableInfo _existingSharedAccounts = TableInfo.read(connection, "shared_accounts");
    if (!_infoSharedAccounts.equals(_existingSharedAccounts)) {
      return new ValidationResult(false, "shared_accounts(com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount).\n"
              + " Expected:\n" + _infoSharedAccounts + "\n"
              + " Found:\n" + _existingSharedAccounts);
    }
    // Reached only when all twenty comparisons matched; the null message goes with the true flag.
    return new ValidationResult(true, null);
  }
}
