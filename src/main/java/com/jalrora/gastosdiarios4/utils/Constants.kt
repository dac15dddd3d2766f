/*
 * Holds the preference keys, extra keys and integer codes that other parts of the app pass around
 * to select screens, filters, periods, statuses and sharing options. Each group is a plain set of
 * values compared by equality. Several groups reuse the same numbers, so a value only has meaning
 * within the group it is read as.
 */
package com.jalrora.gastosdiarios4.utils

object Constants {
    const val PREF_FK_USER_SYNC = "fk_user_sync"
    const val PREF_MAIN_ENTRY_COUNT = "main_entry_count"
    const val PREF_FIRST_OPEN = "first_open"
    const val SYNC_ALL = 0
    const val SYNC_CHANGES = 1
    const val SYNC_NOTHING = 2
    const val UPDATE_PROFILE = "update_profile"
    const val PK_USER_PASSWORD = "pk_user_password"
    const val KEY_TOKEN = "key_token"
    const val TOKEN_PASSWORD = "token_password"
    const val TRUE = 1
    const val FALSE = 0
    const val THEME_LIGHT = 0
    /**
     * THEME_DARK is defined through TRUE, so it is 1, and changing TRUE also changes the dark
     * theme code.
     */
    const val THEME_DARK = TRUE
    const val FRAGMENT_HOME = 0
    const val FRAGMENT_MOVEMENTS = 1
    const val FRAGMENT_CATEGORIES = 2
    const val FRAGMENT_ACCOUNTS = 3
    const val FRAGMENT_AGENDA = 4
    const val FRAGMENT_REPORT_BY_DATE = 5
    const val FRAGMENT_REPORT_BY_CATEGORY = 6
    const val FRAGMENT_TREND_BY_CATEGORY = 7
    const val FRAGMENT_BUDGETS = 8
    const val FRAGMENT_DEBTS = 9
    const val FRAGMENT_GOALS = 10
    const val FRAGMENT_FREQUENT_REGISTER = 11
    /**
     * The screen indices run from 0 to 11, skip 12 (which OPEN_WEB_VERSION uses) and continue at
     * 13 and 14, so each of these codes stays distinct from the others.
     */
    const val ACTIVITY_OUR_PLANS = 13
    const val FRAGMENT_SETTINGS = 14
    const val SIGN_INCOME = 0
    const val SIGN_EXPENSE = 1
    const val SIGN_ALL = 2
    const val SCREEN_INCOME = 0
    const val SCREEN_EXPENSE = 1
    const val SCREEN_TRANSFER = 2
    const val TRANSFER_SHOW = 0
    const val TRANSFER_HIDE = 1
    const val DEBT_CURRENT = 0
    const val DEBT_FORGIVEN = 1
    const val DEBT_PAID = 2
    /**
     * DEBT_ALL is -1 so that it lies outside the 0 to 2 range of the single debt states.
     */
    const val DEBT_ALL = -1
    /**
     * TYPE_* counts income as 1 and uses 0 for all, while SIGN_* above counts income as 0 and all
     * as 2, so the two sets cannot be swapped for each other.
     */
    const val TYPE_INCOME = 1
    const val TYPE_EXPENSE = 2
    const val TYPE_TRANSFER = 3
    const val TYPE_ALL = 0
    const val CURRENCY_USD = 68
    const val PREF_AGENDA_CATEGORIES = "agenda_categories"
    const val PREF_MOVEMENTS_CATEGORIES = "movements_categories"
    const val PREF_SYNCHRONIZED_PICTURES = "synchronized_pictures"
    const val PREF_SYNCHRONIZED_PICTURE_PROFILE = "synchronized_picture_profile"
    val CATEGORIES_ALL: Int? = null
    @JvmField
    val ACCOUNTS_ALL: Int? = null
    const val ACCOUNTS_NONE = 0
    /**
     * ACCOUNTS_SOME is -2 so that it differs from both ACCOUNTS_NONE (0) and ACCOUNTS_ALL (null).
     */
    const val ACCOUNTS_SOME = -2
    const val STATUS_ALL = 0
    /**
     * Status codes overlap: 1 means both active and confirmed, 2 means pending, paused and card
     * hide, and 0 means finished and inactive. A status value is therefore only meaningful for the
     * kind of record it describes.
     */
    const val STATUS_ACTIVE = 1
    const val STATUS_CONFIRMED = 1
    const val STATUS_PENDING = 2
    const val STATUS_PAUSED = 2
    const val STATUS_CARD_HIDE = 2
    const val STATUS_FINISHED = 0
    const val STATUS_INACTIVE = 0
    const val STATUS_PAID = 3
    const val ORDER_ASCENDING = 0
    const val ORDER_DESCENDING = 1
    const val REPORT_BY_DAY = 0
    const val REPORT_BY_WEEK = 1
    const val REPORT_BY_FORTNIGHT = 2
    const val REPORT_BY_MONTH = 3
    const val REPORT_BY_YEAR = 4
    const val REPORT_BY_DATE_RANGE = 5
    const val CHANGING_THEME = "changing_theme"
    const val MENU_ACCOUNT_HEIGHT = "menu_account_height"
    const val MENU_SIGN_CATEGORY_HEIGHT = "menu_sign_category_height"
    const val MENU_PERIODS_HEIGHT = "menu_periods_height"
    const val MENU_SIGN_DATE_HEIGHT = "menu_sign_date_height"
    const val MENU_CALENDAR_HEIGHT = "menu_calendar_height"
    const val MENU_DATES_HEIGHT = "menu_dates_height"
    const val WINDOWS_HEIGHT = "windows_height"
    const val ROW_ACCOUNT_HEIGHT = "row_account_height"
    const val ROW_SIGN_HEIGHT = "row_sign_height"
    const val ROW_PERIOD_HEIGHT = "row_period_height"
    const val ROW_DATE_HEIGHT = "row_date_height"
    const val PERIOD_DAILY = 0
    const val PERIOD_WEEKLY = 1
    const val PERIOD_FORTNIGHTLY = 2
    const val PERIOD_MONTHLY = 3
    const val PERIOD_BIMONTHLY = 4
    const val PERIOD_QUARTERLY = 5
    const val PERIOD_SEMI_ANNUALLY = 6
    const val PERIOD_ANNUALLY = 7
    const val MODE_AGENDA = 0
    const val MODE_LIST = 1
    const val DATABASE_NAME = "database"
    const val SAVE_ALL = 0
    const val SAVE_ONLY_THIS = 1
    const val SAVE_THIS_AND_NEXT_ONES = 2
    const val REPEAT_FOREVER = 0
    const val ACTIVITY_REPORT_SUBCATEGORY = 25
    const val HIDDEN = 1
    const val SHOWN = 0
    const val CARD_DEBTS = "balance_debts"
    const val CARD_ACCOUNTS = "balance_accounts"
    const val CARD_BALANCE_PREVIOUS = "balance_previous"
    const val CARD_LAST_THIRTY_DAYS = "last_thirty_days"
    const val CARD_BUTTONS = "buttons"
    const val CARD_BUDGETS = "balance_budgets"
    const val CARD_SUMMARY_BY_CATEGORY = "summary_by_category"
    const val CARD_FLOW_RECENT_DAYS = "flow_recent_days"
    const val CARD_LAST_TEN_MOVEMENTS = "last_ten_movements"
    const val DELAY_ANIMATION_SHAKE = 1500L
    const val SLIDE_DOWN = 1
    const val PERMISSION_CAMERA = 1001
    const val PERMISSION_GALLERY = 1002
    const val PERMISSION_STORAGE = 1003
    const val PERMISSION_ACCOUNT = 1004
    const val PERMISSION_LOCATION = 1005
    /**
     * REQUEST_* codes share the 1001 to 1005 range with PERMISSION_*, and the same number names
     * different things. For example, 1003 is both PERMISSION_STORAGE and
     * REQUEST_PERMISSION_CAMERA.
     */
    const val REQUEST_CAMERA = 1001
    const val REQUEST_GALLERY = 1002
    const val REQUEST_PERMISSION_CAMERA = 1003
    const val REQUEST_PERMISSION_GALLERY = 1004
    const val REQUEST_PERMISSION_LOCATION = 1005
    const val SHARE_ON_DEVICE = 0
    const val SHARE_BY_MAIL = 1
    const val SHARE_BY_DROPBOX = 2
    const val SHARE_BY_DRIVE = 3
    const val SHARE_BY_OTHERS = 4
    const val SUBSCRIPTION_MONTHLY = "subscription_monthly"
    const val SUBSCRIPTION_YEARLY = "subscription_yearly"
    const val SUBSCRIPTION_YEARLY_OFFER = "subscription_yearly_offer_1"
    const val SUBSCRIPTION_FOREVER = "subscription_forever"
    const val CALLED_FROM = "called_from"
    const val OPEN_WEB_VERSION = 12
    const val SHARE_FORMAT_XLS = 0
    const val SHARE_FORMAT_CSV = 1
    const val SYNC_TYPE = "sync_type"
}
