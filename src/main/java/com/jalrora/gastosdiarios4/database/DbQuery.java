/*
 * Turns the stored user key into rows and simple answers: getFkUser feeds every DAO lookup, and
 * the preference and subscription rows are reduced to keys, flags, a Calendar constant or a string
 * resource. Missing rows never raise an exception: keys fall back to 0, the email to an empty
 * string and flags to false, which callers see as the free plan, light theme and a Sunday week
 * start. Nothing is cached, so one getter can run several queries, as getPlanName does through
 * getHasPlan.
 */
package com.jalrora.gastosdiarios4.database;

import android.content.Context;

import androidx.annotation.StringRes;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;
import com.jalrora.gastosdiarios4.utils.extensions.ExtensionsKt;

import java.util.Calendar;
import java.util.List;

/**
 * Reads the signed-in user and the rows that hang on it: preference, subscription and currency.
 * The user is the "pk_user" key that the login saves in the "store_values" preferences (0 when
 * nobody is signed in); every getter reads the database again, so values are never stale.
 */
public class DbQuery {

    private final Context context;
    /**
     * The instance that AppDB.Companion.getInstance gives for this context, fetched once in the
     * constructor; every DAO below is reached through it.
     */
    private final AppDB database;

    public DbQuery(Context context) {
        this.context = context;
        this.database = AppDB.Companion.getInstance(context);
    }

    /**
     * The default of 0 goes unchanged into each DAO lookup below, so with no stored key every
     * query runs for key 0, and the null and 0 fallbacks decide what callers get.
     */
    public int getFkUser() {
        return ExtensionsKt.getPreferences(context).getInt("pk_user", 0);
    }

    /**
     * Can be null when no user row has this key; getEmail wraps it with a fallback.
     */
    public EntityUser getEntityUser() {
        return database.daoUser().get(getFkUser());
    }

    public String getEmail() {
        EntityUser user = getEntityUser();
        // A missing user and a null email both give an empty string, so callers need no null
        // check.
        return user == null || user.getEmail() == null ? "" : user.getEmail();
    }

    public EntityPreference getEntityPreference() {
        return database.daoPreferences().getByFkUser(getFkUser());
    }

    public int getFkPreference() {
        EntityPreference preference = getEntityPreference();
        // A missing row and a null key both map to 0, so the result cannot tell them apart.
        return preference == null || preference.getPk_preference() == null ? 0 : preference.getPk_preference();
    }

    public EntitySubscription getEntitySubscription() {
        return database.daoSubscriptions().getByFkUser(getFkUser());
    }

    public int getFkSubscription() {
        EntitySubscription subscription = getEntitySubscription();
        return subscription == null || subscription.getPk_subscription() == null ? 0 : subscription.getPk_subscription();
    }

    /** The currency chosen in the user's preference, or null without a preference. */
    public EntityCurrency getEntityCurrency() {
        EntityPreference preference = getEntityPreference();
        // Reads the preference once and passes its fk_currency to the currency DAO.
        return preference == null ? null : database.daoCurrencies().get(preference.getFk_currency());
    }

    /** A plan is held only while the user's subscription row is active (active = 1). */
    public boolean getHasPlan() {
        EntitySubscription subscription = getEntitySubscription();
        // Example: a row with active 1 gives true; active 0, any other value, or no row gives
        // false.
        return subscription != null && subscription.getActive() == 1;
    }

    public boolean isSubscriptionActive() {
        return getHasPlan();
    }

    /** A plan type other than 0 (free) means a plan was bought at some time. */
    public boolean getHadSubscription() {
        EntitySubscription subscription = getEntitySubscription();
        // The active field is not read here, so a row with type 12 and active 0 gives false from
        // getHasPlan but true here.
        return subscription != null && subscription.getType() != 0;
    }

    /** Plan types: 1 monthly, 12 yearly, 1200 forever; without an active plan, free. */
    @StringRes
    public int getPlanName() {
        if (!getHasPlan()) return R.string.plan_free;
        // Only reached after getHasPlan found an active row; a type not listed, such as 6, still
        // shows as free.
        switch (getEntitySubscription().getType()) {
            case 1: return R.string.plan_monthly;
            case 12: return R.string.plan_yearly;
            case 1200: return R.string.plan_forever;
            default: return R.string.plan_free;
        }
    }

    /** Theme preference: 0 light, 1 dark. */
    public boolean isDark() {
        EntityPreference preference = getEntityPreference();
        return preference != null && preference.getTheme() == 1;
    }

    /** first_weekday preference: 0 Sunday, 1 Monday. */
    public boolean isFirstDayWeekMonday() {
        EntityPreference preference = getEntityPreference();
        return preference != null && preference.getFirst_weekday() == 1;
    }

    /** The first day of the week as a Calendar constant. */
    public int getFirstDayWeek() {
        // Example: first_weekday 1 gives Calendar.MONDAY; 0, any other value or no preference
        // gives Calendar.SUNDAY.
        return isFirstDayWeekMonday() ? Calendar.MONDAY : Calendar.SUNDAY;
    }

    /** Keys of the shares (shared_between_users) this user receives. */
    public List<Integer> getListFkSharedSubscriptions() {
        return database.daoSharedBetweenUsers().getListFkSharedByReceiver(getFkUser());
    }
}
